/*
 * Binds a list of order maps to list rows, one row per order, and turns each order's status string
 * into that row's action buttons. getView recycles rows through a holder and passes each map to
 * updateViewHolder. updateViewHolder fills the text fields and attaches click listeners that copy
 * the order's ID and amount into shared fields before starting the payment, refund or review
 * screen. The cancel button opens a confirmation dialog and records the order number in ddbh and
 * the row index in position. mkSearchEmployerQueryStringMap reads ddbh to build the cancel
 * parameters, and qxhandler reads position to mark that row cancelled.
 */
package com.zenrolia.android.worker.func.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.worker.func.activity.DingDan_Pingjia_Activity;
import com.zenrolia.android.worker.func.activity.TuiKuai_Activity;
import com.zenrolia.android.worker.func.activity.ZhiFuActivity;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.util.ImageLoader;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.velralia.android.R;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class DingDanListView_Adapter extends BaseAdapter implements HttpResponseListener{
	/**
	 * Backing list of order maps; the constructor, update and add store the caller's list
	 * reference, so changes made through the adapter also reach the caller's list.
	 */
	private List<Map<String, Object>> app_list;
	private Context context;
	private ImageLoader asyncImageLoader;
	private TextView back_qx, back_qd;
	private Dialog back_Dialog;
	/**
	 * Amount, as a whole-number string, that the last pay click put into the payment intent; if
	 * JINE is missing, it keeps the value from an earlier click.
	 */
	private String danweijiage;
	/**
	 * Order number that the last pay, refund or review click wrote, just before it was put into
	 * that click's intent.
	 */
	private String dingdanhao;
	/**
	 * Order number of the last row whose cancel button was pressed; it stays null until such a
	 * click, and mkSearchEmployerQueryStringMap sends it as dingdanid.
	 */
	private String ddbh;
	private int iId;
    /**
     * Fetched once in the constructor, so a login change afterwards is not seen by this adapter.
     */
    private Session session;
    /** 被点击取消的订单在列表中的位置 */
    private int position;
	public DingDanListView_Adapter(Context context, List<Map<String, Object>> order_rList) {
		this.app_list=order_rList;
		this.context=context;
		asyncImageLoader = ImageLoader.getInstance(context);
		 session = Baomu51ApplicationCustomer.getInstance().getSession();
	}
	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows instead of failing.
		return app_list == null ? 0 : app_list.size();
	}
	@Override
	public Object getItem(int position) {
		return app_list == null ? null : app_list.get(position);
	}
	@Override
	public long getItemId(int position) {
		// The map's hashCode serves as the id, so two orders with equal contents get the same id.
		return app_list == null || app_list.isEmpty() ? 0 : app_list.get(position).hashCode();
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		My_Data_Appoint_Holder viewHolder;
		
		// A new row is inflated only when there is no recycled view; the holder stored as the tag
		// saves repeated findViewById calls on reuse.
		if (convertView==null) { 
			convertView=LayoutInflater.from(context).inflate(R.layout.ragment_item_dingdanlistview,null);
			viewHolder = new My_Data_Appoint_Holder();
			viewHolder.dingdan_bianhao = (TextView) convertView.findViewById(R.id.dingdan_bianhao);
			viewHolder.dingdan_jiaoyizhuangtai = (TextView) convertView.findViewById(R.id.dingdan_jiaoyizhuangtai);
			viewHolder.dingdan_leixing = (TextView) convertView.findViewById(R.id.dingdan_leixing);
			viewHolder.dingdan_kaishishijian = (TextView) convertView.findViewById(R.id.dingdan_kaishishijian);
			viewHolder.dingdan_fuwushichang = (TextView) convertView.findViewById(R.id.dingdan_fuwushichang);
			viewHolder.dingdan_jine = (TextView) convertView.findViewById(R.id.dingdan_jine);
			viewHolder.dingdan_goumaidanwei = (TextView) convertView.findViewById(R.id.dingdan_goumaidanwei);
			viewHolder.layout_caozuo= (LinearLayout) convertView.findViewById(R.id.layout_caozuo);
			viewHolder.dingdan_caozuo1 = (TextView) convertView.findViewById(R.id.dingdan_caozuo1);
			viewHolder.dingdan_caozuo2 = (TextView) convertView.findViewById(R.id.dingdan_caozuo2);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (My_Data_Appoint_Holder) convertView.getTag();
		}
		Map<String, Object> data = (Map<String, Object>) getItem(position);
		
		// Recycled rows still carry the listeners and visibility of their earlier order, so the
		// status branches in updateViewHolder set them again.
		updateViewHolder(viewHolder, data,position);
		
		return convertView;
	}
	
	@SuppressLint({"NewApi", "ResourceAsColor"})
	private void updateViewHolder(final My_Data_Appoint_Holder viewHolder,final Map<String, Object> data,final int position) {
		// Numeric fields are cast to Double, so a value of any other type throws
		// ClassCastException; an ID of 1024.0 is shown as "1024".
		Double doubleid = (Double) data.get("ID");
		System.out.println("doubleid===>"+ doubleid);
		if (doubleid != null) {
			int intid = doubleid.intValue();
			String strid = String.valueOf(intid);
			viewHolder.dingdan_bianhao.setText(strid);
		}
		String zhuangtai = (String) data.get("ZHUANGTAI");
		if (zhuangtai != null) {
			viewHolder.dingdan_jiaoyizhuangtai.setText(zhuangtai);
		}
		// "待付款" shows two buttons: cancel on the first and pay on the second.
		if ("待付款".equals(zhuangtai)) {
			viewHolder.layout_caozuo.setVisibility(View.VISIBLE);
			viewHolder.dingdan_caozuo1.setVisibility(View.VISIBLE);
			viewHolder.dingdan_caozuo1.setText("取消订单");
			viewHolder.dingdan_caozuo2.setBackgroundResource(R.drawable.shape_fillet_full_2222);
			viewHolder.dingdan_caozuo2.setTextColor(context.getResources().getColor(com.baidu.navisdk.R.id.nsdk_ptr_scrollview));
			viewHolder.dingdan_caozuo2.setText("立即支付");
			viewHolder.dingdan_caozuo1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The dialog opens first, but ddbh and position are set later in this same
					// click, before any dialog button can be pressed.
					ShowAlertDialog();
					System.out.println("ddbh==??==>"+ ddbh);
					Double doubleid = (Double) data.get("ID");
					System.out.println("doubleid===>"+ doubleid);
					if (doubleid != null) {
						int intid = doubleid.intValue();
						ddbh = String.valueOf(intid);
					}
					 // Stores the row index in the field that qxhandler later uses to find which
					 // map to mark cancelled.
					 DingDanListView_Adapter.this.position=position;
				}
			});
			viewHolder.dingdan_caozuo2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent= new Intent(context,ZhiFuActivity.class);
					System.out.println("ddbh==??==>"+ ddbh);
					Double doubleid = (Double) data.get("ID");
					System.out.println("doubleid===>"+ doubleid);
					if (doubleid != null) {
						int intid = doubleid.intValue();
						dingdanhao = String.valueOf(intid);
					}
					// intValue truncates the amount: a JINE of 99.9 becomes "99", which is shown
					// as "99元" and sent as the jinr extra.
					Double doublejine = (Double) data.get("JINE");
					System.out.println("doublejine===>"+ doublejine);
					if (doublejine != null) {
						int intjine = doublejine.intValue();
						danweijiage = String.valueOf(intjine);
						viewHolder.dingdan_jine.setText(danweijiage+"元");
					}
					String leixing = (String) data.get("LEIXING");
					// The payment screen receives the service start time KAISHIFUWUSHIJIAN, while
					// the row itself displays CHUANGJIANSHIJIAN.
					String kaishishijian = (String) data.get("KAISHIFUWUSHIJIAN");
					System.out.println("订单列表===点击确认付款===获取到的订单开始时间===kaishishijian===》"+kaishishijian);
					String fuwushichang = (String) data.get("FUWUSHICHANG");
					System.out.println("订单列表===点击确认付款===获取到的服务时长===fuwushichang===》"+fuwushichang);
					intent.putExtra("jinr",danweijiage);
					intent.putExtra("dingdanhao",dingdanhao);
					intent.putExtra("type",leixing);
					intent.putExtra("time",kaishishijian);
					intent.putExtra("fuwushichang",fuwushichang);
					context.startActivity(intent);
				}
			});
		}
		else if ("待确认".equals(zhuangtai)) {
			viewHolder.layout_caozuo.setVisibility(View.VISIBLE);
			viewHolder.dingdan_caozuo1.setVisibility(View.GONE);
			viewHolder.dingdan_caozuo2.setText("申请退款");
			viewHolder.dingdan_caozuo2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Toast.makeText(context, "点击了申请退款", Toast.LENGTH_LONG).show();
					Intent intent= new Intent(context,TuiKuai_Activity.class);
					Double doubleid = (Double) data.get("ID");
					System.out.println("doubleid===>"+ doubleid);
					if (doubleid != null) {
						int intid = doubleid.intValue();
						dingdanhao = String.valueOf(intid);
					}
					intent.putExtra("dingdanhao",dingdanhao);
					context.startActivity(intent);
				}
			});
		}
		else if ("进行中".equals(zhuangtai)) {
			viewHolder.layout_caozuo.setVisibility(View.VISIBLE);
			viewHolder.dingdan_caozuo1.setVisibility(View.GONE);
			viewHolder.dingdan_caozuo2.setBackgroundResource(R.drawable.shape_fillet_full_2222);
			viewHolder.dingdan_caozuo2.setTextColor(context.getResources().getColor(com.baidu.navisdk.R.id.nsdk_ptr_scrollview));
			viewHolder.dingdan_caozuo2.setText("确认付款");
			viewHolder.dingdan_caozuo2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Toast.makeText(context, "确认付款", Toast.LENGTH_LONG).show();
					Intent intent= new Intent(context,ZhiFuActivity.class);
					System.out.println("ddbh==??==>"+ ddbh);
					Double doubleid = (Double) data.get("ID");
					System.out.println("doubleid===>"+ doubleid);
					if (doubleid != null) {
						int intid = doubleid.intValue();
						dingdanhao = String.valueOf(intid);
					}
					Double doublejine = (Double) data.get("JINE");
					System.out.println("doublejine===>"+ doublejine);
					if (doublejine != null) {
						int intjine = doublejine.intValue();
						danweijiage = String.valueOf(intjine);
						viewHolder.dingdan_jine.setText(danweijiage+"元");
					}
					String leixing = (String) data.get("LEIXING");
					intent.putExtra("jinr",danweijiage);
					intent.putExtra("dingdanhao",dingdanhao);
					intent.putExtra("type",leixing);
					context.startActivity(intent);
				}
			});
		}
		else if ("待评价".equals(zhuangtai)) {
			viewHolder.layout_caozuo.setVisibility(View.VISIBLE);
			viewHolder.dingdan_caozuo1.setVisibility(View.GONE);
			viewHolder.dingdan_caozuo2.setBackgroundResource(R.drawable.shape_fillet_full_2222);
			viewHolder.dingdan_caozuo2.setTextColor(context.getResources().getColor(com.baidu.navisdk.R.id.nsdk_ptr_scrollview));
			viewHolder.dingdan_caozuo2.setText("  评价  ");
			viewHolder.dingdan_caozuo2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Toast.makeText(context, "评价", Toast.LENGTH_LONG).show();
					Intent intent= new Intent(context,DingDan_Pingjia_Activity.class);
					Double doubleid = (Double) data.get("ID");
					System.out.println("doubleid===>"+ doubleid);
					if (doubleid != null) {
						int intid = doubleid.intValue();
						dingdanhao = String.valueOf(intid);
					}
					intent.putExtra("dingdanhao",dingdanhao);
					context.startActivity(intent);
				}
			});
		}
		else {
			// For any other status, or a null one, the action area is hidden with INVISIBLE, so it
			// still takes up its space in the row.
			viewHolder.layout_caozuo.setVisibility(View.INVISIBLE);
		}
		
		  // These fields are filled whatever the status; when a value is null, the view keeps the
		  // text left by the recycled row.
		  String leixing = (String) data.get("LEIXING");
		  if (leixing != null) { viewHolder.dingdan_leixing.setText(leixing); }
		 
		  Double num = (Double) data.get("GOUMAISHULIANG");
		  System.out.println("num===>"+ num);
		  // A purchase quantity of 3.0 is shown as "3".
		  if (num != null) { int intjine = num.intValue();
		  viewHolder.dingdan_fuwushichang.setText(intjine+""); } 
		  
		  String goumaidanwei = (String) data.get("GOUMAIDANWEI");
		  if (goumaidanwei != null) { viewHolder.dingdan_goumaidanwei.setText(goumaidanwei); } 
		  
		  String kaishishijian = (String) data.get("CHUANGJIANSHIJIAN");
		  if (kaishishijian != null) {
		  viewHolder.dingdan_kaishishijian.setText(kaishishijian); } 
		  
		  Double doublejine = (Double) data.get("JINE");
		  System.out.println("doublejine===>"+ doublejine);
		  if (doublejine != null) { 
			  int intjine = doublejine.intValue();
			  String strjine = String.valueOf(intjine);
			  viewHolder.dingdan_jine.setText(strjine+"元"); }
		 
	}
	/**弹窗*/
	private void ShowAlertDialog() {
		// The dialog is shown before setContentView, so the custom layout replaces the content
		// AlertDialog installs when shown; findViewById is only called after that.
		back_Dialog = new AlertDialog.Builder(context).create();
		back_Dialog.show();
		Window window = back_Dialog.getWindow();
		// Tapping outside the dialog also closes it.
		back_Dialog.setCanceledOnTouchOutside(true);
		window.setContentView(R.layout.quxiaooreder_dialog);
		back_qx=(TextView)back_Dialog.findViewById(R.id.qxoreder_quxiao);
		back_qd=(TextView)back_Dialog.findViewById(R.id.qxoreder_quding);
		// The cancel and confirm buttons both close the dialog through dismissDialogMethod.
		back_qx.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View arg0) {
				dismissDialogMethod();
			}
		});
		back_qd.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View arg0) {
				dismissDialogMethod();
			}
		});
	}	
	/**
	 * dispatchMessage is overridden, so every message, whatever its what or callback, marks the
	 * order at the stored position as "已取消" and redraws the list.
	 */
	Handler qxhandler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			app_list.get(position).put("ZHUANGTAI", "已取消");
			notifyDataSetChanged();
		}
	};
	@Override
	public void onStatus(int statusCode, String body) {
	}
	private void dismissDialogMethod() {
		// Does nothing if no dialog has been created or it is no longer showing.
		if (back_Dialog != null && back_Dialog.isShowing()) {
			back_Dialog.dismiss();
		}
	}
	private Map<String, String> mkSearchEmployerQueryStringMap() {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		// yonghuid is added only when the session, its customer and that customer's id are all
		// non-null.
		if (session != null && session.getUserCustomer() != null
				&& session.getUserCustomer().getId() != null) {
			dataMap.put("yonghuid", session.getUserCustomer().getId());
			System.out.println("取消订单＝＝传参＝＝＝＝yonghuid＝＝＝》" + session.getUserCustomer().getId());
		}
		dataMap.put("dingdanid", ddbh);
		System.out.println("取消订单＝＝传参＝＝＝＝dingdanid＝＝＝》" + ddbh);
		dataMap.put("chulifangshi", "取消");
		// Fixed cancel parameters: processing mode "取消", system note id 0, and a custom note
		// marking the request as coming from Android.
		dataMap.put("xitongbeizhuid", 0);
		dataMap.put("zidingyibeizhu", "android取消");
		return mkQueryStringMap(dataMap);
	}
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		// Wraps the parameters in a request envelope with fixed version, sign, token and apiKey
		// values, plus the device id as client id.
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		final String clientId = tm.getDeviceId();
		reqProtocol.setClientId(clientId);
		reqProtocol.setApiKey("1");
		// Each request gets a random UUID as its id and the current time in milliseconds as its
		// timestamp.
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());
		if (null != dataMap) {
			String data = null;
			try {
				// The parameters are serialised to JSON with the shared ObjectMapper; if that
				// throws IOException, the error is logged and data is set to null.
				data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(dataMap);
			} catch (IOException e) {
				Log.e("zenrolia", "query string data encode error", e);
			}
			reqProtocol.setData(data);
		}
		final Map<String, String> requestMap = reqProtocol.toRequestMap();
		return requestMap;
	}


	/**
	 * 更新数据
	 */
	public void update(List<Map<String, Object>> data) {
		// Replaces the list reference instead of copying it, then redraws.
		this.app_list = data;
		notifyDataSetChanged();
	}
	/**
	 * 添加数据
	 */
	public void add(List<Map<String, Object>> data) {
		// If there is no list yet, the given list is taken over; otherwise its items are appended,
		// so a null argument throws NullPointerException.
		if (app_list == null) {
			this.app_list = data;
		} else {
			this.app_list.addAll(data);
		}
		notifyDataSetChanged();
	}
	/**
	 * 清空数据
	 */
	public void clear(List<Map<String, Object>> data) {
		// The passed list becomes the backing list and is then emptied, so the caller's list is
		// cleared as well; a null argument throws NullPointerException.
		this.app_list = data;
		this.app_list.clear();
		notifyDataSetChanged();
	}
	public void update() {
		// Redraws after the caller has changed the shared list directly.
		notifyDataSetChanged();
	}
	public boolean hasData() {
		// Returns true for an empty but non-null list too, since only null counts as having no
		// data.
		return app_list != null;
	}


}
