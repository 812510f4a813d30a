/*
 * Shows a dropdown of the sort options in InnerData.SORT_LIST and highlights the one whose label
 * equals the application's current employer-search sort. The tapped option goes to
 * OnSortSelectedListener. showSelector toggles the list: it either builds it through
 * PopupWindowBuilder, which calls back buildView to fill it, or dismisses the open one.
 * setActivity must be called first, since the screen size, buttons and resources all come from it.
 */
package com.zenrolia.android.worker.func.city;

import android.app.Activity;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.city.QueryCondition.Item;
import com.zenrolia.android.worker.func.data.InnerData;
import com.zenrolia.android.worker.func.util.PopupWindowBuilder;
import com.zenrolia.android.worker.func.widget.QueryConditionItemButton;

/**
 * 筛选城市排序方式
 */
public class SortSelector implements PopupWindowBuilder.PopupWindowViewBuilder, View.OnClickListener {

    private Activity activity;

    /**
     * 回调函数
     */
    private OnSortSelectedListener onSortSelectedListener;

    /**
     * 查询条件
     */
    private QueryCondition queryCondition;

    /**
     * 屏幕尺寸
     */
    private int width, height;

    /**
     * 界面构造器
     */
    private PopupWindowBuilder popupWindowBuilder;

    /**
     * 父窗口
     */
    private View fragmentView;

    /**
     * 设置界面上上下文
     *
     * @param activity
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * 设置排序变更回调
     *
     * @param onSortSelectedListener
     */
    public void setOnSortSelectedListener(OnSortSelectedListener onSortSelectedListener) {
        this.onSortSelectedListener = onSortSelectedListener;
    }

    /**
     * 设置父窗口
     *
     * @param fragmentView
     */
    public void setFragmentView(View fragmentView) {
        this.fragmentView = fragmentView;
    }

    /**
     * 设置查询条件对象
     *
     * @param queryCondition
     */
    public void setQueryCondition(QueryCondition queryCondition) {
        this.queryCondition = queryCondition;
    }

    /**
     * 显示选择框
     */
    public void showSelector(View view) {
        // A null builder means no popup is open. onDismiss and the else branch both clear it, so
        // successive calls alternate between showing and closing.
        if (popupWindowBuilder == null) {
            buildBuilder();
            popupWindowBuilder.dropdown(view);
        } else {
            popupWindowBuilder.dismiss();
            popupWindowBuilder = null;
        }
    }

    private void buildBuilder() {
        Display display = activity.getWindowManager().getDefaultDisplay();
        this.width = display.getWidth();
        // Height is the screen height minus its width; a 1080 by 1920 screen gives 1920 - 1080 =
        // 840.
        this.height = display.getHeight() - width;
        popupWindowBuilder = PopupWindowBuilder.build(activity, com.velralia.android.R.layout.pop_cs_sort).setOutsideTouchable(true)
                .setFocusable(true).setBackgroundDrawable(activity.getResources().getDrawable(R.id.content_message))
                .setWidth(width).setHeight(height).buildView(this)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        popupWindowBuilder = null;
                    }
                });
    }

    @Override
    public void buildView(View popupWindowView) {
        LinearLayout container = (LinearLayout) popupWindowView.findViewById(com.velralia.android.R.id.cs_sort_container);
        for (Item item : InnerData.SORT_LIST) {
            QueryConditionItemButton button = mkButton(item);
            button.setText(item.getValue());
            // Matches by label, not by code. getSearchEmployerSort must not return null, or this
            // call throws.
            if (Baomu51ApplicationCustomer.getInstance().getSearchEmployerSort().equals(item.getValue())) {
                button.setBackgroundResource(com.velralia.android.R.drawable.shape_fillet_full_8);
                button.setTextColor(activity.getResources().getColor(R.id.nsdk_ptr_scrollview));
            }
            container.addView(button);
            // A full-width view one pixel high follows each button and serves as a divider line.
            TextView v = new TextView(activity);
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 1));
            v.setBackgroundColor(activity.getResources().getColor(R.id.bnav_rg_bottom_btns));
            container.addView(v);
        }
    }

    private QueryConditionItemButton mkButton(Item item) {
        QueryConditionItemButton button = new QueryConditionItemButton(activity);
        button.setItem(item);
        button.setText(item.getValue());
        button.setBackgroundResource(com.velralia.android.R.drawable.search_button_selector);
        button.setPadding(0, 10, 0, 10);
        button.setTextSize(16);
        button.setTextColor(activity.getResources().getColor(R.id.bnav_rg_back_for_anim));
        button.setOnClickListener(this);
        return button;
    }

    @Override
    public void onClick(View v) {
        // The list closes before the listener is told. Only buttons get this click listener, so
        // the cast holds; the dividers have no listener.
        popupWindowBuilder.dismiss();
        QueryConditionItemButton button = (QueryConditionItemButton) v;
        if (onSortSelectedListener != null) {
            onSortSelectedListener.onSortSelected(button.getItem());
        }
    }

    /**
     * 排序选择回调接口
     */
    public interface OnSortSelectedListener {
        /**
         * 选择排序回调函数
         *
         * @param item 被选中的排序对象
         */
        public void onSortSelected(Item item);
    }

}
