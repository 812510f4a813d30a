/*
 * Shows one order's details to whichever party is viewing it and offers the actions that fit that
 * party's role and the order's status. onCreate reads the order from a JSON string extra and fills
 * the text views. The role extra and the status string then decide which banner texts and buttons
 * appear. onClick branches on the same two values to open a dialog, another screen, an SMS or dial
 * intent, or a network request. Confirm-payment and cancel requests run on their own threads, and
 * a main-thread Handler reports the server's answer, closing the screen on status 1.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.util.LogUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.velralia.android.R;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * HttpResponseListener is implemented so the activity can pass itself to JsonLoader as the
 * listener argument of its requests.
 */
public class OrderItemZhiFUActivity extends Activity implements OnClickListener,
HttpResponseListener{
	private RelativeLayout all_tab_title_back_layout;//左上角x
	/**
	 * Set in onCreate to the latest instance; onClick uses it as the Context for the refund and
	 * evaluation intents.
	 */
	public static OrderItemZhiFUActivity orderitemzhifuactivity;
	private Session session;
	private TextView orderitem_lianxiren,// 联系人
					 orderitem_lianxidianhua,//联系电话
					 orderitem_fwsj,//服务时间
					 orderitem_ddbh,//订单编号
					 tv_shichang,//服务时长、购买数量
					 tv_fuwujine,//服务金额
					 tv_unit;//购买单位
	
	/**
	 * Three banner lines whose text and visibility initUI sets from the role and status.
	 */
	private TextView tv1, tv2, tv3;
	//订单操作按钮
	private TextView tv11,tv22,tv33;
	//联系客服、联系乙方、联系甲方
	private TextView tv111,tv222,tv333;
	
	//根据甲乙方状态修改
	private String id;
	/**
	 * Status label from the order JSON; every branch in initUI and onClick compares it with fixed
	 * Chinese labels, and a value matching none leaves the layout's defaults in place.
	 */
	private String zhuangtai;
	private String lianxiren;
	private String shoujihao;
	private String fuwushijian;
	private String fuwushichang;
	private String fuwujine;
	/**
	 * Order number as a decimal string, sent as dingdanid in requests and as dingdanhao or id to
	 * other screens.
	 */
	private String strid;
	/**
	 * yPhone, jPhone and sPhone are the numbers offered by the dial dialog for types 2, 3 and 1
	 * respectively.
	 */
	private String yPhone;
	private String jPhone;
	private String type;
	private String sPhone;
	/**
	 * Holds the number most recently chosen in the dial dialog; it is only written when the dial
	 * button is pressed.
	 */
	private String phone;
	private String goumaishuliang;
	private String goumaidanwei;
	
	
	private TextView title_text;//title的显示文字
	//确认付款取消订单
	private TextView back_qx, back_qd;
	/**
	 * Shared by all three dialogs; opening one replaces the reference, so dismissDialogMethod
	 * always acts on the most recently opened dialog.
	 */
	private Dialog back_Dialog;
	/**
	 * Created with the activity on the main thread, so runnables posted from the request threads
	 * run where toasts and finish() are allowed.
	 */
	private Handler handler = new Handler();
	/**
	 * Selector passed to mkSearchEmployerQueryStringMap(int) to build the confirm-payment payload.
	 */
	private final int QUERENFUKUAN = 2;  // 确认付款
	
	//联系客服
	private TextView umeng_update_content,
					 lxkf_qx,lxkf_bd;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderitemzhifu);
		PushAgent.getInstance(this).onAppStart();
		// Assigned before initUI so the static reference is set before any click handler can use
		// it.
		orderitemzhifuactivity = this;
		// This extra carries the viewer's role, compared with 甲方 and 乙方, not an order number.
		id = getIntent().getStringExtra("id");
		
		initUI(id);
		
		LogUtil.error("TAG", "=====id======" + id);
		// Read after initUI because only the request builders use the session, and they run on
		// clicks after onCreate has returned.
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		
	}
	
	/**
	 * The parameter shadows the field of the same name but holds the same role value, so the
	 * comparisons below behave as if they read the field.
	 */
	private void initUI(String id){
		//这里获取字符串和map数据
		String employerJson = getIntent().getStringExtra("employer");
		
		// The employer extra is parsed with the shared ObjectMapper into a plain map keyed by
		// upper-case field names.
		try {
			Map<String, Object> dataMap = SingletonHolder.OBJECT_MAPPER.readValue(
					employerJson, Map.class);
			
		      System.out.println("employer===OrderItemZhiFUActivity===>"+dataMap);
		                     // ID is expected as a Double and truncated to an int before being
		                     // turned into text, so 1024.0 becomes "1024" and 3.9 would become
		                     // "3".
		                     Double item_id = (Double) dataMap.get("ID");
		                     int tempid = (int) item_id.doubleValue();
		                    strid = String.valueOf(tempid);
		                    System.out.println("strid====订单号====>"+strid);
		                 
		       zhuangtai = (String) dataMap.get("ZHUANGTAI");
		                 System.out.println("zhuangtai====状态===》"+zhuangtai);

		       lianxiren =(String) dataMap.get("LIANXIREN");
		                 System.out.println("lianxiren====联系人===》"+lianxiren);

		       shoujihao = (String) dataMap.get("LIANXISHOUJIHAO");
		                 System.out.println("shoujihao====手机号===》"+shoujihao);

		       fuwushijian = (String) dataMap.get("CHUANGJIANSHIJIAN");
		                 System.out.println("fuwushijian====服务时间===》"+fuwushijian);

		       fuwushichang = (String) dataMap.get("FUWUSHICHANG");
		                 System.out.println("fuwushichang====服务时长===》"+fuwushichang);

		                      // JINE is truncated the same way, so an amount of 88.5 is shown as
		                      // "88".
		                      Double item_yunfeiId=  (Double) dataMap.get("JINE");
		                            	   int tempId = (int)item_yunfeiId.doubleValue();
		                           	   fuwujine = String.valueOf(tempId);
		                    System.out.println("fuwujine====金额====>"+fuwujine);

		                          yPhone = (String) dataMap.get("YIFANGSHOUJIHAO");
		                          jPhone = (String) dataMap.get("JIAFANGSHOUJIHAO");
		                          sPhone= (String) dataMap.get("KEFUDIANHUA");
		                          type = (String) dataMap.get("LEIXING");
		                          
		                          
		                      // GOUMAISHULIANG is also cast to Double and truncated, giving the
		                      // quantity shown in tv_shichang.
		                      Double item_shuliang=  (Double) dataMap.get("GOUMAISHULIANG");
		                            	   int tempIdShu = (int)item_shuliang.doubleValue();
		                           	   goumaishuliang = String.valueOf(tempIdShu);
		                           	
		                           	goumaidanwei = (String) dataMap.get("GOUMAIDANWEI");
		                    
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		
		title_text = (TextView) findViewById(R.id.title_text);
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(this);
		orderitem_ddbh = (TextView) findViewById(R.id.orderitem_ddbh);
		
		// Each view is written only when its value exists, so missing JSON fields keep whatever
		// text the layout defines.
		if(strid!=null){
			orderitem_ddbh.setText(strid);
		}
		
		
		orderitem_lianxiren = (TextView) findViewById(R.id.orderitem_lianxiren);
		
		if(lianxiren!=null){
		orderitem_lianxiren.setText(lianxiren);
		}
		
		
		orderitem_lianxidianhua = (TextView) findViewById(R.id.orderitem_lianxidianhua);
		if(shoujihao!=null){
		orderitem_lianxidianhua.setText(shoujihao);
		}
		
		
		orderitem_fwsj = (TextView) findViewById(R.id.orderitem_fwsj); 
		if(fuwushijian!=null){
		orderitem_fwsj.setText(fuwushijian);
		}
		
		
		tv_shichang = (TextView) findViewById(R.id.tv_shichang); 
		if(goumaishuliang!=null){
		tv_shichang.setText(goumaishuliang);
		} 
		
		tv_fuwujine = (TextView) findViewById(R.id.tv_fuwujine); 
		if(fuwujine!=null){
		tv_fuwujine.setText(fuwujine); 
		}
		
		tv_unit = (TextView) findViewById(R.id.tv_unit); 
		if(goumaidanwei!=null){
		tv_unit.setText(goumaidanwei); 
		}
		
		
		// The title shows the raw status label itself, with no null check.
		title_text.setText(zhuangtai);
		
		
		tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
		
		tv11 = (TextView) findViewById(R.id.tv11);
		tv11.setOnClickListener(this);
		tv22 = (TextView) findViewById(R.id.tv22);
		tv22.setOnClickListener(this);
		tv33 = (TextView) findViewById(R.id.tv33);
		tv33.setOnClickListener(this);

		tv111 = (TextView) findViewById(R.id.tv111);
		tv111.setOnClickListener(this);
		tv222 = (TextView) findViewById(R.id.tv222);
		tv222.setOnClickListener(this);
		tv333 = (TextView) findViewById(R.id.tv333);
		tv333.setOnClickListener(this);
		
	
			// The outer branch picks the role and the inner branch picks the status; buttons that
			// a branch never makes visible keep their layout visibility.
			if("甲方".equals(id))
			{
			  // Closed and completed orders for 甲方 keep only tv222, restyled as the
			  // customer-service button.
			  if ("未完成".equals(zhuangtai))
			  {
				  tv1.setText("订单交易关闭。");
				  tv2.setText("您已取消了订单预约，欢迎您再次预约！");
				  tv3.setVisibility(View.GONE);
				  tv111.setVisibility(View.INVISIBLE);
				  tv222.setBackgroundResource(R.drawable.shape_fillet_full_2222);
				  tv222.setText("联系客服");
				  tv222.setTextColor(getResources().getColor(com.baidu.navisdk.R.id.nsdk_ptr_scrollview));
				  tv333.setVisibility(View.INVISIBLE);
          
			} 
			 else if ("已完成".equals(zhuangtai))
			{
			      tv1.setText("订单交易成功！");
				  tv2.setText("感谢您在乐帮购买服务，欢迎您再次预约!");
				  tv3.setVisibility(View.GONE);
				  tv111.setVisibility(View.INVISIBLE);
				  tv222.setBackgroundResource(R.drawable.shape_fillet_full_2222);
				  tv222.setText("联系客服");
				  tv222.setTextColor(getResources().getColor(com.baidu.navisdk.R.id.nsdk_ptr_scrollview));
				  tv333.setVisibility(View.INVISIBLE);
			}
		 else if ("待付款".equals(zhuangtai)) 
			{
				// Pending payment shows the ll button row with cancel on tv11 and pay on tv22,
				// which onClick maps to ShowAlertDialog and jfPament.
				tv1.setText("等待甲方付款");
				tv2.setText("请及时付款60分钟内可以继续支付");
				tv3.setText("否则订单将自动取消。");
				findViewById(R.id.ll).setVisibility(View.VISIBLE);
				tv11.setText("取消订单");
				tv11.setVisibility(View.VISIBLE);
				tv22.setText("立即支付");
				tv22.setVisibility(View.VISIBLE);
				
				tv111.setVisibility(View.INVISIBLE);
				tv222.setBackgroundResource(R.drawable.shape_fillet_full_2222);
				tv222.setText("联系客服");
				tv222.setTextColor(getResources().getColor(com.baidu.navisdk.R.id.nsdk_ptr_scrollview));
				tv333.setVisibility(View.INVISIBLE);
			  
			 
			}else if("待确认".equals(zhuangtai))
			{
				// After payment, tv11 becomes the refund button, which onClick routes to
				// TuiKuai_Activity.
				tv1.setText("等待乙方确认订单");
				tv2.setText("您已付款，请及时联系乙方确认您的预约。");
				tv3.setVisibility(View.GONE);
				
				findViewById(R.id.ll).setVisibility(View.VISIBLE);
				tv11.setText("申请退款");
				tv11.setVisibility(View.VISIBLE);
			
			}else if("进行中".equals(zhuangtai)){
				tv1.setText("等待甲方确认付款");
				tv2.setText("乙方已确认订单，请您在服务完成后确认付款。");
				tv3.setVisibility(View.GONE);
				findViewById(R.id.ll).setVisibility(View.VISIBLE);
				tv11.setText("确认付款");
				tv11.setVisibility(View.VISIBLE);
				
			}else if("待评价".equals(zhuangtai)){
				tv1.setText("请对乙方服务进行评价");
				tv2.setText("请您在订单完成后对乙方的服务进行评价");
				tv3.setVisibility(View.GONE);
				
				findViewById(R.id.ll).setVisibility(View.VISIBLE);
				tv11.setText("评价");
				tv11.setVisibility(View.VISIBLE);
				
			}
			}
			else if("乙方".equals(id))
			{
				// tv333 is relabelled for every 乙方 status before the status branch runs; the
				// closed and completed branches then hide it.
				tv333.setText("联系甲方");
				
            if ("未完成".equals(zhuangtai))
			{
				tv1.setText("订单交易关闭。");
				tv2.setText("甲方已取消订单");
				tv3.setVisibility(View.GONE);
				tv111.setVisibility(View.INVISIBLE);
				  tv222.setBackgroundResource(R.drawable.shape_fillet_full_2222);
				  tv222.setText("联系客服");
				  tv222.setTextColor(getResources().getColor(com.baidu.navisdk.R.id.nsdk_ptr_scrollview));
				  tv333.setVisibility(View.INVISIBLE);
				}else if("待确认".equals(zhuangtai)){
					tv1.setText("甲方付款成功");
					tv2.setText("甲方已经付款，请您确认订单");
					tv3.setVisibility(View.GONE);
					findViewById(R.id.ll).setVisibility(View.VISIBLE);
					tv11.setVisibility(View.VISIBLE);
					tv11.setText("拒绝");
					tv22.setVisibility(View.VISIBLE);
					tv22.setText("接受");
					
	            }else if("进行中".equals(zhuangtai)){
					tv1.setText("等待甲方确认付款");
					tv2.setText("您已确认订单，");
					tv3.setText("服务完成后可以邀请甲方进行评价");
				}else if("已完成".equals(zhuangtai)){
				      tv1.setText("订单交易成功！");
					  tv2.setVisibility(View.GONE);
					  tv3.setVisibility(View.GONE);
					  tv111.setVisibility(View.INVISIBLE);
					  tv222.setBackgroundResource(R.drawable.shape_fillet_full_2222);
					  tv222.setText("联系客服");
					  tv222.setTextColor(getResources().getColor(com.baidu.navisdk.R.id.nsdk_ptr_scrollview));
					  tv333.setVisibility(View.INVISIBLE);
				}else if ("待评价".equals(zhuangtai)){
					tv1.setText("等待甲方对您的服务做出评价");
					tv2.setVisibility(View.GONE);
					tv3.setVisibility(View.GONE);
				}
				else if ("待付款".equals(zhuangtai)) 
				{
					tv1.setText("等待甲方付款");
					tv2.setVisibility(View.GONE);
					tv3.setVisibility(View.GONE);
					tv111.setVisibility(View.GONE);
					tv222.setVisibility(View.GONE);
				}
			}
		}
	
		
		/**
		 * Button meaning depends on role and status, so each case repeats initUI's branching;
		 * statuses whose button initUI never shows have empty branches.
		 */
		@Override	
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv11:
				if("甲方".equals(id))
				{
					if ("未完成".equals(zhuangtai)) {

						} else if ("已完成".equals(zhuangtai)) {

						} else if ("待付款".equals(zhuangtai)) {
							// 取消订单
							ShowAlertDialog();
						} else if ("待确认".equals(zhuangtai)) {
							// 申请退款
							Intent intent = new Intent(orderitemzhifuactivity,TuiKuai_Activity.class);
							// The refund screen receives the order number and the fixed role 甲方,
							// and this screen finishes, so going back from the refund screen does
							// not return here.
							intent.putExtra("dingdanhao", strid);
							intent.putExtra("id", "甲方");
							orderitemzhifuactivity.startActivity(intent);
							finish();
						} else if ("进行中".equals(zhuangtai)) {
							// 确认付款
							jfPament();
						} else if ("待评价".equals(zhuangtai)) {
							// 评价
							Intent intent = new Intent(orderitemzhifuactivity,DingDan_Pingjia_Activity.class);
							// The evaluation screen opens without finishing this one, so back
							// returns to this order.
							intent.putExtra("dingdanhao", strid);
							orderitemzhifuactivity.startActivity(intent);
						}
				}
			    else if("乙方".equals(id))
				{
					if("未完成".equals(zhuangtai)){
						
					}else if("已完成".equals(zhuangtai)){
						
					}
					else if("待付款".equals(zhuangtai)){
						
					}else if("待确认".equals(zhuangtai)){
						//拒绝
						ShowAlertDialog();
					}else if("进行中".equals(zhuangtai)){
						
					}else if("待评价".equals(zhuangtai)){
						
					}
				
				}
				break;
			case R.id.tv22:
				if("甲方".equals(id))
				{
					if ("未完成".equals(zhuangtai)) {

					} else if ("已完成".equals(zhuangtai)) {

					} else if ("待付款".equals(zhuangtai)) {
						// 立即支付
						jfPament();
					} else if ("待确认".equals(zhuangtai)) {
						//联系乙方进行订单确认，无需操作按钮

					} else if ("进行中".equals(zhuangtai)) {
						//联系乙方请求确认付款，无需操作按钮
						
					} else if ("待评价".equals(zhuangtai)) {
						//已完成，无需操作按钮
					}
				}else if("乙方".equals(id)){
					if("未完成".equals(zhuangtai)){
						//已结束，无需操作按钮
					}else if("已完成".equals(zhuangtai)){
						//已结束，无需操作按钮
					}
					else if("待付款".equals(zhuangtai)){
						//等待甲方付款
					}else if("待确认".equals(zhuangtai)){
						// Accept hands off to MyAcceptOrderDialogActivity rather than sending a
						// request from this screen.
						intentYAccept();
					}else if("进行中".equals(zhuangtai)){
						//无按钮
					}else if("待评价".equals(zhuangtai)){
						//无按钮，请耐心等待甲方评价
					}
				}
				
				break;
			case R.id.tv33:
				if("甲方".equals(id)){
					if("未完成".equals(zhuangtai)){
						
					}else if("已完成".equals(zhuangtai)){
						
					}
					else if("待付款".equals(zhuangtai)){
						
					}else if("待确认".equals(zhuangtai)){
						
					}else if("进行中".equals(zhuangtai)){
						
					}else if("待评价".equals(zhuangtai)){
						
					}
				}else if("乙方".equals(id)){
					if("未完成".equals(zhuangtai)){
						
					}else if("已完成".equals(zhuangtai)){
						
					}
					else if("待付款".equals(zhuangtai)){
						
					}else if("待确认".equals(zhuangtai)){
						
					}else if("进行中".equals(zhuangtai)){
						
					}else if("待评价".equals(zhuangtai)){
						
					}
				}
				
				break;
				
				
			case R.id.tv111:
				// tv111 always opens the customer-service dial dialog, in every role and status.
				intentService();
				break;
			case R.id.tv222:
				if("甲方".equals(id))
				{
					// tv222 dials customer service for closed or unpaid orders; for any other
					// status it opens an SMS to the other party.
					if ("待付款".equals(zhuangtai)) {
						intentService();
					} else if ("未完成".equals(zhuangtai)) {
						intentService();
					} else if ("已完成".equals(zhuangtai)) {
						intentService();
					}else
					{
						intentMessage();
					}
				}
				 
				else if("乙方".equals(id))
				{
					if ("未完成".equals(zhuangtai)) {
						intentService();
					} else if ("已完成".equals(zhuangtai)) {
						intentService();
					}else
					{
						intentMessage();
					}
				}
				break;
			case R.id.tv333:
				// 乙方 gets the dialog for jPhone (type 3); any other role, including an unknown
				// one, gets the dialog for yPhone (type 2).
				if("乙方".equals(id)){
					ShowAlertDialog1(3);
				}else{
					intentYIFANG();
				}
				break;
			case R.id.all_tab_title_back_layout: //返回
				finish();
				break;
			}
		}
		
		/**
		 * Passes the order number under the key id, which here means the order, unlike this
		 * screen's own id extra that means the role.
		 */
		private void intentYAccept(){
			Intent intent = new Intent(this,MyAcceptOrderDialogActivity.class);
			intent.putExtra("id", strid);
			intent.putExtra("flag", "接受");
			startActivity(intent);
		}
		
		/**
		 * Both payment buttons go through the confirmation dialog, and the request is only sent
		 * when its OK button is pressed.
		 */
		private void jfPament(){
			ShowAlertQueRenDialog(); }
		
		/**
		 * 显示确认付款Dialog
		 */
		private void ShowAlertQueRenDialog() {
			// The custom layout is installed after show(), because AlertDialog sets up its own
			// content when first shown and would otherwise replace it.
			back_Dialog = new AlertDialog.Builder(this).create();
			back_Dialog.show();
			Window window = back_Dialog.getWindow();
			back_Dialog.setCanceledOnTouchOutside(true);
			window.setContentView(R.layout.querenfukuan_dialog);
			back_qx = (TextView) back_Dialog
					.findViewById(R.id.qroreder_quxiao);
			back_qd = (TextView) back_Dialog
					.findViewById(R.id.qroreder_quding);
			back_qx.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dismissDialogMethod();
						}
					});
			// OK dismisses the dialog first and then starts the background confirm-payment
			// request.
			back_qd.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dismissDialogMethod();
							querenfukuan();
							
						}
					});
		}
		
//确认付款====================
		public void querenfukuan() {
			// Network I/O runs on a new thread; each call starts a separate thread.
			Thread appointmentThread = new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						// Blocking post of the confirm-payment envelope; transform turns the raw
						// reply into a RespProtocol with a status and a message.
						RespProtocol respProtocol = JsonLoader.postJsonLoader(
								"http://203.0.113.10/wcfservice/appservice.svc/i_p_dingdanchuli", mkSearchEmployerQueryStringMap(QUERENFUKUAN),
								OrderItemZhiFUActivity.this)
								.transform(RespTransformer.getInstance());

						// Status 1 shows the server message and closes the screen; any other
						// status shows the message and keeps the screen open.
						if (respProtocol.getStatus() == 1) {
							handler.post(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(OrderItemZhiFUActivity.this,
											respProtocol.getMessage(),
											Toast.LENGTH_SHORT).show();	
									finish();
								}
							});
						} else {
							handler.post(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(OrderItemZhiFUActivity.this,
											respProtocol.getMessage(),
											Toast.LENGTH_SHORT).show();
								}
							});

						}
					} catch (Exception e) {
						// Failures here are only logged, with no toast, unlike the cancel request.
						Log.e("homehelp", "request appointment service error!", e);

					}
				}
			});

			appointmentThread.start();
		}
		
		/**
		 * The number selects the payload; any value other than QUERENFUKUAN leaves the map empty,
		 * and it is still wrapped and returned.
		 */
		private Map<String, String> mkSearchEmployerQueryStringMap(int number) {
			Map<String, Object> dataMap = new HashMap<String, Object>();
			switch (number) {
			case QUERENFUKUAN:
				// yonghuid is added only when the session, its customer and the customer id all
				// exist; otherwise the request goes out without it.
				if (null != session && null != session.getUserCustomer()
						&& null != session.getUserCustomer().getId()) {
					dataMap.put("yonghuid",session.getUserCustomer().getId());
					System.out.println("确认付款＝＝传参＝＝＝＝yonghuid＝＝＝》" +session.getUserCustomer().getId());
				}
				dataMap.put("dingdanid", strid);
				dataMap.put("chulifangshi", "付款");
				dataMap.put("xitongbeizhuid", 0);
				dataMap.put("zidingyibeizhu", "android"+"付款");
				break;
			default:
				break;

			}

			return mkQueryStringMap(dataMap);
		}
		
//取消订单弹框=======================
		/**
		 * 显示取消订单Dialog
		 */
		private void ShowAlertDialog() {
			back_Dialog = new AlertDialog.Builder(this).create();
			back_Dialog.show();
			Window window = back_Dialog.getWindow();
			back_Dialog.setCanceledOnTouchOutside(true);
			window.setContentView(R.layout.quxiaooreder_dialog);
			back_qx = (TextView) back_Dialog
					.findViewById(R.id.qxoreder_quxiao);
			back_qd = (TextView) back_Dialog
					.findViewById(R.id.qxoreder_quding);
			back_qx.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dismissDialogMethod();
						}
					});
			// OK dismisses and then sends the cancel request, which is the same action for the
			// buyer's cancel and the provider's reject.
			back_qd.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dismissDialogMethod();
							quxiaoOrder();
						}
					});
		}
		
		/**
		 * Does nothing if no dialog was opened or the last one is already closed.
		 */
		private void dismissDialogMethod() {
			if (back_Dialog != null && back_Dialog.isShowing()) {
				back_Dialog.dismiss();
			}
		}
		
		
		//取消订单=====
				public void quxiaoOrder() {
					// Shows the server message whatever the status, finishes only on status 1, and
					// on an exception shows a retry toast.
					Thread appointmentThread = new Thread(new Runnable() {

						@Override
						public void run() {
							try {
								RespProtocol respProtocol = JsonLoader.postJsonLoader(
										"http://203.0.113.10/wcfservice/appservice.svc/i_p_dingdanchuli", mkSearchEmployerQueryStringMap(),
										OrderItemZhiFUActivity.this)
										.transform(RespTransformer.getInstance());

								// Computed on the worker thread and captured as final so the
								// posted runnable can read it.
								final boolean cancelled = respProtocol.getStatus() == 1;
								handler.post(new Runnable() {
									@Override
									public void run() {
										Toast.makeText(OrderItemZhiFUActivity.this, respProtocol.getMessage(), Toast.LENGTH_SHORT).show();
										if (cancelled) {
											finish();
										}
									}
								});
							} catch (Exception e) {
								Log.e("homehelp", "request appointment service error!", e);
								handler.post(new Runnable() {
									@Override
									public void run() {
										Toast.makeText(OrderItemZhiFUActivity.this, "提交失败，请重试", Toast.LENGTH_SHORT).show();
									}
								});
							}
						}
					});

					appointmentThread.start();
				}

				/**
				 * Builds the cancel payload; it goes to the same endpoint as payment, and only
				 * chulifangshi and the note text differ.
				 */
				private Map<String, String> mkSearchEmployerQueryStringMap() {
					Map<String, Object> dataMap = new HashMap<String, Object>();

					if (null != session && null != session.getUserCustomer()
							&& null != session.getUserCustomer().getId()) {
						dataMap.put("yonghuid",session.getUserCustomer().getId());
						System.out.println("取消订单＝＝传参＝＝＝＝yonghuid＝＝＝》" +session.getUserCustomer().getId());
					}
					dataMap.put("dingdanid", strid);
					dataMap.put("chulifangshi", "取消");
					dataMap.put("xitongbeizhuid", 0);
					dataMap.put("zidingyibeizhu", "android"+"取消");
					return mkQueryStringMap(dataMap);
				}

				/**
				 * Wraps a payload in the request envelope; version, sign, dataType, token and
				 * apiKey are fixed here, and the payload travels as a JSON string.
				 */
				private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
					// 封装请求协议
					ReqProtocol reqProtocol = new ReqProtocol();
					reqProtocol.setVersion("1.0");
					reqProtocol.setSign("1");
					reqProtocol.setDataType("json");
					reqProtocol.setToken("2");
					// The device id from TelephonyManager becomes the clientId; on Android this
					// call needs the READ_PHONE_STATE permission.
					TelephonyManager telephonyManager = (TelephonyManager) 
							getSystemService(TELEPHONY_SERVICE);  
					String clientId = telephonyManager.getDeviceId();
					reqProtocol.setClientId(clientId);
					reqProtocol.setApiKey("1");
					// Each request gets a fresh random UUID and the current time in epoch
					// milliseconds.
					reqProtocol.setReqId(UUID.randomUUID().toString());
					reqProtocol.setReqTime(new Date().getTime());

					// If serialization fails, the error is logged, data stays null and the
					// envelope is still returned and sent.
					if (null != dataMap) {
						String data = null;
						try {
							data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(dataMap);
						} catch (IOException e) {
							Log.e("homehelp", "query string data encode error", e);
						}
						reqProtocol.setData(data);
					}

					return reqProtocol.toRequestMap();
				}
		
		
	
//=============拨打电话弹框================		
		private void ShowAlertDialog1(int phoneType) {
			back_Dialog = new AlertDialog.Builder(this).create();
			back_Dialog.show();
			Window window = back_Dialog.getWindow();
			back_Dialog.setCanceledOnTouchOutside(true);// 点击外部能否退出
			window.setContentView(R.layout.more_lxkf_dialog);
				umeng_update_content = (TextView) back_Dialog
						.findViewById(R.id.umeng_update_content);
			if (phoneType == 1) {
				umeng_update_content.setText("是否拨打安心乐帮客服电话   " + sPhone);
			} else if (phoneType == 2) {
				umeng_update_content
						.setText("是否拨打乙方电话   " + yPhone);
			} else if (phoneType == 3) {
				umeng_update_content
						.setText("是否拨打甲方电话   " + jPhone);
			}

	
			lxkf_qx = (TextView) back_Dialog
					.findViewById(R.id.morelxkf_quxiao);
			lxkf_bd = (TextView) back_Dialog.findViewById(R.id.morelxkf_boda);

			lxkf_qx.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissDialogMethod();
				}
			});

			// The number is chosen when OK is pressed; for an unknown type, phone keeps its
			// previous value, possibly null.
			lxkf_bd.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissDialogMethod();
					if (phoneType == 1) {
						phone = sPhone;
					} else if (phoneType == 2) {
						phone = yPhone;
					} else if (phoneType == 3) {
						phone = jPhone;
					}
					
					// ACTION_DIAL only opens the dialer with the number filled in and does not
					// place the call.
					Intent telIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
						startActivity(telIntent);
				}
			});
		}
	
	/**
	 * Wraps the customer-service case of the dial dialog.
	 */
	private void intentService(){
		//联系客服
		ShowAlertDialog1(1);
	}
	
	/**
	 * Texts the other party: a 乙方 viewer messages jPhone and everyone else messages yPhone; the
	 * empty sms_body opens the composer with no text.
	 */
	private void intentMessage(){
		//联系乙方
		Uri uri = Uri.parse("smsto://"+("乙方".equals(id) ? jPhone : yPhone));
		Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
		intent.putExtra("sms_body", "");
		startActivity(intent);
	}
	/**
	 * Wraps the 乙方 case of the dial dialog.
	 */
	private void intentYIFANG(){
		//联系乙方
		ShowAlertDialog1(2);
	}

	@Override
	public void onStatus(int statusCode, String body) {
		
	}

	/**
	 * MobclickAgent.onResume and onPause are called in matching lifecycle methods so the analytics
	 * SDK can time this screen's visits.
	 */
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
		
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
}
