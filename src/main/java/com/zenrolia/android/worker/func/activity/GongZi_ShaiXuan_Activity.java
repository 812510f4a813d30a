/*
 * Shows a salary-range picker with a two-thumb seek bar and returns the chosen range to the
 * caller. Each integer tick on the bar maps to a fixed salary label. initUI wires the views and
 * the bar listener, then moves the thumbs to match the min and max strings held by the application
 * singleton. The listener turns each tick into label text; the confirm click reads those labels
 * back, saves them to the same singleton and returns them as result code 2 with extras str_min and
 * str_max. The label text is the only thing that carries the selection from moving the bar to
 * confirming.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.seekbarpressure.SeekBarPressure;
import com.umeng.analytics.MobclickAgent;
import com.velralia.android.R;

public class GongZi_ShaiXuan_Activity extends Activity implements
		View.OnClickListener {
	private RelativeLayout layout_gz;
	/**
	 * Static handle set in onCreate and used as the click listener and for setResult and finish;
	 * it points to the most recently created instance.
	 */
	public static GongZi_ShaiXuan_Activity gongzi_shaixuan_activity;
	private Button gz_qd;
	private SeekBarPressure barPressure;
	/**
	 * These two labels hold the current low and high salary, and their text is exactly what the
	 * confirm button saves and returns.
	 */
	private TextView tx_show_min;
	private TextView tx_show_max;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gongzi_pop);
		// Must be assigned before initUI, which registers this field as the click listener;
		// registering while it is still null would attach no listener.
		gongzi_shaixuan_activity =this;
		initUI();
		
 }
	//初始化显示
	private void initUI(){
		tx_show_min =(TextView)findViewById(R.id.tx_show_min);
		tx_show_max= (TextView)findViewById(R.id.tx_show_max);
		barPressure =(SeekBarPressure)findViewById(R.id.seek);
		layout_gz=(RelativeLayout)findViewById(R.id.layout_gz);
		layout_gz.setOnClickListener(gongzi_shaixuan_activity);
		gz_qd =(Button)findViewById(R.id.gz_qd);
		gz_qd.setOnClickListener(gongzi_shaixuan_activity);
		barPressure.setOnSeekBarChangeListener(new SeekBarPressure.OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBarPressure bar, double progressLow,
					double progressHigh, int mprogressLow, int mprogressHigh, double max, double min) {
				
				// Low thumb ticks 0 to 7 map to 0, 2000, 4000, 6000, 8000, 10000, 15000 and 2万, so
				// tick 5 shows 10000; any other tick leaves the label unchanged.
				if(mprogressLow==0){
					tx_show_min.setText("0");
				}else if(mprogressLow==1){
					tx_show_min.setText("2000");
				}else if(mprogressLow==2){
					tx_show_min.setText("4000");
				}else if(mprogressLow==3){
					tx_show_min.setText("6000");
				}else if(mprogressLow==4){
					tx_show_min.setText("8000");
				}else if(mprogressLow==5){
					tx_show_min.setText("10000");
				}else if(mprogressLow==6){
					tx_show_min.setText("15000");
				}else if(mprogressLow==7){
					tx_show_min.setText("2万");
				}

				// The high thumb uses ticks 1 to 8 with the same steps, tick 8 meaning 不限 (no
				// upper limit); tick 0 has no case here, so the previous max text stays.
				if(mprogressHigh==1){
					tx_show_max.setText("2000");
				}else if(mprogressHigh==2){
					tx_show_max.setText("4000");
				}else if(mprogressHigh==3){
					tx_show_max.setText("6000");
				}else if(mprogressHigh==4){
					tx_show_max.setText("8000");
				}else if(mprogressHigh==5){
					tx_show_max.setText("10000");
				}else if(mprogressHigh==6){
					tx_show_max.setText("15000");
				}else if(mprogressHigh==7){
					tx_show_max.setText("2万");
				}else if(mprogressHigh==8){
					tx_show_max.setText("不限");
				}
			}
		});
		
		
		// Reverse of the tick table: a saved minimum of 6000 sets tick 3, and a value not in the
		// table leaves the bar where it is; equals is called on the stored string, so it must not
		// be null.
		if(Baomu51ApplicationCustomer.getInstance().getSearchEmployerGongZiMin().equals("0")){
			barPressure.setProgressLowInt(0);
		}else if(Baomu51ApplicationCustomer.getInstance().getSearchEmployerGongZiMin().equals("2000")){
			barPressure.setProgressLowInt(1);
		}else if(Baomu51ApplicationCustomer.getInstance().getSearchEmployerGongZiMin().equals("4000")){
			barPressure.setProgressLowInt(2);
		}else if(Baomu51ApplicationCustomer.getInstance().getSearchEmployerGongZiMin().equals("6000")){
			barPressure.setProgressLowInt(3);
		}else if(Baomu51ApplicationCustomer.getInstance().getSearchEmployerGongZiMin().equals("8000")){
			barPressure.setProgressLowInt(4);
		}else if(Baomu51ApplicationCustomer.getInstance().getSearchEmployerGongZiMin().equals("10000")){
			barPressure.setProgressLowInt(5);
		}else if(Baomu51ApplicationCustomer.getInstance().getSearchEmployerGongZiMin().equals("15000")){
			barPressure.setProgressLowInt(6);
		}else if(Baomu51ApplicationCustomer.getInstance().getSearchEmployerGongZiMin().equals("2万")){
			barPressure.setProgressLowInt(7);
		}
		
	
		
		// Same reverse lookup for the maximum, with 不限 restoring tick 8.
		if(Baomu51ApplicationCustomer.getInstance().getSearchEmployerGongZiMax().equals("2000")){
			barPressure.setProgressHighInt(1);
		}else if(Baomu51ApplicationCustomer.getInstance().getSearchEmployerGongZiMax().equals("4000")){
			barPressure.setProgressHighInt(2);
		}else if(Baomu51ApplicationCustomer.getInstance().getSearchEmployerGongZiMax().equals("6000")){
			barPressure.setProgressHighInt(3);
		}else if(Baomu51ApplicationCustomer.getInstance().getSearchEmployerGongZiMax().equals("8000")){
			barPressure.setProgressHighInt(4);
		}else if(Baomu51ApplicationCustomer.getInstance().getSearchEmployerGongZiMax().equals("10000")){
			barPressure.setProgressHighInt(5);
		}else if(Baomu51ApplicationCustomer.getInstance().getSearchEmployerGongZiMax().equals("15000")){
			barPressure.setProgressHighInt(6);
		}else if(Baomu51ApplicationCustomer.getInstance().getSearchEmployerGongZiMax().equals("2万")){
			barPressure.setProgressHighInt(7);
		}else if(Baomu51ApplicationCustomer.getInstance().getSearchEmployerGongZiMax().equals("不限")){
			barPressure.setProgressHighInt(8);
		}		
		
 }
	



	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.layout_gz:
			// A tap on the popup body is handled here instead of reaching onTouchEvent, so the
			// screen stays open.
			layout_gz.setEnabled(false);
			System.out.println("点击工资筛选器，空白处，不销毁。。。。");
			break;
			//确定按钮
			case R.id.gz_qd:
				
				// What gets saved and returned is the label text, not the tick index, so the
				// caller receives strings such as 2000 or 不限.
				String str_min=tx_show_min.getText().toString();
				if(str_min!=null){
					System.out.println("str_min===保存===最小值==>"+tx_show_min.getText().toString());
					Baomu51ApplicationCustomer.getInstance().saveSearchEmployerGongZiMin(tx_show_min.getText().toString());
				}
				String str_max =tx_show_max.getText().toString();
				if(str_max!=null){
					System.out.println("str_max==保存====最大值===>"+str_max.toString());
					Baomu51ApplicationCustomer.getInstance().saveSearchEmployerGongZiMax(tx_show_max.getText().toString());
				}
				Intent intent =new Intent();
				intent.putExtra("str_min", str_min);
				intent.putExtra("str_max", str_max);
				// The caller must check result code 2 before reading str_min and str_max from the
				// intent.
				gongzi_shaixuan_activity.setResult(2,intent);
				gongzi_shaixuan_activity.finish();
				System.out.println("点击确定，销毁=============》");
				break;
			}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch that no view consumes closes the screen without setResult, so the caller gets a
		// cancel and the saved range is left as it was.
		gongzi_shaixuan_activity.finish();
        return true;
	}
	@Override
	protected void onStart() {
		super.onStart();
		System.out.println("onStart======>");
	}
	@Override
	protected void onResume() {
		// The analytics onResume call below pairs with the one in onPause to time the visit to
		// this screen.
		super.onResume();
		// 友盟统计
				MobclickAgent.onResume(this);
		System.out.println("onResume======>");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// 友盟统计
				MobclickAgent.onPause(this);
		System.out.println("onPause======>");
	}
	@Override
	protected void onStop() {
		super.onStop();
		System.out.println("onStop======>");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.out.println("onDestroy======>");
	}
}
