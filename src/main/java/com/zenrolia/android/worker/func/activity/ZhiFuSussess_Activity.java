/*
 * Shows a payment-success screen whose five detail lines are filled from Intent extras, with
 * fallback extras used when the primary ones are absent. A set of flag extras marks which payment
 * flow opened the screen, and only whether each is null matters. Both buttons close this screen
 * and the earlier flow screens, which they reach through static activity references. They then
 * call MainActivity.reset with 0 from the back-home text or 1 from the view-order button.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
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
 * 描述： 支付成功页面
 * 
 */
public class ZhiFuSussess_Activity extends Activity implements OnClickListener,
		HttpResponseListener {
	/**
	 * Taken from the application object in onCreate; no other method here reads it.
	 */
	private Session session;

	private Button btn_ckdd;
	private String dingdanhao;
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;
	private TextView back_home;
	private TextView appoint_sussess_content_lin1;
	private TextView appoint_sussess_content_lin2;
	private TextView appoint_sussess_content_lin3;
	private TextView appoint_sussess_content_lin4;
	private TextView appoint_sussess_content_lin5;
	private String type;
	private String jinr;
	private String sjzfjine;//实际支付金额
	private String xiadantime;
	private String fuwushichang;
	/**
	 * This field and the other flag fields from shouyezhifu to yuezhifufangshi are only
	 * null-checked in onClick. Each non-null flag selects one set of earlier screens to close, and
	 * none of them is ever displayed.
	 */
	private String shouyezhifu;
	private String zhifuactivitycg;
	private String saomiaozhifuactivitycg;// 扫描支付成功
	private String htsaomiaozhifuactivitycg;
	private String zhifuactivitywxcg;//微信
	private String saomiaozhifuactivitywxcg;
	
	private String yuezhifufangshi;
	/**
	 * Fallbacks for the same detail lines, used only when the matching primary extra (type,
	 * jinr/sjzfjine, dingdanhao) is null.
	 */
	private String smzf_dingdanhao;
	private String smzf_type;
	private String smzf_jine;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initui, because initui looks up every view with
		// findViewById.
		setContentView(R.layout.zhifu_sussess);
		PushAgent.getInstance(this).onAppStart();
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		initui();

	}

	private void initui() {
		// getStringExtra returns null for a key that was never put, and the null checks below rely
		// on that.
		Intent intent = getIntent();
		dingdanhao = intent.getStringExtra("dingdanhao");
		System.out.println("ZhiFuSussess_Activity======dingdanhao===>"+dingdanhao);
		type = intent.getStringExtra("type");
		System.out.println("ZhiFuSussess_Activity======type===>"+type);
		jinr = intent.getStringExtra("jinr");
		System.out.println("ZhiFuSussess_Activity======jinr===>"+jinr);
		sjzfjine = intent.getStringExtra("sjzfjine");
		System.out.println("ZhiFuSussess_Activity======sjzfjine===>"+sjzfjine);
		xiadantime = intent.getStringExtra("xiadantime");
		System.out.println("ZhiFuSussess_Activity======xiadantime===>"+xiadantime);
		fuwushichang = intent.getStringExtra("fuwushichang");
		System.out.println("ZhiFuSussess_Activity======fuwushichang===>"+fuwushichang);
		shouyezhifu = intent.getStringExtra("shouyezhifu");
		System.out.println("ZhiFuSussess_Activity-===shouyezhifu=》"+shouyezhifu);
		zhifuactivitycg = intent.getStringExtra("zhifuactivitycg");
		System.out.println("ZhiFuSussess_Activity======zhifuactivitycg===>"+zhifuactivitycg);
		saomiaozhifuactivitycg = intent.getStringExtra("saomiaozhifuactivitycg");
		System.out.println("ZhiFuSussess_Activity======saomiaozhifuactivitycg===>"+saomiaozhifuactivitycg);
		htsaomiaozhifuactivitycg = intent.getStringExtra("htsaomiaozhifuactivitycg");
		System.out.println("ZhiFuSussess_Activity======htsaomiaozhifuactivitycg===>"+htsaomiaozhifuactivitycg);
		zhifuactivitywxcg = intent.getStringExtra("zhifuactivitywxcg");
		System.out.println("ZhiFuSussess_Activity======zhifuactivitywxcg===>"+zhifuactivitywxcg);
		saomiaozhifuactivitywxcg = intent.getStringExtra("saomiaozhifuactivitywxcg");
		System.out.println("ZhiFuSussess_Activity======saomiaozhifuactivitywxcg===>"+saomiaozhifuactivitywxcg);
		yuezhifufangshi = intent.getStringExtra("yuezhifufangshi");
		System.out.println("ZhiFuSussess_Activity======yuezhifufangshi===>"+yuezhifufangshi);
		smzf_dingdanhao = intent.getStringExtra("smzf_dingdanhao");
		System.out.println("ZhiFuSussess_Activity======smzf_dingdanhao===>"+smzf_dingdanhao);
		smzf_type = intent.getStringExtra("smzf_type");
		System.out.println("ZhiFuSussess_Activity======smzf_type===>"+smzf_type);
		smzf_jine = intent.getStringExtra("smzf_jine");
		System.out.println("ZhiFuSussess_Activity======smzf_jine===>"+smzf_jine);
		all_tab_title_back_layout = (RelativeLayout) this
				.findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setVisibility(View.INVISIBLE);
		title_text = (TextView) this.findViewById(R.id.title_text);
		title_text.setText("支付成功");
		btn_ckdd = (Button) findViewById(R.id.btn_ckdd);
		back_home = (TextView) findViewById(R.id.back_home);
		appoint_sussess_content_lin1=(TextView)findViewById(R.id.appoint_sussess_content_lin1);
		// Prefers type over smzf_type. If both are null, the layout's own text stays.
		if(type!=null){
			appoint_sussess_content_lin1.setText(type);
		}
		if(type==null&&smzf_type!=null){
			appoint_sussess_content_lin1.setText(smzf_type);
		}
		appoint_sussess_content_lin2=(TextView)findViewById(R.id.appoint_sussess_content_lin2);
		// The amount line shows jinr when sjzfjine is null, sjzfjine when jinr is null, and
		// smzf_jine only when both are null. For example, jinr="100" with sjzfjine=null shows
		// "100". If jinr and sjzfjine are both set, no branch fires and the layout text stays.
		if(sjzfjine==null&&jinr!=null){
			appoint_sussess_content_lin2.setText(jinr);
		}
		if(sjzfjine!=null&&jinr==null){
			appoint_sussess_content_lin2.setText(sjzfjine);
		}
		if(smzf_jine!=null&&jinr==null&&sjzfjine==null){
			appoint_sussess_content_lin2.setText(smzf_jine);
		}
		appoint_sussess_content_lin3=(TextView)findViewById(R.id.appoint_sussess_content_lin3);
		// Unlike the other lines, this one is always overwritten: with smzf_dingdanhao when
		// dingdanhao is null, even if that is also null.
		if(dingdanhao!=null){
			appoint_sussess_content_lin3.setText(dingdanhao);
		}else{
			appoint_sussess_content_lin3.setText(smzf_dingdanhao);
		}
		
		// Service length and order time are set only when present. Otherwise the layout text
		// remains.
		appoint_sussess_content_lin5=(TextView)findViewById(R.id.appoint_sussess_content_lin5);
		if(fuwushichang!=null){
			appoint_sussess_content_lin5.setText(fuwushichang);
		}
		appoint_sussess_content_lin4=(TextView)findViewById(R.id.appoint_sussess_content_lin4);
		if(xiadantime!=null){
			appoint_sussess_content_lin4.setText(xiadantime);
		}
		
		
		back_home.setOnClickListener(this);
		btn_ckdd.setOnClickListener(this);
		all_tab_title_back_layout.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with the call in onPause so the analytics agent sees when this screen is in
		// front.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Required by HttpResponseListener. This screen issues no request here, so there is nothing to
	 * handle.
	 */
	@Override
	public void onStatus(int status_code, String response_json) {

	}

	@Override
	public void onClick(View v) {
		// The flag checks are independent ifs, not else-ifs. If several flags are set, finish and
		// reset run once per set flag. Each block dereferences static activity fields, so those
		// must be non-null when its flag is set.
		switch (v.getId()) {
		case R.id.back_home:
			if(zhifuactivitycg!=null){
				finish();
				ZhiFuActivity.zhifuactivity.finish();
				MainActivity.reset(0);
				}
			// The home-page flow closes the deepest chain: the payment screen plus the
			// order-detail and YiFang detail screens.
			if(shouyezhifu!=null){
				finish();
				ZhiFuActivity.zhifuactivity.finish();
				ZhiFu_DingDan_XiangQING_Activity.zhiFu_DingDan_XiangQING_Activity.finish();
				YiFang_XiangQing_Activity.yiFang_XiangQing_Activity.finish();
				MainActivity.reset(0);
				}
			if(saomiaozhifuactivitycg!=null){
				finish();
				SaoMiaoZhiFuActivity.saomiaozhifuactivity.finish();
				MainActivity.reset(0);
				}
			if(zhifuactivitywxcg!=null){
				finish();
				ZhiFuActivity.zhifuactivity.finish();
				MainActivity.reset(0);
				}
			if(saomiaozhifuactivitywxcg!=null){
				finish();
				SaoMiaoZhiFuActivity.saomiaozhifuactivity.finish();
				MainActivity.reset(0);
				}
			// This scan flow also closes MyDataCompactActivity besides the scan payment screen.
			if(htsaomiaozhifuactivitycg!=null){
				finish();
				SaoMiaoZhiFuActivity.saomiaozhifuactivity.finish();
				MyDataCompactActivity.mydatacompact.finish();
				MainActivity.reset(0);
				}
            if(yuezhifufangshi!=null){
            	finish();
            	ZhiFuActivity.zhifuactivity.finish();
            	MainActivity.reset(0);
			}
			break;
		// Closes only this screen and leaves the earlier flow screens open.
		case R.id.all_tab_title_back_layout:
			finish();
			break;
		case R.id.btn_ckdd:
			if(zhifuactivitycg!=null){
			finish();
			ZhiFuActivity.zhifuactivity.finish();
			// The argument 1 is the only difference from the back-home branch, which passes 0 for
			// each flow.
			MainActivity.reset(1);
			}
			
			if(shouyezhifu!=null){
				finish();
				ZhiFuActivity.zhifuactivity.finish();
				ZhiFu_DingDan_XiangQING_Activity.zhiFu_DingDan_XiangQING_Activity.finish();
				YiFang_XiangQing_Activity.yiFang_XiangQing_Activity.finish();
				MainActivity.reset(1);
				}
			if(saomiaozhifuactivitycg!=null){
				finish();
				SaoMiaoZhiFuActivity.saomiaozhifuactivity.finish();
				MainActivity.reset(1);
				}
			if(zhifuactivitywxcg!=null){
				finish();
				ZhiFuActivity.zhifuactivity.finish();
				MainActivity.reset(1);
				}
			if(saomiaozhifuactivitywxcg!=null){
				finish();
				SaoMiaoZhiFuActivity.saomiaozhifuactivity.finish();
				MainActivity.reset(1);
				}
			if(htsaomiaozhifuactivitycg!=null){
				finish();
				SaoMiaoZhiFuActivity.saomiaozhifuactivity.finish();
				MyDataCompactActivity.mydatacompact.finish();
				MainActivity.reset(1);
				}
			if(yuezhifufangshi!=null){
				finish();
				ZhiFuActivity.zhifuactivity.finish();
				MainActivity.reset(1);
				}

			break;

		}
	}
}
