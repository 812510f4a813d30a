/*
 * Lists the signed-in customer's unused coupons so one can be picked, and returns a result to the
 * caller. onResume resets the query condition and calls LoadOrderList. That method fetches on a
 * worker thread, using the request map built by mkSearchEmployerQueryStringMap and
 * mkQueryStringMap, then posts back to the main thread through runInMainThread. When data arrives,
 * the first row becomes tbmap, handler_aunt_info message 1 pulls mianzhi and youhuijuanid from it,
 * and updateListView refills order_list, the list shared with the adapter. Messages 2 and 3 show
 * or hide the empty-state image and text. Both back paths set result code 1 with "0" in each
 * extra.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.worker.func.adapter.XuanZeDiscountCouponListViewAdapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.velralia.android.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 选择优惠券
 */
public class XuanZeDiscountCoupon extends Activity implements HttpResponseListener {
	/**
	 * Self reference so the anonymous inner classes can use the activity as a Context, as the
	 * loader listener and as the target of setResult.
	 */
	private XuanZeDiscountCoupon xuanzediscountcoupon;
	private RelativeLayout all_tab_title_back_layout;//返回
	private TextView title_text;

	private ListView discountCouponListview;
	private Handler handler;
	private XuanZeDiscountCouponListViewAdapter discountAdapter;
	private boolean load = true;
	private boolean isLoading = false;
	private boolean hasMore = true;
	/**
	 * Replaced with the default condition on every onResume, so the page index starts again from
	 * the default each time the screen comes back.
	 */
	private QueryCondition queryCondition;
	/**
	 * Written by the worker thread and read on the main thread by updateListView and
	 * handler_aunt_info.
	 */
	private QueryResult<Map<String, Object>> result;
	private Session session;
	/**
	 * This is the same list instance the adapter was constructed with, and updateListView changes
	 * it in place rather than replacing it.
	 */
	private List<Map<String, Object>> order_list = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	private ImageView img_zwsu;
	private TextView tv_zwsu;
	long exitTime = 0;
	private int balanceIndex = 0;
	private String type;
	/**
	 * Holds the first row of the latest non-empty result; it is set on the main thread just before
	 * message 1 is sent.
	 */
	private Map<String, Object> tbmap;
    private String mianzhi = "";// 面值
	private String youhuijuanid="";



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xuanzediscountcoupon);
		PushAgent.getInstance(this).onAppStart();
		xuanzediscountcoupon = this;
		handler = new Handler();

		img_zwsu=(ImageView)findViewById(R.id.img_zwsu);
		tv_zwsu=(TextView)findViewById(R.id.tv_zwsu);
		title_text=(TextView)findViewById(R.id.title_text);
		title_text.setText(getString(R.string.xuanzeyouhuijuan));
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		// The title-bar back returns the same "0" values as onBackPressed.
		all_tab_title_back_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.putExtra("mianzhi", "0");
				intent.putExtra("youhuijuanid", "0");
				xuanzediscountcoupon.setResult(1,intent);
				xuanzediscountcoupon.finish();
			}
		});

		discountCouponListview=(ListView)findViewById(R.id.xz_discount_activity_listview);
		discountCouponListview.setHeaderDividersEnabled(false);
		discountCouponListview.setFooterDividersEnabled(false);
		discountAdapter = new XuanZeDiscountCouponListViewAdapter(xuanzediscountcoupon,
				order_list);
		discountCouponListview.setAdapter(discountAdapter);
		Intent i=getIntent();
		// May be null; when present it narrows the coupon query by name in
		// mkSearchEmployerQueryStringMap.
		type=i.getStringExtra("type");
		System.out.println("type=======类型：=======>"+type);
		Log.e("oncreate============>", "oncreate");
	}

	// 1：读取第一张优惠券的面值和编号；2：无数据时显示空提示；3：有数据时隐藏空提示
	private Handler handler_aunt_info = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					System.out.println("handler_aunt_info====buweikong======>handler_aunt_info");
					if (tbmap != null&&tbmap.get("MIANZHI")!=null) {
						mianzhi = tbmap.get("MIANZHI").toString();
					}
					// Keeps the part before the first dot, e.g. "20.00" becomes "20" and "15"
					// stays "15"; an empty string stays empty.
					mianzhi=mianzhi != null ? mianzhi.split("[.]")[0] : "";
					System.out.println("面值========》"+mianzhi);
					if (tbmap != null&&tbmap.get("ID")!=null) {
						youhuijuanid = tbmap.get("ID").toString();
					}
					youhuijuanid=youhuijuanid != null ? youhuijuanid.split("[.]")[0] : "";
					System.out.println("优惠劵编号========》"+youhuijuanid);
					break;
				case 2:
					// Shows the empty-state views only when the server reports zero pages.
					if(result.getPageInfo().getPageCount()==0){
						img_zwsu.setVisibility(View.VISIBLE);
						tv_zwsu.setVisibility(View.VISIBLE);
					}
					break;
				case 3:
					// Hides them again only once a result with at least one page is present.
					if(result!=null&&result.getPageInfo().getPageCount()>0){
						img_zwsu.setVisibility(View.INVISIBLE);
						tv_zwsu.setVisibility(View.INVISIBLE);
					}
					break;
			}
		}
	};
	@Override
	protected void onStart() {
		super.onStart();
		Log.e("onStart============>", "onStart");
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		Log.e("onRestart============>", "onRestart");
	}
	@Override
	protected void onResume() {
		super.onResume();
			MobclickAgent.onResume(this);
			session = Baomu51ApplicationCustomer.getInstance()
					.getSession();
			// The request body reads the user id from the session, so loading runs only when the
			// session, the customer and the id are all present.
			if (session != null) {
				if (session.getUserCustomer() != null) {
					if (session.getUserCustomer().getId() != null) {
						queryCondition = QueryCondition.makeDefaultQueryCondition2();
						load = true;
						LoadOrderList();
					}
				}
			}
		Log.e("onResume============>", "onResume");
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		Log.e("onPause============>", "onPause");
	}
	/**
	 * Marks loading, then runs the request off the main thread; all UI work goes through
	 * runInMainThread or handler_aunt_info.
	 */
	private synchronized void LoadOrderList() {
		isLoading = true;
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					result = JsonLoader
							.getLoader(
									"http://www.housekeeping-app.example/wcfyonghu/appdatacustomer.svc/i_g_wodeyouhuiquan",
									mkSearchEmployerQueryStringMap(),
									xuanzediscountcoupon)
							.transform(
									QueryResultTransformer.getInstance());
					// A null result, null data or an empty list all take the empty branch.
					if (result != null && result.getDataInfo() != null
							&& !result.getDataInfo().isEmpty()) {
						xuanzediscountcoupon
								.runInMainThread(new Runnable() {
									@Override
									public void run() {
										System.out.println("order_list"+order_list.toString());
										 tbmap = result.getDataInfo()
													.get(0);
										 Log.e("tbmap=========>", tbmap.toString());
										 handler_aunt_info.sendEmptyMessage(1);
										// tbmap is assigned before message 1 is sent, so the
										// handler reads this result's first row.
										updateListView(result);

									}
								});
					}else{
						xuanzediscountcoupon
								.runInMainThread(new Runnable() {
									@Override
									public void run() {
										handler_aunt_info.sendEmptyMessage(2);
										System.out.println("数据为空");

									}
								});

					}
				} catch (IOException e) {
					Log.e("IO_EXCEPTION", "loading " + getString(R.string.search_employer_data_url), e);
					// The toast is posted to the main thread, and the finally block still sends
					// message 3.
					showNetworkErrorToast();
				} finally {
					isLoading = false;
					handler_aunt_info.sendEmptyMessage(3);
				}
			}
		});
		thread.start();
	}

	/**
	 * Reached on the main thread only for non-empty data.
	 */
	private void updateListView(QueryResult<Map<String, Object>> result) {
		if (result.getDataInfo() != null && result.getDataInfo().size() > 0) {
			// Page index 0 first clears order_list, the list the adapter was built with, then rows
			// are appended. Only page index 0 also hands the list to update().
			if (queryCondition.getPageInfo().getPageIndex() == 0) {
				order_list.clear();
			}
			order_list.addAll(result.getDataInfo());
			if (result.getDataInfo() != null
					&& result.getDataInfo().size() > 0) {
				if (queryCondition.getPageInfo().getPageIndex() == 0) {
					discountAdapter.notifyDataSetChanged();
					discountAdapter.update(order_list);
				} else {
					discountAdapter.notifyDataSetChanged();
				}
				// Advances the page only when ten or more rows arrived. For example, 12 rows move
				// the index from 0 to 1, while 7 rows leave it at 0.
				if (result.getDataInfo().size() >= 10) {
					queryCondition.getPageInfo().nextPage();
				}
			}
		}
	}
	/**
	 * Filters by user id and a fixed status value, and by type plus a fixed suffix when type is
	 * set. The page is always 0 with size 100, whatever queryCondition holds.
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap() {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("id", Baomu51ApplicationCustomer.getInstance()
				.getSession().getUserCustomer().getId());
		dataMap.put("zhuangtai", "未使用");
		if(type!=null){
			dataMap.put("mingcheng", type+"优惠券");
            System.out.println("传参======类型===》"+type);
		}
		dataMap.put("currentPage", 0);
		dataMap.put("pageSize", 100);
		return mkQueryStringMap(dataMap);
	}
	private Map<String, String> mkQueryStringMap(
			Map<String, Object> dataMap) {
		// The envelope fields are fixed constants, apart from the device id, a random UUID request
		// id and the current time in milliseconds.
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		TelephonyManager tm = (TelephonyManager) xuanzediscountcoupon.getSystemService(Context.TELEPHONY_SERVICE);
		String clientId = tm.getDeviceId();
		reqProtocol.setClientId(clientId);
		reqProtocol.setApiKey("1");
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());
		if (dataMap != null) {
			String data = null;
			try {
				// The whole dataMap is serialized to one JSON string; if encoding fails the error
				// is logged and the envelope is still built with null data.
				data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(dataMap);
			} catch (IOException e) {
				Log.e("zenrolia", "query string data encode error", e);
			}
			reqProtocol.setData(data);
		}
		return reqProtocol.toRequestMap();
	}

	@Override
	public void onStatus(int statusCode, String body) {

	}
	public void showNetworkErrorToast() {
		// Called from the worker thread, so building and showing the toast is posted to the main
		// thread.
		runInMainThread(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(
						xuanzediscountcoupon,
						getString(R.string.app_net_error), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView v = new TextView(getApplicationContext());
				v.setText(getString(R.string.app_net_error));
				v.setTextColor(xuanzediscountcoupon.getResources().getColor(
						com.baidu.navisdk.R.id.bottom_bar));
				toast.setView(v);
				toast.show();
			}
		});
	}
	/**
	 * Posts to the Handler created in onCreate, which runs on the main thread.
	 */
	public void runInMainThread(Runnable runnable) {
		handler.post(runnable);
	}
	@Override
	public void onBackPressed() {
			// Like the title-bar back, this returns result code 1 with "0" for both values.
			super.onBackPressed();
	Intent intent = new Intent();
	intent.putExtra("mianzhi", "0");
	intent.putExtra("youhuijuanid", "0");
	xuanzediscountcoupon.setResult(1,intent);
	xuanzediscountcoupon.finish();

	}
}
