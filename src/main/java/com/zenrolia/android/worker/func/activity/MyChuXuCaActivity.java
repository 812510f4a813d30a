/*
 * Shows the signed-in user's wallet: balance, total income, total spending and bank card count,
 * with two tabbed fragment pages and a slide-in cursor under the tabs. onCreate and every onResume
 * start a background request whose parsed result goes into the shared field result. The handler on
 * the main thread then reads the first row of that result into the text views and into the
 * application singleton. A drop-down menu from the title icon opens the cash-balance, bank-card or
 * payment-security screens, each given the bank card count from the last load.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.worker.func.adapter.ChuZhiCa_ListViewAdapter;
import com.zenrolia.android.worker.func.adapter.MyPingJiaAdapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.util.BaseActivity;
import com.zenrolia.android.worker.func.util.LogUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;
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

public class MyChuXuCaActivity extends BaseActivity implements
		HttpResponseListener, ViewPager.OnPageChangeListener,
		RadioGroup.OnCheckedChangeListener, View.OnClickListener {

	/**
	 * Created empty and only passed to czk_adapter.clear in the activation branch of
	 * handler_aunt_info.
	 */
	private List<Map<String, Object>> czk_list = new ArrayList<Map<String, Object>>();

	private LinearLayout bank_card, cash_balance, payment_security;
	private TextView wdczk_je, total_income, total_expenditure;
	/**
	 * Both stay null until the first load reaches the main thread, so menu screens opened before
	 * then get a null bank_card_number extra.
	 */
	private Double bank_card_number, cash;
	private RelativeLayout all_tab_title_back_layout;
	private List<Fragment> fragments;
	private RadioGroup group;
	private MyChuXuCaActivity mychuxucaactivity;
	private PopupWindow popupwindow;
	private MyPingJiaAdapter mypingjia_adapter;
	private TextView title_text;
	private Handler handler;
	private ImageView cursor, img_title_left;
	/**
	 * bmpW and offset are set once in InitImageView; currIndex records the tab the cursor last
	 * slid to, so onPageSelected can choose the start point of the next animation.
	 */
	private int bmpW, offset = 0, currIndex = 0, width;

	private String czkjine;
	private ChuZhiCa_ListViewAdapter czk_adapter;
	private RelativeLayout layout;
	private Button btn_jh;
	private EditText ed_czkjh;
	private TextView tv_zwsu;
	private ImageView img_zwsu;
	private TextView toast_error;
	private TextView title_left;

	private Dialog jhsuccess_Dialog;
	private ViewPager viewPager;

	private ListView czk_listview;
	private QueryCondition queryCondition;
	private int height;

	private Map<String, Object> map;
	/**
	 * Written by the loader thread and read by handler_aunt_info on the main thread; the handler
	 * always reads the newest assignment, not a copy tied to the message.
	 */
	private QueryResult<Map<String, Object>> result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mychuxuca);
		PushAgent.getInstance(this).onAppStart();
		mychuxucaactivity = this;
		// Created on the main thread inside onCreate, so runInMainThread posts land on the UI
		// thread; calling runInMainThread before this line would hit a null handler.
		handler = new Handler();
		initui();
		loadRemoteEmployers();
		viewPager = (ViewPager) findViewById(R.id.pj_viewpager);
		group = (RadioGroup) findViewById(R.id.pj_rgp);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		// width must be set before InitImageView, which sizes the cursor to half of it.
		width = dm.widthPixels;
		InitImageView();
		initList();
		initView();
	}

	private void InitImageView() {
		cursor = (ImageView) findViewById(R.id.cursor);
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) cursor.getLayoutParams();
		lp.width = width / 2;
		cursor.setLayoutParams(lp);
		bmpW = BitmapFactory.decodeResource(getResources(), com.ant.liao.R.drawable.icon)
				.getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// Centres the icon-wide cursor within one half of the screen; e.g. a 1080 px screen and a
		// 100 px icon give (540 - 100) / 2 = 220.
		offset = (screenW / 2 - bmpW) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);
	}

	public void initList() {
		fragments = new ArrayList<Fragment>();
		fragments.add(new PingJiaKeFuActivity());
		fragments.add(new PingJiaayiActivity());
	}

	public void initView() {
		((RadioButton) group.getChildAt(0)).setChecked(true);
		group.setOnCheckedChangeListener(this);
		viewPager.setOnPageChangeListener(this);
		mypingjia_adapter = new MyPingJiaAdapter(getSupportFragmentManager(),
				fragments);
		viewPager.setAdapter(mypingjia_adapter);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Page index is taken as the radio button's child position, so the RadioGroup children
		// must stay in the same order as the fragments list.
		for (int i = 0; i < group.getChildCount(); i++) {
			if (group.getChildAt(i).getId() == checkedId) {
				viewPager.setCurrentItem(i);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int positon) {
		((RadioButton) group.getChildAt(positon)).setChecked(true);
		Animation animation = null;
		// With the numbers above, one = 220 * 2 + 100 = 540, a half-screen step, and two = 1080.
		int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
		int two = one * 2;
		// The switch picks a start and end x from the previous tab (currIndex) and the new one;
		// e.g. moving from tab 0 to 1 slides from 220 to 540.
		switch (positon) {
		case 0:
			if (currIndex == 1) {
				animation = new TranslateAnimation(one, 0, 0, 0);
			} else if (currIndex == 2) {
				animation = new TranslateAnimation(two, 0, 0, 0);
			}
			break;
		case 1:
			if (currIndex == 0) {
				animation = new TranslateAnimation(offset, one, 0, 0);
			} else if (currIndex == 2) {
				animation = new TranslateAnimation(two, one, 0, 0);
			}
			break;
		case 2:
			if (currIndex == 0) {
				animation = new TranslateAnimation(offset, two, 0, 0);
			} else if (currIndex == 1) {
				animation = new TranslateAnimation(one, two, 0, 0);
			}
			break;
		default:
			break;
		}
		// Updated before the animation starts so the next page change measures from this tab.
		currIndex = positon;
		// setFillAfter keeps the cursor at the end x after the 300 ms slide instead of snapping
		// back.
		animation.setFillAfter(true);
		animation.setDuration(300);
		cursor.startAnimation(animation);

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Reloads on every resume, so the figures refresh after returning from the screens the
		// menu opens; on first launch this runs right after the load in onCreate.
		loadRemoteEmployers();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onStatus(int statusCode, String body) {

	}

	private void initui() {
		wdczk_je = (TextView) findViewById(R.id.wdczk_je);
		total_income = (TextView) findViewById(R.id.total_income);
		total_expenditure = (TextView) findViewById(R.id.total_expenditure);
		img_title_left = (ImageView) findViewById(R.id.img_title_left);
		img_title_left
				.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_ring_s);
		img_title_left.setVisibility(View.VISIBLE);
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("我的钱包");
		img_title_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				LogUtil.error("TAG", "====================1");
				// The icon toggles the menu: a showing popup is dismissed, otherwise a new one is
				// built and dropped 5 px below the icon.
				if (popupwindow != null && popupwindow.isShowing()) {
					popupwindow.dismiss();
				} else {
					initmPopupWindowView();
					popupwindow.showAsDropDown(v, 0, 5);
				}
			}
		});

		all_tab_title_back_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public void initmPopupWindowView() {
		View customView = getLayoutInflater().inflate(
				R.layout.my_wallet_pop, null, false);
		popupwindow = new PopupWindow(customView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupwindow.setOutsideTouchable(true);
		popupwindow.setFocusable(true);
		// A background drawable is set along with setOutsideTouchable so that touches outside the
		// popup can dismiss it.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		popupwindow.setBackgroundDrawable(dw);
		customView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch on the menu's own view dismisses it and clears the field, so the next
				// icon tap builds a new popup; returning false leaves the touch unconsumed.
				if (popupwindow != null && popupwindow.isShowing()) {
					popupwindow.dismiss();
					popupwindow = null;
				}
				return false;
			}
		});
		cash_balance = (LinearLayout) customView.findViewById(R.id.cash_balance);
		// The activity itself handles clicks on the three menu rows; see onClick.
		cash_balance.setOnClickListener(this);
		bank_card = (LinearLayout) customView.findViewById(R.id.bank_card);
		bank_card.setOnClickListener(this);
		payment_security = (LinearLayout) customView
				.findViewById(R.id.payment_security);
		payment_security.setOnClickListener(this);

	}

	private Handler handler_aunt_info = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0x001:
				// Only the first row of the result is read; the values under YUE, ZONGSHOURU,
				// ZONGZHICHU and YINHANGKASHULIANG are cast to Double, and a null value prints as
				// "null".
				map = result.getDataInfo().get(0);
				Double yue = (Double) map.get("YUE");
				cash = yue;
				// Cash and bank card count are also stored on the application singleton so other
				// screens can read them.
				Baomu51ApplicationCustomer.getInstance().setCash(cash);
				wdczk_je.setText(String.valueOf(yue));
				Double zongshouru = (Double) map.get("ZONGSHOURU");
				total_income.setText(String.valueOf(zongshouru));
				Double zongzhichu = (Double) map.get("ZONGZHICHU");
				total_expenditure.setText(String.valueOf(zongzhichu));
				bank_card_number = (Double) map.get("YINHANGKASHULIANG");
				Baomu51ApplicationCustomer.getInstance().setBankNum(
						bank_card_number);
				break;
			case 0x002:
				if (result != null && result.getPageInfo().getPageCount() > 0) {
					LogUtil.error("TAG",
							"=========" + String.valueOf(result.getDataInfo()));

				}
				break;
			case 0x003:
				System.out.println("只有激活成功了，才走case3:======激活成功====>");
				// Empties the card list and reloads the wallet figures.
				czk_adapter.clear(czk_list);
				loadRemoteEmployers();
				break;
			}
		}
	};

	/**
	 * synchronized only covers starting the thread; each call starts a new thread, so overlapping
	 * calls can each overwrite result.
	 */
	private synchronized void loadRemoteEmployers() {
		System.out.println("loadRemoteEmployers=======>");
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Runs on the worker thread: builds the request map, loads through JsonLoader
					// and turns the body into a QueryResult with QueryResultTransformer.
					result = (QueryResult<Map<String, Object>>) JsonLoader
							.getLoader(
									"http://203.0.113.10/wcftaoren/apptaoren.svc/i_g_wodeqianbao",
									mkSearchEmployerQueryStringMap(),
									mychuxucaactivity).transform1(
									QueryResultTransformer.getInstance());
					LogUtil.error(
							"TAG",
							"isEmpty========="
									+ result.getDataInfo().get(0).isEmpty());
					LogUtil.error("TAG", "result=========" + (result != null));
					if (result != null) {
						// The message is posted through runInMainThread so handler_aunt_info
						// touches views only on the UI thread.
						mychuxucaactivity.runInMainThread(new Runnable() {

							@Override
							public void run() {
								handler_aunt_info.sendEmptyMessage(0x001);

							}
						});

					}
				} catch (IOException e) {
					Log.e("IO_EXCEPTION", "loading "
							+ getString(R.string.search_employer_data_url), e);
					showNetworkErrorToast();
				}
			}
		});
		thread.start();
	}

	private Map<String, String> mkSearchEmployerQueryStringMap() {
		Map<String, Object> dataMap = new HashMap<String, Object>();

		Session session = Baomu51ApplicationCustomer.getInstance()
				.getSession();

		// An empty user id is sent as yonghuid "0".
		if (!Util.isEmpty(session.getUserCustomer().getId())) {
			dataMap.put("yonghuid", session.getUserCustomer().getId());
		} else {
			dataMap.put("yonghuid", "0");
		}

		return mkQueryStringMap(dataMap);

	}

	private Map<String, String> mkQueryStringMap(
			Map<String, Object> dataMap) {
		// The envelope holds fixed version, sign, data type, token and api key values, the device
		// id as client id, a fresh random UUID as request id and the current time in milliseconds.
		ReqProtocol reqProtocol = new ReqProtocol();

		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		TelephonyManager telephonyManager = (TelephonyManager) mychuxucaactivity
				.getSystemService(TELEPHONY_SERVICE);
		String clientId = telephonyManager.getDeviceId();
		reqProtocol.setClientId(clientId);

		reqProtocol.setApiKey("1");
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());

		// The payload is dataMap serialized to JSON; if serialization throws, the error is logged
		// and data stays null but is still set on the envelope.
		if (dataMap != null) {
			String data = null;
			try {
				data = (String) SingletonHolder.OBJECT_MAPPER
						.writeValueAsString(dataMap);
			} catch (IOException e) {
				Log.e("zenrolia", "query string data encode error", e);
			}
			reqProtocol.setData(data);
		}

		// toRequestMap turns the envelope into the string map that JsonLoader sends.
		return reqProtocol.toRequestMap();
	}

	// 显示toast
	public void toastError(String str) {
		// Shows the message in the inline error view, then hides it again 2000 ms later via a
		// delayed post.
		toast_error.setText(str);
		toast_error.setVisibility(View.VISIBLE);
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				toast_error.setVisibility(View.GONE);
			}
		}, 2000);
	}

	public void showNetworkErrorToast() {
		// Can be called from the loader thread; the toast is built and shown on the main thread,
		// with a plain TextView in place of the default toast view.
		runInMainThread(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(mychuxucaactivity,
						getString(R.string.app_net_error), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView textView = new TextView(getApplicationContext());
				textView.setText(getString(R.string.app_net_error));
				textView.setTextColor(mychuxucaactivity.getResources().getColor(
						com.baidu.navisdk.R.id.bottom_bar));
				toast.setView(textView);
				toast.show();
			}
		});
	}

	public void runInMainThread(Runnable runnable) {
		handler.post(runnable);
	}

	@Override
	public void onClick(View v) {
		// Each menu row opens its screen and then dismisses the popup; ids not listed here are
		// ignored.
		switch (v.getId()) {
		case R.id.cash_balance:
			LogUtil.error("TAG", "==========cash_balance");
			intentCashBalance();
			popupwindow.dismiss();
			break;
		case R.id.bank_card:
			LogUtil.error("TAG", "==========bank_card");
			intentBankCard();
			popupwindow.dismiss();
			break;
		case R.id.payment_security:
			LogUtil.error("TAG", "==========payment_security");
			intentPaymentSecurity();
			popupwindow.dismiss();
			break;
		}

	}

	private void intentPaymentSecurity() {
		Intent intent = new Intent(this, PaymentSecurityActivity.class);
		// The same bank_card_number extra is passed to all three screens, taken from the last
		// completed load.
		intent.putExtra("bank_card_number", bank_card_number);
		startActivity(intent);
	}

	private void intentBankCard() {
		Intent intent = new Intent(this, BankCardActivity.class);
		intent.putExtra("bank_card_number", bank_card_number);
		startActivity(intent);
	}

	private void intentCashBalance() {
		Intent intent = new Intent(this, CashBalanceActivity.class);
		intent.putExtra("bank_card_number", bank_card_number);
		startActivity(intent);
	}
}
