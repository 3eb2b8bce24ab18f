package app.constants;

import app.pool.Pool;

public abstract class Constants {
    /**
     * Shared by all callers; created once when the class loads.
     */
    public static final Pool pool = new Pool(12);
}
