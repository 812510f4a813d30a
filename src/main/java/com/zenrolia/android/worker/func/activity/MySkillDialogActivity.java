/*
 * A confirmation dialog for a skill action chosen by the "myskilldialog" extra: 1 delete, 2 take
 * down, 3 republish. Confirm writes the skill id and the matching state string into the
 * application singleton and closes; cancel just closes. No request is sent from here; the stored
 * values are left for another screen to act on.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.util.LogUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.velralia.android.R;

/**
 * 技能操作确认：1删除、2下架、3重新上架。确定后记下技能id和新状态，
 * MyDataAppintActivity.onResume据此提交
 */
public class MySkillDialogActivity extends Activity implements View.OnClickListener {
	private TextView confirm, cancel, title;
	/**
	 * Action code from the intent: 1, 2 or 3. It is 0 when the extra is missing.
	 */
	private int myskilldialog;
	/**
	 * Read as a double from the intent, with 0 as the default, and converted to int only on
	 * confirm.
	 */
	private double skillid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_skill_dialog);
		PushAgent.getInstance(this).onAppStart();

		initui();
	}

	private void initui() {
		Intent intent = getIntent();
		myskilldialog = intent.getIntExtra("myskilldialog", 0);
		skillid = intent.getDoubleExtra("skillid", 0);
		title = (TextView) findViewById(R.id.title);
		// Any other code leaves the title the layout provides.
		if (myskilldialog == 1) {
			title.setText("确定删除该技能吗？");
		} else if (myskilldialog == 2) {
			title.setText("确定下架该技能吗？");
		} else if (myskilldialog == 3) {
			title.setText("确定重新上架该技能吗？");
		}
		confirm = (TextView) findViewById(R.id.confirm);
		confirm.setOnClickListener(this);
		cancel = (TextView) findViewById(R.id.cancel);
		cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm:
			LogUtil.error("TAG", "=======myskilldialog===========" + myskilldialog);
			LogUtil.error("TAG", "=======skillid===========" + skillid);
			// The cast truncates toward zero, so 17.0 and 17.9 both become 17. The id is stored
			// even when the code is not 1 to 3, and in that case the state is left as it was.
			Baomu51ApplicationCustomer.getInstance().setMySkillID((int) skillid);
			if (myskilldialog == 1) {
				Baomu51ApplicationCustomer.getInstance().setMySkillState("已删除");
			} else if (myskilldialog == 2) {
				Baomu51ApplicationCustomer.getInstance().setMySkillState("已下架");
			} else if (myskilldialog == 3) {
				Baomu51ApplicationCustomer.getInstance().setMySkillState("已发布");
			}
			finish();
			break;
		// Cancel stores nothing, so the skill id and state in the singleton keep their earlier
		// values.
		case R.id.cancel:
			finish();
			break;
		default:
			break;
		}
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
