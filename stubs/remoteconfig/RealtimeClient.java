package remoteconfig;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Date;

import time.Clock;

/**
 * Stand-in for remote config's real-time connection: state 8 is connected; failures retry
 * with a backoff recorded in realtimeMetadata.
 */
public final class RealtimeClient {
    public final Clock clock = new Clock();
    public final ConfigMetadata realtimeMetadata;
    public final Runnable reconnect;
    public HttpURLConnection connection;
    public ConfigStream streamHandler;
    public int state;
    public boolean stopped;
    public boolean connecting;
    public int failedAttempts;
    public int errors;

    public RealtimeClient(ConfigMetadata realtimeMetadata, Runnable reconnect) {
        this.realtimeMetadata = realtimeMetadata;
        this.reconnect = reconnect;
    }

    public static boolean isRetryable(int statusCode) {
        return statusCode == 408 || statusCode == 429 || statusCode == 502 || statusCode == 503 || statusCode == 504;
    }

    /** The body of an error response, or a note that it could not be read. */
    public static String readError(InputStream errorStream) {
        if (errorStream == null) {
            return "Unable to connect to the server, access is forbidden.";
        }
        StringBuilder message = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(errorStream, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                message.append(line);
            }
        } catch (IOException e) {
            return "Unable to connect to the server, access is forbidden.";
        }
        return message.toString();
    }

    public ConfigStream openStream(HttpURLConnection opened) throws IOException {
        return new ConfigStream(opened.getInputStream());
    }

    public void closeStreams(InputStream input, InputStream error) {
        for (InputStream stream : new InputStream[]{input, error}) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    Log.w("FirebaseRemoteConfig", "Error closing connection stream.", e);
                }
            }
        }
    }

    /** Counts a failed attempt and backs off one more minute per failure. */
    public synchronized void recordAttempt(Date now) {
        // The backoff here grows by one minute per failure, so three failures give a backoff end
        // of now plus 180000 ms. Remote config's own client instead picks a randomized delay from
        // a table of roughly doubling minute values.
        failedAttempts++;
        realtimeMetadata.setBackoff(failedAttempts, new Date(now.getTime() + failedAttempts * 60000L));
    }

    public synchronized void retry() {
        if (!stopped) {
            reconnect.run();
        }
    }

    public synchronized void reportError() {
        errors++;
        stopped = true;
    }
}
