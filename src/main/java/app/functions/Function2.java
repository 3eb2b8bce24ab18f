package app.functions;

import app.lambda.FunctionType;

public interface Function2 extends FunctionType {
    /**
     * Takes two untyped arguments and returns an untyped result. Callers must cast.
     */
    Object invoke(Object a, Object b);
}
