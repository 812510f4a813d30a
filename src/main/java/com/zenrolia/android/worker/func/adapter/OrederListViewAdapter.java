/*
 * Binds a list of order maps to recycled list rows and lets the user act on an order from its row.
 * getView inflates a row once and caches its views in an Order_Info_Holder tag. updateViewHolder
 * then sets the row's text, colours, visibility and click listeners according to the
 * DINGDANZHUANGTAI status string. For a pending order, tapping the cancel label stores that row's
 * order number and index in ddbh and position and opens a confirm dialog. On confirm, quxiaoOrder
 * posts the cancellation on a background thread, and a status of 1 makes qxhandler mark that row's
 * map as cancelled on the handler's thread and refresh the list.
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

import com.zenrolia.android.worker.func.activity.PingJiaActivity;
import com.zenrolia.android.worker.func.activity.ZhiFuActivity;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.main.OrderActivity;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.umeng.analytics.MobclickAgent;
import com.velralia.android.R;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class OrederListViewAdapter extends BaseAdapter {

	/**
	 * The adapter keeps the caller's list by reference, so add() and clear() change that list and
	 * qxhandler writes the new status into its maps. A null list means no data: getCount returns 0
	 * and hasData returns false.
	 */
	private List<Map<String, Object>> order_rList;
	private Context context;
	private OrderActivity mActivity;
	/**
	 * ShowAlertDialog creates a new dialog on each cancel tap, and dismissDialogMethod closes
	 * whichever one is current.
	 */
	private Dialog back_Dialog;
	private TextView back_qx, back_qd;
	/**
	 * ddbh holds the order number captured by the last cancel tap; mkSearchEmployerQueryStringMap
	 * reads it when it builds the request, so it must be set before confirm is pressed.
	 */
	private String ddbh, id;
	private String type, zongjia;
	Handler handler_aunt_info = null;
	private String state;
	/**
	 * This is the index of the row whose cancel label was last tapped; qxhandler uses it to find
	 * the map it marks as cancelled, and a later tap overwrites it.
	 */
	private int position;

	/**
	 * mActivity is the Context for inflation, resources, dialogs, intents and the telephony
	 * service.
	 */
	public OrederListViewAdapter(OrderActivity mActivity,
			List<Map<String, Object>> order_rList, Handler handler_aunt_info) {
		this.order_rList = order_rList;
		this.mActivity = mActivity;
		this.handler_aunt_info = handler_aunt_info;
	}

	@Override
	public int getCount() {
		return order_rList == null ? 0 : order_rList.size();
	}

	@Override
	public Object getItem(int position) {
		return order_rList == null ? null : order_rList.get(position);

	}

	@Override
	public long getItemId(int position) {
		// The id comes from the map's hashCode, which depends on its entries. It therefore changes
		// when qxhandler rewrites a row's status, and two maps with equal content share an id.
		return order_rList == null ? 0
				: order_rList.isEmpty() ? 0 : order_rList.get(position)
						.hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Order_Info_Holder viewHolder = null;
		// Each new row is inflated once and its views are cached in the tag, so recycled rows skip
		// findViewById and only need rebinding.
		if (convertView == null) {
			convertView = LayoutInflater.from(mActivity).inflate(
					R.layout.order_item, null);
			viewHolder = new Order_Info_Holder();

			// 订单编码
			viewHolder.order_code = (TextView) convertView
					.findViewById(R.id.code_text);
			// 订单状态
			viewHolder.order_state = (TextView) convertView
					.findViewById(R.id.order_state);

			// 执行时长
			viewHolder.order_time_long = (TextView) convertView
					.findViewById(R.id.appoint_hour_work_time_long);
			// 执行类型
			viewHolder.order_type = (TextView) convertView
					.findViewById(R.id.appoint_hour_work_type);
			// 执行时间
			viewHolder.order_time = (TextView) convertView
					.findViewById(R.id.appoint_hour_work_time);
			// 服务总额
			viewHolder.order_price = (TextView) convertView
					.findViewById(R.id.appoint_hour_work_price);
			// 下单时间
			viewHolder.order_app_time = (TextView) convertView
					.findViewById(R.id.appoint_hour_work_appoint_time);

			// 取消订单
			viewHolder.qx_order = (TextView) convertView
					.findViewById(R.id.qx_order);

			viewHolder.order_item_xs = (TextView) convertView.findViewById(R.id.order_item_xs);

			//服务时长
			viewHolder.order_item_fwsc = (TextView) convertView.findViewById(R.id.order_item_fwsc);
			viewHolder.order_item_xdsj_layout = (LinearLayout)convertView.findViewById(R.id.order_item_xdsj_layout);
			viewHolder.order_item_fwsj = (TextView) convertView.findViewById(R.id.order_item_fwsj);

			viewHolder.layout_fwsc = (LinearLayout)convertView.findViewById(R.id.layout_fwsc);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (Order_Info_Holder) convertView.getTag();
		}
		System.out.println("position=============>"+position);
		// getItem returns Object, so the row's map is cast back before binding; the position is
		// passed along for the cancel listener.
		updateViewHolder(viewHolder, (Map<String, Object>) getItem(position),position);

		return convertView;
	}

	@SuppressLint("NewApi")
	private void updateViewHolder(final Order_Info_Holder viewHolder,
			final Map<String, Object> data, final int pos) {
		// Concatenating with an empty string turns a missing order number into the text "null"
		// rather than throwing.
		id = (String) data.get("DINGDANHAO");
		viewHolder.order_code.setText(""+id);

		type = (String) data.get("XUYAOLEIXING");
		System.out.println("type=====updateViewHolder=======???===>"+type);
		// The regex "[.]" splits on a literal dot, because a bare dot would match any character.
		// For example, ZONGJIA 128.5 becomes "128.5" and then "128".
		if (data != null && data.get("ZONGJIA") != null) {
			zongjia = data.get("ZONGJIA").toString();
		}    
		if (zongjia != null) {
			zongjia = zongjia.split("[.]")[0];
		} else {
			zongjia = "";
		}
		System.out.println("zongjia=======updateViewHolder=====???==>"+zongjia);
		state = (String) data.get("DINGDANZHUANGTAI");
		if(state != null){
			viewHolder.order_state.setText(state);
		}
		// One branch is chosen per status string. A null or unmatched status changes nothing, so
		// the recycled view keeps whatever styling, visibility and listeners it last had.
		if (state!=null&&state.equals("待支付")) {
			viewHolder.qx_order.setVisibility(View.VISIBLE);
			viewHolder.qx_order.setText("取消订单");
			viewHolder.qx_order.setBackgroundDrawable(mActivity
					.getResources().getDrawable(
							R.drawable.shape_fillet_full_1));
			viewHolder.qx_order.setTextColor(mActivity
					.getResources().getColor(
							com.baidu.navisdk.R.id.network_cancle_tv));
			viewHolder.order_item_xs.setVisibility(View.VISIBLE);
			viewHolder.order_item_fwsc.setVisibility(View.VISIBLE);
			viewHolder.order_time_long.setVisibility(View.VISIBLE);
			viewHolder.order_item_xdsj_layout.setVisibility(View.VISIBLE);
			
			viewHolder.order_item_fwsj.setText("服务时间：");

			// The listener captures this row's data and pos. The tap opens the dialog first, but
			// the request starts only on a later confirm click, by which time ddbh and position
			// already hold this row's values.
			viewHolder.qx_order
					.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// 取消订单
							MobclickAgent.onEvent(mActivity, "dingdan_quxiaodingdan");
							ShowAlertDialog();
							ddbh =  (String) data.get("DINGDANHAO");
							position = pos;
						}

					});

			viewHolder.order_state.setTextColor(mActivity
					.getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_btn_hud));
			viewHolder.order_state
					.setBackgroundDrawable(mActivity
							.getResources()
							.getDrawable(
									R.drawable.shape_fillet_full_7));
			// Tapping the status of a pending order opens ZhiFuActivity with the order number, the
			// amount truncated to whole units, the type, the joined address and the order time.
			viewHolder.order_state
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// 点击状态的时候就去支付页面
							MobclickAgent.onEvent(mActivity, "dingdan_daizhifudingdan");
							Intent intent = new Intent(mActivity,
									ZhiFuActivity.class);
							String ids = (String) data.get("DINGDANHAO");
							//订单id
							intent.putExtra("dingdanhao", ids);
							String types = (String) data.get("XUYAOLEIXING");
							String city = (String) data.get("FUWUCHENGSHI");
							String quyu = (String) data.get("FUWUSHIQU");
							String dizhi = (String) data.get("FUWUJUTIDIZHI");
							String time = (String) data.get("XIADANSHIJIAN");
							// Address parts are joined with no separator; a missing part appears
							// as "null" in the result.
							String xiangxidizhi = city+quyu+dizhi;
							System.out.println("xiangxidizhi=====>"+xiangxidizhi);
							String zongjias = "";
							if (data != null && data.get("ZONGJIA") != null) {
								zongjias = data.get("ZONGJIA").toString();
							}    
							if (zongjias != null) {
								zongjias = zongjias.split("[.]")[0];
							} else {
								zongjias = "";
							}
							System.out.println("zongjias====="+"待支付"+"====??"+zongjias);

							//金额
							intent.putExtra("jinr", zongjias);
							intent.putExtra("type", types);
							intent.putExtra("xiangxidizhi", xiangxidizhi);
							intent.putExtra("time",time);
							mActivity.startActivity(intent);

						}
					});

		} else if (state!=null && state.equals("已支付")) {
			viewHolder.order_state.setTextColor(mActivity
					.getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_btn_hud));
			viewHolder.order_state
					.setBackgroundDrawable(mActivity
							.getResources()
							.getDrawable(
									R.drawable.shape_fillet_full_7));
			viewHolder.qx_order.setVisibility(View.INVISIBLE);
			//不可点击，显示为已支付即可。
			viewHolder.order_state.setClickable(false);
			viewHolder.order_item_xs.setVisibility(View.VISIBLE);
			viewHolder.order_item_fwsc.setVisibility(View.VISIBLE);
			viewHolder.order_time_long.setVisibility(View.VISIBLE);
			viewHolder.order_item_xdsj_layout.setVisibility(View.VISIBLE);
			
			viewHolder.order_item_fwsj.setText("服务时间：");
		} else if (state!=null && state.equals("已评价")) {
			viewHolder.order_state.setTextColor(mActivity
					.getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_btn_hud));
			viewHolder.order_state
					.setBackgroundDrawable(mActivity
							.getResources()
							.getDrawable(
									R.drawable.shape_fillet_full_7));
			viewHolder.order_item_xs.setVisibility(View.VISIBLE);
			viewHolder.order_item_fwsc.setVisibility(View.VISIBLE);
			viewHolder.order_time_long.setVisibility(View.VISIBLE);
			viewHolder.order_item_xdsj_layout.setVisibility(View.VISIBLE);
			
			viewHolder.order_item_fwsj.setText("服务时间：");
			viewHolder.qx_order.setVisibility(View.VISIBLE);
			viewHolder.qx_order.setText("已完成");
			viewHolder.qx_order
					.setBackgroundDrawable(mActivity
							.getResources()
							.getDrawable(
									R.drawable.shape_fillet_full_1));
			viewHolder.qx_order.setTextColor(mActivity
					.getResources().getColor(
							com.baidu.navisdk.R.id.nav_hud_head_miles));
			//不能点击
			viewHolder.order_state.setClickable(false);
			// On a completed and rated row, neither the status nor the label may react to taps,
			// even if an earlier bind attached listeners to them.
			viewHolder.qx_order.setClickable(false);
			
		} else if (state!=null && state.equals("已取消")) {
			viewHolder.order_state.setTextColor(mActivity
					.getResources().getColor(
							com.baidu.navisdk.R.id.nav_hud_head_miles));
			viewHolder.order_state
					.setBackgroundDrawable(mActivity
							.getResources()
							.getDrawable(
									R.drawable.shape_fillet_full_1));
			// INVISIBLE hides the cancel label but keeps its space, unlike the GONE used for
			// successful payments.
			viewHolder.qx_order.setVisibility(View.INVISIBLE);
			viewHolder.order_item_xs.setVisibility(View.VISIBLE);
			viewHolder.order_item_fwsc.setVisibility(View.VISIBLE);
			viewHolder.order_time_long.setVisibility(View.VISIBLE);
			viewHolder.order_item_xdsj_layout.setVisibility(View.VISIBLE);
			
			viewHolder.order_item_fwsj.setText("服务时间：");
			viewHolder.order_state.setClickable(false);
			
		} else if (state!=null && state.equals("已完成")) {
			// For this status the row shows "已完成" on the label and "待评价" on the status, and
			// tapping the status opens PingJiaActivity.
			viewHolder.qx_order.setTextColor(mActivity
					.getResources().getColor(
							com.baidu.navisdk.R.id.nav_hud_head_miles));
			viewHolder.qx_order
					.setBackgroundDrawable(mActivity
							.getResources()
							.getDrawable(
									R.drawable.shape_fillet_full_1));
			viewHolder.order_item_xs.setVisibility(View.VISIBLE);
			viewHolder.order_item_fwsc.setVisibility(View.VISIBLE);
			viewHolder.order_time_long.setVisibility(View.VISIBLE);
			viewHolder.order_item_xdsj_layout.setVisibility(View.VISIBLE);
			
			viewHolder.order_item_fwsj.setText("服务时间：");
			//不可点击
			viewHolder.qx_order.setClickable(false);
			viewHolder.qx_order.setVisibility(View.VISIBLE);
			viewHolder.qx_order.setText("已完成");
			viewHolder.order_state.setText("待评价");
			viewHolder.order_state
			.setBackgroundDrawable(mActivity
					.getResources()
					.getDrawable(
							R.drawable.shape_fillet_full_7));
			viewHolder.order_state.setTextColor(mActivity
					.getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_btn_hud));
			
			viewHolder.order_state
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							MobclickAgent.onEvent(mActivity, "dingdan_daipingjiadingdan");
							// 点击状态的时候就去评价页面
							Intent pjIntent = new Intent(
									mActivity, PingJiaActivity.class);
							id = (String) data
									.get("DINGDANHAO");
							//订单号
							pjIntent.putExtra("id", id);
							String types = (String) data
									.get("XUYAOLEIXING");
							pjIntent.putExtra("types", types);
							
							String fwsc = "";
							// The service length is truncated the same way: FUWUSHICHANG 2.0
							// becomes "2.0" and then "2"; a missing value is sent as an empty
							// string.
							if (data != null && data.get("FUWUSHICHANG") != null) {
								fwsc = data.get("FUWUSHICHANG").toString();
							}    
							if (fwsc != null) {
								fwsc = fwsc.split("[.]")[0];
							} else {
								fwsc = "";
							}
							System.out.println("评价===服务时长===》"+fwsc);
							pjIntent.putExtra("fwsc", fwsc);
							
							String times = (String) data
									.get("FUWUSHIJIAN");
							//服务时间
							pjIntent.putExtra("times", times);
							
							String fwje = "";
							if (data != null && data.get("ZONGJIA") != null) {
								fwje = data.get("ZONGJIA").toString();
							}    
							if (fwje != null) {
								fwje = fwje.split("[.]")[0];
							} else {
								fwje = "";
							}
							System.out.println("待支付"+"======fwje===="+fwje);
							//服务金额
							pjIntent.putExtra("fwje", fwje);
							
							// The contact phone number is passed as text, or as an empty string
							// when missing.
							String shoujis = "";
							if (data != null && data.get("LIANXIRENSHOUJIHAO") != null) {
								shoujis = data.get("LIANXIRENSHOUJIHAO").toString();
							}    
							pjIntent.putExtra("shouji", shoujis);
							mActivity.startActivity(pjIntent);

						}
					});
		} else if (state!=null && state.equals("支付成功")) {
			viewHolder.order_state.setTextColor(mActivity
					.getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_btn_hud));
			viewHolder.order_state
					.setBackgroundDrawable(mActivity
							.getResources()
							.getDrawable(
									R.drawable.shape_fillet_full_7));
			//不可点击，显示为已支付即可。
			viewHolder.order_state.setClickable(false);
			
			// GONE collapses the label, the duration fields and the order-time row, so the row
			// shows only the time relabelled as payment time.
			viewHolder.qx_order.setVisibility(View.GONE);
			//支付成功的时候，只显示支付时间，其他隐藏
			viewHolder.order_item_xs.setVisibility(View.GONE);
			viewHolder.order_item_fwsc.setVisibility(View.GONE);
			viewHolder.order_time_long.setVisibility(View.GONE);
			viewHolder.order_item_xdsj_layout.setVisibility(View.GONE);
			
			viewHolder.order_item_fwsj.setText("支付时间：");
		} 

		String xuyaoleixing = (String) data.get("XUYAOLEIXING");
		if(xuyaoleixing != null){
			viewHolder.order_type.setText(xuyaoleixing);
		}
		//如果是会员套餐
		String huiyuantype = (String) data.get("LEIXING");
		// This check runs after the status branches, so for a membership package it hides the
		// duration fields and relabels the time whatever the status is; the order-time row is left
		// as the branch set it.
		if(huiyuantype != null && huiyuantype.equals("会员套餐")){
			viewHolder.order_item_xs.setVisibility(View.GONE);
			viewHolder.order_item_fwsc.setVisibility(View.GONE);
			viewHolder.order_time_long.setVisibility(View.GONE);
			
			viewHolder.order_item_fwsj.setText("支付时间：");
			viewHolder.order_item_xs.setVisibility(View.GONE);
			viewHolder.order_item_fwsc.setVisibility(View.GONE);
			viewHolder.order_time_long.setVisibility(View.GONE);
		}
		//小时时长
		Double order_time_long = (Double) data.get("FUWUSHICHANG");
		if(order_time_long != null){
		  int	iorder_time_long = (int)order_time_long.doubleValue();
		  if(xuyaoleixing != null && xuyaoleixing.equals("护工")){
			//护工按天
			  viewHolder.order_time_long.setText(iorder_time_long+"天");
		  }else{
			  //其他小时
			  viewHolder.order_time_long.setText(iorder_time_long+"小时");
		  }
		}
		//服务时间
		String fuwushijian = (String) data.get("FUWUSHIJIAN");
		if(fuwushijian != null){
			viewHolder.order_time.setText(fuwushijian);
		}
		//总计价格
		Double price = (Double) data.get("ZONGJIA");
		System.out.println("price=="+"ZONGJIA=="+"double类型==>"+price);
		if(price != null){
			int iprice = (int)price.doubleValue();
			System.out.println("iprice===="+"ZONGJIA=="+"int类型====>"+iprice);
			viewHolder.order_price.setText(iprice+"");
		}else{
			viewHolder.order_price.setText("0");
			System.out.println("else======0====>");
		}
		//下单时间
		String order_app_time = (String) data.get("XIADANSHIJIAN");
		if(order_app_time != null){
			viewHolder.order_app_time.setText(order_app_time);
		}
	}

	//提示对话框
	private void ShowAlertDialog() {
		// The custom layout is set on the window after show(), and the two buttons are looked up
		// only after that, because before setContentView the dialog does not contain them.
		back_Dialog = new AlertDialog.Builder(mActivity)
				.create();
		back_Dialog.show();
		Window window_back = back_Dialog.getWindow();
		// Touching outside the dialog closes it without cancelling the order, the same as pressing
		// the dismiss button.
		back_Dialog.setCanceledOnTouchOutside(true);
		window_back.setContentView(R.layout.quxiaooreder_dialog);
		back_qx = (TextView) back_Dialog
				.findViewById(R.id.qxoreder_quxiao);
		back_qd = (TextView) back_Dialog
				.findViewById(R.id.qxoreder_quding);
		
		back_qx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 取消
				dismissDialogMethod();
			}
		});

		// Confirm closes the dialog and then starts the cancellation for the order number stored
		// by the cancel tap.
		back_qd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//确定
				dismissDialogMethod();
				
			    quxiaoOrder();
			}

		});
	}
	
	//取消订单
	public void quxiaoOrder() {
		// The blocking network request runs off the UI thread, and the list is changed only
		// through qxhandler. Any exception is logged, and a status other than 1 leaves the row as
		// it was.
		Thread appointmentThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Map<String, String> queryStringMap = mkSearchEmployerQueryStringMap();

					String url = "http://api.example/wcfyonghu/appdatacustomer.svc/i_p_xiaoshigongquxiao";

					RespProtocol respProtocol = JsonLoader
							.postJsonLoader(url, queryStringMap, mActivity)
							.transform(RespTransformer.getInstance());

					// Only status 1 counts as success; an empty message is enough, because
					// qxhandler ignores the message contents.
					if (1 == respProtocol.getStatus()) {
						qxhandler.sendEmptyMessage(0);
					}
				} catch (Exception e) {
					Log.e("orderclient", "request appointment service error!", e);
				}
			}
		});

		appointmentThread.start();
	}

	/**
	 * The request body is a single-entry map, {"id": ddbh}, which mkQueryStringMap wraps in the
	 * request envelope.
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap() {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("id", ddbh);
        return mkQueryStringMap(dataMap);
	}
	
	/**
	 * Each request gets a new random reqId and the current time in epoch milliseconds. If JSON
	 * encoding fails, the error is logged and the request still goes out with null data.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");// 暂设置为固定值

		TelephonyManager telephonyManager = 
      		 		 (TelephonyManager)mActivity.getSystemService(Context.TELEPHONY_SERVICE); 
		// getDeviceId comes from TelephonyManager and needs the phone-state permission; its result
		// is sent as the client id.
		String clientId = telephonyManager.getDeviceId();
		reqProtocol.setClientId(clientId);
		
		reqProtocol.setApiKey("1");
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime((new Date()).getTime());

		if (null != dataMap) {
			String data = null;

			try {
				data = SingletonHolder.OBJECT_MAPPER
						.writeValueAsString(dataMap);
			} catch (IOException e) {
				Log.e("orderclient", "query string data encode error", e);
			}

			reqProtocol.setData(data);
		}

		return reqProtocol.toRequestMap();
	}
	
	//取消dialog
	private void dismissDialogMethod() {
		// The guard makes repeated calls, or calls before any dialog exists, do nothing.
		if (back_Dialog != null && back_Dialog.isShowing()) {
			back_Dialog.dismiss();
		}
	}
	@SuppressLint("HandlerLeak")
	Handler qxhandler = new Handler() {
		public void dispatchMessage(Message msg) {
			order_rList.get(position).put("DINGDANZHUANGTAI", "已取消");
			notifyDataSetChanged();
		}; 
	};
	
	/**
	 * The adapter now holds the new list by reference, and later add() calls append to it.
	 */
	public void update(List<Map<String, Object>> data) {
		order_rList = data;
		notifyDataSetChanged();
	}
	/**
	 * The given list becomes the backing list and is emptied, so the caller's list is cleared as
	 * well.
	 */
	public void clear(List<Map<String, Object>> data) {
		order_rList = data;
		order_rList.clear();
		notifyDataSetChanged();
	}
	/**
	 * When no list is held yet, the given list is adopted; otherwise its rows are appended to the
	 * current list.
	 */
	public void add(List<Map<String, Object>> data) {
		if (order_rList == null) {
			order_rList = data;
		} else {
			order_rList.addAll(data);
		}
		notifyDataSetChanged();
	}

	/**
	 * Rebinds all visible rows after the caller has changed the shared list in place.
	 */
	public void update() {
		notifyDataSetChanged();
	}

	public boolean hasData() {
		// This returns true for an empty non-null list as well, so it reports whether a list is
		// held, not whether it has rows.
		return order_rList != null;
	}
}
