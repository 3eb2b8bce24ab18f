package adloader;

/** Stand-in for the ads SDK's holder of the app's ad listener; zzc reports a click to it. */
public final class AdListenerHolder {
    public interface Listener {
        void zzc();
    }

    public final Listener listener;

    public AdListenerHolder(Listener listener) {
        this.listener = listener;
    }
}
