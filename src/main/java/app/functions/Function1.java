package app.functions;

import app.lambda.FunctionType;

public interface Function1 extends FunctionType {
    /**
     * The argument and the result are untyped Objects, so callers must cast.
     */
    Object invoke(Object argument);
}
