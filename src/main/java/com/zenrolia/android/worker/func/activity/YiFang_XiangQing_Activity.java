/*
 * Shows the detail screen for one record passed in as a JSON string under the "employer" intent
 * extra. onCreate reads ids from that extra, binds the views, then starts four background threads
 * that each call a remote service with parameters from mkSearchEmployerQueryStringMap. Each thread
 * hands its result back through runInMainThread, stores it in a field and sends a message to
 * handler_aunt_info, which fills in tags, base info, work records, comments or the image pager;
 * results may arrive in any order. The image pager is driven by home_acc_manager_handler and a
 * page-change listener that moves the dot indicators. Clicks close the screen, open the comment
 * list, or forward the loaded fields to the payment screen when the session holds a user id.
 */
package com.zenrolia.android.worker.func.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.navisdk.R;
import com.zenrolia.android.worker.func.adapter.AuntDetailWork_InfoListViewAdapter;
import com.zenrolia.android.worker.func.adapter.Home_Acc_Manager_Adapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.CnnManagerImg;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.dialog.ProcessListDialogUtils;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Handles clicks on the back bar, the more-comments row and the booking row; the onStatus callback
 * from HttpResponseListener is left empty.
 */
public class YiFang_XiangQing_Activity extends Activity implements View.OnClickListener, HttpResponseListener{
	private TextView title_text;
	
	/**
	 * Filled from the comma-separated BIAOQIAN value when the BASEINFO message is handled, and
	 * read by initButton and initView; it stays null until then.
	 */
	private String[] testName;//标签总数组
	private TextView tv_xq_leixing, tv_zanwubiaoqian,tv_xq_age,tv_xq_miaoshu,tv_xq_jine,tv_xq_pingjiashijian,tv_xq_pingjianeirong,tv_zanwupingjia;
	private RelativeLayout all_tab_title_back_layout,hour_worker;
	private Handler handler;
	/**
	 * Set to the newest instance in onCreate and used as the Context by worker threads, handlers
	 * and request building, so it must be assigned before any loader starts.
	 */
	public static YiFang_XiangQing_Activity yiFang_XiangQing_Activity;
	private LinearLayout layout_ljyy,home_acc_manager_viewpager;
	private LinearLayout  layout_pingjiajilu,layout_pingjiagengduo;
	/**
	 * Written by initviewpager from the display height; the pager is one tenth of it tall, so a
	 * 1920 px screen gives a 192 px pager.
	 */
	public static   int height ;
	private RatingBar ratingbar_xq ;
	/**
	 * Filled while handling the BASEINFO message and sent as extras to the payment screen in
	 * onClick; any of them is still null if the user taps before that message is handled.
	 */
	private String leixing,miaoshu,all_biaoqian,strage,xinxiid,dingdanhao,jiage,strchengdanshu,leixingflag,danweijiage,touxiangurl;//标签的类型
	//轮播图
	public static ArrayList<CnnManagerImg> list;
	private ImageLoader imageLoader;
	private  Home_Acc_Manager_Adapter home_acc_manager_adapter;
	
	private ViewPager viewpager;
	private ImageView bianqian_more,xq_imgxingbie;
	private ImageView[] tips;
	
	private Session session;
	private LinearLayout travle_dotContainer;
	/**
	 * yifangfabu_Id comes from the intent in initui and is the xinxiid sent with every request;
	 * size and count both hold the number of tags.
	 */
	private int size ,count,currentItem,yifangfabu_Id,yifangId;
	private LinearLayout  linearLayout_bq,parentLL;
	private ArrayList<Button> childBtns;
	// 标记是否正在加载数据
	private boolean isLoading = false;
	/**
	 * These codes serve twice: as msg.what for handler_aunt_info and as the selector in
	 * mkSearchEmployerQueryStringMap, so a new request type needs a case in both places.
	 */
	private final int BASEINFO = 1; 
	private final int SETWORKLVLI=2;
	private final int COMMENTS=3;
	private final int COMMENTSZANWU = 6;
	private final int LUNBO = 4;
	private final int LUNBOWU = 5;
	/**
	 * Total number of comments taken from the result's page info, while only the first comment row
	 * is displayed.
	 */
	private int comment_size;

	private String shoujihao;//手机号
	private List<Map<String, Object>> resultlist;//轮播图
	
	private List<String> list_biaoqian;//标签
	private List<Map<String, Object>> aunt_deatail_work_map_list;//工作记录
	private Map<String, Object> aunt_deatail_info_map;//基本信息
	private Map<String, Object> aunt_deatail_comments_map;//评价记录
	//==工作记录
	private ListView aunt_dearaic_work_lvli_listview;
	private AuntDetailWork_InfoListViewAdapter work_adaper;

	/**
	 * The order matters: the Handler must exist before any loader runs, because runInMainThread
	 * posts to it; the ViewPager must exist before initviewpager adds it; and initui must run
	 * first, because it sets yifangfabu_Id, which every request reads.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.velralia.android.R.layout.yifangxinagqing_activity);
		yiFang_XiangQing_Activity =this;
		handler = new Handler();
		viewpager = new ViewPager(yiFang_XiangQing_Activity);
		initui();
		load_lunbao();
		loadRemoteEmployers();
		lOADING_WORK_INFO();
		LOADING_COMMENTS();
	}
	@Override
	protected void onResume() {
		// The session is re-read on every resume, so the login check in onClick uses whatever
		// session the application holds when this screen comes back to the foreground.
		super.onResume();
		session = Baomu51ApplicationCustomer.getInstance().getSession();	
		System.out.println("onResume=========??=====>");
	}
	
	private void initui(){
		
		String activtyIntent = getIntent().getStringExtra("employer");
		try {
			// The casts below require the numeric JSON values to come back as Double; if parsing
			// throws IOException, the ids stay 0 and view setup still continues.
			Map<String,Object> employer = SingletonHolder.OBJECT_MAPPER.readValue(activtyIntent, Map.class);		
			Double yifangfabuid = (Double) employer.get("YIFANGFABU_ID");
			yifangfabu_Id = (int) yifangfabuid.doubleValue();
			System.out.println("yifangfabuid==??===initui===get(YIFANGFABU_ID)=>"+yifangfabuid);
			
			Double doubleyifangid = (Double) employer.get("ID");
			yifangId= (int) doubleyifangid.doubleValue();
			System.out.println("yifangId==??===initui==employer.get(ID)====>"+yifangId);
			
			
			Double contactTelephone = (Double) employer.get("SHOUJIHAO");
			// Formatting with pattern "0" prints the number with no fraction or exponent:
			// 12345678901.0 becomes "12345678901", where string concatenation would give
			// "1.2345678901E10".
			shoujihao = new DecimalFormat("0").format(contactTelephone);//手机号
			System.out.println("shoujihao===initui===>"+shoujihao);
			
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		 all_tab_title_back_layout = (RelativeLayout) findViewById(com.velralia.android.R.id.all_tab_title_back_layout);
		 title_text = (TextView) findViewById(com.velralia.android.R.id.title_text);
		 title_text.setText("订单详情");
		 layout_ljyy =(LinearLayout) findViewById(com.velralia.android.R.id.layout_ljyy);
		
		 tv_xq_leixing = (TextView) findViewById(com.velralia.android.R.id.tv_xq_leixing);
		 tv_xq_age =  (TextView) findViewById(com.velralia.android.R.id.tv_xq_age);
		 tv_xq_miaoshu = (TextView) findViewById(com.velralia.android.R.id.tv_xq_miaoshu);
		 tv_xq_jine = (TextView) findViewById(com.velralia.android.R.id.tv_xq_jine);
		
		 // 初始化评价记录
		 layout_pingjiajilu =(LinearLayout) findViewById(com.velralia.android.R.id.layout_pingjiajilu);
		 ratingbar_xq =(RatingBar) findViewById(com.velralia.android.R.id.ratingbar_xq);
		
		 tv_xq_pingjiashijian =(TextView) findViewById(com.velralia.android.R.id.tv_xq_pingjiashijian);
		 tv_xq_pingjianeirong =(TextView) findViewById(com.velralia.android.R.id.tv_xq_pingjianeirong);
	
		 
		 linearLayout_bq = (LinearLayout) findViewById(com.velralia.android.R.id.linearLayout_bq);
		 tv_zanwubiaoqian = (TextView) findViewById(com.velralia.android.R.id.tv_zanwubiaoqian);
		 
		 aunt_dearaic_work_lvli_listview =(ListView)findViewById(com.velralia.android.R.id.qx_gongzuojilu_listview);//工作记录
		 // The list has no adapter yet, so this call returns without changing anything; the real
		 // sizing happens once the work records arrive in handler_aunt_info.
		 setListViewHeightBasedOnChildren(aunt_dearaic_work_lvli_listview);
		 aunt_dearaic_work_lvli_listview.setClickable(false);
		 
		 
		 layout_ljyy.setOnClickListener(this);
		 all_tab_title_back_layout.setOnClickListener(this);
		
		 xq_imgxingbie = (ImageView) findViewById(com.velralia.android.R.id.xq_imgxingbie);
		 layout_pingjiagengduo = (LinearLayout) findViewById(com.velralia.android.R.id.layout_pingjiagengduo);
		 layout_pingjiagengduo.setOnClickListener(this);
		 tv_zanwupingjia = (TextView) findViewById(com.velralia.android.R.id.tv_zanwupingjia);
		 
		
	}
	/**
	 * 最多四个 标签，多的在下面排列显示
	 */
	private int totoalBtns = 0;
	/**
	 * Must run after testName is assigned, because size is taken from its length; parentLL is the
	 * tag container that receives the rows.
	 */
	private void initButton(){
		parentLL=linearLayout_bq;
		size=testName.length;//获取list大小
		initView();
	}
	/**
	 * Lays the tags out in rows by cost: a tag shorter than 6 chars has weight 2 and cost 1, one
	 * of 6 to 11 chars has weight 3 and cost 2, and a longer one has weight 4 and cost 3. A row is
	 * closed once its cost reaches 4. For tags "ab", "abcdefg" and "xy" the costs are 1, 2 and 1,
	 * so all three share one row, with widths in the ratio 2:3:2.
	 */
	private void initView() {
		
		System.out.println("initView=====size=========>"+size);
		LinearLayout.LayoutParams parentParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		parentParams.setMargins(5, 5, 5, 5);
	
		childBtns = new ArrayList<Button>();
		// 添加Button到LinearLayout
		for (int i = 0; i < size; i++) {
			String s = testName[i];
			LinearLayout.LayoutParams childp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			int len=s.length();
			if(len<6){
				childp.weight=2.0F;
				totoalBtns=totoalBtns+1;
			}else if(len<12&&len>=6){
				childp.weight=3.0F;
				totoalBtns=totoalBtns+2;
			}else{
				childp.weight=4.0F;
				totoalBtns=totoalBtns+3;
			}
			// A zero width lets the weight alone split the row's width among its buttons.
			childp.width=0;
			childp.setMargins(5, 5, 5, 5);
			// Inflated with no parent, so the layout params must be set explicitly on the next
			// lines.
			Button childBtn = (Button) LayoutInflater.from(yiFang_XiangQing_Activity).inflate(com.velralia.android.R.layout.biaoqian_button, null);
			childBtn.setText(s);
			childBtn.setTag(s);
			// 添加布局属性
			
			childBtn.setLayoutParams(childp);
			childBtns.add(childBtn);

			// A single tag of cost 3 does not close the row alone; the next tag pushes the cost to
			// 4 or more and closes the row with both tags in it.
			if (totoalBtns>=4) {
				System.out.println("totoalBtns== >= 4==>"+totoalBtns);
				// 使用parentLL的布局属性
				LinearLayout LL = new LinearLayout(YiFang_XiangQing_Activity.this);
				LL.setOrientation(LinearLayout.HORIZONTAL);
				LL.setLayoutParams(parentParams);
				
				for (Button cb : childBtns) {
					LL.addView(cb);
				}
				parentLL.addView(LL);
				childBtns.clear();
				totoalBtns=0;
			}
		}
		
		 // Puts any buttons left over after the loop, whose cost stayed below 4, into one last
		 // row.
		 if (!childBtns.isEmpty()) {
			LinearLayout LL = new LinearLayout(YiFang_XiangQing_Activity.this);
			LL.setOrientation(LinearLayout.HORIZONTAL);
			LL.setLayoutParams(parentParams);
			for (Button cb : childBtns) {
				LL.addView(cb);
			}
			parentLL.addView(LL);
			childBtns.clear();
			totoalBtns=0;
		}
	}
	
	
	/**
	 * Fetches the images for the pager on a worker thread. A non-empty result is stored in
	 * resultlist and sends LUNBO; an empty result sends LUNBOWU; an IOException shows the network
	 * toast. The synchronized modifier only covers starting the thread, not the request.
	 */
	private synchronized void  load_lunbao(){
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					final QueryResult<Map<String, Object>> result = JsonLoader.getLoader(
							"http://203.0.113.10/wcfservice/appservice.svc/i_g_huoquxinxitupian",
							mkSearchEmployerQueryStringMap(LUNBO),
							yiFang_XiangQing_Activity)//轮播
							.transform1(QueryResultTransformer.getInstance());
					// 查询结果为非空
					if (result != null && !result.getDataInfo().isEmpty()) {
						yiFang_XiangQing_Activity.runInMainThread(new Runnable() {
							public void run() {
								System.out.println("有数据==========获取到轮播图===========》");
							
									// Assigned on the main thread, the same thread that later
									// reads it in the LUNBO case, so the write is seen there.
									resultlist=result.getDataInfo();
									System.out.println("list=======有数据==========获取到轮播图=======>"+String.valueOf(resultlist));
								
									handler_aunt_info.sendEmptyMessage(LUNBO);
								}
							});
					} else {
						yiFang_XiangQing_Activity.runInMainThread(new Runnable() {
							public void run() {
								System.out.println("没有得到轮播图============》");
								handler_aunt_info.sendEmptyMessage(LUNBOWU);;
							}
						});
					}
				} catch (IOException e) {
					showNetworkErrorToast();
				}
			}
		});
		thread.start();
	}
	
	/**
	 * Copies the URL, LIANJIEDIZHI and BIAOTI value of each row into a CnnManagerImg;
	 * concatenating with "" turns a missing key into the text "null". The pager is built only when
	 * at least one row was copied.
	 */
	private void initviewpagerurl(List<Map<String, Object>> listMaps) {
		list = new ArrayList<CnnManagerImg>();
		for (int i = 0; i < listMaps.size(); i++) {
			CnnManagerImg cnnimg = new CnnManagerImg();
			cnnimg.setLink(listMaps.get(i).get("URL") + "");
			cnnimg.setSrc_android(listMaps.get(i).get("LIANJIEDIZHI") + "");
			cnnimg.setTitle(listMaps.get(i).get("BIAOTI") + "");
			System.out.println("initviewpagerurl======URL======>"+listMaps.get(i).get("URL")+
					"\nURL_TUPIAN====>"+listMaps.get(i).get("URL_TUPIAN")+
					"\nBIAOTI========>"+listMaps.get(i).get("BIAOTI"));
			
			list.add(cnnimg);
		}
		if(list.size()!=0&&list!=null){
			initviewpager();
		}
		
	}
	/**
	 * Sizes the single ViewPager created in onCreate and adds it to its container. The ImageLoader
	 * must be fetched before message 1 is sent, because that message hands it to the adapter. The
	 * dots must exist before the listener is attached, because the listener indexes tips.
	 */
	@SuppressLint("InlinedApi")
	private void  initviewpager(){
		// 获取屏幕高度 
		Display mDisplay = getWindowManager().getDefaultDisplay(); 
		height = mDisplay.getHeight();
		System.out.println("height====>"+height);
		home_acc_manager_viewpager = (LinearLayout) findViewById(com.velralia.android.R.id.home_acc_manager);
		travle_dotContainer = (LinearLayout) findViewById(com.velralia.android.R.id.travle_dotContainer);
		LinearLayout.LayoutParams par=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height/10);
		viewpager.setLayoutParams(par);
		
		home_acc_manager_viewpager.addView(viewpager);
		home_acc_manager_viewpager.invalidate();
		
		imageLoader = ImageLoader.getInstance();
		createTips();
		viewpager.setOnPageChangeListener(onpagerchangelistener);
		home_acc_manager_handler.sendEmptyMessage(1);
	}
	
	
	/**
	 * Creates one 20x20 dot per image. The first dot gets the drawable that onPageSelected uses
	 * for the current page, and the others get the drawable for the rest.
	 */
	private void createTips() {
		tips = new ImageView[list.size()];
		System.out.println("createTips=====创建小圆点====list.size()==>"+list.size());
		for (int i = 0; i < tips.length; i++) {
			ImageView imageView = new ImageView(yiFang_XiangQing_Activity);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(20, 20);
			lp.setMargins(8, 8, 8, 20);
			imageView.setLayoutParams(lp);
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
	 * Loads the base info. The progress dialog shown here is closed on the main thread in both
	 * result branches, and through showNetworkErrorToast on IOException. Only the first data row
	 * is kept, and it is handed to the BASEINFO case.
	 */
	private synchronized void loadRemoteEmployers() {
		ProcessListDialogUtils.showProcessDialog(yiFang_XiangQing_Activity);
		this.isLoading = true;
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					final QueryResult<Map<String, Object>> result = JsonLoader.getLoader(
							"http://203.0.113.10/wcfservice/appservice.svc/i_g_yuyuexiangqing",
							mkSearchEmployerQueryStringMap(BASEINFO),
							yiFang_XiangQing_Activity)
							.transform1(QueryResultTransformer.getInstance());
					System.out.println("result===??=>"+ result);
					if (result != null &&result.getDataInfo()!= null&& !result.getDataInfo().isEmpty()) {
						yiFang_XiangQing_Activity.runInMainThread(new Runnable() {
							public void run() {
								
								aunt_deatail_info_map=result.getDataInfo().get(0);
								handler_aunt_info.sendEmptyMessage(BASEINFO);
								
								ProcessListDialogUtils.closeProgressDilog();
							}
						});
					} else {
						yiFang_XiangQing_Activity.runInMainThread(new Runnable() {
							public void run() {
								ProcessListDialogUtils.closeProgressDilog();
							}
						});
					}
				} catch (IOException e) {
					Log.e("IO_EXCEPTION", "loading http://service.example/wcfyonghu/appdatacustomer.svc/i_g_ayixiangqing", e);
					showNetworkErrorToast();
				}finally{
					isLoading = false;
				}
			}
		});
		thread.start();
	}
	/**====工作记录*/
	private synchronized void lOADING_WORK_INFO() {
		this.isLoading = true;
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					final QueryResult<Map<String, Object>> result = JsonLoader.getLoader(
							"http://203.0.113.10/wcfservice/appservice.svc/i_g_huoqugongzuojilu",
							mkSearchEmployerQueryStringMap(SETWORKLVLI),
							yiFang_XiangQing_Activity)
							.transform1(QueryResultTransformer.getInstance());
					// 查询结果为非空
					if (result != null &&result.getDataInfo()!= null&& !result.getDataInfo().isEmpty()) {
						yiFang_XiangQing_Activity.runInMainThread(new Runnable() {
							public void run() {
									aunt_deatail_work_map_list=result.getDataInfo();
									handler_aunt_info.sendEmptyMessage(SETWORKLVLI);
								}
							});
					} else {
						yiFang_XiangQing_Activity.runInMainThread(new Runnable() {
							public void run() {
								System.out.println("没有获取到工作记录＝＝＝》");
							}
						}); 
					}
				} catch (IOException e) {
					Log.e("IO_EXCEPTION", "loading " + getString(com.velralia.android.R.string.search_employer_data_url), e);
					showNetworkErrorToast();
				}finally {
					isLoading = false;
				}
			}
		});
		thread.start();
	}
	
	/**
	 * Requests comments from page 0 with up to 100 per page. A non-empty result sends COMMENTS
	 * with the first row and stores the total count; an empty one sends COMMENTSZANWU. On
	 * IOException neither message is sent.
	 */
	private synchronized void LOADING_COMMENTS() {
		this.isLoading = true;
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					final QueryResult<Map<String, Object>> result = JsonLoader.getLoader(
							"http://203.0.113.10/wcfservice/appservice.svc/i_g_huoqupingjialiebiao",
							mkSearchEmployerQueryStringMap(COMMENTS),
							yiFang_XiangQing_Activity)
							.transform1(QueryResultTransformer.getInstance());
					// 查询结果为非空
					if (result != null &&result.getDataInfo()!= null&& !result.getDataInfo().isEmpty()) {
						yiFang_XiangQing_Activity.runInMainThread(new Runnable() {
							public void run() {
									comment_size = result.getPageInfo().getTotalCount();//评价总条数
								aunt_deatail_comments_map=result.getDataInfo().get(0);
								handler_aunt_info.sendEmptyMessage(COMMENTS);
								}
							});
					} else {
						yiFang_XiangQing_Activity.runInMainThread(new Runnable() {
							public void run() {
								System.out.println("没有获取到评价记录");
								handler_aunt_info.sendEmptyMessage(COMMENTSZANWU);
							}
						}); 
					}
				} catch (IOException e) {
					Log.e("IO_EXCEPTION", "loading " + getString(com.velralia.android.R.string.search_employer_data_url), e);
					showNetworkErrorToast();
				}finally {
					isLoading = false;
				}
			}
		});
		thread.start();
	}
	
	/**  创建获取信息的参数类型 */
	private Map<String, String> mkSearchEmployerQueryStringMap(int number) {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		switch (number) {
		case BASEINFO:
			
			dataMap.put("xinxiid", yifangfabu_Id);
			System.out.println("传参====基本信息====xinxiid======>"+yifangfabu_Id);
			break;
		case SETWORKLVLI:
			dataMap.put("xinxiid", yifangfabu_Id);
			System.out.println("传参====工作记录====用户id=====yifangfabu_Id=>"+yifangfabu_Id);
			dataMap.put("currentPage", 0);
			dataMap.put("pageSize", 100);
			break;
		case COMMENTS:
			System.out.println("传参====评价记录====用户id=====yifangfabu_Id=>"+yifangfabu_Id);
			dataMap.put("xinxiid", yifangfabu_Id);
			dataMap.put("currentPage", 0);
			dataMap.put("pageSize", 100);
			break;
		case LUNBO:
			dataMap.put("xinxiid", yifangfabu_Id);
			System.out.println("获取轮播===传参=====xinxiid=====》"+yifangfabu_Id);
			break;
		}
		return mkQueryStringMap(dataMap);
	}
	
	// 创建基本查询字符串
			private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
				ReqProtocol reqProtocol = new ReqProtocol();

				reqProtocol.setVersion("1.0");
				reqProtocol.setSign("1");
				reqProtocol.setDataType("json");
				reqProtocol.setToken("2");
				TelephonyManager telephonyManager = (TelephonyManager) yiFang_XiangQing_Activity.getSystemService(yiFang_XiangQing_Activity.TELEPHONY_SERVICE);
				String clientId = telephonyManager.getDeviceId();
			
				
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
	// 在主线程中执行代码
		public void runInMainThread(Runnable runnable) {
			handler.post(runnable);
		}
		/**
		 * Worker threads can call this directly because all view work is posted to the main
		 * thread. It also closes the progress dialog, which is the only way the base-info dialog
		 * closes after an IOException.
		 */
		public void showNetworkErrorToast() {
			runInMainThread(new Runnable() {
				@Override
				public void run() {
					Toast toast = Toast.makeText(yiFang_XiangQing_Activity, getString(com.velralia.android.R.string.app_net_error), Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					TextView textv = new TextView(getApplicationContext());;
					textv.setText(getString(com.velralia.android.R.string.app_net_error));
					textv.setTextColor(yiFang_XiangQing_Activity.getResources().getColor(R.id.bottom_bar));
					toast.setView(textv);
					toast.show();
					
					ProcessListDialogUtils.closeProgressDilog();
				}
			});
		}
		/**
		 * Created while the activity is constructed on the main thread, so handleMessage runs
		 * there and can touch views. Each case reads the field its loader stored just before
		 * sending the message.
		 */
		private Handler handler_aunt_info = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case BASEINFO:
					System.out.println("baseinfo=======>");
					if(aunt_deatail_info_map!=null&&aunt_deatail_info_map.size()>0){
						
						touxiangurl = (String) aunt_deatail_info_map.get("TOUXIANG_URL");
						System.out.println("头像URL===touxiangurl==》"+touxiangurl);
						
						
						all_biaoqian=(String) aunt_deatail_info_map.get("BIAOQIAN");
						System.out.println(" 标签===all_biaoqian==》"+all_biaoqian);
						
						if(all_biaoqian!=null){
							// Splitting "a,b,c" on commas gives three tags; a value with no comma
							// gives one tag.
							list_biaoqian=Arrays.asList(all_biaoqian.split(","));//拆分标签字符串 1,2,3,4
							
							System.out.println("list_biaoqian=========>"+list_biaoqian+"\nlist_biaoqian.size=====>"+list_biaoqian.size());
							count=list_biaoqian.size();//标签List<String>的条数
							System.out.println("int===count====>"+count);
							for(int i=0;i<list_biaoqian.size();i++){
								System.out.println("每一个元素：====》"+list_biaoqian.get(i));
							}
							//定义个testName String数组
							
							testName=new String[list_biaoqian.size()];
				      	    //定义个循环list_biaoqian大小
							for(int i=0,j=list_biaoqian.size();i<j;i++){
								//testName数组等于list_biaoqian
								testName[i]= list_biaoqian.get(i);//获取list的元素
								System.out.println("testName[i]========>"+testName[i].toString());
				      	    }
							initButton();
						}else{
							tv_zanwubiaoqian.setVisibility(View.VISIBLE);
							System.out.println("没有标签==显示暂无-=====》");
							linearLayout_bq.setVisibility(View.GONE);
						}
						
						leixing=(String) aunt_deatail_info_map.get("ZHIYEBIAOQIAN");
						tv_xq_leixing.setText(leixing);
						
						leixingflag =(String) aunt_deatail_info_map.get("SHOUFEILEIXING");//收费类型
						
						Double doublejiage= (Double) aunt_deatail_info_map.get("DANWEIJINE") ;
						// A missing DANWEIJINE gives an empty string; otherwise the value is
						// printed with no decimals, so 150.0 becomes "150".
						danweijiage =doublejiage==null?"":""+new DecimalFormat("0").format(doublejiage);
						
						Double doubleage = (Double) aunt_deatail_info_map.get("NIANLING");
						strage = doubleage==null?"暂无":""+new DecimalFormat("0").format(doubleage);
						
						tv_xq_age.setText(strage);
						
						String xingbie =(String) aunt_deatail_info_map.get("XINGBIE");
						
						// Only these two values change the icon; any other value keeps the image
						// set in the layout.
						if(xingbie.equals("男")){
							System.out.println("性别男========》");
							xq_imgxingbie.setImageDrawable(yiFang_XiangQing_Activity.getResources().getDrawable(R.drawable.nsdk_drawable_rg_ic_turn_right_side_s));
						}else
							if(xingbie.equals("女")){
								System.out.println("性别女==========>");
								xq_imgxingbie.setImageDrawable(yiFang_XiangQing_Activity.getResources().getDrawable(com.velralia.android.R.drawable.womanzs));
							}
							miaoshu= (String) aunt_deatail_info_map.get("BEIZHU");
						
							if(miaoshu!=null){
								tv_xq_miaoshu.setText(miaoshu);
							}else{
								tv_xq_miaoshu.setText("暂无描述");
							}
							
							jiage=(String) aunt_deatail_info_map.get("SHOUFEI");
							tv_xq_jine.setText(jiage);
							
							// The numeric ID is turned into an integer string, so 42.0 becomes
							// "42"; when it is absent, dingdanhao keeps its previous value.
							Double doubleid = (Double) aunt_deatail_info_map.get("ID");
							System.out.println("doubleid===>"+ doubleid);
							if(doubleid!=null){
								int intid=(int) doubleid.doubleValue();
								String str = String.valueOf(intid);
								dingdanhao=str;
							}
							strchengdanshu = (String) aunt_deatail_info_map.get("CHENGDAN");//成单数
							
							Double doublexinxiid = (Double) aunt_deatail_info_map.get("YIFANGFABU_ID");
							System.out.println("doublexinxiid===>"+ doublexinxiid);
							if(doublexinxiid!=null){
								int intxinxiid=(int) doublexinxiid.doubleValue();
								String strxinxiid = String.valueOf(intxinxiid);
								xinxiid=strxinxiid;
							}
					}
					break;
				case SETWORKLVLI://工作记录
				
					// The adapter is created only once, so any later SETWORKLVLI message does not
					// change the list.
					if(work_adaper==null){
						if(aunt_deatail_work_map_list.size()>0&&aunt_deatail_work_map_list!=null){
							
							work_adaper = new AuntDetailWork_InfoListViewAdapter(yiFang_XiangQing_Activity, aunt_deatail_work_map_list);
							aunt_dearaic_work_lvli_listview.setAdapter(work_adaper);
							
							// Called again now that the adapter has rows, so the list is sized to
							// the full height of all its rows instead of a fixed height.
							setListViewHeightBasedOnChildren(aunt_dearaic_work_lvli_listview);
							aunt_dearaic_work_lvli_listview.setVisibility(View.VISIBLE);
						}else{
							aunt_dearaic_work_lvli_listview.setVisibility(View.GONE);
						}
					}
					break;
				case COMMENTS://评价记录
					// Only the first comment row is shown; its average score becomes the rating
					// bar value, and missing fields leave their views unchanged.
					if(aunt_deatail_comments_map!=null){
						layout_pingjiajilu.setVisibility(View.VISIBLE);
						tv_xq_pingjianeirong.setVisibility(View.VISIBLE);
						//平均分
						Double pingjunfen= (Double) aunt_deatail_comments_map.get("PINGJUNFEN");//综合评价
						if(pingjunfen!=null){
							float f=(float)pingjunfen.doubleValue();
							ratingbar_xq.setRating(f);
						}
						String content =(String) aunt_deatail_comments_map.get("PINGJIANEIRONG");
						if(content!=null){
							tv_xq_pingjianeirong.setText(content);
						}
						String cjsj=(String) aunt_deatail_comments_map.get("PINGJIASHIJIAN");
						if(cjsj!=null){
							tv_xq_pingjiashijian.setText(cjsj);
						}
						
					}
					break;
					case COMMENTSZANWU:
						tv_zanwupingjia.setVisibility(View.VISIBLE);
						System.out.println("case====没有评价记录=======>");
						// INVISIBLE hides the more-comments row but keeps its space in the layout.
						layout_pingjiagengduo.setVisibility(View.INVISIBLE);
						break;
				case LUNBO://轮播图
					System.out.println("case:LUNBO======获取轮播的handler===>");
					initviewpagerurl(resultlist);
					break;
				// Nothing is built here, so the pager is never added to the screen when no images
				// come back.
				case LUNBOWU://轮播图
					System.out.println("LUNBOWU======没有获取到轮播的handler===>");

					break;
				}
			}
		};
		
		 /**
		  * Message 1 attaches the adapter and moves the page counter from 0 to 1; message 2 jumps
		  * the pager to the counter's current value.
		  */
		 public Handler home_acc_manager_handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case 1:
							home_acc_manager_adapter = new Home_Acc_Manager_Adapter(yiFang_XiangQing_Activity, list,imageLoader);
							viewpager.setAdapter(home_acc_manager_adapter);
							home_acc_manager_pager++;
							System.out.println("home_acc_manager_handler===case1:====>");
						break;
					case 2:
						viewpager.setCurrentItem(home_acc_manager_pager);// 切换当前显示的图片
						System.out.println("home_acc_manager_handler===case2:====>");
						break;
					}
				}
			};
		
		/**
		 * Page counter shared by both handlers: it goes up once when the adapter is set and once
		 * on each page selection.
		 */
		private int home_acc_manager_pager = 0;
		private ViewPager.OnPageChangeListener onpagerchangelistener = new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// The modulo maps any position onto a dot; with 3 dots, position 7 lights dot 1.
				// tips is never empty here, because initviewpager runs only when list has entries.
				int index = position % tips.length;
				home_acc_manager_pager++;
				// 改变小圆点的状态
				for (int i = 0; i < tips.length; i++) {
					if (i == index) {
						tips[i].setBackgroundResource(R.drawable.nsdk_drawable_rg_enlargeroadmap_progressbar);
					} else {
						tips[i].setBackgroundResource(R.drawable.nsdk_drawable_rg_demogps_play_night);
					}
				}
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			@Override
			public void onPageScrollStateChanged(int state) {
				// Drops any queued message 2 whenever the scroll state changes, so a pending jump
				// does not override a swipe the user has started.
				home_acc_manager_handler.removeMessages(2);//移除所有
			}
		};

		@Override
		public void onStatus(int statusCode, String body) {
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case com.velralia.android.R.id.all_tab_title_back_layout://返回键
				finish();
				break;
			case com.velralia.android.R.id.layout_pingjiagengduo:
				Intent intentcm = new Intent(yiFang_XiangQing_Activity, Coummer_CommentActivity.class);
				// Passes the int id from the intent, so this screen works even before the base
				// info has loaded.
				intentcm.putExtra("xinxiid", yifangfabu_Id);
				System.out.println("查看更多评价===xinxiID====>"+yifangfabu_Id);
				startActivity(intentcm);
				break;
			case com.velralia.android.R.id.layout_ljyy:
			
			// The whole chain down to the user id must be non-null; otherwise the user is sent to
			// RegActivity and the detail fields are not passed on.
			if(session != null
					&&session.getUserCustomer()!=null
					&&session.getUserCustomer().getId()!=null ){
				System.out.println("session.getUserCustomer().getId() != null====>"+ session.getUserCustomer().getId().toString());
				
				Intent intent = new Intent(yiFang_XiangQing_Activity, ZhiFu_DingDan_XiangQING_Activity.class);
				intent.putExtra("all_biaoqian", all_biaoqian);//标签
				intent.putExtra("touxiangurl", touxiangurl);//头像url
				intent.putExtra("leixing", leixing);//照顾类型
				intent.putExtra("jiage", jiage);//收费
				intent.putExtra("strchengdanshu", strchengdanshu);//成单数
				intent.putExtra("leixingflag", leixingflag);//收费类型
				intent.putExtra("danweijiage", danweijiage);//单位价格
				intent.putExtra("dingdanhao", dingdanhao);//详情id/订单号
				System.out.println("dingdanhao===??=>"+dingdanhao);
				intent.putExtra("xinxiid", xinxiid);//信息id
				startActivity(intent);
			}else{
				startActivity(new Intent(yiFang_XiangQing_Activity, RegActivity.class));
			}
				
				break;
			default:
				break;
			}
		}
		
		/**
		 * Measures each row with an unspecified size, adds them up, adds one divider height per
		 * row plus 5 px, and sets the result as the list's height. Three 100 px rows with a 2 px
		 * divider give 300 + 6 + 5 = 311. Without an adapter, the height is left unchanged.
		 */
		private void setListViewHeightBasedOnChildren(ListView listView) { 
		    // 获取ListView对应的Adapter 
		    ListAdapter listAdapter = listView.getAdapter(); 
		    if (listAdapter == null) { 
		        // pre-condition 
		        return; 
		    } 
		    int totalHeight = 0; 
		    for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目 
		        View listItem = listAdapter.getView(i, null, listView); 
		        listItem.measure(0, 0); // 计算子项View 的宽高 
		        totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度 
		    } 
		    ViewGroup.LayoutParams params = listView.getLayoutParams(); 
		    params.height = totalHeight + (listView.getDividerHeight() * listAdapter.getCount()); 
		    // listView.getDividerHeight()获取子项间分隔符占用的高度 
		    // params.height最后得到整个ListView完整显示需要的高度 
		    params.height+=5;
		    listView.setLayoutParams(params); 
		}
}
