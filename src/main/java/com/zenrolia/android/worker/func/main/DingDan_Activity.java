/*
 * Shows the order screen as five swipeable fragment pages under a row of five tab labels, with a
 * cursor image that slides beneath the selected tab. Tapping a label selects its page, and
 * selecting a page animates the cursor and recolors the labels. The cursor geometry is held in the
 * static fields offset and bmpW, which InitImage fills before initViewPager builds the page-change
 * listener that reads them. The back key exits the app only when it is pressed twice within two
 * seconds.
 */
package com.zenrolia.android.worker.func.main;

import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.worker.func.activity.DingDan_DaiFuKuan_Activity;
import com.zenrolia.android.worker.func.activity.DingDan_DaiJieShou_Activity;
import com.zenrolia.android.worker.func.activity.DingDan_DaiPingJia_Activity;
import com.zenrolia.android.worker.func.activity.DingDan_JinXingZhong_Activity;
import com.zenrolia.android.worker.func.activity.DingDan_QuanBu_Activity;
import com.zenrolia.android.worker.func.adapter.MyFragmentAdapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.util.BaseActivity;
import com.velralia.android.R;

import java.util.ArrayList;

public class DingDan_Activity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout all_tab_title_back_layout;
	private Baomu51ApplicationCustomer applicationCustomer;
	/** widget **/

	private ViewPager mViewPager;
	private TextView view1;
	private TextView view2;
	private TextView view3;
	private TextView view4;
	private TextView view5;

	private ArrayList<Fragment> fragmentList;
	private ImageView image;

	private int currIndex;// 当前页卡编号
	/**
	 * Static, so it is shared by every instance and holds the last computed value until InitImage
	 * runs again.
	 */
	private static int offset = 0;// 动画图片偏移量
	private static int bmpW;// 动画图片宽度
	private TextView title_text;
	long exitTime=0;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dingdan);
		applicationCustomer = (Baomu51ApplicationCustomer) getApplication();
		applicationCustomer.addActivity(this);
		
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setVisibility(View.GONE);
		
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("我的订单");

		// InitImage must run before initViewPager, because the page-change listener copies offset
		// and bmpW when it is constructed.
		InitTextView();
		InitImage();

		initViewPager();
	}

	/**
	 * 初始化头标
	 */
	private void InitTextView() {

		view1 = (TextView) findViewById(R.id.tv_hot);
		view2 = (TextView) findViewById(R.id.tv_news);
		view3 = (TextView) findViewById(R.id.tv_fav);
		view4 = (TextView) findViewById(R.id.tv_five);
		view5 = (TextView) findViewById(R.id.tv_six);

		view1.setOnClickListener(new txtListener(0));
		view2.setOnClickListener(new txtListener(1));
		view3.setOnClickListener(new txtListener(2));
		view4.setOnClickListener(new txtListener(3));
		view5.setOnClickListener(new txtListener(4));
	}

	public void InitImage() {
		image = (ImageView) findViewById(R.id.dingdan_cursor);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) image.getLayoutParams();
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		int width = dm.widthPixels;
		// Each tab gets an integer fifth of the screen, so on a 1080-pixel screen the cursor view
		// is 216 pixels wide.
		lp.width = (int) (width / 5);
		image.setLayoutParams(lp);
        bmpW = BitmapFactory.decodeResource(getResources(),com.ant.liao.R.drawable.icon).getWidth();// 获取图片宽度
        DisplayMetrics dms = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dms);
        int screenW = dms.widthPixels;//获取分辨率宽度
        // Centres the icon inside one fifth of the screen using integer division: for a screenW of
        // 1080 and a bmpW of 60, offset is (216 - 60) / 2 = 78. It goes negative if the icon is
        // wider than a fifth.
        offset = (screenW/5 - bmpW) / 2;// 计算偏移量
        System.out.println("screenW===>"+String.valueOf(screenW));
        System.out.println("bmpW====>"+String.valueOf(bmpW));
        System.out.println("offset====>"+String.valueOf(offset));
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        image.setImageMatrix(matrix);// 设置动画初始位置

	}

	private void initViewPager() {
		mViewPager = (ViewPager) findViewById(R.id.myViewPager);
		
		fragmentList = new ArrayList<Fragment>();
		
		Fragment fragmentHot =new DingDan_QuanBu_Activity();
		Fragment fragmentNews = new DingDan_DaiFuKuan_Activity();
		Fragment fragmentFav = new DingDan_DaiJieShou_Activity();
		Fragment fragmentfive = new DingDan_JinXingZhong_Activity();
		Fragment fragmentsix=new DingDan_DaiPingJia_Activity();

		fragmentList.add(fragmentHot);
		fragmentList.add(fragmentNews);
		fragmentList.add(fragmentFav);
		fragmentList.add(fragmentfive);
		fragmentList.add(fragmentsix);

		mViewPager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager(), fragmentList));
		// This runs before the listener is attached, so no onPageSelected fires for the first
		// page, and currIndex keeps its default of 0 to match.
		mViewPager.setCurrentItem(0);
		mViewPager.setOnPageChangeListener(new myOnPageChangeListener());
		// With five pages, a limit of 5 keeps every fragment alive instead of recreating it when
		// the user swipes away.
		mViewPager.setOffscreenPageLimit(5);
		mViewPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Stops parent views from taking over the swipe; returning false still lets the
				// ViewPager handle the touch itself.
				v.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});

	}

	public class myOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Computed once when the listener is created, so it reflects offset and bmpW at that
		 * moment; with offset 78 and bmpW 60 it is 216, which is one tab width.
		 */
		private int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageSelected(int arg0) {
			System.out.println("onPageSelected====arg0=>"+arg0);
			// Slides from the old tab's position to the new one, e.g. from page 1 to page 3 with a
			// step of 216, moving x from 216 to 648.
			Animation animation = new TranslateAnimation(currIndex * one, one * arg0, 0, 0);// 平移动画
			currIndex = arg0;// 记录当前的页卡下标
			System.out.println("onPageSelected====currIndex=>"+currIndex);
			animation.setFillAfter(true);// 动画终止时停留在最后一帧，不然会回到没有执行前的状态
			animation.setDuration(100);// 动画持续时间0.1秒
			image.startAnimation(animation);// 开始动画

			// Turns the 0-based page index into 1 to 5 to choose the label; each branch resets
			// every label first, so only one stays highlighted.
			int i = currIndex + 1;
			if (i == 1) {
				textcorchange();
				view1.setTextColor(getResources().getColor(com.baidu.navisdk.R.id.route_desc_time));
			} else if (i == 2) {
				textcorchange();
				view2.setTextColor(getResources().getColor(com.baidu.navisdk.R.id.route_desc_time));
			} else if (i == 3) {
				textcorchange();
				view3.setTextColor(getResources().getColor(com.baidu.navisdk.R.id.route_desc_time));
			} else if (i == 4) {
				textcorchange();
				view4.setTextColor(getResources().getColor(com.baidu.navisdk.R.id.route_desc_time));
			} else if (i == 5) {
				textcorchange();
				view5.setTextColor(getResources().getColor(com.baidu.navisdk.R.id.route_desc_time));
			}
		}
	}

	/**
	 * 头标点击监听
	 */
	public class txtListener implements View.OnClickListener {
		/**
		 * Holds a page index from 0 to 4 that matches the order in which fragmentList is filled.
		 */
		private int index = 0;

		public txtListener(int i) {
			index = i;
		}

		public void onClick(View v) {
			mViewPager.setCurrentItem(index);
		}
	};

	/**
	 * Gives all five labels the same resource colour, so only the label recolored afterwards
	 * stands out.
	 */
	public void textcorchange() {
		view1.setTextColor(getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_back_for_anim));
		view2.setTextColor(getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_back_for_anim));
		view3.setTextColor(getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_back_for_anim));
		view4.setTextColor(getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_back_for_anim));
		view5.setTextColor(getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_back_for_anim));

	}

	@Override
	public void onClick(View v) {
		v.getId();
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// exitTime starts at 0, so the first press always shows the prompt; a second press
			// within 2000 ms calls exitApp and then falls through to the default back handling.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				// 如果两次按键时间间隔大于2秒，则不退出
				Toast.makeText(this, "在按一次退出程序", Toast.LENGTH_SHORT).show();
				// 更新exitTime
				exitTime = System.currentTimeMillis();
				return true;
			} else {
				// 两次按键小于2秒时，退出程序
				applicationCustomer.exitApp();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
