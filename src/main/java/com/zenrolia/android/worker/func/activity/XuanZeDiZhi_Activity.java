/*
 * Lists the signed-in user's saved addresses and lets a row tap choose one; subclasses reuse the
 * flow by overriding newAdapter. onResume refetches the list on every return. LoadDiZhiList runs
 * the request on a new thread and posts results back through handler via runInMainThread, and
 * handler_dizhi toggles the empty-list placeholder. dizhi_list is shared with the adapter; this
 * class changes it only on the main thread and follows each change with notifyDataSetChanged.
 * Request bodies come from mkQueryStringMap, which wraps a JSON data map in the common ReqProtocol
 * envelope.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.worker.func.adapter.XuanZeDiZhi_ListViewAdapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.dialog.ProcessListDialogUtils;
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
 * 选择服务地址：点击地址由适配器setResult(1,{city,quyu,xiangxidizhi,strid})并关闭本页面
 */
public class XuanZeDiZhi_Activity extends Activity implements
		View.OnClickListener, HttpResponseListener {

	private XuanZeDiZhi_Activity xuanzedizhi_activity;
	private Handler handler;
	private RelativeLayout all_tab_title_back_layout;
	protected TextView title_text;
	private ImageView img_zwsu;
	private TextView tv_zwsu;
	private Button btn_xuanzedizhi_tianjia;
	protected ListView dizhiListView;
	protected BaseAdapter dizhiAdapter;
	private Session session;
	/**
	 * When true, the next LoadDiZhiList shows a progress dialog. It is reset to true on each
	 * resume and set false once a load result arrives.
	 */
	private boolean load = true;
	private QueryResult<Map<String, Object>> result;
	/**
	 * Passed by reference to the adapter, so rows change by mutating this list rather than by
	 * replacing it.
	 */
	protected List<Map<String, Object>> dizhi_list = new ArrayList<Map<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xuanzedizhi);
		PushAgent.getInstance(this).onAppStart();
		xuanzedizhi_activity = this;
		handler = new Handler();

		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("选择地址");
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(this);
		img_zwsu = (ImageView) findViewById(R.id.img_zwsu);
		tv_zwsu = (TextView) findViewById(R.id.tv_zwsu);
		btn_xuanzedizhi_tianjia = (Button) findViewById(R.id.btn_xuanzedizhi_tianjia);
		btn_xuanzedizhi_tianjia.setOnClickListener(this);

		dizhiListView = (ListView) findViewById(R.id.xz_discount_activity_listview);
		dizhiListView.setHeaderDividersEnabled(false);// 顶部不显示间隔线
		dizhiListView.setFooterDividersEnabled(false);// 底部不显示间隔线
		// newAdapter is called here, after dizhi_list exists but before any subclass onCreate code
		// runs.
		dizhiAdapter = newAdapter();
		dizhiListView.setAdapter(dizhiAdapter);
	}

	/** 地址列表的适配器：点击地址即选中并返回 */
	protected BaseAdapter newAdapter() {
		return new XuanZeDiZhi_ListViewAdapter(xuanzedizhi_activity, dizhi_list);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// 每次回到本页面（如添加地址后）重新加载地址列表
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		// The fetch needs the user id, so without a signed-in customer no load starts and the list
		// keeps its current rows.
		if (session != null && session.getUserCustomer() != null
				&& session.getUserCustomer().getId() != null) {
			load = true;
			LoadDiZhiList();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Created while the activity is constructed, so it handles messages on the main thread.
	 * Message 1 hides the empty placeholder for a populated list; message 2 shows it.
	 */
	private Handler handler_dizhi = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1: // 有地址数据
				img_zwsu.setVisibility(View.INVISIBLE);
				tv_zwsu.setVisibility(View.INVISIBLE);
				break;
			case 2: // 没有地址
				img_zwsu.setVisibility(View.VISIBLE);
				tv_zwsu.setVisibility(View.VISIBLE);
				break;
			}
		}
	};

	/**
	 * Clearing first removes stale rows at once, and notifying in the same call keeps the
	 * adapter's count in step with the list.
	 */
	protected synchronized void LoadDiZhiList() {
		dizhi_list.clear();
		dizhiAdapter.notifyDataSetChanged();
		if (load) {
			ProcessListDialogUtils.showProcessDialog(xuanzedizhi_activity);
		}
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final QueryResult<Map<String, Object>> loaded = JsonLoader.getLoader(
							"http://203.0.113.10/wcftaoren/apptaoren.svc/i_g_wodedizhi",
							mkDiZhiQueryStringMap(), xuanzedizhi_activity).transform(
							QueryResultTransformer.getInstance());
					// A null result, null data and an empty list are all treated as having no
					// addresses, and the list then stays as cleared above.
					if (loaded != null && loaded.getDataInfo() != null
							&& !loaded.getDataInfo().isEmpty()) {
						runInMainThread(new Runnable() {
							@Override
							public void run() {
								load = false;
								ProcessListDialogUtils.closeProgressDilog();
								handler_dizhi.sendEmptyMessage(1);
								// The list is cleared again because two loads may be in flight;
								// without this, a second result would be appended after the first.
								dizhi_list.clear();
								dizhi_list.addAll(loaded.getDataInfo());
								dizhiAdapter.notifyDataSetChanged();
							}
						});
					} else {
						runInMainThread(new Runnable() {
							@Override
							public void run() {
								load = false;
								ProcessListDialogUtils.closeProgressDilog();
								handler_dizhi.sendEmptyMessage(2);
							}
						});
					}
				} catch (IOException e) {
					Log.e("IO_EXCEPTION", "loading i_g_wodedizhi", e);
					showNetworkErrorToast();
				}
			}
		});
		thread.start();
	}

	/**
	 * 获取地址列表请求体
	 */
	private Map<String, String> mkDiZhiQueryStringMap() {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("yid", Baomu51ApplicationCustomer.getInstance()
				.getSession().getUserCustomer().getId());
		// The list query sends id 0 in the same field that the delete request fills with the
		// chosen address id.
		dataMap.put("id", 0);
		return mkQueryStringMap(dataMap);
	}

	protected Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// The device id becomes the envelope's client id. Each call also gets a new random request
		// id and the current time in milliseconds.
		String clientId = tManager.getDeviceId();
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

	@Override
	public void onStatus(int statusCode, String body) {
	}

	// 网络错误提示
	public void showNetworkErrorToast() {
		runInMainThread(new Runnable() {
			public void run() {
				Toast toast = Toast.makeText(xuanzedizhi_activity,
						getString(R.string.app_net_error), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				ProcessListDialogUtils.closeProgressDilog();
			}
		});
	}

	public void runInMainThread(Runnable runnable) {
		// Posts to the Handler created in onCreate, so this needs onCreate to have run; background
		// threads use it to touch views.
		handler.post(runnable);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.all_tab_title_back_layout:
			finish();
			break;
		case R.id.btn_xuanzedizhi_tianjia:// 添加地址
			Intent tjdz_intent = new Intent(xuanzedizhi_activity, TianJiaDiZhi_Activity.class);
			startActivity(tjdz_intent);
			break;
		default:
			break;
		}
	}
}
