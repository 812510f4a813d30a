/*
 * Binds search results, each a map of strings and Doubles, into list rows showing type, age,
 * gender, distance, price, deal count, certification, description, certificate photos, tag buttons
 * and a rounded avatar. getView inflates a row and hands it to updateViewHolder. That method
 * writes each field and, for tags, fills the shared fields testName, size and parentLL before
 * calling initView, which lays the buttons out in rows. A look-state flag and a LookState list
 * held by the application object tie getView to update and add: those two switch the flag on, and
 * getView switches it off before binding. Server requests are wrapped by mkQueryStringMap, and
 * messageContent fetches SMS text on a worker thread before opening the composer on the handler's
 * thread.
 */
package com.zenrolia.android.worker.func.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.worker.func.activity.SearchAuntActivity;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.LookState;
import com.zenrolia.android.worker.func.util.ImageLoader;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.zhengjianzhao.ImagePagerActivity;
import com.zenrolia.android.worker.zhengjianzhao.MyGridAdapter;
import com.zenrolia.android.worker.zhengjianzhao.MyListAdapter;
import com.zenrolia.android.worker.zhengjianzhao.NoScrollGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.velralia.android.R;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SearchEmployerListViewAdapter extends BaseAdapter implements View.OnClickListener{
	private SearchAuntActivity mActivity;
	private ImageLoader asyncImageLoader;
	private List<Map<String, Object>> employerList;
	/**
	 * Created in the constructor, so it posts to the looper of the thread that built the adapter;
	 * messageContent uses it to get back to that thread from its worker.
	 */
	private Handler handler;
	private String jsonString;
	//图片工具
    private com.nostra13.universalimageloader.core.ImageLoader imageLoader;
	/**用于调试信息输出的标签*/
	private static final String DEBUG_TAG = "SEND_MESSAGE";

	
	/**
	 * ID of the row being bound; it is set at the start of updateViewHolder and matched against
	 * the application's LookState list near the end.
	 */
	private int iId;//查看状态
	private List<Map<String, Object>> aunt_deatail_zhengjianzhao_map_list;//证件照片
	private String smallPorUrl;//小图头像

	private String biaoqian;//标签
	
	/**
	 * Tag strings of the row being bound; initView reads only the first size entries.
	 */
	private String[] testName;//标签的名字字符串
	/**
	 * Number of tags initView renders for the current row, at most 2.
	 */
	private int size ;//显示的标签数
	
	/**
	 * Running slot cost of the tag row initView is filling; every exit path of initView leaves it
	 * at 0, so each call starts from zero.
	 */
	private int totoalBtns = 0;
	private List<String> list_biaoqian; 
	/**
	 * Container that initView adds tag rows to; it is pointed at the current row's layout just
	 * before each call.
	 */
	private LinearLayout parentLL;
	private int count;//标签 --》String转成数组的个数
	
	/**
	 * Buttons waiting to be placed in the current tag row; emptied each time a row is added.
	 */
	private ArrayList<Button> childBtns;//动态生成标签按钮
	private MyListAdapter mAdapter;
	
	/**
	 * Keeps the given list object itself, so add and clear later change the caller's list too.
	 */
	public SearchEmployerListViewAdapter(SearchAuntActivity activity,List<Map<String, Object>> employerList) {
		mActivity = activity;
		this.employerList = employerList;
		handler = new Handler();
		asyncImageLoader=ImageLoader.getInstance(activity);
		imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
	}
	
	public int getCount() {
		// A null list counts as empty.
		return employerList == null ? 0 : employerList.size();
	}

	public Object getItem(int position) {
		return employerList == null ? null : employerList.get(position);
	}

	public long getItemId(int position) {
		// Uses the row map's hashCode, so two rows with equal contents share an id, and the id
		// changes if a map is modified.
		return employerList == null || employerList.isEmpty() ? 0 : employerList.get(position).hashCode();
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call instead of reusing convertView, so each row's tag
		// container starts empty before initView adds buttons to it.
		View convertViewRe = LayoutInflater.from(mActivity).inflate(R.layout.adpt_emmployer, null);
		AuntListItemViewHolder viewHolder = new AuntListItemViewHolder();
		
		viewHolder.search_nurse_headimg=(ImageView) convertViewRe.findViewById(R.id.search_nurse_headimg);
		
		viewHolder.shouye_tupian_GridView=(NoScrollGridView) convertViewRe.findViewById(R.id.gridView);//图片
		
		viewHolder.tv_leingxing=(TextView) convertViewRe.findViewById(R.id.tv_leingxing);//类型
		viewHolder.img_xingbie=(ImageView) convertViewRe.findViewById(R.id.img_xingbie);//性别
		viewHolder.tv_nianling=(TextView) convertViewRe.findViewById(R.id.tv_nianling);//年龄
		viewHolder.tv_juli=(TextView) convertViewRe.findViewById(R.id.tv_juli);//距离
		viewHolder.tv_jiage=(TextView) convertViewRe.findViewById(R.id.tv_jiage);//价格
		viewHolder.tv_yichengjiaodanshu=(TextView) convertViewRe.findViewById(R.id.tv_yichengjiaodanshu);//成交单数
		viewHolder.img_renzheng=(ImageView) convertViewRe.findViewById(R.id.img_renzheng);//认证
		viewHolder.miaoshu=(TextView) convertViewRe.findViewById(R.id.tv_miaoshu);//描述
		viewHolder.linearLayout_biaoqianyuyue=(LinearLayout) convertViewRe.findViewById(R.id.linearLayout_biaoqianyuyue);//标签
	
		
		convertViewRe.setTag(viewHolder);
		// Switches the application's look-state flag off before binding; update and add switch it
		// back on.
		Baomu51ApplicationCustomer.getInstance().setsearchlistlookstate(false);
		AuntListItemViewHolder viewHolder_OK=(AuntListItemViewHolder) convertViewRe.getTag();
	    @SuppressWarnings("deprecation")
		Drawable cachedImage_OK = mActivity.getResources().getDrawable(R.drawable.touxiang);//默认
	    viewHolder_OK.search_nurse_headimg.setImageDrawable(cachedImage_OK);
	    updateViewHolder(viewHolder_OK,((Map<String, Object>) getItem(position)),position);
	    

		return convertViewRe;
	}
	
	@SuppressLint("NewApi")
	private void updateViewHolder(final AuntListItemViewHolder viewHolder,Map<String, Object> data,int position) {
		
	    //查看状态
	  	Double id = (Double)data.get("ID");
	  	// ID arrives as a Double and intValue truncates it, so 1024.0 becomes 1024; the value must
	  	// be present or unboxing throws.
	  	iId=id.intValue();
	  	// While the flag is on, registers this ID in the application's list as not yet viewed.
	  	if(Baomu51ApplicationCustomer.getInstance().getseatchlookstate()){
	  		LookState lookState=new LookState();
	  		lookState.setId(iId);
	  		lookState.setLook(false);
	  		Baomu51ApplicationCustomer.getInstance().searchlistlookstatelist(lookState);
	  	}

	  	
	  	//类型
	  	String leixing=(String)data.get("ZHIYEBIAOQIAN");
	  	viewHolder.tv_leingxing.setText(leixing);
	  	
	  	//年龄
	  	Double doubleage = (Double)data.get("NIANLING");
	  	String strage;
	  	if(doubleage==null){
	  		strage="";
	  	}else{
	  		// Pattern "0" prints no decimals and rounds half to even, so 35.4 shows "35" and 35.5
	  		// shows "36".
	  		DecimalFormat df=new DecimalFormat("0");
	  		strage=""+df.format(doubleage);
	  	}
	  	viewHolder.tv_nianling.setText(strage);
		
		//性别
	  	String xingbie=(String)data.get("XINGBIE");
		// XINGBIE must be non-null; any value other than these two leaves the layout's own image.
		if(xingbie.equals("男")){
			viewHolder.img_xingbie.setImageDrawable(mActivity.getResources().getDrawable(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_right_side_main_s));
		}else if(xingbie.equals("女")){
			viewHolder.img_xingbie.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.woman));
		}
		
		//距离
		String struli=(String)data.get("LASTJULI");
		viewHolder.tv_juli.setText(struli);
		
		//价格
		String jiage=(String)data.get("SHOUFEI");
		viewHolder.tv_jiage.setText(jiage);
		
		//成交单数
		Double doublechengdanshu = (Double)data.get("CHENGDANSHU");
		String strchengdanshu;
		// A missing count shows a zero label; 7.0 becomes "已成交7单".
		if(doublechengdanshu==null){
			strchengdanshu="成交数0";
		}else{
			DecimalFormat df=new DecimalFormat("0");
			strchengdanshu="已成交"+df.format(doublechengdanshu)+"单";
		}
		viewHolder.tv_yichengjiaodanshu.setText(strchengdanshu);
		
		//认证
		String renzheng=(String)data.get("RENZHENG");
		// RENZHENG must be non-null; "未认证" hides the badge but keeps its space, "已认证" sets the
		// badge image, and anything else leaves the layout's default.
		if(renzheng.equals("未认证")){
			viewHolder.img_renzheng.setVisibility(View.INVISIBLE);
		}else if(renzheng.equals("已认证")){
			viewHolder.img_renzheng.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.renzheng));
		}
		
		//描述
		String miaoshu=(String)data.get("BEIZHU");
		if(miaoshu!=null){
			viewHolder.miaoshu.setText(miaoshu);
		}else{
			viewHolder.miaoshu.setText("暂无描述");
		}
		
		// ================================证件照片处理================================================
		String url=(String)data.get("URL");
		System.out.println("URL图片＝＝＝＝SearchEmployerListViewAdapter===??=>"+url);
		final String stringArr[];
		if(url!=null){
			// Comma-separated URLs, so "a.jpg,b.jpg" gives two grid cells; the array is final so
			// the click listener can keep it.
			stringArr=url.split(",");//按逗号分割字符串 返回的是字符串数组
			System.out.println("URL图片String字符串转成stringArr===数组===??=>"+stringArr);
			viewHolder.shouye_tupian_GridView.setVisibility(View.VISIBLE);
			//去掉背景：
			viewHolder.shouye_tupian_GridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			
	        MyGridAdapter gridAdapter = new MyGridAdapter(stringArr,mActivity);
	        viewHolder.shouye_tupian_GridView.setAdapter(gridAdapter);
	        
	       
	        //GridView的点击事件
	        viewHolder.shouye_tupian_GridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	            @Override
	            public void onItemClick(AdapterView<?> parent, View view,
	                                    int position, long id) {
	            	
	            	// This position belongs to the tapped cell, shadowing the row position, and
	            	// picks the image the viewer opens on.
	            	imageBrower(position,stringArr);
	            	
	            }
	        });
		}else{
			
			// With no URL the grid is hidden and takes no space.
			viewHolder.shouye_tupian_GridView.setVisibility(View.GONE);
		}
		// ===============================证件照片处理================================================
		
		//标签
		biaoqian=(String)data.get("BIAOQIAN");
		System.out.println("首页标签======biaoqian===》" + biaoqian);
		if(biaoqian!=null){

			// A tag string "保洁,做饭,育儿" gives count 3.
			list_biaoqian= Arrays.asList(biaoqian.split(","));
			count=list_biaoqian.size();
			System.out.println("int===count====>"+count);
			testName=new String[list_biaoqian.size()];
			for(int i=0, j=list_biaoqian.size(); i<j; i++){
				testName[i]=list_biaoqian.get(i);
				System.out.println("testName[i]========>"+ testName[i].toString());
			}
			// With more than two tags only the first two are drawn, otherwise all of them;
			// parentLL and size must be set before initView, which reads them together with
			// testName.
			if(count>2){
				parentLL = viewHolder.linearLayout_biaoqianyuyue;
				size = 2;
				initView();
				System.out.println("标签大于3个===========》");
			}else{
				parentLL = viewHolder.linearLayout_biaoqianyuyue;
				size = testName.length;
				initView();
				System.out.println("标签小于3个===========》");
			}
			
		}else{
			
			viewHolder.linearLayout_biaoqianyuyue.setVisibility(View.GONE);

			System.out.println("首页标签控件不可见=========没有得到标签====》");
		}
		
		
		
		// Runs only when the flag is off and the list has entries; each LookState whose ID equals
		// this row's applies either the viewed or the default styling.
		if (Baomu51ApplicationCustomer.getInstance().getseatchlookstate()==false&& Baomu51ApplicationCustomer.getInstance().getsearchlookstateslist().size()!=0) {
			for(LookState lookstate: Baomu51ApplicationCustomer.getInstance().getsearchlookstateslist()){
				if(lookstate.getId()==iId){
					boolean islook=lookstate.getLook();
					if(islook){
						changecolorandbackground(viewHolder);//改变背景色
			    	}else{
			    		defaltcolorandbackground(viewHolder);//默认
			    	}
				}	
			}
		}
	    
	  	//小图头像
	    viewHolder.search_nurse_headimg.setImageResource(R.drawable.touxiang);//默认
	    // May be null; the options then show the default avatar through showImageForEmptyUri.
	    smallPorUrl=(String)data.get("TOUXIANG_URL");
	    
	    
	    //图片
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		
    	.showImageForEmptyUri(R.drawable.touxiang)//图片地址为空时显示的图片
		
		.bitmapConfig(Bitmap.Config.RGB_565)
		
		.showImageOnFail(R.drawable.touxiang).cacheInMemory(true)
		
		.displayer(new RoundedBitmapDisplayer(10))
		
		.cacheOnDisc(true)
		
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		
		.build();
		// Runs on every bind; the library applies only the first configuration and ignores later
		// init calls, and it must have been initialised before displayImage.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(mActivity));
		// Loads asynchronously and sets the image on the view once it is ready.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(smallPorUrl, viewHolder.search_nurse_headimg, options);
	}
	
    /**
     * 打开图片查看器
     * 
     * @param position
     * @param urls2
     */
    private void imageBrower(int position, String[] urls2) {
        // Passes the whole URL array under "image_urls" and the tapped index under "image_index".
        Intent intent = new Intent(mActivity, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        mActivity.startActivity(intent);
    }
    
    private void initButton(){
    	
    }
	private void initView(){
		System.out.println("initView=====size=========>"+size);
		// Layout shared by every tag row: wrap content with 3-pixel margins.
		LinearLayout.LayoutParams parentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		parentParams.setMargins(3, 3, 3, 3);
		childBtns = new ArrayList<Button>();
		LinearLayout childLL;
		
		// Each tag costs 1, 2 or 3 slots by text length (under 5, under 10, longer) and gets
		// weight 2, 3 or 4; with width 0 the weights split the row's width. For example, "保洁" (2
		// chars) and "高级育婴师证书持有者" (10 chars) cost 1+3=4, which is under 5, so both wait for the
		// final row with widths in ratio 2:4.
		for(int i=0;i<size;i++){
			String content;
			content = testName[i];
			LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			int length = content.length();
			if(length < 5){
				childParams.weight = 2;
				totoalBtns = totoalBtns +1;
			}else if(length < 10){
				childParams.weight = 3;
				totoalBtns = totoalBtns +2;
			}else{
				childParams.weight = 4;
				totoalBtns = totoalBtns +3;
			}
			
			childParams.width = 0;
			childParams.setMargins(3, 3, 3, 3);
			
			Button childBtn;
			childBtn = (Button)LayoutInflater.from(mActivity).inflate(R.layout.shouye_biaoqian_button, null);
		
			childBtn.setText(content);
			childBtn.setTag(content);
			childBtn.setLayoutParams(childParams);
			childBtns.add(childBtn);
			
			
			// Once the running cost reaches 5, the waiting buttons become one row and counting
			// restarts; two 10-character tags cost 3+3=6, which flushes after the second.
			if(totoalBtns>=5){//一行已满，放入新的一行
				childLL = new LinearLayout(mActivity);
				childLL.setOrientation(LinearLayout.HORIZONTAL);
				childLL.setLayoutParams(parentParams);
				
				for(Button btn:childBtns){
					childLL.addView(btn);
				}
				parentLL.addView(childLL);
				
				childBtns.clear();
				totoalBtns = 0;
			}
		}
		
		// Buttons left after the loop, worth fewer than 5 slots, go into a last row.
		if(!childBtns.isEmpty()){//剩余的标签放入最后一行
			childLL = new LinearLayout(mActivity);
			childLL.setOrientation(LinearLayout.HORIZONTAL);
			childLL.setLayoutParams(parentParams);
			
			for(Button btn:childBtns){
				childLL.addView(btn);
			}
			parentLL.addView(childLL);
			
			childBtns.clear();
			totoalBtns = 0;
		}
	}
	
	/**
	 * 生成查询雇主的请求参数
	 * @return data键值对
	 */
	@SuppressWarnings("unused")
	private Map<String, String> mkSearchEmployerQueryStringMap() {
		// Builds a fixed query and wraps it in the common envelope.
		Map<String, Object> dataMap = new HashMap<>();
		dataMap.put("baomu_id", 529989);
		dataMap.put("leixing", 0);
		
		return mkQueryStringMap(dataMap);
	}
	
	public void update(List<Map<String, Object>> employerList) {
		// Switches the application's flag on; getView switches it off again when rows are bound.
		Baomu51ApplicationCustomer.getInstance().setsearchlistlookstate(true);//修改为刷新数据模式
		this.employerList = employerList;
		this.notifyDataSetChanged();
	}
	
	//加载更多数据时批量刷新
	public void add(List<Map<String, Object>> employerList) {
		Baomu51ApplicationCustomer.getInstance().setsearchlistlookstate(true);//修改为刷新数据模式
		if (this.employerList == null) {
			this.employerList = employerList;
		} else {
			// Appends into the list currently held, which is the caller's earlier list object, so
			// that list grows as well.
			this.employerList.addAll(employerList);
		}
		this.notifyDataSetChanged();
	}
	
	public void update() {
		this.notifyDataSetChanged();
	}
	
	public boolean hasData() {
		// An empty list still counts as data; only null does not.
		return employerList != null;
	}
	
	public void clear(List<Map<String, Object>> employerList) {
		// Empties the passed list in place and keeps it; the argument must not be null.
		this.employerList = employerList;
		this.employerList.clear();
		this.notifyDataSetChanged();
	}
	
	@Override
	public void onClick(View v) {
		int id=v.getId();
		
		switch (id) {
		

		default:
			break;
		}
	}
	
	/**
	 * 发送短信服务
	 * @param baomuid 保姆id
	 * @param telephone 保姆电话
	 */
	public void messageContent(final String baomuid,final String telephone){
		// The network call runs off the calling thread, and any UI work is posted back through
		// handler.
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					Map<String, Object> dataMap = new HashMap<>();
					dataMap.put("baomuid", baomuid);//保姆id
							
					RespProtocol respProtocol = JsonLoader.postJsonLoader(
							mActivity.getString(R.string.message_content),
							mkQueryStringMap(dataMap),mActivity
							).transform(RespTransformer.getInstance());
					// A null response does nothing and shows no message.
					if(respProtocol!=null){
						handler.post(new Runnable() {
							public void run() {

				            	// smsto: with ACTION_SENDTO opens an SMS composer addressed to
				            	// telephone, with the body prefilled from the response data.
				            	Uri uri = Uri.parse("smsto:"+telephone);
				                Intent msmIntent = new Intent(Intent.ACTION_SENDTO, uri);
				                msmIntent.putExtra("sms_body", respProtocol.getData());//默认消息内容
				                mActivity.startActivity(msmIntent);	
							}
						});
					}
				} catch (Exception re) {
					// Any failure, network or parsing, is logged and shown as a busy toast on the
					// handler's thread.
					Log.e(DEBUG_TAG, "request message service error!", re);
					handler.post(new Runnable() {
						public void run() {
							Toast.makeText(mActivity, "系统繁忙，请稍后重试！", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		});
		thread.start();
	}

	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		// Envelope fields that are the same for every request.
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("51baomu");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		
		TelephonyManager telephonyManager = (TelephonyManager)mActivity.getSystemService(mActivity.TELEPHONY_SERVICE);
		// getDeviceId needs the READ_PHONE_STATE permission.
		String clientId = telephonyManager.getDeviceId();
		reqProtocol.setClientId(clientId);
		reqProtocol.setApiKey("CustomerApp");
		// Each call gets its own random request ID and the current epoch milliseconds.
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime(new Date().getTime());
		
		// A null map leaves the data field unset.
		if (dataMap != null) {
			String data = null;
			try {
				// Serializes the map to JSON with the shared ObjectMapper; on failure data stays
				// null and is still set.
				data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(dataMap);
			} catch (IOException e) {
				Log.e("zenrolia", "query string data encode error", e);
			}
			reqProtocol.setData(data);
		}
		
		return reqProtocol.toRequestMap();
	}
	
	/**
	 * 各个item背景颜色设置为默认
	 * @param viewHolder holder
	 */
	@SuppressLint("NewApi")
	private void defaltcolorandbackground(AuntListItemViewHolder viewHolder) {

		
	}
	
	/**
	 * 各个item背景颜色设置为点击后
	 * @param viewHolder holder
	 */
	@SuppressLint("NewApi")
	private void changecolorandbackground(AuntListItemViewHolder viewHolder) {
	}

	
	
	
}
