/*
 * Lists all of the logged-in customer's coupons in one request of up to 100 entries. onResume
 * reads the session and, only when it has a user id, clears the rows and calls loadDiscountList;
 * otherwise nothing is fetched. The worker thread stores the answer in result and posts either a
 * replace-and-update of the list or the no-data signal to handler_discount, closing the progress
 * dialog in both cases. Network errors are logged and shown as a toast.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Context;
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

import com.zenrolia.android.worker.func.adapter.DiscountCouponListViewAdapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.dialog.ProcessListDialogUtils;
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
 * 我的优惠券列表（i_g_wodeyouhuiquan，全部状态），由推送 youhuiquan 打开
 */
public class DiscountCoupon extends Activity implements HttpResponseListener {
	private DiscountCoupon discountcoupon;
	private RelativeLayout all_tab_title_back_layout;//返回
	private TextView title_text;//标题
	private ListView discount_activity_listview;
	private DiscountCouponListViewAdapter discount_adapter;
	private Handler handler;
	private ImageView img_yhjzwsu;//暂无数据
	private TextView tv_yhjzwsu;//暂无数据
	/**
	 * Set back to true on every reload, so the progress dialog shows each time the screen resumes
	 * with a logged-in user.
	 */
	private boolean load = true;
	/**
	 * Written by the worker thread and read by the runnable it posts.
	 */
	private QueryResult<Map<String, Object>> result;
	/**
	 * Refreshed in onResume and read by the request builder, so it has to be set before
	 * loadDiscountList runs.
	 */
	private Session session;
	private List<Map<String, Object>> discount_list = new ArrayList<Map<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_discountcoupon);
		PushAgent.getInstance(this).onAppStart();
		discountcoupon = this;
		handler = new Handler();
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("我的优惠券");
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		img_yhjzwsu = (ImageView) findViewById(R.id.img_yhjzwsu);
		tv_yhjzwsu = (TextView) findViewById(R.id.tv_yhjzwsu);
		discount_activity_listview = (ListView) findViewById(R.id.discount_activity_listview);
		discount_activity_listview.setHeaderDividersEnabled(false);
		discount_activity_listview.setFooterDividersEnabled(false);
		discount_adapter = new DiscountCouponListViewAdapter(this, discount_list);
		discount_activity_listview.setAdapter(discount_adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Re-read on every resume, so the list follows whichever user is logged in at that moment.
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		if (session != null && session.getUserCustomer() != null
				&& session.getUserCustomer().getId() != null) {
			load = true;
			discount_adapter.clear(discount_list);
			loadDiscountList();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private synchronized void loadDiscountList() {
		img_yhjzwsu.setVisibility(View.INVISIBLE);
		tv_yhjzwsu.setVisibility(View.INVISIBLE);
		if (load) {
			ProcessListDialogUtils.showProcessDialog(discountcoupon);
		}
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					result = JsonLoader.getLoader(
							"http://www.housekeeping-app.example/wcfyonghu/appdatacustomer.svc/i_g_wodeyouhuiquan",
							mkSearchEmployerQueryStringMap(), discountcoupon)
							.transform(QueryResultTransformer.getInstance());
					// A null result, null data or no rows all count as no coupons.
					if (result != null && result.getDataInfo() != null
							&& !result.getDataInfo().isEmpty()) {
						discountcoupon.runInMainThread(new Runnable() {
							@Override
							public void run() {
								load = false;
								// Replaced rather than appended, since every load fetches the
								// whole list.
								discount_list.clear();
								discount_list.addAll(result.getDataInfo());
								discount_adapter.update(discount_list);
								handler_discount.sendEmptyMessage(2);
								ProcessListDialogUtils.closeProgressDilog();
							}
						});
					} else {
						discountcoupon.runInMainThread(new Runnable() {
							@Override
							public void run() {
								load = false;
								// Shows the no-data image and text; the list itself is left as it
								// is.
								handler_discount.sendEmptyMessage(1);
								ProcessListDialogUtils.closeProgressDilog();
							}
						});
					}
				} catch (IOException e) {
					Log.e("IO_EXCEPTION", "loading i_g_wodeyouhuiquan", e);
					showNetworkErrorToast();
				}
			}
		});
		thread.start();
	}

	/**
	 * A single page 0 of size 100; coupons beyond the first 100 are never requested.
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap() {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		// Customer id taken from the session read in onResume.
		dataMap.put("id", session.getUserCustomer().getId());
		// 空状态表示全部（未使用、已使用、已过期）
		dataMap.put("zhuangtai", "");
		dataMap.put("currentPage", 0);
		dataMap.put("pageSize", 100);
		return mkQueryStringMap(dataMap);
	}

	/**
	 * Same envelope as the other screens: fixed fields, device id, random request id and current
	 * time, with dataMap as JSON; an encoding failure sends null data.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		TelephonyManager tm = (TelephonyManager) discountcoupon
				.getSystemService(Context.TELEPHONY_SERVICE);
		String clientId = tm.getDeviceId();
		reqProtocol.setClientId(clientId);
		reqProtocol.setApiKey("1");
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());
		if (dataMap != null) {
			String data = null;
			try {
				data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(dataMap);
			} catch (IOException e) {
				Log.e("zenrolia", "query string data encode error", e);
			}
			reqProtocol.setData(data);
		}
		return reqProtocol.toRequestMap();
	}

	// 1：无数据时显示暂无数据；2：有数据时隐藏
	private Handler handler_discount = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				img_yhjzwsu.setVisibility(View.VISIBLE);
				tv_yhjzwsu.setVisibility(View.VISIBLE);
				break;
			case 2:
				img_yhjzwsu.setVisibility(View.GONE);
				tv_yhjzwsu.setVisibility(View.GONE);
				break;
			}
		}
	};

	@Override
	public void onStatus(int statusCode, String body) {
	}

	/**
	 * Posted to the main thread; it also closes the dialog so the dialog does not stay up after a
	 * failed load.
	 */
	public void showNetworkErrorToast() {
		runInMainThread(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(discountcoupon,
						getString(R.string.app_net_error), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				ProcessListDialogUtils.closeProgressDilog();
			}
		});
	}

	/**
	 * Posts to the handler made in onCreate, so callers on any thread get main-thread execution.
	 */
	public void runInMainThread(Runnable runnable) {
		handler.post(runnable);
	}
}
