/*
 * Shows an order passed in through intent extras and pays for it either from the wallet balance or
 * through WXPayEntryActivity. The chosen method is kept in zhifufangshi: the two check marks are
 * redrawn from it and the pay button branches on it. Balance payment posts to the server on a
 * background thread and returns to the main thread through handler. It then opens the success or
 * failure page, passing the order fields and a marker that tells that page where the payment
 * started. The static zhifuactivity lets those later pages reach and close this one.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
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
 * 订单支付页面：余额支付（服务端扣款）或微信支付（WXPayEntryActivity）。
 * 支付成功/失败页面按标记关闭本页面（zhifuactivity）。
 */
public class ZhiFuActivity extends Activity implements View.OnClickListener,
		HttpResponseListener {

	/**
	 * Set in onCreate and never cleared here, so it points at the most recently created instance.
	 * It also serves as the Context for the progress dialog, the toasts and the request.
	 */
	public static ZhiFuActivity zhifuactivity;

	/** 支付方式：余额 */
	private static final int ZHIFU_YUE = 1;
	/** 支付方式：微信 */
	private static final int ZHIFU_WEIXIN = 2;

	private Handler handler;
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;
	private TextView tv_ddbh;// 订单编号
	private TextView tv_ddlx;// 订单类型
	private TextView tv_ddje;// 订单金额
	private TextView tv_xiadantime;// 服务时间
	private TextView tv_fwsc;// 服务时长
	private TextView tv_dizhi;// 服务地址
	private RelativeLayout relative_yue;
	private RelativeLayout relative_weixin;
	private ImageView img_yue;
	private ImageView img_wxzf;
	private Button btn_ljzf;

	private String jinr;// 支付金额
	private String dingdanhao;// 订单号
	private String type;// 订单类型
	private String time;// 服务时间
	private String fuwushichang;// 服务时长
	private String shouyezhifu;// 首页下单支付标记
	private String xiangxidizhi;// 详细地址
	/**
	 * Starts as balance, so the check mark and the pay button default to balance until the other
	 * row is tapped.
	 */
	private int zhifufangshi = ZHIFU_YUE;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhifu);
		PushAgent.getInstance(this).onAppStart();
		zhifuactivity = this;
		handler = new Handler();

		// Any extra may be null. Display fields keep their layout text when an extra is missing,
		// but dingdanhao and jinr are still sent as-is in payment requests.
		Intent intent = getIntent();
		jinr = intent.getStringExtra("jinr");
		dingdanhao = intent.getStringExtra("dingdanhao");
		type = intent.getStringExtra("type");
		time = intent.getStringExtra("time");
		fuwushichang = intent.getStringExtra("fuwushichang");
		shouyezhifu = intent.getStringExtra("shouyezhifu");
		xiangxidizhi = intent.getStringExtra("xiangxidizhi");
		System.out.println("ZhiFuActivity===dingdanhao==>" + dingdanhao + "===jinr==>" + jinr);

		initui();
	}

	private void initui() {
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("订单支付");
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(this);

		tv_ddbh = (TextView) findViewById(R.id.tv_ddbh);
		tv_ddlx = (TextView) findViewById(R.id.tv_ddlx);
		tv_ddje = (TextView) findViewById(R.id.tv_ddje);
		tv_xiadantime = (TextView) findViewById(R.id.tv_xiadantime);
		tv_fwsc = (TextView) findViewById(R.id.tv_fwsc);
		tv_dizhi = (TextView) findViewById(R.id.tv_dizhi);
		if (dingdanhao != null) {
			tv_ddbh.setText(dingdanhao);
		}
		if (type != null) {
			tv_ddlx.setText(type);
		}
		if (jinr != null) {
			// The amount is shown as received with a yuan suffix, so an extra of "88.00" displays
			// as 88.00元.
			tv_ddje.setText(jinr + "元");
		}
		if (time != null) {
			tv_xiadantime.setText(time);
		}
		if (fuwushichang != null) {
			tv_fwsc.setText(fuwushichang);
		}
		if (xiangxidizhi != null) {
			tv_dizhi.setText(xiangxidizhi);
		}

		relative_yue = (RelativeLayout) findViewById(R.id.relative_yue);
		relative_yue.setOnClickListener(this);
		relative_weixin = (RelativeLayout) findViewById(R.id.relative_weixin);
		relative_weixin.setOnClickListener(this);
		img_yue = (ImageView) findViewById(R.id.img_yue);
		img_wxzf = (ImageView) findViewById(R.id.img_wxzf);
		btn_ljzf = (Button) findViewById(R.id.btn_ljzf);
		btn_ljzf.setOnClickListener(this);
		showZhiFuFangShi();
	}

	/**
	 * 选中的支付方式打勾
	 */
	private void showZhiFuFangShi() {
		// Any value other than ZHIFU_YUE is drawn as the second method, matching the else branch
		// in onClick.
		if (zhifufangshi == ZHIFU_YUE) {
			img_yue.setImageResource(R.drawable.wo_tklv);
			img_wxzf.setImageResource(R.drawable.wo_tkhui);
		} else {
			img_yue.setImageResource(R.drawable.wo_tkhui);
			img_wxzf.setImageResource(R.drawable.wo_tklv);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.all_tab_title_back_layout:
			finish();
			break;
		case R.id.relative_yue:
			zhifufangshi = ZHIFU_YUE;
			showZhiFuFangShi();
			break;
		case R.id.relative_weixin:
			zhifufangshi = ZHIFU_WEIXIN;
			showZhiFuFangShi();
			break;
		case R.id.btn_ljzf:
			if (zhifufangshi == ZHIFU_YUE) {
				yueZhiFu();
			} else {
				weixinZhiFu();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 微信支付，结果由WXPayEntryActivity打开支付成功/失败页面
	 */
	private void weixinZhiFu() {
		// This route passes only the order number, type and amount; the time, duration and
		// shouyezhifu marker are not forwarded.
		Intent intent = new Intent(ZhiFuActivity.this, WXPayEntryActivity.class);
		intent.putExtra("dingdanhao", dingdanhao);
		intent.putExtra("type", type);
		intent.putExtra("jinr", jinr);
		// 支付方式activity标识，支付失败页面据此关闭本页面
		intent.putExtra("zhifuactivitywx", "zhifuactivitywx");
		startActivity(intent);
	}

	/**
	 * 余额支付，服务端从钱包余额扣款
	 */
	private void yueZhiFu() {
		ProcessListDialogUtils.showProcessDialog(zhifuactivity);
		// The button stays unclickable until the reply or the network error is handled on the main
		// thread. This keeps a second tap from sending another balance request while one is
		// pending.
		btn_ljzf.setClickable(false);
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final RespProtocol respProtocol = JsonLoader.postJsonLoader(
							"http://203.0.113.10/wcftaoren/apptaoren.svc/i_p_yuezhifu",
							mkYueZhiFuQueryStringMap(), zhifuactivity)
							.transform(RespTransformer.getInstance());
					// Results are applied on the main thread because they touch views and start
					// activities.
					handler.post(new Runnable() {
						@Override
						public void run() {
							ProcessListDialogUtils.closeProgressDilog();
							btn_ljzf.setClickable(true);
							// Status 1 is success. Every other outcome, including a null reply,
							// goes to the failure page, and the server message is toasted first
							// when there is one.
							if (respProtocol != null && respProtocol.getStatus() == 1) {
								intentZhiFuSussess();
							} else {
								if (respProtocol != null && respProtocol.getMessage() != null) {
									Toast.makeText(zhifuactivity, respProtocol.getMessage(),
											Toast.LENGTH_SHORT).show();
								}
								intentZhiFuFailure();
							}
						}
					});
				} catch (IOException e) {
					// No failure page opens on an IOException; the toast path re-enables the
					// button so the user can try again.
					Log.e("IO_EXCEPTION", "loading i_p_yuezhifu", e);
					showNetworkErrorToast();
				}
			}
		});
		thread.start();
	}

	/**
	 * 支付成功页面；首页下单的传shouyezhifu（还要关闭订单详情页），否则传余额支付标记
	 */
	private void intentZhiFuSussess() {
		Intent intent = new Intent(ZhiFuActivity.this, ZhiFuSussess_Activity.class);
		intent.putExtra("dingdanhao", dingdanhao);
		intent.putExtra("type", type);
		intent.putExtra("jinr", jinr);
		// The service time is sent under the key xiadantime, not the time key read in onCreate.
		intent.putExtra("xiadantime", time);
		intent.putExtra("fuwushichang", fuwushichang);
		// Exactly one marker is sent: shouyezhifu when the order came from the home page,
		// otherwise yuezhifufangshi.
		if (shouyezhifu != null) {
			intent.putExtra("shouyezhifu", shouyezhifu);
		} else {
			intent.putExtra("yuezhifufangshi", "yuezhifufangshi");
		}
		startActivity(intent);
	}

	/**
	 * 支付失败页面，标记同支付成功页面
	 */
	private void intentZhiFuFailure() {
		Intent intent = new Intent(ZhiFuActivity.this, ZhiFuFailure_Activity.class);
		intent.putExtra("dingdanhao", dingdanhao);
		intent.putExtra("type", type);
		intent.putExtra("jinr", jinr);
		intent.putExtra("xiadantime", time);
		intent.putExtra("fuwushichang", fuwushichang);
		if (shouyezhifu != null) {
			intent.putExtra("shouyezhifu", shouyezhifu);
		} else {
			intent.putExtra("yuezhifufangshi", "yuezhifufangshi");
		}
		startActivity(intent);
	}

	/**
	 * 余额支付请求体
	 */
	private Map<String, String> mkYueZhiFuQueryStringMap() {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("yonghuid", Baomu51ApplicationCustomer.getInstance()
				.getSession().getUserCustomer().getId());
		// dingdanid carries the order number string and jine carries the amount string, exactly as
		// they arrived in the intent.
		dataMap.put("dingdanid", dingdanhao);
		dataMap.put("jine", jinr);
		return mkQueryStringMap(dataMap);
	}

	/**
	 * Builds the same envelope as XuanZeDiZhi_Activity's version: fixed protocol fields, device
	 * id, a random request id, the current time and the JSON-encoded data map. The data is left
	 * null if encoding fails.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String clientId = telephonyManager.getDeviceId();
		reqProtocol.setClientId(clientId);
		reqProtocol.setApiKey("1");
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());
		if (dataMap != null) {
			String data = null;
			try {
				data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(dataMap);
			} catch (IOException e) {
				Log.e("zenrolia", "query string data encode error", e);
			}
			reqProtocol.setData(data);
		}
		return reqProtocol.toRequestMap();
	}

	// 网络错误提示
	public void showNetworkErrorToast() {
		// Called from the background thread's catch block, so it posts to handler before touching
		// any views.
		handler.post(new Runnable() {
			@Override
			public void run() {
				ProcessListDialogUtils.closeProgressDilog();
				btn_ljzf.setClickable(true);
				Toast toast = Toast.makeText(zhifuactivity,
						getString(R.string.app_net_error), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		});
	}

	@Override
	public void onStatus(int statusCode, String body) {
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
