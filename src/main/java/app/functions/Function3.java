package app.functions;

import app.lambda.FunctionType;

public interface Function3 extends FunctionType {
    /**
     * Takes three untyped arguments in order and returns an untyped result. Callers cast.
     */
    Object invoke(Object first, Object second, Object third);
}
