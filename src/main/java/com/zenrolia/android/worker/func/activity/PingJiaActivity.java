/*
 * Rates a finished hourly-work order. onCreate copies the order number and the other order details
 * from the intent extras into read-only views. The submit button turns the selected radio button
 * into one of three rating words, trims the typed comment and posts both with the order id on a
 * worker thread. The result is handled on the main thread: status 1 shows success and closes the
 * screen, anything else shows the server message or a generic failure.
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
import android.widget.RadioGroup;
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
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 小时工订单评价。
 * extra: id = 订单号, types = 服务类型, fwsc = 服务时长, times = 服务时间, fwje = 服务金额, shouji = 联系手机
 */
public class PingJiaActivity extends Activity implements HttpResponseListener {
	private PingJiaActivity pingjiaactivity;
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;
	private TextView pj_ddbh;
	private TextView pj_fwlx;
	private TextView pj_fwsc;
	private TextView pj_fwsj;
	private TextView pj_fwje;
	private TextView pj_phone;
	private RadioGroup pj_radioGroup;
	private EditText edittext_pj;
	private Button btn_pjtj;
	private Handler handler;
	/**
	 * Order number from the "id" extra. It is shown in pj_ddbh and sent back as "id" when the
	 * rating is submitted.
	 */
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pingjia);
		PushAgent.getInstance(this).onAppStart();
		pingjiaactivity = this;
		handler = new Handler();
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("评价");
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		pj_ddbh = (TextView) findViewById(R.id.pj_ddbh);
		pj_ddbh.setText(id);
		pj_fwlx = (TextView) findViewById(R.id.pj_fwlx);
		// The detail extras are only displayed; of the extras, only id is sent with the rating.
		pj_fwlx.setText(intent.getStringExtra("types"));
		pj_fwsc = (TextView) findViewById(R.id.pj_fwsc);
		pj_fwsc.setText(intent.getStringExtra("fwsc"));
		pj_fwsj = (TextView) findViewById(R.id.pj_fwsj);
		pj_fwsj.setText(intent.getStringExtra("times"));
		pj_fwje = (TextView) findViewById(R.id.pj_fwje);
		pj_fwje.setText(intent.getStringExtra("fwje"));
		pj_phone = (TextView) findViewById(R.id.pj_phone);
		pj_phone.setText(intent.getStringExtra("shouji"));
		pj_radioGroup = (RadioGroup) findViewById(R.id.pj_radioGroup);
		edittext_pj = (EditText) findViewById(R.id.edittext_pj);
		btn_pjtj = (Button) findViewById(R.id.btn_pjtj);
		btn_pjtj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitPingJia();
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

	// 提交评价
	private void submitPingJia() {
		final String pingjia;
		// Anything other than the two explicit choices becomes "好评", including no selection (-1).
		switch (pj_radioGroup.getCheckedRadioButtonId()) {
		case R.id.raido_zp:
			pingjia = "中评";
			break;
		case R.id.raido_cp:
			pingjia = "差评";
			break;
		default:
			pingjia = "好评";
			break;
		}
		// Read on the main thread before the worker starts; trimming means a comment of spaces is
		// sent as "".
		final String neirong = edittext_pj.getText().toString().trim();
		// Closed by either the result Runnable or showNetworkErrorToast.
		ProcessListDialogUtils.showProcessDialog(pingjiaactivity);
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					// A POST request; it is built and sent off the main thread.
					final RespProtocol respProtocol = JsonLoader.postJsonLoader(
							Constants.pingjia_info_url,
							mkPingJiaQueryStringMap(pingjia, neirong),
							pingjiaactivity).transform(
							RespTransformer.getInstance());
					runInMainThread(new Runnable() {
						public void run() {
							ProcessListDialogUtils.closeProgressDilog();
							// Only status 1 counts as success. On failure the screen stays open so
							// the user can retry.
							if (respProtocol != null && respProtocol.getStatus() == 1) {
								Toast.makeText(pingjiaactivity, "评价成功", Toast.LENGTH_SHORT).show();
								finish();
							} else {
								Toast.makeText(pingjiaactivity,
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
	 * For example, id "1001", "好评" and "很好" are sent as the "id", "pingjia" and "neirong" fields.
	 */
	private Map<String, String> mkPingJiaQueryStringMap(String pingjia, String neirong) {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("id", id);
		dataMap.put("pingjia", pingjia);
		dataMap.put("neirong", neirong);
		return mkQueryStringMap(dataMap);
	}

	/**
	 * Wraps dataMap in a ReqProtocol with fixed header strings, the device id as client id, a new
	 * UUID and the current epoch milliseconds. Data is null if JSON encoding fails.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		TelephonyManager tm = (TelephonyManager) pingjiaactivity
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
	 * Posts to the main-thread handler created in onCreate.
	 */
	public void runInMainThread(Runnable runnable) {
		handler.post(runnable);
	}

	@Override
	public void onStatus(int statusCode, String body) {
	}

	/**
	 * Shared failure path: it shows the network error text in a centered toast and closes the
	 * progress dialog.
	 */
	public void showNetworkErrorToast() {
		this.runInMainThread(new Runnable() {
			public void run() {
				Toast toast = Toast.makeText(pingjiaactivity,
						getString(R.string.app_net_error),
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView view = new TextView(getApplicationContext());
				view.setText(getString(R.string.app_net_error));
				view.setTextColor(pingjiaactivity
						.getResources().getColor(com.baidu.navisdk.R.id.bottom_bar));
				toast.setView(view);
				toast.show();
				ProcessListDialogUtils.closeProgressDilog();
			}
		});
	}
}
