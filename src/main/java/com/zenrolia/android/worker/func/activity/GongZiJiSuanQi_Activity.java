/*
 * Collects wage-calculation criteria on one screen, sends them to a remote service, and opens
 * BaoMuGongZiResult_SussessActivity with the figure the service returns. List criteria are picked
 * from InnerData's static lists in list dialogs. Rest days and household size come from fixed
 * choice dialogs, and experience and area are typed into edit fields. Each choice is kept only as
 * the text of its TextView, except the native-place code, which is also held in intjiguancode. The
 * calculate button checks that appointment_bm_gzjsq_type and appointment_bm_gzjsq_fwxm are set,
 * then doAppointment builds the request through mkSearchEmployerQueryStringMap and
 * mkQueryStringMap on a worker thread and posts every outcome back through handler. The static
 * gongzijisuanqi_activity, set in onCreate, is the Context for dialogs, toasts and the request,
 * and handler must exist before anything posts to it.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.navisdk.R;
import com.zenrolia.android.worker.func.adapter.City_ListViewAdapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.city.AreaConditionSelector;
import com.zenrolia.android.worker.func.city.CityConditionSelector;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.city.QueryCondition.Item;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.InnerData;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.dialog.Citys_And_Shops_Dialog;
import com.zenrolia.android.worker.func.main.HomeActivity;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Acts as the click listener for every tappable view bound in initui, and in initConditions
 * registers itself as InnerData's category listener and as the shared query condition's change
 * listener.
 */
public class GongZiJiSuanQi_Activity extends Activity implements OnClickListener,
		HttpResponseListener,InnerData.OnCategoryLoadedListener,
		QueryCondition.ChangedListener, CityConditionSelector.OnCitySelected,
		AreaConditionSelector.OnAreaConditionSelectorListener {
	/*选择城市*/
	private final int CITY = 1;
	/*保姆类别*/
	private final int BMTYPE = 2;
	/*服务项目*/
	private final int FWXM = 3;
	/*籍贯*/
	private final int JG = 4;
	/*学历*/
	private final int XL = 5;
	/*休息天数*/
	private String str_xiuxi_day;
	/*家庭人口*/
	private String str_jtrk_number;
	private TextView appointment_bm_gzjsq_city;
	private TextView appointment_bm_gzjsq_type;
	private TextView appointment_bm_gzjsq_fwxm;
	private TextView appointment_bm_gzjsq_jg;
	private TextView appointment_bm_gzjsq_xl;
	private RelativeLayout all_tab_title_back_layout;
	/*休息天数*/
	private TextView appointment_bm_gzjsq_xiuxiday;
	/*家庭人口*/
	private TextView appointment_bm_gzjsq_jtrs;
	
	private EditText edit_gzjy;
	private EditText edit_jtmj;
	/*弹出框显示项*/
	private TextView tv0_day;
	/**
	 * Views of the rest-day dialog, looked up again on each open because each tap builds a new
	 * dialog; together with tv0_day they offer 0 to 10 days.
	 */
	private TextView tv1_day;
	private TextView tv2_day;
	private TextView tv3_day;
	private TextView tv4_day;
	private TextView tv5_day;
	private TextView tv6_day;
	private TextView tv7_day;
	private TextView tv8_day;
	private TextView tv9_day;
	private TextView tv10_day;
	
	/**
	 * Views of the household-size dialog, refilled on each open; unlike the rest-day dialog there
	 * is no zero choice, so the range is 1 to 10.
	 */
	private TextView tv1_jtrk_number;
	private TextView tv2_jtrk_number;
	private TextView tv3_jtrk_number;
	private TextView tv4_jtrk_number;
	private TextView tv5_jtrk_number;
	private TextView tv6_jtrk_number;
	private TextView tv7_jtrk_number;
	private TextView tv8_jtrk_number;
	private TextView tv9_jtrk_number;
	private TextView tv10_jtrk_number;
	/*弹出框*/
	private Dialog dialog;
	/**
	 * Created in onCreate on the main thread, so every runnable posted to it runs on the UI
	 * thread; the worker threads rely on it to touch views.
	 */
	private Handler handler;
	/**
	 * In-layout message bar that toastError shows and hides in place of a system toast.
	 */
	private TextView toast_error;
	/**
	 * Re-fetched from the application object on each onResume.
	 */
	private Session session;
	
	
	
	/**
	 * Shown together with yy_progressBars while a request runs and hidden again by every outcome
	 * of doAppointment.
	 */
	private TextView yy_z;
	private ProgressBar yy_progressBars;
	private Button appointment_hour_worker_appoint;


	/*查询条件*/
	private QueryCondition queryCondition;
	
	private TextView title_text;
	
	/*籍贯传的参数*/
	int intjiguancode;
	
	
	/**
	 * Set to the newest instance in onCreate and used as the Context for dialogs, the analytics
	 * event, the request and the result Intent; nothing here clears it.
	 */
	public static GongZiJiSuanQi_Activity gongzijisuanqi_activity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the keyboard hidden on entry even though edit_gzjy and edit_jtmj can take focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.nsdk_layout_tts_downloading_layout);
		
		PushAgent mPushAgent =PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		// Assigned before initui and initConditions because the click handlers and worker
		// runnables use this static rather than this.
		gongzijisuanqi_activity = this;
		
		// handler must be built before initConditions, whose thread posts to it straight away.
		handler = new Handler();
		// initui must run before initConditions so appointment_bm_gzjsq_city is bound before the
		// posted runnable writes to it.
		initui();
		initConditions();
	}
	
	/**
	   * 初始化UI
	   */
	private void initui(){
		// Binds each view to its field and makes this activity the click listener of nine views,
		// which onClick tells apart by id.
		yy_progressBars=(ProgressBar) findViewById(com.velralia.android.R.id.yy_progressBars);
		yy_z=(TextView) findViewById(com.velralia.android.R.id.yy_z);
		toast_error=(TextView) findViewById(com.velralia.android.R.id.toast_error);
		all_tab_title_back_layout=(RelativeLayout) findViewById(com.velralia.android.R.id.all_tab_title_back_layout);
		title_text=(TextView) findViewById(com.velralia.android.R.id.title_text);
		title_text.setText(getString(com.velralia.android.R.string.bm_gongzijisuanqi_text_title));
		appointment_bm_gzjsq_city=(TextView) findViewById(com.velralia.android.R.id.appointment_bm_gzjsq_city);
		appointment_bm_gzjsq_type=(TextView) findViewById(com.velralia.android.R.id.appointment_bm_gzjsq_type);
		appointment_bm_gzjsq_fwxm=(TextView) findViewById(com.velralia.android.R.id.appointment_bm_gzjsq_fwxm);
		appointment_bm_gzjsq_jg=(TextView) findViewById(com.velralia.android.R.id.appointment_bm_gzjsq_jg);
		appointment_bm_gzjsq_xl=(TextView) findViewById(com.velralia.android.R.id.appointment_bm_gzjsq_xl);
		appointment_bm_gzjsq_xiuxiday=(TextView) findViewById(com.velralia.android.R.id.appointment_bm_gzjsq_xiuxiday);
		appointment_bm_gzjsq_jtrs=(TextView) findViewById(com.velralia.android.R.id.appointment_bm_gzjsq_jtrs);
		edit_gzjy=(EditText) findViewById(com.velralia.android.R.id.edit_gzjy);
		edit_jtmj=(EditText) findViewById(com.velralia.android.R.id.edit_jtmj);
		appointment_hour_worker_appoint=(Button) findViewById(com.velralia.android.R.id.appointment_hour_worker_appoint);
		all_tab_title_back_layout.setOnClickListener(this);
		appointment_bm_gzjsq_city.setOnClickListener(this);
		appointment_bm_gzjsq_type.setOnClickListener(this);
		appointment_bm_gzjsq_fwxm.setOnClickListener(this);
		appointment_bm_gzjsq_jg.setOnClickListener(this);
		appointment_bm_gzjsq_xl.setOnClickListener(this);
		appointment_bm_gzjsq_xiuxiday.setOnClickListener(this);
		appointment_bm_gzjsq_jtrs.setOnClickListener(this);
		appointment_hour_worker_appoint.setOnClickListener(this);
	}
	
	/**
	   * 初始化条件
	   */
	private void initConditions(){
		InnerData.onCategoryLoadedListener = this;
		// The query condition is the one held statically by HomeActivity, so the city shown here
		// starts as whatever city that shared condition already holds.
		queryCondition = HomeActivity.queryCondition;
		queryCondition.setChangedListener(this);
		// The thread does nothing but post to handler, so the city text and fireCategoryLoaded
		// both run on the main thread, after onCreate has returned.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				handler.post(new Runnable() {
					public void run() {
						appointment_bm_gzjsq_city.setText(queryCondition.getCity().getValue());
						System.out.println("初始化===城市=======》"+queryCondition.getCity().getValue());
						InnerData.fireCategoryLoaded();
						}
					});
				}
			});
		thread.start();
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// Fetched on every resume so it reflects the application's current session after returning
		// from another screen.
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		// Paired with MobclickAgent.onPause below so the analytics library can track time on this
		// screen.
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	public void onStatus(int statusCode, String body) {
		
	}
	/**
	   * 点击相关事件处理
	   */
	@Override
	public void onClick(View v) {
		// Five list pickers go through Dialog_Show; rest days and household size build their own
		// choice dialogs inline and keep them in the dialog field so dismissDialogMethod can close
		// them.
		switch (v.getId()) {
		case com.velralia.android.R.id.appointment_bm_gzjsq_city://城市点击事件
			Dialog_Show(CITY);
			break;
		case com.velralia.android.R.id.appointment_bm_gzjsq_type://保姆类别点击事件
			Dialog_Show(BMTYPE);
			break;
		case com.velralia.android.R.id.appointment_bm_gzjsq_fwxm://服务项目点击事件
			Dialog_Show(FWXM);
			break;
		case com.velralia.android.R.id.appointment_bm_gzjsq_jg://籍贯点击事件
			Dialog_Show(JG);
			break;
		case com.velralia.android.R.id.appointment_bm_gzjsq_xl://学历点击事件
			Dialog_Show(XL);
			break;
		case com.velralia.android.R.id.appointment_bm_gzjsq_xiuxiday://休息天数点击事件
			// A fresh AlertDialog is built on each tap. show comes before setContentView on its
			// window because AlertDialog installs its own layout when first shown, which would
			// replace content set earlier. The views are looked up only after that content is in
			// place.
			dialog = new AlertDialog.Builder(gongzijisuanqi_activity).create();
			dialog.show();
			Window window = dialog.getWindow();
			dialog.setCanceledOnTouchOutside(true);
			window.setContentView(com.velralia.android.R.layout.dialog_xiuxi_day);
			tv0_day=(TextView) dialog.findViewById(com.velralia.android.R.id.tv0_day);
			tv1_day=(TextView) dialog.findViewById(com.velralia.android.R.id.tv1_day);
			tv2_day=(TextView) dialog.findViewById(com.velralia.android.R.id.tv2_day);
			tv3_day=(TextView) dialog.findViewById(com.velralia.android.R.id.tv3_day);
			tv4_day=(TextView) dialog.findViewById(com.velralia.android.R.id.tv4_day);
			tv5_day=(TextView) dialog.findViewById(com.velralia.android.R.id.tv5_day);
			tv6_day=(TextView) dialog.findViewById(com.velralia.android.R.id.tv6_day);
			tv7_day=(TextView) dialog.findViewById(com.velralia.android.R.id.tv7_day);
			tv8_day=(TextView) dialog.findViewById(com.velralia.android.R.id.tv8_day);
			tv9_day=(TextView) dialog.findViewById(com.velralia.android.R.id.tv9_day);
			tv10_day=(TextView) dialog.findViewById(com.velralia.android.R.id.tv10_day);
			// Each choice writes "N天" into both str_xiuxi_day and the rest-day view;
			// mkSearchEmployerQueryStringMap later reads the view, not the field, and strips the 天
			// to get N.
			tv0_day.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
					// Choosing 0 sends the same xiuxitianshu value, 0, as leaving the view at 请选择.
					str_xiuxi_day="0天";
					appointment_bm_gzjsq_xiuxiday.setText(str_xiuxi_day);
					dismissDialogMethod();
				}
			});
			tv1_day.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
					str_xiuxi_day="1天";
					appointment_bm_gzjsq_xiuxiday.setText(str_xiuxi_day);
					dismissDialogMethod();
				}
			});
			tv2_day.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
					str_xiuxi_day="2天";
					appointment_bm_gzjsq_xiuxiday.setText(str_xiuxi_day);
					dismissDialogMethod();
				}
			});
			tv3_day.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
					str_xiuxi_day="3天";
					appointment_bm_gzjsq_xiuxiday.setText(str_xiuxi_day);
					dismissDialogMethod();
				}
			});
			tv4_day.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
					str_xiuxi_day="4天";
					appointment_bm_gzjsq_xiuxiday.setText(str_xiuxi_day);
					dismissDialogMethod();
				}
			});
			tv5_day.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
					str_xiuxi_day="5天";
					appointment_bm_gzjsq_xiuxiday.setText(str_xiuxi_day);
					dismissDialogMethod();
				}
			});
			tv6_day.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
					str_xiuxi_day="6天";
					appointment_bm_gzjsq_xiuxiday.setText(str_xiuxi_day);
					dismissDialogMethod();
				}
			});
			tv7_day.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
					str_xiuxi_day="7天";
					appointment_bm_gzjsq_xiuxiday.setText(str_xiuxi_day);
					dismissDialogMethod();
				}
			});
			tv8_day.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
					str_xiuxi_day="8天";
					appointment_bm_gzjsq_xiuxiday.setText(str_xiuxi_day);
					dismissDialogMethod();
				}
			});
			tv9_day.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
					str_xiuxi_day="9天";
					appointment_bm_gzjsq_xiuxiday.setText(str_xiuxi_day);
					dismissDialogMethod();
				}
			});
			tv10_day.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
					str_xiuxi_day="10天";
					appointment_bm_gzjsq_xiuxiday.setText(str_xiuxi_day);
					dismissDialogMethod();
				}
			});
			break;
		case com.velralia.android.R.id.appointment_bm_gzjsq_jtrs://家庭住几口人点击事件
			// Built the same way as the rest-day dialog, with choices written as "N人" into
			// str_jtrk_number and the household view.
			dialog = new AlertDialog.Builder(gongzijisuanqi_activity).create();
			dialog.show();
			Window windows = dialog.getWindow();
			dialog.setCanceledOnTouchOutside(true);
			windows.setContentView(com.velralia.android.R.layout.dialog_jiatingrenkou_number);
			tv1_jtrk_number=(TextView) dialog.findViewById(com.velralia.android.R.id.tv1_jtrk_number);
			tv2_jtrk_number=(TextView) dialog.findViewById(com.velralia.android.R.id.tv2_jtrk_number);
			tv3_jtrk_number=(TextView) dialog.findViewById(com.velralia.android.R.id.tv3_jtrk_number);
			tv4_jtrk_number=(TextView) dialog.findViewById(com.velralia.android.R.id.tv4_jtrk_number);
			tv5_jtrk_number=(TextView) dialog.findViewById(com.velralia.android.R.id.tv5_jtrk_number);
			tv6_jtrk_number=(TextView) dialog.findViewById(com.velralia.android.R.id.tv6_jtrk_number);
			tv7_jtrk_number=(TextView) dialog.findViewById(com.velralia.android.R.id.tv7_jtrk_number);
			tv8_jtrk_number=(TextView) dialog.findViewById(com.velralia.android.R.id.tv8_jtrk_number);
			tv9_jtrk_number=(TextView) dialog.findViewById(com.velralia.android.R.id.tv9_jtrk_number);
			tv10_jtrk_number=(TextView) dialog.findViewById(com.velralia.android.R.id.tv10_jtrk_number);
			tv1_jtrk_number.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
					str_jtrk_number="1人";
					appointment_bm_gzjsq_jtrs.setText(str_jtrk_number);
					dismissDialogMethod();
				}
			});
			tv2_jtrk_number.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
					str_jtrk_number="2人";
					appointment_bm_gzjsq_jtrs.setText(str_jtrk_number);
					dismissDialogMethod();
				}
			});
			tv3_jtrk_number.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
					str_jtrk_number="3人";
					appointment_bm_gzjsq_jtrs.setText(str_jtrk_number);
					dismissDialogMethod();
				}
			});
			tv4_jtrk_number.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
					str_jtrk_number="4人";
					appointment_bm_gzjsq_jtrs.setText(str_jtrk_number);
					dismissDialogMethod();
				}
			});
			tv5_jtrk_number.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
					str_jtrk_number="5人";
					appointment_bm_gzjsq_jtrs.setText(str_jtrk_number);
					dismissDialogMethod();
				}
			});
			tv6_jtrk_number.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
					str_jtrk_number="6人";
					appointment_bm_gzjsq_jtrs.setText(str_jtrk_number);
					dismissDialogMethod();
				}
			});
			tv7_jtrk_number.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
					str_jtrk_number="7人";
					appointment_bm_gzjsq_jtrs.setText(str_jtrk_number);
					dismissDialogMethod();
				}
			});
			tv8_jtrk_number.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
					str_jtrk_number="8人";
					appointment_bm_gzjsq_jtrs.setText(str_jtrk_number);
					dismissDialogMethod();
				}
			});
			tv9_jtrk_number.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View arg0) {
					str_jtrk_number="9人";
					appointment_bm_gzjsq_jtrs.setText(str_jtrk_number);
					dismissDialogMethod();
				}
			});
			tv10_jtrk_number.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
					str_jtrk_number="10人";
					appointment_bm_gzjsq_jtrs.setText(str_jtrk_number);
					dismissDialogMethod();
				}
			});
			break;
		case com.velralia.android.R.id.appointment_hour_worker_appoint://计算点击事件
			// The event is logged on every tap, before the checks below, so attempts that fail
			// validation are counted too.
			MobclickAgent.onEvent(gongzijisuanqi_activity, "shouye_gongzijisuanqi_jisuan");
			// A view still reading 请选择 means nothing was picked. The type is checked first, so
			// with both unset only the type message appears. Every other criterion is optional and
			// falls back to a default in mkSearchEmployerQueryStringMap.
			if(!appointment_bm_gzjsq_type.getText().toString().equals("请选择")){//保姆类别判断
				if(!appointment_bm_gzjsq_fwxm.getText().toString().equals("请选择")){//服务项目判断
					doAppointment();
				}else{
					toastError("请选择服务项目");
				}
			}else{
				toastError("请选择保姆类型");
			}
			break;
		case com.velralia.android.R.id.all_tab_title_back_layout://返回点击事件
			finish();
			break;
		default:
			break;
		}
	}
		/**
	   * 弹出框
	   */
	public void Dialog_Show(int  type){
		// Every case follows one pattern. If the InnerData list has entries, show a
		// Citys_And_Shops_Dialog and fill its list view through a City_ListViewAdapter over that
		// list. On a tap, copy the item's value into the matching view and dismiss. The dialog is
		// a local final so its own listener can close it; the dialog field is left alone.
		switch (type) {
		case CITY://城市
			// With an empty list no dialog opens and the tap has no visible effect.
			if(InnerData.CITY_LIST.size()>0 && InnerData.CITY_LIST != null){
				City_ListViewAdapter adapter = new City_ListViewAdapter(gongzijisuanqi_activity,InnerData.CITY_LIST);
				final Dialog citys_dialog = new Citys_And_Shops_Dialog(gongzijisuanqi_activity,com.velralia.android.R.style.citys_and_shops_dialog);
				citys_dialog.show();
				ListView citys_and_shops_listview = (ListView) citys_dialog.findViewById(com.velralia.android.R.id.citys_and_shops_listview);
				citys_and_shops_listview.setAdapter(adapter); 
				citys_and_shops_listview.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
						// position indexes the same list the adapter was built over, so the view
						// receives the value of the tapped entry.
						appointment_bm_gzjsq_city.setText(InnerData.CITY_LIST.get(position).getValue());
						citys_dialog.dismiss();
					}
				});
			}
			break;
		case BMTYPE://保姆类型
			if(InnerData.TYPE_LIST.size()>0 && InnerData.TYPE_LIST != null){
				System.out.println("====case BMTYPE:===>");
				City_ListViewAdapter adapter = new City_ListViewAdapter(gongzijisuanqi_activity,InnerData.TYPE_LIST);
				final Dialog shops_dialog = new Citys_And_Shops_Dialog(gongzijisuanqi_activity,com.velralia.android.R.style.citys_and_shops_dialog);
				shops_dialog.show();
				ListView citys_and_shops_listview = (ListView) shops_dialog.findViewById(com.velralia.android.R.id.citys_and_shops_listview);
				citys_and_shops_listview.setAdapter(adapter); 
				citys_and_shops_listview.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
						appointment_bm_gzjsq_type.setText(InnerData.TYPE_LIST.get(position).getValue());
						shops_dialog.dismiss();
					}
				});
			}
			break;
		case FWXM://服务项目
			if(InnerData.CAPABLITY_LIST.size()>0 && InnerData.CAPABLITY_LIST != null){
				City_ListViewAdapter adapter = new City_ListViewAdapter(gongzijisuanqi_activity,InnerData.CAPABLITY_LIST);
				final Dialog citys_dialog = new Citys_And_Shops_Dialog(gongzijisuanqi_activity,com.velralia.android.R.style.citys_and_shops_dialog);
				citys_dialog.show();
				ListView citys_and_shops_listview = (ListView) citys_dialog.findViewById(com.velralia.android.R.id.citys_and_shops_listview);
				citys_and_shops_listview.setAdapter(adapter); 
				citys_and_shops_listview.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
						appointment_bm_gzjsq_fwxm.setText(InnerData.CAPABLITY_LIST.get(position).getValue());
						citys_dialog.dismiss();
					}
				});
			}
			break;
		case JG://保姆籍贯
			if(InnerData.NATIVE_PLACE_LIST.size()>0 && InnerData.NATIVE_PLACE_LIST != null){
				City_ListViewAdapter adapter = new City_ListViewAdapter(gongzijisuanqi_activity,InnerData.NATIVE_PLACE_LIST);
				final Dialog citys_dialog = new Citys_And_Shops_Dialog(gongzijisuanqi_activity,com.velralia.android.R.style.citys_and_shops_dialog);
				citys_dialog.show();
				ListView citys_and_shops_listview = (ListView) citys_dialog.findViewById(com.velralia.android.R.id.citys_and_shops_listview);
				citys_and_shops_listview.setAdapter(adapter); 
				citys_and_shops_listview.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
						appointment_bm_gzjsq_jg.setText(InnerData.NATIVE_PLACE_LIST.get(position).getValue());
						System.out.println("zhi====>"+InnerData.NATIVE_PLACE_LIST.get(position).getCode());
						// Only the native-place picker keeps more than text: the entry's code is
						// parsed to an int and held in intjiguancode, which is what
						// mkSearchEmployerQueryStringMap sends as jiguan; a later pick overwrites
						// it.
						String jiguancode = InnerData.NATIVE_PLACE_LIST.get(position).getCode();
						intjiguancode = Integer.parseInt(jiguancode);
						System.out.println("intjiguancode=======>"+intjiguancode);
						citys_dialog.dismiss();
					}
				});
			}
			break;
		case XL://保姆学历
			if(InnerData.EDUCATION_LIST.size()>0 && InnerData.EDUCATION_LIST != null){
				City_ListViewAdapter adapter = new City_ListViewAdapter(gongzijisuanqi_activity,InnerData.EDUCATION_LIST);
				final Dialog citys_dialog = new Citys_And_Shops_Dialog(gongzijisuanqi_activity,com.velralia.android.R.style.citys_and_shops_dialog);
				citys_dialog.show();
				ListView citys_and_shops_listview = (ListView) citys_dialog.findViewById(com.velralia.android.R.id.citys_and_shops_listview);
				citys_and_shops_listview.setAdapter(adapter); 
				citys_and_shops_listview.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
						appointment_bm_gzjsq_xl.setText(InnerData.EDUCATION_LIST.get(position).getValue());
						citys_dialog.dismiss();
					}
				});
			}
		break;
		}
	}
	
	   /**
	   * 关闭弹出框
	   */
	private void dismissDialogMethod(){
		// Closes only the rest-day or household-size dialog held in the field; the null and
		// isShowing checks let it be called when that dialog is already gone.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	private boolean isLoading = false;
	/**
	   * 点击计算按钮后，请求数据
	   */
	public void doAppointment(){
		// The request is a blocking network call, so it runs off the main thread. Each of its
		// three outcomes posts one runnable to handler that hides the progress views and restores
		// the button's text, background, colour and clickability.
		Thread appointmentThread = new Thread(new Runnable() {
			public void run() {
				try{
					System.out.println("try===========>");
					// The query map is built here on the worker thread, so an exception while
					// building it, such as a NumberFormatException from a non-numeric edit field,
					// reaches the catch below like a network failure.
					RespProtocol respProtocol = JsonLoader.postJsonLoader("http://www.service.example/wcfyonghu/appdatacustomer.svc/i_p_gongzijisuanqi",
							mkSearchEmployerQueryStringMap(), gongzijisuanqi_activity)
			         .transform(RespTransformer.getInstance());
					// Any status other than 1 shows the service's own message through toastError
					// and lets the user retry.
					if (respProtocol.getStatus() != 1){
						handler.post(new Runnable() {	
							public void run() {
								System.out.println("respProtocol.getStatus() != 1==============>");
								yy_progressBars.setVisibility(View.GONE);
								yy_z.setVisibility(View.GONE);
								appointment_hour_worker_appoint.setText("计算");
				            	appointment_hour_worker_appoint.setBackgroundResource(R.drawable.nsdk_drawable_common_btn_white_selector);
				            	appointment_hour_worker_appoint.setTextColor(gongzijisuanqi_activity.getResources().getColor(R.id.confirm_networking_tv));
								toastError(respProtocol.getMessage());
								appointment_hour_worker_appoint.setClickable(true);
							}
						});
					}else{
						handler.post(new Runnable() {
							public void run() {
								// On success the message itself is the result and goes to
								// BaoMuGongZiResult_SussessActivity as the extra "gongzi"; the
								// button is restored so a new calculation can start on return.
								String gongzi = respProtocol.getMessage();
								System.out.println("平均工资=========》"+gongzi);
								Intent intent = new Intent(gongzijisuanqi_activity,BaoMuGongZiResult_SussessActivity.class);
								intent.putExtra("gongzi", gongzi);
								startActivity(intent);
								yy_progressBars.setVisibility(View.GONE);
								yy_z.setVisibility(View.GONE);
								appointment_hour_worker_appoint.setText("计算");
				            	appointment_hour_worker_appoint.setBackgroundResource(R.drawable.nsdk_drawable_common_btn_white_selector);
				            	appointment_hour_worker_appoint.setTextColor(gongzijisuanqi_activity.getResources().getColor(R.id.confirm_networking_tv));
				            	appointment_hour_worker_appoint.setClickable(true);
							}
						});
					}

		         }catch(Exception e) {
		        	 // Every exception from the request, the transform or the map building ends
		        	 // here with a generic busy message.
		        	 System.out.println("Exception========>");
		        	 handler.post(new Runnable() {	
							public void run() {
								toastError("系统繁忙，请稍后重试！");
								yy_progressBars.setVisibility(View.GONE);
								yy_z.setVisibility(View.GONE);
								appointment_hour_worker_appoint.setText("计算");
				            	appointment_hour_worker_appoint.setBackgroundResource(R.drawable.nsdk_drawable_common_btn_white_selector);
				            	appointment_hour_worker_appoint.setTextColor(gongzijisuanqi_activity.getResources().getColor(R.id.confirm_networking_tv));
				            	appointment_hour_worker_appoint.setClickable(true);
							}
						});
		          }
		       }
		 });
		 appointmentThread.start();
		 // The button is disabled after start, yet no restore can run first: the restores are
		 // queued on the main thread and run only after this method returns, so this loading state
		 // always comes before them.
		 appointment_hour_worker_appoint.setClickable(false);
		 yy_progressBars.setVisibility(View.VISIBLE);
		 yy_z.setVisibility(View.VISIBLE);
		 appointment_hour_worker_appoint.setText("  ");
		 appointment_hour_worker_appoint.setBackgroundResource(R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_selector_night);
	}
	/**
	   * 错误弹出框
	   */
	public void toastError(String message){
		// Shows the message in toast_error and hides it after 2000 ms; new Handler binds to the
		// calling thread's looper, and every call here comes from the main thread.
		toast_error.setText(message);
		toast_error.setVisibility(View.VISIBLE);
		new Handler().postDelayed(new Runnable() {
			public void run() {
				toast_error.setVisibility(View.GONE);
			}
		}, 2000);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	 /**
	   * 点击计算结果，提交参数
	   */
	private Map<String, String> mkSearchEmployerQueryStringMap(){
		// Builds the criteria from the views' current text. All nine keys are always present, with
		// an empty string or 0 where nothing usable was chosen.
		Map<String, Object> dataMap = new HashMap<String, Object>();
		
		if(appointment_bm_gzjsq_city.getText().toString() != null){
			// The city is sent exactly as displayed, including the initial value taken from the
			// shared query condition.
			dataMap.put("chengshi", appointment_bm_gzjsq_city.getText().toString());
			System.out.println("传参=====chengshi===》"+appointment_bm_gzjsq_city.getText().toString());
		}else{
			dataMap.put("chengshi", "");
			System.out.println("传参=====chengshi==else===>");
		}
		// For type and service item, 不限 is sent as an empty string rather than as the literal
		// text.
		if(appointment_bm_gzjsq_type.getText().toString() != null && !appointment_bm_gzjsq_type.getText().toString().equals("不限")){
			dataMap.put("leixing", appointment_bm_gzjsq_type.getText().toString());
			System.out.println("传参=====leixing===》"+appointment_bm_gzjsq_type.getText().toString());
		}else{
			dataMap.put("leixing", "");
			System.out.println("类型选择了不限===========>");
		}
		if(appointment_bm_gzjsq_fwxm.getText().toString() != null && !appointment_bm_gzjsq_fwxm.getText().toString().equals("不限")){
			dataMap.put("nengli", appointment_bm_gzjsq_fwxm.getText().toString());
			System.out.println("传参=====nengli===》"+appointment_bm_gzjsq_fwxm.getText().toString());
		}else{
			dataMap.put("nengli", "");
			System.out.println("能力选择了不限===========>");
		}
		// Education and native place are optional: 请选择 becomes an empty string for xueli and 0 for
		// jiguan.
		if(appointment_bm_gzjsq_xl.getText().toString().equals("请选择")){
			dataMap.put("xueli", "");
			System.out.println("xueli================请选择==>");
		}else{
			dataMap.put("xueli", appointment_bm_gzjsq_xl.getText().toString());
			System.out.println("传参=====xueli===》"+appointment_bm_gzjsq_xl.getText().toString());
		}
		
		if(appointment_bm_gzjsq_jg.getText().toString().equals("请选择")){
			dataMap.put("jiguan", 0);
			System.out.println("jiguan================0==>");
		}else{
			// Sends the code saved when the native place was picked, not the displayed name.
			dataMap.put("jiguan", intjiguancode);
			System.out.println("传参=====iJiguan===》"+intjiguancode);
		}
		
		if(appointment_bm_gzjsq_xiuxiday.getText().toString().equals("请选择")){
			dataMap.put("xiuxitianshu", 0);
			System.out.println("xiuxitianshu================0==>");
		}else{
			String strxiuxiday = appointment_bm_gzjsq_xiuxiday.getText().toString();
			if(strxiuxiday!=null){
				// The text always comes from the dialog as "N天", so the split keeps the number:
				// "7天" gives ["7"] and 7 is sent.
				strxiuxiday = strxiuxiday.split("[天]")[0];
			}else{
				strxiuxiday = "";
			}
			int intxiuxiday = Integer.parseInt(strxiuxiday);
			dataMap.put("xiuxitianshu", intxiuxiday);
			System.out.println("传参=====xiuxitianshu===》"+intxiuxiday);
		}
		if(appointment_bm_gzjsq_jtrs.getText().toString().equals("请选择")){
			dataMap.put("jiatingrenshu", 0);
			System.out.println("jiatingrenshu================0==>");
		}else{
			String strjiatingrenshu = appointment_bm_gzjsq_jtrs.getText().toString();
				if(strjiatingrenshu!=null){
					// Likewise "4人" splits to ["4"] and 4 is sent as jiatingrenshu.
					strjiatingrenshu = strjiatingrenshu.split("[人]")[0];
				}else{
					strjiatingrenshu = "";
				}
				int intjiatingrenshu = Integer.parseInt(strjiatingrenshu);
				dataMap.put("jiatingrenshu", intjiatingrenshu);
				System.out.println("传参=====jiatingrenshu===》"+intjiatingrenshu);
		}
		
		// An empty field sends 0. Otherwise the text must parse as an int, for example "3" gives
		// 3, or the exception ends the request in doAppointment's catch.
		if(edit_gzjy.getText().toString().equals("")){
			dataMap.put("gongzuojingyan", 0);
			System.out.println("传参=====gongzuojingyan=0==》");
		}else{
			String str_gzjy = edit_gzjy.getText().toString();
			int intgzjy = Integer.parseInt(str_gzjy);
			dataMap.put("gongzuojingyan", intgzjy);
			System.out.println("传参=====gongzuojingyan===》"+intgzjy);
		}
		
		
		
		// Same rule for the area field: an empty string sends 0, and "90" sends 90.
		if(edit_jtmj.getText().toString().equals("")){
			dataMap.put("jiatingmianji", 0);
			System.out.println("传参=====jiatingmianji==0==》");
		}else{
			String str_jtmj = edit_jtmj.getText().toString();
			int intjtmj = Integer.parseInt(str_jtmj);
			dataMap.put("jiatingmianji", intjtmj);
			System.out.println("传参=====jiatingmianji===》"+intjtmj);
		}
		// The criteria travel as one JSON string inside the common request envelope built below.
		return mkQueryStringMap(dataMap);
	}
	
	 /**
	   * HTTP请求的固定参数
	   */
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap){
		// Wraps the criteria in a request envelope whose version, sign, data type, token and API
		// key are fixed strings; only the client id, request id, request time and data vary
		// between calls.
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		TelephonyManager telephonyManager = (TelephonyManager) gongzijisuanqi_activity.getSystemService(Activity.TELEPHONY_SERVICE);
		// The device id from TelephonyManager identifies the client in each request.
		String clientId = telephonyManager.getDeviceId();
		reqProtocol.setClientId(clientId);
		reqProtocol.setApiKey("1");
		// A random UUID per call gives each request a distinct id; reqTime is the current time in
		// epoch milliseconds.
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());
		if (dataMap != null) {
		 String data = null;
		 try {
		 // If serialisation throws, the error is logged and data stays null, so the request goes
		 // out with null data rather than failing here.
		 data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(dataMap);
		 } catch (IOException e) {
		 Log.e("zenrolia", "query string data encode error", e);
		 }
		 reqProtocol.setData(data);
		}
		// Returns the envelope as the string map built by toRequestMap, which doAppointment hands
		// to JsonLoader.postJsonLoader.
		return reqProtocol.toRequestMap();
		}
	
	public void showNetworkErrorToast(){
		// Posts through handler so it can be called from any thread; the toast is long, centred,
		// and uses a plain TextView showing the network-error string in place of the default look.
		runInMainThread(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(gongzijisuanqi_activity, GongZiJiSuanQi_Activity.this.getString(com.velralia.android.R.string.app_net_error), Toast.LENGTH_LONG);
	            toast.setGravity(Gravity.CENTER, 0, 0);
	            TextView textView = new TextView(getApplicationContext());
	            textView.setText(GongZiJiSuanQi_Activity.this.getString(com.velralia.android.R.string.app_net_error));
	            textView.setTextColor(gongzijisuanqi_activity.getResources().getColor(R.id.bottom_bar));
	            toast.setView(textView);
	            toast.show();
			}
		});
	}
	public void runInMainThread(Runnable runnable) {
		// Posts to the main-thread handler, so the runnable runs later, not inline, even when
		// called from the main thread.
		handler.post(runnable);
	}
	@Override
	public void onConditionChanged(QueryCondition condition) {
		
	}
	@Override
	public void onCategoryLoaded() {
		
	}
	private void setCityTitle(Item city) {

	}
	@Override
	public void onAreaConditionSelected(Item value) {
		
	}

	@Override
	public void onCitySelected(Item city) {
		
	}
}
