/*
 * Callable contract with no arguments, returning an Object result; extends kotlin.Function.
 */
package app.functions;

import kotlin.Function;

public interface Function0 extends Function {
    Object invoke();
}
