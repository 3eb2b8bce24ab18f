// Stand-in for the consent SDK's ConsentDebugSettings: the debug geography a consent request uses
// (0: none, the device's real one).
package prompts;

public final class DebugSettings {
    public final int geography;

    public DebugSettings(int geography) {
        this.geography = geography;
    }
}
