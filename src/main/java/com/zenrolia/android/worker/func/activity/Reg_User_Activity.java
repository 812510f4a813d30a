/*
 * Runs a phone-and-password login screen. initui wires the fields, clear icons and buttons, and
 * its text watchers enable the login button once the password has at least six characters. A login
 * click checks the input and calls startLogin, which shows a busy state and runs
 * requestLoginService on a worker thread. That method builds the request through
 * mkSearchEmployerQueryStringMap and mkQueryStringMap, posts it, and stores the returned session.
 * The worker thread changes views only through the handler created in onCreate. The tab extra read
 * at creation is passed to later screens and decides whether MainActivity is reset after a
 * successful login.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.LoginTransformer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.main.MainActivity;
import com.zenrolia.android.worker.func.service.SessionService;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;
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

public class Reg_User_Activity extends Activity implements View.OnClickListener,HttpResponseListener{
	private TextView tv_wangjimima;
	private ImageView reg_login_phone_img,reg_login_pass_img,reg_login_phone_edit_img;
	private EditText reg_login_phone_edittext,reg_login_pass_edittext;
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text, reg_login_kuaisu_login_text,title_left,error_tv,dl_dlzs;
	private ImageView reg_login_pass_edit_img;
	private Button reg_login_login_button;
	/**
	 * Static reference set in onCreate; the methods here use it as the context for resources,
	 * colours and intents, and the success path finishes the screen through it.
	 */
	public static  Reg_User_Activity reguseractivity;
	private Handler handler;
	private Session session;
	/**
	 * Not read by any method here; the busy state is shown through the progress bar, dl_dlzs and
	 * the button label.
	 */
	private boolean isLoading = false;
	private ProgressBar dl_progressBar;
	/**
	 * Screen index from the "tab" intent extra, 0 when absent; it is forwarded to the
	 * forgot-password and registration screens, and values 1 or 3 reset MainActivity after login.
	 */
	private int tab = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_reglogin);
		PushAgent.getInstance(this).onAppStart();
		reguseractivity = this;
		// Created on the main thread, so runnables posted from the login worker thread run where
		// views may be touched.
		handler = new Handler();
		session =  Baomu51ApplicationCustomer.getInstance().getSession();
		initui();
		
// Read after initui, which is fine because only click handlers and the login callback use tab.
tab = getIntent().getIntExtra("tab", 0);
	}

	
	private void initui() {
		tv_wangjimima = (TextView)findViewById(R.id.tv_wangjimima);
		tv_wangjimima.setOnClickListener(this);
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("密码登录");
		title_left = (TextView)findViewById(R.id.title_left);
		title_left.setText("注册");
		title_left.setVisibility(View.VISIBLE);
		title_left.setTextColor(reguseractivity.getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_back_for_anim));
		title_left.setOnClickListener(this);
		reg_login_kuaisu_login_text = (TextView) findViewById(R.id.reg_login_kuaisu_login_text);
		reg_login_kuaisu_login_text.setOnClickListener(this);
		reg_login_phone_img = (ImageView) findViewById(R.id.reg_login_phone_img);
		reg_login_pass_img = (ImageView) findViewById(R.id.reg_login_pass_img);
		reg_login_phone_edittext = (EditText) findViewById(R.id.reg_login_phone_edittext);
		reg_login_pass_edittext = (EditText) findViewById(R.id.reg_login_pass_edittext);
		reg_login_phone_edit_img = (ImageView) findViewById(R.id.reg_login_phone_edit_img);
		reg_login_pass_edit_img = (ImageView) findViewById(R.id.reg_login_pass_edit_img);
		reg_login_login_button = (Button) findViewById(R.id.reg_login_login_button);
		dl_progressBar = (ProgressBar)findViewById(R.id.zc_progressBars);
		dl_dlzs = (TextView)findViewById(R.id.dl_dlzs);
		error_tv = (TextView)findViewById(R.id.toast_error);
		all_tab_title_back_layout.setOnClickListener(this);
		reg_login_phone_edit_img.setOnClickListener(this);
		reg_login_pass_edit_img.setOnClickListener(this);
		reg_login_login_button.setOnClickListener(this);
		reg_login_phone_edittext
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View arg0, boolean arg1) {
						
						ChangeBeforeEditTextImg();
					}
				});

		reg_login_pass_edittext
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View arg0, boolean arg1) {
						
						ChangeBeforeEditTextImg();
					}
				});

		reg_login_phone_edittext.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// At exactly 11 characters the number is checked in full; an invalid one shows the
				// error, clears any busy state and shows the clear icon.
				if (s.length() == 11) {
					if (Util.isPhoneNumber(reg_login_phone_edittext.getText().toString())) {
					reg_login_phone_edit_img.setVisibility(View.GONE);
				} else {
					toastError("您输入的手机号格式不正确");
					dl_progressBar.setVisibility(View.GONE);
					dl_dlzs.setVisibility(View.GONE);
					reg_login_phone_edit_img.setVisibility(View.VISIBLE);
					reg_login_login_button.setText("登录");
				} }

				// Controls the clear icon by length. With 8 characters the icon is shown; with 5
				// it is hidden. At 11 this block leaves the icon as the check above set it.
				if (s.length() >= 6) {
					if (s.length() > 11 || s.length() <11) {
						reg_login_phone_edit_img.setVisibility(View.VISIBLE);
					}
				} else {
					reg_login_phone_edit_img.setVisibility(View.GONE);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				
				
			}
		});
		reg_login_pass_edittext.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Password length gates the login button. Empty hides the clear icon and disables
				// the button; "abc12" (5 characters) shows the icon but keeps the button disabled;
				// "abc123" (6) enables it.
				if (s.length() > 0) {
					if (s.length() >= 6) {
						reg_login_pass_edit_img.setVisibility(View.VISIBLE);
						reg_login_login_button.setEnabled(true);
						reg_login_login_button.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_common_btn_white_selector);
						reg_login_login_button.setTextColor(reguseractivity.getResources().getColor(com.baidu.navisdk.R.id.dl_offline_data_tv));
					} else {
						reg_login_pass_edit_img.setVisibility(View.VISIBLE);
						reg_login_login_button.setEnabled(false);
						reg_login_login_button.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_selector_night);
						reg_login_login_button.setTextColor(reguseractivity.getResources().getColor(com.baidu.navisdk.R.id.content));
					}
				} else {
					reg_login_pass_edit_img.setVisibility(View.GONE);
					reg_login_login_button.setEnabled(false);
					reg_login_login_button.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_selector_night);
					reg_login_login_button.setTextColor(reguseractivity.getResources().getColor(com.baidu.navisdk.R.id.content));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				
				
			}
		});

	}

	/**
	 * Builds the login payload from the phone and password fields, the first non-loopback IP, the
	 * app version name, a fixed "0" for qudao and the telephony device ID. It then wraps the
	 * payload in the request envelope.
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap() {
		Map<String,Object> dataMap = new HashMap<String, Object>();
		String version = Baomu51ApplicationCustomer
				.getInstance().getVersionName();
		System.out.println("version=======??====>" + version);
		String ip = getIp();
		dataMap.put("shoujihao", reg_login_phone_edittext.getText().toString());
		dataMap.put("mima", reg_login_pass_edittext.getText().toString());
		dataMap.put("ip", ip);
		dataMap.put("banbenhao", version);
		dataMap.put("qudao", "0");
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String szImei = tm.getDeviceId();
		dataMap.put("shebeihao", szImei);
		return mkQueryStringMap(dataMap);
	}
	
	/**
	 * Wraps dataMap in a ReqProtocol envelope with fixed version, sign, data type, token and API
	 * key fields, the device ID as client ID, a fresh random UUID as request ID and the current
	 * time in milliseconds. It returns the envelope's request map.
	 */
	private Map<String, String> mkQueryStringMap(Map<String,Object> dataMap) {
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		TelephonyManager tm = (TelephonyManager)reguseractivity.getSystemService(Context.TELEPHONY_SERVICE);
		String clientId = tm.getDeviceId();
		reqProtocol.setClientId(clientId);
		reqProtocol.setApiKey("1");
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());
		if(dataMap != null) {
			String data = null;
			try {
				// If JSON encoding fails, the error is logged and data stays null, but it is still
				// set, so the request goes out without a payload.
				data =  SingletonHolder.OBJECT_MAPPER.writeValueAsString(dataMap);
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
		// Pairs with the onPause call below so the analytics agent can time the visit to this
		// screen.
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
		
		// The checks run in order: phone format first, then a non-empty password, and only then
		// startLogin. Each failure shows an error and puts the button back to its idle label.
		case R.id.reg_login_login_button:
			MobclickAgent.onEvent(this, "zhanghaodenglu");
			if (reg_login_phone_edittext.getText().toString() != null) {
				if (Util.isPhoneNumber(reg_login_phone_edittext.getText().toString())) {
					if (!Util.isEmpty(reg_login_pass_edittext.getText().toString())) {
						startLogin();
					} else {
						toastError("您输入的密码为空");
						dl_progressBar.setVisibility(View.GONE);
						reg_login_login_button.setText("登录");
						dl_dlzs.setVisibility(View.GONE);
 					}
				} else {
					toastError("您输入的手机号格式不正确");
					dl_progressBar.setVisibility(View.GONE);
					reg_login_login_button.setText("登录");
					dl_dlzs.setVisibility(View.GONE);
				}
			}
			break;
		// The two clear icons empty their own field, which also fires that field's text watcher
		// and updates the icons and button.
		case R.id.reg_login_phone_edit_img:
			reg_login_phone_edittext.setText("");
			break;

		case R.id.reg_login_pass_edit_img:
			reg_login_pass_edittext.setText("");
			break;
		case R.id.reg_login_kuaisu_login_text:
			
			finish();
			
			break;
		case R.id.tv_wangjimima:
			// The forgot-password screen gets the same tab value, so it can carry on with the same
			// screen context.
			Intent wjma_Intent = new Intent(this,WangJiMiMa_Activity.class);
			wjma_Intent.putExtra("tab", tab);
			startActivity(wjma_Intent);
			break;
		case R.id.all_tab_title_back_layout:
			
			
			finish();
			break;
		case R.id.title_left:
			   // Opens registration with the tab value and a marker extra that shows the request
			   // came from the password-login screen.
			   Intent zcIntent=new Intent(reguseractivity,ZhuCe_Activity.class);
			   zcIntent.putExtra("tab", tab);
			   
			   zcIntent.putExtra("flagmimadenglu", "flagmimadenglu");
		       startActivity(zcIntent);
		      
  		 break;
		default:
			break;

		}
	}
	/**
	 * Runs on the login worker thread and blocks on the HTTP post. A status of 1 means success:
	 * the returned session is saved and true is returned. Any other status posts the server
	 * message and an idle button to the UI thread and returns false. IOException and other
	 * exceptions go to the caller.
	 */
	private boolean requestLoginService() throws IOException {
		boolean suc = true;
		JsonLoader loader = JsonLoader.postJsonLoader("http://203.0.113.10/wcftaoren/apptaoren.svc/i_p_mimadenglu", mkSearchEmployerQueryStringMap(), this);
		final LoginTransformer.LoginResult loginResult = loader.transform(LoginTransformer.getInstance());
		if (null != loginResult) {
			Log.e("status", "status" + loginResult.getStatus());
		}
		if( loginResult.getStatus() != 1) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					toastError(loginResult.getMessage());
					dl_progressBar.setVisibility(View.GONE);
					reg_login_login_button.setText("登录");
					reg_login_login_button.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_common_btn_white_selector);
					reg_login_login_button.setTextColor(reguseractivity.getResources().getColor(com.baidu.navisdk.R.id.confirm_networking_tv));
					dl_dlzs.setVisibility(View.GONE);
				}
				
			});
			suc = false;
			
		} else {
			// success
			Baomu51ApplicationCustomer application =  Baomu51ApplicationCustomer.getInstance();
			Session session = application.getSession();
			// Keeps the city already stored in the current session, or this default when there is
			// none, and copies it into the new session. The login reply therefore never replaces
			// the stored city.
			String baiduCity = "北京";
			if(session != null && session.getBaiduCity() != null) {
				baiduCity = session.getBaiduCity();
			}
			session = loginResult.getSession();
			session.setBaiduCity(baiduCity);
			// Saved before the caller finishes the screen, so later screens read the new session.
			SessionService.saveSession(session);
		}
		return suc;
		
	}

	@Override
	public void onStatus(int statusCode, String body) {
	}

	

	/**
	 * Called whenever either field gains or loses focus. A focused field gets its highlighted icon
	 * and a visible clear icon. When the phone field loses focus, it keeps the highlighted icon
	 * only if it holds 11 characters, and its clear icon is hidden in both cases.
	 */
	public void ChangeBeforeEditTextImg() {
		if (reg_login_phone_edittext.hasFocus()) {
			reg_login_phone_img.setImageDrawable(reguseractivity.getResources().getDrawable(R.drawable.zc_yhm_l));

			reg_login_phone_edit_img.setVisibility(View.VISIBLE);
		} else {

			if (reg_login_phone_edittext.getText().length() == 11) {
				reg_login_phone_img.setImageDrawable(reguseractivity.getResources().getDrawable(R.drawable.zc_yhm_l));

				reg_login_phone_edit_img.setVisibility(View.GONE);
			} else {
				reg_login_phone_img.setImageDrawable(reguseractivity.getResources().getDrawable(R.drawable.zc_yhm));

				reg_login_phone_edit_img.setVisibility(View.GONE);
			}
		}
		if (reg_login_pass_edittext.hasFocus()) {
			reg_login_pass_img.setImageDrawable(reguseractivity.getResources().getDrawable(R.drawable.zc_mm_l));

			reg_login_pass_edit_img.setVisibility(View.VISIBLE);
		} else {
			if (reg_login_pass_edittext.getText().length() == 11) {
				reg_login_pass_img.setImageDrawable(reguseractivity.getResources().getDrawable(R.drawable.zc_mm_l));

			} else {
				reg_login_pass_img.setImageDrawable(reguseractivity.getResources().getDrawable(R.drawable.zc_mm));

				reg_login_pass_edit_img.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * The soft keyboard is hidden and the busy state is set on the UI thread before the worker
	 * starts, so the UI never shows a login in progress without the busy state.
	 */
	private void startLogin() {
		InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					
					if (requestLoginService()) {
						// On success this screen, the registration screen held in
						// RegActivity.regactivity and the static instance are all finished on the
						// main thread. For tab 1 or 3, MainActivity is reset to that tab first.
						handler.post(new Runnable() {
							@Override
							public void run() {
								Log.e("denglu", "degnlu");
									finish();
									if(tab == 1 || tab == 3) {
										MainActivity.reset(tab);
									} 
									RegActivity.regactivity.finish();
									reguseractivity.finish();
							}
						});
					}

				} catch (Exception e) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							
							toastError("系统异常！");
							dl_progressBar.setVisibility(View.GONE);
							dl_dlzs.setVisibility(View.GONE);
							reg_login_login_button.setText("登录");
							reg_login_login_button.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_common_btn_white_selector);
							reg_login_login_button.setTextColor(reguseractivity.getResources().getColor(com.baidu.navisdk.R.id.confirm_networking_tv));

 						}
					});
				}
			}
		});
		dl_progressBar.setVisibility(View.VISIBLE);
		dl_dlzs.setVisibility(View.VISIBLE);
		reg_login_login_button.setText("  ");
		reg_login_login_button.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_selector_night);
		thread.start();
	
	}
	
	/**
	 * Builds a centred long toast whose view is a plain TextView holding the network-error string,
	 * and posts it through the main handler so it can be called from any thread.
	 */
	public void showNetworkErrorToast() {
		runInMainThread(new Runnable() {

			@Override
			public void run() {
				 
				Toast toast = Toast.makeText(reguseractivity, getString(R.string.app_net_error),
						Toast.LENGTH_LONG);				
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView textView = new TextView(getApplicationContext());
				textView.setText(getString(R.string.app_net_error));
				textView.setTextColor(reguseractivity.getResources().getColor(com.baidu.navisdk.R.id.bottom_bar));
				toast.setView(textView);
				toast.show();
			}
		});
	}
	
	/**
	 * Must be called on a thread with a looper, because it creates a Handler there; every caller
	 * here is on the main thread. Each call schedules its own hide after 2000 ms, so an earlier
	 * call's timer also hides a message shown later.
	 */
	public void toastError(String msg) {
 
			error_tv.setText(msg);
			error_tv.setVisibility(View.VISIBLE);
			final Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					error_tv.setVisibility(View.GONE);
					return;
				}
			}, 2000);
	}
	
	public void runInMainThread(Runnable runner) {
		handler.post(runner);
	}
	/**
	 * Walks every network interface and returns the host address of the first non-loopback address
	 * found, which may be IPv4 or IPv6. It returns null when there is none or when listing the
	 * interfaces throws SocketException.
	 */
	public String getIp() {
		String ipaddress = null;
		try {
			Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
			// 遍历所用的网络接口
			while (en.hasMoreElements()) {
				// 得到每一个网络接口绑定的所有ip
				NetworkInterface intf = en.nextElement();
				Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
				// 遍历每一个接口绑定的所有ip
				while (enumIpAddr.hasMoreElements()) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						ipaddress = inetAddress.getHostAddress();
						return ipaddress;
					}
				}
			}
		} catch (SocketException ex) {
			Log.e("zenrolia", ex.toString());
		}
		return null;
	}

}
