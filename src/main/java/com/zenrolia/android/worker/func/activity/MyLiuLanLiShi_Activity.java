/*
 * Shows the signed-in user's browsing history. Every onResume with a user id starts a worker
 * thread that fetches the list from the history URL. The result is posted back through the
 * main-thread handler, which closes the progress dialog, refills the shared list and passes it to
 * the adapter's update. Requests are wrapped by mkQueryStringMap in a ReqProtocol envelope, and an
 * IOException posts a centered error toast that also closes the dialog.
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

import com.zenrolia.android.worker.func.adapter.MyLiuLanLiShi_Adapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.app.Constants;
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
 * 我的浏览历史
 */
public class MyLiuLanLiShi_Activity extends Activity implements HttpResponseListener {
	/**
	 * Public static and set in onCreate, so other code can reach the most recently created
	 * instance. Nothing in this class clears it.
	 */
	public static MyLiuLanLiShi_Activity myliulanlishi_activity;
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;
	private ListView liulanlishi_listview;
	private MyLiuLanLiShi_Adapter liulanlishi_adapter;
	/**
	 * Final and given to the adapter in onCreate. It is cleared and refilled in place, and only on
	 * the main thread.
	 */
	private final List<Map<String, Object>> liulan_list = new ArrayList<Map<String, Object>>();
	/**
	 * Set in onResume and read on the worker thread by mkSearchEmployerQueryStringMap.
	 */
	private Handler handler;
	private Session session;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myliulanlishi);
		PushAgent.getInstance(this).onAppStart();
		myliulanlishi_activity = this;
		// Must be created on the main thread before any load, because the worker posts its results
		// through it.
		handler = new Handler();
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("浏览历史");
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		liulanlishi_listview = (ListView) findViewById(R.id.liulanlishi_activity_listview);
		liulanlishi_adapter = new MyLiuLanLiShi_Adapter(myliulanlishi_activity, liulan_list);
		liulanlishi_listview.setAdapter(liulanlishi_adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Fetched again on each resume; without a user id no request is sent and the current rows
		// stay.
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		if (session != null && session.getUserCustomer() != null
				&& session.getUserCustomer().getId() != null) {
			loadLiuLanLiShi();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	// 加载浏览历史
	private void loadLiuLanLiShi() {
		// Shown before the thread starts and closed by either the success Runnable or the error
		// toast.
		ProcessListDialogUtils.showProcessDialog(myliulanlishi_activity);
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					// The network call and the parameter building both run off the main thread.
					final QueryResult<Map<String, Object>> result = JsonLoader.getLoader(
							Constants.bmliulanlishi_info_url,
							mkSearchEmployerQueryStringMap(),
							myliulanlishi_activity).transform(
							QueryResultTransformer.getInstance());
					runInMainThread(new Runnable() {
						public void run() {
							ProcessListDialogUtils.closeProgressDilog();
							// Cleared first so a reload replaces the rows. A null result leaves
							// the history empty.
							liulan_list.clear();
							if (result != null) {
								liulan_list.addAll(result.getDataInfo());
							}
							// Passes the same list object the adapter was constructed with.
							liulanlishi_adapter.update(liulan_list);
						}
					});
				} catch (IOException e) {
					// Only IOException is caught here, and it is reported through the error toast.
					showNetworkErrorToast();
				}
			}
		});
		thread.start();
	}

	/**
	 * The only parameter is "yonghuid", the current user id, for example {"yonghuid":42}.
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap() {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("yonghuid", session.getUserCustomer().getId());
		return mkQueryStringMap(dataMap);
	}

	/**
	 * Same envelope as the other screens: fixed header strings, the device id as client id, a new
	 * UUID as reqId and the current epoch milliseconds as reqTime. The JSON data is null if
	 * encoding fails, and the request is still returned.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		TelephonyManager tm = (TelephonyManager) myliulanlishi_activity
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
	 * Queues the Runnable on the main thread's looper through the handler created in onCreate.
	 */
	public void runInMainThread(Runnable runnable) {
		handler.post(runnable);
	}

	@Override
	public void onStatus(int statusCode, String body) {
	}

	/**
	 * Can be called from any thread. It closes the progress dialog along with showing the message.
	 */
	public void showNetworkErrorToast() {
		this.runInMainThread(new Runnable() {
			public void run() {
				Toast toast = Toast.makeText(myliulanlishi_activity,
						getString(R.string.app_net_error),
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView view = new TextView(getApplicationContext());
				view.setText(getString(R.string.app_net_error));
				view.setTextColor(myliulanlishi_activity
						.getResources().getColor(com.baidu.navisdk.R.id.bottom_bar));
				toast.setView(view);
				toast.show();
				ProcessListDialogUtils.closeProgressDilog();
			}
		});
	}
}
