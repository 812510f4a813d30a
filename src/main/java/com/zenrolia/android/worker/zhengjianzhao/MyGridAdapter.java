/*
 * Adapts an array of image URLs to a grid, one thumbnail per entry, inflating gridview_item only
 * when there is no recycled cell. getView clears the old picture, tags the ImageView with its URL
 * and queues that URL with the shared ImageLoader.
 */
package com.zenrolia.android.worker.zhengjianzhao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenrolia.android.worker.func.util.ImageLoader;
import com.velralia.android.R;

/**
 * 证件照九宫格：每个url一张缩略图
 */
public class MyGridAdapter extends BaseAdapter {

	private String[] files;
	private Context context;

	public MyGridAdapter(String[] files, Context context) {
		this.files = files;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null array counts as an empty grid.
		return files == null ? 0 : files.length;
	}

	@Override
	public Object getItem(int position) {
		return files[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item, parent, false);
		}
		ImageView imageView = (ImageView) convertView.findViewById(R.id.album_image);
		// Clearing first keeps a recycled cell from showing the previous entry's picture while the
		// new one loads.
		imageView.setImageDrawable(null);
		imageView.setTag(files[position]);
		ImageLoader.getInstance(context).addTask(files[position], imageView);
		return convertView;
	}
}
