/*
 * Shows a success screen with the cash amount passed in the launching intent's "cash" extra. It
 * registers itself with the application object, so the back-to-wallet click can call exitApp.
 * aboutUsContent fetches text on a background thread using an envelope built by mkQueryStringMap,
 * then posts the result to a TextView through the handler field. The title-bar back button only
 * finishes this screen.
 */
package com.zenrolia.android.worker.func.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.navisdk.R;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ApplySuccessActivity extends Activity implements android.view.View.OnClickListener,
		HttpResponseListener {
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;
	private TextView backToMyWallet,cash;
	private Handler handler;
	/**
	 * Static reference used as the context for the loader and for the network toast in the
	 * background runnables.
	 */
	private static ApplySuccessActivity applysuccessactivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nsdk_layout_rg_bubble_view);
		PushAgent.getInstance(this).onAppStart();
		applysuccessactivity = this;
		initui();
	}

	private void initui() {
		// Registers with the application object, whose exitApp is called by the wallet click.
		Baomu51ApplicationCustomer.getInstance().addActivity(this);
        all_tab_title_back_layout = (RelativeLayout) findViewById(com.velralia.android.R.id.all_tab_title_back_layout);
        all_tab_title_back_layout.setOnClickListener(this);
		title_text = (TextView) findViewById(com.velralia.android.R.id.title_text);
		title_text.setText("申请成功");
		backToMyWallet=(TextView) findViewById(com.velralia.android.R.id.backToMyWallet);
		backToMyWallet.setOnClickListener(this);
		//大钱
		cash=(TextView) findViewById(com.velralia.android.R.id.cash);
		// The amount is shown exactly as the caller passed it in the "cash" extra, with no
		// formatting.
		if(getIntent()!=null){
			cash.setText(getIntent().getStringExtra("cash"));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.velralia.android.R.id.backToMyWallet:// 返回我的钱包
			// exitApp runs before the toast is created, and the toast uses this activity as its
			// context.
			Baomu51ApplicationCustomer.getInstance().exitApp();
			Toast.makeText(this, "返回我的钱包", Toast.LENGTH_SHORT).show();
		  break;
		case com.velralia.android.R.id.all_tab_title_back_layout:// 返回
			finish();
			break;
		}
	}

	public void aboutUsContent() {
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					Map<String, Object> dataMap = new HashMap<String, Object>();
					// The request asks the server for the "aboutus" entry.
					dataMap.put("para","aboutus");
					final RespProtocol respProtocol = JsonLoader
							.getLoader("http://service.example/wcfyonghu/appdatacustomer.svc/sendbaseinfo",	mkQueryStringMap(dataMap),applysuccessactivity).transform(
									RespTransformer.getInstance());
					
					// Only a non-null response updates the view; each '|' in the data becomes a
					// line break, so "a|b" shows as two lines.
					if (respProtocol!=null) {
					
						handler.post(new Runnable() {
							@Override
							@SuppressLint("WrongViewCast")
							public void run() {
								TextView tv=(TextView) findViewById(com.velralia.android.R.id.aboutUsText);
								String aa=	respProtocol.getData().replace("|", "\n");
								 tv.setText(aa);
							}
						});
					}
				
				} catch (Exception e) {
					// Any failure, including a network error or a transform error, ends in the
					// network toast posted through the handler.
					Log.e("homecare5", "request message service error!", e);
					handler.post(new Runnable() {
						@Override
						public void run() {
							
							NetWorkUtil.showNetworkErrorToast(applysuccessactivity);
						}
					});
				}
			}
		});
		thread.start();

	}
	
	/**
	 * Builds the same envelope shape as the other request builders: fixed sign and API key
	 * strings, the device id as client id, a random UUID request id and the current time in
	 * milliseconds, with dataMap serialised to JSON. If encoding fails, data is null.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("YOUR_SIGN");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		TelephonyManager telephonyManager = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		String clientId = telephonyManager.getDeviceId();
		reqProtocol.setClientId(clientId);
		reqProtocol.setApiKey("YOUR_API_KEY");
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime((new Date()).getTime());
		if (dataMap != null) {
			String data = null;
			try {
				data = SingletonHolder.OBJECT_MAPPER
						.writeValueAsString(dataMap);
			} catch (IOException e) {
				Log.e("homecare", "query string data encode error", e);
			}
			reqProtocol.setData(data);
		}
		return reqProtocol.toRequestMap();
	}

	@Override
	public void onStatus(int arg0, String arg1) {
		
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
	
}
