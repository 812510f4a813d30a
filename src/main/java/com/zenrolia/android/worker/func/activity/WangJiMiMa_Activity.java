/*
 * Runs a screen where the user enters a phone number, a code in reg_login_pass_edittext and a new
 * entry in zhuce_mima, then submits them to a server. Tapping reg_login_getpass_button starts a
 * 60-second countdown on the main handler and calls huoqujiekou. huoqujiekou fetches an endpoint
 * address into dongtaijiekou, then triggers PostYanZhengMa through hqyzmhandler to post the phone
 * number there. Tapping reg_login_login_button checks the three fields and calls startWangJiMiMa,
 * whose worker thread runs requestLoginService; on status 1 it saves the returned Session and
 * finishes this and two other activities. Network calls always run on worker threads, and their UI
 * updates are posted back through handler.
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
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.main.MainActivity;
import com.zenrolia.android.worker.func.service.SessionService;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * onStatus from HttpResponseListener has an empty body, so every result is read from the value
 * that JsonLoader.postJsonLoader(...).transform(...) returns.
 */
public class WangJiMiMa_Activity extends Activity implements View.OnClickListener, HttpResponseListener {
	private static final String TAG = "RegActivity";
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text,dl_dlz,error_tv;
	private ImageView reg_login_phone_img, reg_login_pass_img, reg_login_phone_edit_img,reg_login_pass_img_zhuce,img_showpassword;
	private EditText reg_login_phone_edittext, reg_login_pass_edittext,zhuce_mima;
	private Button reg_login_getpass_button, reg_login_login_button;
	private ProgressBar zc_progressBar;
	/**
	 * Set in onCreate to the most recently created instance. It is used as the Context for
	 * requests, resources and toasts throughout the class, including from worker threads.
	 */
	public static WangJiMiMa_Activity wangjimimaactivity;
	/**
	 * dongtaijiekou holds the endpoint address returned by huoqujiekou and is the URL that
	 * PostYanZhengMa posts to. It is written on the main thread before hqyzmhandler is messaged,
	 * so the thread started afterwards sees the value.
	 */
	private String Intent_set,dongtaijiekou;
	/**
	 * Created in onCreate on the main thread, so everything posted to it runs on the UI thread; it
	 * carries worker results and the countdown ticks.
	 */
	private Handler handler;
	private boolean isLoading = false;
	/**
	 * POSTYANZHENGMA and ZHUCE select the payload built by mkSearchEmployerQueryStringMap, and
	 * YANZHENGMA is the message code hqyzmhandler reacts to; requestLoginService passes the
	 * literal 2, which equals ZHUCE.
	 */
	private final int POSTYANZHENGMA=1,ZHUCE=2,YANZHENGMA=0;
	/**
	 * Read from the "tab" intent extra, default 0; after a successful submit, a value of 1 or 3 is
	 * passed to MainActivity.reset.
	 */
	private int tab=0;
	/**
	 * True while zhuce_mima is masked; each tap on img_showpassword flips it together with the
	 * transformation method and icon.
	 */
	private  boolean isshowpassword=true;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.velralia.android.R.layout.wangjimima_activity);
		PushAgent.getInstance(this).onAppStart();
		// Assigned before initui because the listeners installed there resolve colors through this
		// static reference.
		wangjimimaactivity = this;
		handler = new Handler();
		tab=getIntent().getIntExtra("tab", 0);
		initui();
	}

	private void initui() {

		all_tab_title_back_layout = (RelativeLayout) findViewById(com.velralia.android.R.id.all_tab_title_back_layout);
		title_text = (TextView) findViewById(com.velralia.android.R.id.title_text);
		title_text.setText("忘记密码");

		reg_login_phone_img = (ImageView) findViewById(com.velralia.android.R.id.reg_login_phone_img);
		reg_login_pass_img = (ImageView) findViewById(com.velralia.android.R.id.reg_login_pass_img);
		reg_login_pass_img_zhuce = (ImageView) findViewById(com.velralia.android.R.id.reg_login_pass_img_zhuce);

		reg_login_phone_edittext = (EditText) findViewById(com.velralia.android.R.id.reg_login_phone_edittext);
		reg_login_pass_edittext = (EditText) findViewById(com.velralia.android.R.id.reg_login_pass_edittext);
		zhuce_mima=(EditText) findViewById(com.velralia.android.R.id.zhuce_mima);

		reg_login_phone_edit_img = (ImageView) findViewById(com.velralia.android.R.id.reg_login_phone_edit_img);
		reg_login_getpass_button = (Button) findViewById(com.velralia.android.R.id.reg_login_getpass_button);
		reg_login_login_button = (Button) findViewById(com.velralia.android.R.id.reg_login_login_button);

		zc_progressBar=(ProgressBar) findViewById(com.velralia.android.R.id.zc_progressBar);
		dl_dlz=(TextView) findViewById(com.velralia.android.R.id.dl_dlz);
		error_tv= (TextView) findViewById(com.velralia.android.R.id.toast_error);
		img_showpassword=(ImageView) findViewById(com.velralia.android.R.id.img_showpassword);
		img_showpassword.setOnClickListener(this);
		

		reg_login_getpass_button.setOnClickListener(this);
		all_tab_title_back_layout.setOnClickListener(this);
		reg_login_phone_edit_img.setOnClickListener(this);
		reg_login_login_button.setOnClickListener(this);

		// All three focus listeners call the same method, which recomputes every icon, so a focus
		// move between any two fields updates both the field losing focus and the one gaining it.
		reg_login_phone_edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {
				ChangeBeforeEditTextImg();
			}
		});

		reg_login_pass_edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {
				ChangeBeforeEditTextImg();

			}
		});

		zhuce_mima.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				ChangeBeforeEditTextImg();
				
			}
		});

		reg_login_phone_edittext
				.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						Log.e("gggggggg", "onTextChanged");
						
                     // The format check runs only at exactly 11 characters. For example, typing
                     // the 11th digit either enables the request button or shows the format error
                     // and keeps it disabled.
                     if (s.length()==11) {
						// 判断是否为11位的手机号
						if (Util.isPhoneNumber(reg_login_phone_edittext.getText().toString())) {
							// 是
							reg_login_phone_edit_img.setVisibility(View.VISIBLE);
							reg_login_getpass_button.setEnabled(true);
							reg_login_getpass_button.setBackgroundResource(R.drawable.nsdk_drawable_common_btn_white_selector);
							reg_login_getpass_button.setTextColor(wangjimimaactivity.getResources().getColor(R.id.confirm_networking_tv));
							
						}else {
							toastError("您输入的手机号格式不正确");
							zc_progressBar.setVisibility(View.GONE);
							dl_dlz.setVisibility(View.GONE);
							reg_login_login_button.setText("登录");
							// 显示清除按钮
							reg_login_phone_edit_img.setVisibility(View.VISIBLE);
							//并禁止获取验证码的按钮
							reg_login_getpass_button.setEnabled(false);
							reg_login_getpass_button.setBackgroundResource(R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_selector_night);
							reg_login_getpass_button.setTextColor(wangjimimaactivity.getResources().getColor(R.id.content));
						}
					
						// s:变化后的所有字符 start:开始位置 before:变化前的大小 count:变化的一批字符数目
					}
						// Runs after the 11-character check for every change. Any non-empty length
						// other than 11 keeps the request button disabled, while an empty field
						// also hides the clear icon. For example, 10 characters disables the
						// button, and 0 characters hides the icon.
						if (s.length()>=1) {
							if (s.length()>11||s.length()<11) {
								// 显示清除按钮
								reg_login_phone_edit_img.setVisibility(View.VISIBLE);
								//并禁止获取验证码的按钮
								reg_login_getpass_button.setEnabled(false);
								reg_login_getpass_button.setBackgroundResource(R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_selector_night);
								reg_login_getpass_button.setTextColor(wangjimimaactivity.getResources().getColor(R.id.content));
							}
						}else {
							reg_login_phone_edit_img.setVisibility(View.GONE);
							//并禁止获取验证码的按钮
							reg_login_getpass_button.setEnabled(false);
							reg_login_getpass_button.setBackgroundResource(R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_selector_night);
						    reg_login_getpass_button.setTextColor(wangjimimaactivity.getResources().getColor(R.id.content));
						}
					}               
					

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
						Log.e("gggggggg", "beforeTextChanged");
					}

					@Override
					public void afterTextChanged(Editable editable) {
						Log.e("gggggggg", "afterTextChanged");
					}

				});

		// All three callbacks are empty, so typing in this field changes nothing until focus
		// moves.
		reg_login_pass_edittext.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
			}

		});
		
		
		zhuce_mima.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The submit button is enabled only for lengths 6 to 16 inclusive. For example, 5
				// characters leaves it disabled, 6 enables it, and 17 disables it again.
				if (s.length()>=6&&s.length()<=16) {
					reg_login_login_button.setEnabled(true);
					reg_login_login_button.setBackgroundResource(R.drawable.nsdk_drawable_common_btn_white_selector);
					reg_login_login_button.setTextColor(wangjimimaactivity.getResources().getColor(R.id.dl_offline_data_tv));
				}else {
					reg_login_login_button.setEnabled(false);
					reg_login_login_button.setBackgroundResource(R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_selector_night);
				    reg_login_login_button.setTextColor(wangjimimaactivity.getResources().getColor(R.id.content));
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
    	// Paired with MobclickAgent.onPause in onPause so the analytics library can track time
    	// spent on this screen.
    	MobclickAgent.onResume(this);
    }

	public void onPause() {
        super.onPause();       
        MobclickAgent.onPause(this);
    }


	public void onClick(View v) {

		switch (v.getId()) {
		case com.velralia.android.R.id.reg_login_getpass_button:
			MobclickAgent.onEvent(this, "RegActivityhuoquyanzhengma");
			if (reg_login_phone_edittext.getText().toString()!=null) {
				if (Util.isPhoneNumber(reg_login_phone_edittext.getText().toString())) {
					
					 // The countdown restarts at 60, and the first tick one second later shows 59.
					 // huoqujiekou is started right away without waiting for the countdown.
					 second=60;
					handler.postDelayed(threadui, 1000);
					// 获取正式地址
					huoqujiekou();
				}else {
					toastError("您输入的手机号格式不正确");
					zc_progressBar.setVisibility(View.GONE);
					reg_login_login_button.setText("登录");
					dl_dlz.setVisibility(View.GONE);
					
				}
			}


			break;

		case com.velralia.android.R.id.reg_login_login_button:
			MobclickAgent.onEvent(this, "yanzhengmadenglu");
			// Checks run in order: phone format, then an empty code field, then an empty
			// zhuce_mima. Only the first failure is shown, and only those checks start the
			// request.
			if (reg_login_phone_edittext.getText().toString()!=null) {
				if (Util.isPhoneNumber(reg_login_phone_edittext.getText().toString())) {
					// 验证码是否为空
					if (!Util.isEmpty(reg_login_pass_edittext.getText().toString())) {
						//密码是否为空 
						if (!Util.isEmpty(zhuce_mima.getText().toString())) {
							startWangJiMiMa();
						}else {
							toastError("您输入的密码为空");
						}
					}else {
						toastError("您输入的验证码为空");
						zc_progressBar.setVisibility(View.GONE);
						reg_login_login_button.setText("登录");
						dl_dlz.setVisibility(View.GONE);
					}
				}else {
					toastError("您输入的手机号格式不正确");
					zc_progressBar.setVisibility(View.GONE);
					reg_login_login_button.setText("登录");
					dl_dlz.setVisibility(View.GONE);
				}
			}

			break;

		case com.velralia.android.R.id.reg_login_phone_edit_img:
			// Setting empty text fires the phone watcher with length 0, which hides this clear
			// icon and disables the request button.
			reg_login_phone_edittext.setText("");
			break;
		case com.velralia.android.R.id.all_tab_title_back_layout:
			finish();
			break;
		case com.velralia.android.R.id.img_showpassword:
			// Switching to HideReturnsTransformationMethod shows the text as typed, and
			// PasswordTransformationMethod masks it again.
			if (isshowpassword) {
				isshowpassword=false;
				img_showpassword.setImageDrawable(getResources().getDrawable(R.drawable.nsdk_drawable_rg_hud_turn_branch_left_straight));
				zhuce_mima.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			}else {
				isshowpassword=true;
			img_showpassword.setImageDrawable(getResources().getDrawable(R.drawable.nsdk_drawable_rg_hud_turn_branch_left));
			  zhuce_mima.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			break;
		default:
			break;
		}
	}

	/*
	 * 获取验证码接口
	 */
	public  void huoqujiekou() {
		// Posts an empty data map, wrapped by mkQueryStringMapHuoQuJieKou. A status other than 1
		// is only logged. Status 1 with the exact success message stores getData as dongtaijiekou
		// on the main thread and then messages hqyzmhandler. Any exception shows a generic error
		// through handler.
		Thread appointmentThread = new Thread(new Runnable() {

			public void run() {
				try {
					System.out.println("try============>");
					RespProtocol respProtocol = JsonLoader.postJsonLoader(
							"http://203.0.113.10/wcftaoren/apptaoren.svc/i_p_yanzhengmamingcheng",
							mkSearchEmployerQueryStringMapHuoQuJiKou(),
							wangjimimaactivity).transform(RespTransformer.getInstance());
					System.out.println("respProtocol=========>"+respProtocol);
					if (respProtocol.getStatus() != 1) {
						handler.post(new Runnable() {
							public void run() {
								System.out.println("获取接口后缀失败===========》");
							}
						});
					} else if (respProtocol.getStatus() == 1) {
						
						handler.post(new Runnable() {
							public void run() {
								System.out.println("获取接口后缀成功===========》");
								String message=respProtocol.getMessage();
								System.out.println("获取接口后缀成功后返回的message========="+"》"+message);
								if (message.equals("操作成功")) {
									System.out.println("message是操作成功===========》");
									 dongtaijiekou=respProtocol.getData();
									System.out.println("动态的获取验证码的接口====="+"》"+dongtaijiekou);
									if (dongtaijiekou!=null) {
										System.out.println("dongtaijiekou不为空======在去真正的获取验证码==》");
										// The second request is chained through hqyzmhandler
										// rather than started here, so it begins only after
										// dongtaijiekou is set and is not null.
										hqyzmhandler.sendEmptyMessage(YANZHENGMA);
									}
								}
							}
						});
					}
				} catch (Exception e) {
					Log.e("51baomu", "request appointment service error!", e);
					System.out.println("catch============>");
					System.out.println("Exception======>"+e.toString());
					handler.post(new Runnable() {
						public void run() {
							toastError("异常，请稍后重试！");
						}
					});
				}
			}

		});

		appointmentThread.start();
	}
	/*
	 * 获取获取验证码接口
	 */
	private synchronized void PostYanZhengMa() {
		// Posts the phone number payload to the address in dongtaijiekou. On a status other than
		// 1, the server's message is shown and the submit button's progress state is cleared. On
		// success, a confirmation is shown only when the message matches the success literal. An
		// IOException goes to showNetworkErrorToast, which posts its own work to the main thread.
		Thread yanzhengmaThread = new Thread(new Runnable() {

			public void run() {
				try {
					System.out.println("try=======PostYanZhengMa=====>");
					RespProtocol respProtocol = JsonLoader.postJsonLoader(
							dongtaijiekou,
							mkSearchEmployerQueryStringMap(POSTYANZHENGMA),
							wangjimimaactivity).transform(RespTransformer.getInstance());
					System.out.println("respProtocol=========>"+respProtocol);
					if (respProtocol.getStatus() != 1) {
						handler.post(new Runnable() {
							public void run() {
								System.out.println("获取接口失败========PostYanZhengMa===》");
								toastError(respProtocol.getMessage());
								zc_progressBar.setVisibility(View.GONE);
								dl_dlz.setVisibility(View.GONE);
								reg_login_login_button.setText("登录");
							}
						});
					} else if (respProtocol.getStatus() == 1) {
						
						handler.post(new Runnable() {
							public void run() {
							   System.out.println("获取接口成功=====PostYanZhengMa======》");
							    String message=respProtocol.getMessage();
							    System.out.println("获取接口成功后返回的message======PostYanZhengMa==="+"》"+message);
								if (message.equals("操作成功")) {
									 toastError("发送成功");	
								}
							}
						});
						
					}
				} catch (IOException e) {
					System.out.println("Exception===PostYanZhengMa===>"+e.toString());
					showNetworkErrorToast();
				} finally {
					isLoading = false;
				}
			}

		});

		yanzhengmaThread.start();
	
	}
	
	private void startWangJiMiMa() {
		// The keyboard is hidden using the window token of the currently focused view before the
		// progress state is shown.
		InputMethodManager imm = (InputMethodManager) getSystemService(
				INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(WangJiMiMa_Activity.this.getCurrentFocus()
				.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		// On a true result this thread finishes RegActivity.regactivity,
		// Reg_User_Activity.reguseractivity and this activity on the main thread. On a false
		// result, requestLoginService has already posted the error display. Any exception,
		// including IOException, shows a generic message and restores the button text.
		Thread loginThread = new Thread(new Runnable() {

			public void run() {
				try {
					System.out.println("try===>");
					if (requestLoginService()) {
						System.out.println("if=====>");

						handler.post(new Runnable() {
							public void run() {
								if (tab==1||tab==3) {
									MainActivity.reset(tab); // 重置为刷新首页
								}
								RegActivity.regactivity.finish();
								Reg_User_Activity.reguseractivity.finish();
								WangJiMiMa_Activity.this.finish();
							}

						});
					}
				} catch (final Exception e) {
					handler.post(new Runnable() {
						public void run() {
							toastError("系统繁忙，请稍后重试！");
							zc_progressBar.setVisibility(View.GONE);
							System.out.println("exception===eee==>"+e.toString());
							dl_dlz.setVisibility(View.GONE);
							reg_login_login_button.setText("登录");
						}
					});
				}
			}

		});

		loginThread.start();
		// These run on the main thread right after the worker starts, so the progress state shows
		// while the request is in flight; every failure path posts code that undoes it.
		zc_progressBar.setVisibility(View.VISIBLE);
		dl_dlz.setVisibility(View.VISIBLE);
		reg_login_login_button.setText("  ");
		//屏蔽登录
		reg_login_login_button.setBackgroundResource(R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_selector_night);
	}

	private boolean requestLoginService() throws IOException {
		// Called on the worker thread. Posts phone, code and new zhuce_mima text (payload type 2)
		// and parses the reply with LoginTransformer. An IOException propagates to
		// startWangJiMiMa's catch.
		LoginTransformer.LoginResult loginResult = JsonLoader
				.postJsonLoader(
						"http://203.0.113.10/wcftaoren/apptaoren.svc/i_p_wangjimima",
						mkSearchEmployerQueryStringMap(2),
						this).transform(
						LoginTransformer.getInstance());
		System.out.println("loginResult===?"+loginResult.toString());
		
		System.out.println("loginresult.getstatus====>"+loginResult.getStatus());
		if (loginResult != null) {
			// A status other than 1 posts the server's message and resets the UI, then the method
			// returns false.
			if (loginResult.getStatus() != 1) {
				System.out.println("!=1=====>");
				handler.post(new Runnable() {
					public void run() {
						toastError(loginResult.getMessage());
						zc_progressBar.setVisibility(View.GONE);
						dl_dlz.setVisibility(View.GONE);
						reg_login_login_button.setText("登录");
					}
				});

			} else {
				System.out.println("忘记密码，调取成功＝＝＝＝》");
				String city;
				// The city is copied from the current application session onto the new one so it
				// survives the session being replaced. When there is no session or no city, the
				// literal default is used.
				Session session_after_login = Baomu51ApplicationCustomer
						.getInstance().getSession();
				if (session_after_login != null
						&& session_after_login.getBaiduCity() != null) {
					city = session_after_login.getBaiduCity();
				} else {
					city = "北京"; // 默认北京
				}
				
				Intent_set=loginResult.getShifouzhuce();
				Session session = loginResult.getSession();
				Log.e("aaaaa", "loginResult.getSession()"+loginResult.getSession());
				session.setBaiduCity(city);
				// save session
				SessionService.saveSession(session);
				return true;
			}
		}
		return false;
	}

	/**
	 * For each field, focus selects the highlighted icon. Without focus, the icon stays
	 * highlighted only at a set length: 11 for the phone field, 11 for the code field and 6 for
	 * zhuce_mima. For example, an unfocused phone field with 10 digits shows the plain icon. Phone
	 * focus shows the clear icon, and code-field focus hides it.
	 */
	public void ChangeBeforeEditTextImg() {

		if (reg_login_phone_edittext.hasFocus()) {
			reg_login_phone_img.setImageDrawable(wangjimimaactivity.getResources()
					.getDrawable(com.velralia.android.R.drawable.zc_sj_l));
			reg_login_phone_edit_img.setVisibility(View.VISIBLE);
		} else {
			// 输入框失去焦点，当输入文本框为空时，显示不同图片
			if (reg_login_phone_edittext.getText().length() == 11) {
				reg_login_phone_img.setImageDrawable(wangjimimaactivity
						.getResources().getDrawable(com.velralia.android.R.drawable.zc_sj_l));
			} else {
				reg_login_phone_img.setImageDrawable(wangjimimaactivity
						.getResources().getDrawable(com.velralia.android.R.drawable.zc_sj));
			}
		}
		if (reg_login_pass_edittext.hasFocus()) {
			reg_login_pass_img.setImageDrawable(wangjimimaactivity.getResources()
					.getDrawable(com.velralia.android.R.drawable.zc_yzm_l));
			reg_login_phone_edit_img.setVisibility(View.GONE);
		} else {
			if (reg_login_pass_edittext.getText().length() == 11) {
				reg_login_pass_img.setImageDrawable(wangjimimaactivity
						.getResources().getDrawable(com.velralia.android.R.drawable.zc_yzm_l));
			} else {
				reg_login_pass_img.setImageDrawable(wangjimimaactivity
						.getResources().getDrawable(com.velralia.android.R.drawable.zc_yzm));
			}

		}
		if (zhuce_mima.hasFocus()) {
			reg_login_pass_img_zhuce.setImageDrawable(wangjimimaactivity.getResources()
					.getDrawable(com.velralia.android.R.drawable.zc_mm_l));
			reg_login_pass_img_zhuce.setVisibility(View.VISIBLE);
		} else {
			if (zhuce_mima.getText().length() == 6) {
				reg_login_pass_img_zhuce.setImageDrawable(wangjimimaactivity
						.getResources().getDrawable(com.velralia.android.R.drawable.zc_mm_l));
			} else {
				reg_login_pass_img_zhuce.setImageDrawable(wangjimimaactivity
						.getResources().getDrawable(com.velralia.android.R.drawable.zc_mm));
			}

		}

	}

	/**
	 * An unlisted map_type leaves dataMap empty, but it is still wrapped and serialized as an
	 * empty JSON object.
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap(int map_type) {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		switch (map_type) {
		case POSTYANZHENGMA:
			dataMap.put("shoujihao", reg_login_phone_edittext.getText().toString()); //电话
			dataMap.put("shenfenleixing", "-1"); // 身份类型
			break;
		case ZHUCE:
			dataMap.put("shoujihao",reg_login_phone_edittext.getText().toString()); //登录名/手机号（11位）
			dataMap.put("yanzhengma", reg_login_pass_edittext.getText().toString());//验证码
			dataMap.put("xinmima", zhuce_mima.getText().toString());//新密码
			break;
		}

		return mkQueryStringMap(dataMap);
	}

	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		// Builds the request envelope with fixed version, sign, token and apiKey values. Each call
		// gets a new UUID request id and the current time in milliseconds.
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");

		// TelephonyManager.getDeviceId needs the READ_PHONE_STATE permission; its result is sent
		// as clientId.
		TelephonyManager telephonyManager = (TelephonyManager) wangjimimaactivity
				.getSystemService(Context.TELEPHONY_SERVICE);
		String clientId = telephonyManager.getDeviceId();
		reqProtocol.setClientId(clientId);

		reqProtocol.setApiKey("1");
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());

		if (dataMap != null) {
			String data = null;
			// If JSON serialization fails, the error is only logged and data stays null, so the
			// request is still built with no data.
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
	
	/*
	 * 获取接口的sign
	 */
	private Map<String, String> mkSearchEmployerQueryStringMapHuoQuJiKou() {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		return mkQueryStringMapHuoQuJieKou(dataMap);
	}
	
	/**
	 * Matches mkQueryStringMap except for the sign value; it is used only for the endpoint lookup
	 * in huoqujiekou.
	 */
	private Map<String, String> mkQueryStringMapHuoQuJieKou(Map<String, Object> dataMap) {
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("com.zenrolia.android");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");

		TelephonyManager telephonyManager = (TelephonyManager) wangjimimaactivity
				.getSystemService(Context.TELEPHONY_SERVICE);
		String clientId = telephonyManager.getDeviceId();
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
	public void onStatus(int statusCode, String body) {
	}
	public void showNetworkErrorToast() {
		// Called from PostYanZhengMa's worker thread, so the toast is built inside
		// runInMainThread. A plain TextView replaces the default toast view to set the text color.
		runInMainThread(new Runnable() {
			public void run() {
				Toast toast = Toast.makeText(wangjimimaactivity,
						getString(com.velralia.android.R.string.app_net_error),
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView textView = new TextView(WangJiMiMa_Activity.this
						.getApplicationContext());
				textView.setText(getString(com.velralia.android.R.string.app_net_error));
				textView.setTextColor(wangjimimaactivity.getResources().getColor(
						R.id.bottom_bar));
				toast.setView(textView);
				toast.show();
			}
		});

	}
	
	/**
	 * Touches views and creates a Handler, so it must run on the main thread; every caller here is
	 * either a UI callback or posted through handler. Each call schedules its own hide after 2000
	 * ms. For example, messages at 0 s and 1.5 s are both hidden at 2 s.
	 */
	public void toastError(String string) {
		error_tv.setText(string);
		error_tv.setVisibility(View.VISIBLE);
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				error_tv.setVisibility(View.GONE);
			}
		}, 2000);
	}
	public void runInMainThread(Runnable runnable) {
		// Posts to the handler created in onCreate, so the runnable runs on the UI thread whatever
		// thread calls this.
		handler.post(runnable);
	}

	/*
	 * 获取本机ip
	 */
	public String getIp() {
		// Returns the first non-loopback address in interface enumeration order, which can be IPv4
		// or IPv6. Returns null when there is none or when a SocketException is caught.
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en
					.hasMoreElements();) {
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
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back resets MainActivity with 0 and finishes. The event still goes on to
		// super.onKeyDown, which does its own default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			MainActivity.reset(0); // 重置为刷新首页
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Created as a field initializer while the activity is built on the main thread, so
	 * handleMessage, and therefore the call to PostYanZhengMa, runs on the UI thread. Only
	 * YANZHENGMA is acted on.
	 */
	private Handler hqyzmhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case YANZHENGMA:
				PostYanZhengMa();
				break;
			}
		}
	};
	/**
	 * Remaining countdown seconds; it is set in onClick and decremented in threadui, both on the
	 * main thread.
	 */
	private int second;
	/**
	 * Used only as a Runnable posted to handler, so run executes on the UI thread. Each tick
	 * decrements second and reposts itself while the value is above 0. Starting at 60, the button
	 * shows 59 down to 1 over 59 ticks. At 0 the label is restored and the button is re-enabled;
	 * the active style is used only when the phone field holds 11 characters.
	 */
	private Thread threadui=new Thread(){
		public void run() {
			second--;
			if (second>0) {
				reg_login_getpass_button.setBackgroundResource(R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_selector_night); //屏蔽获取验证码
				reg_login_getpass_button.setText("("+second+"秒)发送"); //60秒 后在操作
				reg_login_getpass_button.setTextColor(getResources().getColor(R.id.content));
				reg_login_getpass_button.setEnabled(false);
			    handler.postDelayed(this, 1000);
			}else {
				if (reg_login_phone_edittext.getText().length()==11) {
					reg_login_getpass_button.setText("获取验证码");
					reg_login_getpass_button.setEnabled(true);
					reg_login_getpass_button.setEnabled(true);
				 reg_login_getpass_button.setTextColor(getResources().getColor(R.id.dl_offline_data_tv));
				 reg_login_getpass_button.setBackgroundResource(R.drawable.nsdk_drawable_common_btn_white_selector);
				}else{
					reg_login_getpass_button.setText("获取验证码");
					 reg_login_getpass_button.setEnabled(true);
					 reg_login_getpass_button.setTextColor(getResources().getColor(R.id.content));
					 reg_login_getpass_button.setBackgroundResource(R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_selector_night); //屏蔽获取验证码
				}			
			}
		};
	};
	
}
