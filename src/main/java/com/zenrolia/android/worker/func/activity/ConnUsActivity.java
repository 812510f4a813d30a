/*
 * Shows ten city buttons and, when one is tapped, opens ShopsActivity for the branch offices in
 * that city. onCreate starts a background thread that requests the branch list and posts the
 * returned rows to the main thread. handler_shop_info then turns each row into a Shops object and
 * appends it to list_shops. A tap filters list_shops by city name into the public static
 * list_small_shops and starts ShopsActivity only if something matched. The static connusactivity
 * reference, set in onCreate before loading starts, is the Context that the worker thread, the
 * request builder and the toast use.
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
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.InnerData;
import com.zenrolia.android.worker.func.data.Shops;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.velralia.android.R;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

//显示公司地址的activity
public class ConnUsActivity extends Activity implements View.OnClickListener,
		HttpResponseListener {
	/**
	 * Set true when LoadCitys starts; the worker thread's finally block sets it back to false
	 * after success or failure.
	 */
	private boolean isLoading = false;
	/**
	 * Assigned in onCreate before LoadCitys, so the loader thread and the helpers that use it as
	 * their Context always see it set.
	 */
	public static ConnUsActivity connusactivity;
	private RelativeLayout all_tab_title_back_layout;
	private ImageView beijing, shanghai, tianjin, chengdu, shenzhen, dalian,
			changsha, chongqing, guangzhou, qingdao;
	/**
	 * Created in onCreate on the main thread, so runInMainThread posts its runnables to the UI
	 * thread.
	 */
	private Handler handler;
	private TextView title_text;
	/**
	 * Raw rows from the server, assigned on the main thread just before message 1 is sent to
	 * handler_shop_info.
	 */
	private List<Map<String, Object>> list_map_shops;
	/**
	 * Every parsed branch. Until loading finishes it is empty, so taps find no match and open
	 * nothing.
	 */
	private List<Shops> list_shops = new ArrayList<Shops>();
	/**
	 * Public and static, and refilled on each city tap before ShopsActivity starts.
	 */
	public static List<Shops> list_small_shops = new ArrayList<Shops>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before any content is set, so this
		// comes before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_connus);

		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();

		handler = new Handler();
		connusactivity = this;
		initui();

		// The load runs asynchronously, so the screen is usable before any branches arrive.
		LoadCitys();
	}

	/**
	 * Binds the title bar and the ten city images and routes all their clicks to onClick.
	 */
	private void initui() {
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(this.getString(R.string.more_conn_us));

		beijing = (ImageView) findViewById(R.id.beijing);
		shanghai = (ImageView) findViewById(R.id.shanghai);
		tianjin = (ImageView) findViewById(R.id.tianjin);
		chengdu = (ImageView) findViewById(R.id.chengdu);
		shenzhen = (ImageView) findViewById(R.id.shenzhen);
		dalian = (ImageView) findViewById(R.id.dalian);
		changsha = (ImageView) findViewById(R.id.changsha);
		chongqing = (ImageView) findViewById(R.id.chongqing);
		guangzhou = (ImageView) findViewById(R.id.guangzhou);
		qingdao = (ImageView) findViewById(R.id.qingdao);

		all_tab_title_back_layout.setOnClickListener(this);
		beijing.setOnClickListener(this);
		shanghai.setOnClickListener(this);
		tianjin.setOnClickListener(this);
		chengdu.setOnClickListener(this);
		shenzhen.setOnClickListener(this);
		dalian.setOnClickListener(this);
		changsha.setOnClickListener(this);
		chongqing.setOnClickListener(this);
		guangzhou.setOnClickListener(this);
		qingdao.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each city case passes a fixed city name that must exactly equal a row's CHENGSHI value;
		// for example, tapping the Shanghai image filters for "上海". Filtering only happens when
		// InnerData.TYPE_LIST is non-null.
		switch (v.getId()) {
		case R.id.beijing:
			if (InnerData.TYPE_LIST != null) {
				changge_two_shop("北京");
			}
			break;
		case R.id.shanghai:
			if (InnerData.TYPE_LIST != null) {
				changge_two_shop("上海");
			}
			break;
		case R.id.tianjin:
			if (InnerData.TYPE_LIST != null) {
				changge_two_shop("天津");
			}
			break;
		case R.id.chengdu:
			if (InnerData.TYPE_LIST != null) {
				changge_two_shop("成都");
			}
			break;
		case R.id.dalian:
			if (InnerData.TYPE_LIST != null) {
				changge_two_shop("大连");
			}
			break;
		case R.id.shenzhen:
			if (InnerData.TYPE_LIST != null) {
				changge_two_shop("深圳");
			}
			break;
		case R.id.changsha:
			if (InnerData.TYPE_LIST != null) {
				changge_two_shop("长沙");
			}
			break;
		case R.id.chongqing:
			if (InnerData.TYPE_LIST != null) {
				changge_two_shop("重庆");
			}
			break;
		case R.id.guangzhou:
			System.out.println("点击了广州=-=====》");
			if (InnerData.TYPE_LIST != null) {
				changge_two_shop("广州");
			}
			break;
		case R.id.qingdao:
			System.out.println("点击了青岛=-=====》");
			if (InnerData.TYPE_LIST != null) {
				changge_two_shop("青岛");
			}
			break;
		// The back area in the title bar closes this screen.
		case R.id.all_tab_title_back_layout:
			finish();
			break;

		default:
			break;
		}
	}

	// 把这个城市对应的公司取出来 放到数组里面，然后跳到分公司对应页面
	public void changge_two_shop(String city) {
		// Clearing first keeps shops from a previously tapped city out of the new selection.
		list_small_shops.clear();
		for (Shops s : list_shops) {
			if (s.getCity().equals(city)) {
				list_small_shops.add(s);
			}
		}

		// With no match, for example before loading has finished, the tap does nothing.
		if (list_small_shops != null && list_small_shops.size() > 0) {
			startActivity(new Intent(connusactivity, ShopsActivity.class));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause in onPause.
		MobclickAgent.onResume(this);
	}

	private synchronized void LoadCitys() {
		isLoading = true;
		// The request runs on its own thread so the UI thread is not blocked by network I/O.
		final Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Builds the request parameters, fetches the response and converts the body
					// into a QueryResult of row maps.
					final QueryResult<Map<String, Object>> result = JsonLoader.getLoader(
							"http://www.service.example/wcfyonghu/appdatacustomer.svc/i_g_fengongsiliebiao",
							mkSearchEmployerQueryStringMap(),
							connusactivity).transform(
							QueryResultTransformer.getInstance());

					// Only a non-empty result is handed to the main thread. There list_map_shops
					// is assigned first and then message 1 triggers parsing, so the handler always
					// sees the new rows.
					if (result != null && result.getDataInfo() != null
							&& !result.getDataInfo().isEmpty()) {

						connusactivity.runInMainThread(new Runnable() {
							@Override
							public void run() {
								list_map_shops = result.getDataInfo();
								handler_shop_info.sendEmptyMessage(1);
							}
						});
					} else {

						connusactivity.runInMainThread(new Runnable() {
							@Override
							public void run() {
							}
						});
					}
				} catch (IOException e) {
					// On an I/O failure the error is logged and a toast is posted. The finally
					// block still clears isLoading.
					Log.e("IO_EXCEPTION", "loading "
							+ getString(R.string.search_employer_data_url), e);
					showNetworkErrorToast();
				} finally {
					isLoading = false;
				}
			}
		});
		thread.start();
	}

	/**
	 * 构建加载全部城市分公司的请求参数
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap() {
		// The single entry is serialized to JSON in mkQueryStringMap and sent as the request's
		// data field.
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("chengshi", "0");
		return mkQueryStringMap(dataMap);
	}

	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		// Fixed protocol fields. A new random reqId and the current time in milliseconds are
		// generated on every call, and the client id comes from TelephonyManager.getDeviceId.
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		TelephonyManager tm = (TelephonyManager) connusactivity
				.getSystemService(Context.TELEPHONY_SERVICE);
		String clientId = tm.getDeviceId();
		reqProtocol.setClientId(clientId);
		reqProtocol.setApiKey("1");
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());
		// If JSON encoding throws, the error is only logged and data stays null, yet the request
		// map is still built.
		if (dataMap != null) {
			String data = null;
			try {
				data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(dataMap);
			} catch (IOException e) {
				Log.e("zenrolia", "query string data encode error", e);
			}
			reqProtocol.setData(data);
		}
		Map<String, String> requestMap = reqProtocol.toRequestMap();
		return requestMap;
	}

	/**
	 * Created with the activity on the main thread. It handles only message 1, which parses
	 * list_map_shops into Shops objects.
	 */
	private Handler handler_shop_info = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case 1:
				if (list_map_shops != null) {
					for (int i = 0; i < list_map_shops.size(); i++) {
						Shops shop = new Shops();

						// The casts show that numeric fields arrive as Double. IDs are truncated
						// to int, so 12.0 becomes 12.
						Double id = (Double) list_map_shops.get(i).get("ID");
						int iId = (int) id.doubleValue();
						shop.setId(iId);
						String adress = (String) list_map_shops.get(i).get(
								"DIZHI");
						if (adress != null) {
							shop.setDizhi(adress);
						}
						String dianhua = (String) list_map_shops.get(i).get(
								"DIANHUA");
						if (dianhua != null) {
							shop.setDianhua(dianhua);
						}
						// DecimalFormat("0") prints the number without a fraction or exponent, so
						// 1.2345E4 becomes "12345". setDz runs only when the field is present, so
						// "无" is never stored.
						Double dzsj = (Double) list_map_shops.get(i).get(
								"DIANZHANGSHOUJI");
						String s;
						if (dzsj == null) {
							s = "无";
						} else {
							s = new DecimalFormat("0").format(dzsj);
						}
						if (dzsj != null) {
							shop.setDz(s);
						}
						String kf1 = (String) list_map_shops.get(i).get(
								"KEFU1");
						if (kf1 != null) {
							shop.setKfone(kf1);
						}
						String kf2 = (String) list_map_shops.get(i).get(
								"KEFU2");
						if (kf2 != null) {
							shop.setKftwo(kf2);
						}
						String kf3 = (String) list_map_shops.get(i).get(
								"KEFU3");
						if (kf3 != null) {
							shop.setKfthree(kf3);
						}
						
						Double weidu = (Double) list_map_shops.get(i).get(
								"WEIDU");
						if (weidu != null) {
							System.out.println("weidu===>" + weidu);
							shop.setWeidu(weidu);
						}
						Double jingdu = (Double) list_map_shops.get(i).get(
								"JINGDU");
						if (jingdu != null) {
							System.out.println("jingdu===>" + jingdu);
							shop.setJingdu(jingdu);
						}
						
						// Truncated to int the same way as ID.
						Double chengshiid = (Double) list_map_shops.get(i)
								.get("CHENGSHIID");
						if (chengshiid != null) {
							int ichengshiid = (int) chengshiid.doubleValue();
							shop.setChengshiid(ichengshiid);
						}
						
						String shijianlianjie = (String) list_map_shops.get(i)
								.get("SHIJINGLIANJIE");
						if (shijianlianjie != null) {
							shop.setShijinglianjie(shijianlianjie);
						}

						// This is the value that changge_two_shop compares against the tapped
						// city's name.
						String chengshi = (String) list_map_shops.get(i).get(
								"CHENGSHI");
						if (chengshi != null) {
							shop.setCity(chengshi);
						}

						String mingcheng = (String) list_map_shops.get(i).get(
								"MINGCHENG");
						if (mingcheng != null) {
							shop.setShop(mingcheng);
						}
						list_shops.add(shop);
					}
				}
				break;
			}
		}
	};

	@Override
	public void onStatus(int statusCode, String body) {
	}

	/**
	 * Safe to call from the worker thread because the toast is built inside a runnable posted to
	 * the main thread. It shows a centered toast whose view is a plain TextView.
	 */
	public void showNetworkErrorToast() {
		this.runInMainThread(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(connusactivity,
						getString(R.string.app_net_error), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);

				TextView textView = new TextView(getApplicationContext());
				textView.setText(getString(R.string.app_net_error));
				textView
						.setTextColor(connusactivity.getResources().getColor(
								com.baidu.navisdk.R.id.bottom_bar));
				toast.setView(textView);
				toast.show();
			}
		});
	}


	/**
	 * Runs the runnable later on the main thread via the Handler created in onCreate, so it must
	 * not be called before onCreate.
	 */
	public void runInMainThread(java.lang.Runnable runnable) {
		handler.post(runnable);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the analytics session that onResume started.
		MobclickAgent.onPause(this);
	}
}
