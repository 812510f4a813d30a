/*
 * Adapts a list of order maps for a list view, filling a recycled row layout with each map's ID,
 * status, type, duration, creation time and amount, and can post a cancellation request for an
 * order. getView builds the rows: it caches each row's TextViews in a holder and passes the row's
 * map to updateViewHolder. Cancelling runs from a confirmation dialog to quxiaoOrder, which posts
 * on a background thread a request built by mkSearchEmployerQueryStringMap and mkQueryStringMap. A
 * response status of 1 makes the handler mark the entry at position as cancelled and redraw. All
 * these paths share the list field, which update, add and clear replace or change.
 */
package com.zenrolia.android.worker.func.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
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

import com.zenrolia.android.worker.func.activity.DingDan_YiWanCheng_Activity;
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

public class DingDanListView_YiWanCheng_Adapter extends BaseAdapter implements HttpResponseListener {
	private List<Map<String, Object>> app_list;
	private Context context;
	private ImageLoader asyncImageLoader;
	private int iId;
    private String   ddbh;
	private String dingdanhao;
	private String danweijiage;
	private Session session;
	/**
	 * 我的订单弹出对话框
	 * 
	 */
	private Dialog back_Dialog;
	private TextView back_qx;
	private TextView back_qd;
	private int position;
	private DingDan_YiWanCheng_Activity activity;

	/**
	 * The handler is bound to the looper of the thread that builds the adapter, so the list change
	 * and redraw happen there rather than on the request thread. It overrides dispatchMessage, so
	 * any message, whatever its what code, sets the ZHUANGTAI entry of the map at position.
	 */
	Handler qxhandler=new Handler(){
	    	
	    	public void dispatchMessage(Message msg) {
	    		app_list.get(position).put("ZHUANGTAI", "已取消");			
				notifyDataSetChanged();
	         
	     }
	 };
	 
	/**
	 * The list is kept by reference, not copied, so later changes to the caller's list show after
	 * notifyDataSetChanged.
	 */
	public DingDanListView_YiWanCheng_Adapter(Context context, List<Map<String, Object>> order_rList) {
		this.app_list = order_rList;
		this.context = context;
		this.asyncImageLoader = ImageLoader.getInstance(context);
		this.session = Baomu51ApplicationCustomer.getInstance().getSession();
	}
	/**
	 * Same as the other constructor, but also keeps the activity that quxiaoOrder passes to the
	 * JSON post.
	 */
	public DingDanListView_YiWanCheng_Adapter(Context context, List<Map<String, Object>> order_rList,DingDan_YiWanCheng_Activity activity) {
		this.app_list = order_rList;
		this.context = context;
		this.activity=activity;
		this.asyncImageLoader = ImageLoader.getInstance(context);
		this.session = Baomu51ApplicationCustomer.getInstance().getSession();
	}
	@Override
	public int getCount() {
		return app_list == null ? 0 : app_list.size();
	}

	@Override
	public Object getItem(int position) {
		return app_list == null ? null : app_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The map's hashCode serves as the ID, so rows with equal contents share an ID, and an ID
		// changes when its map is edited.
		return app_list == null || app_list.isEmpty() ? 0 : app_list.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		My_Data_Appoint_Holder h;
		// A new row is inflated only when no recycled view is offered; otherwise the holder stored
		// as the view's tag is reused.
		if (convertView == null) {
			v = LayoutInflater.from(context).inflate(R.layout.ragment_item_dingdanlistview, null);
			h = new My_Data_Appoint_Holder();
			h.dingdan_bianhao = (TextView) v.findViewById(R.id.dingdan_bianhao);
			h.dingdan_jiaoyizhuangtai = (TextView) v.findViewById(R.id.dingdan_jiaoyizhuangtai);
			h.dingdan_leixing = (TextView) v.findViewById(R.id.dingdan_leixing);
			h.dingdan_kaishishijian = (TextView) v.findViewById(R.id.dingdan_kaishishijian);
			h.dingdan_fuwushichang = (TextView) v.findViewById(R.id.dingdan_fuwushichang);
			h.dingdan_jine = (TextView) v.findViewById(R.id.dingdan_jine);
			h.layout_caozuo = (LinearLayout) v.findViewById(R.id.layout_caozuo);
			h.dingdan_caozuo1 = (TextView) v.findViewById(R.id.dingdan_caozuo1);
			h.dingdan_caozuo2 = (TextView) v.findViewById(R.id.dingdan_caozuo2);
			v.setTag(h);
		} else {
			v = convertView;
			h = (My_Data_Appoint_Holder) v.getTag();
		}
		updateViewHolder(h, (Map<String, Object>) getItem(position) , position);
		return v;
	}

	@SuppressLint("NewApi")
	private void updateViewHolder(My_Data_Appoint_Holder h, Map<String, Object> data , final int itemPosition) {
		// The operation area is hidden on every bind, so rows never show its two action texts.
		h.layout_caozuo.setVisibility(View.GONE);	
		// Numeric fields must be Double or the cast throws. They are cast to int, dropping any
		// fraction: an ID of 1024.0 shows as 1024, and an amount of 99.9 shows as 99 plus the unit
		// suffix.
		Double doubleid = (Double) data.get("ID");
		System.out.println("doubleid===>" + doubleid);
		// A missing key leaves the text the recycled row showed before, since nothing clears the
		// view.
		if (doubleid != null) {
			int intid = (int) doubleid.doubleValue();
			String strid = String.valueOf(intid);
			h.dingdan_bianhao.setText(strid);
		}

		String zhuangtai = (String) data.get("ZHUANGTAI");
		if (zhuangtai != null) {
			h.dingdan_jiaoyizhuangtai.setText(zhuangtai);
		}
		String leixing = (String) data.get("LEIXING");
		if (leixing != null) {
			h.dingdan_leixing.setText(leixing);
		}
		String fuwushichang = (String) data.get("FUWUSHICHANG");
		if (fuwushichang != null) {
			h.dingdan_fuwushichang.setText(fuwushichang);
		}

		// The start-time view is filled from the CHUANGJIANSHIJIAN key.
		String kaishishijian = (String) data.get("CHUANGJIANSHIJIAN");
		if (kaishishijian != null) {
			h.dingdan_kaishishijian.setText(kaishishijian);
		}

		Double doublejine = (Double) data.get("JINE");
		System.out.println("doublejine===>" + doublejine);
		if (doublejine != null) {
			int intjine = (int) doublejine.doubleValue();
			String strjine = String.valueOf(intjine);
			h.dingdan_jine.setText(strjine+"元");
		}

	}
    private void ShowAlertDialog() {
		// 加载自定义的对话框的样式,并为样式中的组件绑定事件
		back_Dialog = new AlertDialog.Builder(context).create();
		back_Dialog.show();
		Window window = back_Dialog.getWindow();
		back_Dialog.setCanceledOnTouchOutside(true);
		window.setContentView(R.layout.quxiaooreder_dialog);
		back_qx = (TextView) back_Dialog.findViewById(R.id.qxoreder_quxiao);
		back_qd = (TextView) back_Dialog.findViewById(R.id.qxoreder_quding);
		back_qx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialogMethod();
			}
		});
		back_qd.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Confirming closes the dialog first and then starts the cancel request.
				dismissDialogMethod();
				quxiaoOrder();		
			}
		});

	}
	/**
	 * 关闭对话框的方法
	 */
	private void dismissDialogMethod() {
		// A second call, or a call before any dialog exists, does nothing.
		if (back_Dialog != null && back_Dialog.isShowing()) {
			back_Dialog.dismiss();
		}
	}
	public void quxiaoOrder() {
		// The network call runs off the calling thread. Only a response status of 1 posts to
		// qxhandler; any exception is logged and leaves the list unchanged.
		Thread appointmentThread = new Thread(new Runnable() {
			public void run() {
				try {				
					RespProtocol resp = JsonLoader.postJsonLoader("http://203.0.113.1/wcftaoren/apptaoren.svc/i_p_dingdanchuli", mkSearchEmployerQueryStringMap(), activity)
							.transform(RespTransformer.getInstance());		
					if(resp.getStatus() == 1){
						qxhandler.sendEmptyMessage(0);
					}
					
				} catch (Exception e) {
					Log.e("51baomu", "request appointment service error!", e);
				}
			}
		});
		appointmentThread.start();
	}
	private Map<String, String> mkSearchEmployerQueryStringMap() {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		// yonghuid is added only when the session, its customer and the customer's id are all
		// non-null. The other four fields are always sent, with dingdanid taken from ddbh.
		if (session != null && session.getUserCustomer() != null && session.getUserCustomer().getId() != null) {
			dataMap.put("yonghuid", session.getUserCustomer().getId());
            System.out.println("取消订单＝＝传参＝＝＝＝yonghuid＝＝＝》"+session.getUserCustomer().getId());
			
		}
		dataMap.put("dingdanid", ddbh);
		System.out.println("取消订单＝＝传参＝＝＝＝dingdanid＝＝＝》"+ddbh);
		dataMap.put("chulifangshi", "取消");
		dataMap.put("xitongbeizhuid", 0);
		dataMap.put("zidingyibeizhu", "android取消");
		return mkQueryStringMap(dataMap);
	}
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		ReqProtocol req = new ReqProtocol();
		req.setVersion("1.0");
		req.setSign("1");
		req.setDataType("json");
		req.setToken("2");
		// The client id is the device id from TelephonyManager. The request also gets a fresh
		// random UUID and the current time in milliseconds, so each call carries its own id and
		// timestamp.
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String clientId = telephonyManager.getDeviceId();
		req.setClientId(clientId);
		req.setApiKey("1");
		req.setReqId(UUID.randomUUID().toString());
		req.setReqTime(new Date().getTime());
		if (dataMap != null) {
			String data = null;
			try {
				// If serialization fails, the error is logged and setData receives null.
				data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(dataMap);
			} catch (IOException e) {
				Log.e("zenrolia", "query string data encode error", e);
			}
			req.setData(data);
		}
		return req.toRequestMap();
	}

	/**
	 * Swaps in the caller's list by reference and redraws.
	 */
	public void update(List<Map<String, Object>> data) {
		app_list = data;
		notifyDataSetChanged();
	}

	/**
	 * Appends in place to the held list, which may be a list a caller handed in earlier. If no
	 * list is held, the given list itself is taken over.
	 */
	public void add(List<Map<String, Object>> data) {
		if (app_list == null) {
			app_list = data;
		} else {
			app_list.addAll(data);
		}
		notifyDataSetChanged();
	}

	/**
	 * Takes the given list and empties it, so the caller's own list is cleared too.
	 */
	public void clear(List<Map<String, Object>> data) {
		this.app_list = data;
		this.app_list.clear();
		notifyDataSetChanged();
	}

	public void update() {
		notifyDataSetChanged();
	}

	/**
	 * True whenever a list is held, even an empty one.
	 */
	public boolean hasData() {
		return app_list == null ? false : true;
	}
	/**
	 * The listener callback does nothing; the outcome of a cancellation is read only from the
	 * response in quxiaoOrder.
	 */
	@Override
	public void onStatus(int statusCode, String body) {
	}
}
