/*
 * Shows the current balance and routes the user to the withdrawal, add-bank-card or
 * withdrawal-details screen. initui wires every clickable view to the single onClick switch. The
 * withdrawal button checks getBankNum: with no card it reveals the in-page add_cash_balance panel,
 * otherwise it opens WithdrawalActivity. onResume re-reads the balance and hides the panel once a
 * card exists, so returning from AddBankCardActivity refreshes the screen.
 */
package com.zenrolia.android.worker.func.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.velralia.android.R;

/**
 * 余额提现的activity
 */
public class CashBalanceActivity extends Activity implements View.OnClickListener {
	private RelativeLayout all_tab_title_back_layout;//返回键的按钮
	private TextView title_text;//Activity标题
	private TextView title_left;//Activity右侧按钮
	private TextView tv_dqbb;//金额
	private TextView add_card;//添加银行卡
	private TextView cancel;//取消提现Dialog
	private LinearLayout add_cash_balance;//判断是否存在银行卡弹窗
	private RelativeLayout cash_rl;//提现按钮
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView; Android rejects window feature requests after content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cash_balance);
		PushAgent.getInstance(this).onAppStart();
		initui();
	}
	
	@SuppressLint("ResourceAsColor")
	private void initui() {
		all_tab_title_back_layout=(RelativeLayout)findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(this);
		tv_dqbb=(TextView)findViewById(R.id.tv_dqbb);//当前余额
		// The value is appended to "" to turn it into text; onResume repeats this so the figure is
		// current after returning from withdrawal.
		tv_dqbb.setText(Baomu51ApplicationCustomer.getInstance().getCash()+"");
		title_text=(TextView)findViewById(R.id.title_text);
		title_text.setText("余额提现");
		title_left=(TextView)findViewById(R.id.title_left);
		title_left.setText("明细");
		title_left.setVisibility(View.VISIBLE);
		title_left.setOnClickListener(this);
		//余额提现布局
		cash_rl=(RelativeLayout)findViewById(R.id.cash_rl);
		cash_rl.setOnClickListener(this);
		//是否绑定银行卡
		add_cash_balance=(LinearLayout)findViewById(R.id.add_cash_balance);
		//添加银行卡
		add_card=(TextView)findViewById(R.id.add_card);
		add_card.setOnClickListener(this);
		cancel=(TextView)findViewById(R.id.cancel);
		cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		  case R.id.all_tab_title_back_layout:
			  finish();
			  break;
		   case R.id.title_left:
			  intentDetailed();
		      break;
		   case R.id.cash_rl:
			   // Only a count of exactly zero shows the add-card prompt; any other count goes
			   // straight to withdrawal.
			   if(Baomu51ApplicationCustomer.getInstance().getBankNum()==0){
				   add_cash_balance.setVisibility(View.VISIBLE);
			   }else{
				   intentCash();
			   }
			   break;
		   case R.id.add_card:
			   intentAddCard();
			   break;
		   case R.id.cancel:
			   add_cash_balance.setVisibility(View.GONE);
			   break;
		}
	}
	
	//添加银行卡
	private void intentAddCard() {
		// The panel is hidden before leaving so it is not still open on return, even if no card
		// was added.
		add_cash_balance.setVisibility(View.GONE);
		Intent intent=new Intent(CashBalanceActivity.this, AddBankCardActivity.class);
		startActivity(intent);
	}
	
	//余额提现
	private void intentCash() {
		// Only this path registers the activity through addActivity; the details and add-card
		// paths do not.
		Baomu51ApplicationCustomer.getInstance().addActivity(this);
		Intent intent=new Intent(CashBalanceActivity.this, WithdrawalActivity.class);
		startActivity(intent);
		
	}
	
	
	//余额提现明细
	private void intentDetailed() {
		Intent intent=new Intent(this, CashBalanceDetailsActivity.class);
		startActivity(intent);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		tv_dqbb.setText(Baomu51ApplicationCustomer.getInstance().getCash()+"");
		// This only ever hides the panel; showing it happens solely from the withdrawal click.
		if(Baomu51ApplicationCustomer.getInstance().getBankNum()>=1){
			add_cash_balance.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with MobclickAgent.onResume so the analytics library can measure time spent on
		// this screen.
		MobclickAgent.onPause(this);
	}
}
