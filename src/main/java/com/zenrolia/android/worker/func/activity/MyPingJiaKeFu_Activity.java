/*
 * Lets the user rate their dedicated customer-service contact. onCreate loads the contact's name,
 * phone and id (kefuid) once, on a worker thread, if the session has a user id. The submit button
 * reads the two radio-group choices and the typed text on the main thread, then posts them with
 * the user id and kefuid on another worker thread. Both paths hand their results back through the
 * main-thread handler. A response with status 1 closes the screen; anything else shows a toast and
 * keeps the form open.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.dialog.ProcessListDialogUtils;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.velralia.android.R;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 评价我的专属客服
 */
public class MyPingJiaKeFu_Activity extends Activity implements HttpResponseListener {
	private MyPingJiaKeFu_Activity mypingjiakefu_activity;
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;
	private TextView pjkf_name;
	private TextView pjkf_phone;
	private RadioGroup gztd_group;
	private RadioGroup gznl_group;
	private EditText edittext_pjkf;
	private Button btn_pjtj;
	private Handler handler;
	private Session session;
	/**
	 * Null until loadKeFu gets a record with KHDB. It is sent as it stands, so a submit made
	 * before the load finishes carries null.
	 */
	private String kefuid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mypingjiakefu_activity);
		PushAgent.getInstance(this).onAppStart();
		mypingjiakefu_activity = this;
		handler = new Handler();
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("评价客服");
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		pjkf_name = (TextView) findViewById(R.id.pjkf_name);
		pjkf_phone = (TextView) findViewById(R.id.pjkf_phone);
		gztd_group = (RadioGroup) findViewById(R.id.gztd_group);
		gznl_group = (RadioGroup) findViewById(R.id.gznl_group);
		edittext_pjkf = (EditText) findViewById(R.id.edittext_pjkf);
		btn_pjtj = (Button) findViewById(R.id.btn_pjtj);
		btn_pjtj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitPingJia();
			}
		});
		// Read only once here, not on resume, so the contact loads a single time per screen
		// instance. submitPingJia later reads the same field.
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		if (session != null && session.getUserCustomer() != null
				&& session.getUserCustomer().getId() != null) {
			loadKeFu();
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

	// 加载我的专属客服
	private void loadKeFu() {
		ProcessListDialogUtils.showProcessDialog(mypingjiakefu_activity);
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					// Runs on the worker thread; mkKeFuQueryStringMap is evaluated here as well.
					final QueryResult<Map<String, Object>> result = JsonLoader.getLoader(
							Constants.my_data_info_center_info_url,
							mkKeFuQueryStringMap(),
							mypingjiakefu_activity).transform(
							QueryResultTransformer.getInstance());
					runInMainThread(new Runnable() {
						public void run() {
							ProcessListDialogUtils.closeProgressDilog();
							// Only the first record is used. An empty or null result leaves the
							// name and phone views as they are in the layout.
							if (result != null && !result.getDataInfo().isEmpty()) {
								Map<String, Object> kefu = result.getDataInfo().get(0);
								pjkf_name.setText((String) kefu.get("LIANXIRENXINGMING"));
								// The phone number can arrive either as a String or as a Double
								// parsed from a JSON number. Any other type leaves the view
								// unchanged.
								if (kefu.get("LIANXIRENSHOUJIHAO") instanceof String) {
									pjkf_phone.setText((String) kefu.get("LIANXIRENSHOUJIHAO"));
								} else if (kefu.get("LIANXIRENSHOUJIHAO") instanceof Double) {
									// The "0" pattern prints a whole number with no decimals or
									// exponent. For example, 1.3812345678E10 becomes
									// "13812345678", where Double.toString would give the exponent
									// form.
									pjkf_phone.setText(new DecimalFormat("0").format(kefu.get("LIANXIRENSHOUJIHAO")));
								}
								if (kefu.get("KHDB") != null) {
									// Splits on a literal dot (the regex class "[.]") and keeps
									// the integer part. For example, "88.0" becomes "88", and a
									// value without a dot is kept whole.
									kefuid = kefu.get("KHDB").toString().split("[.]")[0];
								}
							}
						}
					});
				} catch (IOException e) {
					showNetworkErrorToast();
				}
			}
		});
		thread.start();
	}

	// 选中的那一项的文字
	private String checkedText(RadioGroup group) {
		// getCheckedRadioButtonId returns -1 when nothing is checked. findViewById then finds no
		// view, and the method returns "".
		RadioButton button = (RadioButton) findViewById(group.getCheckedRadioButtonId());
		return button == null ? "" : button.getText().toString();
	}

	// 提交评价
	private void submitPingJia() {
		// The views are read on the main thread before the worker starts, and the values are
		// captured as finals for the Runnable.
		final String gongzuotaidu = checkedText(gztd_group);
		final String gongzuonengli = checkedText(gznl_group);
		final String neirong = edittext_pjkf.getText().toString().trim();
		// Closed by the result Runnable or by showNetworkErrorToast.
		ProcessListDialogUtils.showProcessDialog(mypingjiakefu_activity);
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					final RespProtocol respProtocol = JsonLoader.postJsonLoader(
							Constants.pingjiakefu_info_url,
							mkPingJiaQueryStringMap(gongzuotaidu, gongzuonengli, neirong),
							mypingjiakefu_activity).transform(
							RespTransformer.getInstance());
					runInMainThread(new Runnable() {
						public void run() {
							ProcessListDialogUtils.closeProgressDilog();
							// Status 1 is treated as success. Any other status shows the server's
							// message, and a null response shows a generic failure text.
							if (respProtocol != null && respProtocol.getStatus() == 1) {
								Toast.makeText(mypingjiakefu_activity, "评价成功", Toast.LENGTH_SHORT).show();
								// The screen closes only on success, so after a failure the user
								// can edit and submit again.
								finish();
							} else {
								Toast.makeText(mypingjiakefu_activity,
										respProtocol == null ? "评价失败" : respProtocol.getMessage(),
										Toast.LENGTH_SHORT).show();
							}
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
	 * Same "yonghuid" parameter as the other screens; session was set in onCreate.
	 */
	private Map<String, String> mkKeFuQueryStringMap() {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("yonghuid", session.getUserCustomer().getId());
		return mkQueryStringMap(dataMap);
	}

	/**
	 * Builds the data map from the user id, kefuid and the three form values. Each field goes
	 * through exactly as given, including "" for an unchecked group.
	 */
	private Map<String, String> mkPingJiaQueryStringMap(String gongzuotaidu, String gongzuonengli, String neirong) {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("yonghuid", session.getUserCustomer().getId());
		dataMap.put("kefuid", kefuid);
		dataMap.put("gongzuotaidu", gongzuotaidu);
		dataMap.put("gongzuonengli", gongzuonengli);
		dataMap.put("neirong", neirong);
		return mkQueryStringMap(dataMap);
	}

	/**
	 * Wraps dataMap in a ReqProtocol with fixed header strings, the device id, a new UUID and the
	 * current epoch milliseconds. If JSON encoding fails, data is null but the map is still
	 * returned.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		TelephonyManager tm = (TelephonyManager) mypingjiakefu_activity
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
	 * Posts to the handler created on the main thread in onCreate.
	 */
	public void runInMainThread(Runnable runnable) {
		handler.post(runnable);
	}

	@Override
	public void onStatus(int statusCode, String body) {
	}

	/**
	 * Used by both load and submit failures. It also closes the progress dialog.
	 */
	public void showNetworkErrorToast() {
		this.runInMainThread(new Runnable() {
			public void run() {
				Toast toast = Toast.makeText(mypingjiakefu_activity,
						getString(R.string.app_net_error),
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView view = new TextView(getApplicationContext());
				view.setText(getString(R.string.app_net_error));
				view.setTextColor(mypingjiakefu_activity
						.getResources().getColor(com.baidu.navisdk.R.id.bottom_bar));
				toast.setView(view);
				toast.show();
				ProcessListDialogUtils.closeProgressDilog();
			}
		});
	}
}
