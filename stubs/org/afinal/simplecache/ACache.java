// Stand-in for the ASimpleCache library (org.afinal.simplecache.ACache): a small file cache in the app's cache
// folder. Each key is one file: its first line is the expiry time in milliseconds, the rest the value.
package org.afinal.simplecache;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

public class ACache {
    private static final Map<String, ACache> instances = new HashMap<String, ACache>();

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static synchronized ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        ACache cache = instances.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            instances.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    /** Saves value under key for saveTime seconds. */
    public synchronized void put(String key, String value, int saveTime) {
        // Expiry is stored as an absolute time: saveTime 60 at time t writes t+60000 as the first
        // line, while ASimpleCache prefixes the value with its save time and duration, so the
        // files of the two are not interchangeable.
        long expiry = System.currentTimeMillis() + saveTime * 1000L;
        dir.mkdirs();
        Writer out = null;
        try {
            // No size or count limit applies and nothing is evicted, unlike ASimpleCache, which
            // drops the least recently used files past its limits.
            out = new OutputStreamWriter(new FileOutputStream(file(key)), "UTF-8");
            out.write(expiry + "\n" + value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /** The value saved under key, or null when there is none or it has expired. */
    public synchronized String getAsString(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            long expiry = Long.parseLong(in.readLine());
            if (System.currentTimeMillis() > expiry) {
                close(in);
                in = null;
                file.delete();
                return null;
            }
            StringBuilder value = new StringBuilder();
            char[] buf = new char[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                value.append(buf, 0, n);
            }
            return value.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (NumberFormatException e) {
            return null;
        } finally {
            close(in);
        }
    }

    /** Size of the app's cache folders (internal, and external when mounted), e.g. "12.3KB". */
    public static String getTotalCacheSize(Context context) {
        long size = folderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += folderSize(context.getExternalCacheDir());
        }
        return formatSize(size);
    }

    private File file(String key) {
        return new File(dir, String.valueOf(key.hashCode()));
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private static String formatSize(long size) {
        if (size < 1024) {
            return size + "Byte";
        }
        double kb = size / 1024.0;
        if (kb < 1024) {
            return String.format("%.1fKB", kb);
        }
        double mb = kb / 1024.0;
        if (mb < 1024) {
            return String.format("%.1fMB", mb);
        }
        return String.format("%.1fGB", mb / 1024.0);
    }

    private static void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // ignored
            }
        }
    }
}
