// Stand-in for Crashlytics' entry point: it hands recorded exceptions to its controller.
package crashes;

public final class CrashRecorder {
    public final CrashController controller;

    public CrashRecorder(CrashController controller) {
        this.controller = controller;
    }
}
