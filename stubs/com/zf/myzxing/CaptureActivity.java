// Stand-in for the QR code scanner screen (com.zf.myzxing.CaptureActivity): a plain Activity, no camera.
package com.zf.myzxing;

import android.app.Activity;

public class CaptureActivity extends Activity {
}
