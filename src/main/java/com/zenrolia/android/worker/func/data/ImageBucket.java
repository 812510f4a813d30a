/*
 * Holds either one album folder or one picked image. The path, bitmap and name are fixed by the
 * constructor, and a mutable image list starts empty.
 */
package com.zenrolia.android.worker.func.data;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册文件夹（AlbumHelper），或一张选中待上传的图片（路径、图片、类型）
 */
public class ImageBucket {

    private String path;
    private Bitmap bitmap;
    private String bucketName;
    public List<ImageItem> imageList = new ArrayList<ImageItem>();// 文件夹中的图片

    public ImageBucket(String path, Bitmap bitmap, String bucketName) {
        this.path = path;
        this.bitmap = bitmap;
        this.bucketName = bucketName;
    }

    public String getPath() {
        return path;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getBucketName() {
        return bucketName;
    }

    /**
     * Returns the same list object as the public field, so adding to the returned list changes
     * this bucket's contents directly.
     */
    public List<ImageItem> getImageList() {
        return imageList;
    }
}
