/*
 * Shows a two-level region picker in a popup. The left column lists the regions of the city held
 * in the query condition, and tapping one fills a right column with its sub-areas. showSelector
 * toggles the popup, buildBuilder dims the search screen and creates the popup, and buildView
 * fills the root column through mkButton. onClick tells the two levels apart by whether an item
 * code contains a colon: a root click stores the region with setQuyu and fills the child column,
 * while a child click dismisses the popup and reports the item to the listener. The popup's
 * dismiss listener undoes the dimming and reverses the shared region list back to its original
 * order.
 */
package com.zenrolia.android.worker.func.city;

import android.app.Activity;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.zenrolia.android.worker.func.activity.SearchAuntActivity;
import com.zenrolia.android.worker.func.city.QueryCondition.Item;
import com.zenrolia.android.worker.func.data.InnerData;
import com.zenrolia.android.worker.func.util.PopupWindowBuilder;
import com.zenrolia.android.worker.func.widget.QueryConditionItemButton;
import com.velralia.android.R;

import java.util.Collections;
import java.util.List;

public class AreaConditionSelector implements PopupWindowBuilder.PopupWindowViewBuilder, View.OnClickListener
{

    public interface OnAreaConditionSelectorListener
    {
        void onAreaConditionSelected(QueryCondition.Item area);
    }
    
    /**
     * Receives only child-level picks; root-level picks are written into queryCondition instead.
     */
    private OnAreaConditionSelectorListener onAreaConditionSelectedListener;
    private Activity activity;
    /**
     * Points at the list stored in InnerData.CITY_REGION_MAP, not a copy, so reversing it in
     * buildView changes the shared map until onDismiss reverses it back.
     */
    List<Item> parts ;
    private final String TAG_PART = "part";
    private static final int BIRTHPLACE = 1;
    private static final int EARNINTS = 2;
    /**
     * Static, so the last placement value is shared by every instance; it is written only when a
     * new popup is built.
     */
    private static int ALLCHOSE_CANSHU = 0;
    /**
     * Must be set before the popup is first built, since buildView reads its city and onClick
     * writes the chosen region into it.
     */
    private QueryCondition queryCondition;
    private View fragmentView;
    /**
     * Captured from the display when a popup is built and reused for the placement offsets and for
     * the resize on a root click.
     */
    private int width;
    private int height;

    public void setFragmentView(View fragmentView)
    {
        this.fragmentView = fragmentView;
    }

    public void setQueryCondition(QueryCondition queryCondition)
    {
        this.queryCondition = queryCondition;
    }

    public void setOnFilterConditionSelectedListener(
            OnAreaConditionSelectorListener onAreaConditionSelectedListener)
    {
        this.onAreaConditionSelectedListener = onAreaConditionSelectedListener;
    }

    private PopupWindowBuilder popupWindowBuilder;

    public Activity getActivity()
    {
        return activity;
    }

    public void setActivity(Activity activity)
    {
        this.activity = activity;
    }
    public void showSelector(View view,int cansu)
    {
        
        // Acts as a toggle: with no popup open it builds and shows one, otherwise it closes the
        // popup and forgets the builder so the next call builds afresh.
        if (popupWindowBuilder == null)
        {
        	ALLCHOSE_CANSHU = cansu;
        	Display display = activity.getWindowManager().getDefaultDisplay();
        	width = display.getWidth();
        	// Leaves 350 pixels of the display free; on a 1920-pixel-high display the popup is
        	// 1570 pixels high.
        	height = display.getHeight() -350;
            buildBuilder();
	            // Placement 1 shifts the dropdown a quarter of the width to the right and
	            // placement 2 a quarter to the left; for a 1080-pixel width that is +270 or -270.
	            // Any other value builds the popup without dropping it down.
	            switch (ALLCHOSE_CANSHU) {
				case BIRTHPLACE:
					popupWindowBuilder.dropdown(view, width / 4, 10);
					break;
				case EARNINTS:
					popupWindowBuilder.dropdown(view, -width / 4, 10);
					break;
				}
	     }
        else{
        	popupWindowBuilder.dismiss();
        	popupWindowBuilder = null;
        	System.out.println("popupWindowBuilder != null");
        	}
    }

    private void buildBuilder()
    {
           
            // Dims the search screen first; the dismiss listener below restores full opacity
            // through colorresume.
            setbackgroudcolor();
            popupWindowBuilder = PopupWindowBuilder.build(activity,
                            R.layout.pop_cs_filter).setOutsideTouchable(true).setFocusable(true)
                            .setBackgroundDrawable(activity.getResources().getDrawable(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_assist_rockfall_right)).setWidth(width).setHeight(height)
                            .buildView(this).setOnDismissListener(new PopupWindow.OnDismissListener()
                            {
                                @Override
                                public void onDismiss()
                                {
                                    popupWindowBuilder.setWidth(width/2);
                                    View scrollView=(View) popupWindowBuilder.getContentView().findViewById(R.id.childScrollView);
                                	scrollView.setVisibility(View.GONE);
                                    // Clearing the reference makes the next showSelector call
                                    // build a new popup.
                                    popupWindowBuilder = null;
                                    System.out.println("点击消失======>");
                                    // Restore the shared region list to its original order
                                    if(parts != null)
                                    	Collections.reverse(parts);
                                    colorresume();
                                }
                            });
       
    }
    
    public void setbackgroudcolor(){
	   	// Works on the static SearchAuntActivity instance rather than the activity field, so that
	   	// instance must exist when the popup opens.
	   	WindowManager.LayoutParams lp = SearchAuntActivity.searchauntactivity.getWindow().getAttributes();
	   	lp.alpha =  0.4f;
	   	SearchAuntActivity.searchauntactivity.getWindow().setAttributes(lp);
	   }
		
	public void colorresume(){
		   WindowManager.LayoutParams lp = SearchAuntActivity.searchauntactivity.getWindow().getAttributes();
	       lp.alpha = 1f;
	       SearchAuntActivity.searchauntactivity.getWindow().setAttributes(lp);
	}

    @Override
    public void buildView(View popupWindowView)
    {
        LinearLayout linearLayout = (LinearLayout) popupWindowView
                .findViewById(R.id.category_root_container);
        // queryCondition and its city must both be set here; the city code is the key into
        // CITY_REGION_MAP.
        String currentCityCode = queryCondition.getCity().getCode();
        System.out.println("currentCityCode=======>"
                + currentCityCode.toString());
        // A city with no entry leaves the root column empty and parts null, so onDismiss skips the
        // reversal.
        parts = InnerData.CITY_REGION_MAP.get(currentCityCode);
        if (parts != null)
        {
        	// Reverses the shared list in place so regions appear in reverse stored order;
        	// onDismiss reverses it again, so each open and close pair leaves the map as it was.
        	Collections.reverse(parts);
        	for (Item onePart : parts)
	            {
	                // Each button gets its own copy of code and value, so buttons never hold the
	                // map's items; root codes are copied unchanged, so they count as roots only if
	                // they contain no colon.
	                Item part = new Item();
	                part.setCode(onePart.getCode());
	                part.setValue(onePart.getValue());
	                QueryConditionItemButton button = mkButton(part);
	                button.setWidth(180);
	                linearLayout.addView(button);
	            }
        }
    }

    private QueryConditionItemButton mkButton(Item itemPart)
    {
        // Shared by both columns: sets the common look and routes clicks to this selector's
        // onClick; addButtonToChildView then overrides the background for child buttons.
        QueryConditionItemButton button = new QueryConditionItemButton(activity);
        button.setItem(itemPart);
        button.setWidth(180);
        button.setHeight(80);
        button.setText(itemPart.getValue());
        button.setBackgroundDrawable(activity.getResources().getDrawable(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_assist_rockfall_right));
        // 16 is Gravity.CENTER_VERTICAL, so labels sit vertically centred and, with the 40-pixel
        // left padding, start near the left edge.
        button.setGravity(16);
        button.setTextSize(14);
        button.setPadding(40, 10, 0, 10);
        button.setTextColor(activity.getResources().getColor(com.baidu.navisdk.R.id.bnav_rg_back_for_anim));
        button.setOnClickListener(this);
        return button;
    }

    @Override
    public void onClick(View v)
    {
        // Only item buttons act; any other view passed in is ignored.
        if ((v instanceof QueryConditionItemButton))
        {
            QueryConditionItemButton button = (QueryConditionItemButton) v;
            QueryCondition.Item item = button.getItem();
            LinearLayout linear = (LinearLayout) popupWindowBuilder.getContentView().findViewById(R.id.category_root_container);
            // Restores the default look of every root button; the cast requires the root container
            // to hold only QueryConditionItemButton children.
            for(int i=0 ;i<linear.getChildCount();i++){
            	((QueryConditionItemButton)linear.getChildAt(i)).setBackgroundDrawable(activity.getResources().getDrawable(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_assist_rockfall_right));
            	((QueryConditionItemButton)linear.getChildAt(i)).setPadding(40, 10, 0, 10);
            	((QueryConditionItemButton)linear.getChildAt(i)).setTextSize(14);
            }
            // Root codes have no colon and children built in addButtonToChildView have one, so
            // this check separates the two levels.
            if (isRootCategory(item))
            {
            	// Widens the popup to the full captured width while keeping its height, making
            	// room for the child column.
            	popupWindowBuilder.update(width, popupWindowBuilder.getHeight());
        		View scrollView=(View) popupWindowBuilder.getContentView().findViewById(R.id.childScrollView);
            	scrollView.setVisibility(View.VISIBLE);
                // The region is recorded at once, even though the listener is called only for a
                // child pick.
                queryCondition.setQuyu(item);
                updateChildView(
                        item,
                        (LinearLayout) popupWindowBuilder.getContentView()
                                .findViewById(R.id.category_child_container));
            }
            else{
            	// Closes the popup before reporting, so the listener runs with the popup already
            	// dismissed.
            	popupWindowBuilder.dismiss();
            	
                if (onAreaConditionSelectedListener != null)
                {
                	
                   onAreaConditionSelectedListener.onAreaConditionSelected(item);
                }
            }
            
        }
    }

    private boolean isRootCategory(QueryCondition.Item item)
    {
         // Tests for the colon marker set by addButtonToChildView; a code containing a colon
         // anywhere counts as a child.
         return item.getCode().indexOf(":") < 0;
    }

    private void updateChildView(final Item rootItem, LinearLayout relayout)
    {
        // Sub-areas are looked up by the root's display value, not its code.
        final String tag = rootItem.getValue();
        // Clearing first makes a second root click replace the previous root's children instead of
        // appending to them; a value with no entry in the map leaves the column empty.
        relayout.removeAllViews();
        List<Item> val = InnerData.NATIVE_AREA_MAP.get(tag);
        if (val != null)
        {
            addButtonToChildView(tag, val, relayout);
        }
    }

    private void addButtonToChildView(String tag, List<Item> parts,
            LinearLayout view)
    {
        for (Item onePart : parts)
        {
            Item part = new Item();
            // Prefixes the parent's value and a colon, so a sub-area with code 12 under a region
            // valued A becomes A:12 and isRootCategory rejects it.
            part.setCode(tag + ":" + onePart.getCode());
            part.setValue(onePart.getValue());
            QueryConditionItemButton button = mkButton(part);
            // Overrides mkButton's background so child buttons look different from root buttons;
            // the size and text settings repeat mkButton's own.
            button.setBackgroundDrawable(activity.getResources().getDrawable(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_assist_slip));
            button.setPadding(40, 10, 0, 10);
            button.setWidth(180);
            button.setHeight(80);
            button.setTextSize(14);
            view.addView(button);
        }
    }
}
