/*
 * Binds contract records, each a map, into rows of mydata_all_item that show the id, name, salary,
 * date range, signing time and a state icon, with the row views cached in a holder tag. Every bind
 * attaches new click listeners that capture that row's map. The state view branches on
 * PINGJIAZHUANGTAI: 0 opens the scan-payment screen, and 1 shows a dialog whose button opens the
 * rating screen. The pjay view opens the rating screen directly. The fields iId,
 * intshifoupingjiaflag, btn_qd and callphone_Dialog are shared by all rows and hold whatever the
 * last bind or click wrote.
 */
package com.zenrolia.android.worker.func.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrolia.android.worker.func.activity.Compact_PingJiaay_Activity;
import com.zenrolia.android.worker.func.activity.MyDataAllJActivity;
import com.zenrolia.android.worker.func.activity.SaoMiaoZhiFuActivity;
import com.velralia.android.R;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class MyDataAllJ_ListViewAdapter extends BaseAdapter {
	private List<Map<String, Object>> compact_list;
	private MyDataAllJActivity myDataAllActivity;
	private int iId;
	private int intshifoupingjiaflag;
	private Button btn_qd;
	private Dialog callphone_Dialog;

	// 构造方法
	public MyDataAllJ_ListViewAdapter(
			MyDataAllJActivity myDataAllActivity,
			List<Map<String, Object>> order_rList) {
		this.compact_list = order_rList;
		this.myDataAllActivity = myDataAllActivity;
	}

	// 总共listview数量
	@Override
	public int getCount() {
		// A null list counts as zero rows, so the ListView can be attached before any data
		// arrives.
		return (compact_list == null ? 0 : compact_list.size());
	}

	@Override
	public Object getItem(int position) {
		return (compact_list == null ? null
				: (Map<String, Object>) compact_list.get(position));
	}

	@Override
	public long getItemId(int position) {
		// The id is the map's hashCode, so maps with equal contents get equal ids. An empty list
		// yields 0.
		return (compact_list == null || compact_list.isEmpty() ? 0
				: compact_list.get(position).hashCode());
	}

	// 保姆列表
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		My_Data_Compact_Holder viewHolder;
		if (convertView == null) {
			view = LayoutInflater.from(myDataAllActivity).inflate(
					R.layout.mydata_all_item, null);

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
			viewHolder.accept = (TextView) view.findViewById(R.id.accept);

			viewHolder.refuse = (TextView) view.findViewById(R.id.refuse);



			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (My_Data_Compact_Holder) view.getTag();
		}

		// 2. 更新界面
		updateViewHolder(viewHolder, (Map) getItem(position));

		return view;
	}

	@SuppressLint("NewApi")
	private void updateViewHolder(My_Data_Compact_Holder viewHolder,
			final Map<String, Object> data) {
		// Numeric fields arrive as Double and are truncated for display, so 1024.0 shows as
		// "1024".
		Double id = (Double) data.get("ID");
		iId = id.intValue();
		viewHolder.compact_code.setText(iId + "");

		String zhuangtai = (String) data.get("ZHUANGTAI");
		// Only three fixed ZHUANGTAI values set an icon. Any other value leaves whatever icon the
		// recycled row last had. The value must be non-null.
		if(zhuangtai.equals("已签约")){
			viewHolder.compact_state_img.setImageDrawable(myDataAllActivity.getResources().getDrawable(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_locate_car_point_night));
		}else if(zhuangtai.equals("已中止")){
			viewHolder.compact_state_img.setImageDrawable(myDataAllActivity.getResources().getDrawable(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_locate_loading));
		}else if(zhuangtai.equals("已结束")){
			viewHolder.compact_state_img.setImageDrawable(myDataAllActivity.getResources().getDrawable(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_locate_car_point));
		}
		// The listener is replaced on every bind and captures the final data map, so a recycled
		// row always acts on the record it currently shows.
		viewHolder.compact_state.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println("onclick==========>");
				
				Double doubelshifoupingjiaflag = (Double) data.get("PINGJIAZHUANGTAI");
				intshifoupingjiaflag = doubelshifoupingjiaflag.intValue();
				
				String strshifoupingjiaflag = String.valueOf(intshifoupingjiaflag);
				System.out.println("mydatacompact_listview_adapter==是否已经评价标记==>" + strshifoupingjiaflag);
				// The flag is compared as a string of its int value. "0" leads to payment, "1" to
				// the rating prompt, and any other value does nothing.
				if(strshifoupingjiaflag.equals("0")){
					System.out.println("是否评价标记为0====正常支付==》");
					// 1.跳转到扫描付款界面
					Intent htIntent = new Intent(myDataAllActivity, SaoMiaoZhiFuActivity.class);
					Double htid = (Double) data.get("ID");
					int htiId = htid.intValue();
					String htids = String.valueOf(htiId);

					System.out.println("合同ID=========>" + htids);

					Double id = (Double) data.get("BAOMU_ID");
					iId = id.intValue();
					String ids = String.valueOf(iId);
					System.out.println("mydatacompact_listview_adapter==保姆ID==>" + ids);

					Double gz = (Double) data.get("GONGZI");
					int igz = gz.intValue();
					String igzs = String.valueOf(igz);
					System.out.println("mydatacompact_listview_adapter==保姆工资==>" + igzs);

					// The worker id goes out under "dizhis", the salary under "gongzi" and the
					// contract id under "htiId", all as strings.
					htIntent.putExtra("dizhis", ids);
					htIntent.putExtra("gongzi", igzs);
					htIntent.putExtra("htiId", htids);
					
					myDataAllActivity.startActivity(htIntent);
				} else if (strshifoupingjiaflag.equals("1")){
					
					
					System.out.println("是否评价标记为1====先评价==》");
					// show() runs before the window's setContentView, so the custom layout
					// replaces the default alert content. The button can be found only after that
					// replacement. Touches outside the dialog do not close it.
					callphone_Dialog = new AlertDialog.Builder(myDataAllActivity).create();
					
					callphone_Dialog.show();
					Window window = callphone_Dialog.getWindow();
					callphone_Dialog.setCanceledOnTouchOutside(false);
					window.setContentView(R.layout.benyue_pingjiaayi_dialog);

					btn_qd = (Button) callphone_Dialog.findViewById(R.id.btn_lijipingjia);

					btn_qd.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The dialog is dismissed before the rating screen starts, so it does
							// not stay open behind the new activity.
							dismissDialogMethod();
							
							// 1.跳转到立即评价界面
							Intent pjIntent = new Intent(myDataAllActivity,Compact_PingJiaay_Activity.class);
							Double htid = (Double) data.get("ID");
							int htiId = htid.intValue();
							String htids = String.valueOf(htiId);

							System.out.println("合同ID======Dialog===>" + htids);

							Double id = (Double) data.get("BAOMU_ID");
							iId = id.intValue();
							String ids = String.valueOf(iId);
							System.out.println("mydatacompact_listview_adapter====Dialog=保姆ID==>" + ids);
							
							String name = (String) data.get("XINGMING");
							System.out.println("姓名====Dialog===》" + name);
							
							String city = (String) data.get("CHENGSHI");
							System.out.println("城市===Dialog===》" + city);
							
							// The phone number may be stored as a String or as a Double.
							// DecimalFormat("0") prints a Double as a whole number without an
							// exponent, for example 12345678901.0 becomes "12345678901". Any other
							// type leaves phone null.
							String phone = null;
							if (data.get("SHOUJIHAO") instanceof String) {
								phone = (String) data.get("SHOUJIHAO");
							} else if (data.get("SHOUJIHAO") instanceof Double) {
								phone = new DecimalFormat("0").format(data.get("SHOUJIHAO"));
							}
							System.out.println("手机号======》" + phone);
							
							String handurl = (String) data.get("IMGURL");	
							System.out.println("阿姨头像URL=======》" + handurl);
							
							Double gz = (Double) data.get("GONGZI");
							int igz = gz.intValue();
							String igzs = String.valueOf(igz);
							System.out.println("mydatacompact_listview_adapter==保姆工资==>" + igzs);
							
							//保姆信息界面
							pjIntent.putExtra("name", name);
							pjIntent.putExtra("id", ids);
							pjIntent.putExtra("htiId", htids);
							pjIntent.putExtra("handurl", handurl);
							pjIntent.putExtra("city", city);
							pjIntent.putExtra("phone", phone);
							// Only this dialog path adds the source marker and the salary. The
							// direct rating path below sends neither.
							pjIntent.putExtra("myDataCompactActivityadapter", "myDataCompactActivityadapter");
							pjIntent.putExtra("gongzi", igzs);

							myDataAllActivity.startActivity(pjIntent);


						}

					});
				}
				
			}
		});
		
		//跳转到评价阿姨界面
		viewHolder.compact_pjay.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {

				// 1.跳转到立即评价界面
				Intent htIntent = new Intent(myDataAllActivity,Compact_PingJiaay_Activity.class);
				Double htid = (Double) data.get("ID");
				int htiId = htid.intValue();
				String htids = String.valueOf(htiId);

				System.out.println("合同ID=========>" + htids);

				Double id = (Double) data.get("BAOMU_ID");
				iId = id.intValue();
				String ids = String.valueOf(iId);
				System.out.println("mydatacompact_listview_adapter==保姆ID==>" + ids);
				
				String name = (String) data.get("XINGMING");
				System.out.println("姓名=======》" + name);
				
				String city = (String) data.get("CHENGSHI");
				System.out.println("城市======》" + city);
				
				// The same String-or-Double conversion is used as in the dialog path.
				String phone = null;
				if (data.get("SHOUJIHAO") instanceof String) {
					phone = (String) data.get("SHOUJIHAO");
				} else if (data.get("SHOUJIHAO") instanceof Double) {
					phone = new DecimalFormat("0").format(data.get("SHOUJIHAO"));
				}
				System.out.println("手机号======》" + phone);
				
				String handurl = (String) data.get("IMGURL");	
				System.out.println("阿姨头像URL=======》" + handurl);
				
				//保姆信息界面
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

		Double gongzi = (Double) data.get("GONGZI");
		int igongzi = gongzi.intValue();
		// The salary is truncated and given the "元" suffix, so 4500.0 shows as "4500元".
		viewHolder.compact_acount.setText(igongzi + "元");

		String kaishishijian = (String) data.get("KAISHISHIJIAN");
		// The text after the first space is dropped, so a "date time" value keeps only its date
		// part. The value must be non-null.
		kaishishijian = kaishishijian.trim().split(" ")[0];
		Log.e("kaishishijian===============>", kaishishijian.toString());
		String jieshushijian = (String) data.get("JIESHUSHIJIAN");
		jieshushijian =  jieshushijian.trim().split(" ")[0];
		
		viewHolder.compact_time.setText(kaishishijian + "~" + jieshushijian);

		String qianyueshijian = (String) data.get("QIANYUESHIJIAN");
		// The signing time is shown exactly as stored, without the trimming applied to the start
		// and end times.
		viewHolder.compact_compact_time.setText(qianyueshijian);



	}
	
	private void ShowAlertDialog(){

	}

	/**
	 * Both checks let this run safely when no dialog was ever created, or when the dialog is
	 * already closed.
	 */
	private void dismissDialogMethod() {
		if (callphone_Dialog != null && callphone_Dialog.isShowing()) {
			callphone_Dialog.dismiss();
		}
	}

	public void update(List<Map<String, Object>> data) {
		this.compact_list = data;
		notifyDataSetChanged();
	}

	/**
	 * With no list yet, data is adopted by reference. Otherwise it is appended to the existing
	 * list, which also changes the caller's list.
	 */
	public void add(List<Map<String, Object>> data) {
		// notify是必须的，不然listview没办法更新

		if (null == compact_list)
			compact_list = data;
		else
			compact_list.addAll(data);
		notifyDataSetChanged();
	}

	public void update() {
		notifyDataSetChanged();
	}

	/**
	 * The given list becomes the backing list and is then emptied, which also clears the caller's
	 * list.
	 */
	public void clear(List<Map<String, Object>> data) {
		this.compact_list = data;
		compact_list.clear();
		notifyDataSetChanged();
	}

	/**
	 * This is true for any non-null list, even an empty one.
	 */
	public boolean hasData() {
		return null != compact_list;
	}
}
