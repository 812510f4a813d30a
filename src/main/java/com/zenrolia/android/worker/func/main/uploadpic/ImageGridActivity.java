/*
 * Lets the user pick pictures from one gallery folder in a grid and then, depending on flags held
 * by the application object, either hands a single pick to another screen or decodes all picks and
 * uploads them as Base64 text. onCreate fills dataListItem from the intent or from the largest
 * folder, binds the grid adapter and clears any earlier selection. The done button copies the
 * adapter's chosen paths into the shared Bimp.drr list; loading() decodes them on a worker thread
 * into Bimp.bmpkeys, uploadPic() joins them into ';'-separated strings, and toUploadFile() posts
 * them from another thread. Results come back through mHandler, which toggles the progress views,
 * shows the server message or closes the screen. Much state lives in static Bimp fields that
 * initState and onDestroy reset.
 */
package com.zenrolia.android.worker.func.main.uploadpic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.worker.func.activity.UploadedSuccessfullyAcitivity;
import com.zenrolia.android.worker.func.adapter.ImageGridAdapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.app.Constants;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.ImageBucket;
import com.zenrolia.android.worker.func.data.ImageItem;
import com.zenrolia.android.worker.func.util.AlbumHelper;
import com.zenrolia.android.worker.func.util.Bimp;
import com.zenrolia.android.worker.func.util.FileUtils;
import com.zenrolia.android.worker.func.util.LogUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.umeng.analytics.MobclickAgent;
import com.velralia.android.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 这个是显示一个文件夹里面的所有图片时的界面
 */
public class ImageGridActivity extends Activity implements View.OnClickListener, HttpResponseListener {
    private static final String TAG = "ImageGridActivity";
    public static final String EXTRA_IMAGE_LIST = "imagelist";
    /**
     * Images shown in the grid: either the list passed in the intent under EXTRA_IMAGE_LIST or the
     * image list of the folder initData finds largest; initView and initState both read it, so it
     * must be set before they run.
     */
    private List<ImageItem> dataListItem;
    private AlbumHelper helper;
    private GridView gridView;
    private ImageGridAdapter adapter;// 自定义的适配器
    private TextView image_grid_album;// 返回上一层的按钮
    private TextView image_grid_done;// 完成按钮
    private TextView image_count;
    public static Bitmap bimap;
    private int num;

    private String s;
    private Boolean flag;
    private List<ImageBucket> dataListBuket;// 文件夹数据集
    private TextView imag_count;
    private ImageBucket mImageBucket;
    private ProgressBar image_grid_progressBar;
    /**
     * Written by the upload worker thread and then read inside a Runnable posted to mHandler, so
     * the main thread reads it only after the worker has stored it.
     */
    private RespProtocol mRespProtocol;
    private TextView image_grid_jiazai;
    /**
     * bitmapBase64 and type are rebuilt by uploadPic as ';'-joined strings and sent by
     * mkCategoryQueryStringMap(int); before uploadPic first runs they are null.
     */
    private String bitmapBase64;
    private String type;
    /**
     * Created with the no-argument constructor while the activity is built, so it runs on the main
     * thread and every case may touch views; worker threads reach the UI only by posting or
     * sending to it. It is also handed to the adapter in initView, so messages can arrive from
     * there too.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // Sent by loading() after each decoded picture and once more at the end, so the
                // grid redraws as Bimp state changes; the null check keeps it harmless if the
                // adapter is not built yet.
                case 1:
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
                // Upload reply with status 1: hide the progress views and close the screen; the
                // server message carried in msg.obj is not shown in this case.
                case 2000:
                    image_grid_progressBar.setVisibility(View.GONE);
                    image_grid_jiazai.setVisibility(View.GONE);
                    finish();
                    
                    break;
                case 6000:
                    // 上传失败，显示服务器返回的信息
                    image_grid_progressBar.setVisibility(View.GONE);
                    image_grid_jiazai.setVisibility(View.GONE);
                    // msg.obj carries mRespProtocol.getMessage(), so the toast shows exactly the
                    // text the server returned.
                    String strFailure = (String) msg.obj;
                    Toast.makeText(ImageGridActivity.this, strFailure, Toast.LENGTH_SHORT).show();
                    
                    break;
                // Starts the same upload that uploadPic triggers, using whatever bitmapBase64 and
                // type currently hold.
                case 1000:
                    toUploadFile();
                    
                    break;
                    
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before setContentView, or Android throws; here
        // it also comes before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_grid);
        // An image list in the intent wins; without one, initData scans the device albums and
        // picks the folder with the most images. The cast is unchecked, so the extra must hold a
        // List of ImageItem.
        if (getIntent() != null) {
            if (getIntent().getSerializableExtra(EXTRA_IMAGE_LIST) != null) {
                dataListItem = (List<ImageItem>)getIntent().getSerializableExtra(EXTRA_IMAGE_LIST);
            }
            else {
                initData();
                LogUtil.error("initData", "22222222222222222222");
            }
        }
        else {
            initData();
            LogUtil.error("initData", "333333333333333333333");
        }
        initView();
        // Clears isSelected on every item and zeroes Bimp.max and Bimp.selectTotal, so the grid
        // opens with no picks even if items come back selected from an earlier visit.
        initState();
        findViewById(R.id.image_grid_back).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(ImageGridActivity.this, "ImageGridActivity1");
                finish();
            }
        });
        // Collects the adapter's selected paths into the shared Bimp.drr, then chooses one of four
        // outcomes from application flags; with nothing selected it only shows a toast.
        image_grid_done.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("rawtypes")
            @Override
            public void onClick(View v) {
                 MobclickAgent.onEvent(ImageGridActivity.this, "ImageGridActivity2");
                // Bimp.drr is shared across screens, so it is emptied first to keep only this
                // visit's picks; their order follows the iteration order of adapter.map.values().
                Bimp.drr.clear();
                ArrayList<String> list = new ArrayList<String>();
                Collection c = adapter.map.values();
                Iterator it = c.iterator();
                for (; it.hasNext();) {
                    String str = (String)it.next();
                    list.add(str);
                    LogUtil.error("TAG", "str===========" + str);
                }
                LogUtil.error("list", "===============" + list.size());
                for (int i = 0; i < list.size(); i++) {
                    Bimp.drr.add(list.get(i));
                    LogUtil.error("TAG", "drr23====================" + list.get(i));
                    LogUtil.error("TAG", "dataListItem===========" + dataListItem.get(i).imagePath);
                }
                LogUtil.error("drr", "====================" + Bimp.drr.size());
                if (Bimp.drr.size() != 0) {
                    // A pending authentication key routes a single pick into Bimp.pamap under that
                    // key, and the key is cleared so the next pick is not routed the same way.
                    // With more than one selection in this branch nothing happens and the screen
                    // stays open.
                    if (Baomu51ApplicationCustomer.getInstance().getAuthenticationKey() != null) {
                        LogUtil.error("TAG", "CCCCCCCCCCCCCCCCCCC");
                        if (Bimp.drr.size() == 1) {
                            Bimp.pamap.put(Baomu51ApplicationCustomer.getInstance()
                                    .getAuthenticationKey(), Bimp.drr.get(0));
                            Baomu51ApplicationCustomer.getInstance().setAuthenticationKey(null);
                            finish();
                        }
                    }
                    else {
                        // Head-image mode: exactly one pick is sent to ClipActivity under the
                        // extra "path", and the flag is reset first so the next visit takes
                        // another branch; more than one pick leaves the screen open.
                        if (Baomu51ApplicationCustomer.getInstance().isHeadImageFlag()) {
                            LogUtil.error("TAG", "AAAAAAAAAAAAAAAA");
                            if (Bimp.drr.size() == 1) {
                                LogUtil.error("TAG", "aaaaaaaaaaaaa1");
                                Baomu51ApplicationCustomer.getInstance().setHeadImageFlag(false);
                                LogUtil.error("TAG", "aaaaaaaaaaaaa2");
                                Intent intent = new Intent(ImageGridActivity.this,
                                        ClipActivity.class);
                                LogUtil.error("TAG", "aaaaaaaaaaaaa3");
                                intent.putExtra("path", Bimp.drr.get(0));
                                LogUtil.error("TAG", "aaaaaaaaaaaaa4");
                                startActivity(intent);
                                
                                finish();
                            }
                            
                        } else if (Baomu51ApplicationCustomer.getInstance().getUploadPic()) {
                            finish();
                        } else {
                            LogUtil.error("TAG", "BBBBBBBBBBBBBBBBBB");
                            // Otherwise every path in Bimp.drr is decoded and uploaded; loading
                            // returns at once and does that work on a worker thread.
                            loading();
                        }
                    }
                }
                else {
                    Toast.makeText(ImageGridActivity.this, "请选择要上传的图片", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    protected void intentUploadedSuccessfully() {
        Intent intentUS=new Intent(this, UploadedSuccessfullyAcitivity.class);
        intentUS.putExtra("NUM", String.valueOf(num));
        LogUtil.error("num", "================="+num);
        startActivity(intentUS);
        Baomu51ApplicationCustomer.getInstance().addActivity(this); 
    }

    /**
     * 从图库页面跳到发布页面
     */
    private void intentPA() {
        Intent intent = new Intent(this, PublishedActivity.class);
        startActivity(intent);
        finish();
    }
    /** 删除操作
     * @param bmpkeys_del
     */
    protected void picDelete(List<ImageBucket> bmpkeys_del) {

      for(int i=0;i<bmpkeys_del.size();i++){
          
          getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,MediaStore.Images.Media.DATA + "=?", new
                  String[] {
                  bmpkeys_del.get(i).getPath()});
          LogUtil.error("Published", "=============="+MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
          LogUtil.error("bmpkeys", "==========="+bmpkeys_del.get(i).getPath());
          File f1 = new File(bmpkeys_del.get(i).getPath());
          f1.delete();
            
          
      }
    }
    protected void toUploadFile() {
        // The progress views are hidden again by the 2000 or 6000 handler cases or by onResume.
        image_grid_progressBar.setVisibility(View.VISIBLE);
        image_grid_jiazai.setVisibility(View.VISIBLE);
        
        // The int overload of initConditions is chosen, so the request body comes from
        // mkCategoryQueryStringMap(int) with leixing set to 1.
        initConditions("http://203.0.113.10/wcfservice/appservice.svc/i_p_shangchuantouxiang", 1);
      
    }
    private void initConditions(String url, final int i) {
        // The lock spans only creating and starting the worker thread; the request itself runs on
        // that thread after the block has exited.
        synchronized (this) {
            final String UPDTAEPICURL = url;
           
            Thread thread = new Thread(new Runnable() {
                
                @Override
                public void run() {
                    try {
                        // Blocking HTTP post, so it has to stay off the main thread; the reply is
                        // converted with RespTransformer, and a null result is turned into an
                        // IOException so it takes the same error path as a network failure.
                        mRespProtocol = JsonLoader.postJsonLoader(UPDTAEPICURL,
                                mkCategoryQueryStringMap(i), ImageGridActivity.this)
                                .transform(RespTransformer.getInstance());
                        
                        if (mRespProtocol == null) {
                            throw new IOException("查找阿姨异常！");
                        }
                        
                        // Reports back in two hops: the posted Runnable runs on the main thread,
                        // reads the status, and queues a 2000 message for status 1 or a 6000
                        // message for any other status, both carrying the server message.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                    if( mRespProtocol.getStatus()==1){
                                        Message msg = new Message();
                                        msg.what = 2000;
                                        msg.obj = (Object)mRespProtocol.getMessage();                                  
                                        mHandler.sendMessage(msg);
                                    }else{
                                        Message msg = new Message();
                                        msg.what = 6000;
                                        msg.obj = (Object)mRespProtocol.getMessage();                                  
                                        mHandler.sendMessage(msg);
                                    }
                            }
                        });
                        
                    }
                    catch (IOException e) {
                        
                        // Any IOException, including the one raised for a null reply, shows a
                        // generic network-error toast on the main thread without reading the
                        // response.
                        mHandler.post(new Runnable() {
                            
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "网络异常！", Toast.LENGTH_SHORT)
                                        .show();
                            }
                        });
                    }
                    
                }
                
            });
            thread.start();
            
        }
    }
    private void initConditions(String url, final String str) {
        synchronized (this) {
            final String UPDTAEPICURL = url;
            Thread thread = new Thread(new Runnable() {
                
                @Override
                public void run() {
                    try {
                        mRespProtocol = JsonLoader.postJsonLoader(UPDTAEPICURL,
                                mkCategoryQueryStringMap(str), ImageGridActivity.this)
                                .transform(RespTransformer.getInstance());                  
                        if (mRespProtocol == null) {
                            throw new IOException("查找阿姨异常！");
                        }
                        
                        mHandler.post(new Runnable() {
                            
                            @Override
                            public void run() {
                                
                                if( mRespProtocol.getStatus()==1){
                                    Message msg = new Message();
                                    msg.what = 2000;
                                    msg.obj = (Object)mRespProtocol.getMessage();                                  
                                    mHandler.sendMessage(msg);
                                }else{
                                    Message msg = new Message();
                                    msg.what = 6000;
                                    msg.obj = (Object)mRespProtocol.getMessage();                                  
                                    mHandler.sendMessage(msg);
                                }
                            }
                        });
                        
                    }
                    catch (IOException e) {
                        
                        mHandler.post(new Runnable() {
                            
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "网络异常！", Toast.LENGTH_SHORT)
                                        .show();
                            }
                        });
                        
                    }
                    
                }
                
            });
            thread.start();
            
        }
    }
    private Map<String, String> mkCategoryQueryStringMap() {
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("id", Baomu51ApplicationCustomer.getInstance().getSession()
                .getUserCustomer().getId());
        LogUtil.error("id", "=============="+Baomu51ApplicationCustomer.getInstance().getSession()
                .getUserCustomer().getId());
        dataMap.put("wenjianming", type);
        LogUtil.error("type", "============"+type);
        dataMap.put("tupianbase64", bitmapBase64);
        LogUtil.error("bitmapBase64", "============"+bitmapBase64);
        
        dataMap.put("leixing", s);
        dataMap.put("shuliang", num);
        LogUtil.error("num", "==============="+num);
        
        return mkQueryStringMap(dataMap);
    }
    /**
     * Builds the upload body: the session user's id as yonghuid, the ';'-joined names as
     * wenjianming, the ';'-joined Base64 pictures as tupianbase64, and the given number as
     * leixing.
     */
    private Map<String, String> mkCategoryQueryStringMap(int i) {
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("yonghuid", Baomu51ApplicationCustomer.getInstance().getSession()
                .getUserCustomer().getId());
        LogUtil.error("id", "=============="+Baomu51ApplicationCustomer.getInstance().getSession()
                .getUserCustomer().getId());
        dataMap.put("wenjianming", type);
        LogUtil.error("type", "============"+type);
        dataMap.put("tupianbase64", bitmapBase64);
        LogUtil.error("bitmapBase64", "============"+bitmapBase64);
        
        dataMap.put("leixing", i);
        
        return mkQueryStringMap(dataMap);
    }
    private Map<String, String> mkCategoryQueryStringMap(String str) {
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("id", Baomu51ApplicationCustomer.getInstance().getSession()
                .getUserCustomer().getId());
        LogUtil.error("id", "=============="+Baomu51ApplicationCustomer.getInstance().getSession()
                .getUserCustomer().getId());
        dataMap.put("wenjianming", type);
        LogUtil.error("type", "============"+type);
        dataMap.put("tupianbase64", bitmapBase64);
        LogUtil.error("bitmapBase64", "============"+bitmapBase64);
         
        dataMap.put("leixing", s);
        dataMap.put("shuliang", num);
        LogUtil.error("num", "==============="+num);
        
        return mkQueryStringMap(dataMap);
    }
    
    /**
     * Wraps the payload in a ReqProtocol envelope with fixed version, sign, data type, token and
     * api key strings, the TelephonyManager device id as client id, a random UUID as request id
     * and the current time in milliseconds, then flattens it with toRequestMap. If OBJECT_MAPPER
     * fails to write the JSON, the error is logged, data is set to null and the request is still
     * built.
     */
    private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
        
        ReqProtocol reqProtocol = new ReqProtocol();
        reqProtocol.setVersion("0.1");
        reqProtocol.setSign("sign");
        reqProtocol.setDataType("json");
        reqProtocol.setToken("1");
        TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        String clientId = telephonyManager.getDeviceId();
        reqProtocol.setClientId(clientId);
        reqProtocol.setApiKey("apiKey");
        reqProtocol.setReqId(UUID.randomUUID().toString());
        reqProtocol.setReqTime(new Date().getTime());
        if (dataMap != null) {
            String data = null;
            try {
                data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(dataMap);
            }
            catch (IOException e) {
                LogUtil.error("zenrolia", "query string data encode error");
            }
            reqProtocol.setData(data);
        }
        return reqProtocol.toRequestMap();
    }

    /**
     * Runs on the main thread once loading has filled Bimp.bmpkeys. Each entry's bitmap is
     * Base64-encoded by Bimp and joined with ';', bucket names are joined the same way, and index
     * 0 takes no separator: two entries encoding to A and B with names n1 and n2 give bitmapBase64
     * "A;B", type "n1;n2" and num 2.
     */
    public void uploadPic() {

        // Both strings start empty rather than null, because concatenating onto null would begin
        // the result with the text "null".
        bitmapBase64 = "";
        type = "";
        num = Bimp.bmpkeys.size();
        LogUtil.error("drr", "bmpkeys==============" +Bimp.bmpkeys.isEmpty());
        for (int i = 0; i < Bimp.bmpkeys.size(); i++) {
            if (i != 0) {
                bitmapBase64 = bitmapBase64 + ";"
                        + Bimp.Bitmap2StrByBase64(Bimp.bmpkeys.get(i).getBitmap());
                type = type + ";"+Bimp.bmpkeys.get(i).getBucketName();
            }
            else {
                bitmapBase64 = bitmapBase64
                        + Bimp.Bitmap2StrByBase64(Bimp.bmpkeys.get(i).getBitmap());
                type = type +Bimp.bmpkeys.get(i).getBucketName();

            }
        }
        LogUtil.error("drr", "==============="+num+"==========="+type);
        toUploadFile();
    }
    
    /**
     * Loads folders through the shared AlbumHelper and makes the folder with the most images the
     * list that is shown.
     */
    private void initData() {
        
        helper = AlbumHelper.getHelper();
        helper.init(getApplicationContext());
        // When Constants.PHOTOGALLERYFLAG is set, the helper's cached album, bucket and thumbnail
        // lists are cleared and getImagesBucketList is called with true; the flag is then reset,
        // so later visits pass false. The log after it reads index 0, so this path needs at least
        // one folder.
        if (Constants.PHOTOGALLERYFLAG) {
            
            helper.albumList.clear();
            
            helper.bucketList.clear();
            
            helper.thumbnailList.clear();
            
            dataListBuket = helper.getImagesBucketList(true);
            LogUtil.error("TAG", "IGAsize1==============" + dataListBuket.size());
            LogUtil.error("TAG", "IGAgetPath1=================" + dataListBuket.get(0).getPath());
            Constants.PHOTOGALLERYFLAG = false;
        }
        else {
            dataListBuket = helper.getImagesBucketList(false);
        }
        // bimap is a static Bitmap decoded again from a drawable resource every time initData
        // runs.
        bimap = BitmapFactory.decodeResource(getResources(),
                com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_net_refresh_newbie_close);
        // The strict less-than keeps the first of equally large folders: sizes 3, 7, 7 select the
        // folder at index 1. If every folder is empty, the loop never assigns dataListItem.
        int max = 0;
        String na = "";
        // 取图片最多的文件夹作为默认显示的图片列表
        for (int i = 0; i < dataListBuket.size(); i++) {
            String name = dataListBuket.get(i).getBucketName();
            LogUtil.error("NAME", "=================" + name);
            if (max < dataListBuket.get(i).getImageList().size()) {
                max = (int)dataListBuket.get(i).getImageList().size();
                na = dataListBuket.get(i).getBucketName();
                dataListItem = null;
                dataListItem = dataListBuket.get(i).getImageList();
                LogUtil.error("max", "==================" + max + "======="
                        + dataListItem.size());
            }
        }
        LogUtil.error("dataListBuket3", "===================" + na);

    }

    @SuppressWarnings("unchecked")
    private void initView() {
        // Binds the views and the grid adapter; the adapter receives dataListItem, mHandler and
        // the launching intent, and its TextCallback writes the reported selection count into
        // image_count.
        image_grid_progressBar=(ProgressBar)findViewById(R.id.image_grid_progressBar);
        image_grid_jiazai=(TextView)findViewById(R.id.image_grid_jiazai);
        image_grid_album = (TextView)findViewById(R.id.image_grid_album);
        image_count = (TextView)findViewById(R.id.image_count);
        imag_count=(TextView)findViewById(R.id.imag_count);
        if(Baomu51ApplicationCustomer.getInstance().getUploadPic() ){
            imag_count.setText("1");
        }else{
            imag_count.setText("1");
             
        }
        
        //gridview_init

        image_grid_done = (TextView)findViewById(R.id.image_grid_done);
        
        gridView = (GridView)findViewById(R.id.album_grid);
        /**
         * 这个属性可以去除gridview每行和每列GridView自动填充颜色时候出现的蓝色。
         * 这个色彩表示GridView在此表现出的状态，如按下或者经过的状态
         */
        gridView.setSelector(new ColorDrawable(0));
        image_grid_album.setOnClickListener(this);
        adapter = new ImageGridAdapter(this, dataListItem, mHandler, getIntent());
        gridView.setAdapter(adapter);
        adapter.setTextCallback(new ImageGridAdapter.TextCallback() {
            public void onListen(int count) {
                image_count.setText(count + "");
                LogUtil.error("count", "==============" + count);
            }
        });
        // 绑定监听器
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Tapping a cell only asks the adapter to redraw; this listener changes no
                // selection state itself.
                adapter.notifyDataSetChanged();

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The album button leaves for AlbumActivity through intentAlbum.
            case R.id.image_grid_album:
                MobclickAgent.onEvent(this, "ImageGridActivity3");
                intentAlbum();
                break;
        }
    }
    @Override
    protected void onRestart() {
        
        super.onRestart();
        
    }
    

    /**
     * 跳到AlbumActivity界面
     */
    private void intentAlbum() {
        // Starts AlbumActivity, clears the selection through initState and closes this screen, so
        // picks made here are dropped when the user switches folders.
        Intent intent = new Intent(this, AlbumActivity.class);

        startActivity(intent);
        initState();
        finish();

    }

    private void initState() {
        // Bimp.max and Bimp.selectTotal are zeroed here because they are static and shared with
        // every other screen that uses Bimp.
        Bimp.max = 0;
        LogUtil.error("selectTotal", "==============" + Bimp.selectTotal);
        Bimp.selectTotal = 0;
        LogUtil.error("selectTotal", "==============" + Bimp.selectTotal);
        LogUtil.error("dataListItem", "=============" + dataListItem);
        // Only items with isSelected set are flipped, which leaves every item unselected.
        for (int i = 0; i < dataListItem.size(); i++) {
            LogUtil.error("dataListItem", "=============" + dataListItem.get(i).isSelected);
            if (dataListItem.get(i).isSelected) {
                dataListItem.get(i).isSelected = false;
            }
        }
    }

    @Override
    public void onStatus(int statusCode, String body) {
        
    }
    @SuppressLint("NewApi")
    public void loading() {
        new Thread(new Runnable() {
            
            @Override
            public void run() {
                
                while (true) {
                    // Bimp.max is the shared loop index; resetting it and bmpkeys makes every run
                    // start from the first path. drr is a snapshot copy, so changes to Bimp.drr
                    // during the run do not move the loop bound.
                    Bimp.max = 0;
                    Bimp.bmpkeys.clear();
                    List<String> drr = new ArrayList<String>(Bimp.drr);
                    while (Bimp.max < drr.size()) {
                        try {
                            String path = drr.get(Bimp.max);
                            LogUtil.error("TAG", "path123====================" + path);
                            Bitmap bm = Bimp.revitionImageSize(path, 0);
                            LogUtil.error("bm", "==============="+bm.getByteCount());
                            Bimp.bmp.add(bm);
                            // newStr is the file name between the last '/' and the last '.', e.g.
                            // "a" for /sdcard/DCIM/a.jpg, and it names the saved copy.
                            String newStr = path.substring(
                                    path.lastIndexOf("/") + 1,
                                    path.lastIndexOf("."));
                            // split takes a regular expression, so "/." matches a slash plus any
                            // one character: /sdcard/DCIM/a.jpg splits into "", "dcard", "CIM" and
                            // ".jpg", and the last piece becomes the third ImageBucket argument.
                            String []paths=path.split("/.");
                            LogUtil.error("paths", "============"+paths[paths.length-1]);

                            Bimp.bmpkeys.add(new ImageBucket(path, bm,paths[paths.length-1]));
                            LogUtil.error("path", "==============" + path);
                            LogUtil.error("newStr", "==============" + newStr);
                            FileUtils.saveBitmap(bm, "" + newStr);
                            // Advancing max after every success, and again in the catch block,
                            // makes sure the loop ends even when a picture fails.
                            Bimp.max += 1;
                            Message message = new Message();
                            message.what = 1;
                            LogUtil.error("path", "===============");
                            // Message 1 makes the handler refresh the adapter after every picture.
                            mHandler.sendMessage(message);
                        }
                        catch (IOException e) {
                            
                            e.printStackTrace();
                            // An IOException from decoding or saving skips that path, leaving it
                            // out of Bimp.bmpkeys, so the upload covers only the pictures that
                            // were decoded.
                            Bimp.max += 1;
                        }
                    }
                    
                    Message message = new Message();
                    message.what = 1;
                    LogUtil.error("drr", "222222222222222");
                    LogUtil.error("drr", "2222===================" +Bimp.bmpkeys.isEmpty());
                    // uploadPic is posted to the main thread only when at least one picture was
                    // decoded; if all failed, no upload is sent and only the final refresh message
                    // follows.
                    if (!Bimp.bmpkeys.isEmpty()) {
                        mHandler.post(new Runnable() {  
                            @Override
                            public void run() {  
                                uploadPic();
                                  
                              
                            }
                        });  
                    }
                    mHandler.sendMessage(message);
                    
                    break;
                    
                }
                
            }
            
        }).start();
    }
    
    
    
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Bimp.max = 0;
        Bimp.selectTotal = 0;
        Bimp.drr.clear();
        Bimp.bmp.clear();
        Bimp.bmpmap.clear();
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ImageGridActivity"); // 统计页面
        MobclickAgent.onResume(this); // 统计时长
        // Hides the progress views whenever the screen comes back to the foreground, so an
        // indicator from an earlier upload does not stay on screen.
        image_grid_progressBar.setVisibility(View.GONE);
        image_grid_jiazai.setVisibility(View.GONE);
        
    }
    
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ImageGridActivity");
        MobclickAgent.onPause(this);
    }

}
