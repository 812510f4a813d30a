/*
 * Writes a bitmap as a JPEG file into the ImgCach directory on external storage.
 */
package com.zenrolia.android.worker.func.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 把图片存为 SD卡/ImgCach/picName.JPEG（ImgCach是启动页创建的图片缓存目录）
     */
    public static void saveBitmap(Bitmap bm, String picName) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "ImgCach");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // A file with the same name is overwritten. If the directory could not be created, opening
        // the file throws FileNotFoundException. The stream is closed in finally even if compress
        // throws.
        FileOutputStream out = new FileOutputStream(new File(dir, picName + ".JPEG"));
        try {
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } finally {
            out.close();
        }
    }
}
