package n7;

/** Stand-in for FirebaseApp: the one default app of the process. */
public final class FirebaseApp {
    private static final FirebaseApp DEFAULT = new FirebaseApp("[DEFAULT]");
    public final String name;

    private FirebaseApp(String name) {
        this.name = name;
    }

    public static FirebaseApp getInstance() {
        return DEFAULT;
    }
}
