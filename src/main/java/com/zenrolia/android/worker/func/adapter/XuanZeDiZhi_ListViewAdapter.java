/*
 * Binds a list of address rows, each a map with CHENGSHI, SUOZAIQU, DIZHI and ID entries, into
 * rows of the address-picking activity, and hands the tapped row back to that activity. getView
 * inflates a row view or reuses one, then updateViewHolder fills the three text fields. It also
 * installs a click listener that packs the row's values into an Intent, sets result code 1 and
 * finishes the activity. update, clear and add replace, empty or extend the backing list, and each
 * then calls notifyDataSetChanged so the ListView redraws.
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

import com.zenrolia.android.worker.func.activity.XuanZeDiZhi_Activity;
import com.velralia.android.R;

import java.util.List;
import java.util.Map;

/**
 * 选择地址适配器类
 */
public class XuanZeDiZhi_ListViewAdapter extends BaseAdapter 
{
	
	XuanZeDiZhi_Activity xuanzedizhi_activity;
	private  List<Map<String,Object>> order_rList;
	/**
	 * These fields are shared by every row: each bind overwrites them with that row's values, so
	 * they hold whatever row was bound last. The click listener reads its values from its own
	 * captured map instead.
	 */
	private String city = "";
	private String quyu = "";
	private String xiangxidizhi = "";
	private String strid = "";
	public XuanZeDiZhi_ListViewAdapter(XuanZeDiZhi_Activity xuanzediscountcoupon,List<Map<String,Object>> order_rList) 
	{
		this.order_rList = order_rList;
		this.xuanzedizhi_activity = xuanzediscountcoupon;
	}

	@Override
	public int getCount() 
	{
		// A null list counts as empty, so the ListView shows no rows until a list is supplied.
		return order_rList == null ? 0 : order_rList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return order_rList == null ? null : order_rList.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		// The id is the row map's hashCode, so two rows with equal contents get the same id.
		return order_rList == null || order_rList.isEmpty() ? 0 : order_rList.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final Discountcoupon_Info_Holder viewHolder;
		if ( convertView == null ) 
		{
			// A new view gets a holder stored with setTag, so a recycled view can skip the
			// findViewById lookups.
			convertView = LayoutInflater.from(xuanzedizhi_activity).inflate(R.layout.xuanzedizhi_item, null);
			viewHolder = new Discountcoupon_Info_Holder();
			
			viewHolder.xzdz_city = (TextView) convertView.findViewById(R.id.xzdz_chengshi);
			viewHolder.xzdz_quyu = (TextView) convertView.findViewById(R.id.xzdz_quyu);
			viewHolder.xzdz_qx = (TextView) convertView.findViewById(R.id.xzdz_xiangxidizhi);
			viewHolder.img_xz= (RadioButton) convertView.findViewById(R.id.img_xz);
			
			viewHolder.xuanze_layout = (RelativeLayout) convertView.findViewById(R.id.xuanze_layout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (Discountcoupon_Info_Holder) convertView.getTag();
		}
		Map<String, Object> data = (Map<String, Object>) getItem(position);
		updateViewHolder(viewHolder, data);
		return convertView;
	}

	@SuppressLint({ "NewApi", "ResourceAsColor" })
	private void updateViewHolder(final Discountcoupon_Info_Holder viewHolder, final Map<String, Object> data)
	{
		
		
		
		if(data!=null&&data.get("CHENGSHI")!=null){
			city = data.get("CHENGSHI").toString();
			// Text is only written when the key is present, so a recycled row keeps the previous
			// row's text when this row lacks that key.
			viewHolder.xzdz_city.setText(city+"市");
		}
		Double id = (Double) data.get("ID");
		if(id!=null){
			// ID is expected as a Double; a value like 12.0 is truncated to the int 12 and stored
			// as "12".
			int intid = (int)id.doubleValue();
			strid = String.valueOf(intid);
		}
		
		if(data!=null&&data.get("SUOZAIQU")!=null){
			quyu = data.get("SUOZAIQU").toString();
			viewHolder.xzdz_quyu.setText(quyu);
		}
		
		if(data!=null&&data.get("DIZHI")!=null){
			xiangxidizhi = data.get("DIZHI").toString();
			viewHolder.xzdz_qx.setText(xiangxidizhi);
		}
		
		
		//点击事件
		viewHolder.xuanze_layout.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("null")
			@Override
			public void onClick(View v) {
				viewHolder.img_xz.setButtonDrawable(R.drawable.wo_tklv);
				notifyDataSetChanged();
				String citys = "";
				if(data!=null&&data.get("CHENGSHI")!=null){
					citys = data.get("CHENGSHI").toString();
				}
				System.out.println("citys====>"+citys);
				String quyus = "";
				if(data!=null&&data.get("SUOZAIQU")!=null){
					quyus = data.get("SUOZAIQU").toString();
				}
				System.out.println("quyus====>"+quyus);
				
				String xiangxidizhis = "";
				if(data!=null&&data.get("DIZHI")!=null){
					xiangxidizhis = data.get("DIZHI").toString();
				}
				System.out.println("xiangxidizhis====>"+xiangxidizhis);
				
				String strid = "";
				
				Double id = (Double) data.get("ID");
				if(id!=null){
					int intid = (int)id.doubleValue();
					strid = String.valueOf(intid);
				}
				System.out.println("strid====??====>"+strid);
				Intent intent=new Intent();
				// The fields start as empty strings and are only ever set to toString results,
				// which are not null here, so this condition holds and all four extras are added.
				if(city!=null && quyu!=null && xiangxidizhi!=null){
					intent.putExtra("city",citys);
					intent.putExtra("quyu",quyus);
					intent.putExtra("xiangxidizhi",xiangxidizhis);
					intent.putExtra("strid",strid);
				}
				// The calling activity receives result code 1 with extras city, quyu, xiangxidizhi
				// and strid; any key absent from the row comes through as an empty string.
				xuanzedizhi_activity.setResult(1, intent);
				xuanzedizhi_activity.finish();
			}
		});
	}

	/**
	 * 用于更新整个listView（单纯刷新，不添加数据）<br>
	 * 
	 * @param data 
	 * 			刷新后的数据集合
	 * 
	 */
	public void update(List<Map<String,Object>> data){
		// Keeps the caller's list by reference without copying it, so later changes to that list
		// show up on the next refresh.
		order_rList = data;
		this.notifyDataSetChanged();
	}
	
	public void clear(List<Map<String,Object>> data){
		// Adopts the given list and empties it in place, so the caller's list is cleared too; a
		// null argument throws.
		order_rList = data;
		order_rList.clear();
		this.notifyDataSetChanged();
	}

	/**
	 * 用于在 listView 的基础上添加数据
	 * @param data
	 * 			添加的数据集合
	 */
    public void add(List<Map<String,Object>> data) {
    	// With no list yet, the given list is adopted by reference; otherwise its rows are
    	// appended to the current list, which must be mutable.
    	if(order_rList == null)
    		order_rList = data;
    	else
    		order_rList.addAll(data);
		this.notifyDataSetChanged();
    }

	/**
	 * 用于刷新 listView
	 */
    public void update(){
        this.notifyDataSetChanged();
    }
    public boolean hasData(){
    	// True as soon as a list is set, even an empty one.
    	return order_rList != null;
    }
    
}
