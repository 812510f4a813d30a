/*
 * Shows a payment-failure screen with the order details passed in the launching intent and lets
 * the user leave it. initui copies the extras into fields, fills the detail views and routes the
 * three clickable views to onClick. Two of those views simply finish this screen. The
 * back_chakandingdian view also closes the payment screens named by any non-null origin markers,
 * through their static instance fields, and calls MainActivity.reset(1).
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.main.MainActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.velralia.android.R;

/**
 * onStatus has an empty body, so HTTP status callbacks are ignored.
 */
public class ZhiFuFailure_Activity extends Activity implements
		HttpResponseListener, View.OnClickListener {
	private TextView title_text;
	private Button quilk_appoint_next_button;
	private TextView back_chakandingdian;
	private TextView sb_ddbh;
	private String dingdanhao;
	private String type;
	private String jinr;
	private String xiadantime;
	private String fuwushichang;
	private String smzf_dingdanhao;
	/**
	 * shouyezhifu and the markers from zhifuactivity through yuezhifufangshi are only tested for
	 * null in onClick; otherwise their values are just printed.
	 */
	private String shouyezhifu;
	private RelativeLayout all_tab_title_back_layout;
	private Session session;
	private TextView sb_type;
	private TextView sb_dingdanjine;
	private String zhifuactivity;
	private TextView sb_dingdankaishishijian;
	private TextView sb_fuwushichang;
	private String saomiaozhifuactivity;
	private String htsaomiaozhifuactivity;
	private String zhifuactivitywx;
	private String saomiaozhifuactivitywx;
	private String htsaomiaozhifuactivitywx;
	private String yuezhifufangshi;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhifu_failure);
		PushAgent.getInstance(this).onAppStart();
		session = Baomu51ApplicationCustomer.getInstance()
				.getSession();
		initui();
	}
	private void initui() {
		Intent intent=getIntent();
		dingdanhao=intent.getStringExtra("dingdanhao");
		System.out.println("支付失败界面==小时工订单号=》"+dingdanhao);
		type = intent.getStringExtra("type");
		System.out.println("ZhiFuFailure_Activity===支付失败界面===type===>"+type);
		jinr=intent.getStringExtra("jinr");
		System.out.println("ZhiFuFailure_Activity===支付失败界面===jinr===>"+jinr);
		xiadantime=intent.getStringExtra("xiadantime");
		System.out.println("ZhiFuFailure_Activity==支付失败界面====xiadantime===>"+xiadantime);
		fuwushichang=intent.getStringExtra("fuwushichang");
		System.out.println("ZhiFuFailure_Activity===支付失败界面===fuwushichang===>"+fuwushichang);
		smzf_dingdanhao=intent.getStringExtra("smzf_dingdanhao");
		System.out.println("支付失败界面==支付工资订单号=》"+smzf_dingdanhao);
		shouyezhifu=intent.getStringExtra("shouyezhifu");
		System.out.println("支付失败界面-===shouyezhifu=》"+shouyezhifu);
		zhifuactivity=intent.getStringExtra("zhifuactivity");
		System.out.println("支付失败界面-===zhifuactivity=》"+zhifuactivity);
		saomiaozhifuactivity=intent.getStringExtra("saomiaozhifuactivity");
		System.out.println("支付失败界面-===saomiaozhifuactivity=》"+saomiaozhifuactivity);
		htsaomiaozhifuactivity=intent.getStringExtra("htsaomiaozhifuactivity");
		System.out.println("支付失败界面-===htsaomiaozhifuactivity=》"+htsaomiaozhifuactivity);
		zhifuactivitywx=intent.getStringExtra("zhifuactivitywx");
		System.out.println("支付失败界面-===zhifuactivitywx=》"+zhifuactivitywx);
		saomiaozhifuactivitywx=intent.getStringExtra("saomiaozhifuactivitywx");
		System.out.println("支付失败界面-===saomiaozhifuactivitywx=》"+saomiaozhifuactivitywx);
		htsaomiaozhifuactivitywx=intent.getStringExtra("htsaomiaozhifuactivitywx");
		System.out.println("支付失败界面-===htsaomiaozhifuactivitywx=》"+htsaomiaozhifuactivitywx);
		yuezhifufangshi=intent.getStringExtra("yuezhifufangshi");
		System.out.println("支付失败界面-===yuezhifufangshi=》"+yuezhifufangshi);
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		// The title back is hidden, though the listener set on it below still points at the plain
		// finish() branch.
		all_tab_title_back_layout.setVisibility(View.INVISIBLE);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("支付失败");
		
		 quilk_appoint_next_button=(Button)findViewById(	R.id.quilk_appoint_next_button);
		 back_chakandingdian=(TextView)findViewById(	R.id.back_chakandingdian);
		 // 订单编号
		 sb_ddbh=(TextView)findViewById(R.id.sb_ddbh);
		 // Both order numbers go to the same view, so when both extras are present,
		 // smzf_dingdanhao is set second and is the one shown.
		 if(dingdanhao!=null){
			 sb_ddbh.setText(dingdanhao); 
		 }
		 if(smzf_dingdanhao!=null){
			 sb_ddbh.setText(smzf_dingdanhao); 
		 }
		// 类型
		sb_type = (TextView) findViewById(R.id.sb_type);
		// Each detail view keeps its layout text when its extra is absent.
		if (type != null) {
			sb_type.setText(type);
		}
		 //下单时间
		 sb_dingdankaishishijian=(TextView)findViewById(R.id.sb_dingdankaishishijian);
		 if(xiadantime!=null){
			 sb_dingdankaishishijian.setText(xiadantime);
		 }
		// 服务时长
		sb_fuwushichang = (TextView) findViewById(R.id.sb_fuwushichang);
		if (fuwushichang != null) {
			sb_fuwushichang.setText(fuwushichang);
		}
		//订单金额
		 sb_dingdanjine=(TextView)findViewById(R.id.sb_dingdanjine);
		 if(jinr!=null){
			 sb_dingdanjine.setText(jinr);
		 }
		back_chakandingdian.setOnClickListener(this);
		quilk_appoint_next_button.setOnClickListener(this);
		all_tab_title_back_layout.setOnClickListener(this);
		
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	public void onStatus(int statusCode, String body) {
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Plain close: only this screen finishes and the screens below it stay open.
		case R.id.quilk_appoint_next_button:
			finish();
			break;
		case R.id.all_tab_title_back_layout://返回键
			finish();
			break;
		// The branches are not exclusive, so each non-null marker runs its own block. With
		// zhifuactivity and yuezhifufangshi both set, ZhiFuActivity.zhifuactivity.finish() and
		// MainActivity.reset(1) each run twice. With no marker set, nothing happens and this
		// screen stays.
		case R.id.back_chakandingdian:
			// 按来源关闭相关的支付界面
			if(zhifuactivity!=null){
				finish();
				// Requires ZhiFuActivity to have stored its instance in the static field before
				// this runs; the same holds for every screen closed below.
				ZhiFuActivity.zhifuactivity.finish();
				MainActivity.reset(1);
			}
			//首页支付还要关闭订单详情页和乙方详情页
			if(shouyezhifu!=null){
				finish();
				ZhiFuActivity.zhifuactivity.finish();
				ZhiFu_DingDan_XiangQING_Activity.zhiFu_DingDan_XiangQING_Activity.finish();
				YiFang_XiangQing_Activity.yiFang_XiangQing_Activity.finish();
				MainActivity.reset(1);
			}
			// Scan-payment origins close SaoMiaoZhiFuActivity instead of ZhiFuActivity.
			if(saomiaozhifuactivity!=null){
				finish();
				SaoMiaoZhiFuActivity.saomiaozhifuactivity.finish();
				MainActivity.reset(1);
			}
			if(zhifuactivitywx!=null){
				finish();
				ZhiFuActivity.zhifuactivity.finish();
				MainActivity.reset(1);
			}
			if(saomiaozhifuactivitywx!=null){
				finish();
				SaoMiaoZhiFuActivity.saomiaozhifuactivity.finish();
				MainActivity.reset(1);
			}
			// The htsaomiaozhifuactivity variants also close MyDataCompactActivity through its
			// static instance.
			if(htsaomiaozhifuactivity!=null){
				finish();
				SaoMiaoZhiFuActivity.saomiaozhifuactivity.finish();
				MyDataCompactActivity.mydatacompact.finish();
				MainActivity.reset(1);
			}
			if(htsaomiaozhifuactivitywx!=null){
				finish();
				SaoMiaoZhiFuActivity.saomiaozhifuactivity.finish();
				MyDataCompactActivity.mydatacompact.finish();
				MainActivity.reset(1);
			}
			// Closes the same set as the zhifuactivity and zhifuactivitywx branches.
			if(yuezhifufangshi!=null){
				finish();
				ZhiFuActivity.zhifuactivity.finish();
				MainActivity.reset(1);
			}
			
			
			break;
		default:
			break;
		}
		
	}
}
