/*
 * Calls View.setFrameContentVelocity, swallowing the LinkageError thrown when the running platform
 * lacks that method.
 */
package app.ui;

import android.view.View;

public abstract class FrameVelocityHelper {
    public static void setContentVelocitySafely(View view, float frameRate) {
        try {
            view.setFrameContentVelocity(frameRate);
        } catch (LinkageError ignored) {
            // Not available on this platform version.
        }
    }
}
