/*
 * Shows comment maps as list rows with a star rating, the comment text and its time. The
 * constructor takes no rows, so getCount returns 0 until update or add supplies a list. getView
 * inflates activity_commer_comment_info_item only for new rows and stores the looked-up views in a
 * Coummer_Commer_Info_Holder tag. updateViewHolder then copies the map values into those views.
 * update, add and clear change the list by reference and then call notifyDataSetChanged.
 */
package com.zenrolia.android.worker.func.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zenrolia.android.worker.func.activity.Coummer_CommentActivity;
import com.velralia.android.R;

import java.util.List;
import java.util.Map;

public class Coummer_Commnet_ListViewAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Backing rows; stays null until update or add is called.
	 */
	private List<Map<String, Object>> employerList;
	private Coummer_CommentActivity mActivity;

	public Coummer_Commnet_ListViewAdapter(Context context,Coummer_CommentActivity mActivity) {
		this.context = context;
		this.mActivity = mActivity;
	}

	@Override
	public int getCount() {
		return employerList == null ? 0 : employerList.size();
	}

	@Override
	public Object getItem(int position) {
		return employerList == null ? null : employerList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return employerList == null || employerList.isEmpty() ? 0 : employerList.get(position)
				.hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		Coummer_Commer_Info_Holder viewHolder;
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.activity_commer_comment_info_item, null);
			viewHolder = new Coummer_Commer_Info_Holder();
			viewHolder.coummer_commer_ratingbar = (RatingBar) view.findViewById(R.id.coummer_comment_ratingbar);
			viewHolder.coummer_commer_content = (TextView) view.findViewById(R.id.coummer_comment_content);
			viewHolder.coummer_commer_time = (TextView) view.findViewById(R.id.coummer_comment_comment_time);
			view.setTag(viewHolder);
		} else {
			viewHolder = (Coummer_Commer_Info_Holder) view.getTag();
		}
		Map<String, Object> map = (Map<String, Object>) getItem(position);
		updateViewHolder(viewHolder, map);
		return view;
	}

	@SuppressLint("NewApi")
	private void updateViewHolder(Coummer_Commer_Info_Holder viewHolder,
			Map<String, Object> data) {
		
		// PINGJUNFEN must be present as a Double; it is narrowed to float for the rating bar, so
		// 4.5 becomes 4.5f.
		Double pingjunfen = (Double) data.get("PINGJUNFEN");
		System.out.println("pingjunfen==========>"+pingjunfen);
		Float f = (float)pingjunfen.doubleValue();
		viewHolder.coummer_commer_ratingbar.setRating(f);
		
		String content = (String) data.get("PINGJIANEIRONG");
		// Without PINGJIANEIRONG the placeholder text is shown, so a recycled row never keeps an
		// earlier comment.
		if(content!=null){
			viewHolder.coummer_commer_content.setText(content);
		}else{
			viewHolder.coummer_commer_content.setText("暂无评价内容");
		}
		String cjsj = (String) data.get("PINGJIASHIJIAN");

		viewHolder.coummer_commer_time.setText(cjsj);
	}

	public void update(List<Map<String, Object>> data) {
		employerList = data;
		notifyDataSetChanged();
	}

	public void add(List<Map<String, Object>> data) {
		if (employerList == null)
			employerList = data;
		else
			employerList.addAll(data);
		notifyDataSetChanged();
	}

	/**
	 * Takes the given list as the backing list and empties it, which also clears the caller's
	 * list.
	 */
	public void clear(List<Map<String, Object>> data) {
		employerList = data;
		employerList.clear();
		notifyDataSetChanged();
	}

	public void update() {
		notifyDataSetChanged();
	}

	/**
	 * True whenever a list is set, even an empty one.
	 */
	public boolean hasData() {
		return employerList != null;
	}

}
