/*
 * Backs a pick-one address list in which each row shows a map's CHENGSHI, SUOZAIQU and DIZHI
 * values. Tapping a row sends those three values back through the owning
 * ShouYe_XuanZeWeiZhi_Activity as a result and closes it. getView inflates or recycles a row and
 * caches its views in a Discountcoupon_Info_Holder tag, then updateViewHolder fills the text and
 * attaches the click listener. update, add and clear replace, extend or empty the backing list and
 * then trigger a redraw.
 */
package com.zenrolia.android.worker.func.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrolia.android.worker.func.activity.ShouYe_XuanZeWeiZhi_Activity;
import com.velralia.android.R;

import java.util.List;
import java.util.Map;

public class ShouYe_XuanZeDiZhi_ListViewAdapter extends BaseAdapter {
	private List<Map<String, Object>> order_rList;
	ShouYe_XuanZeWeiZhi_Activity xuanzedizhi_activity;
	/**
	 * These fields are shared by every row, so they keep the values of whichever row was bound
	 * last, not the values of the tapped one.
	 */
	private String city = "";
	private String quyu = "";
	private String xiangxidizhi = "";

	public ShouYe_XuanZeDiZhi_ListViewAdapter(
			ShouYe_XuanZeWeiZhi_Activity xuanzediscountcoupon,
			List<Map<String, Object>> order_rList) {
		this.order_rList = order_rList;
		this.xuanzedizhi_activity = xuanzediscountcoupon;
	}

	@Override
	public int getCount() {
		return order_rList == null ? 0 : order_rList.size();
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object getItem(int position) {
		return order_rList == null ? null
				: (Map<String, Object>) order_rList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row map's hashCode, so two rows with equal contents get the same id.
		return order_rList == null || order_rList.isEmpty() ? 0 : order_rList
				.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Discountcoupon_Info_Holder viewHolder = null;

		if (convertView == null) {

			convertView = LayoutInflater.from(
					this.xuanzedizhi_activity).inflate(
					R.layout.xuanzedizhi_item, null);

			viewHolder = new Discountcoupon_Info_Holder();

			viewHolder.xzdz_city = (TextView) convertView
					.findViewById(R.id.xzdz_chengshi);
			viewHolder.xzdz_quyu = (TextView) convertView
					.findViewById(R.id.xzdz_quyu);

			viewHolder.xzdz_qx = (TextView) convertView
					.findViewById(R.id.xzdz_xiangxidizhi);

			viewHolder.img_xz = (RadioButton) convertView
					.findViewById(R.id.img_xz);

			viewHolder.xuanze_layout = (RelativeLayout) convertView
					.findViewById(R.id.xuanze_layout);

			convertView.setTag(viewHolder);

		} else {
			// A recycled row already carries the holder that was stored in its tag when it was
			// first inflated.
			viewHolder = (Discountcoupon_Info_Holder) convertView.getTag();
		}

		Map<String, Object> data = (Map<String, Object>) getItem(position);

		updateViewHolder(viewHolder, data);

		return convertView;
	}

	@SuppressLint({ "NewApi", "ResourceAsColor" })
	private void updateViewHolder(final Discountcoupon_Info_Holder viewHolder,
			final Map<String, Object> data) {

		// A missing key skips the setText call, so a recycled row keeps the text of the item it
		// showed before.
		if (data != null && data.get("CHENGSHI") != null) {
			city = data.get("CHENGSHI").toString();
			// The character 市 is appended to the city, so a CHENGSHI value of "A" is shown as
			// "A市".
			viewHolder.xzdz_city.setText(city+"市");
		}
		if (data != null && data.get("SUOZAIQU") != null) {
			quyu = data.get("SUOZAIQU").toString();
			viewHolder.xzdz_quyu.setText(quyu);
		}
		if (data != null && data.get("DIZHI") != null) {
			xiangxidizhi = data.get("DIZHI").toString();
			viewHolder.xzdz_qx.setText(xiangxidizhi);
		}

		// Each bind installs a new listener that replaces the old one, so a recycled row reports
		// the map it currently shows.
		viewHolder.xuanze_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				viewHolder.img_xz.setButtonDrawable(R.drawable.wo_tklv);
				notifyDataSetChanged();

				// The values are read from the captured row map rather than from the shared
				// fields, so the result matches the tapped row.
				String citys = "";
				if (data != null && data.get("CHENGSHI") != null) {
					citys = data.get("CHENGSHI").toString();
				}
				System.out.println("citys====>" + citys);

				String quyus = "";
				if (data != null && data.get("SUOZAIQU") != null) {
					quyus = data.get("SUOZAIQU").toString();
				}
				System.out.println("quyus====>" + quyus);
				String xiangxidizhis = "";
				if (data != null && data.get("DIZHI") != null) {
					xiangxidizhis = data.get("DIZHI").toString();
				}
				System.out.println("xiangxidizhis====>" + xiangxidizhis);

				Intent intent = new Intent();
				
				if (city != null && quyu != null && xiangxidizhi != null) {

					intent.putExtra("city", citys);
					intent.putExtra("quyu", quyus);
					intent.putExtra("xiangxidizhi", xiangxidizhis);
				}
				// Result code 1 carries the intent back to the screen that started this activity
				// for a result, and finish then closes the picker.
				xuanzedizhi_activity.setResult(1, intent);
				
				xuanzedizhi_activity.finish();
			}
		});
	}

	public void update(List<Map<String, Object>> data) {

		this.order_rList = data;

		notifyDataSetChanged();
	}
	
	public void clear(List<Map<String, Object>> data) {
		// Adopts the given list and empties it in place, so the caller's list is emptied too; a
		// null argument throws NullPointerException.
		this.order_rList = data;
		
		order_rList.clear();
		
		notifyDataSetChanged();
	}
	
	public void add(List<Map<String, Object>> data) {
		
		// With no list yet, the argument itself is adopted; otherwise its items are appended to
		// the held list, which may be the list passed to the constructor.
		if (order_rList == null) {
			
			order_rList = data;
		} else {
			
			order_rList.addAll(data);
		}
		
		notifyDataSetChanged();
	}

	/** 更新列表 */
	public void update() {
		notifyDataSetChanged();
	}

	/** 是否有数据 */
	public boolean hasData() {
		// Returns true for an empty list as long as it is not null.
		return order_rList != null;
	}


}
