/*
 * Builds one row per photo-album bucket, showing its name, its photo count and its first photo as
 * a thumbnail. Row views are reused through a Holder stored as the tag.
 */
package com.zenrolia.android.worker.func.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrolia.android.worker.func.data.ImageBucket;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velralia.android.R;

import java.util.List;

/**
 * 相册文件夹列表：第一张图、文件夹名、图片张数
 */
public class ImageBucketAdapter extends BaseAdapter {

	private Activity act;
	private List<ImageBucket> dataList;

	public ImageBucketAdapter(Activity act, List<ImageBucket> list) {
		this.act = act;
		this.dataList = list;
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class Holder {
		private ImageView image;
		private TextView image_name;
		private TextView image_count;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(act).inflate(R.layout.item_image_bucket, null);
			holder = new Holder();
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.image_name = (TextView) convertView.findViewById(R.id.image_name);
			holder.image_count = (TextView) convertView.findViewById(R.id.image_count);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		ImageBucket item = dataList.get(position);
		holder.image_name.setText(item.getBucketName());
		// The count is the bucket's list size as text, so a bucket of 12 photos shows "12".
		holder.image_count.setText("" + item.getImageList().size());
		if (!item.getImageList().isEmpty()) {
			ImageLoader.getInstance().displayImage("file://" + item.getImageList().get(0).imagePath,
					holder.image);
		} else {
			// An empty bucket clears the image so that a recycled row does not keep the previous
			// bucket's thumbnail.
			holder.image.setImageBitmap(null);
		}
		return convertView;
	}
}
