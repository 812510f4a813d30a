package com.zenrolia.android.worker.func.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.worker.func.activity.DingDan_Pingjia_Activity;
import com.zenrolia.android.worker.func.activity.MyAcceptOrderDialogActivity;
import com.zenrolia.android.worker.func.activity.MyDataCarriedOutActivity;
import com.zenrolia.android.worker.func.activity.MyDataCompactActivity;
import com.zenrolia.android.worker.func.activity.MyDataNotCompletedActivity;
import com.zenrolia.android.worker.func.activity.TuiKuai_Activity;
import com.zenrolia.android.worker.func.activity.ZhiFuActivity;
import com.velralia.android.R;

import java.util.List;
import java.util.Map;

/**
 * 适配器》=====》合同界面
 * */
public class MyData_Compact_ListViewAdapter extends BaseAdapter{
	/**
	 * Holds the order number from the last click on any row, not one per row.
	 */
	private String dingdanhao;//获取订单编号
	private String danweijiage;//获取单位价格
	private Activity myDataCompactActivity;//我的合同界面或我的未完成界面对象
	private MyDataCarriedOutActivity myDataCarriedOutActivity;//我的进行中界面对象
	private MyDataNotCompletedActivity myDataNotCompletedActivity;//我的未完成界面对象
	private List<Map<String, Object>> compact_list;//根据Json数据转换得到的list
	
	private Dialog callphone_Dialog;
	
	private Button btn_qd;
	
	private int iId;//订单id
	private String ddbh;//传值所需-订单编号
	/**
	 * Set from the row last clicked for cancelling.
	 */
	private int position;//点中的位置
	
	private int intshifoupingjiaflag;//是否可以评价标志位
	
	//创建有参构造方法
	//传递适配器所需的两个参数:上下文对象,数据源
	public MyData_Compact_ListViewAdapter(MyDataCompactActivity myDataCompactActivity, List<Map<String, Object>> order_rList) {
		this.compact_list = order_rList;
		this.myDataCompactActivity = myDataCompactActivity;
	}
	//我的进行中的两个参数:上下文对象,数据源
	public MyData_Compact_ListViewAdapter(MyDataCarriedOutActivity myDataCarriedOutActivity, List<Map<String, Object>> order_rList) {
		this.compact_list = order_rList;
		this.myDataCarriedOutActivity = myDataCarriedOutActivity;
		this.myDataCompactActivity = myDataCarriedOutActivity;
	}
	//我的未完成的两个参数:上下文对象,数据源
	public MyData_Compact_ListViewAdapter(MyDataNotCompletedActivity myDataNotCompletedActivity, List<Map<String, Object>> order_rList) {
		this.compact_list = order_rList;
		this.myDataCompactActivity = myDataNotCompletedActivity;
	}
	
	@Override
	public int getCount(){
		// A null list is treated as having no rows.
		return compact_list == null ? 0 : compact_list.size();
	}

	@Override
	public Object getItem(int position){
		// A null list yields null. Otherwise List.get throws for a position out of range.
		return compact_list == null ? null : compact_list.get(position);
	}

	@Override
	public long getItemId(int position){
		// The row map's hash code serves as the id, so it changes whenever that map's content
		// changes. A null or empty list gives 0.
		return compact_list == null || compact_list.isEmpty() ? 0 : compact_list.get(position).hashCode();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		// The holder is built only when a new row is inflated and is kept in the view's tag.
		// Recycled views carry it along, which the cast below relies on.
		if(convertView == null){
			view = LayoutInflater.from(myDataCompactActivity).inflate(R.layout.ragment_item_dingdanlistview, null);
			My_Data_Appoint_Holder viewHolder = new My_Data_Appoint_Holder();
			viewHolder.dingdan_bianhao=(TextView) view.findViewById(R.id.dingdan_bianhao);//获取订单编号
			viewHolder.dingdan_jiaoyizhuangtai=(TextView) view.findViewById(R.id.dingdan_jiaoyizhuangtai);//获取交易状态
			viewHolder.dingdan_leixing=(TextView) view.findViewById(R.id.dingdan_leixing);//获取订单的标识,值为类型(月嫂，保姆)
			viewHolder.dingdan_kaishishijian=(TextView) view.findViewById(R.id.dingdan_kaishishijian);//获取开始时间
			viewHolder.dingdan_fuwushichang=(TextView) view.findViewById(R.id.dingdan_fuwushichang);//获取服务时长
			viewHolder.dingdan_goumaidanwei=(TextView) view.findViewById(R.id.dingdan_goumaidanwei);//获取购买单位
			viewHolder.dingdan_jine=(TextView) view.findViewById(R.id.dingdan_jine);//获取金钱
			
			//操作信息
			viewHolder.layout_caozuo=(LinearLayout) view.findViewById(R.id.layout_caozuo);//操作信息
			
			viewHolder.dingdan_caozuo1=(TextView) view.findViewById(R.id.dingdan_caozuo1);
			viewHolder.dingdan_caozuo2=(TextView) view.findViewById(R.id.dingdan_caozuo2);
			viewHolder.dingdan_caozuo3=(TextView) view.findViewById(R.id.dingdan_caozuo3);
			view.setTag(viewHolder);
		}else{
			view = convertView;
		}
		My_Data_Appoint_Holder viewHolder = (My_Data_Appoint_Holder) view.getTag();
		// The cast holds only while compact_list contains maps, as all the add and update methods
		// require.
		Map<String, Object> data = (Map<String, Object>) getItem(position);
		updateViewHolder(viewHolder, data,position);//根据position获取的数据,更新
		return view;
	}
	
	/**
	 *根据pisition获取数据,更新 
	 * */
	@SuppressLint("NewApi")
	private void updateViewHolder(final My_Data_Appoint_Holder viewHolder, final Map<String, Object> data,final int position) {
		//显示订单编号
		Double doubleid=(Double) data.get("ID");
		System.out.println("doubleid===>" + doubleid);
		int intid=0;
		String strid=null;
		if(doubleid != null){
			intid = (int) doubleid.doubleValue();
			strid=String.valueOf(intid);
			viewHolder.dingdan_bianhao.setText(strid);
		}
		
		//获取交易状态,并且设置显示
		String zhuangtai=(String) data.get("ZHUANGTAI");
		if(zhuangtai != null){
			viewHolder.dingdan_jiaoyizhuangtai.setText(zhuangtai);
		}
		
		//根据交易状态显示操作按钮
		if("待付款".equals(zhuangtai)){//假如代付款显示 1取消、2支付
			viewHolder.layout_caozuo.setVisibility(View.VISIBLE);
			viewHolder.dingdan_caozuo1.setText("取消订单");
			viewHolder.dingdan_caozuo2.setBackgroundResource(R.drawable.shape_fillet_full_2222);
			viewHolder.dingdan_caozuo2.setTextColor(myDataCompactActivity.getResources().getColor(com.baidu.navisdk.R.id.nsdk_ptr_scrollview));
			viewHolder.dingdan_caozuo2.setText("立即支付");
			viewHolder.dingdan_caozuo1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(myDataCompactActivity, "点击了取消订单", Toast.LENGTH_LONG).show();
					ShowAlertDialog();
					
					//记录点中的订单编号
					Double doubleid=(Double) data.get("ID");
					System.out.println("doubleid===>" + doubleid);
					int intid=0;
					if(doubleid != null){
						intid = (int) doubleid.doubleValue();
						ddbh=String.valueOf(intid);
					}
					
					//点中的位置
					MyData_Compact_ListViewAdapter.this.position=position;
				}
			});
			viewHolder.dingdan_caozuo2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(myDataCompactActivity, "点击了立即支付", Toast.LENGTH_LONG).show();
					
					Intent intent = new Intent(myDataCompactActivity, ZhiFuActivity.class);
					
					//点中的订单编号
					System.out.println("ddbh==??==>" + ddbh);
					
					//点中的订单编号
					Double doubleid=(Double) data.get("ID");
					System.out.println("doubleid===>" + doubleid);
					int intid=0;
					
					if(doubleid != null){
						intid = (int) doubleid.doubleValue();
						// dingdanhao and danweijiage are adapter fields shared by every row, and
						// each click overwrites them before they are put into the intent.
						dingdanhao=String.valueOf(intid);
					}
					
					//金额
					Double doublejine=(Double) data.get("JINE");
					System.out.println("doublejine===>" + doublejine);
					int intjine=0;
					
					if(doublejine != null){
						// The amount is truncated to whole yuan, e.g. 199.9 becomes "199".
						intjine = (int) doublejine.doubleValue();
						danweijiage=String.valueOf(intjine);
						
						// The click also refreshes the amount shown on this row.
						viewHolder.dingdan_jine.setText(danweijiage+"元");
					}
					
					//类型判断
					String leixing=(String) data.get("LEIXING");
					
					//需要传递的值:1.金额;2.订单编号;3.判断类型
					intent.putExtra("jinr", danweijiage);
					intent.putExtra("dingdanhao", dingdanhao);
					intent.putExtra("type", leixing);
					myDataCompactActivity.startActivity(intent);
				}
			});
		}else if("待确认".equals(zhuangtai)){//假如待确认显示 1拒绝、2接受,3联系甲方
			// In this state the status text is hidden, leaving room for the three buttons.
			viewHolder.dingdan_jiaoyizhuangtai.setVisibility(View.INVISIBLE);
			
			viewHolder.layout_caozuo.setVisibility(View.VISIBLE);
			viewHolder.dingdan_caozuo1.setVisibility(View.VISIBLE);
			viewHolder.dingdan_caozuo2.setVisibility(View.VISIBLE);
			viewHolder.dingdan_caozuo3.setVisibility(View.VISIBLE);
			
			viewHolder.dingdan_caozuo1.setText("拒绝");
			viewHolder.dingdan_caozuo2.setText("接受");
			viewHolder.dingdan_caozuo2.setBackgroundResource(R.drawable.shape_fillet_full_2222);
			viewHolder.dingdan_caozuo2.setTextColor(myDataCompactActivity.getResources().getColor(com.baidu.navisdk.R.id.nsdk_ptr_scrollview));
			viewHolder.dingdan_caozuo3.setText("联系甲方");
			viewHolder.dingdan_caozuo1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(myDataCompactActivity, "点击了拒绝", Toast.LENGTH_LONG).show();
					
					Intent intent = new Intent(myDataCompactActivity, TuiKuai_Activity.class);
					
					//点中的订单编号
					Double doubleid=(Double) data.get("ID");
					System.out.println("doubleid===>" + doubleid);
					int intid=0;
					if(doubleid != null){
						intid = (int) doubleid.doubleValue();
						dingdanhao=String.valueOf(intid);
					}
					
					//要传的参数(订单编号)
					intent.putExtra("dingdanhao", dingdanhao);
					intent.putExtra("id", "乙方");
					myDataCompactActivity.startActivity(intent);
				}
			});
			viewHolder.dingdan_caozuo2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(myDataCompactActivity, "点击了接受", Toast.LENGTH_LONG).show();
					
					Intent intent = new Intent(myDataCompactActivity, MyAcceptOrderDialogActivity.class);
					
					//点中的订单编号
					Double doubleid=(Double) data.get("ID");
					System.out.println("doubleid===>" + doubleid);
					int intid=0;
					if(doubleid != null){
						intid = (int) doubleid.doubleValue();
						dingdanhao=String.valueOf(intid);
					}
					
					//接单的时候,点中的订单编号
					intent.putExtra("id", dingdanhao);
					//接单的时候,操作标志
					intent.putExtra("flag", "接受");
					myDataCompactActivity.startActivity(intent);
				}
			});
			viewHolder.dingdan_caozuo3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(myDataCompactActivity, "点击了联系甲方", Toast.LENGTH_LONG).show();
					
					//获取联系手机号
					String phone=(String) data.get("LIANXISHOUJIHAO");
					System.out.println("phone===>" + phone);
					
					//直接拨打电话
					if(phone != null){
						Intent intent = new Intent();
						// ACTION_CALL dials at once without the dialer confirming, which needs the
						// CALL_PHONE permission; a null number does nothing.
						intent.setAction("android.intent.action.CALL");
						intent.setData(Uri.parse("tel:" + phone));
						myDataCompactActivity.startActivity(intent);
					}
				}
			});
			
		}else if("进行中".equals(zhuangtai)){//假如进行中显示 2确认付款
			viewHolder.layout_caozuo.setVisibility(View.VISIBLE);
			viewHolder.dingdan_caozuo1.setVisibility(View.GONE);
			viewHolder.dingdan_caozuo2.setBackgroundResource(R.drawable.shape_fillet_full_2222);
			viewHolder.dingdan_caozuo2.setTextColor(myDataCompactActivity.getResources().getColor(com.baidu.navisdk.R.id.nsdk_ptr_scrollview));
			
			viewHolder.dingdan_caozuo2.setText("确认付款");
			viewHolder.dingdan_caozuo2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(myDataCompactActivity, "确认付款", Toast.LENGTH_LONG).show();
					
					Intent intent = new Intent(myDataCompactActivity, ZhiFuActivity.class);

					//点中的订单编号
					System.out.println("ddbh==??==>" + ddbh);
					
					//点中的订单编号
					Double doubleid=(Double) data.get("ID");
					System.out.println("doubleid===>" + doubleid);
					int intid=0;
					
					if(doubleid != null){
						intid = (int) doubleid.doubleValue();
						dingdanhao=String.valueOf(intid);
					}
					
					//金额
					Double doublejine=(Double) data.get("JINE");
					System.out.println("doublejine===>" + doublejine);
					int intjine=0;
					
					if(doublejine != null){
						intjine = (int) doublejine.doubleValue();
						danweijiage=String.valueOf(intjine);
						
						viewHolder.dingdan_jine.setText(danweijiage+"元");
					}
					
					//类型判断
					String leixing=(String) data.get("LEIXING");
					
					//需要传递的值:1.金额;2.订单编号;3.判断类型
					intent.putExtra("jinr", danweijiage);
					intent.putExtra("dingdanhao", dingdanhao);
					intent.putExtra("type", leixing);
					myDataCompactActivity.startActivity(intent);
				}
			});
		}else if("待评价".equals(zhuangtai)){//假如待评价显示 1 评价按钮
			viewHolder.layout_caozuo.setVisibility(View.VISIBLE);
			viewHolder.dingdan_caozuo1.setVisibility(View.GONE);
			viewHolder.dingdan_caozuo2.setBackgroundResource(R.drawable.shape_fillet_full_2222);
			viewHolder.dingdan_caozuo2.setTextColor(myDataCompactActivity.getResources().getColor(com.baidu.navisdk.R.id.nsdk_ptr_scrollview));
			
			viewHolder.dingdan_caozuo2.setText("  评价  ");
			viewHolder.dingdan_caozuo2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(myDataCompactActivity, "评价", Toast.LENGTH_LONG).show();
					
					Intent intent = new Intent(myDataCompactActivity, DingDan_Pingjia_Activity.class);
					
					//点中的订单编号
					Double doubleid=(Double) data.get("ID");
					System.out.println("doubleid===>" + doubleid);
					int intid=0;
					if(doubleid != null){
						intid = (int) doubleid.doubleValue();
						dingdanhao=String.valueOf(intid);
					}
					
					//要传的参数(订单编号)
					intent.putExtra("dingdanhao", dingdanhao);
					myDataCompactActivity.startActivity(intent);
				}
			});
		}
		
		//类型(月嫂/保姆或钟点工)
		String leixing=(String) data.get("LEIXING");
		if(leixing != null){
			viewHolder.dingdan_leixing.setText(leixing);
		}
		
		//服务时长
		Double num=(Double) data.get("GOUMAISHULIANG");
		System.out.println("num===>" + num);
		if(num != null){
			int intjine = (int) num.doubleValue();
			// The purchase quantity is truncated the same way, e.g. 2.0 shows as "2".
			viewHolder.dingdan_fuwushichang.setText(new StringBuilder(String.valueOf(intjine)).toString());
		}
		
		//购买单位(月/天/小时/时间段)
		String goumaidanwei=(String) data.get("GOUMAIDANWEI");
		if(goumaidanwei != null){
			viewHolder.dingdan_goumaidanwei.setText(goumaidanwei);
		}
		
		//开始时间
		String kaishishijian=(String) data.get("CHUANGJIANSHIJIAN");
		if(kaishishijian != null){
			viewHolder.dingdan_kaishishijian.setText(kaishishijian);
		}
		
		//交易金额
		Double doublejine=(Double) data.get("JINE");
		System.out.println("doublejine===>" + doublejine);
		int intjine=0;
		String strjine=null;
		if(doublejine != null){
			intjine = (int) doublejine.doubleValue();
			strjine=String.valueOf(intjine);
			viewHolder.dingdan_jine.setText(strjine+"元");
		}
	}
	
	/**
	 * 单击取消订单时调用
	 * */
	private void ShowAlertDialog() {
	}
	
	/** 
	* 取消对话框显示
	*/
	private void dismissDialogMethod()
	{
		// Dismiss only a dialog that exists and is showing.
		if (callphone_Dialog != null && callphone_Dialog.isShowing())
		{
			callphone_Dialog.dismiss();
		}
	}
	
	//=====================================上拉和下拉=========================================================
	//更新数据
	public void update(List<Map<String, Object>> data){
		// The caller's list is kept by reference, so later changes the caller makes to it show up
		// after the next notify.
		this.compact_list = data;
		this.notifyDataSetChanged();
	}
	//添加数据
	public void add(List<Map<String, Object>> data){
		// The first batch becomes the backing list itself, and later batches are appended into
		// that same list. A null batch makes addAll throw.
		if(compact_list == null){
			compact_list = data;
		}else{
			compact_list.addAll(data);
		}
		this.notifyDataSetChanged();
	}
	//刷新数据
	public void update(){
		// Redraws rows without replacing the data, for when the list was changed in place.
		this.notifyDataSetChanged();
	}
	//清空数据
	public void clear(List<Map<String, Object>> data){
		// This empties the list the caller passes in, not only the adapter's view of it. A null
		// argument throws.
		this.compact_list = data;
		compact_list.clear();
		this.notifyDataSetChanged();
	}
	//判断是否有数据源
	public boolean hasData(){
		// True even for an empty list; it reports only that a list has been set.
		return compact_list != null;
	}
}
