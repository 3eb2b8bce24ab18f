// Stand-in for Play services' app set id client: falls back to the local source on failure.
package appset;

import client.AppSetSource;

public final class AppSetClient {
    public final Object fallback;

    public AppSetClient(AppSetSource fallback) {
        this.fallback = fallback;
    }
}
