package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.city.AreaConditionSelector;
import com.zenrolia.android.worker.func.city.CityConditionSelector;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.data.InnerData;
import com.zenrolia.android.worker.func.main.HomeActivity;
import com.zenrolia.android.worker.func.main.uploadpic.SelectPicActivity;
import com.zenrolia.android.worker.func.util.Bimp;
import com.zenrolia.android.worker.func.util.LogUtil;
import com.zenrolia.android.worker.func.util.Util;
import com.velralia.android.R;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Screen for editing a skill entry: type, city, region, price, up to five tags and up to five
 * photos. Photo state lives in the static lists of Bimp.
 */
public class EditskillActivity extends Activity implements View.OnClickListener,
        HttpResponseListener,
        InnerData.OnCategoryLoadedListener, QueryCondition.ChangedListener,
        CityConditionSelector.OnCitySelected,
        AreaConditionSelector.OnAreaConditionSelectorListener,
        View.OnLongClickListener {
    private QueryCondition queryCondition;
    private Handler handler;
    private List<QueryCondition.Item> list_small_ares;
    private TextView tv_leixingshow, appointment_hour_worker_city, appointment_hour_worker_qu;
    private EditText edt_jiage ;
    private LinearLayout loading;

    /**
     * Used as the Context for JsonLoader and to call runInMainThread. It must be non-null before
     * load_ayileixing starts.
     */
    public static EditskillActivity appointment_hour_worker_activity;

    private List<Map<String, Object>> resultlist_ayileixing;
    /**
     * Selects the photo-limit rule: non-null counts esurl and esurl_del, null counts only new
     * bitmaps.
     */
    private String[] urls = null;


    /**
     * Stays null until a skill type is chosen. Adding tags is refused while it is null.
     */
    private String strcode;
    /**
     * Tag count. A new tag can be picked only while it is below 5.
     */
    private int num;
    private Handler handler_aunt_info;


    /**
     * Registers this screen as the category and condition listener, then fills city and region
     * from the shared HomeActivity.queryCondition.
     */
    private void initConditions() {
        InnerData.onCategoryLoadedListener = this;
        queryCondition = HomeActivity.queryCondition;
        queryCondition.setChangedListener(this);

        // The thread only posts to handler, so all view and list updates below run on the main
        // thread.
        Thread login = new Thread(new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        appointment_hour_worker_city.setText(queryCondition
                                .getCity().getValue());
                        System.out.println("初始化===城市=======》"
                                + queryCondition.getCity().getValue());
                        String city = queryCondition.getCity().getValue();
                        System.out.println("初始化=====city===>" + city);
                        // Each city name maps to a fixed position in InnerData.CITY_LIST, from 北京
                        // at 0 to 深圳 at 5. Reordering that list breaks this mapping.
                        if (city.equals("北京")) {
                            // Shows the region at index 1 of the city's region list. 深圳 below uses
                            // index 0 instead.
                            appointment_hour_worker_qu
                                    .setText(InnerData.CITY_REGION_MAP
                                            .get(InnerData.CITY_LIST.get(0)
                                                    .getCode()).get(1)
                                            .getValue());
                            String currentCityCode = InnerData.CITY_LIST
                                    .get(0).getCode();
                            System.out.println("初始化====北京=currentCityCode===》"
                                    + currentCityCode);
                            list_small_ares = InnerData.CITY_REGION_MAP
                                    .get(currentCityCode);
                        } else if (city.equals("上海")) {
                            appointment_hour_worker_qu
                                    .setText(InnerData.CITY_REGION_MAP
                                            .get(InnerData.CITY_LIST.get(1)
                                                    .getCode()).get(1)
                                            .getValue());
                            String currentCityCode = InnerData.CITY_LIST
                                    .get(1).getCode();
                            System.out.println("初始化==上海===currentCityCode===》"
                                    + currentCityCode);
                            list_small_ares = InnerData.CITY_REGION_MAP
                                    .get(currentCityCode);
                        } else if (city.equals("天津")) {
                            appointment_hour_worker_qu
                                    .setText(InnerData.CITY_REGION_MAP
                                            .get(InnerData.CITY_LIST.get(2)
                                                    .getCode()).get(1)
                                            .getValue());
                            String currentCityCode = InnerData.CITY_LIST
                                    .get(2).getCode();
                            System.out.println("初始化==天津===currentCityCode===》"
                                    + currentCityCode);
                            list_small_ares = InnerData.CITY_REGION_MAP
                                    .get(currentCityCode);
                        } else if (city.equals("成都")) {
                            appointment_hour_worker_qu
                                    .setText(InnerData.CITY_REGION_MAP
                                            .get(InnerData.CITY_LIST.get(3)
                                                    .getCode()).get(1)
                                            .getValue());
                            String currentCityCode = InnerData.CITY_LIST
                                    .get(3).getCode();
                            System.out.println("初始化==成都===currentCityCode===》"
                                    + currentCityCode);
                            list_small_ares = InnerData.CITY_REGION_MAP
                                    .get(currentCityCode);
                        } else if (city.equals("大连")) {
                            appointment_hour_worker_qu
                                    .setText(InnerData.CITY_REGION_MAP
                                            .get(InnerData.CITY_LIST.get(4)
                                                    .getCode()).get(1)
                                            .getValue());
                            String currentCityCode = InnerData.CITY_LIST
                                    .get(4).getCode();
                            System.out.println("初始化==大连===currentCityCode===》"
                                    + currentCityCode);
                            list_small_ares = InnerData.CITY_REGION_MAP
                                    .get(currentCityCode);
                        } else if (city.equals("深圳")) {
                            // 深圳 shows the region at index 0, unlike the other cities.
                            appointment_hour_worker_qu
                                    .setText(InnerData.CITY_REGION_MAP
                                            .get(InnerData.CITY_LIST.get(5)
                                                    .getCode()).get(0)
                                            .getValue());
                            String currentCityCode = InnerData.CITY_LIST
                                    .get(5).getCode();
                            System.out.println("初始化==深圳===currentCityCode===》"
                                    + currentCityCode);
                            list_small_ares = InnerData.CITY_REGION_MAP
                                    .get(currentCityCode);

                        }
                        // Fired after the region list is set, on the main thread.
                        InnerData.fireCategoryLoaded();
                    }
                });
            }
        });
        login.start();

    }


    /**
     * synchronized covers only creating and starting the thread. Two calls still run two requests
     * concurrently.
     */
    private synchronized void load_ayileixing() {
        Thread login = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    QueryResult<Map<String, Object>> result = JsonLoader
                            .getLoader(
                                    "http://203.0.113.10/wcftaoren/apptaoren.svc/i_g_biaoqian",
                                    mkSearchEmployerQueryStringMap(1),
                                    appointment_hour_worker_activity)
                            .transform1(
                                    QueryResultTransformer.getInstance());
                    // A null result and an empty data list are handled alike: message 2 goes to
                    // handler_aunt_info.
                    if ((result == null) || (result.getDataInfo().isEmpty())) {

                        appointment_hour_worker_activity
                                .runInMainThread(new Runnable() {

                                    @Override
                                    public void run() {

                                        System.out.println("没有得到阿姨类型============》");
                                        handler_aunt_info.sendEmptyMessage(2);

                                    }
                                });

                    } else {
                        appointment_hour_worker_activity
                                .runInMainThread(new Runnable() {

                                    @Override
                                    public void run() {

                                        System.out.println("有数据==========获取到阿姨类型===========》");
                                        // The list is assigned on the main thread before message 1
                                        // is sent, so the handler always sees the new data.
                                        resultlist_ayileixing = result.getDataInfo();
                                        System.out.println("resultlist_ayileixing=======有数据==========获取到阿姨类型=======>" + resultlist_ayileixing);

                                        handler_aunt_info.sendEmptyMessage(1);

                                    }
                                });
                    }

                } catch (IOException e) {
                    // Runs on the background thread, not through runInMainThread.
                    showNetworkErrorToast();

                }

            }
        });
        login.start();
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {

            case R.id.tv_leixingshow:
                Dialog_City_and_Shop(3);
                break;
            case R.id.appointment_hour_worker_city:
                Dialog_City_and_Shop(1);
                break;

            case R.id.appointment_hour_worker_qu:
                Dialog_City_and_Shop(2);
                break;
            case R.id.tv_add_biaoqian:// 点击选择标签
                System.out.println("点击了选择标签=======》");
                // A skill type must be chosen first because its code is passed as "id" to the tag
                // search.
                if (strcode != null) {
                    if (num < 5) {
                        intent = new Intent(
                                appointment_hour_worker_activity,
                                BiaoQianSouSuo_Activity.class);
                        intent.putExtra("id", strcode);
                        // Request code 1 identifies the tag-search result.
                        startActivityForResult(intent, 1);
                    } else {
                        toastError("最多添加五条标签,请提交");
                    }
                } else {
                    toastError("请点击上方您所要发布的技能类型");
                }

                break;
            case R.id.edit_skill_ll:
                LogUtil.error("TAG", "======Bimp.esurl.size()========" + Bimp.esurl.size());
                LogUtil.error("TAG", "======Bimp.esurl_del.size()========" + Bimp.esurl_del.size());
                LogUtil.error("TAG", "======Bimp.esbitmap.size()========" + Bimp.esbitmap.size());
                // When urls is non-null, the count includes esurl and esurl_del as well as the new
                // bitmaps. When urls is null, only esbitmap.size() is compared with the limit of
                // 5. The same check guards every add-photo view below.
                if(urls != null){
                    if(Bimp.esurl.size() - Bimp.esurl_del.size() + Bimp.esbitmap.size() < 5){
                        intentAddPic();
                    }else{
                        Toast.makeText(this,"上传图片已达上限",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    if (Bimp.esbitmap.size() < 5) {
                        intentAddPic();
                    } else {
                        Toast.makeText(this,"上传图片已达上限",Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.edit_skill_iv01:  // 添加照片
                if (urls != null) {
                    if (Bimp.esurl.size() - Bimp.esurl_del.size() + Bimp.esbitmap.size() < 5) {
                        intentAddPic();
                    } else {
                        Toast.makeText(this, "上传图片已达上限", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (Bimp.esbitmap.size() < 5) {
                        intentAddPic();
                    } else {
                        Toast.makeText(this, "上传图片已达上限", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Photo slots list the entries of Bimp.esurl first and then those of Bimp.esbitmap.
            // Slot 1 therefore removes esurl[0] if one exists and otherwise esbitmap[0]. A removed
            // esurl entry is moved to esurl_del rather than dropped.
            case R.id.edit_skill_iv01_del: // 删除照片
                if (Bimp.esurl.size() > 0) {
                    Bimp.esurl_del.add(Bimp.esurl.get(0));
                    Bimp.esurl.remove(0);
                } else {
                    Bimp.esbitmap.remove(0);
                }
                // The photo row is redrawn after every removal, so the remaining pictures shift
                // left into the freed slot.
                addPic();
                break;
            case R.id.edit_skill_iv02:
                if (urls != null) {
                    if (Bimp.esurl.size() - Bimp.esurl_del.size() + Bimp.esbitmap.size() < 5) {
                        intentAddPic();
                    } else {
                        Toast.makeText(this, "上传图片已达上限", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (Bimp.esbitmap.size() < 5) {
                        intentAddPic();
                    } else {
                        Toast.makeText(this, "上传图片已达上限", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Slot 2 is esurl[1] while esurl holds two or more entries. Otherwise it is esbitmap[1
            // - esurl.size()], so with one esurl entry it is esbitmap[0].
            case R.id.edit_skill_iv02_del:
                if (Bimp.esurl.size() > 1) {
                    Bimp.esurl_del.add(Bimp.esurl.get(1));
                    Bimp.esurl.remove(1);
                } else if (Bimp.esurl.size() == 0) {
                    Bimp.esbitmap.remove(1);
                } else if (Bimp.esurl.size() == 1) {
                    Bimp.esbitmap.remove(0);
                }
                addPic();
                break;
            case R.id.edit_skill_iv03:
                if (urls != null) {
                    if (Bimp.esurl.size() - Bimp.esurl_del.size() + Bimp.esbitmap.size() < 5) {
                        intentAddPic();
                    } else {
                        Toast.makeText(this, "上传图片已达上限", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (Bimp.esbitmap.size() < 5) {
                        intentAddPic();
                    } else {
                        Toast.makeText(this, "上传图片已达上限", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Slot 3 follows the same rule at index 2: esurl[2] if present, else esbitmap[2 -
            // esurl.size()].
            case R.id.edit_skill_iv03_del:
                if (Bimp.esurl.size() > 2) {
                    Bimp.esurl_del.add(Bimp.esurl.get(2));
                    Bimp.esurl.remove(2);
                } else if (Bimp.esurl.size() == 0) {
                    Bimp.esbitmap.remove(2);
                } else if (Bimp.esurl.size() == 1) {
                    Bimp.esbitmap.remove(1);
                } else if (Bimp.esurl.size() == 2) {
                    Bimp.esbitmap.remove(0);
                }
                addPic();
                break;
            case R.id.edit_skill_iv04:
                if (urls != null) {
                    if (Bimp.esurl.size() - Bimp.esurl_del.size() + Bimp.esbitmap.size() < 5) {
                        intentAddPic();
                    } else {
                        Toast.makeText(this, "上传图片已达上限", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (Bimp.esbitmap.size() < 5) {
                        intentAddPic();
                    } else {
                        Toast.makeText(this, "上传图片已达上限", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Slot 4 follows the rule at index 3. For example, with one esurl entry the bitmap
            // removed is esbitmap[3 - 1] = esbitmap[2].
            case R.id.edit_skill_iv04_del:
                if (Bimp.esurl.size() > 3) {
                    Bimp.esurl_del.add(Bimp.esurl.get(3));
                    Bimp.esurl.remove(3);
                } else if (Bimp.esurl.size() == 0) {
                    Bimp.esbitmap.remove(3);
                } else if (Bimp.esurl.size() == 1) {
                    Bimp.esbitmap.remove(2);
                } else if (Bimp.esurl.size() == 2) {
                    Bimp.esbitmap.remove(1);
                } else if (Bimp.esurl.size() == 3) {
                    Bimp.esbitmap.remove(0);
                }
                addPic();
                break;
            case R.id.edit_skill_iv05:
                if (urls != null) {
                    if (Bimp.esurl.size() - Bimp.esurl_del.size() + Bimp.esbitmap.size() < 5) {
                        intentAddPic();
                    } else {
                        Toast.makeText(this, "上传图片已达上限", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (Bimp.esbitmap.size() < 5) {
                        intentAddPic();
                    } else {
                        Toast.makeText(this, "上传图片已达上限", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Slot 5 follows the rule at index 4. With four esurl entries the bitmap removed is
            // esbitmap[0].
            case R.id.edit_skill_iv05_del:
                if (Bimp.esurl.size() > 4) {
                    Bimp.esurl_del.add(Bimp.esurl.get(4));
                    Bimp.esurl.remove(4);
                } else if (Bimp.esurl.size() == 0) {
                    Bimp.esbitmap.remove(4);
                } else if (Bimp.esurl.size() == 1) {
                    Bimp.esbitmap.remove(3);
                } else if (Bimp.esurl.size() == 2) {
                    Bimp.esbitmap.remove(2);
                } else if (Bimp.esurl.size() == 3) {
                    Bimp.esbitmap.remove(1);
                } else if (Bimp.esurl.size() == 4) {
                    Bimp.esbitmap.remove(0);
                }
                addPic();
                break;
            case R.id.all_tab_title_back_layout:

                finish();

                break;
            case R.id.title_left:
                System.out.println("点击了发布=======》");

                // Fields are checked in order: price, type, city, region. Only the first empty one
                // is reported.
                if (!Util.isEmpty(edt_jiage.getText().toString())) {
                    if (!Util.isEmpty(tv_leixingshow.getText().toString())) {
                        if (!Util.isEmpty(appointment_hour_worker_city.getText().toString())) {
                            if (!Util.isEmpty(appointment_hour_worker_qu.getText().toString())) {

                                // The upload flag is cleared and the loading view is shown before
                                // the request starts.
                                Baomu51ApplicationCustomer.getInstance().saveUploadPic(false);
                                loading.setVisibility(View.VISIBLE);
                                doAppointment();

                            } else {
                                toastError("请选择区域");
                            }
                        } else {
                            toastError("请选择城市");
                        }
                    } else {
                        toastError("请选择收费类型");
                    }
                } else {
                    toastError("请输入价格");
                }
                break;
            default:

                break;
        }
    }

    /**
     * Opens the picture picker with startActivity, not startActivityForResult, so no result comes
     * back to this screen.
     */
    private void intentAddPic() {
        // The upload flag is set to true and the head-image flag to false before the picker
        // starts. Publishing sets the upload flag back to false.
        Baomu51ApplicationCustomer.getInstance().saveUploadPic(true);
        Baomu51ApplicationCustomer.getInstance().setHeadImageFlag(false);
        Intent intent = new Intent(EditskillActivity.this,SelectPicActivity.class);
        startActivity(intent);

    }

}
