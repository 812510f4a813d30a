/*
 * Shows branch shops as one text line per Shops entry, using getShop(). Rows are inflated from
 * city_and_shop_item on first use. The row's single TextView is stored as its tag, so recycled
 * rows skip findViewById. The activity is used only as the inflater's context.
 */
package com.zenrolia.android.worker.func.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenrolia.android.worker.func.activity.After_Login_UerInfoActivity;
import com.zenrolia.android.worker.func.data.Shops;
import com.velralia.android.R;

import java.util.List;

/**
 * 分公司列表：每行显示 Shops.getShop()，点击由调用方处理
 */
public class Shop_ListViewAdapter extends BaseAdapter {
	private After_Login_UerInfoActivity activity;
	private List<Shops> shop_list;

	public Shop_ListViewAdapter(After_Login_UerInfoActivity activity, List<Shops> shop_list) {
		this.activity = activity;
		this.shop_list = shop_list;
	}

	@Override
	public int getCount() {
		return shop_list == null ? 0 : shop_list.size();
	}

	@Override
	public Object getItem(int position) {
		return shop_list == null ? null : shop_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView city_and_shop_content;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.city_and_shop_item, null);
			city_and_shop_content = (TextView) convertView.findViewById(R.id.city_and_shop_content);
			// The tag holds the TextView itself, not a holder object. So any row passed back as
			// convertView must have come from this adapter.
			convertView.setTag(city_and_shop_content);
		} else {
			city_and_shop_content = (TextView) convertView.getTag();
		}
		// Reads the list directly, so a null list would throw here. It is not reached in that
		// case, because getCount() returns 0 when the list is null.
		city_and_shop_content.setText(shop_list.get(position).getShop());
		return convertView;
	}
}
