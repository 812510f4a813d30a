/*
 * Runs the booking screen for one service offer: it reads the offer's type, price, unit price,
 * order count, tags, avatar URL, info id and billing unit from the launching Intent. It then lays
 * the tags out as rows of buttons and lets the user step the quantity (hours, days or months)
 * while keeping the fee label at unit price times quantity. The user picks a start time and an
 * address, the address coming back from another activity through onActivityResult. Submitting
 * checks time, address and phone, posts the order on a background thread, and on success opens the
 * payment screen with the amount, order id, type, start time and duration. The picker listeners,
 * the confirm handler and the request builder share state through fields:
 * selectDate/selectTime/selectHour, WORK_TIME, cityid and the text of the fee and duration labels.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.zenrolia.android.worker.func.dialog.DateDialog;
import com.zenrolia.android.worker.func.util.ImageLoader;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;
import com.zenrolia.android.worker.func.widget.DatePicker;
import com.zenrolia.android.worker.func.widget.TimePicker;
import com.velralia.android.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 立即支付－－订单详情
 */
public class ZhiFu_DingDan_XiangQING_Activity extends Activity implements View.OnClickListener, HttpResponseListener {

    /**
     * View handles bound once in initui; every click target among them is routed to the single
     * onClick switch below.
     */
    private RelativeLayout all_tab_title_back_layout;	//头部返回键、所有控件的父控件
    private TextView title_text;	//头部文本框
    private LinearLayout layout_ljzf;		//立即支付的父布局
    private TextView tv_ok,tv_cancel;        //选择日期和时间的确定、返回键
    private TextView xqdd_leixing;    //订单详情类型
    private TextView xqdd_jiage;        //订单详情价格
    private TextView xqdd_chengdanshu;   //订单详情成单数
    private RelativeLayout layout_changyongdizhi;    //常用地址的父控件
    private EditText edt_beizhu;    //备注
    private TextView  tv_morenshoujihao;//默认手机号(联系方式)
    private LinearLayout parentLL;   //标签预约
    private LinearLayout  linearLayout_biaoqianyuyue;
    private TextView fuwushichang,fuwufeiyong;     //服务时常(支付之后的服务时常),服务费用
    private ImageView zfxq_touxiang;   //订单详情头像
    private TextView tv_zanwubiaoqianyuyue;    //暂无标签预约

    // 时间加减
    private ImageView appointment_hour_worker_time_delete; // 删除时间
    private ImageView appointment_hour_worker_time_add;	// 增加时间
    private TextView appointment_hour_worker_timelong; // 显示工作时间
    private TextView tv_qingxuanzefuwushichang;    //选择服务时间的文本视图--（点击）
    private TextView tv_xuanzefuwudizhi;    //选择服务地址的文本视图--（默认显示这个）
    /**
     * Codes passed to work_time by the plus and minus buttons; they must differ and match the two
     * switch cases there.
     */
    private final int ADD = 1; // 增加时间
    private final int DELETE = 2; // 删除时间
    /**
     * Current quantity in the unit given by leixingflag; work_time keeps it between 1 and 8 for
     * hours, 1 and 365 for days, and 1 and 12 for months.
     */
    private int WORK_TIME = 1; // 工作的时间(小时)--最低为1小时

    private PopupWindow pw;
    private DatePicker datapicker;
    private TimePicker timepicker;
    private RelativeLayout Rl_all;		  //选择日期与时间外面的父控件
    /**
     * selectDate is always built zero-padded (for example month 3 becomes "03"), so plain String
     * comparison against currentDate orders dates correctly; xinxiid is only passed through to the
     * order request.
     */
    private String selectDate,xinxiid;				// 用户选择的年月日日期(yyyy-MM-dd)
    private String currentDate;				// 当前的年月日日期(yyyy-MM-dd)
    private String selectTime;				// 用户选择的时间（小时:00）
    /**
     * Written when the popup opens and by the picker listeners, then read by the confirm handler
     * to reject times in the past.
     */
    private int selectMinute, selectHour, selectDay;	// 用户选着的分钟或小时，天
    /**
     * Snapshot of the clock taken from the calendar field each time the hourly popup opens.
     */
    private int currentHour, currentDay, currentMinute;	// 当前的小时，天，分钟
    private Calendar calendar;
    /**
     * cityid holds the address id returned by the address chooser; while it is null the request
     * falls back to address id 1.
     */
    private String leixing,dingdanhao,touxiangurl,biaoqian,cityid;//立即预约传过来的服务类型
    private String leixingflag;//类型标记

    private ImageLoader asyncImageLoader;
    private Handler handler;
    private String jiage,strchengdanshu,danweijiage;	//上个界面的价格,成单数
    /**
     * intjiage and deltjiage are both parsed from the same unit price: adding recomputes the fee
     * as intjiage times WORK_TIME, and removing subtracts deltjiage from the shown fee, so both
     * paths keep fee = unit price × quantity.
     */
    private int intjiage;	//整型价格
    private int deltjiage;		//单位价格
    private int deleteintjiage;		//工作时间变化后的价格
    private Session session;
    private String[] testName;	//标签数组
    private List<String> list_biaoqian;
    /**
     * totoalBtns counts width units used in the tag row being filled; initView resets it to 0 each
     * time a row is flushed.
     */
    private int count,size, totoalBtns = 0;//标签个数，显示的标签数，当前行已占用的宽度
    private ArrayList<Button> childBtns; // 存放Button集合
    private TextView toast_error;	//错误提示

    private String quyu,city,huichuancity,xiangxidizhi;
    private Map<String,Object> my_data_info;
    /**
     * Holds the current instance and is used as the Context for Intents, resources and the
     * telephony service, including from the background request thread.
     */
    public static ZhiFu_DingDan_XiangQING_Activity zhiFu_DingDan_XiangQING_Activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The instance field, image loader, handler, calendar and session are set before initui
        // runs, because initui reads the loader and the session.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhifu_xinagqing_dingdan_activity);
        zhiFu_DingDan_XiangQING_Activity=this;
        asyncImageLoader=ImageLoader.getInstance(this);
        handler = new Handler();
        // Captured once here, so the hourly popup's defaults and its "past time" checks use the
        // moment the screen was created, not the moment of the click.
        calendar=Calendar.getInstance();//准备一份日历信息
        session = Baomu51ApplicationCustomer.getInstance().getSession();
        // Reads all Intent extras and binds views; the initial duration and fee texts it writes
        // are later parsed back by work_time.
        initui();
    }
    /**
     * Its order matters: tags are parsed and laid out first, then the prices are parsed, and the
     * labels that depend on leixingflag are set last.
     */
    private void initui() {
    	linearLayout_biaoqianyuyue=(LinearLayout)findViewById(R.id.linearLayout_biaoqianyuyue);
    	tv_zanwubiaoqianyuyue=(TextView)findViewById(R.id.tv_zanwubiaoqianyuyue);
    	//接收图像url地址表示（是否有头像）
    	touxiangurl=getIntent().getStringExtra("touxiangurl");
    	//接收标签
    	biaoqian=getIntent().getStringExtra("all_biaoqian");
		if(biaoqian!=null){
			// A comma-separated string such as "a,b,c" gives three tags; an empty string still
			// gives one empty tag, because split returns a single element for it.
			list_biaoqian = Arrays.asList(biaoqian.split(","));
			System.out.println("list_biaoqian=========>"+list_biaoqian+"\nlist_biaoqian.size=====>"+list_biaoqian.size());
			count=list_biaoqian.size();
			System.out.println("int===count====>"+count);
			for(int i=0;i<list_biaoqian.size();i++){
				System.out.println("每一个元素：====》"+list_biaoqian.get(i));
			}
			// Copies the tags into testName, which initButton and initView index by position.
			testName=new String[list_biaoqian.size()];
			int i=0;
			for(int j = list_biaoqian.size(); i < j; i++)
			{
			    testName[i] = (String)list_biaoqian.get(i);
			    System.out.println("testName[i]========>"+testName[i].toString());
			    
			}
			// 初始化控件
			initButton();
	      }else{//没有标签预约
	    	  // With no tag extra at all, the "no tags" text is shown in place of the tag
	    	  // container and no buttons are built.
	    	  tv_zanwubiaoqianyuyue.setVisibility(View.VISIBLE);
	          linearLayout_biaoqianyuyue.setVisibility(View.GONE);
	      }
    	//订单号，详细信息的ID,带过来的类型与价格
        leixing = getIntent().getStringExtra("leixing");
        System.out.println("leixing====>"+leixing);
        leixingflag = getIntent().getStringExtra("leixingflag");
        System.out.println("leixingflag====>"+leixingflag);
        jiage = getIntent().getStringExtra("jiage");
        System.out.println("jiage==zhifu_dingdan_xiangqiang_activity====???=>"+jiage);
        strchengdanshu = getIntent().getStringExtra("strchengdanshu");
        System.out.println("strchengdanshu====>"+strchengdanshu);
        danweijiage = getIntent().getStringExtra("danweijiage");
        System.out.println("danweijiage==zhifu_dingdan_xiangqiang_activity==>"+danweijiage);
        // The unit price must be a plain decimal integer string; Integer.parseInt throws on null
        // or on values like "50.5", and that exception would abort onCreate.
        intjiage =Integer.parseInt(danweijiage);
        deltjiage=Integer.parseInt(danweijiage);
        //订单号
        dingdanhao = getIntent().getStringExtra("dingdanhao");
        System.out.println("dingdanhao===ZhiFu_DingDan_XiangQING_Activity===??=>"+dingdanhao);
        //详细信息的ID，下单时传给服务器
        xinxiid = getIntent().getStringExtra("xinxiid");
        System.out.println("xinxiid====>"+xinxiid);
        //头部返回按钮
        all_tab_title_back_layout=(RelativeLayout)findViewById(R.id.all_tab_title_back_layout);
        //头部文本框
        title_text=(TextView)findViewById(R.id.title_text);
        title_text.setText("立即预约");
        //支付详情头像
        zfxq_touxiang=(ImageView)findViewById(R.id.zfxq_touxiang);
        // Without an avatar URL a bundled drawable is shown; otherwise the view is tagged with
        // itself and handed to the image loader together with the URL.
        if(touxiangurl==null){
        	zfxq_touxiang.setImageResource(R.drawable.touxiang);
        }else{
        	zfxq_touxiang.setTag(zfxq_touxiang);
            asyncImageLoader.addTask(touxiangurl, zfxq_touxiang);
        }
        xqdd_leixing=(TextView)findViewById(R.id.xqdd_leixing);
        if(leixing!=null){
        	xqdd_leixing.setText(leixing);
        }
        xqdd_jiage=(TextView)findViewById(R.id.xqdd_jiage);
        // The total price is shown with a currency sign prepended and is not used in any
        // calculation; the fee comes from the unit price.
        if(jiage!=null){
        	xqdd_jiage.setText("￥"+jiage);
        }
        xqdd_chengdanshu=(TextView)findViewById(R.id.xqdd_chengdanshu);
        if(strchengdanshu!=null){
        	xqdd_chengdanshu.setText(strchengdanshu);
        }
        
        //选择服务时间，选择服务地址的父控件
        Rl_all = (RelativeLayout) findViewById(R.id.Rl_zfddxq);
        //选择服务时间的文本视图(点击)
        tv_qingxuanzefuwushichang=(TextView)findViewById(R.id.tv_qingxuanzefuwushichang);
        tv_xuanzefuwudizhi=(TextView)findViewById(R.id.tv_xuanzefuwudizhi);
        //立即支付的父布局--（立即支付）
        layout_ljzf=(LinearLayout)findViewById(R.id.layout_ljzf);
        
        //时间加减
		appointment_hour_worker_time_delete = (ImageView) findViewById(R.id.appointment_hour_worker_time_delete);
		appointment_hour_worker_time_add = (ImageView) findViewById(R.id.appointment_hour_worker_time_add);
		appointment_hour_worker_timelong=(TextView) findViewById(R.id.appointment_hour_worker_timelong);
		
		//备注：edt,隐藏软键盘
		edt_beizhu=(EditText)findViewById(R.id.edt_beizhu);
		// Asks the input method to hide the keyboard for the window owning the remark field.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edt_beizhu.getWindowToken(), 0); 
		
		//选择常用地址(默认显示的父控件RelativeLayout)
		layout_changyongdizhi=(RelativeLayout)findViewById(R.id.layout_changyongdizhi);
		//服务时长
		fuwushichang=(TextView)findViewById(R.id.fuwushichang);
		//服务费用
		fuwufeiyong=(TextView)findViewById(R.id.fuwufeiyong);
		//默认手机号--（联系方式）
		tv_morenshoujihao=(TextView)findViewById(R.id.tv_morenshoujihao);
		// Assumes the session has a logged-in user with a profile; if either is missing, this
		// chain throws before the screen finishes setting up.
		String phone=session.getUserCustomer().getProfile().getShoujihao();
		System.out.println("phone====>"+phone);
		if(phone!=null){
			tv_morenshoujihao.setText(phone);
		}
		//toast
		toast_error=(TextView)findViewById(R.id.toast_error);
		
        //点击事件
		layout_ljzf.setOnClickListener(this);
        all_tab_title_back_layout.setOnClickListener(this);
        appointment_hour_worker_time_delete.setOnClickListener(this);
		appointment_hour_worker_time_add.setOnClickListener(this);
		layout_changyongdizhi.setOnClickListener(this);
		tv_qingxuanzefuwushichang.setOnClickListener(this);
		
		//根据标记的类型显示
		if(leixingflag.equals("小时")&&(danweijiage!=null)){
			appointment_hour_worker_timelong.setText("1小时");
			fuwushichang.setText("1小时");
			fuwufeiyong.setText(danweijiage+"元");
		}else if(leixingflag.equals("每天")&&(danweijiage!=null)){
			appointment_hour_worker_timelong.setText("1天");
			fuwushichang.setText("1天");
			fuwufeiyong.setText(danweijiage+"元");
			
		}else if(leixingflag.equals("每月")&&(danweijiage!=null)){
			appointment_hour_worker_timelong.setText("1个月");
			fuwushichang.setText("1个月");
			fuwufeiyong.setText(danweijiage+"元");
		}
    }
    
    /**
     * Caps the number of tag buttons at three: with count 5, size becomes 3; with count 2, size is
     * 2.
     */
    private void initButton() {
		// 标签多于3个时只显示3个
		if (count > 3) {
			// Both branches target the same container and differ only in how many tags are drawn.
			parentLL = linearLayout_biaoqianyuyue;
			size = 3;
			initView();
			System.out.println("标签大于4个===========》");
		} else {
			parentLL = linearLayout_biaoqianyuyue;
			size = testName.length;
			initView();
			System.out.println("标签小于4个===========》");
		}
	}
    /**
     * Packs the first size tags into horizontal rows. Each tag costs width units by its length:
     * under 4 chars costs 1 unit (weight 2), under 10 costs 2 (weight 3), otherwise 3 (weight 4).
     * A row is flushed once it reaches 5 units. For example, a 10-char tag (3) followed by an
     * 8-char tag (2) makes 5 and fills one row, and a third tag starts a new row.
     */
    private void initView() {
    	System.out.println("initView=====size=========>"+size);
		// One margin params object is shared by every row container built in this call.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(5, 5, 5, 5);
		childBtns = new ArrayList<Button>();
		
		for (int i = 0; i < size; i++) {
			// 初始化 button
			String item = testName[i];
			
			LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			// Length counts UTF-16 chars, so a three-character Chinese tag is "short" and costs
			// one unit.
			int length = item.length();
			if (length < 4) {
				itemParams.weight = 2f;
				totoalBtns++;
			} else if (length < 10) {
				itemParams.weight = 3f;
				totoalBtns = totoalBtns + 2;
			} else {
				itemParams.weight = 4f;
				totoalBtns = totoalBtns + 3;
			}
			// 宽度按权重分配
			itemParams.width = 0;
			// With width 0, each row splits its width among its buttons in proportion to the
			// weights above.
			itemParams.setMargins(5, 5, 5, 5);
			// Inflated without a parent, so the layout params must be set explicitly on the next
			// lines.
			Button childBtn = (Button) LayoutInflater.from(this).inflate(R.layout.biaoqian_button, null);
			// 为button赋值
			childBtn.setText(item);
			childBtn.setTag(item);
			childBtn.setLayoutParams(itemParams);
			// 将按钮添加到对应的集合当中
			childBtns.add(childBtn);

			// When a row reaches 5 units, the buffered buttons become a row and the buffer and
			// unit count are reset for the next row.
			if (totoalBtns >= 5) {
				LinearLayout horizLL = new LinearLayout(this);     //水平的LinearLayout 
				horizLL.setOrientation(LinearLayout.HORIZONTAL);
				horizLL.setLayoutParams(layoutParams);
				for (Button addBtn : childBtns) {
					horizLL.addView(addBtn);
				}
				parentLL.addView(horizLL);
				childBtns.clear();
				totoalBtns = 0;
			}
		}
		// Flushes the last, partly filled row; without this, the tags after the final full row
		// would never be added.
		if (!childBtns.isEmpty()) {
			// Horizontal LineaLayout
			LinearLayout horizLL = new LinearLayout(this);
			horizLL.setOrientation(LinearLayout.HORIZONTAL);
			horizLL.setLayoutParams(layoutParams);
			for (Button addBtn : childBtns) {
				horizLL.addView(addBtn);
			}
			parentLL.addView(horizLL);
			childBtns.clear();
			totoalBtns = 0;

		}
	}
	//在主线程中执行
    public void runInMainThread(Runnable runnable) {
        // The handler was created on the main thread in onCreate, so posted runnables run there.
        handler.post(runnable);
    }
	@Override
	public void onStatus(int statusCode, String body) {
		
	}
	@Override
	public void onClick(View v) {
		// Each case matches a view id registered in initui; the picker popup's OK and cancel
		// buttons use their own anonymous listeners instead.
		switch (v.getId()) {
		case R.id.all_tab_title_back_layout:
			finish();
			break;
		case R.id.appointment_hour_worker_time_delete:
			// 按了减号
			work_time(DELETE);
			break;
		case R.id.appointment_hour_worker_time_add:
			// 按了加号
			work_time(ADD);
			break;
		// Without a logged-in user id, the user goes to registration. Otherwise the address
		// chooser opens with request code 1, and its result is read by onActivityResult, which
		// checks the result code rather than the request code.
		case R.id.layout_changyongdizhi:
			// 未登录的情况下
			if (session == null || session.getUserCustomer() == null || session.getUserCustomer().getId() == null) {
				// 跳转到登记页面
				startActivity(new Intent(zhiFu_DingDan_XiangQING_Activity, RegActivity.class));
			} else {
				//显示所有的地址信息
				startActivityForResult(new Intent(zhiFu_DingDan_XiangQING_Activity, XuanZeDiZhi_Activity.class),1);
			}
			break;
		// Hourly services use the custom date and hour popup; daily and monthly services use
		// DateDialog, which is given the same text view to fill.
		case R.id.tv_qingxuanzefuwushichang://点击事件--选择服务时间，弹出popupwindow
			if(leixingflag.equals("小时")){
			// 背景变暗
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			// Dims the window behind the popup; colorresume restores alpha 1 on cancel and on
			// every accepted confirm, but a rejected confirm leaves it dimmed with the popup still
			// open.
			lp.alpha = 0.7f;
			getWindow().setAttributes(lp);
			//选择服务时间弹出窗口
			View view = View.inflate(this, R.layout.dialog_select_hour_work_time, null);
			
			// Calendar.MONTH is zero-based, hence the +1. Month and day are padded to two digits
			// so the string compares correctly with the picker's output.
			int mMonth = calendar.get(Calendar.MONTH) + 1;//获取月份
			int mDay = calendar.get(Calendar.DAY_OF_MONTH);//获取当月第几天
			String strmonth,strday;
			//判断月份加0
			if(mMonth<10){
				strmonth="0"+String.valueOf(mMonth);
				System.out.println("<10====+0===>"+strmonth);
			}else{
				strmonth=String.valueOf(mMonth);
				System.out.println(">10====不用+0===>"+strmonth);
			}
			//判断天加0
			if(mDay<10){
				strday="0"+String.valueOf(mDay);
			}else{
				strday=String.valueOf(mDay);
			}
			// Both dates are reset to today on every open, so a date picked in an earlier session
			// does not carry over.
			selectDate=String.valueOf(calendar.get(Calendar.YEAR))+"-"+strmonth+"-"+strday;
			currentDate=selectDate;
			System.out.println("时间===年月日==???===》"+selectDate);
			// Seeding the selection with the current day, hour and minute means pressing OK
			// without touching the pickers passes the "not in the past" checks.
			selectDay = currentDay = calendar.get(Calendar.DAY_OF_MONTH); // 获取当天是哪一天
			selectMinute = currentMinute = calendar.get(Calendar.MINUTE); // 获取当前分钟
			selectHour = currentHour = calendar.get(Calendar.HOUR_OF_DAY); // 获取当前的小时(24小时)
			
			// Current hours 0–7 and 19–23 all default to "08:00" (for example hour 3 gives
			// "0"+(3+5)+":00", and hour 21 gives "0"+(21-13)+":00"). Hours 8–18 keep the current
			// hour, padded below 10. Only selectTime is remapped; selectHour stays at the current
			// hour until the hour picker fires.
			System.out.println("currentHour========>"+currentHour);
			//19点到次日7点之间默认为08:00
			if(currentHour==7){
				selectTime = "0" + (currentHour + 1) + ":00";
			}else if(currentHour==6){
				selectTime = "0" + (currentHour + 2) + ":00";
			}else if(currentHour==5){
				selectTime = "0" + (currentHour + 3) + ":00";
			}else if(currentHour==4){
				selectTime = "0" + (currentHour + 4) + ":00";
			}else if(currentHour==3){
				selectTime = "0" + (currentHour + 5) + ":00";
			}else if(currentHour==2){
				selectTime = "0" + (currentHour + 6) + ":00";
			}else if(currentHour==1){
				selectTime = "0" + (currentHour + 7) + ":00";
			}else if(currentHour==0){
				selectTime = "0" + (currentHour + 8) + ":00";
			}else if(currentHour==19)	{ 
				selectTime = "0" + (currentHour - 11) + ":00";
			}else if(currentHour==20){
				selectTime = "0" + (currentHour - 12) + ":00";
			}else if(currentHour==21){
				selectTime = "0" + (currentHour - 13) + ":00";
			}else if(currentHour==22){
				selectTime = "0" + (currentHour - 14) + ":00";
			}else if(currentHour==23){
				selectTime = "0" + (currentHour - 15) + ":00";
			}else{
				if(currentHour < 10){// 当前小时小于10的情况下,为时间添加一个"0"
					selectTime = "0" + currentHour + ":00";
				}else{
					selectTime = String.valueOf(currentHour) + ":00";
				}
			}
			System.out.println("时间2==默认小时===》"+selectTime);
			
			// The pickers and buttons are looked up in the freshly inflated popup view, so they
			// are new objects on every open.
			datapicker = (DatePicker) view.findViewById(R.id.datapicker);
			timepicker = (TimePicker) view.findViewById(R.id.timepicker);
			tv_ok=(TextView)view.findViewById(R.id.tv_ok);
			tv_cancel=(TextView)view.findViewById(R.id.tv_cancel);
			
			//监听
			datapicker.setOnChangeListener(dp_onchanghelistener);
			timepicker.setOnChangeListener(tp_onchanghelistener);

			// A focusable popup spanning the full width, shown in the screen's root container with
			// the picker animation style.
			pw = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);// 时间选择框
			pw.setAnimationStyle(R.style.mianshipickerstyle);
			pw.showAtLocation(Rl_all, Gravity.NO_GRAVITY, 0, Gravity.END);

			// Hints that the user should book tomorrow when the default time is 16:00 or later;
			// for example, opening the popup at 17:xx gives "17:00" and the toast.
			if (selectTime.equals("16:00") || selectTime.equals("17:00") || selectTime.equals("18:00")
					|| selectTime.equals("19:00") || selectTime.equals("20:00") || selectTime.equals("21:00")
					|| selectTime.equals("22:00") || selectTime.equals("23:00") || selectTime.equals("24:00")
					|| selectTime.equals("25:00")) {
				Toast.makeText(this, "请预约明天吧", Toast.LENGTH_LONG).show();
			}

			// 确定按钮的点击事件
			tv_ok.setOnClickListener(new View.OnClickListener() {

				// Rejects a date before today, or on today an hour earlier than now (or the same
				// hour with an earlier minute), leaving the popup open. Otherwise it writes the
				// chosen time and closes the popup.
				@Override
				public void onClick(View arg0) {
					// 选择的时间比当前时间早
					if (selectDate.compareTo(currentDate) < 0) {// 选择的日期早于今天
						Toast.makeText(getApplicationContext(), "不能选择过去的时间\n        请重新选择", Toast.LENGTH_SHORT)
								.show();
					} else if (selectDate.equals(currentDate)) {// 在同一天的情况下
						if (selectHour < currentHour) {// 选择的小时小于当前小时的情况下
							Toast.makeText(getApplicationContext(), "不能选择过去的时间\n        请重新选择", Toast.LENGTH_SHORT)
									.show();
							System.out.println("else======小时为过去====>");
						} else if (selectHour == currentHour && selectMinute < currentMinute) {// 获取当前的小时等于选择的小时得情况下,判断分钟的大小
							Toast.makeText(getApplicationContext(), "不能选择过去的时间\n        请重新选择", Toast.LENGTH_SHORT)
									.show();
							System.out.println("else======分钟为过去====>");
						} else {
							// 否则的情况下
							System.out.println("else=====日期+时间1=====>");
							// 显示选中的时间
							if(currentHour<=16){
							tv_qingxuanzefuwushichang.setText(selectDate + " " + selectTime);
							System.out.println("currentHour <= 16====???");
							}else{
								tv_qingxuanzefuwushichang.setText("");
								System.out.println("currentHour <= 16===else=???");
							}
							pw.dismiss();
							//界面颜色恢复正常
							colorresume();
						}
					} else {
						// Any date after today is accepted as-is with the chosen hour.
						System.out.println("else======日期+时间2====>");
						tv_qingxuanzefuwushichang.setText(selectDate + " " + selectTime);
						pw.dismiss();
						//界面颜色恢复正常
						colorresume();
					}
				}
			});

			// 选择时间弹出框"取消"按钮的点击事件
			tv_cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Cancelling keeps any time already shown in the field and only closes the
					// popup and undims the window.
					pw.dismiss();
					colorresume();//界面颜色恢复正常
				}
			});
		}else if(leixingflag.equals("每天")||leixingflag.equals("每月")){
			// Other units fall through with no action, leaving the time field unchanged.
			DateDialog.showDateTimePickerkuaisuyuyue(zhiFu_DingDan_XiangQING_Activity,tv_qingxuanzefuwushichang);
		}
		break;
		case R.id.layout_ljzf:		//下单并跳转到支付页面
			// Checks run in order (start time, then address, then phone), and only the first empty
			// field is reported; the order is sent only when all three are filled.
			if(!Util.isEmpty(tv_qingxuanzefuwushichang.getText().toString()))//服务时间不为空
			{
				if(!Util.isEmpty(tv_xuanzefuwudizhi.getText().toString()))//服务地址不为空
				{
					if(!Util.isEmpty(tv_morenshoujihao.getText().toString()))//联系方式--默认手机号不为空
					{
						// 真实请求
						doAppointment();
					}
					else
					{
						toastError("联系方式不能为空");
					}
				}
				else
				{
					toastError("服务地址不能为空");
				}
			}
			else
			{
				toastError("服务时间不能为空");
			}
			break;
		default:
			break;
		}
		
	}
	/**
	 * 真实请求数据
	 */
	public void doAppointment() {
		// 启动线程,去调用接口,解析数据(预约)
		Thread appointmentThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Runs on the background thread started below: it builds the order parameters
					// from the current view texts, posts them, and turns the response into a
					// RespProtocol. All UI work after this is posted back through the handler.
					RespProtocol respProtocol = JsonLoader.postJsonLoader("http://203.0.113.10/wcftaoren/apptaoren.svc/i_p_xiadan",
							mkSearchEmployerQueryStringMap(),zhiFu_DingDan_XiangQING_Activity).transform1(RespTransformer.getInstance());
					// A status other than 1 is treated as failure, and the server's message is
					// shown as the error text.
					System.out.println("respProtocol==getStatus=>"+respProtocol.getStatus());
					System.out.println("respProtocol==getMessage=>"+respProtocol.getMessage());
					// 状态失败
					if (respProtocol.getStatus() != 1) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								// 显示错误提示
								toastError(respProtocol.getMessage());
							}
						});
					} else {
						// 下单成功
						handler.post(new Runnable() {
							@Override
							public void run() {
								System.out.println("下单成功＝＝＝？？＝＝＝》");
								// Reads the first entry of the result data as a map; the order id,
								// duration and start time are all taken from this one entry.
								my_data_info=(Map<String, Object>) respProtocol.getDataResult().getDataInfo().get(0);
								System.out.println("下单成功==my_data_info==》"+String.valueOf(my_data_info));
								String ddhid="";
								if(my_data_info!=null){
									if(my_data_info.get("DINGDANID")!=null){
										ddhid=my_data_info.get("DINGDANID").toString();
									}
								}
								if(ddhid!=null)
								{
									// Splitting on a literal dot keeps the integer part when the
									// id arrives in decimal form, for example "1024.0" becomes
									// "1024".
									ddhid=ddhid.split("[.]")[0];
								}
								else{
									ddhid="";
								}
								System.out.println("下单成功===ddhid===>"+ddhid);
								//服务时长
								String fuwushichang=(String)my_data_info.get("FUWUSHICHANG");
								System.out.println(" 服务时长=====fuwushichang=====>"+fuwushichang);
								//开始服务时间
								String xiadanshijian=(String)my_data_info.get("KAISHIFWSHIJIAN");
								System.out.println("开始服务时间=====xiadanshijian=====>"+xiadanshijian);
								if(ddhid!=null)
								{
									Intent intent = new Intent(zhiFu_DingDan_XiangQING_Activity, ZhiFuActivity.class);
									//支付的金额
									String tv_jiage=fuwufeiyong.getText().toString();
									System.out.println("tv_jiage===>"+tv_jiage);
									if(tv_jiage!=null){
										if(tv_jiage.endsWith("元")){
											tv_jiage=tv_jiage.replace("元", "");
										}
										System.out.println("＝现在的金额＝＝》"+tv_jiage);
										intent.putExtra("jinr",tv_jiage);
									}
									// The payment screen receives the order id, service type,
									// start time and duration from the server response, and the
									// type from the launching Intent.
									intent.putExtra("dingdanhao",ddhid);
									intent.putExtra("type", leixing);
									intent.putExtra("time",xiadanshijian);	
									intent.putExtra("fuwushichang", fuwushichang);
									//标记－－首页
									intent.putExtra("shouyezhifu", "shouyezhifu");
									//转到支付页面
									startActivity(intent);
								}
							}
						});
					}
				} catch (Exception e) {
					// Any exception, whether from the network, the parsing or the casts in the
					// success path, is logged and reported to the user with a generic busy message
					// on the main thread.
					Log.e("51baomu", "request appointment service error!", e);
					handler.post(new Runnable() {
						@Override
						public void run() {
							// 显示错误提示
							toastError("系统繁忙，请稍后重试！");
						}
					});
				}
			}
		});
		// The activity is not blocked while the request runs; repeated taps start additional
		// threads.
		appointmentThread.start();
	}
	/**
	 * 生成下单请求的参数
	 * @return
	 */
	private Map<String, String> mkSearchEmployerQueryStringMap() {
		// Builds the order fields: user id, info id, address id, start time text, numeric
		// quantity, remark and an order-source code of 2. They are then wrapped by
		// mkQueryStringMap.
		Map<String, Object> dataMap = new HashMap<String, Object>();
		// 用户ID
		dataMap.put("yonghuid", session.getUserCustomer().getId());
		// 信息ID
		dataMap.put("xinxiid",xinxiid);
		//地址ID
		if(cityid!=null){
			// cityid comes only from onActivityResult; before an address is returned, the integer
			// 1 is sent instead.
			dataMap.put("dizhiid",cityid);
		}else{
			dataMap.put("dizhiid",1);
		}
		//开始时间
		dataMap.put("kaishishijian",tv_qingxuanzefuwushichang.getText().toString());
		//购买时长，只取数字部分，如"4小时"取"4"
		if(appointment_hour_worker_timelong.getText().toString()!=null){
			 // Keeps only ASCII digits (codes 48–57 are '0'–'9') from the duration label, for
			 // example "12个月" becomes "12" and "3小时" becomes "3".
			 String goumaishichangh =appointment_hour_worker_timelong.getText().toString();
			 System.out.println("goumaishichangh===购买时长==>"+goumaishichangh);
			 //截取汉字和字母，只保留数字
			 goumaishichangh=goumaishichangh.trim();
			 String chuancan_goumaishichangh = "";
			    if (goumaishichangh!= null && !"".equals(goumaishichangh)) { 
			        for (int i = 0; i < goumaishichangh.length(); i++) { 
			            if (goumaishichangh.charAt(i) >= 48 && goumaishichangh.charAt(i) <= 57) { 
			            	chuancan_goumaishichangh += goumaishichangh.charAt(i); 
			            } 
			        } 
			    } 
			    //处理成功的数字时长
			    System.out.println("chuancan_goumaishichangh===截取过的购买时长==>"+chuancan_goumaishichangh);
				dataMap.put("goumaishichang",chuancan_goumaishichangh);
		}
		//备注
		if(!Util.isEmpty(edt_beizhu.getText().toString())){
			// A blank remark is still sent, as an empty string, so the key is always present.
			dataMap.put("beizhu",edt_beizhu.getText().toString());
		}else{
			dataMap.put("beizhu","");
		}
		//下单来源（2=android）
		dataMap.put("xiadanlaiyuan",2);
		// The Object-valued map is serialized to JSON inside the request envelope rather than sent
		// as separate form fields.
		return mkQueryStringMap(dataMap);
	}
	/**
	 * 生成java管理请求的map对象
	 * 
	 * @param dataMap
	 *            请求数据信息
	 */
	private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
		// Wraps the data in the request envelope: fixed version, sign, data type, token and API
		// key values, the device id as client id, a random UUID as request id and the current
		// epoch milliseconds as request time.
		ReqProtocol reqProtocol = new ReqProtocol();
		reqProtocol.setVersion("1.0");
		reqProtocol.setSign("1");
		reqProtocol.setDataType("json");
		reqProtocol.setToken("2");
		TelephonyManager telephonyManager  = (TelephonyManager)zhiFu_DingDan_XiangQING_Activity.getSystemService(TELEPHONY_SERVICE); 
		String clientId= telephonyManager.getDeviceId();
		reqProtocol.setClientId(clientId);
		reqProtocol.setApiKey("1");
		reqProtocol.setReqId(UUID.randomUUID().toString());
		reqProtocol.setReqTime((new Date()).getTime());

		if (dataMap != null) {
			String data = null;
			try {
				// If JSON encoding fails, the error is logged and data is set to null, and the
				// request map is still returned.
				data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(dataMap);
			} catch (IOException e) {
				Log.e("zenrolia", "query string data encode error", e);
			}
			reqProtocol.setData(data);
		}

		// The envelope itself converts into the flat string map that JsonLoader posts.
		return reqProtocol.toRequestMap();
	}
	//toast
	public void toastError(String str) {
		// Shows the message in the inline error view and hides it 2000 ms later; it must be called
		// on the main thread, which is why the request thread posts through the handler.
		toast_error.setText(str);
		toast_error.setVisibility(View.VISIBLE);
		// The new Handler binds to the calling thread's Looper, so the delayed hide runs on the
		// same main thread.
		Handler mhandler = new Handler();
		mhandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						toast_error.setVisibility(View.GONE);
					}
		}, 2000);
	}
	//界面颜色恢复正常
	public void colorresume() {
		// Undoes the dimming applied when the hourly popup opened by setting the window alpha back
		// to 1.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 1f;
		getWindow().setAttributes(lp);		//设置透明度
	}
	// 日期选择器的监听
		DatePicker.OnChangeListener dp_onchanghelistener = new DatePicker.OnChangeListener() {
			// Rebuilds selectDate in the same zero-padded yyyy-MM-dd shape as currentDate; the
			// month is padded as received, without the +1 applied to Calendar.MONTH when the popup
			// opens.
			@Override
			public void onChange(int year, int month, int day, int day_of_week) {
				selectDay = day;	// 获取用户当前选择的天数

				String strmonth, strday;
				// 判断月份加0
				if (month < 10) {
					strmonth = "0" + String.valueOf(month);
					System.out.println("<10====strmonth===>" + strmonth);
				} else {
					strmonth = String.valueOf(month);
					System.out.println(">10====strmonth===>" + strmonth);
				}
				// 判断天加0
				if (day < 10) {
					strday = "0" + String.valueOf(day);
					System.out.println("<10====strday===>" + strday);
				} else {
					strday = String.valueOf(day);
					System.out.println(">10====strday===>" + strday);
				}
				// 获取用户所选择的日期
				selectDate = year + "-" + strmonth + "-" + strday;
				// Only the date string is updated here; the hour comes separately from the hour
				// picker listener.
				System.out.println("selectDate====>" + selectDate);
			}
		};

//		小时选择器(自定义TimePicker)
		TimePicker.OnChangeListener tp_onchanghelistener = new TimePicker.OnChangeListener() {
			// Turns the picked hour into "HH:00" and stores it in selectHour for the past-time
			// check; minutes are always ":00".
			@Override
			public void onChange(int hour) {
				System.out.println("tp_onchanghelistener==onChange===hour==>" + hour);
				// Hour 9 becomes "09:00" and hour 14 becomes "14:00", matching the padding used
				// for the default time.
				if(hour < 10){// 当前小时小于10的情况下,为时间添加一个"0"
					selectTime = "0" + String.valueOf(hour) + ":00";
					System.out.println("<10====+0===>" + selectTime);
				}else{// 当前小时不小于10的情况下，不需要为时间添加"0"
					selectTime = String.valueOf(hour) + ":00";
					System.out.println(">10====不用+0===>" + selectTime);
				}
				// 获取用户选择的小时个数
				selectHour = hour;
			}
		};
	//时间加减法
	public void work_time(int time) {
		// Steps WORK_TIME by one within the unit's range and rewrites the duration and fee labels
		// together; the fee label text is the source of truth for the payment amount.
		switch (time) {
		case ADD: // 增加时长
			// Adding increments only while WORK_TIME ≤ 7, so the maximum is 8 hours; at the cap
			// the plus icon switches to another drawable and the labels are rewritten unchanged.
			if (leixingflag.equals("小时")) {
				if (WORK_TIME <= 7) {
					WORK_TIME++;
					appointment_hour_worker_time_delete.setImageDrawable(zhiFu_DingDan_XiangQING_Activity.getResources()
							.getDrawable(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_via_1));
					appointment_hour_worker_time_add.setImageDrawable(zhiFu_DingDan_XiangQING_Activity.getResources()
							.getDrawable(R.drawable.plus));
					appointment_hour_worker_timelong.setText(String.valueOf(WORK_TIME) + "小时");
					fuwushichang.setText(String.valueOf(WORK_TIME) + "小时");
					// The fee is recomputed from scratch as unit price × quantity, for example 50
					// × 3 gives "150元".
					fuwufeiyong.setText(String.valueOf(intjiage*WORK_TIME)+"元");
					deleteintjiage=intjiage*WORK_TIME;
				}else{
					appointment_hour_worker_time_add.setImageDrawable(zhiFu_DingDan_XiangQING_Activity.getResources()
							.getDrawable(R.drawable.y_add));
					appointment_hour_worker_timelong.setText(String.valueOf(WORK_TIME) + "小时");
					fuwushichang.setText(String.valueOf(WORK_TIME) + "小时");
					fuwufeiyong.setText(String.valueOf(intjiage*WORK_TIME)+"元");
					deleteintjiage=intjiage*WORK_TIME;
					appointment_hour_worker_time_delete.setImageDrawable(zhiFu_DingDan_XiangQING_Activity.getResources()
							.getDrawable(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_via_1));
				}
			} else if (leixingflag.equals("每天")) {
				// Increments while WORK_TIME ≤ 364, so the maximum is 365 days.
				if(WORK_TIME<=364){
				WORK_TIME++;
				appointment_hour_worker_time_delete.setImageDrawable(zhiFu_DingDan_XiangQING_Activity.getResources()
						.getDrawable(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_via_1));
				appointment_hour_worker_time_add.setImageDrawable(zhiFu_DingDan_XiangQING_Activity.getResources()
						.getDrawable(R.drawable.plus));
				appointment_hour_worker_timelong.setText(String.valueOf(WORK_TIME) + "天");
				fuwushichang.setText(String.valueOf(WORK_TIME) + "天");
				fuwufeiyong.setText(String.valueOf(intjiage*WORK_TIME)+"元");
				deleteintjiage=intjiage*WORK_TIME;
				}else{
					appointment_hour_worker_time_add.setImageDrawable(zhiFu_DingDan_XiangQING_Activity.getResources()
							.getDrawable(R.drawable.y_add));
					appointment_hour_worker_timelong.setText(String.valueOf(WORK_TIME) + "天");
					fuwushichang.setText(String.valueOf(WORK_TIME) + "天");
					fuwufeiyong.setText(String.valueOf(intjiage*WORK_TIME)+"元");
					deleteintjiage=intjiage*WORK_TIME;
					appointment_hour_worker_time_delete.setImageDrawable(zhiFu_DingDan_XiangQING_Activity.getResources()
							.getDrawable(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_via_1));
				}
			} else if (leixingflag.equals("每月")) {
				// Increments while WORK_TIME ≤ 11, so the maximum is 12 months.
				if(WORK_TIME<=11){
				WORK_TIME++;
				appointment_hour_worker_time_delete.setImageDrawable(zhiFu_DingDan_XiangQING_Activity.getResources()
						.getDrawable(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_via_1));
				appointment_hour_worker_time_add.setImageDrawable(zhiFu_DingDan_XiangQING_Activity.getResources()
						.getDrawable(R.drawable.plus));
				appointment_hour_worker_timelong.setText(String.valueOf(WORK_TIME) + "个月");
				fuwushichang.setText(String.valueOf(WORK_TIME) + "个月");
				fuwufeiyong.setText(String.valueOf(intjiage*WORK_TIME)+"元");
				deleteintjiage=intjiage*WORK_TIME;
				System.out.println("add===deleteintjiage==>"+deleteintjiage);
				}else{
					appointment_hour_worker_time_add.setImageDrawable(zhiFu_DingDan_XiangQING_Activity.getResources()
							.getDrawable(R.drawable.y_add));
					appointment_hour_worker_timelong.setText(String.valueOf(WORK_TIME) + "个月");
					appointment_hour_worker_time_delete.setImageDrawable(zhiFu_DingDan_XiangQING_Activity.getResources()
							.getDrawable(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_via_1));
					fuwushichang.setText(String.valueOf(WORK_TIME) + "个月");
					fuwufeiyong.setText(String.valueOf(intjiage*WORK_TIME)+"元");
					deleteintjiage=intjiage*WORK_TIME;
					System.out.println("add=else==deleteintjiage==>"+deleteintjiage);
				}
			}
			break;
		case DELETE: // 减少时长
			// Removing never goes below 1; at 1 the minus icon switches to another drawable and
			// the labels and fee stay as they are.
			if (leixingflag.equals("小时")) {
				if (WORK_TIME > 1) { // 当点击减号时工作时间大于1小时
					WORK_TIME--;
					appointment_hour_worker_time_add.setImageDrawable(zhiFu_DingDan_XiangQING_Activity.getResources()
							.getDrawable(R.drawable.plus));
					appointment_hour_worker_time_delete.setImageDrawable(zhiFu_DingDan_XiangQING_Activity.getResources()
							.getDrawable(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_via_1));
					appointment_hour_worker_timelong.setText(String.valueOf(WORK_TIME) + "小时");
					fuwushichang.setText(String.valueOf(WORK_TIME) + "小时");
					// Rather than recomputing, this parses the current fee label and subtracts one
					// unit price, for example "150元" becomes 150 − 50 = 100, giving "100元". The
					// label must therefore hold a plain integer with an optional "元" suffix.
					String tv_jiage=fuwufeiyong.getText().toString();
					System.out.println("tv_jiage===>"+tv_jiage);
					if(tv_jiage!=null){
						if(tv_jiage.endsWith("元")){
							tv_jiage=tv_jiage.replace("元", "");
						}
						System.out.println("＝现在的金额＝＝》"+tv_jiage);
					    // parseInt throws on anything other than a plain integer, which is why the
					    // "元" suffix is stripped first.
					    int tv_intjiage=Integer.parseInt(tv_jiage);
					    System.out.println("tv_intjiage=====>"+tv_intjiage);
					    int intjine=tv_intjiage-deltjiage;
					    System.out.println("intjine====>"+intjine);
					    fuwufeiyong.setText(String.valueOf(intjine)+"元");
					}
				} else {
					System.out.println("小时else＝＝＝＝》");
					appointment_hour_worker_time_delete.setImageDrawable(zhiFu_DingDan_XiangQING_Activity.getResources()
							.getDrawable(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_tollgate_s));
					appointment_hour_worker_timelong.setText(String.valueOf(WORK_TIME) + "小时");
					fuwushichang.setText(String.valueOf(WORK_TIME) + "小时");
					appointment_hour_worker_time_add.setImageDrawable(zhiFu_DingDan_XiangQING_Activity.getResources()
							.getDrawable(R.drawable.plus));
				}
			} else if (leixingflag.equals("每天")) {
				// Same step as the hourly case, with a minimum of 1 day and the "天" suffix.
				if (WORK_TIME > 1) {
					WORK_TIME--;
					appointment_hour_worker_time_add.setImageDrawable(zhiFu_DingDan_XiangQING_Activity.getResources()
							.getDrawable(R.drawable.plus));
					appointment_hour_worker_time_delete.setImageDrawable(zhiFu_DingDan_XiangQING_Activity.getResources()
							.getDrawable(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_via_1));
					appointment_hour_worker_timelong.setText(String.valueOf(WORK_TIME) + "天");
					fuwushichang.setText(String.valueOf(WORK_TIME) + "天");
					String tv_jiage=fuwufeiyong.getText().toString();
					System.out.println("tv_jiage===>"+tv_jiage);
					if(tv_jiage.endsWith("元")){
						tv_jiage=tv_jiage.replace("元", "");
					}
					System.out.println("＝现在的金额＝＝》"+tv_jiage);
				    int tv_intjiage=Integer.parseInt(tv_jiage);
				    System.out.println("tv_intjiage=====>"+tv_intjiage);
				    int intjine=tv_intjiage-deltjiage;
				    System.out.println("intjine====>"+intjine);
				    fuwufeiyong.setText(String.valueOf(intjine)+"元");
				} else {
					appointment_hour_worker_time_delete.setImageDrawable(zhiFu_DingDan_XiangQING_Activity.getResources()
							.getDrawable(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_tollgate_s));
					appointment_hour_worker_timelong.setText(String.valueOf(WORK_TIME) + "天");
					fuwushichang.setText(String.valueOf(WORK_TIME) + "天");
					appointment_hour_worker_time_add.setImageDrawable(zhiFu_DingDan_XiangQING_Activity.getResources()
							.getDrawable(R.drawable.plus));
				}
			} else if (leixingflag.equals("每月")) {
				// Same step as the hourly case, with a minimum of 1 month and the "个月" suffix.
				if (WORK_TIME > 1) {
					WORK_TIME--;
					appointment_hour_worker_time_add.setImageDrawable(zhiFu_DingDan_XiangQING_Activity.getResources()
							.getDrawable(R.drawable.plus));
					appointment_hour_worker_time_delete.setImageDrawable(zhiFu_DingDan_XiangQING_Activity.getResources()
							.getDrawable(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_via_1));
					appointment_hour_worker_timelong.setText(String.valueOf(WORK_TIME) + "个月");
					fuwushichang.setText(String.valueOf(WORK_TIME) + "个月");
					String tv_jiage=fuwufeiyong.getText().toString();
					System.out.println("tv_jiage===>"+tv_jiage);
					if(tv_jiage.endsWith("元")){
						tv_jiage=tv_jiage.replace("元", "");
					}
					System.out.println("＝现在的金额＝＝》"+tv_jiage);
				    int tv_intjiage=Integer.parseInt(tv_jiage);
				    System.out.println("tv_intjiage=====>"+tv_intjiage);
				    int intjine=tv_intjiage-deltjiage;
				    System.out.println("intjine====>"+intjine);
				    fuwufeiyong.setText(String.valueOf(intjine)+"元");
					
				} else {
					appointment_hour_worker_time_delete.setImageDrawable(zhiFu_DingDan_XiangQING_Activity.getResources()
							.getDrawable(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_tollgate_s));
					appointment_hour_worker_timelong.setText(String.valueOf(WORK_TIME) + "个月");
					fuwushichang.setText(String.valueOf(WORK_TIME) + "个月");
					appointment_hour_worker_time_add.setImageDrawable(zhiFu_DingDan_XiangQING_Activity.getResources()
							.getDrawable(R.drawable.plus));
				}
			}
			break;
		default:
			break;
		}
	
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Acts on any request that returns result code 1, which the address chooser uses; data and
		// its extras must then be present.
		if (resultCode == 1) {
			huichuancity = data.getExtras().getString("city");	//城市
			System.out.println("回传=========城市=====》"+huichuancity);
			quyu = data.getExtras().getString("quyu");	//区域
			System.out.println("回传============区域====》"+quyu);
			xiangxidizhi = data.getExtras().getString("xiangxidizhi");	//详细地址
			System.out.println("回传===========详细地址====》"+xiangxidizhi);
			
			//组装地址
			city=huichuancity+quyu+xiangxidizhi;
			// String concatenation never yields null, so this check always passes; a missing extra
			// shows up as the text "null" inside the address.
			if(city!=null){
				tv_xuanzefuwudizhi.setText(city);
			}
            // Stored for the order request's dizhiid field; later results overwrite it.
            cityid = data.getExtras().getString("strid");	//地址编号id
			System.out.println("回传===========城市id====》"+cityid);
			
		}		
		// Calls the superclass last, after the address fields have been updated.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
