/*
 * Shows the logged-in user's stored worker requirements. onCreate checks for a session with a user
 * id and only then calls loadXuQiu, so the data is fetched once per creation, not on resume. The
 * worker thread fetches a query result whose request data holds only the user id. The main thread
 * then copies five text columns of the first row into the views.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 查看我的保姆需求
 */
public class Revampbaomuxuqu_Activity extends Activity implements HttpResponseListener {
	/**
	 * Self reference used as the Context from inside anonymous Runnables and the worker thread.
	 */
	private Revampbaomuxuqu_Activity revampbaomuxuqu_activity;
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;
	private TextView tv_leixingshow;
	private TextView tv_fwlx;
	private TextView tv_nianling;
	private TextView tv_jiage;
	private TextView tv_miaoshu;
	private Handler handler;
	private Session session;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_revamapbaomuxuqu);
		PushAgent.getInstance(this).onAppStart();
		revampbaomuxuqu_activity = this;
		handler = new Handler();
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("保姆需求");
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_leixingshow = (TextView) findViewById(R.id.tv_leixingshow);
		tv_fwlx = (TextView) findViewById(R.id.tv_fwlx);
		tv_nianling = (TextView) findViewById(R.id.tv_nianling);
		tv_jiage = (TextView) findViewById(R.id.tv_jiage);
		tv_miaoshu = (TextView) findViewById(R.id.tv_miaoshu);
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		// Without a logged-in user, no request is made, no dialog shows and the views keep their
		// layout text.
		if (session != null && session.getUserCustomer() != null
				&& session.getUserCustomer().getId() != null) {
			loadXuQiu();
		}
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

	// 加载保姆需求
	private void loadXuQiu() {
		// The dialog is shown before the thread starts. It is closed on the main thread after
		// success, after an empty result or after a network error.
		ProcessListDialogUtils.showProcessDialog(revampbaomuxuqu_activity);
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					final QueryResult<Map<String, Object>> result = JsonLoader.getLoader(
							Constants.my_data_info_center_info_url,
							mkXuQiuQueryStringMap(),
							revampbaomuxuqu_activity).transform(
							QueryResultTransformer.getInstance());
					runInMainThread(new Runnable() {
						public void run() {
							ProcessListDialogUtils.closeProgressDilog();
							// Expects getDataInfo to be non-null whenever a result comes back; an
							// empty list leaves the views untouched.
							if (result != null && !result.getDataInfo().isEmpty()) {
								// Only the first row is used. Each value is cast to String, so
								// every column must come back as text. A missing key gives null,
								// which TextView shows as empty.
								Map<String, Object> xuqiu = result.getDataInfo().get(0);
								tv_leixingshow.setText((String) xuqiu.get("XUYAOBAOMULEIXING"));
								tv_fwlx.setText((String) xuqiu.get("XUYAOFUWUXIANGMU"));
								tv_nianling.setText((String) xuqiu.get("NIANLINGYAOQIU"));
								tv_jiage.setText((String) xuqiu.get("QIWANGGONGZI"));
								tv_miaoshu.setText((String) xuqiu.get("BEIZHU"));
							}
						}
					});
				} catch (IOException e) {
					// Runs on the worker thread; the toast and the dialog close are posted to the
					// main thread.
					showNetworkErrorToast();
				}
			}
		});
		thread.start();
	}

	private Map<String, String> mkXuQiuQueryStringMap() {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		// Reads the session field set in onCreate; loadXuQiu only runs after that field was
		// checked.
		dataMap.put("yonghuid", session.getUserCustomer().getId());
		return mkQueryStringMap(dataMap);
	}

	/**
	 * Same envelope as the other screens: fixed protocol fields, device id as client id, a new
	 * UUID and the send time in milliseconds. An encoding failure is logged and the data part is
	 * left null.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		TelephonyManager tm = (TelephonyManager) revampbaomuxuqu_activity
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

	public void runInMainThread(Runnable runnable) {
		handler.post(runnable);
	}

	@Override
	public void onStatus(int statusCode, String body) {
	}

	public void showNetworkErrorToast() {
		this.runInMainThread(new Runnable() {
			public void run() {
				Toast toast = Toast.makeText(revampbaomuxuqu_activity,
						getString(R.string.app_net_error),
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				// Replaces the toast's default view with a plain TextView that carries the same
				// message.
				TextView view = new TextView(getApplicationContext());
				view.setText(getString(R.string.app_net_error));
				view.setTextColor(revampbaomuxuqu_activity
						.getResources().getColor(com.baidu.navisdk.R.id.bottom_bar));
				toast.setView(view);
				toast.show();
				ProcessListDialogUtils.closeProgressDilog();
			}
		});
	}
}
