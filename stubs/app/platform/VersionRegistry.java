package app.platform;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for Firebase's global registry of library versions. */
public final class VersionRegistry {
    public static volatile VersionRegistry instance;
    public final Set<VersionEntry> entries;

    public VersionRegistry(int capacity, byte unused) {
        this.entries = new HashSet<>(Math.max(capacity, 16));
    }
}
