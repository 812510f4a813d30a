/*
 * Lets the signed-in user change their nickname. The edit field starts with the "name" intent
 * extra. Tapping the title-bar action checks the length, then a worker thread posts the user id
 * and new nickname to the server. mkQueryStringMap wraps the data in a ReqProtocol envelope,
 * LoginTransformer parses the reply, and the result goes back to the UI thread through the handler
 * created in onCreate. Status 1 shows the server message and closes the screen; any other status
 * shows it in the inline error label, and a null result shows a network-error toast.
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
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.LoginTransformer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.util.LogUtil;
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

public class ModifyNameActivity extends Activity implements OnClickListener,
		HttpResponseListener {
	/**
	 * Static reference assigned in onCreate; mkQueryStringMap and showNetworkErrorToast reach the
	 * activity through it, so it must be set before any request is built.
	 */
	public static ModifyNameActivity modifynameactivity = null;

	private Handler handler;

	private EditText reg_login_phone_edittext;
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;
	private TextView title_left;
	private TextView error_tv;
	private Session session;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_name);
		PushAgent.getInstance(this).onAppStart();

		modifynameactivity = this;
		// Created on the main thread, so runnables posted to it from the worker thread run on the
		// UI thread.
		handler = new Handler();
		session = Baomu51ApplicationCustomer.getInstance().getSession();

		initui();

	}

	/**
	 * Binds the views and sends both the back layout and the title-bar action (used as the save
	 * button) to onClick.
	 */
	private void initui() {
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("修改昵称");
		title_left = (TextView) findViewById(R.id.title_left);
		title_left.setOnClickListener(this);
		title_left.setVisibility(View.VISIBLE);
		title_left.setText("保存");

		reg_login_phone_edittext = (EditText) this
				.findViewById(R.id.reg_login_phone_edittext);

		error_tv = (TextView) findViewById(R.id.toast_error);
		all_tab_title_back_layout.setOnClickListener(this);
		// A missing "name" extra leaves the field empty, since TextView shows null text as an
		// empty string.
		reg_login_phone_edittext.setText(getIntent().getStringExtra("name"));
	}

	/**
	 * Puts the session user's id under "yonghuid" and the current field text under "nicheng", then
	 * wraps them in the request envelope; the session must already hold a user customer.
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap() {
		Map<String, Object> dataMap = new HashMap<String, Object>();

		dataMap.put("yonghuid", session.getUserCustomer().getId());
		dataMap.put("nicheng", reg_login_phone_edittext.getText().toString());

		return mkQueryStringMap(dataMap);
	}

	/**
	 * Fills the envelope with fixed version, sign, data type, token and api key values, the
	 * TelephonyManager device id as client id, a random UUID as request id, and the current epoch
	 * milliseconds as request time. If JSON serialization throws, the error is logged and data is
	 * set to null, but the map is still returned and sent.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");

		TelephonyManager tm = (TelephonyManager) modifynameactivity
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

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.all_tab_title_back_layout:
			finish();
			break;
		case R.id.title_left:
			// The analytics event is recorded on every tap, before any validation.
			MobclickAgent.onEvent(ModifyNameActivity.this, "zhanghaodenglu");
			
			// Only a nickname of 1 to 10 characters reaches startLogin; for example, 11 characters
			// shows the too-long message and 0 characters shows the empty message.
			if(reg_login_phone_edittext.getText() == null &&
					"".equals(""+reg_login_phone_edittext.getText())){
				toastError("昵称不能为空");
			}else if (reg_login_phone_edittext.getText().length() > 10
					|| reg_login_phone_edittext.getText().length() <= 0) {
				if(reg_login_phone_edittext.getText().length() > 0){
					toastError("您的昵称太长了");
				}else{
					toastError("昵称不能为空");
				}
			} else {
				startLogin();
			}
			LogUtil.error("TAG", "================" + reg_login_phone_edittext.getText());
			break;

		}
	}

	/**
	 * Runs on the worker thread and blocks on the POST. A null parse result shows the network
	 * toast and returns. Otherwise the status handling is posted to the handler, because
	 * toastError, Toast and finish must run on the UI thread. An IOException goes up to the thread
	 * in startLogin, which only prints it.
	 */
	private void requestLoginService() throws IOException {
		Map<String, String> queryStrMap = mkSearchEmployerQueryStringMap();
		final LoginTransformer.LoginResult loginResult = JsonLoader
				.postJsonLoader(
						"http://203.0.113.10/wcftaoren/apptaoren.svc/i_p_xiugainicheng",
						queryStrMap, ModifyNameActivity.this)
				.transform(LoginTransformer.getInstance());
		if(loginResult != null){
			Log.e("status", "status" + loginResult.getStatus());
		}
		if (loginResult == null) {
			showNetworkErrorToast();
			return;
		}
		
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (loginResult.getStatus() != 1) {
					toastError(loginResult.getMessage());
				} else {
					Toast.makeText(ModifyNameActivity.this, loginResult.getMessage(), Toast.LENGTH_SHORT).show();
					finish();
				}

			}
		});
	}

	@Override
	public void onStatus(int statusCode, String body) {
	}

	/**
	 * Hides the soft keyboard using the focused view's window token, then runs requestLoginService
	 * on a new thread so the network call stays off the main thread.
	 */
	private void startLogin() {
		android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), android.view.inputmethod.InputMethodManager.HIDE_NOT_ALWAYS); 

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
	 * Posts to the main thread a centred long toast whose custom TextView holds the network-error
	 * string.
	 */
	public void showNetworkErrorToast() {
		runInMainThread(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(ModifyNameActivity.modifynameactivity,
						getString(R.string.app_net_error), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView tv = new TextView(getApplicationContext());
				tv.setText(getString(R.string.app_net_error));
				tv.setTextColor(modifynameactivity.getResources().getColor(com.baidu.navisdk.R.id.bottom_bar));
				toast.setView(tv);
				toast.show();
			}

		});
	}

	/**
	 * Shows the message in the inline label and hides it again after 2000 ms. new Handler() binds
	 * to the calling thread's looper, so this must be called from the UI thread.
	 */
	public void toastError(String str) {

		error_tv.setText(str);
		error_tv.setVisibility(View.VISIBLE);
		Handler handler1 = new Handler();
		handler1.postDelayed(new Runnable() {
			@Override
			public void run() {
				error_tv.setVisibility(View.GONE);
			}
		}, 2000);
	}

	/**
	 * Uses the handler from onCreate, so the runnable runs on the main thread whichever thread
	 * calls this.
	 */
	public void runInMainThread(Runnable runnable) {
				handler.post(runnable);
	}

	/**
	 * Walks every network interface in enumeration order and returns the host address of the first
	 * non-loopback address, which may be IPv4 or IPv6. Returns null if there is none or if listing
	 * the interfaces throws SocketException.
	 */
	public String getIp() {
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
		} catch (SocketException ex) {
			Log.e("zenrolia", ex.toString());
		}
		return null;
	}

}
