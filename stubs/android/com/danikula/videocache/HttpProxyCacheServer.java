// Stand-in for AndroidVideoCache 2.7.1 (com.danikula.videocache): not served by any registry.
// A media cache: getProxyUrl answers the local file of a url once it is fully cached, else the
// url itself while one background thread copies it into the cache directory. The directory is
// trimmed, oldest files first, to maxCacheSize. (The library streams through a local HTTP proxy;
// this keeps to the part the app relies on: play now, play from disk next time.)
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.danikula.videocache.file.FileNameGenerator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread downloads; the loading set, locked on itself, allows one download per url
 * at a time, and a .download file renamed on completion keeps partial files from being returned.
 */
public class HttpProxyCacheServer {
    private final File cacheDirectory;
    private final FileNameGenerator fileNameGenerator;
    private final long maxCacheSize;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Set<String> loading = new HashSet<>();

    private HttpProxyCacheServer(File cacheDirectory, FileNameGenerator fileNameGenerator, long maxCacheSize) {
        this.cacheDirectory = cacheDirectory;
        this.fileNameGenerator = fileNameGenerator;
        this.maxCacheSize = maxCacheSize;
    }

    public String getProxyUrl(String url) {
        if (!url.startsWith("http")) return url;
        File file = new File(cacheDirectory, fileNameGenerator.generate(url));
        if (file.exists()) {
            file.setLastModified(System.currentTimeMillis());
            return Uri.fromFile(file).toString();
        }
        synchronized (loading) {
            if (loading.add(url)) executor.execute(() -> cache(url, file));
        }
        return url;
    }

    private void cache(String url, File file) {
        File part = new File(file.getPath() + ".download");
        try {
            cacheDirectory.mkdirs();
            try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            }
            if (part.renameTo(file)) trim();
        } catch (Exception e) {
            part.delete();
            Log.w("HttpProxyCacheServer", "not cached: " + url, e);
        } finally {
            synchronized (loading) {
                loading.remove(url);
            }
        }
    }

    private void trim() {
        File[] files = cacheDirectory.listFiles(f -> f.isFile() && !f.getName().endsWith(".download"));
        if (files == null) return;
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        long total = 0;
        for (File f : files) total += f.length();
        for (int i = 0; i < files.length - 1 && total > maxCacheSize; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }

    public static class Builder {
        private File cacheDirectory;
        /**
         * Unlike this hashCode hex name, the library's default is the MD5 of the url, so here urls
         * with equal hashes share one file.
         */
        private FileNameGenerator fileNameGenerator = url -> Integer.toHexString(url.hashCode());
        private long maxCacheSize = 512L * 1024 * 1024;

        public Builder(Context context) {
            cacheDirectory = new File(context.getCacheDir(), "video-cache");
        }

        public Builder cacheDirectory(File file) {
            this.cacheDirectory = file;
            return this;
        }

        public Builder fileNameGenerator(FileNameGenerator fileNameGenerator) {
            this.fileNameGenerator = fileNameGenerator;
            return this;
        }

        public Builder maxCacheSize(long maxSize) {
            this.maxCacheSize = maxSize;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(cacheDirectory, fileNameGenerator, maxCacheSize);
        }
    }
}
