/*
 * Shows the signed-in customer's orders in a pull-to-refresh list, filtered by a type and a status
 * picked from two drop-down popups. Every full reload (onResume, a popup choice) resets paging and
 * the list, then LoadOrderList fetches one page on a worker thread. The request is built from the
 * current ordertype and orderstate labels and queryCondition's page index. Results come back to
 * the main thread through handler to updateListView, which appends to order_list (shared with the
 * adapter) and advances the page after a full page of 10. handler_aunt_info then toggles the
 * empty-state image, text and order button. Tapping a row marks it seen and opens the detail
 * screen with the row as JSON.
 */
package com.zenrolia.android.worker.func.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.worker.func.activity.Appointment_Hour_WorkerActivity;
import com.zenrolia.android.worker.func.activity.Appointment_YuYue_HuGongActivity;
import com.zenrolia.android.worker.func.activity.OrderItemZhiFUActivity;
import com.zenrolia.android.worker.func.activity.PingJiaActivity;
import com.zenrolia.android.worker.func.adapter.OrederListViewAdapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.PageInfo;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.LookState;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.dialog.ProcessListDialogUtils;
import com.zenrolia.android.worker.func.util.Bimp;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.widget.XListView;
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

/**
 * One activity is the callback target for list pull and load-more, network status, row taps and
 * every button in both popups, so all of them land in the methods below.
 */
public class OrderActivity extends Activity implements XListView.IXListViewListener, HttpResponseListener, AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * Set in onCreate and used as the Context for the loader, progress dialog, toasts and intents;
	 * it holds whichever instance was created last.
	 */
	public static OrderActivity orderacitvity;
	private Baomu51ApplicationCustomer applicationCustomer;
	private TextView title_text;
	private XListView OrderListView;
	private OrederListViewAdapter order_adapter;
	/**
	 * Written by the worker thread in LoadOrderList, then read on the main thread by the posted
	 * runnables and by handler_aunt_info to decide the empty state.
	 */
	private QueryResult<Map<String, Object>> result;
	/**
	 * True only when a full reload starts, so only then is the progress dialog shown; the first
	 * response clears it, so pull-refresh and load-more run without the dialog.
	 */
	private boolean load = true;
	private boolean isLoading = false;
	private boolean hasMore = true;
	private QueryCondition queryCondition;
	private Handler handler;
	/**
	 * The adapter's backing list, handed to it in onCreate; reloads clear it, each page is
	 * appended to it, and onItemClick indexes into it.
	 */
	private List<Map<String, Object>> order_list = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> list = new ArrayList<Map<String,Object>>();
	private Map<String, Object> item;
	/**
	 * Page index last requested by load-more, compared with queryCondition's page index so the
	 * same page is not fetched twice.
	 */
	private int currentPage = 0;
	private PopupWindow popupwindow,popupwindowstate;
	private RelativeLayout layout_leixing,layout_zhuangtai,all_tab_title_back_layout;
	private Button  btn_all_order,btn_hg_order,btn_lsxsg_order,btn_bmfgz_order,btn_hytc_order;
	private Button  btn_qbstate_order,btn_dzf_order,btn_yzf_order,btn_dpj_order,btn_ypj_order,btn_ywc_order,btn_yqx_order;
	private View search_chonse_down_lin_one,search_chonse_down_lin_two;
	/**
	 * Text of the chosen type button, or null before any choice; mkSearchEmployerQueryStringMap
	 * treats null like the "全部" label.
	 */
	private String ordertype;
	/**
	 * Text of the chosen status button; null is sent the same as "全部", an empty zhuangtai.
	 */
	private String orderstate;
	private TextView order_leixing,order_zhuangtai;
	private Session session;
	private ImageView order_chose_img_one,order_chose_img_two;
	private ImageView img_zwsu;//图片
	private TextView tv_zwsu;
	private ImageView title_imgsanjiao;
	private Button btn_zwsu;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order);
		applicationCustomer = (Baomu51ApplicationCustomer)getApplication();
		applicationCustomer.addActivity(this);
		PushAgent.getInstance(this).onAppStart();
		orderacitvity = this;
		handler = new Handler();
		all_tab_title_back_layout = (RelativeLayout)findViewById(R.id.all_tab_title_back_layout);
		// The back layout of the shared title bar is hidden on this screen.
		all_tab_title_back_layout.setVisibility(View.GONE);
		title_text = (TextView)findViewById(R.id.title_text);
		title_text.setText("订单");
		title_text.setOnClickListener(this);
		layout_leixing = (RelativeLayout)findViewById(R.id.layout_leixing);
		layout_leixing.setOnClickListener(this);
		order_leixing = (TextView)findViewById(R.id.order_leixing);
		layout_zhuangtai = (RelativeLayout)findViewById(R.id.layout_zhuangtai);
		layout_zhuangtai.setOnClickListener(this);
		order_zhuangtai = (TextView)findViewById(R.id.order_zhuangtai);
		search_chonse_down_lin_one = (View)findViewById(R.id.search_chonse_down_lin_one);
		search_chonse_down_lin_two = (View)findViewById(R.id.search_chonse_down_lin_two);
		order_chose_img_one = (ImageView)findViewById(R.id.order_chose_img_one);
		order_chose_img_two = (ImageView)findViewById(R.id.order_chose_img_two);
		img_zwsu = (ImageView)findViewById(R.id.img_zwsu);
		tv_zwsu = (TextView)findViewById(R.id.tv_zwsu);
		btn_zwsu = (Button)findViewById(R.id.btn_zwsu);
		OrderListView = (XListView)findViewById(R.id.order_activity_listview);
		OrderListView.setOnItemClickListener(this);
		OrderListView.setHeaderDividersEnabled(false);
		OrderListView.setFooterDividersEnabled(false);
		// Load-more stays off until updateListView receives a full page of 10 rows.
		OrderListView.setPullLoadEnable(false);
		OrderListView.setPullRefreshEnable(true);
		OrderListView.setXListViewListener(this);
		// handler_aunt_info is a field initializer, so it already exists when the adapter receives
		// it here.
		order_adapter = new OrederListViewAdapter(orderacitvity, order_list,handler_aunt_info);
		OrderListView.setAdapter(order_adapter);
        System.out.println("oncreate======>");
	}
    
	@Override
	public void onClick(View v) {
	    // One switch serves the two popup anchors and every button inside the popups, since all of
	    // them register this activity as their listener.
	    switch (v.getId()){
	    case R.id.layout_leixing://类型下拉框
	    	MobclickAgent.onEvent(this, "dingdan_leixing");
	    	// A tap on the anchor toggles the popup: it dismisses an open one, otherwise builds a
	    	// new one and shows it 5 px below the anchor.
	    	if(popupwindow != null && popupwindow.isShowing()){
            	popupwindow.dismiss();
            } else {
            	// A fresh PopupWindow and fresh btn_* fields are created each time, so the button
            	// cases below read the text of the popup currently showing.
            	initmPopupWindowView();
            	popupwindow.showAsDropDown(v, 0, 5);
            	// bgchange hides both underlines first, so only the underline of the open
            	// drop-down is visible.
            	bgchange();
            	search_chonse_down_lin_one.setVisibility(View.VISIBLE);
			}
			break;
	    case R.id.layout_zhuangtai://状态下拉框
	    	System.out.println("点击得了状态==========》");
	    	MobclickAgent.onEvent(this, "dingdan_zhuangtai");
	    	if(popupwindowstate != null && popupwindowstate.isShowing()){
	    		popupwindowstate.dismiss();
	    	} else {
	    		initStatemPopupWindowView();
	    		popupwindowstate.showAsDropDown(v, 0, 5);
                bgchange();
                search_chonse_down_lin_two.setVisibility(View.VISIBLE);
	    	}
			break;
	    case R.id.btn_all_order:
	    	MobclickAgent.onEvent(this, "dingdan_leixingquanbu");
        	//获得点击按钮的值
        	ordertype = btn_all_order.getText().toString();
        	System.out.println("全部====="+"》"+ordertype);
        	// The button's own text becomes the filter key, so the layout's button text must equal
        	// the labels compared in mkSearchEmployerQueryStringMap.
        	order_leixing.setText(ordertype);
        	//按订单类型和订单状态查询订单
        	ordertype();
			// The popup is dismissed after the reload has started; the reload's network work runs
			// on its own thread.
			popupwindow.dismiss();
			break;
	    case R.id.btn_hg_order:
	    	MobclickAgent.onEvent(this, "dingdan_leixinghugong");
        	//获得点击按钮的值
        	ordertype = btn_hg_order.getText().toString();
        	System.out.println("护工====="+"》"+ordertype);
        	order_leixing.setText(ordertype);
        	//按订单类型和订单状态查询订单
        	ordertype();
			popupwindow.dismiss();
			break;
	    case R.id.btn_lsxsg_order:
	    	MobclickAgent.onEvent(this, "dingdan_leixinglinshixiaoshigong");
        	//获得点击按钮的值
        	ordertype = btn_lsxsg_order.getText().toString();
        	System.out.println("临时小时工====="+"》"+ordertype);
        	order_leixing.setText(ordertype);
        	//按订单类型和订单状态查询订单
        	ordertype();
			popupwindow.dismiss();
			break;
	    case R.id.btn_bmfgz_order:
	    	MobclickAgent.onEvent(this, "dingdan_leixingbaomufagongzi");
        	//获得点击按钮的值
        	ordertype = btn_bmfgz_order.getText().toString();
        	System.out.println("保姆发工资====="+"》"+ordertype);
        	order_leixing.setText(ordertype);
        	//按订单类型和订单状态查询订单
        	ordertype();
			popupwindow.dismiss();
			break;
	    case R.id.btn_hytc_order:
        	//获得点击按钮的值
        	ordertype = btn_hytc_order.getText().toString();
        	System.out.println("会员套餐====="+"》"+ordertype);
        	order_leixing.setText(ordertype);
        	//按订单类型和订单状态查询订单
        	ordertype();
			popupwindow.dismiss();
			break;
	    case R.id.btn_qbstate_order:
	    	MobclickAgent.onEvent(this, "dingdan_zhuangtaiquanbu");
        	//获得点击按钮的值
        	orderstate = btn_qbstate_order.getText().toString();
        	System.out.println("订单状态=="+"全部==="+"》"+orderstate);
        	order_zhuangtai.setText(orderstate);
        	//按订单类型和订单状态查询订单
        	ordertype();
			popupwindowstate.dismiss();
			break;
	    case R.id.btn_dzf_order:
	    	MobclickAgent.onEvent(this, "dingdan_zhuangtaidaizhifu");
        	//获得点击按钮的值
        	orderstate = btn_dzf_order.getText().toString();
        	System.out.println("订单状态=="+"待支付==="+"》"+orderstate);
        	order_zhuangtai.setText(orderstate);
        	//按订单类型和订单状态查询订单
        	ordertype();
			popupwindowstate.dismiss();
			break;
	    case R.id.btn_yzf_order:
	    	MobclickAgent.onEvent(this, "dingdan_zhuangtaiyizhifu");
        	//获得点击按钮的值
        	orderstate = btn_yzf_order.getText().toString();
        	System.out.println("订单状态=="+"已支付==="+"》"+orderstate);
        	order_zhuangtai.setText(orderstate);
        	//按订单类型和订单状态查询订单
        	ordertype();
			popupwindowstate.dismiss();
			break;
	    case R.id.btn_dpj_order:
	    	MobclickAgent.onEvent(this, "dingdan_zhuangtaidaipingjia");
        	//获得点击按钮的值
        	orderstate = btn_dpj_order.getText().toString();
        	System.out.println("订单状态=="+"待评价==="+"》"+orderstate);
        	order_zhuangtai.setText(orderstate);
        	//按订单类型和订单状态查询订单
        	ordertype();
			popupwindowstate.dismiss();
			break;
	    case R.id.btn_ypj_order:
	    	MobclickAgent.onEvent(this, "dingdan_zhuangtaiyipingjia");
        	//获得点击按钮的值
        	orderstate = btn_ypj_order.getText().toString();
        	System.out.println("订单状态=="+"已评价==="+"》"+orderstate);
        	order_zhuangtai.setText(orderstate);
        	//按订单类型和订单状态查询订单
        	ordertype();
			popupwindowstate.dismiss();
			break;
	    case R.id.btn_ywc_order:
	    	MobclickAgent.onEvent(this, "dingdan_zhuangtaiyiwancheng");
        	//获得点击按钮的值
        	orderstate = btn_ywc_order.getText().toString();
        	System.out.println("订单状态=="+"已完成==="+"》"+orderstate);
        	order_zhuangtai.setText(orderstate);
        	//按订单类型和订单状态查询订单
        	ordertype();
			popupwindowstate.dismiss();
			break;
	    case R.id.btn_yqx_order:
	    	MobclickAgent.onEvent(this, "dingdan_zhuangtaiyiquxiao");
        	//获得点击按钮的值
        	orderstate = btn_yqx_order.getText().toString();
        	System.out.println("订单状态=="+"已取消==="+"》"+orderstate);
        	order_zhuangtai.setText(orderstate);
        	//按订单类型和订单状态查询订单
        	ordertype();
			popupwindowstate.dismiss();
			break;
		}
	}
	
	//隐藏两个下拉框的下划线
	public void bgchange() {
		// Both are hidden here; the caller then makes only the opened drop-down's underline
		// visible again.
		search_chonse_down_lin_one.setVisibility(View.INVISIBLE);
		search_chonse_down_lin_two.setVisibility(View.INVISIBLE);
	}
	
	//按订单类型和订单状态查询订单
	public void ordertype(){
		// Same reset as onResume: page 0, load-more off, list emptied, dialog on. Without a
		// session or user id nothing is reset or loaded and the old rows stay.
		currentPage = 0;
		OrderListView.setPullLoadEnable(false);
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		if(session != null){
			if (session.getUserCustomer() != null  && session.getUserCustomer().getId() != null) {
				// A new default condition replaces the old one, so its page index restarts for the
				// reload.
				queryCondition = QueryCondition.makeDefaultQueryCondition(); //初始化查询条件  不能删除
		    	queryCondition.resetPageInfo();//查询条件置空
		    	load = true;
		    	order_list.clear();
		        // The adapter is cleared as well as the list, so old rows disappear before the new
		        // page arrives.
		        order_adapter.clear(order_list);
				LoadOrderList();//查询订单信息
			}
		}
	}

	/**
	 * Builds the type popup from order_popupwindow_show, full width and content height, and binds
	 * its five buttons to onClick.
	 */
	public void initmPopupWindowView() {
		// # 获取自定义布局文件order_popupwindow_show.xml的视图
		View customView = getLayoutInflater().inflate(R.layout.order_popupwindow_show, null, false);
		// # 创建PopupWindow实例
		popupwindow = new PopupWindow(customView,LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popupwindow.setOutsideTouchable(true);
		// Focusable with a background set, the popup takes key and outside-touch events, so
		// tapping outside or pressing back closes it.
		popupwindow.setFocusable(true);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		popupwindow.setBackgroundDrawable(dw);
		// 自定义view添加触摸事件
		customView.setOnTouchListener(new View.OnTouchListener() {
			// A touch that reaches the content view itself dismisses the popup and drops the
			// field; the null makes the next anchor tap build a new one. Returning false leaves
			// the event unconsumed.
			public boolean onTouch(View v, MotionEvent event) {
				if(popupwindow != null && popupwindow.isShowing()){
					popupwindow.dismiss();
					popupwindow = null;
				}
				return false;
			}
		});
		// 设置按钮的点击事件
		btn_all_order = (Button) customView.findViewById(R.id.btn_all_order);
		btn_lsxsg_order = (Button) customView.findViewById(R.id.btn_lsxsg_order);
		btn_bmfgz_order = (Button) customView.findViewById(R.id.btn_bmfgz_order);
		btn_hg_order = (Button) customView.findViewById(R.id.btn_hg_order);
		btn_hytc_order = (Button) customView.findViewById(R.id.btn_hytc_order);
		//注册按钮监听
		btn_all_order.setOnClickListener(this);
		btn_lsxsg_order.setOnClickListener(this);
		btn_bmfgz_order.setOnClickListener(this);
		btn_hg_order.setOnClickListener(this);
		btn_hytc_order.setOnClickListener(this);
	}
	//初始化状态展示的popupwindow
	public void initStatemPopupWindowView() {
		// # 获取自定义布局文件order_state_popupwindow_show.xml的视图
		View customView = getLayoutInflater().inflate(R.layout.order_state_popupwindow_show, null, false);
		// # 创建PopupWindow实例
		popupwindowstate = new PopupWindow(customView,LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popupwindowstate.setOutsideTouchable(true);
		popupwindowstate.setFocusable(true);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		popupwindowstate.setBackgroundDrawable(dw);
		// 自定义view添加触摸事件
		customView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if(popupwindowstate != null && popupwindowstate.isShowing()){
					popupwindowstate.dismiss();
					popupwindowstate = null;
				}
				return false;
			}
		});
		
		// 设置按钮的点击事件
		btn_qbstate_order = (Button) customView.findViewById(R.id.btn_qbstate_order);
		btn_dzf_order = (Button) customView.findViewById(R.id.btn_dzf_order);
		btn_yzf_order = (Button) customView.findViewById(R.id.btn_yzf_order);
		btn_dpj_order = (Button) customView.findViewById(R.id.btn_dpj_order);
		btn_ypj_order = (Button) customView.findViewById(R.id.btn_ypj_order);
		btn_ywc_order = (Button) customView.findViewById(R.id.btn_ywc_order);
		btn_yqx_order = (Button) customView.findViewById(R.id.btn_yqx_order);
		//注册按钮监听
		btn_qbstate_order.setOnClickListener(this);
		btn_dzf_order.setOnClickListener(this);
		btn_yzf_order.setOnClickListener(this);
		btn_dpj_order.setOnClickListener(this);
		btn_ypj_order.setOnClickListener(this);
		btn_ywc_order.setOnClickListener(this);
		btn_yqx_order.setOnClickListener(this);
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads from page 0 every time the screen returns, so changes made in detail, payment or
		// rating screens show up.
		currentPage = 0;
		OrderListView.setPullLoadEnable(false);
		MobclickAgent.onResume(this);
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		if(session != null){
			if (session.getUserCustomer() != null  && session.getUserCustomer().getId() != null) {
				queryCondition = QueryCondition.makeDefaultQueryCondition(); //初始化查询条件  不能删除
		    	queryCondition.resetPageInfo();//查询条件置空
		    	load = true;
		    	order_list.clear();
		        order_adapter.clear(order_list);
				LoadOrderList();//查询订单信息
			}
		}
		//推送通知
		String custom = Baomu51ApplicationCustomer.getInstance().getUmengPush();
		System.out.println("custom==orderacitvity=>"+custom);
		if(custom!=null){
			String[] customs = custom.split(";");
			// Cleared before navigating, so the push opens its screen only once even if onResume
			// runs again.
			Baomu51ApplicationCustomer.getInstance().setUmengPush(null);
			// Expects at least two ";"-separated fields; both recognized values open
			// PingJiaActivity.
			if("xiaoshigongpingjia".equals(customs[1])){
				//小时工评价
				System.out.println("跳转到小时工评价界面=====订单模块=====通知========》");
				Intent pj_htIntent = new Intent(orderacitvity, PingJiaActivity.class);
				startActivity(pj_htIntent);
			} else if("hugongpingjia".equals(customs[1])){
				//护工评价
				System.out.println("跳转到护工评价界面=====订单模块=====通知========》");
				Intent pj_htIntent = new Intent(orderacitvity, PingJiaActivity.class);
				startActivity(pj_htIntent);
			} 
		}
		
		System.out.println("onresume=========orderacitvity====>");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
	@Override
	public void onRefresh() {
		// Keeps the current filters and condition and only restarts at page 0; load is not set, so
		// no progress dialog appears. It relies on queryCondition from an earlier reload.
		queryCondition.resetPageInfo();
		currentPage = 0;
		OrderListView.setPullLoadEnable(false);
		LoadOrderList();
	}
	
	@Override
	public void onLoadMore() {
		// updateListView moves the page index forward after a full page. Example: page 0 returns
		// 10 rows, the index becomes 1, and 0 < 1 fetches page 1 with currentPage set to 1. A
		// second pull before that page arrives finds 1 < 1 false and only stops the footer.
		if (currentPage < queryCondition.getPageInfo().getPageIndex()) {
			currentPage = queryCondition.getPageInfo().getPageIndex();
			LoadOrderList();
		} else {
			myOnLoad();
		}
	}
	
	/**
	 * synchronized only covers starting the thread; the request itself runs unsynchronized on the
	 * new thread.
	 */
	private synchronized void LoadOrderList() {
		if (load) {
			ProcessListDialogUtils.showProcessDialog(orderacitvity);
		}
		isLoading = true;
		// Each call starts a new thread for the blocking request and JSON transform, which must
		// not run on the main thread.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The request map is built on the worker thread, from ordertype, orderstate
					// and the page index as they are at that moment.
					result = JsonLoader.getLoader("http://api.service.example/wcfyonghu/appdatacustomer.svc/i_g_wodedingdan", mkSearchEmployerQueryStringMap(), OrderActivity.orderacitvity).transform(QueryResultTransformer.getInstance());
					//判断查询结果 正常填充listview 异常提醒用户网络异常
					if (result!= null && result.getDataInfo() != null && !result.getDataInfo().isEmpty()) {
						System.out.println("LoadOrderList===填充列表=====>");
						hasMore = true;
						//在页面更新填充数据
						runInMainThread(new Runnable() {
							@Override
							public void run() {
								PageInfo pageInfo = queryCondition.getPageInfo();
								// When page 0 is reloaded, old rows are cleared just before
								// appending, so a pull-refresh replaces the list rather than
								// extending it.
								if(pageInfo.getPageIndex() == 0 && order_list.size()>0 && order_list != null){
									order_list.clear();
								}
								load = false;
								ProcessListDialogUtils.closeProgressDilog();
								updateListView(result);
							}
						});
					}  else {
						//查询无结果
						hasMore = false;
						// Empty or missing data acts only on page 0, where it clears the list and
						// asks for the empty state; a later empty page leaves the list as it is.
						runInMainThread(new Runnable() {
							@Override
							public void run() {
								if (queryCondition.getPageInfo().getPageIndex() == 0) {
									load = false;
									// Message 2 shows the empty view only when result reports a
									// page count of 0; a null result shows nothing.
									handler_aunt_info.sendEmptyMessage(2);
									if(order_list.size()>0 && order_list != null){
										order_list.clear();
									}
									order_adapter.notifyDataSetChanged();
									//取消加载页面的旋转菊化
									ProcessListDialogUtils.closeProgressDilog();
								}
							}
						});
					}
				} catch (IOException e) {
					// On a network failure the error is logged and the toast also closes the
					// dialog and disables both pulls.
					Log.e("IO_EXCEPTION", "loading "+ getString(R.string.search_employer_data_url), e);
					showNetworkErrorToast();
				} finally {
					// mark loading done
					isLoading = false;
					// Sent after success, empty result or error. handler and handler_aunt_info
					// both post to the main looper, so message 3 runs after the runnables posted
					// above.
					handler_aunt_info.sendEmptyMessage(3);
				}
			}
		});
		thread.start();
	}
	
	
	/**
	 * Called on the main thread with a non-empty result from LoadOrderList, so the else branch is
	 * reached only by other callers.
	 */
	private void updateListView(QueryResult<Map<String, Object>> result) {
		if (result.getDataInfo() != null && result.getDataInfo().size() > 0) {
			order_list.addAll(result.getDataInfo());
			if (result.getDataInfo() != null && result.getDataInfo().size() > 0) {
				// Page 0 pushes the whole list into the adapter and stops the refresh header;
				// later pages only notify, since they appended to the list the adapter already
				// holds.
				if (queryCondition.getPageInfo().getPageIndex() == 0) {
					order_adapter.notifyDataSetChanged();
					order_adapter.update(order_list);
					myOnLoad();
				} else {
					order_adapter.notifyDataSetChanged();
				}
				// 设置pagesize 控制是否显示加载更多
				if (result.getDataInfo().size() < 10) {
					OrderListView.setPullLoadEnable(false);
				} else {
					OrderListView.setPullLoadEnable(true);
					queryCondition.getPageInfo().nextPage();
				}
			}
		} else {
			OrderListView.setPullLoadEnable(false);
			myOnLoad();
		}
	}
	
	 private void myOnLoad() {
		 // Stops both the header and footer animations, whichever is running, and stamps the
		 // refresh label with the current time of day.
		 OrderListView.stopRefresh();
		 OrderListView.stopLoadMore();
		 String time = DateUtils.formatDateTime(orderacitvity, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME);
		 OrderListView.setRefreshTime(time);
	 }
	 
	 /**
		 * 
		 * 根据订单类型和状态查询数据
		 */
		private Map<String, String> mkSearchEmployerQueryStringMap() {
			Map<String, Object> dataMap = new HashMap<String, Object>();

			// pageSize is always 10 and must agree with the < 10 check in updateListView; without
			// page info, page 0 is requested.
			if (queryCondition.getPageInfo() != null) {
				dataMap.put("currentPage", queryCondition.getPageInfo().getPageIndex());
				dataMap.put("pageSize", 10);
			} else {
				dataMap.put("currentPage", 0);
				dataMap.put("pageSize", 10);
			}

			// Reads the user id from the session without null checks; the reload paths only start
			// after confirming the session and id exist.
			dataMap.put("id", Baomu51ApplicationCustomer.getInstance().getSession().getUserCustomer().getId());
			dataMap.put("zhuangtai", "");
			//订单类型
			if (ordertype !=null && ordertype.equals("全部")) {
				dataMap.put("dingdanleixing", 0);
				System.out.println("传参====全部===》"+ordertype);
			} else if (ordertype != null && ordertype.equals("护工")) {
				dataMap.put("dingdanleixing", 3);
				System.out.println("传参====护工===》"+ordertype);
			} else if (ordertype != null && ordertype.equals("临时小时工")) {
				dataMap.put("dingdanleixing", 1);
				System.out.println("传参====临时小时工===》"+ordertype);
			} else if (ordertype != null && ordertype.equals("保姆发工资")) {
				dataMap.put("dingdanleixing", 2);
				System.out.println("传参====保姆发工资===》"+ordertype);
			} else if (ordertype != null && ordertype.equals("会员套餐")) {
				dataMap.put("dingdanleixing", 4);
				System.out.println("传参====会员套餐===》"+ordertype);
			}else {
				dataMap.put("dingdanleixing", 0);
				System.out.println("else=========全部===>");
			}
			//订单状态
			if(orderstate !=null && orderstate.equals("全部")) {
				dataMap.put("zhuangtai", "");
				System.out.println("传参===状态=全部===》"+orderstate);
			} else if (orderstate != null && orderstate.equals("待支付")) {
				dataMap.put("zhuangtai", "待支付");
				System.out.println("传参====订单状态===》"+orderstate);
			} else if (orderstate != null && orderstate.equals("已支付")) {
				dataMap.put("zhuangtai", "已支付");
				System.out.println("传参====订单状态===》"+orderstate);
			}else if (orderstate != null && orderstate.equals("待评价")) {
				dataMap.put("zhuangtai", "待评价");
				System.out.println("传参====订单状态===》"+orderstate);
			} else if (orderstate != null && orderstate.equals("已评价")) {
				dataMap.put("zhuangtai", "已评价");
				System.out.println("传参====订单状态===》"+orderstate);
			} else if (orderstate != null && orderstate.equals("已完成")) {
				dataMap.put("zhuangtai", "已完成");
				System.out.println("传参====订单状态===》"+orderstate);
			}  else if (orderstate != null && orderstate.equals("已取消")) {
				dataMap.put("zhuangtai", "已取消");
				System.out.println("传参====订单状态===》"+orderstate);
			} else {
				dataMap.put("zhuangtai", "");
				System.out.println("else=====状态====全部===>");
			}
			return mkQueryStringMap(dataMap);
		}


	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		// Wraps the JSON data in a ReqProtocol envelope with fixed version, sign, type, token and
		// key fields, and returns it as the request's parameter map.
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");

		reqProtocol.setSign("1");

		reqProtocol.setDataType("json");

		reqProtocol.setToken("2");

		TelephonyManager telephonyManager = (TelephonyManager) orderacitvity.getSystemService(Context.TELEPHONY_SERVICE);
		// The telephony device id is sent as the client id of every request.
		String clientId = telephonyManager.getDeviceId();
		reqProtocol.setClientId(clientId);

		reqProtocol.setApiKey("1");
		// A new random request id and the current time in milliseconds are set on every call, so
		// no two requests share an id.
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime((new Date()).getTime());
		if (dataMap != null) {
			String data = null;
			try {
				// If serialization fails, the error is logged and data stays null, but the
				// envelope is still returned and sent.
				data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(dataMap);
			} catch (IOException e) {
				Log.e("homeservice", "query string data encode error", e);
			}
			reqProtocol.setData(data);
		}
		return reqProtocol.toRequestMap();
	}

	/**
	 * Status callbacks are ignored; LoadOrderList acts on the loader's return value instead.
	 */
	@Override
	public void onStatus(int statusCode, String body) {
	}
	
	
	
	public void showToastText(final String message) {
		// Posts to the main thread so worker threads can call it; the custom TextView replaces the
		// default toast layout, centered on screen.
		runInMainThread(new Runnable() {

			@Override
			public void run() {
				Toast toast = Toast.makeText(orderacitvity, message, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                TextView textView = new TextView(getApplicationContext());
                textView.setText(message);
                textView.setTextColor(orderacitvity.getResources().getColor(com.baidu.navisdk.R.id.bottom_bar));
                toast.setView(textView);
                toast.show();
			}
		});
	}
	
	public void showNetworkErrorToast() {
		runInMainThread(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(orderacitvity, getString(R.string.app_net_error), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView textView = new TextView(getApplicationContext());
				textView.setText(getString(R.string.app_net_error));
				textView.setTextColor(orderacitvity.getResources().getColor(com.baidu.navisdk.R.id.bottom_bar));
				toast.setView(textView);
				toast.show();
				// Besides the message, closes the progress dialog and disables both pulls;
				// pull-refresh returns only when message 3 later sees a result with pages.
				ProcessListDialogUtils.closeProgressDilog();
				OrderListView.setPullRefreshEnable(false);
				OrderListView.setPullLoadEnable(false);
			}
		});
	}

	/**
	 * run on ui thread
	 */
	public void runInMainThread(Runnable runnable) {
		// handler is created on the main thread in onCreate, so posted runnables run there; it is
		// null before onCreate.
		handler.post(runnable);
	}
	
	//根据查询结果控制无数据提示和下单按钮的显示
	private Handler handler_aunt_info = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			// Message 2 shows the empty state, 3 hides it, and 4 only refreshes the adapter.
			// Nothing here sends 4; this handler is given to the adapter in onCreate.
			switch (msg.what) {
			case 2:
				//控制页面没有数据时的图片的显示
				if(result != null &&  result.getPageInfo().getPageCount() == 0){
					// For "护工" and "临时小时工" the order button appears and opens the matching booking
					// screen. For "全部" and "保姆发工资" it is hidden. Other types, or null, leave the
					// button as it was.
					if(null != ordertype && ordertype.equals("护工")){
						//按钮显示，切换监听
						System.out.println("护工======去下单======》");
						btn_zwsu.setVisibility(View.VISIBLE);
						btn_zwsu.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(OrderActivity.this, Appointment_YuYue_HuGongActivity.class);
								startActivity(intent);
							}
						});
					} else if(null != ordertype && ordertype.equals("临时小时工")) {
						System.out.println("临时小时工=======去下单=====》");
						btn_zwsu.setVisibility(View.VISIBLE);
						btn_zwsu.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// Bimp.esbitmap is emptied before opening the hourly-worker
								// booking screen.
								Bimp.esbitmap.clear();
								Intent intent = new Intent(OrderActivity.this, Appointment_Hour_WorkerActivity.class);
								startActivity(intent);
							}
						});
					}  else if(null != ordertype && ordertype.equals("全部")) {
						img_zwsu.setVisibility(View.VISIBLE);
						tv_zwsu.setVisibility(View.VISIBLE);
						btn_zwsu.setVisibility(View.INVISIBLE);
					} else if(null != ordertype && ordertype.equals("保姆发工资")) {
						img_zwsu.setVisibility(View.VISIBLE);
						tv_zwsu.setVisibility(View.VISIBLE);
						btn_zwsu.setVisibility(View.INVISIBLE);
					}
					// The image and text appear for every type, and both pulls are disabled, so an
					// empty list cannot be pulled until a later reload brings pages.
					img_zwsu.setVisibility(View.VISIBLE);
					tv_zwsu.setVisibility(View.VISIBLE);
					OrderListView.setPullRefreshEnable(false);
					OrderListView.setPullLoadEnable(false);
					return ;
				}
				break;
			case 3:
				// Reverses message 2 once a result reports pages: pull-refresh comes back and the
				// image, text and button are hidden.
				if(result !=null  && result.getPageInfo().getPageCount() > 0){
					OrderListView.setPullRefreshEnable(true);
					img_zwsu.setVisibility(View.INVISIBLE);
					tv_zwsu.setVisibility(View.INVISIBLE);
					btn_zwsu.setVisibility(View.INVISIBLE);
				}
				break;
			case 4:
				order_adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};
	
	
	
	
	/**
	 * 两次按系统返回键退出程序
	 */
	 long exitTime = 0; 
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // The first back press shows a toast, records the time and consumes the key. A second
		 // press within 2000 ms calls exitApp, then falls through to the default handling.
		 // Example: presses at 0 ms and 1500 ms exit; presses at 0 ms and 2500 ms show the toast
		 // twice.
		 if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) { 
	            if ((System.currentTimeMillis() - exitTime) > 2000) { 
	                Toast.makeText(OrderActivity.this, "在按一次退出程序",Toast.LENGTH_SHORT).show(); 
	                exitTime = System.currentTimeMillis(); 
	                return true;
	            } else {
	            	applicationCustomer.exitApp();
	            } 
	        } 
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		System.out.println("onItemClick==========>");
		System.out.println("position=====>"+position);
		MobclickAgent.onEvent(this, "dingdan_dingdanliebiao");
		// The code assumes list positions start one row before the first order, so position 1 maps
		// to order_list[0].
		Map<String, Object> item = order_list.get(position-1);
		String auntid = (String)item.get("DINGDANHAO");
		System.out.println("onItemClick===auntid==>"+auntid);
		// DINGDANHAO must be a numeric string, or parseInt throws NumberFormatException and the
		// tap fails.
		int iId = Integer.parseInt(auntid);
		// Every LookState entry with this id is marked as looked; the loop does not stop at the
		// first match.
		for(int i = 0 ; i < Baomu51ApplicationCustomer.getInstance().getsearchlookstateslist().size() ; i++){
			if(((LookState) Baomu51ApplicationCustomer.getInstance().getsearchlookstateslist().get(i)).getId() == iId){
				((LookState) Baomu51ApplicationCustomer.getInstance().getsearchlookstateslist().get(i)).setLook(true);
			}
		}
		Intent intent = new Intent(orderacitvity, OrderItemZhiFUActivity.class);
		try {
			// The row goes to OrderItemZhiFUActivity as JSON under "employer"; if serialization
			// fails, the error is logged and the screen opens without that extra.
			intent.putExtra("employer",SingletonHolder.OBJECT_MAPPER.writeValueAsString(item));
		} catch (IOException e) {
			Log.e("homeservice", e.getMessage(), e);
		}
		startActivity(intent);//启动活动
	}
	
	
}
