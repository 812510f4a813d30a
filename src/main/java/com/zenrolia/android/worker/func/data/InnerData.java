/*
 * Keeps the app's lookup tables as static lists and maps, which setCategoryList rebuilds in one
 * pass from rows keyed by column name. Each row goes to one table chosen by its LOV value. AREA
 * and SUB_AREA rows are grouped under their PARENT_RETURNED key. The new collections are built
 * locally, then assigned to the static fields, and then the single static listener is called on
 * the same thread. A later load swaps in new collection objects rather than changing the old ones,
 * so anything read earlier keeps the previous data.
 */
package com.zenrolia.android.worker.func.data;

import com.zenrolia.android.worker.func.city.QueryCondition.Item;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 基础数据（城市、区域、服务类型、筛选条件等）。所有列表在数据加载前就存在（为空）。
 */
public class InnerData {

    public interface OnCategoryLoadedListener {
        void onCategoryLoaded();
    }

    /**
     * Only one listener is held at a time; setting it replaces the previous one, and a null value
     * means loads go unannounced.
     */
    public static OnCategoryLoadedListener onCategoryLoadedListener;

    public static List<Item> CITY_LIST = new ArrayList<Item>();// 城市
    public static Map<String, List<Item>> CITY_REGION_MAP = new HashMap<String, List<Item>>();// 城市code -> 区域
    public static Map<String, List<Item>> NATIVE_AREA_MAP = new HashMap<String, List<Item>>();// 区域名称 -> 子区域
    public static List<Item> TYPE_LIST = new ArrayList<Item>();// 服务员类型
    public static List<Item> TYPE_LIST2 = new ArrayList<Item>();// 首页服务类型
    public static List<Item> SALARY_LEVEL_LIST = new ArrayList<Item>();// 工资
    public static List<Item> CAPABLITY_LIST = new ArrayList<Item>();// 能力
    public static List<Item> NATIVE_PLACE_LIST = new ArrayList<Item>();// 籍贯
    public static List<Item> PRACTICE_LIST = new ArrayList<Item>();// 工作经验
    public static List<Item> AGE_LIST = new ArrayList<Item>();// 年龄
    public static List<Item> EDUCATION_LIST = new ArrayList<Item>();// 学历
    public static List<Item> SORT_LIST = new ArrayList<Item>();// 排序

    /**
     * 通知基础数据已加载（在调用者线程上同步调用）
     */
    public static void fireCategoryLoaded() {
        if (onCategoryLoadedListener != null) {
            onCategoryLoadedListener.onCategoryLoaded();
        }
    }

    /**
     * 按LOV把基础数据行分到各列表（行的顺序不变），替换原有数据，然后通知监听者。
     * 每行：ID, DISPLAY, LOV, PARENT_LOV, PARENT_RETURNED, RETURNED。
     */
    public static void setCategoryList(List<Map<String, Object>> categoryList) {
        // Fresh collections are filled here so the static fields keep the previous data until the
        // whole input has been sorted.
        List<Item> city = new ArrayList<Item>();
        Map<String, List<Item>> cityRegion = new HashMap<String, List<Item>>();
        Map<String, List<Item>> nativeArea = new HashMap<String, List<Item>>();
        List<Item> type = new ArrayList<Item>();
        List<Item> type2 = new ArrayList<Item>();
        List<Item> salaryLevel = new ArrayList<Item>();
        List<Item> capablity = new ArrayList<Item>();
        List<Item> nativePlace = new ArrayList<Item>();
        List<Item> practice = new ArrayList<Item>();
        List<Item> age = new ArrayList<Item>();
        List<Item> education = new ArrayList<Item>();
        List<Item> sort = new ArrayList<Item>();

        // A null categoryList throws before any field changes. An empty one leaves every table
        // empty and still fires the listener.
        for (Map<String, Object> row : categoryList) {
            String lov = str(row.get("LOV"));
            // Item is built from RETURNED and DISPLAY in that order; a missing or JSON-null column
            // is passed as null.
            Item item = new Item(str(row.get("RETURNED")), str(row.get("DISPLAY")));
            // Matching is case-sensitive through equals. A row whose LOV matches no branch,
            // including a null LOV, is dropped without notice.
            if ("CITY".equals(lov)) {
                city.add(item);
            } else if ("AREA".equals(lov)) {
                // Area rows are grouped per parent. For example, two AREA rows with
                // PARENT_RETURNED "A" land in one list under "A", in input order. A null parent
                // becomes the null key, which HashMap accepts.
                addTo(cityRegion, str(row.get("PARENT_RETURNED")), item);
            } else if ("SUB_AREA".equals(lov)) {
                // 子区域的PARENT_RETURNED是所属区域的名称
                addTo(nativeArea, str(row.get("PARENT_RETURNED")), item);
            } else if ("SERVICE_TYPE".equals(lov)) {
                type.add(item);
            } else if ("SERVICE_TYPE2".equals(lov)) {
                type2.add(item);
            } else if ("SALARY_LEVEL".equals(lov)) {
                salaryLevel.add(item);
            } else if ("CAPABILITY".equals(lov)) {
                capablity.add(item);
            } else if ("NATIVE_PLACE".equals(lov)) {
                nativePlace.add(item);
            } else if ("PRACTICE".equals(lov)) {
                practice.add(item);
            } else if ("AGE".equals(lov)) {
                age.add(item);
            } else if ("EDUCATION".equals(lov)) {
                education.add(item);
            } else if ("SORT".equals(lov)) {
                sort.add(item);
            }
        }

        // Each field now points at its new collection; collections handed out earlier still hold
        // the old data.
        CITY_LIST = city;
        CITY_REGION_MAP = cityRegion;
        NATIVE_AREA_MAP = nativeArea;
        TYPE_LIST = type;
        TYPE_LIST2 = type2;
        SALARY_LEVEL_LIST = salaryLevel;
        CAPABLITY_LIST = capablity;
        NATIVE_PLACE_LIST = nativePlace;
        PRACTICE_LIST = practice;
        AGE_LIST = age;
        EDUCATION_LIST = education;
        SORT_LIST = sort;

        // The listener fires only after every field has been replaced, so it sees the complete new
        // data.
        fireCategoryLoaded();
    }

    /**
     * Creates the list for a key on first use, so every key maps to a non-empty list holding items
     * in the order they were added.
     */
    private static void addTo(Map<String, List<Item>> map, String key, Item item) {
        List<Item> list = map.get(key);
        if (list == null) {
            list = new ArrayList<Item>();
            map.put(key, list);
        }
        list.add(item);
    }

    // 缓存中读出的空值是JSONObject.NULL
    private static String str(Object value) {
        // Maps both Java null and JSONObject.NULL to null; any other value, such as a number,
        // becomes its toString text.
        return value == null || JSONObject.NULL.equals(value) ? null : value.toString();
    }
}
