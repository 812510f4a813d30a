/*
 * Shows a list of Shops as rows with name, address and phone. Tapping the video area plays the
 * shop's live-view link, and tapping the phone or any of four contact layouts opens the dialer
 * with that number. getView builds each row from scratch, finds its views into a Shop_Holder,
 * attaches listeners that read the list entry at click time, then fills in the text. update swaps
 * the list and redraws.
 */
package com.zenrolia.android.worker.func.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrolia.android.worker.func.activity.ShiPinBoFangActivity;
import com.zenrolia.android.worker.func.data.Shops;
import com.zenrolia.android.worker.func.util.Util;
import com.velralia.android.R;

import java.util.List;

/**
 * 绑定商店信息
 */
public class Shop_Info_ListViewAdapter extends BaseAdapter {
	private List<Shops> list; // 原始数据
	private Context context;
	/**
	 * url, phone, dz and the kf fields are overwritten on each getView with the most recently
	 * bound row's values; the click handlers read from the list instead.
	 */
	private String url;
	private String phone;
	private String kfone;
	private String kftwo;
	private String kfthree;
	private String dz;

	public Shop_Info_ListViewAdapter(Context context,
			List<Shops> cityList) {
		this.context = context;
		this.list = cityList;
	}

	public int getCount() {
		// The list must be non-null.
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		// Row ids are positions, so they do not follow an item across update.
		return position;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call; convertView is not reused.
		View convertViewRe = LayoutInflater.from(context).inflate(R.layout.shop_item, null);
		
		Shop_Holder viewHolder=new Shop_Holder();
		viewHolder.shop_name = (TextView) convertViewRe.findViewById(R.id.shop_name);
		viewHolder.shop_time_long = (TextView) convertViewRe.findViewById(R.id.shop_time_long);
		viewHolder.shop_content = (TextView) convertViewRe.findViewById(R.id.shop_content);
		viewHolder.shop_phone = (TextView) convertViewRe.findViewById(R.id.shop_phone);
		viewHolder.shop_video_layout = (LinearLayout) convertViewRe.findViewById(R.id.shop_video_layout);
		viewHolder.layout_dz=(RelativeLayout) convertViewRe.findViewById(R.id.layout_dianzhang);
		viewHolder.layout_kfone=(RelativeLayout) convertViewRe.findViewById(R.id.layout_kfone);
		viewHolder.layout_kftwo=(RelativeLayout) convertViewRe.findViewById(R.id.layout_kftwo);
		viewHolder.layout_three=(RelativeLayout) convertViewRe.findViewById(R.id.layout_kfthree);
	
		
		// position is final and the list is read on click, so after update a tap uses whatever
		// entry is now at that index.
		viewHolder.shop_video_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only a non-empty live-view link starts ShiPinBoFangActivity, passing it under
				// "videourl".
				if(!Util.isEmpty(list.get(position).getShijinglianjie())){
					Intent i = new Intent(context,ShiPinBoFangActivity.class);
					i.putExtra("videourl", list.get(position).getShijinglianjie());
					context.startActivity(i);
				}
			}
		});
		viewHolder.shop_phone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			// ACTION_DIAL only prefills the dialer, so no call permission is needed; a null number
			// becomes "tel:null".
			String ph = list.get(position).getDianhua();
			Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+ ph));
			Shop_Info_ListViewAdapter.this.context.startActivity(intent);
			}
		});
		// Same dialing pattern for the manager number and the three support numbers below.
		viewHolder.layout_dz.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			String ph = list.get(position).getDz();
			Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+ ph));
			Shop_Info_ListViewAdapter.this.context.startActivity(intent);
			}
		});
		viewHolder.layout_kfone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			String ph = list.get(position).getKfone();
			Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+ ph));
			Shop_Info_ListViewAdapter.this.context.startActivity(intent);
			}
		});
		viewHolder.layout_kftwo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			String ph = list.get(position).getKftwo();
			Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+ ph));
			Shop_Info_ListViewAdapter.this.context.startActivity(intent);
			}
		});
		viewHolder.layout_three.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			String ph = list.get(position).getKfthree();
			Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+ ph));
			Shop_Info_ListViewAdapter.this.context.startActivity(intent);
			}
		});
		
		
		
		
		convertViewRe.setTag(viewHolder);
		
		Shop_Holder viewHolder_OK=(Shop_Holder) convertViewRe.getTag();
		viewHolder_OK.shop_name.setText(list.get(position).getShop());
		viewHolder_OK.shop_content.setText(list.get(position).getDizhi());
		viewHolder_OK.shop_phone.setText(list.get(position).getDianhua());//电话
		phone=list.get(position).getDianhua();
		dz=list.get(position).getDz();
		kfone=list.get(position).getKfone();
		kftwo=list.get(position).getKftwo();
		kfthree=list.get(position).getKfthree();
		url=list.get(position).getShijinglianjie();
			

		return convertViewRe;
	}

	/**
	 * Replaces the list and redraws; the new list must be non-null for getCount.
	 */
	public void update(List<Shops> shopsList){
		this.list = shopsList;
		notifyDataSetChanged();
	}
}
