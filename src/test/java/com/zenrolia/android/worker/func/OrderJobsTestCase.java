/*
 * Supports tests of orders between a worker and a buyer. The seed methods register one side, log
 * in the other through the app and publish a cleaning service, filling the shared buyer, worker
 * and post fields. order() depends on those fields and so must run after loginBuyer or
 * loginWorker. Orders are placed and then moved through the server's own endpoints using the app's
 * JsonLoader and ReqProtocol. The remaining helpers read an order's status, a wallet balance, or
 * the rows a screen's pager lists show.
 */
package com.zenrolia.android.worker.func;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.velralia.android.R;

import org.junit.Before;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Order jobs: a worker with a published service, a buyer, and the orders between them moved
 * through the server's own requests; plus reading what each side's order lists show.
 */
public abstract class OrderJobsTestCase extends AppTestCase {

    protected static final String BUYER_PHONE = "13800000001";
    protected static final String WORKER_PHONE = "13900000002";
    protected String buyer;
    protected String worker;
    /**
     * The server hands ids back as doubles; they are cast to long before being sent.
     */
    protected double post;

    @Before
    public void resetOrderState() {
        // The order state lives on the application singleton, so it is cleared to keep one test's
        // state from reaching the next.
        Baomu51ApplicationCustomer.getInstance().setOrderState("");
    }

    /** Registers the worker and publishes a service at 88.5 yuan per hour. */
    protected void seedWorker() {
        worker = server.registerUser(WORKER_PHONE, "pw1234");
        // The rate of 88.5 is the amount order() credits, so one paid order empties the buyer's
        // top-up.
        post = server.publishPost(worker, "保洁", "小时", 88.5, "北京", "朝阳区");
    }

    /** The worker's service, the buyer logged in. */
    protected void loginBuyer() throws Exception {
        seedWorker();
        // The buyer's id is taken from the login answer, not from registration.
        buyer = login(BUYER_PHONE, "pw1234").getUserCustomer().getId();
    }

    /** The worker logged in, a buyer registered. */
    protected void loginWorker() throws Exception {
        buyer = server.registerUser(BUYER_PHONE, "pw1234");
        worker = login(WORKER_PHONE, "pw1234").getUserCustomer().getId();
        // Here the post is published after the worker logs in, so the logged-in session already
        // belongs to the post's owner.
        post = server.publishPost(worker, "保洁", "小时", 88.5, "北京", "朝阳区");
    }

    /** An order of the buyer on the post, moved on by the given i_p_dingdanchuli actions (or 评价). */
    protected double order(String... actions) throws Exception {
        double id = server.placeOrder(buyer, post);
        // When paying is the first step, the buyer's wallet is credited with exactly the post's
        // price beforehand.
        if (actions.length > 0 && "付款".equals(actions[0])) {
            server.credit(buyer, 88.5, "充值"); // the buyer pays from the wallet
        }
        for (String action : actions) {
            // 评价 goes to its own endpoint, and every other action goes to i_p_dingdanchuli. 确认 is
            // done as the worker and the rest as the buyer; for example, order("付款", "确认") pays as
            // the buyer, then confirms as the worker.
            RespProtocol r = "评价".equals(action) ? post("i_p_jiafangpingjia", map("dingdanid", (long) id, "neirong", "好"))
                    : act("确认".equals(action) ? worker : buyer, id, action);
            // The first step whose status is not 1 stops the chain and reports the server's
            // message.
            if (r.getStatus() != 1) {
                throw new AssertionError(action + ": " + r.getMessage());
            }
        }
        return id;
    }

    protected static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<String, Object>();
        // Arguments alternate key and value. An odd count throws ArrayIndexOutOfBoundsException,
        // and a key that is not a String throws ClassCastException.
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    protected RespProtocol act(String user, double order, String action) throws Exception {
        return post("i_p_dingdanchuli", map("yonghuid", user, "dingdanid", (long) order, "chulifangshi", action));
    }

    protected RespProtocol post(String endpoint, Map<String, Object> data) throws Exception {
        ReqProtocol req = new ReqProtocol();
        // The map is serialized to JSON into the request's data field, and toRequestMap builds the
        // parameters that are sent.
        req.setData(SingletonHolder.OBJECT_MAPPER.writeValueAsString(data));
        // The status callback does nothing; the result is read only from the transformed response.
        return JsonLoader.postJsonLoader("http://203.0.113.10/wcftaoren/apptaoren.svc/" + endpoint,
                req.toRequestMap(), (code, body) -> { }).transform(RespTransformer.getInstance());
    }

    /** The order's row as the user's list of the side (jiafang / yifang) shows it, or null. */
    protected Map<String, Object> row(String user, String side, double order) throws Exception {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("yonghuid", user);
        data.put("shenfen", side);
        data.put("zhuangtai", "");
        ReqProtocol req = new ReqProtocol();
        req.setData(SingletonHolder.OBJECT_MAPPER.writeValueAsString(data));
        List<Map<String, Object>> rows = JsonLoader.getLoader(
                "http://203.0.113.10/wcftaoren/apptaoren.svc/i_g_dingdanliebiao", req.toRequestMap(),
                (code, body) -> { }).transform1(QueryResultTransformer.getInstance()).getDataInfo();
        for (Map<String, Object> row : rows) {
            // ID must come back as a Double, otherwise the cast throws, and it is compared exactly
            // with the id passed in.
            if (((Double) row.get("ID")) == order) {
                return row;
            }
        }
        // buyerSees and workerSees call get on this result directly, so an order missing from the
        // list throws NullPointerException there.
        return null;
    }

    protected String buyerSees(double order) throws Exception {
        return (String) row(buyer, "jiafang", order).get("ZHUANGTAI");
    }

    protected String workerSees(double order) throws Exception {
        return (String) row(worker, "yifang", order).get("ZHUANGTAI");
    }

    protected double balance(String user) throws Exception {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("yonghuid", user);
        ReqProtocol req = new ReqProtocol();
        req.setData(SingletonHolder.OBJECT_MAPPER.writeValueAsString(data));
        Map<String, Object> row = JsonLoader.getLoader(
                "http://203.0.113.10/wcftaoren/apptaoren.svc/i_g_wodeqianbao", req.toRequestMap(),
                (code, body) -> { }).transform1(QueryResultTransformer.getInstance()).getDataInfo().get(0);
        return (Double) row.get("YUE");
    }

    /** The order list of the i-th page of a screen's ViewPager. */
    protected static ListView page(android.app.Activity screen, int i) {
        ViewPager pager = (ViewPager) screen.findViewById(R.id.myViewPager);
        Fragment f = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i);
        // getView is null until the fragment has been laid out, so this needs the pager's page to
        // be created first.
        return (ListView) f.getView().findViewById(R.id.dingdan_xlistview);
    }

    /** Waits until the list shows n order rows (besides the pull header and footer). */
    protected static ListView rows(ListView list, int n) throws Exception {
        // The pull header and footer are counted by the adapter. For example, one header, one
        // footer and a count of 4 mean 2 order rows.
        waitFor(n + " rows", () -> list.getAdapter() != null
                && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == n);
        return list;
    }

    /** The i-th order row as the list's adapter draws it. */
    protected static View rowView(ListView list, int i) {
        // Row i sits after the header views in adapter positions.
        return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
    }

    /** Taps the i-th order row. */
    protected static void tapRow(ListView list, int i) {
        int position = i + list.getHeaderViewsCount();
        // The click uses the same header-shifted position and that position's adapter item id, as
        // a real tap would.
        list.performItemClick(rowView(list, i), position, list.getAdapter().getItemId(position));
    }
}
