/*
 * Shows a list of strings, each with an image: wo_tklv on the selected position and wo_tkhui on
 * every other row. Callers choose the position with setCurSelectPosition. They must then get the
 * list redrawn by other means, because notifyDataSetChanged is overridden with an empty body.
 */
package com.zenrolia.android.worker.func.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralia.android.R;

import java.util.ArrayList;

public class TuiKuai_ListViewAdapter extends BaseAdapter {

	private ArrayList<String> list = new ArrayList<String>();
	private LayoutInflater mInflater;
	/**
	 * Overwritten on every getView call, so it holds the holder of the row bound last, which is
	 * not necessarily the selected row.
	 */
	private TuiKuanViewHolder mHolder;

	/**
	 * The value -1 matches no row, since positions start at 0, so nothing shows as selected until
	 * a position is set.
	 */
	private int mCurSelectPosition = -1; // 当前选中的位置

	public TuiKuai_ListViewAdapter(Context context, ArrayList<String> list) {
		this.list = list;
		mInflater = LayoutInflater.from(context);

	}

	public void setCurSelectPosition(int mCurSelectPosition) {
		this.mCurSelectPosition = mCurSelectPosition;
	}

	public TuiKuanViewHolder getSelectHolder() {
		return mHolder;
	}

	public void setSelectHolder(TuiKuanViewHolder mHolder) {
		this.mHolder = mHolder;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself as an Integer, not the string at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void notifyDataSetChanged() {
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.tuikuai_item, null);
			mHolder = new TuiKuanViewHolder();
			mHolder.name = (TextView) convertView.findViewById(R.id.tv);
			mHolder.imgView = (ImageView)convertView.findViewById(R.id.iv);
			
			convertView.setTag(mHolder);

		} else {
			mHolder = (TuiKuanViewHolder) convertView.getTag();
		}

		if (position == mCurSelectPosition) {

			upDateItemUi(mHolder.imgView, true);
		} else {
			upDateItemUi(mHolder.imgView, false);
		}
		
		String str = list.get(position);
		mHolder.name.setText(str);

		return convertView;
	}

	public void upDateItemUi(ImageView imgView, boolean bChecked) {

		if (bChecked) {
			// Each call decodes a new bitmap from the resource.
			imgView.setImageBitmap(BitmapFactory.decodeResource(imgView.getResources(), R.drawable.wo_tklv));
		} else {
			imgView.setImageBitmap(BitmapFactory.decodeResource(imgView.getResources(), R.drawable.wo_tkhui));
		}

	}

}
