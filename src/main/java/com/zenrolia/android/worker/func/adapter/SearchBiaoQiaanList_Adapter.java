/*
 * Binds a list of nanny records, each a map of server fields, into reusable list rows, and opens
 * either quick appointment or an SMS compose screen from them. getView inflates or reuses a row
 * and caches its child views in a holder. updateViewHolder then fills the texts, stores the row's
 * ID on the appointment button, queues the portrait download and picks text colors. Browsing state
 * is shared through the application singleton: update and add raise a reload flag, reusing a row
 * clears it, and while the flag is raised each bound row is recorded as unseen. messageContent
 * fetches SMS text on a worker thread and goes back to the handler's thread to start the compose
 * screen.
 */
package com.zenrolia.android.worker.func.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.worker.func.activity.QuilkAppointAunt_Activity;
import com.zenrolia.android.worker.func.activity.RegActivity;
import com.zenrolia.android.worker.func.activity.SearchBiaoQianList_Activity;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.LookState;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.util.ImageLoader;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.velralia.android.R;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 搜索保姆列表中展示的单条目内容
 * 定义Adapter类，负责将保姆数据拼装成列表所需样式
 */
public class SearchBiaoQiaanList_Adapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Log tag used only by the error path of messageContent.
     */
    private static final String DEBUG_TAG = "SEND_MESSAGE";
    /**Activity上下文*/
    private SearchBiaoQianList_Activity mActivity;

    /**列表中显示的数据*/
    private List<Map<String, Object>> employerList;
    /**
     * Both portrait fields are overwritten on every bind, so they only hold the URL of the most
     * recently bound row.
     */
    private String dataSmallPortraitUrl;
    private String smallPorUrl;
    //保姆id
    private int iId;
    /**
     * Like iId, this holds the ID of whichever row was bound last, not of a particular row;
     * onClick only falls back to iId when a button carries no Integer tag.
     */
    private String iIds;


    /**
     * Created in the constructor, so its posted runnables run on the thread that built the
     * adapter, which lets messageContent touch the UI from its worker thread.
     */
    private Handler handler;
    private ImageLoader asyncImageLoader;

    /**
     * 构造方法
     * @param activity 所属Activity
     * @param list 数据
     */
    public SearchBiaoQiaanList_Adapter(SearchBiaoQianList_Activity activity, List<Map<String, Object>> list) {
        this.mActivity = activity;
        this.employerList = list;
        this.handler = new Handler();
        //获取本地缓存工具类
        asyncImageLoader = ImageLoader.getInstance(activity);
    }

    /**
     * 重载getCount方法
     * @return int : listview中总共的显示数目
     */
    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows before the first update or add.
        return employerList == null ? 0 : employerList.size();
    }

    /**
     * 重载getItem方法
     * @param position
     * @return
     */
    @Override
    public Object getItem(int position) {
        // Returns null for a null list; getView then passes that null to updateViewHolder, which
        // needs a non-null map.
        return employerList == null ? null : (Map<String, Object>) employerList.get(position);
    }

    /**
     * 重载getItemId方法
     * @param position
     * @return
     */
    @Override
    public long getItemId(int position) {
        // The ID is the map's hashCode, so two rows with equal contents get the same ID; 0 is
        // returned only when there is no data.
        return employerList == null || employerList.isEmpty() ? 0 : employerList.get(position).hashCode();
    }

    /**
     * 重载getView方法，返回列表中指定postion的View对象
     * @param position
     * @param convertView
     * @param parent
     * @return View对象 : 列表中指定postion的View对象
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        AuntListItemViewHolder item;
        // A fresh row is inflated only when there is no view to reuse, and its child lookups are
        // done once and cached in the holder.
        if(convertView == null) {
            view = LayoutInflater.from(mActivity)
                    .inflate(R.layout.searchbianhaolistadapter, null);
            item = new AuntListItemViewHolder();
            //头像
            item.search_nurse_headimg = (ImageView) view.findViewById(R.id.search_nurse_headimg);
            //姓名
            item.search_nurse_name  = (TextView) view.findViewById(R.id.search_nurse_name);
            //年龄
            item.search_nurse_age = (TextView) view.findViewById(R.id.search_nurse_age);
            //籍贯
            item.search_nurse_birthdayplace = (TextView) view.findViewById(R.id.search_nurse_birthdayplace);
            //工作经验
            item.search_nurse_workage = (TextView) view.findViewById(R.id.search_nurse_workage);
            //工资
            item.search_nurse_earning = (TextView) view.findViewById(R.id.search_nurse_earning);
            //属相
            item.search_nurse_animal = (TextView) view.findViewById(R.id.search_nurse_animal);
            //星座
            item.search_nurse_constellation = (TextView) view.findViewById(R.id.search_nurse_constellation);
            //在岗天数
            item.search_nurse_online_days = (TextView) view.findViewById(R.id.search_nurse_online_days);
            //好评数
            item.search_nurse_good_comments = (TextView) view.findViewById(R.id.search_nurse_good_comments);
            //快捷预约联系方式
            item.search_nurse_qulike_appointment_layout= (LinearLayout) view.findViewById(R.id.search_nurse_qulike_appointment_layout);
            //保姆编号
            item.search_item_bh = (TextView) view.findViewById(R.id.search_item_bh);

            // The holder is stored as the view's tag so a reused row can get its child views back
            // without new lookups.
            view.setTag(item);
            // The click listener is attached once per inflated view; the row-specific ID is
            // written to the button's tag on every bind instead.
            item.search_nurse_qulike_appointment_layout.setOnClickListener(this);
        }else{
            //复用View时关闭浏览状态的初始记录
            Baomu51ApplicationCustomer.getInstance().setsearchlistlookstate(false);
            // Reaching this branch means the list is scrolling with reused rows, so the reload
            // flag is cleared and later binds stop adding unseen records.
            item = (AuntListItemViewHolder) view.getTag();
            //重置头像，避免复用的View显示上一条数据的头像
            item.search_nurse_headimg.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.touxiang));

        }
        //更新详情中的每一项的View对象的内容
        updateViewHolder(item, (Map<String, Object>) getItem(position));
        return view;
    }

    /**列表填充内容*/
    @SuppressLint("NewApi")
    private void updateViewHolder(AuntListItemViewHolder item, Map<String, Object> pd) {
        //显示保姆编号
        Double d = (Double)pd.get("ID");
        // The server sends the ID as a Double, so it is cast down to int, e.g. 1023.0 becomes 1023
        // and is shown as "1023"; a missing ID makes the unboxing throw.
        iId = (int)d.doubleValue();
        iIds = String.valueOf(iId);
        item.search_item_bh.setText(iIds);
        //记录当前条目的保姆ID，供点击预约时使用
        item.search_nurse_qulike_appointment_layout.setTag(iId);

        // While the reload flag is raised, every bind appends an unseen entry for this ID, so
        // binding the same row twice adds two entries.
        if(Baomu51ApplicationCustomer.getInstance().getseatchlookstate()){
            LookState lookState = new LookState();
            lookState.setId(iId);
            lookState.setLook(false);
            Baomu51ApplicationCustomer.getInstance().searchlistlookstatelist(lookState);
        }

        //显示姓名
        String name = (String) pd.get("XINGMING");
        item.search_nurse_name.setText(name);
        //显示年龄
        String age = (String) pd.get("SUISHU");
        item.search_nurse_age.setText(age);
        //显示籍贯
        String jiguan = (String) pd.get("JIGUAN");
        // The suffix is appended even when the field is missing, which gives "null人".
        item.search_nurse_birthdayplace.setText(jiguan+ "人");
        //显示工作经验
        String gongzuojingyan =  (String) pd.get("JINGYAN");
        item.search_nurse_workage.setText(gongzuojingyan);
        //显示属相
        String  shuxiang = (String) pd.get("SHUXIANG");
        item.search_nurse_animal.setText("属"+shuxiang);
        //显示星座
        String xingzuo = (String) pd.get("XINGZUO");
        item.search_nurse_constellation.setText(xingzuo);
        //显示在岗天数
        Double zaigangtianshudouble = (Double) pd.get("ZAIGANGTIANSHU");
        String zaigangtianshu;
        if (zaigangtianshudouble ==null){
            //在岗天数为null
            zaigangtianshu = "总在岗0天";
        }else {
            //去掉数字后面的.0
            DecimalFormat df = new DecimalFormat("0");
            // DecimalFormat("0") drops the fraction by rounding half-even, e.g. 35.0 becomes "35"
            // and the label reads "总在岗35天".
            String zaigangtianshuStr = df.format(zaigangtianshudouble);
            zaigangtianshu = "总在岗"+zaigangtianshuStr+"天";
        }

        item.search_nurse_online_days.setText(zaigangtianshu);
        //显示好评数
        Double haopingshudouble = (Double) pd.get("HAOPINGSHU");
        String haopingshu;
        if (haopingshudouble == null){
            // A missing count is shown as zero rather than hidden.
            haopingshu = "0个好评";
        }else {
            //去掉数字后面的.0
            DecimalFormat df = new DecimalFormat("0");
            String haopingshuStr = df.format(haopingshudouble);
            haopingshu = haopingshuStr+"个好评";
        }
        item.search_nurse_good_comments.setText(haopingshu);
        //显示期望工资
        Double qiwanggongziDouble = (Double) pd.get("QIWANGGONGZI");
        //期望工资为空，显示面谈
        String sExpectedSalary;
        // No expected salary shows "面谈/月"; 4500.0 is formatted to "4500" and shown as "4500/月".
        if (qiwanggongziDouble == null){
            sExpectedSalary = "面谈";
        }else{
            DecimalFormat df = new DecimalFormat("0");
            sExpectedSalary = df.format(qiwanggongziDouble);
        }
        item.search_nurse_earning.setText(sExpectedSalary + "/月");


        // Default colors are used while the reload flag is raised or while no browsing records
        // exist at all.
        if(Baomu51ApplicationCustomer.getInstance().getseatchlookstate() || Baomu51ApplicationCustomer.getInstance().getsearchlookstateslist().size()==0){
            //重新加载数据或没有浏览记录时，使用默认颜色
            defaltcolorandbackground(item);
        }
        else{
            // Every entry matching this ID is applied in list order, so when there are duplicates
            // the last one decides the color; if no entry matches, the colors are left as they
            // were.
            for(LookState lookstate : Baomu51ApplicationCustomer.getInstance().getsearchlookstateslist()){
                if(lookstate.getId() == iId){
                    if(lookstate.getLook()){
                        changecolorandbackground(item);
                    }else{
                        defaltcolorandbackground(item);
                    }
                }
            }
        }

        //设置固定头像，无论是否获取到数据。
        item.search_nurse_headimg.setImageResource(R.drawable.touxiang);
        //保姆小头像的地址前缀
        dataSmallPortraitUrl = mActivity.getString(R.string.search_employer_smallportaitUrl);
        // The portrait URL is the configured prefix plus the numeric ID, e.g. prefix + "1023.jpg".
        smallPorUrl = dataSmallPortraitUrl + String.valueOf(iId) + ".jpg";
        // The URL is kept as the image view's tag, next to the placeholder set just above, before
        // the loader task is queued.
        item.search_nurse_headimg.setTag(smallPorUrl);
        asyncImageLoader.addTask(smallPorUrl, item.search_nurse_headimg);
    }

    /**
     * 数据更新
     * @param list 新指定的数据
     */
    public void update(List<Map<String, Object>> list) {
        // Raising the flag makes the next binds record each shown row as unseen and use default
        // colors.
        Baomu51ApplicationCustomer.getInstance().setsearchlistlookstate(true);

        // The list is replaced, not copied, so later changes the caller makes to it show up in the
        // adapter; a null list makes the size log below throw.
        employerList = list;
        Log.e("ccccccc","employerList0"+ employerList.size());
        notifyDataSetChanged();
    }

    /**
     * 数据追加
     * @param list 追加的数据
     */
    public void add(List<Map<String, Object>> list) {
        Baomu51ApplicationCustomer.getInstance().setsearchlistlookstate(true);
        // With no data yet, the appended list becomes the backing list itself.
        if (employerList == null) {
            Log.e("cccccccccccc", "cccccccccc33333cccccccccccccc");

            employerList = list;
        } else {
            Log.e("ccccccc", "employerList1"+employerList.size());
            // Appends in place to the current list, which the caller may also hold.
            employerList.addAll(list);
            Log.e("ccccccc", "employerList2" + employerList.size());

        }
        // Redraws all rows so the new items and the raised flag take effect.
        notifyDataSetChanged();
    }


    /**
     * 数据更新（界面数据重新展示）
     */
    public void update() {
        // Rebinds with the current list, for example after browsing records change, without
        // touching the reload flag.
        notifyDataSetChanged();
    }
    /**
     * 判断adapter内部数据是否有效
     * @return 对employer保持的数据引用是否非空
     */
    public boolean hasData() {
        return employerList != null;
    }

    @Override
    public void onClick(View v) {
        //点击快捷预约
        int id = v.getId();
        // The same adapter is the listener for every row's appointment layout, so the view ID
        // picks the action and the tag picks the row.
        switch (id) {
            case R.id.search_nurse_qulike_appointment_layout:
                //判断用户是否已登录
                Session session = Baomu51ApplicationCustomer.getInstance().getSession();
                // A missing session, customer or customer ID counts as logged out and opens
                // registration instead of the appointment.
                if (session == null || session.getUserCustomer() == null
                        || session.getUserCustomer().getId() == null) {
                    Intent intent = new Intent(mActivity, RegActivity.class);
                    mActivity.startActivity(intent);
                    return;
                }
                //传入所点击条目的保姆ID
                Object tag = v.getTag();
                // Prefers the ID stored on the clicked button by updateViewHolder; iId only holds
                // the last bound row.
                int baomuId = tag instanceof Integer ? (Integer) tag : iId;
                Intent intent = new Intent(mActivity,QuilkAppointAunt_Activity.class);
                intent.putExtra("baomu_id", baomuId);
                // The extra carries the adapter's name so the appointment screen can tell where it
                // was opened from.
                intent.putExtra("searchBiaoQiaanList_Adapter","searchBiaoQiaanList_Adapter");
                mActivity.startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * 请求短信内容，并跳转系统短信发送界面
     *
     */
    public void messageContent(final String baomuid,final String telephone) {
        // The network call runs on its own thread so the UI thread is not blocked; every UI action
        // goes back through the handler.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String , Object> dataMap = new HashMap<String , Object>();
                    dataMap.put("baomuid",baomuid);
                    // Sends the nanny ID as JSON data and turns the response into a RespProtocol;
                    // a null result leaves the screen unchanged without any message.
                    RespProtocol respProtocol = JsonLoader.postJsonLoader(mActivity.getString(R.string.message_content), mkQueryStringMap(dataMap), mActivity)
                            .transform(RespTransformer.getInstance());
                    if (respProtocol != null) {
                        // Starting an activity has to happen on the handler's thread, so the
                        // compose screen is opened in a posted runnable.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                //将电话号码转换成Uri
                                Uri uri = Uri.parse("smsto:" + telephone);
                                // ACTION_SENDTO with an smsto: URI opens an SMS app addressed to
                                // the given number, with the fetched text as the message body.
                                Intent msmIntent = new Intent(Intent.ACTION_SENDTO, uri);
                                msmIntent.putExtra("sms_body", respProtocol.getData());
                                mActivity.startActivity(msmIntent);
                            }
                        });
                    }
                } catch (final Exception e) {
                    // Any failure, network or parsing, is logged and shown as a short busy message
                    // on the handler's thread.
                    Log.e(DEBUG_TAG, "request message service error!", e);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mActivity, "系统繁忙，请稍后重试！", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
        thread.start();
    }

    /**
     * Utility : 构建请求数据
     * @param dataMap
     * @return
     */
    private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
        // Builds the common request envelope with fixed protocol fields, a fresh random request ID
        // and the current time in milliseconds.
        ReqProtocol reqProtocol = new ReqProtocol();
        reqProtocol.setVersion("1.0");
        reqProtocol.setSign("51baomu");
        reqProtocol.setDataType("json");
        reqProtocol.setToken("2");
        TelephonyManager tm = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
        // The client ID is the device ID read from TelephonyManager.
        String clientId = tm.getDeviceId();
        reqProtocol.setClientId(clientId);
        reqProtocol.setApiKey("CustomerApp");
        reqProtocol.setReqId(UUID.randomUUID().toString());
        reqProtocol.setReqTime(new Date().getTime());
        if (dataMap != null) {
            String data = null;
            try {
                // If serializing fails, data stays null and is still set on the request.
                data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(dataMap);
            } catch (IOException e) {
                Log.e("zenrolia", "query string data encode error", e);
            }
            reqProtocol.setData(data);
        }
        // Returns the envelope flattened into string pairs for the JSON POST.
        return reqProtocol.toRequestMap();
    }


    @SuppressLint("NewApi")
    private void defaltcolorandbackground(AuntListItemViewHolder item) {
        // Sets the default text colors for the unseen state; the name's color is not changed here.
        item.search_nurse_age.setTextColor(mActivity.getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_back_for_anim));//年龄
        item.search_nurse_birthdayplace.setTextColor(mActivity.getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_back_for_anim));//籍贯
        item.search_nurse_earning.setTextColor(mActivity.getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_back_for_anim));// 工资
        item.search_nurse_workage.setTextColor(mActivity.getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_btn_ar));// 工作经验
        item.search_nurse_animal.setTextColor(mActivity.getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_back));//属相
        item.search_nurse_constellation.setTextColor(mActivity.getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_back));//星座
        item.search_nurse_online_days.setTextColor(mActivity.getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_back_for_anim));//在岗天数
        item.search_nurse_good_comments.setTextColor(mActivity.getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_back_for_anim));//好评数
    }


    @SuppressLint("NewApi")
    private void changecolorandbackground(AuntListItemViewHolder item) {
        // Colors used for a row whose browsing record is marked as seen.
        item.search_nurse_age.setTextColor(mActivity.getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_back));//年龄
        item.search_nurse_birthdayplace.setTextColor(mActivity.getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_back));//籍贯
        item.search_nurse_earning.setTextColor(mActivity.getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_back));// 工资
        item.search_nurse_workage.setTextColor(mActivity.getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_btn_ar));// 工作经验
        item.search_nurse_animal.setTextColor(mActivity.getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_back));//属相
        item.search_nurse_constellation.setTextColor(mActivity.getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_back));//星座
        item.search_nurse_online_days.setTextColor(mActivity.getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_back));//在岗天数
        item.search_nurse_name.setTextColor(mActivity.getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_back));//姓名
        item.search_nurse_good_comments.setTextColor(mActivity.getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_back));//好评数
    }}
