/*
 * Transport kinds with fixed integer codes, looked up by code through the BY_CODE table filled
 * once at class load.
 */
package app.journey2;

import android.util.SparseArray;

public enum TransportMode {
    NATIONAL_RAIL(0),
    UNDERGROUND(2),
    TRAM(4),
    BUS(5),
    REGIONAL_BUS(6),
    COACH(7),
    FOOT_PATH_1(99),
    BIKE(107),
    UNKNOWN(65536);

    public final int code;
    public static final SparseArray BY_CODE;

    private TransportMode(final int code) {
        this.code = code;
    }

    static {
        final SparseArray sparseArray = new SparseArray();
        for (final TransportMode transportMode : values()) {
            // E.g. BY_CODE.get(5) yields BUS, while a code with no constant, such as 1, gives
            // null.
            sparseArray.put(transportMode.code, transportMode);
        }
        BY_CODE = sparseArray;
    }
}
