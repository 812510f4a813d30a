/*
 * Shows one album's photos in a grid and toggles selection on tap, with the cap MAX_SELECT checked
 * against the shared counter Bimp.selectTotal. A tap updates the item's isSelected flag, the
 * counter and map together. It then redraws the mark, reports the new count through textcallback
 * and messages mHandler.
 */
package com.zenrolia.android.worker.func.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.worker.func.data.ImageItem;
import com.zenrolia.android.worker.func.util.Bimp;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velralia.android.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一个相册文件夹里的图片，点击选中/取消；选中的路径放在map里（ImageGridActivity完成时取用）
 */
public class ImageGridAdapter extends BaseAdapter {

	/** 一次最多选的张数（ImageGridActivity的imag_count显示1） */
	private static final int MAX_SELECT = 1;

	private Activity act;
	private List<ImageItem> dataList;
	private Handler mHandler;
	private TextCallback textcallback = null;
	/** 选中的图片：路径 -> 路径 */
	public Map<String, String> map = new HashMap<String, String>();

	public static interface TextCallback {
		public void onListen(int count);
	}

	/**
	 * Optional; when it is unset, taps still select but no count is reported.
	 */
	public void setTextCallback(TextCallback listener) {
		textcallback = listener;
	}

	public ImageGridAdapter(Activity act, List<ImageItem> list, Handler mHandler, Intent intent) {
		this.act = act;
		this.dataList = list;
		this.mHandler = mHandler;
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
		private ImageView isselected;
		private TextView item_image_grid_text;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(act).inflate(R.layout.item_image_grid, null);
			holder = new Holder();
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.isselected = (ImageView) convertView.findViewById(R.id.isselected);
			holder.item_image_grid_text = (TextView) convertView.findViewById(R.id.item_image_grid_text);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final ImageItem item = dataList.get(position);
		ImageLoader.getInstance().displayImage("file://" + item.imagePath, holder.image);
		// The mark is redrawn from the item on every bind, so a recycled cell never shows another
		// photo's selection.
		showSelected(holder, item.isSelected);
		// A new listener is set on each bind because the cell may now show a different item; it
		// captures this bind's holder and item.
		holder.image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String path = item.imagePath;
				// Selecting is refused once the shared total reaches the cap, while deselecting is
				// always allowed. With one photo chosen, tapping another shows the toast and
				// changes nothing, and tapping the chosen one drops the total to 0.
				if (!item.isSelected && Bimp.selectTotal >= MAX_SELECT) {
					Toast.makeText(act, "最多选择" + MAX_SELECT + "张图片", Toast.LENGTH_SHORT).show();
					return;
				}
				item.isSelected = !item.isSelected;
				if (item.isSelected) {
					// The counter, the item flag and map change together, and they stay in step
					// only while all selection goes through this listener.
					Bimp.selectTotal++;
					map.put(path, path);
				} else {
					Bimp.selectTotal--;
					map.remove(path);
				}
				showSelected(holder, item.isSelected);
				if (textcallback != null) {
					textcallback.onListen(Bimp.selectTotal);
				}
				// ImageGridActivity收到1刷新列表
				mHandler.sendEmptyMessage(1);
			}
		});
		return convertView;
	}

	private void showSelected(Holder holder, boolean selected) {
		if (selected) {
			holder.isselected.setVisibility(View.VISIBLE);
			holder.item_image_grid_text.setVisibility(View.VISIBLE);
		} else {
			holder.isselected.setVisibility(View.GONE);
			holder.item_image_grid_text.setVisibility(View.GONE);
		}
	}
}
