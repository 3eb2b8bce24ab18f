/*
 * Callable contract taking three Object arguments and returning an Object result.
 */
package app.functions;

import kotlin.Function;

public interface Function3 extends Function {
    Object invoke(Object first, Object second, Object third);
}
