// Stand-in for Firebase components' lazy set: providers wait until the values are first asked for.
package components;

import java.util.HashSet;
import java.util.Set;

import providers.ValueProvider;

public final class LazySet {
    public final Set<ValueProvider> pendingProviders = new HashSet<>();
    public Set<Object> values;

    public synchronized Set<Object> get() {
        if (values == null) {
            values = new HashSet<>();
            for (ValueProvider provider : pendingProviders) {
                values.add(provider.get());
            }
            pendingProviders.clear();
        }
        return values;
    }
}
