/*
 * Lists one image per row from strings that each hold a JSON object. getView parses the row, takes
 * its "URL" field and queues that image with the shared ImageLoader on a recycled or newly
 * inflated list_item view.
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

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 证件照列表：每行一张图片。元素为一行数据的JSON文本，图片地址在 "URL"。
 */
public class MyListAdapter extends BaseAdapter {

	private Context context;
	private List<String> list;

	public MyListAdapter(Context context, List<String> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item, parent, false);
		}
		ImageView imageView = (ImageView) convertView.findViewById(R.id.avator);
		String url = null;
		try {
			// A row without "URL" gives null, and text that is not JSON is only logged, which also
			// leaves url null; e.g. {"URL":"a.png"} yields "a.png".
			url = new JSONObject(list.get(position)).optString("URL", null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Cleared and re-tagged on every call, so a recycled row drops its previous picture even
		// when the new URL is null.
		imageView.setImageDrawable(null);
		imageView.setTag(url);
		ImageLoader.getInstance(context).addTask(url, imageView);
		return convertView;
	}
}
