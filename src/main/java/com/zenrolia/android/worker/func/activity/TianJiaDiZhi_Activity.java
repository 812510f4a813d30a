/*
 * Adds an address: the user picks a city and a region from list dialogs, types a detailed address,
 * a contact name and a phone number, then saves. On create it builds the views, fills the fields
 * from an "address" JSON extra when one is passed, and starts a one-shot location request that
 * stores longitude and latitude in fields. Saving checks the fields in a fixed order, then a
 * worker thread posts a JSON request built from the fields and the session user's id, and passes
 * the outcome back through the shared handler. The region list depends on the last city chosen, so
 * the city dialog has to come before the region dialog.
 */
package com.zenrolia.android.worker.func.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.worker.func.adapter.Ares_ListViewAdapter;
import com.zenrolia.android.worker.func.adapter.City_ListViewAdapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.InnerData;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.dialog.Citys_And_Shops_Dialog;
import com.zenrolia.android.worker.func.dialog.ProcessListDialogUtils;
import com.zenrolia.android.worker.func.loc.BMapLocationRequestor;
import com.zenrolia.android.worker.func.loc.LocatingRequestor;
import com.zenrolia.android.worker.func.loc.LocationHandler;
import com.zenrolia.android.worker.func.loc.LocationPoint;
import com.zenrolia.android.worker.func.util.LogUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;
import com.umeng.analytics.MobclickAgent;
import com.velralia.android.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 我的地址－＞添加地址
 * 
 */
public class TianJiaDiZhi_Activity extends Activity implements
		View.OnClickListener, HttpResponseListener {

	/**
	 * Self reference used as the Context and as the target of finish() inside anonymous listeners,
	 * dialogs and worker-thread callbacks.
	 */
	private TianJiaDiZhi_Activity tianJiaDiZhi_Activity; // 本activity
	private Session session;
	private TextView title_left;
	private TextView title_text;
	private RelativeLayout all_tab_title_back_layout; // 返回按键布局

	private TextView toast_error; // toast错误
	private ProgressBar yy_progressBars;
	private TextView yy_z;
	
	private EditText ed_xiangxidizhi;// 详细地址
	private EditText contacts;// 联系人
	private EditText phone;// 手机号
	
	private Button btn_baocuidizhi;// 保存地址按钮

	private RelativeLayout tianjiacity_layout; // 添加城市布局
	
	private TextView tv_city;// 城市
	private TextView tv_quyu;// 区域
	private RelativeLayout tianjiaquyu_layout; // 添加区域布局



	/**
	 * Codes passed to Dialog_City_and_Shop to choose which list dialog opens: CITY opens the
	 * cities, ARE opens the regions of the chosen city.
	 */
	private final int CITY = 1;
	private final int ARE = 2;

	// 小区列表
	private List<QueryCondition.Item> list_small_ares = new ArrayList<QueryCondition.Item>();
	
	private LocatingRequestor locatingRequestor;
	/**
	 * Longitude and latitude stay null until the first location fix arrives, and they are sent as
	 * they are, so a save before any fix sends null coordinates.
	 */
	private String Longitude; // 经度
	private String Latitude; // 纬度
	
	/**
	 * Holds the "address" extra, or an empty string when there is none; when it is not empty,
	 * initUi fills the form from it.
	 */
	private String addressJson;//修改的json格式地址

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tianjiadizhi);
		// Assigned before initUi because the listeners and dialogs set up there use this
		// reference.
		this.tianJiaDiZhi_Activity = this;
		// The handler is created on the main thread, so runnables that postDiZhi posts from its
		// worker thread run on the UI thread; it must exist before any save.
		handler = new Handler();
		session = ((Baomu51ApplicationCustomer) Baomu51ApplicationCustomer
				.getInstance()).getSession();
		// Created before initUi, because initUi starts the location request with it.
		locatingRequestor = new BMapLocationRequestor(getApplicationContext());
		initUi();
	}

	/**
	 * 加载第一个城市的区域列表
	 */
	private void inintCityData() {
		// Picks the first city's code and loads its regions into list_small_ares; CITY_LIST must
		// be non-empty or get(0) throws.
		String currentCityCode = InnerData.CITY_LIST.get(0).getCode();
		System.out
				.println("初始化=====currentCityCode===》" + currentCityCode);
		list_small_ares = InnerData.CITY_REGION_MAP.get(currentCityCode);
	};

	@SuppressLint("ResourceAsColor")
	private void initUi() {
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(getString(R.string.tianjiadizhi));// 标题文字

		title_left = (TextView) findViewById(R.id.title_left);
		title_left.setTextColor(getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_back_for_anim));
		title_left.setText("完成");
		// Done starts disabled and grey; the text watchers below enable it.
		title_left.setEnabled(false);
		title_left.setVisibility(TextView.VISIBLE);
		title_left.setOnClickListener(this);

		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);// 返回按键布局
		all_tab_title_back_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tianJiaDiZhi_Activity.finish();
			}
		});

		toast_error = (TextView) findViewById(R.id.toast_error); // 错误提示
		yy_progressBars = (ProgressBar) findViewById(R.id.yy_progressBars);
		yy_z = (TextView) findViewById(R.id.yy_z);

		tianjiacity_layout = (RelativeLayout) findViewById(R.id.tianjiacity_layout);
		tianjiacity_layout.setOnClickListener(this);
		
		tianjiaquyu_layout = (RelativeLayout) findViewById(R.id.tianjiaquyu_layout);
		tianjiaquyu_layout.setOnClickListener(this);
		
		ed_xiangxidizhi = (EditText) findViewById(R.id.ed_xiangxidizhi);
		ed_xiangxidizhi.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each watcher checks its own new text plus the other two fields, so whichever of
				// the three fields gets text last is the one that enables Done.
				if (s.length()>0 && contacts.getText().length()>0 && phone.getText().length()>0){
					title_left.setTextColor(getResources().getColor(com.baidu.navisdk.R.id.end_image));// 完成变色
					title_left.setEnabled(true);//完成按键可用
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		// contacts and phone are looked up after the first watcher is attached; that watcher reads
		// them only when text changes, and by then they are assigned.
		contacts = (EditText) findViewById(R.id.contacts);
		contacts.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length()>0 && ed_xiangxidizhi.getText().length()>0 && phone.getText().length()>0){
					title_left.setTextColor(getResources().getColor(com.baidu.navisdk.R.id.end_image));// 完成变色
					title_left.setEnabled(true);//完成按键可用
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		phone = (EditText) findViewById(R.id.phone);
		phone.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length()>0 && ed_xiangxidizhi.getText().length()>0 && contacts.getText().length()>0){
					title_left.setTextColor(getResources().getColor(com.baidu.navisdk.R.id.end_image));// 完成变色
					title_left.setEnabled(true);//完成按键可用
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		tv_city = (TextView) findViewById(R.id.tv_city);//城市
		tv_quyu = (TextView) findViewById(R.id.tv_quyu);//区域
		
		btn_baocuidizhi = (Button) findViewById(R.id.btn_baocuidizhi);
		btn_baocuidizhi.setOnClickListener(this);
		
		addressJson = getIntent().getStringExtra("address") == null ? "" : getIntent().getStringExtra("address");
		// A non-empty extra means an existing address: its JSON is parsed into a map and each view
		// is filled from its upper-case key.
		if(addressJson !=""){//修改地址
			try {
				@SuppressWarnings("unchecked")
				Map<String, Object> addressMap = SingletonHolder.OBJECT_MAPPER.readValue(addressJson, Map.class);
				// Appending "" turns each value into text, so a key that is missing shows as the
				// word null.
				tv_city.setText(addressMap.get("CHENGSHI")+"");//城市
				tv_quyu.setText(addressMap.get("SUOZAIQU")+"");// 区域
				ed_xiangxidizhi.setText(addressMap.get("DIZHI")+"");// 详细地址
				contacts.setText(addressMap.get("LIANXIREN")+"");// 联系人
				phone.setText(addressMap.get("SHOUJIHAO")+"");// 手机号
			} catch (IOException e) {
				LogUtil.error("TAG", "======="+e.getMessage());
			}
		}
		
		// One-shot location: the first fix stores both coordinates as strings and then cancels
		// further updates.
		locatingRequestor.requestLocation(new LocationHandler() {
			@Override
			public void afterLocated(LocationPoint locationPoint) {
				Longitude = locationPoint.getLongitude() + "";
				System.out.println("经度==submitMyLocation====》" + Longitude);
				Latitude = locationPoint.getLatitude() + "";
				System.out.println("纬度===submitMyLocation===》" + Latitude);
				locatingRequestor.cancelLocating();
			}

			@Override
			public void locatingError() {
			}

		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tianjiacity_layout:
			System.out.println("点击了添加城市======》");
			// 弹出dialog
			Dialog_City_and_Shop(CITY);
			break;
		case R.id.tianjiaquyu_layout:

			System.out.println("点击了添加区域======》");	
			// 弹出dialog
			Dialog_City_and_Shop(ARE);
			
			break;
		// The Done label and the save button share the same validation and save path.
		case R.id.title_left:
		case R.id.btn_baocuidizhi:
			
			// 判断提交信息有空否
			if (!Util.isEmpty(tv_city.getText().toString())) {
				if (!Util.isEmpty(tv_quyu.getText().toString())) {
					if (!Util.isEmpty(ed_xiangxidizhi.getText().toString())) {
						if (!Util.isEmpty(contacts.getText().toString())) {
							if (!Util.isEmpty(phone.getText().toString())) {
								if (Util.isPhoneNumber(phone.getText().toString())) {
									// 提交信息线程开始：
									postDiZhi();
								}else {
									toastError("手机号格式不对");
								}
							}else {
								toastError("请填写手机号");
							}
						}else {
							toastError("请填写联系人");
						}
					} else {
							// Only this failure branch also hides the progress views and restores
							// the button label.
							System.out.println("请输入详细的小区地址");
							toastError("请输入详细的小区地址");
							yy_progressBars.setVisibility(View.GONE);
							yy_z.setVisibility(View.GONE);
							btn_baocuidizhi.setText("保存地址");
					}
				}else{
					System.out.println("请选择区域");
					toastError("请选择区域");
				}
			}else{
				System.out.println("请选择城市");
				toastError("请选择城市");
			}
			
		// The save case has no break and falls into default, which only breaks.
		default:
			break;
		}
	}
	
	/**
	 * 保存地址信息
	 */
	private void postDiZhi() {
		// The blocking HTTP call runs on its own thread; every view change goes back through
		// handler.post.
		Thread appointmentThread = new Thread(new Runnable() {
			@Override
			public void run() {
				System.out.println("run===========>");
				try {
					// Builds the request map, posts it and turns the raw reply into a
					// RespProtocol; an IOException from any of these goes to the catch below.
					final RespProtocol respProtocol = JsonLoader.postJsonLoader(
							"http://203.0.113.10/wcfservice/appservice.svc/i_p_wodedizhixinzeng",
							mkSearchEmployerQueryStringMap(), tianJiaDiZhi_Activity)
							.transform(RespTransformer.getInstance());
					// Any status other than 1 restores the button and progress views and shows the
					// server's message.
					if (respProtocol.getStatus() != 1) {// 1为成功
						handler.post(new Runnable() {
							@Override
							public void run() {
								yy_progressBars.setVisibility(View.GONE);
								yy_z.setVisibility(View.GONE);
								btn_baocuidizhi.setText("保存地址");
								toastError(respProtocol.getMessage());// 服务器返回的错误信息
								System.out.println("postDiZhi===！=1 ====失败==》");
							}
						});
					}else {//成功
						handler.post(new Runnable() {
							@Override
							public void run() {
								System.out.println("postDiZhi==========成功===========》");
								// On success the button is locked and shows the progress views,
								// then the screen finishes right away.
								btn_baocuidizhi.setClickable(false);//按键不能再点击
								yy_progressBars.setVisibility(View.VISIBLE);
								yy_z.setVisibility(View.VISIBLE);
								btn_baocuidizhi.setText("  ");
								btn_baocuidizhi.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_selector_night);
								tianJiaDiZhi_Activity.finish();
							}
						});
					}
				} catch (IOException e) {
					// A network failure shows the network-error toast and restores the button so
					// the user can retry.
					handler.post(new Runnable() {
						@Override
						public void run() {
							showNetworkErrorToast();// 网络错误
							yy_progressBars.setVisibility(View.GONE);
							yy_z.setVisibility(View.GONE);
							btn_baocuidizhi.setText("保存地址");
						}
					});
				}// catch
			}
		});
		appointmentThread.start();
	}


	/**
	 * 请求的json数据
	 * 
	 * @return
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap() {
		// yid is added only when the session user has an id. The other fields are always sent as
		// the views show them, and jingdu and weidu may be null.
		Map<String, Object> dataMap = new HashMap<String, Object>();

		if (session.getUserCustomer().getId() != null) {
			dataMap.put("yid", session.getUserCustomer().getId());
		}
		dataMap.put("chengshi", tv_city.getText().toString());// 城市
		dataMap.put("suozaiqu", tv_quyu.getText().toString());// 区域
		dataMap.put("dizhi", ed_xiangxidizhi.getText().toString());// 详细地址
		dataMap.put("lianxiren", contacts.getText().toString());// 联系人
		dataMap.put("shoujihao", phone.getText().toString());// 手机号
		dataMap.put("jingdu", Longitude);// 经度
		dataMap.put("weidu", Latitude);// 纬度
		
		return mkQueryStringMap(dataMap);
	}

	/**
	 * Wraps the data in a ReqProtocol envelope: fixed version "1.0", "json" data type, fixed sign,
	 * token and api key values, the telephony device id as client id, a random UUID as request id,
	 * and the current time in milliseconds. The data map is encoded as a JSON string into the data
	 * field.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		final TelephonyManager tm = (TelephonyManager) tianJiaDiZhi_Activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		String clientId = tm.getDeviceId();
		reqProtocol.setClientId(clientId);
		reqProtocol.setApiKey("1");
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());
		// A null map leaves data unset; an encoding failure is logged and sets data to null.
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

	/**
	 * 
	 * dialog 显示城市和 小区列表
	 * @param num
	 */
	public void Dialog_City_and_Shop(int num) {

		// CITY fills tv_city and resets the region. ARE fills tv_quyu from the region list loaded
		// by the last city choice.
		switch (num) {
		case CITY:// 显示城市列表
			// With no cities loaded, nothing is shown and nothing is reported.
			if (InnerData.CITY_LIST != null && InnerData.CITY_LIST.size() > 0) {
				City_ListViewAdapter adapter = new City_ListViewAdapter(
						tianJiaDiZhi_Activity, InnerData.CITY_LIST);

				final Dialog citys_dialog = new Citys_And_Shops_Dialog(
						tianJiaDiZhi_Activity, R.style.citys_and_shops_dialog);// 页面的dialog

				// The dialog is shown before its list is looked up, because a Dialog runs its
				// onCreate on the first show() and views set up there exist only after that.
				citys_dialog.show();

				final ListView citys_and_shops_listview = (ListView) citys_dialog
						.findViewById(R.id.citys_and_shops_listview);
				citys_and_shops_listview.setAdapter(adapter);

				// ListView点击事件：
				citys_and_shops_listview
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {

								// position indexes CITY_LIST directly, because the adapter was
								// built from that same list.
								tv_city.setText(InnerData.CITY_LIST
										.get(position).getValue());
								String currentCityCode = InnerData.CITY_LIST
										.get(position).getCode();
								// Replaces the region list with the chosen city's regions and
								// preselects the first one. Example: a city whose list has three
								// regions sets tv_quyu to the first; a city with no entry or an
								// empty list sets it to a single space.
								list_small_ares = InnerData.CITY_REGION_MAP
										.get(currentCityCode);

								//设置区域默认地方
								if(list_small_ares!=null && list_small_ares.size()>0){
									tv_quyu.setText(list_small_ares.get(0).getValue());
								}else{
									tv_quyu.setText(" ");
								}
								
								citys_dialog.dismiss();
							}
						});
			}// if

			break;
		case ARE:// 显示小区列表

			// The region dialog needs a non-empty region list, which only a city choice (or
			// inintCityData) loads; otherwise the user is asked to pick a city first.
			if (list_small_ares != null && list_small_ares.size() > 0) {
				Ares_ListViewAdapter adapter = new Ares_ListViewAdapter(
						tianJiaDiZhi_Activity, list_small_ares);
				final Dialog shops_dialog = new Citys_And_Shops_Dialog(
						tianJiaDiZhi_Activity, R.style.citys_and_shops_dialog);

				shops_dialog.show();

				final ListView citys_and_shops_listview = (ListView) shops_dialog
						.findViewById(R.id.citys_and_shops_listview);
				citys_and_shops_listview.setAdapter(adapter);

				// ListView点击事件：
				citys_and_shops_listview
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// position indexes list_small_ares, the same list the adapter was
								// built from when the dialog opened.
								tv_quyu.setText(list_small_ares.get(position)
										.getValue());
								shops_dialog.dismiss();
							}
						});
			}else{
				toastError("请先选择城市");
				tv_quyu.setText(" ");
				System.out.println("else============>");
			}
			break;
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Creates the requestor again if it is null; onCreate normally creates it already.
		if (locatingRequestor == null) {
			locatingRequestor = new BMapLocationRequestor(this);
		}
	}

	/**
	 * 停止定位
	 */
	private void stopLocating(){
		// Called from onDestroy so that no location callback fires for a destroyed screen.
		locatingRequestor.cancelLocating();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	/**
	 * 友盟
	 */
	@Override
	public void onResume() {
		super.onResume();
		System.out.println("onResume======>");
		// Analytics session tracking; onResume and onPause are paired so each visit is counted.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		System.out.println("onPause======>");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopLocating();
		
	}

	/**
	 * handler相关
	 */
	private Handler handler;

	/**
	 * Runs the runnable on the main thread through the handler created in onCreate.
	 */
	public void runInMainThread(final Runnable runnable) {
		handler.post(runnable);
	}

	/**
	 * 请求状态回调
	 */
	@Override
	public void onStatus(int statusCode, String body) {
	}

	/**
	 * 错误提示
	 */
	public void toastError(String message) {
		// Shows the message in the inline error view for 2000 ms. It must be called on the main
		// thread, because it touches views and creates a Handler bound to the calling thread's
		// looper.
		toast_error.setText(message);
		toast_error.setVisibility(View.VISIBLE);
		new Handler().postDelayed(new Runnable() {
			public void run() {
				toast_error.setVisibility(View.GONE);
			}
		}, 2000);
	}

	/**
	 * 错误toast
	 */
	public void showNetworkErrorToast() {
		// Posted to the main thread so it also works from worker threads. It shows a centered long
		// toast with a custom text view, then closes any shared progress dialog.
		this.runInMainThread(new Runnable() {
			public void run() {
				Toast toast = Toast.makeText(tianJiaDiZhi_Activity,
						TianJiaDiZhi_Activity.this.getString(R.string.app_net_error),
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView textView = new TextView(getApplicationContext());
				textView.setText(TianJiaDiZhi_Activity.this
						.getString(R.string.app_net_error));
				textView.setTextColor(TianJiaDiZhi_Activity.this.tianJiaDiZhi_Activity
						.getResources().getColor(com.baidu.navisdk.R.id.bottom_bar));
				toast.setView(textView);
				toast.show();
				ProcessListDialogUtils.closeProgressDilog();
			}
		});
	}
	
}
