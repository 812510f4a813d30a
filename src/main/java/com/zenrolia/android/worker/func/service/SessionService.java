/*
 * Persists the login session and the welcome-page switch in two private SharedPreferences files
 * and rebuilds them on read. saveSession clears and rewrites the whole session file and also sets
 * the session on the application object. saveSessionctiy only overwrites the two city keys and
 * leaves the user keys in place. restoreFromSharedPreferences reads back the same keys and returns
 * null until a save has set the saved flag; deleteSession wipes the file. All writes use commit,
 * so they finish on the calling thread before returning.
 */
package com.zenrolia.android.worker.func.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.data.UserCustomer;
import com.zenrolia.android.worker.func.data.Welcome;

/**
 * 把Session（登录用户、城市）和启动页面数据保存在SharedPreferences中
 */
public class SessionService {

    private static final String SESSION = "session";
    private static final String WELCOME = "welcome";

    /**
     * Both files belong to the application object, so that instance must exist before any method
     * here is called.
     */
    private static SharedPreferences getPreferences(String name) {
        return Baomu51ApplicationCustomer.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * 保存登录后的Session（替换原来保存的），并设为应用当前的Session
     */
    public static void saveSession(Session session) {
        SharedPreferences.Editor editor = getPreferences(SESSION).edit();
        // Clearing first drops user keys from an earlier login, so a customer without a profile
        // does not inherit an old profileId.
        editor.clear();
        // restoreFromSharedPreferences reads this marker; without it, the stored session is
        // treated as absent.
        editor.putBoolean("saved", true);
        editor.putString("baiduCity", session.getBaiduCity());
        editor.putString("lastCity", session.getLastCity());
        UserCustomer userCustomer = session.getUserCustomer();
        if (userCustomer != null) {
            editor.putString("id", userCustomer.getId());
            UserCustomer.Profile profile = userCustomer.getProfile();
            if (profile != null) {
                // A separate flag, because restore checks it rather than the presence of
                // profileId, whose value may be null.
                editor.putBoolean("profile", true);
                editor.putString("profileId", profile.getId());
                editor.putString("shoujihao", profile.getShoujihao());
            }
        }
        editor.commit();
        // The application's session is set only after the commit has returned.
        Baomu51ApplicationCustomer.getInstance().setSession(session);
    }

    /**
     * 只保存Session的城市信息；session为null时不保存
     */
    public static void saveSessionctiy(Session session) {
        if (session == null) {
            return;
        }
        SharedPreferences.Editor editor = getPreferences(SESSION).edit();
        // There is no clear here, so user keys written by saveSession survive. The saved flag
        // makes a file holding only the cities restore as a Session without a user.
        editor.putBoolean("saved", true);
        editor.putString("baiduCity", session.getBaiduCity());
        editor.putString("lastCity", session.getLastCity());
        editor.commit();
    }

    /**
     * 删除保存的Session（退出登录）
     */
    public static void deleteSession() {
        getPreferences(SESSION).edit().clear().commit();
    }

    /**
     * 读取保存的Session，没有保存过时返回null
     */
    public static Session restoreFromSharedPreferences() {
        SharedPreferences sp = getPreferences(SESSION);
        if (!sp.getBoolean("saved", false)) {
            return null;
        }
        Session session = new Session();
        session.setBaiduCity(sp.getString("baiduCity", null));
        session.setLastCity(sp.getString("lastCity", null));
        // The user is rebuilt only when an id key exists, which saveSession writes only for a
        // non-null UserCustomer. Only the id, profile id and shoujihao come back; other fields
        // keep their defaults.
        if (sp.contains("id")) {
            UserCustomer userCustomer = new UserCustomer();
            userCustomer.setId(sp.getString("id", null));
            if (sp.getBoolean("profile", false)) {
                UserCustomer.Profile profile = new UserCustomer.Profile();
                profile.setId(sp.getString("profileId", null));
                profile.setShoujihao(sp.getString("shoujihao", null));
                userCustomer.setProfile(profile);
            }
            session.setUserCustomer(userCustomer);
        }
        return session;
    }

    /**
     * 保存启动页面数据
     */
    public static void saveWelcome(Welcome welcome) {
        // Only the kaiguan flag is stored; no other Welcome field is persisted.
        getPreferences(WELCOME).edit().putBoolean("kaiguan", welcome.isKaiguan()).commit();
    }

    /**
     * 读取启动页面数据，没有保存过时kaiguan为false
     */
    public static Welcome getwelcome() {
        Welcome welcome = new Welcome();
        welcome.setKaiguan(getPreferences(WELCOME).getBoolean("kaiguan", false));
        return welcome;
    }
}
