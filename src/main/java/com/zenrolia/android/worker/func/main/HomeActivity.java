/*
 * Runs the home screen. On create it starts a background fetch of carousel entries and restores
 * the category list from the disk cache, or downloads it, then builds a grid of category tiles
 * once InnerData has cities. Worker threads hand results back through main-thread handlers, and
 * the carousel follows one path: load_lunbao, then handler_aunt_info (LUNBO), initviewpagerurl,
 * initviewpager, and finally home_acc_manager_handler. The static queryCondition, homeactivity and
 * list are shared beyond this instance; each tile sets a type on queryCondition, resets paging,
 * fires the change and opens a search screen. onResume refreshes the city label, loads the
 * signed-in user's contact data and acts on a pending push payload once. The title popup menu and
 * the call dialog cover the other actions, and back must be pressed twice to leave.
 */
package com.zenrolia.android.worker.func.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.navisdk.R;
import com.zenrolia.android.worker.func.activity.Appointment_Hour_WorkerActivity;
import com.zenrolia.android.worker.func.activity.Appointment_YuYue_HuGongActivity;
import com.zenrolia.android.worker.func.activity.BiaoQianSouSuo_Activity;
import com.zenrolia.android.worker.func.activity.Cnn_MessAge_Activity;
import com.zenrolia.android.worker.func.activity.CommonProblem_Activity;
import com.zenrolia.android.worker.func.activity.ConnUsActivity;
import com.zenrolia.android.worker.func.activity.GongZiJiSuanQi_Activity;
import com.zenrolia.android.worker.func.activity.Message_Notification_Activity;
import com.zenrolia.android.worker.func.activity.MyPingJiaKeFu_Activity;
import com.zenrolia.android.worker.func.activity.OpenShare;
import com.zenrolia.android.worker.func.activity.PaiHangBang_Activity;
import com.zenrolia.android.worker.func.activity.RegActivity;
import com.zenrolia.android.worker.func.activity.SearchAuntActivity;
import com.zenrolia.android.worker.func.activity.SearchBianHaoActivity;
import com.zenrolia.android.worker.func.activity.WuYouDianShiTai_Activity;
import com.zenrolia.android.worker.func.adapter.Home_Acc_Manager_Adapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.city.CityConditionSelector;
import com.zenrolia.android.worker.func.city.CityConditionSelector.OnCitySelected;
import com.zenrolia.android.worker.func.city.FilterConditionSelector;
import com.zenrolia.android.worker.func.city.FilterConditionSelector.OnFilterConditionSelectedListener;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.city.QueryCondition.ChangedListener;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.CnnManagerImg;
import com.zenrolia.android.worker.func.data.InnerData;
import com.zenrolia.android.worker.func.data.InnerData.OnCategoryLoadedListener;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.dialog.ProcessDialogUtils;
import com.zenrolia.android.worker.func.util.Bimp;
import com.zenrolia.android.worker.func.util.LogUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.zf.myzxing.CaptureActivity;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.afinal.simplecache.ACache;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click, city, filter, category-loaded and HTTP status listener, so `this`
 * is what gets registered on views, InnerData, QueryCondition and the selectors.
 */
public class HomeActivity extends Activity implements OnClickListener,OnCitySelected,ChangedListener, OnFilterConditionSelectedListener,OnCategoryLoadedListener,HttpResponseListener{
	private PopupWindow popupwindow;
	private RelativeLayout	hour_worker,hour_hugong;
	private LinearLayout layout_ckmd,layout_home_gzjsq,home_smzf,home_searchbh,layout_home_kf,
	                     home_biaoqiansousuo;
	private RelativeLayout relativelayout_ewm;
	private TextView lxkf_qx,lxkf_bd;
	private Button btn_smzbm,btn_kfrx,btn_xxtz,btn_fxghy;
	private TextView hometitle_tv_search;
	private CityConditionSelector cityConditionSelector;
	private FilterConditionSelector filterConditionSelector;
	/**
	 * Static, so it outlives a recreated activity and is shared with other screens; onCreate and
	 * initConditions create it with makeDefaultQueryCondition only when it is still null.
	 */
	public static QueryCondition queryCondition;
	private Handler handler;
	private Dialog callphone_Dialog;
	/**
	 * Set in onCreate to the newest instance; worker threads, the adapter and the selectors reach
	 * the activity through it, so a recreated activity replaces the reference.
	 */
	public static HomeActivity homeactivity;
	private Session session;
	private ACache mCache;
	private String jichuString;
	/**
	 * Filled by message 1 of handler_aunt_info from the mycenter response; onClick opens the
	 * contact screen only when zskf and strkfid are both non-null.
	 */
	private String strkfid, zskf, kfshouji;
	private Map<String, Object> my_data_info;
	/**
	 * Starts false and nothing in this class sets it; when true, onPause stores the wall-clock
	 * pause time in pauseTimeInMillis.
	 */
	public boolean needRememberTime = false;
	/**
	 * Time of the last back press that showed the hint; at 0 the first press always exceeds the
	 * two-second window.
	 */
	long exitTime = 0 ;
	private long pauseTimeInMillis;
	private LinearLayout travle_dotContainer;
	private ViewPager viewpager;
	private ImageView[] tips;
	private String cache_list;
	private String custom;
	/**
	 * Screen height in pixels, captured in initviewpager; the carousel is given one tenth of it.
	 */
	public static int height;
	private int currentItem;
	/**
	 * Message codes for handler_aunt_info: info (1) means my_data_info has just been set, and
	 * LUNBO (2) means resultlist holds carousel rows.
	 */
	private final int info = 1, LUNBO = 2;
	private ImageLoader imageLoader;
	private Baomu51ApplicationCustomer applicationCustomer;
	private LinearLayout home_acc_manager_viewpager;
	private List<Map<String, Object>> resultlist;
	/**
	 * Carousel entries built by initviewpagerurl; static, and both the adapter and createTips size
	 * themselves from it.
	 */
	public static ArrayList<CnnManagerImg> list;
	private Home_Acc_Manager_Adapter home_acc_manager_adapter;
	/**
	 * Target page for the next message 2. It is raised when the adapter is first installed and on
	 * every page selection and never lowered, so it stays one ahead of the page that was last
	 * selected.
	 */
	private int home_acc_manager_pager = 0;
	/**
	 * Main-thread receiver for the results that load_my_info and load_lunbao post; each case reads
	 * the field that the posting runnable set just before it sent the message.
	 */
	private Handler handler_aunt_info = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				zskf = (String) my_data_info.get("LIANXIRENXINGMING");
				System.out.println("客服姓名======>" + zskf);
				if (my_data_info != null
						&& my_data_info.get("KHDB") != null) {
					strkfid = my_data_info.get("KHDB").toString();
				}
				// Keeps the text before the first dot, so an id parsed as "123.0" becomes "123";
				// if KHDB is absent, the previous strkfid stays, and it becomes the empty string
				// rather than null when nothing was ever set.
				strkfid = strkfid != null ? strkfid.split("[.]")[0] : "";
				System.out.println("客服id======>" + strkfid);
				kfshouji = null;
				// The phone value can arrive as a String or as a Double. A Double such as
				// 12345678.0 is formatted with pattern "0" to "12345678", with no decimal part or
				// exponent, and any other type leaves kfshouji null.
				if (my_data_info.get("LIANXIRENSHOUJIHAO") instanceof String) {
					kfshouji = (String) my_data_info
							.get("LIANXIRENSHOUJIHAO");
				} else if (my_data_info.get("LIANXIRENSHOUJIHAO") instanceof Double) {
					kfshouji = new DecimalFormat("0")
							.format(my_data_info
									.get("LIANXIRENSHOUJIHAO"));
				}
				System.out.println("客服手机号========》" + kfshouji);
				break;
			case LUNBO:
				System.out.println("case:2======获取轮播的handler===>");
				// Runs on the main thread, so the carousel views can be built from the resultlist
				// that load_lunbao stored.
				initviewpagerurl(resultlist);
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Drives the carousel. Message 1 installs the adapter over the static list and queues message
	 * 2 at once, and message 2 moves the pager to home_acc_manager_pager; the repeat every five
	 * seconds comes from onPageScrollStateChanged queuing message 2 again after each scroll.
	 */
	public Handler home_acc_manager_handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				home_acc_manager_adapter = new Home_Acc_Manager_Adapter(
						homeactivity, list, imageLoader);
				viewpager.setAdapter(home_acc_manager_adapter);
				home_acc_manager_handler.sendEmptyMessageDelayed(2, 0);
				// Raised after message 2 is queued; message 2 still sees 1 because it only runs
				// after this handleMessage returns, so the first automatic step goes from page 0
				// to page 1.
				home_acc_manager_pager++;
				break;
			case 2:
				viewpager.setCurrentItem(home_acc_manager_pager);
				break;
			}
		};
	};
	
	/**
	 * homeactivity and handler are set before load_lunbao and setFalseCityTitle, which reach the
	 * activity through them. The tiles are built here only when cached base data exists; otherwise
	 * initConditions builds them later.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.velralia.android.R.layout.activity_home);
		PushAgent.getInstance(this).onAppStart();
		homeactivity=this;
		handler = new Handler(); 
		applicationCustomer = (Baomu51ApplicationCustomer) this
				.getApplication();
		applicationCustomer.addActivity(this);
		// The carousel pager is created in code rather than inflated; initviewpager adds it to the
		// layout only after carousel rows arrive.
		viewpager = new ViewPager(homeactivity);
		load_lunbao();
		onclickListener();
		setFalseCityTitle();
		// Registered before any category load, so InnerData can call onCategoryLoaded back on this
		// instance.
		InnerData.onCategoryLoadedListener = this;
		if (queryCondition == null) {
			queryCondition = QueryCondition.makeDefaultQueryCondition();
		}
		queryCondition.setChangedListener(this);
		System.out.println("oncreate=====homeactivity===>");
		hour_worker = (RelativeLayout) findViewById(com.velralia.android.R.id.hour_worker);
		// Both booking entries stay disabled until categories are in place and the tile grid has
		// been built, either below from the cache or in initConditions.
		hour_worker.setEnabled(false);
		hour_worker.setOnClickListener(this);
		hour_hugong = (RelativeLayout) findViewById(com.velralia.android.R.id.hour_hugong);
		hour_hugong.setEnabled(false);
		hour_hugong.setOnClickListener(this);
		relativelayout_ewm=(RelativeLayout) findViewById(com.velralia.android.R.id.home_title_ewm);
		relativelayout_ewm.setOnClickListener(this);
		layout_ckmd=(LinearLayout) findViewById(com.velralia.android.R.id.home_layout_chengshimendian);
		layout_ckmd.setOnClickListener(this);
		layout_home_gzjsq=(LinearLayout)findViewById(com.velralia.android.R.id.home_layout_bmgongzijishuqi);
		layout_home_gzjsq.setOnClickListener(this);
	    home_searchbh=(LinearLayout)findViewById(com.velralia.android.R.id.home_layout_bianhaozhaobm);
	    home_searchbh.setOnClickListener(this);
	    home_smzf=(LinearLayout)findViewById(com.velralia.android.R.id.home_layout_saomiaofagongzi);
	    home_smzf.setOnClickListener(this);
	    layout_home_kf=(LinearLayout)findViewById(com.velralia.android.R.id.home_layout_zhuanshukefu);
	    layout_home_kf.setOnClickListener(this);
	    home_biaoqiansousuo=(LinearLayout)findViewById(com.velralia.android.R.id.home_layout_biaoqiansousuo);
	    home_biaoqiansousuo.setOnClickListener(this);
	    hometitle_tv_search=(TextView)findViewById(com.velralia.android.R.id.hometitle_tv_search);
	    hometitle_tv_search.setOnClickListener(this);
	    mCache = ACache.get(this);
	    // initConditions stores the base data under this key as a JSON array string; the value is
	    // null when nothing was stored or the cache entry has expired.
	    jichuString = mCache.getAsString("jichu_data");
	    if (jichuString == null) {
	    	System.out.println("HomeActivity==缓存基础数据为空==onCreate==去获取==》");
			initConditions();
		}else{
			 // Rebuilds each cached row as a map with the six keys the category list uses, reading
			 // ID as a double and RETURNED as a string.
			 List<Map<String, Object>> jichulistmap = new ArrayList<Map<String, Object>>();
			 JSONArray ls;
			 try {
				 ls = new JSONArray(jichuString);
		     if (ls.length() > 0) {
				 for (int i = 0; i < ls.length(); i++) {
					 // Each element is parsed again from its string form. A malformed element
					 // throws JSONException, which ends the loop and keeps only the rows read
					 // before it.
					 JSONObject json= new JSONObject( ls.get(i).toString());
					 HashMap<String, Object> listm = new HashMap<String, Object>();
					 listm.put("ID", json.getDouble("ID"));
					 listm.put("DISPLAY", json.get("DISPLAY"));
					 listm.put("LOV", json.get("LOV"));
					 listm.put("PARENT_LOV", json.get("PARENT_LOV"));
					 listm.put("PARENT_RETURNED", json.get("PARENT_RETURNED"));
					 listm.put("RETURNED", json.getString("RETURNED"));
					 jichulistmap.add(listm);
				 }
			  }
			} catch (JSONException e) {
				e.printStackTrace();
			}
		     // Even a partial or empty list is handed over; the tiles below are built only when
		     // InnerData.CITY_LIST is non-null afterwards.
		     InnerData.setCategoryList(jichulistmap);
		     InnerData.onCategoryLoadedListener = this;
		     if (queryCondition == null) {
			    queryCondition = QueryCondition.makeDefaultQueryCondition();
		     }
		     queryCondition.setChangedListener(this);
		     // One tile is built per TYPE_LIST2 entry.
		     int count=0;
		     if (InnerData.CITY_LIST != null) {
					count=InnerData.TYPE_LIST2.size();
					System.out.println("count===onCreate==>更新ui===>"+count);
					initUI(count);
					hour_worker.setEnabled(true);
					hour_hugong.setEnabled(true);
				}
		}
	}
	/**
	 * Fetches carousel rows (request type 2) on a new thread. A non-empty result is stored in
	 * resultlist on the main thread and passed on as LUNBO, an empty or null result only logs, and
	 * a network failure shows the error toast. The synchronized modifier covers only starting the
	 * thread, not the request.
	 */
	private synchronized void load_lunbao() {
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					final QueryResult<Map<String, Object>> result = JsonLoader
							.getLoader("http://www.service.example/wcfyonghu/appdatacustomer.svc/i_g_lunbo", mkSearchEmployerQueryStringMap(2),homeactivity)
							.transform(QueryResultTransformer.getInstance());
					if (result!=null&&!result.getDataInfo().isEmpty()) {
						// resultlist is written on the main thread through runInMainThread, so
						// handler_aunt_info reads it on the same thread that wrote it.
						homeactivity.runInMainThread(new Runnable() {
							public void run() {
								System.out.println("有数据==========获取到轮播图===========》");
								resultlist = result.getDataInfo();
								System.out.println("list=======有数据==========获取到轮播图=======>" + resultlist);
								handler_aunt_info.sendEmptyMessage(LUNBO);
							}
						});
					} else {
						homeactivity.runInMainThread(new Runnable() {
							public void run() {
								System.out.println("没有得到轮播图============》");
							}
						});
					}
				} catch (IOException ex) {
					// Only onCreate calls this method, so after a network failure the carousel
					// area stays empty for the life of the activity.
					showNetworkErrorToast();
				}
			}
		});
		thread.start();
	}
	/**
	 * Copies each row's URL, URL_TUPIAN and BIAOTI into a CnnManagerImg; string concatenation
	 * turns a missing key into the text "null". The pager is set up only when at least one entry
	 * exists.
	 */
	private void initviewpagerurl(List<Map<String, Object>> listMaps) {
		list = new ArrayList<CnnManagerImg>();
		for (int i = 0; i < listMaps.size(); i++) {
			CnnManagerImg cnnimg = new CnnManagerImg();
			cnnimg.setLink(listMaps.get(i).get("URL") + "");
			cnnimg.setSrc_android(listMaps.get(i).get("URL_TUPIAN") + "");
			cnnimg.setTitle(listMaps.get(i).get("BIAOTI") + "");
			System.out.println("initviewpagerurl======URL======>"
					+ listMaps.get(i).get("URL") + "\nURL_TUPIAN====>"
					+ listMaps.get(i).get("URL_TUPIAN") + "\nBIAOTI========>"
					+ listMaps.get(i).get("BIAOTI"));
			list.add(cnnimg);
		}
		if (list.size() == 0 || list == null) {

		} else {
			initviewpager();
		}
	}
	/**
	 * Adds the pager to its container at full width and one tenth of the screen height, so a 1920
	 * px tall screen gives 192 px. It then creates one dot per entry, attaches the page listener
	 * and starts the carousel with message 1.
	 */
	@SuppressLint("InlinedApi")
	private void initviewpager() {
		Display mDisplay = getWindowManager().getDefaultDisplay();
		height = mDisplay.getHeight();
		home_acc_manager_viewpager = (LinearLayout) findViewById(com.velralia.android.R.id.home_acc_manager);
		travle_dotContainer = (LinearLayout) findViewById(com.velralia.android.R.id.travle_dotContainer);
		LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, height
						/ 10);
		viewpager.setBackgroundResource(R.drawable.nsdk_drawable_rg_ic_userinfo);
		viewpager.setLayoutParams(par);
		home_acc_manager_viewpager.addView(viewpager);
		home_acc_manager_viewpager.invalidate();
		imageLoader = ImageLoader.getInstance();
		createTips();
		viewpager.setOnPageChangeListener(onpagerchangelistener);
		home_acc_manager_handler.sendEmptyMessage(1);
	}
	/**
	 * Builds one 20 by 20 pixel dot per carousel entry with 8 px side margins; the first dot uses
	 * the selected drawable and the others the unselected one, which matches page 0 at the start.
	 */
	private void createTips() {
		tips = new ImageView[list.size()];
		System.out.println("createTips=====创建小圆点====list.size()==>"
				+ list.size());
		for (int i = 0; i < tips.length; i++) {
			ImageView imageView = new ImageView(homeactivity);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					20, 20);
			layoutParams.setMargins(8, 0, 8, 0);
			imageView.setLayoutParams(layoutParams);
			tips[i] = imageView;
			if (i == 0) {
				tips[i].setBackgroundResource(R.drawable.nsdk_drawable_rg_enlargeroadmap_progressbar);
			} else {
				tips[i].setBackgroundResource(R.drawable.nsdk_drawable_rg_demogps_play_night);
			}
			travle_dotContainer.addView(tips[i]);
		}
	}
	/**
	 * Keeps the dots and the auto-advance counter in step with the pager.
	 */
	private OnPageChangeListener onpagerchangelistener = new OnPageChangeListener() {
		@Override
		public void onPageSelected(int arg0) {
			// The position modulo the dot count picks the dot, so positions past the last entry
			// wrap: page 7 with 5 entries lights dot 2. tips.length is never zero here, because
			// initviewpagerurl skips empty lists.
			int i = arg0 % tips.length;
			// Counts every selection, including swipes backwards, so the next automatic step goes
			// to this counter and not necessarily to the page after the one on screen.
			home_acc_manager_pager++;
			for (int j = 0; j < tips.length; j++) {
				if (j == i) {
					tips[j].setBackgroundResource(R.drawable.nsdk_drawable_rg_enlargeroadmap_progressbar);
				} else {
					tips[j].setBackgroundResource(R.drawable.nsdk_drawable_rg_demogps_play_night);
				}
			}
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		@Override
		public void onPageScrollStateChanged(int arg0) {
			// restart the five-second auto-scroll after user interaction
			home_acc_manager_handler.removeMessages(2);
			home_acc_manager_handler.sendEmptyMessageDelayed(2, 5000);
		}
	};
	/**
	 * Turns back on the booking entries that onClick made unclickable when it launched them,
	 * refreshes the city label, reloads contact data for a signed-in user and acts on any pending
	 * push payload.
	 */
	@Override
	protected void onResume() {
		Log.e("HomeActivity", "onResume====1");
		super.onResume();
		hour_worker.setClickable(true);
		hour_hugong.setClickable(true);
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		MobclickAgent.onResume(this);
		if (InnerData.CITY_LIST != null) {
			TextView csCity = (TextView) findViewById(com.velralia.android.R.id.home_city_text);
			// The label is overwritten only when the default city has a value; otherwise the text
			// set by setFalseCityTitle remains.
			if (!Util.isEmpty(QueryCondition.getDefaultCity().getValue())) {
				csCity.setText(QueryCondition.getDefaultCity().getValue());
				csCity.setVisibility(View.VISIBLE);
			}
		}
		System.out.println("HomeActivity-=====onResume=====>");
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		if (session != null && session.getUserCustomer() != null&& session.getUserCustomer().getId() != null) {
			load_my_info();
			System.out.println("onresume===执行load_my_info=====》");
		}
        // The push payload is a semicolon-separated string whose second field picks the target, so
        // it must contain at least one semicolon. It is cleared on the application at once, so a
        // later resume does not route again.
        custom = Baomu51ApplicationCustomer.getInstance().getUmengPush();
        System.out.println("custom=====homeactivity====>"+custom);
        if(custom != null){
        	String[] customs = custom.split(";");
        	Baomu51ApplicationCustomer.getInstance().setUmengPush(null);
        	// "shouye" resets the main tabs to index 0, "0" to "3" each open Cnn_MessAge_Activity
        	// with its own fixed page address, and any other value does nothing beyond clearing
        	// the payload.
        	if("shouye".equals(customs[1])){
        		System.out.println("=====跳转到首页，通用的推送=========》");
        		MainActivity.reset(0);
        	}else if("0".equals(customs[1])){
            	Intent intent = new Intent(homeactivity,
    					Cnn_MessAge_Activity.class);
    			intent.putExtra("url", "http://m.service.example/activity1.html");
    			startActivity(intent);
            	System.out.println("=====跳转到首页活动，通用的推送=====0====》");
        	}else if("1".equals(customs[1])){
            	Intent intent = new Intent(homeactivity,
    					Cnn_MessAge_Activity.class);
    			intent.putExtra("url", "http://m.service.example/activity2.html");
    			startActivity(intent);
            	System.out.println("=====跳转到首页活动，通用的推送=====1====》");
        	}else if("2".equals(customs[1])){
            	Intent intent = new Intent(homeactivity,
    					Cnn_MessAge_Activity.class);
    			intent.putExtra("url", "http://m.service.example/activity3.html");
    			startActivity(intent);
            	System.out.println("=====跳转到首页活动，通用的推送=====2====》");
        	}else if("3".equals(customs[1])){
            	Intent intent = new Intent(homeactivity,
    					Cnn_MessAge_Activity.class);
    			intent.putExtra("url", "http://u.eqxiu.com/s/xAt6KPnm");
    			startActivity(intent);
            	System.out.println("=====跳转到首页活动，通用的推送=====3====》");
        	}
        }
		
	}
	/**
	 * Requests the signed-in user's center data (request type 1) on a new thread and passes the
	 * first row to handler_aunt_info as message info. An empty result changes nothing, so the
	 * contact fields keep their previous values.
	 */
	private synchronized void load_my_info() {
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					final QueryResult<Map<String, Object>> result = JsonLoader
							.getLoader("http://www.service.example/wcfyonghu/appdatacustomer.svc/mycenter", mkSearchEmployerQueryStringMap(1),homeactivity)
							.transform(QueryResultTransformer.getInstance());
					if (result!=null&&!result.getDataInfo().isEmpty()) {
						homeactivity.runInMainThread(new Runnable() {
							public void run() {
								my_data_info = result.getDataInfo().get(0);
								handler_aunt_info.sendEmptyMessage(info);
							}
						});
					} else {
						homeactivity.runInMainThread(new Runnable() {
							public void run() {
							}
						});
					}
				} catch (IOException ex) {
					showNetworkErrorToast();
				}
			}
		});
		thread.start();
	}
	/**
	 * Builds the request data by type. Type 1 adds yonghuid only for a signed-in user and
	 * otherwise sends an empty map, type 2 sends lengxing 0, and any other number sends an empty
	 * map; every type is wrapped by mkQueryStringMap.
	 */
	private  Map<String, String> mkSearchEmployerQueryStringMap(int number) {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		switch (number) {
		case 1:
			Session session = Baomu51ApplicationCustomer.getInstance()
					.getSession();
			if (session != null && session.getUserCustomer() != null
					&& session.getUserCustomer().getId() != null)
				dataMap.put("yonghuid", session.getUserCustomer().getId());
			break;
		case 2:
			dataMap.put("lengxing", 0);
			System.out.println("获取轮播=========参数传0======》");
			break;
		default:
			break;
		}
		return mkQueryStringMap(dataMap);
	}
	/**
	 * Shows the progress dialog and downloads categories on a new thread. On success it caches the
	 * rows under jichu_data, stores them in InnerData and posts the tile build to the main thread.
	 * A null result shows the toast and is thrown into the IOException handler, and the finally
	 * block closes the dialog on every path.
	 */
	private void initConditions() {
		Log.e("HomeActivity=========initConditions===>","initConditions");
		ProcessDialogUtils.showProcessDialog(homeactivity);
		InnerData.onCategoryLoadedListener = this;
		if (queryCondition == null) {
			queryCondition = QueryCondition.makeDefaultQueryCondition();
		}
		queryCondition.setChangedListener(this);
		final String categoryUrl = getString(com.velralia.android.R.string.search_employer_category_url);
		// The lock is the activity and covers only starting the thread; the download itself runs
		// outside it.
		synchronized (this) {
			Thread thread = new Thread(new Runnable() {
				public void run() {
					try {
						QueryResult<Map<String, Object>> queryResult = JsonLoader
								.getLoader(categoryUrl,
										mkCategoryQueryStringMap(),homeactivity)
								.transform1(QueryResultTransformer.getInstance());
						if (queryResult == null) {
							showNetworkErrorToast();
							System.out.println("数据为空了===========》");
							throw new IOException("异常！");
						}
						List<Map<String, Object>> categoryList = queryResult
								.getDataInfo();
						System.out.println("基础数据：===initConditions=》"
								+ categoryList.toString());
						// Each row is serialized by JSONObject, and List.toString joins the rows
						// as "[{...}, {...}]"; onCreate later reads that text back with JSONArray.
						List<String> cache = new ArrayList<String>();
						for (int i = 0; i < categoryList.size(); i++) {
							JSONObject obj = new JSONObject(categoryList.get(i));
							cache.add(obj.toString());
						}
						cache_list = cache.toString();
						System.out.println("cache_list===>" + cache_list);
					    if (cache_list == null) {
						   System.out.println("initConditions====没有得到基础数据=======》");
					    } else {
						   System.out
								.println("initConditions=====得到看基础数据，并且put======");
						   // base data stays cached for seven days
						   int CONFIG_CACHE_MAX_TIMEOUT = 7 * 24 * 3600;
						   mCache.put("jichu_data", cache_list, CONFIG_CACHE_MAX_TIMEOUT);
					    }
						if (LogUtil.isDebug()) {
							Log.d("zenrolia", "InnerData.categoryList set,total count "+ categoryList.size());
						}
						// Set on the worker thread before the posted runnable below reads
						// InnerData.CITY_LIST and TYPE_LIST2.
						InnerData.setCategoryList(categoryList);
						// View changes must happen on the main thread, so building the grid and
						// re-enabling the booking entries are posted to handler.
						HomeActivity.this.handler.post(new Runnable() {
							@Override
							public void run() {
								if (InnerData.CITY_LIST != null) {
									int count=InnerData.TYPE_LIST2.size();
									System.out.println("count===initConditions=>"+count);
									initUI(count);
									ProcessDialogUtils.closeProgressDilog();
									hour_worker.setEnabled(true);
									hour_hugong.setEnabled(true);
								}
							}
						});
					} catch (IOException ex) {
						// After a failure the tiles stay unbuilt and the booking entries stay
						// disabled, until a later onCreate finds cached data or downloads again.
						Log.e("IO_EXCEPTION", "loading " + categoryUrl, ex);
						showNetworkErrorToast();
						System.out.println("IOException=====>");
					} finally {
						ProcessDialogUtils.closeProgressDilog();
					}
				}				
			});
			thread.start();
		}
		Log.e("HomeActivity", "fangfajiesu===>");
	}
	/**
	 * Category requests carry the data {"para":"category"} once mkQueryStringMap serializes them.
	 */
	private Map<String, String> mkCategoryQueryStringMap() {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("para", "category");
		return mkQueryStringMap(dataMap);
	}
	/**
	 * Wraps the data in a ReqProtocol envelope: fixed version, sign, data type, token and key, the
	 * device id as client id, a new random UUID as request id and the current epoch milliseconds
	 * as request time. Reading the device id needs the phone-state permission.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("0.1");
		reqProtocol.setSign("sign");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		TelephonyManager telephonyManager = (TelephonyManager) homeactivity.getSystemService(Context.TELEPHONY_SERVICE);
		String clientId = telephonyManager.getDeviceId();
		reqProtocol.setClientId(clientId);
		reqProtocol.setApiKey("apiKey");

		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());
		if (dataMap != null) {
			String data = null;
			try {
				// Serialized with the shared OBJECT_MAPPER into a JSON string such as
				// {"lengxing":0}; if encoding fails the error is logged and data is set to null.
				data = SingletonHolder.OBJECT_MAPPER	.writeValueAsString(dataMap);
			} catch (IOException ex) {
				Log.e("zenrolia", "query string data encode error", ex);
			}
			reqProtocol.setData(data);
		}
		return reqProtocol.toRequestMap();
	}
	/**
	 * One dispatcher serves every view registered with this activity, including the popup buttons
	 * wired in initmPopupWindowView; the popup actions dismiss the menu after starting their
	 * screen.
	 */
	@Override
	public void onClick(View v) {
		int id=v.getId();
		switch (id) {
		case com.velralia.android.R.id.hour_worker:
			MobclickAgent.onEvent(this, "shouye_xiaoshigong");
			Bimp.esbitmap.clear(); 
			startActivity(new Intent(homeactivity, Appointment_Hour_WorkerActivity.class));    
			// Stops a second tap from launching another copy of the screen; onResume makes the
			// entry clickable again.
			hour_worker.setClickable(false);
			break;
		case com.velralia.android.R.id.hour_hugong:
			MobclickAgent.onEvent(this, "shouye_hugong");
			startActivity(new Intent(homeactivity, Appointment_YuYue_HuGongActivity.class)); 
			hour_hugong.setClickable(false);
			break;
		case com.velralia.android.R.id.home_layout_chengshimendian:
			MobclickAgent.onEvent(this, "shouye_chakanmendian");
			Intent ewmzfIntent=new Intent(homeactivity, ConnUsActivity.class);
			startActivity(ewmzfIntent);
			break;
		case com.velralia.android.R.id.home_layout_saomiaofagongzi:
			MobclickAgent.onEvent(this, "shouye_changjianwenti");
			Intent cjwtIntent=new Intent(homeactivity, CommonProblem_Activity.class);
			startActivity(cjwtIntent);
			break;
		case com.velralia.android.R.id.home_layout_bmgongzijishuqi:
			MobclickAgent.onEvent(this, "shouye_gongzijisuanqi");
			Intent gzjsqIntent=new Intent(homeactivity, GongZiJiSuanQi_Activity.class);
			startActivity(gzjsqIntent);
			break;
		case com.velralia.android.R.id.home_layout_zhuanshukefu:
			System.out.println("点击了我的专属客服====>");
			MobclickAgent.onEvent(this, "shouye_zhuanshukefu");
			// Without a signed-in user it opens RegActivity. A signed-in user whose contact data
			// has not loaded, with zskf or strkfid null, gets a toast instead of the contact
			// screen.
			if (session != null && session.getUserCustomer() != null&& session.getUserCustomer().getId() != null) {
				if (zskf != null && strkfid != null) {
					Intent kfintent = new Intent();
					kfintent.setClass(homeactivity,MyPingJiaKeFu_Activity.class);
					startActivity(kfintent);
				} else {
					Toast.makeText(homeactivity, "您还没有专属客服", Toast.LENGTH_LONG).show();
				}
			} else {
				   startActivity(new Intent(homeactivity,RegActivity.class));
		    }
			break;
		case com.velralia.android.R.id.home_layout_bianhaozhaobm:
			MobclickAgent.onEvent(this, "shouye_biaohaosousuo");
			Intent bianhaoIntent=new Intent(homeactivity, SearchBianHaoActivity.class);
			startActivity(bianhaoIntent);
			break;
		case com.velralia.android.R.id.home_layout_biaoqiansousuo:
			MobclickAgent.onEvent(this, "shouye_wuyoudianshitai");
			Intent dianshitaiintent=new Intent();
			dianshitaiintent.setClass(homeactivity, WuYouDianShiTai_Activity.class);
			startActivity(dianshitaiintent);
			break;
		case com.velralia.android.R.id.hometitle_tv_search:
			MobclickAgent.onEvent(this, "shouye_biaoqiansousuo");
			Intent biaoqianintent=new Intent();
			biaoqianintent.setClass(homeactivity, BiaoQianSouSuo_Activity.class);
			startActivity(biaoqianintent);
			break;
		case com.velralia.android.R.id.btn_smzbm:
			MobclickAgent.onEvent(this, "shouye_erweima");
			Intent homeIntent=new Intent(homeactivity, CaptureActivity.class);
			homeIntent.putExtra("homeactivity", "homeactivity");
			startActivity(homeIntent);
			popdimss();
			break;
		case com.velralia.android.R.id.btn_kfrx:
			MobclickAgent.onEvent(this, "shouye_kefudianhua");
			ShowAlertDialog();
			popdimss();
			break;
		case com.velralia.android.R.id.btn_xxtz:
			Intent intent = new Intent(homeactivity,
					Message_Notification_Activity.class);
			startActivity(intent);
			popdimss();
			break;
		case com.velralia.android.R.id.btn_fxghy:
			Intent shareintent = new Intent(homeactivity, OpenShare.class);
			startActivity(shareintent);
			popdimss();
			break;
		case com.velralia.android.R.id.home_title_citychose_layout:
			MobclickAgent.onEvent(this, "shouye_city");
			TextView csCity = (TextView) homeactivity.findViewById(com.velralia.android.R.id.home_city_text);
			// cityConditionSelector exists only after onCategoryLoaded has run, so a tap before
			// that shows the network error toast instead.
			if (cityConditionSelector != null) {
				cityConditionSelector.showSelector(v, csCity);
			} else {
				this.showNetworkErrorToast();
			}
			break;
		case com.velralia.android.R.id.home_title_ewm:
			// The title icon toggles the menu: a showing popup is dismissed, otherwise a fresh
			// popup is built and shown 5 px below the icon.
			if (popupwindow!=null&&popupwindow.isShowing()) {
				popupwindow.dismiss();
				break;
			}
			initmPopupWindowView();
			popupwindow.showAsDropDown(v,0,5);
			break;
		default:
			break;
		}
		
	}
	/**
	 * Builds a new full-width popup on each call. Focusable, outside-touchable and a background
	 * drawable let a touch outside close it. A touch on the popup body that no button takes also
	 * dismisses it and clears the field; returning false leaves that event unconsumed.
	 */
	public void initmPopupWindowView() { 
		  View customView = getLayoutInflater().inflate(com.velralia.android.R.layout.home_popupwindow, null, false); 
		  popupwindow = new PopupWindow(customView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); 
		  popupwindow.setOutsideTouchable(true); 
		  popupwindow.setFocusable(true);
		  ColorDrawable dw = new ColorDrawable(0xb0000000);
		  popupwindow.setBackgroundDrawable(dw);

		  customView.setOnTouchListener(new OnTouchListener() { 
		  public boolean onTouch(View v, MotionEvent event) { 
			  if ((popupwindow != null) && popupwindow.isShowing()) { 
				  popupwindow.dismiss(); 
				  popupwindow = null; 
			 } 

		  return false; 
		  } 
		  }); 
		  btn_smzbm=(Button) customView.findViewById(com.velralia.android.R.id.btn_smzbm);
		  btn_kfrx=(Button) customView.findViewById(com.velralia.android.R.id.btn_kfrx);
		  btn_xxtz=(Button) customView.findViewById(com.velralia.android.R.id.btn_xxtz);
		  btn_fxghy=(Button) customView.findViewById(com.velralia.android.R.id.btn_fxghy);
		  
		  btn_smzbm.setOnClickListener(this);
		  btn_kfrx.setOnClickListener(this);
		  btn_xxtz.setOnClickListener(this);
		  btn_fxghy.setOnClickListener(this);
		    
		}
	/**
	 * Dismisses the popup after a menu action if it is showing; unlike the touch handler it leaves
	 * popupwindow set, and a null field is skipped.
	 */
	private void popdimss() {
		if (popupwindow!=null&&popupwindow.isShowing()) {
			popupwindow.dismiss();
		}
	}
	/**
	 * Called back by InnerData once categories are available. It applies the default city to the
	 * label and to queryCondition on the main thread, and it creates the city and filter
	 * selectors, which is why the city picker works only after this runs.
	 */
	@Override
	public void onCategoryLoaded() {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {

				// The worker thread only posts to handler, so the label update and fireChagned run
				// on the main thread after this method returns.
				HomeActivity.this.handler.post(new Runnable() {

					@Override
					public void run() {
						TextView csCity = (TextView) homeactivity.findViewById(com.velralia.android.R.id.home_city_text);
						csCity.setText(QueryCondition.getDefaultCity().getValue());
						System.out.println("onCategoryLoaded=======>"+ QueryCondition.getDefaultCity().getValue());
						csCity.setVisibility(View.VISIBLE);
						queryCondition.setCity(QueryCondition
								.getDefaultCity());
						queryCondition.fireChagned();
					}

				});

			}

		});
		thread.start();
		// Both selectors are created again on every callback and point back at this activity as
		// their listener.
		cityConditionSelector = new CityConditionSelector();
		cityConditionSelector.setMainActivity(homeactivity);
		cityConditionSelector.setOnCitySelectedListener(this);
		filterConditionSelector = new FilterConditionSelector();
		cityConditionSelector.setMainActivity(homeactivity);
		filterConditionSelector.setQueryCondition(queryCondition);
		filterConditionSelector.setOnFilterConditionSelectedListener(this);
	}
	/**
	 * Item codes have the form tag:code and must contain a colon; "X:3" splits into tag X and code
	 * 3. Only the one matching tag changes leixing, but every selection resets paging and fires
	 * the change.
	 */
	@Override
	public void onFilterConditionSelected(QueryCondition.Item item) {
		String [] codes = item.getCode().split(":");
		String tag = codes[0];
		String realCode = codes[1];
		if ("服务员类型".equals(tag)) {
			queryCondition.setLeixing(new QueryCondition.Item(realCode, item.getValue()));
		} 
        queryCondition.resetPageInfo();
		queryCondition.fireChagned();
	}
	/**
	 * The home screen takes no action when the shared condition changes.
	 */
	@Override
	public void onConditionChanged(QueryCondition condition) {
	}
	/**
	 * The title changes only when the item has a value, but the city is always stored and quyu
	 * cleared before paging is reset and the change is fired, so listeners see the complete new
	 * state.
	 */
	@Override
	public void onCitySelected(QueryCondition.Item item) {
		System.out.println("onCitySelected=====方法=====>"+item.getValue());
		if(null != item.getValue()){
			setCityTitle(item);
			System.out.println("onCitySelected==null != item.getValue()===>");
		}
		queryCondition.setCity(item);
		queryCondition.setQuyu(null);
		queryCondition.resetPageInfo();
		queryCondition.fireChagned();
	}
	/**
	 * Shows the chosen city, records it as the session's last city, then stores the session back
	 * and calls saveSessioncity. With no session, setSession receives null.
	 */
	private void setCityTitle(QueryCondition.Item item) {
		TextView csCity = (TextView) homeactivity.findViewById(com.velralia.android.R.id.home_city_text);
		if(csCity != null && item.getValue() != null){
			csCity.setText(item.getValue());
		}
	    Session session = Baomu51ApplicationCustomer.getInstance().getSession();
	    if(null != item.getValue()&&session != null){
	    	session.setLastCity(item.getValue());
	    	System.out.println("HomeActivity=====item.getValue()===>"+item.getValue());
	    }
	    Baomu51ApplicationCustomer.getInstance().setSession(session);
	    Baomu51ApplicationCustomer.getInstance().saveSessioncity();
	}
	/**
	 * Fills the city label before categories load: the last chosen city first, then getBaiduCity,
	 * otherwise a fixed placeholder text. A missing session is treated like an empty one.
	 */
	private void setFalseCityTitle() {
		TextView csCity = (TextView) homeactivity.findViewById(com.velralia.android.R.id.home_city_text);
		Session session = Baomu51ApplicationCustomer.getInstance().getSession();
		if(session == null){
			session = new Session();
		}
		System.out.println("HomeActivity====lastcity===>"+session.getLastCity());
		if(!Util.isEmpty(session.getLastCity())){
			csCity.setText(session.getLastCity());
		}else if(!Util.isEmpty(session.getBaiduCity())){
			csCity.setText(session.getBaiduCity());
		}else{
			csCity.setText("定位中");
		}
	}
	/**
	 * The city chooser area is wired here; onClick passes it to cityConditionSelector.
	 */
	private void onclickListener() {
		findViewById(com.velralia.android.R.id.home_title_citychose_layout).setOnClickListener(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		// Pairs with MobclickAgent.onResume in onResume for session statistics.
		MobclickAgent.onPause(this);
		Log.e("BBBBBBBBBB", "needRememberTime" + needRememberTime);
		if (needRememberTime) {
			Calendar calendar = Calendar.getInstance();
			pauseTimeInMillis = calendar.getTimeInMillis();
		}
	}
	/**
	 * HttpResponseListener callback; it logs the status and body only when the application reports
	 * debug mode.
	 */
	@Override
	public void onStatus(int statusCode, String body) {
		if (Baomu51ApplicationCustomer.getInstance().isDebug()) {
			Log.e("IO_DEBUG", "statusCode = " + statusCode);
			Log.e("IO_DEBUG", body);
		}
	}
	/**
	 * A single instance serves every tile, so the margins, size and gravity that initUI sets on it
	 * apply to all tiles added with it.
	 */
	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
			LayoutParams.WRAP_CONTENT, 1.0f);
	/**
	 * A single instance serves every row; initUI gives it a 10 px bottom margin.
	 */
	LinearLayout.LayoutParams lplin = new LinearLayout.LayoutParams(
			LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
	/**
	 * Rebuilds the category grid: it clears linearLayout1, then adds an image for each of the
	 * count entries. Tiles 0 to 4 set leixing codes 1 to 5 on queryCondition, reset paging, fire
	 * the change and open SearchAuntActivity. Tile 5 opens PaiHangBang_Activity, and tiles from
	 * index 6 on get an image but no click action.
	 */
	public void initUI(int count) {
		ImageView imgArrayp[] = new ImageView[count];
		LinearLayout linVertical = (LinearLayout) findViewById(com.velralia.android.R.id.linearLayout1);
		linVertical.removeAllViews();
		LinearLayout lin1 = null;
		lplin.setMargins(0, 0, 0, 10);
		for (int i = 0; i < count; i++) {
			// three category images per row
			if (i % 3 == 0) {
				// A row starts at i = 0, 3, 6 and so on, with id i, so count 7 gives rows holding
				// tiles 0–2, 3–5 and 6.
				lin1 = new LinearLayout(homeactivity);
				lin1.setOrientation(LinearLayout.HORIZONTAL);
				lin1.setGravity(Gravity.CENTER_VERTICAL);
				lin1.setId(i);
				linVertical.addView(lin1, lplin);
			}
			imgArrayp[i] = new ImageView(homeactivity);
			lp.setMargins(10, 10, 10, 25);
			// WRAP_CONTENT and FILL_PARENT are the negative size markers -2 and -1; the int casts
			// leave them unchanged.
			lp.height = (int) (LayoutParams.WRAP_CONTENT);
			lp.width = (int) (LayoutParams.FILL_PARENT);
			lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
			imgArrayp[i].setLayoutParams(lp);
			 // The entry's code and value are only logged; each tile's image and action come from
			 // the switch on its position, not from the entry.
			 String code = InnerData.TYPE_LIST2.get(i).getCode();
		     System.out.println("code=======>"+code);
		     String valueString= InnerData.TYPE_LIST2.get(i).getValue();
		     System.out.println("value=======>"+valueString);
			switch (i) {
			case 0:
				Drawable drawable = homeactivity.getResources().getDrawable(R.drawable.nsdk_drawable_rg_next_road_progressbar);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				Drawable drawableRight = homeactivity.getResources().getDrawable(com.velralia.android.R.drawable.vertical_line);
				drawableRight.setBounds(0, 0,
						drawableRight.getIntrinsicWidth(),
						drawableRight.getIntrinsicHeight());
				Drawable drawableBottom = homeactivity.getResources().getDrawable(
						R.drawable.nsdk_drawable_rg_ic_its_horizontal_night);
				drawableBottom.setBounds(0, 0,
						drawableBottom.getIntrinsicWidth(),
						drawableBottom.getIntrinsicHeight());
				imgArrayp[i].setImageDrawable(drawable);
				imgArrayp[0].setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						System.out.println(" 住家保姆=============??=======>");
						MobclickAgent.onEvent(homeactivity, "shouye_zhujiabaomu");
						queryCondition.setLeixing(new QueryCondition.Item("1", "住家保姆"));
						queryCondition.resetPageInfo();
						queryCondition.fireChagned();
						startActivity(new Intent(HomeActivity.this,
								SearchAuntActivity.class));
					}
				});
				break;
			case 1:
				Drawable drawable1 = homeactivity.getResources().getDrawable(R.drawable.nsdk_drawable_rg_popup_bg);
				drawable1.setBounds(0, 0,
						drawable1.getIntrinsicWidth(),
						drawable1.getIntrinsicHeight());
				Drawable drawable1Bottom = homeactivity.getResources().getDrawable(
						R.drawable.nsdk_drawable_rg_ic_its_horizontal_night);
				drawable1Bottom.setBounds(0, 0,
						drawable1Bottom.getIntrinsicWidth(),
						drawable1Bottom.getIntrinsicHeight());
				imgArrayp[i].setImageDrawable(drawable1);
				imgArrayp[1].setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						System.out.println(" 不住家保姆=============??=======>");
						MobclickAgent.onEvent(homeactivity, "shouye_buzhujiabaomu");
						queryCondition.setLeixing(new QueryCondition.Item("2", "不住家保姆"));
						queryCondition.resetPageInfo();
						queryCondition.fireChagned();
						startActivity(new Intent(HomeActivity.this,																									SearchAuntActivity.class));
					}
				});
				break;
			case 2:
				Drawable drawable2 = homeactivity.getResources().getDrawable(R.drawable.nsdk_drawable_rg_popup_pointer_button);
				drawable2.setBounds(0, 0,
						drawable2.getIntrinsicWidth(),
						drawable2.getIntrinsicHeight());
				Drawable drawable2Right = homeactivity.getResources().getDrawable(com.velralia.android.R.drawable.vertical_line);
				drawable2Right.setBounds(0, 0,
						drawable2Right.getIntrinsicWidth(),
						drawable2Right.getIntrinsicHeight());
				Drawable drawable2Bottom = homeactivity.getResources().getDrawable(
						R.drawable.nsdk_drawable_rg_ic_its_horizontal_night);
				drawable2Bottom.setBounds(0, 0,
						drawable2Bottom.getIntrinsicWidth(),
						drawable2Bottom.getIntrinsicHeight());
				imgArrayp[i].setImageDrawable(drawable2);
				imgArrayp[2].setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						System.out.println(" 月嫂============??=======>");
						MobclickAgent.onEvent(homeactivity, "shouye_yusao");
						queryCondition.setLeixing(new QueryCondition.Item("3","月嫂"));
						queryCondition.resetPageInfo();
						queryCondition.fireChagned();
						startActivity(new Intent(HomeActivity.this,
								SearchAuntActivity.class));
					}
				});
				break;
			case 3:
				Drawable drawable3 = homeactivity.getResources().getDrawable(R.drawable.nsdk_drawable_rg_progressbar_raster_first);
				drawable3.setBounds(0, 0,
						drawable3.getIntrinsicWidth(),
						drawable3.getIntrinsicHeight());
				Drawable drawable3Bottom = homeactivity.getResources().getDrawable(
						R.drawable.nsdk_drawable_rg_ic_its_horizontal_night);
				drawable3Bottom.setBounds(0, 0,
						drawable3Bottom.getIntrinsicWidth(),
						drawable3Bottom.getIntrinsicHeight());
				imgArrayp[i].setImageDrawable(drawable3);
				imgArrayp[3].setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						System.out.println(" 育儿嫂============??=======>");
						MobclickAgent.onEvent(homeactivity, "shouye_yuersao");
						queryCondition.setLeixing(new QueryCondition.Item(
								"4", "育儿嫂"));
						queryCondition.resetPageInfo();
						queryCondition.fireChagned();
						startActivity(new Intent(HomeActivity.this,
								SearchAuntActivity.class));
					}
				});
				break;
			case 4:
				Drawable drawable4 = homeactivity.getResources().getDrawable(R.drawable.nsdk_drawable_rg_route_desc_bg_above);
				drawable4.setBounds(0, 0,
						drawable4.getIntrinsicWidth(),
						drawable4.getIntrinsicHeight());
				Drawable drawable4Right = homeactivity.getResources().getDrawable(com.velralia.android.R.drawable.vertical_line);
				drawable4Right.setBounds(0, 0,
						drawable4Right.getIntrinsicWidth(),
						drawable4Right.getIntrinsicHeight());
				Drawable drawable4Bottom = homeactivity.getResources().getDrawable(
						R.drawable.nsdk_drawable_rg_ic_its_horizontal_night);
				drawable4Bottom.setBounds(0, 0,
						drawable4Bottom.getIntrinsicWidth(),
						drawable4Bottom.getIntrinsicHeight());
				imgArrayp[i].setImageDrawable(drawable4);
				imgArrayp[4].setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						System.out.println(" 长期小时工============??=======>");
						MobclickAgent.onEvent(homeactivity, "shouye_changqixiaoshigong");
						queryCondition.setLeixing(new QueryCondition.Item(
								"5", "小时工"));
						queryCondition.resetPageInfo();
						queryCondition.fireChagned();
						startActivity(new Intent(HomeActivity.this,
								SearchAuntActivity.class));
					}
				});
				break;
			case 5:
				Drawable drawable5 = homeactivity.getResources().getDrawable(R.drawable.nsdk_drawable_rg_route_desc_end_point);
				drawable5.setBounds(0, 0,
						drawable5.getIntrinsicWidth(),
						drawable5.getIntrinsicHeight());
				Drawable drawable5Bottom = homeactivity.getResources().getDrawable(
						R.drawable.nsdk_drawable_rg_ic_its_horizontal_night);
				drawable5Bottom.setBounds(0, 0,
						drawable5Bottom.getIntrinsicWidth(),
						drawable5Bottom.getIntrinsicHeight());
				imgArrayp[i].setImageDrawable(drawable5);
				imgArrayp[5].setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						System.out.println(" 排行榜============??=======>");
						MobclickAgent.onEvent(homeactivity, "shouye_paihangbang");
						startActivity(new Intent(HomeActivity.this,
								PaiHangBang_Activity.class));
					}
				});
				break;
			default:
				Drawable drawable6 = homeactivity.getResources().getDrawable(
						R.drawable.nsdk_drawable_rg_assist_rockfall);
				drawable6.setBounds(0, 0,
						drawable6.getIntrinsicWidth(),
						drawable6.getIntrinsicHeight());
				Drawable drawable6Right = homeactivity.getResources().getDrawable(
						com.velralia.android.R.drawable.vertical_line);
				drawable6Right.setBounds(0, 0,
						drawable6Right.getIntrinsicWidth(),
						drawable6Right.getIntrinsicHeight());
				Drawable drawable6Bottom = homeactivity.getResources().getDrawable(
						R.drawable.nsdk_drawable_rg_ic_its_horizontal_night);
				drawable6Bottom.setBounds(0, 0,
						drawable6Bottom.getIntrinsicWidth(),
						drawable6Bottom.getIntrinsicHeight());
				imgArrayp[i].setImageDrawable(drawable6);
				break;
			}
			// Added with the shared lp, which replaces the params set on the image, so every tile
			// gets the same margins and size.
			lin1.addView(imgArrayp[i], lp);
		}
	}
	/**
	 * Creates an empty AlertDialog, shows it, then replaces its window content with the contact
	 * layout, and only after that looks up the two buttons. Cancel closes the dialog; dial closes
	 * it and opens the dialer with a fixed number filled in, and ACTION_DIAL leaves the call
	 * itself to the user.
	 */
	private void ShowAlertDialog() {
		callphone_Dialog = new AlertDialog.Builder(homeactivity).create();
		callphone_Dialog.show();
		android.view.Window window = callphone_Dialog.getWindow();
		callphone_Dialog.setCanceledOnTouchOutside(true);
		window.setContentView(com.velralia.android.R.layout.more_lxkf_dialog);
		lxkf_qx = (TextView) callphone_Dialog.findViewById(com.velralia.android.R.id.morelxkf_quxiao);
		lxkf_bd = (TextView) callphone_Dialog.findViewById(com.velralia.android.R.id.morelxkf_boda);
		lxkf_qx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialogMethod();
			}
		});
		lxkf_bd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialogMethod();
				Intent telIntent = new Intent(Intent.ACTION_DIAL,
						Uri.parse("tel:" + "4001234567"));
				startActivity(telIntent);
			}
		});
	}
	private void dismissDialogMethod() {
		if (callphone_Dialog != null && callphone_Dialog.isShowing()) {
			callphone_Dialog.dismiss();
		}
	}
	/**
	 * Can be called from worker threads because it posts to handler. It shows a centered long
	 * toast with its own text view and also closes the progress dialog, so a failed load does not
	 * leave it on screen.
	 */
	public void showNetworkErrorToast() {
		runInMainThread(new Runnable() {
			public void run() {
				Toast toast = Toast.makeText(homeactivity, getString(com.velralia.android.R.string.app_net_error),Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView textView = new TextView(getApplicationContext());
				textView.setText(getString(com.velralia.android.R.string.app_net_error));
				textView.setTextColor(homeactivity.getResources().getColor(R.id.bottom_bar));
				toast.setView(textView);
				toast.show();
				ProcessDialogUtils.closeProgressDilog();
			} 
		});
	}
	/**
	 * handler was created in onCreate on the main thread, so the runnable executes there.
	 */
	private void runInMainThread(Runnable runnable) {
		handler.post(runnable);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// back must be pressed twice within two seconds to exit
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
			// Presses at 10 000 ms and 11 500 ms: the first shows the hint and stores 10 000, and
			// the second falls within 2000 ms and calls exitApp. A press after 12 000 ms would
			// show the hint again.
			if((System.currentTimeMillis() - exitTime) > 2000){ 
				Toast.makeText(this, "在按一次退出程序", Toast.LENGTH_SHORT).show();  
				exitTime = System.currentTimeMillis();
				return true;
			}else{
				applicationCustomer.exitApp();
			}
				
		}
		// Other keys and the exit path fall through to default handling; only the hint path
		// returns true and keeps the activity open.
		return super.onKeyDown(keyCode, event);
	}
}
