/*
 * Plain mutable record of an image path and a selected flag, read and written directly through
 * public fields.
 */
package com.zenrolia.android.worker.func.data;

import java.io.Serializable;

/**
 * 相册中的一张图片（随Intent传递，须可序列化）
 */
public class ImageItem implements Serializable {

    private static final long serialVersionUID = 1L;

    public String imagePath;// 图片文件绝对路径
    public boolean isSelected = false;// 是否选中
}
