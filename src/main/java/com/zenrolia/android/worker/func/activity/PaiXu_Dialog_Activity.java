/*
 * Offers two choices on a small screen: one button only writes a console line, and the other
 * empties the shared Bimp.esbitmap collection and opens Appointment_Hour_WorkerActivity. The
 * instance is published in a static field at creation, and the analytics session calls are paired
 * across onResume and onPause.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zenrolia.android.worker.func.util.Bimp;
import com.umeng.analytics.MobclickAgent;
import com.velralia.android.R;

public class PaiXu_Dialog_Activity extends Activity implements View.OnClickListener{
	/**
	 * Assigned in onCreate and never cleared here, so it always refers to the most recently
	 * created instance.
	 */
	public static PaiXu_Dialog_Activity paixu_dialog_activity;
	private Button btn_taoren;
	private Button btn_zhuanqian;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paixu_dialog_activity);
		paixu_dialog_activity=this;
		initUI();
	}
	  private void initUI() {
				btn_taoren=(Button) findViewById(R.id.btn_taoren);
				btn_taoren.setOnClickListener(this);
				btn_zhuanqian=(Button) findViewById(R.id.btn_zhuanqian);
				btn_zhuanqian.setOnClickListener(this);	
				

	  }
	@Override
	public void onClick(View v) {
		Intent zq_Intent = null;
		switch (v.getId()) {
		case R.id.btn_taoren:
			System.out.println("我要淘人");
			break;
		case R.id.btn_zhuanqian:
			System.out.println("我要赚钱");
			// Emptied before the next screen is launched, so that screen begins with Bimp.esbitmap
			// empty.
			Bimp.esbitmap.clear();
			zq_Intent = new Intent(this,Appointment_Hour_WorkerActivity.class); 
			startActivity(zq_Intent);
			break;

		default:
			break;
		}
		
	}
	   @Override
		public boolean onTouchEvent(android.view.MotionEvent event) {
		  // Returning true marks every touch that reaches the activity itself as consumed; taps on
		  // the two buttons are handled first by their click listener.
		  return true;
	   }
	   
		@Override
		protected void onResume() {
			super.onResume();
			MobclickAgent.onResume(this);
			
		}
		@Override
		protected void onPause() {
			super.onPause();
			MobclickAgent.onPause(this);
		}


}
