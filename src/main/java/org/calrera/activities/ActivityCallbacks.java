/*
 * Declares an empty interface with no methods or constants to implement.
 */
package org.calrera.activities;

public interface ActivityCallbacks {
}
