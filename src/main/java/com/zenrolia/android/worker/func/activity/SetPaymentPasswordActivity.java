/*
 * Lets a logged-in user set a six-digit payment password after proving they own their phone with
 * an SMS verification code. The phone field is filled from the session and locked. The get-code
 * button starts a per-second countdown on the main-thread handler and a two-step background
 * request: a fixed endpoint first returns the address, and the code request is then posted to that
 * address. The submit button checks phone, code and password locally, then posts user id, phone,
 * code and password on a worker thread, and closes the screen when the server answers with status
 * 1. Worker threads never touch views directly; every UI update is posted back through handler,
 * and every request map is wrapped in a ReqProtocol envelope stamped with the device id, a random
 * request id and the current time.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.navisdk.R;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.LoginTransformer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.main.MainActivity;
import com.zenrolia.android.worker.func.util.LogUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Acts as the click listener for its own buttons and icons; the HttpResponseListener callback
 * onStatus is left empty, so all results are handled inside the request threads.
 */
public class SetPaymentPasswordActivity extends Activity implements View.OnClickListener,HttpResponseListener {
    private static final String TAG = "ForgetPasswordActivity";
    /**
     * Created in onCreate on the main thread, so every Runnable posted to it runs on the UI
     * thread, including threadui and the result callbacks from worker threads.
     */
    private Handler handler;
    /**
     * Static reference to the most recently created instance, set in onCreate; watchers, request
     * builders and worker threads use it as their Context and pass it to JsonLoader.
     */
    public static SetPaymentPasswordActivity setpaymentpasswordactivity;
    /**
     * reg_login_phone_edittext holds the session phone number and cannot be edited;
     * reg_login_phone_edittext1 holds the payment password, which submission requires to be
     * exactly six characters long.
     */
    private EditText reg_login_phone_edittext,reg_login_phone_edittext1;
    /**
     * Verification code typed by the user; on submit it only has to be non-empty.
     */
    private EditText reg_login_pass_edittext;
    private Button reg_login_getpass_button, reg_login_login_button;
    private TextView reg_login_other_login_text;
    private ProgressBar zc_progressBar;//加载条
    private TextView dl_dlz, error_tv;//登陆状态、错误信息提示
    private ImageView reg_login_phone_img;//输入电话图标
    private ImageView reg_login_pass_img;//输入密码图标
    private ImageView reg_login_phone_img1;//输入密码图标1
    private ImageView reg_login_phone_edit_img1,reg_login_phone_edit_img2;//显示密码和隐藏密码图标
    private RelativeLayout all_tab_title_back_layout;//标题栏返回
    private TextView title_text;//标题
    /**
     * dongtaijiekou is filled by huoqujiekou from the first response's data and becomes the URL of
     * the code request in PostYanZhengMa, so the code request cannot run before that lookup
     * succeeds.
     */
    private String Intent_set,dongtaijiekou;//判断从哪进入当前界面、动态获取验证码的接口
    /**
     * Set to 60 on each get-code click; threadui decrements it before showing it, so the button
     * shows 59 down to 1 and is restored once the value reaches 0.
     */
    private int second;//发送验证码显示的时间笔时的数数
    /**
     * Written on the request worker thread and read back inside the Runnables that thread posts to
     * handler.
     */
    private LoginTransformer.LoginResult loginResult;//登录响应实体
    private boolean isLoading = false;
    /**
     * POSTYANZHENGMA and LOGIN choose which parameter set mkSearchEmployerQueryStringMap builds.
     */
    private final int POSTYANZHENGMA=1;//提交验证码
    private final int LOGIN=2;//登录
    private int tab=0;//判断由什哪跳转过来来
    /**
     * Message code sent to hqyzmhandler once the dynamic address is known; any other what value is
     * ignored there.
     */
    private final int YANZHENGMA=0;//去获取验证码


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.velralia.android.R.layout.activity_set_payment_password);
        // 初始化 Push推送服务
        PushAgent.getInstance(this).onAppStart();
        // Assigned before any listener is registered, because watchers, request builders and
        // showNetworkErrorToast reach resources and system services through this static field.
        setpaymentpasswordactivity = SetPaymentPasswordActivity.this;
        handler = new Handler();
        // Falls back to 0 when the launching intent carries no "tab" extra.
        tab = getIntent().getIntExtra("tab", 0);
        initui();
    }


    /**
     * 初始化自定义组件
     */
    private void initui() {



        all_tab_title_back_layout = ((RelativeLayout) findViewById(com.velralia.android.R.id.all_tab_title_back_layout));//标题栏返回
        title_text = ((TextView) findViewById(com.velralia.android.R.id.title_text));//标题
        title_text.setText("设置支付密码");
        reg_login_phone_edit_img1 = (ImageView) findViewById(com.velralia.android.R.id.reg_login_phone_edit_img1);
        reg_login_phone_edit_img1.setOnClickListener(this);
        reg_login_phone_edit_img2 = (ImageView) findViewById(com.velralia.android.R.id.reg_login_phone_edit_img2);
        reg_login_phone_edit_img2.setOnClickListener(this);
        reg_login_phone_edittext1 = (EditText) findViewById(com.velralia.android.R.id.reg_login_phone_edittext1);
        reg_login_phone_img = (ImageView) findViewById(com.velralia.android.R.id.reg_login_phone_img);
        reg_login_pass_img = (ImageView) findViewById(com.velralia.android.R.id.reg_login_pass_img);
        reg_login_phone_img1 = (ImageView) findViewById(com.velralia.android.R.id.reg_login_phone_img1);
        reg_login_phone_edittext = (EditText) findViewById(com.velralia.android.R.id.reg_login_phone_edittext);
        // Prefills the number from the session profile. The phone text watcher is attached later
        // in this method, so this setText does not run it, and the get-code button keeps the
        // enabled state the layout gives it.
        reg_login_phone_edittext.setText(Baomu51ApplicationCustomer.getInstance().getSession().getUserCustomer().getProfile().getShoujihao());
        // Disabled and not focusable, so the user cannot change the number and both requests send
        // the session's number.
        reg_login_phone_edittext.setEnabled(false);
        reg_login_phone_edittext.setFocusable(false);
        reg_login_pass_edittext = (EditText) findViewById(com.velralia.android.R.id.reg_login_pass_edittext);
        reg_login_getpass_button = (Button) findViewById(com.velralia.android.R.id.reg_login_getpass_button);
        reg_login_login_button = (Button) findViewById(com.velralia.android.R.id.reg_login_login_button);
        zc_progressBar = (ProgressBar) findViewById(com.velralia.android.R.id.zc_progressBar);
        dl_dlz = (TextView) findViewById(com.velralia.android.R.id.dl_dlz);
        error_tv = (TextView) findViewById(com.velralia.android.R.id.toast_error);
        reg_login_getpass_button.setOnClickListener(this);
        all_tab_title_back_layout.setOnClickListener(this);
        reg_login_login_button.setOnClickListener(this);


        /**
         * edittext焦点改变输入框前面图标改变
         */
        reg_login_phone_edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Any focus change in any of the three fields redraws all three leading icons,
                // because one field gaining focus usually means another has just lost it.
                ChangeBeforeEditTextImg();
            }
        });
        reg_login_pass_edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ChangeBeforeEditTextImg();
            }
        });
        reg_login_phone_edittext1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ChangeBeforeEditTextImg();
            }
        });


        /**
         * 对edittext注册一个监听事件
         */
        //手机号输入改变时，注册的监听事件
        reg_login_phone_edittext.addTextChangedListener(new TextWatcher() {
            //文本改变时的方法
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("gggggggg","onTextChanged");
                // Only an 11-character value is checked with Util.isPhoneNumber. A valid one
                // enables the get-code button; an invalid one shows an error, disables the button
                // and also resets the submit button's progress views.
                if (s.length() == 11) {
                    if (Util.isPhoneNumber(reg_login_phone_edittext.getText().toString())) {
                        reg_login_getpass_button.setEnabled(true);
                        reg_login_getpass_button.setBackgroundResource(R.drawable.nsdk_drawable_common_btn_white_selector);
                        reg_login_getpass_button.setTextColor(setpaymentpasswordactivity.getResources().getColor(R.id.confirm_networking_tv));
                    } else {
                        toastError("您输入的手机号格式不正确");
                        zc_progressBar.setVisibility(View.GONE);
                        dl_dlz.setVisibility(View.GONE);
                        reg_login_login_button.setText("完成");
                        reg_login_getpass_button.setEnabled(false);
                        reg_login_getpass_button.setBackgroundResource(R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_selector_night);
                        reg_login_getpass_button.setTextColor(setpaymentpasswordactivity.getResources().getColor(R.id.content));
                    }
                }
                // Any other non-empty length, such as 10 or 12 characters, and an empty field both
                // disable the get-code button, so it is enabled only for exactly 11 valid
                // characters.
                if (s.length() >= 1) {
                    if (s.length() > 11||s.length() < 11) {
                        reg_login_getpass_button.setEnabled(false);
                        reg_login_getpass_button.setBackgroundResource(R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_selector_night);
                        reg_login_getpass_button.setTextColor(setpaymentpasswordactivity.getResources().getColor(R.id.content));
                    }
                } else {
                    reg_login_getpass_button.setEnabled(false);
                    reg_login_getpass_button.setBackgroundResource(R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_selector_night);
                    reg_login_getpass_button.setTextColor(setpaymentpasswordactivity.getResources().getColor(R.id.content));
                }

            }

            //文本改变前的方法
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("gggggggg","beforeTextChanged");
            }

            //改变后完成的方法
            @Override
            public void afterTextChanged(Editable s) {
                Log.e("gggggggg","afterTextChanged");

            }
        });


        //验证码输入改变时，注册的监听事件
        reg_login_pass_edittext.addTextChangedListener(new TextWatcher() {
            //文本改变时的方法
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables submit once the code has at least two characters. The password watcher
                // writes the same button state, so whichever field changed last decides: a
                // two-character code enables it, and a one-character password then disables it
                // again. The click handler re-checks everything anyway.
                if (s.length() > 1) {
                    reg_login_login_button.setEnabled(true);
                    reg_login_login_button.setBackgroundResource(R.drawable.nsdk_drawable_common_btn_white_selector);
                    reg_login_login_button.setTextColor(setpaymentpasswordactivity.getResources().getColor(R.id.confirm_networking_tv));
                } else {
                    reg_login_login_button.setEnabled(false);
                    reg_login_login_button.setBackgroundResource(R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_selector_night);
                    reg_login_login_button.setTextColor(setpaymentpasswordactivity.getResources().getColor(R.id.content));
                }
            }

            //文本改变前的方法
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            //改变后完成的方法
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //密码输入改变时，注册的监听事件
        reg_login_phone_edittext1.addTextChangedListener(new TextWatcher() {
            //文本改变时的方法
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same two-character threshold as the code watcher, but driven by the password
                // length; the six-character rule is only enforced on click.
                if (s.length() > 1) {
                    reg_login_login_button.setEnabled(true);
                    reg_login_login_button.setBackgroundResource(R.drawable.nsdk_drawable_common_btn_white_selector);
                    reg_login_login_button.setTextColor(setpaymentpasswordactivity.getResources().getColor(R.id.confirm_networking_tv));
                } else {
                    reg_login_login_button.setEnabled(false);
                    reg_login_login_button.setBackgroundResource(R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_selector_night);
                    reg_login_login_button.setTextColor(setpaymentpasswordactivity.getResources().getColor(R.id.content));
                }
            }

            //文本改变前的方法
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            //改变后完成的方法
            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //记录的Activity
    @Override
    public void onResume() {
        super.onResume();
        // Paired with the call in onPause so the analytics agent sees the span during which this
        // screen is in the foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.velralia.android.R.id.reg_login_getpass_button:
                // 获取验证码
                LogUtil.error("TAG", "================reg_login_getpass_button");
                // Records an analytics event under this name before validating the number.
                MobclickAgent.onEvent(this, "ForgetPasswordActivityhuoquyanzhengma");
                if (reg_login_phone_edittext.getText().toString() != null) {
                    if (Util.isPhoneNumber(reg_login_phone_edittext.getText().toString())) {
                        // The countdown starts before the network lookup and does not depend on
                        // its result, so the button stays disabled for the whole interval even if
                        // the lookup fails.
                        second = 60;//用来在进行发验证码的点击事件时，进行改变发送验证码的显示时间
                        // threadui is only posted to the main-thread handler as a Runnable and is
                        // never started as a thread, so its view updates run on the UI thread.
                        handler.postDelayed(threadui, 1000);
                        huoqujiekou();
                    } else {
                        toastError("您输入的手机号格式不正确");
                        zc_progressBar.setVisibility(View.GONE);
                        reg_login_login_button.setText("完成");
                        dl_dlz.setVisibility(View.GONE);
                    }
                }
                break;

            case com.velralia.android.R.id.reg_login_phone_edit_img1://显示密码
                reg_login_phone_edit_img1.setVisibility(View.GONE);
                reg_login_phone_edit_img2.setVisibility(View.VISIBLE);
                // 显示密码
                reg_login_phone_edittext1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                break;

            case com.velralia.android.R.id.reg_login_phone_edit_img2://隐藏密码
                reg_login_phone_edit_img2.setVisibility(View.GONE);
                reg_login_phone_edit_img1.setVisibility(View.VISIBLE);
                // 隐藏密码
                reg_login_phone_edittext1.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;

            case com.velralia.android.R.id.reg_login_login_button:
                //提交设置支付密码
                MobclickAgent.onEvent(this, "yanzhengmadenglu");
                if (reg_login_phone_edittext.getText().toString() != null) {
                    if (Util.isPhoneNumber(reg_login_phone_edittext.getText().toString())) {
                        if (!Util.isEmpty(reg_login_pass_edittext.getText().toString())) {
                            // Checks run in order: phone format, non-empty code, then exactly six
                            // password characters. A five-character password, for example, stops
                            // here with a prompt and no request is sent.
                            if (reg_login_phone_edittext1.getText().length() == 6) {
                                try {
                                    // requestLoginService only starts a thread, so this catch sees
                                    // failures in starting it; network errors are handled inside
                                    // that thread.
                                    requestLoginService();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                toastError("请输入六位支付密码");
                            }
                        } else {
                            toastError("您输入的验证码为空");
                            zc_progressBar.setVisibility(View.GONE);
                            reg_login_login_button.setText("完成");
                            dl_dlz.setVisibility(View.GONE);
                        }
                    } else {
                        toastError("您输入的手机号格式不正确");
                        zc_progressBar.setVisibility(View.GONE);
                        reg_login_login_button.setText("完成");
                        dl_dlz.setVisibility(View.GONE);
                    }
                }
                break;

            case com.velralia.android.R.id.all_tab_title_back_layout://标题栏返回
                // Finishes directly, without the MainActivity.reset call that the hardware back
                // key makes.
                this.finish();
                break;

            default:
                break;
        }
    }

    /**
     * 获取接口后缀方法
     */
    public void huoqujiekou(){
        // First step of getting a code: asks a fixed endpoint, with no business parameters, for
        // the address to which the code request must be sent.
        Thread appointmentThread = new Thread(new Runnable() {
            @Override public void run() {
                try {
                    System.out.println("try============>");


                    // Blocking network call, which is why it runs on this worker thread; the
                    // activity is passed along as the request's Context.
                    final RespProtocol respProtocol = JsonLoader.postJsonLoader("http://203.0.113.10/wcftaoren/apptaoren.svc/i_p_yanzhengmamingcheng", mkSearchEmployerQueryStringMapHuoQuJiKou(),
                            setpaymentpasswordactivity).transform(RespTransformer.getInstance());
                    // check
                    if (respProtocol != null && respProtocol.getStatus() != 1) {
                        handler.post(new Runnable() {
                            @Override public void run() {
                                System.out.println("获取接口后缀失败===========》");
                                // The failure message is posted again from inside a main-thread
                                // Runnable, so it runs one message later but still on the UI
                                // thread.
                                handler.post(new Runnable() {
                                    @Override public void run() {
                                        toastError("获取失败");
                                    }
                                });
                            }
                        });
                    } else if (respProtocol != null && respProtocol.getStatus() == 1) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                System.out.println("获取接口后缀成功===========》");
                                String message = respProtocol.getMessage();
                                System.out.println("获取接口后缀成功后返回的message=========》" + message);
                                // Goes on only when the message equals the exact success text and
                                // the data is non-null; status 1 with any other message ends the
                                // flow with no feedback.
                                if (message.equals("操作成功")){
                                    System.out.println("message是操作成功===========》");
                                    dongtaijiekou = respProtocol.getData();
                                    System.out.println("动态的获取验证码的接口=====》"+dongtaijiekou);
                                    if (dongtaijiekou!=null) {
                                        System.out.println("dongtaijiekou不为空======在去真正的获取验证码==》");
                                        // Hands off to hqyzmhandler instead of calling
                                        // PostYanZhengMa directly; this Runnable already runs on
                                        // the main thread, and the message is processed there too.
                                        hqyzmhandler.sendEmptyMessage(YANZHENGMA);
                                    }

                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any exception from the lookup or the transform ends up here and is reported
                    // to the user as a generic error on the UI thread.
                    Log.e("51baomu", "request appointment service error!", e);
                    System.out.println("catch============>");
                    System.out.println("Exception======>" + e.toString());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            toastError("异常，请稍后重试！");
                        }
                    });
                }
            }
        });
        appointmentThread.start();
    }

    //获取验证码
    private synchronized void PostYanZhengMa() {
        // synchronized covers only creating and starting the thread, so two calls still send two
        // independent requests.
        Thread yanzhengmaThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    System.out.println("try=======PostYanZhengMa=====>");
                    // Uses the address stored by huoqujiekou as the URL and sends the phone number
                    // and identity type built for POSTYANZHENGMA.
                    final RespProtocol respProtocol = JsonLoader.postJsonLoader(dongtaijiekou, mkSearchEmployerQueryStringMap(POSTYANZHENGMA), setpaymentpasswordactivity).transform(RespTransformer.getInstance());
                    System.out.println("respProtocol=========>" + respProtocol );
                    // A status other than 1 shows the server's own message and resets the submit
                    // button's progress views.
                    if (respProtocol.getStatus() != 1){
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                System.out.println("获取接口失败========PostYanZhengMa===》");
                                toastError(respProtocol.getMessage());
                                zc_progressBar.setVisibility(View.GONE);
                                dl_dlz.setVisibility(View.GONE);
                                reg_login_login_button.setText("完成");
                            }
                        });

                    } else if (respProtocol.getStatus() == 1){
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                System.out.println("获取接口成功=====PostYanZhengMa======》");
                                String message = respProtocol.getMessage();
                                System.out.println("获取接口成功后返回的message======PostYanZhengMa===》" + message);
                                // Success is announced only when the message is the exact success
                                // text; status 1 with any other message shows nothing.
                                if (message.equals("操作成功")) {
                                    toastError("发送成功");
                                }
                            }
                        });
                    }
                } catch (IOException e) {
                    System.out.println("Exception===PostYanZhengMa===>" + e.toString());
                    // Runs on the worker thread; showNetworkErrorToast posts its work through
                    // handler to reach the UI thread.
                    showNetworkErrorToast();
                } finally {
                    isLoading = false;
                }
            }
        });
        yanzhengmaThread.start();
    }

    /**
     * 执行登录操作
     */
    private void startLogin() {
        //得到InputMethodManager的实例
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //关闭软键盘
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        Thread loginThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    System.out.println("try===startLogin===>");
                } catch (Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            toastError("网络异常！");
                            zc_progressBar.setVisibility(View.GONE);
                            dl_dlz.setVisibility(View.GONE);
                            reg_login_login_button.setText("完成");
                            reg_login_getpass_button.setEnabled(false);
                            reg_login_getpass_button.setBackgroundResource(R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_selector_night);
                            reg_login_getpass_button.setTextColor(setpaymentpasswordactivity.getResources().getColor(R.id.content));
                        }
                    });
                }
            }
        });
        loginThread.start();
        // Shows the progress bar and status text and blanks the button label right after starting
        // the thread. The failure paths elsewhere undo exactly these changes: they hide both views
        // and restore the "完成" label.
        zc_progressBar.setVisibility(View.VISIBLE);
        dl_dlz.setVisibility(View.VISIBLE);
        reg_login_login_button.setText("  ");
        reg_login_login_button.setBackgroundResource(R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_selector_night);
    }

//线程对发送验证码的进行时间控制及设置其效果
    Thread threadui = new Thread() {
        // Runs once per second on the main thread. It decrements second, and while the value is
        // still positive it shows it on the disabled button and posts itself again 1000 ms later.
        public void run() {
            second--;
            if (second > 0) {
                reg_login_getpass_button.setBackgroundResource(R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_selector_night);
                reg_login_getpass_button.setText("(" + second + "秒)发送");
                reg_login_getpass_button.setTextColor(getResources().getColor(R.id.content));
                reg_login_getpass_button.setEnabled(false);
                handler.postDelayed(this, 1000);
            } else {
                // At 0 the button is re-enabled in both branches; only its colours differ, active
                // for an 11-character phone and greyed out otherwise.
                if (reg_login_phone_edittext.getText().length() == 11) {
                    reg_login_getpass_button.setText("获取验证码");
                    reg_login_getpass_button.setEnabled(true);
                    reg_login_getpass_button.setEnabled(true);
                    reg_login_getpass_button.setTextColor(getResources().getColor(R.id.confirm_networking_tv));
                    reg_login_getpass_button.setBackgroundResource(R.drawable.nsdk_drawable_common_btn_white_selector);
                } else {
                    reg_login_getpass_button.setText("获取验证码");
                    reg_login_getpass_button.setEnabled(true);
                    reg_login_getpass_button.setTextColor(getResources().getColor(R.id.content));
                    reg_login_getpass_button.setBackgroundResource(R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_selector_night);
                }

            }
        }
    };

    //请求设置支付密码的网络服务
    private void requestLoginService() {
        System.out.println("requestLoginService======>");
        // Sends the password-setting request on a worker thread; the result is stored in
        // loginResult and read back inside the Runnables posted to handler.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                        // Parameters come from the LOGIN branch: the session user id, the phone,
                        // the code and the six-character password.
                        loginResult = JsonLoader.postJsonLoader("http://203.0.113.10/wcftaoren/apptaoren.svc/i_p_shezhizhifumima", mkSearchEmployerQueryStringMap(LOGIN), SetPaymentPasswordActivity.this).transform(LoginTransformer.getInstance());
                        System.out.println("loginResult=====>"+String.valueOf(loginResult));
                        // A null result, like an IOException, produces no message for the user.
                        if (loginResult != null) {
                            // For a status other than 1, shows the server's message, clears the
                            // progress views and disables the get-code button.
                            if (loginResult.getStatus() != 1) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        toastError(loginResult.getMessage());
                                        zc_progressBar.setVisibility(View.GONE);
                                        dl_dlz.setVisibility(View.GONE);
                                        reg_login_login_button.setText("完成");
                                        reg_login_getpass_button.setEnabled(false);
                                        reg_login_getpass_button.setBackgroundResource(R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_selector_night);
                                        reg_login_getpass_button.setTextColor(setpaymentpasswordactivity.getResources().getColor(R.id.content));
                                    }
                                });
                            } else {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // On status 1, shows the server's message as a short toast
                                        // and finishes the activity.
                                        Toast.makeText(SetPaymentPasswordActivity.this, loginResult.getMessage(),Toast.LENGTH_SHORT).show();
                                        finish();
                                    }
                                });

                            }
                        }


                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }


    //收到消息后去真正获取验证码
    private Handler hqyzmhandler=new Handler(){

        // Built with the no-argument constructor during field initialisation, so it is bound to
        // the looper of the thread that creates the activity; only YANZHENGMA triggers the code
        // request.
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case YANZHENGMA:
                    PostYanZhengMa();
                    break;

                default:
                    break;
            }
        }
    };


    /**
     * 构建获取验证码和设置支付密码的提交参数
     *
     * @return 请求参数
     */
    private Map<String, String> mkSearchEmployerQueryStringMap(int map_type) {
        // Values are held as Objects because the LOGIN branch stores the session user id with
        // whatever type getId returns.
        Map<String, Object> dataMap = new HashMap<String, Object>();
        // For POSTYANZHENGMA (1) the map holds shoujihao and shenfenleixing "-1". For LOGIN (2) it
        // holds yonghuid, shoujihao, yanzhengma and zhifumima. Any other value reaches default,
        // and the map stays empty.
        switch (map_type) {
            case POSTYANZHENGMA:
                dataMap.put("shoujihao", reg_login_phone_edittext.getText().toString());
                dataMap.put("shenfenleixing", "-1");
                break;


            case LOGIN:
                dataMap.put("yonghuid", Baomu51ApplicationCustomer.getInstance().getSession().getUserCustomer().getId());
                dataMap.put("shoujihao", reg_login_phone_edittext.getText().toString());
                dataMap.put("yanzhengma", reg_login_pass_edittext.getText().toString());
                dataMap.put("zhifumima", reg_login_phone_edittext1.getText().toString());
                break;

            default:
                break;
        }

        return mkQueryStringMap(dataMap);
    }

    /**
     * make query string map
     *
     * @param dataMap
     * @return
     */
    private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
        // Wraps the business map in the request envelope: fixed version, sign, data type, token
        // and api key, the device id as client id, a random UUID as request id and the current
        // epoch milliseconds as request time, so each call gets a fresh id and time.
        ReqProtocol reqProtocol = new ReqProtocol();
        reqProtocol.setVersion("1.0");
        reqProtocol.setSign("1");
        reqProtocol.setDataType("json");
        reqProtocol.setToken("2");
        TelephonyManager telephonyManager = (TelephonyManager) setpaymentpasswordactivity.getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId needs the phone-state permission; whatever it returns becomes the client id.
        String clientId = telephonyManager.getDeviceId();
        reqProtocol.setClientId(clientId);
        reqProtocol.setApiKey("1");
        reqProtocol.setReqId(UUID.randomUUID().toString());
        reqProtocol.setReqTime(new Date().getTime());

        if (dataMap != null) {
            String data = null;
            try {
                // Serialises the map to a JSON string with the shared object mapper. If that
                // throws, data stays null and the envelope is still returned with a null data
                // field.
                data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(dataMap);
            } catch (IOException e) {
                Log.e("zenrolia", "query string data encode error", e);
            }
            reqProtocol.setData(data);
        }
        // This string map is what JsonLoader.postJsonLoader receives as the request parameters.
        return reqProtocol.toRequestMap();
    }




    /**
     * 动态获取接口的组装
     *
     * @return 参数
     */
    private Map<String, String> mkSearchEmployerQueryStringMapHuoQuJiKou() {
        // Passes an empty map, so the lookup request carries only the envelope fields and no
        // business parameters.
        Map<String, Object> dataMap = new HashMap<String, Object>();
        System.out.println("什么都不传＝＝＝＝》");
        return mkQueryStringMapHuoQuJieKou(dataMap);
    }

    /**
     * make query string map
     *
     * @param dataMap
     * @return
     */
    private Map<String, String> mkQueryStringMapHuoQuJieKou(Map<String, Object> dataMap) {
        // Builds the same envelope as mkQueryStringMap; the value passed to setSign is the only
        // field in which the lookup request differs.
        ReqProtocol reqProtocol = new ReqProtocol();
        reqProtocol.setVersion("1.0");
        reqProtocol.setSign("com.zenrolia.android");
        reqProtocol.setDataType("json");
        reqProtocol.setToken("2");
        TelephonyManager telephonyManager = (TelephonyManager) setpaymentpasswordactivity.getSystemService(Context.TELEPHONY_SERVICE);
        String clientId = telephonyManager.getDeviceId();
        reqProtocol.setClientId(clientId);
        reqProtocol.setApiKey("1");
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

    /**
     * Left empty; every request here handles its result inside its own worker thread instead of
     * through this callback.
     */
    @Override
    public void onStatus(int statusCode, String body) {

    }


    /*
* 改变输入的两项获取焦点时图标改变
*/
    public void ChangeBeforeEditTextImg(){
        // The phone icon uses its highlighted drawable while the field has focus. After focus
        // leaves, it keeps that drawable only if the field holds 11 characters; with 10 characters
        // and no focus it switches back to the plain drawable.
        if (reg_login_phone_edittext.hasFocus()){
            reg_login_phone_img.setImageDrawable(setpaymentpasswordactivity.getResources().getDrawable(com.velralia.android.R.drawable.zc_sj_l));
        }else {
            if (reg_login_phone_edittext.getText().length()==11) {
                reg_login_phone_img.setImageDrawable(setpaymentpasswordactivity.getResources().getDrawable(com.velralia.android.R.drawable.zc_sj_l));
            } else {
                reg_login_phone_img.setImageDrawable(setpaymentpasswordactivity.getResources().getDrawable(com.velralia.android.R.drawable.zc_sj));
            }
        }
        // The code and password icons simply follow focus: the active drawable when focused, the
        // inactive one otherwise.
        if (reg_login_pass_edittext.hasFocus()){
            reg_login_pass_img.setImageDrawable(setpaymentpasswordactivity.getResources().getDrawable(R.drawable.nsdk_drawable_rg_demogps_play));
        }else {
            reg_login_pass_img.setImageDrawable(setpaymentpasswordactivity.getResources().getDrawable(R.drawable.nsdk_drawable_rg_demogps_pause_night));
        }
        if (reg_login_phone_edittext1.hasFocus()){
            reg_login_phone_img1.setImageDrawable(getResources().getDrawable(R.drawable.nsdk_drawable_rg_btn_zoom_out_normal));
        }else {
            reg_login_phone_img1.setImageDrawable(getResources().getDrawable(R.drawable.nsdk_drawable_rg_btn_zoom_out_disabled_night));
        }
    }

    /**
     * 网络异常提示
     */
    public void showNetworkErrorToast() {

        // Goes through runInMainThread because PostYanZhengMa calls it from a worker thread, and a
        // Toast has to be created on a looper thread.
        runInMainThread(new Runnable() {
            @Override
            public void run() {
                // 1.将Toast对象显示在屏幕的中央
                Toast toast = Toast.makeText(setpaymentpasswordactivity, getString(com.velralia.android.R.string.app_net_error), Toast.LENGTH_LONG);
                // Centred on screen, with the default toast view replaced by a plain TextView that
                // shows the same network-error string.
                toast.setGravity(Gravity.CENTER, 0, 0);
                TextView textView = new TextView(getApplicationContext());
                textView.setText(getString(com.velralia.android.R.string.app_net_error));
                textView.setTextColor(setpaymentpasswordactivity.getResources().getColor(R.id.bottom_bar));
                // 2.将自定义的View添加到toast中显示
                toast.setView(textView);
                toast.show();

            }
        });
    }

    public void toastError(String message) {
        // Shows the message in the inline error view rather than a Toast and hides it again after
        // 2 s. Callers must be on the main thread, since it touches views and creates a Handler on
        // the current thread's looper.
        error_tv.setText(message);
        error_tv.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                error_tv.setVisibility(View.GONE);
            }
        }, 2*1000);
    }

    /**
     * 在主线程中运行
     *
     * @param action
     */
    public void runInMainThread(Runnable action) {
        // Relies on handler, which is null until onCreate assigns it on the main thread.
        handler.post(action);
    }




    /**
     *《捕捉返回键》
     */
    @Override
    public boolean onKeyDown(int keyCode,  KeyEvent event) {
        // On the back key, resets MainActivity with 0 and finishes, then still passes the event on
        // to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 判断是否点击返回键
            MainActivity.reset(0);
            this.finish();
            //捕捉返回键，并且结束自己
        }
        return super.onKeyDown(keyCode, event);
    }



}
