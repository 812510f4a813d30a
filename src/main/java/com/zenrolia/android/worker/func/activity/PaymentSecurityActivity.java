/*
 * Shows the payment-security menu, whose rows open the add-bank-card, modify-password and
 * forget-password screens, while both the cancel text and the title back area close it. The
 * add_cash_balance block depends on the bank-card count kept in Baomu51ApplicationCustomer. initui
 * shows the block when the count is 0, and onResume hides it once the count is 1 or more, so
 * coming back from the add-card screen can hide it. Analytics session calls are paired in onResume
 * and onPause.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.velralia.android.R;

public class PaymentSecurityActivity extends Activity implements View.OnClickListener  {
	private static PaymentSecurityActivity paymentsecurityactivity = null;
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;
	private TextView cancel;
	private TextView add_card;
	private Handler handler;
	private RelativeLayout modify_password;
	private RelativeLayout forget_password;
	private  LinearLayout add_cash_balance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, so it comes first in onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_security);
		PushAgent.getInstance(this).onAppStart();
		handler = new Handler();
		paymentsecurityactivity = this;
		initui();
	}

	private void initui() {
		add_card = (TextView) findViewById(R.id.add_card);
		add_card.setOnClickListener(this);
		cancel = (TextView) findViewById(R.id.cancel);
		cancel.setOnClickListener(this);
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(this);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("支付安全");
        modify_password= (RelativeLayout) findViewById(R.id.modify_password);
        modify_password.setOnClickListener(this);
        forget_password= (RelativeLayout) findViewById(R.id.forget_password);
        forget_password.setOnClickListener(this);
        add_cash_balance= (LinearLayout) findViewById(R.id.add_cash_balance);
        // Only the zero case is handled here; for any other count the layout's own visibility
        // stays until onResume checks again.
        if (Baomu51ApplicationCustomer.getInstance().getBankNum() == 0) {
        add_cash_balance.setVisibility(View.VISIBLE);
		}
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.cancel:
			finish();
			break;
            //添加银行卡
		case R.id.add_card:
			intentAddCard();
			break;
		case R.id.modify_password:
			intentModifyPassword();
			break;
		case R.id.forget_password:
			intentForgetPassword();
			break;

		case R.id.all_tab_title_back_layout:
			finish();
			break;
		default:
			break;
		}
	}



	private void intentAddCard() {
		Intent intent = new Intent(this, AddBankCardActivity.class);
		startActivity(intent);
	}




	private void intentForgetPassword() {
		Intent intent = new Intent(this, ForgetPasswordActivity.class);
		startActivity(intent);
	}



	private void intentModifyPassword() {
		Intent intent = new Intent(this, ModifyPasswordActivity.class);
		startActivity(intent);
	}




	@Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
		// onResume also runs right after onCreate, so this check applies every time the screen
		// comes to the front. For example, a count of 0 on entry shows the block, and a count of 1
		// after returning from AddBankCardActivity hides it; nothing here makes it visible again.
		if (Baomu51ApplicationCustomer.getInstance().getBankNum() >= 1) {
		add_cash_balance.setVisibility(View.GONE);
		}
    }
   @Override
    public void onPause() {
       super.onPause();
       MobclickAgent.onPause(this);
   }

}
