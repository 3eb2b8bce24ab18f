/*
 * Mutable point that holds latitude and longitude in both degrees and radians; nothing here keeps
 * the two forms in step.
 */
package org.calrera.utils;

import app.error.AppErrorHandler;

public final class GeoCoordinate {
    public double lonDeg;
    public double latRad;
    public double lonRad;
    public double latDeg;

    public static final double MIN_LON_RAD = Math.toRadians(-180.0D);
    public static final double MAX_LON_RAD = Math.toRadians(180.0D);
    public static final double MIN_LAT_RAD = Math.toRadians(-90.0D);
    public static final double MAX_LAT_RAD = Math.toRadians(90.0D);

    /**
     * Only the radian fields are checked, with ±π/2 and ±π included as valid; an out-of-range
     * value is reported through AppErrorHandler, not thrown or clamped.
     */
    public final void validate() {
        if (this.latRad < MIN_LAT_RAD || this.latRad > MAX_LAT_RAD ||
                this.lonRad < MIN_LON_RAD || this.lonRad > MAX_LON_RAD) {

            AppErrorHandler.reportError();
        }

    }

    @Override
    public final String toString() {
        return "(" + this.latDeg + "°, " + this.lonDeg + "°) = (" + this.latRad + " rad, " + this.lonRad + " rad)";
    }
}
