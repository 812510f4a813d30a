/*
 * Lets the user take a photo or pick one from the album, then hands the result to whichever caller
 * set a flag in the application object. The authentication key is read once in onCreate and
 * cleared by finishSelect on every exit, so it applies to one selection only. A camera photo goes
 * through handOnPhoto. That method records the photo under the key, opens ClipActivity for a head
 * image, or decodes it into the skill image list. After an album pick, fillBitmaps decodes the
 * paths the grid screen left in Bimp. The camera file path is saved in instance state so it
 * survives recreation.
 */
package com.zenrolia.android.worker.func.main.uploadpic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.app.Constants;
import com.zenrolia.android.worker.func.util.Bimp;
import com.zenrolia.android.worker.func.util.LogUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.velralia.android.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 选择图片：拍照或从相册选择（AlbumActivity -> ImageGridActivity）。
 * 按调用页面在Application里设置的标记交出图片：
 * 认证照片（getAuthenticationKey -> Bimp.pamap，解码到Bimp.pabitmap），
 * 头像（isHeadImageFlag -> ClipActivity {path}），
 * 技能图片（getUploadPic -> 解码到Bimp.esbitmap，最多5张）。
 */
public class SelectPicActivity extends Activity implements View.OnClickListener {
	private static final String TAG = "SelectPicActivity";
	/**
	 * Cap on decoded skill images: once Bimp.esbitmap holds 5, further photos are dropped without
	 * notice.
	 */
	private static final int ESBITMAP_MAX = 5;
	private LinearLayout dialog_layout;
	private Button btn_take_photo;
	private Button btn_pick_photo;
	private Button btn_cancel;
	private AlbumStorageDirFactory mAlbumStorageDirFactory;
	private String mCurrentPhotoPath;// 拍照保存的路径
	private String authenticationKey;// 调用页面设置的认证照片key

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before setContentView, which is why it comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_pic);
		// Restores the target file path if the activity was recreated while the camera app was
		// open; without it the captured file could not be found.
		if (savedInstanceState != null) {
			mCurrentPhotoPath = savedInstanceState.getString("mCurrentPhotoPath");
		}
		PushAgent.getInstance(this).onAppStart();
		// ImageGridActivity选好图片后会把key置空，这里先记下
		authenticationKey = Baomu51ApplicationCustomer.getInstance().getAuthenticationKey();
		mAlbumStorageDirFactory = new AlbumStorageDirFactory() {
			@Override
			public File getAlbumStorageDir(String albumName) {
				// Photos go to a folder with the album name under the shared DCIM directory.
				return new File(Environment.getExternalStoragePublicDirectory(
						Environment.DIRECTORY_DCIM), albumName);
			}
		};

		dialog_layout = (LinearLayout) findViewById(R.id.dialog_layout);
		// Tapping the background area counts as cancel, the same as the cancel button.
		dialog_layout.setOnClickListener(this);
		btn_take_photo = (Button) findViewById(R.id.btn_take_photo);
		btn_take_photo.setOnClickListener(this);
		btn_pick_photo = (Button) findViewById(R.id.btn_pick_photo);
		btn_pick_photo.setOnClickListener(this);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_take_photo:
			takePhoto();
			break;
		case R.id.btn_pick_photo:
			// 相册 -> 图片列表，选完后回到这里
			Intent intent = new Intent(this, AlbumActivity.class);
			startActivityForResult(intent, Constants.SELECT_PIC_BY_PICK_PHOTO);
			break;
		case R.id.dialog_layout:
		case R.id.btn_cancel:
			finishSelect();
			break;
		default:
			break;
		}
	}

	/**
	 * 拍照，照片存到相册目录
	 */
	private void takePhoto() {
		try {
			File dir = mAlbumStorageDirFactory.getAlbumStorageDir(getString(R.string.album_name));
			// If the folder is missing and mkdirs fails, control moves to the IOException branch,
			// so the user sees a toast instead of the camera.
			if (!dir.exists() && !dir.mkdirs()) {
				throw new IOException("无法创建目录：" + dir);
			}
			// The file is named from a timestamp to the second, in the form
			// IMG_yyyyMMdd_HHmmss.jpg.
			String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
			File f = new File(dir, "IMG_" + timeStamp + ".jpg");
			// The path is stored before launch because the camera writes to EXTRA_OUTPUT and
			// returns no path in the result.
			mCurrentPhotoPath = f.getAbsolutePath();
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
			startActivityForResult(intent, Constants.SELECT_PIC_BY_TACK_PHOTO);
		} catch (IOException e) {
			LogUtil.error(TAG, "takePhoto==========" + e.getMessage());
			Toast.makeText(this, "无法保存照片", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtil.error(TAG, "onActivityResult=====requestCode=" + requestCode + "====resultCode=" + resultCode);
		if (requestCode == Constants.SELECT_PIC_BY_TACK_PHOTO) {
			// A cancelled capture leaves this screen open, so the user can choose again.
			if (resultCode == RESULT_OK && mCurrentPhotoPath != null) {
				// 相册有新照片，下次打开相册时重新读取
				Constants.PHOTOGALLERYFLAG = true;
				// The media scanner broadcast makes the new file show up in the gallery.
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
						Uri.fromFile(new File(mCurrentPhotoPath))));
				handOnPhoto(mCurrentPhotoPath);
				finishSelect();
			}
		} else if (requestCode == Constants.SELECT_PIC_BY_PICK_PHOTO) {
			// ImageGridActivity已按标记处理好选中的图片（Bimp.drr / Bimp.pamap / ClipActivity）
			fillBitmaps();
			// Unlike the camera branch, the album branch closes this screen whatever the result
			// code is.
			finishSelect();
		}
	}

	/**
	 * 拍好的照片按标记交出，同ImageGridActivity完成按钮
	 */
	private void handOnPhoto(String path) {
		Baomu51ApplicationCustomer app = Baomu51ApplicationCustomer.getInstance();
		// The authentication key takes priority over the other flags, and each photo goes to
		// exactly one destination.
		if (authenticationKey != null) {
			Bimp.pamap.put(authenticationKey, path);
			fillBitmaps();
		} else if (app.isHeadImageFlag()) {
			// The head-image flag is reset before ClipActivity starts, so a later selection is not
			// routed to clipping again.
			app.setHeadImageFlag(false);
			Intent intent = new Intent(this, ClipActivity.class);
			intent.putExtra("path", path);
			startActivity(intent);
		} else if (app.getUploadPic()) {
			addEsBitmap(path);
		}
	}

	/**
	 * 选好的图片解码给调用页面：认证照片放Bimp.pabitmap，技能图片放Bimp.esbitmap
	 */
	private void fillBitmaps() {
		if (authenticationKey != null) {
			// Reads the path stored either by handOnPhoto or by the grid screen. When none was
			// stored, nothing is decoded.
			String path = Bimp.pamap.get(authenticationKey);
			if (path != null) {
				try {
					// A decode failure is only logged, and any earlier bitmap for that key stays
					// in place.
					Bimp.pabitmap.put(authenticationKey, Bimp.revitionImageSize(path));
				} catch (IOException e) {
					LogUtil.error(TAG, "pabitmap==========" + e.getMessage());
				}
			}
		} else if (!Baomu51ApplicationCustomer.getInstance().isHeadImageFlag()
				&& Baomu51ApplicationCustomer.getInstance().getUploadPic()) {
			// Example: with 3 bitmaps already held and 4 paths in Bimp.drr, only the first 2 are
			// decoded, because addEsBitmap stops at 5.
			for (int i = 0; i < Bimp.drr.size(); i++) {
				addEsBitmap(Bimp.drr.get(i));
			}
			// The path list is cleared after decoding so the same picks are not decoded again on
			// the next return.
			Bimp.drr.clear();
		}
	}

	private void addEsBitmap(String path) {
		if (Bimp.esbitmap.size() < ESBITMAP_MAX) {
			try {
				Bitmap bm = Bimp.revitionImageSize(path);
				Bimp.esbitmap.add(bm);
			} catch (IOException e) {
				LogUtil.error(TAG, "esbitmap==========" + e.getMessage());
			}
		}
	}

	/**
	 * 关闭本页面；认证key只对这一次选择有效
	 */
	private void finishSelect() {
		Baomu51ApplicationCustomer.getInstance().setAuthenticationKey(null);
		finish();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the photo path so onCreate can restore it after recreation.
		outState.putString("mCurrentPhotoPath", mCurrentPhotoPath);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with the call in onPause so the analytics agent tracks how long this screen is
		// visible.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
