/*
 * Loads images from URLs into ImageViews. addTask checks a 30-entry LRU memory cache and otherwise
 * downloads on a new thread, caches the result and passes it to show. show always applies the
 * bitmap on the main thread, posting through a main-looper Handler when called from a worker.
 * Because list rows reuse views, the bitmap is applied only if the view's tag still equals the
 * url, so the tag must be set before addTask.
 */
package com.zenrolia.android.worker.func.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * ImageView异步加载网络图片，带一个小的内存缓存。
 * 调用者先 imageView.setTag(url)；图片下载完后只有tag仍是该url时才显示（列表行会被复用）。
 */
public class ImageLoader {

    /**
     * Counts entries, not bytes, so a large bitmap still counts as one.
     */
    private static final int CACHE_SIZE = 30;
    private static ImageLoader instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    // 按访问顺序，超过CACHE_SIZE时丢掉最久未用的
    private final Map<String, Bitmap> cache = new LinkedHashMap<String, Bitmap>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
            return size() > CACHE_SIZE;
        }
    };

    private ImageLoader() {
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * 异步加载url的图片到imageView；url为空时忽略，下载失败时不改动imageView
     */
    public void addTask(final String url, final ImageView imageView) {
        if (url == null || url.length() == 0 || imageView == null) {
            return;
        }
        Bitmap bitmap;
        synchronized (cache) {
            bitmap = cache.get(url);
        }
        // On the main thread a cache hit is shown at once, before addTask returns.
        if (bitmap != null) {
            show(url, imageView, bitmap);
            return;
        }
        // Each miss starts its own thread with no de-duplication. Two requests for the same url
        // download twice, and the later put replaces the earlier bitmap.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap loaded = download(url);
                if (loaded != null) {
                    synchronized (cache) {
                        cache.put(url, loaded);
                    }
                    show(url, imageView, loaded);
                }
            }
        }).start();
    }

    private void show(final String url, final ImageView imageView, final Bitmap bitmap) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // The tag is checked when the Runnable runs, not when it is posted, so a view
                // re-tagged in between keeps its new image.
                if (url.equals(imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            handler.post(r);
        }
    }

    private Bitmap download(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Connect timeout 10 s and read timeout 20 s. Any status other than 200 returns null
            // without reading the body.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            try {
                // decodeStream returns null for data that is not an image, and addTask treats that
                // like a failed download.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            Log.e("ImageLoader", "loading " + url, e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
