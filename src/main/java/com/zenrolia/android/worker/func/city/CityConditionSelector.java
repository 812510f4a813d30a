/*
 * Shows the city list in a popup laid out as a grid of three buttons per row, marks the city whose
 * name matches a given TextView, and reports a tapped city to a listener. setMainActivity supplies
 * the activity and the display width used for sizing and placement, so it must be called before
 * showSelector. showSelector toggles the popup and builds it through buildBuilder1 whenever none
 * is open. The dismiss listener clears the builder, so the next call rebuilds the grid and matches
 * the TextView again.
 */
package com.zenrolia.android.worker.func.city;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenrolia.android.worker.func.data.InnerData;
import com.zenrolia.android.worker.func.main.HomeActivity;
import com.zenrolia.android.worker.func.util.PopupWindowBuilder;
import com.zenrolia.android.worker.func.widget.QueryConditionItemButton;
import com.velralia.android.R;

public class CityConditionSelector
{

    public interface OnCitySelected
    {
        void onCitySelected(QueryCondition.Item city);
    }
    
    private OnCitySelected onCitySelectedListener;
    private Activity activity;
    private PopupWindowBuilder csCityBuilder;
    /**
     * Static, so every instance shares the width last captured by setMainActivity.
     */
    private static int width;
    public Activity getMainActivity()
    {
        return activity;
    }

    public void setMainActivity(Activity activity)
    {
        this.activity = activity;
        // Reads the display width in pixels once; a later change to the display is picked up only
        // when this setter runs again.
        WindowManager wm = (WindowManager) activity.getSystemService(activity.WINDOW_SERVICE);    
        width = wm.getDefaultDisplay().getWidth(); 
    }

    public OnCitySelected getOnCitySelectedListener()
    {
        return onCitySelectedListener;
    }

    public void setOnCitySelectedListener(
            OnCitySelected onCitySelectedListener)
    {
        this.onCitySelectedListener = onCitySelectedListener;
    }

    public void showSelector(View view,TextView textView)
    {
        // Toggle: a second call while the popup is open closes it instead of opening another.
        if(csCityBuilder==null){
          buildBuilder1(textView);
          // Shifts the dropdown left by half the display width, for example -540 on a 1080-pixel
          // display.
          csCityBuilder.dropdown(view,-width/2,10);

        }else{
            csCityBuilder.dismiss();
            csCityBuilder = null;
        }
    }
    
    public void buildBuilder1(final TextView view){
    final int count = InnerData.CITY_LIST.size();
    // One 130-pixel band per row of three plus one spare: 7 cities give (2+1)*130 = 390, and 6
    // cities also give 390 because integer division already counts two full rows.
    final int  height =(count/3+1)*130;
    csCityBuilder = PopupWindowBuilder.build(activity,
                    R.layout.pop_cs_city).setOutsideTouchable(true).setFocusable(true).setBackgroundDrawable(activity.getResources().getDrawable(com.baidu.navisdk.R.id.bnav_rg_hud_dialog_main)).buildView(new PopupWindowBuilder.PopupWindowViewBuilder()
                    {
                        @SuppressLint("NewApi")
						@Override
                        public void buildView(View popupWindowView)
                        {
                        	QueryConditionItemButton city_button[] = new QueryConditionItemButton[count];
                        	LinearLayout container = (LinearLayout) popupWindowView
                            .findViewById(R.id.cs_city_container);
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
							lp.setMargins(0, 10, 10, 0);
							///////////////添加布局3的线性布局///////////
							LinearLayout lin1 = null;
							// Counts cells in the current row; every third cell starts a new
							// horizontal row in the container and restarts the count, so lin1 is
							// always set before its first use.
							int temp = 0;
							for(int i=0;i < count;i++){
								if(temp%3==0){
									 lin1 = new LinearLayout(activity);
									 lin1.setOrientation(LinearLayout.HORIZONTAL);
									 lin1.setGravity(Gravity.CENTER);
									 container.addView(lin1,lp);
									 container.setGravity(Gravity.CENTER_VERTICAL);
									 container.setPadding(40, 0, 0, 40);
									 temp = 0;
								}
								temp++;
								// Each cell gets zero width and weight 1, so the cells in a row
								// share its width equally; a short last row spreads its one or two
								// cells over the full width.
								LinearLayout.LayoutParams lpevery = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);
								LinearLayout relalayout = new LinearLayout(activity);
								relalayout.setOrientation(LinearLayout.HORIZONTAL);
								 relalayout.setGravity(Gravity.CENTER);
								 lin1.addView(relalayout,lpevery);
								 city_button[i]= new QueryConditionItemButton(activity);
								 city_button[i].setItem(InnerData.CITY_LIST.get(i));
								 LinearLayout.LayoutParams lpbutton = new LinearLayout.LayoutParams((LinearLayout.LayoutParams.WRAP_CONTENT), (LinearLayout.LayoutParams.WRAP_CONTENT));
								 lpbutton.setMargins(20, 5, 20, 5);
								 city_button[i].setLayoutParams(lpbutton);
								 ColorStateList colorStateList = activity.getResources().getColorStateList(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_right_side_main); 
								 city_button[i].setTextColor(colorStateList);
								 city_button[i].setPadding(5, 0, 5,0 );
								 city_button[i].setBackgroundDrawable(activity.getResources().getDrawable(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_assist_joint_right));
								 city_button[i].setTextSize(14);
								 city_button[i].setText(InnerData.CITY_LIST.get(i).getValue());
								 city_button[i].setGravity(Gravity.CENTER);
		                         // Mark the currently selected city
		                         if(view.getText().toString().equals(InnerData.CITY_LIST.get(i).getValue())){
		                        	 // The match is by display text, so a city is marked only when
		                        	 // the TextView shows exactly its value.
		                        	 Drawable drawableRight = activity.getResources().getDrawable(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_fullview_prj_right_selector_night);
				                        // The bounds give the icon a 26-by-26 box shifted 13
				                        // pixels left; setCompoundDrawables uses these bounds as
				                        // set.
				                        drawableRight.setBounds(-13, 0, 13, 26);
		                        	 city_button[i].setCompoundDrawables(null,null,drawableRight,null);  
		                         }
								 // Captured as final so that each click listener reports its own
								 // city.
								 final QueryCondition.Item item = city_button[i].getItem();
								 city_button[i].setOnClickListener(new View.OnClickListener()
								 {
									 @Override
								 	public void onClick(View v)
							        {
							                    // The listener runs before the popup closes; with no
							                    // listener set, a tap only closes the popup.
							                    if (onCitySelectedListener != null)
							                    {
							                        onCitySelectedListener
							                                .onCitySelected(item);
							                    }
							                    csCityBuilder.dismiss();
										
									 }
								 }
								 );
								 relalayout.addView(city_button[i],lpbutton);
							}
						
                       
                        }
                    }).setWidth(width).setHeight(height).setOnDismissListener(new PopupWindow.OnDismissListener() {
						
						@Override
						public void onDismiss() {
							// Dropping the builder lets the next showSelector call rebuild the
							// grid, so the selection mark reflects the TextView's text at that
							// time.
							csCityBuilder = null;
						}
                        
                   });
}
    
    
    public void setbackgroudcolor(){
	   	// Dims the static HomeActivity instance, not the activity passed to setMainActivity;
	   	// colorresume sets the alpha back to fully opaque.
	   	WindowManager.LayoutParams lp = HomeActivity.homeactivity.getWindow().getAttributes();
	   	lp.alpha =  0.5f;
	   	HomeActivity.homeactivity.getWindow().setAttributes(lp);
	   }
	   
	    public void colorresume(){
	   	WindowManager.LayoutParams lp = HomeActivity.homeactivity.getWindow().getAttributes();
	   	lp.alpha =  1f;
	   	HomeActivity.homeactivity.getWindow().setAttributes(lp);
	  }
}
