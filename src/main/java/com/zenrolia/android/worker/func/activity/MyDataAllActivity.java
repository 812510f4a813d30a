/*
 * Shows the signed-in customer's contract list. Each time the screen resumes with a session that
 * holds a user id, a worker thread fetches the rows from the contract URL and posts them back to
 * the main thread. The adapter is built once in onCreate around the same list object, so a refresh
 * clears and refills that list and then calls notifyDataSetChanged. Every request goes through
 * mkQueryStringMap, which wraps the JSON-encoded parameters in a ReqProtocol envelope. A subclass
 * changes only how rows are drawn, by overriding newAdapter.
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
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.worker.func.adapter.MyDataAll_ListViewAdapter;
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
 * 我的合同（MyDataAllJActivity 同此，只换列表适配器）
 */
public class MyDataAllActivity extends Activity implements HttpResponseListener {
	/**
	 * Self reference used as the Context inside the anonymous Runnables and listeners, where
	 * "this" would mean the Runnable.
	 */
	private MyDataAllActivity mydataallactivity;
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;
	private ListView listview;
	private BaseAdapter adapter;
	/**
	 * Final and handed to the adapter in onCreate, so it must be refilled in place and never
	 * replaced. It is only changed inside Runnables posted to the main-thread handler.
	 */
	private final List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	/**
	 * Created in onCreate on the main thread, so everything posted to it runs on the UI thread. It
	 * must exist before loadList or showNetworkErrorToast is called.
	 */
	private Handler handler;
	/**
	 * Refreshed in onResume and read later by the worker thread when it builds the request
	 * parameters.
	 */
	private Session session;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mydataall);
		PushAgent.getInstance(this).onAppStart();
		mydataallactivity = this;
		handler = new Handler();
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("我的合同");
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listview = (ListView) findViewById(R.id.my_data_compact_listview);
		// newAdapter is called here, during the parent's onCreate, so an override runs before the
		// subclass's own onCreate code would.
		adapter = newAdapter(list);
		listview.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The session is fetched again on every resume, so a login made on another screen is
		// picked up. Without a user id nothing is loaded and the list keeps whatever rows it
		// already had.
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		if (session != null && session.getUserCustomer() != null
				&& session.getUserCustomer().getId() != null) {
			// The list reloads on every resume, so returning from another screen refreshes it.
			loadList();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void loadList() {
		// The dialog is shown on the main thread before the worker starts. It is closed either by
		// the success Runnable or by showNetworkErrorToast.
		ProcessListDialogUtils.showProcessDialog(mydataallactivity);
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					// The HTTP call and the parsing run off the main thread.
					// mkSearchEmployerQueryStringMap also runs here and reads the session field
					// set in onResume.
					final QueryResult<Map<String, Object>> result = JsonLoader.getLoader(
							Constants.my_data_my_compact_info_url,
							mkSearchEmployerQueryStringMap(),
							mydataallactivity).transform(
							QueryResultTransformer.getInstance());
					runInMainThread(new Runnable() {
						public void run() {
							ProcessListDialogUtils.closeProgressDilog();
							// Clearing before adding makes a refresh replace the rows instead of
							// appending to them. A null result leaves the list empty.
							list.clear();
							if (result != null) {
								list.addAll(result.getDataInfo());
							}
							// The adapter holds this same list, so it only needs to be told that
							// the data changed.
							adapter.notifyDataSetChanged();
						}
					});
				} catch (IOException e) {
					// Only IOException is handled here. It shows the error toast, which also
					// closes the progress dialog.
					showNetworkErrorToast();
				}
			}
		});
		thread.start();
	}

	/**
	 * Factory for the list adapter; the default draws rows with MyDataAll_ListViewAdapter over the
	 * list passed in.
	 */
	protected BaseAdapter newAdapter(List<Map<String, Object>> list) {
		return new MyDataAll_ListViewAdapter(this, list);
	}

	/**
	 * Sends the current user id under the key "yonghuid", for example {"yonghuid":42}, after
	 * mkQueryStringMap serializes it to JSON.
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap() {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("yonghuid", session.getUserCustomer().getId());
		return mkQueryStringMap(dataMap);
	}

	/**
	 * Builds the request envelope. Version, sign, data type, token and api key are fixed strings.
	 * The client id is the device id, reqId is a fresh random UUID per call, and reqTime is the
	 * current epoch milliseconds. If JSON encoding fails, the error is logged and data is set to
	 * null, but the request is still built. A null dataMap leaves data unset.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		TelephonyManager tm = (TelephonyManager) mydataallactivity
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
	 * post queues the Runnable on the main looper even when the caller is already on the main
	 * thread, so it never runs synchronously.
	 */
	public void runInMainThread(Runnable runnable) {
		handler.post(runnable);
	}

	/**
	 * Required by HttpResponseListener; status callbacks are ignored on this screen.
	 */
	@Override
	public void onStatus(int statusCode, String body) {
	}

	/**
	 * Safe to call from the worker thread because it posts to the handler. It closes the progress
	 * dialog so the spinner doesn't stay up after a failure.
	 */
	public void showNetworkErrorToast() {
		this.runInMainThread(new Runnable() {
			public void run() {
				Toast toast = Toast.makeText(mydataallactivity,
						getString(R.string.app_net_error),
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView view = new TextView(getApplicationContext());
				view.setText(getString(R.string.app_net_error));
				view.setTextColor(mydataallactivity
						.getResources().getColor(com.baidu.navisdk.R.id.bottom_bar));
				toast.setView(view);
				toast.show();
				ProcessListDialogUtils.closeProgressDilog();
			}
		});
	}
}
