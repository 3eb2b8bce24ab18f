package app.functions;

import app.lambda.FunctionType;

/**
 * Has no methods of its own. Its only role is extending FunctionType.
 */
public interface Function8Marker extends FunctionType {
}
