package com.zenrolia.android.worker.func.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.velralia.android.R;

import java.io.File;

/**
 * 清除缓存确认框：确定删除应用缓存目录下的文件，取消关闭
 */
public class ClearHuanCun_Dialog extends Dialog implements View.OnClickListener {

	public ClearHuanCun_Dialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.clear_hc_dialog);
		findViewById(R.id.morelxkf_boda).setOnClickListener(this);
		findViewById(R.id.morelxkf_quxiao).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.morelxkf_boda:// 确定
			deleteFiles(getContext().getCacheDir());
			dismiss();
			break;
		case R.id.morelxkf_quxiao:// 取消
			dismiss();
			break;
		}
	}

	private void deleteFiles(File dir) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				deleteFiles(file);
			}
			file.delete();
		}
	}
}
