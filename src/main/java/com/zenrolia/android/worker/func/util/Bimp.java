/*
 * Holds the picked images in static lists and maps that several upload screens read and write. It
 * also decodes a file at reduced size and turns a bitmap into Base64 JPEG text for sending. All
 * state is static and unsynchronized, and nothing in this class resets it, so clearing it between
 * uses is up to callers.
 */
package com.zenrolia.android.worker.func.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.zenrolia.android.worker.func.data.ImageBucket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 各上传图片页面共用的已选图片
 */
public class Bimp {

    private static final int DEFAULT_MAX_SIZE = 1000;// 解码后最长边的默认上限（像素）

    public static int max = 0;// drr中已解码的张数
    public static int selectTotal = 0;// 已选张数
    public static List<String> drr = new ArrayList<String>();// 相册中选中的图片路径
    public static List<Bitmap> bmp = new ArrayList<Bitmap>();// drr解码后的图片
    public static List<ImageBucket> bmpkeys = new ArrayList<ImageBucket>();// 待上传的图片（路径、图片、类型）
    public static Map<String, Bitmap> bmpmap = new HashMap<String, Bitmap>();
    public static List<Bitmap> esbitmap = new ArrayList<Bitmap>();// 技能发布的图片
    public static List<String> esurl = new ArrayList<String>();// 技能已有图片的地址
    public static List<String> esurl_del = new ArrayList<String>();// 技能中标记删除的图片地址
    public static Map<String, Bitmap> pabitmap = new HashMap<String, Bitmap>();// 认证照片（正面、反面、手持）
    public static Map<String, String> pamap = new HashMap<String, String>();// 认证照片key -> 选中的路径

    public static Bitmap revitionImageSize(String path) throws IOException {
        return revitionImageSize(path, 0);
    }

    /**
     * 按比例缩小解码图片文件，最长边不超过maxSize（0为默认1000像素）
     */
    public static Bitmap revitionImageSize(String path, int maxSize) throws IOException {
        if (maxSize <= 0) {
            maxSize = DEFAULT_MAX_SIZE;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A zero size from the bounds-only pass means the file is missing or cannot be decoded.
        // This is reported as an IOException rather than a null return.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("无法读取图片：" + path);
        }
        // The sample doubles until both sides fit. Example: a 4000×3000 photo with maxSize 1000
        // goes 1, 2, 4, giving 1000×750.
        int sample = 1;
        while (options.outWidth / sample > maxSize || options.outHeight / sample > maxSize) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("无法读取图片：" + path);
        }
        return bitmap;
    }

    /**
     * 图片压缩为JPEG后转成Base64字符串
     */
    public static String Bitmap2StrByBase64(Bitmap bit) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // JPEG at quality 80; NO_WRAP keeps the Base64 text on one line with no newline
        // characters.
        bit.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
    }
}
