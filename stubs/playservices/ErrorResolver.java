// Stand-in for Play services' isUserResolvableError: the availability codes the user can fix
// (1 missing, 2 update required, 3 disabled, 9 invalid).
package playservices;

public final class ErrorResolver {
    private ErrorResolver() {
    }

    public static boolean isRecoverable(int code) {
        return code == 1 || code == 2 || code == 3 || code == 9;
    }
}
