// Stand-in for the transport runtime: one instance whose uploader records each upload asked of it.
package runtime;

import java.util.ArrayList;
import java.util.List;

import transport.TransportContext;

public final class DeliveryRuntime {
    private static DeliveryRuntime instance;
    public final Uploader uploader = new Uploader();

    public static synchronized DeliveryRuntime getInstance() {
        if (instance == null) {
            instance = new DeliveryRuntime();
        }
        return instance;
    }

    public static final class Uploader {
        public final List<TransportContext> uploads = new ArrayList<>();

        public synchronized void upload(TransportContext context, int attempt) {
            uploads.add(context);
        }
    }
}
