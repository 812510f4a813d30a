/*
 * Abstract base whose subclasses map an album name to a storage directory.
 */
package com.zenrolia.android.worker.func.main.uploadpic;

import java.io.File;

/**
 * 根据相册名获取存储目录
 */
public abstract class AlbumStorageDirFactory
{
	public abstract File getAlbumStorageDir(String albumName);
}
