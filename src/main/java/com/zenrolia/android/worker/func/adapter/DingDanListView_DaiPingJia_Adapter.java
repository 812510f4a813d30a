/*
 * Binds a list of order records, each a map of server fields, to reusable list rows and picks each
 * row's action buttons from its status string. getView inflates a row once, caches its child views
 * in a holder kept as the view tag, and hands the holder to updateViewHolder. updateViewHolder
 * fills the text and attaches click handlers that open payment, refund or rating screens with the
 * order id as a string. Cancelling is a chain: a click shows a confirmation dialog and stores ddbh
 * and position in fields, confirming runs quxiaoOrder on a worker thread, and on success qxhandler
 * marks the stored row as cancelled.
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

import com.zenrolia.android.worker.func.activity.DingDan_DaiPingJia_Activity;
import com.zenrolia.android.worker.func.activity.DingDan_Pingjia_Activity;
import com.zenrolia.android.worker.func.activity.TuiKuai_Activity;
import com.zenrolia.android.worker.func.activity.ZhiFuActivity;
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

public class DingDanListView_DaiPingJia_Adapter extends BaseAdapter  implements  HttpResponseListener {
	private Context context;
	/**
	 * Order id as a string, written by a click handler just before it goes into the intent extra
	 * "dingdanhao".
	 */
	private String dingdanhao;
	/**
	 * Order id saved by the cancel click; mkSearchEmployerQueryStringMap reads it as "dingdanid"
	 * when the request runs.
	 */
	private String ddbh;
	private int iId;
	/**
	 * Index of the row whose cancel button was clicked last; qxhandler updates this row, so one
	 * row is tracked at a time.
	 */
	private int position;
	/**
	 * Dialog shown by ShowAlertDialog; each call replaces it, and dismissDialogMethod closes
	 * whichever is current.
	 */
	private Dialog back_Dialog;
    private TextView back_qx,back_qd;
    /**
     * Only the second constructor sets this; it is passed to JsonLoader.postJsonLoader, and stays
     * null with the first constructor.
     */
    private DingDan_DaiPingJia_Activity  activity;
	private ImageLoader asyncImageLoader;
	private Session session;
    private List<Map<String, Object>> app_list;
    /**
     * Whole-number amount string passed as "jinr"; if a row has no JINE, it keeps the value stored
     * by an earlier click.
     */
    private String danweijiage;
	
    public DingDanListView_DaiPingJia_Adapter(Context context, List<Map<String, Object>> order_rList)
	{
		this.app_list=order_rList;
		this.context=context;
		asyncImageLoader = ImageLoader.getInstance(context);
		this.session = Baomu51ApplicationCustomer.getInstance().getSession();
	}
    
    public DingDanListView_DaiPingJia_Adapter(Context context, List<Map<String, Object>> order_rList, DingDan_DaiPingJia_Activity activity)
	{
		this.app_list=order_rList;
		this.context=context;
		this.activity = activity;
		asyncImageLoader = ImageLoader.getInstance(context);
		this.session = Baomu51ApplicationCustomer.getInstance().getSession();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return app_list == null ? 0 : app_list.size();
	}

	@Override
	public Object getItem(int position) {
		return app_list == null ? null : app_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the map's hashCode, which depends on its entries, so it changes when qxhandler
		// rewrites ZHUANGTAI.
		return app_list == null || app_list.isEmpty() ? 0 : app_list
				.get(position).hashCode();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {


		View view;
		My_Data_Appoint_Holder viewHolder;
		// No row to recycle, so inflate one and look up its child views a single time.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.ragment_item_dingdanlistview,null);
			viewHolder = new My_Data_Appoint_Holder();
			viewHolder.dingdan_bianhao=(TextView) view.findViewById(R.id.dingdan_bianhao);
			viewHolder.dingdan_jiaoyizhuangtai=(TextView) view.findViewById(R.id.dingdan_jiaoyizhuangtai);
			viewHolder.dingdan_leixing=(TextView) view.findViewById(R.id.dingdan_leixing);
			viewHolder.dingdan_kaishishijian=(TextView) view.findViewById(R.id.dingdan_kaishishijian);
			viewHolder.dingdan_fuwushichang=(TextView) view.findViewById(R.id.dingdan_fuwushichang);
			viewHolder.dingdan_jine=(TextView) view.findViewById(R.id.dingdan_jine);
			viewHolder.dingdan_goumaidanwei=(TextView) view.findViewById(R.id.dingdan_goumaidanwei);
			viewHolder.layout_caozuo=(LinearLayout) view.findViewById(R.id.layout_caozuo);
			viewHolder.dingdan_caozuo1=(TextView) view.findViewById(R.id.dingdan_caozuo1);
			viewHolder.dingdan_caozuo2=(TextView) view.findViewById(R.id.dingdan_caozuo2);
			viewHolder.dingdan_caozuo3=(TextView) view.findViewById(R.id.dingdan_caozuo3);   
			// 与view联系 
			view.setTag(viewHolder);
		} else {
			view = convertView;
			// Recycled row: updateViewHolder overwrites the views in place, so any view a branch
			// leaves alone keeps what the previous row set.
			viewHolder = (My_Data_Appoint_Holder) view.getTag();
		}
		final Map<String,Object> data=(Map<String, Object>) getItem(position);
		updateViewHolder(viewHolder,data,position); 
		return view;
		

	}
	

	@SuppressLint({ "NewApi", "ResourceAsColor" }) 
	private void updateViewHolder(final My_Data_Appoint_Holder viewHolder, final Map<String, Object> data, final int index) { 
		// 添加订单编号 
		Double doubleid=(Double) data.get("ID");
		if(doubleid!=null){
		int intid=(int)doubleid.doubleValue();
		String strid=String.valueOf(intid);
		viewHolder.dingdan_bianhao.setText(strid);
		}
		//添加状态
		String zhuangtai = (String) data.get("ZHUANGTAI");
		if (zhuangtai != null) {
			viewHolder.dingdan_jiaoyizhuangtai.setText(zhuangtai);
		}
		
		// The status decides the buttons: "待付款" shows cancel and pay, "待确认" refund only, "进行中" pay
		// only, "待评价" rate only, and any other status hides the action area.
		if(zhuangtai.equals("待付款")){
			viewHolder.layout_caozuo.setVisibility(View.VISIBLE);
			viewHolder.dingdan_caozuo1.setVisibility(View.VISIBLE);
			viewHolder.dingdan_caozuo1.setText("取消订单");
			viewHolder.dingdan_caozuo2.setBackgroundResource(R.drawable.shape_fillet_full_2222);
			viewHolder.dingdan_caozuo2.setTextColor(context.getResources().getColor(com.baidu.navisdk.R.id.nsdk_ptr_scrollview));
			viewHolder.dingdan_caozuo2.setText("立即支付");
			// The dialog only asks for confirmation here; ddbh and position are set at once so the
			// later confirm click can find this row's id and index.
			viewHolder.dingdan_caozuo1.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ShowAlertDialog();
					System.out.println("ddbh==??==>"+ddbh);
					Double doubleid=(Double) data.get("ID");
					System.out.println("doubleid===>"+doubleid);
					if(doubleid!=null){
					int intid=(int)doubleid.doubleValue();
					ddbh=String.valueOf(intid);
					}
					position=index;
				}
			});
			
			viewHolder.dingdan_caozuo2.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the payment screen with "jinr" (whole-number amount), "dingdanhao"
					// (id) and "type" (LEIXING), and also rewrites the amount text on the row.
					Intent intent=new Intent(context, ZhiFuActivity.class);
					System.out.println("ddbh==??==>"+ddbh);
					Double doubleid=(Double) data.get("ID");
					System.out.println("doubleid===>"+doubleid);
					if(doubleid!=null){
					int intid=(int)doubleid.doubleValue();
					dingdanhao=String.valueOf(intid);
					}
					
					Double doublejine = (Double) data.get("JINE");
					System.out.println("doublejine===>"+doublejine);
					if(doublejine!=null){
					// The amount is truncated: a JINE of 99.5 becomes 99, giving "jinr" = "99" and
					// a row text of "99元".
					int intjine = (int) doublejine.doubleValue();
					danweijiage=String.valueOf(intjine);
					viewHolder.dingdan_jine.setText(danweijiage+"元");
					}
					
					String  leixing =  (String) data.get("LEIXING");
					
					intent.putExtra("jinr", danweijiage);
					intent.putExtra("dingdanhao", dingdanhao);
					intent.putExtra("type", leixing);
					context.startActivity(intent);
				}
			});
			
		}else if(zhuangtai.equals("待确认")){
			viewHolder.layout_caozuo.setVisibility(View.VISIBLE);
			viewHolder.dingdan_caozuo1.setVisibility(View.GONE);
			viewHolder.dingdan_caozuo2.setText("申请退款");
			viewHolder.dingdan_caozuo2.setOnClickListener(new android.view.View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The refund screen gets only the order id.
					Intent intent=new Intent(context, TuiKuai_Activity.class);
					Double doubleid=(Double) data.get("ID");
					System.out.println("doubleid===>"+doubleid);
					if(doubleid!=null){
					int intid=(int)doubleid.doubleValue();
					dingdanhao=String.valueOf(intid);
					}
					intent.putExtra("dingdanhao", dingdanhao);
					context.startActivity(intent);
				}
			});
		}else if (zhuangtai.equals("进行中")) {
			// Same payment launch as the pay button above, shown for this status under a different
			// label.
			viewHolder.layout_caozuo.setVisibility(View.VISIBLE);
			viewHolder.dingdan_caozuo1.setVisibility(View.GONE);
			viewHolder.dingdan_caozuo2.setBackgroundResource(R.drawable.shape_fillet_full_2222);
			viewHolder.dingdan_caozuo2.setTextColor(context.getResources().getColor(com.baidu.navisdk.R.id.nsdk_ptr_scrollview));
			viewHolder.dingdan_caozuo2.setText("确认付款");
			viewHolder.dingdan_caozuo2.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(context, ZhiFuActivity.class);
					System.out.println("ddbh==??==>"+ddbh);
					Double doubleid=(Double) data.get("ID");
					System.out.println("doubleid===>"+doubleid);
					if(doubleid!=null){
					int intid=(int)doubleid.doubleValue();
					dingdanhao=String.valueOf(intid);
					}
					
					Double doublejine = (Double) data.get("JINE");
					System.out.println("doublejine===>"+doublejine);
					if(doublejine!=null){
					int intjine = (int) doublejine.doubleValue();
					danweijiage=String.valueOf(intjine);
					viewHolder.dingdan_jine.setText(danweijiage+"元");
					}
					
					String  leixing =  (String) data.get("LEIXING");
					
					intent.putExtra("jinr", danweijiage);
					intent.putExtra("dingdanhao", dingdanhao);
					intent.putExtra("type", leixing);
					context.startActivity(intent);
				
				}
			});
		} else if (zhuangtai.equals("待评价")) {
			viewHolder.layout_caozuo.setVisibility(View.VISIBLE);
			viewHolder.dingdan_caozuo1.setVisibility(View.INVISIBLE);
			viewHolder.dingdan_caozuo3.setVisibility(View.INVISIBLE);
			viewHolder.dingdan_caozuo2.setBackgroundResource(R.drawable.shape_fillet_full_2222);
			viewHolder.dingdan_caozuo2.setTextColor(context.getResources().getColor(com.baidu.navisdk.R.id.nsdk_ptr_scrollview));
			viewHolder.dingdan_caozuo2.setText("  评价  ");
			viewHolder.dingdan_caozuo2.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(context, DingDan_Pingjia_Activity.class);
					// The whole row map is sent as JSON under "employer"; if serialization fails,
					// the error is logged and the screen opens with only "dingdanhao".
					Map<String, Object> item = app_list.get(index);
					System.out.println("item====>"+item);
					try {
						intent.putExtra("employer",
								SingletonHolder.OBJECT_MAPPER.writeValueAsString(item));
				    	System.out.println("intent.putExtra===employer=====>");
					} catch (IOException e) {
						Log.e("zenrolia",e.getMessage(), e);
					}
					Double doubleid=(Double) data.get("ID");
					System.out.println("doubleid===>"+doubleid);
					if(doubleid!=null){
					int intid=(int)doubleid.doubleValue();
					dingdanhao=String.valueOf(intid);
					}
					intent.putExtra("dingdanhao", dingdanhao);
					context.startActivity(intent);
				    
				}
			});
		}else{
			// INVISIBLE keeps the action area's space, so every row stays the same height.
			viewHolder.layout_caozuo.setVisibility(View.INVISIBLE);
		}
		
		String leixing = (String) data.get("LEIXING");
		if (leixing != null) {
		viewHolder.dingdan_leixing.setText(leixing);
		}
		
		// The purchase quantity goes into the dingdan_fuwushichang view, truncated to a whole
		// number.
		Double num=(Double) data.get("GOUMAISHULIANG");
		if(num!=null){
		  int intjine=(int) num.doubleValue();
		  viewHolder.dingdan_fuwushichang.setText(String.valueOf(intjine));
		}
		
		String goumaidanwei = (String) data.get("GOUMAIDANWEI");
		if (goumaidanwei != null) {
			viewHolder.dingdan_goumaidanwei.setText(goumaidanwei);
		}

		String kaishishijian = (String) data.get("CHUANGJIANSHIJIAN");
		if (kaishishijian != null) {
			viewHolder.dingdan_kaishishijian.setText(kaishishijian);
		}
		
		Double doublejine = (Double) data.get("JINE");
		if(doublejine!=null){
		int intjine = (int) doublejine.doubleValue();
		String strjine=String.valueOf(intjine);
		viewHolder.dingdan_jine.setText(strjine+"元");
		}
		
}
	
	
	/**
	 * Builds the cancel confirmation dialog; the layout is set after show() so it replaces the
	 * content that AlertDialog installs when it is shown.
	 */
	private void ShowAlertDialog() {
		back_Dialog = new AlertDialog.Builder(context).create();
		back_Dialog.show();
		Window window = back_Dialog.getWindow();
		back_Dialog.setCanceledOnTouchOutside(true);
		window.setContentView(R.layout.quxiaooreder_dialog);
		// Child views are found only after show() and setContentView, because the custom layout
		// exists only from then on.
		back_qx = (TextView) back_Dialog.findViewById(R.id.qxoreder_quxiao);
		back_qd = (TextView) back_Dialog.findViewById(R.id.qxoreder_quding);
		// 返回
		back_qx.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialogMethod();
			}
		});
		// Confirming closes the dialog first and then sends the cancel request for ddbh.
		back_qd.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismissDialogMethod();
				quxiaoOrder();
				
			 }
		});
		
	}
	
	private void dismissDialogMethod() {
		// The null and isShowing guard lets both dialog buttons share this method, even if the
		// dialog is already gone.
		if (back_Dialog != null && back_Dialog.isShowing()) {
			back_Dialog.dismiss();
		}

	}
	// 取消订单
			public void quxiaoOrder() {
				// The network call runs off the UI thread; only status 1 notifies qxhandler, and
				// an exception is just logged, leaving the row unchanged.
				Thread appointmentThread = new Thread(new Runnable() {
					public void run() {
						try {
							String path = "http://203.0.113.10/wcftaoren/apptaoren.svc/i_p_dingdanchuli";
							RespProtocol respProtocol = JsonLoader.postJsonLoader(path,
									mkSearchEmployerQueryStringMap(), activity).transform(RespTransformer.getInstance());									
							if (respProtocol.getStatus() == 1) {
								qxhandler.sendEmptyMessage(0);
							}

						} catch (Exception e) {
							Log.e("51baomu", "request appointment service error!",e);
						}
					}
				});
				appointmentThread.start();
			}

			/**
			 * A Handler built without a Looper attaches to the thread that creates the adapter, so
			 * the list change and refresh run there. Overriding dispatchMessage handles every
			 * message the same way: it only edits the local map to "已取消" and does not reload from
			 * the server.
			 */
			Handler qxhandler = new Handler() {
				public void dispatchMessage(Message msg) {		
					Map<String, Object> item = app_list.get(position);
					 item.put("ZHUANGTAI", "已取消"); 
					 DingDanListView_DaiPingJia_Adapter.this.notifyDataSetChanged();
				}
			};
			
			private Map<String, String> mkSearchEmployerQueryStringMap() {
				Map<String, Object> dataMap = new HashMap<String, Object>();
				// yonghuid is sent only when the session holds a user with a non-null id;
				// otherwise the request has no user field.
				if(session != null && session.getUserCustomer() != null && session.getUserCustomer().getId()!=null) {
					dataMap.put("yonghuid", session.getUserCustomer().getId());
					System.out.println("取消订单＝＝传参＝＝＝＝yonghuid＝＝》"+session.getUserCustomer().getId());
				}
				dataMap.put("dingdanid", ddbh);
				System.out.println("取消订单＝＝传参＝＝＝＝dingdanid＝＝》"+ddbh);
				// Fixed fields for a cancel: the handling type, a system remark id of 0, and a
				// custom remark.
				dataMap.put("chulifangshi", "取消");
				dataMap.put("xitongbeizhuid", 0);
				dataMap.put("zidingyibeizhu", "android取消");
				return mkQueryStringMap(dataMap);
			}
			
			/**
			 * Wraps the business fields in the ReqProtocol envelope with fixed version, sign,
			 * token and API key, the device id as client id, a random UUID request id and the
			 * current time in milliseconds. The fields are sent as one JSON string; if encoding
			 * fails, data is set to null and the request is still built.
			 */
			private Map<String, String> mkQueryStringMap(
					Map<String, Object> dataMap) {
				ReqProtocol reqProtocol = new ReqProtocol();

				reqProtocol.setVersion("1.0");
				reqProtocol.setSign("1");
				reqProtocol.setDataType("json");
				reqProtocol.setToken("2");
				TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				String clientId = telephonyManager.getDeviceId();
				reqProtocol.setClientId(clientId);
				reqProtocol.setApiKey("1");
				reqProtocol.setReqId(UUID.randomUUID().toString());
				reqProtocol.setReqTime(new Date().getTime());

				if (dataMap != null) {
					String data = null;
					try {
						data = SingletonHolder.OBJECT_MAPPER
								.writeValueAsString(dataMap);
					} catch (IOException e) {
						Log.e("zenrolia", "query string data encode error", e);
					}

					reqProtocol.setData(data);
				}
				return reqProtocol.toRequestMap();
			}
			
	/**
	 * Adopts the caller's list itself as the backing list; nothing is copied, so later changes by
	 * the caller show up here.
	 */
	public void update(List<Map<String, Object>> data) {
		app_list = data;
		notifyDataSetChanged();
	}

	public void add(List<Map<String, Object>> data) {
		// With no list yet, the given list is adopted; otherwise its items are appended to the
		// existing list, which the caller may also hold.
		if (app_list == null) {
			app_list = data;
		} else {
			app_list.addAll(data);
		}

		notifyDataSetChanged();
	}

	public void clear(List<Map<String, Object>> data) {
		// The passed list is adopted and then emptied, so the caller's list is emptied too.
		app_list = data;
		app_list.clear();
		notifyDataSetChanged();
	}

	public void update() {
		notifyDataSetChanged();
	}

	/**
	 * True for any non-null list, even an empty one.
	 */
	public boolean hasData() {
		return app_list != null;
	}

	@Override
	public void onStatus(int statusCode, String body) {
		
	}


}
