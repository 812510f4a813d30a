/*
 * Screen for adding a bank card: it pre-fills the user's phone number, sends a verification code
 * to it, and posts the holder name, card number, bank, phone and four-character code to a server.
 * Getting a code takes two chained background requests: huoqujiekou fetches a URL string into
 * dongtaijiekou, then hqyzmhandler runs PostYanZhengMa, which posts the phone number to that URL.
 * Network work runs on new threads, and every UI change is posted back through handler, which is
 * created in onCreate on the main thread. The threadui runnable drives a 60-second countdown on
 * the code button. A successful submission sets the application's bank number to 1 and closes the
 * screen.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.zenrolia.android.worker.func.util.Util;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 添加银行卡界面
 */
public class AddBankCardActivity extends Activity implements OnClickListener,HttpResponseListener{
	private TextView revamap_phone;
	private RelativeLayout all_tab_title_back_layout;
	/**
	 * Set to the current instance in onCreate and used as the Context for the submit request and
	 * its network-error toast; each new instance overwrites it.
	 */
	private static AddBankCardActivity addbankcardactivity;
	private Button more_advise_retroaction_submite;
	private LinearLayout loading;
	private EditText revamap_name;
	private EditText revamap_id;
	private EditText revamap_bank;
	private TextView title_text;
	/**
	 * Main-thread handler created in onCreate; worker threads post all UI updates through it, and
	 * threadui reschedules itself on it.
	 */
	private Handler handler;
	private TextView toast_error;
	private EditText reg_login_phone_edittext;
	private EditText reg_login_pass_edittext;
	private Button reg_login_getpass_button;
	private final int YANZHENGMA = 0;
	/**
	 * Bound to the thread that constructs the activity; on YANZHENGMA it starts PostYanZhengMa,
	 * which is how huoqujiekou hands over once dongtaijiekou is filled.
	 */
	private Handler hqyzmhandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case YANZHENGMA:
				PostYanZhengMa();
				break;
			}
		}
	};
	
	/**
	 * URL string returned as data by huoqujiekou; PostYanZhengMa posts to it, so it must be set
	 * before that request starts.
	 */
	private String dongtaijiekou;
	private boolean isLoading = false;
	/**
	 * Selector for mkSearchEmployerQueryStringMap; any other value yields a request with an empty
	 * data map.
	 */
	private final int POSTYANZHENGMA = 1;
	/**
	 * Seconds left in the countdown; set to 60 on each valid get-code click and decremented once
	 * per run of threadui.
	 */
	private int second;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before setContentView, otherwise the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nsdk_layout_message_dialog);
		PushAgent.getInstance(this).onAppStart();
		addbankcardactivity = this;
		handler = new Handler();
		initui();
	}

	private void initui() {
		// Resets the bank number to 0 whenever the screen opens; only a successful submission in
		// aboutUsContent sets it to 1.
		Baomu51ApplicationCustomer.getInstance().setBankNum(0);
		reg_login_getpass_button = (Button) findViewById(com.velralia.android.R.id.reg_login_getpass_button);
		reg_login_getpass_button.setOnClickListener(this);
		all_tab_title_back_layout = (RelativeLayout) findViewById(com.velralia.android.R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(this);
		title_text = (TextView) findViewById(com.velralia.android.R.id.title_text);
		title_text.setText("添加银行卡");
		loading = (LinearLayout) findViewById(com.velralia.android.R.id.loading);
		revamap_name = (EditText) findViewById(com.velralia.android.R.id.revamap_name);
		revamap_id = (EditText) findViewById(com.velralia.android.R.id.revamap_id);
		revamap_bank =  (EditText)findViewById(com.velralia.android.R.id.bank);
		toast_error = (TextView) findViewById(com.velralia.android.R.id.toast_error);
		reg_login_phone_edittext = (EditText) findViewById(com.velralia.android.R.id.reg_login_phone_edittext);
		// Pre-fills the phone field from the logged-in session profile, so the session and its
		// user must be non-null when this screen opens.
		reg_login_phone_edittext.setText(Baomu51ApplicationCustomer.getInstance().getSession().getUserCustomer().getProfile().getShoujihao());
		
		reg_login_pass_edittext = (EditText) findViewById(com.velralia.android.R.id.reg_login_pass_edittext);
		more_advise_retroaction_submite = (Button) findViewById(com.velralia.android.R.id.more_advise_retroaction_submite);
		more_advise_retroaction_submite.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.velralia.android.R.id.reg_login_getpass_button:
			MobclickAgent.onEvent(this, "huoquyanzhengma");
			if(reg_login_phone_edittext.getText().toString() != null){
				if(Util.isPhoneNumber(reg_login_phone_edittext.getText().toString())){
					// A valid number schedules the first countdown tick one second later and
					// starts the code request; threadui keeps the button disabled until the
					// countdown ends.
					second = 60;
					handler.postDelayed(threadui, 1000);
					huoqujiekou();
				}else{
					toastError("您输入的手机号格式不正确!");
				}
			}else{
				toastError("手机不能为空！");
			}
			
			break;
		// Submit checks fields in order and shows only the first failure: name present, card
		// number present, card format, phone present, phone format, then a code of exactly four
		// characters, so a three-character code gets the four-digit message.
		case com.velralia.android.R.id.more_advise_retroaction_submite:
			if(revamap_name.getText().length()>0){
				if(revamap_id.getText().length()>0){
					if(Util.isBankCard(revamap_id.getText().toString())){
						if(reg_login_phone_edittext.getText().length()>0){
							if(Util.isPhoneNumber(reg_login_phone_edittext.getText().toString())){
								if(reg_login_pass_edittext.getText().length()==4){
									// Every outcome of aboutUsContent hides this loading view
									// again.
									loading.setVisibility(View.VISIBLE);
									aboutUsContent();
								}else {
									toastError("请输入四位验证码！");
								}
							}else {
								toastError("手机号格式不正确！");
							}
						}else {
							toastError("手机号不能为空！");
						}
					}else {
						toastError("银行卡号格式不正确！");
					}
				}else {
					toastError("银行卡号不能为空！");
				}
			}else {
				toastError("姓名不能为空！");
			}
			break;
		case com.velralia.android.R.id.all_tab_title_back_layout:
			finish();
			break;
		}
	}
	/**
	 * First step of the code request, run on a new thread; it posts an envelope whose data comes
	 * from an empty map.
	 */
	public void huoqujiekou(){
		Thread appointmentThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					System.out.println("try============>");
					
					final RespProtocol respProtocol = JsonLoader.postJsonLoader(
							"http://203.0.113.10/wcftaoren/apptaoren.svc/i_p_yanzhengmamingcheng",
							mkSearchEmployerQueryStringMapHuoQuJiKou(), AddBankCardActivity.this)
							.transform(RespTransformer.getInstance());
					// A non-1 status shows a failure message; a null response matches neither
					// branch and shows nothing.
					if(respProtocol != null && respProtocol.getStatus() != 1){
						handler.post(new Runnable() {
							
							@Override
							public void run() {
								System.out.println("获取接口后缀失败===========》");
								handler.post(new Runnable() {
									@Override
									public void run() {
										toastError("获取失败");
									}
								});
							}
						});
					}else if(respProtocol != null && respProtocol.getStatus() == 1){
						handler.post(new Runnable() {
							
							@Override
							public void run() {
								System.out.println("获取接口后缀成功===========》");
								final String message = respProtocol.getMessage();
								System.out.println("获取接口后缀成功后返回的message=========》"+message);
								// The returned data is kept only when status is 1 and the message
								// equals the exact success text; a null data value ends the flow
								// with no message.
								if (message.equals("操作成功")) {
									System.out.println("message是操作成功===========》");
									dongtaijiekou = respProtocol.getData();
									System.out.println("动态的获取验证码的接口=====》"+dongtaijiekou);
									if(dongtaijiekou != null){
										System.out.println("dongtaijiekou不为空======在去真正的获取验证码==》");
										// Hands over to hqyzmhandler, which starts PostYanZhengMa
										// with the URL just stored.
										hqyzmhandler.sendEmptyMessage(YANZHENGMA);
									}
								}
								
							}
						});
					}
					
				} catch (Exception e) {
					// Any exception, including one from parsing the response, shows a generic
					// retry message on the main thread.
					Log.e("51baomu", "request appointment service error!", e);
					System.out.println("catch============>");
					System.out.println("Exception======>"+e.toString());
					handler.post(new Runnable() {
						
						@Override
						public void run() {
							toastError("异常，请稍后重试！");
						}
					});
				}
			}
		});
		appointmentThread.start();
	}
	/**
	 * Second step: posts the phone number with shenfenleixing -1 to the URL held in dongtaijiekou,
	 * on a new thread.
	 */
	private synchronized void PostYanZhengMa() {
		Thread yanzhengmaThread = new Thread(new Runnable() {
			public void run() {
				try {
					System.out.println("try=======PostYanZhengMa=====>");
					final RespProtocol respProtocol = JsonLoader.postJsonLoader(
							dongtaijiekou,
							mkSearchEmployerQueryStringMap(POSTYANZHENGMA), AddBankCardActivity.this)
							.transform(RespTransformer.getInstance());
					System.out.println("respProtocol=========>"+respProtocol);
					// A non-1 status shows the server's own message and returns; with status 1 a
					// sent notice appears only when the message matches the success text.
					if (respProtocol.getStatus() != 1) {
						handler.post(new Runnable() {
							public void run() {
								System.out.println("获取接口失败========PostYanZhengMa===》");
								toastError(respProtocol.getMessage());
							}
						});
						return;
					}
					if (respProtocol.getStatus() == 1) {
						handler.post(new Runnable() {
							public void run() {
								System.out.println("获取接口成功=====PostYanZhengMa======》");
								final String message = respProtocol.getMessage();
								System.out.println("获取接口成功后返回的message======PostYanZhengMa===》"+message);
								if (message.equals("操作成功")) {
									toastError("发送成功");
								}
							}
						});
					}
				} catch (IOException e) {
					// Only IOException is caught here, and it is only printed, so the user sees no
					// message for it.
					System.out.println("Exception===PostYanZhengMa===>"+e.toString());
				} finally {
					isLoading = false;
				}
			}
		});
		yanzhengmaThread.start();
	}
	
	/**
	 * Builds the data map for the given request type and wraps it in the envelope from
	 * mkQueryStringMap.
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap(
			int map_type) {

		final Map<String, Object> dataMap = new HashMap<String, Object>();
		switch (map_type) {
		case POSTYANZHENGMA:
			dataMap.put("shoujihao", reg_login_phone_edittext
					.getText().toString());
			dataMap.put("shenfenleixing", "-1");
			break;
		}
		return mkQueryStringMap(dataMap);
	}
	private Map<String, String> mkSearchEmployerQueryStringMapHuoQuJiKou() {
		// The first step sends no fields, but the empty map is still serialized and set as data.
		final Map<String, Object> dataMap = new HashMap<String, Object>();
		System.out.println("什么都不传＝＝＝＝》");
		return mkQueryStringMapHuoQuJieKou(dataMap);
	}

	private Map<String, String> mkQueryStringMapHuoQuJieKou(
			Map<String, Object> dataMap) {
		// Builds the request envelope for huoqujiekou only: fixed version, data type and token,
		// the device id as client id, a fresh random request id and the current time in
		// milliseconds. It differs from mkQueryStringMap only in its sign and api key values.
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("com.zenrolia.android");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// getDeviceId requires the phone-state permission; without it the call throws.
		String clientId = telephonyManager.getDeviceId();
		reqProtocol.setClientId(clientId);
		reqProtocol.setApiKey("1");
		// 令牌,唯一标识每次请求
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime((new Date()).getTime());
		// If serialization fails the error is logged and data is set to null, so the request still
		// goes out without data.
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
	 * Shows the message in the inline error view and hides it after 2000 ms. The Handler is
	 * created on the calling thread, so callers must be on the main thread, as onClick and every
	 * posted runnable here are.
	 */
	public void toastError(String message) {
		toast_error.setText(message);
		toast_error.setVisibility(View.VISIBLE);
		new Handler().postDelayed(new Runnable() {
			public void run() {
				toast_error.setVisibility(View.GONE);
			}
		}, 2000);
	}

	/**
	 * Submits the card on a new thread, reading the field values from the views on that worker
	 * thread; the bank field is sent both as yinhang and as kaihuhang.
	 */
	public void aboutUsContent() {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final Map<String, Object> dataMap = new HashMap<String, Object>();

					dataMap.put("yonghuid", Baomu51ApplicationCustomer.getInstance().getSession().getUserCustomer().getId());
					dataMap.put("xingming", 
							revamap_name.getText().toString());
					dataMap.put("yinhangkahao",
							revamap_id.getText().toString());
					dataMap.put("yinhang",revamap_bank.getText().toString());
					dataMap.put("kaihuhang",revamap_bank.getText().toString());
					dataMap.put("shoujihao", reg_login_phone_edittext.getText().toString());
					dataMap.put("yanzhengma",reg_login_pass_edittext.getText().toString());

					final RespProtocol respProtocol = JsonLoader
							.postJsonLoader(
									"http://203.0.113.10/wcftaoren/apptaoren.svc/i_p_tianjiayinhangka",
									mkQueryStringMap(dataMap), addbankcardactivity)
							.transform(RespTransformer.getInstance());
					// A null response hides the loading view and shows a retry message; otherwise
					// the status decides the outcome.
					if (respProtocol == null) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								
								loading.setVisibility(View.GONE);
								toastError("异常，请稍后重试！");
								
							}
						});
					}else {
						handler.post(new Runnable() {
							@Override
							public void run() {
								
								// Status 1 sets bank number 1, toasts the server message and
								// closes the screen; any other status shows the server message
								// inline and keeps the form open.
								if (respProtocol.getStatus() == 1) {
									loading.setVisibility(View.GONE);
									Baomu51ApplicationCustomer.getInstance().setBankNum(1);
									Toast.makeText(AddBankCardActivity.this, respProtocol.getMessage(), Toast.LENGTH_SHORT).show();
									finish();
								}else {
									loading.setVisibility(View.GONE);
									toastError(respProtocol.getMessage());
								}
								
							}
						});
					}
					
				} catch (Exception e) {
					// Exceptions hide the loading view and show the shared network error toast,
					// using the static instance as its context.
					Log.e("5baomu", "request message service error!", e);
					handler.post(new Runnable() {

						@Override
						public void run() {
							loading.setVisibility(View.GONE);
							NetWorkUtil.showNetworkErrorToast(addbankcardactivity);
						}
					});
				}
			}
		});
		thread.start();
	}

	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		// Envelope used by the code-sending and submit requests; fields as in
		// mkQueryStringMapHuoQuJieKou, with its own sign and api key values.
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("51baomu");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		String clientId = telephonyManager.getDeviceId();
		reqProtocol.setClientId(clientId);
		reqProtocol.setApiKey("CustomerApp");
		// 令牌,唯一标识每次请求
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime((new Date()).getTime());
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
	 * Required by HttpResponseListener; it does nothing, because each request handles its response
	 * where it returns.
	 */
	@Override
	public void onStatus(int statusCode, String body) {
		
	}
	/** 倒计时 **/
	private Thread threadui = new Thread() {

		// Used only as a Runnable on handler and never started as a thread, so each run executes
		// on the main thread. Starting from second = 60, the first run after one second shows 59
		// and disables the button. Runs repeat each second down to 0, and the run that reaches -1
		// re-enables the button with the resend text, about 61 seconds after the click.
		public void run() {
			second--;
			if (second >= 0) {
				reg_login_getpass_button
						.setBackgroundResource(R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_selector_night);
				reg_login_getpass_button.setText("(" + second + "秒)发送");
				reg_login_getpass_button.setTextColor(getResources().getColor(
						R.id.content));
				reg_login_getpass_button.setEnabled(false);
				handler.postDelayed(this, 1000);
			} else {
				reg_login_getpass_button.setEnabled(true);
				reg_login_getpass_button
						.setBackgroundResource(R.drawable.nsdk_drawable_common_btn_white_selector);
				reg_login_getpass_button.setText("重新发送");
				reg_login_getpass_button.setTextColor(getResources().getColor(
						R.id.route_desc_time));
			}
		}
	};

	@Override
	public void onResume() {
	    super.onResume();
	    // Reports the resume to MobclickAgent; it pairs with the onPause call below.
	    MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
	    super.onPause();
	    // Reports the pause to MobclickAgent, closing the session opened in onResume.
	    MobclickAgent.onPause(this);
	}
}
