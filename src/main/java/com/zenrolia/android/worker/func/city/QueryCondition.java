/*
 * Holds the criteria for one search: a selected Item per category, plus a city, a location point
 * and page info. The factory methods fill only the city, via getDefaultCity, and the page info;
 * every other field stays null until a setter fills it. Setters notify no one, so a caller that
 * changes criteria calls fireChagned to hand the whole object to the ChangedListener. Item is the
 * code/value pair that the selectors and data lists share.
 */
package com.zenrolia.android.worker.func.city;

import android.util.Log;

import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.conn.PageInfo;
import com.zenrolia.android.worker.func.data.InnerData;
import com.zenrolia.android.worker.func.loc.LocationPoint;
import com.zenrolia.android.worker.func.util.LogUtil;
import com.zenrolia.android.worker.func.util.Util;

/**
 * 存储查询条件
 */
public class QueryCondition {

    /**
     * 不限，选项
     */
    public static Item NO_LIMIT = new Item("0", "不限");

    /**
     * 北京
     */
    public static Item beijing = new Item("921", "北京");

    /**
     * Shows the same "不限" label as NO_LIMIT but carries the code "6".
     */
    public static Item NO_LIMIT2 = new Item("6", "不限");

    /**
     * 查询条件变更监听
     */
    public interface ChangedListener {
        /**
         * 查询条件变更
         */
        public void onConditionChanged(QueryCondition queryCondition);
    }

    /**
     * 区域、可叠加
     */
    private Item quyu;

    /**
     * 地区、单选
     */
    private Item di;

    /**
     * 筛选类型
     */
    private Item leixing;

    /**
     * 能力范围
     */
    private Item nengli;

    /**
     * 工作经验
     */
    private Item gongzuojingyan;

    /**
     * 年龄
     */
    private Item nianling;

    /**
     * 工资
     */
    private Item gongzi;

    /**
     * 学历
     */
    private Item xueli;

    /**
     * 籍贯
     */
    private Item jiguan;

    /**
     * 排序
     */
    private Item sort;

    /**
     * 城市
     */
    private Item city;

    /**
     * 当前定位位置
     */
    private LocationPoint locationPoint;

    /**
     * 页码
     */
    private PageInfo pageInfo;

    /**
     * Takes the session's last chosen city, or getBaiduCity when that is empty, and removes "市"
     * from the name. It then matches the name against the values in InnerData.CITY_LIST. If the
     * list has entries but none matches, the first entry is returned. Beijing is returned when the
     * list is empty or no name could be read.
     */
    public static Item getDefaultCity() {
        if (!InnerData.CITY_LIST.isEmpty()) {

            String defaultCity = null;
            try {
                Log.e("defaultCity", "Baomu51ApplicationCustomer.getInstance().getSession().getLastCity()" + Baomu51ApplicationCustomer.getInstance().getSession().getLastCity());
                // 上次选择的城市
                if (!(Util.isEmpty(Baomu51ApplicationCustomer.getInstance().getSession().getLastCity()))) {
                    defaultCity = Baomu51ApplicationCustomer.getInstance().getSession().getLastCity();
                } else {
                    // 百度地址后缀可能带市
                    defaultCity = Baomu51ApplicationCustomer.getInstance().getSession().getBaiduCity();
                }
                // replace removes every "市" in the name, not only a trailing one; for example,
                // "上海市" becomes "上海".
                if (defaultCity.endsWith("市")) {
                    defaultCity = defaultCity.replace("市", "");
                }

            } catch (Exception e) {
                // A failure here, such as a null session or a null Baidu city reaching endsWith,
                // is logged only in debug mode. It leaves defaultCity null, so Beijing is returned
                // below.
                if (LogUtil.isDebug() && e.getMessage() != null) {
                    LogUtil.debug("zenrolia", e.getMessage());
                }
            }

            if (defaultCity != null) {
                for (Item item : InnerData.CITY_LIST) {
                    if (defaultCity.equals(item.getValue())) {
                        return item;
                    }
                }
                // Fallback for a name that matches no entry in the list.
                return InnerData.CITY_LIST.get(0);
            }
        }
        // 本地不存在默认城市列表时从数据定义文件中定义一个
        return QueryCondition.beijing;
    }

    /**
     * 构造带有默认配置的查询条件
     *
     * @return 默认的查询条件对象
     */
    public static QueryCondition makeDefaultQueryCondition() {
        QueryCondition queryCondition = new QueryCondition();
        queryCondition.city = getDefaultCity();
        // Only the city and the page info are set; every category filter starts as null.
        queryCondition.pageInfo = PageInfo.defaultPageInfo();
        return queryCondition;
    }

    /**
     * 构造带有默认配置的查询条件
     *
     * @return 默认的查询条件对象
     */
    public static QueryCondition makeDefaultQueryCondition2() {
        QueryCondition queryCondition = new QueryCondition();
        queryCondition.city = getDefaultCity();
        // Differs from makeDefaultQueryCondition only in using PageInfo.defaultPageInfo2.
        queryCondition.pageInfo = PageInfo.defaultPageInfo2();
        return queryCondition;
    }

    public Item getQuyu() {
        return quyu;
    }

    public void setQuyu(Item quyu) {
        this.quyu = quyu;
    }

    public Item getDi() {
        return di;
    }

    public void setDi(Item di) {
        this.di = di;
    }

    public Item getLeixing() {
        return leixing;
    }

    public void setLeixing(Item leixing) {
        this.leixing = leixing;
    }

    public Item getNengli() {
        return nengli;
    }

    public void setNengli(Item nengli) {
        this.nengli = nengli;
    }

    public Item getGongzi() {
        return gongzi;
    }

    public void setGongzi(Item gongzi) {
        this.gongzi = gongzi;
    }

    public Item getNianling() {
        return nianling;
    }

    public void setNianling(Item nianling) {
        this.nianling = nianling;
    }

    public Item getGongzuojingyan() {
        return gongzuojingyan;
    }

    public void setGongzuojingyan(Item gongzuojingyan) {
        this.gongzuojingyan = gongzuojingyan;
    }

    public Item getXueli() {
        return xueli;
    }

    public void setXueli(Item xueli) {
        this.xueli = xueli;
    }

    public Item getJiguan() {
        return jiguan;
    }

    public void setJiguan(Item jiguan) {
        this.jiguan = jiguan;
    }

    /**
     * 手动触发变更通知
     */
    public void fireChagned() {
        // Nothing calls this automatically; with no listener set, it does nothing.
        if (changedListener != null) {
            changedListener.onConditionChanged(this);
        }
    }

    private ChangedListener changedListener;

    /**
     * 设置变更监听器
     *
     * @param changedListener
     */
    public void setChangedListener(ChangedListener changedListener) {
        this.changedListener = changedListener;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    /**
     * 还原页面信息，用于条件变更之后，重新查询第一页
     */
    public void resetPageInfo() {
        // Uses defaultPageInfo, as makeDefaultQueryCondition does, even for conditions made by
        // makeDefaultQueryCondition2.
        this.pageInfo = PageInfo.defaultPageInfo();
    }

    public Item getCity() {
        return city;
    }

    public void setCity(Item city) {
        this.city = city;
    }

    public Item getSort() {
        return sort;
    }

    public void setSort(Item sort) {
        this.sort = sort;
    }

    public LocationPoint getLocationPoint() {
        return locationPoint;
    }

    public void setLocationPoint(LocationPoint locationPoint) {
        this.locationPoint = locationPoint;
    }

    /**
     * A code/value pair: value is the label shown on buttons, and getDefaultCity and SortSelector
     * match against it. FilterConditionSelector writes codes of the form "category:code". equals
     * is not overridden, so two Items compare by reference.
     */
    public static class Item {

        private String code;

        private String value;

        public Item() {

        }

        public Item(String code, String value) {
            this.code = code;
            this.value = value;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
