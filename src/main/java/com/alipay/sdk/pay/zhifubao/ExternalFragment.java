/*
 * Builds the order-summary view of a payment screen from string extras on the host activity's
 * intent, all inside onCreateView. The "type" extra fills both the subject and description text
 * views. The price view takes "jinr" or "sjzfjine", depending on which of them is present. Later
 * checks on "smzf_type" and "smzf_jine" set these texts only when the primary extras are missing,
 * so those primary extras take priority.
 */
package com.alipay.sdk.pay.zhifubao;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velralia.android.R;

public class ExternalFragment extends Fragment{
	private String dingdanhao;
	private View view;
	//商品详情
	private TextView spms;
	//商品标题
	private TextView product_subject;
	private String jinr;
	private TextView product_price;
	private String type;
	
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching here as well would add it twice.
        view = inflater.inflate(R.layout.pay_external, container, false);

        //product_subject
        product_subject=(TextView) view.findViewById(R.id.product_subject);
        
        type=getActivity().getIntent().getStringExtra("type");
        
        
        product_subject.setText(type);
        
        //spms
        spms=(TextView) view.findViewById(R.id.spms);
        type=getActivity().getIntent().getStringExtra("type");
        System.out.println("ExternalFragment===type"+type);
        spms.setText(type);
        
        
        jinr=getActivity().getIntent().getStringExtra("jinr");
        System.out.println("ExternalFragment===jinr金额"+jinr);
        
        sjje=getActivity().getIntent().getStringExtra("sjzfjine");
        System.out.println("ExternalFragment===sjje金额"+sjje);
       
        
        product_price=(TextView) view.findViewById(R.id.product_price);
        // When sjje is absent the price shows jinr, even if jinr is null too. When only sjje is
        // present it shows sjje. With both present, this block sets no price text.
        if(sjje==null){
        	product_price.setText(jinr);
        }else if(sjje!=null&&jinr==null){
        	product_price.setText(sjje);	
        }else if(smzf_jine!=null&&sjje==null&&jinr==null){
        	product_price.setText(sjje);
        }
        
        smzf_type=getActivity().getIntent().getStringExtra("smzf_type");
        // smzf_type fills the description only when the type extra was absent, so an intent
        // carrying both keeps the type text.
        if(smzf_type!=null&&type==null){
        	System.out.println("ExternalFragment===smzf_type=商品描述==>"+smzf_type);
        	spms.setText(smzf_type);
        }
        // The same rule applies to the subject: smzf_type replaces it only when type is null.
        if(smzf_type!=null&&type==null){
        	System.out.println("ExternalFragment===smzf_type=商品名称==>"+smzf_type);
        	product_subject.setText(smzf_type);
        }
        
        
        smzf_jine=getActivity().getIntent().getStringExtra("smzf_jine");
        // smzf_jine is used for the price only when neither sjje nor jinr was supplied; for
        // example, an intent carrying only smzf_jine shows that value.
        if(smzf_jine!=null&&sjje==null&&jinr==null){
        	System.out.println("ExternalFragment===smzf_type=商品价格==>"+smzf_jine);
        	product_price.setText(smzf_jine);
        }
    
        return view;
        
    }

	private String sjje;
	private String smzf_dingdanhao;
	private String smzf_type;
	private String smzf_jine;

   

}
