/*
 * Lets a logged-in user choose a location, either by picking from their saved addresses or by
 * locating the device now. Each onResume resets the query and list, then LoadOrderList fetches the
 * addresses on a worker thread. The results go back to the UI thread through runInMainThread,
 * which feeds updateListView, and through handler_aunt_info, which toggles the empty-state views.
 * The worker thread and the main-thread runnables share the result, load and queryCondition
 * fields. Tapping the locate row calls dingwei, which returns city, longitude, latitude and
 * address to the caller with result code 1. Tapping the add row opens TianJiaDiZhi_Activity.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.worker.func.adapter.ShouYe_XuanZeDiZhi_ListViewAdapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.dialog.ProcessListDialogUtils;
import com.zenrolia.android.worker.func.loc.BMapLocationRequestor;
import com.zenrolia.android.worker.func.loc.LocatingRequestor;
import com.zenrolia.android.worker.func.loc.LocationHandler;
import com.zenrolia.android.worker.func.loc.LocationPoint;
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

public class ShouYe_XuanZeWeiZhi_Activity extends Activity implements
		View.OnClickListener, HttpResponseListener {
	private ImageView img_zwsu;
	private LinearLayout layout_dwdqcs;
	private Handler handler;
	private TextView title_text;
	private RelativeLayout all_title;
	private RelativeLayout all_tab_title_back_layout;
	/**
	 * Holds this activity so anonymous listeners and runnables can use it as a Context and call
	 * finish or setResult on it.
	 */
	private ShouYe_XuanZeWeiZhi_Activity shouYe_XuanZeWeiZhi_Activity;
	private TextView tv_zwsu;
	private LinearLayout layout_xuanzedizhi_tianjia;
	private ListView dizhiListView;
	private ShouYe_XuanZeDiZhi_ListViewAdapter dizhiAdapter;

	private TextView tv_dingweitishi;
	private Session session;
	private TextView title_left;

	/**
	 * When true, LoadOrderList shows the progress dialog. Each response sets it false, and
	 * onResume sets it true again so every reload shows the dialog.
	 */
	private boolean load = true;
	private boolean isLoading = false;
	private boolean hasMore = true;
	/**
	 * The first entry of the latest non-empty result; it is only logged.
	 */
	private Map<String, Object> tbmap;

	private QueryCondition queryCondition;// 全检索条件
	/**
	 * Written by the worker thread in LoadOrderList and read later by main-thread runnables and
	 * handler_aunt_info.
	 */
	private QueryResult<Map<String, Object>> result;
	/**
	 * The adapter is given this same list instance, so updateListView appends into it and then
	 * notifies the adapter.
	 */
	private List<Map<String, Object>> dizhi_list = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

	/**
	 * Longitude, Latitude, jutidizhi and city are filled in by the location callback in dingwei
	 * and sent back as result extras.
	 */
	private String Longitude;
	private String Latitude;
	private String jutidizhi;
	private String city;
	private LocatingRequestor locatingRequestor;
	long exitTime = 0;
	private int balanceIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shouye_xuanzeweizhi);
		PushAgent.getInstance(this).onAppStart();
		shouYe_XuanZeWeiZhi_Activity = this;

		// Created on the main thread, so runInMainThread posts to the UI thread. It must exist
		// before any worker thread calls runInMainThread.
		handler = new Handler();
		// onStart only recreates the requestor when it is null, so this is the instance normally
		// used. onDestroy cancels it.
		locatingRequestor = new BMapLocationRequestor(getApplicationContext());

		img_zwsu = (ImageView) findViewById(R.id.img_zwsu);
		tv_zwsu = (TextView) findViewById(R.id.tv_zwsu);

		layout_dwdqcs = (LinearLayout) findViewById(R.id.layout_dwdqcs);
		layout_dwdqcs.setOnClickListener(this);

		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setTextColor(shouYe_XuanZeWeiZhi_Activity.getResources()
				.getColor(com.baidu.navisdk.R.id.dl_offline_data_tv));
		title_text.setText("切换位置");

		all_title = (RelativeLayout) findViewById(R.id.all_title);
		all_title.setBackgroundDrawable(shouYe_XuanZeWeiZhi_Activity
				.getResources().getDrawable(
						com.baidu.navisdk.R.drawable.nsdk_drawable_rg_assist_uneven));
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Finishes without calling setResult, so the caller receives Android's default
				// cancelled result and no location extras.
				shouYe_XuanZeWeiZhi_Activity.finish();
			}
		});
		tv_dingweitishi = (TextView) findViewById(R.id.tv_dingweitishi);

		layout_xuanzedizhi_tianjia = (LinearLayout) findViewById(R.id.layout_xuanzedizhi_tianjia);
		layout_xuanzedizhi_tianjia.setOnClickListener(this);

		dizhiListView = (ListView) findViewById(R.id.shouyexuanzedizhi_listview);
		dizhiListView.setHeaderDividersEnabled(false);// 顶部不显示间隔线
		dizhiListView.setFooterDividersEnabled(false);// 底部不显示间隔线

		dizhiAdapter = new ShouYe_XuanZeDiZhi_ListViewAdapter(
				shouYe_XuanZeWeiZhi_Activity, dizhi_list);
		dizhiListView.setAdapter(dizhiAdapter);

		Log.e("oncreate============>", "oncreate");
	}

	protected void onStart() {
		super.onStart();
		Log.e("onStart============>", "onStart");
		// A fallback for the case where locatingRequestor is null; normally onCreate has already
		// set it.
		if (locatingRequestor == null) {
			locatingRequestor = new BMapLocationRequestor(this);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.e("onRestart============>", "onRestart");
	}

	private void stopLocating() {
		locatingRequestor.cancelLocating();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopLocating();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// 判断是否登陆;取出Session里数据判断
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		if (session != null) {
			if (session.getUserCustomer() != null) {
				if (session.getUserCustomer().getId() != null) {
					// 新建查询条件对象
					queryCondition = QueryCondition.makeDefaultQueryCondition2();
					load = true;
					if (dizhi_list != null) {
						dizhiAdapter.clear(dizhi_list);
					}
					LoadOrderList();
				}
			}
		}
		Log.e("onResume============>", "onResume");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		Log.e("onPause============>", "onPause");
	}

	/**
	 * Built on the main thread, so handleMessage runs on the UI thread. Message 1 hides the
	 * empty-state image and text when the result holds a list. Message 2 shows them.
	 */
	private Handler handler_aunt_info = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1: // 有地址数据
				if (result != null) {
					List<Map<String, Object>> list = result.getDataInfo();
					if (list != null) {
						img_zwsu.setVisibility(View.INVISIBLE);
						tv_zwsu.setVisibility(View.INVISIBLE);
						System.out.println("得到地址的数据了。。。。。");
					}
				}
				break;
			case 2:
				img_zwsu.setVisibility(View.VISIBLE);
				tv_zwsu.setVisibility(View.VISIBLE);
				break;
			}
		};
	};

	/**
	 * The request runs on a new thread. The synchronized modifier only covers starting that
	 * thread, not the request itself. A non-empty result closes the dialog and appends rows. A
	 * null or empty result shows the empty state. An IOException shows the network toast, and that
	 * toast also closes the dialog.
	 */
	private synchronized void LoadOrderList() {
		if (load) {
			ProcessListDialogUtils
					.showProcessDialog(shouYe_XuanZeWeiZhi_Activity);
		}
		isLoading = true;
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					result = JsonLoader.getLoader(
							"http://203.0.113.10/wcftaoren/apptaoren.svc/i_g_wodedizhi",
							mkSearchEmployerQueryStringMap(),
							shouYe_XuanZeWeiZhi_Activity).transform(
							QueryResultTransformer.getInstance());

					System.out.println("result====>" + result);
					// A null result, a null data list and an empty data list are all handled the
					// same way, as "no addresses".
					if (result != null && result.getDataInfo() != null
							&& !result.getDataInfo().isEmpty()) {
						shouYe_XuanZeWeiZhi_Activity
								.runInMainThread(new Runnable() {
									@SuppressWarnings("unchecked")
									@Override
									public void run() {
										System.out.println("dizhi_list"
												+ dizhi_list.toString());
										tbmap = result.getDataInfo().get(0);
										Log.e("tbmap=========>", tbmap
												.toString());

										handler_aunt_info.sendEmptyMessage(1);
										load = false;
										ProcessListDialogUtils
												.closeProgressDilog();
										updateListView(result); // 更新列表
									}
								});
					} else {
						shouYe_XuanZeWeiZhi_Activity
								.runInMainThread(new Runnable() {
									@SuppressWarnings("unchecked")
									@Override
									public void run() {
										handler_aunt_info.sendEmptyMessage(2);
										System.out.println("数据为空");
										load = false;
										// 关闭进度框
										ProcessListDialogUtils
												.closeProgressDilog();
									}
								});

					}

				} catch (IOException e) {
					Log.e("IO_EXCEPTION",
							"loading "
									+ getString(R.string.search_employer_data_url),
							e);
					// 网络错误提示
					showNetworkErrorToast();
				}
			}
		});
		thread.start();
	}

	/**
	 * Appends the page's rows to dizhi_list. On page index 0 it also passes the whole list to
	 * adapter.update; on later pages it only notifies. A page of 10 or more rows advances the page
	 * index, and a shorter page leaves it unchanged. For example, 10 rows moves to the next page,
	 * while 7 rows stays on the current one.
	 */
	private void updateListView(QueryResult<Map<String, Object>> result) {
		if (result.getDataInfo() != null && result.getDataInfo().size() > 0) {
			dizhi_list.addAll(result.getDataInfo());
			if (result.getDataInfo() != null && result.getDataInfo().size() > 0) {
				if (queryCondition.getPageInfo().getPageIndex() == 0) {// 如果是第0页
					dizhiAdapter.notifyDataSetChanged();
					dizhiAdapter.update(dizhi_list);
				} else {
					dizhiAdapter.notifyDataSetChanged();
				}
				if (result.getDataInfo().size() >= 10) {
					queryCondition.getPageInfo().nextPage();
				}

			}
		}
	}

	/**
	 * 获取地址列表请求体
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap() {
		// The request body carries the logged-in customer's id as "yid" and a fixed "id" of 0.
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("yid", Baomu51ApplicationCustomer.getInstance()
				.getSession().getUserCustomer().getId());// 雇主Id，阿姨雇主取这个字段yid
		dataMap.put("id", 0);

		return mkQueryStringMap(dataMap);
	}

	/**
	 * Wraps dataMap in a ReqProtocol envelope with fixed version, sign, data type, token and API
	 * key values. It adds the telephony device id as the client id, a random UUID as the request
	 * id and the current time in milliseconds. If JSON encoding fails, the error is logged and the
	 * envelope is sent with null data.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		TelephonyManager tManager = (TelephonyManager) shouYe_XuanZeWeiZhi_Activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		String clientId = tManager.getDeviceId();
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

	// 网络错误提示
	public void showNetworkErrorToast() {
		// Posted through the handler, so it can be called from the worker thread. Closing the
		// progress dialog here means a network failure does not leave the spinner showing.
		runInMainThread(new Runnable() {
			public void run() {
				Toast toast = Toast.makeText(
						ShouYe_XuanZeWeiZhi_Activity.this,
						getString(R.string.app_net_error), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);

				// A TextView is set as the toast's view, which replaces the default view so a
				// custom text color can be applied.
				TextView textView = new TextView(getApplicationContext());
				textView.setText(getString(R.string.app_net_error));
				textView.setTextColor(shouYe_XuanZeWeiZhi_Activity
						.getResources().getColor(com.baidu.navisdk.R.id.bottom_bar));
				toast.setView(textView);
				toast.show();
				ProcessListDialogUtils.closeProgressDilog();
			}
		});

	}

	public void runInMainThread(Runnable runnable) {
		handler.post(runnable);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_dwdqcs:// 定位当前位置
			// The hint text stays "locating" until the callback succeeds or fails; both failure
			// paths reset it.
			tv_dingweitishi.setText("正在定位...");
			dingwei();
			break;
		case R.id.layout_xuanzedizhi_tianjia:// 添加地址
			System.out.println("点击了添加地址按钮=====跳转到添加界面=》");
			Intent tjdz_intent = new Intent(
					ShouYe_XuanZeWeiZhi_Activity.this, // 当前Activity
					TianJiaDiZhi_Activity.class);// 要转向的Activity
			// 通过Intent对象启动另外一个Activity
			startActivity(tjdz_intent);

			break;
		}
	}

	// 定位当前位置
	private void dingwei() {
		System.out.println("dingwei====>");
		locatingRequestor.requestLocation(new LocationHandler() {

			@Override
			public void afterLocated(LocationPoint locationPoint) {
				Longitude = locationPoint.getLongitude() + "";
				System.out.println("经度==submitMyLocation====》" + Longitude);
				Latitude = locationPoint.getLatitude() + "";
				System.out.println("纬度===submitMyLocation===》" + Latitude);
				jutidizhi = locationPoint.getAddress();
				System.out.println("具体地址：＝＝＝＝》" + jutidizhi);
				city = locationPoint.getCity();
				// Removes "市" from the city name, for example "北京市" becomes "北京". replace removes
				// every occurrence of the character, not only the trailing one.
				if (city != null) {
					if (city.endsWith("市")) {
						city = city.replace("市", "");
					}
				}
				System.out.println("所在城市＝＝＝》" + city);
				// Locating is cancelled after the first fix, so further updates do not run this
				// callback again or call finish a second time.
				locatingRequestor.cancelLocating();
				Intent intent = new Intent();
				// Only a complete fix, with all four values non-null, is returned as result code 1
				// and finishes the activity. A partial fix shows the network-error toast and
				// restores the label.
				if (city != null && Longitude != null && Latitude != null
						&& jutidizhi != null) {
					intent.putExtra("dingweicity", city);
					intent.putExtra("Longitude", Longitude);
					intent.putExtra("Latitude", Latitude);
					intent.putExtra("jutidizhi", jutidizhi);
					shouYe_XuanZeWeiZhi_Activity.setResult(1, intent);
					shouYe_XuanZeWeiZhi_Activity.finish();
				} else {
					showNetworkErrorToast();
					tv_dingweitishi.setText("定位当前位置");
				}
			}

			@Override
			public void locatingError() {
				Toast.makeText(shouYe_XuanZeWeiZhi_Activity, "定位失败", Toast.LENGTH_SHORT).show();
				tv_dingweitishi.setText("定位当前位置");

			}
		});
	}

}
