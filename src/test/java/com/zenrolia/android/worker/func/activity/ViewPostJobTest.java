/*
 * Drives the post detail screen end to end against the test server. A worker publishes a post and
 * uploads two photos to it, and one buyer completes two orders on it, reviewed with scores 4 and
 * 5. The test opens the post from the list, then checks the header fields, the photo pager and its
 * dots, the work records, the latest review and rating, and finally the full review list.
 * servedAndEvaluated seeds each order and openFirstPost does the navigation; both run before any
 * assertion on the detail screen.
 */
package com.zenrolia.android.worker.func.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.velralia.android.R;

import org.junit.Test;

/** Job 12: view a post from tab 0 with its photos, details, work records and reviews. */
public class ViewPostJobTest extends PostsJobTestCase {

    /** A buyer's order on the post that was served and evaluated. */
    private void servedAndEvaluated(String buyer, double post, int score, String words) throws Exception {
        int order = (int) server.placeOrder(buyer, post);
        // A balance of 10000 is set on the server before the three order-processing calls that
        // follow.
        server.setBalance(buyer, 10000);
        // The three i_p_dingdanchuli calls go out in this fixed order with the same order id, and
        // the review call is sent only after all three.
        call("i_p_dingdanchuli", "dingdanid", order, "chulifangshi", "付款");
        call("i_p_dingdanchuli", "dingdanid", order, "chulifangshi", "确认");
        call("i_p_dingdanchuli", "dingdanid", order, "chulifangshi", "付款");
        call("i_p_jiafangpingjia", "dingdanid", String.valueOf(order), "neirong", words,
                "shifouzhunshi", score, "fuwuzhiliang", score, "fuwutaidu", score);
    }

    /** Opens the post from the list on tab 0, as the user taps it. */
    private YiFang_XiangQing_Activity openFirstPost() throws Exception {
        openHome();
        // The click waits for at least one list row, then clicks position 1 with id 1.
        waitForRows(1);
        list.performItemClick(null, 1, 1);
        // The started intent's target is checked first, and then that same intent starts the
        // detail screen so its extras reach it.
        Intent detail = nextStarted(home);
        assertEquals(YiFang_XiangQing_Activity.class.getName(), detail.getComponent().getClassName());
        return start(YiFang_XiangQing_Activity.class, detail);
    }

    @Test
    public void viewsAPostWithPhotosWorkRecordsAndReviews() throws Exception {
        String worker = server.registerUser("13900000001", "pw123456");
        String buyer = server.registerUser("13800000001", "pw123456");
        double post = server.publishPost(worker, "保洁", "小时", 30, "北京", "朝阳区");
        call("i_p_shangchuantupian", "yonghuid", worker, "xinxiid", (int) post, "leixing", 21,
                "wenjianming", "1.jpg;2.jpg", "tupianbase64", "aGVsbG8=;d29ybGQ=");
        servedAndEvaluated(buyer, post, 4, "很干净");
        servedAndEvaluated(buyer, post, 5, "准时，细心");

        final YiFang_XiangQing_Activity detail = openFirstPost();
        // Details load after the screen starts, so the test polls for the type text before reading
        // the price next to it.
        waitFor("details", () -> "保洁".equals(text(detail, R.id.tv_xq_leixing)));
        assertEquals("30元/小时", text(detail, R.id.tv_xq_jine));

        // Photo carousel with one dot per photo.
        final LinearLayout carousel = (LinearLayout) detail.findViewById(R.id.home_acc_manager);
        // Once photos load, the carousel holds exactly one child, the ViewPager. The dot container
        // gets one dot per uploaded photo, which is two for "1.jpg;2.jpg".
        waitFor("carousel", () -> carousel.getChildCount() == 1);
        ViewPager pager = (ViewPager) carousel.getChildAt(0);
        assertTrue(pager.getAdapter().getCount() > 0);
        assertEquals(2, ((LinearLayout) detail.findViewById(R.id.travle_dotContainer)).getChildCount());

        // Work records: the two served orders.
        final ListView records = (ListView) detail.findViewById(R.id.qx_gongzuojilu_listview);
        // Two records are expected, one for each order run through servedAndEvaluated.
        waitFor("work records", () -> records.getAdapter() != null && records.getAdapter().getCount() == 2);
        View record = records.getAdapter().getView(0, null, records);
        assertEquals("保洁", ((TextView) record.findViewById(R.id.gongzuojingli_leixing)).getText().toString());

        // The latest review, then all reviews.
        waitFor("latest review", () -> "准时，细心".equals(text(detail, R.id.tv_xq_pingjianeirong)));
        assertEquals(5f, ((RatingBar) detail.findViewById(R.id.ratingbar_xq)).getRating(), 0.01);
        click(detail, R.id.layout_pingjiagengduo);
        final Coummer_CommentActivity all = start(Coummer_CommentActivity.class, nextStarted(detail));
        final ListView reviews = (ListView) all.findViewById(R.id.coummer_comment_listview);
        waitFor("all reviews", () -> reviews.getAdapter() != null && reviews.getAdapter().getCount() == 2);
        // Index 1 is the older review with score 4, so the full list puts the newest first.
        View oldest = reviews.getAdapter().getView(1, null, reviews);
        assertEquals("很干净", ((TextView) oldest.findViewById(R.id.coummer_comment_content)).getText().toString());
        assertEquals(4f, ((RatingBar) oldest.findViewById(R.id.coummer_comment_ratingbar)).getRating(), 0.01);
    }
}
