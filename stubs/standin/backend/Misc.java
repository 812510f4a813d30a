// Stand-in for the app's backend services: reference lists (categories, FAQ, branches, banners,
// about-us text), the update check, feedback, notifications, the SMS text for contacting a
// worker, the salary calculator, the coupons users are given, the worker lists (ranking, search by
// number or by tag) and the ratings of the service contact.
package standin.backend;

import standin.backend.Accounts.User;
import standin.backend.Posts.Post;
import standin.backend.StandInServer.Endpoint;
import standin.backend.StandInServer.Req;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static standin.backend.StandInServer.blank;
import static standin.backend.StandInServer.fail;
import static standin.backend.StandInServer.imageUrl;
import static standin.backend.StandInServer.money;
import static standin.backend.StandInServer.now;
import static standin.backend.StandInServer.ok;
import static standin.backend.StandInServer.row;
import static standin.backend.StandInServer.rows;
import static standin.backend.StandInServer.text;

class Misc {

    private final StandInServer server;
    final List<Map<String, Object>> feedback = new ArrayList<Map<String, Object>>();
    final List<Map<String, Object>> serviceRatings = new ArrayList<Map<String, Object>>();
    private final List<Map<String, Object>> workerReviews = new ArrayList<Map<String, Object>>();
    private final Map<Long, List<Map<String, Object>>> notices = new HashMap<Long, List<Map<String, Object>>>();
    private final List<Map<String, Object>> coupons = new ArrayList<Map<String, Object>>();
    private long couponSeq = 500;

    Misc(StandInServer server) {
        this.server = server;
    }

    void notify(long userId, String title, String text) {
        List<Map<String, Object>> list = notices.get(userId);
        if (list == null) {
            list = new ArrayList<Map<String, Object>>();
            notices.put(userId, list);
        }
        list.add(0, row("BIAOTI", title, "TISHI", text, "CREATED_ON", now()));
    }

    /** A coupon (state 未使用, valid 30 days) the company gives a user. */
    double giveCoupon(long userId, String name, double value) {
        String until = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 30 * 86400000L));
        coupons.add(row("ID", ++couponSeq, "YONGHUID", userId, "MINGCHENG", name, "MIANZHI", value, "YOUXIAOQI", until,
                "DANGQIANZHUANGTAI", "未使用"));
        return couponSeq;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> refList(String key) {
        return (List<Map<String, Object>>) server.ref.get(key);
    }

    private static Map<String, Object> branchRow(Map<String, Object> b) {
        return row("ID", b.get("id"), "CHENGSHIID", b.get("cityId"), "CHENGSHI", b.get("city"), "MINGCHENG", b.get("name"),
                "DIZHI", b.get("address"), "DIANHUA", b.get("phone"), "DIANZHANGSHOUJI", b.get("manager"),
                "WEIDU", b.get("lat"), "JINGDU", b.get("lng"), "SHIJINGLIANJIE", "",
                "KEFU1", b.get("phone"), "KEFU2", "", "KEFU3", "");
    }

    /** A worker (a user with a published post) as the worker lists show one. */
    private Map<String, Object> workerRow(Req req, User u, List<Post> own) {
        Set<String> types = new LinkedHashSet<String>();
        double lowest = Double.MAX_VALUE;
        for (Post p : own) {
            types.add(p.type);
            lowest = Math.min(lowest, p.price);
        }
        double[] stats = server.orders.workerStats(u.id);
        Integer age = Accounts.age(u);
        long days = (System.currentTimeMillis() - parse(u.registered)) / 86400000L;
        String served = "已成交" + money(stats[0]) + "单";
        return row("ID", u.id, "XINGMING", u.realName != null ? u.realName : u.nickname, "IMGURL", imageUrl(req, u.avatar),
                "LEIXING", own.get(0).type, "NENGLI", String.join("、", types), "JIGUAN", "",
                "JINGYAN", served, "GONGZUOJINGYAN", served, "SUISHU", age == null ? "" : age + "岁",
                "NIANLING", age == null ? "" : String.valueOf(age), "SHUXIANG", "", "XINGZUO", "",
                "TUIJIANLIYOU", own.get(0).desc, "CHENGDANSHU", stats[0], "HAOPINGSHU", stats[1], "PINGJUNFEN", stats[2],
                "QIWANGGONGZI", lowest, "ZAIGANGTIANSHU", days);
    }

    private static long parse(String time) {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (java.text.ParseException e) {
            return System.currentTimeMillis();
        }
    }

    /** Workers with published posts, each with those posts. */
    private Map<User, List<Post>> workers() {
        Map<User, List<Post>> m = new java.util.LinkedHashMap<User, List<Post>>();
        for (Post p : server.posts.all()) {
            if ("已发布".equals(p.state)) {
                User u = server.accounts.user(p.owner);
                if (!m.containsKey(u)) {
                    m.put(u, new ArrayList<Post>());
                }
                m.get(u).add(p);
            }
        }
        return m;
    }

    void routes(Map<String, Endpoint> r) {
        r.put("category", req -> {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            int id = 0;
            for (Object o : (List<?>) server.ref.get("category")) {
                List<?> c = (List<?>) o;
                list.add(row("ID", ++id, "LOV", c.get(0), "RETURNED", c.get(1), "DISPLAY", c.get(2),
                        "PARENT_LOV", c.get(3), "PARENT_RETURNED", c.get(4)));
            }
            return rows(1, list);
        });
        r.put("sendbaseinfo", req -> "aboutus".equals(req.str("para"))
                ? text(1, (String) server.ref.get("aboutus")) : fail(0, "参数错误"));
        r.put("i_g_changjianwenti", req -> {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            int id = 0;
            for (Object o : (List<?>) server.ref.get("faq")) {
                List<?> qa = (List<?>) o;
                list.add(row("ID", ++id, "WENTIMIAOSHU", qa.get(0), "DAAN", qa.get(1)));
            }
            return rows(1, list, req);
        });
        r.put("i_g_zidonggengxin", req -> {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            @SuppressWarnings("unchecked")
            Map<String, Object> version = (Map<String, Object>) server.ref.get("version");
            list.add(row("BANBENHAO", server.latestVersion,
                    "XIAZAIDIZHI", req.base() + "/download/worker-" + server.latestVersion + ".apk",
                    "GENGXINNEIRONG", version.get("notes")));
            return rows(1, list);
        });
        r.put("i_g_fengongsiliebiao", req -> {
            String city = req.str("chengshi");
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> b : refList("branches")) {
                if (blank(city) || "0".equals(city) || city.equals(String.valueOf(b.get("cityId"))) || city.equals(b.get("city"))) {
                    list.add(branchRow(b));
                }
            }
            return rows(0, list, req);
        });
        r.put("i_g_huoquzuijinfengongsi", req -> {
            Double lng = req.num("jingdu"), lat = req.num("weidu");
            Map<String, Object> best = null;
            double bestD = Double.MAX_VALUE;
            for (Map<String, Object> b : refList("branches")) {
                double dLat = ((Number) b.get("lat")).doubleValue() - (lat == null ? 0 : lat);
                double dLng = ((Number) b.get("lng")).doubleValue() - (lng == null ? 0 : lng);
                if (dLat * dLat + dLng * dLng < bestD) {
                    bestD = dLat * dLat + dLng * dLng;
                    best = b;
                }
            }
            return rows(0, new ArrayList<Map<String, Object>>(Collections.singletonList(branchRow(best))));
        });
        r.put("i_g_lunbo", req -> {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> b : refList("banners")) {
                String img = imageUrl(req, (String) b.get("image"));
                list.add(row("BIAOTI", b.get("title"), "URL", b.get("url"), "URL_TUPIAN", img, "LIANJIEDIZHI", img));
            }
            return rows(0, list);
        });
        // The computed monthly salary travels in message.
        r.put("i_p_gongzijisuanqi", req -> {
            @SuppressWarnings("unchecked")
            Map<String, Object> k = (Map<String, Object>) server.ref.get("salary");
            double salary = n(k, "base") + n(k, "perFamilyMember") * req.integer("jiatingrenshu", 0)
                    + n(k, "perSquareMeter") * req.integer("jiatingmianji", 0)
                    + n(k, "perYearExperience") * req.integer("gongzuojingyan", 0)
                    - n(k, "perRestDay") * req.integer("xiuxitianshu", 0);
            return new StandInServer.Reply(1, money(Math.max(salary, n(k, "minimum"))), "");
        });
        r.put("messagecontent", req -> {
            User u = server.accounts.user(req.id("baomuid"));
            if (u == null) {
                return fail(0, "用户不存在");
            }
            return text(1, u.nickname + "您好，我在平台上看到您发布的服务（编号" + u.id + "），想预约您的服务，请问什么时候方便？");
        });
        r.put("i_p_yijianfankui", req -> {
            if (blank(req.str("yijianmiaoshu"))) {
                return fail(0, "请填写您的意见");
            }
            feedback.add(row("YONGHUID", req.str("yonghuid"), "SHOUJIHAO", req.str("shoujihao"),
                    "NEIRONG", req.str("yijianmiaoshu"), "SHIJIAN", now()));
            System.out.println("[stand-in backend] feedback from " + req.str("shoujihao") + ": " + req.str("yijianmiaoshu"));
            return ok();
        });
        // A rating of the service contact mycenter names.
        r.put("i_p_pingjiakefurenyuan", req -> {
            if (server.accounts.user(req.id("yonghuid")) == null) {
                return fail(0, "用户不存在");
            }
            if (!String.valueOf(((Map<?, ?>) server.ref.get("serviceContact")).get("id")).equals(req.str("kefuid"))) {
                return fail(0, "不是您的专属客服");
            }
            serviceRatings.add(row("YONGHUID", req.str("yonghuid"), "KEFUID", req.str("kefuid"), "GONGZUOTAIDU", req.str("gongzuotaidu"),
                    "GONGZUONENGLI", req.str("gongzuonengli"), "NEIRONG", req.str("neirong"), "SHIJIAN", now()));
            return ok();
        });
        r.put("i_g_wodetongzhi", req -> {
            long id = req.id("yonghuid") != 0 ? req.id("yonghuid") : req.id("id");
            List<Map<String, Object>> list = notices.get(id);
            return rows(0, list == null ? new ArrayList<Map<String, Object>>() : list, req);
        });
        // Workers ranked by served orders, then by average evaluation.
        r.put("i_g_paihangbang", req -> {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map.Entry<User, List<Post>> w : workers().entrySet()) {
                list.add(workerRow(req, w.getKey(), w.getValue()));
            }
            list.sort((a, b) -> {
                int c = Double.compare((Double) b.get("CHENGDANSHU"), (Double) a.get("CHENGDANSHU"));
                return c != 0 ? c : Double.compare((Double) b.get("PINGJUNFEN"), (Double) a.get("PINGJUNFEN"));
            });
            return rows(0, list, req);
        });
        // Workers by number: bianhao (or sousuoci) holds one or more ids.
        r.put("i_g_ayisousuo", req -> {
            String ids = req.str("bianhao", "sousuoci");
            List<String> wanted = Arrays.asList((ids == null ? "" : ids).split("[,，\\s]+"));
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map.Entry<User, List<Post>> w : workers().entrySet()) {
                if (wanted.contains(String.valueOf(w.getKey().id))) {
                    list.add(workerRow(req, w.getKey(), w.getValue()));
                }
            }
            return rows(0, list, req);
        });
        // Workers by tag: biaoqian (or sousuoci) holds one or more tags or types.
        r.put("i_g_biaoqiansousuo", req -> {
            String tags = req.str("biaoqian", "sousuoci");
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map.Entry<User, List<Post>> w : workers().entrySet()) {
                boolean match = false;
                for (Post p : w.getValue()) {
                    List<String> own = new ArrayList<String>(Arrays.asList(p.tags.split(",")));
                    own.add(p.type);
                    for (String t : (tags == null ? "" : tags).split("[,，\\s]+")) {
                        match |= !t.isEmpty() && own.contains(t);
                    }
                }
                if (match) {
                    list.add(workerRow(req, w.getKey(), w.getValue()));
                }
            }
            return rows(0, list, req);
        });
        // Workers sharing a service type with the given one.
        r.put("i_g_ayiliebiaoxiangsi", req -> {
            Map<User, List<Post>> all = workers();
            Set<String> types = new LinkedHashSet<String>();
            for (Map.Entry<User, List<Post>> w : all.entrySet()) {
                if (w.getKey().id == req.id("baomu_id")) {
                    for (Post p : w.getValue()) {
                        types.add(p.type);
                    }
                }
            }
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map.Entry<User, List<Post>> w : all.entrySet()) {
                boolean same = false;
                for (Post p : w.getValue()) {
                    same |= types.contains(p.type);
                }
                if (same && w.getKey().id != req.id("baomu_id")) {
                    list.add(workerRow(req, w.getKey(), w.getValue()));
                }
            }
            return rows(0, list, req);
        });
        // Where the worker was last located.
        r.put("i_g_ayiguiji", req -> {
            User u = server.accounts.user(req.id("baomu_id"));
            List<Post> own = workers().get(u);
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            if (u != null && own != null && u.lat != null && u.lng != null) {
                Map<String, Object> w = workerRow(req, u, own);
                list.add(row("BAOMU_ID", u.id, "JINGDU", u.lng, "WEIDU", u.lat, "SHIJIAN", now(), "XINGMING", w.get("XINGMING"),
                        "JIGUAN", w.get("JIGUAN"), "NIANLING", w.get("NIANLING"), "LEIXING", w.get("LEIXING"), "SHOUJIHAO", u.phone));
            }
            return rows(0, list, req);
        });
        r.put("i_p_ayipingjia", req -> {
            User u = server.accounts.user(req.id("baomuid"));
            if (u == null) {
                return fail(0, "服务人员不存在");
            }
            workerReviews.add(row("BAOMUID", u.id, "YONGHUID", req.str("yonghuid"), "HETONGID", req.str("hetongid"),
                    "PINGFEN", req.num("pingfen"), "NEIRONG", req.str("neirong"), "SHIJIAN", now()));
            notify(u.id, "收到评价", req.str("neirong") == null ? "" : req.str("neirong"));
            return ok();
        });
        // A user's coupons, by state and name when asked.
        r.put("i_g_wodeyouhuiquan", req -> {
            long id = req.id("id") != 0 ? req.id("id") : req.id("yonghuid");
            String state = req.str("zhuangtai"), name = req.str("mingcheng");
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> c : coupons) {
                if (((Double) c.get("YONGHUID")).longValue() == id && (blank(state) || state.equals(c.get("DANGQIANZHUANGTAI")))
                        && (blank(name) || name.equals(c.get("MINGCHENG")))) {
                    list.add(c);
                }
            }
            return rows(0, list, req);
        });
        // Favourites, browsing history, insurances and contracts: nothing in the app creates any.
        for (String tail : new String[] {"i_g_wodeshoucang", "i_g_wodeliulan", "i_g_wodebaoxian", "mycontract"}) {
            r.put(tail, req -> rows(0, new ArrayList<Map<String, Object>>(), req));
        }
    }

    private static double n(Map<String, Object> m, String key) {
        return ((Number) m.get(key)).doubleValue();
    }
}
