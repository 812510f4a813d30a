/*
 * Main tabbed screen of the app: it builds five bottom tabs and sends users who are not logged in
 * to the registration screen when they pick tabs 1–3 or the publish button. onCreate registers a
 * connectivity receiver, posts a one-time location fix, and may start an update check. The
 * location callback stores the city in the session and sends longitude, latitude and user id to
 * the server on a background thread. Results come back to the UI through the main-thread handler.
 * onStart routes a pending push payload to a tab, and onDestroy undoes the receivers, the locating
 * and the image caches.
 */
package com.zenrolia.android.worker.func.main;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.worker.func.activity.Appointment_Hour_WorkerActivity;
import com.zenrolia.android.worker.func.activity.PaiXu_Dialog_Activity;
import com.zenrolia.android.worker.func.activity.RegActivity;
import com.zenrolia.android.worker.func.activity.SearchAuntActivity;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.appupade.AppUpdate;
import com.zenrolia.android.worker.func.broadcast.NetStateReceiver;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.dialog.ProcessDialogUtils;
import com.zenrolia.android.worker.func.loc.BMapLocationRequestor;
import com.zenrolia.android.worker.func.loc.LocatingRequestor;
import com.zenrolia.android.worker.func.loc.LocationHandler;
import com.zenrolia.android.worker.func.loc.LocationPoint;
import com.zenrolia.android.worker.func.util.Bimp;
import com.zenrolia.android.worker.func.util.ClientContext;
import com.zenrolia.android.worker.func.util.LogUtil;
import com.zenrolia.android.worker.func.util.NetUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.velralia.android.R;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class MainActivity extends TabActivity implements
		HttpResponseListener, View.OnClickListener {
	/**
	 * Set from the city of the located fix; public and static so it can be read without an
	 * instance, and null until the first fix arrives.
	 */
	public static String DEFAULT_CITY = null;
	private LocatingRequestor locatingRequestor;
	private Handler handler;
	private ImageButton img_btn_fabu;
	private PushAgent mPushAgent;
	private String custom;
	private Session session1;
	/**
	 * Assigned in onCreate, and used later by checkUpdate as both constructor arguments to
	 * AppUpdate.
	 */
	public static MainActivity instance;
	private Baomu51ApplicationCustomer applicationCustomer;
	private TextView textview;
	private NetStateReceiver networkBroadcast;
	/**
	 * Static so the static reset() can switch tabs; it stays null until initTab runs.
	 */
	static TabHost tabHost;
	/**
	 * Records the last selected tab that needs no login (0 or 4).
	 */
	private int beforetab = 0;
	long exitTime = 0;
	private String Tag = "MainActivity";
	private AppUpdate appUpdate = null;
	/**
	 * Handed to the network receiver. On message 4, an update download that has started but not
	 * finished is interrupted and its retry dialog is shown; all other messages are ignored.
	 */
	private Handler autoGalleryHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 4:

				if (appUpdate != null) {
					if (!appUpdate.downloadOver) {
						appUpdate.interruptDownload();
						appUpdate.retryDialogShow();
					}
				}
				break;
			default:
				break;
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		applicationCustomer = (Baomu51ApplicationCustomer) this.getApplication();
		applicationCustomer.addActivity(this);
		mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		mPushAgent.enable();
		initTab();
		instance = this;
		// The receiver must exist before registerNetworkReceiver registers it; onDestroy
		// unregisters the same object.
		networkBroadcast = new NetStateReceiver(autoGalleryHandler); // 检测网络设置
		registerNetworkReceiver(); // 注册检测网络广播
		// Created on the main thread, so runnables posted through runInMainThread run there; it
		// must exist before the post below.
		handler = new Handler();
		locatingRequestor = new BMapLocationRequestor(this); // 初始化定位类
		Baomu51ApplicationCustomer.getInstance().getSession();
		// Posted rather than called directly, so the location request starts after onCreate has
		// returned.
		handler.post(new Runnable() {
			@Override
			public void run() {
				submitMyLocation(); // 提交位置
			}
		});
		// The update check runs only when both the "versionUpdate" and "cancelUpdate" cache
		// entries are absent.
		String versionUpdate = (String) new ClientContext().getOverallcache()
				.get("versionUpdate");
		// 检测更新
		if (versionUpdate == null) {
			Object cancelUpdate = new ClientContext()
					.getOverallcache("cancelUpdate");
			if (cancelUpdate == null) {
				checkUpdate();
			}
		}
		System.out.println("mainactivity=======oncreate====>");

	}

	/**
	 * GPS
	 * 
	 * @param context
	 * @return true 表示开启
	 */
	public static final boolean gPSIsOPen(Context context) {
		boolean isOpen = true;
		LocationManager locationManager = (LocationManager) context
				.getSystemService(context.LOCATION_SERVICE);
		boolean gps = locationManager
				.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
		boolean network = locationManager
				.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);
		if (!gps && !network) {
			isOpen = false;
			System.out.println("gps关闭=========》");
		} else {
			System.out.println("gps开启=========》");
		}
		return isOpen;
	}

	// 初始化底部导航按钮
	private void initTab() {
		tabHost = this.getTabHost();

		Class<?>[] clss = { SearchAuntActivity.class, DingDan_Activity.class,
				PaiXu_Dialog_Activity.class, MyDataActivityFragmentManage.class,
				MoreActivity.class };
		int[] ids = { R.drawable.icon_home, R.drawable.icon_record,
				R.drawable.icon_find, R.drawable.icon_me, R.drawable.icon_more };
		for (int i = 0; i < clss.length; i++) {
			Intent in = new Intent(this, clss[i]);
			View tabIndicator = LinearLayout.inflate(
					this, R.layout.mainmenu_tab_item, null);
			((ImageView) tabIndicator.findViewById(R.id.tab_imageview_icon))
					.setImageResource(ids[i]);
			tabHost.addTab(tabHost.newTabSpec("" + i)
					.setIndicator(tabIndicator).setContent(in));
		}
		// Done before the listener is attached, so the first selection does not go through the
		// login check.
		tabHost.setCurrentTab(0);
		tabHost.setOnTabChangedListener(ontabchangelistener);
		img_btn_fabu = (ImageButton) this.findViewById(R.id.img_btn_fabu);
		img_btn_fabu.setOnClickListener(this);
	}

	/**
	 * 切换到指定的底部导航页
	 */
	public static void reset(int tabtag) {
		// If called before initTab, this does nothing.
		if (tabHost != null){
			tabHost.setCurrentTab(tabtag);
		}
			
	}

	/**
	 * Tabs 1, 2 and 3 need a session whose user has a non-null id. Example: a guest taps tab 2,
	 * reset(0) re-enters this listener with "0" and sets beforetab to 0, and then RegActivity
	 * opens with extra "tab"=2.
	 */
	TabHost.OnTabChangeListener ontabchangelistener = new TabHost.OnTabChangeListener() {
		@Override
		public void onTabChanged(String tabId) {
			int tab = Integer.parseInt(tabId);
			System.out.println("tab====mainactivity===>" + tab);
			session1 = Baomu51ApplicationCustomer.getInstance().getSession();
			if (tab != 1 && tab != 2 && tab != 3) {
				beforetab = tab;
			} else {
				// 未登录时回到首页并跳转到登录界面
				if (session1 == null || session1.getUserCustomer() == null
						|| session1.getUserCustomer().getId() == null) {
					MainActivity.reset(0);
					// SearchAuntActivity's static reference is used as the Context for this
					// intent.
					Intent int111 = new Intent(
							SearchAuntActivity.searchauntactivity,
							RegActivity.class);
					int111.putExtra("tab", tab);
					startActivity(int111);
				}
			}
		}
	};

	/**
	 * 提交当前位置
	 */
	private void submitMyLocation() {
		// The callback builds the request body: "yonghuid" holds the user id, or 0 when a session
		// exists without a logged-in user, and is left out entirely when there is no session;
		// "jingdu" holds longitude and "weidu" holds latitude.
		locatingRequestor.requestLocation(new LocationHandler() {
			@Override
			public void afterLocated(LocationPoint locationPoint) {
				if (LogUtil.isDebug()) {
					LogUtil.debug("zenrolia", "Located : "
							+ locationPoint.getLongitude() + "/"
							+ locationPoint.getLatitude());
				}
				System.out.println("个人位置==MainActivity=》"
						+ locationPoint.getLongitude() + "/"
						+ locationPoint.getLatitude());
				final Map<String, Object> qm = new HashMap<String, Object>();

				final Session session = Baomu51ApplicationCustomer
						.getInstance().getSession();
				if (session != null) {
					if (session.getUserCustomer() != null
							&& session.getUserCustomer().getId() != null) {
						qm.put("yonghuid", Integer.valueOf(session.getUserCustomer().getId()));
					} else {
						qm.put("yonghuid", 0);
					}
				}
				qm.put("jingdu", new Double(locationPoint.getLongitude()));
				qm.put("weidu", new Double(locationPoint.getLatitude()));
				DEFAULT_CITY = locationPoint.getCity();
				System.out.println("MainActivity.DEFAULT_CITY========>"
						+ DEFAULT_CITY);
				// The Baidu city is always updated. The last city is written and saved only while
				// it is still empty, so a city the user chose earlier is kept.
				if (!Util.isEmpty(DEFAULT_CITY) && session != null
						&& DEFAULT_CITY != null) {
					session.setBaiduCity(DEFAULT_CITY);
					if (Util.isEmpty(session.getLastCity())) {
						session.setLastCity(DEFAULT_CITY);
						Baomu51ApplicationCustomer.getInstance()
								.saveSessioncity();
					}
					Baomu51ApplicationCustomer.getInstance().setSession(session);
				}
				// Cancelled after the first fix, so each request produces a single submission.
				locatingRequestor.cancelLocating();
				final Runnable r0 = new Runnable() {
					@Override
					public void run() {
						try {
							// Network I/O runs on a new thread. Status 1 counts as success; any
							// other status is only logged together with the server message.
							RespProtocol respProtocol = JsonLoader.getLoader(
									getString(R.string.submit_my_location_service),
									mkQueryStringMap(qm), MainActivity.this)
									.transform(RespTransformer.getInstance());
							int mm = respProtocol.getStatus();
							System.out.println("MainActivity====status===>"
									+ mm);
							if (respProtocol != null
									&& respProtocol.getStatus() != 1) {
								System.out.println("MainActivity==提交位置信息错误==>"
										+ respProtocol.getMessage());
							} else {
								if (LogUtil.isDebug()) {
									LogUtil.debug("zenrolia",
											"提交位置信息成功！");
								}
								System.out.println("MainActivity==提交位置信息成功！==>");
							}
						} catch (IOException e) {
							// An IOException is logged, and the error toast is posted back to the
							// main thread.
							Log.e("zenrolia", e.getMessage(),
									e);
							showNetworkErrorToast();
							System.out.println("MainActivity====IOException");
						}
					}
				};

				Thread t = new Thread(r0);
				t.start();
			}

			@Override
			public void locatingError() {
				System.out.println("MainActivity====locatingError");
				Toast toast = Toast
						.makeText(
								MainActivity.this,
								"定位出错了！！！请检查是否开启定位服务！！！！！！！！！！",
								Toast.LENGTH_SHORT);
				toast.show();
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		// If the requestor is missing, it is rebuilt here. The push payload is rechecked on every
		// start.
		if (locatingRequestor == null) {
			locatingRequestor = new BMapLocationRequestor(this);
		}
		initUmengPush();// 初始化友盟推送,跳转到对应模块
	}

	/**
	 * Wraps params in a ReqProtocol envelope. Version, sign, data type, token and apiKey are fixed
	 * values, the device id is the client id, and each call gets a random UUID and the current
	 * time in milliseconds. Params are serialized to JSON with the shared ObjectMapper; if
	 * encoding fails, data is set to null, and null params leave data unset.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> params) {
		ReqProtocol rp = new ReqProtocol();
		rp.setVersion("0.1");
		rp.setSign("sign");
		rp.setDataType("json");
		rp.setToken("2");
		TelephonyManager phoneMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		String clientId = phoneMgr.getDeviceId();
		rp.setClientId(clientId);
		rp.setApiKey("apiKey");
		rp.setReqId(UUID.randomUUID().toString());
		rp.setReqTime((new Date()).getTime());
		if (params != null) {
			String queryStringData = null;
			try {
				queryStringData = SingletonHolder.OBJECT_MAPPER
						.writeValueAsString(params);
			} catch (IOException e) {
				Log.e("zenrolia",
						"query string data encode error", e);
			}
			rp.setData(queryStringData);
		}
		return rp.toRequestMap();
	}

	@Override
	public void onStatus(int statusCode, String statusText) {
		// Status is logged only when the application is in debug mode.
		if (Baomu51ApplicationCustomer.getInstance().isDebug()) {
			Log.d("IO_DEBUG", "statusCode = " + statusCode);
			Log.d("IO_DEBUG", statusText);
		}

	}

	@Override
	protected void onDestroy() {
		Log.e("ggggg", "destroy");
		// Undoes the work from onCreate: locating, the network receiver, the update's phone
		// receiver, and the memory and disk image caches.
		stopLocating();
		unRegisterNetworkReceiver();
		if (appUpdate != null) {
			appUpdate.unRegisterPhoneReceiver();// 取消广播接收电话
		}
		appUpdate = null;
		System.out.println("mainactivity=======exitApp===清空缓存？？===>");
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
		ImageLoader.getInstance().stop();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// The publish button opens RegActivity for guests. For logged-in users it first clears
		// Bimp.esbitmap, then opens the appointment screen.
		switch (v.getId()) {
		case R.id.img_btn_fabu:
			System.out.println("点击了发布＝＝＝》");
			session1 = Baomu51ApplicationCustomer.getInstance().getSession();
			if (session1 == null || session1.getUserCustomer() == null
					|| session1.getUserCustomer().getId() == null) {
				Intent int11 = new Intent(this, RegActivity.class);
				startActivity(int11);
			} else {
				Bimp.esbitmap.clear();
				Intent zq_Intent = new Intent(MainActivity.this,
						Appointment_Hour_WorkerActivity.class);
				startActivity(zq_Intent);

			}
			break;

		}

	}

	public void stopLocating() {
		locatingRequestor.cancelLocating();
	}

	public void runInMainThread(Runnable r) {
		handler.post(r);
	}

	/**
	 * A custom TextView replaces the toast's default view, and any open progress dialog is closed
	 * at the same time. Safe to call from background threads because it posts to the main thread.
	 */
	public void showNetworkErrorToast() {
		runInMainThread(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(MainActivity.this,
						getString(R.string.nearby_splash_error),
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView v = new TextView(getApplicationContext());
				v.setText(getString(R.string.app_net_error));
				v.setTextColor(getResources().getColor(
						R.drawable.stops_nav_bottom_bar_bg_textcolor));
				toast.setView(v);
				toast.show();
				ProcessDialogUtils.closeProgressDilog();
			}
		});
	}

	/**
	 * 有网络时检测更新
	 */
	private void checkUpdate() {
		// Nothing happens without a network connection. "cancelUpdate" is checked again so the
		// user's choice to skip updates is respected.
		if (NetUtil.checkNet(MainActivity.this)) {
			appUpdate = new AppUpdate(instance, instance, handler);
			Object cancelUpdate = new ClientContext()
					.getOverallcache("cancelUpdate");// 判断是否跳过
			if (cancelUpdate == null) {
				appUpdate.startUpdateAsy(Tag);// 更新异步操作判断是否更新
				System.out.println("checkUpdate====>");
			}
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		System.out.println("mainactivity====onresume=====>");
	}

	/**
	 * 初始化友盟推送,跳转到对应模块
	 */
	public void initUmengPush() {
		System.out.println("mainactivity====initUmengPush=====>");
		String custom = Baomu51ApplicationCustomer.getInstance()
				.getUmengPush();
		System.out.println("custom====??==>" + custom);
		if (custom != null) {
			System.out.println("mainactivity====custom===>" + custom);
			if (custom != null && !"".equals(custom)) {
				String[] customs = custom.split(";");
				if ("3".equals(customs[0])) {
					reset(3);
					System.out
							.println("得到的customs是3====相等就把位置设置到我的模块==mainactivity====》");
				} else if ("0".equals(customs[0])) {
					reset(0);
					System.out
							.println("得到的customs是0====相等就把位置设置到首页模块==mainactivity====》");
				} else if ("2".equals(customs[0])) {
					reset(2);
					System.out
							.println("得到的customs是2====相等就把位置设置到订单模块==mainactivity====》");
				}
			}
		}
	}

	@Override
	public void onPause() {

		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void registerNetworkReceiver() {
		// Listens only for connectivity changes, and the receiver reports them to
		// autoGalleryHandler.
		IntentFilter filter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkBroadcast, filter);
	}

	private void unRegisterNetworkReceiver() {
		this.unregisterReceiver(networkBroadcast);
	}

}
