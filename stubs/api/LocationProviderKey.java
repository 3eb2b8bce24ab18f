// Stand-in for the Play services API options (no options) that the app hands to its location client.
package api;

public final class LocationProviderKey {
    public static final LocationProviderKey DEFAULT = new LocationProviderKey();
}
