/*
 * Lets the user give a reason for cancelling an order, titled as a refund or a refusal depending
 * on the "id" extra. onCreate reads "dingdanhao" and "id" and calls loadBeiZhu, which fetches the
 * system reasons on a worker thread and posts them to setBeiZhuList. Tapping a row stores its
 * display text in xitongbeizhu; submit needs that or typed text, then submitTuiKuai posts a cancel
 * request built by mkTuiKuaiQueryStringMap. UI changes go through handler, and
 * showNetworkErrorToast undoes the dialog and button lock after an IOException.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.worker.func.adapter.TuiKuai_ListViewAdapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.dialog.ProcessListDialogUtils;
import com.zenrolia.android.worker.func.util.LogUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.velralia.android.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 退款（甲方）/拒绝（乙方）原因：选择系统备注或填写原因后取消订单
 */
public class TuiKuai_Activity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, HttpResponseListener {

	/**
	 * Points at this instance and serves as the Context for dialogs, toasts, loaders and the
	 * adapter.
	 */
	private TuiKuai_Activity tuikuai_activity;
	private Handler handler;
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;
	private ListView tuikuai_listView;
	private EditText edt_tuikuaiyuanyi;
	private Button btn_tuikuaitijiao;

	private String dingdanhao;// 订单号
	private String id;// 甲方：申请退款；乙方：拒绝订单
	/**
	 * Empty means no system reason is picked; submit checks it together with the typed text.
	 */
	private String xitongbeizhu = "";// 选中的原因

	private QueryResult<Map<String, Object>> queryResult;
	/**
	 * Display texts in server order; list view row positions index into it.
	 */
	private ArrayList<String> list = new ArrayList<String>();
	/**
	 * Maps each display text to the server's RETURNED value, which is sent as xitongbeizhuid on
	 * submit.
	 */
	private HashMap<String, String> beizhuMap = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tuikuai);
		PushAgent.getInstance(this).onAppStart();
		tuikuai_activity = this;
		handler = new Handler();

		Intent intent = getIntent();
		dingdanhao = intent.getStringExtra("dingdanhao");
		id = intent.getStringExtra("id");
		LogUtil.error("TAG", "TuiKuai_Activity====dingdanhao=" + dingdanhao + "====id=" + id);

		title_text = (TextView) findViewById(R.id.title_text);
		// Only the exact value "乙方" gives the refusal title; any other value, null included, shows
		// the refund title.
		if ("乙方".equals(id)) {
			title_text.setText("拒绝原因");
		} else {
			title_text.setText("退款原因");
		}
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(this);
		tuikuai_listView = (ListView) findViewById(R.id.tuikuai_listView);
		tuikuai_listView.setOnItemClickListener(this);
		edt_tuikuaiyuanyi = (EditText) findViewById(R.id.edt_tuikuaiyuanyi);
		btn_tuikuaitijiao = (Button) findViewById(R.id.btn_tuikuaitijiao);
		btn_tuikuaitijiao.setOnClickListener(this);

		loadBeiZhu();
	}

	/**
	 * 获取系统备注（退款/拒绝原因）
	 */
	private void loadBeiZhu() {
		ProcessListDialogUtils.showProcessDialog(tuikuai_activity);
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					queryResult = JsonLoader.getLoader(
							"http://203.0.113.10/wcftaoren/apptaoren.svc/i_g_xitongbeizhu",
							mkBeiZhuQueryStringMap(), tuikuai_activity)
							.transform(QueryResultTransformer.getInstance());
					handler.post(new Runnable() {
						@Override
						public void run() {
							ProcessListDialogUtils.closeProgressDilog();
							// A missing or empty reason list leaves the list view without an
							// adapter, so there are no rows to pick and only typed text can be
							// submitted.
							if (queryResult != null && queryResult.getDataInfo() != null
									&& !queryResult.getDataInfo().isEmpty()) {
								setBeiZhuList(queryResult.getDataInfo());
							}
						}
					});
				} catch (IOException e) {
					Log.e("IO_EXCEPTION", "loading i_g_xitongbeizhu", e);
					showNetworkErrorToast();
				}
			}
		});
		thread.start();
	}

	private void setBeiZhuList(List<Map<String, Object>> beizhuList) {
		list.clear();
		beizhuMap.clear();
		// Reset on every reload so a pick from an older list can't be submitted.
		xitongbeizhu = "";
		for (int i = 0; i < beizhuList.size(); ++i) {
			// Values are joined with "" so a null becomes the text "null", and a duplicate DISPLAY
			// keeps the later RETURNED in the map while the list shows both rows. Example: rows
			// {DISPLAY "A", RETURNED 3} and {DISPLAY "B", RETURNED 5} give list ["A","B"] and map
			// A to "3", B to "5".
			beizhuMap.put(beizhuList.get(i).get("DISPLAY") + "", beizhuList.get(i).get("RETURNED") + "");
			list.add(beizhuList.get(i).get("DISPLAY") + "");
		}
		// 适配器的notifyDataSetChanged不刷新，换新的适配器
		tuikuai_listView.setAdapter(new TuiKuai_ListViewAdapter(tuikuai_activity, list));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
		// Example: tapping row 1 of ["A","B"] sets xitongbeizhu to "B", which submit later looks
		// up to send xitongbeizhuid "5".
		xitongbeizhu = list.get(position);
		LogUtil.error("TAG", "xitongbeizhu=======" + xitongbeizhu);
		// The cast holds because setBeiZhuList is the only place in this class that sets this list
		// view's adapter.
		TuiKuai_ListViewAdapter adapt = (TuiKuai_ListViewAdapter) parent.getAdapter();
		adapt.setCurSelectPosition(position);
		// 适配器的notifyDataSetChanged不刷新，重绘可见行以更新选中图标
		tuikuai_listView.invalidateViews();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.all_tab_title_back_layout:
			finish();
			break;
		case R.id.btn_tuikuaitijiao:
			// Blocks only when both are empty; a picked reason, typed text or both are enough. The
			// typed text is trimmed just for this check.
			if ("".equals(xitongbeizhu) && "".equals(edt_tuikuaiyuanyi.getText().toString().trim())) {
				Toast.makeText(tuikuai_activity, "请选择原因", Toast.LENGTH_SHORT).show();
			} else {
				submitTuiKuai();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 提交：取消订单并带上原因
	 */
	private void submitTuiKuai() {
		ProcessListDialogUtils.showProcessDialog(tuikuai_activity);
		// Disabled while the request runs to stop repeat submits; the main-thread callback and
		// showNetworkErrorToast both turn it back on.
		btn_tuikuaitijiao.setClickable(false);
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final RespProtocol respProtocol = JsonLoader.postJsonLoader(
							"http://203.0.113.10/wcftaoren/apptaoren.svc/i_p_dingdanchuli",
							mkTuiKuaiQueryStringMap(), tuikuai_activity)
							.transform(RespTransformer.getInstance());
					handler.post(new Runnable() {
						@Override
						public void run() {
							ProcessListDialogUtils.closeProgressDilog();
							btn_tuikuaitijiao.setClickable(true);
							// Status 1 shows the success toast and closes the page; another status
							// shows the server message, and a null response only closes the dialog
							// and re-enables the button.
							if (respProtocol != null && respProtocol.getStatus() == 1) {
								Toast.makeText(tuikuai_activity, "提交成功", Toast.LENGTH_SHORT).show();
								finish();
							} else if (respProtocol != null) {
								Toast.makeText(tuikuai_activity, respProtocol.getMessage(),
										Toast.LENGTH_SHORT).show();
							}
						}
					});
				} catch (IOException e) {
					Log.e("IO_EXCEPTION", "loading i_p_dingdanchuli", e);
					showNetworkErrorToast();
				}
			}
		});
		thread.start();
	}

	private Map<String, String> mkBeiZhuQueryStringMap() {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		// The raw "id" extra is sent as the cancelling side.
		dataMap.put("quxiaoshenfen", id);
		// 未传甲乙方时，服务端按用户在该订单中的身份给出原因
		dataMap.put("yonghuid", Baomu51ApplicationCustomer.getInstance()
				.getSession().getUserCustomer().getId());
		dataMap.put("dingdanid", dingdanhao);
		return mkQueryStringMap(dataMap);
	}

	private Map<String, String> mkTuiKuaiQueryStringMap() {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("yonghuid", Baomu51ApplicationCustomer.getInstance()
				.getSession().getUserCustomer().getId());
		dataMap.put("dingdanid", dingdanhao);
		dataMap.put("chulifangshi", "取消");
		// When no loaded reason matches xitongbeizhu, as when nothing was picked, 0 is sent and
		// the typed text carries the reason alone.
		if (beizhuMap.get(xitongbeizhu) != null) {
			dataMap.put("xitongbeizhuid", beizhuMap.get(xitongbeizhu));
		} else {
			dataMap.put("xitongbeizhuid", 0);
		}
		// Sent untrimmed, unlike the check in onClick.
		dataMap.put("zidingyibeizhu", edt_tuikuaiyuanyi.getText().toString());
		return mkQueryStringMap(dataMap);
	}

	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		// Runs on worker threads; the device ID becomes clientId, and each request gets a new UUID
		// and timestamp.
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
			// If encoding failed, data is still null here and is set anyway.
			reqProtocol.setData(data);
		}
		return reqProtocol.toRequestMap();
	}

	// 网络错误提示
	public void showNetworkErrorToast() {
		// Posted because both callers run on a worker thread; closing the dialog and re-enabling
		// submit leaves the page usable after a failure.
		handler.post(new Runnable() {
			@Override
			public void run() {
				ProcessListDialogUtils.closeProgressDilog();
				btn_tuikuaitijiao.setClickable(true);
				Toast toast = Toast.makeText(tuikuai_activity,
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
