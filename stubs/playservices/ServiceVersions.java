// Stand-in for Play services' version constant: the version the app's Play services calls need.
package playservices;

public final class ServiceVersions {
    public static final int REQUIRED = 12451000;

    private ServiceVersions() {
    }
}
