package events;

import android.os.Bundle;

/** Receives an analytics event with its parameters. */
public interface EventReceiver {
    void onEvent(Bundle bundle);
}
