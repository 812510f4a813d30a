/*
 * Collects a feedback text and a phone number, checks them when submit is clicked, and posts them
 * to a feedback endpoint on a background thread. onCreate stores the instance in a static field
 * and creates a Handler on the main thread. The worker thread builds its request through
 * mkSearchEmployerQueryStringMap and then mkQueryStringMap, and sends each of its UI updates back
 * through that handler. A status other than 1 shows the server message, status 1 shows a dialog
 * and closes the screen after two seconds, and any exception shows a busy message plus a network
 * toast. A text watcher keeps a remaining-character counter for a 200-character limit.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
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
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.main.MainActivity;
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

public class Advise_Retroaction_Activity extends Activity implements android.view.View.OnClickListener,
		HttpResponseListener,TextWatcher {
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text,dl_dl;
	private ProgressBar dl_progressBar;
	private EditText more_advise_retroaction_phone_edittext, more_advise_retroaction_edittext;
	private TextView toast_error, more_advise_retroaction_edittext_textsize;
	private Button more_advise_retroaction_submite;
	private Dialog feedback_Dialog;

	private Handler handler;
	private static Advise_Retroaction_Activity advise_retroaction_activity;
	private Session session;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before any content is added, so this call must stay
		// ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nsdk_layout_network_dialog);
		PushAgent.getInstance(this).onAppStart();
		// The static reference lets code in the worker-thread runnables reach the activity, for
		// example as the context for the request, the dialog and the toasts.
		advise_retroaction_activity = this;
		// The Handler is created on the main thread here, so every runnable posted to it runs on
		// the UI thread; it must exist before submityouradvise is called.
		handler = new Handler();
		session = Baomu51ApplicationCustomer.getInstance()
				.getSession();
		initui();
	}

	private void initui() {
		toast_error = (TextView) findViewById(com.velralia.android.R.id.toast_error);
		all_tab_title_back_layout = (RelativeLayout) findViewById(com.velralia.android.R.id.all_tab_title_back_layout);
		title_text = (TextView) findViewById(com.velralia.android.R.id.title_text);
		title_text.setText(getString(com.velralia.android.R.string.more_advise_retroaction));
		more_advise_retroaction_edittext = (EditText) findViewById(com.velralia.android.R.id.more_advise_retroaction_edittext);
		more_advise_retroaction_edittext_textsize = (TextView) findViewById(com.velralia.android.R.id.more_advise_retroaction_edittext_textsize);
		more_advise_retroaction_phone_edittext = (EditText) findViewById(com.velralia.android.R.id.more_advise_retroaction_phone_edittext);

		more_advise_retroaction_submite = (Button) findViewById(com.velralia.android.R.id.more_advise_retroaction_submite);
		dl_progressBar = (ProgressBar) findViewById(com.velralia.android.R.id.dl_progressBar);
		dl_dl = (TextView) findViewById(com.velralia.android.R.id.dl_dl);
		// The phone field is prefilled only when the session has a user whose id is non-null and
		// whose profile phone is non-empty; otherwise it stays blank for the user to fill in.
		if (session != null && session.getUserCustomer() != null
				&& session.getUserCustomer().getId() != null
				&& session != null
				&& !(Util.isEmpty(session.getUserCustomer().getProfile()
						.getShoujihao()))) {
			more_advise_retroaction_phone_edittext.setText(session.getUserCustomer().getProfile().getShoujihao());
		}
		more_advise_retroaction_edittext.addTextChangedListener(this);
		more_advise_retroaction_submite.setOnClickListener(this);
		all_tab_title_back_layout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Checks run in order: feedback text must be non-empty, then the phone must pass
		// Util.isPhoneNumber, and only then is the request started. Each failure shows its own
		// inline message and keeps the progress views hidden.
		case com.velralia.android.R.id.more_advise_retroaction_submite:// 提交
			MobclickAgent.onEvent(this, "shezhi_tijiaoyijianfankui");
			if (!Util.isEmpty(more_advise_retroaction_edittext
					.getText().toString())) {
				if (more_advise_retroaction_edittext.getText().toString().length() > 0) {
					if (Util.isPhoneNumber(more_advise_retroaction_phone_edittext
							.getText().toString())) {
						 submityouradvise();
					} else {
						toastError("您输入的手机号格式不正确");
						dl_progressBar.setVisibility(View.GONE);
						dl_dl.setVisibility(View.GONE);
					}
				}else{
					toastError("意见反馈不能为空");
					dl_progressBar.setVisibility(View.GONE);
					dl_dl.setVisibility(View.GONE);
				}
			} else {
				toastError("请输入您的意见");
				dl_progressBar.setVisibility(View.GONE);
				dl_dl.setVisibility(View.GONE);
			}
			break;
		case com.velralia.android.R.id.all_tab_title_back_layout:// 返回
			finish();
			break;
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Counts down from 200, so 37 typed characters show 163 remaining. Above 200 the label is
		// not updated and keeps its last value.
		if (s.length() <= 200) {
			more_advise_retroaction_edittext_textsize.setText("还可以输入"
					+ (200 - s.length()) + "字");
		}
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

	/**
	 * Status callbacks are ignored on this screen.
	 */
	@Override
	public void onStatus(int arg0, String arg1) {
	}

	/**
	 * Runs on the worker thread and reads the two fields at send time. yonghuid is the session
	 * user id when one exists and 0 when there is no session, user or id. A non-null but empty id
	 * leaves the key out.
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap() {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		if (session != null && session.getUserCustomer() != null
				&& session.getUserCustomer().getId() != null) {
			if (session != null
					&& !(Util.isEmpty(session.getUserCustomer().getId()))) {
				dataMap.put("yonghuid", session.getUserCustomer().getId());
			}
		} else {
			dataMap.put("yonghuid", 0);
		}
		dataMap.put("shoujihao", more_advise_retroaction_phone_edittext
				.getText().toString());
		dataMap.put("yijianmiaoshu", more_advise_retroaction_edittext.getText()
				.toString());
		return this.mkQueryStringMap(dataMap);
	}

	/**
	 * Wraps dataMap in a ReqProtocol envelope with fixed version, sign, data type, token and API
	 * key, the device id as client id, a fresh random UUID as request id, and the current epoch
	 * milliseconds. The map is serialised to JSON with the shared mapper; if encoding throws, data
	 * is set to null after logging. toRequestMap flattens the envelope into the string map the
	 * loader posts.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		TelephonyManager telephonyManager = (TelephonyManager) advise_retroaction_activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		String clientId = telephonyManager.getDeviceId();
		reqProtocol.setClientId(clientId);
		reqProtocol.setApiKey("1");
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

	/**
	 * Posts to the main thread a long, centred toast whose view is a plain TextView holding the
	 * network-error string.
	 */
	public void showNetworkErrorToast() {
		runInMainThread(new Runnable() {
			public void run() {
				Toast toast =Toast.makeText(advise_retroaction_activity ,getString(com.velralia.android.R.string.app_net_error),  Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView tv=new TextView(getApplicationContext());
				tv.setText(getString(com.velralia.android.R.string.app_net_error));
				tv.setTextColor(advise_retroaction_activity.getResources().getColor(R.id.bottom_bar));
				toast.setView(tv);
				toast.show();
			}
		});
	}

	/**
	 * Relies on the handler created in onCreate, so it must not be called before onCreate has run.
	 */
	public void runInMainThread(Runnable runnable) {
		handler.post(runnable);
	}
	/**
	 * Hides the keyboard, prepares the request thread, switches the button and progress views to a
	 * busy look, and only then starts the thread.
	 */
	public void submityouradvise() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the window token of the currently focused view to close the soft keyboard.
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		Thread appointmentThread = new Thread(new Runnable() {
			public void run() {
				try {
					// Blocking POST made off the main thread; the raw response is turned into a
					// RespProtocol by the shared transformer.
					final RespProtocol respProtocol = JsonLoader
							.postJsonLoader(
									"http://203.0.113.10/wcftaoren/apptaoren.svc/i_p_yijianfankui",
									mkSearchEmployerQueryStringMap(),
									advise_retroaction_activity).transform(
									RespTransformer.getInstance());
					// Status 1 is treated as success; any other status shows the server's message
					// inline.
					if (respProtocol.getStatus() != 1) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								toastError(respProtocol.getMessage());
								dl_progressBar.setVisibility(View.GONE);
								dl_dl.setVisibility(View.GONE);
							}
						});
					} else {
						handler.post(new Runnable() {
							@Override
							public void run() {
								Log.e("message========>", respProtocol
										.getMessage().toString());
								if (respProtocol.getStatus() == 1) {
									feedback_Dialog = new AlertDialog.Builder(
											advise_retroaction_activity)
											.create();
									feedback_Dialog.show();
									Window window = feedback_Dialog
											.getWindow();
									feedback_Dialog
											.setCanceledOnTouchOutside(true);
									window.setContentView(com.velralia.android.R.layout.feedback_dialog);
									// The dialog stays up for 2000 ms before the activity finishes
									// and MainActivity.reset is called.
									new Handler().postDelayed(new Runnable() {
										public void run() {
											advise_retroaction_activity
													.finish();
											MainActivity.reset(4);
										}
									}, 2000);
								}
								dl_progressBar.setVisibility(View.GONE);
								dl_dl.setVisibility(View.GONE);
								// Clearing the text also fires the watcher, which resets the
								// counter to 200.
								more_advise_retroaction_edittext.setText("");
							}
						});

					}

				} catch (Exception e) {
					// Network, transform and null-response failures all land here, and the UI is
					// then updated through the handler.
					Log.e("homecare_app", "request appointment service error!", e);
					// 传递到主线程
					handler.post(new Runnable() {
								@Override
								public void run() {
									// 更新UI
									toastError("系统繁忙，请稍后重试！");
									dl_progressBar.setVisibility(View.GONE);
									dl_dl.setVisibility(View.GONE);
									NetWorkUtil
											.showNetworkErrorToast(advise_retroaction_activity);
								}
							});
				}
			}
		});
		// The blank text and new background mark the button as busy while the request runs.
		Button more_advise_retroaction_submite = (Button) findViewById(com.velralia.android.R.id.more_advise_retroaction_submite);
		more_advise_retroaction_submite
				.setBackgroundColor(advise_retroaction_activity.getResources()
						.getColor(R.id.nav_hud_head_miles));// 重新设置背景色
		more_advise_retroaction_submite.setText("  ");
		// The progress views are shown before the thread starts, and every path in the thread
		// hides them again.
		dl_progressBar.setVisibility(View.VISIBLE);
		dl_dl.setVisibility(View.VISIBLE);
		appointmentThread.start();
	}
	/**
	 * Shows the inline error for two seconds. Each call schedules its own hide, so a second
	 * message shown within two seconds is hidden early by the first call's timer.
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
	

}
