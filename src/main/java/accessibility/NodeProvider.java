/*
 * Answers the accessibility framework's queries about virtual views by passing each call unchanged
 * to the host Dispatcher, which builds the node info and carries out the actions; the provider
 * keeps no state beyond that host.
 */
package accessibility;

import android.os.Bundle;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;

import app.stops.Dispatcher;

/** The accessibility node provider of a virtual view tree; the host makes the nodes and actions. */
public final class NodeProvider extends AccessibilityNodeProviderCompat {
    public final Dispatcher host;

    public NodeProvider(Dispatcher host) {
        this.host = host;
    }

    @Override
    public AccessibilityNodeInfoCompat createAccessibilityNodeInfo(int virtualViewId) {
        return host.createLoader(virtualViewId);
    }

    @Override
    public AccessibilityNodeInfoCompat findFocus(int focus) {
        // The focus type is handed to the host as it comes.
        return host.onCreateLoader(focus);
    }

    @Override
    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        // Whether the action counts as handled is exactly what the host returns.
        return host.handleCommand(virtualViewId, action, arguments);
    }
}
