package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.city.AreaConditionSelector;
import com.zenrolia.android.worker.func.city.CityConditionSelector;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.InnerData;
import com.zenrolia.android.worker.func.util.Bimp;
import com.zenrolia.android.worker.func.util.LogUtil;
import com.zenrolia.android.worker.func.widget.RenMENFlowLayout;
import com.umeng.analytics.MobclickAgent;
import com.velralia.android.R;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditskillActivity extends Activity implements View.OnClickListener, HttpResponseListener,
        InnerData.OnCategoryLoadedListener, QueryCondition.ChangedListener, CityConditionSelector.OnCitySelected,
        AreaConditionSelector.OnAreaConditionSelectorListener, View.OnLongClickListener
{  
    private String del_url;

    private double skillID;
    private String biaoqian_text;
    private List list;
    private TextView addtv;
    private Handler handler;
    private RespProtocol mRespProtocol;
    private LinearLayout loading;
    private String biaoqian_id;
    private String biaoqianid;
    private String url;
    private String bitmapBase64;
    private String type;
    private int number;
    private TextView toast_error;

    private RenMENFlowLayout addFlowLayout;
	private int num;
    private TextView edit_skill_iv01_del;
    private TextView edit_skill_iv02_del;
    private TextView edit_skill_iv03_del;
    private TextView edit_skill_iv04_del;
    private TextView edit_skill_iv05_del;
    

	/**
	 * 上传时拼接各图片的Base64内容与文件名，然后提交请求
	 */
	public void uploadPic(int i)
	{	
		if (i == 2) {
			// 2、上传图片
			bitmapBase64 = "";
			type = "";
			// The count is taken from the list size, not from how many conversions succeeded.
			number = Bimp.esbitmap.size();
			// The Base64 strings are joined with ";", so three bitmaps give "A;B;C". The file
			// names in type are joined the same way, so the server can split both lists on ";".
			for (int j = 0; j < Bimp.esbitmap.size(); j++) {
				if (j != 0) {
					try {
						bitmapBase64 += ";"+ Bimp.Bitmap2StrByBase64(Bimp.esbitmap.get(j));
					} catch (Exception e) {
						e.printStackTrace();
					}
					type += ";"+j+".jpg";
				} else {
					try {
						bitmapBase64 += Bimp.Bitmap2StrByBase64(Bimp.esbitmap.get(j));
					} catch (Exception e) {
						e.printStackTrace();
					}
					type = "1.jpg";
				}
			}
		}
		toUploadFile(i);
	}
	
	protected void toUploadFile(final int kind)
	{		
		editUploadPic(kind);
	}

    /**
     * 修改技能图片，先执行删除操作，再执行添加操作
     */
	private void editUploadPic(final int kind) {
	    // Any kind other than 1 or 2 leaves the url from the previous call in place.
	    if(kind == 1){
	        // 1、删除图片
	        url = "http://203.0.113.10/wcftaoren/apptaoren.svc/i_p_shanchujinengtupian";
	    }else if (kind == 2) {
	        // 2、上传图片
	        url = "http://203.0.113.10/wcftaoren/apptaoren.svc/i_p_shangchuantupian";
	    }
        // The lock covers only creating and starting the thread, not the request itself, so two
        // calls can still run requests at the same time.
        synchronized (this) {
            Thread thread = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        // The network call runs on this worker thread, and every view change is
                        // posted to the handler so it runs on the handler's thread. The handler
                        // must already be assigned before this line runs.
                        mRespProtocol = JsonLoader.postJsonLoader(url, mkCategoryQueryStringMap(kind), EditskillActivity.this).transform(RespTransformer.getInstance());
                        if(mRespProtocol != null){
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    //请求成功回调
                                    if (mRespProtocol.getStatus() == 1) {
                                        if (kind == 1) {
                                            // Deletion must succeed before the upload starts; only
                                            // a status of 1 moves on, and a failed delete never
                                            // reaches the upload step.
                                            uploadPic(2);
                                        } else if (kind == 2) {
                                            Toast.makeText(EditskillActivity.this, "修改技能成功", Toast.LENGTH_SHORT).show();
                                            finish();
                                        }
                                    } else {
                                        loading.setVisibility(View.GONE);
                                        toastError(mRespProtocol.getMessage());
                                    }
                                }
                            });
                        }
                    }catch (IOException e){
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                loading.setVisibility(View.GONE);
                                Toast.makeText(getApplicationContext(), "网络异常！", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            });
            thread.start();
        }
    }

    /**
     * 删除或上传图片的请求参数拼接
     */
    private Map<String, String> mkCategoryQueryStringMap(int kind) {
        Map<String, Object> dataMap = new HashMap<String, Object>();
        if(kind == 1){
            del_url = "";
            for (int i = 0; i < Bimp.esurl_del.size(); i++) {
                // Each entry is prefixed with a comma, so the result starts with one. For example,
                // entries a and b give ",a,b", and an empty list gives "".
                del_url = del_url + "," +  Bimp.esurl_del.get(i);
            }
            dataMap.put("lianjiedizhi", del_url);
            LogUtil.error("TAG", "=======del_url========" + del_url);
        }else if(kind == 2){
            dataMap.put("yonghuid", Baomu51ApplicationCustomer.getInstance().getSession().getUserCustomer().getId());
            LogUtil.error("yonghuid", "==============" + Baomu51ApplicationCustomer.getInstance().getSession().getUserCustomer().getId());
            dataMap.put("wenjianming",type);
            LogUtil.error("type", "============" + type);
            dataMap.put("tupianbase64",bitmapBase64);
            LogUtil.error("bitmapBase64", "============" + bitmapBase64);
            dataMap.put("leixing", 21);
            dataMap.put("shuliang",number);
            LogUtil.error("number", "============" + number);
        }
        // Sent for both kinds. The cast drops any fractional part of the skill id.
        dataMap.put("xinxiid", (int) skillID);
        return mkQueryStringMap(dataMap);
    }

    @Override
	public void onPause() {
		super.onPause();
		System.out.println("onPause======>");
		// The Umeng pause call pairs with its resume call to close the analytics session for this
		// screen.
		MobclickAgent.onPause(this);
	}
	

	@Override
	public void onStatus(int status, String message) {
		
	}



    /**
     * toast提示错误消息
     */
    public void toastError(String message){
        toast_error.setText(message);
        toast_error.setVisibility(View.VISIBLE);
        // The Handler binds to the calling thread's Looper, so this must run on a thread that has
        // one. The message hides itself after 2000 ms.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                toast_error.setVisibility(View.GONE);
            }
        }, 2000);
    }

	@Override
	public void onCategoryLoaded() {
	}

	@Override
	public void onConditionChanged(QueryCondition condition) {
	}

	@Override
	public void onCitySelected(QueryCondition.Item item) {
	}

	@Override
	public void onAreaConditionSelected(QueryCondition.Item item) {
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		
		System.out.println("onRestart============>");
		
		addFlowLayout.removeAllViews();
		addFlowLayout.setVisibility(View.VISIBLE);
		     
		// 把保存的文件中的string从文件中读取出来
		biaoqian_text =  readBiaoQianText();

		System.out.println("从文件中读取到的biaoqian_text===onRestart====》" + biaoqian_text);
	
		if (biaoqian_text!=null) {
			char biaoji = ',';
			// The tag count is the number of commas plus one, so "a,b,c" gives 3.
			num = 1;
			char[] array = biaoqian_text.toCharArray();
			for (int j = 0; j < array.length; j++) 
			{		
				if (biaoji == array[j]) 
				{		
					num++;
					System.out.println("num++===出现了几次？？====>" +num);
				}
			}
		}		
		biaoqian_id = readBiaoQianId();
		System.out.println("从文件中读取到的biaoqian_id====onRestart===》" + biaoqian_id);

		biaoqianid = biaoqian_id;
		System.out.println("====把biaoqian_id赋值给biaoqianid====>" + biaoqianid);

		if (biaoqian_text!=null) 
		{		
			addFlowLayout.removeAllViews();
			System.out.println("bianqian_text!=null=------onRestart--------");
		 
			list = new ArrayList();
			// Arrays.asList returns a fixed-size list, so adding to or removing from list throws.
			// split also drops trailing empty entries, so "a,b," gives two items while num counts
			// three.
			list = Arrays.asList(biaoqian_text.split(","));
			System.out.println("list==onRestart==??/" +list.toString());
		}
		
		// When no file was read, list keeps its earlier value, and the tags are rebuilt from it.
		if(list != null)
		{
			System.out.println("list====>"+list);
			initBiaoQianData();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.out.println("onDestroy============>");
		//界面销毁时清除数据
        Bimp.esbitmap.clear();
        Bimp.esurl.clear();
        Bimp.esurl_del.clear();

        Baomu51ApplicationCustomer.getInstance().saveUploadPic(false);
		// After these files are removed, both read methods return null until the files are written
		// again.
		deleteFile("biaoqiantext_file");
		deleteFile("biaoqianid_file");
	}
	private void initBiaoQianData() {
		LayoutInflater addInflater = LayoutInflater.from(EditskillActivity.this);
		
		for (int i=0;i<list.size();i++)
		{	
			System.out.println("list.size=======>"+list.size());
			addtv = (TextView) addInflater.inflate( R.layout.tv_sousuojihe, addFlowLayout, false); 

			addtv.setText(""+list.get(i));
			// 添加到流布局里面
			addFlowLayout.addView(addtv);
			addFlowLayout.requestLayout();    
		}

	}

	private String readBiaoQianText()
	{
			String str = null;
			try
			{
			 // A missing or unreadable file is swallowed and gives null. The buffer is sized by
			 // available(), the bytes are read in one call, and they are decoded with the platform
			 // default charset.
			 FileInputStream inStream = this.openFileInput("biaoqiantext_file");
			 byte[] buffer = new byte[inStream.available()];
			 inStream.read(buffer);
			 str = new String(buffer);
			}
			catch (Exception e) 
			{
			}
			
			return str;
	}
	
	
	private String readBiaoQianId()
	{
			String str = null;
			try
			{
			 FileInputStream inStream = this.openFileInput("biaoqianid_file");
			 byte[] buffer = new byte[inStream.available()];
			 inStream.read(buffer);
			 str = new String(buffer);
			}
			catch (Exception e) 
			{
			}
			
			return str;
	}


    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.edit_skill_iv01:
                    // Slot n shows its delete button only when at least n images exist, counting
                    // both urls and bitmaps, meaning the slot holds an image.
                    if (Bimp.esurl.size() + Bimp.esbitmap.size() >= 1){
                        edit_skill_iv01_del.setVisibility(View.VISIBLE);
                    }
                break;
            case R.id.edit_skill_iv02:
                if (Bimp.esurl.size() + Bimp.esbitmap.size() >= 2){
                    edit_skill_iv02_del.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.edit_skill_iv03:
                if (Bimp.esurl.size() + Bimp.esbitmap.size() >= 3){
                    edit_skill_iv03_del.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.edit_skill_iv04:
                if (Bimp.esurl.size() + Bimp.esbitmap.size() >= 4){
                    edit_skill_iv04_del.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.edit_skill_iv05:
                if (Bimp.esurl.size() + Bimp.esbitmap.size() >= 5){
                    edit_skill_iv05_del.setVisibility(View.VISIBLE);
                }
                break;
        }

        // Returning true consumes the long click, so a normal click is not also fired.
        return true;
    }
}
