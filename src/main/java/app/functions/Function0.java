package app.functions;

import app.lambda.FunctionType;

/**
 * Function type with no arguments. invoke returns its result as an untyped Object.
 */
public interface Function0 extends FunctionType {
    Object invoke();
}
