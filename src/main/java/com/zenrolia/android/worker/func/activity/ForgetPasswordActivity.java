/*
 * Resets a password for the signed-in user in two server steps, with the phone number taken from
 * the session. Pressing the code button validates the phone, starts a 60-second countdown on the
 * main handler, and runs huoqujiekou on a worker thread, which fetches a URL. hqyzmhandler then
 * calls PostYanZhengMa, which posts the phone number to that URL. Pressing the submit button
 * validates the three fields, and startLogin runs requestLoginService on a worker thread; the
 * screen closes on success. Worker threads never touch views directly: every UI change is posted
 * to handler, which is created on the main thread in onCreate.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.navisdk.R;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.LoginTransformer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.main.MainActivity;
import com.zenrolia.android.worker.func.util.LogUtil;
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
 * The activity registers itself as the click listener for every tappable view and as the
 * HttpResponseListener passed to JsonLoader.
 */
public class ForgetPasswordActivity extends Activity  implements View.OnClickListener,HttpResponseListener{
	private static final String TAG = "ForgetPasswordActivity";
	private Handler handler;
	/**
	 * Set in onCreate and used as the Context for network calls, resources and TelephonyManager,
	 * so request maps can only be built after onCreate has run.
	 */
	public static ForgetPasswordActivity forgetpasswordactivity;
	private boolean isLoading = false;
	private TextView error_tv; 

	private RelativeLayout all_tab_title_back_layout;
	
	private TextView title_text;
	
	private EditText reg_login_phone_edittext1;
	private ImageView reg_login_phone_img;
	private ImageView reg_login_pass_img;
	private EditText reg_login_phone_edittext;
	private ImageView reg_login_phone_img1;
	private EditText reg_login_pass_edittext;
	private Button reg_login_getpass_button;
	private Button reg_login_login_button;
	private ProgressBar zc_progressBar;
	private TextView dl_dlz;
	/**
	 * Seconds left on the code-button countdown; set to 60 on each press and decremented once per
	 * tick of threadui.
	 */
	private int second;
	
	/**
	 * Written on the login worker thread and read later inside the runnable it posts to the main
	 * handler.
	 */
	private LoginTransformer.LoginResult loginResult;
	
	private ImageView reg_login_phone_edit_img1;
	private ImageView reg_login_phone_edit_img2;
	/**
	 * POSTYANZHENGMA and LOGIN select which payload mkSearchEmployerQueryStringMap builds.
	 */
	private final int POSTYANZHENGMA =1;
	private final int LOGIN = 2;
	/**
	 * Read from the launching Intent with a default of 0, and only stored.
	 */
	private int tab = 0;
	/**
	 * Target URL for the second request, taken from the data of the first response; PostYanZhengMa
	 * must not run before it is set.
	 */
	private String dongtaijiekou;
	private String Intent_set;
	/**
	 * Message code that hqyzmhandler maps to PostYanZhengMa; huoqujiekou sends the literal 0, so
	 * the two must stay equal.
	 */
	private final int YANZHENGMA = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(com.velralia.android.R.layout.activity_forget_password);
		//友盟
		PushAgent.getInstance(this).onAppStart();
		// Must be assigned before any request map is built, because mkQueryStringMap reads this
		// static for its Context.
		forgetpasswordactivity = this;
		handler = new Handler();
		tab  = getIntent().getIntExtra("tab", 0);
		initui();
	}

	/**
	 * Created when the activity is constructed on the main thread, so handleMessage runs there;
	 * PostYanZhengMa then moves the network work onto its own thread.
	 */
	private Handler hqyzmhandler = new Handler(){
		public void handleMessage(Message msg){
			switch (msg.what) {
			case YANZHENGMA:
				PostYanZhengMa();
				break;
			}
		};
	};
	
	/**
	 * 初始化试图组件
	 */
	private void initui() {
		reg_login_phone_edit_img1 = (ImageView) findViewById(com.velralia.android.R.id.reg_login_phone_edit_img1);
		reg_login_phone_edit_img1.setOnClickListener(this);
		reg_login_phone_edit_img2 = (ImageView) findViewById(com.velralia.android.R.id.reg_login_phone_edit_img2);
		reg_login_phone_edit_img2.setOnClickListener(this);
		reg_login_phone_img1 = (ImageView)findViewById(com.velralia.android.R.id.reg_login_phone_img1);
		reg_login_phone_img1.setOnClickListener(this);
		all_tab_title_back_layout = (RelativeLayout)findViewById(com.velralia.android.R.id.all_tab_title_back_layout);
		title_text =(TextView) findViewById(com.velralia.android.R.id.title_text);
		title_text.setText("忘记支付密码");
		
		reg_login_phone_edittext1 = (EditText)findViewById(com.velralia.android.R.id.reg_login_phone_edittext1);
		
		reg_login_phone_img = (ImageView) findViewById(com.velralia.android.R.id.reg_login_phone_img);
		reg_login_pass_img = (ImageView) findViewById(com.velralia.android.R.id.reg_login_pass_img);
		reg_login_phone_edittext = (EditText)findViewById(com.velralia.android.R.id.reg_login_phone_edittext);
		// Fills the phone field from the session profile and locks it, so the user cannot edit the
		// number that is sent.
		String shoujihao = Baomu51ApplicationCustomer.getInstance().getSession().getUserCustomer().getProfile().getShoujihao();
		reg_login_phone_edittext.setText(shoujihao);
		// This setText runs before the TextWatcher is added further down, so the watcher never
		// sees the prefilled number. Until the text changes, the code button keeps whatever state
		// the layout gives it.
		reg_login_phone_edittext.setEnabled(false);
		reg_login_pass_edittext = (EditText)findViewById(com.velralia.android.R.id.reg_login_pass_edittext);
		reg_login_getpass_button = (Button)findViewById(com.velralia.android.R.id.reg_login_getpass_button);
		reg_login_login_button = (Button)findViewById(com.velralia.android.R.id.reg_login_login_button);
		zc_progressBar = (ProgressBar)findViewById(com.velralia.android.R.id.zc_progressBar);
		dl_dlz = (TextView) findViewById(com.velralia.android.R.id.dl_dlz);
		error_tv = (TextView)findViewById(com.velralia.android.R.id.toast_error);
		
		reg_login_getpass_button.setOnClickListener(this);
		all_tab_title_back_layout.setOnClickListener(this);
		reg_login_login_button.setOnClickListener(this);

		reg_login_phone_edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				ChangeBeforeEditTextImg();
			}
		});
		
		
		reg_login_pass_edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				ChangeBeforeEditTextImg();
			}
		});
		reg_login_phone_edittext1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				ChangeBeforeEditTextImg();
				
			}
		});
		
		// Enables the code button only when the phone text is exactly 11 characters and passes
		// Util.isPhoneNumber. For example, 10 or 12 characters disables it, and 11 invalid
		// characters also shows an error and resets the progress views.
		reg_login_phone_edittext.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Log.e("gggggggg", "onTextChanged");
				if(s.length()==11){
					if(Util.isPhoneNumber(reg_login_phone_edittext.getText().toString())==true){
						reg_login_getpass_button.setEnabled(true);
						reg_login_getpass_button.setBackgroundResource(R.drawable.nsdk_drawable_common_btn_white_selector);
						reg_login_getpass_button.setTextColor(getResources().getColor(R.id.confirm_networking_tv));
					}else{
						toastError("您输入的手机号格式不正确");
						zc_progressBar.setVisibility(View.GONE);
						dl_dlz.setVisibility(View.GONE);
						reg_login_login_button.setText("完成");	
						
						reg_login_getpass_button.setEnabled(false);
						reg_login_getpass_button.setBackgroundResource(R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_selector_night);
						reg_login_getpass_button.setTextColor(getResources().getColor(R.id.content));
					}
				}
					// Runs after the 11-character check. For lengths other than 11 it forces the
					// disabled look, so exactly 11 valid characters is the only enabled case.
					if(s.length()>=1){
						if(s.length()>11){
							reg_login_getpass_button.setEnabled(false);
							reg_login_getpass_button.setBackgroundResource(R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_selector_night);
							reg_login_getpass_button.setTextColor(getResources().getColor(R.id.content));
						}else if(s.length()<11){
							reg_login_getpass_button.setEnabled(false);
							reg_login_getpass_button.setBackgroundResource(R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_selector_night);
							reg_login_getpass_button.setTextColor(getResources().getColor(R.id.content));
					}
					}else{
						reg_login_getpass_button.setEnabled(false);
						reg_login_getpass_button.setBackgroundResource(R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_selector_night);
						reg_login_getpass_button.setTextColor(getResources().getColor(R.id.content));
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				Log.e("gggggggg", "beforeTextChanged");
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				Log.e("gggggggg", "afterTextChanged");
			}
		});
		
		reg_login_pass_edittext.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Both this watcher and the next one write the same submit button, so the
					// field edited last decides its state. For example, typing "12" here enables
					// it, but then typing one character in the other field disables it again.
					if(s.length()>1){
						reg_login_login_button.setEnabled(true);
						reg_login_login_button.setBackgroundResource(R.drawable.nsdk_drawable_common_btn_white_selector);
						reg_login_login_button.setTextColor(getResources().getColor(R.id.route_desc_time));
					}else{
						reg_login_login_button.setEnabled(false);
						reg_login_login_button.setBackgroundResource(R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_selector_night);
						reg_login_login_button.setTextColor(getResources().getColor(R.id.content));
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		reg_login_phone_edittext1.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Same threshold as the code field: more than one character enables submit, so
					// a single character still leaves it disabled.
					if(s.length()>1){
						reg_login_login_button.setEnabled(true);
						reg_login_login_button.setBackgroundResource(R.drawable.nsdk_drawable_common_btn_white_selector);
						reg_login_login_button.setTextColor(getResources().getColor(R.id.confirm_networking_tv));
					}else{
						reg_login_login_button.setEnabled(false);
						reg_login_login_button.setBackgroundResource(R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_selector_night);
						reg_login_login_button.setTextColor(getResources().getColor(R.id.content));
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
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
		MobclickAgent.onResume(this); // 友盟
	}
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this); // 友盟
	}
	/**
	 * Dispatches on view id. Only the code button, the two eye icons, the submit button and the
	 * back layout are handled; other clicks fall through.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.velralia.android.R.id.reg_login_getpass_button:
			LogUtil.error("TAG", "================reg_login_getpass_button");
			MobclickAgent.onEvent(ForgetPasswordActivity.this, "ForgetPasswordActivityhuoquyanzhengma"); //友盟
			if(reg_login_phone_edittext.getText().toString()!=null){
				if(Util.isPhoneNumber(reg_login_phone_edittext.getText().toString())==true){
					// The countdown starts before the request is sent, so it runs for the full 60
					// seconds even if the request later fails.
					second = 60;
					handler.postDelayed(threadui, 1000);
					huoqujiekou();
				}else{
					toastError("您输入的手机号格式不正确");
					zc_progressBar.setVisibility(View.GONE);
					reg_login_login_button.setText("完成");
					dl_dlz.setVisibility(View.GONE);
				}
			}
			break;

		// The two eye icons swap visibility and switch the third field between plain text
		// (HideReturns) and masked text (PasswordTransformation).
		case com.velralia.android.R.id.reg_login_phone_edit_img1:
			reg_login_phone_edit_img1.setVisibility(View.GONE);
			reg_login_phone_edit_img2.setVisibility(View.VISIBLE);
			reg_login_phone_edittext1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());	 
			break;
		case com.velralia.android.R.id.reg_login_phone_edit_img2:
			reg_login_phone_edit_img2.setVisibility(View.GONE);
			reg_login_phone_edit_img1.setVisibility(View.VISIBLE);
			reg_login_phone_edittext1.setTransformationMethod(PasswordTransformationMethod.getInstance());
			break;
		// Checks run in order: phone format, then a non-empty code field, then a third field of
		// exactly 6 characters. Only when all three pass does startLogin run.
		case com.velralia.android.R.id.reg_login_login_button:
			MobclickAgent.onEvent(ForgetPasswordActivity.this, "yanzhengmadenglu"); //友盟
			if(reg_login_phone_edittext.getText().toString()!=null){
				if(Util.isPhoneNumber(reg_login_phone_edittext.getText().toString())==true){
					if(!Util.isEmpty(reg_login_pass_edittext.getText().toString())){
						// Only the exact length is checked here, so 5 or 7 characters are both
						// rejected with the same message.
						if(reg_login_phone_edittext1.getText().length()==6){
							startLogin();
						}else{
							toastError("请输入六位支付密码");
						}
					}else{
						toastError("您输入的验证码为空");
						zc_progressBar.setVisibility(View.GONE);
						reg_login_login_button.setText("完成");
						dl_dlz.setVisibility(View.GONE);
					}
					
				}else{
					toastError("您输入的手机号格式不正确");
					zc_progressBar.setVisibility(View.GONE);
					reg_login_login_button.setText("完成");
					dl_dlz.setVisibility(View.GONE);
				}
			}
			break;
		case com.velralia.android.R.id.all_tab_title_back_layout:
			finish();
			break;
		}
	}
	/**
	 * First step of sending a code. It posts an empty data map to a fixed endpoint on a new
	 * thread, and if that succeeds it queues the second step through hqyzmhandler.
	 */
	public void huoqujiekou() {
		Thread appointmentThread = new Thread(new Runnable() {
			public void run() {
				try {
					System.out.println("try============>");

						// postJsonLoader blocks, which is why it runs off the main thread; the
						// response is converted into a RespProtocol by RespTransformer.
						RespProtocol respProtocol = JsonLoader.postJsonLoader(
								"http://203.0.113.10/wcftaoren/apptaoren.svc/i_p_yanzhengmamingcheng",
								mkSearchEmployerQueryStringMapHuoQuJiKou(),
								forgetpasswordactivity).transform(
								RespTransformer.getInstance());
						// A null response matches neither branch, so nothing is shown to the user
						// in that case.
						if (respProtocol != null&& respProtocol.getStatus() != 1) {
							handler.post(new Runnable() {
								public void run() {
									System.out
											.println("获取接口后缀失败===========》");
									handler.post(new Runnable() {
										public void run() {
											toastError("获取失败");
										}
									});

								}
							});
						}else if (respProtocol != null&& respProtocol.getStatus() == 1) {
							handler.post(new Runnable() {
								public void run() {
									System.out
											.println("获取接口后缀成功===========》");
									
									String message = respProtocol.getMessage();
									
									System.out.println("获取接口后缀成功后返回的message=========》" + message);
									// Success needs both status 1 and this exact message text; a
									// status 1 with any other message stops silently.
									if(message.equals("操作成功")){
										System.out
												.println("message是操作成功===========》");
										
										// The response data becomes the URL for the second
										// request. It is stored in a field because PostYanZhengMa
										// reads it later from another thread.
										dongtaijiekou = respProtocol.getData();
										System.out.println("动态的获取验证码的接口=====》" + dongtaijiekou);
											if(dongtaijiekou!=null){
												System.out
														.println("dongtaijiekou不为空======在去真正的获取验证码==》");
												// Sends message 0 so PostYanZhengMa starts from the
												// main looper rather than from inside this runnable.
												hqyzmhandler.sendEmptyMessage(0);
											}
									}
							}});
						}
					
				} catch (Exception e) {
					Log.e("51baomu",
							"request appointment service error!", e);
					System.out.println("catch============>");
					System.out.println("Exception======>" + e.toString());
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
	 * 倒计时
	 */
	private Thread threadui = new Thread() {
		@Override
		public void run() {
			// Runs on the main thread through handler.postDelayed. From 60, the first tick after 1
			// s shows 59; the 60th tick, at about 60 s, reaches 0 and re-enables the button.
			second--;
			if (second > 0) {
				reg_login_getpass_button.setBackgroundResource(R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_selector_night);
				reg_login_getpass_button.setText("(" + second + "秒)发送");
				reg_login_getpass_button.setTextColor(getResources().getColor(R.id.content));
				reg_login_getpass_button.setEnabled(false);
				handler.postDelayed(this, 1000);
			} else {
				// At the end of the countdown, the label and style depend on whether the phone
				// field still holds 11 characters.
				if (reg_login_phone_edittext.getText().length() == 11) {

					reg_login_getpass_button.setText("重新发送");
					reg_login_getpass_button.setEnabled(true);
					reg_login_getpass_button.setTextColor(getResources().getColor(R.id.route_desc_time));
					reg_login_getpass_button.setBackgroundResource(R.drawable.nsdk_drawable_common_btn_white_selector);
				} else {
					reg_login_getpass_button.setText("获取验证码");
					reg_login_getpass_button.setEnabled(true);
					reg_login_getpass_button.setTextColor(getResources().getColor(R.id.content));
					reg_login_getpass_button.setBackgroundResource(R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_selector_night);
				}

			}
		}
	};
	
	
	/**
	 * The synchronized modifier covers only creating and starting the thread, not the request that
	 * thread runs.
	 */
	private  synchronized  void PostYanZhengMa() {
		Thread yanzhengmaThread = new Thread(new Runnable() {
			public void run() {
				try {
					System.out.println("try=======PostYanZhengMa=====>");
					// Sends the phone number and the fixed shenfenleixing value to dongtaijiekou,
					// and shows the server's own message whenever the status is not 1.
					final RespProtocol respProtocol = JsonLoader.postJsonLoader(dongtaijiekou , mkSearchEmployerQueryStringMap(POSTYANZHENGMA), forgetpasswordactivity).transform(RespTransformer.getInstance());
					System.out.println("respProtocol=========>" + respProtocol);
					if (respProtocol.getStatus() != 1) {
						handler.post(new Runnable() {
							public void run() {
								System.out
									.println("获取接口失败========PostYanZhengMa===》");
								toastError(respProtocol.getMessage());
								zc_progressBar.setVisibility(View.GONE);
								dl_dlz.setVisibility(View.GONE);
								reg_login_login_button.setText("完成");
							}
						});
					
					} else if (respProtocol.getStatus() == 1) {
						handler.post(new Runnable() {
							public void run() {
								System.out
										.println("获取接口成功=====PostYanZhengMa======》");
								String message = respProtocol.getMessage();
								System.out.println("获取接口成功后返回的message======PostYanZhengMa===》"+message);
								if(message.equals("操作成功")){
									toastError("发送成功");
								}
							}
						});

					}
				} catch (IOException e) {
					System.out.println("Exception===PostYanZhengMa===>" + e.toString());
					showNetworkErrorToast();
				} finally {
					// Runs after both the success and the IOException paths, so isLoading is
					// always false once this thread ends.
					isLoading = false;
				}
			}
		});
		yanzhengmaThread.start();
	}

	/**
	 * 登录
	 */
	private void startLogin() {

		// getCurrentFocus is called without a null check, so this relies on some view having
		// focus; after a button click the focused view is normally one of the fields.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); 
			
			Thread loginThread = new Thread(new Runnable() {
				
				public void run() {
					try {
						System.out.println("try===startLogin===>");
						requestLoginService();
					} catch (Exception e) {
						handler.post(new Runnable() {
							public void run() {
								zc_progressBar.setVisibility(View.GONE);
								dl_dlz.setVisibility(View.GONE);
								reg_login_login_button.setText("完成");
							}
						});
					}
				}
			});
			
			// The thread starts first, and then the progress views are shown on the main thread.
			// Any reset posted by the worker is queued behind this method, so it runs after the
			// views are shown.
			loginThread.start();
			zc_progressBar.setVisibility(View.VISIBLE);
			dl_dlz.setVisibility(View.VISIBLE);
			reg_login_login_button.setText("  ");
			reg_login_login_button.setBackgroundResource(R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_selector_night);
		
	}
	private void requestLoginService() throws IOException {
		System.out.println("requestLoginService======>");
		// Posts the session user id, the phone number, the code and the third field to the reset
		// endpoint, and parses the reply with LoginTransformer.
		loginResult = JsonLoader.postJsonLoader("http://203.0.113.10/wcftaoren/apptaoren.svc/i_p_chongzhizhifumima",
				mkSearchEmployerQueryStringMap(LOGIN), this).transform(LoginTransformer.getInstance());
		System.out.println("loginResult=====>" + loginResult);
		if(loginResult != null){
			handler.post(new Runnable() {
				public void run() {
					// Status 1 shows the server message as a Toast and closes the screen; any
					// other status shows the message inline and restores the submit button.
					if (loginResult.getStatus()!=1) {
						// 登录错误
						LogUtil.error("TAG", "=================1");
						toastError(loginResult.getMessage());
						zc_progressBar.setVisibility(View.GONE);
						dl_dlz.setVisibility(View.GONE);
						reg_login_login_button.setText("完成");
					} else {
						LogUtil.error("TAG", "=================2");
						Toast.makeText(forgetpasswordactivity, loginResult.getMessage(), Toast.LENGTH_SHORT).show();
						finish();
						}
						}});
					}
				}
	


	
	/**
	 * Builds the business payload for either request type; an unknown map_type leaves the map
	 * empty and still wraps it in the envelope.
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap(int map_type) {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		switch (map_type) {
		case POSTYANZHENGMA:
			dataMap.put("shoujihao", reg_login_phone_edittext.getText().toString());
			dataMap.put("shenfenleixing", "-1");
			break;
		case LOGIN:
			// The user id comes from the session, not from any field on this screen.
			dataMap.put("yonghuid", Baomu51ApplicationCustomer.getInstance().getSession().getUserCustomer().getId());
			dataMap.put("shoujihao", reg_login_phone_edittext.getText().toString());
			dataMap.put("yanzhengma", reg_login_pass_edittext.getText().toString());
			dataMap.put("xinmima", reg_login_phone_edittext1.getText().toString());
			break;
		}

		return mkQueryStringMap(dataMap);
	}
	
	/**
	 * Wraps the payload in a ReqProtocol envelope with fixed values, and serializes dataMap to
	 * JSON in the data field.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		// 请求参数中的token
		reqProtocol.setToken("2");
		TelephonyManager telephonyManager = (TelephonyManager) forgetpasswordactivity
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId needs the phone-state permission, and its result becomes the client id.
		String clientId = telephonyManager.getDeviceId();
		reqProtocol.setClientId(clientId);
		reqProtocol.setApiKey("1");
		// Every request gets a fresh random UUID and the current time in milliseconds, so no two
		// envelopes are identical.
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());
		// req data
		if (dataMap != null) {
			// If JSON encoding fails, the error is logged and data stays null, so the request is
			// still sent without a payload.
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
	 * The first step of sending a code carries no business fields: it sends an empty JSON object.
	 */
	private Map<String, String> mkSearchEmployerQueryStringMapHuoQuJiKou() {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		System.out.println("什么都不传＝＝＝＝》");
		return mkQueryStringMapHuoQuJieKou(dataMap);
	}
	
	/**
	 * Builds the same envelope as mkQueryStringMap; the only difference is the sign value.
	 */
	private Map<String, String> mkQueryStringMapHuoQuJieKou(Map<String, Object> dataMap) {
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("com.zenrolia.android");
		reqProtocol.setDataType("json");
		// 请求参数中的token
		reqProtocol.setToken("2");
		TelephonyManager telephonyManager = (TelephonyManager) forgetpasswordactivity
				.getSystemService(Context.TELEPHONY_SERVICE);
		String clientId = telephonyManager.getDeviceId();
		reqProtocol.setClientId(clientId);
		reqProtocol.setApiKey("1");
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());
		// req data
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
	 * Required by HttpResponseListener; this activity ignores status callbacks and relies on the
	 * values that postJsonLoader returns.
	 */
	@Override
	public void onStatus(int statusCode, String body) {
		
	}
	/**
	 * Runs whenever any of the three fields gains or loses focus. Each icon uses its highlighted
	 * drawable while its field has focus, or when its content reaches a set length: 11 for the
	 * phone and code fields, at least 6 for the third field.
	 */
	public void ChangeBeforeEditTextImg() {
		if (reg_login_phone_edittext.hasFocus()){
			reg_login_phone_img.setImageDrawable(forgetpasswordactivity.getResources().getDrawable(com.velralia.android.R.drawable.zc_sj_l));
		}else{
			if(reg_login_phone_edittext.getText().length()==11){
				reg_login_phone_img.setImageDrawable(forgetpasswordactivity.getResources().getDrawable(com.velralia.android.R.drawable.zc_sj_l));
			}else{
				reg_login_phone_img.setImageDrawable(forgetpasswordactivity.getResources().getDrawable(com.velralia.android.R.drawable.zc_sj));
			}
		}
		if (reg_login_pass_edittext.hasFocus()){
			reg_login_pass_img.setImageDrawable(forgetpasswordactivity.getResources().getDrawable(com.velralia.android.R.drawable.zc_yzm_l));
		}else{
			if(reg_login_pass_edittext.getText().length()==11){
				reg_login_pass_img.setImageDrawable(forgetpasswordactivity.getResources().getDrawable(com.velralia.android.R.drawable.zc_yzm_l));
			}else{
				reg_login_pass_img.setImageDrawable(forgetpasswordactivity.getResources().getDrawable(com.velralia.android.R.drawable.zc_yzm));
			}
		}		
		if (reg_login_phone_edittext1.hasFocus()){
			reg_login_phone_img1.setImageDrawable(forgetpasswordactivity.getResources().getDrawable(R.drawable.nsdk_drawable_rg_btn_zoom_out_normal));
		}else{
			if(reg_login_phone_edittext1.getText().length()>=6){
				reg_login_phone_img1.setImageDrawable(forgetpasswordactivity.getResources().getDrawable(R.drawable.nsdk_drawable_rg_btn_zoom_out_normal));
			}else{
				reg_login_phone_img1.setImageDrawable(forgetpasswordactivity.getResources().getDrawable(R.drawable.nsdk_drawable_rg_btn_zoom_out_disabled_night));
			}
		}
	
	}
		/**
		 * Posts a centered long Toast with a custom TextView through handler, so it is safe to
		 * call from worker threads such as the PostYanZhengMa catch block.
		 */
		public void showNetworkErrorToast() {
		runInMainThread(new Runnable() {
			public void run() {
				Toast toast = Toast.makeText(forgetpasswordactivity, getString(com.velralia.android.R.string.app_net_error),Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView textView = new TextView(getApplicationContext());
				textView.setText(getString(com.velralia.android.R.string.app_net_error));
				textView.setTextColor(forgetpasswordactivity.getResources().getColor(R.id.bottom_bar));
				toast.setView(textView);
				toast.show();
			}
		});
	}
	//弹出失败信息
		public void toastError(String message) {
			// Must be called on the main thread, because it touches a view and creates a Handler
			// on the calling thread's looper; background callers post to handler first. Each call
			// hides the message 2000 ms later, so a second error shown 1500 ms after the first is
			// hidden after only 500 ms.
			error_tv.setText(message);
			error_tv.setVisibility(View.VISIBLE);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					error_tv.setVisibility(View.GONE);
				}
			}, 2000);
		}
	/**
	 * Posts the runnable to the main-thread handler created in onCreate.
	 */
	public void runInMainThread(Runnable runnable) {
		handler.post(runnable);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 4 is KeyEvent.KEYCODE_BACK. The activity calls MainActivity.reset(0) and finishes, then
		// still passes the event to the superclass.
		if (keyCode==4) {
			MainActivity.reset(0);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
