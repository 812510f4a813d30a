/*
 * Lets the user rate an order on three rating bars and a text box, then submits the rating to a
 * remote service, or shows an earlier rating read-only when the intent's state marks it as already
 * rated. The rating listeners store each bar's value in result1 to result3. A click on submit
 * checks the text and starts a worker thread, which builds the request through
 * mkSearchEmployerQueryStringMap and mkQueryStringMap. Results are posted back through the
 * main-thread handler. Success shows a dialog and closes the screen after two seconds, and
 * failures appear in a banner that hides itself after two seconds.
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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.dialog.ProcessListDialogUtils;
import com.zenrolia.android.worker.func.main.MainActivity;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.velralia.android.R;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class DingDan_Pingjia_Activity extends Activity implements
		android.view.View.OnClickListener, HttpResponseListener, TextWatcher {
	/**
	 * dingdanhao is the order id sent as "dingdanid", and state is compared against the
	 * already-rated marker in initUI.
	 */
	private String dingdanhao, state, content;
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;
	private TextView toast_error;
	/**
	 * Created in onCreate on the main thread, so runnables posted from the worker thread run on
	 * the UI thread and may touch views.
	 */
	private Handler handler;// UI消息循环机制
	private TextView more_advise_retroaction_edittext_textsize;
	private Dialog feedback_Dialog;
	private Button btn_dingdantijiao;
	private RatingBar shifuzhuishi_ratingbar;
	private RatingBar fuwuzhiliang_ratingbar;
	private RatingBar fuwutaidu_ratingbar;
	private EditText edittext_dingdan_pingjia;
	private int attitude, quality, time;
	/**
	 * Holds this activity for the worker thread and anonymous runnables, which use it as Context
	 * and to finish the screen.
	 */
	private DingDan_Pingjia_Activity dingDan_Pingjia_Activity;
	/**
	 * Ratings as strings "1" to "5", set only by the matching rating bar listener; while one stays
	 * null the request sends the number 5 for it instead.
	 */
	private String result1 = null;
	private String result2 = null;
	private String result3 = null;
	/**
	 * Selector passed to mkSearchEmployerQueryStringMap; it is the only case that fills the
	 * payload.
	 */
	private final int TIJIAO = 1;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The soft keyboard stays hidden when the screen opens, even though the text box is
		// present.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		PushAgent.getInstance(this).onAppStart();
		setContentView(R.layout.activity_dingdanpingjia);
		dingDan_Pingjia_Activity = this;
		handler = new Handler();
		initUI();
	}

	private void initUI() {
		dingdanhao = getIntent().getStringExtra("dingdanhao");
		state = getIntent().getStringExtra("state");
		title_text = (TextView) findViewById(R.id.title_text);
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		toast_error = (TextView) findViewById(R.id.toast_error);
		btn_dingdantijiao = (Button) findViewById(R.id.btn_dingdantijiao);
		edittext_dingdan_pingjia = (EditText) this
				.findViewById(R.id.edittext_dingdan_pingjia);
		// The activity is its own TextWatcher, so onTextChanged keeps the remaining-characters
		// label up to date.
		edittext_dingdan_pingjia.addTextChangedListener(this);
		more_advise_retroaction_edittext_textsize = (TextView) this
				.findViewById(R.id.more_advise_retroaction_edittext_textsize);
		shifuzhuishi_ratingbar = (RatingBar) findViewById(R.id.shifuzhuishi_ratingbar);
		shifuzhuishi_ratingbar
				.setOnRatingBarChangeListener(new OnRatingBarChangeListenerImp());
		fuwuzhiliang_ratingbar = (RatingBar) findViewById(R.id.fuwuzhiliang_ratingbar);
		fuwuzhiliang_ratingbar
				.setOnRatingBarChangeListener(new OnRatingBarChangeListenerImp2());
		fuwutaidu_ratingbar = (RatingBar) findViewById(R.id.fuwutaidu_ratingbar);
		fuwutaidu_ratingbar
				.setOnRatingBarChangeListener(new OnRatingBarChangeListenerImp3());
		btn_dingdantijiao.setOnClickListener(this);
		all_tab_title_back_layout.setOnClickListener(this);
		// In read-only mode setIsIndicator stops the bars taking input, the submit button and
		// counter are hidden, and the earlier content from the intent fills the non-focusable text
		// box.
		if ("已评价".equals(state)) {
			title_text.setText("评价结果");
			shifuzhuishi_ratingbar.setIsIndicator(true);
			fuwuzhiliang_ratingbar.setIsIndicator(true);
			fuwutaidu_ratingbar.setIsIndicator(true);
			btn_dingdantijiao.setVisibility(View.GONE);
			edittext_dingdan_pingjia.setText(getIntent().getStringExtra(
					"content")
					+ "");
			edittext_dingdan_pingjia.setFocusable(false);
			findViewById(R.id.more_advise_retroaction_edittext_textsize)
					.setVisibility(View.GONE);
		} else {
			title_text.setText("评价订单");
		}
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		System.out.println("onResume============>");
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		System.out.println("onPause============>");
		// The progress dialog is closed both here and in onDestroy, so it does not outlive the
		// visible screen.
		ProcessListDialogUtils.closeProgressDilog();
	}

	protected void onDestroy() {
		super.onDestroy();
		ProcessListDialogUtils.closeProgressDilog();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_dingdantijiao:
			// Submitting is refused when Util.isEmpty reports the text empty, and the banner asks
			// for a review instead.
			if (Util.isEmpty(edittext_dingdan_pingjia.getText().toString())) {
				toastError("请输入您的评价");
			} else {
				submitpingjia();
			}
			break;
		case R.id.all_tab_title_back_layout:
			dingDan_Pingjia_Activity.finish();
			break;
		}

	}

	private void submitpingjia() {
		// 隐藏软键盘
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		// The post runs on its own thread because Android does not allow network I/O on the main
		// thread, and every UI change from it goes through handler.post.
		Thread appointmentThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final RespProtocol respProtocol = JsonLoader
							.postJsonLoader(
									"http://203.0.113.10/wcftaoren/apptaoren.svc/i_p_jiafangpingjia",
									mkSearchEmployerQueryStringMap(TIJIAO),
									dingDan_Pingjia_Activity).transform(
									RespTransformer.getInstance());
					// Any status other than 1 counts as failure, and the server's own message is
					// shown in the banner.
					if (respProtocol.getStatus() != 1) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								toastError(respProtocol.getMessage());
							}

						});
					} else {
						handler.post(new Runnable() {

							@Override
							public void run() {
								// The activity may have finished while the request ran, and
								// showing a dialog on a finishing activity fails, so the success
								// path stops here.
								if (isFinishing()) {
									return;
								}
								feedback_Dialog = new AlertDialog.Builder(
										dingDan_Pingjia_Activity).create();
								feedback_Dialog.show();
								Window window = feedback_Dialog.getWindow();
								feedback_Dialog.setCanceledOnTouchOutside(true);
								// The custom layout is set on the dialog window after show(),
								// replacing the default alert content.
								window.setContentView(R.layout.evaluation_dialog);
								// Two seconds after the dialog appears the screen closes and
								// MainActivity.reset(3) is called.
								new Handler().postDelayed(new Runnable() {

									@Override
									public void run() {
										DingDan_Pingjia_Activity.this.finish();
										MainActivity.reset(3);
									}
								}, 2000);
							}
						});
					}
				} catch (Exception e) {
					// Any failure, including network or response parsing errors, is logged and
					// shown as a generic retry message.
					Log.e("51baomu", "request appointment service error!", e);
					handler.post(new Runnable() {
						@Override
						public void run() {
							toastError("系统异常，请稍后重试！");
						}
					});
				}

			}
		});
		appointmentThread.start();
	}

	/**
	 * Builds the payload from the order id, the review text and the three ratings. Example:
	 * punctuality set to four stars, other bars untouched, text "ok" gives dingdanid, neirong
	 * "ok", shifouzhunshi "4", fuwuzhiliang 5 and fuwutaidu 5.
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap(int number) {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		// A number other than TIJIAO leaves dataMap empty, and an empty payload is still wrapped
		// and returned.
		switch (number) {
		case TIJIAO:
			dataMap.put("dingdanid", dingdanhao);
			System.out.println("传参=订单id==》" + dingdanhao);
			dataMap.put("neirong", edittext_dingdan_pingjia.getText().toString());
			System.out.println("传参－＝＝＝内容===》"
					+ edittext_dingdan_pingjia.getText().toString());
			if (result1 != null) {
				dataMap.put("shifouzhunshi", result1);
				System.out.println("是否准时====》" + result1);
			} else if (result1 == null) {
				dataMap.put("shifouzhunshi", 5);
				System.out.println("默认==是否准时====》" + result1);
			}
			if (result2 != null) {
				dataMap.put("fuwuzhiliang", result2);
				System.out.println("服务质量====》" + result2);
			} else if (result2 == null) {
				dataMap.put("fuwuzhiliang", 5);
				System.out.println("默认服务质量====》" + result2);
			}
			if (result3 != null) {
				dataMap.put("fuwutaidu", result3);
				System.out.println("服务态度====》" + result3);
			} else if (result3 == null) {
				dataMap.put("fuwutaidu", 5);
				System.out.println("默认服务态度====》" + result3);
			}
			break;
		}
		return mkQueryStringMap(dataMap);
	}

	/**
	 * Wraps the payload in a ReqProtocol envelope with fixed version, sign, token and api key
	 * values. The device id is the client id, each call gets a fresh random UUID, and the time is
	 * current epoch milliseconds.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		TelephonyManager telephonyManager = (TelephonyManager) dingDan_Pingjia_Activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId needs the READ_PHONE_STATE permission on Android.
		String clientId = telephonyManager.getDeviceId();
		reqProtocol.setClientId(clientId);
		reqProtocol.setApiKey("1");
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());
		if (dataMap != null) {
			String data = null;
			try {
				// The map is serialized to a JSON string, and if encoding throws, the error is
				// logged and data stays null.
				data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(dataMap);
			} catch (IOException e) {
				Log.e("zenrolia", "query string data encode error", e);
			}
			reqProtocol.setData(data);
		}
		return reqProtocol.toRequestMap();
	}

	/**
	 * Touches views, so it must be called on the UI thread; each call schedules its own hide two
	 * seconds later.
	 */
	public void toastError(String text) {
		toast_error.setText(text);
		toast_error.setVisibility(View.VISIBLE);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				toast_error.setVisibility(View.GONE);
			}
		}, 2000);
	}

	/**
	 * Handles the punctuality bar. getProgress gives whole steps, so with a step size of one,
	 * three stars stores "3"; a progress outside 1 to 5, such as 0, leaves result1 unchanged.
	 */
	private class OnRatingBarChangeListenerImp implements
			RatingBar.OnRatingBarChangeListener {
		@Override
		public void onRatingChanged(RatingBar ratingBar, float rating,
				boolean fromUser) {
			int rate = ratingBar.getProgress();
			switch (rate) {
			case 1:
				result1 = "1";
				break;
			case 2:
				result1 = "2";
				break;
			case 3:
				result1 = "3";
				break;
			case 4:
				result1 = "4";
				break;
			case 5:
				result1 = "5";
				break;
			}
			System.out.println("result1======>" + result1);
		}
	}

	/**
	 * Same mapping as the punctuality listener, for the service quality bar, storing into result2.
	 */
	private class OnRatingBarChangeListenerImp2 implements
			RatingBar.OnRatingBarChangeListener {
		@Override
		public void onRatingChanged(RatingBar ratingBar, float rating,
				boolean fromUser) {
			int rate = ratingBar.getProgress();
			switch (rate) {
			case 1:
				result2 = "1";
				break;
			case 2:
				result2 = "2";
				break;
			case 3:
				result2 = "3";
				break;
			case 4:
				result2 = "4";
				break;
			case 5:
				result2 = "5";
				break;
			}
			System.out.println("result2======>" + result2);
		}
	}

	/**
	 * Same mapping for the service attitude bar, storing into result3.
	 */
	private class OnRatingBarChangeListenerImp3 implements
			RatingBar.OnRatingBarChangeListener {
		@Override
		public void onRatingChanged(RatingBar ratingBar, float rating,
				boolean fromUser) {
			int rate = ratingBar.getProgress();
			switch (rate) {
			case 1:
				result3 = "1";
				break;
			case 2:
				result3 = "2";
				break;
			case 3:
				result3 = "3";
				break;
			case 4:
				result3 = "4";
				break;
			case 5:
				result3 = "5";
				break;
			}
			System.out.println("result2======>" + result3);
		}
	}

	/**
	 * The response is handled in submitpingjia from the transformed return value, so this callback
	 * does nothing.
	 */
	@Override
	public void onStatus(int statusCode, String body) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Shows 200 minus the current length, so 150 typed characters give 50 remaining; above 200
		// the label keeps its last value.
		if (s.length() <= 200) {
			more_advise_retroaction_edittext_textsize
					.setText("还可以输入" + (200 - s.length()) + "字");
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
