/*
 * Collects a service type and extra requirements for one worker, then posts them with the user id
 * on a worker thread. When the server answers status 1, it opens the success screen. A progress
 * dialog opens before the request and is closed on every path that reaches the main thread,
 * including the network error toast. The request envelope is built as on the other screens, with
 * the form fields JSON-encoded into its data part.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.app.Constants;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.dialog.ProcessListDialogUtils;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.velralia.android.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 快速预约阿姨。阿姨编号由extra "baomu_id"(int)传入，来源标记原样转给预约成功界面
 */
public class QuilkAppointAunt_Activity extends Activity implements HttpResponseListener {
	/**
	 * Set to the newest instance in onCreate. It serves as the Context for the dialog, loader,
	 * TelephonyManager, intents and toasts, including from the worker thread.
	 */
	public static QuilkAppointAunt_Activity QuilkAppointAunt_Activity_2;
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;
	private EditText quilk_appointaunt_edittext_text_type;
	private EditText quilk_appoint_other_questions;
	private Button quilk_appoint_next_button;
	private Handler handler;
	private int baomu_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quilk_appointaunt);
		PushAgent.getInstance(this).onAppStart();
		QuilkAppointAunt_Activity_2 = this;
		handler = new Handler();
		// A missing extra yields 0, which is still sent as baomu_id.
		baomu_id = getIntent().getIntExtra("baomu_id", 0);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(getString(R.string.acitivity_quilk_appoint_aunt_title));
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		quilk_appointaunt_edittext_text_type = (EditText) findViewById(R.id.quilk_appointaunt_edittext_text_type);
		quilk_appoint_other_questions = (EditText) findViewById(R.id.quilk_appoint_other_questions);
		quilk_appoint_next_button = (Button) findViewById(R.id.quilk_appoint_next_button);
		quilk_appoint_next_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitAppoint();
			}
		});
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

	// 提交预约
	private void submitAppoint() {
		// Both fields are read on the main thread before the worker starts. Because of trim,
		// whitespace-only input is sent as an empty string.
		final String leixing = quilk_appointaunt_edittext_text_type.getText().toString().trim();
		final String qitayaoqiu = quilk_appoint_other_questions.getText().toString().trim();
		ProcessListDialogUtils.showProcessDialog(QuilkAppointAunt_Activity_2);
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					final RespProtocol respProtocol = JsonLoader.postJsonLoader(
							Constants.quilk_appoint_mess_info_url,
							mkAppointQueryStringMap(leixing, qitayaoqiu),
							QuilkAppointAunt_Activity_2).transform(
							RespTransformer.getInstance());
					// The response is handled on the main thread so the dialog, intent and toast
					// can touch the UI.
					runInMainThread(new Runnable() {
						public void run() {
							ProcessListDialogUtils.closeProgressDilog();
							// Only status 1 counts as success. A null response shows a fixed
							// failure text; any other status shows the server's message.
							if (respProtocol != null && respProtocol.getStatus() == 1) {
								Intent intent = new Intent(QuilkAppointAunt_Activity_2, AppointAunt_SussessActivity.class);
								// 来源标记原样带过去，预约成功界面据此关闭经过的界面
								intent.putExtras(getIntent());
								// The submission time is formatted on the device to minute
								// precision in 24-hour form, not taken from the server reply.
								intent.putExtra("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
								intent.putExtra("texttype", leixing);
								startActivity(intent);
							} else {
								Toast.makeText(QuilkAppointAunt_Activity_2,
										respProtocol == null ? "预约失败" : respProtocol.getMessage(),
										Toast.LENGTH_SHORT).show();
							}
						}
					});
				} catch (IOException e) {
					// Covers only IOException from the request; the posted toast also closes the
					// dialog.
					showNetworkErrorToast();
				}
			}
		});
		thread.start();
	}

	private Map<String, String> mkAppointQueryStringMap(String leixing, String qitayaoqiu) {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		// Expects the session and its user customer to be present when the button is pressed.
		dataMap.put("yonghuid", Baomu51ApplicationCustomer.getInstance()
				.getSession().getUserCustomer().getId());
		dataMap.put("baomu_id", baomu_id);
		dataMap.put("leixing", leixing);
		dataMap.put("qitayaoqiu", qitayaoqiu);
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
		TelephonyManager tm = (TelephonyManager) QuilkAppointAunt_Activity_2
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
				Toast toast = Toast.makeText(QuilkAppointAunt_Activity_2,
						getString(R.string.app_net_error),
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				// Replaces the toast's default view with a plain TextView that carries the same
				// message.
				TextView view = new TextView(getApplicationContext());
				view.setText(getString(R.string.app_net_error));
				view.setTextColor(QuilkAppointAunt_Activity_2
						.getResources().getColor(com.baidu.navisdk.R.id.bottom_bar));
				toast.setView(view);
				toast.show();
				ProcessListDialogUtils.closeProgressDilog();
			}
		});
	}
}
