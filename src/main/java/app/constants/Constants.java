/*
 * Holds one shared ObjectPool, created with the argument 12, for app-wide use.
 */
package app.constants;

import pool.ObjectPool;

public abstract class Constants {
    public static final ObjectPool pool = new ObjectPool(12);
}
