// Stand-in for Firebase components' provider: gives the value of a dependency.
package providers;

public interface ValueProvider {
    Object get();
}
