/*
 * Declares no members; implementers only take on the kotlin.Function supertype.
 */
package app.functions;

import kotlin.Function;

public interface Function7Marker extends Function {
}
