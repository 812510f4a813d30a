/*
 * Checks a server for the latest app version, offers a newer one in a dialog, then downloads the
 * package on a background thread behind a progress dialog and hands it to the system installer.
 * startUpdateAsy reads the first version row, stores it in newVerCode, posts onChecked and then
 * either the offer dialog or an up-to-date toast. Accepting the offer runs startDownload, whose
 * thread calls download and posts either install or a failure toast. The UI thread and the
 * download threads share downloadId as a generation counter, so a thread whose captured id is
 * stale stops and stays silent. All UI work from background threads goes through the handler.
 */
package com.zenrolia.android.worker.func.appupade;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.zenrolia.android.worker.func.app.Constants;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.util.ClientContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 检查新版本（i_g_zidonggengxin），有新版本时提示更新并下载安装包
 */
public class AppUpdate implements HttpResponseListener {

    private static final String TAG = "AppUpdate";

    /**
     * Static, so callers read it without an instance. It is assigned before onChecked is posted,
     * even when the version is not newer.
     */
    public static String newVerCode;// 服务器上的最新版本名，检查完成前为上次的值
    /**
     * Reset to false at each start and set to true only after a complete file is written.
     * retryDialogShow uses it to decide whether a retry is still owed.
     */
    public boolean downloadOver = false;// 安装包下载完成
    /**
     * Assign before calling startUpdateAsy. It is posted only when a version row arrived, never on
     * a network error or an empty result.
     */
    public Runnable onChecked;// 得到newVerCode后在handler上运行

    private Context context;
    private Activity activity;
    private Handler handler;
    /**
     * Taken from the same row as newVerCode, so startDownload relies on a check having completed
     * first.
     */
    private String downloadUrl;// 安装包地址
    /**
     * Set on the first download and never cleared, so retryDialogShow can tell that the user once
     * accepted the update.
     */
    private boolean downloadStarted = false;// 用户选择了更新
    /**
     * Volatile because the UI thread bumps it while download threads read it. Example: a download
     * captures id 1, then interruptDownload makes it 2. That thread's next chunk sees 1 != 2 and
     * returns false, and because the ids differ it posts no failure toast.
     */
    private volatile int downloadId = 0;// 每次开始或中断下载时加1，旧的下载线程看到后停止
    /**
     * Replaced by each startDownload and nulled by closeProgressDialog. Progress posts that arrive
     * later check for null and do nothing.
     */
    private ProgressDialog progressDialog;

    public AppUpdate(Context context, Activity activity, Handler handler) {
        this.context = context;
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * 在后台线程检查版本；手动检查（Constants.gengxin == "gengduo"）且已是最新版本时提示
     */
    public void startUpdateAsy(final String tag) {
        // The manual flag is read and cleared on the calling thread before the worker starts. A
        // later automatic check therefore cannot inherit it.
        final boolean manual = "gengduo".equals(Constants.gengxin);
        Constants.gengxin = "";
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Loads the update URL with the request map, with this object as the listener.
                    // QueryResultTransformer turns the body into a QueryResult whose data info is
                    // a list of column maps.
                    QueryResult<Map<String, Object>> result = JsonLoader.getLoader(Constants.autonpdate_url,
                            mkQueryStringMap(), AppUpdate.this).transform1(QueryResultTransformer.getInstance());
                    // With no rows, nothing is set or posted, so onChecked never runs for this
                    // check.
                    if (result == null || result.getDataInfo() == null || result.getDataInfo().isEmpty()) {
                        Log.e(TAG, tag + " 没有得到版本信息");
                        return;
                    }
                    // Only the first row is read. Its three columns give the version name, the
                    // text shown in the dialog and the package URL.
                    Map<String, Object> row = result.getDataInfo().get(0);
                    final String banbenhao = (String) row.get("BANBENHAO");
                    final String neirong = (String) row.get("GENGXINNEIRONG");
                    newVerCode = banbenhao;
                    if (onChecked != null) {
                        handler.post(onChecked);
                    }
                    downloadUrl = (String) row.get("XIAZAIDIZHI");
                    String verName = GetConfig.getVerName(context);
                    Log.e(TAG, tag + " 安装版本=" + verName + " 最新版本=" + banbenhao);
                    // Example: latest "1.10" against installed "1.9" compares 10 > 9, so the offer
                    // dialog is shown.
                    if (isNewer(banbenhao, verName)) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                showUpdateDialog(banbenhao, neirong);
                            }
                        });
                    } else if (manual) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (IOException e) {
                    // A network failure is only logged, with no toast even for a manual check.
                    Log.e(TAG, "loading " + Constants.autonpdate_url, e);
                }
            }
        }).start();
    }

    /**
     * 版本名按"."分段逐段比较数字；不是数字时只要不同就算新版本
     */
    private static boolean isNewer(String latest, String installed) {
        // A null latest is never newer, and identical strings return before any parsing.
        if (latest == null || latest.equals(installed)) {
            return false;
        }
        String[] a = latest.split("\\.");
        String[] b = installed.split("\\.");
        try {
            // A missing trailing segment counts as 0. Examples: "1.0" against "1" ends equal and
            // returns false, "1.2" against "1.2.1" compares 0 < 1 and returns false, and "2.0"
            // against "1.9.9" returns true at the first segment.
            for (int i = 0; i < Math.max(a.length, b.length); i++) {
                int x = i < a.length ? Integer.parseInt(a[i].trim()) : 0;
                int y = i < b.length ? Integer.parseInt(b[i].trim()) : 0;
                if (x != y) {
                    return x > y;
                }
            }
            return false;
        } catch (NumberFormatException e) {
            // Reached only when the strings differ, so a segment such as "2-beta" always triggers
            // an offer.
            return true;
        }
    }

    /**
     * Each request gets a fresh UUID and timestamp, and its data is an empty JSON object.
     */
    private Map<String, String> mkQueryStringMap() {
        ReqProtocol requestData = new ReqProtocol();
        requestData.setVersion("1.0");// 版本
        requestData.setSign("1");// 签名
        requestData.setDataType("json");// 数据类型
        requestData.setApiKey("1");// 请求的接口
        requestData.setReqId(UUID.randomUUID().toString());// 请求编号
        requestData.setReqTime((new Date()).getTime());// 请求时间
        requestData.setData("{}");// 请求的内容
        return requestData.toRequestMap();
    }

    private void showUpdateDialog(String banbenhao, String neirong) {
        // The dialog is posted from a background thread and may arrive after the activity began
        // finishing, so it is not shown then.
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + banbenhao)
                .setMessage(neirong == null || neirong.length() == 0 ? "有新版本可以更新，是否现在更新？" : neirong)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs on the UI thread, which startDownload needs for creating its
                        // ProgressDialog.
                        startDownload();
                    }
                })
                .setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 本次运行不再检查更新
                        new ClientContext().setOverallcache("cancelUpdate", Boolean.TRUE);
                    }
                })
                .show();
    }

    /**
     * 在后台线程下载安装包，下载完成后打开安装
     */
    private void startDownload() {
        downloadStarted = true;
        downloadOver = false;
        // Pre-increment captures a new generation. Any older download thread now sees a mismatch
        // and stops at its next chunk.
        final int id = ++downloadId;
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载新版本...");
        // Not cancellable, so only success, failure or interruptDownload dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setMax(100);
        progressDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The per-generation name keeps a retry from writing into the file of an abandoned
                // thread, which deletes its own file on the false path.
                File apk = new File(context.getFilesDir(), "update_" + id + ".apk");
                if (download(apk, id)) {
                    downloadOver = true;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeProgressDialog();
                            install(apk);
                        }
                    });
                } else {
                    apk.delete();
                    // Only the current generation reports a failure. An interrupted one just
                    // removes its partial file.
                    if (id == downloadId) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                closeProgressDialog();
                                Toast.makeText(context, "新版本下载失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }
        }).start();
    }

    // 下载完成返回true；出错或被中断返回false
    private boolean download(File apk, int id) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // A non-200 reply returns before any file is created.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // -1 when the server sends no length. Progress is then never posted and the bar stays
            // at 0.
            final int total = conn.getContentLength();
            InputStream in = conn.getInputStream();
            FileOutputStream out = new FileOutputStream(apk);
            try {
                byte[] buf = new byte[8192];
                int count = 0;
                int len;
                while ((len = in.read(buf)) != -1) {
                    // Checked before each chunk is written. Returning here still runs the finally
                    // block that closes both streams.
                    if (id != downloadId) {
                        return false;
                    }
                    out.write(buf, 0, len);
                    count += len;
                    if (total > 0) {
                        // The 100L forces long arithmetic so count * 100 cannot overflow int on
                        // large files. Example: 1,000,000 of 2,000,000 bytes gives 50.
                        final int progress = (int) (count * 100L / total);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (progressDialog != null) {
                                    progressDialog.setProgress(progress);
                                }
                            }
                        });
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // Rechecked after the last chunk, so an interrupt that lands at the very end still
            // prevents an install.
            return id == downloadId;
        } catch (IOException e) {
            Log.e(TAG, "download " + downloadUrl, e);
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void install(File apk) {
        // 安装程序在另一个进程中读取文件
        apk.setReadable(true, false);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        // Required when startActivity is called from a Context that may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Can be called repeatedly. Nulling the field turns later progress posts into no-ops.
     */
    private void closeProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * 中断正在进行的下载
     */
    public void interruptDownload() {
        // Leaves downloadOver false, so retryDialogShow will later offer to download again.
        downloadId++;
        closeProgressDialog();
    }

    /**
     * 下载开始后没有完成时，提示重新下载
     */
    public void retryDialogShow() {
        // Offers a retry only after the user once accepted, while no download has finished, and
        // while the activity can still show a dialog.
        if (!downloadStarted || downloadOver || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("下载失败")
                .setMessage("新版本下载没有完成，是否重新下载？")
                .setPositiveButton("重新下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Starts a new generation with its own file name.
                        startDownload();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * AppUpdate不注册接收电话状态的广播，没有要注销的
     */
    public void unRegisterPhoneReceiver() {
    }

    /**
     * Empty because startUpdateAsy reads the result from the value that transform1 returns.
     */
    @Override
    public void onStatus(int statusCode, String body) {
    }
}
