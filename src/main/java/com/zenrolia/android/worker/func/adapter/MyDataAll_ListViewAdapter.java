/*
 * Binds each list row to one record map from compact_list and wires the row's click handlers to
 * open other activities with extras read from that same map. getView inflates a row or reuses one,
 * then passes its holder and record to updateViewHolder. That method sets the texts and the status
 * image and attaches two listeners. The status listener branches on an evaluation flag: 0 opens
 * the payment activity directly, and 1 first shows a dialog whose button opens the evaluation
 * activity. The update, add and clear methods swap or extend the list reference and then call
 * notifyDataSetChanged so the view rebuilds its rows.
 */
package com.zenrolia.android.worker.func.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrolia.android.worker.func.activity.Compact_PingJiaay_Activity;
import com.zenrolia.android.worker.func.activity.MyDataAllActivity;
import com.zenrolia.android.worker.func.activity.SaoMiaoZhiFuActivity;
import com.velralia.android.R;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class MyDataAll_ListViewAdapter extends BaseAdapter{

	/**
	 * Holds the caller's list by reference, not a copy, so add and clear change the list the
	 * caller passed in.
	 */
	private List<Map<String,Object>> compact_list;
	private MyDataAllActivity myDataAllActivity;
	private Button btn_qd;
	/**
	 * Only the most recently created dialog is kept here, and dismissDialogMethod acts on that
	 * one.
	 */
	private Dialog callphone_Dialog;

	public MyDataAll_ListViewAdapter(MyDataAllActivity myDataAllActivity,
			List<Map<String, Object>> order_rList) {
		compact_list = order_rList;
		this.myDataAllActivity = myDataAllActivity;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the view calls getView for no row until update or
		// add supplies a list.
		return (compact_list == null) ? 0 : compact_list.size();
	}

	@Override
	public Object getItem(int position) {
		return (compact_list == null) ? null : compact_list
				.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the record map's hashCode, so two equal maps get the same id. A null or empty
		// list returns 0.
		return (compact_list != null && !compact_list.isEmpty()) ? compact_list
				.get(position).hashCode() : 0;
	}

	/**
	 * Shared by every row and overwritten on each bind with the record's ID, then by clicks with
	 * BAOMU_ID, so it only holds the last value written.
	 */
	private int iId;
	/**
	 * Written by the status click handler, so it reflects only the most recently clicked row.
	 */
	private int intshifoupingjiaflag;


	// 当该行显示的时候，该方法就会被调用，每一行都会被调用
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		My_Data_Compact_Holder viewHolder;
		// 重复使用convertView子项视图
		if (convertView == null) {

			// The layout is inflated only when there is no recycled view to reuse. Lookups by id
			// also happen only here, and the holder stored by setTag saves repeating them.
			view = LayoutInflater.from(myDataAllActivity).inflate(
					R.layout.mydata_all_item, null);
			// 初始化viewHolder
			viewHolder = new My_Data_Compact_Holder();
			viewHolder.compact_code = (TextView) view
					.findViewById(R.id.code_text);
			viewHolder.compact_name = (TextView) view.findViewById(R.id.name);
			viewHolder.compact_acount = (TextView) view
					.findViewById(R.id.acount);
			viewHolder.duration = (TextView) view.findViewById(R.id.duration);
			viewHolder.compact_state = (TextView) view.findViewById(R.id.compact_state);
			viewHolder.compact_pjay = (TextView) view.findViewById(R.id.compact_pjay);
			viewHolder.compact_time = (TextView) view.findViewById(R.id.compact_time);
			viewHolder.compact_compact_time = (TextView) view.findViewById(R.id.compact_compact_time);
			viewHolder.compact_state_img = (ImageView) view.findViewById(R.id.img);
			viewHolder.accept=(TextView) view.findViewById(R.id.accept);
			viewHolder.refuse=(TextView) view.findViewById(R.id.refuse);
			// 缓存转换成视图
			view.setTag(viewHolder);

		} else {

			// 重新获取缓存的viewHolder
			view = convertView;
			// A recycled row always carries the holder set when it was first inflated, so this
			// cast relies on setTag having run in the branch above.
			viewHolder = (My_Data_Compact_Holder) view.getTag();

		}

		// viewHolder数据更新
		updateViewHolder(viewHolder, (Map<String, Object>) getItem(position));

		return view;
	}

	@SuppressLint("NewApi")
	private void updateViewHolder(My_Data_Compact_Holder viewHolder,
			final Map<String, Object> data) {
		
		//设置合同代码:
		Double id=(Double) data.get("ID");
		// The ID value must be a Double. A missing key or another type throws here. The cast
		// truncates, so 1024.0 shows as "1024".
		iId=(int) id.doubleValue();
		viewHolder.compact_code.setText((new StringBuilder().append(iId)+""));
		
		//设置状态图片:
		String zhuangtai=(String) data.get("ZHUANGTAI");
		// Only three fixed status strings pick an image. With any other value the image view keeps
		// whatever the recycled row showed before, and a null status throws.
		if (zhuangtai.equals("已签约")) {
			viewHolder.compact_state_img.setImageDrawable(myDataAllActivity
					.getResources().getDrawable(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_locate_car_point_night));
		} else if(zhuangtai.equals("已中止")){
			viewHolder.compact_state_img.setImageDrawable(myDataAllActivity
					.getResources().getDrawable(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_locate_loading));
		}else if(zhuangtai.equals("已结束")){
			viewHolder.compact_state_img.setImageDrawable(myDataAllActivity
					.getResources().getDrawable(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_locate_car_point));
		}

		// Listeners are reattached on every bind. This replaces those of a recycled row so that
		// clicks act on this row's record captured in data.
		viewHolder.compact_state.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				System.out.println("onclick==========>");
				Double doubelshifoupingjiaflag=(Double) data.get("PINGJIAZHUANGTAI");
				intshifoupingjiaflag=(int) doubelshifoupingjiaflag.doubleValue();
				String strshifoupingjiaflag=String.valueOf(intshifoupingjiaflag);
				System.out.println("mydatacompact_listview_adapter==是否已经评价标记==>"+strshifoupingjiaflag);
				
				// The flag is truncated before comparing, so 1.7 becomes "1". Values other than 0
				// and 1 make the click do nothing.
				if (strshifoupingjiaflag.equals("0")) {
					System.out.println("是否评价标记为0====正常支付==》");
					
					Intent htIntent = new Intent(myDataAllActivity,
							 SaoMiaoZhiFuActivity.class);
					Double htid=(Double) data.get("ID");
					int htiId=(int) htid.doubleValue();
					String htids=String.valueOf(htiId);
					System.out.println("合同ID=========>"+htids);
					//保姆ID
					Double id=(Double) data.get("BAOMU_ID");
					iId=(int) id.doubleValue();
					String ids=String.valueOf(iId);
					System.out.println("mydatacompact_listview_adapter==保姆ID==>"+ids);
					//保姆工资
					Double gz=(Double) data.get("GONGZI");
					int igz=(int) gz.doubleValue();
					String igzs=String.valueOf(igz);
					System.out.println("mydatacompact_listview_adapter==保姆工资==>"+igzs);
					
					// The extra named dizhis carries the BAOMU_ID value, not an address. The wage
					// is truncated to whole units, for example 4500.9 becomes "4500".
					htIntent.putExtra("dizhis",ids);
					htIntent.putExtra("gongzi",igzs);
					htIntent.putExtra("htiId",htids);
					myDataAllActivity.startActivity(htIntent);
					
					
				} else if(strshifoupingjiaflag.equals("1")){
					System.out.println("是否评价标记为1====先评价==》");
					// The dialog must be shown before its window's content view is set and before
					// findViewById is called. Otherwise the button lookup runs against a window
					// with no layout.
					callphone_Dialog = new AlertDialog.Builder(myDataAllActivity).create();
					callphone_Dialog.show();
					Window window = callphone_Dialog.getWindow();
					callphone_Dialog.setCanceledOnTouchOutside(false);
					window.setContentView(R.layout.benyue_pingjiaayi_dialog);
					btn_qd = (Button) callphone_Dialog.findViewById(R.id.btn_lijipingjia);
					btn_qd.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							// The dialog is closed first so it does not stay over the evaluation
							// activity once that activity starts.
							dismissDialogMethod();
							Intent pjIntent = new Intent(myDataAllActivity,
									 Compact_PingJiaay_Activity.class);
							
							Double htid=(Double) data.get("ID");
							int htiId=(int) htid.doubleValue();
							String htids=String.valueOf(htiId);
							System.out.println("合同ID======Dialog===>"+htids);
							//保姆ID
							Double id=(Double) data.get("BAOMU_ID");
							iId=(int) id.doubleValue();
							String ids=String.valueOf(iId);
							System.out.println("mydatacompact_listview_adapter====Dialog=保姆ID==>"+ids);
							//保姆姓名
							String name=(String) data.get("XINGMING");
							System.out.println("姓名====Dialog===》"+name);
							//保姆城市
							String city=(String)data.get("CHENGSHI");
							System.out.println("城市===Dialog===》"+city);
							
							//保姆手机号
							String phone=null;
							// The phone value may arrive as a String or a Double.
							// DecimalFormat("0") prints a Double without exponent or decimals, so
							// 12345678901.0 becomes "12345678901". Any other type leaves phone
							// null.
							if(data.get("SHOUJIHAO") instanceof String ){
								phone=(String)data.get("SHOUJIHAO");
							}else if(data.get("SHOUJIHAO") instanceof Double ){
								phone=new DecimalFormat("0").format(data.get("SHOUJIHAO"));
							}
							System.out.println("手机号======》"+phone);
							//保姆头像url
							String handurl=(String) data.get("IMGURL");
							System.out.println("阿姨头像URL=======》"+handurl);
							//保姆工资
							Double gz=(Double) data.get("GONGZI");
							int igz=(int) gz.doubleValue();
							String igzs=String.valueOf(igz);
							System.out.println("mydatacompact_listview_adapter==保姆工资==>"+igzs);
							
							pjIntent.putExtra("name", name);
							pjIntent.putExtra("id", ids);
							pjIntent.putExtra("htiId", htids);
							pjIntent.putExtra("handurl", handurl);
							pjIntent.putExtra("city", city);
							pjIntent.putExtra("phone", phone);
							// This fixed marker extra and gongzi are sent only on this path, so
							// the target activity can tell this entry from the one behind
							// compact_pjay.
							pjIntent.putExtra("myDataCompactActivityadapter", "myDataCompactActivityadapter");
							pjIntent.putExtra("gongzi", igzs);
							
							myDataAllActivity.startActivity(pjIntent);
							
						}
					});
				}

				
			}
		});
		
		// 设置评价点击事件:
		viewHolder.compact_pjay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Sends the same record fields as the dialog path but without gongzi or the marker
				// extra.
				Intent htIntent = new Intent(myDataAllActivity,
						 Compact_PingJiaay_Activity.class);
				
				Double htid=(Double) data.get("ID");
				int htiId=(int) htid.doubleValue();
				String htids=String.valueOf(htiId);
				System.out.println("合同ID=========>"+htids);
				//保姆ID
				Double id=(Double) data.get("BAOMU_ID");
				iId=(int) id.doubleValue();
				String ids=String.valueOf(iId);
				System.out.println("mydatacompact_listview_adapter==保姆ID==>"+ids);
				//保姆姓名
				String name=(String) data.get("XINGMING");
				System.out.println("姓名=======》"+name);
				//保姆城市
				String city=(String)data.get("CHENGSHI");
				System.out.println("城市======》"+city);
				
				//保姆手机号
				String phone=null;
				if(data.get("SHOUJIHAO") instanceof String ){
					phone=(String)data.get("SHOUJIHAO");
				}else if(data.get("SHOUJIHAO") instanceof Double ){
					phone=new DecimalFormat("0").format(data.get("SHOUJIHAO"));
				}
				System.out.println("手机号======》"+phone);
				//保姆头像url
				String handurl=(String) data.get("IMGURL");
				System.out.println("阿姨头像URL=======》"+handurl);
				
				htIntent.putExtra("name", name);
				htIntent.putExtra("id", ids);
				htIntent.putExtra("htiId", htids);
				htIntent.putExtra("handurl", handurl);
				htIntent.putExtra("city", city);
				htIntent.putExtra("phone", phone);
				
				myDataAllActivity.startActivity(htIntent);

			}
		});


		String xingming = (String) data.get("XINGMING");
		viewHolder.compact_name.setText(xingming);

		Double gongzi=(Double) data.get("GONGZI");
		int igongzi=(int) gongzi.doubleValue();
		// The wage is truncated to an int before the currency suffix is added, so 3200.0 shows as
		// "3200" followed by that suffix.
		viewHolder.compact_acount.setText((new StringBuilder().append(igongzi).append("元"))+"");

		String kaishishijian = (String) data.get("KAISHISHIJIAN");
		// Keeps only the text before the first space after trimming, dropping any time part. A
		// null value throws here.
		kaishishijian=kaishishijian.trim().split(" ")[0];
		Log.e("kaishishijian===============>", kaishishijian.toString());
		String jieshushijian = (String) data.get("JIESHUSHIJIAN");
		jieshushijian=jieshushijian.trim().split(" ")[0];
		viewHolder.compact_time.setText((new StringBuilder().append(kaishishijian)
				.append("~").append(jieshushijian))+"");
		
		String qianyueshijian=(String) data.get("QIANYUESHIJIAN");
		// The signing time is shown as stored, without the trimming applied to the start and end
		// times.
		viewHolder.compact_compact_time.setText(qianyueshijian);
		
	}
	
	private void ShowAlertDialog() {
	}
	
	private void dismissDialogMethod(){
		// The isShowing check avoids dismissing a dialog that is already closed. A null reference
		// means no dialog has been created yet.
		if(callphone_Dialog != null && callphone_Dialog.isShowing()){
			callphone_Dialog.dismiss();
		}
	}

	/**
	 * listView数据更新
	 * 
	 * @param data
	 */
	public void update(List<Map<String, Object>> data) {
		// Replaces the list reference outright, and getCount and getView read the new list after
		// the notify.
		compact_list = data;
		notifyDataSetChanged();
	}

	/**
	 * listView数据列表添加
	 * 
	 * @param data
	 */
	public void add(List<Map<String, Object>> data) {
		if (compact_list == null) {
			// With no current list the given list is adopted as-is. Otherwise its items are
			// appended to the current list, which is also the list an earlier caller passed in.
			compact_list = data;
		} else {
			compact_list.addAll(data);
		}

		notifyDataSetChanged();

	}

	/**
	 * 刷新数据
	 */
	public void update() {
		notifyDataSetChanged();
	}

	/**
	 * listView数据清除
	 * 
	 * @param data
	 */
	public void clear(List<Map<String, Object>> data) {
		// The passed list becomes the adapter's list and is then emptied, so the caller's list is
		// cleared too. A null argument throws.
		this.compact_list = data;
		compact_list.clear();
		notifyDataSetChanged();
	}

	/**
	 * 判断listview是否有数据
	 * 
	 * @return
	 */
	public boolean hasData() {
		// Returns true for an empty but non-null list, so this only tells whether a list was ever
		// set.
		return compact_list != null;
	}

}
