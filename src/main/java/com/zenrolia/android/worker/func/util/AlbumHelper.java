/*
 * Loads every image on external storage through the MediaStore provider and groups the images by
 * bucket into shared public lists. getHelper returns one lazily created instance, and init must
 * give it a ContentResolver before the first getImagesBucketList call. Each build clears and
 * refills albumList, bucketList and thumbnailList together, so all three reflect the same scan.
 * Callers get a copy of the bucket list but read the other two lists directly.
 */
package com.zenrolia.android.worker.func.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.zenrolia.android.worker.func.data.ImageBucket;
import com.zenrolia.android.worker.func.data.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 从MediaStore读取手机里的图片，按文件夹分组
 */
public class AlbumHelper {

    private static AlbumHelper instance;
    private ContentResolver cr;

    public List<ImageItem> albumList = new ArrayList<ImageItem>();// 读到的所有图片
    public List<ImageBucket> bucketList = new ArrayList<ImageBucket>();// 图片文件夹
    public List<String> thumbnailList = new ArrayList<String>();// 缩略图路径

    private AlbumHelper() {
    }

    /**
     * Lazy creation without locking; the instance and its public lists are shared by every caller.
     */
    public static AlbumHelper getHelper() {
        if (instance == null) {
            instance = new AlbumHelper();
        }
        return instance;
    }

    public void init(Context context) {
        cr = context.getContentResolver();
    }

    /**
     * 图片文件夹列表；refresh为true或还没读过时重新读取
     */
    public List<ImageBucket> getImagesBucketList(boolean refresh) {
        // An empty result also triggers a rescan, so on a device with no images every call queries
        // the provider again.
        if (refresh || bucketList.isEmpty()) {
            buildImagesBucketList();
        }
        return new ArrayList<ImageBucket>(bucketList);
    }

    private void buildImagesBucketList() {
        albumList.clear();
        bucketList.clear();
        thumbnailList.clear();

        // Thumbnail paths are collected separately from the images below, and no link between a
        // thumbnail and its image is kept.
        Cursor thumbs = cr.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Thumbnails.DATA }, null, null, null);
        if (thumbs != null) {
            while (thumbs.moveToNext()) {
                thumbnailList.add(thumbs.getString(0));
            }
            thumbs.close();
        }

        // Keyed by bucket id. LinkedHashMap keeps buckets in the order their first image appears,
        // and with the newest-first sort the folder of the most recent image comes first.
        Map<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();
        Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID,
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME },
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cur != null) {
            while (cur.moveToNext()) {
                String path = cur.getString(0);
                String bucketId = cur.getString(1);
                String bucketName = cur.getString(2);
                // Rows without a file path are skipped and appear in no list.
                if (path == null) {
                    continue;
                }
                ImageBucket bucket = buckets.get(bucketId);
                if (bucket == null) {
                    // The bucket path is the parent directory of the bucket's first image; the
                    // second argument is always null here.
                    bucket = new ImageBucket(new File(path).getParent(), null, bucketName);
                    buckets.put(bucketId, bucket);
                }
                ImageItem item = new ImageItem();
                item.imagePath = path;
                bucket.imageList.add(item);
                albumList.add(item);
            }
            cur.close();
        }
        bucketList.addAll(buckets.values());
    }
}
