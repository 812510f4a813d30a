package com.zenrolia.android.worker.func.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.worker.func.activity.DingDan_DaiPingJiaY_Activity;
import com.zenrolia.android.worker.func.activity.DingDan_Pingjia_Activity;
import com.zenrolia.android.worker.func.activity.MyAcceptOrderDialogActivity;
import com.zenrolia.android.worker.func.activity.RejectOrderActivity;
import com.zenrolia.android.worker.func.activity.TuiKuai_Activity;
import com.zenrolia.android.worker.func.activity.ZhiFuActivity;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.util.ImageLoader;
import com.zenrolia.android.worker.func.util.LogUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.velralia.android.R;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 订单列表Adapter
 */

public class DingDanYListView_DaiPingJia_Adapter extends BaseAdapter implements HttpResponseListener {
    
    private List<Map<String, Object>> app_list;
    private Context context;
    private ImageLoader asyncImageLoader;
    private Session session;
    private TextView back_qx, back_qd;
    private Dialog back_Dialog;
    private TextView umeng_update_content, lxkf_qx, lxkf_bd; //联系客服
    private  String danweijiage;//信息框里的单位价格
    private String jphone;//甲方手机号码
    private  String dingdanhao;//订单号
    
    private DingDan_DaiPingJiaY_Activity activity;
    
    /**
     * This field is separate from getView's position parameter. It holds the row of the last
     * cancel tap.
     */
    private int position;
    private int iId;
    /**
     * 订单编号
     */
    private String ddbh;
    
    /**
     * Marks the row at the shared position field as cancelled and redraws the list. That field is
     * written only by the cancel click, so the row changed is whichever one was last tapped for
     * cancel.
     */
    Handler qxhandler = new Handler() {//取消订单处理
        @Override
        public void dispatchMessage(Message msg) {
            app_list.get(position).put("ZHUANGTAI", "已取消");
            notifyDataSetChanged();
            
        }
    };
    
    /**
     * 构造方法
     */
    public DingDanYListView_DaiPingJia_Adapter(Context context, List<Map<String, Object>> order_rList) {
        // The list is stored by reference, so changes made here, such as a status update or
        // clear(), are visible to the caller.
        this.app_list = order_rList;
        this.context = context;
        asyncImageLoader = ImageLoader.getInstance(context);
        session = Baomu51ApplicationCustomer.getInstance().getSession();
    }
    public DingDanYListView_DaiPingJia_Adapter(Context context, List<Map<String, Object>> order_rList,DingDan_DaiPingJiaY_Activity activity) {
        this.app_list = order_rList;
        this.context = context;
        this.activity = activity;
        asyncImageLoader = ImageLoader.getInstance(context);
        session = Baomu51ApplicationCustomer.getInstance().getSession();
    }
    
    public int getCount() {
        // A null list counts as empty.
        return app_list == null ? 0 : app_list.size();
    }
    
    public Object getItem(int position) {
        return app_list == null ? null : (Map<String, Object>) app_list.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        // The id is the row map's hashCode, so it changes whenever the row's content changes, for
        // example when the cancel handler writes ZHUANGTAI. An empty or null list gives 0.
        return app_list == null || app_list.isEmpty() ? 0 : app_list.get(position).hashCode();
    }
    
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        My_Data_Appoint_Holder viewHolder;
        if (convertView == null) {
            // Inflated without a parent; the view holder below caches the child views so a
            // recycled row skips findViewById.
            view = LayoutInflater.from(context).inflate(R.layout.ragment_item_dingdanlistview, null);
            viewHolder = new My_Data_Appoint_Holder();
            
            /**
             * 得到当前item的view
             */
            viewHolder.dingdan_bianhao = (TextView) view.findViewById(R.id.dingdan_bianhao);
            viewHolder.dingdan_jiaoyizhuangtai = (TextView) view.findViewById(R.id.dingdan_jiaoyizhuangtai);
            viewHolder.dingdan_leixing = (TextView) view.findViewById(R.id.dingdan_leixing);
            viewHolder.dingdan_kaishishijian = (TextView) view.findViewById(R.id.dingdan_kaishishijian);
            viewHolder.dingdan_fuwushichang = (TextView) view.findViewById(R.id.dingdan_fuwushichang);
            viewHolder.dingdan_goumaidanwei = (TextView) view.findViewById(R.id.dingdan_goumaidanwei);
            viewHolder.dingdan_jine = (TextView) view.findViewById(R.id.dingdan_jine);
            viewHolder.layout_caozuo = (LinearLayout) view.findViewById(R.id.layout_caozuo);
            viewHolder.dingdan_caozuo1 = (TextView) view.findViewById(R.id.dingdan_caozuo1);
            viewHolder.dingdan_caozuo2 = (TextView) view.findViewById(R.id.dingdan_caozuo2);
            viewHolder.dingdan_caozuo3 = (TextView) view.findViewById(R.id.dingdan_caozuo3);
            
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (My_Data_Appoint_Holder) view.getTag();
        }
        // Every field is written again on each bind because views are recycled. A key that is null
        // leaves the text from the previously bound row in place.
        updateViewHolder(viewHolder, (Map<String, Object>) getItem(position), position);
        
        return view;
    }
    
    @SuppressLint("NewApi")
    private  void updateViewHolder(final My_Data_Appoint_Holder viewHolder, final Map<String, Object> data,final int itemPosition) {
        // The ID must be a Double, or the cast throws ClassCastException. The fraction is dropped:
        // 1024.0 becomes "1024" and 12.9 becomes "12". A value beyond the int range ends up as
        // Integer.MAX_VALUE or MIN_VALUE.
        Double doubleid = (Double) data.get("ID");
        System.out.println("doubleid===>"+doubleid);
        if (doubleid!= null) {
            int intid = (int) doubleid.doubleValue();
            String strid = String.valueOf(intid);
            viewHolder.dingdan_bianhao.setText(strid);
            
        }
        // This field is overwritten on every bind, so it holds the phone of the last row drawn,
        // not of the row tapped. The contact button therefore reloads it from its own row before
        // opening the dialog.
        jphone = (String) data.get("JIAFANGSHOUJIHAO");
        LogUtil.error("TAG", "jphone========"+jphone);
        final String zhuangtai = (String) data.get("ZHUANGTAI");
        if (zhuangtai != null) {
            viewHolder.dingdan_jiaoyizhuangtai.setText(zhuangtai);
        }
        // Each status sets its own labels and click listeners. Statuses not listed here change
        // nothing, so a recycled view keeps its earlier buttons.
        if ("待付款".equals(zhuangtai)) {
            viewHolder.layout_caozuo.setVisibility(View.INVISIBLE);
            viewHolder.dingdan_caozuo1.setText("取消订单");
            viewHolder.dingdan_caozuo2.setBackgroundResource(R.drawable.shape_fillet_full_2222);
            viewHolder.dingdan_caozuo2.setTextColor(context.getResources().getColor(com.baidu.navisdk.R.id.nsdk_ptr_scrollview));
            viewHolder.dingdan_caozuo2.setText("立即支付");
            viewHolder.dingdan_caozuo1.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    
                    // Duration 1 is Toast.LENGTH_LONG.
                    Toast.makeText(context, "点击了取消订单", Toast.LENGTH_LONG).show();
                    // The dialog does not block, so the order number below is stored before the
                    // user can press confirm.
                    ShowAlertDialog();
                    
                    System.out.println("ddbh==??==>"+ddbh);
                    Double  doubleid = (Double) data.get("ID");
                    System.out.println("doubleid===>"+doubleid);
                    if (doubleid!= null) {
                        int intid=(int)doubleid .doubleValue();
                        ddbh=String.valueOf(intid);
                        
                    }
                    // Records which row the cancel tap came from, so the handler above updates
                    // that row and not the one last bound by getView.
                    position =itemPosition;
                }
            });
            viewHolder.dingdan_caozuo2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    
                    Toast.makeText(context, "点击了立即支付", Toast.LENGTH_LONG).show();
                    Intent zhifu_intent = new Intent(context, ZhiFuActivity.class);
                    System.out.println("ddbh==??==>"+ddbh);
                    Double  doubleid = (Double) data.get("ID");
                    System.out.println("doubleid===>"+doubleid);
                    if (doubleid!= null) {
                        int intid=(int)doubleid .doubleValue();
                        dingdanhao=String.valueOf(intid);
                        
                    }
                    Double  doublejine = (Double) data.get("JINE");
                    System.out.println("doublejine===>"+doublejine);
                    if (doublejine!= null) {
                        int intjine=(int)doublejine .doubleValue();
                        danweijiage=String.valueOf(intjine);
                        viewHolder.dingdan_jine.setText(String.valueOf(intjine)+"元");
                    }
                    String type = (String) data.get("LEIXING");
                    zhifu_intent.putExtra("jinr", danweijiage);
                    zhifu_intent.putExtra("dingdanhao", dingdanhao);
                    zhifu_intent.putExtra("type", type);
                    context.startActivity(zhifu_intent);
                }
            });
        } else if ("待确认".equals(zhuangtai)) {
            
            viewHolder.layout_caozuo.setVisibility(View.VISIBLE);
            viewHolder.dingdan_caozuo3.setVisibility(View.VISIBLE);
            viewHolder.dingdan_caozuo1.setText("拒绝");
            viewHolder.dingdan_caozuo2.setText("接受");
            
            viewHolder.dingdan_caozuo2.setBackgroundResource(R.drawable.shape_fillet_full_2222);
            viewHolder.dingdan_caozuo2.setTextColor(context.getResources().getColor(com.baidu.navisdk.R.id.nsdk_ptr_scrollview));
            viewHolder.dingdan_caozuo3.setText("联系甲方");
            
            viewHolder.dingdan_caozuo1.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    Toast.makeText(context, "点击了拒绝", Toast.LENGTH_LONG).show();
                    Intent tuikuan_intent = new Intent(context, TuiKuai_Activity.class);
                    Double  doubleid = (Double) data.get("ID");
                    System.out.println("doubleid===>"+doubleid);
                    if (doubleid!= null) {
                        int intid=(int)doubleid .doubleValue();
                        dingdanhao=String.valueOf(intid);
                        
                    }
                    tuikuan_intent.putExtra("dingdanhao", dingdanhao);
                    context.startActivity(tuikuan_intent);
                    
                }
            });
            viewHolder.dingdan_caozuo2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(context, "点击了接受", Toast.LENGTH_LONG).show();
                    Intent jieshou_intent = new Intent(context, MyAcceptOrderDialogActivity.class);
                    Double  doubleid = (Double) data.get("ID");
                    System.out.println("doubleid===>"+doubleid);
                    if (doubleid!= null) {
                        int intid=(int)doubleid .doubleValue();
                        dingdanhao=String.valueOf(intid);
                        
                    }
                    jieshou_intent.putExtra("id", dingdanhao);
                    jieshou_intent.putExtra("flag", "接受");
                    context.startActivity(jieshou_intent);
                }
            });
            viewHolder.dingdan_caozuo3.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    // 使用当前这一项的甲方手机号
                    jphone = (String) data.get("JIAFANGSHOUJIHAO");
                    // Sets jphone from this row first, because the dialog reads the field both for
                    // its text and when the dial button is pressed.
                    ShowAlertDialog1();
                    
                }
            });
        } else if ("进行中".equals(zhuangtai)) {
            
            viewHolder.layout_caozuo.setVisibility(View.INVISIBLE);
            viewHolder.dingdan_caozuo2.setBackgroundResource(R.drawable.shape_fillet_full_2222);
            viewHolder.dingdan_caozuo2.setTextColor(context.getResources().getColor(com.baidu.navisdk.R.id.nsdk_ptr_scrollview));
            viewHolder.dingdan_caozuo2.setText("确认付款");
            viewHolder.dingdan_caozuo2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(context, "确认付款", Toast.LENGTH_LONG).show();
                    Intent zhifu_intent = new Intent(context, ZhiFuActivity.class);
                    System.out.println("ddbh==??==>"+ddbh);
                    Double  doubleid = (Double) data.get("ID");
                    System.out.println("doubleid===>"+doubleid);
                    if (doubleid!= null) {
                        int intid=(int)doubleid .doubleValue();
                        dingdanhao=String.valueOf(intid);
                        
                    }
                    // The amount is cut to whole units, so 150.5 is shown as "150元" and sent as
                    // "150" in the "jinr" extra.
                    Double  doublejine = (Double) data.get("JINE");
                    System.out.println("doublejine===>"+doublejine);
                    if (doublejine!= null) {
                        int intjine=(int)doublejine .doubleValue();
                        danweijiage=String.valueOf(intjine);
                        viewHolder.dingdan_jine.setText(danweijiage+"元");
                    }
                    String type = (String) data.get("LEIXING");
                    zhifu_intent.putExtra("jinr", danweijiage);
                    zhifu_intent.putExtra("dingdanhao", dingdanhao);
                    zhifu_intent.putExtra("type", type);
                    context.startActivity(zhifu_intent);
                    
                }
            });
            
        } else if ("待评价".equals(zhuangtai)) {
            
            viewHolder.layout_caozuo.setVisibility(View.INVISIBLE);
            viewHolder.dingdan_caozuo2.setBackgroundResource(R.drawable.shape_fillet_full_2222);
            viewHolder.dingdan_caozuo2.setTextColor(context.getResources().getColor(com.baidu.navisdk.R.id.nsdk_ptr_scrollview));
            viewHolder.dingdan_caozuo2.setText("  评价  ");
            viewHolder.dingdan_caozuo2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(context, "评价", Toast.LENGTH_LONG).show();
                    Intent pingjia_intent = new Intent(context, DingDan_Pingjia_Activity.class);
                    Double  doubleid = (Double) data.get("ID");
                    System.out.println("doubleid===>"+doubleid);
                    if (doubleid!= null) {
                        int intid=(int)doubleid .doubleValue();
                        dingdanhao=String.valueOf(intid);
                        
                    }
                    pingjia_intent.putExtra("dingdanhao", dingdanhao);
                    context.startActivity(pingjia_intent);
                }
            });
            
        } else if ("未完成".equals(zhuangtai)) {
            
            viewHolder.layout_caozuo.setVisibility(View.INVISIBLE);
            
        } else if ("已完成".equals(zhuangtai)) {
            
            viewHolder.layout_caozuo.setVisibility(View.INVISIBLE);
            
        }
        
        String leixing = (String) data.get("LEIXING");
        if (leixing != null) {
            viewHolder.dingdan_leixing.setText(leixing);
        }
        // The quantity is cut to an int, so 2.0 is shown as "2".
        Double  num = (Double) data.get("GOUMAISHULIANG");
        System.out.println("num===>"+num);
        if (num!= null) {
            int intjine = (int) num.doubleValue();
            viewHolder.dingdan_fuwushichang.setText(String.valueOf(intjine));
        }
        String danwei = (String) data.get("GOUMAIDANWEI");
        if (danwei != null) {
            viewHolder.dingdan_goumaidanwei.setText(danwei);
        }
        String  kaishishijian = (String) data.get("CHUANGJIANSHIJIAN");
        if (kaishishijian != null) {
            viewHolder.dingdan_kaishishijian.setText(kaishishijian );
        }
        // The amount is cut to an int, so 88.0 is shown as "88元". This runs after the status
        // branches and overwrites any amount text they set during binding.
        Double  doublejine = (Double) data.get("JINE");
        System.out.println("doublejine===>"+doublejine);
        if (doublejine!= null) {
            int intjine=(int)doublejine .doubleValue();
            String strjine=String.valueOf(intjine);
            viewHolder.dingdan_jine.setText( String.valueOf(strjine)+"元");
        }
        
    }
    
    private void ShowAcceptDialog() {
        back_Dialog = new AlertDialog.Builder(context).create();
        back_Dialog.show();
        Window window = back_Dialog.getWindow();
        back_Dialog.setCanceledOnTouchOutside(true);
        window.setContentView(com.ant.liao.R.string.hello);
        back_qx = (TextView) back_Dialog.findViewById(R.id.qxoreder_quxiao);
        back_qd = (TextView) back_Dialog.findViewById(R.id.qxoreder_quding);
        
        back_qx.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                dismissDialogMethod();
            }
        });
        back_qd.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                dismissDialogMethod();
                rejectOrder();//拒绝订单
                
            }
            
        });
        
    }
    private void ShowAlertDialog() {
        back_Dialog = new AlertDialog.Builder(context).create();
        // show() comes before setContentView. AlertDialog installs its own content when it is
        // first shown, and that would replace a layout set earlier.
        back_Dialog.show();
        Window window = back_Dialog.getWindow();
        back_Dialog.setCanceledOnTouchOutside(true);
        // back_Dialog keeps only the most recent dialog, and dismissDialogMethod closes only that
        // one.
        window.setContentView(R.layout.quxiaooreder_dialog);
        back_qx = (TextView) back_Dialog.findViewById(R.id.qxoreder_quxiao);
        back_qd = (TextView) back_Dialog.findViewById(R.id.qxoreder_quding);
        
        back_qx.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                dismissDialogMethod();
            }
        });
        back_qd.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Closes the confirm dialog before starting the next screen, so it is not left
                // open behind that screen.
                dismissDialogMethod();
                rejectOrder();//拒绝订单
                
            }
            
        });
        
    }
    
    private void ShowAlertDialog1() {//联系甲方
        back_Dialog = new AlertDialog.Builder(context).create();
        back_Dialog.show();
        Window window = back_Dialog.getWindow();
        back_Dialog.setCanceledOnTouchOutside(true);
        window.setContentView(R.layout.more_lxkf_dialog);
        umeng_update_content = (TextView) back_Dialog.findViewById(R.id.umeng_update_content);
        // Shows the phone number of the row whose contact button was tapped. The click handler
        // sets jphone just before calling this method.
        umeng_update_content.setText("是否拨打甲方电话" + "   "+jphone);
        lxkf_qx = (TextView) back_Dialog.findViewById(R.id.morelxkf_quxiao);
        lxkf_bd = (TextView) back_Dialog.findViewById(R.id.morelxkf_boda);
        
        lxkf_qx.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                dismissDialogMethod();
            }
        });
        lxkf_bd.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                dismissDialogMethod();
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself. If jphone is null, the number becomes "tel:null".
                Intent telIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + jphone));
                context.startActivity(telIntent);
            }
            
        });
        
    }
    
    private void dismissDialogMethod() {
        // Does nothing when no dialog exists yet or it is already closed, so both buttons can call
        // this safely.
        if (back_Dialog != null && back_Dialog.isShowing()) {
            back_Dialog.dismiss();
        }
        
    }
    
    public void rejectOrder() {
        Intent intent = new Intent(context, RejectOrderActivity.class);
        intent.putExtra("dingdanhao", ddbh);
        context.startActivity(intent);
    }
    
    /**
     * Builds the parameters for confirming a cancellation. yonghuid is added only when the
     * session, its customer and the customer id are all present. dingdanid comes from ddbh, set by
     * the cancel click, and stays null until a cancel has been tapped.
     */
    private Map<String, String> mkSearchEmployerQueryStringMap() {
        Map<String, Object> dataMap = new HashMap<String, Object>();
        if (session != null && session.getUserCustomer() != null && session.getUserCustomer().getId() != null) {
            dataMap.put("yonghuid", session.getUserCustomer().getId());
            System.out.println("取消订单＝＝传参＝＝＝＝yonghuid＝＝＝》" + session.getUserCustomer().getId());
        }
        dataMap.put("dingdanid",ddbh);
        System.out.println("取消订单＝＝传参＝＝＝＝dingdanid＝＝＝》" + ddbh);
        dataMap.put("chulifangshi", "确认");
        dataMap.put("xitongbeizhuid", 0);
        dataMap.put("zidingyibeizhu", "android确认");
        return mkQueryStringMap(dataMap);
        
    }
    
    /**
     * Wraps the parameters in the request envelope. Each call gets a new random reqId and reqTime
     * in epoch milliseconds.
     */
    private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
        // 就是生成那一套访问参数
        ReqProtocol reqProtocol = new ReqProtocol();
        reqProtocol.setVersion("1.0");
        reqProtocol.setSign("1");
        reqProtocol.setDataType("json");
        reqProtocol.setToken("2");
        // 获取手机的DeviceId
        TelephonyManager telephonyManager = (TelephonyManager) (context.getSystemService(Context.TELEPHONY_SERVICE));
        // Reading the device id requires the READ_PHONE_STATE permission.
        String clientId = telephonyManager.getDeviceId();
        reqProtocol.setClientId(clientId);
        reqProtocol.setApiKey("1");
        
        reqProtocol.setReqId(UUID.randomUUID().toString());
        
        reqProtocol.setReqTime(new Date().getTime());
        
        if (dataMap != null) {
            String data = null;
            // If serialization fails, the error is logged and data stays null, and the request is
            // still built without it.
            try {
                data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(dataMap);
            } catch (IOException e) {
                Log.e("zenrolia", "query string data encode error", e);
            }
            reqProtocol.setData(data);
        }
        return reqProtocol.toRequestMap();
    }
    public void update(List<Map<String, Object>> data) {
        this.app_list = data;
        notifyDataSetChanged();
    }
    
    /**
     * With no list yet, the caller's list is adopted by reference. Otherwise rows are appended
     * into the current list, which may be the list the constructor received.
     */
    public void add(List<Map<String, Object>> data) {
        if (this.app_list == null) {
            this.app_list = data;
        } else {
            this.app_list.addAll(data);
        }
        notifyDataSetChanged();
    }
    
    /**
     * Adopts the given list and then empties it, so the caller's own list is cleared too. A null
     * argument throws NullPointerException.
     */
    public void clear(List<Map<String, Object>> data) {
        this.app_list = data;
        this.app_list.clear();
        notifyDataSetChanged();
    }
    
    public void update() {
        notifyDataSetChanged();
    }
    
    /**
     * True for an empty list too; only a null list counts as no data.
     */
    public boolean hasData() {
        return (app_list != null) ? true: false;
    }
    @Override
    public void onStatus(int statusCode, String body) {
        
        
    }
}
