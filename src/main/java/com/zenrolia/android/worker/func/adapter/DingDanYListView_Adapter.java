/*
 * Shows a list of order rows, each a map keyed by upper-case field names, and binds each row into
 * a recycled item view. The row's status text decides which action buttons get labels and
 * listeners, and what those buttons launch. Click handlers copy the tapped row's ID, amount or
 * phone into shared adapter fields (ddbh, dingdanhao, danweijiage, jphone, position) before
 * starting payment, reject, accept, review or dial screens, so those fields hold the values of the
 * most recently tapped row. The cancel button opens a confirm dialog whose confirm button calls
 * rejectOrder, which reads ddbh. A request-map builder wraps a cancel payload as JSON in a
 * ReqProtocol envelope.
 */
package com.zenrolia.android.worker.func.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.zenrolia.android.worker.func.activity.MyAcceptOrderDialogActivity;
import com.zenrolia.android.worker.func.activity.RejectOrderActivity;
import com.zenrolia.android.worker.func.activity.TuiKuai_Activity;
import com.zenrolia.android.worker.func.activity.ZhiFuActivity;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.util.ImageLoader;
import com.zenrolia.android.worker.func.util.LogUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.velralia.android.R;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Only one dialog is held at a time in back_Dialog: each Show method replaces it and rebinds the
 * widget fields below to the new dialog's views.
 */
public class DingDanYListView_Adapter  extends BaseAdapter implements HttpResponseListener{
	
		private TextView back_qx;
		private TextView back_qd;
		private TextView umeng_update_content;
		private TextView lxkf_qx;
		private TextView lxkf_bd;
		/**
		 * Shared by all three dialog builders; dismissDialogMethod closes whichever dialog was
		 * created last.
		 */
		private Dialog back_Dialog;
		
		/**
		 * Backing rows; may be null, which getCount, getItem and getItemId treat as empty. Numeric
		 * fields are read as Double (for example ID 1024.0), so the code casts and truncates them
		 * to int before showing them.
		 */
		private List<Map<String,Object>> app_list ;
		private Context context;
		/**
		 * Order ID text set by the pay, accept, reject and review buttons just before each starts
		 * its Activity; it keeps the previous value when a row's ID is null.
		 */
		private String dingdanhao;
		/**
		 * Order ID set only by the cancel button; rejectOrder and the request-map builder read it
		 * later.
		 */
		private String ddbh;
		private String jphone;
		private ImageLoader asyncImageLoader;
		private Session session;
		/**
		 * Truncated amount passed to the payment screen as "jinr"; it keeps the previous row's
		 * value if the tapped row has no JINE.
		 */
		private String danweijiage;
		private int iId;
		/**
		 * Row index of the last cancel click; qxhandler uses it to choose which row to mark.
		 */
		private int position;

		/**
		 * Keeps the caller's list by reference, so the add and clear methods change the caller's
		 * list as well.
		 */
		public DingDanYListView_Adapter(Context context, List<Map<String,Object>> order_rList) {
			this.app_list = order_rList;
			this.context = context;
			asyncImageLoader = ImageLoader.getInstance(context);
			session = Baomu51ApplicationCustomer.getInstance().getSession();
		}
		//将当前操作的项目标记为“已取消”
		Handler qxhandler = new Handler(){
			@Override
			public void dispatchMessage(Message msg) {
				app_list.get(position).put("ZHUANGTAI", "已取消");//用来判断是第几个项目的按钮
				
				// Redraws so the new status text and its matching button set appear.
				notifyDataSetChanged();
			};
		};

				
		@Override
		public int getCount() {
			return app_list == null ? 0 : app_list.size();
		}
		@Override
		public Object getItem(int position) {
			return app_list == null ? null : app_list.get(position);
		}
		@Override//返回指定位置的 ID
		public long getItemId(int position) {
			return app_list == null || app_list.isEmpty()
					? 0
					: app_list.get(position).hashCode();
		}
		@Override//返回指定位置的视图对象
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			final My_Data_Appoint_Holder viewHolder;
			if( convertView == null ) {
				view = LayoutInflater.from(context).inflate(
						R.layout.ragment_item_dingdanlistview, null);
				viewHolder = new My_Data_Appoint_Holder();
				viewHolder.dingdan_bianhao = (TextView)view.findViewById(R.id.dingdan_bianhao);
				viewHolder.dingdan_jiaoyizhuangtai = (TextView)view.findViewById(R.id.dingdan_jiaoyizhuangtai);
				viewHolder.dingdan_leixing = (TextView)view.findViewById(R.id.dingdan_leixing);
				viewHolder.dingdan_kaishishijian = (TextView)view.findViewById(R.id.dingdan_kaishishijian);
				viewHolder.dingdan_fuwushichang = (TextView)view.findViewById(R.id.dingdan_fuwushichang);
				viewHolder.dingdan_goumaidanwei = (TextView)view.findViewById(R.id.dingdan_goumaidanwei);
				viewHolder.dingdan_jine = (TextView)view.findViewById(R.id.dingdan_jine);
				viewHolder.layout_caozuo = (LinearLayout)view.findViewById(R.id.layout_caozuo);
				viewHolder.dingdan_caozuo1 = (TextView)view.findViewById(R.id.dingdan_caozuo1);
				viewHolder.dingdan_caozuo2 = (TextView)view.findViewById(R.id.dingdan_caozuo2);
				viewHolder.dingdan_caozuo3 = (TextView)view.findViewById(R.id.dingdan_caozuo3);
				
				view.setTag(viewHolder);
			}else{
				view = convertView;
				viewHolder = (My_Data_Appoint_Holder) view.getTag();
			}
			
			// Bind the data efficiently with the holder

			updateViewHolder(viewHolder, ((Map<String, Object>)getItem(position)),position);

			return view;
		}
		

		@SuppressLint("NewApi")
		private void updateViewHolder(My_Data_Appoint_Holder viewHolder,
				final Map<String, Object> data, final int itemPosition) {
			Double doubleid = (Double) data.get("ID");
			System.out.println("doubleid===>"+doubleid);
			if (doubleid != null) {
				
				// The cast truncates toward zero, so an ID of 57.9 shows as 57.
				int intid = (int)doubleid.doubleValue();
				String strid = String.valueOf(intid);
				viewHolder.dingdan_bianhao.setText(strid);
			}
			// Overwritten on every bind; the contact button sets it from its own row before the
			// dial dialog reads it.
			jphone = (String) data.get("JIAFANGSHOUJIHAO");
			LogUtil.error("TAG", "jphone========"+jphone);
			
			// The status string selects one of six branches. Any other value, or null, leaves the
			// action layout and button listeners as the recycled view had them.
			final String zhuangtai = (String) data.get("ZHUANGTAI");
			if (zhuangtai != null) {
				viewHolder.dingdan_jiaoyizhuangtai.setText(zhuangtai);
			}
			if ("待付款".equals(zhuangtai)) {
				viewHolder.layout_caozuo.setVisibility(View.INVISIBLE);
				viewHolder.dingdan_caozuo1.setText("取消订单");
				viewHolder.dingdan_caozuo2.setBackgroundResource(R.drawable.shape_fillet_full_2222);
				viewHolder.dingdan_caozuo2.setTextColor(context.getResources().getColor(com.baidu.navisdk.R.id.nsdk_ptr_scrollview));
				viewHolder.dingdan_caozuo2.setText("立即支付");
				// Opens the confirm dialog first and then sets ddbh and position. This works
				// because the dialog's confirm button can only be tapped after this handler
				// returns.
				viewHolder.dingdan_caozuo1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Toast.makeText(context, "点击了取消订单", Toast.LENGTH_LONG).show();
						ShowAlertDialog();
						System.out.println("ddbh==??==>"+ddbh);
						Double doubleid = (Double) data.get("ID");
						System.out.println("doubleid===>"+doubleid);
						if (doubleid != null) {
							
							int intid = (int)doubleid.doubleValue();
							ddbh = String.valueOf(intid);
						}
						position = itemPosition;
					}
				});
				
				// Reads ID and JINE from the captured row map rather than the shared fields, so
				// the extras match the tapped row. It also rewrites the row's amount text; for
				// example, JINE 199.5 becomes "199" and "199元".
				viewHolder.dingdan_caozuo2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Toast.makeText(context, "点击了立即支付", Toast.LENGTH_LONG).show();
						Intent intent = new Intent(context,ZhiFuActivity.class);
						System.out.println("ddbh==??==>"+ddbh);
						Double doubleid = (Double) data.get("ID");
						System.out.println("doubleid===>"+doubleid);
						if (doubleid != null) {
							
							int intid = (int)doubleid.doubleValue();
							dingdanhao = String.valueOf(intid);
						}
						Double doublejine = (Double) data.get("JINE");
						System.out.println("doublejine===>"+doublejine);
						if (doublejine != null) {
							
							int intjine = (int)doublejine.doubleValue();
							danweijiage = String.valueOf(intjine);
							viewHolder.dingdan_jine.setText(String.valueOf(intjine)+"元");
						}
						String ztype = (String) data.get("LEIXING");
						// The 进行中 branch sends the same three keys (jinr, dingdanhao, type) to the
						// same Activity.
						intent.putExtra("jinr", danweijiage);
						intent.putExtra("dingdanhao", dingdanhao);
						intent.putExtra("type", ztype);
						context.startActivity(intent);
					}
				});
			} else if ("待确认".equals(zhuangtai)) {
				// Only this branch shows caozuo3. No other branch changes caozuo3's visibility, so
				// it stays as the recycled view left it.
				viewHolder.layout_caozuo.setVisibility(View.VISIBLE);
				viewHolder.dingdan_caozuo3.setVisibility(View.VISIBLE);
				viewHolder.dingdan_caozuo1.setText("拒绝");
				viewHolder.dingdan_caozuo2.setText("接受");
				viewHolder.dingdan_caozuo2.setBackgroundResource(R.drawable.shape_fillet_full_2222);
				viewHolder.dingdan_caozuo2.setTextColor(context.getResources().getColor(com.baidu.navisdk.R.id.nsdk_ptr_scrollview));
				viewHolder.dingdan_caozuo3.setText("联系甲方");
				viewHolder.dingdan_caozuo1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Toast.makeText(context, "点击了拒绝", Toast.LENGTH_LONG).show();
						// Reject goes to TuiKuai_Activity with the order number; rejectOrder() is
						// a separate path that passes ddbh.
						Intent intent = new Intent(context,TuiKuai_Activity.class);
						Double doubleid = (Double) data.get("ID");
						System.out.println("doubleid===>"+doubleid);
						if (doubleid != null) {
							
							int intid = (int)doubleid.doubleValue();
							dingdanhao = String.valueOf(intid);
						}
						intent.putExtra("dingdanhao", dingdanhao);
						context.startActivity(intent);
					}

				});
				
				// Sends the ID under "id" together with the flag 接受, while the other screens
				// receive it under "dingdanhao".
				viewHolder.dingdan_caozuo2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Toast.makeText(context, "点击了接受", Toast.LENGTH_LONG).show();
						Intent intent = new Intent(context,MyAcceptOrderDialogActivity.class);
						Double doubleid = (Double) data.get("ID");
						System.out.println("doubleid===>"+doubleid);
						if (doubleid != null) {
							
							int intid = (int)doubleid.doubleValue();
							dingdanhao = String.valueOf(intid);
						}
						intent.putExtra("id", dingdanhao);
						intent.putExtra("flag", "接受");
						context.startActivity(intent);
					}
				});
				
				// ShowAlertDialog1 uses jphone both for its message and for the dial URI, so
				// jphone must be set from this row before the call.
				viewHolder.dingdan_caozuo3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						jphone = (String) data.get("JIAFANGSHOUJIHAO");
						ShowAlertDialog1();
					}
				});
			} else if ("进行中".equals(zhuangtai)) {
				viewHolder.layout_caozuo.setVisibility(View.INVISIBLE);
				viewHolder.dingdan_caozuo2.setBackgroundResource(R.drawable.shape_fillet_full_2222);
				viewHolder.dingdan_caozuo2.setTextColor(context.getResources().getColor(com.baidu.navisdk.R.id.nsdk_ptr_scrollview));
				viewHolder.dingdan_caozuo2.setText("确认付款");
				// Launches the same payment screen as the 待付款 branch: ID and truncated JINE come
				// from this row, and LEIXING is sent as type.
				viewHolder.dingdan_caozuo2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Toast.makeText(context, "确认付款", Toast.LENGTH_LONG).show();
						Intent intent = new Intent(context,ZhiFuActivity.class);
						System.out.println("ddbh==??==>"+ddbh);
						Double doubleid = (Double) data.get("ID");
						System.out.println("doubleid===>"+doubleid);
						if (doubleid != null) {
							
							int intid = (int)doubleid.doubleValue();
							dingdanhao = String.valueOf(intid);
						}
						Double doublejine = (Double) data.get("JINE");
						System.out.println("doublejine===>"+doublejine);
						if (doublejine != null) {
							
							int intjine = (int)doublejine.doubleValue();
							danweijiage = String.valueOf(intjine);
							viewHolder.dingdan_jine.setText(String.valueOf(danweijiage)+"元");
						}
						String ztype = (String) data.get("LEIXING");
						intent.putExtra("jinr", danweijiage);
						intent.putExtra("dingdanhao", dingdanhao);
						intent.putExtra("type", ztype);
						context.startActivity(intent);
					}
				});
			} else if ("待评价".equals(zhuangtai)) {
				viewHolder.layout_caozuo.setVisibility(View.INVISIBLE);
				viewHolder.dingdan_caozuo2.setBackgroundResource(R.drawable.shape_fillet_full_2222);
				viewHolder.dingdan_caozuo2.setTextColor(context.getResources().getColor(com.baidu.navisdk.R.id.nsdk_ptr_scrollview));
				viewHolder.dingdan_caozuo2.setText("  评价  ");
				viewHolder.dingdan_caozuo2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Toast.makeText(context, "评价", Toast.LENGTH_LONG).show();
						// The review screen receives only the order ID under "dingdanhao".
						Intent intent = new Intent(context,DingDan_Pingjia_Activity.class);
						Double doubleid = (Double) data.get("ID");
						System.out.println("doubleid===>"+doubleid);
						if (doubleid != null) {
								
							int intid = (int)doubleid.doubleValue();
							dingdanhao = String.valueOf(intid);
						}
						intent.putExtra("dingdanhao", dingdanhao);
						context.startActivity(intent);
					}
				});
				
			} else if ("未完成".equals(zhuangtai)) {
				// These two states only hide the action layout and attach no button listeners.
				viewHolder.layout_caozuo.setVisibility(View.INVISIBLE);
				
			} else if ("已完成".equals(zhuangtai)) {
				viewHolder.layout_caozuo.setVisibility(View.INVISIBLE);
			}
			
			
			// Fields shown for every status; each one is skipped when the row lacks it.
			String ztype = (String) data.get("LEIXING");
			if (ztype != null) {
				viewHolder.dingdan_leixing.setText(ztype);
			}
			Double num = (Double) data.get("GOUMAISHULIANG");
			System.out.println("num===>"+num);
			if (num != null) {
				
				// GOUMAISHULIANG is truncated like ID, so 3.0 shows as 3.
				int intjine = (int)num.doubleValue();
				viewHolder.dingdan_fuwushichang.setText(String.valueOf(intjine));
			}
			String danwei = (String) data.get("GOUMAIDANWEI");
			if (danwei != null) {
				viewHolder.dingdan_goumaidanwei.setText(danwei);
			}
			String kaishishijian = (String) data.get("CHUANGJIANSHIJIAN");
			if (kaishishijian != null) {
				viewHolder.dingdan_kaishishijian.setText(kaishishijian);
			}
			Double doublejine = (Double) data.get("JINE");
			System.out.println("doublejine===>"+doublejine);
			if (doublejine != null) {
				
				// Writes the same truncated amount plus 元 on every bind, replacing any text the
				// pay button wrote earlier.
				int intjine = (int)doublejine.doubleValue();
				String strjine = String.valueOf(intjine);
				viewHolder.dingdan_jine.setText(String.valueOf(strjine)+"元");
			}
		
		}
		
		/**
		 * Both buttons dismiss the dialog first; the confirm button then calls rejectOrder, just
		 * as in ShowAlertDialog.
		 */
		private void ShowAcceptDialog(){
				back_Dialog = new AlertDialog.Builder(context).create();  
				back_Dialog.show();  
				Window window = back_Dialog.getWindow();
			    back_Dialog.setCanceledOnTouchOutside(true);  
				window.setContentView(com.ant.liao.R.string.hello);  
				back_qx = (TextView)back_Dialog.findViewById(R.id.qxoreder_quxiao);
				back_qd = (TextView) back_Dialog.findViewById(R.id.qxoreder_quding);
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
						rejectOrder();
					}
				});	
		}
		
		/**
		 * 取消订单的dialog
		 * 
		 */
		private void ShowAlertDialog(){
			// show() is called before setContentView on the dialog's window, so the custom layout
			// replaces the default AlertDialog content and findViewById searches that layout.
			back_Dialog = new AlertDialog.Builder(context).create();  
			back_Dialog.show();  
			Window window = back_Dialog.getWindow();
		    // Tapping outside the dialog dismisses it without calling rejectOrder.
		    back_Dialog.setCanceledOnTouchOutside(true);  
			window.setContentView(R.layout.quxiaooreder_dialog);
			back_qx = (TextView)back_Dialog.findViewById(R.id.qxoreder_quxiao);
			back_qd = (TextView) back_Dialog.findViewById(R.id.qxoreder_quding);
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
					rejectOrder();//跳转到拒绝原因页面
				}
			});	
		}
		
				
		/**
		 * Dial prompt: shows jphone in the message and, on confirm, uses the DIAL action with a
		 * tel: URI, which opens the dialer with the number filled in but does not place the call.
		 */
		private void ShowAlertDialog1(){
			back_Dialog = new AlertDialog.Builder(context).create();  
			back_Dialog.show();  
			Window window = back_Dialog.getWindow();
		    back_Dialog.setCanceledOnTouchOutside(true);  
			window.setContentView(R.layout.more_lxkf_dialog);  
			umeng_update_content = (TextView) back_Dialog.findViewById(R.id.umeng_update_content);
			umeng_update_content.setText("是否拨打甲方电话   "+jphone);
			lxkf_qx = (TextView)back_Dialog.findViewById(R.id.morelxkf_quxiao);
			lxkf_bd = (TextView) back_Dialog.findViewById(R.id.morelxkf_boda);
			lxkf_qx.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dismissDialogMethod();
				}
			});
			
			lxkf_bd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dismissDialogMethod();
					Intent telIntent = new Intent("android.intent.action.DIAL",Uri.parse("tel:" + jphone));
					context.startActivity(telIntent);
				}
			});	
		}
		/**
		 * The null and isShowing checks let either button, or a repeated tap, call this without
		 * error.
		 */
		private void dismissDialogMethod(){
			if( back_Dialog != null && back_Dialog.isShowing() ){
				back_Dialog.dismiss();
			}
		}
		
		/**
		 * Request status is ignored; nothing in this class reacts to request results.
		 */
		@Override
		public void onStatus(int statusCode, String str) {
			
		}

		/**
		 * 拒绝订单，转到拒绝原因界面
		 */
		public void rejectOrder(){
			Intent intent = new Intent(context,RejectOrderActivity.class);
			intent.putExtra("dingdanhao", ddbh);
			context.startActivity(intent);
		}
	
		/**
		 * Builds the cancel-confirm payload: yonghuid only when the session has a user with an ID,
		 * dingdanid from ddbh, the fixed handling mode 确认, system remark ID 0 and a fixed custom
		 * remark. It then wraps the payload through mkQueryStringMap.
		 */
		private Map<String,String> mkSearchEmployerQueryStringMap(){
			Map<String,Object> dataMap = new HashMap<String,Object>();
			if (session == null || session.getUserCustomer() == null || session.getUserCustomer().getId() == null) {
				
			} else {
				dataMap.put("yonghuid", session.getUserCustomer().getId());
				System.out.println("取消订单＝＝传参＝＝＝＝yonghuid＝＝＝》"+session.getUserCustomer().getId());
			}
			dataMap.put("dingdanid", ddbh);
			System.out.println("取消订单＝＝传参＝＝＝＝dingdanid＝＝＝》"+ddbh);
			dataMap.put("chulifangshi", "确认");

			
			dataMap.put("xitongbeizhuid", 0);
			dataMap.put("zidingyibeizhu", "android确认");
			return mkQueryStringMap(dataMap);
		}
		
		/**
		 * Serializes dataMap as JSON into the data field of a ReqProtocol envelope. The envelope
		 * has fixed version, sign, data type, token and API key, the device ID as client ID, a
		 * random UUID as request ID, and the current epoch milliseconds as request time.
		 * toRequestMap turns the envelope into the string map.
		 */
		private Map<String,String> mkQueryStringMap(Map<String,Object> dataMap)	
		{
			ReqProtocol reqProtocol = new ReqProtocol();

			reqProtocol.setVersion( "1.0" );
			reqProtocol.setSign( "1" );
			reqProtocol.setDataType( "json" );
			reqProtocol.setToken( "2" );
			
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// getDeviceId requires the phone-state permission to be granted at runtime.
			String clientId = telephonyManager.getDeviceId();
			reqProtocol.setClientId(clientId);
			reqProtocol.setApiKey("1");
			reqProtocol.setReqId(UUID.randomUUID().toString());
			reqProtocol.setReqTime(new Date().getTime());
			if (dataMap!=null) {
				String data = null;
				try
				{
					data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(dataMap);
				}
				catch( IOException ioe )
				{
					// If serialization fails, data stays null and the envelope is still returned
					// with a null data field.
					Log.e( "zenrolia","query string data encode error",ioe );
				}
				reqProtocol.setData( data );
			}
			return reqProtocol.toRequestMap();
			
		}

		/** 更新app_list数据 */
		public void update( List<Map<String,Object>> data )
		{
			// Replaces the list reference, so later add or clear calls act on this new list.
			this.app_list = data;
			this.notifyDataSetChanged();
		}
		
		/** 向适配器添加数据 */
		public void add( List<Map<String,Object>> data  )
		{
			// A null list adopts the given list by reference; otherwise rows are appended in
			// place, and a null argument makes addAll throw NullPointerException.
			if ( app_list == null )
			{
				this.app_list = data;
			}
			else
			{
				this.app_list.addAll( data);
			}
			this.notifyDataSetChanged();
		}
		
		/** 清空app_list中的数据 */
		public void clear( List<Map<String,Object>> data )
		{
			// Adopts the given list and empties it, so the caller's list is cleared too and the
			// view shows no rows.
			this.app_list = data;
			this.app_list.clear();
			this.notifyDataSetChanged();
		}
		
		public void update( )
		{
			// Redraws with the current list, for example after rows were changed through the
			// caller's own reference.
			this.notifyDataSetChanged();
		}
		public boolean hasData(){
			// Also returns true for an empty list that is not null.
			return app_list != null;
		}
}
