/*
 * Binds a list of order maps to rows that show order number, status, quantity, unit, creation time
 * and amount. For rows whose status is 待评价 it shows one action button that opens the evaluation
 * screen with the row's order number. It also holds a cancel flow: ShowAlertDialog's confirm
 * button closes the dialog and starts quxiaoOrder. quxiaoOrder posts a request on a background
 * thread and, on status 1, signals qxhandler, which marks the row at the position field as 已取消 and
 * refreshes. The rows list is shared state: update, add, clear and qxhandler all change it.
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
import android.widget.TextView;

import com.zenrolia.android.worker.func.activity.DingDan_Pingjia_Activity;
import com.zenrolia.android.worker.func.activity.MyEvaluationActivity;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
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

/**
 * 我的评价
 * 
 */
public class MyEvaluationListView_Adapter extends BaseAdapter implements HttpResponseListener {
	
	/**
	 * Used to inflate rows, build the dialog, start the evaluation activity and read the device
	 * id.
	 */
	private Context context;
	/**
	 * Each map holds server fields keyed by names such as ID, ZHUANGTAI and JINE; numeric fields
	 * are read as Double. The list may be null, and getCount then reports zero.
	 */
	private List<Map<String, Object>> app_list;
	private ImageLoader asyncImageLoader;
	/**
	 * Handed to JsonLoader with the cancel request; only the three-argument constructor sets it,
	 * so it is null otherwise.
	 */
	private MyEvaluationActivity activity;
	private TextView back_qx;
	private TextView back_qd;
	
	//订单号
	private String dingdanhao;
	
	/**
	 * The cancel dialog currently open; each ShowAlertDialog call replaces it, and
	 * dismissDialogMethod closes it.
	 */
	private Dialog back_Dialog;
	
	/**
	 * Row index that qxhandler writes to; getView and updateViewHolder use their own parameter of
	 * the same name instead.
	 */
	private int position;
	//当前用户和用户id
	private Session session;
	//定单id
	private int iId;
	/**
	 * Sent as dingdanid in the cancel request.
	 */
	private String ddbh;
	
	//单位  价格
	private String danweijiage;

	public MyEvaluationListView_Adapter(final Context context, final List<Map<String, Object>> order_rList) {
		this.app_list = order_rList;
		this.context = context;
		asyncImageLoader = ImageLoader.getInstance(context);
		// The session is read once here, so later changes to the application's session are not
		// seen by the cancel request.
		session = Baomu51ApplicationCustomer.getInstance().getSession();
	}

	public MyEvaluationListView_Adapter(final Context context, final List<Map<String, Object>> order_rList,final MyEvaluationActivity activity) {
		this.app_list = order_rList;
		this.context = context;
		this.activity=activity;
		asyncImageLoader = ImageLoader.getInstance(context);
		session = Baomu51ApplicationCustomer.getInstance().getSession();
	}
	
	//处理取消
	Handler qxhandler=new Handler(){
		// Overriding dispatchMessage handles every message, whatever its what value. The
		// no-argument Handler runs on the looper of the thread that built the adapter, so the list
		// change and the refresh happen there and not on the request thread.
		public void dispatchMessage(android.os.Message msg) {
			app_list.get(position).put("ZHUANGTAI", "已取消");
			notifyDataSetChanged();
		};
	};


	@Override
	public int getCount() {
		return app_list == null ? 0 : app_list.size();
	}

	@Override
	public Object getItem(final int position) {
		return app_list == null ? null : app_list.get(position);
	}

	@Override
	public long getItemId(final int position) {
		// The id is the map's hashCode, so it changes when the map's contents change, for example
		// when ZHUANGTAI becomes 已取消.
		return app_list == null || app_list.isEmpty() ? 0 : app_list.get(position).hashCode();
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		View view;
		final My_Data_Appoint_Holder viewHolder;
		
			// Recycled rows reuse the holder stored in the tag, so findViewById runs only when a
			// row is first inflated.
			if (convertView == null) {
				view = LayoutInflater.from(context).inflate(R.layout.adpt_myevaluation_item, null);
				viewHolder = new My_Data_Appoint_Holder();
				viewHolder.dingdan_bianhao = (TextView) view.findViewById(R.id.dingdan_bianhao);
				
				viewHolder.dingdan_jiaoyizhuangtai = (TextView) view.findViewById(R.id.dingdan_jiaoyizhuangtai);
				
				viewHolder.dingdan_leixing = (TextView) view.findViewById(R.id.dingdan_leixing);
				viewHolder.dingdan_kaishishijian = (TextView) view.findViewById(R.id.dingdan_kaishishijian);
				viewHolder.dingdan_fuwushichang = (TextView) view.findViewById(R.id.dingdan_fuwushichang);
				viewHolder.dingdan_goumaidanwei = (TextView) view.findViewById(R.id.dingdan_goumaidanwei);
				
				viewHolder.dingdan_jine = (TextView) view.findViewById(R.id.dingdan_jine);
				
				
				viewHolder.dingdan_caozuo2 = (TextView) view.findViewById(R.id.dingdan_caozuo2);
				viewHolder.dingdan_caozuo1 = (TextView) view.findViewById(R.id.dingdan_caozuo2);
				viewHolder.dingdan_caozuo3 = (TextView) view.findViewById(R.id.dingdan_caozuo3);
				

				view.setTag(viewHolder);
			} else {
				view = convertView;
				viewHolder = (My_Data_Appoint_Holder) view.getTag();
			}
			// Rebinding on every call is needed because a recycled view still shows the previous
			// row's values.
			updateViewHolder(viewHolder, (Map<String, Object>) getItem(position),position);
		
		return view;
	}


	@SuppressLint("NewApi")
	private void updateViewHolder (final My_Data_Appoint_Holder viewHolder,final Map<String, Object> data, int position) {

		// JSON numbers arrive as Double, so a value of another type fails this cast. An ID of
		// 1234.0 is shown as "1234".
		Double doubleid = (Double) data.get("ID");
		System.out.println("doubleid===>"+doubleid);
		if (doubleid != null) {
	        int intid = (int) doubleid.doubleValue();

			String strid = String.valueOf(intid);
			viewHolder.dingdan_bianhao.setText(strid);
		}
		String zhuangtai = (String) data.get("ZHUANGTAI");   // 交易状态

		// When a key is missing, the view keeps whatever text a recycled row left in it. The same
		// holds for the other null checks below.
		if (zhuangtai != null) {
			viewHolder.dingdan_jiaoyizhuangtai.setText(zhuangtai);
		}	
		Double num = (Double) data.get("GOUMAISHULIANG");

		System.out.println("num===>"+num);
		if (num != null) {
	        // The quantity GOUMAISHULIANG is shown in the service-duration view and truncated, so
	        // 3.5 becomes "3".
	        int intjine = (int) num.doubleValue();

			viewHolder.dingdan_fuwushichang.setText(intjine+"");
		}	
	
		String goumaidanwei = (String) data.get("GOUMAIDANWEI");   // 购买单位

		if (goumaidanwei != null) {
			viewHolder.dingdan_goumaidanwei.setText(goumaidanwei);
		}	
		String kaishishijian = (String) data.get("CHUANGJIANSHIJIAN");   // 创建时间

		if (kaishishijian != null) {
			viewHolder.dingdan_kaishishijian.setText(kaishishijian);
		}
		
		Double doublejine = (Double) data.get("JINE");
	
		System.out.println("doublejine===>"+doublejine);
		if (doublejine != null) {
	        // The fraction is dropped, so a JINE of 88.5 is shown as "88元".
	        int intjine = (int) doublejine.doubleValue();

			String strjine = String.valueOf(intjine);
			viewHolder.dingdan_jine.setText(strjine+"元");
		}
		
		  // Only these two statuses change the action buttons. For any other status, visibility
		  // stays as the last bound row left it.
		  if ("待评价".equals(zhuangtai))
          {
			viewHolder. dingdan_jiaoyizhuangtai.setText("待评价");
			
			viewHolder.dingdan_caozuo1.setVisibility(View.INVISIBLE);	
			viewHolder.dingdan_caozuo3.setVisibility(View.INVISIBLE);
			viewHolder.dingdan_caozuo2.setBackgroundResource(R.drawable.shape_fillet_full_2222);
			viewHolder.dingdan_caozuo2.setTextColor(context.getResources().getColor(com.baidu.navisdk.R.id.nsdk_ptr_scrollview));
			viewHolder. dingdan_caozuo2.setText("评价");
			viewHolder. dingdan_caozuo2.setVisibility(View.VISIBLE);	
			
          }

		  else if ("已评价".equals(zhuangtai))
          {
			viewHolder. dingdan_jiaoyizhuangtai.setText("已评价");	
			viewHolder.dingdan_caozuo1.setVisibility(View.INVISIBLE);	
			viewHolder.dingdan_caozuo3.setVisibility(View.INVISIBLE);
			viewHolder.dingdan_caozuo2.setVisibility(View.INVISIBLE);	
          }

	
		// The listener is set again on every bind, so it uses the data map of the row now shown in
		// this view.
		viewHolder.dingdan_caozuo2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {	
					Intent intent = new Intent(MyEvaluationListView_Adapter.this.context, DingDan_Pingjia_Activity.class);
					
					Double doubleid = (Double) data.get("ID");
					System.out.println("doubleid===>"+doubleid);
					// If ID is missing, the dingdanhao field keeps its value from an earlier click
					// and that value is sent.
					if (doubleid != null) {
				        int intid = (int) doubleid.doubleValue();
	
						dingdanhao = String.valueOf(intid);
					}	
					intent.putExtra("dingdanhao", dingdanhao);
					
					MyEvaluationListView_Adapter.this.context.startActivity(intent);
			}
		});
		
	}
	
	private void ShowAlertDialog() {
		back_Dialog = new AlertDialog.Builder(context).create();
		// The content view is set after show(), and the two buttons are looked up only after that.
		back_Dialog.show();
		Window window = back_Dialog.getWindow();

		back_Dialog.setCanceledOnTouchOutside(true);
		window.setContentView(R.layout.quxiaooreder_dialog);
		back_qx = (TextView) back_Dialog.findViewById(R.id.qxoreder_quxiao);
		back_qd = (TextView) back_Dialog.findViewById(R.id.qxoreder_quding);
		//取消
		back_qx.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dismissDialogMethod();
			}
		});
		//点击确定
		back_qd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Closes the dialog before starting the request, so the request runs with no
				// dialog on screen.
				dismissDialogMethod();
				//取消定单方法
				quxiaoOrder();
			}
		});
	}
	private void dismissDialogMethod() {
		if (back_Dialog != null && back_Dialog.isShowing()) {
			back_Dialog.dismiss();
		}
	}
	//取消定单方法	
	public void quxiaoOrder(){
		
		// The network call runs off the main thread, because Android forbids network access on the
		// main thread.
		final Thread appointmentThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {

				    final RespProtocol respProtocol =JsonLoader.postJsonLoader("http://203.0.113.10/wcftaoren/apptaoren.svc/i_p_dingdanchuli", mkSearchEmployerQueryStringMap(),activity).transform(RespTransformer.getInstance());
					// Only status 1 updates the row; any other status leaves the list unchanged
					// and gives no feedback.
					if(respProtocol.getStatus()==1){ //成功
						// Hands the UI update to qxhandler's thread, since this thread must not
						// touch the adapter's views.
						qxhandler.sendEmptyMessage(0);
					}

				} catch (final Exception e) {
					// Any failure, whether network, parsing or a null response, is only logged.
					Log.e("51baomu", "request appointment service error!", e);
				}

			}
		});
		appointmentThread.start();
	}

	/**
	 * Builds the cancel payload. yonghuid is left out when no customer is logged in; the other
	 * four fields are always present.
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap() {
		final Map<String, Object> dataMap = new HashMap<String, Object>();
		if (session != null && session.getUserCustomer() != null && session.getUserCustomer().getId() != null) {
			dataMap.put("yonghuid", session.getUserCustomer().getId());
			System.out.println("取消订单＝＝传参＝＝＝＝yonghuid＝＝＝》"+session.getUserCustomer().getId());
		}
		
		dataMap.put("dingdanid", ddbh);  //定单id
		System.out.println("取消订单＝＝传参＝＝＝＝dingdanid＝＝＝》"+ddbh);
		
		dataMap.put("chulifangshi", "取消");  
		dataMap.put("xitongbeizhuid", 0);  //系统备注id
		dataMap.put("zidingyibeizhu", "android取消");  //自定义备注
		
		return mkQueryStringMap(dataMap);
	}

	/**
	 * Wraps dataMap in the request envelope: fixed version, sign, token and apiKey values, json as
	 * the data type, a fresh random UUID as the request id, and the current time in milliseconds.
	 */
	private Map<String, String> mkQueryStringMap(final Map<String, Object> dataMap) {
		final ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0"); // 协议层的版本标识
		reqProtocol.setSign("1"); // 签名
		reqProtocol.setDataType("json"); // 序列化的格式
		reqProtocol.setToken("2"); // 凭证
		final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId needs the READ_PHONE_STATE permission and can return null.
		final String clientId = telephonyManager.getDeviceId();
		reqProtocol.setClientId(clientId); // 客户端唯一的ID号
		reqProtocol.setApiKey("1"); // appKey
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());

		if (dataMap != null) {
			String data = null;
			try {
				// If serialization fails, data stays null and the envelope is sent without a
				// payload.
				data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(dataMap);
			} catch (final IOException e) {
				Log.e("zenrolia", "query string data encode error", e);
			}
			reqProtocol.setData(data);
		}

		return reqProtocol.toRequestMap();
	}

	@Override
	public void onStatus(final int statusCode, final String body) {

	}
	
	public void update(final List<Map<String, Object>> data) {
		// Adopts the caller's list object, so later add and clear calls change that same list.
		this.app_list = data;
		notifyDataSetChanged();
	}

	public void add(final List<Map<String, Object>> data) {
		if (app_list == null) {
			app_list = data;
		} else {
			// Appends into the list object the adapter already holds, which may belong to the
			// caller.
			app_list.addAll(data);
		}
		notifyDataSetChanged();
	}

	public void clear(final List<Map<String, Object>> data) {
		this.app_list = data;
		// Adopts the passed list and then empties it, so the caller's list also ends up empty; a
		// null argument throws.
		this.app_list.clear();
		notifyDataSetChanged();
	}

	public void update() {
		notifyDataSetChanged();
	}
	public boolean hasData() {
		// Returns true even for an empty list; only null counts as no data.
		return app_list != null;
	}
	


}
