package httpcache;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * HTTP response bodies kept as files under a cache directory, one file per URL: the URL, the time
 * it expires and the body. Every instance over the same directory sees the same entries.
 */
public final class ResponseCache {
    public final File directory;

    public ResponseCache(File parent) {
        directory = new File(parent, "http-cache");
    }

    private File file(String url) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return new File(directory, sb.toString());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The stored body while it has not expired, else null. */
    public synchronized String get(String url) {
        try {
            File f = file(url);
            if (!f.exists()) return null;
            String[] parts = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).split("\n", 3);
            if (parts.length < 3 || !parts[0].equals(url)) return null;
            if (System.currentTimeMillis() > Long.parseLong(parts[1])) return null;
            return parts[2];
        } catch (IOException | NumberFormatException e) {
            return null;
        }
    }

    public synchronized void put(String url, String body, long lifetimeMillis) {
        try {
            directory.mkdirs();
            Files.write(file(url).toPath(), (url + "\n" + (System.currentTimeMillis() + lifetimeMillis) + "\n" + body).getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
            // a body that cannot be stored is fetched again next time
        }
    }

    public synchronized boolean remove(String url) {
        return file(url).delete();
    }

    /** The URLs of every stored entry. */
    public synchronized List<String> urls() {
        List<String> out = new ArrayList<>();
        File[] files = directory.listFiles();
        if (files == null) return out;
        for (File f : files) {
            try {
                String s = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
                out.add(s.substring(0, Math.max(0, s.indexOf('\n'))));
            } catch (IOException ignored) {
                // an entry removed meanwhile is skipped
            }
        }
        return out;
    }
}
