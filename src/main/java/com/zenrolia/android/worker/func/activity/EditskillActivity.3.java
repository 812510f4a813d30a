package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;
import com.umeng.analytics.MobclickAgent;
import com.velralia.android.R;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class EditskillActivity extends Activity implements
		View.OnClickListener, HttpResponseListener,
		InnerData.OnCategoryLoadedListener, QueryCondition.ChangedListener, CityConditionSelector.OnCitySelected,
		AreaConditionSelector.OnAreaConditionSelectorListener, View.OnLongClickListener {
	
	public static EditskillActivity appointment_hour_worker_activity;
	private TextView appointment_hour_worker_city;	//城市
	private TextView appointment_hour_worker_qu;	//区域
	private Handler handler;
	private Session session;
	private boolean flag;

	
	private List<QueryCondition.Item> list_small_ares;
	private EditText edt_jiage;	//金额
	private EditText edt_miaoshu;	//描述
	
	private TextView tv_leixingshow;	//选择类型 （小时+ 或其他）
	private Dialog callphone_Dialog;	//服务类型 下拉
	
	private String str_xuanzeleixing;	//选择的标签
	private String xzlx;//服务类型option  如 小时
	

	private TextView leixing_xiaoshi;
	private TextView leixing_tian;
	private TextView leixing_yue;

	private double skillID;

	private String biaoqian_text;	//标签
	private LinearLayout loading;
	
	
	/**
	 * 城市、区域、服务类型选择弹框
	 * @param cityname
	 */
	public void Dialog_City_and_Shop(int cityname) {
		switch (cityname) {
		case 1:// City
			if (InnerData.CITY_LIST != null && InnerData.CITY_LIST.size() > 0) {
				City_ListViewAdapter adapter = new City_ListViewAdapter(
						appointment_hour_worker_activity, InnerData.CITY_LIST);
				final Dialog citys_dialog = new Citys_And_Shops_Dialog(
						appointment_hour_worker_activity,
						R.style.citys_and_shops_dialog);
				citys_dialog.show();
				ListView citys_and_shops_listview = (ListView) citys_dialog
						.findViewById(R.id.citys_and_shops_listview);
				citys_and_shops_listview.setAdapter(adapter);
				citys_and_shops_listview
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> arg0,
									View arg1, int position, long arg3) {
								appointment_hour_worker_city
										.setText(InnerData.CITY_LIST.get(
												position).getValue());
								String currentCityCode=InnerData.CITY_LIST.get(position).getCode();//选中的城市的代码
								list_small_ares = InnerData.CITY_REGION_MAP
										.get(currentCityCode);//查询该城市对应的区域
								if(list_small_ares != null && list_small_ares
										.size()>0){
									appointment_hour_worker_qu
									.setText(list_small_ares.get(0).getValue());
								}
								
								Log.e("aaaaaa", "position" + position);
								citys_dialog.dismiss();
							}

						});
			}

			break;
		case 2:	//区域
			if (list_small_ares != null && list_small_ares.size() > 0) {
				Ares_ListViewAdapter adapter = new Ares_ListViewAdapter(
						appointment_hour_worker_activity, list_small_ares);
				final Dialog shops_dialog = new Citys_And_Shops_Dialog(
						appointment_hour_worker_activity,
						R.style.citys_and_shops_dialog);
				shops_dialog.show();
				ListView citys_and_shops_listview = (ListView) shops_dialog
						.findViewById(R.id.citys_and_shops_listview);
				citys_and_shops_listview.setAdapter(adapter);
				citys_and_shops_listview
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> arg0,
									View arg1, int position, long arg3) {
								appointment_hour_worker_qu
										.setText(list_small_ares.get(position)
												.getValue());
								shops_dialog.dismiss();
							}

						});
			}
			break;
		case 3:
			//服务类型点击
			callphone_Dialog = new AlertDialog.Builder(appointment_hour_worker_activity).create();
			callphone_Dialog.show();
			Window window = callphone_Dialog.getWindow();
				
			callphone_Dialog.setCanceledOnTouchOutside (true);
			window.setContentView(R.layout.fabu_fuwuleixing_dialog);
			leixing_xiaoshi = (TextView) callphone_Dialog
					.findViewById(R.id.leixing_xiaoshi);
			leixing_tian = (TextView) callphone_Dialog
					.findViewById(R.id.leixing_tian);
			leixing_yue = (TextView) callphone_Dialog
					.findViewById(R.id.leixing_yue);
			
			
			
			//点击小时
			leixing_xiaoshi.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
					dismissDialogMethod();	//隐藏弹出框
					xzlx = leixing_xiaoshi.getText().toString();
					System.out.println("xzlx==选择的小时==>"+xzlx);
					if(xzlx != null){
						tv_leixingshow.setText(xzlx);
					}
				}
			});
			
			//点击天
			leixing_tian.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
					dismissDialogMethod();
					xzlx = leixing_tian.getText().toString();
					System.out.println("xzlx==选择的每天==>"+xzlx);
					if(xzlx != null){
						tv_leixingshow.setText(xzlx);
					}
				}
			});
			
			//点击月
			leixing_yue.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
					dismissDialogMethod();
					xzlx = leixing_yue.getText().toString();
					System.out.println("xzlx==选择的每月==>"+xzlx);
					if(xzlx != null){
						tv_leixingshow.setText(xzlx);
					}
				}
			});
			
			break;
		default:
			break;
		}
	}
	
	private void dismissDialogMethod() {// 解散弹出框
		if (callphone_Dialog != null && callphone_Dialog.isShowing()) {
			callphone_Dialog.dismiss();
		}
	}
	
	/*
	 * 提交技能编辑，成功后上传图片
	 */
	public void doAppointment() {
		Thread appointmentThread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					final RespProtocol respProtocol = JsonLoader
							.postJsonLoader(
									"http://203.0.113.10/wcftaoren/apptaoren.svc/i_p_bianjijineng", 
									mkSearchEmployerQueryStringMap(2), appointment_hour_worker_activity).transform1(RespTransformer.getInstance());
					if (respProtocol.getStatus() != 1) {//不等于1=＝》失败
						handler.post(new Runnable() {
							@Override
							public void run() {
								loading.setVisibility(View.GONE);
								System.out.println(" 不等于1=＝》失败");
								toastError(respProtocol.getMessage());
							}
						});
					} else {
						handler.post(new Runnable() {//等于1=＝》成功
							@Override
							public void run() {
								flag=false;
								uploadPic(1);
							}
						});
					}
				} catch (Exception e) {
					Log.e("51baomu", "request appointment service error!", e);
					handler.post(new Runnable() {
						@Override
						public void run() {
							toastError("系统繁忙，请稍后重试！");				
						}
					});
					
				}
			}

		});
		appointmentThread.start();
	}
	
	private Map<String, String> mkSearchEmployerQueryStringMap(int number) {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		switch (number) {
		case 1:
			System.out.println("默认传0===》获取标签");
			dataMap.put("zhiyebiaoqian", "0");	
			break;
		case 2:
			//标签
			if(str_xuanzeleixing!=null){
				dataMap.put("zhiyebiaoqian", str_xuanzeleixing);
			}
			else{
				dataMap.put("zhiyebiaoqian", "");
			}
			//服务类型
			if(xzlx==null){
				dataMap.put("shoufeileixing", "小时");
				System.out.println("传参==默认===小时===》");
			}else{			
				if(tv_leixingshow.getText().toString().equals("小时")){
					dataMap.put("shoufeileixing", "小时");
					System.out.println("传参===小时===》");
				}else if(tv_leixingshow.getText().toString().equals("每天")){
					dataMap.put("shoufeileixing", "每天");
					System.out.println("传参======每天===》");
				}else if(tv_leixingshow.getText().toString().equals("每月")){
					dataMap.put("shoufeileixing", "每月");
					System.out.println("传参===每月===》");
				}else{
					dataMap.put("shoufeileixing", "小时");
					System.out.println("传参==默认=====小时===》");
				}	
			}
			//金额
			String strjine= edt_jiage.getText().toString();
			Double jine=Double.parseDouble(strjine);
			System.out.println("收费标准===jine=>"+jine);
			dataMap.put("jine", jine);
			//id
			if (!Util.isEmpty(skillID)) {
				dataMap.put("id", skillID);
			}else{
				dataMap.put("id", "0");
			}
			//其他标签
			if(biaoqian_text!=null){
				dataMap.put("qitabiaoqian", biaoqian_text);
				System.out.println("biaoqian_text====传参＝＝＝》" + biaoqian_text);
			}else{
				dataMap.put("qitabiaoqian", "");
			}
			//服务城市
			dataMap.put("fuwuchengshi", appointment_hour_worker_city.getText()
					.toString());
			//服务地区
			dataMap.put("fuwudiqu", appointment_hour_worker_qu.getText().toString());
			//服务描述
			if (!Util.isEmpty(edt_miaoshu.getText().toString())) {
				dataMap.put("fuwumiaoshu", edt_miaoshu.getText()
						.toString());
			} else {
				dataMap.put("fuwumiaoshu", "");
			}
			break;
		}

		return mkQueryStringMap(dataMap);
	}
	
	
	/**
	 * 发送请求附带的参数
	 * @param dataMap
	 * @return
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		TelephonyManager telephonyManager = (TelephonyManager) appointment_hour_worker_activity
				.getSystemService(TELEPHONY_SERVICE);
		String clientId = telephonyManager.getDeviceId();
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
	
	public void showNetworkErrorToast() {	//显示网络异常。
		runInMainThread(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(appointment_hour_worker_activity,
						getString(R.string.app_net_error), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView textView = new TextView(getApplicationContext());
				textView.setText(getString(R.string.app_net_error));
				textView.setTextColor(appointment_hour_worker_activity
						.getResources().getColor(com.baidu.navisdk.R.id.bottom_bar));
				toast.setView(textView);
				toast.show();
			}
		});
	}
	
	public void runInMainThread(Runnable runnable){
		handler.post(runnable);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		System.out.println("onResume======>");
		MobclickAgent.onResume(this);
		handler.post(new Runnable(){
			@Override
			public void run(){
				addPic();
			}
		});
		
	}
	
}
