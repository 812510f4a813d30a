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
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Screen for editing a posted skill: view binding, click and long-click wiring, and filling the
 * form and photo slots from the skill data passed in the intent.
 */
public class EditskillActivity extends Activity implements View.OnClickListener,HttpResponseListener,InnerData.OnCategoryLoadedListener,QueryCondition.ChangedListener,CityConditionSelector.OnCitySelected,AreaConditionSelector.OnAreaConditionSelectorListener,View.OnLongClickListener{
	private boolean flag;
	private List list;
	private ImageLoader asyncImageLoader;
	private LinearLayout loading;
	private LinearLayout edit_skill_ll;
	private RelativeLayout Rl_all;
	private TextView toast_error;
	private GridView ayileixing_gridview;
	private EditText edt_jiage;
	private TextView addtv;
	private EditText edt_miaoshu;
	private TextView edit_skill_iv01_del,edit_skill_iv02_del,edit_skill_iv03_del,edit_skill_iv04_del,edit_skill_iv05_del;
	private TextView leixing_xiaoshi,leixing_tian,leixing_yue;
	private Session session;
	private double price;
	private String strcode;//接口数据
	private double skillID;//编辑需要的参数
	private Dialog callphone_Dialog;	
	private String str_xuanzeleixing;
	private List<Map<String,Object>> resultlist_ayileixing;//阿姨类型
	private Home_AYiLeiXing_GridView_Adapter home_AYiLeiXing_GridView_Adapter;
	public static EditskillActivity appointment_hour_worker_activity;
	private Handler handler;
	private TextView tv_add_biaoqian,tv_leixingshow;
	private TextView title_text,title_left;
	private String urls[];
	private String biaoqian_text;
	private FrameLayout edit_skill_iv01_ll,edit_skill_iv02_ll,edit_skill_iv03_ll,edit_skill_iv04_ll,edit_skill_iv05_ll;
	private ImageView edit_skill_iv01,edit_skill_iv02,edit_skill_iv03,edit_skill_iv04,edit_skill_iv05;
	private RelativeLayout all_tab_title_back_layout;
	private Map<String,Object> my_data_info;
	private Button appointment_fabu_worker_appoint;
	private TextView appointment_hour_worker_city,appointment_hour_worker_qu;
	private String biaoqian_id;
	private RenMENFlowLayout addFlowLayout;
	private String url;
	private String biaoqianid;
	private String type;
	private int num,number;
	private RespProtocol mRespProtocol;
	private ProgressBar yy_progressBars;//进度条
	private TextView yy_z;
	private String editSkillJson;
	private String bitmapBase64;
	private String del_url;
	private QueryCondition queryCondition;
	private String xzlx;
	private boolean isLoading = false;
	private final int CITY = 1;
	private final int ARE = 2;
	private final int TYPE = 3;
	private List<QueryCondition.Item> list_small_ares = new ArrayList<QueryCondition.Item>();
	private final int LEIXING = 1;
	private final int FABU = 2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_skill);
		PushAgent.getInstance(this).onAppStart();
		handler = new Handler();
		// Static reference to the latest created instance. The handler uses it as the adapter's
		// context.
		appointment_hour_worker_activity = this;
		// initui must run before load_ayileixing, so str_xuanzeleixing is read from the intent
		// before the category list arrives. The handler compares against it with equals().
		initui();
		System.out.println("onCreate======>");
		load_ayileixing();	
	}
	@Override
	protected void onStart() {
		System.out.println("onStart======>");
		super.onStart();
		
	}
	/**
	 * The Handler is created while the activity is constructed on the main thread, so
	 * handleMessage runs on the UI thread and can touch views.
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
					home_AYiLeiXing_GridView_Adapter = (Home_AYiLeiXing_GridView_Adapter) ayileixing_gridview.getAdapter();
					// The adapter is built only when the grid has none, so a later arrival of the
					// category list does not rebuild or refresh the grid.
					if (home_AYiLeiXing_GridView_Adapter==null) {
						System.out.println("home_AYiLeiXing_GridView_Adapter == null============>");
						// The first adapter is built over resultlist_ayileixing itself, so item
						// clicks index into the same list the grid shows.
						home_AYiLeiXing_GridView_Adapter = new Home_AYiLeiXing_GridView_Adapter(appointment_hour_worker_activity, resultlist_ayileixing);
						for (int i = 0; i < resultlist_ayileixing.size(); i++) {
							// str_xuanzeleixing must be non-null here. Every category whose
							// MINGCHENG matches the saved name is passed to setSeclection.
							if (str_xuanzeleixing.equals(resultlist_ayileixing.get(i).get("MINGCHENG"))) {
								home_AYiLeiXing_GridView_Adapter.setSeclection(i);
							}
						}
						ayileixing_gridview.setAdapter(home_AYiLeiXing_GridView_Adapter);
						ayileixing_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> adapterView, View view, int postion, long id) {
								System.out.println("postion======阿姨类型点击position==??==>"+postion);
								home_AYiLeiXing_GridView_Adapter.setSeclection(postion);
								home_AYiLeiXing_GridView_Adapter.notifyDataSetChanged();
								Map<String,Object> item = resultlist_ayileixing.get(postion);
								System.out.println("item=====阿姨类型点击=====>"+item);
								str_xuanzeleixing = (String) item.get("MINGCHENG");//二级名称
								System.out.println("str_xuanzeleixing=====阿姨类型点击===>"+str_xuanzeleixing);
								// The category ID arrives as a Double and is truncated to its
								// integer code, so 7.0 becomes "7".
								Double doublecode = (Double) item.get("ID");
								System.out.println("doublecode=======>"+doublecode);
								int intcode = (int)doublecode.doubleValue();
		    				strcode = String.valueOf(intcode);//二级代号   	
		    				System.out.println("strcode=======>"+strcode);
								//切换分类清除标签
								addFlowLayout.setVisibility(View.GONE);
	    	    	addFlowLayout.removeAllViews();
	    	    	addFlowLayout.requestLayout();
	    	    	deleteFile("biaoqiantext_file");
	    	    	deleteFile("biaoqianid_file");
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
	private void initui(){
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
		title_text.setText("编辑技能");
		title_left = (TextView) findViewById(R.id.title_left);
		title_left.setText("保存");
		title_left.setVisibility(View.VISIBLE);
		title_left.setOnClickListener(this);
		tv_leixingshow = (TextView) findViewById(R.id.tv_leixingshow);
		tv_leixingshow.setOnClickListener(this);
		tv_add_biaoqian = (TextView) findViewById(R.id.tv_add_biaoqian);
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
		// A transparent selector removes the grid's default press highlight.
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
		// When the extra is missing, the field holds the literal "" from the line above, and
		// parsing is skipped. The fields below, such as str_xuanzeleixing and strcode, then stay
		// unset.
		if (editSkillJson!="") {
			try {
				/**
				 * 获取页面的值,先赋值
				 */
				Map<String, Object> editSkillMap = SingletonHolder.OBJECT_MAPPER.readValue(editSkillJson, Map.class);
				// DANWEIJINE must be present as a Double. The price field shows it truncated, so
				// 85.9 shows as 85, while price keeps the full value.
				Double money =(Double) editSkillMap.get("DANWEIJINE");
				int intMoney = (int)money.doubleValue();
				edt_jiage.setText(intMoney+"");
				appointment_hour_worker_city.setText(editSkillMap.get("CHENGSHI")+"");
				appointment_hour_worker_qu.setText(editSkillMap.get("DIQU")+"");
				String time = editSkillMap.get("SHOUFEILEIXING")+"";
				if (!"".equals(time)) {
					tv_leixingshow.setText(time);
				}
				edt_miaoshu.setText(editSkillMap.get("FUWUMIAOSHU")==null?"":editSkillMap.get("FUWUMIAOSHU").toString());
				str_xuanzeleixing = editSkillMap.get("ZHIYEBIAOQIAN")+"";
				biaoqian_text = editSkillMap.get("QITABIAOQIAN")==null?"":editSkillMap.get("QITABIAOQIAN").toString();
				// YIFANGFABU_ID must be present as a Double. It is kept as a double to identify
				// the skill being edited.
				skillID = (Double)editSkillMap.get("YIFANGFABU_ID");
				price = (Double)editSkillMap.get("DANWEIJINE");
				Double id = (Double)editSkillMap.get("ZHIYEBIAOQIANID");
				// ZHIYEBIAOQIANID must be present as a Double. It is stored as an integer string,
				// so 12.0 becomes "12", matching the form used for strcode when a category is
				// clicked.
				int intID = (int)id.doubleValue();
				strcode = intID+"";//分类id
				addFlowLayout.setVisibility(View.VISIBLE);
				if (!"".equals(biaoqian_text)) {
					addFlowLayout.removeAllViews();
					System.out.println("bianqian_text!=null=------onRestart--------");
					//标签去掉','  由list生成
					list = new ArrayList<String>();
					// Arrays.asList returns a fixed-size view of the split array, so adding to or
					// removing from list throws. "a,b" gives the two tags [a, b].
					list = Arrays.asList(biaoqian_text.split(","));
					System.out.println("list==onRestart==??/"+list.toString());
				}
				// list stays null when QITABIAOQIAN is empty or missing, so initBiaoQianData is
				// skipped.
				if (list!=null) {
					System.out.println("list====>"+list);
					initBiaoQianData();
				}
				String url = (String)editSkillMap.get("URL");
				LogUtil.error("TAG", "=====url======="+url);
				// Bimp.esurl is cleared and refilled in URL order only when the map has a URL
				// string. Without one, the method returns and the list keeps its earlier contents.
				if (url!=null) {
					// String.split drops trailing empty entries, so "a,b," gives 2 URLs, but
					// "a,,b" gives 3, with an empty middle entry.
					urls = url.split(",");
					Bimp.esurl.clear();
					for (int i = 0; i < urls.length; i++) {
						Bimp.esurl.add(urls[i]);
						LogUtil.error("TAG", "======"+i+"========"+urls[i]);					
					}
				}else {
					return;
				}
				try {
					// Each branch fills the first photo slots and shows one empty slot after them,
					// so a photo can be added there. For example, "a,b,c" gives three photos in
					// slots 1 to 3 and an empty slot 4. Five or more URLs fill all five slots, and
					// any URLs past the fifth stay only in Bimp.esurl.
					if (urls.length>=5) {
						// The tag records which URL the slot was loaded from before the image
						// loader starts on it.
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
						edit_skill_iv05.setTag(urls[4]);
						edit_skill_iv05.setScaleType(ImageView.ScaleType.CENTER_CROP);
						asyncImageLoader.addTask(urls[4], edit_skill_iv05);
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
					edit_skill_iv02_ll.setVisibility(View.VISIBLE);
					edit_skill_iv03_ll.setVisibility(View.VISIBLE);
				}else if (urls.length==1) {			
					edit_skill_iv01.setTag(urls[0]);
					edit_skill_iv01.setScaleType(ImageView.ScaleType.CENTER_CROP);
					asyncImageLoader.addTask(urls[0], edit_skill_iv01);
					edit_skill_iv02_ll.setVisibility(View.VISIBLE);
				}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (IOException e) {
			}
		}
	}
}
