package remote;

/** A one-way call to a remote service. */
public interface RemoteAction {
    void notifyRemote();
}
