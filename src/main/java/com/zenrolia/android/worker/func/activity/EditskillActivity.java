/*
 * Lets the user edit a skill: initui fills the form from the JSON in the "editskill" extra, and
 * load_ayileixing downloads the category grid. Photos live in three static Bimp lists: esurl for
 * kept server URLs, esurl_del for removed URLs and esbitmap for new bitmaps. addPic redraws the
 * five slots from the sizes of those lists. Tags picked on another screen come back through two
 * private files that onRestart reads. Worker threads post UI work back through handler, which
 * onCreate creates before any request. Saving chains three requests (edited fields, deletion of
 * removed URLs, upload of new bitmaps), each starting only after the previous one returns status
 * 1.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.content.Intent;
import android.widget.Toast;
import android.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.widget.ListView;
import android.view.LayoutInflater;
import com.zenrolia.android.worker.func.adapter.Home_AYiLeiXing_GridView_Adapter;
import com.zenrolia.android.worker.func.city.AreaConditionSelector;
import com.zenrolia.android.worker.func.city.CityConditionSelector;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.data.InnerData;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.util.Bimp;
import com.zenrolia.android.worker.func.util.ImageLoader;
import com.zenrolia.android.worker.func.util.LogUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.widget.RenMENFlowLayout;
import com.umeng.message.PushAgent;
import com.velralia.android.R;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.main.HomeActivity;
import com.zenrolia.android.worker.func.main.uploadpic.SelectPicActivity;
import com.zenrolia.android.worker.func.util.Util;
import com.zenrolia.android.worker.func.adapter.Ares_ListViewAdapter;
import com.zenrolia.android.worker.func.adapter.City_ListViewAdapter;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.dialog.Citys_And_Shops_Dialog;
import com.umeng.analytics.MobclickAgent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;
import java.io.FileInputStream;

/**
 * Screen for editing a posted skill: view binding, click and long-click wiring, and filling the
 * form and photo slots from the skill data passed in the intent.
 * Screen for editing a skill entry: type, city, region, price, up to five tags and up to five
 * photos. Photo state lives in the static lists of Bimp.
 * Screen with a row of five photo slots. addPic lays the slots out from the shared lists in Bimp.
 */
public class EditskillActivity extends Activity implements View.OnClickListener,HttpResponseListener,InnerData.OnCategoryLoadedListener,QueryCondition.ChangedListener,CityConditionSelector.OnCitySelected,AreaConditionSelector.OnAreaConditionSelectorListener,View.OnLongClickListener{
	/**
	 * Set to false once the skill edit request succeeds, just before the photo requests begin.
	 */
	private boolean flag;
	/**
	 * Tag strings drawn into addFlowLayout, made by splitting biaoqian_text on commas. It is set
	 * to null when the category changes, so stale tags are not redrawn on the next onRestart.
	 */
	private List list;
	/** 提供异步加载图片 **/
	private ImageLoader asyncImageLoader;
	/**
	 * Progress overlay shown when saving starts. Each failing step hides it again, and on full
	 * success the screen finishes instead.
	 */
	private LinearLayout loading;
	private LinearLayout edit_skill_ll;
	private RelativeLayout Rl_all;
	/**
	 * Inline error line that toastError fills and shows for two seconds, used instead of a system
	 * toast for form and server errors.
	 */
	private TextView toast_error;
	/**
	 * Category grid, filled by handler_aunt_info once the category list has arrived.
	 */
	private GridView ayileixing_gridview;
	private EditText edt_jiage;	//金额
	/**
	 * Holds the most recent tag label inflated by initBiaoQianData; only the loop there uses it.
	 */
	private TextView addtv;
	private EditText edt_miaoshu;	//描述
	/**
	 * Delete labels over the five slots. addPic hides all of them on each redraw, and onLongClick
	 * reveals one at a time.
	 */
	private TextView edit_skill_iv01_del,edit_skill_iv02_del,edit_skill_iv03_del,edit_skill_iv04_del,edit_skill_iv05_del;
	/**
	 * Option labels inside the charge-type dialog; the text of the tapped one becomes xzlx.
	 */
	private TextView leixing_xiaoshi,leixing_tian,leixing_yue;
	/**
	 * Read again from the application on every onResume.
	 */
	private Session session;
	/**
	 * Full price from DANWEIJINE, kept as a Double while the edit box shows it without decimals.
	 */
	private double price;
	/**
	 * Category id as text. It stays null until the intent or a grid tap sets it, and while it is
	 * null the add-tag button refuses to open the tag screen.
	 */
	private String strcode;//接口数据
	/**
	 * Read as a Double from YIFANGFABU_ID. It is sent as id with the edit request and cast to int
	 * as xinxiid with both photo requests, so 305.0 goes out as 305.
	 */
	private double skillID;//编辑需要的参数
	/**
	 * Keeps the charge-type dialog so dismissDialogMethod can close it from the option listeners.
	 */
	private Dialog callphone_Dialog;	//服务类型 下拉
	/**
	 * Starts as ZHIYEBIAOQIAN from the intent and changes when a grid item is tapped. The grid
	 * preselects the item whose MINGCHENG equals it, and the edit request sends it as
	 * zhiyebiaoqian.
	 */
	private String str_xuanzeleixing;	//选择的标签
	/**
	 * Rows of the category list, each a map read for MINGCHENG and ID. It is assigned on the main
	 * thread just before message 1 is sent.
	 */
	private List<Map<String,Object>> resultlist_ayileixing;//阿姨类型
	/**
	 * Adapter of the category grid. It is created once, and its selection marks the chosen
	 * category.
	 */
	private Home_AYiLeiXing_GridView_Adapter home_AYiLeiXing_GridView_Adapter;
	/**
	 * Static pointer to the running instance, set in onCreate. Adapters, dialogs and the network
	 * loaders use it as their Context, including from worker threads.
	 */
	public static EditskillActivity editskillactivity;
	/** 消息处理 **/
	private Handler handler;
	/**
	 * Opens the tag screen through the tv_add_biaoqian case in onClick.
	 */
	private TextView tv_add_biaoqian;
	private TextView tv_leixingshow;	//选择类型 （小时+ 或其他）
	/**
	 * Title bar labels; title_left acts as the save button.
	 */
	private TextView title_text,title_left;
	/**
	 * Selects the photo-limit rule: non-null counts esurl and new bitmaps, null counts only new
	 * bitmaps.
	 */
	private String urls[];
	/**
	 * Comma-joined tag text such as "a,b" for two tags, or null for none. It is sent as
	 * qitabiaoqian, and onRestart replaces it with the tag file's content when that file exists.
	 */
	private String biaoqian_text;	//标签
	private FrameLayout edit_skill_iv01_ll,edit_skill_iv02_ll,edit_skill_iv03_ll,edit_skill_iv04_ll,edit_skill_iv05_ll;//图片容器
	/**
	 * The five photo images from left to right. addPic fills them with kept URLs first, then new
	 * bitmaps, then the camera icon.
	 */
	private ImageView edit_skill_iv01,edit_skill_iv02,edit_skill_iv03,edit_skill_iv04,edit_skill_iv05;
	/**
	 * Back area of the title bar; tapping it closes the screen without saving.
	 */
	private RelativeLayout all_tab_title_back_layout;
	private Map<String,Object> my_data_info;
	private Button appointment_fabu_worker_appoint;
	private TextView appointment_hour_worker_city;	//城市
	private TextView appointment_hour_worker_qu;	//区域
	/**
	 * Tag ids read from the private id file in onRestart; biaoqianid receives the same value.
	 */
	private String biaoqian_id;
	/**
	 * Flow layout holding one inflated TextView per tag.
	 */
	private RenMENFlowLayout addFlowLayout;
	/**
	 * Endpoint of the current photo step. editUploadPic sets it just before its worker thread
	 * reads it, so the delete and upload steps run one after the other.
	 */
	private String url;
	private String biaoqianid;
	/**
	 * Upload file names, one per new bitmap in list order, for example "1.jpg;2.jpg;3.jpg" for
	 * three bitmaps.
	 */
	private String type;
	/**
	 * num counts the tags on screen as one more than the commas in biaoqian_text, and the add-tag
	 * button stops at five. number is the bitmap count sent with the upload request.
	 */
	private int num,number;
	/**
	 * Response of the latest photo request. The worker thread writes it, and the runnable that
	 * thread posts afterwards reads it.
	 */
	private RespProtocol mRespProtocol;
	private ProgressBar yy_progressBars;//进度条
	private TextView yy_z;
	/**
	 * Raw skill JSON from the "editskill" extra, or the empty string when the extra is missing.
	 */
	private String editSkillJson;
	/**
	 * Base64 texts of the new bitmaps joined with ";", built by uploadPic(2) in the same order as
	 * type.
	 */
	private String bitmapBase64;
	/**
	 * Removed URLs for the delete request, rebuilt by mkCategoryQueryStringMap(1) from esurl_del
	 * each time it runs.
	 */
	private String del_url;
	/**
	 * Query condition borrowed from HomeActivity by initConditions; it supplies the current city.
	 */
	private QueryCondition queryCondition;
	/**
	 * Null until the intent or the charge-type dialog sets it. While null, the edit request sends
	 * the hour option whatever the label shows.
	 */
	private String xzlx;//服务类型option  如 小时
	private boolean isLoading = false;
	/**
	 * Named forms of the dialog codes that Dialog_City_and_Shop takes; its callers pass the same
	 * values as the literals 1, 2 and 3.
	 */
	private final int CITY = 1;
	private final int ARE = 2;
	private final int TYPE = 3;
	/**
	 * Regions of the chosen city, looked up in InnerData.CITY_REGION_MAP by city code. It starts
	 * empty, so the region dialog opens only after a city pick or initConditions has filled it.
	 */
	private List<QueryCondition.Item> list_small_ares = new ArrayList<QueryCondition.Item>();
	private final int LEIXING = 1;
	private final int FABU = 2;
	/**
	 * Order matters here. handler and the static editskillactivity are set before load_ayileixing,
	 * whose worker thread posts through handler and hands editskillactivity to the loader. initui
	 * runs first so the grid exists when the category list arrives.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_skill);
		// Reports the app start to the push agent each time this screen is created.
		PushAgent.getInstance(this).onAppStart();
		handler = new Handler();
		editskillactivity = this;
		initui();
		System.out.println("onCreate======>");
		load_ayileixing();	
	}
	/**
	 * Only logs; nothing is restored or redrawn here.
	 */
	@Override
	protected void onStart() {
		System.out.println("onStart======>");
		super.onStart();
		
	}
	/**
	 * Main-thread handler for the category download. Message 1 means resultlist_ayileixing is
	 * filled and the grid can be built. Message 2, sent when nothing came back, reaches the
	 * default branch and leaves the grid empty.
	 */
	private Handler handler_aunt_info = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				System.out.println("case:4======获取阿姨类型===>");
				//阿姨类型的布局
				if (resultlist_ayileixing!=null&&resultlist_ayileixing.size()>0) {
					System.out.println("case:4====resultlist_ayileixing==不为空====>"+String.valueOf(resultlist_ayileixing));
					// The adapter is built only once. If the grid already has one, later messages
					// change nothing, so a second download does not replace the list on screen.
					home_AYiLeiXing_GridView_Adapter = (Home_AYiLeiXing_GridView_Adapter) ayileixing_gridview.getAdapter();
					if (home_AYiLeiXing_GridView_Adapter==null) {
						System.out.println("home_AYiLeiXing_GridView_Adapter == null============>");
						home_AYiLeiXing_GridView_Adapter = new Home_AYiLeiXing_GridView_Adapter(editskillactivity, resultlist_ayileixing);
						// Preselects the category whose MINGCHENG equals the name loaded from the
						// intent. With no match nothing is highlighted; with duplicate names the
						// last match wins.
						for (int i = 0; i < resultlist_ayileixing.size(); i++) {
							if (str_xuanzeleixing.equals(resultlist_ayileixing.get(i).get("MINGCHENG"))) {
								home_AYiLeiXing_GridView_Adapter.setSeclection(i);
							}
						}
						// The adapter is attached after the preselection loop, so the first draw
						// already shows the highlighted category.
						ayileixing_gridview.setAdapter(home_AYiLeiXing_GridView_Adapter);
						ayileixing_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> adapterView, View view, int postion, long id) {
								System.out.println("postion======阿姨类型点击position==??==>"+postion);
								// setSeclection stores the tapped position, and
								// notifyDataSetChanged redraws the cells so the highlight moves to
								// it.
								home_AYiLeiXing_GridView_Adapter.setSeclection(postion);
								home_AYiLeiXing_GridView_Adapter.notifyDataSetChanged();
								Map<String,Object> item = resultlist_ayileixing.get(postion);
								System.out.println("item=====阿姨类型点击=====>"+item);
								str_xuanzeleixing = (String) item.get("MINGCHENG");//二级名称
								System.out.println("str_xuanzeleixing=====阿姨类型点击===>"+str_xuanzeleixing);
								// The JSON parser gives IDs as Double, so 12.0 is cast to 12 and
								// strcode becomes "12". strcode is then handed to the tag screen
								// as its id.
								Double doublecode = (Double) item.get("ID");
								System.out.println("doublecode=======>"+doublecode);
								int intcode = (int)doublecode.doubleValue();
		    				strcode = String.valueOf(intcode);//二级代号   	
		    				System.out.println("strcode=======>"+strcode);
								//切换分类清除标签
								addFlowLayout.setVisibility(View.GONE);
	    	    	// Tags belong to one category, so switching category drops them. The row is
	    	    	// emptied and hidden, both tag files are deleted so onRestart cannot restore
	    	    	// them, biaoqian_text and list are cleared, and num returns to zero so five
	    	    	// new tags may be added.
	    	    	addFlowLayout.removeAllViews();
	    	    	addFlowLayout.requestLayout();
	    	    	deleteFile("biaoqiantext_file");
	    	    	deleteFile("biaoqianid_file");
	    	    	biaoqian_text = null;
	    	    	num = 0;
	    	    	list = null;
							}
						});
					}
				}
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Binds the views and routes their click and long-click events to this activity's onClick and
	 * onLongClick. It then fills the form and the photo slots from the JSON in the "editskill"
	 * extra.
	 */
	private void initui(){
		// Containers get long-click only. The images inside them get click, which opens the photo
		// picker, and long-click, which reveals the delete label.
		edit_skill_iv01_ll = (FrameLayout) findViewById(R.id.edit_skill_iv01_ll);
		edit_skill_iv01_ll.setOnLongClickListener(this);
		edit_skill_iv02_ll = (FrameLayout) findViewById(R.id.edit_skill_iv02_ll);
		edit_skill_iv02_ll.setOnLongClickListener(this);
		edit_skill_iv03_ll = (FrameLayout) findViewById(R.id.edit_skill_iv03_ll);
		edit_skill_iv03_ll.setOnLongClickListener(this);
		edit_skill_iv04_ll = (FrameLayout) findViewById(R.id.edit_skill_iv04_ll);
		edit_skill_iv04_ll.setOnLongClickListener(this);
		edit_skill_iv05_ll = (FrameLayout) findViewById(R.id.edit_skill_iv05_ll);
		edit_skill_iv05_ll.setOnLongClickListener(this);
		// Each delete label removes the photo in its own slot. addPic keeps them hidden until
		// onLongClick reveals one.
		edit_skill_iv01_del = (TextView) findViewById(R.id.edit_skill_iv01_del);
		edit_skill_iv01_del.setOnClickListener(this);
		edit_skill_iv02_del = (TextView) findViewById(R.id.edit_skill_iv02_del);
		edit_skill_iv02_del.setOnClickListener(this);
		edit_skill_iv03_del = (TextView) findViewById(R.id.edit_skill_iv03_del);
		edit_skill_iv03_del.setOnClickListener(this);
		edit_skill_iv04_del = (TextView) findViewById(R.id.edit_skill_iv04_del);
		edit_skill_iv04_del.setOnClickListener(this);
		edit_skill_iv05_del = (TextView) findViewById(R.id.edit_skill_iv05_del);
		edit_skill_iv05_del.setOnClickListener(this);
		Rl_all = (RelativeLayout) findViewById(R.id.Rl_all);
		loading = (LinearLayout) findViewById(R.id.loading);
		toast_error = (TextView) findViewById(R.id.toast_error);
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		title_text = (TextView) findViewById(R.id.title_text);
		// The left title label reads "save" and works as the submit button; its tap is the
		// title_left case in onClick.
		title_text.setText("编辑技能");
		title_left = (TextView) findViewById(R.id.title_left);
		title_left.setText("保存");
		title_left.setVisibility(View.VISIBLE);
		title_left.setOnClickListener(this);
		tv_leixingshow = (TextView) findViewById(R.id.tv_leixingshow);
		tv_leixingshow.setOnClickListener(this);
		tv_add_biaoqian = (TextView) findViewById(R.id.tv_add_biaoqian);
		// Shared loader that fetches remote photos into the slot views. Each view is tagged with
		// its URL before its task is queued.
		asyncImageLoader = ImageLoader.getInstance(this);
		appointment_hour_worker_city = (TextView) findViewById(R.id.appointment_hour_worker_city);
		appointment_hour_worker_qu = (TextView) findViewById(R.id.appointment_hour_worker_qu);
		edt_jiage = (EditText) findViewById(R.id.edt_jiage);
		edt_miaoshu = (EditText) findViewById(R.id.edt_miaoshu);
		appointment_fabu_worker_appoint = (Button) findViewById(R.id.appointment_fabu_worker_appoint);
		all_tab_title_back_layout.setOnClickListener(this);
		appointment_fabu_worker_appoint.setOnClickListener(this);
		tv_add_biaoqian.setOnClickListener(this);
		appointment_hour_worker_city.setOnClickListener(this);
		appointment_hour_worker_qu.setOnClickListener(this);
		addFlowLayout = (RenMENFlowLayout) findViewById(R.id.addbianqian_flowlayout);
		ayileixing_gridview = (GridView) findViewById(R.id.ayileixing_gridview);
		// A transparent selector removes the grid's own press highlight; the adapter's selection
		// marks the chosen category instead.
		ayileixing_gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		edit_skill_ll = (LinearLayout) findViewById(R.id.edit_skill_ll);
		edit_skill_ll.setOnClickListener(this);
		edit_skill_iv01 = (ImageView) findViewById(R.id.edit_skill_iv01);
		edit_skill_iv01.setOnClickListener(this);
		edit_skill_iv01.setOnLongClickListener(this);
		edit_skill_iv02 = (ImageView) findViewById(R.id.edit_skill_iv02);
		edit_skill_iv02.setOnClickListener(this);
		edit_skill_iv02.setOnLongClickListener(this);
		edit_skill_iv03 = (ImageView) findViewById(R.id.edit_skill_iv03);
		edit_skill_iv03.setOnClickListener(this);
		edit_skill_iv03.setOnLongClickListener(this);
		edit_skill_iv04 = (ImageView) findViewById(R.id.edit_skill_iv04);
		edit_skill_iv04.setOnClickListener(this);
		edit_skill_iv04.setOnLongClickListener(this);
		edit_skill_iv05 = (ImageView) findViewById(R.id.edit_skill_iv05);
		edit_skill_iv05.setOnClickListener(this);
		edit_skill_iv05.setOnLongClickListener(this);
		//param
		editSkillJson = getIntent().getStringExtra("editskill")==null?"":getIntent().getStringExtra("editskill");
		if (editSkillJson!="") {
			try {
				/**
				 * 获取页面的值,先赋值
				 */
				Map<String, Object> editSkillMap = SingletonHolder.OBJECT_MAPPER.readValue(editSkillJson, Map.class);
				// The price is shown without decimals, so 150.0 becomes "150"; the full value is
				// kept in price.
				Double money =(Double) editSkillMap.get("DANWEIJINE");
				int intMoney = (int)money.doubleValue();
				edt_jiage.setText(intMoney+"");
				// City and region go straight into the selector labels. The region dialog still
				// needs list_small_ares, which only a city pick or initConditions fills.
				appointment_hour_worker_city.setText(editSkillMap.get("CHENGSHI")+"");
				appointment_hour_worker_qu.setText(editSkillMap.get("DIQU")+"");
				// The stored charge type is shown and copied into xzlx, so the edit request maps
				// this label instead of falling back to the hour option.
				String time = editSkillMap.get("SHOUFEILEIXING")+"";
				if (!"".equals(time)) {
					tv_leixingshow.setText(time);
					xzlx = time;
				}
				// A missing description leaves the box empty rather than showing the text "null".
				edt_miaoshu.setText(editSkillMap.get("FUWUMIAOSHU")==null?"":editSkillMap.get("FUWUMIAOSHU").toString());
				// This category name drives the grid preselection once the category list arrives,
				// and goes out again as zhiyebiaoqian.
				str_xuanzeleixing = editSkillMap.get("ZHIYEBIAOQIAN")+"";
				biaoqian_text = editSkillMap.get("QITABIAOQIAN")==null?"":editSkillMap.get("QITABIAOQIAN").toString();
				skillID = (Double)editSkillMap.get("YIFANGFABU_ID");
				price = (Double)editSkillMap.get("DANWEIJINE");
				// The category id becomes strcode, which enables the add-tag button without a grid
				// tap. For example, 7.0 becomes "7".
				Double id = (Double)editSkillMap.get("ZHIYEBIAOQIANID");
				int intID = (int)id.doubleValue();
				strcode = intID+"";//分类id
				// The tag row is made visible even when the skill has no tags, so tags added later
				// appear in place.
				addFlowLayout.setVisibility(View.VISIBLE);
				// Tags arrive as one comma-joined string; "a,b,c" gives a three-item list that
				// initBiaoQianData draws as three labels. An empty string skips this block and
				// leaves list as it was.
				if (!"".equals(biaoqian_text)) {
					addFlowLayout.removeAllViews();
					System.out.println("bianqian_text!=null=------onRestart--------");
					//标签去掉','  由list生成
					list = new ArrayList<String>();
					// Arrays.asList wraps the split array in a fixed-size list, replacing the
					// ArrayList created just before.
					list = Arrays.asList(biaoqian_text.split(","));
					System.out.println("list==onRestart==??/"+list.toString());
				}
				// Tags are drawn only when list exists, so a skill without tags shows an empty
				// row.
				if (list!=null) {
					System.out.println("list====>"+list);
					initBiaoQianData();
				}
				// The kept photos arrive as one comma-joined URL string.
				String url = (String)editSkillMap.get("URL");
				LogUtil.error("TAG", "=====url======="+url);
				// esurl is cleared before copying, so URLs left from an earlier screen are
				// dropped. esurl_del and esbitmap are not touched here.
				if (url!=null) {
					urls = url.split(",");
					Bimp.esurl.clear();
					for (int i = 0; i < urls.length; i++) {
						Bimp.esurl.add(urls[i]);
						LogUtil.error("TAG", "======"+i+"========"+urls[i]);					
					}
				}else {
					// Without a URL field the method ends here, and the slots are laid out only by
					// the addPic that onResume queues.
					return;
				}
				try {
					// Each branch tags a slot with its URL, queues the async load and opens the
					// following containers. With three URLs, slots 1 to 3 load and containers 2 to
					// 4 become visible, leaving one for the camera icon that addPic draws. More
					// than five URLs fill only the first five slots.
					if (urls.length>=5) {
						edit_skill_iv01.setTag(urls[0]);
						edit_skill_iv01.setScaleType(ImageView.ScaleType.CENTER_CROP);
						// CENTER_CROP is set before the load is queued, so the photo is cropped to
						// the slot when it arrives.
						asyncImageLoader.addTask(urls[0], edit_skill_iv01);
						edit_skill_iv02.setTag(urls[1]);
						edit_skill_iv02.setScaleType(ImageView.ScaleType.CENTER_CROP);
						asyncImageLoader.addTask(urls[1], edit_skill_iv02);
						edit_skill_iv03.setTag(urls[2]);
						edit_skill_iv03.setScaleType(ImageView.ScaleType.CENTER_CROP);
						asyncImageLoader.addTask(urls[2], edit_skill_iv03);
						edit_skill_iv04.setTag(urls[3]);
						edit_skill_iv04.setScaleType(ImageView.ScaleType.CENTER_CROP);
						asyncImageLoader.addTask(urls[3], edit_skill_iv04);
						edit_skill_iv05.setTag(urls[4]);
						edit_skill_iv05.setScaleType(ImageView.ScaleType.CENTER_CROP);
						asyncImageLoader.addTask(urls[4], edit_skill_iv05);
						// With five or more URLs all four extra containers open. Containers only
						// switch visibility; the images inside them hold the photos.
						edit_skill_iv02_ll.setVisibility(View.VISIBLE);
						edit_skill_iv03_ll.setVisibility(View.VISIBLE);
						edit_skill_iv04_ll.setVisibility(View.VISIBLE);
						edit_skill_iv05_ll.setVisibility(View.VISIBLE);
				}else if (urls.length==4) {
					edit_skill_iv01.setTag(urls[0]);
					edit_skill_iv01.setScaleType(ImageView.ScaleType.CENTER_CROP);
					asyncImageLoader.addTask(urls[0], edit_skill_iv01);
					edit_skill_iv02.setTag(urls[1]);
					edit_skill_iv02.setScaleType(ImageView.ScaleType.CENTER_CROP);
					asyncImageLoader.addTask(urls[1], edit_skill_iv02);
					edit_skill_iv03.setTag(urls[2]);
					edit_skill_iv03.setScaleType(ImageView.ScaleType.CENTER_CROP);
					asyncImageLoader.addTask(urls[2], edit_skill_iv03);
					edit_skill_iv04.setTag(urls[3]);
					edit_skill_iv04.setScaleType(ImageView.ScaleType.CENTER_CROP);
					asyncImageLoader.addTask(urls[3], edit_skill_iv04);
					// Four URLs open all four extra containers, so slot 5 is visible for the
					// camera icon that addPic draws there.
					edit_skill_iv02_ll.setVisibility(View.VISIBLE);
					edit_skill_iv03_ll.setVisibility(View.VISIBLE);
					edit_skill_iv04_ll.setVisibility(View.VISIBLE);
					edit_skill_iv05_ll.setVisibility(View.VISIBLE);
				}else if (urls.length==3) {
					edit_skill_iv01.setTag(urls[0]);
					edit_skill_iv01.setScaleType(ImageView.ScaleType.CENTER_CROP);
					asyncImageLoader.addTask(urls[0], edit_skill_iv01);
					edit_skill_iv02.setTag(urls[1]);
					edit_skill_iv02.setScaleType(ImageView.ScaleType.CENTER_CROP);
					asyncImageLoader.addTask(urls[1], edit_skill_iv02);
					edit_skill_iv03.setTag(urls[2]);
					edit_skill_iv03.setScaleType(ImageView.ScaleType.CENTER_CROP);
					asyncImageLoader.addTask(urls[2], edit_skill_iv03);
					// Three URLs open containers 2 to 4; container 5 keeps its layout state.
					edit_skill_iv02_ll.setVisibility(View.VISIBLE);
					edit_skill_iv03_ll.setVisibility(View.VISIBLE);
					edit_skill_iv04_ll.setVisibility(View.VISIBLE);
				}else if (urls.length==2) {				
					edit_skill_iv01.setTag(urls[0]);
					edit_skill_iv01.setScaleType(ImageView.ScaleType.CENTER_CROP);
					asyncImageLoader.addTask(urls[0], edit_skill_iv01);
					edit_skill_iv02.setTag(urls[1]);
					edit_skill_iv02.setScaleType(ImageView.ScaleType.CENTER_CROP);
					asyncImageLoader.addTask(urls[1], edit_skill_iv02);
					// Two URLs open containers 2 and 3, the third one for the add button.
					edit_skill_iv02_ll.setVisibility(View.VISIBLE);
					edit_skill_iv03_ll.setVisibility(View.VISIBLE);
				}else if (urls.length==1) {			
					edit_skill_iv01.setTag(urls[0]);
					edit_skill_iv01.setScaleType(ImageView.ScaleType.CENTER_CROP);
					asyncImageLoader.addTask(urls[0], edit_skill_iv01);
					// A single URL opens container 2 next to it.
					edit_skill_iv02_ll.setVisibility(View.VISIBLE);
				}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (IOException e) {
			}
		}
	}

    /**
     * Registers this screen for category events, borrows HomeActivity's static query condition and
     * fills the city and region labels from it.
     */
    private void initConditions() {
        InnerData.onCategoryLoadedListener = this;
        queryCondition = HomeActivity.queryCondition;
        queryCondition.setChangedListener(this);

        // The thread only posts one runnable to handler, so all label changes below run on the
        // main thread.
        Thread login = new Thread(new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The city in HomeActivity's condition must already be set, since its
                        // value is read directly here.
                        appointment_hour_worker_city.setText(queryCondition
                                .getCity().getValue());
                        System.out.println("初始化===城市=======》"
                                + queryCondition.getCity().getValue());
                        String city = queryCondition.getCity().getValue();
                        System.out.println("初始化=====city===>" + city);
                        // Each of six city names maps to a fixed index in InnerData.CITY_LIST. For
                        // the third name, index 2 gives the city code, CITY_REGION_MAP gives that
                        // city's regions, the label shows region 1 of that list, and
                        // list_small_ares becomes the whole list for the region dialog.
                        if (city.equals("北京")) {
                            appointment_hour_worker_qu
                                    .setText(InnerData.CITY_REGION_MAP
                                            .get(InnerData.CITY_LIST.get(0)
                                                    .getCode()).get(1)
                                            .getValue());
                            String currentCityCode = InnerData.CITY_LIST
                                    .get(0).getCode();
                            System.out.println("初始化====北京=currentCityCode===》"
                                    + currentCityCode);
                            list_small_ares = InnerData.CITY_REGION_MAP
                                    .get(currentCityCode);
                        } else if (city.equals("上海")) {
                            appointment_hour_worker_qu
                                    .setText(InnerData.CITY_REGION_MAP
                                            .get(InnerData.CITY_LIST.get(1)
                                                    .getCode()).get(1)
                                            .getValue());
                            String currentCityCode = InnerData.CITY_LIST
                                    .get(1).getCode();
                            System.out.println("初始化==上海===currentCityCode===》"
                                    + currentCityCode);
                            list_small_ares = InnerData.CITY_REGION_MAP
                                    .get(currentCityCode);
                        } else if (city.equals("天津")) {
                            appointment_hour_worker_qu
                                    .setText(InnerData.CITY_REGION_MAP
                                            .get(InnerData.CITY_LIST.get(2)
                                                    .getCode()).get(1)
                                            .getValue());
                            String currentCityCode = InnerData.CITY_LIST
                                    .get(2).getCode();
                            System.out.println("初始化==天津===currentCityCode===》"
                                    + currentCityCode);
                            list_small_ares = InnerData.CITY_REGION_MAP
                                    .get(currentCityCode);
                        } else if (city.equals("成都")) {
                            appointment_hour_worker_qu
                                    .setText(InnerData.CITY_REGION_MAP
                                            .get(InnerData.CITY_LIST.get(3)
                                                    .getCode()).get(1)
                                            .getValue());
                            String currentCityCode = InnerData.CITY_LIST
                                    .get(3).getCode();
                            System.out.println("初始化==成都===currentCityCode===》"
                                    + currentCityCode);
                            list_small_ares = InnerData.CITY_REGION_MAP
                                    .get(currentCityCode);
                        } else if (city.equals("大连")) {
                            appointment_hour_worker_qu
                                    .setText(InnerData.CITY_REGION_MAP
                                            .get(InnerData.CITY_LIST.get(4)
                                                    .getCode()).get(1)
                                            .getValue());
                            String currentCityCode = InnerData.CITY_LIST
                                    .get(4).getCode();
                            System.out.println("初始化==大连===currentCityCode===》"
                                    + currentCityCode);
                            list_small_ares = InnerData.CITY_REGION_MAP
                                    .get(currentCityCode);
                        } else if (city.equals("深圳")) {
                            appointment_hour_worker_qu
                                    .setText(InnerData.CITY_REGION_MAP
                                            .get(InnerData.CITY_LIST.get(5)
                                                    .getCode()).get(0)
                                            .getValue());
                            String currentCityCode = InnerData.CITY_LIST
                                    .get(5).getCode();
                            System.out.println("初始化==深圳===currentCityCode===》"
                                    + currentCityCode);
                            list_small_ares = InnerData.CITY_REGION_MAP
                                    .get(currentCityCode);

                        }
                        // Tells category listeners the data is ready; this screen's own
                        // onCategoryLoaded does nothing.
                        InnerData.fireCategoryLoaded();
                    }
                });
            }
        });
        login.start();

    }


    /**
     * The lock on this activity covers only creating and starting the thread; the request itself
     * runs unlocked on that thread.
     */
    private synchronized void load_ayileixing() {
        Thread login = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Sends the map from mkSearchEmployerQueryStringMap(1), which carries only
                    // zhiyebiaoqian "0". QueryResultTransformer parses the reply into rows of
                    // maps.
                    QueryResult<Map<String, Object>> result = JsonLoader
                            .getLoader(
                                    "http://203.0.113.10/wcftaoren/apptaoren.svc/i_g_biaoqian",
                                    mkSearchEmployerQueryStringMap(1),
                                    editskillactivity)
                            .transform1(
                                    QueryResultTransformer.getInstance());
                    // A null result or an empty row list sends message 2, which handler_aunt_info
                    // ignores, so the grid stays empty.
                    if ((result == null) || (result.getDataInfo().isEmpty())) {

                        // Both outcomes are handed to the main thread through runInMainThread, so
                        // handler_aunt_info receives its message there.
                        editskillactivity
                                .runInMainThread(new Runnable() {

                                    @Override
                                    public void run() {

                                        System.out.println("没有得到阿姨类型============》");
                                        handler_aunt_info.sendEmptyMessage(2);

                                    }
                                });

                    } else {
                        editskillactivity
                                .runInMainThread(new Runnable() {

                                    @Override
                                    public void run() {

                                        System.out.println("有数据==========获取到阿姨类型===========》");
                                        // The field is assigned on the main thread just before
                                        // message 1, so handler_aunt_info reads it on the same
                                        // thread that wrote it.
                                        resultlist_ayileixing = result.getDataInfo();
                                        System.out.println("resultlist_ayileixing=======有数据==========获取到阿姨类型=======>" + resultlist_ayileixing);

                                        handler_aunt_info.sendEmptyMessage(1);

                                    }
                                });
                    }

                } catch (IOException e) {
                    // Only IOException is handled here. It shows the network toast and leaves the
                    // grid empty.
                    showNetworkErrorToast();

                }

            }
        });
        login.start();
    }


    /**
     * Single dispatcher for the click listeners set in initui, keyed by view id.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {

            // Codes 3, 1 and 2 select the charge-type, city and region pickers in
            // Dialog_City_and_Shop.
            case R.id.tv_leixingshow:
                Dialog_City_and_Shop(3);
                break;
            case R.id.appointment_hour_worker_city:
                Dialog_City_and_Shop(1);
                break;

            case R.id.appointment_hour_worker_qu:
                Dialog_City_and_Shop(2);
                break;
            case R.id.tv_add_biaoqian:// 点击选择标签
                System.out.println("点击了选择标签=======》");
                // A category must be known first, because strcode is handed to the tag screen as
                // its id. At most five tags may exist, counted in num; "a,b,c,d,e" gives num 5 and
                // the limit message.
                if (strcode != null) {
                    if (num < 5) {
                        intent = new Intent(
                                editskillactivity,
                                BiaoQianSouSuo_Activity.class);
                        intent.putExtra("id", strcode);
                        // Request code 1. The chosen tags come back through the private tag files
                        // that onRestart reads.
                        startActivityForResult(intent, 1);
                    } else {
                        // With five tags present, the inline error asks the user to submit
                        // instead.
                        toastError("最多添加五条标签,请提交");
                    }
                } else {
                    // Without a category, the inline error asks the user to pick a skill type in
                    // the grid first.
                    toastError("请点击上方您所要发布的技能类型");
                }

                break;
            // The whole photo area opens the picker under the same limit as the slot images.
            case R.id.edit_skill_ll:
                LogUtil.error("TAG", "======Bimp.esurl.size()========" + Bimp.esurl.size());
                LogUtil.error("TAG", "======Bimp.esurl_del.size()========" + Bimp.esurl_del.size());
                LogUtil.error("TAG", "======Bimp.esbitmap.size()========" + Bimp.esbitmap.size());
                // When urls is non-null, the count includes esurl as well as the new
                // bitmaps. When urls is null, only esbitmap.size() is compared with the limit of
                // 5. The same check guards every add-photo view below.
                if(urls != null){
                    if(Bimp.esurl.size() + Bimp.esbitmap.size() < 5){
                        intentAddPic();
                    }else{
                        Toast.makeText(this,"上传图片已达上限",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    if (Bimp.esbitmap.size() < 5) {
                        intentAddPic();
                    } else {
                        Toast.makeText(this,"上传图片已达上限",Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Any slot opens the picker while under the limit, whether it shows a photo or the
            // camera icon. With urls set, 2 kept URLs plus 3 new bitmaps make 5, so the limit
            // toast appears instead.
            case R.id.edit_skill_iv01:  // 添加照片
                if (urls != null) {
                    if (Bimp.esurl.size() + Bimp.esbitmap.size() < 5) {
                        intentAddPic();
                    } else {
                        Toast.makeText(this, "上传图片已达上限", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (Bimp.esbitmap.size() < 5) {
                        intentAddPic();
                    } else {
                        Toast.makeText(this, "上传图片已达上限", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Slot 1 shows the first kept URL while any remain, otherwise the first new bitmap. A
            // removed URL moves to esurl_del so the delete request can name it; a removed bitmap
            // is simply dropped.
            case R.id.edit_skill_iv01_del: // 删除照片
                if (Bimp.esurl.size() > 0) {
                    Bimp.esurl_del.add(Bimp.esurl.get(0));
                    Bimp.esurl.remove(0);
                } else {
                    Bimp.esbitmap.remove(0);
                }
                // Redraws after each removal so the camera slot, the containers and the hidden
                // delete labels match the new counts.
                addPic();
                break;
            case R.id.edit_skill_iv02:
                if (urls != null) {
                    if (Bimp.esurl.size() + Bimp.esbitmap.size() < 5) {
                        intentAddPic();
                    } else {
                        Toast.makeText(this, "上传图片已达上限", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (Bimp.esbitmap.size() < 5) {
                        intentAddPic();
                    } else {
                        Toast.makeText(this, "上传图片已达上限", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Slot 2 holds a URL only while at least two remain. Otherwise it holds the bitmap at
            // index 1 minus the URL count, so with one URL left it removes bitmap 0.
            case R.id.edit_skill_iv02_del:
                if (Bimp.esurl.size() > 1) {
                    Bimp.esurl_del.add(Bimp.esurl.get(1));
                    Bimp.esurl.remove(1);
                } else if (Bimp.esurl.size() == 0) {
                    Bimp.esbitmap.remove(1);
                } else if (Bimp.esurl.size() == 1) {
                    Bimp.esbitmap.remove(0);
                }
                addPic();
                break;
            case R.id.edit_skill_iv03:
                if (urls != null) {
                    if (Bimp.esurl.size() + Bimp.esbitmap.size() < 5) {
                        intentAddPic();
                    } else {
                        Toast.makeText(this, "上传图片已达上限", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (Bimp.esbitmap.size() < 5) {
                        intentAddPic();
                    } else {
                        Toast.makeText(this, "上传图片已达上限", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Same rule for slot 3: the bitmap index is 2 minus the URL count, so two URLs left
            // means bitmap 0 and none means bitmap 2.
            case R.id.edit_skill_iv03_del:
                if (Bimp.esurl.size() > 2) {
                    Bimp.esurl_del.add(Bimp.esurl.get(2));
                    Bimp.esurl.remove(2);
                } else if (Bimp.esurl.size() == 0) {
                    Bimp.esbitmap.remove(2);
                } else if (Bimp.esurl.size() == 1) {
                    Bimp.esbitmap.remove(1);
                } else if (Bimp.esurl.size() == 2) {
                    Bimp.esbitmap.remove(0);
                }
                addPic();
                break;
            case R.id.edit_skill_iv04:
                if (urls != null) {
                    if (Bimp.esurl.size() + Bimp.esbitmap.size() < 5) {
                        intentAddPic();
                    } else {
                        Toast.makeText(this, "上传图片已达上限", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (Bimp.esbitmap.size() < 5) {
                        intentAddPic();
                    } else {
                        Toast.makeText(this, "上传图片已达上限", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Slot 4: the bitmap index is 3 minus the URL count, so three URLs left means bitmap
            // 0.
            case R.id.edit_skill_iv04_del:
                if (Bimp.esurl.size() > 3) {
                    Bimp.esurl_del.add(Bimp.esurl.get(3));
                    Bimp.esurl.remove(3);
                } else if (Bimp.esurl.size() == 0) {
                    Bimp.esbitmap.remove(3);
                } else if (Bimp.esurl.size() == 1) {
                    Bimp.esbitmap.remove(2);
                } else if (Bimp.esurl.size() == 2) {
                    Bimp.esbitmap.remove(1);
                } else if (Bimp.esurl.size() == 3) {
                    Bimp.esbitmap.remove(0);
                }
                addPic();
                break;
            case R.id.edit_skill_iv05:
                if (urls != null) {
                    if (Bimp.esurl.size() + Bimp.esbitmap.size() < 5) {
                        intentAddPic();
                    } else {
                        Toast.makeText(this, "上传图片已达上限", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (Bimp.esbitmap.size() < 5) {
                        intentAddPic();
                    } else {
                        Toast.makeText(this, "上传图片已达上限", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Slot 5: the bitmap index is 4 minus the URL count, so four URLs left means bitmap 0
            // and none means bitmap 4.
            case R.id.edit_skill_iv05_del:
                if (Bimp.esurl.size() > 4) {
                    Bimp.esurl_del.add(Bimp.esurl.get(4));
                    Bimp.esurl.remove(4);
                } else if (Bimp.esurl.size() == 0) {
                    Bimp.esbitmap.remove(4);
                } else if (Bimp.esurl.size() == 1) {
                    Bimp.esbitmap.remove(3);
                } else if (Bimp.esurl.size() == 2) {
                    Bimp.esbitmap.remove(2);
                } else if (Bimp.esurl.size() == 3) {
                    Bimp.esbitmap.remove(1);
                } else if (Bimp.esurl.size() == 4) {
                    Bimp.esbitmap.remove(0);
                }
                addPic();
                break;
            // Closes without saving. onDestroy then empties the shared photo lists and deletes the
            // tag files, so edits made here are dropped.
            case R.id.all_tab_title_back_layout:

                finish();

                break;
            // Fields are checked in the order price, charge type, city, region. The first empty
            // one shows its message and nothing is sent; the description is optional.
            case R.id.title_left:
                System.out.println("点击了发布=======》");

                if (!Util.isEmpty(edt_jiage.getText().toString())) {
                    if (!Util.isEmpty(tv_leixingshow.getText().toString())) {
                        if (!Util.isEmpty(appointment_hour_worker_city.getText().toString())) {
                            if (!Util.isEmpty(appointment_hour_worker_qu.getText().toString())) {

                                // Clears the application's upload-photo flag, which intentAddPic
                                // sets, before the save chain starts.
                                Baomu51ApplicationCustomer.getInstance().saveUploadPic(false);
                                // The overlay stays up through all three requests. Any failure
                                // hides it, and success closes the screen.
                                loading.setVisibility(View.VISIBLE);
                                doAppointment();

                            } else {
                                toastError("请选择区域");
                            }
                        } else {
                            toastError("请选择城市");
                        }
                    } else {
                        toastError("请选择收费类型");
                    }
                } else {
                    toastError("请输入价格");
                }
                break;
            default:

                break;
        }
    }

    /**
     * Sets the application's upload flag, clears its head-image flag and opens SelectPicActivity
     * as an ordinary activity, not for a result. This screen sees the picked photos only through
     * the Bimp lists, when onResume calls addPic.
     */
    private void intentAddPic() {
        Baomu51ApplicationCustomer.getInstance().saveUploadPic(true);
        Baomu51ApplicationCustomer.getInstance().setHeadImageFlag(false);
        Intent intent = new Intent(EditskillActivity.this,SelectPicActivity.class);
        startActivity(intent);

    }

	/**
	 * 城市、区域、服务类型选择弹框
	 * @param cityname
	 */
	public void Dialog_City_and_Shop(int cityname) {
		// 1 opens the city list, 2 the region list of the chosen city and 3 the charge-type
		// choice; any other code does nothing.
		switch (cityname) {
		case 1:// City
			// Without loaded city data the tap does nothing.
			if (InnerData.CITY_LIST != null && InnerData.CITY_LIST.size() > 0) {
				// The adapter uses InnerData.CITY_LIST itself, so list positions are indexes into
				// that list.
				City_ListViewAdapter adapter = new City_ListViewAdapter(
						editskillactivity, InnerData.CITY_LIST);
				final Dialog citys_dialog = new Citys_And_Shops_Dialog(
						editskillactivity,
						R.style.citys_and_shops_dialog);
				// The dialog is shown before its list is looked up, so its layout exists when
				// findViewById runs.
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
								// A city pick replaces list_small_ares and resets the region label
								// to that city's first region, keeping the two labels matched. A
								// city with no regions keeps the old region text.
								String currentCityCode=InnerData.CITY_LIST.get(position).getCode();//选中的城市的代码
								list_small_ares = InnerData.CITY_REGION_MAP
										.get(currentCityCode);//查询该城市对应的区域
								if(list_small_ares != null && list_small_ares
										.size()>0){
									appointment_hour_worker_qu
									.setText(list_small_ares.get(0).getValue());
								}
								
								Log.e("aaaaaa", "position" + position);
								// Dismissed only after a pick; closing the dialog any other way
								// leaves city and region unchanged.
								citys_dialog.dismiss();
							}

						});
			}

			break;
		case 2:	//区域
			// The list is empty until a city is chosen, and in that case the tap does nothing.
			if (list_small_ares != null && list_small_ares.size() > 0) {
				Ares_ListViewAdapter adapter = new Ares_ListViewAdapter(
						editskillactivity, list_small_ares);
				final Dialog shops_dialog = new Citys_And_Shops_Dialog(
						editskillactivity,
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
								// The picked region is written only to the label; the edit request
								// later reads the label text.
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
			callphone_Dialog = new AlertDialog.Builder(editskillactivity).create();
			callphone_Dialog.show();
			Window window = callphone_Dialog.getWindow();
				
			// Touching outside closes the dialog without changing xzlx.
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
					// The tapped label's own text becomes xzlx and the shown charge type.
					// mkSearchEmployerQueryStringMap later maps the shown text to one of its three
					// supported values.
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
	
	/**
	 * Called from each option listener. The checks allow a call when the dialog was never created
	 * or is already closed.
	 */
	private void dismissDialogMethod() {// 解散弹出框
		if (callphone_Dialog != null && callphone_Dialog.isShowing()) {
			callphone_Dialog.dismiss();
		}
	}
	
	/*
	 * 提交技能编辑，成功后上传图片
	 */
	public void doAppointment() {
		// Runs the first save step on a new thread. Status 1 starts the photo chain; any other
		// status, or any exception, hides the overlay and shows a message.
		Thread appointmentThread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					// Building the request map and parsing the reply both happen here, so a
					// non-numeric price also ends in the catch below.
					final RespProtocol respProtocol = JsonLoader
							.postJsonLoader(
									"http://203.0.113.10/wcftaoren/apptaoren.svc/i_p_bianjijineng", 
									mkSearchEmployerQueryStringMap(2), editskillactivity).transform1(RespTransformer.getInstance());
					// Any status other than 1 is a failure, and the server's message goes to the
					// inline error line.
					if (respProtocol.getStatus() != 1) {//不等于1=＝》失败
						handler.post(new Runnable() {
							@Override
							public void run() {
								// Runs on the main thread; the overlay is hidden before the
								// message appears.
								loading.setVisibility(View.GONE);
								System.out.println(" 不等于1=＝》失败");
								toastError(respProtocol.getMessage());
							}
						});
					} else {
						handler.post(new Runnable() {//等于1=＝》成功
							@Override
							public void run() {
								// The photo chain starts with kind 1, which deletes the removed
								// URLs. The kind 2 upload follows only if that step succeeds.
								flag=false;
								uploadPic(1);
							}
						});
					}
				} catch (Exception e) {
					// Catches every exception, including a bad price from
					// mkSearchEmployerQueryStringMap, and shows a generic busy message.
					Log.e("51baomu", "request appointment service error!", e);
					handler.post(new Runnable() {
						@Override
						public void run() {
							loading.setVisibility(View.GONE);
							toastError("系统繁忙，请稍后重试！");				
						}
					});
					
				}
			}

		});
		appointmentThread.start();
	}
	
	/**
	 * Builds the data map for this screen's two requests: 1 asks for the category list and 2
	 * carries the edited skill. Any other number wraps an empty map.
	 */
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
				// The category name, not its id, is sent as zhiyebiaoqian; an unset name is sent
				// as an empty string.
				dataMap.put("zhiyebiaoqian", str_xuanzeleixing);
			}
			else{
				dataMap.put("zhiyebiaoqian", "");
			}
			//服务类型
			if(xzlx==null){
				// While xzlx is null the hour option is sent. Once it is set, the shown label must
				// equal one of the three options, and any other text also falls back to hour.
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
			// Stored as a Double, so the JSON carries a number rather than text.
			dataMap.put("jine", jine);
			//id
			if (!Util.isEmpty(skillID)) {
				dataMap.put("id", skillID);
			}else{
				dataMap.put("id", "0");
			}
			//其他标签
			if(biaoqian_text!=null){
				// Null tag text becomes an empty string, so the key is present either way.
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

		// The data map becomes the data field of the request envelope.
		return mkQueryStringMap(dataMap);
	}
	
	
	/**
	 * 发送请求附带的参数
	 * @param dataMap
	 * @return
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		// Wraps a data map in the request envelope. The envelope carries a fixed version, sign,
		// data type, token and API key, the device id as client id, a fresh random request id and
		// the current time in milliseconds.
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		TelephonyManager telephonyManager = (TelephonyManager) editskillactivity
				.getSystemService(TELEPHONY_SERVICE);
		// getDeviceId needs the phone-state permission. Its value goes out as client id on every
		// request this screen builds.
		String clientId = telephonyManager.getDeviceId();
		reqProtocol.setClientId(clientId);
		reqProtocol.setApiKey("1");
		// A new random UUID per call, so repeated requests carry different request ids.
		reqProtocol.setReqId(UUID.randomUUID().toString());
		// Milliseconds since the epoch at the moment the envelope is built.
		reqProtocol.setReqTime(new Date().getTime());
		if (dataMap != null) {
			String data = null;
			try {
				// If serialisation fails, the error is logged and data stays null, yet the
				// envelope is still returned and sent.
				data = SingletonHolder.OBJECT_MAPPER
						.writeValueAsString(dataMap);
			} catch (IOException e) {
				Log.e("zenrolia", "query string data encode error", e);
			}
			reqProtocol.setData(data);
		}

		// toRequestMap turns the envelope into the string map the loaders send.
		return reqProtocol.toRequestMap();
	}
	
	/**
	 * Worker threads call this, so the toast is built inside a runnable posted to the main thread.
	 * A custom TextView with the network-error string replaces the default toast view.
	 */
	public void showNetworkErrorToast() {	//显示网络异常。
		runInMainThread(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(editskillactivity,
						getString(R.string.app_net_error), Toast.LENGTH_LONG);
				// Gravity CENTER with zero offsets places the toast in the middle of the screen.
				toast.setGravity(Gravity.CENTER, 0, 0);
				TextView textView = new TextView(getApplicationContext());
				textView.setText(getString(R.string.app_net_error));
				textView.setTextColor(editskillactivity
						.getResources().getColor(com.baidu.navisdk.R.id.bottom_bar));
				toast.setView(textView);
				toast.show();
			}
		});
	}
	
	/**
	 * handler was created in onCreate on the main thread, so posted runnables run there in posting
	 * order.
	 */
	public void runInMainThread(Runnable runnable){
		handler.post(runnable);
	}
	
	/**
	 * Refreshes the session, resumes analytics and queues addPic, so the slots reflect photos
	 * picked or removed while another screen was on top.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// The session may change while other screens are open, so it is read again on each resume.
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		System.out.println("onResume======>");
		MobclickAgent.onResume(this);
		// Queued rather than called, so the redraw runs after onResume returns.
		handler.post(new Runnable(){
			@Override
			public void run(){
				addPic();
			}
		});
		
	}

	
	/**
	 * 动态给图片容器添加图片的方法
	 */
	private void addPic() {
		// Redraws the five slots from three counts. EA = esurl + esurl_del is the number of URLs
		// loaded, since a deletion only moves a URL between those lists; EB counts new bitmaps; EC
		// counts URLs still kept. Kept URLs fill the first EC slots, bitmaps the next EB, then the
		// camera icon, and later containers turn INVISIBLE so the row keeps its width. The first
		// container is never hidden, and each branch hides all delete labels.
		LogUtil.error("addPic",
				"====Bimp.esurl.size()=====" + Bimp.esurl.size());
		LogUtil.error("addPic",
				"====Bimp.esurl_del.size()=====" + Bimp.esurl_del.size());
		LogUtil.error("addPic",
				"====Bimp.esurl.size()=====" + Bimp.esurl.size());
		LogUtil.error("addPic",
				"=====Bimp.esbitmap.size()======" + Bimp.esbitmap.size());
		// An exception while choosing a branch is printed and the slots keep their current look.
		// The view changes themselves run later inside posted runnables, outside this try.
		try {
				// EA = 0: no URLs were loaded, so only the bitmap count matters.
				if (Bimp.esurl.size() + Bimp.esurl_del.size() == 0) {// EA=0
					if (Bimp.esbitmap.size() == 0) {// EB=0
						// No URLs and no bitmaps: slot 1 shows the camera icon with CENTER_INSIDE
						// so it is not cropped, and containers 2 to 5 are hidden, leaving a single
						// add button.
						handler.post(new Runnable() {
							@Override
							public void run() {
								// 显示相机按钮
								edit_skill_iv01
										.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
								edit_skill_iv01
										.setImageResource(R.drawable.xiangji);
								// 隐藏其它的imagbutton
								edit_skill_iv02_ll.setVisibility(View.INVISIBLE);
								edit_skill_iv03_ll.setVisibility(View.INVISIBLE);
								edit_skill_iv04_ll.setVisibility(View.INVISIBLE);
								edit_skill_iv05_ll.setVisibility(View.INVISIBLE);
								// 隐藏掉所有的删除按钮
								edit_skill_iv01_del.setVisibility(View.GONE);
								edit_skill_iv02_del.setVisibility(View.GONE);
								edit_skill_iv03_del.setVisibility(View.GONE);
								edit_skill_iv04_del.setVisibility(View.GONE);
								edit_skill_iv05_del.setVisibility(View.GONE);

							}
						});

					} else if (Bimp.esbitmap.size() == 1) {// EB=1
						LogUtil.error("esbitmap",
								"=====Bimp.esbitmap.size()===1==="
										+ Bimp.esbitmap.size());
						// One bitmap: it takes slot 1 with CENTER_CROP, the camera moves to slot
						// 2, and of the remaining containers only container 2 is shown.
						handler.post(new Runnable() {
							@Override
							public void run() {
								// 显示正在用的图片
								edit_skill_iv01
										.setScaleType(ImageView.ScaleType.CENTER_CROP);
								edit_skill_iv01
										.setImageBitmap(Bimp.esbitmap.get(0));
								// 显示一张相机按钮
								edit_skill_iv02
										.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
								edit_skill_iv02
										.setImageResource(R.drawable.xiangji);
								// 将一张相机按钮所在容器变成可见
								edit_skill_iv02_ll.setVisibility(View.VISIBLE);
								// 隐藏其它
								edit_skill_iv03_ll.setVisibility(View.INVISIBLE);
								edit_skill_iv04_ll.setVisibility(View.INVISIBLE);
								edit_skill_iv05_ll.setVisibility(View.INVISIBLE);
								// 隐藏掉所有的删除按钮
								edit_skill_iv01_del.setVisibility(View.GONE);
								edit_skill_iv02_del.setVisibility(View.GONE);
								edit_skill_iv03_del.setVisibility(View.GONE);
								edit_skill_iv04_del.setVisibility(View.GONE);
								edit_skill_iv05_del.setVisibility(View.GONE);

							}
						});

					} else if (Bimp.esbitmap.size() == 2) {// EB=2
						// Two bitmaps in slots 1 and 2, camera in slot 3, containers 4 and 5
						// hidden.
						handler.post(new Runnable() {
							@Override
							public void run() {
								// 显示2张
								edit_skill_iv01
										.setScaleType(ImageView.ScaleType.CENTER_CROP);
								edit_skill_iv01
										.setImageBitmap(Bimp.esbitmap.get(0));
								edit_skill_iv02
										.setScaleType(ImageView.ScaleType.CENTER_CROP);
								edit_skill_iv02
										.setImageBitmap(Bimp.esbitmap.get(1));
								// 显示一张相机按钮
								edit_skill_iv03
										.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
								edit_skill_iv03
										.setImageResource(R.drawable.xiangji);
								// 将二张相机按钮所在容器变成可见
								edit_skill_iv02_ll.setVisibility(View.VISIBLE);
								edit_skill_iv03_ll.setVisibility(View.VISIBLE);
								// 隐藏剩下二个容器
								edit_skill_iv04_ll.setVisibility(View.INVISIBLE);
								edit_skill_iv05_ll.setVisibility(View.INVISIBLE);
								// 隐藏掉所有的删除按钮
								edit_skill_iv01_del.setVisibility(View.GONE);
								edit_skill_iv02_del.setVisibility(View.GONE);
								edit_skill_iv03_del.setVisibility(View.GONE);
								edit_skill_iv04_del.setVisibility(View.GONE);
								edit_skill_iv05_del.setVisibility(View.GONE);

							}
						});

					} else if (Bimp.esbitmap.size() == 3) {// EB=3
						// Three bitmaps in slots 1 to 3, camera in slot 4; only container 5 stays
						// hidden.
						handler.post(new Runnable() {
							@Override
							public void run() {
								// 显示3张
								edit_skill_iv01
										.setScaleType(ImageView.ScaleType.CENTER_CROP);
								edit_skill_iv01
										.setImageBitmap(Bimp.esbitmap.get(0));
								edit_skill_iv02
										.setScaleType(ImageView.ScaleType.CENTER_CROP);
								edit_skill_iv02
										.setImageBitmap(Bimp.esbitmap.get(1));
								edit_skill_iv03
										.setScaleType(ImageView.ScaleType.CENTER_CROP);
								edit_skill_iv03
										.setImageBitmap(Bimp.esbitmap.get(2));
								// 显示一张相机按钮
								edit_skill_iv04
										.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
								edit_skill_iv04
										.setImageResource(R.drawable.xiangji);
								// 显示三个所在容器
								edit_skill_iv02_ll.setVisibility(View.VISIBLE);
								edit_skill_iv03_ll.setVisibility(View.VISIBLE);
								edit_skill_iv04_ll.setVisibility(View.VISIBLE);
								// 隐藏剩下一个容器
								edit_skill_iv05_ll.setVisibility(View.INVISIBLE);
								// 隐藏掉所有的删除按钮
								edit_skill_iv01_del.setVisibility(View.GONE);
								edit_skill_iv02_del.setVisibility(View.GONE);
								edit_skill_iv03_del.setVisibility(View.GONE);
								edit_skill_iv04_del.setVisibility(View.GONE);
								edit_skill_iv05_del.setVisibility(View.GONE);

							}
						});

					} else if (Bimp.esbitmap.size() == 4) {// EB=4
						// Four bitmaps, camera in slot 5, all containers visible.
						handler.post(new Runnable() {
							@Override
							public void run() {
								// 显示4张
								edit_skill_iv01
										.setScaleType(ImageView.ScaleType.CENTER_CROP);
								edit_skill_iv01
										.setImageBitmap(Bimp.esbitmap.get(0));
								edit_skill_iv02
										.setScaleType(ImageView.ScaleType.CENTER_CROP);
								edit_skill_iv02
										.setImageBitmap(Bimp.esbitmap.get(1));
								edit_skill_iv03
										.setScaleType(ImageView.ScaleType.CENTER_CROP);
								edit_skill_iv03
										.setImageBitmap(Bimp.esbitmap.get(2));
								edit_skill_iv04
										.setScaleType(ImageView.ScaleType.CENTER_CROP);
								edit_skill_iv04
										.setImageBitmap(Bimp.esbitmap.get(3));
								// 显示一张相机按钮
								edit_skill_iv05
										.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
								edit_skill_iv05
										.setImageResource(R.drawable.xiangji);
								// 显示四个所在容器
								edit_skill_iv02_ll.setVisibility(View.VISIBLE);
								edit_skill_iv03_ll.setVisibility(View.VISIBLE);
								edit_skill_iv04_ll.setVisibility(View.VISIBLE);
								edit_skill_iv05_ll.setVisibility(View.VISIBLE);
								// 隐藏掉所有的删除按钮
								edit_skill_iv01_del.setVisibility(View.GONE);
								edit_skill_iv02_del.setVisibility(View.GONE);
								edit_skill_iv03_del.setVisibility(View.GONE);
								edit_skill_iv04_del.setVisibility(View.GONE);
								edit_skill_iv05_del.setVisibility(View.GONE);

							}
						});

					} else if (Bimp.esbitmap.size() == 5) {// EB=5
						// Five bitmaps fill the row, so no camera icon is drawn and the add guards
						// in onClick refuse a sixth.
						handler.post(new Runnable() {
							@Override
							public void run() {
								// 显示5张
								edit_skill_iv01
										.setScaleType(ImageView.ScaleType.CENTER_CROP);
								edit_skill_iv01
										.setImageBitmap(Bimp.esbitmap.get(0));
								edit_skill_iv02
										.setScaleType(ImageView.ScaleType.CENTER_CROP);
								edit_skill_iv02
										.setImageBitmap(Bimp.esbitmap.get(1));
								edit_skill_iv03
										.setScaleType(ImageView.ScaleType.CENTER_CROP);
								edit_skill_iv03
										.setImageBitmap(Bimp.esbitmap.get(2));
								edit_skill_iv04
										.setScaleType(ImageView.ScaleType.CENTER_CROP);
								edit_skill_iv04
										.setImageBitmap(Bimp.esbitmap.get(3));
								edit_skill_iv05
										.setScaleType(ImageView.ScaleType.CENTER_CROP);
								edit_skill_iv05
										.setImageBitmap(Bimp.esbitmap.get(4));
								// 显示所有的5个容器
								edit_skill_iv02_ll.setVisibility(View.VISIBLE);
								edit_skill_iv03_ll.setVisibility(View.VISIBLE);
								edit_skill_iv04_ll.setVisibility(View.VISIBLE);
								edit_skill_iv05_ll.setVisibility(View.VISIBLE);
								// 隐藏掉所有的删除按钮
								edit_skill_iv01_del.setVisibility(View.GONE);
								edit_skill_iv02_del.setVisibility(View.GONE);
								edit_skill_iv03_del.setVisibility(View.GONE);
								edit_skill_iv04_del.setVisibility(View.GONE);
								edit_skill_iv05_del.setVisibility(View.GONE);

							}
						});

					}

				} else if (Bimp.esurl.size() + Bimp.esurl_del.size() == 1) {// EA=1
					// EA = 1: one URL was loaded. EC = 1 means it is kept and occupies slot 1. EC
					// = 0 means it was deleted, so the layout equals the EA = 0 case with the same
					// bitmap count.
					if (Bimp.esbitmap.size() == 1) {// EB=1
						if (Bimp.esurl.size() == 1) {// EC=1
							// EA=1, EB=1, EC=1: the URL loads into slot 1, bitmap 0 goes to slot 2
							// and the camera to slot 3; containers 4 and 5 are hidden.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									// 设置标识，表示这张已有的图片
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									// 传递到任务队列
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示相机按钮
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv03
											.setImageResource(R.drawable.xiangji);
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 0) {// EC=0
							// EA=1, EB=1, EC=0: the deleted URL frees slot 1, so bitmap 0 takes it
							// and the camera moves to slot 2.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示正在用的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示一张相机按钮
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv02
											.setImageResource(R.drawable.xiangji);
									// 显示第二个所在的容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						}

					} else if (Bimp.esbitmap.size() == 2) {// EB=2
						if (Bimp.esurl.size() == 1) {// EC=1
							// EA=1, EB=2, EC=1: URL in slot 1, bitmaps 0 and 1 in slots 2 and 3,
							// camera in slot 4.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									// 设置标识，表示这张已有的图片
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									// 传递到任务队列
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示相机按钮
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv04
											.setImageResource(R.drawable.xiangji);
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 0) {// EC=0
							// EA=1, EB=2, EC=0: bitmaps 0 and 1 in slots 1 and 2, camera in slot
							// 3.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示正在用的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示一张相机按钮
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv03
											.setImageResource(R.drawable.xiangji);
									// 显示第三个所在的容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						}

					} else if (Bimp.esbitmap.size() == 3) {// EB=3
						if (Bimp.esurl.size() == 1) {// EC=1
							// EA=1, EB=3, EC=1: the URL plus three bitmaps make four photos, so
							// the camera sits in slot 5 and all containers are visible.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									// 设置标识，表示这张已有的图片
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									// 传递到任务队列
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示正在用的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04
											.setImageBitmap(Bimp.esbitmap
													.get(2));
									// 显示相机按钮
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv05
											.setImageResource(R.drawable.xiangji);
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 0) {// EC=0
							// EA=1, EB=3, EC=0: three bitmaps from slot 1, camera in slot 4,
							// container 5 hidden.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示正在用的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(2));
									// 显示一张相机按钮
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv04
											.setImageResource(R.drawable.xiangji);
									// 显示第四个所在的容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						}

					} else if (Bimp.esbitmap.size() == 4) {// EB=4
						if (Bimp.esurl.size() == 1) {// EC=1
							// EA=1, EB=4, EC=1: the URL plus four bitmaps fill the row; slot 5
							// shows bitmap 3 and no camera appears.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									// 设置标识，表示这张已有的图片
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									// 传递到任务队列
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);

									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示正在用的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04
											.setImageBitmap(Bimp.esbitmap
													.get(2));
									// 显示正在用的图片
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv05
											.setImageBitmap(Bimp.esbitmap
													.get(3));

									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 0) {// EC=0
							// EA=1, EB=4, EC=0: four bitmaps, camera in slot 5.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示正在用的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(2));
									// 显示正在用的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04
											.setImageBitmap(Bimp.esbitmap
													.get(3));
									// 显示一张相机按钮
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv05
											.setImageResource(R.drawable.xiangji);
									// 显示第五个所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						}

					} else if (Bimp.esbitmap.size() == 0) {// EB=0
						if (Bimp.esurl.size() == 1) {// EC=1
							// EA=1, EB=0, EC=1, as after loading one URL with nothing added: the
							// URL loads into slot 1 and container 2 opens. This branch sets no
							// picture on edit_skill_iv02.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示第二个所在的容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 0) {// EC=0
							// EA=1, EB=0, EC=0: the single URL was deleted and nothing was added,
							// so only the camera in slot 1 remains.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示一张相机按钮
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv01
											.setImageResource(R.drawable.xiangji);
									// 隐藏其它容器
									edit_skill_iv02_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						}

					} else if (Bimp.esbitmap.size() == 5) {// EB=5
						if (Bimp.esurl.size() == 0) {// EC=0
							// EA=1, EB=5, EC=0: the URL was deleted and five bitmaps fill the row.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示正在用的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(2));
									// 显示正在用的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04
											.setImageBitmap(Bimp.esbitmap
													.get(3));
									// 显示正在用的图片
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv05
											.setImageBitmap(Bimp.esbitmap
													.get(4));

									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						}

					}

				} else if (Bimp.esurl.size() + Bimp.esurl_del.size() == 2) {// EA=2
					// EA = 2: two URLs were loaded. EC, from 0 to 2, says how many remain, and
					// those take the first EC slots ahead of any bitmaps.
					if (Bimp.esbitmap.size() == 0) {// EB=0
						if (Bimp.esurl.size() == 0) {// EC=0
							// EA=2, EB=0, EC=0: both URLs were deleted and nothing was added,
							// leaving one camera slot.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示一张相机按钮
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv01
											.setImageResource(R.drawable.xiangji);
									// 显示第一个所在的容器
									edit_skill_iv02_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 1) {// EC=1
							// EA=2, EB=0, EC=1: one URL was deleted; the kept one loads into slot
							// 1 and the camera shows in slot 2.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									// 设置标识，表示这张已有的图片
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									// 传递到任务队列
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示一张相机按钮
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv02
											.setImageResource(R.drawable.xiangji);
									// 显示第二个所在的容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 2) {// EC=2
							// EA=2, EB=0, EC=2, as after loading two URLs: they load into slots 1
							// and 2 and the camera shows in slot 3.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									// 设置标识，表示这张已有的图片
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									// 传递到任务队列
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示已有的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02.setTag(Bimp.esurl.get(1));
									asyncImageLoader.addTask(
											Bimp.esurl.get(1),
											edit_skill_iv02);
									// 显示一张相机按钮
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv03
											.setImageResource(R.drawable.xiangji);
									// 显示第三个所在的容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						}

					} else if (Bimp.esbitmap.size() == 1) {// EB=1
						if (Bimp.esurl.size() == 0) {// EC=0
							// EA=2, EB=1, EC=0: bitmap 0 in slot 1, camera in slot 2.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示正在用的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示一张相机按钮
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv02
											.setImageResource(R.drawable.xiangji);
									// 显示第二个所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 1) {// EC=1
							// EA=2, EB=1, EC=1: URL in slot 1, bitmap 0 in slot 2, camera in slot
							// 3.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									// 设置标识，表示这张已有的图片
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									// 传递到任务队列
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示一张相机按钮
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv03
											.setImageResource(R.drawable.xiangji);
									// 显示第二三个所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 2) {// EC=2
							// EA=2, EB=1, EC=2: URLs in slots 1 and 2, bitmap 0 in slot 3, camera
							// in slot 4.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									// 设置标识，表示这张已有的图片
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									// 传递到任务队列
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示已有的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02.setTag(Bimp.esurl.get(1));
									asyncImageLoader.addTask(
											Bimp.esurl.get(1),
											edit_skill_iv02);
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示一张相机按钮
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv04
											.setImageResource(R.drawable.xiangji);
									// 显示第二三四所在的容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						}

					} else if (Bimp.esbitmap.size() == 2) {// EB=2
						if (Bimp.esurl.size() == 0) {// EC=0
							// EA=2, EB=2, EC=0: bitmaps in slots 1 and 2, camera in slot 3.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示正在用的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示一张相机按钮
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv03
											.setImageResource(R.drawable.xiangji);
									// 显示第二三个所在的容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 1) {// EC=1
							// 显示已有的图片
							handler.post(new Runnable() {
								@Override
								public void run() {
									// EA=2, EB=2, EC=1: URL in slot 1, bitmaps 0 and 1 in slots 2
									// and 3, camera in slot 4.
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									// 设置标识，表示这张已有的图片
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									// 传递到任务队列
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示一张相机按钮
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv04
											.setImageResource(R.drawable.xiangji);
									// 显示二三四所在的容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 2) {// EC=2
							// EA=2, EB=2, EC=2: two URLs and two bitmaps make four photos, so the
							// camera takes slot 5 and all containers are visible.
							handler.post(new Runnable() {
								@Override
								public void run() {
									LogUtil.error("TAG", "====222222=======");
									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									// 设置标识，表示这张已有的图片
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									// 传递到任务队列
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示已有的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									// 设置标识，表示这张已有的图片
									edit_skill_iv02.setTag(Bimp.esurl.get(1));
									// 传递到任务队列
									asyncImageLoader.addTask(
											Bimp.esurl.get(1),
											edit_skill_iv02);
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示一张相机按钮
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv05
											.setImageResource(R.drawable.xiangji);
									// 显示所有所在的容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						}

					} else if (Bimp.esbitmap.size() == 3) {// EB=3
						if (Bimp.esurl.size() == 0) {// EC=0
							// EA=2, EB=3, EC=0: three bitmaps, camera in slot 4.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示正在用的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(2));
									// 显示一张相机按钮
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv04
											.setImageResource(R.drawable.xiangji);
									// 显示二三四所在的容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 1) {// EC=1
							// EA=2, EB=3, EC=1: URL and three bitmaps, camera in slot 5.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示正在用的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04
											.setImageBitmap(Bimp.esbitmap
													.get(2));
									// 显示一张相机按钮
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv05
											.setImageResource(R.drawable.xiangji);
									// 显示所有所在的容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 2) {// EC=2
							// EA=2, EB=3, EC=2: two URLs and three bitmaps fill the row; slot 5
							// shows bitmap 2.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示已有的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02.setTag(Bimp.esurl.get(1));
									asyncImageLoader.addTask(
											Bimp.esurl.get(1),
											edit_skill_iv02);
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示正在用的图片
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv05
											.setImageBitmap(Bimp.esbitmap
													.get(2));
									// 显示所有所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						}

					} else if (Bimp.esbitmap.size() == 4) {// EB=4
						if (Bimp.esurl.size() == 0) {// EC=0
							// EA=2, EB=4, EC=0: four bitmaps, camera in slot 5.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示正在用的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(2));
									// 显示正在用的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04
											.setImageBitmap(Bimp.esbitmap
													.get(3));
									// 显示一张相机按钮
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv05
											.setImageResource(R.drawable.xiangji);
									// 显示所有所在的容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 1) {// EC=1
							// EA=2, EB=4, EC=1: the URL and four bitmaps fill the row.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示正在用的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04
											.setImageBitmap(Bimp.esbitmap
													.get(2));
									// 显示正在用的图片
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv05
											.setImageBitmap(Bimp.esbitmap
													.get(3));
									// 显示所有所在的容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						}

					} else if (Bimp.esbitmap.size() == 5) {// EB=5
						if (Bimp.esurl.size() == 0) {// EC=0
							// EA=2, EB=5, EC=0: both URLs were deleted and five bitmaps fill the
							// row.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示正在用的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(2));
									// 显示正在用的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04
											.setImageBitmap(Bimp.esbitmap
													.get(3));
									// 显示正在用的图片
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv05
											.setImageBitmap(Bimp.esbitmap
													.get(4));
									// 显示所有所在的容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						}

					}

				} else if (Bimp.esurl.size() + Bimp.esurl_del.size() == 3) {// EA=3
					// EA = 3: three URLs were loaded. Kept URLs come first, then bitmaps, then the
					// camera in the next free slot.
					if (Bimp.esbitmap.size() == 0) {// EB=0
						if (Bimp.esurl.size() == 0) {// EC=0
							// EA=3, EB=0, EC=0: all three URLs were deleted and nothing was added,
							// leaving one camera slot.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示一张相机按钮
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv01
											.setImageResource(R.drawable.xiangji);
									// 显示第一个所在的容器
									edit_skill_iv02_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 1) {// EC=1
							// EA=3, EB=0, EC=1: one kept URL in slot 1, camera in slot 2.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示一张相机按钮
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv02
											.setImageResource(R.drawable.xiangji);
									// 显示第二个所在的容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 2) {// EC=2
							// EA=3, EB=0, EC=2: two kept URLs, camera in slot 3, containers 4 and
							// 5 hidden.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示已有的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02.setTag(Bimp.esurl.get(1));
									asyncImageLoader.addTask(
											Bimp.esurl.get(1),
											edit_skill_iv02);
									// 显示一张相机按钮
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv03
											.setImageResource(R.drawable.xiangji);
									// 关闭四五容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 3) {// EC=3
							// EA=3, EB=0, EC=3, as after loading three URLs: slots 1 to 3 load
							// them and the camera shows in slot 4.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示已有的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02.setTag(Bimp.esurl.get(1));
									asyncImageLoader.addTask(
											Bimp.esurl.get(1),
											edit_skill_iv02);
									// 显示已有的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03.setTag(Bimp.esurl.get(2));
									asyncImageLoader.addTask(
											Bimp.esurl.get(2),
											edit_skill_iv03);
									// 显示一张相机按钮
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv04
											.setImageResource(R.drawable.xiangji);
									// 关闭第五容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						}

					} else if (Bimp.esbitmap.size() == 1) {// EB=1
						if (Bimp.esurl.size() == 0) {// EC=0
							// EA=3, EB=1, EC=0: bitmap 0 in slot 1, camera in slot 2.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示正在用的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示一张相机按钮
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv02
											.setImageResource(R.drawable.xiangji);
									// 关闭三四五容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 1) {// EC=1
							// EA=3, EB=1, EC=1: URL, then bitmap 0, then the camera in slot 3.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示一张相机按钮
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv03
											.setImageResource(R.drawable.xiangji);
									// 显示二三容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 2) {// EC=2
							// EA=3, EB=1, EC=2: two URLs, bitmap 0 in slot 3, camera in slot 4.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示已有的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02.setTag(Bimp.esurl.get(1));
									asyncImageLoader.addTask(
											Bimp.esurl.get(1),
											edit_skill_iv02);
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示一张相机按钮
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv04
											.setImageResource(R.drawable.xiangji);
									// 第四容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 3) {// EC=3
							// EA=3, EB=1, EC=3: three URLs, bitmap 0 in slot 4, camera in slot 5;
							// all containers visible.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示已有的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02.setTag(Bimp.esurl.get(1));
									asyncImageLoader.addTask(
											Bimp.esurl.get(1),
											edit_skill_iv02);
									// 显示已有的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03.setTag(Bimp.esurl.get(2));
									asyncImageLoader.addTask(
											Bimp.esurl.get(2),
											edit_skill_iv03);
									// 显示正在用的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示一张相机按钮
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv05
											.setImageResource(R.drawable.xiangji);

									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						}

					} else if (Bimp.esbitmap.size() == 2) {// EB=2
						if (Bimp.esurl.size() == 0) {// EC=0
							// EA=3, EB=2, EC=0: two bitmaps, camera in slot 3.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示正在用的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示一张相机按钮
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv03
											.setImageResource(R.drawable.xiangji);
									// 显示二三容器，关闭四五容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 1) {// EC=1
							// EA=3, EB=2, EC=1: URL, bitmaps 0 and 1, camera in slot 4.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示一张相机按钮
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv04
											.setImageResource(R.drawable.xiangji);

									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 2) {// EC=2
							// EA=3, EB=2, EC=2: two URLs, bitmaps in slots 3 and 4, camera in slot
							// 5.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示已有的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02.setTag(Bimp.esurl.get(1));
									asyncImageLoader.addTask(
											Bimp.esurl.get(1),
											edit_skill_iv02);
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示一张相机按钮
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv05
											.setImageResource(R.drawable.xiangji);
									// 显示所有所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						}

					} else if (Bimp.esbitmap.size() == 3) {// EB=3
						if (Bimp.esurl.size() == 0) {// EC=0
							// EA=3, EB=3, EC=0: three bitmaps, camera in slot 4.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示正在用的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(2));
									// 显示一张相机按钮
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv04
											.setImageResource(R.drawable.xiangji);
									// 显示第二三四所在的容器

									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 1) {// EC=1
							// EA=3, EB=3, EC=1: URL and three bitmaps, camera in slot 5.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示正在用的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04
											.setImageBitmap(Bimp.esbitmap
													.get(2));
									// 显示一张相机按钮
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv05
											.setImageResource(R.drawable.xiangji);

									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 2) {// EC=2
							// EA=3, EB=3, EC=2: two URLs and three bitmaps fill the row, so no
							// camera is shown.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示已有的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02.setTag(Bimp.esurl.get(1));
									asyncImageLoader.addTask(
											Bimp.esurl.get(1),
											edit_skill_iv02);
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示正在用的图片
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv05
											.setImageBitmap(Bimp.esbitmap
													.get(2));
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						}

					} else if (Bimp.esbitmap.size() == 4) {// EB=4
						if (Bimp.esurl.size() == 0) {// EC=0
							// EA=3, EB=4, EC=0: four bitmaps, camera in slot 5.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示正在用的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(2));
									// 显示正在用的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04
											.setImageBitmap(Bimp.esbitmap
													.get(3));
									// 显示一张相机按钮
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv05
											.setImageResource(R.drawable.xiangji);
									// 显示所有所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 1) {// EC=1
							// EA=3, EB=4, EC=1: the URL and four bitmaps fill the row.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示正在用的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04
											.setImageBitmap(Bimp.esbitmap
													.get(2));
									// 显示正在用的图片
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv05
											.setImageBitmap(Bimp.esbitmap
													.get(3));
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						}

					} else if (Bimp.esbitmap.size() == 5) {// EB=5
						if (Bimp.esurl.size() == 0) {// EC=0
							// EA=3, EB=5, EC=0: all URLs were deleted and five bitmaps fill the
							// row.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示正在用的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(2));
									// 显示正在用的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04
											.setImageBitmap(Bimp.esbitmap
													.get(3));
									// 显示正在用的图片
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv05
											.setImageBitmap(Bimp.esbitmap
													.get(4));
									// 显示所有所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						}

					}

				} else if (Bimp.esurl.size() + Bimp.esurl_del.size() == 4) {// EA=4
					// EA = 4: four URLs were loaded. Up to four kept ones lead, followed by
					// bitmaps and then the camera.
					if (Bimp.esbitmap.size() == 0) {// EB=0
						if (Bimp.esurl.size() == 0) {// EC=0
							// EA=4, EB=0, EC=0: all four URLs were deleted, leaving one camera
							// slot.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示一张相机按钮
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv01
											.setImageResource(R.drawable.xiangji);
									// 显示第一个所在的容器
									edit_skill_iv02_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 1) {// EC=1
							// EA=4, EB=0, EC=1: one kept URL, camera in slot 2.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示一张相机按钮
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv02
											.setImageResource(R.drawable.xiangji);
									// 显示第二个所在的容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 2) {// EC=2
							// EA=4, EB=0, EC=2: two kept URLs, camera in slot 3.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示已有的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02.setTag(Bimp.esurl.get(1));
									asyncImageLoader.addTask(
											Bimp.esurl.get(1),
											edit_skill_iv02);
									// 显示一张相机按钮
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv03
											.setImageResource(R.drawable.xiangji);
									// 显示第二三个所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 3) {// EC=3
							// EA=4, EB=0, EC=3: three kept URLs, camera in slot 4.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示已有的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02.setTag(Bimp.esurl.get(1));
									asyncImageLoader.addTask(
											Bimp.esurl.get(1),
											edit_skill_iv02);
									// 显示已有的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03.setTag(Bimp.esurl.get(2));
									asyncImageLoader.addTask(
											Bimp.esurl.get(2),
											edit_skill_iv03);
									// 显示一张相机按钮
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv04
											.setImageResource(R.drawable.xiangji);
									// 显示第二三四个所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 4) {// EC=4
							// EA=4, EB=0, EC=4, as after loading four URLs: slots 1 to 4 load them
							// and the camera shows in slot 5.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示已有的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02.setTag(Bimp.esurl.get(1));
									asyncImageLoader.addTask(
											Bimp.esurl.get(1),
											edit_skill_iv02);
									// 显示已有的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03.setTag(Bimp.esurl.get(2));
									asyncImageLoader.addTask(
											Bimp.esurl.get(2),
											edit_skill_iv03);
									// 显示已有的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04.setTag(Bimp.esurl.get(3));
									asyncImageLoader.addTask(
											Bimp.esurl.get(3),
											edit_skill_iv04);
									// 显示一张相机按钮
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv05
											.setImageResource(R.drawable.xiangji);
									// 显示所有所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						}

					} else if (Bimp.esbitmap.size() == 1) {// EB=1
						if (Bimp.esurl.size() == 0) {// EC=0
							// EA=4, EB=1, EC=0: bitmap 0 in slot 1, camera in slot 2.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示正在用的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示一张相机按钮
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv02
											.setImageResource(R.drawable.xiangji);
									// 显示第二个所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 1) {// EC=1
							// EA=4, EB=1, EC=1: URL, then bitmap 0, then the camera in slot 3.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示一张相机按钮
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv03
											.setImageResource(R.drawable.xiangji);
									// 显示第二三个所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 2) {// EC=2
							// EA=4, EB=1, EC=2: two URLs, bitmap 0, camera in slot 4.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示已有的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02.setTag(Bimp.esurl.get(1));
									asyncImageLoader.addTask(
											Bimp.esurl.get(1),
											edit_skill_iv02);
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示一张相机按钮
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv04
											.setImageResource(R.drawable.xiangji);
									// 显示第二三四个所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 3) {// EC=3
							// EA=4, EB=1, EC=3, one of four URLs deleted and one photo added:
							// three URLs, bitmap 0 in slot 4, camera in slot 5.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示已有的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02.setTag(Bimp.esurl.get(1));
									asyncImageLoader.addTask(
											Bimp.esurl.get(1),
											edit_skill_iv02);
									// 显示已有的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03.setTag(Bimp.esurl.get(2));
									asyncImageLoader.addTask(
											Bimp.esurl.get(2),
											edit_skill_iv03);
									// 显示正在用的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示一张相机按钮
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv05
											.setImageResource(R.drawable.xiangji);
									// 显示所有所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 4) {// EC=4
							// EA=4, EB=1, EC=4: four URLs plus bitmap 0 in slot 5 fill the row.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示已有的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02.setTag(Bimp.esurl.get(1));
									asyncImageLoader.addTask(
											Bimp.esurl.get(1),
											edit_skill_iv02);
									// 显示已有的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03.setTag(Bimp.esurl.get(2));
									asyncImageLoader.addTask(
											Bimp.esurl.get(2),
											edit_skill_iv03);
									// 显示已有的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04.setTag(Bimp.esurl.get(3));
									asyncImageLoader.addTask(
											Bimp.esurl.get(3),
											edit_skill_iv04);
									// 显示正在用的图片
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv05
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示所有所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						}

					} else if (Bimp.esbitmap.size() == 2) {// EB=2
						if (Bimp.esurl.size() == 0) {// EC=0
							// EA=4, EB=2, EC=0: two bitmaps, camera in slot 3.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示正在用的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示一张相机按钮
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv03
											.setImageResource(R.drawable.xiangji);
									// 关闭第四、五个容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 1) {// EC=1
							// EA=4, EB=2, EC=1: URL, bitmaps 0 and 1, camera in slot 4.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示一张相机按钮
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv04
											.setImageResource(R.drawable.xiangji);
									// 显示第四个所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 2) {// EC=2
							// EA=4, EB=2, EC=2: two URLs, two bitmaps, camera in slot 5.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示已有的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02.setTag(Bimp.esurl.get(1));
									asyncImageLoader.addTask(
											Bimp.esurl.get(1),
											edit_skill_iv02);
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示一张相机按钮
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv05
											.setImageResource(R.drawable.xiangji);

									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 3) {// EC=3
							// EA=4, EB=2, EC=3: three URLs and two bitmaps fill the row.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示已有的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02.setTag(Bimp.esurl.get(1));
									asyncImageLoader.addTask(
											Bimp.esurl.get(1),
											edit_skill_iv02);
									// 显示已有的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv03.setTag(Bimp.esurl.get(2));
									asyncImageLoader.addTask(
											Bimp.esurl.get(2),
											edit_skill_iv03);
									// 显示正在用的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv05
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示所有所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						}

					} else if (Bimp.esbitmap.size() == 3) {// EB=3
						if (Bimp.esurl.size() == 0) {// EC=0
							// EA=4, EB=3, EC=0: three bitmaps, camera in slot 4.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示正在用的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(2));
									// 显示一张相机按钮
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv04
											.setImageResource(R.drawable.xiangji);
									// 关闭第五个容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 1) {// EC=1
							// EA=4, EB=3, EC=1: URL and three bitmaps, camera in slot 5.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示正在用的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04
											.setImageBitmap(Bimp.esbitmap
													.get(2));
									// 显示一张相机按钮
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv05
											.setImageResource(R.drawable.xiangji);
									// 显示四，五容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 2) {// EC=2
							// EA=4, EB=3, EC=2: two URLs and three bitmaps fill the row.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示已有的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02.setTag(Bimp.esurl.get(1));
									asyncImageLoader.addTask(
											Bimp.esurl.get(1),
											edit_skill_iv02);
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示正在用的图片
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv05
											.setImageBitmap(Bimp.esbitmap
													.get(2));
									// 显示四，五容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						}

					} else if (Bimp.esbitmap.size() == 4) {// EB=4
						if (Bimp.esurl.size() == 0) {// EC=0
							// EA=4, EB=4, EC=0: four bitmaps, camera in slot 5.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示正在用的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(2));
									// 显示正在用的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04
											.setImageBitmap(Bimp.esbitmap
													.get(3));
									// 显示一张相机按钮
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv05
											.setImageResource(R.drawable.xiangji);
									// 显示第二三四五容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 1) {// EC=1
							// EA=4, EB=4, EC=1: the URL and four bitmaps fill the row.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示正在用的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04
											.setImageBitmap(Bimp.esbitmap
													.get(2));
									// 显示正在用的图片
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv05
											.setImageBitmap(Bimp.esbitmap
													.get(3));
									// 显示二三四五容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						}

					} else if (Bimp.esbitmap.size() == 5) {// EB=5
						if (Bimp.esurl.size() == 0) {// EC=0
							// EA=4, EB=5, EC=0: all four URLs were deleted and five bitmaps fill
							// the row.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示正在用的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(2));
									// 显示正在用的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04
											.setImageBitmap(Bimp.esbitmap
													.get(3));
									// 显示正在用的图片
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv05
											.setImageBitmap(Bimp.esbitmap
													.get(4));
									// 显示所有所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						}

					}

				} else if (Bimp.esurl.size() + Bimp.esurl_del.size() == 5) {// EA=5
					// EA = 5: five URLs were loaded, as many as the row can show. Kept ones lead,
					// then bitmaps, then the camera while a slot is free.
					if (Bimp.esbitmap.size() == 0) {// EB=0
						if (Bimp.esurl.size() == 0) {// EC=0
							// EA=5, EB=0, EC=0: all five URLs were deleted, leaving one camera
							// slot.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示一张相机按钮
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv01
											.setImageResource(R.drawable.xiangji);
									// 显示第一个所在的容器
									edit_skill_iv02_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 1) {// EC=1
							// EA=5, EB=0, EC=1: one kept URL, camera in slot 2.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示一张相机按钮
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv02
											.setImageResource(R.drawable.xiangji);
									// 显示第二个所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 2) {// EC=2
							// EA=5, EB=0, EC=2: two kept URLs, camera in slot 3.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示已有的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02.setTag(Bimp.esurl.get(1));
									asyncImageLoader.addTask(
											Bimp.esurl.get(1),
											edit_skill_iv02);
									// 显示一张相机按钮
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv03
											.setImageResource(R.drawable.xiangji);
									// 显示第二三个所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 3) {// EC=3
							// EA=5, EB=0, EC=3: three kept URLs, camera in slot 4.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示已有的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02.setTag(Bimp.esurl.get(1));
									asyncImageLoader.addTask(
											Bimp.esurl.get(1),
											edit_skill_iv02);
									// 显示已有的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03.setTag(Bimp.esurl.get(2));
									asyncImageLoader.addTask(
											Bimp.esurl.get(2),
											edit_skill_iv03);
									// 显示一张相机按钮
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv04
											.setImageResource(R.drawable.xiangji);
									// 显示第二三四个所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 4) {// EC=4
							// EA=5, EB=0, EC=4: four kept URLs, camera in slot 5.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示已有的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02.setTag(Bimp.esurl.get(1));
									asyncImageLoader.addTask(
											Bimp.esurl.get(1),
											edit_skill_iv02);
									// 显示已有的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03.setTag(Bimp.esurl.get(2));
									asyncImageLoader.addTask(
											Bimp.esurl.get(2),
											edit_skill_iv03);
									// 显示已有的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04.setTag(Bimp.esurl.get(3));
									asyncImageLoader.addTask(
											Bimp.esurl.get(3),
											edit_skill_iv04);
									// 显示一张相机按钮
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv05
											.setImageResource(R.drawable.xiangji);
									// 显示所有所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 5) {// EC=5
							// EA=5, EB=0, EC=5, as after loading five URLs: the row is full and no
							// camera appears, matching the add guard that refuses a sixth photo.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示已有的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02.setTag(Bimp.esurl.get(1));
									asyncImageLoader.addTask(
											Bimp.esurl.get(1),
											edit_skill_iv02);
									// 显示已有的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03.setTag(Bimp.esurl.get(2));
									asyncImageLoader.addTask(
											Bimp.esurl.get(2),
											edit_skill_iv03);
									// 显示已有的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04.setTag(Bimp.esurl.get(3));
									asyncImageLoader.addTask(
											Bimp.esurl.get(3),
											edit_skill_iv04);
									// 显示已有的图片
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv05.setTag(Bimp.esurl.get(4));
									asyncImageLoader.addTask(
											Bimp.esurl.get(4),
											edit_skill_iv05);
									// 显示所有所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						}

					} else if (Bimp.esbitmap.size() == 1) {// EB=1
						if (Bimp.esurl.size() == 0) {// EC=0
							// EA=5, EB=1, EC=0: bitmap 0 in slot 1, camera in slot 2.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示正在用的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示一张相机按钮
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv02
											.setImageResource(R.drawable.xiangji);
									// 显示第二个所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 1) {// EC=1
							// EA=5, EB=1, EC=1: URL, then bitmap 0, then the camera in slot 3.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示一张相机按钮
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv03
											.setImageResource(R.drawable.xiangji);
									// 显示第二三个所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 2) {// EC=2
							// EA=5, EB=1, EC=2: two URLs, bitmap 0, camera in slot 4.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示已有的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02.setTag(Bimp.esurl.get(1));
									asyncImageLoader.addTask(
											Bimp.esurl.get(1),
											edit_skill_iv02);
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示一张相机按钮
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv04
											.setImageResource(R.drawable.xiangji);
									// 显示第二三四个所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 3) {// EC=3
							// EA=5, EB=1, EC=3: three URLs, bitmap 0 in slot 4, camera in slot 5.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示已有的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02.setTag(Bimp.esurl.get(1));
									asyncImageLoader.addTask(
											Bimp.esurl.get(1),
											edit_skill_iv02);
									// 显示已有的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03.setTag(Bimp.esurl.get(2));
									asyncImageLoader.addTask(
											Bimp.esurl.get(2),
											edit_skill_iv03);
									// 显示正在用的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示一张相机按钮
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv05
											.setImageResource(R.drawable.xiangji);
									// 显示所有所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 4) {// EC=4
							// EA=5, EB=1, EC=4, one of five URLs deleted and one photo added: four
							// URLs and bitmap 0 fill the row.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示已有的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02.setTag(Bimp.esurl.get(1));
									asyncImageLoader.addTask(
											Bimp.esurl.get(1),
											edit_skill_iv02);
									// 显示已有的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03.setTag(Bimp.esurl.get(2));
									asyncImageLoader.addTask(
											Bimp.esurl.get(2),
											edit_skill_iv03);
									// 显示已有的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04.setTag(Bimp.esurl.get(3));
									asyncImageLoader.addTask(
											Bimp.esurl.get(3),
											edit_skill_iv04);
									// 显示正在用的图片
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv05
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示所有所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						}

					} else if (Bimp.esbitmap.size() == 2) {// EB=2
						if (Bimp.esurl.size() == 0) {// EC=0
							// EA=5, EB=2, EC=0: two bitmaps, camera in slot 3.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示正在用的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示一张相机按钮
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv03
											.setImageResource(R.drawable.xiangji);
									// 显示第二三个所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.INVISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 1) {// EC=1
							// EA=5, EB=2, EC=1: URL, two bitmaps, camera in slot 4.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示一张相机按钮
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv04
											.setImageResource(R.drawable.xiangji);
									// 显示第二三四个所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 2) {// EC=2
							// EA=5, EB=2, EC=2: two URLs, two bitmaps, camera in slot 5.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示已有的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02.setTag(Bimp.esurl.get(1));
									asyncImageLoader.addTask(
											Bimp.esurl.get(1),
											edit_skill_iv02);
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示一张相机按钮
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv05
											.setImageResource(R.drawable.xiangji);
									// 显示所有所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 3) {// EC=3
							// EA=5, EB=2, EC=3: three URLs and two bitmaps fill the row.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示已有的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02.setTag(Bimp.esurl.get(1));
									asyncImageLoader.addTask(
											Bimp.esurl.get(1),
											edit_skill_iv02);
									// 显示已有的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv03.setTag(Bimp.esurl.get(2));
									asyncImageLoader.addTask(
											Bimp.esurl.get(2),
											edit_skill_iv03);
									// 显示正在用的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv05
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示所有所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						}

					} else if (Bimp.esbitmap.size() == 3) {// EB=3
						if (Bimp.esurl.size() == 0) {// EC=0
							// EA=5, EB=3, EC=0: three bitmaps, camera in slot 4.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示正在用的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(2));
									// 显示一张相机按钮
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv04
											.setImageResource(R.drawable.xiangji);
									// 显示第二三四个所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.INVISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 1) {// EC=1
							// EA=5, EB=3, EC=1: URL and three bitmaps, camera in slot 5.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示正在用的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04
											.setImageBitmap(Bimp.esbitmap
													.get(2));
									// 显示一张相机按钮
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv05
											.setImageResource(R.drawable.xiangji);
									// 显示二三四五所在容器

									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 2) {// EC=2
							// EA=5, EB=3, EC=2: two URLs and three bitmaps fill the row.
							handler.post(new Runnable() {
								@Override
								public void run() {
									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示已有的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02.setTag(Bimp.esurl.get(1));
									asyncImageLoader.addTask(
											Bimp.esurl.get(1),
											edit_skill_iv02);
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示正在用的图片
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv05
											.setImageBitmap(Bimp.esbitmap
													.get(2));
									// 显示二三四五所在容器

									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						}

					} else if (Bimp.esbitmap.size() == 4) {// EB=4
						if (Bimp.esurl.size() == 0) {// EC=0
							// EA=5, EB=4, EC=0: four bitmaps, camera in slot 5.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示正在用的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(2));
									// 显示正在用的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04
											.setImageBitmap(Bimp.esbitmap
													.get(3));
									// 显示一张相机按钮
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
									edit_skill_iv05
											.setImageResource(R.drawable.xiangji);
									// 显示二三四五所在容器
									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						} else if (Bimp.esurl.size() == 1) {// EC=1
							// EA=5, EB=4, EC=1: the URL and four bitmaps fill the row.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示已有的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01.setTag(Bimp.esurl.get(0));
									asyncImageLoader.addTask(
											Bimp.esurl.get(0),
											edit_skill_iv01);
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示正在用的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04
											.setImageBitmap(Bimp.esbitmap
													.get(2));
									// 显示正在用的图片
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv05
											.setImageBitmap(Bimp.esbitmap
													.get(3));

									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});

						}

					} else if (Bimp.esbitmap.size() == 5) {// EB=5
						if (Bimp.esurl.size() == 0) {// EC=0
							// EA=5, EB=5, EC=0: all URLs were deleted and five bitmaps fill the
							// row.
							handler.post(new Runnable() {
								@Override
								public void run() {

									// 显示正在用的图片
									edit_skill_iv01
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv01
											.setImageBitmap(Bimp.esbitmap
													.get(0));
									// 显示正在用的图片
									edit_skill_iv02
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv02
											.setImageBitmap(Bimp.esbitmap
													.get(1));
									// 显示正在用的图片
									edit_skill_iv03
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv03
											.setImageBitmap(Bimp.esbitmap
													.get(2));
									// 显示正在用的图片
									edit_skill_iv04
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv04
											.setImageBitmap(Bimp.esbitmap
													.get(3));
									// 显示正在用的图片
									edit_skill_iv05
											.setScaleType(ImageView.ScaleType.CENTER_CROP);
									edit_skill_iv05
											.setImageBitmap(Bimp.esbitmap
													.get(4));

									// 显示所有所在容器

									edit_skill_iv02_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv03_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv04_ll
											.setVisibility(View.VISIBLE);
									edit_skill_iv05_ll
											.setVisibility(View.VISIBLE);
									// 隐藏掉所有的删除按钮
									edit_skill_iv01_del.setVisibility(View.GONE);
									edit_skill_iv02_del.setVisibility(View.GONE);
									edit_skill_iv03_del.setVisibility(View.GONE);
									edit_skill_iv04_del.setVisibility(View.GONE);
									edit_skill_iv05_del.setVisibility(View.GONE);

								}
							});


						}

					}

				}

			} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * 上传时拼接各图片的Base64内容与文件名，然后提交请求
	 */
	public void uploadPic(int i)
	{	
		// Kind 2 first packs the new bitmaps, while kind 1 goes straight to the delete request.
		// With three bitmaps this gives bitmapBase64 "s0;s1;s2", type "1.jpg;2.jpg;3.jpg" and
		// number 3. A bitmap whose conversion throws adds nothing to bitmapBase64 but still adds
		// its name to type. With no bitmaps, the strings stay empty, number is 0 and the upload is
		// still sent.
		if (i == 2) {
			// 2、上传图片
			bitmapBase64 = "";
			type = "";
			// The count is taken before packing and is sent as shuliang.
			number = Bimp.esbitmap.size();
			// Bitmaps are packed in list order, so position j is named (j+1).jpg and its text sits
			// at the same position in bitmapBase64.
			for (int j = 0; j < Bimp.esbitmap.size(); j++) {
				if (j != 0) {
					try {
						// Entries after the first get a ";" prefix so the texts can be split
						// apart; the names use the same separator.
						bitmapBase64 += ";"+ Bimp.Bitmap2StrByBase64(Bimp.esbitmap.get(j));
					} catch (Exception e) {
						e.printStackTrace();
					}
					type += ";"+(j+1)+".jpg";
				} else {
					try {
						bitmapBase64 += Bimp.Bitmap2StrByBase64(Bimp.esbitmap.get(j));
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The first bitmap sets type to "1.jpg" outright, dropping any earlier value.
					type = "1.jpg";
				}
			}
		}
		// Both kinds continue through toUploadFile to editUploadPic.
		toUploadFile(i);
	}
	
	/**
	 * Passes straight to editUploadPic; kind 1 deletes removed URLs and kind 2 uploads new
	 * bitmaps.
	 */
	protected void toUploadFile(final int kind)
	{		
		editUploadPic(kind);
	}

    /**
     * 修改技能图片，先执行删除操作，再执行添加操作
     */
	private void editUploadPic(final int kind) {
	    // Chooses this step's endpoint. A kind other than 1 or 2 keeps whatever url held before.
	    if(kind == 1){
	        // 1、删除图片
	        url = "http://203.0.113.10/wcftaoren/apptaoren.svc/i_p_shanchujinengtupian";
	    }else if (kind == 2) {
	        // 2、上传图片
	        url = "http://203.0.113.10/wcftaoren/apptaoren.svc/i_p_shangchuantupian";
	    }
        // The lock covers only creating and starting the thread; the request itself runs unlocked.
        synchronized (this) {
            Thread thread = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        // POSTs the map from mkCategoryQueryStringMap(kind). A null response posts
                        // nothing, so the overlay stays shown and no message appears.
                        mRespProtocol = JsonLoader.postJsonLoader(url, mkCategoryQueryStringMap(kind), EditskillActivity.this).transform(RespTransformer.getInstance());
                        if(mRespProtocol != null){
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    //请求成功回调
                                    if (mRespProtocol.getStatus() == 1) {
                                        if (kind == 1) {
                                            uploadPic(2);
                                        } else if (kind == 2) {
                                            Toast.makeText(EditskillActivity.this, "修改技能成功", Toast.LENGTH_SHORT).show();
                                            finish();
                                        }
                                    } else {
                                        loading.setVisibility(View.GONE);
                                        toastError(mRespProtocol.getMessage());
                                    }
                                }
                            });
                        }
                    }catch (IOException e){
                        // Only IOException is handled here. The overlay is hidden and a generic
                        // network message is shown.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                loading.setVisibility(View.GONE);
                                // The toast uses the application context, so it does not depend on
                                // the activity still being shown.
                                Toast.makeText(getApplicationContext(), "网络异常！", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            });
            thread.start();
        }
    }

    /**
     * 删除或上传图片的请求参数拼接
     */
    private Map<String, String> mkCategoryQueryStringMap(int kind) {
        // Kind 1 sends the removed URLs as one string, each prefixed with a comma: esurl_del [a,
        // b] gives ",a,b", and an empty list gives "". Kind 2 sends the session user id, the names
        // in type, the Base64 text, the count and a fixed leixing of 21. Both kinds send skillID
        // as xinxiid.
        Map<String, Object> dataMap = new HashMap<String, Object>();
        if(kind == 1){
            del_url = "";
            for (int i = 0; i < Bimp.esurl_del.size(); i++) {
                del_url = del_url + "," +  Bimp.esurl_del.get(i);
            }
            dataMap.put("lianjiedizhi", del_url);
            LogUtil.error("TAG", "=======del_url========" + del_url);
        }else if(kind == 2){
            // The user id comes from the session, so a logged-in customer is needed when the
            // upload runs.
            dataMap.put("yonghuid", Baomu51ApplicationCustomer.getInstance().getSession().getUserCustomer().getId());
            LogUtil.error("yonghuid", "==============" + Baomu51ApplicationCustomer.getInstance().getSession().getUserCustomer().getId());
            dataMap.put("wenjianming",type);
            LogUtil.error("type", "============" + type);
            dataMap.put("tupianbase64",bitmapBase64);
            LogUtil.error("bitmapBase64", "============" + bitmapBase64);
            dataMap.put("leixing", 21);
            dataMap.put("shuliang",number);
            LogUtil.error("number", "============" + number);
        }
        // Both kinds end here. skillID is cast to int, so 305.0 becomes 305, and the map is
        // wrapped by mkQueryStringMap.
        dataMap.put("xinxiid", (int) skillID);
        return mkQueryStringMap(dataMap);
    }

    /**
     * Pauses analytics, pairing with the resume in onResume.
     */
    @Override
	public void onPause() {
		super.onPause();
		System.out.println("onPause======>");
		MobclickAgent.onPause(this);
	}
	

	/**
	 * Required by HttpResponseListener; status reports are ignored on this screen.
	 */
	@Override
	public void onStatus(int status, String message) {
		
	}



    /**
     * toast提示错误消息
     */
    public void toastError(String message){
        // Callers run on the main thread, so new Handler() binds to its looper and the line hides
        // again 2000 ms later.
        toast_error.setText(message);
        toast_error.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable(){
            public void run() {
                toast_error.setVisibility(View.GONE);
            }
        }, 2000);
    }

	/**
	 * This and the three callbacks after it are required by the listener interfaces; none of them
	 * changes this screen.
	 */
	@Override
	public void onCategoryLoaded() {
	}

	@Override
	public void onConditionChanged(QueryCondition condition) {
	}

	@Override
	public void onCitySelected(QueryCondition.Item item) {
	}

	@Override
	public void onAreaConditionSelected(QueryCondition.Item item) {
	}

	/**
	 * Runs when returning from another screen, such as the tag or photo picker. It rebuilds the
	 * tag row from biaoqian_text, which the tag file replaces when present, and recounts num.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		
		System.out.println("onRestart============>");
		
		// The row is emptied first, so the labels drawn below replace the old ones instead of
		// joining them.
		addFlowLayout.removeAllViews();
		addFlowLayout.setVisibility(View.VISIBLE);
		     
		// 把保存的文件中的string从文件中读取出来
		String read = readBiaoQianText();
		// With no tag file (e.g. back from the photo picker) the skill keeps its tags.
		biaoqian_text = read != null ? read : biaoqian_text;

		System.out.println("从文件中读取到的biaoqian_text===onRestart====》" + biaoqian_text);
	
		// num counts tags as one more than the commas, because n commas separate n + 1 tags;
		// "a,b,c" has two commas, so num = 3. The add-tag button refuses once num reaches five.
		if (biaoqian_text!=null) {
			char biaoji = ',';
			num = 1;
			char[] array = biaoqian_text.toCharArray();
			for (int j = 0; j < array.length; j++) 
			{		
				if (biaoji == array[j]) 
				{		
					num++;
					System.out.println("num++===出现了几次？？====>" +num);
				}
			}
		}		
		// The id file is read the same way, and a missing file gives null.
		biaoqian_id = readBiaoQianId();
		System.out.println("从文件中读取到的biaoqian_id====onRestart===》" + biaoqian_id);

		biaoqianid = biaoqian_id;
		System.out.println("====把biaoqian_id赋值给biaoqianid====>" + biaoqianid);

		if (biaoqian_text!=null) 
		{		
			addFlowLayout.removeAllViews();
			System.out.println("bianqian_text!=null=------onRestart--------");
		 
			list = new ArrayList();
			// Splitting "a,b" gives a two-item fixed-size list, replacing the ArrayList created
			// just before.
			list = Arrays.asList(biaoqian_text.split(","));
			System.out.println("list==onRestart==??/" +list.toString());
		}
		
		// If biaoqian_text is null, list keeps its previous value and those tags are drawn again.
		// After a category change both are null and nothing is drawn.
		if(list != null)
		{
			System.out.println("list====>"+list);
			initBiaoQianData();
		}
	}
	
	/**
	 * The Bimp lists are static and outlive this screen, so they are emptied here. The upload flag
	 * is cleared and both tag files deleted, so the next screen starts with no leftover photos or
	 * tags.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.out.println("onDestroy============>");
		//界面销毁时清除数据
        Bimp.esbitmap.clear();
        Bimp.esurl.clear();
        Bimp.esurl_del.clear();

        Baomu51ApplicationCustomer.getInstance().saveUploadPic(false);
		// Deleting the files stops a later instance's onRestart from reading this screen's tags.
		deleteFile("biaoqiantext_file");
		deleteFile("biaoqianid_file");
	}
	/**
	 * Appends one inflated label per entry of list to addFlowLayout. Callers empty the layout
	 * first; otherwise the labels would repeat.
	 */
	private void initBiaoQianData() {
		LayoutInflater addInflater = LayoutInflater.from(EditskillActivity.this);
		
		for (int i=0;i<list.size();i++)
		{	
			System.out.println("list.size=======>"+list.size());
			// Inflating with attachToRoot false takes layout parameters from addFlowLayout without
			// adding the view, so addView adds it exactly once.
			addtv = (TextView) addInflater.inflate( R.layout.tv_sousuojihe, addFlowLayout, false); 

			// Concatenating with "" turns each entry into display text.
			addtv.setText(""+list.get(i));
			// 添加到流布局里面
			addFlowLayout.addView(addtv);
			addFlowLayout.requestLayout();    
		}

	}

	/**
	 * Reads the whole private tag file in one read sized by available() and decodes it with the
	 * platform charset. A missing file or any other error returns null, which onRestart treats as
	 * no change.
	 */
	private String readBiaoQianText()
	{
			String str = null;
			try
			{
			 // openFileInput throws when the file does not exist, and the catch turns that into a
			 // null result.
			 FileInputStream inStream = this.openFileInput("biaoqiantext_file");
			 byte[] buffer = new byte[inStream.available()];
			 inStream.read(buffer);
			 str = new String(buffer);
			}
			catch (Exception e) 
			{
			}
			
			return str;
	}
	
	
	/**
	 * Same as readBiaoQianText, but for the tag id file.
	 */
	private String readBiaoQianId()
	{
			String str = null;
			try
			{
			 FileInputStream inStream = this.openFileInput("biaoqianid_file");
			 byte[] buffer = new byte[inStream.available()];
			 inStream.read(buffer);
			 str = new String(buffer);
			}
			catch (Exception e) 
			{
			}
			
			return str;
	}


    /**
     * Reveals a slot's delete label only when that slot holds a photo: slot k needs at least k
     * kept URLs plus new bitmaps. With one URL and one bitmap, slots 1 and 2 qualify, while slot
     * 3, showing the camera, does not.
     */
    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.edit_skill_iv01:
                    // Slot 1 holds a photo as soon as one URL or bitmap exists; with none it shows
                    // the camera and the label stays hidden.
                    if (Bimp.esurl.size() + Bimp.esbitmap.size() >= 1){
                        edit_skill_iv01_del.setVisibility(View.VISIBLE);
                    }
                break;
            case R.id.edit_skill_iv02:
                if (Bimp.esurl.size() + Bimp.esbitmap.size() >= 2){
                    edit_skill_iv02_del.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.edit_skill_iv03:
                if (Bimp.esurl.size() + Bimp.esbitmap.size() >= 3){
                    edit_skill_iv03_del.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.edit_skill_iv04:
                if (Bimp.esurl.size() + Bimp.esbitmap.size() >= 4){
                    edit_skill_iv04_del.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.edit_skill_iv05:
                // Slot 5 holds a photo only when five photos exist in total; below that it is the
                // camera slot or hidden.
                if (Bimp.esurl.size() + Bimp.esbitmap.size() >= 5){
                    edit_skill_iv05_del.setVisibility(View.VISIBLE);
                }
                break;
        }

        // Returning true consumes the press, so no click follows it. Long presses on the
        // containers also land here, match no case and are consumed the same way.
        return true;
    }
}
