// Stand-in for the app's backend services: accounts. Registered users with login and payment
// passwords, the SMS codes it sends (printed, since there is no phone), login, profile, avatar,
// personal authentication, saved addresses, last location and the notification switch.
package standin.backend;

import standin.backend.StandInServer.Endpoint;
import standin.backend.StandInServer.Reply;
import standin.backend.StandInServer.Req;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static standin.backend.StandInServer.blank;
import static standin.backend.StandInServer.fail;
import static standin.backend.StandInServer.imageUrl;
import static standin.backend.StandInServer.now;
import static standin.backend.StandInServer.ok;
import static standin.backend.StandInServer.row;
import static standin.backend.StandInServer.rows;
import static standin.backend.StandInServer.text;

class Accounts {

    static class User {
        long id;
        String phone, password, payPassword, nickname, sex = "", avatar, registered, lastLogin;
        String authState = "未认证", realName, idNumber, authNote;
        List<String> authPhotos = new ArrayList<String>();
        String xingming, chenghu, homeAddress, notify = "1";
        long branch;
        Double lat, lng;
    }

    static class Address {
        long id, owner;
        String city, area, street, contact, phone;
        Double lng, lat;
    }

    private final StandInServer server;
    final Map<Long, User> users = new LinkedHashMap<Long, User>();
    final Map<String, String> codes = new HashMap<String, String>();
    private final Map<Long, Address> addresses = new LinkedHashMap<Long, Address>();
    private final Random random = new Random();
    private long userSeq = 1000, addressSeq;

    Accounts(StandInServer server) {
        this.server = server;
    }

    User user(long id) {
        return users.get(id);
    }

    User byPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    User create(String phone, String password) {
        User u = new User();
        u.id = ++userSeq;
        u.phone = phone;
        u.password = password;
        u.nickname = phone;
        u.registered = now();
        users.put(u.id, u);
        return u;
    }

    /** A code is good once: it must be the last one sent to the phone. */
    boolean useCode(String phone, String code) {
        if (phone == null || code == null || !code.equals(codes.get(phone))) {
            return false;
        }
        codes.remove(phone);
        return true;
    }

    void setAuditResult(long userId, boolean passed) {
        User u = users.get(userId);
        if (u != null && "认证中".equals(u.authState)) {
            u.authState = passed ? "认证通过" : "认证失败";
        }
    }

    /** Age from the birth year in an 18-digit ID number, or null. */
    static Integer age(User u) {
        if (u.idNumber == null || u.idNumber.length() != 18) {
            return null;
        }
        try {
            return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - Integer.parseInt(u.idNumber.substring(6, 10));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The user row LoginTransformer reads. */
    private Reply login(Req req, User u) throws Exception {
        u.lastLogin = StandInServer.now();
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        list.add(row("ID", u.id, "SHOUJIHAO", Double.valueOf(u.phone), "XINGMING", u.realName != null ? u.realName : u.nickname,
                "YONGHUMING", u.nickname, "IMGURL", imageUrl(req, u.avatar), "SHENFENZHENGHAO", u.idNumber,
                "LAST_LOGIN_TIME", u.lastLogin, "UPDATED_ON", u.lastLogin,
                "LIANXIREN", u.xingming, "LIANXIRENSHOUJI", u.phone, "JIATINGDIZHI", u.homeAddress));
        return rows(1, list);
    }

    private User caller(Req req) {
        long id = req.id("yonghuid");
        return users.get(id != 0 ? id : req.id("yid") != 0 ? req.id("yid") : req.id("id"));
    }

    void routes(Map<String, Endpoint> r) {
        r.put("i_p_yanzhengmamingcheng", req -> text(1, req.base() + "/wcftaoren/apptaoren.svc/i_p_fasongyanzhengma"));
        r.put("i_p_fasongyanzhengma", req -> {
            String phone = req.str("shoujihao");
            if (phone == null || !phone.matches("1\\d{10}")) {
                return fail(0, "请输入正确的手机号码");
            }
            // Four digits: the add-card screen takes only a four-digit code.
            String code = String.valueOf(1000 + random.nextInt(9000));
            codes.put(phone, code);
            System.out.println("[stand-in backend] SMS code for " + phone + ": " + code);
            return ok();
        });
        r.put("i_p_zhuce", req -> {
            String phone = req.str("shoujihao");
            if (byPhone(phone) != null) {
                return fail(0, "该手机号已注册");
            }
            if (blank(req.str("mima"))) {
                return fail(0, "请输入密码");
            }
            if (!useCode(phone, req.str("yanzhengma"))) {
                return fail(0, "验证码错误");
            }
            return login(req, create(phone, req.str("mima")));
        });
        r.put("i_p_kuaisudenglu", req -> {
            String phone = req.str("shoujihao");
            if (!useCode(phone, req.str("yanzhengma"))) {
                return fail(0, "验证码错误");
            }
            User u = byPhone(phone);
            return login(req, u != null ? u : create(phone, null));
        });
        r.put("i_p_mimadenglu", req -> {
            User u = byPhone(req.str("shoujihao"));
            if (u == null) {
                return fail(0, "该手机号未注册");
            }
            if (u.password == null || !u.password.equals(req.str("mima"))) {
                return fail(0, "密码错误");
            }
            return login(req, u);
        });
        r.put("i_p_wangjimima", req -> {
            User u = byPhone(req.str("shoujihao"));
            if (u == null) {
                return fail(0, "该手机号未注册");
            }
            if (blank(req.str("xinmima"))) {
                return fail(0, "请输入新密码");
            }
            if (!useCode(u.phone, req.str("yanzhengma"))) {
                return fail(0, "验证码错误");
            }
            u.password = req.str("xinmima");
            return login(req, u);
        });
        // Parsed with LoginTransformer by the app: success carries no data.
        r.put("i_p_chongzhizhifumima", req -> setPayPassword(req, "xinmima"));
        r.put("i_p_shezhizhifumima", req -> setPayPassword(req, "zhifumima"));
        r.put("i_p_xiugainicheng", req -> {
            User u = caller(req);
            if (u == null) {
                return fail(0, "用户不存在");
            }
            if (blank(req.str("nicheng"))) {
                return fail(0, "昵称不能为空");
            }
            u.nickname = req.str("nicheng");
            return ok();
        });
        r.put("i_p_xiugaixingbie", req -> {
            User u = caller(req);
            if (u == null) {
                return fail(0, "用户不存在");
            }
            u.sex = req.str("xingbie") == null ? "" : req.str("xingbie");
            return ok();
        });
        r.put("i_p_xiugaiziliao", req -> {
            User u = caller(req);
            if (u == null) {
                return fail(0, "用户不存在");
            }
            if (!blank(req.str("nicheng"))) {
                u.nickname = req.str("nicheng");
            }
            if (!blank(req.str("xingbie"))) {
                u.sex = req.str("xingbie");
            }
            return ok();
        });
        r.put("i_p_xiugaimima", req -> {
            User u = caller(req);
            if (u == null) {
                return fail(0, "用户不存在");
            }
            if (u.password != null && !u.password.equals(req.str("jiumima"))) {
                return fail(0, "原密码错误");
            }
            if (blank(req.str("xinmima"))) {
                return fail(0, "请输入新密码");
            }
            u.password = req.str("xinmima");
            return ok();
        });
        r.put("changepassword", req -> {
            User u = caller(req);
            if (u == null) {
                return fail(-1, "用户不存在");
            }
            if (u.password != null && !u.password.equals(req.str("jiumima"))) {
                return fail(-1, "原密码错误");
            }
            u.password = req.str("xinmima");
            return fail(0, StandInServer.OK);
        });
        r.put("i_p_xiugaizhifumima", req -> {
            User u = caller(req);
            if (u == null) {
                return fail(0, "用户不存在");
            }
            if (u.payPassword == null) {
                return fail(0, "尚未设置支付密码");
            }
            if (!u.payPassword.equals(req.str("jiumima"))) {
                return fail(0, "原支付密码错误");
            }
            if (blank(req.str("xinmima"))) {
                return fail(0, "请输入新支付密码");
            }
            u.payPassword = req.str("xinmima");
            return ok();
        });
        r.put("i_g_gerenzhongxin", req -> {
            User u = caller(req);
            if (u == null) {
                return fail(0, "用户不存在");
            }
            List<String> photos = new ArrayList<String>();
            for (String p : u.authPhotos) {
                photos.add(imageUrl(req, p));
            }
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            list.add(row("ID", u.id, "SHOUJIHAO", Double.valueOf(u.phone), "NICHENG", u.nickname, "XINGBIE", u.sex,
                    "TOUXIANG_URL", imageUrl(req, u.avatar), "SUOZAIQU", "", "YUE", server.wallet.of(u.id).balance,
                    "RENZHENGZHUANGTAI", u.authState, "LIANJIEDIZHI", String.join(",", photos),
                    "ZHENGSHIXINGMING", u.realName, "ZHENGJIANHAOMA", u.idNumber));
            return rows(1, list);
        });
        r.put("i_p_shangchuantouxiang", req -> {
            User u = caller(req);
            if (u == null) {
                return fail(0, "用户不存在");
            }
            if (blank(req.str("tupianbase64"))) {
                return fail(0, "请选择头像");
            }
            u.avatar = server.saveImage(req.str("tupianbase64"));
            return text(1, imageUrl(req, u.avatar));
        });
        r.put("i_p_gerenrenzheng", req -> {
            User u = caller(req);
            if (u == null) {
                return fail(0, "用户不存在");
            }
            if (blank(req.str("zhengshixingming")) || blank(req.str("zhengjianhaoma"))) {
                return fail(0, "请填写姓名和证件号码");
            }
            String[] keys = {"zhengmian_tupianbase64", "fanmian_tupianbase64", "shouchi_tupianbase64"};
            for (String k : keys) {
                if (blank(req.str(k))) {
                    return fail(0, "请上传证件照片");
                }
            }
            u.authPhotos.clear();
            for (String k : keys) {
                u.authPhotos.add(server.saveImage(req.str(k)));
            }
            u.realName = req.str("zhengshixingming");
            u.idNumber = req.str("zhengjianhaoma");
            u.authNote = req.str("gerenmiaosu");
            u.authState = "认证中";
            return ok();
        });
        r.put("submitmylocation", req -> {
            User u = caller(req);
            if (u != null) {
                u.lng = req.num("jingdu");
                u.lat = req.num("weidu");
            }
            return ok();
        });
        r.put("i_p_zhucebuchong", req -> {
            User u = caller(req);
            if (u == null) {
                return fail(0, "用户不存在");
            }
            u.branch = req.id("fengongsi");
            u.xingming = req.str("xingming");
            u.chenghu = req.str("chenghu");
            u.homeAddress = req.str("jiatingzhuzhi");
            return ok();
        });
        r.put("mycenter", req -> {
            User u = caller(req);
            if (u == null) {
                return fail(-1, "用户不存在");
            }
            // The user's service contact (客服), the one of the reference data.
            @SuppressWarnings("unchecked")
            Map<String, Object> kefu = (Map<String, Object>) server.ref.get("serviceContact");
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            list.add(row("LIANXIRENXINGMING", kefu.get("name"), "KHDB", kefu.get("id"), "LIANXIRENSHOUJIHAO", kefu.get("phone")));
            return rows(0, list);
        });
        r.put("i_g_kaiguanzhuangtai", req -> {
            User u = caller(req);
            if (u == null) {
                return fail(-1, "用户不存在");
            }
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            list.add(row("ID", u.id, "KAIGUAN", u.notify));
            return rows(0, list);
        });
        r.put("i_p_kaiguangtongzhi", req -> {
            User u = caller(req);
            String value = req.str("kaiguan", "zhuangtai");
            if (u == null || value == null) {
                return fail(0, "参数不完整");
            }
            u.notify = value;
            return ok();
        });
        // Saved addresses; the list answers status 0, as its callers read it.
        r.put("i_g_wodedizhi", req -> {
            User u = caller(req);
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Address a : addresses.values()) {
                if (u != null && a.owner == u.id && (req.id("id") == 0 || req.id("id") == a.id)) {
                    list.add(0, row("ID", a.id, "CHENGSHI", a.city, "SUOZAIQU", a.area, "DIZHI", a.street,
                            "LIANXIREN", a.contact, "SHOUJIHAO", a.phone, "JINGDU", a.lng, "WEIDU", a.lat));
                }
            }
            return rows(0, list, req);
        });
        r.put("i_p_wodedizhixinzeng", req -> {
            User u = caller(req);
            if (u == null) {
                return fail(0, "用户不存在");
            }
            if (blank(req.str("chengshi")) || blank(req.str("dizhi"))) {
                return fail(0, "请填写城市和详细地址");
            }
            Address a = new Address();
            a.id = ++addressSeq;
            a.owner = u.id;
            a.city = req.str("chengshi");
            a.area = req.str("suozaiqu");
            a.street = req.str("dizhi");
            a.contact = req.str("lianxiren");
            a.phone = req.str("shoujihao");
            a.lng = req.num("jingdu");
            a.lat = req.num("weidu");
            addresses.put(a.id, a);
            return ok();
        });
        r.put("i_p_wodedizhishanchu", req -> {
            Address a = addresses.get(req.id("id") != 0 ? req.id("id") : req.id("dizhiid"));
            long owner = req.id("yonghuid") != 0 ? req.id("yonghuid") : req.id("yid");
            if (a == null || (owner != 0 && owner != a.owner)) {
                return fail(0, "地址不存在");
            }
            addresses.remove(a.id);
            return ok();
        });
    }

    Address address(long id) {
        return addresses.get(id);
    }

    private Reply setPayPassword(Req req, String key) {
        User u = caller(req);
        if (u == null) {
            u = byPhone(req.str("shoujihao"));
        }
        if (u == null) {
            return fail(0, "用户不存在");
        }
        if (!u.phone.equals(req.str("shoujihao"))) {
            return fail(0, "手机号与账号不一致");
        }
        if (blank(req.str(key))) {
            return fail(0, "请输入支付密码");
        }
        if (!useCode(u.phone, req.str("yanzhengma"))) {
            return fail(0, "验证码错误");
        }
        u.payPassword = req.str(key);
        return ok();
    }
}
