/*
 * Lets a worker publish a service listing. The worker picks a service type from a grid loaded from
 * the server, then a charging unit, a price, a city and area, up to five tags and up to five
 * photos, and submits. onCreate binds the views and starts a background fetch of service types;
 * the result reaches the main thread through handler_aunt_info. Submitting runs two requests in a
 * fixed order: doAppointment posts the listing, and only when that returns a record id does
 * uploadPic encode the photos for editUploadPic to post with that id. Photos live in the shared
 * static list Bimp.esbitmap and tags come back through two private files; onDestroy clears both.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.navisdk.R;
import com.zenrolia.android.worker.func.adapter.Ares_ListViewAdapter;
import com.zenrolia.android.worker.func.adapter.City_ListViewAdapter;
import com.zenrolia.android.worker.func.adapter.Home_AYiLeiXing_GridView_Adapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.city.AreaConditionSelector;
import com.zenrolia.android.worker.func.city.CityConditionSelector;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.InnerData;
import com.zenrolia.android.worker.func.data.InnerData.OnCategoryLoadedListener;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.dialog.Citys_And_Shops_Dialog;
import com.zenrolia.android.worker.func.main.HomeActivity;
import com.zenrolia.android.worker.func.main.uploadpic.SelectPicActivity;
import com.zenrolia.android.worker.func.util.Bimp;
import com.zenrolia.android.worker.func.util.LogUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;
import com.zenrolia.android.worker.func.widget.RenMENFlowLayout;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Serves as the click and long-click listener for its own views, dispatching on view id in onClick
 * and onLongClick.
 */
public class Appointment_Hour_WorkerActivity extends Activity implements
		OnClickListener, HttpResponseListener, OnCategoryLoadedListener,
		QueryCondition.ChangedListener, CityConditionSelector.OnCitySelected,
		AreaConditionSelector.OnAreaConditionSelectorListener,OnLongClickListener {
	/**
	 * Dialog selector code passed to Dialog_City_and_Shop to open the charging-unit dialog; it
	 * must stay distinct from CITY = 1 and ARE = 2 declared further down, since all three share
	 * one switch.
	 */
	private static final int TYPE = 3;

	/**
	 * Number of photos sent with the upload request, set from Bimp.esbitmap.size() in uploadPic
	 * just before encoding.
	 */
	private int number;

	private TextView appointment_hour_worker_city;

	private TextView appointment_hour_worker_qu;

	private RespProtocol mRespProtocol;

	private Button appointment_fabu_worker_appoint;

	private Map<String, Object> my_data_info;
	private QueryCondition queryCondition;

	/**
	 * Areas of the currently chosen city, shown by the area dialog; it starts as an empty list, so
	 * the area dialog opens nothing until a city has been picked.
	 */
	private List<QueryCondition.Item> list_small_ares = new ArrayList<QueryCondition.Item>();

	private Handler handler;

	/**
	 * Static reference to the live instance, assigned in onCreate and used as the Context for
	 * adapters, dialogs, intents and requests throughout this class.
	 */
	public static Appointment_Hour_WorkerActivity appointment_hour_worker_activity;

	private boolean isLoading;

	private Session session;

	/**
	 * Holds the charging-unit dialog built in Dialog_City_and_Shop(TYPE) so that
	 * dismissDialogMethod can close it from the option listeners.
	 */
	private Dialog callphone_Dialog;

	private TextView title_text;

	/**
	 * Charging-unit label the user last picked; it stays null until one of the three dialog
	 * options is clicked, and while null mkSearchEmployerQueryStringMap sends the hourly unit.
	 */
	private String xzlx;

	private EditText edt_jiage;

	private EditText edt_miaoshu;
	private TextView leixing_yue;
	private TextView leixing_tian;
	private TextView leixing_xiaoshi;

	private RelativeLayout all_tab_title_back_layout;

	private GridView ayileixing_gridview;

	/**
	 * Service types returned by the type request, one map per grid cell; the grid click listener
	 * reads it by position.
	 */
	private List<Map<String, Object>> resultlist_ayileixing;

	private Home_AYiLeiXing_GridView_Adapter home_AYiLeiXing_GridView_Adapter;

	/**
	 * Name (MINGCHENG) of the selected service type; a non-null value is the first submit check,
	 * and it is sent as zhiyebiaoqian.
	 */
	private String str_xuanzeleixing;

	/**
	 * Integer ID of the selected service type as a string. A server value of 7.0 becomes "7". It
	 * must be set before the tag screen can open, and that screen receives it as the "id" extra.
	 */
	private String strcode;

	private RelativeLayout Rl_all;

	private ProgressBar yy_progressBars;

	private TextView yy_z;

	private TextView toast_error;

	private TextView tv_leixingshow;

	private TextView tv_add_biaoqian;

	String biaoqianid;
	private String biaoqian_id;
	/**
	 * Tags split from biaoqian_text in onRestart and rendered by initBiaoQianData; reset to null
	 * whenever the service type changes.
	 */
	private List list;

	private RenMENFlowLayout addFlowLayout;

	private TextView addtv;
	/**
	 * Comma-separated tag text read from the tag file, sent as qitabiaoqian; null means no tags.
	 */
	private String biaoqian_text;
	/**
	 * Count of chosen tags, derived from the commas in biaoqian_text; onClick refuses to open the
	 * tag screen once it reaches 5.
	 */
	private int num;
	/**
	 * All photos Base64-encoded and joined by ';' in list order, paired position by position with
	 * the file names in type.
	 */
	private String bitmapBase64;
	private String type;

	/**
	 * Record id taken from the publish response and sent with the photo upload.
	 */
	private int xinxiid;

	private LinearLayout edit_skill_ll;

	private ImageView edit_skill_iv01;
	private ImageView edit_skill_iv02;
	private ImageView edit_skill_iv03;
	private ImageView edit_skill_iv04;
	private ImageView edit_skill_iv05;

	private FrameLayout edit_skill_iv01_ll;
	private FrameLayout edit_skill_iv02_ll;
	private FrameLayout edit_skill_iv03_ll;
	private FrameLayout edit_skill_iv04_ll;
	private FrameLayout edit_skill_iv05_ll;

	private TextView edit_skill_iv01_del;
	private TextView edit_skill_iv02_del;
	private TextView edit_skill_iv03_del;
	private TextView edit_skill_iv04_del;
	private TextView edit_skill_iv05_del;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nsdk_layout_rg_hud_view);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart(); // 友盟统计
		// Created on the main thread, so everything posted through handler or runInMainThread runs
		// on the UI thread; the background threads rely on this to touch views.
		handler = new Handler();
		// Must be set before initui and load_ayileixing, because the fetch thread and its
		// callbacks use this static reference as Context and as the target of runInMainThread.
		appointment_hour_worker_activity = this;

		initui();

		System.out.println("onCreate======>");

		load_ayileixing(); // 获取服务标签类型
	}

	@Override
	protected void onStart() {
		System.out.println("onStart======>");
		super.onStart();
	}

	/**
	 * Looks up every view and wires its listeners; this must finish before any handler callback or
	 * addPic touches these fields, or they are still null.
	 */
	private void initui() {
		edit_skill_iv01_ll = (FrameLayout) findViewById(com.velralia.android.R.id.edit_skill_iv01_ll);
		// Both the photo frames and the images inside them get the long-click listener, but
		// onLongClick acts only on the image ids, so a long press on a frame is consumed without
		// effect.
		edit_skill_iv01_ll.setOnLongClickListener(this);
		edit_skill_iv02_ll = (FrameLayout) findViewById(com.velralia.android.R.id.edit_skill_iv02_ll);
		edit_skill_iv02_ll.setOnLongClickListener(this);
		edit_skill_iv03_ll = (FrameLayout) findViewById(com.velralia.android.R.id.edit_skill_iv03_ll);
		edit_skill_iv03_ll.setOnLongClickListener(this);
		edit_skill_iv04_ll = (FrameLayout) findViewById(com.velralia.android.R.id.edit_skill_iv04_ll);
		edit_skill_iv04_ll.setOnLongClickListener(this);
		edit_skill_iv05_ll = (FrameLayout) findViewById(com.velralia.android.R.id.edit_skill_iv05_ll);
		edit_skill_iv05_ll.setOnLongClickListener(this);

		edit_skill_iv01_del = (TextView) findViewById(com.velralia.android.R.id.edit_skill_iv01_del);
		edit_skill_iv01_del.setOnClickListener(this);
		edit_skill_iv02_del = (TextView) findViewById(com.velralia.android.R.id.edit_skill_iv02_del);
		edit_skill_iv02_del.setOnClickListener(this);
		edit_skill_iv03_del = (TextView) findViewById(com.velralia.android.R.id.edit_skill_iv03_del);
		edit_skill_iv03_del.setOnClickListener(this);
		edit_skill_iv04_del = (TextView) findViewById(com.velralia.android.R.id.edit_skill_iv04_del);
		edit_skill_iv04_del.setOnClickListener(this);
		edit_skill_iv05_del = (TextView) findViewById(com.velralia.android.R.id.edit_skill_iv05_del);
		edit_skill_iv05_del.setOnClickListener(this);

		Rl_all = (RelativeLayout) findViewById(com.velralia.android.R.id.Rl_all);
		yy_progressBars = (ProgressBar) findViewById(com.velralia.android.R.id.yy_progressBars);
		yy_z = (TextView) findViewById(com.velralia.android.R.id.yy_z);
		toast_error = (TextView) findViewById(com.velralia.android.R.id.toast_error);
		all_tab_title_back_layout = (RelativeLayout) findViewById(com.velralia.android.R.id.all_tab_title_back_layout);
		title_text = (TextView) findViewById(com.velralia.android.R.id.title_text);
		title_text.setText("发布服务");

		
		tv_leixingshow = (TextView) findViewById(com.velralia.android.R.id.tv_leixingshow);
		tv_leixingshow.setOnClickListener(this);

		tv_add_biaoqian = (TextView) findViewById(com.velralia.android.R.id.tv_add_biaoqian);

		edit_skill_ll = (LinearLayout) findViewById(com.velralia.android.R.id.edit_skill_ll);
		edit_skill_ll.setOnClickListener(this);
		edit_skill_iv01 = (ImageView) findViewById(com.velralia.android.R.id.edit_skill_iv01); // 显示上传的图片
		edit_skill_iv01.setOnClickListener(this);
		edit_skill_iv01.setOnLongClickListener(this);
		
		edit_skill_iv02 = (ImageView) findViewById(com.velralia.android.R.id.edit_skill_iv02); // 显示上传的图片
		edit_skill_iv02.setOnClickListener(this);
		edit_skill_iv02.setOnLongClickListener(this);
		
		edit_skill_iv03 = (ImageView) findViewById(com.velralia.android.R.id.edit_skill_iv03); // 显示上传的图片
		edit_skill_iv03.setOnClickListener(this);
		edit_skill_iv03.setOnLongClickListener(this);
		
		edit_skill_iv04 = (ImageView) findViewById(com.velralia.android.R.id.edit_skill_iv04); // 显示上传的图片
		edit_skill_iv04.setOnClickListener(this);
		edit_skill_iv04.setOnLongClickListener(this);
		
		edit_skill_iv05 = (ImageView) findViewById(com.velralia.android.R.id.edit_skill_iv05); // 显示上传的图片
		edit_skill_iv05.setOnClickListener(this);
		edit_skill_iv05.setOnLongClickListener(this);

		appointment_hour_worker_city = (TextView) findViewById(com.velralia.android.R.id.appointment_hour_worker_city);
		appointment_hour_worker_qu = (TextView) findViewById(com.velralia.android.R.id.appointment_hour_worker_qu);
		edt_jiage = (EditText) findViewById(com.velralia.android.R.id.edt_jiage);
		edt_miaoshu = (EditText) findViewById(com.velralia.android.R.id.edt_miaoshu);
		appointment_fabu_worker_appoint = (Button) findViewById(com.velralia.android.R.id.appointment_fabu_worker_appoint);

		all_tab_title_back_layout.setOnClickListener(this);
		appointment_fabu_worker_appoint.setOnClickListener(this);

		tv_add_biaoqian.setOnClickListener(this);

		appointment_hour_worker_city.setOnClickListener(this);
		appointment_hour_worker_qu.setOnClickListener(this);

		addFlowLayout = (RenMENFlowLayout) findViewById(com.velralia.android.R.id.addbianqian_flowlayout);
		ayileixing_gridview = (GridView) findViewById(com.velralia.android.R.id.ayileixing_gridview);
		ayileixing_gridview.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 去掉GridView点击背景
	}

	private void initConditions() {

		InnerData.onCategoryLoadedListener = this; // 为InnerData中的地区类型初始化观察者实现初始化功能

		queryCondition = HomeActivity.queryCondition; // 获取HomeActivity中的查询条件
		queryCondition.setChangedListener(this);
		/**
		 * 初始化城市以及区域下拉框的默认显示信息
		 */
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				handler.post(new Runnable() {

					@Override
					public void run() {

						appointment_hour_worker_city.setText(queryCondition
								.getCity().getValue());

						System.out.println("初始化===城市=======》"
								+ queryCondition.getCity().getValue());

						String city = queryCondition.getCity().getValue();
						System.out.println("初始化=====city===>" + city);
						if (city.equals("北京")) {
							appointment_hour_worker_qu
									.setText(InnerData.CITY_REGION_MAP.get(
											InnerData.CITY_LIST.get(0).getCode())
											.get(1).getValue());
							String currentCityCode = InnerData.CITY_LIST.get(0)
									.getCode();
							System.out.println("初始化====北京=currentCityCode===》"
									+ currentCityCode);
							list_small_ares = InnerData.CITY_REGION_MAP
									.get(currentCityCode);
						} else if (city.equals("上海")) {
							appointment_hour_worker_qu
									.setText(InnerData.CITY_REGION_MAP.get(
											InnerData.CITY_LIST.get(1).getCode())
											.get(1).getValue());
							String currentCityCode = InnerData.CITY_LIST.get(1)
									.getCode();
							System.out.println("初始化==上海===currentCityCode===》"
									+ currentCityCode);
							list_small_ares = InnerData.CITY_REGION_MAP
									.get(currentCityCode);
						} else if (city.equals("天津")) {
							appointment_hour_worker_qu
									.setText(InnerData.CITY_REGION_MAP.get(
											InnerData.CITY_LIST.get(2).getCode())
											.get(1).getValue());
							String currentCityCode = InnerData.CITY_LIST.get(2)
									.getCode();
							System.out.println("初始化==天津===currentCityCode===》"
									+ currentCityCode);
							list_small_ares = InnerData.CITY_REGION_MAP
									.get(currentCityCode);
						} else if (city.equals("成都")) {
							appointment_hour_worker_qu
									.setText(InnerData.CITY_REGION_MAP.get(
											InnerData.CITY_LIST.get(3).getCode())
											.get(1).getValue());
							String currentCityCode = InnerData.CITY_LIST.get(3)
									.getCode();
							System.out.println("初始化==成都===currentCityCode===》"
									+ currentCityCode);
							list_small_ares = InnerData.CITY_REGION_MAP
									.get(currentCityCode);
						} else if (city.equals("大连")) {
							appointment_hour_worker_qu
									.setText(InnerData.CITY_REGION_MAP.get(
											InnerData.CITY_LIST.get(4).getCode())
											.get(1).getValue());
							String currentCityCode = InnerData.CITY_LIST.get(4)
									.getCode();
							System.out.println("初始化==大连===currentCityCode===》"
									+ currentCityCode);
							list_small_ares = InnerData.CITY_REGION_MAP
									.get(currentCityCode);
						} else if (city.equals("深圳")) {
							appointment_hour_worker_qu
									.setText(InnerData.CITY_REGION_MAP.get(
											InnerData.CITY_LIST.get(5).getCode())
											.get(0).getValue());
							String currentCityCode = InnerData.CITY_LIST.get(5)
									.getCode();
							System.out.println("初始化==深圳===currentCityCode===》"
									+ currentCityCode);
							list_small_ares = InnerData.CITY_REGION_MAP
									.get(currentCityCode);
						}
						InnerData.fireCategoryLoaded();
					}
				});
			}
		});
		thread.start();
	}

	/**
	 * 通过发送异步请求获取适合阿姨的求职类型
	 */
	private synchronized void load_ayileixing() {
		// The request does network I/O, so it runs on a new thread and only its outcome is handed
		// back to the main thread.
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// The body comes from mkSearchEmployerQueryStringMap(1), which sends only
					// zhiyebiaoqian set to "0".
					final QueryResult<Map<String, Object>> result = JsonLoader
							.getLoader(
									"http://203.0.113.10/wcfapi/app.svc/i_g_biaoqian",
									mkSearchEmployerQueryStringMap(1),
									appointment_hour_worker_activity)
							.transform1(QueryResultTransformer.getInstance());

					// A null result or an empty data list sends message 2; only a non-empty list
					// is stored and sends message 1, which builds the grid.
					if (result != null && !result.getDataInfo().isEmpty()) {
						appointment_hour_worker_activity
								.runInMainThread(new Runnable() {
									@Override
									public void run() {
										System.out
												.println("有数据==========获取到阿姨类型===========》");
										// The list is stored on the main thread before message 1
										// is sent, so the handler always sees it.
										resultlist_ayileixing = result
												.getDataInfo();
										System.out
												.println("resultlist_ayileixing=======有数据==========获取到阿姨类型=======>"
														+ String.valueOf(resultlist_ayileixing));
										handler_aunt_info.sendEmptyMessage(1);
									}
								});
					} else {
						appointment_hour_worker_activity
								.runInMainThread(new Runnable() {

									@Override
									public void run() {
										System.out
												.println("没有得到阿姨类型============》");
										handler_aunt_info.sendEmptyMessage(2);
									}
								});
					}
				} catch (IOException e) {
					// On IOException the network-error toast is posted to the main thread and the
					// grid stays empty.
					showNetworkErrorToast();

				}
			}
		});

		thread.start();
	}

	/**
	 * Main-thread handler created along with the activity. Message 1 builds the service-type grid
	 * from resultlist_ayileixing; other codes fall through the switch.
	 */
	private Handler handler_aunt_info = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				System.out.println("case:4======获取阿姨类型===>");
				if (resultlist_ayileixing != null
						&& resultlist_ayileixing.size() > 0) {
					System.out
							.println("case:4====resultlist_ayileixing==不为空====>"
									+ String.valueOf(resultlist_ayileixing));
					home_AYiLeiXing_GridView_Adapter = (Home_AYiLeiXing_GridView_Adapter) ayileixing_gridview
							.getAdapter();
					// The adapter and item listener are created only the first time; if the grid
					// already has an adapter, a later message 1 leaves it bound to its old list.
					if (home_AYiLeiXing_GridView_Adapter == null) {
						System.out
								.println("home_AYiLeiXing_GridView_Adapter == null============>");
						home_AYiLeiXing_GridView_Adapter = new Home_AYiLeiXing_GridView_Adapter(
								appointment_hour_worker_activity,
								resultlist_ayileixing);
						ayileixing_gridview
								.setAdapter(home_AYiLeiXing_GridView_Adapter); // 为阿姨类型添加适配器
						ayileixing_gridview
								.setOnItemClickListener(new OnItemClickListener() {

									@Override
									public void onItemClick(
											AdapterView<?> adapterView,
											View arg1, int postion, long arg3) {
										System.out
												.println("postion======阿姨类型点击position==??==>"
														+ postion);
										// setSeclection marks the tapped cell, and
										// notifyDataSetChanged redraws the grid so the highlight
										// moves to it.
										home_AYiLeiXing_GridView_Adapter
												.setSeclection(postion);
										home_AYiLeiXing_GridView_Adapter
												.notifyDataSetChanged();

										Map<String, Object> item = resultlist_ayileixing
												.get(postion); // 获取存储的Map值信息
										System.out.println("item=====阿姨类型点击=====>"
												+ item);

										str_xuanzeleixing = (String) item
												.get("MINGCHENG");
										System.out
												.println("str_xuanzeleixing=====阿姨类型点击===>"
														+ str_xuanzeleixing);

										// The ID arrives as a Double in the parsed JSON map. It is
										// cast to Double and truncated to int, so 12.0 becomes the
										// string "12" that is passed to the tag screen.
										Double doublecode = (Double) item
												.get("ID");
										System.out.println("doublecode=======>"
												+ doublecode);
										int intcode = (int) doublecode
												.doubleValue();
										strcode = String.valueOf(intcode);
										System.out.println("strcode=======>"
												+ strcode);

										// Changing the service type drops every tag picked so far.
										// The flow layout is hidden and emptied, both tag files
										// are deleted so onRestart will not reload them, and
										// biaoqian_text, num and list are reset, so the five-tag
										// limit counts from 0 again.
										addFlowLayout
												.setVisibility(View.GONE);
										addFlowLayout.removeAllViews();
										addFlowLayout.requestLayout();
										deleteFile("biaoqiantext_file");
										deleteFile("biaoqianid_file");
										biaoqian_text = null;
										num = 0;
										list = null;
									}
								});
					}
				}
				break;
			}

		}

	};

	/**
	 * 上传网络接口调用方法
	 */
	public void uploadPic() {
		bitmapBase64 = "";
		type = "";
		number = Bimp.esbitmap.size();
		for (int i = 0; i < Bimp.esbitmap.size(); i++) {
			// The first image is written without a leading ';' and resets type to "1.jpg", so
			// neither joined string starts with a separator.
			if (i != 0) {
				try {
					bitmapBase64 = bitmapBase64 + ";"
							+ Bimp.Bitmap2StrByBase64(Bimp.esbitmap.get(i));
				} catch (Exception e) {
					e.printStackTrace();
				}
				type = type + ";" + (i + 1) + ".jpg";
			} else {
				try {
					bitmapBase64 = bitmapBase64
							+ Bimp.Bitmap2StrByBase64(Bimp.esbitmap.get(i));
				} catch (Exception e) {
					e.printStackTrace();
				}
				type = "1.jpg";
			}
		}
		toUploadFile();
	}

	protected void toUploadFile() {
		editUploadPic();
	}

	/**
	 * 编辑资料 后 上传图片
	 */
	private void editUploadPic() {
		synchronized (this) {
			// Posts the photos on a new thread; the response is handled on the main thread through
			// handler.
			Thread thread = new Thread(new Runnable() {
				public void run() {
					try {
						mRespProtocol = JsonLoader
								.postJsonLoader(
										"http://203.0.113.10/wcfapi/app.svc/i_p_shangchuantupian",
										mkCategoryQueryStringMap(),
										Appointment_Hour_WorkerActivity.this)
								.transform(RespTransformer.getInstance());

						// Status 1 shows a success toast, opens the success screen and finishes
						// this activity; any other status shows the server message through
						// toastError.
						if (mRespProtocol != null) {

							handler.post(new Runnable() {
								public void run() {
									if (mRespProtocol.getStatus() == 1) {
										Toast.makeText(
												Appointment_Hour_WorkerActivity.this,
												"发布技能成功", 0).show();

										Intent cg_Intent = new Intent(
												appointment_hour_worker_activity,
												AppointAunt_Hour_Work_SussessActivity.class);
										startActivity(cg_Intent);
										finish();
									} else {
										toastError(mRespProtocol.getMessage());
									}
								}
							});
						}

					} catch (IOException e) {
						// On IOException a short network-error toast is posted; the duration 0 is
						// Toast.LENGTH_SHORT.
						handler.post(new Runnable() {
							public void run() {
								Toast.makeText(getApplicationContext(), "网络异常！",
										0).show();
							}
						});
					}
				}
			});
			thread.start();
		}
	}

	/**
	 * 编辑资料 的上传图片用的queryString
	 * 
	 * @return
	 */
	private Map<String, String> mkCategoryQueryStringMap() {
		// Fields for the photo upload. wenjianming and tupianbase64 are the parallel ';'-joined
		// strings from uploadPic, shuliang is their count, and xinxiid is the id returned by the
		// publish request.
		Map<String, Object> dataMap = new HashMap<String, Object>();
		// The user id comes from the application session, not from the session field of this
		// activity.
		dataMap.put(
				"yonghuid",
				Baomu51ApplicationCustomer.getInstance().getSession()
						.getUserCustomer().getId());
		LogUtil.error(
				"yonghuid",
				"=============="
						+ Baomu51ApplicationCustomer.getInstance().getSession()
								.getUserCustomer().getId());

		dataMap.put("wenjianming", type);
		LogUtil.error("type", "============" + type);
		dataMap.put("tupianbase64", bitmapBase64);
		LogUtil.error("bitmapBase64", "============" + bitmapBase64);
		dataMap.put("leixing", 21);
		dataMap.put("shuliang", number);
		dataMap.put("xinxiid", xinxiid);
		return mkQueryStringMap(dataMap);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on view id; ids not listed here are ignored.
		switch (v.getId()) {
		case com.velralia.android.R.id.tv_leixingshow:
			Dialog_City_and_Shop(TYPE);
			break;

		case com.velralia.android.R.id.appointment_hour_worker_city:
			Dialog_City_and_Shop(CITY);
			break;

		case com.velralia.android.R.id.appointment_hour_worker_qu:
			Dialog_City_and_Shop(ARE);
			break;

		// The tag screen opens only when a service type is chosen (strcode) and fewer than 5 tags
		// are held. Chosen tags come back through the tag files, which onRestart reads when this
		// screen returns to the front.
		case com.velralia.android.R.id.tv_add_biaoqian:

			System.out.println("点击了选择标签===》");
			if (strcode != null) {
				if (num < 5) {
					Intent xzbq_Intent = new Intent(
							appointment_hour_worker_activity,
							BiaoQianSouSuo_Activity.class);
					xzbq_Intent.putExtra("id", strcode);
					startActivityForResult(xzbq_Intent, 1);
				} else {
					toastError("最多添加五条标签,请提交");
				}
			} else {
				toastError("请选择服务类型");
			}
			break;

		// The photo area and each image slot open the picker while fewer than 5 photos are held;
		// at 5, a toast says the limit is reached.
		case com.velralia.android.R.id.edit_skill_ll:
			if (Bimp.esbitmap.size() < 5) {
				intentAddPic();
			} else {
				Toast.makeText(this, "上传图片已达上限", Toast.LENGTH_SHORT).show();
			}
			break;
		case com.velralia.android.R.id.edit_skill_iv01:
			if (Bimp.esbitmap.size() < 5) {
				intentAddPic();
			} else {
				Toast.makeText(this, "上传图片已达上限", Toast.LENGTH_SHORT).show();
			}
			break;
		// Each delete button removes the photo at its own index (0 for slot 1, up to 4 for slot 5)
		// if it exists, then addPic redraws, so later photos shift down one slot. With 3 photos,
		// deleting slot 2 removes index 1 and the former third photo moves into slot 2.
		case com.velralia.android.R.id.edit_skill_iv01_del:
			if (Bimp.esbitmap.size()>0) {
				Bimp.esbitmap.remove(0);
			}
			addPic();
			break;

		case com.velralia.android.R.id.edit_skill_iv02:
			if (Bimp.esbitmap.size() < 5) {
				intentAddPic();
			} else {
				Toast.makeText(this, "上传图片已达上限", Toast.LENGTH_SHORT).show();
			}
			break;
		case com.velralia.android.R.id.edit_skill_iv02_del:
			if (Bimp.esbitmap.size()>1) {
				Bimp.esbitmap.remove(1);
			}
			addPic();
			break;
		case com.velralia.android.R.id.edit_skill_iv03:
			if (Bimp.esbitmap.size() < 5) {
				intentAddPic();
			} else {
				Toast.makeText(this, "上传图片已达上限", Toast.LENGTH_SHORT).show();
			}
			break;
		case com.velralia.android.R.id.edit_skill_iv03_del:
			if (Bimp.esbitmap.size()>2) {
				Bimp.esbitmap.remove(2);
			}
			addPic();
			break;
		case com.velralia.android.R.id.edit_skill_iv04:
			if (Bimp.esbitmap.size() < 5) {
				intentAddPic();
			} else {
				Toast.makeText(this, "上传图片已达上限", Toast.LENGTH_SHORT).show();
			}
			break;
		case com.velralia.android.R.id.edit_skill_iv04_del:
			if (Bimp.esbitmap.size()>3) {
				Bimp.esbitmap.remove(3);
			}
			addPic();
			break;
		case com.velralia.android.R.id.edit_skill_iv05:
			if (Bimp.esbitmap.size() < 5) {
				intentAddPic();
			} else {
				Toast.makeText(this, "上传图片已达上限", Toast.LENGTH_SHORT).show();
			}
			break;
		case com.velralia.android.R.id.edit_skill_iv05_del:
			if (Bimp.esbitmap.size()>4) {
				Bimp.esbitmap.remove(4);
			}
			addPic();
			break;

		// Checks run in this order, and the first failure shows its message: service type, price,
		// charging unit, city, area. The description is optional. doAppointment starts only when
		// all checks pass.
		case com.velralia.android.R.id.appointment_fabu_worker_appoint:
			System.out.println("点击了发布＝＝＝》");
			if (str_xuanzeleixing != null) {
				if (!Util.isEmpty(edt_jiage.getText().toString())) {
					if (!Util.isEmpty(tv_leixingshow.getText().toString())) {
						if (!Util.isEmpty(appointment_hour_worker_city
								.getText().toString())) {
							if (!Util.isEmpty(appointment_hour_worker_qu
									.getText().toString())) {
								doAppointment();
							} else {
								toastError("请选择区域");
							}
						} else {
							toastError("请选择城市");
						}
					} else {
						toastError("请选择收费类型");
					}
				} else {
					toastError("请输入价格");
				}
			} else {
				toastError("请选择服务类型");
			}

			break;

		// Back only finishes; onDestroy then clears the shared photos and tag files.
		case com.velralia.android.R.id.all_tab_title_back_layout:
			finish();
			break;
		}
	}

	/**
	 * Sets two flags on the application object and opens SelectPicActivity; when this screen
	 * resumes, onResume redraws the slots from Bimp.esbitmap.
	 */
	private void intentAddPic() {
		Baomu51ApplicationCustomer.getInstance().saveUploadPic(true);
		Baomu51ApplicationCustomer.getInstance().setHeadImageFlag(false);
		Intent intent = new Intent(Appointment_Hour_WorkerActivity.this,
				SelectPicActivity.class);
		startActivity(intent);
	}

	/**
	 * Selector codes for the city and area dialogs, used alongside TYPE in Dialog_City_and_Shop.
	 */
	private static final int CITY = 1;
	private static final int ARE = 2;

	/**
	 * 这是城市，区域，收费标准三个dialog的点击监听事件
	 * 
	 * @param dialogType
	 */
	public void Dialog_City_and_Shop(int dialogType) {
		switch (dialogType) {
		// The city list comes from InnerData.CITY_LIST and is shown in the shared list dialog
		// layout.
		case CITY:

			if (InnerData.CITY_LIST.size() > 0 && InnerData.CITY_LIST != null) {
				City_ListViewAdapter adapter = new City_ListViewAdapter(
						appointment_hour_worker_activity, InnerData.CITY_LIST);
				final Dialog citys_dialog = new Citys_And_Shops_Dialog(
						appointment_hour_worker_activity,
						com.velralia.android.R.style.citys_and_shops_dialog);
				citys_dialog.show();
				ListView citys_and_shops_listview = (ListView) citys_dialog
						.findViewById(com.velralia.android.R.id.citys_and_shops_listview);
				citys_and_shops_listview.setAdapter(adapter);
				citys_and_shops_listview.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						// Picking a city sets its name and swaps list_small_ares to that city's
						// regions, looked up by city code. It then presets the area to the first
						// region so city and area stay consistent; if the city has no regions, the
						// previous area text stays.
						appointment_hour_worker_city
								.setText(InnerData.CITY_LIST.get(position)
										.getValue());

						String currentCityCode = InnerData.CITY_LIST.get(
								position).getCode();

						list_small_ares = InnerData.CITY_REGION_MAP
								.get(currentCityCode);

						if (list_small_ares != null
								&& list_small_ares.size() > 0) {
							appointment_hour_worker_qu
									.setText(list_small_ares.get(0).getValue());
						}
						Log.e("aaaaaa", "position" + position);
						citys_dialog.dismiss();
					}

				});
			}
			break;

		case ARE:
			// Opens only when the current city has at least one area; the item listener reads
			// list_small_ares at click time.
			if (list_small_ares.size() > 0 && list_small_ares != null) {
				Ares_ListViewAdapter adapter = new Ares_ListViewAdapter(
						appointment_hour_worker_activity, list_small_ares);
				final Dialog shops_dialog = new Citys_And_Shops_Dialog(
						appointment_hour_worker_activity,
						com.velralia.android.R.style.citys_and_shops_dialog);
				shops_dialog.show();
				ListView citys_and_shops_listview = (ListView) shops_dialog
						.findViewById(com.velralia.android.R.id.citys_and_shops_listview);
				citys_and_shops_listview.setAdapter(adapter);
				citys_and_shops_listview
						.setOnItemClickListener(new OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> arg0,
									View arg1, int arg2, long arg3) {
								appointment_hour_worker_qu
										.setText(list_small_ares.get(arg2)
												.getValue());
								shops_dialog.dismiss();
							}
						});
			}
			break;
		case TYPE:
			callphone_Dialog = new AlertDialog.Builder(
					appointment_hour_worker_activity).create();
			// The custom layout is installed on the window after show(), because AlertDialog sets
			// up its own content when first shown and would otherwise replace it.
			callphone_Dialog.show();
			Window window = callphone_Dialog.getWindow();
			callphone_Dialog.setCanceledOnTouchOutside(true);
			window.setContentView(com.velralia.android.R.layout.fabu_fuwuleixing_dialog);

			leixing_xiaoshi = (TextView) callphone_Dialog
					.findViewById(com.velralia.android.R.id.leixing_xiaoshi);
			leixing_tian = (TextView) callphone_Dialog
					.findViewById(com.velralia.android.R.id.leixing_tian);
			leixing_yue = (TextView) callphone_Dialog
					.findViewById(com.velralia.android.R.id.leixing_yue);

			// Each option closes the dialog, stores its label in xzlx and copies it into
			// tv_leixingshow; mkSearchEmployerQueryStringMap later matches that text against 小时,
			// 每天 and 每月.
			leixing_xiaoshi.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dismissDialogMethod();
					xzlx = leixing_xiaoshi.getText().toString();
					System.out.println("xzlx==选择的小时==>" + xzlx);
					if (xzlx != null) {
						tv_leixingshow.setText(xzlx);
					}
				}
			});
			leixing_tian.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dismissDialogMethod();
					xzlx = leixing_tian.getText().toString();
					System.out.println("xzlx==选择的每天==>" + xzlx);
					if (xzlx != null) {
						tv_leixingshow.setText(xzlx);
					}
				}
			});
			leixing_yue.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dismissDialogMethod();
					xzlx = leixing_yue.getText().toString();
					System.out.println("xzlx==选择的每月==>" + xzlx);
					if (xzlx != null) {
						tv_leixingshow.setText(xzlx);
					}
				}
			});
			break;
		}
	}

	/**
	 * dialog消失方法
	 */
	private void dismissDialogMethod() {
		if (callphone_Dialog != null && callphone_Dialog.isShowing()) {
			callphone_Dialog.dismiss();
		}
	}

	/**
	 * 发布预约
	 */
	public void doAppointment() {
		// Posts the listing on a new thread. The request body is built inside the thread, so
		// errors from it, such as a price that Integer.parseInt rejects, land in the catch below.
		final Thread appointmentThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final RespProtocol respProtocol = JsonLoader
							.postJsonLoader(
									"http://203.0.113.10/wcfapi/app.svc/i_p_yifangfabuxinxi",
									mkSearchEmployerQueryStringMap(2),
									appointment_hour_worker_activity)
							.transform1(RespTransformer.getInstance());

					// Any status other than 1 restores the button to its idle look, makes it
					// clickable again and shows the server message.
					if (respProtocol.getStatus() != 1) {
						handler.post(new Runnable() {

							@Override
							public void run() {
								System.out.println(" 不等于1=＝》失败");
								yy_progressBars.setVisibility(View.GONE);
								yy_z.setVisibility(View.GONE);
								appointment_fabu_worker_appoint.setText("发布");
								appointment_fabu_worker_appoint
										.setClickable(true);
								appointment_fabu_worker_appoint
										.setBackgroundResource(R.drawable.nsdk_drawable_rg_assist_uneven);
								toastError(respProtocol.getMessage());
							}
						});
					} else {
						handler.post(new Runnable() {

							@Override
							public void run() {
								LogUtil.error(
										"TAG",
										"====datainfo====="
												+ ((HashMap) respProtocol.getDataResult()
														.getDataInfo().get(0))
														.get("xinxiid"));
								// On success, the first entry of the response data must hold
								// xinxiid. Its Double value, e.g. 305.0, becomes 305 and is stored
								// before uploadPic starts the second request that uses it.
								xinxiid = ((Double) ((HashMap) respProtocol
										.getDataResult().getDataInfo().get(0))
										.get("xinxiid")).intValue();
								uploadPic();
								System.out.println("完成啦啦＝＝＝＝＝》");
							}
						});

					}
				} catch (Exception e) {
					Log.e("AppRequest", "request appointment service error!", e);

					handler.post(new Runnable() {

						@Override
						public void run() {
							toastError("系统繁忙，请稍后重试！");
							yy_progressBars.setVisibility(View.GONE);
							yy_z.setVisibility(View.GONE);
							appointment_fabu_worker_appoint.setText("发布");
							appointment_fabu_worker_appoint.setClickable(true);
							appointment_fabu_worker_appoint
									.setBackgroundResource(R.drawable.nsdk_drawable_rg_assist_uneven);
						}
					});
				}
			}
		});
		appointmentThread.start();

		// These run on the main thread right after the thread starts, so the button is disabled
		// and the progress is shown before any response can arrive; the posted callbacks undo this
		// on failure.
		appointment_fabu_worker_appoint.setClickable(false);
		yy_progressBars.setVisibility(View.VISIBLE);
		yy_z.setVisibility(View.VISIBLE);
		appointment_fabu_worker_appoint.setText("  ");
		appointment_fabu_worker_appoint
				.setBackgroundResource(R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_selector_night);

	}

	/**
	 * Builds the request data by mode: 1 for the service-type fetch, 2 for the publish form, and
	 * any other value sends an empty data map. The parameter shadows the number field.
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap(int number) {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		switch (number) {
		case 1:
			System.out.println("默认传0=＝＝获取标签");
			dataMap.put("zhiyebiaoqian", "0");
			break;
		case 2:
			if (str_xuanzeleixing != null) {
				dataMap.put("zhiyebiaoqian", str_xuanzeleixing);
			} else {
				dataMap.put("zhiyebiaoqian", "");
			}

			// Charging unit: hourly when nothing was picked; otherwise the text of tv_leixingshow
			// is matched, and any unmatched text also falls back to hourly.
			if (xzlx == null) {
				dataMap.put("shoufeileixing", "小时");
				System.out.println("传参==默认===小时===》");

			} else if (tv_leixingshow.getText().toString().equals("小时")) {
				dataMap.put("shoufeileixing", "小时");
				System.out.println("传参===小时===》");

			} else if (tv_leixingshow.getText().toString().equals("每天")) {
				dataMap.put("shoufeileixing", "每天");
				System.out.println("传参======每天===》");

			} else if (tv_leixingshow.getText().toString().equals("每月")) {
				dataMap.put("shoufeileixing", "每月");
				System.out.println("传参===每月===》");

			} else {
				dataMap.put("shoufeileixing", "小时");
				System.out.println("传参==默认=====小时===》");

			}

			// The price is parsed as a whole number, so "120" sends 120. "12.5" or a value beyond
			// int range throws NumberFormatException, which doAppointment catches.
			String strjine = edt_jiage.getText().toString();
			int jine = Integer.parseInt(strjine);
			System.out.println("收费标准===jine=>" + jine);
			dataMap.put("jine", jine);

			// session is assigned in onResume, which runs before the user can tap submit; an empty
			// user id is sent as "0".
			if (!Util.isEmpty(session.getUserCustomer().getId())) {
				dataMap.put("yonghuid", session.getUserCustomer().getId());
			} else {
				dataMap.put("yonghuid", "0");
			}

			// With no tags read from the file, qitabiaoqian is sent as an empty string.
			if (biaoqian_text != null) {
				dataMap.put("qitabiaoqian", biaoqian_text);
				System.out.println("biaoqian_text====传参＝＝＝》" + biaoqian_text);
			} else {
				dataMap.put("qitabiaoqian", "");
			}

			dataMap.put("fuwuchengshi", appointment_hour_worker_city.getText()
					.toString());
			dataMap.put("fuwudiqu", appointment_hour_worker_qu.getText()
					.toString());
			if (!Util.isEmpty(edt_miaoshu.getText().toString())) {
				dataMap.put("fuwumiaoshu", edt_miaoshu.getText().toString());
			} else {
				dataMap.put("fuwumiaoshu", "");
			}
			break;
		default:
			break;
		}
		return mkQueryStringMap(dataMap);
	}

	/**
	 * 构造请求字符串
	 * 
	 * @param dataMap
	 *            请求参数
	 * @return
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		// Wraps the data in the request envelope. It holds fixed version, sign, data type, token
		// and api key values, the device id as client id, a random UUID as request id and the
		// current time in milliseconds.
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		TelephonyManager telephonyManager = (TelephonyManager) appointment_hour_worker_activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		String clientId = telephonyManager.getDeviceId();
		reqProtocol.setClientId(clientId);
		reqProtocol.setApiKey("1");
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());
		if (dataMap != null) {
			String data = null;
			try {
				// The data map is serialized to a JSON string; if that fails, the error is logged
				// and data stays null.
				data = SingletonHolder.OBJECT_MAPPER
						.writeValueAsString(dataMap);
			} catch (IOException e) {
				Log.e("AppData", "query string data encode error", e);
			}
			reqProtocol.setData(data);
		}

		// toRequestMap flattens the envelope into the string map that the loaders send.
		return reqProtocol.toRequestMap();
	}

	public void showNetworkErrorToast() {
		// Can be called from the fetch thread, because the toast is built and shown inside
		// runInMainThread.
		runInMainThread(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(
						appointment_hour_worker_activity,
						getString(com.velralia.android.R.string.app_net_error),
						Toast.LENGTH_LONG);
				// The toast is centered and uses a plain TextView as its view in place of the
				// default one.
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView textView = new TextView(getApplicationContext());
				textView.setText(getString(com.velralia.android.R.string.app_net_error));
				textView.setTextColor(appointment_hour_worker_activity
						.getResources().getColor(R.id.bottom_bar));
				toast.setView(textView);
				toast.show();
			}
		});
	}

	public void runInMainThread(Runnable runnable) {
		// handler was created on the main thread in onCreate, so the runnable runs on the UI
		// thread after the current message.
		handler.post(runnable);
	}

	@Override
	public void onStatus(int statusCode, String body) {

	}

	public void toastError(String str) {

		// Shows the message in the in-layout toast_error view and hides it 2000 ms later; it must
		// run on the main thread, since it touches the view and creates a Handler there.
		toast_error.setText(str);
		toast_error.setVisibility(View.VISIBLE);

		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				toast_error.setVisibility(View.GONE);
			}
		}, 2000);
	}

	@Override
	public void onResume() {
		// Refreshes session, which the publish request reads, then posts addPic so the slots
		// reflect photos added in SelectPicActivity.
		super.onResume();
		this.session = Baomu51ApplicationCustomer.getInstance().getSession();
		System.out.println("onResume======>");
		MobclickAgent.onResume(this);

		LogUtil.error("TAG",
				"=====Bimp.esbitmap.size()==1111==" + Bimp.esbitmap.size());
		handler.post(new Runnable() {
			public void run() {
				addPic();
			}
		});
	}

	/**
	 * Redraws the five photo slots from Bimp.esbitmap: slots 1..n show the photos cropped, slot
	 * n+1 shows the camera image as an add button, and later slots are hidden. Every delete button
	 * is hidden again. With 2 photos, slots 1 and 2 show them, slot 3 shows the camera and slots 4
	 * and 5 are invisible; at 5, no camera slot remains.
	 */
	private void addPic() {
		// Each branch posts its updates to handler, so they run after the current click or
		// lifecycle callback finishes; a size above 5 matches no branch and leaves the slots as
		// they are.
		if (Bimp.esbitmap.size() == 0) {
			handler.post(new Runnable() {
				public void run() {
					edit_skill_iv01.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					edit_skill_iv01.setImageResource(com.velralia.android.R.drawable.xiangji);
					// INVISIBLE rather than GONE keeps the hidden slots' space, so the visible
					// slots do not move; slot 1's frame is never hidden.
					edit_skill_iv02_ll.setVisibility(View.INVISIBLE);
					edit_skill_iv03_ll.setVisibility(View.INVISIBLE);
					edit_skill_iv04_ll.setVisibility(View.INVISIBLE);
					edit_skill_iv05_ll.setVisibility(View.INVISIBLE);
					edit_skill_iv01_del.setVisibility(View.GONE);
					edit_skill_iv02_del.setVisibility(View.GONE);
					edit_skill_iv03_del.setVisibility(View.GONE);
					edit_skill_iv04_del.setVisibility(View.GONE);
					edit_skill_iv05_del.setVisibility(View.GONE);
				}
			});
		} else if (Bimp.esbitmap.size() == 1) {
			handler.post(new Runnable() {
				public void run() {
					edit_skill_iv01.setScaleType(ImageView.ScaleType.CENTER_CROP);
					edit_skill_iv01
							.setImageBitmap(Bimp.esbitmap.get(0));
					edit_skill_iv02
							.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					edit_skill_iv02.setImageResource(com.velralia.android.R.drawable.xiangji);
					edit_skill_iv02_ll.setVisibility(View.VISIBLE);
					edit_skill_iv03_ll.setVisibility(View.INVISIBLE);
					edit_skill_iv04_ll.setVisibility(View.INVISIBLE);
					edit_skill_iv05_ll.setVisibility(View.INVISIBLE);
					edit_skill_iv01_del.setVisibility(View.GONE);
					edit_skill_iv02_del.setVisibility(View.GONE);
					edit_skill_iv03_del.setVisibility(View.GONE);
					edit_skill_iv04_del.setVisibility(View.GONE);
					edit_skill_iv05_del.setVisibility(View.GONE);
				}
			});
		} else if (Bimp.esbitmap.size() == 2) {
			handler.post(new Runnable() {
				public void run() {
					edit_skill_iv01.setScaleType(ImageView.ScaleType.CENTER_CROP);
					edit_skill_iv01
							.setImageBitmap(Bimp.esbitmap.get(0));
					edit_skill_iv02.setScaleType(ImageView.ScaleType.CENTER_CROP);
					edit_skill_iv02
							.setImageBitmap(Bimp.esbitmap.get(1));
					edit_skill_iv03
							.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					edit_skill_iv03.setImageResource(com.velralia.android.R.drawable.xiangji);
					edit_skill_iv02_ll.setVisibility(View.VISIBLE);
					edit_skill_iv03_ll.setVisibility(View.VISIBLE);
					edit_skill_iv04_ll.setVisibility(View.INVISIBLE);
					edit_skill_iv05_ll.setVisibility(View.INVISIBLE);
					edit_skill_iv01_del.setVisibility(View.GONE);
					edit_skill_iv02_del.setVisibility(View.GONE);
					edit_skill_iv03_del.setVisibility(View.GONE);
					edit_skill_iv04_del.setVisibility(View.GONE);
					edit_skill_iv05_del.setVisibility(View.GONE);
				}
			});
		} else if (Bimp.esbitmap.size() == 3) {
			handler.post(new Runnable() {
				public void run() {
					edit_skill_iv01.setScaleType(ImageView.ScaleType.CENTER_CROP);
					edit_skill_iv01
							.setImageBitmap(Bimp.esbitmap.get(0));
					edit_skill_iv02.setScaleType(ImageView.ScaleType.CENTER_CROP);
					edit_skill_iv02
							.setImageBitmap(Bimp.esbitmap.get(1));
					edit_skill_iv03.setScaleType(ImageView.ScaleType.CENTER_CROP);
					edit_skill_iv03
							.setImageBitmap(Bimp.esbitmap.get(2));
					edit_skill_iv04
							.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					edit_skill_iv04.setImageResource(com.velralia.android.R.drawable.xiangji);
					edit_skill_iv02_ll.setVisibility(View.VISIBLE);
					edit_skill_iv03_ll.setVisibility(View.VISIBLE);
					edit_skill_iv04_ll.setVisibility(View.VISIBLE);
					edit_skill_iv05_ll.setVisibility(View.INVISIBLE);
					edit_skill_iv01_del.setVisibility(View.GONE);
					edit_skill_iv02_del.setVisibility(View.GONE);
					edit_skill_iv03_del.setVisibility(View.GONE);
					edit_skill_iv04_del.setVisibility(View.GONE);
					edit_skill_iv05_del.setVisibility(View.GONE);
				}
			});
		} else if (Bimp.esbitmap.size() == 4) {
			handler.post(new Runnable() {
				public void run() {
					edit_skill_iv01.setScaleType(ImageView.ScaleType.CENTER_CROP);
					edit_skill_iv01
							.setImageBitmap(Bimp.esbitmap.get(0));
					edit_skill_iv02.setScaleType(ImageView.ScaleType.CENTER_CROP);
					edit_skill_iv02
							.setImageBitmap(Bimp.esbitmap.get(1));
					edit_skill_iv03.setScaleType(ImageView.ScaleType.CENTER_CROP);
					edit_skill_iv03
							.setImageBitmap(Bimp.esbitmap.get(2));
					edit_skill_iv04.setScaleType(ImageView.ScaleType.CENTER_CROP);
					edit_skill_iv04
							.setImageBitmap(Bimp.esbitmap.get(3));
					edit_skill_iv05
							.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					edit_skill_iv05.setImageResource(com.velralia.android.R.drawable.xiangji);
					edit_skill_iv02_ll.setVisibility(View.VISIBLE);
					edit_skill_iv03_ll.setVisibility(View.VISIBLE);
					edit_skill_iv04_ll.setVisibility(View.VISIBLE);
					edit_skill_iv05_ll.setVisibility(View.VISIBLE);
					edit_skill_iv01_del.setVisibility(View.GONE);
					edit_skill_iv02_del.setVisibility(View.GONE);
					edit_skill_iv03_del.setVisibility(View.GONE);
					edit_skill_iv04_del.setVisibility(View.GONE);
					edit_skill_iv05_del.setVisibility(View.GONE);
				}
			});
		} else if (Bimp.esbitmap.size() == 5) {
			handler.post(new Runnable() {
				public void run() {
					edit_skill_iv01.setScaleType(ImageView.ScaleType.CENTER_CROP);
					edit_skill_iv01
							.setImageBitmap(Bimp.esbitmap.get(0));
					edit_skill_iv02.setScaleType(ImageView.ScaleType.CENTER_CROP);
					edit_skill_iv02
							.setImageBitmap(Bimp.esbitmap.get(1));
					edit_skill_iv03.setScaleType(ImageView.ScaleType.CENTER_CROP);
					edit_skill_iv03
							.setImageBitmap(Bimp.esbitmap.get(2));
					edit_skill_iv04.setScaleType(ImageView.ScaleType.CENTER_CROP);
					edit_skill_iv04
							.setImageBitmap(Bimp.esbitmap.get(3));
					edit_skill_iv05.setScaleType(ImageView.ScaleType.CENTER_CROP);
					edit_skill_iv05
							.setImageBitmap(Bimp.esbitmap.get(4));
					edit_skill_iv02_ll.setVisibility(View.VISIBLE);
					edit_skill_iv03_ll.setVisibility(View.VISIBLE);
					edit_skill_iv04_ll.setVisibility(View.VISIBLE);
					edit_skill_iv05_ll.setVisibility(View.VISIBLE);
					edit_skill_iv01_del.setVisibility(View.GONE);
					edit_skill_iv02_del.setVisibility(View.GONE);
					edit_skill_iv03_del.setVisibility(View.GONE);
					edit_skill_iv04_del.setVisibility(View.GONE);
					edit_skill_iv05_del.setVisibility(View.GONE);
				}
			});
		}
	}

	@Override
	public void onPause() {
		// Pairs with the MobclickAgent.onResume call in onResume.
		super.onPause();
		System.out.println("onPause======>");
		MobclickAgent.onPause(this);
	}

	/**
	 * 服务端传回信息改变时回调
	 */
	@Override
	public void onCategoryLoaded() {

	}

	/**
	 * 选择城市条件改变回调
	 */
	@Override
	public void onConditionChanged(QueryCondition condition) {
	}

	/**
	 * 选择城市回调
	 */
	@Override
	public void onCitySelected(QueryCondition.Item selectCity) {
	}

	/**
	 * 选择区回调
	 */
	@Override
	public void onAreaConditionSelected(QueryCondition.Item item) {

	}

	/**
	 * 重新回到该界面时读取已选择的标签并显示
	 */
	@Override
	protected void onRestart() {
		// Runs each time the screen returns from another activity, such as the tag screen, and
		// rebuilds the tags from the tag files.
		super.onRestart();
		System.out.println("onRestart============>");
		addFlowLayout.setVisibility(View.VISIBLE);
		biaoqian_text = readBiaoQianText();
		System.out.println("从文件中读取到的biaoqian_text===onRestart====》"
				+ biaoqian_text);

		// 计算有多少条标签
		if (biaoqian_text != null) {
			// The tag count is the number of commas plus one, so "a,b,c" gives 3; a missing file
			// leaves biaoqian_text null and num unchanged.
			char biaoji = ',';
			num = 1;
			char[] chars = biaoqian_text.toCharArray();
			for (int i = 0; i < chars.length; i++) {
				if (biaoji == chars[i]) { // 计算逗号出现的次数
					num++;
					System.out.println("num++===出现了几次？？====>" + num);
				}
			}
		}

		// 从文件中取出标签的id
		biaoqian_id = readBiaoQianId();
		System.out.println("从文件中读取到的biaoqian_id====onRestart===》"
				+ biaoqian_id);
		biaoqianid = biaoqian_id;
		System.out.println("====把biaoqian_id赋值给biaoqianid====>" + biaoqianid);

		if (biaoqian_text != null) {
			// Old chips are cleared before re-adding, so returning several times does not
			// duplicate them.
			addFlowLayout.removeAllViews();
			System.out.println("bianqian_text!=null=------onRestart--------");
			list = new ArrayList();
			// Arrays.asList gives a fixed-size list backed by the split array; it is only read
			// afterwards.
			list = (List) Arrays.asList(biaoqian_text.split(","));
			System.out.println("list==onRestart==??/" + list.toString());
		}
		if (list != null) {
			System.out.println("list====>" + list);
			initBiaoQianData();
		}
	}

	/**
	 * 销毁时清空已选图片并删除标签文件
	 */
	@Override
	protected void onDestroy() {
		// The Bimp lists are static and shared, so they are emptied here so that the next screen
		// does not start with this one's photos. Deleting both tag files keeps a later visit from
		// reloading these tags.
		super.onDestroy();
		System.out.println("onDestroy============>");
		Bimp.esbitmap.clear();
		Bimp.esurl.clear();
		Bimp.esurl_del.clear();
		deleteFile("biaoqiantext_file");
		deleteFile("biaoqianid_file");

	}

	private void initBiaoQianData() {
		// One TextView per tag is inflated with attachToRoot false, so the flow layout's
		// parameters apply and addView does the attaching.
		LayoutInflater addInflater = LayoutInflater.from(this);
		for (int i = 0; i < list.size(); i++) {
			System.out.println("list.size=======>" + list.size());
			addtv = (TextView) addInflater.inflate(com.velralia.android.R.layout.tv_sousuojihe,
					addFlowLayout, false);
			addtv.setText("" + list.get(i));
			addFlowLayout.addView(addtv);
			addFlowLayout.requestLayout();
		}
	}

	/**
	 * 读取标签文本
	 * 
	 * @return
	 */
	private String readBiaoQianText() {
		// Reads the whole private file in one read sized by available() and decodes it with the
		// platform default charset; a missing file or any other exception returns null, which
		// callers treat as no tags.
		String s = null;
		try {
			FileInputStream inputStream = openFileInput("biaoqiantext_file");
			byte[] b = new byte[inputStream.available()];
			inputStream.read(b);
			s = new String(b);
		} catch (Exception e) {
		}
		return s;
	}

	/**
	 * 读取标签id
	 * 
	 * @return
	 */
	private String readBiaoQianId() {

		// Same read for the tag id file; onRestart keeps the result in biaoqian_id and biaoqianid.
		String s = null;
		try {
			FileInputStream inputStream = openFileInput("biaoqianid_file");
			byte[] b = new byte[inputStream.available()];
			inputStream.read(b);
			s = new String(b);
		} catch (Exception e) {
		}
		return s;
	}

	/**
	 * 长按显示照片的删除按钮
	 */
	@Override
	public boolean onLongClick(View v) {
		// A long press on an image slot shows its delete button only when that slot holds a photo:
		// slot k needs at least k photos. With 2 photos, long-pressing slot 3 (the camera) does
		// nothing.
		switch (v.getId()) {
		case com.velralia.android.R.id.edit_skill_iv01:
			if (Bimp.esbitmap.size() >= 1) {
				edit_skill_iv01_del.setVisibility(View.VISIBLE);
			}
			break;
		case com.velralia.android.R.id.edit_skill_iv02:
			if (Bimp.esbitmap.size() >= 2) {
				edit_skill_iv02_del.setVisibility(View.VISIBLE);
			}
			break;
		case com.velralia.android.R.id.edit_skill_iv03:
			if (Bimp.esbitmap.size() >= 3) {
				edit_skill_iv03_del.setVisibility(View.VISIBLE);
			}
			break;
		case com.velralia.android.R.id.edit_skill_iv04:
			if (Bimp.esbitmap.size() >= 4) {
				edit_skill_iv04_del.setVisibility(View.VISIBLE);
			}
			break;
		case com.velralia.android.R.id.edit_skill_iv05:
			if (Bimp.esbitmap.size() >= 5) {
				edit_skill_iv05_del.setVisibility(View.VISIBLE);
			}
			break;
		}
		// Returning true consumes the long press, so the slot's click, which opens the picker,
		// does not also fire.
		return true;
	}

}
