/*
 * Lists the device's image folders and opens ImageGridActivity with the images of the folder the
 * user taps. onCreate must run initData before initView, because the adapter is built from the
 * dataList that initData fills. The shared AlbumHelper supplies the folders, and the static
 * Constants.PHOTOGALLERYFLAG decides whether its cached lists are cleared and rebuilt first.
 * Analytics page start and end calls are paired in onResume and onPause.
 */
package com.zenrolia.android.worker.func.main.uploadpic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrolia.android.worker.func.adapter.ImageBucketAdapter;
import com.zenrolia.android.worker.func.app.Constants;
import com.zenrolia.android.worker.func.data.ImageBucket;
import com.zenrolia.android.worker.func.util.AlbumHelper;
import com.zenrolia.android.worker.func.util.LogUtil;
import com.umeng.analytics.MobclickAgent;
import com.velralia.android.R;

import java.io.Serializable;
import java.util.List;

public class AlbumActivity extends Activity
{
	private static final String TAG = "AlbumActivity";
	private TextView album_cancel;
	private ListView album_listview;
	private ImageBucketAdapter adapter;// 自定义的适配器
	private AlbumHelper helper;
	// 文件夹List
	private List<ImageBucket> dataList;
	private TextView title_text;
	public static final String EXTRA_IMAGE_LIST = "imagelist";// 传递到下个activity跳转到
																														// imageGrid
	public static Bitmap bimap;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_bucket);
		initData();
		initView();
	}

	/**
	 * 初始化数据
	 */
	private void initData()
	{
		helper = AlbumHelper.getHelper();
		helper.init(getApplicationContext());
		// When the flag is set, the helper's three cached lists are emptied and the folder list is
		// rebuilt with true; the flag is then cleared, so later openings take the else branch and
		// pass false until something sets it again.
		if (Constants.PHOTOGALLERYFLAG)
		{
			helper.albumList.clear();
			helper.bucketList.clear();
			helper.thumbnailList.clear();
			dataList = helper.getImagesBucketList(true);
			// The isEmpty check keeps get(0) from throwing when no folders were found.
			if (!dataList.isEmpty()) LogUtil.error(TAG, "dataList111==================" + dataList.get(0).getPath());
			LogUtil.error(TAG, "dataList111==================" + dataList.size());
			Constants.PHOTOGALLERYFLAG = false;
		}
		else
		{
			dataList = helper.getImagesBucketList(false);
			if (!dataList.isEmpty()) LogUtil.error(TAG, "dataList222==================" + dataList.get(0).getPath());
			LogUtil.error(TAG, "dataList222==============" + dataList.size());
		}

		// bimap is public and static, so this decoded drawable is reachable from other classes; it
		// is replaced every time this activity is created.
		bimap = BitmapFactory.decodeResource(getResources(), com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_net_refresh_newbie_close);
	}

	/**
	 * 初始化view视图
	 */
	private void initView()
	{
		album_listview = (ListView) findViewById(R.id.album_listview);
		adapter = new ImageBucketAdapter(AlbumActivity.this, dataList);
		adapter.notifyDataSetChanged();
		album_listview.setAdapter(adapter);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("相册");
		findViewById(R.id.all_tab_title_back_layout).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				MobclickAgent.onEvent(AlbumActivity.this, "AlbumActivity1");
				finish();
			}
		});
		album_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				MobclickAgent.onEvent(AlbumActivity.this, "AlbumActivity3");
				Intent intent = new Intent(AlbumActivity.this, ImageGridActivity.class);
				// The chosen folder's image list is cast to Serializable so it can travel as an
				// Intent extra under EXTRA_IMAGE_LIST.
				intent.putExtra(EXTRA_IMAGE_LIST, (Serializable) dataList.get(position).imageList);
				LogUtil.error(TAG, "imageList=============================" + dataList.get(position).imageList.get(0).imagePath);
				startActivity(intent);

				// Finishing here removes the folder list from the back stack, so leaving the grid
				// does not return to it.
				finish();

			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}
}
