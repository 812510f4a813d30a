/*
 * Edits the profile through its screens and checks the results where the app shows them: an avatar
 * picked, cropped and uploaded; a nickname and sex changed; and the nickname checks. Each change
 * is made on its own screen and awaited until that screen finishes. It is then read back on
 * freshly started screens that load the profile again, so a pass shows the change was stored, not
 * just displayed.
 */
package com.zenrolia.android.worker.func.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.zenrolia.android.worker.func.AppTestCase;
import com.zenrolia.android.worker.func.activity.ImageShower;
import com.zenrolia.android.worker.func.activity.ModifyNameActivity;
import com.zenrolia.android.worker.func.activity.ModifySexActivity;
import com.zenrolia.android.worker.func.activity.RevampJiBenZiLiao_Activity;
import com.zenrolia.android.worker.func.main.uploadpic.ClipActivity;
import com.velralia.android.R;

import org.junit.Test;

public class EditProfileJobTest extends AppTestCase {

    /**
     * The profile screen starts from the intent the details entry starts, so it gets whatever
     * extras that entry passes.
     */
    private RevampJiBenZiLiao_Activity openProfile() {
        MyDataActivityFragmentManage tab = start(MyDataActivityFragmentManage.class);
        click(tab, R.id.mycenter_personal_details);
        return start(RevampJiBenZiLiao_Activity.class, nextStarted(tab));
    }

    @Test
    public void avatarPickedCroppedAndUploadedShowsOnTab3() throws Exception {
        login("13800138001", "secret1");
        // Gallery.install must come before the avatar tap. Gallery.pick turns the intent that tap
        // starts into the one expected to open ClipActivity.
        Gallery.install();
        RevampJiBenZiLiao_Activity profile = openProfile();
        click(profile, R.id.head_ll);
        Intent clipIntent = Gallery.pick(nextStarted(profile));
        assertEquals(ClipActivity.class.getName(), clipIntent.getComponent().getClassName());
        final ClipActivity clip = start(ClipActivity.class, clipIntent);
        click(clip, R.id.id_action_clip);
        // The clip screen finishing is the sign the test takes that the upload is done.
        waitFor("upload", () -> clip.isFinishing());

        final MyDataActivityFragmentManage tab = start(MyDataActivityFragmentManage.class);
        // Waits until the phone field holds more than one character, meaning the profile has
        // arrived.
        waitFor("profile", () -> text(tab, R.id.phone).length() > 1);
        click(tab, R.id.img_xiugai);
        Intent shower = nextStarted(tab);
        String url = shower.getStringExtra("photo_imgd");
        // The avatar URL passed under "photo_imgd" must point under the server's /img/ path, which
        // shows the upload reached the server.
        assertTrue(url, url.startsWith(server.getUrl() + "/img/"));
        final ImageShower big = start(ImageShower.class, shower);
        // The picture arrives later; the drawable is non-null only once it has loaded.
        waitFor("picture", () -> ((ImageView) big.findViewById(R.id.datu)).getDrawable() != null);
    }

    @Test
    public void nicknameAndSexChangedShowOnProfileAndTab3() throws Exception {
        login("13800138002", "secret1");
        final RevampJiBenZiLiao_Activity profile = openProfile();
        // Before any change, the nickname shown is the phone number.
        waitFor("profile", () -> "13800138002".equals(text(profile, R.id.revamap_name)));

        click(profile, R.id.modify_name);
        final ModifyNameActivity name = start(ModifyNameActivity.class, nextStarted(profile));
        assertEquals("13800138002", text(name, R.id.reg_login_phone_edittext));
        // The name screen opens prefilled with the current nickname, and focus is set through the
        // shadow before typing.
        shadowOf(name).setCurrentFocus(name.findViewById(R.id.reg_login_phone_edittext));
        type(name, R.id.reg_login_phone_edittext, "小王");
        click(name, R.id.title_left);
        waitFor("nickname saved", () -> name.isFinishing());

        click(profile, R.id.gender_ll);
        final ModifySexActivity sex = start(ModifySexActivity.class, nextStarted(profile));
        click(sex, R.id.woman);
        waitFor("sex saved", () -> sex.isFinishing());

        final RevampJiBenZiLiao_Activity again = openProfile();
        // A newly started profile screen shows both changes, so both were saved.
        waitFor("profile", () -> "小王".equals(text(again, R.id.revamap_name)) && "女".equals(text(again, R.id.gender)));
        click(again, R.id.gender_ll);
        ModifySexActivity marked = start(ModifySexActivity.class, nextStarted(again));
        // The sex screen marks the saved choice and hides the other mark.
        assertTrue(marked.findViewById(R.id.woman_iv).isShown() && !marked.findViewById(R.id.man_iv).isShown());
        final MyDataActivityFragmentManage tab = start(MyDataActivityFragmentManage.class);
        waitFor("tab 3", () -> "小王".equals(text(tab, R.id.name)));
    }

    @Test
    public void nicknameEmptyOrTooLongIsRefused() throws Exception {
        login("13800138006", "secret1");
        // Starts the name screen directly with only the "name" extra, skipping the profile screen.
        Intent intent = new Intent().putExtra("name", "13800138006");
        ModifyNameActivity name = start(ModifyNameActivity.class, intent);
        type(name, R.id.reg_login_phone_edittext, "");
        click(name, R.id.title_left);
        assertEquals("昵称不能为空", text(name, R.id.toast_error));
        // Eleven characters, refused as too long.
        type(name, R.id.reg_login_phone_edittext, "一二三四五六七八九十一");
        click(name, R.id.title_left);
        assertEquals("您的昵称太长了", text(name, R.id.toast_error));
        idleFor(3000);
        // Three seconds after the refusals the screen is still open.
        assertTrue(!name.isFinishing());
        final MyDataActivityFragmentManage tab = start(MyDataActivityFragmentManage.class);
        // The refused edits leave the nickname as the phone number.
        waitFor("tab 3", () -> "13800138006".equals(text(tab, R.id.name)));
    }
}
