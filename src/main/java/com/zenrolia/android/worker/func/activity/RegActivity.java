/*
 * Drives a login screen that signs in with a phone number and an SMS code. onCreate inflates the
 * layout, wires the views in initui and pops up the keyboard after a delay. Text watchers enable
 * the code and login buttons only when the input looks valid. A code request is two chained
 * requests: huoqujiekou fetches an endpoint address into dongtaijiekou on a worker thread, then
 * messages hqyzmhandler so that PostYanZhengMa posts the phone number to that address. Login runs
 * requestLoginService on a worker thread, which saves the returned session. Every view update is
 * routed back through handler, which onCreate creates on the main thread.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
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
import com.zenrolia.android.worker.func.util.LogUtil;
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
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * 登陆界面
 */
public class RegActivity extends Activity implements View.OnClickListener,
		HttpResponseListener {
	/** TAG */
	private static final String TAG = "RegActivity";
	/** 是否正在登陆 */
	private boolean isLoading = false;
	/**
	 * Selector passed to mkSearchEmployerQueryStringMap: 1 builds the code-request payload and 2
	 * builds the login payload; any other value leaves the data map empty.
	 */
	private final int POSTYANZHENGMA = 1;
	private final int LOGIN = 2;
	/** ProgressBar */
	private ProgressBar zc_progressBar;
	/** 登陆中 */
	private TextView dl_dlz;
	/** errorHint */
	private TextView error_tv;
	/**
	 * Static reference assigned in onCreate; worker runnables and resource lookups go through it,
	 * so it always points at the most recently created instance.
	 */
	public static RegActivity regactivity;
	private Button reg_login_getpass_button;
	private ImageView reg_login_phone_edit_img;
	private Button reg_login_login_button;
	private TextView reg_login_other_login_text;// 密码登陆切换
	private TextView reg_woyaozhuce;// 我要注册切换
	private TextView tv_taorenxieyi;// 用户协议
	private EditText reg_login_phone_edittext;// 用户手机号
	private EditText reg_login_pass_edittext;// 用户验证码
	private ImageView reg_login_phone_img;// 手机
	private ImageView reg_login_pass_img;// 验证码
	/**
	 * Read from the "tab" extra, default 0, and forwarded to the password and registration
	 * screens; after a successful login, the values 1 or 3 trigger MainActivity.reset.
	 */
	private int tab = 0;// 给登陆界面传递tab标签
	/**
	 * Created in onCreate on the main thread, so everything posted to it runs on the UI thread;
	 * the worker threads depend on this to touch views.
	 */
	private Handler handler;// 处理多线程
	private ImageView image_ks_fanhui;
	/**
	 * Assigned from the login result; this class never reads it.
	 */
	private String Intent_set;// 用来判断是不是第一次登陆
	/**
	 * Set by huoqujiekou only when the first response succeeds; PostYanZhengMa uses it as the
	 * request URL, so it must be filled before YANZHENGMA is dispatched.
	 */
	private String dongtaijiekou;// 获取请求动态接口保存的接口
	private final int YANZHENGMA = 0;
	/**
	 * Countdown for the code button, reset to 60 on each valid request and decremented once per
	 * tick.
	 */
	private int second;

	/**
	 * Receives the YANZHENGMA message sent once the endpoint address has arrived, which keeps the
	 * second request separate from the first.
	 */
	private Handler hqyzmhandler = new Handler() {// 处理获取接口多线程
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case YANZHENGMA:
				PostYanZhengMa();
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout and view ids come from the velralia R class, while the drawables and colours
		// in the listeners come from the other imported R.
		setContentView(com.velralia.android.R.layout.activity_reglogin);
		PushAgent.getInstance(this).onAppStart();
		// Must be assigned before initui runs, because the listeners and request builders reach
		// resources and system services through regactivity.
		regactivity = this;
		handler = new Handler();
		tab = getIntent().getIntExtra("tab", 0);

		initui();// ui初始化
		// Schedules the keyboard to appear for the phone field without waiting for a tap.
		hintKbOne();
	}

	/**
	 * Looks up every view first, then attaches the listeners, since the watchers reference the
	 * button and image fields and need them to be non-null.
	 */
	private void initui() {

		image_ks_fanhui = (ImageView) findViewById(com.velralia.android.R.id.image_ks_fanhui);
		image_ks_fanhui.setOnClickListener(this);
		// 我要注册
		reg_woyaozhuce = (TextView) findViewById(com.velralia.android.R.id.reg_woyaozhuce);
		// 用户协议
		tv_taorenxieyi = (TextView) findViewById(com.velralia.android.R.id.tv_taorenxieyi);
		// 手机图片
		reg_login_phone_img = (ImageView) findViewById(com.velralia.android.R.id.reg_login_phone_img);
		// 验证码图片
		reg_login_pass_img = (ImageView) findViewById(com.velralia.android.R.id.reg_login_pass_img);
		reg_login_phone_edittext = (EditText) findViewById(com.velralia.android.R.id.reg_login_phone_edittext);
		reg_login_pass_edittext = (EditText) findViewById(com.velralia.android.R.id.reg_login_pass_edittext);
		reg_login_phone_edit_img = (ImageView) findViewById(com.velralia.android.R.id.reg_login_phone_edit_img);
		// 获取验证码
		reg_login_getpass_button = (Button) findViewById(com.velralia.android.R.id.reg_login_getpass_button);
		// 登陆按钮
		reg_login_login_button = (Button) findViewById(com.velralia.android.R.id.reg_login_login_button);
		// 使用密码登陆
		reg_login_other_login_text = (TextView) findViewById(com.velralia.android.R.id.reg_login_other_login_text);
		// Loading
		zc_progressBar = (ProgressBar) findViewById(com.velralia.android.R.id.zc_progressBar);
		// 登陆中
		dl_dlz = (TextView) findViewById(com.velralia.android.R.id.dl_dlz);
		// errorHint
		error_tv = (TextView) findViewById(com.velralia.android.R.id.toast_error);

		// 设置监听和控件状态

		// 获取验证码的监听
		reg_login_getpass_button.setOnClickListener(this);
		// 填写手机号界面，内容清除按钮
		reg_login_phone_edit_img.setOnClickListener(this);

		// 登陆按钮
		reg_login_login_button.setOnClickListener(this);
		// 使用密码登陆按钮
		reg_login_other_login_text.setOnClickListener(this);
		// 我要注册按钮
		reg_woyaozhuce.setOnClickListener(this);

		// 淘人协议
		tv_taorenxieyi.setOnClickListener(this);
		// 手机编辑框是否加获得或失去焦点加以图片变化的监听
		reg_login_phone_edittext
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						// Both fields share one routine that recomputes both icons, so a focus
						// change on either field refreshes the pair.
						ChangeBeforeEditTextImg();
					}
				});
		// reg_login_pass_img 密码或验证码输入框焦点变化监听
		reg_login_pass_edittext
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						ChangeBeforeEditTextImg();
					}
				});
		// 登陆页面获取验证码，这边作了判断，如果手机号格式不正确，取消验证码的按钮。
		reg_login_phone_edittext.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				Log.e("gggggggg", "onTextChanged");
				// Only at exactly 11 characters is the number validated; a valid number enables
				// the code button, and an invalid one shows an error, hides the progress views and
				// restores the login label.
				if (s.length() == 11) {
					boolean yysshouji;
					yysshouji = Util.isPhoneNumber(reg_login_phone_edittext
							.getText().toString());
					if (yysshouji) {
						reg_login_phone_edit_img.setVisibility(View.VISIBLE);
						reg_login_getpass_button.setEnabled(true);
						reg_login_getpass_button
								.setBackgroundResource(R.drawable.nsdk_drawable_common_btn_white_selector);
						reg_login_getpass_button.setTextColor(regactivity
								.getResources().getColor(
										R.id.dl_offline_data_tv));

					} else {
						toastError("您输入的手机号格式不正确");
						zc_progressBar.setVisibility(View.GONE);
						dl_dlz.setVisibility(View.GONE);
						reg_login_login_button.setText("登录");

						reg_login_phone_edit_img.setVisibility(View.VISIBLE);
						reg_login_getpass_button.setEnabled(false);
						reg_login_getpass_button
								.setBackgroundResource(R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_selector_night);
						reg_login_getpass_button.setTextColor(regactivity
								.getResources().getColor(R.id.content));

					}
				}
				// Any other non-empty length keeps the code button disabled with the clear icon
				// shown, so typing the 10th digit leaves it off and the 11th goes through the
				// check above; empty text also hides the clear icon.
				if (s.length() >= 1) {
					if (s.length() > 11 | s.length() < 11) {
						reg_login_phone_edit_img.setVisibility(View.VISIBLE);
						reg_login_getpass_button.setEnabled(false);
						reg_login_getpass_button
								.setBackgroundResource(R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_selector_night);
						reg_login_getpass_button.setTextColor(regactivity
								.getResources().getColor(R.id.content));
					}

				} else {
					reg_login_phone_edit_img.setVisibility(View.GONE);
					reg_login_getpass_button.setEnabled(false);
					reg_login_getpass_button
							.setBackgroundResource(R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_selector_night);
					reg_login_getpass_button.setTextColor(regactivity
							.getResources().getColor(R.id.content));

				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				Log.e("gggggggg", "beforeTextChanged");

			}

			@Override
			public void afterTextChanged(Editable s) {
				Log.e("gggggggg", "afterTextChanged");
			}
		});
		// 验证码输入监听，长度大于1时启用登陆按钮

		reg_login_pass_edittext.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// The login button is enabled only when the code has more than one character, so
				// one character or none keeps it disabled.
				if (s.length() > 1) {
					reg_login_login_button.setEnabled(true);
					reg_login_login_button
							.setBackgroundResource(R.drawable.nsdk_drawable_common_btn_white_selector);
					reg_login_login_button.setTextColor(regactivity
							.getResources().getColor(R.id.dl_offline_data_tv));

				} else {
					reg_login_login_button.setEnabled(false);
					reg_login_login_button
							.setBackgroundResource(R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_selector_night);
					reg_login_login_button.setTextColor(regactivity
							.getResources().getColor(R.id.content));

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

	// 处理软键盘定时弹出

	private void hintKbOne() {

		// Fires once, 998 ms later, on the timer's own thread, and asks the input method to show
		// the keyboard for the phone field.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) reg_login_phone_edittext
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(reg_login_phone_edittext, 0);
			}
		}, 998);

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
		// The analytics resume here is paired with the pause in onPause for session timing.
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
		case com.velralia.android.R.id.reg_login_getpass_button:
			LogUtil.error("TAG", "================reg_login_getpass_button");

			MobclickAgent.onEvent(this, "RegActivityhuoquyanzhengma");
			if (reg_login_phone_edittext.getText().toString() != null) {
				boolean yysshouji = Util
						.isPhoneNumber(reg_login_phone_edittext.getText()
								.toString());
				if (yysshouji) {
					// Starts the countdown at 60: the first tick after 1 s shows 59, and the
					// runnable reposts itself every 1000 ms until second reaches 0, about 60 s
					// later. This Thread object is never started; posting it to handler runs its
					// run method on the main thread.
					second = 60;
					final Thread threadui = new Thread() {
						public void run() {
							second--;
							if (second > 0) {
								reg_login_getpass_button
										.setBackgroundResource(R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_selector_night);
								reg_login_getpass_button.setText("(" + second
										+ "秒)" + "发送");
								reg_login_getpass_button.setTextColor(regactivity
										.getResources().getColor(R.id.content));
								reg_login_getpass_button.setEnabled(false);
								handler.postDelayed(this, 1000);
							} else {
								// When the countdown ends, both branches re-enable the button and
								// restore its label; 11 characters in the field give it the active
								// style, and any other length gives it the inactive style.
								if (reg_login_phone_edittext.getText()
										.length() == 11) {
									reg_login_getpass_button.setText("获取验证码");
									reg_login_getpass_button.setEnabled(true);
									reg_login_getpass_button.setEnabled(true);
									reg_login_getpass_button
											.setTextColor(regactivity
													.getResources()
													.getColor(
															R.id.dl_offline_data_tv));
									reg_login_getpass_button
											.setBackgroundResource(R.drawable.nsdk_drawable_common_btn_white_selector);
								} else {
									reg_login_getpass_button.setText("获取验证码");
									reg_login_getpass_button.setEnabled(true);
									reg_login_getpass_button
											.setTextColor(regactivity
													.getResources().getColor(
															R.id.content));
									reg_login_getpass_button
											.setBackgroundResource(R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_selector_night);
								}
							}
						}
					};
					// The countdown begins before huoqujiekou has any response, so the button
					// stays locked for the full minute even if the request fails.
					handler.postDelayed(threadui, 1000);
					huoqujiekou();
				} else {
					toastError("您输入的手机号格式不正确");
					zc_progressBar.setVisibility(View.GONE);
					reg_login_login_button.setText("登录");
					dl_dlz.setVisibility(View.GONE);
				}
			}
			break;
		// 登陆的监听，首先判断手机号和验证码。
		case com.velralia.android.R.id.reg_login_login_button:
			MobclickAgent.onEvent(this, "yanzhengmadenglu");
			if (reg_login_phone_edittext.getText().toString() != null) {
				boolean yysshouji = Util
						.isPhoneNumber(reg_login_phone_edittext.getText()
								.toString());
				// Login proceeds only with a valid phone number and a non-empty code; otherwise an
				// error is shown and the loading views are reset.
				if (yysshouji) {
					if (!Util.isEmpty(reg_login_pass_edittext.getText()
							.toString())) {
						startLogin();
					} else {
						toastError("您输入的验证码为空");
						zc_progressBar.setVisibility(View.GONE);
						reg_login_login_button.setText("登录");
						dl_dlz.setVisibility(View.GONE);
					}
				} else {
					toastError("您输入的手机号格式不正确");
					zc_progressBar.setVisibility(View.GONE);
					reg_login_login_button.setText("登录");
					dl_dlz.setVisibility(View.GONE);
				}
			}
			break;
		// 点击内容清除按钮

		case com.velralia.android.R.id.reg_login_phone_edit_img:
			// Clearing the text fires the watcher with an empty string, which hides this clear
			// icon and disables the code button.
			reg_login_phone_edittext.setText("");
			break;

		// 结束退一层
		case com.velralia.android.R.id.image_ks_fanhui:
			finish();
			break;
		// 点击使用密码登陆onClick

		case com.velralia.android.R.id.reg_login_other_login_text:
			System.out.println("密码登录");
			// Forwards tab so the password screen can apply the same post-login behaviour.
			Intent intent = new Intent(regactivity, Reg_User_Activity.class);
			intent.putExtra("tab", tab);
			System.out.println("tab===??=>" + tab);
			startActivity(intent);
			break;
		// 我要注册onClick
		case com.velralia.android.R.id.reg_woyaozhuce:
			System.out.println("点击了注册");
			// Besides tab, the registration screen also receives a marker extra naming this screen
			// as its origin.
			Intent zcIntent = new Intent(regactivity, ZhuCe_Activity.class);
			zcIntent.putExtra("tab", tab);
			// 标记来自快速登陆
			zcIntent.putExtra("flagkuaisudenglu", "flagkuaisudenglu");

			System.out.println("tab====>" + tab);
			startActivity(zcIntent);
			break;
		// 淘人协议
		case com.velralia.android.R.id.tv_taorenxieyi:
			Intent xy_Intent = new Intent(regactivity,
					YouHuXieYi_Activity.class);
			startActivity(xy_Intent);
			break;
		}
	}

	// 获取动态接口
	public void huoqujiekou() {
		// First of the two code requests, posting an empty data map. Status 1 with the expected
		// message stores the returned data as dongtaijiekou and sends YANZHENGMA. Any other status
		// shows a failure message, a null response does nothing, and exceptions show a generic
		// error.
		final Thread appointmentThread = new Thread(new Runnable() {
			@Override
			public void run() {
				RespProtocol respProtocol;
				try {
					System.out.println("try============>");
					RespProtocol resp = JsonLoader
							.postJsonLoader(
									"http://203.0.113.10/wcftaoren/apptaoren.svc/i_p_yanzhengmamingcheng",
									mkSearchEmployerQueryStringMapHuoQuJiKou(),
									regactivity).transform(
									RespTransformer.getInstance());
					respProtocol = resp;
					if (respProtocol != null
							&& respProtocol.getStatus() != 1) {
						// 当接口返回失败的时候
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

					} else if (respProtocol != null
							&& respProtocol.getStatus() == 1) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								System.out.println("获取接口后缀成功===========》");
								String message = respProtocol.getMessage();
								System.out.println("获取接口后缀成功后返回的message=========》"
										+ message);
								// The message must match this exact string; status 1 with any
								// other message leaves dongtaijiekou unchanged and sends no second
								// request.
								if (message.equals("操作成功")) {
									System.out.println("message是操作成功===========》");
									dongtaijiekou = respProtocol.getData();// 是一个接口地址
									System.out.println("动态的获取验证码的接口=====》"
											+ dongtaijiekou);
									if (dongtaijiekou != null) {
										System.out
												.println("dongtaijiekou不为空======在去真正的获取验证码==》");
										// Dispatching through hqyzmhandler makes PostYanZhengMa
										// run from handleMessage on the main thread, and it then
										// starts its own worker thread.
										hqyzmhandler.sendEmptyMessage(YANZHENGMA);// 进行第二次请求，通过handler的两次接收进行区分
									}
								}
							}
						});
					}
				} catch (Exception e) {
					Log.e("51baomu", "request appointment service error!", e);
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

	// 要在获取验证码的handler里进行做的方法
	private synchronized void PostYanZhengMa() {
		// synchronized covers only creating and starting the worker; the network request itself
		// runs on the new thread without holding the lock.
		final Thread yanzhengmaThread = new Thread(new Runnable() {
			@Override
			public void run() {
				String url = dongtaijiekou;
				try {
					System.out.println("try=======PostYanZhengMa=====>");
					// The payload for type 1 carries the phone number and the fixed value "-1"
					// under shenfenleixing.
					final RespProtocol respProtocol = JsonLoader.postJsonLoader(url,
							mkSearchEmployerQueryStringMap(POSTYANZHENGMA),
							regactivity).transform(RespTransformer.getInstance());
					System.out.println("respProtocol=========>" + respProtocol);
					// A non-1 status shows the server's own message and puts the login button back
					// into its idle state.
					if (respProtocol.getStatus() != 1) {
						// 接口没有成功
						handler.post(new Runnable() {
							@Override
							public void run() {
								System.out.println("获取接口失败========PostYanZhengMa===》");
								toastError(respProtocol.getMessage());
								zc_progressBar.setVisibility(View.GONE);

								dl_dlz.setVisibility(View.GONE);
								reg_login_login_button.setText("登录");

							}
						});

						return;
					} else if (respProtocol.getStatus() == 1) {
						// 接口已经成功
						handler.post(new Runnable() {
							@Override
							public void run() {
								System.out.println("获取接口成功=====PostYanZhengMa======》");
								String message = respProtocol.getMessage();
								// 当请求成功的值返回过来的message是这个的时候，提示用户已发送成功。
								System.out.println("获取接口成功后返回的message======PostYanZhengMa===》"
										+ message);
								// Only the exact success message confirms the send, then moves
								// focus to the code field and shows the keyboard so the user can
								// type the code.
								if (message.equals("操作成功")) {
									toastError("发送成功");
									reg_login_pass_edittext.requestFocus();
									// 验证码输入框获取焦点并弹出软键盘
									InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
									im.showSoftInput(reg_login_pass_edittext, 0);
								}
							}
						});
					}
				} catch (IOException e) {
					// An IOException shows the network-error toast through runInMainThread; other
					// exceptions are not caught here. The finally block clears isLoading on every
					// path.
					System.out
							.println("Exception===PostYanZhengMa===>"
									+ e.toString());
					showNetworkErrorToast();
					return;
				} finally {
					isLoading = false;
				}
			}

		});
		yanzhengmaThread.start();
	}

	/**
	 * Hides the keyboard, starts the worker, then at once switches the button into its loading
	 * state; the worker's result or failure later restores it.
	 */
	private void startLogin() {

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		final Thread loginThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					System.out.println("try===startLogin===>");
					// True only when the server returned status 1; then tab 1 or 3 makes the main
					// screen reset to that tab before this screen closes. On false,
					// requestLoginService has already posted any error itself.
					if (requestLoginService()) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								if (tab == 1 | tab == 3) {
									MainActivity.reset(tab);
								}
								finish();
							}
						});
					}
				} catch (final Exception e) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							toastError("登录异常！");
							zc_progressBar.setVisibility(View.GONE);
							dl_dlz.setVisibility(View.GONE);
							reg_login_login_button.setText("登录");
						}
					});
				}
			}
		});
		loginThread.start();
		zc_progressBar.setVisibility(View.VISIBLE);
		dl_dlz.setVisibility(View.VISIBLE);
		reg_login_login_button.setText("  ");
		reg_login_login_button
				.setBackgroundResource(R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_selector_night);

	}

	/**
	 * Runs on the login worker thread and returns true only for a non-null result with status 1; a
	 * null result returns false without posting any message.
	 */
	private boolean requestLoginService() throws IOException {
		boolean isLoginSucc = false;
		// 访问登陆接口
		System.out.println("requestLoginService======>");
		final LoginTransformer.LoginResult loginResult = JsonLoader
				.postJsonLoader(
						"http://203.0.113.10/wcftaoren/apptaoren.svc/i_p_kuaisudenglu",
						mkSearchEmployerQueryStringMap(LOGIN), this).transform(
						LoginTransformer.getInstance());
		System.out.println("loginResult=====>" + loginResult);
		if (loginResult != null) {
			// 当接口返回失败的时候
			if (loginResult.getStatus() != 1) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						toastError(loginResult.getMessage());// 提示
						zc_progressBar.setVisibility(View.GONE);

						dl_dlz.setVisibility(View.GONE);
						reg_login_login_button.setText("登录");
					}
				});
			}
			// 当接口返回正确的时候
			else {
				System.out.println("登陆成功");
				Session session = Baomu51ApplicationCustomer.getInstance()
						.getSession();
				String baiduCity;
				// Carries the previously known city across the session replacement; with no
				// session or no city, the literal default city is used instead.
				if (session == null || session.getBaiduCity() == null) {
					// 城市信息为空则使用默认城市
					baiduCity = "北京";
				} else {
					baiduCity = session.getBaiduCity();
				}
				Intent_set = loginResult.getShifouzhuce();// 用来判断是不是第一次登陆
				// 创建新的session
				session = loginResult.getSession();
				Log.e("aaaaa", "loginResult.getSession()"
						+ loginResult.getSession());
				// 把新建的session保存到本地
				session.setBaiduCity(baiduCity);
				// Persisted before returning true, so the caller finishes the activity only after
				// the new session is saved.
				SessionService.saveSession(session);
				isLoginSucc = true;
			}
		}
		return isLoginSucc;

	}

	/**
	 * 把登陆信息键值对形成Map
	 * 
	 * @param map_type
	 *            决定键值的形式(为1是获取验证码，为2是快速登陆)
	 * @return QueryStringMap
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap(int map_type) {
		// 键值对数据形成
		Map<String, Object> dataMap = new HashMap<String, Object>();
		switch (map_type) {
		// 第二次请求时用到（得到验证码的请求）
		case POSTYANZHENGMA:
			dataMap.put("shoujihao", reg_login_phone_edittext.getText()
					.toString());
			dataMap.put("shenfenleixing", "-1");
			break;
		// 第三次请求时用到（校验验证码的请求）
		case LOGIN:
			String version = Baomu51ApplicationCustomer.getInstance()
					.getVersionName();
			System.out.println("version==========>" + version);
			// getIp returns null when no non-loopback address is found, and that null goes into
			// the map.
			String ip = getIp();
			dataMap.put("shoujihao", reg_login_phone_edittext.getText()
					.toString());
			LogUtil.error("RegActivity", "shoujihao========"
					+ reg_login_phone_edittext.getText());
			dataMap.put("yanzhengma", reg_login_pass_edittext.getText()
					.toString());
			LogUtil.error("RegActivity", "yanzhengma========");
			dataMap.put("ip", ip);
			LogUtil.error("RegActivity", "ip========" + ip);
			System.out.println("传参＝＝＝＝》" + ip);
			dataMap.put("guanggaozuid", "0");
			dataMap.put("laiyuan", "2");
			dataMap.put("leixing", "1");
			dataMap.put("banbenhao", version);
			// 获取设备id
			dataMap.put("shebeihao", ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId());

			dataMap.put("qudao", "0");

			break;

		}
		return this.mkQueryStringMap(dataMap);
	}

	/**
	 * 组成QueryStringMap
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		// Builds the request envelope with fixed version, sign, token and api key, a fresh random
		// UUID as request id, and the current time in milliseconds. The data map is serialized to
		// a JSON string with the shared mapper; if serialization fails, the error is logged and
		// data is set to null.
		final ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		TelephonyManager tm=(TelephonyManager) regactivity.getSystemService(Context.TELEPHONY_SERVICE);
	    String mtype = tm.getDeviceId();
		reqProtocol.setClientId(mtype);
		reqProtocol.setApiKey("1");
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime((new Date()).getTime());
		// 注入data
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
	 * 形成获取动态接口的QueryStringMap（不传数据）
	 * 
	 * @return QueryStringMap
	 */
	private Map<String, String> mkSearchEmployerQueryStringMapHuoQuJiKou() {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		System.out.println("什么都不传＝＝＝＝》");
		// Passes an empty map rather than null, so the envelope's data field is still serialized
		// and set.
		return this.mkQueryStringMapHuoQuJieKou(dataMap);
	}

	/**
	 * 组成QueryStringMap
	 */
	private Map<String, String> mkQueryStringMapHuoQuJieKou(
			Map<String, Object> dataMap) {
		// Identical to mkQueryStringMap except for the sign value, which is the package-style
		// string here instead of "1".
		final ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("com.zenrolia.android");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		TelephonyManager tm=(TelephonyManager) regactivity.getSystemService(Context.TELEPHONY_SERVICE);
	    String mtype = tm.getDeviceId();
		reqProtocol.setClientId(mtype);
		reqProtocol.setApiKey("1");
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime((new Date()).getTime());
		// 注入data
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
	 * Required by HttpResponseListener; this screen reads responses from the return values of
	 * postJsonLoader, so the callback does nothing.
	 */
	@Override
	public void onStatus(int statusCode, String body) {

	}

	// 判断手机号和验证码是否为空（是否有光标定位，以及是否有内容，内容至少显示绿色。）
	public void ChangeBeforeEditTextImg() {
		// The phone icon is highlighted while focused or when the text has exactly 11 characters;
		// the code icon follows the same rule. The phone block runs first, so when the code field
		// has focus, hiding the clear icon wins.
		if (reg_login_phone_edittext.hasFocus()) {
			reg_login_phone_img.setImageDrawable(regactivity.getResources()
					.getDrawable(com.velralia.android.R.drawable.zc_sj_l));
			reg_login_phone_edit_img.setVisibility(View.VISIBLE);
		} else if (reg_login_phone_edittext.getText().length() == 11) {
			reg_login_phone_img.setImageDrawable(regactivity.getResources()
					.getDrawable(com.velralia.android.R.drawable.zc_sj_l));
		} else {
			reg_login_phone_img.setImageDrawable(regactivity.getResources()
					.getDrawable(com.velralia.android.R.drawable.zc_sj));
		}
		if (reg_login_pass_edittext.hasFocus()) {
			reg_login_pass_img.setImageDrawable(regactivity.getResources()
					.getDrawable(com.velralia.android.R.drawable.zc_yzm_l));
			reg_login_phone_edit_img.setVisibility(View.GONE);
		} else if (reg_login_pass_edittext.getText().length() == 11) {
			reg_login_pass_img.setImageDrawable(regactivity.getResources()
					.getDrawable(com.velralia.android.R.drawable.zc_yzm_l));
		} else {
			reg_login_pass_img.setImageDrawable(regactivity.getResources()
					.getDrawable(com.velralia.android.R.drawable.zc_yzm));
		}
	}

	// 返回错误提示语句（网络错误）
	public void showNetworkErrorToast() {
		// Called from worker threads, so it posts through handler; a plain TextView replaces the
		// toast's default view, and the toast is centred.
		runInMainThread(new Runnable() {
			@Override
			public void run() {
				// 内容区域
				Toast toast = Toast.makeText(regactivity,
						getString(com.velralia.android.R.string.app_net_error), Toast.LENGTH_LONG);
				// 设置toast位置
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView tv = new TextView(getApplicationContext());
				tv.setText(getString(com.velralia.android.R.string.app_net_error));
				tv.setTextColor(regactivity.getResources().getColor(
						R.id.bottom_bar));
				toast.setView(tv);
				toast.show();
			}
		});
	}

	// 显示错误提示
	public void toastError(String error) {
		// Must be called on the main thread, because new Handler() binds to the calling thread's
		// looper; that is why worker code posts to handler first. The hint hides 2000 ms later, so
		// a second message shown 1500 ms after the first is hidden by the first timer after only
		// 500 ms.
		error_tv.setText(error);
		error_tv.setVisibility(View.VISIBLE);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				error_tv.setVisibility(View.GONE);
			}
		}, 2000);
	}

	/**
	 * 在主线程加载内容
	 * 
	 * @param runnable
	 */
	public void runInMainThread(Runnable runnable) {
		// Posting to handler, which was created in onCreate, makes the runnable run on the UI
		// thread whatever thread calls this.
		handler.post(runnable);
	}

	/**
	 * 获取Ip地址
	 * 
	 * @return String ip
	 */
	public String getIp() {
		// Returns the first non-loopback address in enumeration order, which may be IPv6; it
		// returns null when no such address exists or when a SocketException occurs.
		try {
			// Enumeration当不能迭代时返回 false 。否则，返回 true。
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				// 获取枚举对象封装的信息(取下一个元素)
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

	// 处理物理键事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back resets the main screen to tab 0 and closes this screen, then still passes the
			// event to the superclass.
			MainActivity.reset(0);
			finish();
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
