/*
 * Shows the signed-in user's published skill listings in a pull-to-refresh list, and applies a
 * pending status change (delete, take down or publish) when the screen resumes. onResume reads a
 * status string held on the application object. If one is set, it clears it and calls deletePost,
 * whose success path reloads the list; otherwise it resets paging and calls load_my_compact
 * directly. Both network calls run on new threads and hand their results back to the main thread
 * through handler, while handler_aunt_info toggles the empty-state views. The query condition's
 * page index and compact_currentPage together decide which page is requested and whether load-more
 * fetches again.
 */
package com.zenrolia.android.worker.func.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.worker.func.adapter.MyData_AppointMent_ListViewAdapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.PageInfo;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.dialog.ProcessListDialogUtils;
import com.zenrolia.android.worker.func.main.MainActivity;
import com.zenrolia.android.worker.func.util.Bimp;
import com.zenrolia.android.worker.func.util.LogUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;
import com.zenrolia.android.worker.func.widget.XListView;
import com.zenrolia.android.worker.func.widget.XListView.IXListViewListener;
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

public class MyDataAppintActivity extends Activity implements IXListViewListener, HttpResponseListener, OnClickListener {
	/**
	 * Latest page response, written on the background thread and then read on the main thread by
	 * the success runnable and by the handler_aunt_info cases.
	 */
	private QueryResult<Map<String, Object>> result2;
	private QueryCondition my_appint_queryCondition;
	private XListView my_data_my_appoint_listview;
	private List<Map<String, Object>> allappointment_list;
	private ImageView img_appint_zwsu1,img_zwsu2;
	private TextView tv_appint_zwsu1,title_text,tv_zwsu2;
	private MyData_AppointMent_ListViewAdapter app_adapter;
	/**
	 * Highest page index already requested through load-more; onLoadMore fetches only when the
	 * query condition's page index has moved past it, so one page is not requested twice. It is
	 * reset to 0 on resume and on refresh.
	 */
	private int compact_currentPage=0;
	private boolean loading_compact = true;
	/**
	 * The only list type; refulsh_more_num is set to the same value and never changed, so the
	 * switch cases in onRefresh and onLoadMore always match.
	 */
	private final int my_compact=1;
	private Handler handler;
	private Session session;
	private int refulsh_more_num=1;
	private MyDataAppintActivity myappint;
	private RelativeLayout all_tab_title_back_layout;
	/**
	 * Stays true until a response arrives, so the progress dialog appears only on the first load
	 * and on retries before any success; later refreshes rely on the list header instead.
	 */
	private boolean load=true;
	private Button done;
	private LinearLayout layout_dingdan;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mydataappint);
		PushAgent.getInstance(this).onAppStart();
		initui();
		// Created on the main thread, so every runnable posted through it (deletePost results and
		// runInMainThread) runs on the UI thread.
		handler=new Handler();
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		Log.e("onCreate","onCreate");
		
	}
	private void initui() {
		allappointment_list=new ArrayList<Map<String,Object>>();
		myappint=this;
		layout_dingdan=(LinearLayout) findViewById(R.id.layout_dingdan);
		img_appint_zwsu1=(ImageView) findViewById(R.id.img_appint_zwsu1);
		tv_appint_zwsu1=(TextView) findViewById(R.id.tv_appint_zwsu1);
		title_text= (TextView) findViewById(R.id.title_text);
		title_text.setText("我的技能");
		all_tab_title_back_layout= (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		// Leaves the screen the same way onBackPressed does, finishing and calling
		// MainActivity.reset(3).
		all_tab_title_back_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				 MyDataAppintActivity.this.finish();
				 MainActivity.reset(3);
			}
		});
		img_zwsu2=(ImageView) findViewById(R.id.img_appint_zwsu);
		tv_zwsu2=(TextView) findViewById(R.id.tv_appint_zwsu);
		done=(Button) findViewById(R.id.done);
		done.setOnClickListener(this);
		my_data_my_appoint_listview=(XListView) findViewById(R.id.my_data_appint_xlistview);
		my_data_my_appoint_listview.setHeaderDividersEnabled(false);
		my_data_my_appoint_listview.setFooterDividersEnabled(false);
		// Load-more starts disabled; update_adapter enables it only after a full page of 10 rows
		// arrives.
		my_data_my_appoint_listview.setPullLoadEnable(false);
		my_data_my_appoint_listview.setPullRefreshEnable(true);
		my_data_my_appoint_listview.setXListViewListener(this);
		// The adapter is built over allappointment_list, the same list instance that the load
		// paths later clear and append to before notifying it.
		app_adapter=new MyData_AppointMent_ListViewAdapter(myappint, allappointment_list,handler);
		my_data_my_appoint_listview.setAdapter(app_adapter);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The pending state is cleared before the request so a later resume does not send it
		// again. Each of the three states maps to the code that
		// mkSearchEmployerQueryStringMapshanchu turns back into a zhuangtai value. These branches
		// do not reload here; deletePost's success path does.
		if("已删除".equals(Baomu51ApplicationCustomer.getInstance().getMySkillState())){
			LogUtil.error("TAG", "===============已删除");
			Baomu51ApplicationCustomer.getInstance().setMySkillState("");
			deletePost(1);
		}else if("已下架".equals(Baomu51ApplicationCustomer.getInstance().getMySkillState())){
			LogUtil.error("TAG", "===============已下架");
			Baomu51ApplicationCustomer.getInstance().setMySkillState("");
			deletePost(2);
		}else if("已发布".equals(Baomu51ApplicationCustomer.getInstance().getMySkillState())){
			LogUtil.error("TAG", "===============已发布");
			Baomu51ApplicationCustomer.getInstance().setMySkillState("");
			deletePost(3);
		}else{
			LogUtil.error("TAG", "==============="+Baomu51ApplicationCustomer.getInstance().getMySkillState());
			img_zwsu2.setVisibility(View.GONE);
			tv_zwsu2.setVisibility(View.GONE);
			done.setVisibility(View.GONE);
			// Full reset before loading the first page: the paging counter, a fresh default query
			// condition and a cleared list, so rows from an earlier visit are not appended twice.
			// Nothing loads unless the session has a user id, because the request reads it.
			compact_currentPage = 0;
			my_data_my_appoint_listview.setPullLoadEnable(false);
			session = Baomu51ApplicationCustomer.getInstance().getSession();
			if (session != null && session.getUserCustomer() != null&& session.getUserCustomer().getId() != null) {
				my_appint_queryCondition = QueryCondition.makeDefaultQueryCondition();
				loading_compact = true;
				allappointment_list.clear();
				app_adapter.clear(allappointment_list);
				load_my_compact();
			}
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
		
	/**
	 * 技能管理页删除，下架，发布接口
	 */
	protected void deletePost(final int i) {
		LogUtil.error("TAG", "====================deletePost");
		Thread thread = new Thread(new Runnable() {
			public void run() {

				try {
					LogUtil.error("TAG", "====================deletePost1");
					RespProtocol respProtocol = JsonLoader.postJsonLoader(
							"http://203.0.113.10/wcftaoren/apptaoren.svc/i_p_gaibianjinengzhuangtai",
							mkSearchEmployerQueryStringMapshanchu(i),
							MyDataAppintActivity.this).transform(
							RespTransformer.getInstance());
					LogUtil.error("TAG", "====================deletePost2");
					LogUtil.error("TAG","=======getMessage============="+ respProtocol.getMessage());
                    if (respProtocol.getStatus() != 1) {
                    	handler.post(new Runnable() {
                            public void run() {
                    			LogUtil.error("TAG", "====================deletePos3");
                    			System.out.println("状态不为1是失败==========》");
                    			Toast.makeText(MyDataAppintActivity.this, respProtocol.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
					} else{
						handler.post(new Runnable() {
							public void run() {
								LogUtil.error("TAG", "====================deletePost4");
								System.out.println("状态为1是成功==========》");
								Toast.makeText(MyDataAppintActivity.this, respProtocol.getMessage(), Toast.LENGTH_SHORT).show();
								
								img_zwsu2.setVisibility(View.GONE);
								tv_zwsu2.setVisibility(View.GONE);
								done.setVisibility(View.GONE);
								compact_currentPage = 0;
								my_data_my_appoint_listview.setPullLoadEnable(false);
								session = Baomu51ApplicationCustomer.getInstance().getSession();
								if (session != null && session.getUserCustomer() != null&& session.getUserCustomer().getId() != null) {
									my_appint_queryCondition = QueryCondition.makeDefaultQueryCondition();
									loading_compact = true;
									allappointment_list.clear();
									app_adapter.clear(allappointment_list);
									load_my_compact();
								}
								
							}
						});
					}
				} catch (Exception e) {
					System.out.println("异常==========》");
					handler.post(new Runnable() {
						public void run() {
							Toast.makeText(MyDataAppintActivity.this, getString(R.string.app_net_error), Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		});
		thread.start();
	}
	/**
	 * 技能管理页删除，下架，发布接口搜索
	 */
	private Map<String, String> mkSearchEmployerQueryStringMapshanchu(int i) {
		// Code 1 sends the deleted state, 2 the taken-down state and 3 the published state; any
		// other value sends only the skill id with no zhuangtai key.
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("id", Baomu51ApplicationCustomer.getInstance().getMySkillID());
		LogUtil.error("TAG", "======i======="+i);
		if(i==1){//删除；
			LogUtil.error("TAG", "======zhuangtai=======已删除");
			dataMap.put("zhuangtai", "已删除");
		}else if(i==2){//下架；
			LogUtil.error("TAG", "======zhuangtai=======已下架");
			dataMap.put("zhuangtai", "已下架");
		}else if(i==3){//发布；
			LogUtil.error("TAG", "======zhuangtai=======已发布");
			dataMap.put("zhuangtai", "已发布");
		}
		return mkQueryStringMap(dataMap);
	}
	
	/**
	 * The lock covers only the view updates and the thread start; the fetch itself runs on the new
	 * thread after this method returns.
	 */
	private synchronized void load_my_compact() {
		img_zwsu2.setVisibility(View.GONE);
		tv_zwsu2.setVisibility(View.GONE);
		done.setVisibility(View.GONE);
		if(load){
			ProcessListDialogUtils.showProcessDialog(myappint);
		}
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					// Requests the page at the query condition's current index with page size 10,
					// parsed by transform1.
					result2 = JsonLoader.getLoader("http://203.0.113.10/wcftaoren/apptaoren.svc/i_g_yifangfabuxinxiliebiao",mkSearchEmployerQueryStringMap(my_compact),myappint).transform1(QueryResultTransformer.getInstance());
					// Null or empty data is treated as "no data" only on page index 0, which
					// clears any shown rows and sends message 2. On a later page it just stops the
					// footer. For example, with 10 rows shown and the index advanced to 1, an
					// empty load-more leaves the 10 rows in place.
					if (result2 == null|| result2.getDataInfo() == null|| result2.getDataInfo().isEmpty()) {
						myappint.runInMainThread(new Runnable() {
							public void run() {
								layout_dingdan.setVisibility(View.GONE);
								myOnLoad(my_compact);
								if (my_appint_queryCondition.getPageInfo().getPageIndex()==0) {
									load=false;
									loading_compact = true;
									// 隐藏圈
									ProcessListDialogUtils.closeProgressDilog();
									// Message 2 shows the empty prompt only if result2 is null or
									// reports zero pages; an empty data list with a non-zero page
									// count clears the rows without showing the prompt.
									handler_aunt_info.sendEmptyMessage(2);
									if(allappointment_list.size()>0 && allappointment_list!= null){
										allappointment_list.clear();
										app_adapter.notifyDataSetChanged();
									}
								} 
							}
						});
					} else {
						myappint.runInMainThread(new Runnable() {
							public void run() {
								
								loading_compact = false;
								layout_dingdan.setVisibility(View.GONE);
								List<Map<String, Object>> list = result2.getDataInfo();
								PageInfo pageInfo =my_appint_queryCondition.getPageInfo();
								// Page 0 replaces the rows rather than appending. For example, a
								// pull-to-refresh with 20 rows loaded clears them, then adds the
								// fresh first page.
								if (pageInfo.getPageIndex()==0&& allappointment_list.size() > 0&& allappointment_list != null) {
									allappointment_list.clear();
								}
								load=false;
								// Queued on handler_aunt_info, so it runs after this runnable. It
								// hides the empty views and re-enables pull-to-refresh, which case
								// 2 or the network error had turned off.
								handler_aunt_info.sendEmptyMessage(3);
								update_adapter(my_compact, list);
								// 隐藏圈
								ProcessListDialogUtils.closeProgressDilog();
								
							}
						});
					}

				} catch (IOException e) {
					// On an I/O failure, showNetworkErrorToast posts the retry state to the main
					// thread.
					ProcessListDialogUtils.closeProgressDilog();
					showNetworkErrorToast();
				}
			}
		});
		thread.start();
	}
	@SuppressLint("HandlerLeak") 
	private Handler handler_aunt_info = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 2:
				if (result2 == null || result2.getPageInfo().getPageCount()==0){//没有数据
					img_zwsu2.setVisibility(View.VISIBLE);
					tv_zwsu2.setVisibility(View.VISIBLE);
					done.setVisibility(View.VISIBLE);
					my_data_my_appoint_listview.setPullRefreshEnable(false);
					my_data_my_appoint_listview.setPullLoadEnable(false);
					Log.e("case2", "case2");
				} 
				break;
			case 3:
				if (result2 != null && result2.getPageInfo().getPageCount()>0) {
					img_zwsu2.setVisibility(View.GONE);
					tv_zwsu2.setVisibility(View.GONE);
					done.setVisibility(View.GONE);
					my_data_my_appoint_listview.setPullRefreshEnable(true);
					Log.e("case3", "case3");
				}
				break;
			}
		}
	};
	/**
	 * Appends a page and uses the page size of 10 to decide whether more pages exist. With 10 rows
	 * it enables load-more and advances the page index from 0 to 1, so onLoadMore sees 0 < 1 and
	 * fetches page 1. With 7 rows it disables load-more and leaves the index unchanged.
	 */
	private void update_adapter(int type,List<Map<String, Object>> list) {
		switch (type) {
		case my_compact:
			if(list!=null && list.size()>0){
				allappointment_list.addAll(list);
				if (my_appint_queryCondition.getPageInfo().getPageIndex() == 0) {
					app_adapter.notifyDataSetChanged();
					app_adapter.update(allappointment_list);
					myOnLoad(my_compact);
				} else {
					app_adapter.notifyDataSetChanged();
				}
				// This threshold must match the pageSize sent by mkSearchEmployerQueryStringMap.
				if (list.size() < 10) {
					my_data_my_appoint_listview.setPullLoadEnable(false);
				}else {
					my_data_my_appoint_listview.setPullLoadEnable(true);
					my_appint_queryCondition.getPageInfo().nextPage();
				}
			}else{
				my_data_my_appoint_listview.setPullLoadEnable(false);
				myOnLoad(my_compact);
			}
			break;
		}
	}
	/**
	 * Stops both the header and the footer animations and stamps the refresh label with the
	 * current time of day.
	 */
	private void myOnLoad(int type) {
		switch (type) {
		case my_compact:
			my_data_my_appoint_listview.stopRefresh();
			my_data_my_appoint_listview.stopLoadMore();
			String time=DateUtils.formatDateTime(myappint, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME);
			my_data_my_appoint_listview.setRefreshTime(time);
			break;
		}
	}
	/**
	 * 我的发布搜索
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap(int type) {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		switch (type) {
		case my_compact:
			// Both branches send page size 10; the fallback sends page 0.
			if (!Util.isEmpty(my_appint_queryCondition.getPageInfo().getPageIndex())) {
				dataMap.put("currentPage", my_appint_queryCondition.getPageInfo().getPageIndex());//当前页 ；
				dataMap.put("pageSize", 10);//显示数量；
			} else {
				dataMap.put("currentPage",0);//当前页 ；
				dataMap.put("pageSize", 10);//显示数量；
			}
			// Reads the user id from session, which onResume stored after checking that it has
			// one.
			dataMap.put("yonghuid", session.getUserCustomer().getId());//用户id；
			// The listing request always sends shenfen "1".
			dataMap.put("shenfen", "1");//身份；
			break;
		}
		return mkQueryStringMap(dataMap);
	}
	/**
	 * Wraps the JSON-encoded dataMap in a request envelope with fixed version, sign, token and api
	 * key values. It uses the device id as the client id, a random UUID as the request id and the
	 * current time in milliseconds. If encoding fails, data stays null and the request is still
	 * built.
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		TelephonyManager telephonyManager = (TelephonyManager) myappint
				.getSystemService(myappint.TELEPHONY_SERVICE);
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
	/**
	 * Lets background threads hand UI work to the main-thread handler.
	 */
	public void runInMainThread(Runnable runnable) {
		handler.post(runnable);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.done:
			intentDone();
			break;
		default:
			break;
		}
	}
	/**
	 * Clears Bimp.esbitmap before opening Appointment_Hour_WorkerActivity. It finishes this screen
	 * so that back does not return to it.
	 */
	private void intentDone() {
		Bimp.esbitmap.clear();
		Intent intent=new Intent(this,Appointment_Hour_WorkerActivity.class);
		startActivity(intent);
		finish();
	}
	@Override
	public void onStatus(int statusCode, String body) {
		
	}
	@Override
	public void onRefresh() {
		switch (refulsh_more_num) {
		case my_compact:
			my_appint_queryCondition = QueryCondition.makeDefaultQueryCondition();
			compact_currentPage = 0;
			my_data_my_appoint_listview.setPullLoadEnable(false);
			load_my_compact();
			break;
		}
	}
	@Override
	public void onLoadMore() {
		switch (refulsh_more_num) {
		case my_compact:
			PageInfo pageInfo =my_appint_queryCondition.getPageInfo();
			if (compact_currentPage < pageInfo.getPageIndex()) {
				compact_currentPage = pageInfo.getPageIndex();
				load_my_compact();
			} else {
				myOnLoad(my_compact);
			}
			break;
		}
	}
	/**
	 * Callable from any thread, since all its work is posted to the main thread. It shows the
	 * retry layout and turns off pull-to-refresh.
	 */
	public void showNetworkErrorToast() {
		runInMainThread(new Runnable() {
			public void run() {
				layout_dingdan.setVisibility(View.VISIBLE);
		    	
				Toast toast = Toast.makeText(MyDataAppintActivity.this,getString(R.string.app_net_error), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 300);
				TextView textView = new TextView(MyDataAppintActivity.this.getApplicationContext());
	            textView.setText(getString(R.string.app_net_error));
	            textView.setTextColor(getResources().getColor(com.baidu.navisdk.R.id.bottom_bar));
	            toast.setView(textView);
				toast.show();
				my_data_my_appoint_listview.setPullRefreshEnable(false);
				myOnLoad(my_compact);
				img_appint_zwsu1.setVisibility(View.VISIBLE);
				img_appint_zwsu1.setImageDrawable(getResources().getDrawable(R.drawable.wifi));
				tv_appint_zwsu1.setVisibility(View.VISIBLE);
				tv_appint_zwsu1.setText("断网了，点击重试");
				// A tap on the retry layout calls load_my_compact again with the unchanged query
				// condition, so it retries the same page. If no load has succeeded yet, load is
				// still true and the progress dialog appears again.
				layout_dingdan.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						load_my_compact();
					}
				});
			}
		});
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		MainActivity.reset(3);
	}
}
