package app.functions;

import app.lambda.FunctionType;

/**
 * Declares no methods. It only tags a type as a FunctionType.
 */
public interface Function3Marker extends FunctionType {
}
