/*
 * Decodes an image file near a target size by reading only its bounds first and then choosing a
 * sample size.
 */
package com.zenrolia.android.worker.func.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片工具
 */
public class ImageTools {

    /**
     * 按比例缩小解码图片文件到约w×h；读不出时返回null
     */
    public static Bitmap convertToBitmap(String path, int w, int h) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        // Integer ratios, taking the larger one. Example: 1200×800 for a 300×300 target gives
        // max(4, 2) = 4, so 300×200. A source smaller than the target gives 0, which is raised to
        // 1.
        int sample = Math.max(options.outWidth / w, options.outHeight / h);
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample < 1 ? 1 : sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
