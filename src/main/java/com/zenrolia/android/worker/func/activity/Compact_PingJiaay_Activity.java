/*
 * Lets the logged-in customer rate and review the aunt of one contract. onCreate fills the name,
 * phone, city and avatar from the intent and keeps the aunt id, contract id and the optional
 * wage-flow extras. The submit button sends the rating and text in a POST on a worker thread, and
 * the answer is handled on the main thread. Status 1 finishes the screen, first opening the
 * payment screen when the wage-flow extra is present. Any other answer shows a message and keeps
 * the screen open for another try.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.app.Constants;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.util.ImageLoader;
import com.zenrolia.android.worker.func.dialog.ProcessListDialogUtils;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.velralia.android.R;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 评价合同里的阿姨。
 * extra: name, id = 保姆ID, htiId = 合同ID, handurl = 头像, city, phone；
 * 从"先评价再付工资"进来时另有 myDataCompactActivityadapter 和 gongzi，评价后去付工资
 */
public class Compact_PingJiaay_Activity extends Activity implements HttpResponseListener {
	private Compact_PingJiaay_Activity compact_pingjiaay_activity;
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;
	private ImageView pjay_hand;
	private TextView pjay_name;
	private TextView pjay_phone;
	private TextView pjay_szmd;
	private RatingBar rp_ratingbar;
	private EditText edittext_pj;
	private Button btn_pjtj;
	private Handler handler;
	private String baomuid;
	/**
	 * Contract id, sent as hetongid and passed on to payment.
	 */
	private String htiId;
	/**
	 * Wage handed unchanged to the payment screen; null outside the wage flow.
	 */
	private String gongzi;
	/**
	 * Only checked for null: its presence means the rating is the step before paying wages.
	 */
	private String myDataCompactActivityadapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.compact_pingjiaay_activity);
		PushAgent.getInstance(this).onAppStart();
		compact_pingjiaay_activity = this;
		handler = new Handler();
		Intent intent = getIntent();
		baomuid = intent.getStringExtra("id");
		htiId = intent.getStringExtra("htiId");
		gongzi = intent.getStringExtra("gongzi");
		myDataCompactActivityadapter = intent.getStringExtra("myDataCompactActivityadapter");
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("评价阿姨");
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		pjay_name = (TextView) findViewById(R.id.pjay_name);
		pjay_name.setText(intent.getStringExtra("name"));
		pjay_phone = (TextView) findViewById(R.id.pjay_phone);
		pjay_phone.setText(intent.getStringExtra("phone"));
		pjay_szmd = (TextView) findViewById(R.id.pjay_szmd);
		pjay_szmd.setText(intent.getStringExtra("city"));
		pjay_hand = (ImageView) findViewById(R.id.pjay_hand);
		String handurl = intent.getStringExtra("handurl");
		pjay_hand.setTag(handurl);
		ImageLoader.getInstance(this).addTask(handurl, pjay_hand);
		rp_ratingbar = (RatingBar) findViewById(R.id.rp_ratingbar);
		edittext_pj = (EditText) findViewById(R.id.edittext_pj);
		btn_pjtj = (Button) findViewById(R.id.btn_pjtj);
		btn_pjtj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitPingJia();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	// 提交评价
	private void submitPingJia() {
		// The star rating is cut to a whole number, e.g. 3.5 becomes 3; a rating of 0 is sent as
		// it is.
		final int pingfen = (int) rp_ratingbar.getRating();
		// Text is trimmed and may be empty; nothing is validated before sending.
		final String neirong = edittext_pj.getText().toString().trim();
		ProcessListDialogUtils.showProcessDialog(compact_pingjiaay_activity);
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					final RespProtocol respProtocol = JsonLoader.postJsonLoader(
							Constants.pingjiaay_info_url,
							mkPingJiaQueryStringMap(pingfen, neirong),
							compact_pingjiaay_activity).transform(
							RespTransformer.getInstance());
					runInMainThread(new Runnable() {
						public void run() {
							ProcessListDialogUtils.closeProgressDilog();
							// Status 1 is the only success; a null response counts as a failure
							// with a fixed message.
							if (respProtocol != null && respProtocol.getStatus() == 1) {
								Toast.makeText(compact_pingjiaay_activity, "评价成功", Toast.LENGTH_SHORT).show();
								if (myDataCompactActivityadapter != null) {
									// 评价完接着付工资
									Intent htIntent = new Intent(compact_pingjiaay_activity, SaoMiaoZhiFuActivity.class);
									// The aunt id travels to payment under the key dizhis.
									htIntent.putExtra("dizhis", baomuid);
									htIntent.putExtra("gongzi", gongzi);
									htIntent.putExtra("htiId", htiId);
									startActivity(htIntent);
								}
								// Finished after payment is started, so going back from payment
								// skips this screen.
								finish();
							} else {
								// The screen stays open on failure, so the same rating and text
								// can be submitted again.
								Toast.makeText(compact_pingjiaay_activity,
										respProtocol == null ? "评价失败" : respProtocol.getMessage(),
										Toast.LENGTH_SHORT).show();
							}
						}
					});
				} catch (IOException e) {
					showNetworkErrorToast();
				}
			}
		});
		thread.start();
	}

	/**
	 * Precondition: the session, its user customer and that user's id are all present, since the
	 * chain is read without checks.
	 */
	private Map<String, String> mkPingJiaQueryStringMap(int pingfen, String neirong) {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("yonghuid", Baomu51ApplicationCustomer.getInstance()
				.getSession().getUserCustomer().getId());
		dataMap.put("baomuid", baomuid);
		dataMap.put("hetongid", htiId);
		dataMap.put("pingfen", pingfen);
		dataMap.put("neirong", neirong);
		return mkQueryStringMap(dataMap);
	}

	/**
	 * Same envelope as the other screens: fixed fields, device id, random request id and current
	 * time, with dataMap as JSON; an encoding failure sends null data.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		TelephonyManager tm = (TelephonyManager) compact_pingjiaay_activity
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

	public void runInMainThread(Runnable runnable) {
		handler.post(runnable);
	}

	@Override
	public void onStatus(int statusCode, String body) {
	}

	/**
	 * Callable from the worker thread; shows the network error as a centered toast with a custom
	 * TextView, closes the dialog and leaves the screen open for another submit.
	 */
	public void showNetworkErrorToast() {
		this.runInMainThread(new Runnable() {
			public void run() {
				Toast toast = Toast.makeText(compact_pingjiaay_activity,
						getString(R.string.app_net_error),
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView view = new TextView(getApplicationContext());
				view.setText(getString(R.string.app_net_error));
				view.setTextColor(compact_pingjiaay_activity
						.getResources().getColor(com.baidu.navisdk.R.id.bottom_bar));
				toast.setView(view);
				toast.show();
				ProcessListDialogUtils.closeProgressDilog();
			}
		});
	}
}
