package app.platform;

import java.util.Set;

/** Stand-in for Firebase's user-agent publisher: the library versions, as "name/version" words. */
public final class AgentPublisher {
    public final Set<VersionEntry> entries;
    public final VersionRegistry registry;

    public AgentPublisher(Set entries, VersionRegistry registry) {
        this.entries = entries;
        this.registry = registry;
    }

    public String getUserAgent() {
        StringBuilder agent = new StringBuilder();
        for (VersionEntry entry : entries) {
            agent.append(agent.length() > 0 ? " " : "").append(entry.libraryName).append('/').append(entry.version);
        }
        synchronized (registry.entries) {
            for (VersionEntry entry : registry.entries) {
                agent.append(agent.length() > 0 ? " " : "").append(entry.libraryName).append('/').append(entry.version);
            }
        }
        return agent.toString();
    }
}
