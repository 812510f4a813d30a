/*
 * Changes the account login password, reusing the payment-password layout under a different title.
 * Three fields hold the old password, the new one and its confirmation, and the title-bar submit
 * action checks them. A worker thread then posts the user id, old and new passwords to the server.
 * The reply is parsed by RespTransformer and handled on the UI thread through the handler created
 * in onCreate. The loading view appears when a request starts and is hidden on every failure path;
 * status 1 shows the server message and finishes.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.velralia.android.R;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ModifyPasswordsActivity extends Activity implements OnClickListener,
        HttpResponseListener {
    private RelativeLayout                      all_tab_title_back_layout;
    private TextView                            title_text;
    private TextView                            title_left;
    /**
     * Assigned in onCreate; the worker thread passes it to JsonLoader and to NetWorkUtil for the
     * error toast.
     */
    private static ModifyPasswordsActivity       modifypasswordsactivity = null;
    private Button                              more_advise_retroaction_submite;
    private LinearLayout                        loading;
    private Handler                             handler;
    private TextView                            toast_error;
    private EditText                            reg_login_phone_edittext1;

    private EditText                            reg_login_phone_edittext;
    private EditText                            reg_login_pass_edittext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // requestWindowFeature only works before content is set, so it runs before setContentView
        // and here even before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        PushAgent.getInstance(this).onAppStart();

        modifypasswordsactivity = this;
        handler = new Handler();
        initui();
    }

    /**
     * The first field is sent as "jiumima" and the second as "xinmima"; the third,
     * reg_login_phone_edittext1, is only compared with the second and never sent.
     */
    private void initui() {
        all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
        all_tab_title_back_layout.setOnClickListener(this);
        title_text = (TextView) this.findViewById(R.id.title_text);
        title_text.setText("修改密码");
        title_left = (TextView) this.findViewById(R.id.title_left);
        title_left.setVisibility(View.VISIBLE);
        title_left.setText("提交");
        title_left.setOnClickListener(this);
        loading = (LinearLayout) this.findViewById(R.id.loading);
        toast_error = (TextView) this.findViewById(R.id.toast_error);

        reg_login_phone_edittext = (EditText) this
                .findViewById(R.id.reg_login_phone_edittext);
        reg_login_pass_edittext = (EditText) this
                .findViewById(R.id.reg_login_pass_edittext);
        reg_login_phone_edittext1 = (EditText) this
                .findViewById(R.id.reg_login_phone_edittext1);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.all_tab_title_back_layout:
                finish();
                break;
            case R.id.title_left:

                // The fields are checked in order, each for at least 6 characters, with no maximum
                // checked here; then the second must equal the third. For example, a 20-character
                // new password entered twice passes and is sent, while "abcdef" against "abcdeg"
                // fails only the equality check.
                if (reg_login_phone_edittext.getText().length() >= 6) {
                    if (reg_login_pass_edittext.getText().length() >= 6) {
                        if (reg_login_phone_edittext1.getText().length() >= 6) {
                            if (reg_login_pass_edittext.getText().toString()
                                    .equals(reg_login_phone_edittext1.getText().toString())) {
                                // The loading view is shown before the thread starts. Every path
                                // in aboutUsContent hides it again except success, which finishes
                                // the activity.
                                loading.setVisibility(View.VISIBLE);
                                aboutUsContent();
                            } else {
                                toastError("两次输入的新密码不一致！请重新输入！");
                            }
                        } else {
                            toastError("请输入6~16位新密码");
                        }
                    } else {
                        toastError("请输入6~16位新密码");
                    }
                } else {
                    toastError("输入旧密码有误");
                }
                break;

        }
    }

    /**
     * Shows the message in the inline label and hides it after 2000 ms. The local handler shadows
     * the field and binds to the calling thread's looper, so this must be called from the UI
     * thread.
     */
    public void toastError(String str) {

        toast_error.setText(str);
        toast_error.setVisibility(View.VISIBLE);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {

                toast_error.setVisibility(View.GONE);

            }
        }, 2000);
    }

    /**
     * Sends the login-password change on a new thread and posts every result back through the
     * field handler.
     */
    public void aboutUsContent() {
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Map<String, Object> dataMap = new HashMap<String, Object>();

                    // The session must hold a user customer; a NullPointerException here falls
                    // into the catch below and shows the network-error toast.
                    dataMap.put("yonghuid", Baomu51ApplicationCustomer.getInstance()
                            .getSession().getUserCustomer().getId());
                    dataMap.put("jiumima", reg_login_phone_edittext.getText().toString());
                    dataMap.put("xinmima", reg_login_pass_edittext.getText().toString());
                    final RespProtocol respProtocol = JsonLoader
                            .postJsonLoader(
                                    "http://203.0.113.10/wcftaoren/apptaoren.svc/i_p_xiugaimima",
                                    mkQueryStringMap(dataMap), modifypasswordsactivity)
                            .transform(RespTransformer.getInstance());

                    // A null parse result is treated as a network failure and shown in the inline
                    // label, not as a toast.
                    if (respProtocol != null) {

                        handler.post(new Runnable() {

                            @Override
                            public void run() {

                                // Status 1 means success: toast the server message and close. Any
                                // other status hides loading and shows the server message inline.
                                if (respProtocol.getStatus() != 1) {
                                    loading.setVisibility(View.GONE);
                                    toastError(respProtocol
                                            .getMessage());
                                } else {
                                    Toast.makeText(ModifyPasswordsActivity.this, respProtocol.
                                            getMessage(), 0).show();
                                    finish();
                                }

                            }
                        });
                    } else {
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                loading.setVisibility(View.GONE);
                                toastError(getString(R.string.app_net_error));
                            }
                        });
                    }

                } catch (Exception e) {
                    // Catches any exception, including failures in building the envelope or
                    // parsing the reply, hides the loading view, and shows NetWorkUtil's
                    // network-error toast on the UI thread.
                    Log.e("5baomu", "request message service error!", e);
                    handler.post(new Runnable() {

                        @Override
                        public void run() {

                            loading.setVisibility(View.GONE);
                            NetWorkUtil.showNetworkErrorToast(modifypasswordsactivity);
                        }
                    });
                }

            }
        });
        thread.start();
    }

    /**
     * Fills the envelope with fixed version, sign, data type, token and api key values, the device
     * id as client id, a random UUID as request id, and the current epoch milliseconds as request
     * time. A JSON serialization failure is logged and leaves data null, but the request still
     * goes out.
     */
    private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {

        ReqProtocol reqProtocol = new ReqProtocol();
        reqProtocol.setVersion("1.0");
        reqProtocol.setSign("51baomu");
        reqProtocol.setDataType("json");
        reqProtocol.setToken("2");

        TelephonyManager tm = (TelephonyManager) this
                .getSystemService(Context.TELEPHONY_SERVICE);
        String clientId = tm.getDeviceId();
        reqProtocol.setClientId(clientId);
        reqProtocol.setApiKey("CustomerApp");
        reqProtocol.setReqId(UUID.randomUUID().toString());
        reqProtocol.setReqTime(new Date().getTime());

        if (dataMap != null) {
            String data = null;
            try {
                data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(dataMap);
            } catch (IOException e) {
                Log.e("zenrolia", "query string data encode error", e);
            }
            reqProtocol.setData(data);
        }

        return reqProtocol.toRequestMap();
    }

    @Override
    public void onStatus(int statusCode, String body) {

    }

    @Override
    public void onResume() {

        super.onResume();
        // The analytics onResume/onPause calls are paired across the lifecycle, so both must stay
        // for session timing to be recorded.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {

        super.onPause();
        MobclickAgent.onPause(this);
    }

}
