// Stand-in for Firebase components' deferred provider: empty until the real provider is handed over
// (once); its handler then hears of it.
package components;

import providers.ProviderHandler;
import providers.ValueProvider;

public final class DeferredProvider implements ValueProvider {
    public static final ValueProvider EMPTY = () -> null;
    public ProviderHandler handler;
    public volatile ValueProvider delegate = EMPTY;

    public DeferredProvider(ProviderHandler handler) {
        this.handler = handler;
    }

    @Override
    public Object get() {
        return delegate.get();
    }
}
