/*
 * Shows a dropdown list with the options of one filter category, picked by the integer passed to
 * showSelector. While the list is open, the search screen behind it is dimmed, and the tapped
 * option goes to OnFilterConditionSelectedListener. showSelector stores the category in a static
 * field, measures the screen and builds the popup. PopupWindowBuilder then calls buildView, which
 * maps the category to a root Item, and updateChildView fills the list from InnerData with buttons
 * whose codes carry that category as a prefix. setActivity must be called before showSelector, and
 * the dimming goes through the static SearchAuntActivity.searchauntactivity.
 */
package com.zenrolia.android.worker.func.city;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.baidu.navisdk.R;
import com.zenrolia.android.worker.func.activity.SearchAuntActivity;
import com.zenrolia.android.worker.func.city.QueryCondition.Item;
import com.zenrolia.android.worker.func.data.InnerData;
import com.zenrolia.android.worker.func.util.PopupWindowBuilder;
import com.zenrolia.android.worker.func.widget.QueryConditionItemButton;

import java.util.List;

/**
 * 城市搜索筛选条件
 */
public class FilterConditionSelector implements PopupWindowBuilder.PopupWindowViewBuilder, View.OnClickListener {

    private final String TAG_PART = "part";
    private Activity activity;
    private PopupWindowBuilder popupWindowBuilder;
    /**
     * 内容界面
     */
    private View view;
    /**
     * 查询条件对象
     */
    private QueryCondition queryCondition;
    /**
     * 当前选择的筛选条件
     */
    private Item filterItem;
    /**
     * 当前筛选条件选中回调接口
     */
    private OnFilterConditionSelectedListener onFilterConditionSelectedListener;
    /**
     * 界面宽、高
     */
    private int width, height;
    /**
     * Static, so every instance shares the chosen category. showSelector writes it before building
     * the popup, and buildView reads it while the popup content is created. Values 1 to 5 match
     * the constants below.
     */
    private static int ALLCHOSE_CANSHU;
    private static final int BIRTHPLACE = 1;
    private static final int EARNINTS = 2;
    private static final int EXPERIENCE = 3;
    private static final int AGE = 4;
    private static final int NENGLI = 5;

    /**
     * 设置父窗口
     *
     * @param view
     */
    public void setFragmentView(View view) {
        this.view = view;
    }

    /**
     * 设置查询条件
     *
     * @param queryCondition
     */
    public void setQueryCondition(QueryCondition queryCondition) {
        this.queryCondition = queryCondition;
    }

    /**
     * 查询条件被选中回调接口
     *
     * @param onFilterConditionSelectedListener
     */
    public void setOnFilterConditionSelectedListener(OnFilterConditionSelectedListener onFilterConditionSelectedListener) {
        this.onFilterConditionSelectedListener = onFilterConditionSelectedListener;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * 显示查询条件选择层
     */
    public void showSelector(View view, int canshu) {
        // Works as a toggle. A null builder means no popup is open, so one is built and shown;
        // otherwise the open one is dismissed and the reference cleared, so the next call builds a
        // new one.
        if (popupWindowBuilder == null) {
            ALLCHOSE_CANSHU = canshu; // 给pop赋值

            Display display = activity.getWindowManager().getDefaultDisplay();
            this.width = display.getWidth();
            this.height = display.getWidth() - 110;
            buildBuilder();
            // Each step moves the full-width popup left by another quarter of the screen width.
            // With width 1080 the x offsets are 0, -270, -540 and -810, the last shared by AGE and
            // NENGLI. The division runs before the multiply, so width 1082 also gives -810.
            switch (ALLCHOSE_CANSHU) {
                case BIRTHPLACE:
                    popupWindowBuilder.dropdown(view, 0, 10);
                    break;
                case EARNINTS:
                    popupWindowBuilder.dropdown(view, -width / 4, 10);
                    break;
                case EXPERIENCE:
                    popupWindowBuilder.dropdown(view, -width / 2, 10);
                    break;
                case AGE:
                    popupWindowBuilder.dropdown(view, -width / 4 * 3, 10);
                    break;
                case NENGLI:
                    popupWindowBuilder.dropdown(view, -width / 4 * 3, 10);
                    break;
            }

        } else {
            popupWindowBuilder.dismiss();
            popupWindowBuilder = null;
        }
    }

    /**
     * Dims the window, then builds the popup. buildView(this) makes the builder call back into
     * buildView below, which needs ALLCHOSE_CANSHU and width already set.
     */
    private void buildBuilder() {
        setbackgroudcolor();
        popupWindowBuilder = PopupWindowBuilder.build(activity, com.velralia.android.R.layout.pop_cs_filter_all).setOutsideTouchable(true)
                .setFocusable(true).setBackgroundDrawable(activity.getResources().getDrawable(R.id.bnav_rg_tv_item_status))
                .setWidth(width).setHeight(height).buildView(this)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Clearing the reference on dismissal lets showSelector build a new popup
                        // next time. colorresume undoes the dimming done in buildBuilder.
                        popupWindowBuilder.setWidth(width / 2);
                        popupWindowBuilder = null;
                        colorresume();
                    }
                });
    }

    // 设置背景颜色
    public void setbackgroudcolor() {
        // An alpha of 0.4 dims the whole search screen behind the popup; colorresume sets it back
        // to 1.
        WindowManager.LayoutParams lp = SearchAuntActivity.searchauntactivity.getWindow().getAttributes();
        lp.alpha = 0.4f;
        SearchAuntActivity.searchauntactivity.getWindow().setAttributes(lp);

    }

    // 设置恢复颜色
    public void colorresume() {
        WindowManager.LayoutParams lp = SearchAuntActivity.searchauntactivity.getWindow().getAttributes();
        lp.alpha = 1f;
        SearchAuntActivity.searchauntactivity.getWindow().setAttributes(lp);
    }

    @Override
    public void buildView(View popupWindowView) {
        LinearLayout linearLayout = (LinearLayout) popupWindowView.findViewById(com.velralia.android.R.id.chose_filter_all);

        // Only the category's root Item is made here. Its code must equal one of the tags that
        // updateChildView checks, which is why EXPERIENCE uses the code "工作经验" with the shorter
        // label "经验".
        switch (ALLCHOSE_CANSHU) {
            case BIRTHPLACE:
                filterItem = new Item("籍贯", "籍贯");
                updateChildView(filterItem, linearLayout);
                break;
            case EARNINTS:
                filterItem = new Item("工资", "工资");
                updateChildView(filterItem, linearLayout);
                break;
            case EXPERIENCE:
                filterItem = new Item("工作经验", "经验");
                updateChildView(filterItem, linearLayout);
                break;
            case AGE:
                filterItem = new Item("年龄", "年龄");
                updateChildView(filterItem, linearLayout);
                break;
            case NENGLI:
                filterItem = new Item("能力", "能力");
                updateChildView(filterItem, linearLayout);
                break;
        }

    }

    @SuppressLint("ResourceAsColor")
    private QueryConditionItemButton mkButton(Item item) {
        QueryConditionItemButton button = new QueryConditionItemButton(activity);
        button.setItem(item);
        // Buttons span the screen width with a fixed height of 80 pixels.
        button.setWidth(width);
        button.setHeight(80);

        button.setText(item.getValue());
        button.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.nsdk_drawable_rg_assist_rockfall_right));
        button.setTextSize(14f);// 字号
        // 16 is Gravity.CENTER_VERTICAL.
        button.setGravity(16);
        activity.getResources().getColorStateList(
                com.velralia.android.R.drawable.search_filter_selector_button_text_color);
        button.setTextColor(activity.getResources().getColor(R.id.bnav_rg_back_for_anim));
        button.setOnClickListener(this);
        return button;
    }

    @Override
    public void onClick(View v) {
        if (v instanceof QueryConditionItemButton) {
            QueryConditionItemButton button = (QueryConditionItemButton) v;
            Item item = button.getItem();

            // The buttons are found through the popup's content view, so the popup must still be
            // open when the click arrives.
            LinearLayout linearLayout = (LinearLayout) popupWindowBuilder.getContentView().findViewById(
                    com.velralia.android.R.id.chose_filter_all);

            // Each child is cast to QueryConditionItemButton; this holds because
            // addButtonToChildView adds only such buttons to the container.
            for (int i = 0; i < linearLayout.getChildCount(); i++) {

                QueryConditionItemButton queryConditionItemButton = (QueryConditionItemButton) linearLayout
                        .getChildAt(i);
                // -1 is opaque white, which clears earlier highlights before the tapped button
                // gets its drawable back.
                queryConditionItemButton.setBackgroundColor(-1);

            }

            button.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.nsdk_drawable_rg_assist_rockfall_right));
            popupWindowBuilder.dismiss();
            // 选中条件变更
            if (onFilterConditionSelectedListener != null) {
                onFilterConditionSelectedListener.onFilterConditionSelected(item);
            }

        }
    }

    /**
     * 是否是主分类
     *
     * @param item
     * @return
     */
    private boolean isRootCategory(Item item) {
        // True when the code has no colon. A root code such as "籍贯" qualifies; a code built by
        // addButtonToChildView, such as "籍贯:3", does not.
        return !(item.getCode().indexOf(":") >= 0);
    }

    /**
     * 更新二级分类
     *
     * @param rootItem
     */
    private void updateChildView(Item rootItem, LinearLayout container) {
        Log.e("dayinle", "dayinle4");
        String tag = rootItem.getCode();
        // Cleared first so that rebuilding never stacks old buttons; a tag that matches no branch
        // leaves the list empty.
        container.removeAllViews();
        // The area branch needs setQueryCondition to have been called with a city set, and it
        // looks up options by city code. A city with no entry adds nothing.
        if ("区域".equals(tag)) {
            String currentCityCode = this.queryCondition.getCity().getCode();
            List<Item> parts = InnerData.CITY_REGION_MAP.get(currentCityCode);
            if (parts != null) {
                addButtonToChildView(tag, parts, container);
            }
        }
        Log.e("dayinle", "dayinle5");
        if ("服务员类型".equals(tag)) {
            addButtonToChildView(tag, InnerData.TYPE_LIST, container);
        } else if ("工资".equals(tag)) {
            addButtonToChildView(tag, InnerData.SALARY_LEVEL_LIST, container);
        } else if ("能力".equals(tag)) {
            addButtonToChildView(tag, InnerData.CAPABLITY_LIST, container);
        } else if ("籍贯".equals(tag)) {
            Log.e("dayinle", "dayinle6");
            addButtonToChildView(tag, InnerData.NATIVE_PLACE_LIST, container);
        } else if ("工作经验".equals(tag)) {
            addButtonToChildView(tag, InnerData.PRACTICE_LIST, container);
        } else if ("年龄".equals(tag)) {
            addButtonToChildView(tag, InnerData.AGE_LIST, container);
        } else if ("学历".equals(tag)) {
            addButtonToChildView(tag, InnerData.EDUCATION_LIST, container);
        }

    }

    private void addButtonToChildView(String tag, List<Item> parts, LinearLayout view) {

        for (Item item : parts) {
            Log.e("dayinle", "dayinle7");
            Item itemWithTag = new Item();

            // Child codes join the tag and the option code: tag "工资" with code "2" gives "工资:2".
            // The label stays the option's value, and a new Item is built so the shared InnerData
            // entries are left unchanged.
            itemWithTag.setCode(tag + ":" + item.getCode());
            itemWithTag.setValue(item.getValue());
            QueryConditionItemButton button = mkButton(itemWithTag);
            button.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.nsdk_drawable_rg_assist_rockfall_right));
            button.setWidth(width);
            button.setPadding(40, 10, 0, 10);
            Log.e("dayinle", "dayinle8");
            view.addView(button);
        }
    }

    /**
     * 筛选条件选择回调接口
     */
    public interface OnFilterConditionSelectedListener {

        /**
         * 筛选条件选择回调
         *
         * @param filterItem 被选中的筛选条件
         */
        public void onFilterConditionSelected(Item filterItem);
    }

}
