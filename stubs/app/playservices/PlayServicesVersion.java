// Stand-in for the Play services client version the app is built against.
package app.playservices;

public final class PlayServicesVersion {
    public static final int MIN_VERSION = 12451000;
}
