/*
 * Fills rows of paihangbang_adapter_item from a list of string-keyed maps for
 * PaiHangBang_Activity. getView reuses recycled rows through a PaiHangBang_Info_Holder kept in the
 * row's tag, binds the row's map through updateViewHolder, then sets the badge image by position.
 * updateViewHolder reads the row's numeric ID into the iId field and may record it with the
 * application object. It then writes the text fields and queues a portrait whose URL is built from
 * that ID. A null list counts as empty in the count, item and id methods.
 */
package com.zenrolia.android.worker.func.adapter;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrolia.android.worker.func.activity.PaiHangBang_Activity;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.data.LookState;
import com.zenrolia.android.worker.func.util.ImageLoader;
import com.velralia.android.R;

import java.util.List;
import java.util.Map;

public class PaiHangBang_ListViewAdapter extends BaseAdapter {
	private List<Map<String, Object>> order_rList;
	private PaiHangBang_Activity mActivity;
	/**
	 * Overwritten on every bind, so it holds the ID of whichever row was bound last, not of any
	 * fixed position.
	 */
	private int iId;// 保姆的ID
	/**
	 * This field and the one below are rewritten on each bind and keep only the values of the row
	 * bound last.
	 */
	private String smallPorUrl;// 小头像的网址
	private String dataSmallPortraitUrl;// 小头像的网址
	private ImageLoader asyncImageLoader;

	public PaiHangBang_ListViewAdapter(PaiHangBang_Activity mActivity, List<Map<String, Object>> lis, Handler handler_aunt_info) {
		order_rList = lis;
		this.mActivity = mActivity;
		asyncImageLoader = ImageLoader.getInstance(mActivity);
	}

	@Override
	public int getCount() {
		return order_rList == null ? 0 : order_rList.size();
	}

	@Override
	public Object getItem(int position) {
		return order_rList == null ? null : order_rList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids come from the row map's hashCode, so two maps with equal contents get equal ids; a
		// null or empty list gives 0.
		return order_rList == null || order_rList.isEmpty() ? 0 : order_rList.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PaiHangBang_Info_Holder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.paihangbang_adapter_item, null);
			viewHolder = new PaiHangBang_Info_Holder();
			viewHolder.phb_item_headimg = (ImageView) convertView.findViewById(R.id.phb_item_headimg);
			viewHolder.phb_item_name = (TextView) convertView.findViewById(R.id.phb_item_name);
			viewHolder.phb_item_workage = (TextView) convertView.findViewById(R.id.phb_item_workage);
			viewHolder.phb_item_age = (TextView) convertView.findViewById(R.id.phb_item_age);
			viewHolder.phb_item_jiguan = (TextView) convertView.findViewById(R.id.phb_item_jiguan);
			viewHolder.phb_item_nengli = (TextView) convertView.findViewById(R.id.phb_item_nengli);
			viewHolder.phb_item_py  = (TextView) convertView.findViewById(R.id.phb_item_py);
			viewHolder.img_paiming = (ImageView) convertView.findViewById(R.id.img_paiming);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (PaiHangBang_Info_Holder) convertView.getTag();
			// Puts the default portrait back so a recycled row does not keep the previous row's
			// picture.
			viewHolder.phb_item_headimg.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.touxiang));
		}
		
		System.out.println("position======>"+position);
		Map<String, Object> data = (Map<String,Object>)getItem(position);
		updateViewHolder(viewHolder, data,position);
		// Only positions 0, 1 and 2 set a badge drawable here, each a different one; other rows show none.
		viewHolder.img_paiming.setImageDrawable(null);
		if (position == 0) {
			viewHolder.img_paiming.setImageDrawable(mActivity.getResources().getDrawable(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_space_search_parking_disabled));
		}
		if (position == 1) {
			viewHolder.img_paiming.setImageDrawable(mActivity.getResources().getDrawable(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_space_search_parking_normal));
		}
		if (position == 2) {
			viewHolder.img_paiming.setImageDrawable(mActivity.getResources().getDrawable(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_space_search_refresh_disabled));
		}
		

		
		return convertView;

	}

	@SuppressLint("NewApi")
	private void updateViewHolder(PaiHangBang_Info_Holder viewHolder, Map<String, Object> data,int position2) {
		// ID arrives as a Double such as 57.0 and is truncated to 57, which is used for both the
		// look-state record and the portrait URL.
		Double id = (Double)(data.get("ID"));
		iId = (int) id.doubleValue();
		// While the application's getseatchlookstate flag is true, every bind passes a new
		// LookState for this ID with look set to false. Repeated binds while scrolling pass the
		// same ID again.
		if(Baomu51ApplicationCustomer.getInstance().getseatchlookstate()){
			LookState lookstate = new LookState();
			lookstate.setId(iId);
			lookstate.setLook(false);
			Baomu51ApplicationCustomer.getInstance().searchlistlookstatelist(lookstate);
		}
		String name = (String)data.get("XINGMING");
		// Each text field is set only when its value is present; a null value leaves whatever a
		// recycled row showed before.
		if(name!=null){
			viewHolder.phb_item_name.setText(name);
		}
		String jingyan = (String)data.get("JINGYAN");
		if(jingyan != null){
			viewHolder.phb_item_workage.setText(jingyan);
		}
		String age = (String)data.get("SUISHU");
		if(age!=null){
			viewHolder.phb_item_age.setText(age);
		}
		String jiguan = (String)data.get("JIGUAN");
		if(jiguan!=null){
			// JIGUAN is shown with 人 appended.
			viewHolder.phb_item_jiguan.setText(jiguan+"人");
		}
		String nengli = (String)data.get("NENGLI");
		if(nengli!=null){
			viewHolder.phb_item_nengli.setText(nengli);
		}
		String pjy = (String)data.get("TUIJIANLIYOU");
		if(pjy !=null ){
			viewHolder.phb_item_py.setText(pjy);
		}
		
			viewHolder.phb_item_headimg.setImageResource(R.drawable.touxiang);
			dataSmallPortraitUrl = mActivity.getString(R.string.search_employer_smallportaitUrl);
			// The URL is the search_employer_smallportaitUrl string resource followed by the ID
			// and ".jpg", so ID 57 gives that text plus "57.jpg".
			smallPorUrl = dataSmallPortraitUrl +String.valueOf(iId)+".jpg";
			viewHolder.phb_item_headimg.setTag(smallPorUrl);
			asyncImageLoader.addTask(smallPorUrl, viewHolder.phb_item_headimg);
		
	}



	public void update(List<Map<String, Object>> data) {
		order_rList = data;
		this.notifyDataSetChanged();
	}

	/**
	 * Adopts the given list and empties it in place, so the caller's own list is cleared as well.
	 */
	public void clear(List<Map<String, Object>> data) {
		order_rList = data;
		order_rList.clear();
		this.notifyDataSetChanged();
	}

	/**
	 * With no list yet, the caller's list is adopted by reference. Otherwise the new rows are
	 * appended in place to the current list, which may be a list the caller still holds.
	 */
	public void add(final List<Map<String, Object>> data) {
		if (order_rList == null) {
			order_rList = data;
		} else {
			order_rList.addAll(data);
		}
		this.notifyDataSetChanged();
	}

	public void update() {
		this.notifyDataSetChanged();
	}

	/**
	 * True whenever a list reference is held, even an empty one.
	 */
	public boolean hasData() {
		if (order_rList == null) {
			return false;
		} else {
			return true;
		}
	}
}
