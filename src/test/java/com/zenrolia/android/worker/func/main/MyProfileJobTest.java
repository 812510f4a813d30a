/*
 * Tests the profile tab after a login. The phone, balance and certification label load from the
 * test server, and each job row shows the title of its screen at a tappable height. Tapping the
 * avatar opens a full-screen viewer of the uploaded picture, which closes on a tap. The avatar is
 * first seeded through the app's own upload request, so the tab has a URL to hand to the viewer.
 */
package com.zenrolia.android.worker.func.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.zenrolia.android.worker.func.AppTestCase;
import com.zenrolia.android.worker.func.activity.ImageShower;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.util.Bimp;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.velralia.android.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyProfileJobTest extends AppTestCase {

    /** Seeds an avatar with the app's own upload request; returns its URL. */
    private String uploadAvatar() throws Exception {
        Bitmap bm = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        bm.eraseColor(0xFFCC6633);
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("yonghuid", userId());
        data.put("wenjianming", "1.png");
        data.put("tupianbase64", Bimp.Bitmap2StrByBase64(bm));
        data.put("leixing", 1);
        ReqProtocol req = new ReqProtocol();
        req.setData(SingletonHolder.OBJECT_MAPPER.writeValueAsString(data));
        RespProtocol resp = JsonLoader.postJsonLoader(
                "http://203.0.113.10/wcftaoren/apptaoren.svc/i_p_shangchuantouxiang", req.toRequestMap(),
                (code, body) -> { }).transform(RespTransformer.getInstance());
        assertEquals(1, resp.getStatus());
        return resp.getData();
    }

    @Test
    public void tab3ShowsProfileAndCertificationAndAvatarOpensFullScreen() throws Exception {
        login("13800138000", "secret1");
        server.setBalance(userId(), 88);
        String avatar = uploadAvatar();

        final MyDataActivityFragmentManage tab = start(MyDataActivityFragmentManage.class);
        // The profile loads asynchronously, so the test polls until the phone field is filled.
        waitFor("profile", () -> "13800138000".equals(text(tab, R.id.phone)));
        assertEquals("13800138000", text(tab, R.id.name));
        // A balance set as 88 is shown as "88.0".
        assertEquals("88.0", text(tab, R.id.money));
        assertEquals("个人认证", text(tab, R.id.my_certification_tv));
        // Each row a job starts from shows the title of the screen it opens, tall enough to tap.
        int[] rows = {R.id.my_wallet, R.id.grzx_wdyy, R.id.grzx_wdht, R.id.grzx_wdbx, R.id.grzx_wdyhj,
                R.id.grzx_wdcxk, R.id.grzx_wdpj, R.id.home_layout_bianhaozhaobm, R.id.grzx_wdsc};
        // words[i] belongs to rows[i], and two different rows both expect 我的钱包.
        String[] words = {"我的钱包", "我的技能", "待确认", "进行中", "我的乙方全部订单", "我的钱包", "我的甲方全部订单", "评价", "已完成订单"};
        for (int i = 0; i < rows.length; i++) {
            ArrayList<View> shown = new ArrayList<View>();
            tab.findViewById(rows[i]).findViewsWithText(shown, words[i], View.FIND_VIEWS_WITH_TEXT);
            // Each row must contain exactly one view with its word and be at least 48 pixels tall.
            assertTrue(words[i], tab.findViewById(rows[i]).getHeight() >= 48 && shown.size() == 1);
        }

        click(tab, R.id.img_xiugai);
        Intent shower = nextStarted(tab);
        // The avatar URL travels to the viewer in the photo_imgd extra.
        assertEquals(avatar, shower.getStringExtra("photo_imgd"));
        final ImageShower big = start(ImageShower.class, shower);
        waitFor("picture", () -> ((ImageView) big.findViewById(R.id.datu)).getDrawable() != null);
        click(big, R.id.datu);
        assertTrue(big.isFinishing());
    }
}
