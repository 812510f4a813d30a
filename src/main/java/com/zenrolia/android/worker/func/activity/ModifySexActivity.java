/*
 * Lets the user choose one of two sex values and sends the choice to a remote service. `initui`
 * marks the current value from the "sex" intent extra. A tap on `man` or `woman` stores the value
 * in the application singleton and calls `startLogin`. That starts a worker thread which builds
 * the request map, posts it with `JsonLoader` and parses the reply with `LoginTransformer`. The
 * result goes back to the main thread through `handler`, which either shows the message in
 * `error_tv` or toasts it and closes the screen.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Context;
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
import com.zenrolia.android.worker.func.bodystringtransformer.LoginTransformer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.velralia.android.R;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ModifySexActivity extends Activity implements View.OnClickListener,
		HttpResponseListener {
	private RelativeLayout all_tab_title_back_layout, man, woman;
	private TextView title_text, error_tv;
	private Session session;

	private Handler handler;
	/**
	 * Static reference set in `onCreate`; `mkQueryStringMap` and `showNetworkErrorToast` read it,
	 * so they depend on `onCreate` having already run.
	 */
	public static ModifySexActivity modifysexactivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_sex);
		// 初始化消息推送组件
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		modifysexactivity = this;
		// Created on the main thread, so runnables posted to it from the worker thread in
		// `requestLoginService` run on the UI thread.
		handler = new Handler();
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		initui();
	}

	private void initui() {
		// 返回键
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(this);
		// 标题
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("修改性别");
		error_tv = (TextView) findViewById(R.id.toast_error);

		man = (RelativeLayout) findViewById(R.id.man);
		man.setOnClickListener(this);

		woman = (RelativeLayout) findViewById(R.id.woman);
		woman.setOnClickListener(this);
		// The "男" row is marked when the extra is missing or equals "男", and the "女" row only when
		// the extra equals "女"; any other value marks neither row.
		if (getIntent().getStringExtra("sex") != null
				&& !"男".equals(getIntent().getStringExtra("sex"))) {
			if ("女".equals(getIntent().getStringExtra("sex")))
				findViewById(R.id.woman_iv).setVisibility(View.VISIBLE);
		} else
			findViewById(R.id.man_iv).setVisibility(View.VISIBLE);

	}

	private Map<String, String> mkSearchEmployerQueryStringMap() {
		final Map<String, Object> dataMap = new HashMap<String, Object>();
		// The sex value is read back from the application singleton, so `onClick` must call
		// `setSex` before `startLogin`, as it does.
		dataMap.put("yonghuid", session.getUserCustomer().getId());
		dataMap.put("xingbie", Baomu51ApplicationCustomer.getInstance()
				.getSex());
		// Only the user id and sex become the JSON data field; `mkQueryStringMap` adds the
		// protocol fields around it.
		return mkQueryStringMap(dataMap);
	}

	private Map<String, String> mkQueryStringMap(
			final Map<String, Object> dataMap) {
		ReqProtocol reqProtocol = new ReqProtocol();
		// Version, sign, data type, token and api key are fixed strings; only the client id,
		// request id and request time change per call.
		reqProtocol.setVersion("1.0"); // API版本
		reqProtocol.setSign("1"); // 数据签名省略
		reqProtocol.setDataType("json"); // 数据封装类型: json
		reqProtocol.setToken("2"); // session token

		TelephonyManager tm = (TelephonyManager) modifysexactivity
				.getSystemService(Context.TELEPHONY_SERVICE);
		// The telephony device id is sent as the client id.
		final String IMEIId = tm.getDeviceId();

		reqProtocol.setClientId(IMEIId); // 客户端机器id
		reqProtocol.setApiKey("1"); // 后端服务点接入key
		// Each request gets a fresh random UUID and the current time in epoch milliseconds.
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime((new Date()).getTime());

		if (dataMap != null) { // 将查询字符串封装为JSON串后根据约定以data保存
			String data = null;
			try {
				// If serialization throws, the error is logged and `data` stays null, and null is
				// still set as the request data.
				data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(dataMap);
			} catch (IOException e) {
				Log.e("zenrolia", "query string data encode error", e);
			}
			reqProtocol.setData(data);

		}

		return reqProtocol.toRequestMap();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.man:
			// Both choices log the same analytics event before storing the value and sending the
			// request.
			MobclickAgent.onEvent(ModifySexActivity.this, "zhanghaodenglu");
			Baomu51ApplicationCustomer.getInstance().setSex("男");
			// Returns at once; the outcome arrives later, through the handler post in
			// `requestLoginService`.
			startLogin();
			break;
		case R.id.woman:
			MobclickAgent.onEvent(ModifySexActivity.this, "zhanghaodenglu");
			Baomu51ApplicationCustomer.getInstance().setSex("女");
			startLogin();
			break;

		case R.id.all_tab_title_back_layout:
			finish();

		default:
			break;
		}
	}

	/**
	 * 修改性别服务
	 */
	private void requestLoginService() throws IOException {
		// Runs on the worker thread from `startLogin` and blocks on the network; an `IOException`
		// goes back to that thread, which only prints it.
		final JsonLoader loader = JsonLoader.postJsonLoader(
				"http://203.0.113.10/wcftaoren/apptaoren.svc/i_p_xiugaixingbie",
				mkSearchEmployerQueryStringMap(), this);
		final LoginTransformer.LoginResult loginResult = loader
				.transform(LoginTransformer.getInstance());
		// Views may only be touched on the main thread, so the result handling is posted to
		// `handler`.
		handler.post(new Runnable() {
			public void run() {
				// Status 1 counts as success: the message is toasted and the screen closes. Any
				// other status shows the message inline and keeps the screen open.
				if (loginResult.getStatus() != 1) {
					toastError(loginResult.getMessage());
				} else {
					Toast.makeText(ModifySexActivity.this,
							loginResult.getMessage(), Toast.LENGTH_SHORT)
							.show();
					finish();
				}
			}
		});

	}

	@Override
	public void onStatus(int statusCode, String body) {

	}

	private void startLogin() {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					requestLoginService();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		thread.start();
	}

	/**
	 * 网络错误Toast显示
	 */
	public void showNetworkErrorToast() {
		runInMainThread(new Runnable() {
			@Override
			public void run() {
				// Always run through `runInMainThread`, because it builds and shows a toast with a
				// custom text view.
				final Toast toast = Toast.makeText(modifysexactivity,
						getString(R.string.app_net_error), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView tv_name = new TextView(getApplicationContext());
				tv_name.setText(getString(R.string.app_net_error));
				tv_name.setTextColor(modifysexactivity.getResources().getColor(
						com.baidu.navisdk.R.id.bottom_bar));
				toast.setView(tv_name);
				toast.show();
			}
		});

	}

	/**
	 * 错误Toast显示
	 * 
	 * @param error
	 * @return void
	 */
	public void toastError(String error) {

		error_tv.setText(error);
		error_tv.setVisibility(View.VISIBLE);
		// Called from the main-thread runnable, so this `Handler` uses the main looper; the inline
		// error hides itself after 2000 ms.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				error_tv.setVisibility(View.GONE);
			}
		}, 2000);

	}

	public void runInMainThread(Runnable runnable) {
		handler.post(runnable);
	}

	// 获取手机IP地址
	public String getIp() {
		// Returns the host address of the first non-loopback address, in interface enumeration
		// order. It returns null when there is none or when listing the interfaces throws
		// `SocketException`.
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			Log.e("zenrolia", e.toString());
		}
		return null;
	}

}
