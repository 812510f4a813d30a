/*
 * Runs the screen for booking a care worker: the user picks start and end dates, the cared-for
 * person's name, a gender, a city and area, and an address, and then submits an order. Date
 * pickers open in a popup and write yyyy-MM-dd text into the two date views, and every close
 * recomputes the inclusive day count into data_number. Submitting validates the fields on the UI
 * thread, then doAppointment posts a JSON request from a worker thread and hands the first
 * returned record to ZhiFuActivity. Results and errors come back to the UI thread through the
 * handler made in onCreate. City and area lists are read from InnerData's static maps, and
 * list_small_ares holds the area list currently offered.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.navisdk.R;
import com.zenrolia.android.worker.func.adapter.Ares_ListViewAdapter;
import com.zenrolia.android.worker.func.adapter.City_ListViewAdapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.city.AreaConditionSelector;
import com.zenrolia.android.worker.func.city.CityConditionSelector;
import com.zenrolia.android.worker.func.city.QueryCondition;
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
import com.zenrolia.android.worker.func.util.Util;
import com.zenrolia.android.worker.func.widget.DatePicker;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Implements several listener interfaces, but only onClick and the result hand-off in
 * onActivityResult do work; the condition, category, city and area callbacks have empty bodies.
 */
public class Appointment_YuYue_HuGongActivity extends Activity implements View.OnClickListener, HttpResponseListener,InnerData.OnCategoryLoadedListener, QueryCondition.ChangedListener,CityConditionSelector.OnCitySelected, AreaConditionSelector.OnAreaConditionSelectorListener {
	/**
	 * Set to the latest created instance in onCreate and used throughout as the Context for views,
	 * resources, intents and dialogs.
	 */
	public static Appointment_YuYue_HuGongActivity appointment_yuyue_hugong_activity;
	private TextView appointment_yuyue_start_data, appointment_yuyue_end_data,yy_z,toast_error;
	private EditText appointment_edit_huliren_name,appointment_yuyue_hugong_other_question;
	private TextView appointment_yuyue_hugong_city,appointment_yuyue_hugong_qu,appointment_yuyue_hugong_adress;
	private Button appointment_yuyue_hugong_appoint;
	private CheckBox appointment_dyyhl_checkbox, appointment_daojia_checkbox;
	private RelativeLayout all_tab_title_back_layout,Rl_all;
	private Button hugong_men, hugong_woman;
	/**
	 * Either the same list object stored in InnerData.CITY_REGION_MAP, as set by initConditions,
	 * or a private copy made when a city is picked in the city dialog; the reversals in the city
	 * dialog and onDestroy act on whichever one it is.
	 */
	private List<QueryCondition.Item> list_small_ares = new ArrayList<QueryCondition.Item>();//选择后的区域列数
	private TextView data_show_start, data_show_end, title_text, data_number;
	private QueryCondition queryCondition;
	private Handler handler;
	private Calendar calendar;
	/**
	 * CITY and ARE match the case labels 1 and 2 in Dialog_City_and_Shop.
	 */
	private final int CITY = 1;
	private final int ARE = 2;
	private boolean isLoading = false;
	private Session session;
	private RelativeLayout layout_xuanzedizhi;
	private String city,quyu,xiangxidizhi;
	/**
	 * Only ever "男" or "女", set by the two gender buttons and sent as chenghu.
	 */
	private String xingbie = "男";//定义性别，默认为男
	/**
	 * The first record of the booking response; its FEE, ID and address keys are forwarded to the
	 * payment screen.
	 */
	private Map<String, Object> my_data_info;//定义对象接收......
	// 定义pop相关数据
	private PopupWindow pw;
	/**
	 * pw, tv_ok, tv_cancel and dataPicker are replaced each time a date picker opens, so pwdismiss
	 * always closes the most recently opened popup.
	 */
	private TextView tv_cancel, tv_ok;
	private DatePicker dataPicker;
	private ProgressBar yy_progressBars;
	
	/**
	 * Shared between the picker's change listener and the OK handlers: selectDate and selectDay
	 * follow the wheel, while currentDay and currentMinute are fixed when the popup opens.
	 */
	private String selectDate;
	private int selectDay;
	private int selectMinute;
	private int currentDay;
	private int currentMinute;

	/**
	 * Required by HttpResponseListener; status callbacks are ignored here.
	 */
	@Override
	public void onStatus(int statusCode, String body) {

	}

	/**
	 * Views must be bound before the handler exists, and nothing in initui uses the handler; the
	 * handler is created on the main thread, so everything posted to it runs on the UI thread.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nsdk_layout_rg_main_layout);
		PushAgent.getInstance(this).onAppStart();
		// Must be set before initui or any click, because the click, dialog and request code reads
		// this static rather than this.
		appointment_yuyue_hugong_activity = this;//记住当前的上下文环境
		initui();//加载界面上的控件和对象
		handler = new Handler();
		System.out.println("onCreate======>");
	}

	/**
	 * Binds every view and registers this activity as the click listener for the date fields,
	 * gender buttons, city, area, submit, back and address row.
	 */
	private void initui() {
		//选择地址
		layout_xuanzedizhi = (RelativeLayout) findViewById(com.velralia.android.R.id.layout_xuanzedizhi);
		layout_xuanzedizhi.setOnClickListener(this);
		// Captured once, so every picker's notion of "today" is the date and minute at which this
		// screen was created, not when the picker opens.
		calendar = Calendar.getInstance();
		// Looks up the same view id as appointment_yuyue_start_data below, so text the picker
		// writes through data_show_start is what the submit check reads; the end date fields pair
		// up the same way.
		data_show_start = (TextView) findViewById(com.velralia.android.R.id.appointment_yuyue_start_data); // 第一天显示
		data_show_end = (TextView) findViewById(com.velralia.android.R.id.appointment_yuyue_end_data); // 第二天显示
		Rl_all = (RelativeLayout) findViewById(com.velralia.android.R.id.Rl_all_hugong);
		yy_progressBars=(ProgressBar) findViewById(com.velralia.android.R.id.yy_progressBars);
		yy_z=(TextView) findViewById(com.velralia.android.R.id.yy_z);
		toast_error=(TextView) findViewById(com.velralia.android.R.id.toast_error);//自定义toast
		// 初始化主界面相关组件
		all_tab_title_back_layout = (RelativeLayout) findViewById(com.velralia.android.R.id.all_tab_title_back_layout);
		title_text=(TextView) findViewById(com.velralia.android.R.id.title_text);
		title_text.setText(getString(com.velralia.android.R.string.appointment_yuyue_hugong_text_title));//设置界面标题
		appointment_yuyue_start_data = (TextView) findViewById(com.velralia.android.R.id.appointment_yuyue_start_data);
		appointment_yuyue_end_data = (TextView) findViewById(com.velralia.android.R.id.appointment_yuyue_end_data);

		appointment_edit_huliren_name = (EditText) findViewById(com.velralia.android.R.id.appointment_edit_huliren_name);
		hugong_woman = (Button) findViewById(com.velralia.android.R.id.hugong_woman);
		hugong_men = (Button) findViewById(com.velralia.android.R.id.hugong_men);

		appointment_yuyue_hugong_city = (TextView) findViewById(com.velralia.android.R.id.appointment_yuyue_hugong_city);//初始化城市
		appointment_yuyue_hugong_qu = (TextView) findViewById(com.velralia.android.R.id.appointment_yuyue_hugong_qu);
		appointment_yuyue_hugong_adress = (TextView) findViewById(com.velralia.android.R.id.appointment_yuyue_hugong_adress);
		appointment_yuyue_hugong_adress.requestFocus();//光标在编辑框里获取！
		
		appointment_dyyhl_checkbox = (CheckBox) findViewById(com.velralia.android.R.id.appointment_dyyhl_checkbox);
		appointment_daojia_checkbox = (CheckBox) findViewById(com.velralia.android.R.id.appointment_daojia_checkbox);

		appointment_yuyue_hugong_other_question = (EditText) findViewById(com.velralia.android.R.id.appointment_yuyue_hugong_other_question);
		// This later requestFocus call is the one that decides focus when both views can take it.
		appointment_yuyue_hugong_other_question.requestFocus();//光标在编辑框里获取功能！	
		
		appointment_yuyue_hugong_appoint = (Button) findViewById(com.velralia.android.R.id.appointment_yuyue_hugong_appoint);

		data_number = (TextView) findViewById(com.velralia.android.R.id.data_number);

		appointment_yuyue_start_data.setOnClickListener(this);
		appointment_yuyue_end_data.setOnClickListener(this);
		hugong_woman.setOnClickListener(this);
		hugong_men.setOnClickListener(this);
		all_tab_title_back_layout.setOnClickListener(this);
		
		appointment_yuyue_hugong_city.setOnClickListener(this);
		appointment_yuyue_hugong_qu.setOnClickListener(this);
		appointment_yuyue_hugong_appoint.setOnClickListener(this);
	}
	
	/**
	 * Registers this activity as the static InnerData category listener, shares HomeActivity's
	 * QueryCondition, and fills the area label and list for the city chosen there.
	 */
	private void initConditions() {
		InnerData.onCategoryLoadedListener = this;// 数据加载完成后会回调此监听
		// 读取所选择的信息
		queryCondition = HomeActivity.queryCondition;
		queryCondition.setChangedListener(this);
		// 初始化城市
		// 从首页的条件选择类中获取出当前所选择的城市，设到相关的文本上
		// 从内在数据中获取城市区域等数据
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// The worker thread posts all its work straight back to the UI thread, so the view
				// updates and the list reversal below run on the main thread.
				handler.post(new Runnable() {
					@Override
					public void run() {
						// 设置城市
						appointment_yuyue_hugong_city.setText(queryCondition.getCity().getValue());
						//根据城市
						System.out.println("初始化===城市======="+"》"+queryCondition.getCity().getValue());
						
						// Each known city name below selects a fixed position in
						// InnerData.CITY_LIST and a fixed index into that city's area list for the
						// default label; a city not matched by any branch leaves the area label
						// and list_small_ares unchanged.
						String city=queryCondition.getCity().getValue();
						
						System.out.println("初始化=====city===>"+city);
						String currentCityCode;
						if(city.equals("北京"))
						{
							// The indices 19, 18, 21 and so on are hard-coded per city; changing
							// the order or length of the area lists in InnerData changes which
							// area is shown here.
							appointment_yuyue_hugong_qu.setText(InnerData.CITY_REGION_MAP.get(InnerData.CITY_LIST.get(0).getCode()).get(19).getValue());
							currentCityCode = InnerData.CITY_LIST.get(0).getCode();
							System.out.println("初始化====北京"+"=currentCityCode===》"+currentCityCode);
							list_small_ares = InnerData.CITY_REGION_MAP.get(currentCityCode);//返回北京的城市区域的list集合信息arraylist对象....
						    // Collections.reverse works in place on the list held in
						    // InnerData.CITY_REGION_MAP, so other readers of that map see the
						    // reversed order until it is reversed again in the city dialog or
						    // onDestroy.
						    Collections.reverse(list_small_ares);//将集合颠倒重新排列!!
						}
						else if(city.equals("上海"))
						{
							appointment_yuyue_hugong_qu.setText(InnerData.CITY_REGION_MAP.get(InnerData.CITY_LIST.get(1).getCode()).get(19).getValue());
							currentCityCode = InnerData.CITY_LIST.get(1).getCode();
							System.out.println("初始化==上海"+"===currentCityCode===》"+currentCityCode);
							list_small_ares = InnerData.CITY_REGION_MAP.get(currentCityCode);//返回上海的城市区域的list集合信息arraylist对象....
						    Collections.reverse(list_small_ares);//将集合颠倒重新排列!!
						}
						else if(city.equals("天津"))
						{
							appointment_yuyue_hugong_qu.setText(InnerData.CITY_REGION_MAP.get(InnerData.CITY_LIST.get(2).getCode()).get(18).getValue());
							currentCityCode = InnerData.CITY_LIST.get(2).getCode();
							System.out.println("初始化==天津"+"===currentCityCode===》"+currentCityCode);
							list_small_ares = InnerData.CITY_REGION_MAP.get(currentCityCode);
						    Collections.reverse(list_small_ares);//将集合颠倒重新排列!!
						}
						else if(city.equals("成都"))
						{
							appointment_yuyue_hugong_qu.setText(InnerData.CITY_REGION_MAP.get(InnerData.CITY_LIST.get(3).getCode()).get(21).getValue());
							currentCityCode = InnerData.CITY_LIST.get(3).getCode();
							System.out.println("初始化==成都"+"===currentCityCode===》"+currentCityCode);
							list_small_ares = InnerData.CITY_REGION_MAP.get(currentCityCode);//返回成都的城市区域的list集合信息arraylist对象....
						    Collections.reverse(list_small_ares);//将集合颠倒重新排列!!
						}
						else if(city.equals("大连"))
						{
							appointment_yuyue_hugong_qu.setText(InnerData.CITY_REGION_MAP.get(InnerData.CITY_LIST.get(4).getCode()).get(12).getValue());
							currentCityCode = InnerData.CITY_LIST.get(4).getCode();
							System.out.println("初始化==大连"+"===currentCityCode===》"+currentCityCode);
							list_small_ares = InnerData.CITY_REGION_MAP.get(currentCityCode);//返回大连的城市区域的list集合信息arraylist对象....
						    Collections.reverse(list_small_ares);//将集合颠倒重新排列!!
						}
						else if(city.equals("深圳"))
						{
							appointment_yuyue_hugong_qu.setText(InnerData.CITY_REGION_MAP.get(InnerData.CITY_LIST.get(5).getCode()).get(10).getValue());
							currentCityCode = InnerData.CITY_LIST.get(5).getCode();
							System.out.println("初始化==深圳"+"===currentCityCode===》"+currentCityCode);
							list_small_ares = InnerData.CITY_REGION_MAP.get(currentCityCode);//返回深圳的城市区域的list集合信息arraylist对象....
						    Collections.reverse(list_small_ares);//将集合颠倒重新排列!!
						}
						else if(city.equals("长沙"))
						{
							appointment_yuyue_hugong_qu.setText(InnerData.CITY_REGION_MAP.get(InnerData.CITY_LIST.get(6).getCode()).get(7).getValue());
							currentCityCode = InnerData.CITY_LIST.get(6).getCode();
							System.out.println("初始化==长沙"+"===currentCityCode===》"+currentCityCode);
							list_small_ares = InnerData.CITY_REGION_MAP.get(currentCityCode);//返回长沙的城市区域的list集合信息arraylist对象....
						    Collections.reverse(list_small_ares);//将集合颠倒重新排列!!
						}
						else if(city != null && city.equals("重庆"))
						{
							appointment_yuyue_hugong_qu.setText(InnerData.CITY_REGION_MAP.get(InnerData.CITY_LIST.get(7).getCode()).get(17).getValue());
							currentCityCode = InnerData.CITY_LIST.get(7).getCode();
							System.out.println("初始化==重庆"+"===currentCityCode===》"+currentCityCode);
							list_small_ares = InnerData.CITY_REGION_MAP.get(currentCityCode);//返回重庆的城市区域的list集合信息arraylist对象....
						    Collections.reverse(list_small_ares);//将集合颠倒重新排列!!
						}
						else if(city != null && city.equals("广州"))
						{
							// A NullPointerException here, for example when the map has no entry
							// for this code, is caught and the area label is set to a single
							// space.
							try {
								appointment_yuyue_hugong_qu.setText(InnerData.CITY_REGION_MAP.get(InnerData.CITY_LIST.get(8).getCode()).get(4).getValue());
								currentCityCode = InnerData.CITY_LIST.get(8).getCode();
								System.out.println("初始化===广州"+"==currentCityCode===》"+currentCityCode);
								list_small_ares = InnerData.CITY_REGION_MAP.get(currentCityCode);//返回广州的城市区域的list集合信息arraylist对象....
							    Collections.reverse(list_small_ares);//将集合颠倒重新排列!!
							} catch (NullPointerException e) {
								System.out.println("广州======预约护工===》");
								appointment_yuyue_hugong_qu.setText(" ");
							}
						}
						else if(city != null && city.equals("青岛"))
						{
							try {
								appointment_yuyue_hugong_qu.setText(InnerData.CITY_REGION_MAP.get(InnerData.CITY_LIST.get(9).getCode()).get(1).getValue());
								currentCityCode = InnerData.CITY_LIST.get(9).getCode();
								System.out.println("初始化==青岛"+"===currentCityCode===》"+currentCityCode);
								list_small_ares = InnerData.CITY_REGION_MAP.get(currentCityCode);//返回青岛的城市区域的list集合信息arraylist对象....
							    Collections.reverse(list_small_ares);//将集合颠倒重新排列!!
							} catch (NullPointerException e) {
								appointment_yuyue_hugong_qu.setText(" ");
							}
						}
						// Called after every branch, including when no city matched.
						InnerData.fireCategoryLoaded();
					}
				});
			}
		});
		thread.start();
	}

	/**
	 * Dispatches by view id; the submit branch checks login, then start date, end date, name and
	 * address text in that order, then the dates against today and the day count, and only then
	 * calls doAppointment.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.velralia.android.R.id.appointment_yuyue_start_data:
			System.out.println("开始选时间=====》");
			Show_StartDate_Dialog();
			break;
		case com.velralia.android.R.id.appointment_yuyue_end_data:
			System.out.println("结束选时间====》");
			Show_Enddate_Dialog();
			break;
		case com.velralia.android.R.id.hugong_men://男按钮
			xingbie="男";
			// Both buttons are reset to the unselected look first, and only then is the chosen one
			// highlighted; reversing the order would undo the highlight.
			ChangeBg_and_Co_Sex();
			hugong_men.setBackgroundDrawable(appointment_yuyue_hugong_activity.getResources().getDrawable(R.drawable.nsdk_drawable_rg_assist_uneven));
			hugong_men.setTextColor(appointment_yuyue_hugong_activity.getResources().getColor(R.id.confirm_networking_tv));
			break;
		case com.velralia.android.R.id.hugong_woman://女按钮
			xingbie="女";
			ChangeBg_and_Co_Sex();
			hugong_woman.setBackgroundDrawable(appointment_yuyue_hugong_activity.getResources().getDrawable(R.drawable.nsdk_drawable_rg_assist_uneven));
			hugong_woman.setTextColor(appointment_yuyue_hugong_activity.getResources().getColor(R.id.confirm_networking_tv));
			break;
		case com.velralia.android.R.id.appointment_yuyue_hugong_city://选择城市！
			Dialog_City_and_Shop(CITY);
			break;
		case com.velralia.android.R.id.appointment_yuyue_hugong_qu://选择区域
			Dialog_City_and_Shop(ARE);
			break;
		case com.velralia.android.R.id.layout_xuanzedizhi://选择地址
			System.out.println("点击了选择地址==护工===》");
			// session is refreshed in onResume, so a login made in RegActivity counts as soon as
			// this screen resumes.
			if (session != null && session.getUserCustomer() != null && session.getUserCustomer().getId() != null)//判断是否登录！
			{
				Intent intent=new Intent(appointment_yuyue_hugong_activity,XuanZeDiZhi_Activity.class);
				// The request code 1 is not checked on return; onActivityResult acts on the result
				// code instead.
				startActivityForResult(intent,1);//从详细地址界面获取地址数据！
			}
			else//未登陆
			{
				startActivity(new Intent(appointment_yuyue_hugong_activity,RegActivity.class));//登陆
			}
			break;
		case com.velralia.android.R.id.appointment_yuyue_hugong_appoint://立即预约！
			
			// Records the submit click with MobclickAgent before any validation, so failed
			// attempts are counted too.
			MobclickAgent.onEvent(appointment_yuyue_hugong_activity, "shouye_hugong_lijiyuyue");//添加友盟数据统计信息！！
			//在提交之前，先检查时间、姓名、地址等信息，然后再进行网络交互！！
			if (session != null && session.getUserCustomer() != null && session.getUserCustomer().getId() != null)//判断：是否登陆了？
			{
				// 1.判断开始时间是否为空!
				if (!Util.isEmpty(appointment_yuyue_start_data.getText().toString())) {
					// 2.判断结束时间是否为空!
					if (!Util.isEmpty(appointment_yuyue_end_data.getText().toString())) {
						// 3.判断被护理人姓名是否为空!
						if (!Util.isEmpty(appointment_edit_huliren_name.getText().toString())) {
							// 4.判断详细地址是否为空!
							if (!Util.isEmpty(appointment_yuyue_hugong_adress.getText().toString())) {

								// 添加一下判断参数：开始时间，以及结束时间，先判断时间是否过去或者重合！
								// 获取用户选择开始时间
								String starttime = appointment_yuyue_start_data.getText().toString();
								System.out.println("点击立即预约==starttime==获得得到的开始时间==>"+starttime);
								// 去除 "2015-05-28" 中的两个"-"，得到可比较的数字
								String str_long_time = starttime.replace("-", "");// 转化成long类型进行大小比较！
								System.out.println("str_long_time==replace=>"+str_long_time);
								long longtime = Long.parseLong(str_long_time);// 将字符串转成long类型!
								System.out.println("longtime===long用户选择开始时间======>"+longtime);

								// 获取当前时间
								SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
								Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
								String dq_str_time = formatter.format(curDate);
								System.out.println("dq_str_time===获取当前时间==>"+dq_str_time);
								String str_long_dqtime = dq_str_time.replace("-", "");// 第一步！转化成long类型进行大小比较！
								System.out.println("str_long_dqtime==replace当前时间==>"+str_long_dqtime);
								long dq_longtime = Long.parseLong(str_long_dqtime);
								System.out.println("dq_longtime==long===当前时间====>"+dq_longtime);

								// For example, a start of 20150528 on a day when today is 20150529
								// fails and shows the past-date message, while 20150529 or later
								// passes.
								if (longtime >= dq_longtime)//开始时间大于或者等于当前时间！
								{
									System.out.println("开始时间大于或者等于了当前时间，为正确===》");
									// 获取用户选择结束时间
									String endtime = appointment_yuyue_end_data.getText().toString();
									System.out.println("点击立即预约==endtime===获得选择的结束时间=>"+endtime);
									String str_end_long_time = endtime.replace("-", "");// 转化成long类型进行大小比较！
									System.out.println("str_end_long_time===>"+str_end_long_time);
									long end_longtime =Long.valueOf(str_end_long_time);
									System.out.println("end_longtime=========>"+end_longtime);

									// 获取当前时间
									SimpleDateFormat formatter_end = new SimpleDateFormat("yyyy-MM-dd");
									Date curDate_end = new Date(System.currentTimeMillis());// 获取当前时间
									String dq_str_time_end = formatter_end.format(curDate_end);
									System.out.println("dq_str_time_end===>"+dq_str_time_end);
									String str_long_dqtime_end = dq_str_time_end.replace("-", "");// 第一步！转化成long类型进行大小比较！
									System.out.println("str_long_dqtime_end====>"+str_long_dqtime_end);
									long dq_longtime_end = Long.valueOf(str_long_dqtime_end);
									System.out.println("dq_longtime_end=========>"+dq_longtime_end);

									// The end date is only compared with today here; an end before
									// the start shows up instead as a day count of 0, which the
									// next check rejects.
									if (end_longtime >= dq_longtime_end)//结束时间大于或者等于当前时间！
									{
										System.out.println("结束时间大于或者等于了当前时间，为正确===》");
										//判断预约天数是否为0
										String tianshu= data_number.getText().toString();
										System.out.println("tianshu====>"+tianshu);
										int inttianshu=Integer.parseInt(tianshu);
										System.out.println("inttianshu========>"+inttianshu);
										// Accepts 1 to 10 days inclusive; a count of 0 or of more
										// than 10 shows the same message.
										if(inttianshu<=10 && inttianshu>=1)
										{
											System.out.println("条件满足============》");
											doAppointment();//提交预约
										}else
										{
											toastError("预约天数不能为0");
										}
									}else
									{
										toastError("结束时间不能为过去时间");
									}

								} else {
									toastError("开始时间不能为过去时间");
								}
							}else
							{
								toastError("请输入详细地址");
								// Resets the busy indicator and button label in case an earlier
								// attempt left them showing.
								yy_progressBars.setVisibility(View.GONE);//隐藏进度条
								yy_z.setVisibility(View.GONE);
								appointment_yuyue_hugong_appoint.setText("立即预约");
							}
						}
						else
						{
							toastError("姓名为空");
							yy_progressBars.setVisibility(View.GONE);//隐藏进度条
							yy_z.setVisibility(View.GONE);
							appointment_yuyue_hugong_appoint.setText("立即预约");
						}
					}
					else
					{
						toastError("结束时间为空");
						yy_progressBars.setVisibility(View.GONE);//隐藏进度条
						yy_z.setVisibility(View.GONE);
						appointment_yuyue_hugong_appoint.setText("立即预约");
					}
				}
				else
				{
					toastError("开始时间为空");
					yy_progressBars.setVisibility(View.GONE);//隐藏进度条
					yy_z.setVisibility(View.GONE);
					appointment_yuyue_hugong_appoint.setText("立即预约");
				}
			}
			else
			{
				//未登陆
				if (!Util.isEmpty(appointment_yuyue_hugong_adress.getText().toString()))
				{
					// A guest with an address filled in is sent to RegActivity; without an address
					// only the error is shown.
					startActivity(new Intent(appointment_yuyue_hugong_activity,RegActivity.class));//登陆
				}else
				{
					toastError("请输入详细地址");
					yy_progressBars.setVisibility(View.GONE);//隐藏进度条
					yy_z.setVisibility(View.GONE);
					appointment_yuyue_hugong_appoint.setText("立即预约");
				}
			}
			break;
		case com.velralia.android.R.id.all_tab_title_back_layout:
			finish();//关闭
			break;

		default:
			break;
		}
	}
	/**
	 * Acts on resultCode 1 and reads the extras city, quyu and xiangxidizhi into fields that
	 * mkSearchEmployerQueryStringMap later sends; the label shows them joined with no separator,
	 * so "A", "B" and "C" display as "ABC".
	 */
	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data)
	{
		switch (resultCode) {
		case 1:
			city = data.getExtras().getString("city"); // 用getExtra().getString(“”)获得传过来的值
			System.out.println("回传======护工===城市=====》"+city);
			quyu = data.getExtras().getString("quyu"); // 用getExtra().getString(“”)获得传过来的值
			System.out.println("回传=======护工======区域====》"+quyu);
			xiangxidizhi = data.getExtras().getString("xiangxidizhi"); // 用getExtra().getString(“”)获得传过来的值
			System.out.println("回传========护工====详细地址====》"+xiangxidizhi);
			//拼接地址
			appointment_yuyue_hugong_adress.setText(city+quyu+xiangxidizhi);
			break;

		default:
			break;
		}
		
	}
	
	// 点击出来提示框
	// 获取预约开始时间弹出框并添加事件
	public void Show_StartDate_Dialog() {
		// 首先让界面变暗~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
		WindowManager.LayoutParams lp = getWindow().getAttributes(); // 变暗操作
		// lp.alpha = 1.0f 不变暗0.7f变暗半透明 0 全透明
		lp.alpha = 0.7f;
		// Dims the whole window to alpha 0.7 while the start date popup is shown; colorresume
		// restores full opacity on OK or cancel.
		getWindow().setAttributes(lp);
		// 把值取到
		View view = View.inflate(this, com.velralia.android.R.layout.dialog_select_yuyue_hugong_time, null);
		// 取到当前月
		int mMonth=calendar.get(Calendar.MONTH) + 1 ;
		// 取到当前日
		int mDay = calendar.get(Calendar.DAY_OF_MONTH);
		System.out.println("mDay===="+"》"+mDay);
		//必须处理！如果获取的是一位数，让它变成两位数！
		String strmonth;
		// Calendar.MONTH counts from 0, so the +1 above gives the calendar month, and both month
		// and day are zero-padded so that strings compare correctly as text.
		if(mMonth<10)
		{
			strmonth="0"+String.valueOf(mMonth);
		}else
		{
			strmonth=String.valueOf(mMonth);
		}
		String strday;
		if(mDay<10)
		{
			strday="0"+String.valueOf(mDay);
		}else
		{
			strday=String.valueOf(mDay);
		}
		// For example, 3 June 2015 gives MONTH 5, so mMonth is 6 and selectDate becomes
		// "2015-06-03".
		selectDate = calendar.get(Calendar.YEAR) + "-" + strmonth + "-" + strday;
		System.out.println("时间====start==年月日====》"+selectDate);
		// Kept final so the OK handler compares against the date shown when the popup opened,
		// while selectDate changes as the wheel moves.
		final String currentDate = selectDate;
		// selectMinute is assigned only here and never by the picker listener, so it always equals
		// currentMinute and the minute test below never rejects today.
		selectDay = currentDay=calendar.get(Calendar.DAY_OF_MONTH);
		selectMinute =currentMinute= calendar.get(Calendar.MINUTE);
		// 将当前时间给selected
		dataPicker = (DatePicker) view.findViewById(com.velralia.android.R.id.yuyue_hugong_data);
		tv_ok = (TextView) view.findViewById(com.velralia.android.R.id.hg_data_ok);
		tv_cancel = (TextView) view.findViewById(com.velralia.android.R.id.hg_data_cancel);
		
		dataPicker.setOnChangeListener(dp_onchanghelistener);//监听改变
		
		// The last argument makes the popup focusable, so it takes touches and the back key while
		// open.
		pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		pw.setAnimationStyle(com.velralia.android.R.style.mianshipickerstyle);
		pw.showAtLocation(Rl_all, Gravity.NO_GRAVITY, 0, Gravity.END);

		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Zero-padded yyyy-MM-dd strings compare as text in date order: an earlier date is
				// rejected, today is accepted through the minute test, and any later date is
				// accepted at once.
				if (selectDate.compareTo(currentDate) <= 0) {
					if (selectDate.compareTo(currentDate) < 0) {
						Toast.makeText(getApplicationContext(), "不能选择过去的时间\n        请重新选择", Toast.LENGTH_SHORT).show();
					} else if (selectDay == currentDay) {
						if (selectMinute < currentMinute) {
							Toast.makeText(getApplicationContext(), "不能选择过去的时间\n        请重新选择", Toast.LENGTH_SHORT).show();
						} else {
							System.out.println("else=====日期+时间1=====>");
							data_show_start.setText(selectDate);
							// pwdismiss also recomputes the day count, so the start date text must
							// be set before it runs.
							pwdismiss();
							colorresume();
						}
					}
				} else {
					data_show_start.setText(selectDate);
					pwdismiss();
					colorresume();
				}
			}
		});
		// Cancel also goes through pwdismiss, so the day count is recomputed from whatever the two
		// fields already hold.
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pwdismiss();
				colorresume();
			}
		});

	}

	// 点击出来提示框
	// 获取预约结束时间弹出框并添加事件
	public void Show_Enddate_Dialog() {
		// 首先让界面变暗~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
		WindowManager.LayoutParams lp = getWindow().getAttributes(); // 变暗操作
		// lp.alpha = 1.0f 不变暗0.7f变暗半透明 0 全透明
		lp.alpha = 0.7f;
		// Same popup, dimming and validation as the start picker; only the target text view,
		// data_show_end, differs.
		getWindow().setAttributes(lp);
		// 把值取到
		View view = View.inflate(this, com.velralia.android.R.layout.dialog_select_yuyue_hugong_time, null);
		// 取到当前月
		int mMonth=calendar.get(Calendar.MONTH) + 1 ;
		// 取到当前日
		int mDay = calendar.get(Calendar.DAY_OF_MONTH);
		System.out.println("mDay==end=="+"》"+mDay);
		String strmonth;
		if(mMonth<10)
		{
			strmonth="0"+String.valueOf(mMonth);
		}else
		{
			strmonth=String.valueOf(mMonth);
		}
		String strday;
		if(mDay<10)
		{
			strday="0"+String.valueOf(mDay);
		}else
		{
			strday=String.valueOf(mDay);
		}
		selectDate = calendar.get(Calendar.YEAR) + "-" + strmonth + "-" + strday;
		System.out.println("时间===end==年月日===》"+selectDate);
		final String currentDate = selectDate;
		selectDay = currentDay=calendar.get(Calendar.DAY_OF_MONTH);
		selectMinute =currentMinute= calendar.get(Calendar.MINUTE);
		// 将当前时间给selected
		dataPicker = (DatePicker) view.findViewById(com.velralia.android.R.id.yuyue_hugong_data);
		tv_ok = (TextView) view.findViewById(com.velralia.android.R.id.hg_data_ok);
		tv_cancel = (TextView) view.findViewById(com.velralia.android.R.id.hg_data_cancel);
		
		dataPicker.setOnChangeListener(dp_onchanghelistener);//监听改变
		
		pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		pw.setAnimationStyle(com.velralia.android.R.style.mianshipickerstyle);
		pw.showAtLocation(Rl_all, Gravity.NO_GRAVITY, 0, Gravity.END);

		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the same rule as the start picker; the end date is not compared with the
				// start date here.
				if (selectDate.compareTo(currentDate) <= 0) {
					if (selectDate.compareTo(currentDate) < 0) {
						Toast.makeText(getApplicationContext(), "不能选择过去的时间\n        请重新选择", Toast.LENGTH_SHORT).show();
					} else if (selectDay == currentDay) {
						if (selectMinute < currentMinute) {
							Toast.makeText(getApplicationContext(), "不能选择过去的时间\n        请重新选择", Toast.LENGTH_SHORT).show();
						} else {
							System.out.println("else=====日期+时间1=====>");
							data_show_end.setText(selectDate);
							pwdismiss();
							colorresume();
						}
					}
				} else {
					data_show_end.setText(selectDate);
					pwdismiss();
					colorresume();
				}

			}
		});
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pwdismiss();
				colorresume();
			}
		});

	}

	/**
	 * Undoes the 0.7 dimming applied when a picker opens.
	 */
	public void colorresume()				 // 恢复背景色
	{
		WindowManager.LayoutParams lp = getWindow().getAttributes(); // 恢复操作
		// lp.alpha = 1.0f 不变暗0.7f变暗半透明 0 全透明
		lp.alpha = 1.0f;
		getWindow().setAttributes(lp);
	}

	/**
	 * Every picker close, whether OK or cancel, goes through here, so data_number is always
	 * recomputed after a change.
	 */
	public void pwdismiss() // 退出后释放pw
	{
		pw.dismiss();
		GetDayNumber();
	}

	// 创建一个获取天数的方法......
	public void GetDayNumber() {
		// 设置天数！
		System.out.println("GetDayNumber===========>>");
		// Counts both ends of the range, so a start and end on the same day give 1.
		if (data_show_start.getText() != null && data_show_end.getText() != null) {
			// 设置天数！
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			try {
				java.util.Date beginTime = sdf.parse(data_show_start.getText().toString());
				java.util.Date endTime = sdf.parse(data_show_end.getText().toString());
				// For example, 2015-05-28 to 2015-05-30 gives a diff of 2 and a count of 3; an end
				// of 2015-05-27 gives -1 and then 0, which is shown as "0".
				long diff = (endTime.getTime() - beginTime.getTime()) / (24 * 60 * 60 * 1000);
				System.out.println("diff =====Start====> " + diff);
				long diffs = diff + 1;
				System.out.println("diffs==Start=>" + diffs);
				if (diffs > 0) {
					System.out.println("满足大于0的情况======Start====》");
					String tianshu = String.valueOf(diffs);
					System.out.println("tianshu====Start======>" + tianshu);
					data_number.setText(tianshu);
				} else {
					System.out.println("负数的情况====Start==》");
					data_number.setText("0");
				}

			} catch (ParseException e) {
				// If either field does not parse as yyyy-MM-dd, the stack trace is printed and
				// data_number keeps its previous text.
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Puts both gender buttons into the unselected drawable and colour; the caller then highlights
	 * one of them.
	 */
	private void ChangeBg_and_Co_Sex()
	{
		hugong_woman.setBackgroundDrawable(appointment_yuyue_hugong_activity.getResources().getDrawable(R.drawable.nsdk_drawable_rg_assist_accident));
		hugong_woman.setTextColor(appointment_yuyue_hugong_activity.getResources().getColor(R.id.content));
		hugong_men.setBackgroundDrawable(appointment_yuyue_hugong_activity.getResources().getDrawable(R.drawable.nsdk_drawable_rg_assist_accident));
		hugong_men.setTextColor(appointment_yuyue_hugong_activity.getResources().getColor(R.id.content));
	}

	/**
	 * Returns epoch milliseconds for a yyyy-MM-dd string, parsed at midnight in the default time
	 * zone.
	 */
	public long parseDate(String date) {
		long rec = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		java.util.Date d = null;
		try {
			d = sdf.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		rec = d.getTime();
		return rec;
	}
	
	// 城市和区域选择，参数type (CITY,ARE)--城市和区域
	public void Dialog_City_and_Shop(int type) {
		// Type 1 opens the city list from InnerData.CITY_LIST; type 2 opens the areas in
		// list_small_ares; any other value does nothing.
		switch (type) {
		case 1:
			// Does nothing when CITY_LIST is empty.
			if (InnerData.CITY_LIST.size() > 0 && InnerData.CITY_LIST != null) {
				// 加载数据
				City_ListViewAdapter adapter = new City_ListViewAdapter(appointment_yuyue_hugong_activity,InnerData.CITY_LIST); // 传入list城市集合对象
				// dialog
				Dialog citys_dialog = new Citys_And_Shops_Dialog(appointment_yuyue_hugong_activity,com.velralia.android.R.style.citys_and_shops_dialog); // 加载dialog
				citys_dialog.show(); // 显示dialog
				ListView citys_and_shops_listview = (ListView) citys_dialog.findViewById(com.velralia.android.R.id.citys_and_shops_listview);
				citys_and_shops_listview.setAdapter(adapter);
				// listview监听选择item
				citys_and_shops_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Only the displayed city and area change; the city and quyu values sent
						// with the booking come from onActivityResult.
						appointment_yuyue_hugong_city.setText(InnerData.CITY_LIST.get(position).getValue());
						//获取某一个城市的所有区域的信息：
						String currentCityCode = InnerData.CITY_LIST.get(position).getCode();	
						// 获取新的list集合！
						if (list_small_ares != null) {
							// Reversing before the list is replaced restores the order of the
							// shared list in InnerData.CITY_REGION_MAP when list_small_ares still
							// refers to it after initConditions.
							Collections.reverse(list_small_ares);
						}
						List<QueryCondition.Item> regions = InnerData.CITY_REGION_MAP.get(currentCityCode);
						// Stores a copy, so later reversals no longer touch the shared map; a city
						// with no entry leaves list_small_ares null.
						list_small_ares = regions != null ? new ArrayList<QueryCondition.Item>(regions) : null;
						
						if (list_small_ares != null && list_small_ares.size() >0) {//有这种情况，为空！
							// Defaults to the first area of the new city, or to a single space
							// when the city has no areas.
							appointment_yuyue_hugong_qu.setText(list_small_ares.get(0).getValue());//默认设置第一个！
						} else {
							appointment_yuyue_hugong_qu.setText(" ");
						}
						Log.e("aaaaaa", "position" + position);
						citys_dialog.dismiss();// 关闭dialog
					}
				});
			}
			break;
		case 2://代表区域dialog
			// A null or empty area list opens no dialog and blanks the area label instead.
			if (list_small_ares != null && list_small_ares.size() >0) {
				// 获取数据！
				Ares_ListViewAdapter adapter = new Ares_ListViewAdapter(appointment_yuyue_hugong_activity,list_small_ares); // 传入list区域集合对象
				// dialog
				Dialog shops_dialog = new Citys_And_Shops_Dialog(appointment_yuyue_hugong_activity,com.velralia.android.R.style.citys_and_shops_dialog); // 加载dialog
				shops_dialog.show(); // 显示dialog
				ListView citys_and_shops_listview = (ListView) shops_dialog.findViewById(com.velralia.android.R.id.citys_and_shops_listview);
				citys_and_shops_listview.setAdapter(adapter);
				// listview监听选择item
				citys_and_shops_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// position indexes list_small_ares directly, because the adapter above was
						// built from that same list.
						appointment_yuyue_hugong_qu.setText(list_small_ares.get(position).getValue());
						shops_dialog.dismiss();// 关闭dialog
					}
				});
			}
			else
			{
				appointment_yuyue_hugong_qu.setText(" ");
				System.out.println("else============>");
			}
			break;
		}
	}

	/**
	 * Starts the request on a worker thread, then marks the button busy on the UI thread; all
	 * results come back through handler.post.
	 */
	public void doAppointment() {
		Thread appointmentThread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					System.out.println("try=========>");
					// Posts the form built by mkSearchEmployerQueryStringMap and turns the reply
					// into a RespProtocol; an exception anywhere in this call lands in the catch
					// below.
					RespProtocol respProtocol = JsonLoader
							.postJsonLoader("http://service.example/wcfyonghu/appdatacustomer.svc/i_p_hugongyuyue", mkSearchEmployerQueryStringMap(),
									appointment_yuyue_hugong_activity)
							.transform(RespTransformer.getInstance());
					// Any status other than 1 re-enables the button and shows the server's
					// message.
					if (respProtocol.getStatus() != 1) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								System.out.println("respProtocol.getStatus() != 1");
								yy_progressBars.setVisibility(View.GONE);//隐藏进度条
								yy_z.setVisibility(View.GONE);
								appointment_yuyue_hugong_appoint.setText("立即预约");
								appointment_yuyue_hugong_appoint.setClickable(true);
								toastError(respProtocol.getMessage());
							}
						});
					} else {
						handler.post(new Runnable() {
							@Override
							public void run() {
								//获取信息，并传递给支付界面！
								my_data_info = respProtocol.getDataResult().getDataInfo().get(0);
								
								// FEE and ID default to an empty string when the record or key is
								// missing.
								String jinr="";
								if(my_data_info!=null && my_data_info.get("FEE")!=null)
								{
									jinr=my_data_info.get("FEE").toString();
								}
								if(jinr!=null)
								{
									// Keeps only the part before the first dot, so a FEE of
									// "120.0" becomes "120".
									jinr=jinr.split("[.]")[0];
								}else
								{
									jinr="";
								}
								Log.e("jinr===========>",jinr);
								
								String ddhid="";
								if(my_data_info!=null && my_data_info.get("ID")!=null)
								{
									ddhid=my_data_info.get("ID").toString();
								}
								if(ddhid!=null)
								{
									ddhid=ddhid.split("[.]")[0];
									
								}else
								{
									ddhid="";
								}
								Log.e("ddhid===========>",ddhid);
								
								// SHANGPINMINGCHENG, XIADANSHIJIAN, CHENGSHI, DIQU and DIZHI are
								// cast straight to String.
								String type=(String) my_data_info.get("SHANGPINMINGCHENG");
								Log.e("leixing===========>",type);
								
								String time=(String) my_data_info.get("XIADANSHIJIAN");
								Log.e("time===========>",time);
								//获取地址
								String city=(String) my_data_info.get("CHENGSHI");
								Log.e("city===========>",city);
								String quyu=(String) my_data_info.get("DIQU");
								Log.e("quyu===========>",quyu);
								String dizhi=(String) my_data_info.get("DIZHI");
								Log.e("dizhi===========>",dizhi);
								//拼接!
								String xiangxidizhi=city+quyu+dizhi;
								Log.e("xiangxidizhi========>",xiangxidizhi);
								
								// Passes the order number, amount, type, joined address and time
								// to the payment screen under the extra keys dingdanhao, jinr,
								// type, xiangxidizhi and time.
								Intent intent = new Intent(appointment_yuyue_hugong_activity, ZhiFuActivity.class);
								intent.putExtra("dingdanhao",ddhid);
								intent.putExtra("jinr", jinr);
								intent.putExtra("type", type);
								intent.putExtra("xiangxidizhi", xiangxidizhi);
								intent.putExtra("time", time);
								startActivity(intent);
								// The booking screen closes once payment starts, so back does not
								// return to the filled form.
								finish();
							}
						});
					}
				} catch (Exception e) {
					// Any exception from the request or parsing shows a generic message and
					// restores the button and progress views on the UI thread.
					System.out.println("eeeeeeeeeeeee===>" + e.toString());
					handler.post(new Runnable() {
						@Override
						public void run() {
							toastError("系统异常，请稍后重试！");
							yy_progressBars.setVisibility(View.GONE);//隐藏进度条
							yy_z.setVisibility(View.GONE);
							appointment_yuyue_hugong_appoint.setText("立即预约");
							appointment_yuyue_hugong_appoint.setClickable(true);
							System.out.println("异常============》");
						}
					});
				}
			}
		});
		// doAppointment runs on the main thread, so the busy state set below is applied before any
		// runnable the worker posts to handler can run and reset it.
		appointmentThread.start();
		appointment_yuyue_hugong_appoint.setClickable(false);//立即预约按钮不可点击
		yy_progressBars.setVisibility(View.VISIBLE);//显示进度条
		yy_z.setVisibility(View.VISIBLE);
		appointment_yuyue_hugong_appoint.setText("  ");
		// The busy background set here is not reset by the error paths; those restore only the
		// text, visibility and clickability.
		appointment_yuyue_hugong_appoint.setBackgroundResource(R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_selector_night);
	}
	
	/**
	 * Assumes a logged-in session, which onClick checks before doAppointment; an empty user id is
	 * sent as "0".
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap() {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		//yonghu_id==========》
		if (!Util.isEmpty(session.getUserCustomer().getId())) {
			dataMap.put("yonghu_id", session.getUserCustomer().getId());
			System.out.println("传参========用户id===》"+session.getUserCustomer().getId());
		}else
		{
			// Keeps yonghu_id in the form even without a user id.
			dataMap.put("yonghu_id", "0");
			System.out.println("传参========用户id==else=》");
		}
		//开始日期|结束日期========》
		String starttime=appointment_yuyue_start_data.getText().toString();
		System.out.println("传参=======开始时间==starttime==》"+starttime);
		dataMap.put("kaishiriqi", starttime);
		String endtime=appointment_yuyue_end_data.getText().toString();
		System.out.println("传参=======结束时间==endtime==》"+endtime);
		dataMap.put("jieshuriqi", endtime);
		//被护理人姓名====》
		String name=appointment_edit_huliren_name.getText().toString();
		System.out.println("传参=======被护理人姓名==name==》"+name);
		dataMap.put("beihulirenxingming", name);
		//男女========》
		if(xingbie.equals("男"))
		{
			dataMap.put("chenghu", "男");
			System.out.println("传参========="+"男"+"======》"+hugong_men.getText().toString());
		}else if(xingbie.equals("女"))
		{
			dataMap.put("chenghu", "女");
			System.out.println("传参========="+"女"+"======》"+hugong_woman.getText().toString());
		}
		// city, quyu and xiangxidizhi are set only by onActivityResult, so without a picked
		// address these keys are left out entirely.
		if(city!=null)
		{
			dataMap.put("chengshi", city);
			System.out.println("传参===城市==护工=city==》"+city);
		}
		if(quyu!=null)
		{
			dataMap.put("diqu", quyu);
			System.out.println("传参====区域==护工=quyu=》"+quyu);
		}
		if(xiangxidizhi!=null)
		{
			dataMap.put("xiaoqudizhi", xiangxidizhi);
			System.out.println("传参====详细地址==护工=xiangxidizhi=》"+xiangxidizhi);
		}
		// Each checkbox maps to "是" when checked and "否" otherwise.
		String daojiahuli;
		if(appointment_daojia_checkbox.isChecked())//是否去家
		{
			daojiahuli="是";
			System.out.println("传参====选择了去家===isChecked==》");
		}else
		{
			daojiahuli="否";//否
			System.out.println("传参====没选择去家===else==》");
		}
		dataMap.put("shifoudaojiazhong", daojiahuli);
		System.out.println("是否家中====传参==="+"》"+daojiahuli);
		
		String quyiyuanhuli;
		if(appointment_dyyhl_checkbox.isChecked())//是否去医院
		{
			quyiyuanhuli="是";
			System.out.println("选择了去医院==isChecked===》");
		}else
		{
			quyiyuanhuli="否";//否
			System.out.println("没选择去医院===else==》");
		}
		dataMap.put("shifoudaoyiyuan", quyiyuanhuli);
		System.out.println("是否医院====传参==="+"》"+quyiyuanhuli);
		
		// The other-requirements text is sent as typed, including when it is empty.
		if(appointment_yuyue_hugong_other_question.getText().toString() !=null)
		{
			dataMap.put("qitayaoqiu", appointment_yuyue_hugong_other_question.getText().toString());
			System.out.println("传参===="+"其他要求"+"==="+"》"+appointment_yuyue_hugong_other_question.getText().toString());
			
		}else
		{
			dataMap.put("qitayaoqiu", "");
			System.out.println("传参===="+"其他要求"+"==else="+"》"+appointment_yuyue_hugong_other_question.getText().toString());
		}
		//优惠券
		dataMap.put("youhuiquan", "");
		//leixing类型
		dataMap.put("leixing", "1");
		//来源
		dataMap.put("laiyuan", "雇主app");
		// The flat field map becomes the data payload of a protocol envelope.
		return mkQueryStringMap(dataMap);
	}
	/**
	 * Wraps dataMap in a ReqProtocol with fixed version, sign, token, data type and API key values
	 * and returns it as a request map.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");

		TelephonyManager telephonyManager = (TelephonyManager) appointment_yuyue_hugong_activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		// TelephonyManager.getDeviceId needs the READ_PHONE_STATE permission on the platform.
		String clientId = telephonyManager.getDeviceId();
		reqProtocol.setClientId(clientId);

		reqProtocol.setApiKey("1");
		// Every call gets a fresh random request id and the current time in milliseconds.
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());
		if (dataMap != null) {
			String data = null;
			try {
				// If JSON encoding fails, the error is logged and data stays null, so the request
				// is still built, without a payload.
				data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(dataMap);// 将map转换成json字符串
			} catch (IOException e) {
				Log.e("zenrolia", "query string data encode error", e);
			}
			reqProtocol.setData(data);// 请求数据的json字符串
		}
		// The returned map is what JsonLoader.postJsonLoader posts.
		return reqProtocol.toRequestMap();
	}

	/**
	 * Usable from any thread once onCreate has created the handler on the main thread.
	 */
	public void runInMainThread(Runnable runnable) {
		handler.post(runnable);
	}

	/**
	 * Empty callback; initConditions registers this activity as InnerData's category listener but
	 * takes no action when categories load.
	 */
	@Override
	public void onCategoryLoaded() {

	}

	/**
	 * Empty callbacks for the query condition, area and city selectors.
	 */
	@Override
	public void onConditionChanged(QueryCondition condition) {

	} //选择处理完成后通知的监听函数！

	@Override
	public void onAreaConditionSelected(QueryCondition.Item item) {

	} //选择处理完成后通知的监听函数！

	@Override
	public void onCitySelected(QueryCondition.Item item) {

	} //选择处理完成后通知的监听函数！

	@Override
	public void onResume() {
		super.onResume();
		// Read again on every resume, so returning from RegActivity sees the new login state.
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		System.out.println("onResume======>");
		// MobclickAgent's onResume and onPause are paired in the two lifecycle methods for session
		// tracking.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		System.out.println("onPause======>");
		MobclickAgent.onPause(this);
	}

	/**
	 * Posts through the handler, so a worker thread can call it safely.
	 */
	public void showNetworkErrorToast() {
		runInMainThread(new Runnable() {
			@Override
			public void run() {
				// Replaces the toast's view with a plain TextView that carries the same
				// network-error string and is shown centred.
				Toast toast = Toast.makeText(appointment_yuyue_hugong_activity,
						getString(com.velralia.android.R.string.app_net_error), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);// 居中显示
				TextView textView = new TextView(getApplicationContext());
				textView.setText(getString(com.velralia.android.R.string.app_net_error));
				textView.setTextColor(appointment_yuyue_hugong_activity.getResources().getColor(R.id.bottom_bar));
				toast.setView(textView);
				toast.show();

			}
		});
	}
	
	/**
	 * Shows the message in the in-layout toast_error view rather than a system Toast, then hides
	 * it after 2000 ms.
	 */
	public void toastError(String message)
	{
		toast_error.setText(message);//设置文本
		toast_error.setVisibility(View.VISIBLE);//设置显示
		// Created on the calling thread, so this must be called from the UI thread; the worker
		// paths reach it through handler.post.
		Handler mHandler =new Handler();//在2秒后隐藏
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				toast_error.setVisibility(View.GONE);
			}
		}, 2000);
	}

	/**
	 * The reversal happens before super.onDestroy.
	 */
	@Override
	protected void onDestroy() {
		System.out.println("onDestroy==========>");
		// When list_small_ares is still the shared list from InnerData.CITY_REGION_MAP, reversing
		// it here puts back that map's order; when it is a copy from the city dialog, only the
		// copy changes.
		if(list_small_ares!=null)
		{
			Collections.reverse(list_small_ares);//将集合颠倒重新排列!!
		}
		super.onDestroy();
	}
	
	/**
	 * Called by the custom DatePicker as the wheel moves and shared by both popups; month and day
	 * are zero-padded so the OK handlers can compare dates as strings.
	 */
	DatePicker.OnChangeListener dp_onchanghelistener = new DatePicker.OnChangeListener() {
		@Override
		public void onChange(int year, int month, int day, int day_of_week) {
			//必须处理！如果获取的是一位数，让它变成两位数！
			String strmonth;
			if(month<10)
			{
				strmonth="0"+String.valueOf(month);
				System.out.println("<10====strmonth===>"+strmonth);
			}else
			{
				strmonth=String.valueOf(month);
				System.out.println(">10====strmonth===>"+strmonth);
			}
			String strday;
			if(day<10)
			{
				strday="0"+String.valueOf(day);
				System.out.println("<10====strday===>"+strday);
			}else
			{
				strday=String.valueOf(day);
				System.out.println(">10====strday===>"+strday);
			}
			// Only the day of month and the date string follow the wheel; the minute fields keep
			// the values set when the popup opened.
			selectDay=day;
			// For example, year 2015, month 5 and day 8 give "2015-05-08".
			selectDate = new StringBuilder(String.valueOf(year)).append("-")
					.append(strmonth).append("-").append(strday).toString();
			System.out.println("selectDate====>"+selectDate);
		}
	};
}
