/*
 * Shows the confirmation after an appointment is booked. initui reads the time, the type text and
 * a set of marker extras from the launching Intent, fills three text lines (the third with the
 * phone number from the session's user profile) and sends all three click targets to onClick. Each
 * marker extra matters only by being non-null, which names the chain of earlier screens that led
 * here. onClick tests every marker in turn, finishes that chain's activities through static
 * instance fields those classes expose, finishes this one, and then either calls
 * MainActivity.reset(0) or opens MyDataAppintActivity. If no marker is set, the home and next
 * buttons do nothing; if several are set, every matching block runs.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.main.MainActivity;
import com.zenrolia.android.worker.func.main.NearbyBaoMuActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * 约阿姨成功，活动类。
 */
public class AppointAunt_SussessActivity extends Activity implements
		View.OnClickListener, HttpResponseListener {

	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;

	private Button quilk_appoint_next_button;
	private TextView back_home;
	private Session session;

	// 约成功后传递过来的数据
	private String time;
	/**
	 * Shown on the second content line, under the time on the first.
	 */
	private String texttype;
	private TextView appoint_sussess_content_lin1;
	private TextView appoint_sussess_content_lin2;
	private TextView appoint_sussess_content_lin3;
	/**
	 * This and the following marker strings hold raw extras whose content is never displayed;
	 * onClick only tests each one for null to decide which screens to close.
	 */
	private String searchauntactivity;
	private String auntdetailactivity;
	private String mycollectactivity;
	private String myliulanlishi_activity;
	private String nearbybaomuactivity;
	private String otherAuntDetailActivity;
	private String paihangbangactivity;
	private String searchbiaoqianlist_activity;
	private String searchBiaoQiaanList_Adapter;
	private String SearchBianHaoListAdapter;
	private String searchbianhaolist;
	private String searchemployerlistviewadapter;

	/**
	 * The session must be loaded before initui runs, because initui reads the user's profile from
	 * it for the third content line.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nsdk_layout_rg_hud_dialog);
		// Registers this app start with the Umeng push agent.
		PushAgent.getInstance(this).onAppStart();
		session = Baomu51ApplicationCustomer.getInstance().getSession();
		initui();
	}

	/**
	 * Reads every extra first, then finds the views and fills them. getStringExtra returns null
	 * for an absent key, so missing extras leave fields null, and TextView.setText(null) shows an
	 * empty line.
	 */
	private void initui() {

		// 获取上一个页面传递的值。
		Intent intent = getIntent();
		time = intent.getStringExtra("time");
		texttype = intent.getStringExtra("texttype");
		searchBiaoQiaanList_Adapter = intent
				.getStringExtra("searchBiaoQiaanList_Adapter");
		// Each marker is echoed to standard output with this class name as a prefix, which traces
		// which chain launched the screen.
		System.out
				.println("AppointAunt_SussessActivity===searchBiaoQiaanList_Adapter=>"
						+ searchBiaoQiaanList_Adapter);
		searchbiaoqianlist_activity=intent.getStringExtra("searchbiaoqianlist_activity");
		System.out.println("AppointAunt_SussessActivity===searchbiaoqianlist_activity=>"+searchbiaoqianlist_activity);
		SearchBianHaoListAdapter = intent
				.getStringExtra("SearchBianHaoListAdapter");
		System.out
				.println("AppointAunt_SussessActivity===SearchBianHaoListAdapter=>"
						+ SearchBianHaoListAdapter);
		// The key is "SearchBianHaoList", capitalised unlike the field, so callers must pass that
		// exact spelling.
		searchbianhaolist=intent.getStringExtra("SearchBianHaoList");
		System.out.println("AppointAunt_SussessActivity===searchbianhaolist=>"+searchbianhaolist);
		searchemployerlistviewadapter=intent.getStringExtra("searchemployerlistviewadapter");
		System.out.println("AppointAunt_SussessActivity===searchemployerlistviewadapter=>"+searchemployerlistviewadapter);
		
		searchauntactivity = intent.getStringExtra("searchauntactivity");
		System.out
				.println("AppointAunt_SussessActivity===searchauntactivity=>"
						+ searchauntactivity);
		
		auntdetailactivity = intent.getStringExtra("auntdetailactivity");
		System.out
				.println("AppointAunt_SussessActivity===auntdetailactivity=>"
						+ auntdetailactivity);
		
		mycollectactivity = intent.getStringExtra("mycollectactivity");
		System.out
				.println("AppointAunt_SussessActivity===mycollectactivity=>"
						+ mycollectactivity);
		myliulanlishi_activity = intent
				.getStringExtra("myliulanlishi_activity");
		System.out
				.println("AppointAunt_SussessActivity===myliulanlishi_activity=>"
						+ myliulanlishi_activity);
		nearbybaomuactivity = intent.getStringExtra("nearbybaomuactivity");
		System.out
				.println("AppointAunt_SussessActivity===nearbybaomuactivity=>"
						+ nearbybaomuactivity);
		otherAuntDetailActivity = intent
				.getStringExtra("otherAuntDetailActivity");
		System.out
				.println("AppointAunt_SussessActivity===otherAuntDetailActivity=>"
						+ otherAuntDetailActivity);
		paihangbangactivity = intent.getStringExtra("paihangbangactivity");
		System.out
				.println("AppointAunt_SussessActivity===paihangbangactivity=>"
						+ paihangbangactivity);

		// View IDs and the title string come from the com.velralia.android R class, while the
		// layout set in onCreate comes from the imported R class.
		all_tab_title_back_layout = (RelativeLayout) this
				.findViewById(com.velralia.android.R.id.all_tab_title_back_layout);
		title_text = (TextView) this.findViewById(com.velralia.android.R.id.title_text);
		title_text.setText(getString(com.velralia.android.R.string.acitivity_quilk_appoint_aunt_title));
		quilk_appoint_next_button = (Button) this
				.findViewById(com.velralia.android.R.id.quilk_appoint_next_button);
		back_home = (TextView) this.findViewById(com.velralia.android.R.id.back_home);

		appoint_sussess_content_lin1 = (TextView) this
				.findViewById(com.velralia.android.R.id.appoint_sussess_content_lin1);
		appoint_sussess_content_lin1.setText(time);
		appoint_sussess_content_lin2 = (TextView) this
				.findViewById(com.velralia.android.R.id.appoint_sussess_content_lin2);
		appoint_sussess_content_lin2.setText(texttype);
		appoint_sussess_content_lin3 = (TextView) this
				.findViewById(com.velralia.android.R.id.appoint_sussess_content_lin3);
		// Assumes the session has a user with a profile; a null at either step throws here during
		// onCreate.
		appoint_sussess_content_lin3.setText(session.getUserCustomer()
				.getProfile().getShoujihao());

		// This activity is the one listener for all three controls, and onClick tells them apart
		// by view ID.
		back_home.setOnClickListener(this);
		quilk_appoint_next_button.setOnClickListener(this);
		all_tab_title_back_layout.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng analytics expects onResume and onPause to be paired for each screen so it can time
		// the visit.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * No request is sent from this class, so the response callback is left empty.
	 */
	@Override
	public void onStatus(int statusCode, String body) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Home button: each matching marker block finishes its chain's screens, then this
		// activity, then calls MainActivity.reset(0). For example, if only auntdetailactivity was
		// set, it finishes the stored SearchAuntActivity, AuntDetailActivity and
		// QuilkAppointAunt_Activity instances and this screen, then resets once. Every static
		// instance a matching block touches must be non-null at click time.
		case com.velralia.android.R.id.back_home:
			// The adapter path closes the number search and its result list but not
			// AuntDetailActivity, unlike the searchbianhaolist path below.
			if (SearchBianHaoListAdapter != null) {
				SearchBianHaoActivity.searchbianhaoactivity.finish();
				SearchBianHaoList.searchbianhaolist.finish();
				QuilkAppointAunt_Activity.QuilkAppointAunt_Activity_2.finish();
				this.finish();
				MainActivity.reset(0);
			}
			if (searchbianhaolist!=null) {
				SearchBianHaoActivity.searchbianhaoactivity.finish();
				SearchBianHaoList.searchbianhaolist.finish();
				AuntDetailActivity.auntdetailacitvity.finish();
				QuilkAppointAunt_Activity.QuilkAppointAunt_Activity_2.finish();
				this.finish();
				MainActivity.reset(0);
			}
			// The employer-list adapter path closes only the aunt search and booking screens; no
			// detail screen is finished.
			if (searchemployerlistviewadapter!=null) {
				SearchAuntActivity.searchauntactivity.finish();
				QuilkAppointAunt_Activity.QuilkAppointAunt_Activity_2.finish();
				this.finish();
				MainActivity.reset(0);
			}
			// searchauntactivity and auntdetailactivity run identical steps, so if both were set
			// the same activities would be finished twice and reset would be called twice.
			if (searchauntactivity != null) {
				SearchAuntActivity.searchauntactivity.finish();
				AuntDetailActivity.auntdetailacitvity.finish();
				QuilkAppointAunt_Activity.QuilkAppointAunt_Activity_2.finish();
				this.finish();
				MainActivity.reset(0);
			}
			if (auntdetailactivity != null) {
				SearchAuntActivity.searchauntactivity.finish();
				AuntDetailActivity.auntdetailacitvity.finish();
				QuilkAppointAunt_Activity.QuilkAppointAunt_Activity_2.finish();
				this.finish();
				MainActivity.reset(0);
			}
			if (mycollectactivity != null) {
				MyCollectActivity.mycollectactivity.finish();
				AuntDetailActivity.auntdetailacitvity.finish();
				QuilkAppointAunt_Activity.QuilkAppointAunt_Activity_2.finish();
				this.finish();
				MainActivity.reset(0);
			}
			if (myliulanlishi_activity != null) {
				MyLiuLanLiShi_Activity.myliulanlishi_activity.finish();
				AuntDetailActivity.auntdetailacitvity.finish();
				QuilkAppointAunt_Activity.QuilkAppointAunt_Activity_2.finish();
				this.finish();
				MainActivity.reset(0);
			}
			if (nearbybaomuactivity != null) {
				NearbyBaoMuActivity.nearbybaomuactivity.finish();
				AuntDetailActivity.auntdetailacitvity.finish();
				QuilkAppointAunt_Activity.QuilkAppointAunt_Activity_2.finish();
				this.finish();
				MainActivity.reset(0);
			}
			// Closes OtherAuntDetailActivity's stored instance, whose field has the same name,
			// auntdetailacitvity, as the one in AuntDetailActivity.
			if (otherAuntDetailActivity != null) {
				OtherAuntDetailActivity.auntdetailacitvity.finish();
				QuilkAppointAunt_Activity.QuilkAppointAunt_Activity_2.finish();
				this.finish();
				MainActivity.reset(0);
			}
			// Tag-search path: the tag search screen and its result list are closed. This
			// list-activity marker also closes AuntDetailActivity; the adapter marker below does
			// not.
			if (searchbiaoqianlist_activity != null) {
				BiaoQianSouSuo_Activity.biaoqiansousuo_activity.finish();
				SearchBiaoQianList_Activity.searchbiaoqianlist_activity.finish();
				AuntDetailActivity.auntdetailacitvity.finish();
				QuilkAppointAunt_Activity.QuilkAppointAunt_Activity_2.finish();
				this.finish();
				MainActivity.reset(0);
			}
			if (searchBiaoQiaanList_Adapter != null) {
				BiaoQianSouSuo_Activity.biaoqiansousuo_activity.finish();
				SearchBiaoQianList_Activity.searchbiaoqianlist_activity.finish();
				QuilkAppointAunt_Activity.QuilkAppointAunt_Activity_2.finish();
				this.finish();
				MainActivity.reset(0);
			}
			if (paihangbangactivity != null) {
				PaiHangBang_Activity.paihangbang_activity.finish();
				AuntDetailActivity.auntdetailacitvity.finish();
				QuilkAppointAunt_Activity.QuilkAppointAunt_Activity_2.finish();
				this.finish();
				MainActivity.reset(0);
			}
			break;

		// The title back area closes only this screen, without finishing any screen of the chain.
		case com.velralia.android.R.id.all_tab_title_back_layout:
			this.finish();
			break;
		// Next button: the same closing for each marker as the home button, but each matching
		// block then starts MyDataAppintActivity instead of resetting MainActivity, so two set
		// markers would start two copies.
		case com.velralia.android.R.id.quilk_appoint_next_button:
			if (SearchBianHaoListAdapter != null) {
				SearchBianHaoActivity.searchbianhaoactivity.finish();
				SearchBianHaoList.searchbianhaolist.finish();
				QuilkAppointAunt_Activity.QuilkAppointAunt_Activity_2.finish();
				this.finish();
				Intent intent = new Intent(AppointAunt_SussessActivity.this,
						MyDataAppintActivity.class);
				startActivity(intent);
			}
			if (searchbianhaolist!=null) {
				SearchBianHaoActivity.searchbianhaoactivity.finish();
				SearchBianHaoList.searchbianhaolist.finish();
				AuntDetailActivity.auntdetailacitvity.finish();
				QuilkAppointAunt_Activity.QuilkAppointAunt_Activity_2.finish();
				this.finish();
				Intent intent = new Intent(AppointAunt_SussessActivity.this,
						MyDataAppintActivity.class);
				startActivity(intent);
			}
			if (searchemployerlistviewadapter!=null) {
				SearchAuntActivity.searchauntactivity.finish();
				QuilkAppointAunt_Activity.QuilkAppointAunt_Activity_2.finish();
				this.finish();
				Intent intent = new Intent(AppointAunt_SussessActivity.this,
						MyDataAppintActivity.class);
				startActivity(intent);
			}
			if (searchauntactivity != null) {
				SearchAuntActivity.searchauntactivity.finish();
				AuntDetailActivity.auntdetailacitvity.finish();
				QuilkAppointAunt_Activity.QuilkAppointAunt_Activity_2.finish();
				this.finish();
				Intent intent = new Intent(AppointAunt_SussessActivity.this,
						MyDataAppintActivity.class);
				startActivity(intent);
			}
			if (auntdetailactivity != null) {
				SearchAuntActivity.searchauntactivity.finish();
				AuntDetailActivity.auntdetailacitvity.finish();
				QuilkAppointAunt_Activity.QuilkAppointAunt_Activity_2.finish();
				this.finish();
				Intent intent = new Intent(AppointAunt_SussessActivity.this,
						MyDataAppintActivity.class);
				startActivity(intent);
			}

			if (mycollectactivity != null) {
				MyCollectActivity.mycollectactivity.finish();
				AuntDetailActivity.auntdetailacitvity.finish();
				QuilkAppointAunt_Activity.QuilkAppointAunt_Activity_2.finish();
				this.finish();
				Intent intent = new Intent(AppointAunt_SussessActivity.this,
						MyDataAppintActivity.class);
				startActivity(intent);
			}
			if (myliulanlishi_activity != null) {
				MyLiuLanLiShi_Activity.myliulanlishi_activity.finish();
				AuntDetailActivity.auntdetailacitvity.finish();
				QuilkAppointAunt_Activity.QuilkAppointAunt_Activity_2.finish();
				this.finish();
				Intent intent = new Intent(AppointAunt_SussessActivity.this,
						MyDataAppintActivity.class);
				startActivity(intent);
			}
			if (nearbybaomuactivity != null) {
				NearbyBaoMuActivity.nearbybaomuactivity.finish();
				AuntDetailActivity.auntdetailacitvity.finish();
				QuilkAppointAunt_Activity.QuilkAppointAunt_Activity_2.finish();
				this.finish();
				Intent intent = new Intent(AppointAunt_SussessActivity.this,
						MyDataAppintActivity.class);
				startActivity(intent);
			}
			if (otherAuntDetailActivity != null) {
				OtherAuntDetailActivity.auntdetailacitvity.finish();
				QuilkAppointAunt_Activity.QuilkAppointAunt_Activity_2.finish();
				this.finish();
				Intent intent = new Intent(AppointAunt_SussessActivity.this,
						MyDataAppintActivity.class);
				startActivity(intent);
			}
			if (searchbiaoqianlist_activity != null) {
				BiaoQianSouSuo_Activity.biaoqiansousuo_activity.finish();
				SearchBiaoQianList_Activity.searchbiaoqianlist_activity.finish();
				AuntDetailActivity.auntdetailacitvity.finish();
				QuilkAppointAunt_Activity.QuilkAppointAunt_Activity_2.finish();
				this.finish();
				Intent intent = new Intent(AppointAunt_SussessActivity.this,
						MyDataAppintActivity.class);
				startActivity(intent);
			}
			if (searchBiaoQiaanList_Adapter != null) {
				BiaoQianSouSuo_Activity.biaoqiansousuo_activity.finish();
				SearchBiaoQianList_Activity.searchbiaoqianlist_activity.finish();
				QuilkAppointAunt_Activity.QuilkAppointAunt_Activity_2.finish();
				this.finish();
				Intent intent = new Intent(AppointAunt_SussessActivity.this,
						MyDataAppintActivity.class);
				startActivity(intent);
			}
			if (paihangbangactivity != null) {
				PaiHangBang_Activity.paihangbang_activity.finish();
				AuntDetailActivity.auntdetailacitvity.finish();
				QuilkAppointAunt_Activity.QuilkAppointAunt_Activity_2.finish();
				this.finish();
				Intent intent = new Intent(AppointAunt_SussessActivity.this,
						MyDataAppintActivity.class);
				startActivity(intent);
			}
			break;
		}

	}

}
