/*
 * Shows a leaderboard. It loads once from onCreate, with no session check, asking for page 0 with
 * 10 rows. A worker thread fetches and parses the result, then posts it to the main thread, where
 * the progress dialog closes, the shared list is refilled and passed to the adapter's update. The
 * adapter also gets the main-thread handler. An IOException posts a centered error toast that
 * closes the dialog.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.worker.func.adapter.PaiHangBang_ListViewAdapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.app.Constants;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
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
 * 排行榜
 */
public class PaiHangBang_Activity extends Activity implements HttpResponseListener {
	/**
	 * Public static and set in onCreate; it holds the latest instance and is not cleared here.
	 */
	public static PaiHangBang_Activity paihangbang_activity;
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;
	private ListView listview;
	private PaiHangBang_ListViewAdapter adapter;
	/**
	 * Final and wrapped by the adapter; it is cleared and refilled only on the main thread.
	 */
	private final List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paihangbang);
		PushAgent.getInstance(this).onAppStart();
		paihangbang_activity = this;
		handler = new Handler();
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("排行榜");
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listview = (ListView) findViewById(R.id.list);
		// The handler is created earlier in onCreate, before it is passed to the adapter, so it is
		// never null here.
		adapter = new PaiHangBang_ListViewAdapter(paihangbang_activity, list, handler);
		listview.setAdapter(adapter);
		// The list loads only on create, so returning to this screen does not refresh it.
		loadList();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void loadList() {
		ProcessListDialogUtils.showProcessDialog(paihangbang_activity);
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					// The HTTP call and the JSON parsing run on the worker thread.
					final QueryResult<Map<String, Object>> result = JsonLoader.getLoader(
							Constants.paihangbang_info_url,
							mkSearchEmployerQueryStringMap(),
							paihangbang_activity).transform(
							QueryResultTransformer.getInstance());
					runInMainThread(new Runnable() {
						public void run() {
							ProcessListDialogUtils.closeProgressDilog();
							// Cleared before adding so the rows are replaced. A null result leaves
							// the list empty.
							list.clear();
							if (result != null) {
								list.addAll(result.getDataInfo());
							}
							adapter.update(list);
						}
					});
				} catch (IOException e) {
					showNetworkErrorToast();
				}
			}
		});
		thread.start();
	}

	/**
	 * Requests a fixed first page, serialized as {"currentPage":0,"pageSize":10}. Nothing here
	 * asks for later pages.
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap() {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("currentPage", 0);
		dataMap.put("pageSize", 10);
		return mkQueryStringMap(dataMap);
	}

	/**
	 * Same envelope as the other screens: fixed header strings, the device id, a new UUID and the
	 * current epoch milliseconds. Data stays null if JSON encoding fails.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		TelephonyManager tm = (TelephonyManager) paihangbang_activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		String clientId = tm.getDeviceId();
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
	 * Queues work on the main thread through the handler from onCreate.
	 */
	public void runInMainThread(Runnable runnable) {
		handler.post(runnable);
	}

	@Override
	public void onStatus(int statusCode, String body) {
	}

	/**
	 * Posted to the main thread, so the worker can call it. It also closes the progress dialog.
	 */
	public void showNetworkErrorToast() {
		this.runInMainThread(new Runnable() {
			public void run() {
				Toast toast = Toast.makeText(paihangbang_activity,
						getString(R.string.app_net_error),
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView view = new TextView(getApplicationContext());
				view.setText(getString(R.string.app_net_error));
				view.setTextColor(paihangbang_activity
						.getResources().getColor(com.baidu.navisdk.R.id.bottom_bar));
				toast.setView(view);
				toast.show();
				ProcessListDialogUtils.closeProgressDilog();
			}
		});
	}
}
