/*
 * Stores each non-blank line as a message; remote config instead parses JSON updates.
 */
package remoteconfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for remote config's real-time stream: listen reads the update messages sent on it. */
public final class ConfigStream {
    public final InputStream input;
    public final List<String> messages = new ArrayList<>();

    public ConfigStream(InputStream input) {
        this.input = input;
    }

    public void listen() throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8));
        String line;
        while ((line = reader.readLine()) != null) {
            if (!line.trim().isEmpty()) {
                messages.add(line);
            }
        }
    }
}
