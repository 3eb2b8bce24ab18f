// Stand-in for the transport runtime's offline step: without a network the upload of the backend
// is scheduled again with the next attempt number.
package transportsync;

import com.google.android.gms.internal.consent_sdk.d_2;

import support.UploadScheduler;
import sync.CriticalSection;
import transport.TransportContext;

public final class RescheduleAction implements CriticalSection {
    public final d_2 uploader;
    public final TransportContext target;
    public final int attempt;

    public RescheduleAction(d_2 uploader, TransportContext target, int attempt) {
        this.uploader = uploader;
        this.target = target;
        this.attempt = attempt;
    }

    @Override
    public Object cleanupEvents() {
        ((UploadScheduler) uploader.d).schedule(target, attempt + 1, false);
        return null;
    }
}
