// Stand-in for Firebase components' handler of a deferred provider once it becomes available.
package providers;

public interface ProviderHandler {
    void handle(ValueProvider provider);
}
