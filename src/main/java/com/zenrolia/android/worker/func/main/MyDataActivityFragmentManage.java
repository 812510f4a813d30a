/*
 * Shows the logged-in user's personal centre and sends taps on its rows to the screens behind
 * them. onCreate wires the layout and listeners, then load_my_info fetches the profile on a worker
 * thread. It hands the first record back to the main thread through handler, and handler_aunt_info
 * copies its fields into the views and into kf_handurl and certification_status, which later
 * clicks read. onResume repeats the fetch when a session user id exists and acts once on any
 * pending push target. The static mydataactivityfragmentmanage reference, set in initui, is the
 * Context for listeners and request building, so initui must run before any load.
 */
package com.zenrolia.android.worker.func.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.worker.func.activity.AuditFailureActivity;
import com.zenrolia.android.worker.func.activity.AuditSuccessActivity;
import com.zenrolia.android.worker.func.activity.CheckInActivity;
import com.zenrolia.android.worker.func.activity.DingDanJiaFang_Activity;
import com.zenrolia.android.worker.func.activity.DingDanYiFang_Activity;
import com.zenrolia.android.worker.func.activity.DingDan_YiWanCheng_Activity;
import com.zenrolia.android.worker.func.activity.DiscountCoupon;
import com.zenrolia.android.worker.func.activity.ImageShower;
import com.zenrolia.android.worker.func.activity.MyBaoXianAppintActivity;
import com.zenrolia.android.worker.func.activity.MyChuXuCaActivity;
import com.zenrolia.android.worker.func.activity.MyCollectActivity;
import com.zenrolia.android.worker.func.activity.MyDataAppintActivity;
import com.zenrolia.android.worker.func.activity.MyDataCarriedOutActivity;
import com.zenrolia.android.worker.func.activity.MyDataCompactActivity;
import com.zenrolia.android.worker.func.activity.MyEvaluationActivity;
import com.zenrolia.android.worker.func.activity.PersonalAuthenticationActivity;
import com.zenrolia.android.worker.func.activity.RevampJiBenZiLiao_Activity;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.util.Bimp;
import com.zenrolia.android.worker.func.util.ImageLoader;
import com.zenrolia.android.worker.func.util.LogUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.velralia.android.R;
import com.zf.myzxing.CaptureActivity;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class MyDataActivityFragmentManage  extends Activity implements HttpResponseListener, OnClickListener {
	/** 我的数据的类 */
	public static MyDataActivityFragmentManage mydataactivityfragmentmanage = null;
	static TabHost tabHost;
	private LinearLayout mycenter_personal_details;
	
	private LinearLayout grzx_changyongdizhi;
	
	private LinearLayout grzx_wdyy;
	private LinearLayout grzx_wdht;
	private LinearLayout grzx_wdbx;
	private LinearLayout grzx_wdyhj;
	private LinearLayout grzx_wdcxk;
	private LinearLayout grzx_wdpj;
	private LinearLayout home_layout_bianhaozhaobm;//编号，招聘
	private LinearLayout grzx_wdsc;
	private TextView my_data_name;
	private TextView my_data_phone;
	private ImageView img_xiugai;
	private TextView title_back;
	private ImageView title_img;
	private TextView title_text;
	/** 修改资料的点击 */
	private LinearLayout layout_xgzl;

	// 我的数据必要的控件

	private TextView name_tv;  //姓名
	private TextView region; //地区
	private TextView phone;   //手机号
	private TextView money;   //余额
	private ImageView my_certification_iv;  //是否已认证
	private TextView my_certification_tv ;  //是否已认证
	// 我的数据必要的查询封装
	private Map<String, Object> my_data_info; // 查询返回的对象
	private Session session;
	private String sPhone ; //手机号
	private String name ;
	/** 查询类型：我的数据 */
	private final int info = 3;
	String strkfid = "";
	/** 头像的图片url */
	private String kf_handurl; // 头像
	private String sex;
	private String TAG = this.getClass().getSimpleName();
	private String czkjine;
	/**
	 * Filled from RENZHENGZHUANGTAI when the profile arrives. It stays null until then, which
	 * sends a tap on the certification row to its final branch.
	 */
	private String certification_status;
	private ImageLoader asyncImageLoader;
	private RelativeLayout all_tab_title_back_layout;
	private String custom;//判断通过友盟跳转到哪个页面
	// 上次按返回键的时间，用于再按一次退出
	long exitTime = 0;
	private Baomu51ApplicationCustomer applicationCustomer;
	/**
	 * Created in onCreate on the main thread, so Runnables posted through runInMainThread run on
	 * the UI thread. It must exist before load_my_info or showNetworkErrorToast posts anything.
	 */
	private Handler handler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_mydatamanage_layout);
		Baomu51ApplicationCustomer.getInstance().setDebug(true);
		applicationCustomer = (Baomu51ApplicationCustomer) getApplication();
		applicationCustomer.addActivity(MyDataActivityFragmentManage.this);
		asyncImageLoader = ImageLoader.getInstance(MyDataActivityFragmentManage.this);
		PushAgent.getInstance(MyDataActivityFragmentManage.this).onAppStart();
		
		handler = new Handler();
		session = Baomu51ApplicationCustomer.getInstance().getSession();

		img_xiugai = (ImageView) findViewById(R.id.img_xiugai);
		img_xiugai.setOnClickListener(MyDataActivityFragmentManage.this);

		// initui must come before load_my_info because it assigns the static instance that the
		// request thread passes as Context and uses to reach the telephony service.
		initui();
		load_my_info();
	}

	private void initui() {

		mydataactivityfragmentmanage = MyDataActivityFragmentManage.this;

		mycenter_personal_details = (LinearLayout) findViewById(R.id.mycenter_personal_details);
		// An alpha of 150 out of 255 leaves the row background about 59% opaque.
		mycenter_personal_details.getBackground().setAlpha(150);
		mycenter_personal_details.setOnClickListener(MyDataActivityFragmentManage.this);

		
		// 我的资料处

		my_data_name = (TextView) findViewById(R.id.my_data_name);
		my_data_phone = (TextView) findViewById(R.id.my_data_phone);
		// 修改资料

		layout_xgzl = (LinearLayout) findViewById(R.id.layout_xgzl);
		
		

		name_tv = (TextView) findViewById(R.id.name);
		region = (TextView) findViewById(R.id.region);
		phone = (TextView) findViewById(R.id.phone);
		money = (TextView) findViewById(R.id.money);
		my_certification_iv = (ImageView) findViewById(R.id.my_certification_iv);
		my_certification_tv = (TextView)findViewById(R.id.my_certification_tv);
		findViewById(R.id.my_wallet).setOnClickListener(this);

		// 编辑个人资料
		mycenter_personal_details.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(mydataactivityfragmentmanage, "wo_bianjigerenziliao");
				final Intent intent = new Intent(mydataactivityfragmentmanage,
						RevampJiBenZiLiao_Activity.class);
				// Passes the avatar URL from the last profile load, which is null if the profile
				// has not arrived yet.
				intent.putExtra("urlHeadImage",kf_handurl);
				startActivity(intent);
			}
		});
		grzx_wdyy = (LinearLayout) findViewById(R.id.grzx_wdyy);
		grzx_wdyy.setOnClickListener(new OnClickListener() { // 我的预约

					@Override
					public void onClick(View v) {
						MobclickAgent.onEvent(mydataactivityfragmentmanage, "wo_yuyue");
						Intent wdyyIntent = new Intent(
								mydataactivityfragmentmanage,
								MyDataAppintActivity.class);
						startActivity(wdyyIntent);
					}
				});
		
		// 我的合同
				grzx_wdht = (LinearLayout) findViewById(R.id.grzx_wdht);
				grzx_wdht.setOnClickListener(new OnClickListener() { // 我的合同

							@Override
							public void onClick(View v) {
								MobclickAgent.onEvent(mydataactivityfragmentmanage, "wo_hetong");
								Intent wdyyIntent = new Intent(
										mydataactivityfragmentmanage,
										MyDataCompactActivity.class);
								startActivity(wdyyIntent);
							}
						});

		// 我的保险
		grzx_wdbx = (LinearLayout) findViewById(R.id.grzx_wdbx);
		grzx_wdbx.setOnClickListener(new OnClickListener() { // 我的保险

					@Override
					public void onClick(View v) {
						MobclickAgent.onEvent(mydataactivityfragmentmanage, "wo_baoxian");
						Intent wdbxIntent = new Intent(
								mydataactivityfragmentmanage,
								MyDataCarriedOutActivity.class);
						startActivity(wdbxIntent);
					}
				});
		
		// 个人认证，按认证状态跳转

		grzx_changyongdizhi = (LinearLayout) findViewById(R.id.grzx_changyongdizhi);
		// Chooses the target by exact string match on certification_status. For example, a record
		// with RENZHENGZHUANGTAI "认证中" opens CheckInActivity, while null or any unmatched value
		// falls to the last branch and opens PersonalAuthenticationActivity, as "未认证" does.
		grzx_changyongdizhi
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						MobclickAgent
								.onEvent(mydataactivityfragmentmanage, "wo_changyongdizhi");
						if ("未认证".equals(certification_status)) {		
							Bimp.pabitmap.clear();
							Intent wdbxIntent = new Intent(
									mydataactivityfragmentmanage,
									PersonalAuthenticationActivity.class);
							
							startActivity(wdbxIntent);
						} else if ("认证中".equals(certification_status)) {
							Intent intent = new Intent(
									mydataactivityfragmentmanage,
									CheckInActivity.class);
							startActivity(intent);
						} else if ("认证失败".equals(certification_status)) {
							Intent intent = new Intent(
									mydataactivityfragmentmanage,
									AuditFailureActivity.class);
							startActivity(intent);

						} else if ("认证通过".equals(certification_status)) {
							Intent intent = new Intent(
									mydataactivityfragmentmanage,
									AuditSuccessActivity.class);
							startActivity(intent);

						} else {
														Bimp.pamap.clear();
							Intent wdbxIntent = new Intent(
									mydataactivityfragmentmanage,
									PersonalAuthenticationActivity.class);
							startActivity(wdbxIntent);
						}
					}
				});

		grzx_wdyhj = (LinearLayout) findViewById(R.id.grzx_wdyhj);
		grzx_wdyhj.setOnClickListener(new OnClickListener() { // 我的优惠劵
					@Override
					public void onClick(View v) {
						MobclickAgent.onEvent(mydataactivityfragmentmanage, "wo_youhuiquan");
						Intent intent = new Intent(
								mydataactivityfragmentmanage,
								DingDanYiFang_Activity.class);
						startActivity(intent);
					}
				});

		grzx_wdcxk = (LinearLayout) findViewById(R.id.grzx_wdcxk);
		grzx_wdcxk
				.setOnClickListener(new OnClickListener() { // 我的储蓄卡

							@Override
							public void onClick(View v) {
								MobclickAgent
										.onEvent(mydataactivityfragmentmanage, "wo_chuzhika");
								Intent intent = new Intent(
										mydataactivityfragmentmanage,
										MyChuXuCaActivity.class);
								intent.putExtra("czkjine", czkjine);
								startActivity(intent);
							}
						});

		/** 我的评价 */
		grzx_wdpj = (LinearLayout) findViewById(R.id.grzx_wdpj);
		grzx_wdpj.setOnClickListener(new OnClickListener() { // 我的评价

			@Override
			public void onClick(View v) {

				System.out.println("点击了我的评价");
				MobclickAgent.onEvent(mydataactivityfragmentmanage, "wo_wodepingjia");
				Intent intent = new Intent(mydataactivityfragmentmanage,
						DingDanJiaFang_Activity.class);
				startActivity(intent);
			}
		});

		/** 我的评价 */
		home_layout_bianhaozhaobm = (LinearLayout) findViewById(R.id.home_layout_bianhaozhaobm);
		home_layout_bianhaozhaobm.setOnClickListener(new OnClickListener() { // 我的评价

					@Override
					public void onClick(View v) {

						System.out.println("点击了我的评价");
						MobclickAgent.onEvent(mydataactivityfragmentmanage, "wo_wodepingjia");
						Intent intent = new Intent(
								mydataactivityfragmentmanage,
								MyEvaluationActivity.class);
						startActivity(intent);
					}
				});

		grzx_wdsc = (LinearLayout) findViewById(R.id.grzx_wdsc);
		grzx_wdsc.setOnClickListener(new OnClickListener() { // 我的收藏

					@Override
					public void onClick(View v) {
						System.out.println("点击了我的收藏");
						MobclickAgent.onEvent(mydataactivityfragmentmanage, "wo_wodeshoucang");
						Intent intent = new Intent(
								mydataactivityfragmentmanage,
								DingDan_YiWanCheng_Activity.class);
						startActivity(intent);
					}
				});

	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(MyDataActivityFragmentManage.this);
		// The session is read again on every resume, so the check uses the current login. On first
		// start this triggers a second fetch right after the one from onCreate. With no user id,
		// the views keep whatever they last showed.
		session = Baomu51ApplicationCustomer.getInstance().getSession();
			if (session != null && session.getUserCustomer() != null
					&& session.getUserCustomer().getId() != null) {
				LogUtil.error(TAG, "===================1");
			load_my_info();
			}
		
		custom = Baomu51ApplicationCustomer.getInstance().getUmengPush();
		if(custom != null){
			// The push target is a semicolon-separated string whose second field picks the screen.
			// For example, "x;baoxian" splits into ["x","baoxian"] and opens
			// MyBaoXianAppintActivity. The stored value is cleared before dispatch, so each target
			// is acted on only once even if onResume runs again. An unmatched second field opens
			// nothing.
			String[] customs = custom.split(";");
			// 清除数据
			Baomu51ApplicationCustomer.getInstance().setUmengPush(null);
	
				if("hetong".equals(customs[1])){
					System.out.println("发工资了,或者合同生效结束通知======我的模块=====通知=====跳转到合同=====》");
					Intent tz_htIntent = new Intent(mydataactivityfragmentmanage,MyDataCompactActivity.class);
					startActivity(tz_htIntent);
				}else if("baoxian".equals(customs[1])){//跳转到我的保险
					System.out.println("跳转到我的保险界面======我的模块=====通知=========》");
					Intent tz_htIntent = new Intent(mydataactivityfragmentmanage,MyBaoXianAppintActivity.class);
					startActivity(tz_htIntent);
				}else if("shoucang".equals(customs[1])){//跳转到我的收藏
					System.out.println("跳转到我的收藏界面======我的模块=====通知=========》");	
					Intent tz_htIntent = new Intent(mydataactivityfragmentmanage,MyCollectActivity.class);
					startActivity(tz_htIntent);
				}else if("youhuiquan".equals(customs[1])){//跳转到我的优惠券
					System.out.println("跳转到我的优惠券界面======我的模块=====通知=========》");
					Intent tz_htIntent = new Intent(mydataactivityfragmentmanage,DiscountCoupon.class);
					startActivity(tz_htIntent);
				}
				
			}
		System.out.println("onresume=========mydataactivityfragmentmanage====>");
		}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the analytics call in onResume so the time spent on this screen is bracketed.
		MobclickAgent.onPause(MyDataActivityFragmentManage.this);
	}
	/**
	 * Runs on the main thread, because its messages are sent from a Runnable posted through
	 * handler. Case 1 is the only message handled, and it reads my_data_info, which must already
	 * be set.
	 */
	private Handler handler_aunt_info = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1: // 给阿姨的信息
				kf_handurl = (String) my_data_info.get("TOUXIANG_URL");
				// The touxiang drawable replaces an empty URI or a failed load. RGB_565 uses two
				// bytes per pixel against four for ARGB_8888, corners are rounded with radius 10,
				// and the bitmap is cached in memory and on disk.
				DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.touxiang)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.showImageOnFail(R.drawable.touxiang)
					.cacheInMemory(true)
					.displayer(new RoundedBitmapDisplayer(10))
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.build();
				// Initializes the global image loader with its default configuration right before
				// displaying, so the avatar can load even if nothing else set the loader up.
				com.nostra13.universalimageloader.core.ImageLoader.getInstance()
					.init(ImageLoaderConfiguration.createDefault(MyDataActivityFragmentManage.this));
				com.nostra13.universalimageloader.core.ImageLoader.getInstance()
						.displayImage(kf_handurl, img_xiugai, options);
				name = my_data_info.get("NICHENG").toString();
				name_tv.setText(name);
				// A missing SUOZAIQU is shown as an empty string rather than the text null.
				region.setText(my_data_info.get("SUOZAIQU") == null?"":(my_data_info.get("SUOZAIQU")).toString());
				// The phone number arrives as a Double from the JSON record. The "0" pattern
				// prints it with no decimals or exponent, so 12345678901.0 becomes "12345678901",
				// and a missing value shows a single space.
				Double phones = (Double) my_data_info.get("SHOUJIHAO");
				sPhone = phones == null ? " ":new DecimalFormat("0").format(phones);
				phone.setText(sPhone);
				// String concatenation renders a missing YUE as the text "null".
				money.setText(""+my_data_info.get("YUE"));
				sex = (String) my_data_info.get("XINGBIE");
				certification_status = (String) my_data_info
						.get("RENZHENGZHUANGTAI");
				// Only the exact status "认证通过" shows the verified icon and label; every other
				// value, including null, shows the unverified pair.
				if ("认证通过".equals(certification_status)) {
					my_certification_iv.setImageResource(R.drawable.yi52);
					my_certification_tv.setText("已认证");
				} else {
					my_certification_iv.setImageResource(R.drawable.yi51);
					my_certification_tv.setText("个人认证");
				}
				break;

			}

		};
	};

	/** 加载个人首页信息 */
	private synchronized void load_my_info() {

		// The synchronized lock covers only creating and starting this thread, so two quick calls
		// still run two requests side by side. Each worker blocks on the network call and then
		// posts its outcome to the main thread.
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {

					// Sends the fields built by mkSearchEmployerQueryStringMap(info) and converts
					// the response body with QueryResultTransformer. An IOException skips both
					// branches below and shows the network error toast instead.
					final QueryResult<Map<String, Object>> result = JsonLoader
							.getLoader(
									"http://203.0.113.10/wcftaoren/apptaoren.svc/i_g_gerenzhongxin",
									mkSearchEmployerQueryStringMap(info),
									mydataactivityfragmentmanage)
							.transform1(QueryResultTransformer.getInstance());
					LogUtil.error(TAG, "==================1");
					LogUtil.error(TAG, "result==================" + result);
					// Only a non-null result with at least one record updates the screen. An empty
					// result just logs, leaving the earlier values in place.
					if (result != null && !result.getDataInfo().isEmpty()) {
						mydataactivityfragmentmanage.runInMainThread(new Runnable() {

							@Override
							public void run() {
								Message msg = new Message();
								// The record is assigned on the main thread before message 1 goes
								// to handler_aunt_info, so the map is set when the handler reads
								// it. Only the first record in the list is used.
								my_data_info = result.getDataInfo().get(0);
								msg.what = 1;

								String s = (String) my_data_info
										.get("LIANJIEDIZHI");

								handler_aunt_info.sendMessage(msg);
							}
						});

					} else { // 没有信息的话
						mydataactivityfragmentmanage.runInMainThread(new Runnable() {

							@Override
							public void run() {

								LogUtil.error(TAG, "==================3");
							}

						});
					}

				} catch (IOException e) {

					// Called on the worker thread; showNetworkErrorToast posts the toast to the
					// main thread itself.
					showNetworkErrorToast();
				}
			}

		});
		thread.start();
	}

	/** 加载查询信息 */
	private Map<String, String> mkSearchEmployerQueryStringMap(int number) {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		// For number 3 (info) with a logged-in user, the map gets one entry, yonghuid. Any other
		// number, or a missing session or id, leaves the map empty, and it is still encoded and
		// sent.
		switch (number) {
		case info: // 查询我的数据
			// 该阿姨的id
			Session session = Baomu51ApplicationCustomer.getInstance()
					.getSession();
			if (session != null && session.getUserCustomer() != null
					&& session.getUserCustomer().getId() != null) {
				dataMap.put("yonghuid", session.getUserCustomer().getId());
			}
			break;
		}
		return mkQueryStringMap(dataMap);
	}

	/** 创建协议，在此注明解析后的类型 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {

		// Version "1.0", sign "1", token "2", api key "1" and data type json are the same on every
		// call. Only the client id, request id and request time vary.
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		TelephonyManager telephonyManager = (TelephonyManager) mydataactivityfragmentmanage.
				getSystemService(Context.TELEPHONY_SERVICE);
		// The telephony device id serves as the client id, which requires the phone-state
		// permission.
		String  clientId=telephonyManager.getDeviceId();
		reqProtocol.setClientId(clientId);
		reqProtocol.setApiKey("1");
		// A fresh random UUID and the current epoch milliseconds make each request
		// distinguishable.
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new java.util.Date().getTime());
		// If JSON encoding fails, the error is logged and data is set to null rather than stopping
		// the request.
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

	/** 无网络显示的信息 */
	public void showNetworkErrorToast() {
		// Posting through the main-thread handler lets worker threads call this method, since a
		// toast must be shown from the UI thread.
		runInMainThread(new Runnable() {

			@Override
			public void run() {

				Toast toast = Toast.makeText(mydataactivityfragmentmanage,
						getString(R.string.app_net_error),
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				// A plain TextView replaces the toast's default view and repeats the same network
				// error string.
				TextView v = new TextView(getApplicationContext());

				v.setText(getString(R.string.app_net_error));
				v.setTextColor(mydataactivityfragmentmanage.getResources().getColor(
						com.baidu.navisdk.R.id.bottom_bar));
				toast.setView(v);
				toast.show();
			}
		});
	}
	/** 返回主线程 */
	public void runInMainThread(Runnable runnable) {

		// Queues the Runnable on the main-thread handler, so it runs after the current main-thread
		// work rather than immediately.
		handler.post(runnable);

	}
	/** 返回键值 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// A back press more than 2000 ms after the last recorded one shows the hint, stores
			// the time and consumes the event; the first press always does this, since exitTime
			// starts at 0. If presses come at 10000 and 11500 ms, the gap is 1500, so the second
			// press calls exitApp and then falls through to the default back handling.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(MyDataActivityFragmentManage.this, "在按一次退出程序",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
				System.out.println("退出=======》");
				return true;
			}
			applicationCustomer.exitApp();
			System.out.println("==退出else=====》");
		}
		return super.onKeyDown(keyCode, event);
	}
	/** 下面实现的方法 */
	@Override
	public void onStatus(int statusCode, String body) {
		
	}

	/**
	 * Handles the views that register this activity itself as listener. img_xiugai opens the
	 * avatar viewer with the current URL and no transition animation. my_wallet opens the wallet
	 * screen through intentMyWallet. title_back opens the scanner with an extra marking this
	 * screen as the caller.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_xiugai:
			final Intent intent1 = new Intent(mydataactivityfragmentmanage,
					ImageShower.class);
			intent1.putExtra("photo_imgd", kf_handurl);
			startActivity(intent1);
			overridePendingTransition(0, 0);
			break;
		case R.id.my_wallet:
			MobclickAgent.onEvent(this, "my_wallet");
			MobclickAgent.onEvent(mydataactivityfragmentmanage, "my_wallet");
			intentMyWallet();
			break;
		case R.id.title_back:
			MobclickAgent.onEvent(this, "wo_saomafagongzi");
			Intent ewmzfIntent = new Intent(mydataactivityfragmentmanage, CaptureActivity.class);
			ewmzfIntent.putExtra("mydatactivity", "mydatactivity");
			startActivity(ewmzfIntent);
			break;
		}
	}
	/** 意图跳转到钱包 */
	private void intentMyWallet() {
		// Unlike the grzx_wdcxk row, this path opens MyChuXuCaActivity without the czkjine extra.
		Intent intent = new Intent(mydataactivityfragmentmanage,MyChuXuCaActivity.class);
		startActivity(intent);
	}
}
