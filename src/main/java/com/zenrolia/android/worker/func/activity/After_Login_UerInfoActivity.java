/*
 * Collects a newly signed-in customer's city, shop, name, form of address and home address, and
 * posts them to a remote service. On creation it fetches every shop on a background thread and
 * hands the rows to the main thread, where handler_shop_info turns them into Shops objects and
 * filters them by the default city. It then requests one device location to ask the service for
 * the nearest shop, and preselects its city and shop. list_shops and list_small_shops are the
 * shared state: list_small_shops is rebuilt whenever the city label changes, and it feeds both the
 * shop dialog and the shop id sent on save. Saving checks the fields, posts on another thread, and
 * on success shows a dialog whose button finishes the activity.
 */
package com.zenrolia.android.worker.func.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.navisdk.R;
import com.zenrolia.android.worker.func.adapter.City_ListViewAdapter;
import com.zenrolia.android.worker.func.adapter.Shop_ListViewAdapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.InnerData;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.data.Shops;
import com.zenrolia.android.worker.func.dialog.Citys_And_Shops_Dialog;
import com.zenrolia.android.worker.func.loc.BMapLocationRequestor;
import com.zenrolia.android.worker.func.loc.LocatingRequestor;
import com.zenrolia.android.worker.func.loc.LocationHandler;
import com.zenrolia.android.worker.func.loc.LocationPoint;
import com.zenrolia.android.worker.func.main.MainActivity;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Acts as the click listener for every view registered in initui; the HttpResponseListener
 * callback onStatus is left empty.
 */
public class After_Login_UerInfoActivity extends Activity implements View.OnClickListener, HttpResponseListener{
	
	/**
	 * Holds this activity so that anonymous Runnables and listeners can pass it as a Context or
	 * call its methods without qualifying this.
	 */
	private After_Login_UerInfoActivity after_login_userinfo_activity;
	
	//显示网络错误的提示
	private TextView error_tv;
	//用于显示网络错误的提示
	private Handler handler;
	//是否正在加载
	private boolean isLoading=false;
	//定位
	private LocatingRequestor locatingRequestor;
	/**
	 * Codes shared by three places: Dialog_City_and_Shop uses CITY and SHOP, handler_shop_info
	 * uses CITY_AND_SHOP and NEARBY_SHOP as message codes, and mkSearchEmployerQueryStringMap uses
	 * LOAD_CITY_AND_SHOPS, NEARBY_SHOP and Commite_Info as request kinds.
	 */
	private final int CITY = 1;  
	private final int SHOP = 2;  
	private final int CITY_AND_SHOP = 3;  
	private final int NEARBY_SHOP = 4;
	private final int LOAD_CITY_AND_SHOPS = 5;
	private final int Commite_Info = 6;
	/**
	 * Raw rows from the all-shops request, keyed by upper-case field names; numeric values arrive
	 * as Double, which is why handler_shop_info casts them.
	 */
	private List<Map<String, Object>> list_map_shops;
	/**
	 * Every parsed shop. It is only appended to, each time a CITY_AND_SHOP message is handled.
	 */
	private List<Shops> list_shops=new ArrayList<Shops>();
	/**
	 * The shops of list_shops whose city equals the selected city; changge_two_shop rebuilds it.
	 */
	private List<Shops> list_small_shops=new ArrayList<Shops>();
	//保存按钮加进度条
	private ProgressBar bc_progressBars;
	private TextView bc_z;
	//需要修改的控件
	private Button btn_qd;
	private Dialog callphone_Dialog;
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;
	private TextView title_left;
	private TextView after_login_city_text;
	private TextView after_login_shop_text;
	private ImageView after_login_ctiy_img;
	private ImageView after_login_shop_img;
	private EditText agter_login_content_name;
	private EditText after_login_user_info_contnet_family_adress;
	private Button after_login_content_woman;
	private Button after_login_content_men;
	private Button after_login_user_info_save;
	/**
	 * First row of the nearest-shop response, read by the NEARBY_SHOP branch of handler_shop_info.
	 */
	private Map<String, Object> list_nearby_shop;
	private int tab=0;/** 为2或3时完成后调用MainActivity.reset*/
	private int xingbie=1;/** 1为女，2为男*/
	private RelativeLayout after_login_user_info_city_layout;
	private RelativeLayout after_login_user_info_shop_layout;
	/**
	 * Built by string concatenation from the located point and sent as query parameters of the
	 * nearest-shop request.
	 */
	private String Latitude;
	private String Longitude;
	private int shopid;
	public static QueryCondition queryCondition;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.nsdk_layout_newer_guide_dialog);
		PushAgent.getInstance(this).onAppStart();
		after_login_userinfo_activity=this;
		tab=this.getIntent().getIntExtra("tab", 0);
		initui();
		locatingRequestor = new BMapLocationRequestor(this);
		LoadCitys();
		handler = new Handler();
	}
	/**
	 * Looks up every view, hides the back layout, and shows title_left as an action that opens the
	 * same closing dialog shown after a successful save.
	 */
	private void initui(){
		error_tv=(TextView) findViewById(com.velralia.android.R.id.zc_toast_error);
		bc_progressBars=(ProgressBar) findViewById(com.velralia.android.R.id.bc_progressBars);
		bc_z=(TextView) findViewById(com.velralia.android.R.id.bc_z);
		all_tab_title_back_layout=(RelativeLayout) findViewById(com.velralia.android.R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setVisibility(View.GONE);
		title_text=(TextView) findViewById(com.velralia.android.R.id.title_text);
		title_text.setText(getString(com.velralia.android.R.string.after_login_userinfo_content_title_text));
		title_left=(TextView) findViewById(com.velralia.android.R.id.title_left);
		title_left.setText(getString(com.velralia.android.R.string.after_login_userinfo_content_title_right_text));
		title_left.setVisibility(View.VISIBLE);
		after_login_city_text=(TextView) findViewById(com.velralia.android.R.id.after_login_city_text);
		after_login_shop_text=(TextView) findViewById(com.velralia.android.R.id.after_login_shop_text);
		after_login_ctiy_img=(ImageView) findViewById(com.velralia.android.R.id.after_login_ctiy_img);
		after_login_shop_img=(ImageView) findViewById(com.velralia.android.R.id.after_login_shop_img);
		after_login_user_info_city_layout=(RelativeLayout) findViewById(com.velralia.android.R.id.after_login_user_info_city_layout);
		after_login_user_info_shop_layout=(RelativeLayout) findViewById(com.velralia.android.R.id.after_login_user_info_shop_layout);
		agter_login_content_name=(EditText) findViewById(com.velralia.android.R.id.agter_login_content_name);
		after_login_user_info_contnet_family_adress=(EditText) findViewById(com.velralia.android.R.id.after_login_user_info_contnet_family_adress);
		after_login_content_woman=(Button) findViewById(com.velralia.android.R.id.after_login_content_woman);
		after_login_content_men=(Button) findViewById(com.velralia.android.R.id.after_login_content_men);
		after_login_user_info_save=(Button) findViewById(com.velralia.android.R.id.after_login_user_info_save);
		all_tab_title_back_layout.setOnClickListener(this);
		title_left.setOnClickListener(this);
		after_login_content_woman.setOnClickListener(this);
		after_login_content_men.setOnClickListener(this);
		after_login_user_info_city_layout.setOnClickListener(this);
		after_login_user_info_shop_layout.setOnClickListener(this);
		after_login_user_info_save.setOnClickListener(this);
	}
	/**
	 * Can be called from the worker threads because the toast is built inside a Runnable posted to
	 * the main thread; it shows a centered toast with a custom TextView.
	 */
	public void showNetworkErrorToast() {
		runInMainThread(new Runnable() {
			public void run() {
				Toast toast = Toast.makeText(after_login_userinfo_activity,
						getString(com.velralia.android.R.string.app_net_error), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView textView = new TextView(getApplicationContext());
				textView.setText(getString(com.velralia.android.R.string.app_net_error));
				textView.setTextColor(after_login_userinfo_activity.getResources().getColor(R.id.bottom_bar));
				toast.setView(textView);
				toast.show();
			}
		});
	}
	/**
	 * Touches views, so it must run on the main thread. The message shows inline for 2000 ms and
	 * then hides. Each call schedules its own hide, so a second error raised 1.5 s after the first
	 * is hidden about 0.5 s later by the first timer.
	 */
	public void toastError(String error){
		error_tv.setText(error);
		error_tv.setVisibility(View.VISIBLE);
		new Handler().postDelayed(new Runnable(){
			public void run() {
				error_tv.setVisibility(View.GONE);
			}
		}, 2000);
	}
	/**
	 * Hands the Runnable to handler, so it runs on the main thread whichever thread calls this.
	 */
	public void runInMainThread(Runnable r) {
		handler.post(r);
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		if(InnerData.TYPE_LIST!=null){
			after_login_city_text.setText(QueryCondition.getDefaultCity().getValue());
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	public void onStatus(int statusCode, String body) {}
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.velralia.android.R.id.title_left:
			ShowAlertDialog();
			break;
		case com.velralia.android.R.id.after_login_user_info_city_layout:/** 城市布局*/
			Dialog_City_and_Shop(CITY);
			break;
		case com.velralia.android.R.id.after_login_user_info_shop_layout:/** 店布局*/
			Dialog_City_and_Shop(SHOP);
			break;
		case com.velralia.android.R.id.after_login_content_woman:/** 女*/
			xingbie=1;
			ChangeBg_and_Co_Sex();
			after_login_content_woman.setBackgroundDrawable(after_login_userinfo_activity.getResources().getDrawable(R.drawable.nsdk_drawable_rg_assist_uneven));
			after_login_content_woman.setTextColor(after_login_userinfo_activity.getResources().getColor(R.id.confirm_networking_tv));
			break;
		case com.velralia.android.R.id.after_login_content_men:/** 男*/
			xingbie=2;
			ChangeBg_and_Co_Sex();
			after_login_content_men.setBackgroundDrawable(after_login_userinfo_activity.getResources().getDrawable(R.drawable.nsdk_drawable_rg_assist_uneven));
			after_login_content_men.setTextColor(after_login_userinfo_activity.getResources().getColor(R.id.confirm_networking_tv));
			break;
		case com.velralia.android.R.id.after_login_user_info_save:/** 保存*/
			// The checks run in order: city and shop labels, then name, then address. Only the
			// first missing item is reported, so an empty name together with an empty address
			// shows only the name message. Each failure restores the save button's text and hides
			// the progress views.
			if(!Util.isEmpty(after_login_city_text.getText().toString()) && !Util.isEmpty(after_login_shop_text.getText().toString())){
				if(!Util.isEmpty(agter_login_content_name.getText().toString())){
					if(!Util.isEmpty(after_login_user_info_contnet_family_adress.getText().toString())){
						CommitAppoint_Message();
					}else{
						toastError("请填写家庭地址");
						bc_progressBars.setVisibility(View.GONE);
						bc_z.setVisibility(View.GONE);
						after_login_user_info_save.setText("保存");
					}
				}else{
					toastError("请填写您的姓名");
					bc_progressBars.setVisibility(View.GONE);
					bc_z.setVisibility(View.GONE);
					after_login_user_info_save.setText("保存");
				}
			}else{
				toastError("当前的网络有问题");
				bc_progressBars.setVisibility(View.GONE);
				bc_z.setVisibility(View.GONE);
				after_login_user_info_save.setText("保存");
			}
			break;
		}
		
	}
	@SuppressLint("NewApi")
	private void ChangeBg_and_Co_Sex(){
		after_login_content_woman.setBackgroundDrawable(after_login_userinfo_activity.getResources().getDrawable(R.drawable.nsdk_drawable_rg_assist_accident));
		after_login_content_woman.setTextColor(after_login_userinfo_activity.getResources().getColor(R.id.content));
		after_login_content_men.setBackgroundDrawable(after_login_userinfo_activity.getResources().getDrawable(R.drawable.nsdk_drawable_rg_assist_accident));
		after_login_content_men.setTextColor(after_login_userinfo_activity.getResources().getColor(R.id.content));
	}
	/**
	 * Opens a list dialog for the given code. CITY lists InnerData.CITY_LIST, and a tap sets the
	 * city label and refilters the shops, which also preselects that city's first shop. SHOP lists
	 * list_small_shops, and a tap sets only the shop label. When the list is empty nothing opens,
	 * for example before loading ends or when the city has no shops.
	 */
	public void Dialog_City_and_Shop(int temp){
		switch(temp){
			case CITY:
				if(InnerData.CITY_LIST.size()>0 && InnerData.CITY_LIST!=null){
						final Dialog citys_dialog;
						City_ListViewAdapter city_listviewadapter=new City_ListViewAdapter(after_login_userinfo_activity,InnerData.CITY_LIST);
						citys_dialog=new Citys_And_Shops_Dialog(after_login_userinfo_activity, com.velralia.android.R.style.citys_and_shops_dialog);
						citys_dialog.show();
						ListView citys_and_shops_listview=(ListView) citys_dialog.findViewById(com.velralia.android.R.id.citys_and_shops_listview);
						citys_and_shops_listview.setAdapter(city_listviewadapter);
						citys_and_shops_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								// The position indexes InnerData.CITY_LIST directly, because the
								// adapter was built over that same list.
								after_login_city_text.setText(InnerData.CITY_LIST.get(position).getValue());
								changge_two_shop(InnerData.CITY_LIST.get(position).getValue());
								citys_dialog.dismiss();
								//点击默认选择城市后选择对应的口岸
							}
							
						});
				}
				
				break;
			case SHOP:
				if(list_small_shops.size()>0 && list_small_shops!=null){
					final Dialog shops_dialog;
					Shop_ListViewAdapter shop_listviewadapter=new Shop_ListViewAdapter(after_login_userinfo_activity,list_small_shops);
					shops_dialog=new Citys_And_Shops_Dialog(after_login_userinfo_activity, com.velralia.android.R.style.citys_and_shops_dialog);
					shops_dialog.show(); 
					ListView citys_and_shops_listview=(ListView) shops_dialog.findViewById(com.velralia.android.R.id.citys_and_shops_listview);
					citys_and_shops_listview.setAdapter(shop_listviewadapter);
					citys_and_shops_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// Indexes list_small_shops, so this relies on the list not being
							// rebuilt while the dialog is open.
							after_login_shop_text.setText(list_small_shops.get(position).getShop());
							shops_dialog.dismiss();
						}
					});
			}
			break;
		}
	}
	/**
	 * Keeps the shops whose city string equals string_city exactly, then preselects the first
	 * match or clears the label. For example, if list_shops holds three shops and two are in city
	 * A, choosing A leaves two entries and shows the first one's name.
	 */
	public void changge_two_shop(String string_city){
		list_small_shops.clear();
		for(Shops temp:list_shops){
			if(temp.getCity().equals(string_city)){
				list_small_shops.add(temp);
			}
		}
		if(list_small_shops.size()>0){
			after_login_shop_text.setText(list_small_shops.get(0).getShop());
		}else{
			after_login_shop_text.setText("");
		}
		Log.e("list_small_shops", "list_small_shops"+list_small_shops.size());
	}
	
	/**加载所有城市和所有口岸*/
	private synchronized void LoadCitys() {
		isLoading = true;
		Thread httpThread = new Thread(new Runnable() {
			public void run() {
				try {
					final QueryResult<Map<String, Object>> result = JsonLoader
							.getLoader("http://www.service.example/wcfyonghu/appdatacustomer.svc/i_g_fengongsiliebiao",
									mkSearchEmployerQueryStringMap( LOAD_CITY_AND_SHOPS),after_login_userinfo_activity)
							.transform(QueryResultTransformer.getInstance());
						// Both outcomes are posted to the main thread, so list_map_shops is
						// written and the message is sent only from the UI thread, the same thread
						// that reads them in handleMessage.
						if (result.getDataInfo() != null && !result.getDataInfo().isEmpty()) {
							after_login_userinfo_activity.runInMainThread(new Runnable() {
								public void run() {
									Log.e("LoadCitys", "LoadCitys"+result.getDataInfo().size());
									list_map_shops=result.getDataInfo();
									handler_shop_info.sendEmptyMessage(CITY_AND_SHOP);//获取所有城市和口岸
								}
							});
						} else {
							after_login_userinfo_activity.runInMainThread(new Runnable() {
								public void run() {
									toastError("暂时没有工作履历信息");
									bc_progressBars.setVisibility(View.GONE);
									bc_z.setVisibility(View.GONE);
									after_login_user_info_save.setText("保存");
								}
							});
						}
				} catch (IOException e) {
					Log.e("IO_EXCEPTION", "loading " + getString(com.velralia.android.R.string.search_employer_data_url), e);
					showNetworkErrorToast();
				} finally {
					isLoading = false;
				}
			}
		});
		httpThread.start();
	}
	/**
	 * Created in a field initializer while the activity is constructed on the main thread, so it
	 * binds to the main Looper and its messages run there.
	 */
	private Handler handler_shop_info = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Converts each row into a Shops object. ID and CHENGSHIID are Doubles truncated by
			// the int cast, so 12.0 becomes 12. When InnerData.TYPE_LIST is loaded, it then
			// filters by the default city and starts the location lookup.
			case CITY_AND_SHOP:
				//加载所有的口岸并赋值给list_shops
				if(list_map_shops!=null){
					for(int i=0;i<list_map_shops.size();i++){
						Shops shop=new Shops();
						int iId=(int)((Double)list_map_shops.get(i).get("ID")).doubleValue();
						shop.setId(iId);
						String adress=(String)list_map_shops.get(i).get("DIZHI");
						shop.setDizhi(adress);
						String dianhua=(String)list_map_shops.get(i).get("DIANHUA");
						shop.setDianhua(dianhua);
						shop.setWeidu((Double)list_map_shops.get(i).get("WEIDU"));
						shop.setJingdu((Double)list_map_shops.get(i).get("JINGDU"));
						int ichengshiid=(int)((Double)list_map_shops.get(i).get("CHENGSHIID")).doubleValue();
						shop.setChengshiid(ichengshiid);
						String shijianlianjie=(String)list_map_shops.get(i).get("SHIJINGLIANJIE");
						shop.setShijinglianjie(shijianlianjie);
						String chengshi=(String)list_map_shops.get(i).get("CHENGSHI");
						shop.setCity(chengshi);
						String mingcheng=(String)list_map_shops.get(i).get("MINGCHENG");
						shop.setShop(mingcheng);
						list_shops.add(shop);
					}
				}
				if(InnerData.TYPE_LIST!=null){
					changge_two_shop(QueryCondition.getDefaultCity().getValue());
					// GetShop runs only after list_shops is filled, so the later NEARBY_SHOP step
					// can find the nearest shop inside the refiltered list_small_shops.
					GetShop();
				}
				break;
			// Maps the nearest shop's CHENGSHIID to a city by comparing the city code with its
			// integer string: 3.0 becomes 3 and matches code "3". A match sets the city label and
			// refilters the shops. Then any shop in the filtered list whose id equals the nearest
			// shop's id becomes the shop label.
			case NEARBY_SHOP:
				//加载附近的店
				if(InnerData.CITY_LIST.size()>0 && InnerData.CITY_LIST!=null){
					if(list_nearby_shop!=null){
						Double id=(Double) list_nearby_shop.get("ID");
						//缩小到整数
						int iId=(int) id.doubleValue();
						Double chengshiid=(Double) list_nearby_shop.get("CHENGSHIID");
						Log.e("aa", "Id"+iId+"chengshiid"+chengshiid);
						int chengshi1id=(int) chengshiid.doubleValue();
						for(int i=0;i<InnerData.CITY_LIST.size();i++){
							Log.e("cccc", "code"+InnerData.CITY_LIST.get(i).getCode()+"value"+InnerData.CITY_LIST.get(i).getValue());
						}
						for(int i=0;i<InnerData.CITY_LIST.size();i++){
							if(InnerData.CITY_LIST.get(i).getCode().equals(String.valueOf(chengshi1id))){
								Log.e("aa", "value"+InnerData.CITY_LIST.get(i).getValue());
									after_login_city_text.setText(InnerData.CITY_LIST.get(i).getValue());
									changge_two_shop(InnerData.CITY_LIST.get(i).getValue());
							}
						}
						// If no city code matched, list_small_shops still holds the default city's
						// shops; the id may then not be found, and the label keeps the first shop
						// chosen earlier.
						for(int j=0;j<list_small_shops.size();j++){
							if(list_small_shops.get(j).getId()==iId){
								after_login_shop_text.setText(list_small_shops.get(j).getShop());
							}
						}
					}
				}
				break;
			}
		}
	};
	/*口岸*/
	private synchronized void GetShop() {
		isLoading = true;
		locatingRequestor.requestLocation(new LocationHandler() {
			public void afterLocated(LocationPoint locationPoint) {
				Latitude = locationPoint.getLatitude()+"";
				Longitude = locationPoint.getLongitude()+"";
				locatingRequestor.cancelLocating();
				//得到经纬度
				if(!Util.isEmpty(Latitude)&&!Util.isEmpty(Longitude)){
					Thread httpThread = new Thread(new Runnable() {
						public void run() {
							try {
								final QueryResult<Map<String, Object>> result = JsonLoader
										.getLoader("http://www.service.example/wcfyonghu/appdatacustomer.svc/i_g_huoquzuijinfengongsi",
												mkSearchEmployerQueryStringMap( NEARBY_SHOP),after_login_userinfo_activity)
										.transform(QueryResultTransformer.getInstance());
									if (result.getDataInfo() != null && !result.getDataInfo().isEmpty()) {
										after_login_userinfo_activity.runInMainThread(new Runnable() {
											public void run() {
												list_nearby_shop=result.getDataInfo().get(0);
												handler_shop_info.sendEmptyMessage(NEARBY_SHOP);//获取附近的口岸
											}
										});
									} else {
										after_login_userinfo_activity.runInMainThread(new Runnable() {
											public void run() {
												
											}
										});
									}
							} catch (IOException e) {
								Log.e("IO_EXCEPTION", "loading " + getString(com.velralia.android.R.string.search_employer_data_url), e);
								showNetworkErrorToast();
							} finally {
								isLoading = false;
							}
						}
					});
					httpThread.start();
				}
			}
			@Override
			public void locatingError() {}
		});
	}
	/**
	 * Fills a request-specific data map and passes it to mkQueryStringMap. The all-shops request
	 * sends only chengshi "0". The nearest-shop request sends the stored coordinates and the
	 * session user's id. Commite_Info sends the chosen shop's id, the user id, the name, the
	 * selected button's text as chenghu, and the address.
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap(int set) {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		Session session=Baomu51ApplicationCustomer.getInstance().getSession();
		switch(set){
		case LOAD_CITY_AND_SHOPS:
			dataMap.put("chengshi", "0");
			break;
		case NEARBY_SHOP:
			dataMap.put("jingdu",Longitude );/** 经度*/
			dataMap.put("weidu",Latitude);/** 纬度*/
			dataMap.put("id", session.getUserCustomer().getId());/** 用户ID*/
			break;
		case Commite_Info:
			for(Shops temp:list_small_shops){
				// Matching uses endsWith on the shop label, so a label "B" matches shops named "B"
				// and "AB". Every match calls put with the same key, so the last match in list
				// order wins; if nothing matches, fengongsi is not sent.
				if(temp.getShop().endsWith(after_login_shop_text.getText().toString())){
					dataMap.put("fengongsi", temp.getId());/** 所选口岸的ID*/
				}
			}
			dataMap.put("id", session.getUserCustomer().getId());/** 用户ID*/
			dataMap.put("xingming", agter_login_content_name.getText().toString());/** 用户的姓名*/
			// xingbie starts at 1, so the first button's text is sent even if no sex button was
			// tapped.
			if(xingbie==1){
				dataMap.put("chenghu", after_login_content_woman.getText().toString());/** 称呼,如姐*/
			}else if(xingbie==2){
				dataMap.put("chenghu", after_login_content_men.getText().toString());
			}
			dataMap.put("jiatingzhuzhi", after_login_user_info_contnet_family_adress.getText().toString());/** 家庭的住址*/
			break;
		}
		return mkQueryStringMap(dataMap);
	}
	/**
	 * Wraps the data in a ReqProtocol envelope with fixed version, sign, data type, token and api
	 * key values, the device id as client id, a random UUID as request id, and the current time in
	 * milliseconds. The data is serialized to JSON with the shared OBJECT_MAPPER; if that throws,
	 * data stays null and the request map is still returned.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		//得到手机唯一标示
		TelephonyManager tm = (TelephonyManager) after_login_userinfo_activity.getSystemService(Context.TELEPHONY_SERVICE);
		String clientId = tm.getDeviceId();
		reqProtocol.setClientId(clientId);
		reqProtocol.setApiKey("1");
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());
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
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
		/* 完善信息*/
		private synchronized void CommitAppoint_Message() {
			isLoading = true;
			Thread httpThread = new Thread(new Runnable() {
				public void run() {
					try {
						final RespProtocol respProtocol = JsonLoader
								.postJsonLoader("http://www.service.example/wcfyonghu/appdatacustomer.svc/i_p_zhucebuchong",
										mkSearchEmployerQueryStringMap( Commite_Info),after_login_userinfo_activity)
										.transform(RespTransformer.getInstance());
						if (respProtocol.getStatus()!=1) {
							after_login_userinfo_activity.runInMainThread(new Runnable() {
								public void run() {
									toastError(respProtocol.getMessage());
									bc_progressBars.setVisibility(View.GONE);
									bc_z.setVisibility(View.GONE);
									after_login_user_info_save.setText("保存");
									after_login_user_info_save.setClickable(true);
								}
							});
						} else {
							after_login_userinfo_activity.runInMainThread(new Runnable() {
								public void run() {
									bc_progressBars.setVisibility(View.GONE);
									bc_z.setVisibility(View.GONE);
									after_login_user_info_save.setText("保存");
									// On success the button is not made clickable again, so it
									// cannot be pressed a second time before the dialog finishes
									// the activity.
									after_login_user_info_save.setBackgroundResource(R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_selector_night);
										ShowAlertDialog();//提示对话框
									}
							});
						}
					} catch (IOException e) {
						showNetworkErrorToast();
						after_login_userinfo_activity.runInMainThread(new Runnable() {
							public void run() {
								bc_progressBars.setVisibility(View.GONE);
								bc_z.setVisibility(View.GONE);
								after_login_user_info_save.setText("保存");
								after_login_user_info_save.setClickable(true);
							}
						});
					} finally {
						isLoading = false;
					}
				}
			});
			httpThread.start();
			// These lines run on the calling main thread right after start(). The worker's results
			// reach the UI through posted Runnables, which run only after this method returns, so
			// this busy state cannot overwrite the final one.
			after_login_user_info_save.setClickable(false);
			bc_progressBars.setVisibility(View.VISIBLE);
			bc_z.setVisibility(View.VISIBLE);
			after_login_user_info_save.setText("  ");
			after_login_user_info_save.setBackgroundResource(R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_selector_night);
		}
		/**
		 * Builds a confirmation dialog that a touch outside cannot close. Its button dismisses it,
		 * calls MainActivity.reset when tab is 2 or 3, and finishes the activity. Both title_left
		 * and a successful save reach this method.
		 */
		private void ShowAlertDialog(){
			//提醒对话框
			callphone_Dialog = new AlertDialog.Builder(after_login_userinfo_activity).create();
			callphone_Dialog.show();
			Window window = callphone_Dialog.getWindow();
			callphone_Dialog.setCanceledOnTouchOutside(false);
			// The custom layout is set on the window after show(), because AlertDialog installs
			// its own content when it is first shown and would replace anything set earlier.
			window.setContentView(com.velralia.android.R.layout.shouci_logintishi_dialog);
			btn_qd = (Button) callphone_Dialog.findViewById(com.velralia.android.R.id.btn_qd);
			btn_qd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissDialogMethod();
					if(tab==2 || tab==3){
						MainActivity.reset(tab);
					}
					after_login_userinfo_activity.finish();
				}
			});
		}
		/**
		 * Checks for null and isShowing, so it is harmless when the dialog was never created or is
		 * already gone.
		 */
		private void dismissDialogMethod() {//对话框隐藏
			if (callphone_Dialog != null && callphone_Dialog.isShowing()) {
				callphone_Dialog.dismiss();
			}
		}
		
}
