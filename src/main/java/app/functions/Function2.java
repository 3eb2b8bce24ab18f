/*
 * Callable contract taking two Object arguments and returning an Object result.
 */
package app.functions;

import kotlin.Function;

public interface Function2 extends Function {
    Object invoke(Object a, Object b);
}
