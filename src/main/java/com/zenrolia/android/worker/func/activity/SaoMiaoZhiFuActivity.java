/*
 * Lets the user confirm or edit a wage amount for one worker and contract, then creates a wage
 * payment order and hands its number to the WeChat payment screen. The worker id, preset amount
 * and contract id arrive as String extras, and the amount prefills the editable field. xiaDan
 * posts the order on a worker thread. On the main thread it then either starts WXPayEntryActivity
 * or shows the failure message.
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
import com.zenrolia.android.worker.func.dialog.ProcessListDialogUtils;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.wxapi.WXPayEntryActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.velralia.android.R;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 扫描支付保姆工资：先下发工资支付单，再用微信支付。
 * extra: dizhis = 保姆ID, gongzi = 工资, htiId = 合同ID
 */
public class SaoMiaoZhiFuActivity extends Activity implements HttpResponseListener {
	/**
	 * Set to the newest instance in onCreate and used as the Context everywhere, including from
	 * the worker thread.
	 */
	public static SaoMiaoZhiFuActivity saomiaozhifuactivity;
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;
	private TextView smzf_name;
	private TextView smzf_fwlx;
	private EditText ed_smzfjine;
	private Button btn_ljzf;
	private Handler handler;
	private String baomuid;
	private String gongzi;
	private String htiId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_saomiaoquerenzhifu);
		PushAgent.getInstance(this).onAppStart();
		saomiaozhifuactivity = this;
		handler = new Handler();
		// All three extras are read as Strings. A missing one is null: the label then shows null
		// after the prefix, and null is sent in the order.
		baomuid = getIntent().getStringExtra("dizhis");
		gongzi = getIntent().getStringExtra("gongzi");
		htiId = getIntent().getStringExtra("htiId");
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("支付工资");
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		smzf_name = (TextView) findViewById(R.id.smzf_name);
		smzf_name.setText("阿姨编号：" + baomuid);
		smzf_fwlx = (TextView) findViewById(R.id.smzf_fwlx);
		smzf_fwlx.setText("保姆工资");
		ed_smzfjine = (EditText) findViewById(R.id.ed_smzfjine);
		ed_smzfjine.setText(gongzi);
		btn_ljzf = (Button) findViewById(R.id.btn_ljzf);
		btn_ljzf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String jine = ed_smzfjine.getText().toString().trim();
				// Only an empty amount is rejected; any other text is sent as typed, with no
				// numeric check.
				if (jine.length() == 0) {
					Toast.makeText(saomiaozhifuactivity, "请输入支付金额", Toast.LENGTH_SHORT).show();
					return;
				}
				xiaDan(jine);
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

	// 下发工资支付单，成功后去微信支付
	private void xiaDan(final String jine) {
		ProcessListDialogUtils.showProcessDialog(saomiaozhifuactivity);
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					final RespProtocol respProtocol = JsonLoader.postJsonLoader(
							Constants.saomiaozhifu_info_url,
							mkXiaDanQueryStringMap(jine),
							saomiaozhifuactivity).transform(
							RespTransformer.getInstance());
					runInMainThread(new Runnable() {
						public void run() {
							ProcessListDialogUtils.closeProgressDilog();
							// An order needs status 1 plus at least one data row. Anything else
							// shows the server's message, or a fixed failure text when there was
							// no response.
							if (respProtocol != null && respProtocol.getStatus() == 1
									&& respProtocol.getDataResult() != null
									&& !respProtocol.getDataResult().getDataInfo().isEmpty()) {
								// The first row's ID is turned into text and cut at the first dot,
								// so a value printed as 1234.0 gives 1234. The pattern is a
								// character class, so the dot is literal rather than the regex
								// any-character.
								String dingdanhao = respProtocol.getDataResult().getDataInfo()
										.get(0).get("ID").toString().split("[.]")[0];
								Intent intent = new Intent(saomiaozhifuactivity, WXPayEntryActivity.class);
								intent.putExtra("smzf_dingdanhao", dingdanhao);
								intent.putExtra("smzf_type", "保姆工资");
								intent.putExtra("smzf_jine", jine);
								// Flag extra whose key and value are the same string. It is passed
								// with the order number, type label and amount to the payment
								// screen.
								intent.putExtra("saomiaozhifuactivitywx", "saomiaozhifuactivitywx");
								startActivity(intent);
							} else {
								Toast.makeText(saomiaozhifuactivity,
										respProtocol == null ? "下单失败" : respProtocol.getMessage(),
										Toast.LENGTH_SHORT).show();
							}
						}
					});
				} catch (IOException e) {
					// Runs on the worker thread; the toast and the dialog close are posted to the
					// main thread.
					showNetworkErrorToast();
				}
			}
		});
		thread.start();
	}

	/**
	 * Expects a logged-in session. The amount sent is the edited text, not the original gongzi
	 * extra.
	 */
	private Map<String, String> mkXiaDanQueryStringMap(String jine) {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("yonghuid", Baomu51ApplicationCustomer.getInstance()
				.getSession().getUserCustomer().getId());
		dataMap.put("baomuid", baomuid);
		dataMap.put("hetongid", htiId);
		dataMap.put("jine", jine);
		return mkQueryStringMap(dataMap);
	}

	/**
	 * Same envelope as the other screens: fixed protocol fields, device id as client id, a new
	 * UUID and the send time in milliseconds. An encoding failure is logged and the data part is
	 * left null.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		TelephonyManager tm = (TelephonyManager) saomiaozhifuactivity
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

	public void showNetworkErrorToast() {
		this.runInMainThread(new Runnable() {
			public void run() {
				Toast toast = Toast.makeText(saomiaozhifuactivity,
						getString(R.string.app_net_error),
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				// Replaces the toast's default view with a plain TextView that carries the same
				// message.
				TextView view = new TextView(getApplicationContext());
				view.setText(getString(R.string.app_net_error));
				view.setTextColor(saomiaozhifuactivity
						.getResources().getColor(com.baidu.navisdk.R.id.bottom_bar));
				toast.setView(view);
				toast.show();
				ProcessListDialogUtils.closeProgressDilog();
			}
		});
	}
}
