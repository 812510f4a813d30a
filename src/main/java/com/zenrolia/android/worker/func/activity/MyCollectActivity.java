/*
 * Shows the signed-in user's saved items from the i_g_wodeshoucang service in a plain ListView.
 * Every resume with a user id turns the progress dialog back on and calls loadCollectList, which
 * asks for up to 100 items from page 0 on a background thread and posts the outcome back through
 * handler. A non-empty answer replaces collect_list wholesale and hides the no-data views via
 * handler_collect; an empty one shows them; an IOException is logged and becomes a toast. There is
 * no paging or pull-to-refresh.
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

import com.zenrolia.android.worker.func.adapter.MyCollect_Adapter;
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
 * 我的收藏列表（i_g_wodeshoucang），由推送 shoucang 打开
 */
public class MyCollectActivity extends Activity implements HttpResponseListener {
	/**
	 * Static, set in onCreate to the newest instance; the worker thread posts through it and
	 * passes it as the loader's listener, so it must be set before the first load.
	 */
	public static MyCollectActivity mycollectactivity;
	private RelativeLayout all_tab_title_back_layout;//返回
	private TextView title_text;//标题
	private ListView collect_activity_listview;
	private MyCollect_Adapter collect_adapter;
	private Handler handler;
	private ImageView img_zwsu;//暂无数据
	private TextView tv_zwsu;//暂无数据
	/**
	 * Set back to true on every resume, so the progress dialog appears each time the screen is
	 * shown again.
	 */
	private boolean load = true;
	/**
	 * Written by the worker thread and read inside the posted runnable, which is queued only after
	 * the assignment.
	 */
	private QueryResult<Map<String, Object>> result;
	private Session session;
	/**
	 * Backing list of the adapter; replaced wholesale on each successful load, always on the main
	 * thread.
	 */
	private List<Map<String, Object>> collect_list = new ArrayList<Map<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycollect);
		PushAgent.getInstance(this).onAppStart();
		mycollectactivity = this;
		// Created on the main thread, so posted runnables change views on the UI thread.
		handler = new Handler();
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("我的收藏");
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		img_zwsu = (ImageView) findViewById(R.id.img_zwsu);
		tv_zwsu = (TextView) findViewById(R.id.tv_zwsu);
		collect_activity_listview = (ListView) findViewById(R.id.collect_activity_listview);
		collect_activity_listview.setHeaderDividersEnabled(false);
		collect_activity_listview.setFooterDividersEnabled(false);
		collect_adapter = new MyCollect_Adapter(this, collect_list);
		collect_activity_listview.setAdapter(collect_adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		// Nothing is loaded without a user id, because the payload reads it.
		if (session != null && session.getUserCustomer() != null
				&& session.getUserCustomer().getId() != null) {
			load = true;
			collect_adapter.clear(collect_list);
			loadCollectList();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Hides the empty state, shows the dialog when load is set, then fetches on a new thread; the
	 * lock covers only this setup.
	 */
	private synchronized void loadCollectList() {
		img_zwsu.setVisibility(View.INVISIBLE);
		tv_zwsu.setVisibility(View.INVISIBLE);
		if (load) {
			ProcessListDialogUtils.showProcessDialog(mycollectactivity);
		}
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					result = JsonLoader.getLoader(
							"http://www.housekeeping.example/wcfyonghu/appdatacustomer.svc/i_g_wodeshoucang",
							mkSearchEmployerQueryStringMap(), mycollectactivity)
							.transform(QueryResultTransformer.getInstance());
					if (result != null && result.getDataInfo() != null
							&& !result.getDataInfo().isEmpty()) {
						mycollectactivity.runInMainThread(new Runnable() {
							@Override
							public void run() {
								load = false;
								// clear then addAll replaces the whole list, since every request
								// returns the full collection from page 0.
								collect_list.clear();
								collect_list.addAll(result.getDataInfo());
								collect_adapter.update(collect_list);
								handler_collect.sendEmptyMessage(2);
								ProcessListDialogUtils.closeProgressDilog();
							}
						});
					} else {
						// Empty or missing data: message 1 shows the no-data views, and
						// collect_list itself is not changed here.
						mycollectactivity.runInMainThread(new Runnable() {
							@Override
							public void run() {
								load = false;
								handler_collect.sendEmptyMessage(1);
								ProcessListDialogUtils.closeProgressDilog();
							}
						});
					}
				} catch (IOException e) {
					// Worker thread; the toast is posted to the UI thread and also closes the
					// dialog.
					Log.e("IO_EXCEPTION", "loading i_g_wodeshoucang", e);
					showNetworkErrorToast();
				}
			}
		});
		thread.start();
	}

	/**
	 * One request for page 0 with pageSize 100, so at most 100 saved items are shown; the user id
	 * is sent as id.
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap() {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("id", session.getUserCustomer().getId());
		dataMap.put("currentPage", 0);
		dataMap.put("pageSize", 100);
		return mkQueryStringMap(dataMap);
	}

	/**
	 * Wraps the payload in the shared envelope with fixed protocol fields, the device id, a random
	 * request id and the current time; a JSON encoding failure is logged and leaves data null.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		TelephonyManager tm = (TelephonyManager) mycollectactivity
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
	private Handler handler_collect = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// Message 1 shows the views without checking the page count, unlike the paged
				// lists.
				img_zwsu.setVisibility(View.VISIBLE);
				tv_zwsu.setVisibility(View.VISIBLE);
				break;
			case 2:
				img_zwsu.setVisibility(View.GONE);
				tv_zwsu.setVisibility(View.GONE);
				break;
			}
		}
	};

	/**
	 * Required by HttpResponseListener; status callbacks are ignored here.
	 */
	@Override
	public void onStatus(int statusCode, String body) {
	}

	public void showNetworkErrorToast() {
		runInMainThread(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(mycollectactivity,
						getString(R.string.app_net_error), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				ProcessListDialogUtils.closeProgressDilog();
			}
		});
	}

	/**
	 * Queues the runnable on the main-thread handler, the only thread allowed to change views.
	 */
	public void runInMainThread(Runnable runnable) {
		handler.post(runnable);
	}
}
