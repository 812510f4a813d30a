// Stand-in for the app's backend services: the services users publish (posts / skills) with their
// state (已发布 / 已下架 / 已删除) and photos, the job categories and tags of the reference data, and
// the public list of published posts with its filters, sorting and paging.
package standin.backend;

import standin.backend.Accounts.User;
import standin.backend.StandInServer.Endpoint;
import standin.backend.StandInServer.Req;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.backend.StandInServer.blank;
import static standin.backend.StandInServer.fail;
import static standin.backend.StandInServer.imageUrl;
import static standin.backend.StandInServer.money;
import static standin.backend.StandInServer.now;
import static standin.backend.StandInServer.ok;
import static standin.backend.StandInServer.row;
import static standin.backend.StandInServer.rows;

class Posts {

    static class Post {
        long id, owner;
        String type, charge, tags, city, area, desc, state = "已发布", created;
        double typeId, price;
        List<String> images = new ArrayList<String>();
    }

    private final StandInServer server;
    private final Map<Long, Post> posts = new LinkedHashMap<Long, Post>();
    private long seq = 200;

    Posts(StandInServer server) {
        this.server = server;
    }

    Post post(long id) {
        return posts.get(id);
    }

    List<Post> all() {
        return new ArrayList<Post>(posts.values());
    }

    Post create(long owner, String type, String charge, double price, String tags, String city, String area, String desc) {
        Post p = new Post();
        p.id = ++seq;
        p.owner = owner;
        p.created = now();
        update(p, type, charge, price, tags, city, area, desc);
        posts.put(p.id, p);
        return p;
    }

    private void update(Post p, String type, String charge, double price, String tags, String city, String area, String desc) {
        p.type = type == null ? "" : type;
        p.typeId = 0;
        for (Map<String, Object> t : serviceTypes()) {
            if (p.type.equals(t.get("name"))) {
                p.typeId = ((Number) t.get("id")).doubleValue();
            }
        }
        p.charge = blank(charge) ? "小时" : charge;
        p.price = price;
        p.tags = tags == null ? "" : tags;
        p.city = city == null ? "" : city;
        p.area = area == null ? "" : area;
        p.desc = desc == null ? "" : desc;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> serviceTypes() {
        return (List<Map<String, Object>>) server.ref.get("serviceTypes");
    }

    /** 小时 -> 小时, 每天 -> 天, 每月 -> 月: the unit an order of the post is bought in. */
    static String unit(String charge) {
        return charge.startsWith("每") ? charge.substring(1) : charge;
    }

    /** Distance from the request's point to the owner's last location in km, or null. */
    private Double distance(Req req, User owner) {
        Double lng = req.num("jingdu"), lat = req.num("weidu");
        if (lng == null || lat == null || (lng == 0 && lat == 0) || owner.lat == null || owner.lng == null) {
            return null;
        }
        double dLat = Math.toRadians(owner.lat - lat), dLng = Math.toRadians(owner.lng - lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(owner.lat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** One post with every key its readers use (public list, detail, my skills, edit screen). */
    Map<String, Object> postRow(Req req, Post p) {
        User owner = server.accounts.user(p.owner);
        List<String> urls = new ArrayList<String>();
        for (String name : p.images) {
            urls.add(imageUrl(req, name));
        }
        Double km = distance(req, owner);
        int done = server.orders.completedCount(p.id);
        Integer age = Accounts.age(owner);
        return row("ID", p.owner, "YIFANGFABU_ID", p.id, "SHOUJIHAO", Double.valueOf(owner.phone),
                "ZHIYEBIAOQIAN", p.type, "ZHIYEBIAOQIANID", p.typeId, "SHOUFEILEIXING", p.charge,
                "DANWEIJINE", p.price, "SHOUFEI", money(p.price) + "元/" + unit(p.charge),
                "NIANLING", age, "XINGBIE", owner.sex, "NICHENG", owner.nickname,
                "RENZHENG", "认证通过".equals(owner.authState) ? "已认证" : "未认证",
                "LASTJULI", km == null ? "" : String.format(java.util.Locale.ROOT, "%.1fkm", km),
                "CHENGDANSHU", done, "CHENGDAN", "已成交" + done + "单",
                "BEIZHU", p.desc, "FUWUMIAOSHU", p.desc, "BIAOQIAN", blank(p.tags) ? null : p.tags, "QITABIAOQIAN", p.tags,
                "URL", urls.isEmpty() ? null : String.join(",", urls), "TOUXIANG_URL", imageUrl(req, owner.avatar),
                "CHENGSHI", p.city, "DIQU", p.area, "ZHUANGTAI", p.state, "FABUSHIJIAN", p.created);
    }

    private static String strip(String city) {
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }

    void routes(Map<String, Endpoint> r) {
        // {zhiyebiaoqian:"0"}: the job categories; {zhiyebiaoqian:"<category ID or name>"}: its tags.
        r.put("i_g_biaoqian", req -> {
            String parent = req.str("zhiyebiaoqian");
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> t : serviceTypes()) {
                Number id = (Number) t.get("id");
                if (blank(parent) || "0".equals(parent)) {
                    list.add(row("ID", id, "MINGCHENG", t.get("name"), "LIANJIEDIZHI", imageUrl(req, "ref_type" + id + ".png")));
                } else if (parent.equals(String.valueOf(id)) || parent.equals(t.get("name"))) {
                    List<?> tags = (List<?>) t.get("tags");
                    for (int i = 0; i < tags.size(); i++) {
                        list.add(row("ID", id.intValue() * 100 + i + 1, "MINGCHENG", tags.get(i)));
                    }
                }
            }
            return rows(1, list, req);
        });
        r.put("i_p_yifangfabuxinxi", req -> {
            User u = server.accounts.user(req.id("yonghuid"));
            if (u == null) {
                return fail(0, "用户不存在");
            }
            if (blank(req.str("zhiyebiaoqian"))) {
                return fail(0, "请选择服务类型");
            }
            if (req.num("jine") == null || req.num("jine") <= 0) {
                return fail(0, "请填写价格");
            }
            Post p = create(u.id, req.str("zhiyebiaoqian"), req.str("shoufeileixing"), req.num("jine"),
                    req.str("qitabiaoqian"), req.str("fuwuchengshi"), req.str("fuwudiqu"), req.str("fuwumiaoshu"));
            return rows(1, new ArrayList<Map<String, Object>>(Collections.singletonList(row("xinxiid", p.id))));
        });
        // Photos "b64;b64;..." named "1.jpg;2.jpg;..." (wenjianming) for a post (xinxiid) or, without
        // one, kept only as files. One upload is stored by file name, so a repeated name keeps the
        // last photo under it.
        r.put("i_p_shangchuantupian", req -> {
            Post p = posts.get(req.id("xinxiid"));
            if (req.id("xinxiid") != 0 && p == null) {
                return fail(0, "信息不存在");
            }
            String all = req.str("tupianbase64"), names = req.str("wenjianming");
            String[] files = blank(names) ? new String[0] : names.split(";");
            Map<String, String> upload = new LinkedHashMap<String, String>();
            if (!blank(all)) {
                String[] photos = all.split(";");
                for (int i = 0; i < photos.length; i++) {
                    if (!blank(photos[i])) {
                        upload.put(i < files.length ? files[i] : (i + 1) + ".jpg", photos[i]);
                    }
                }
            }
            for (String b64 : upload.values()) {
                String name = server.saveImage(b64);
                if (p != null) {
                    p.images.add(name);
                }
            }
            return ok();
        });
        r.put("i_p_shanchujinengtupian", req -> {
            Post p = posts.get(req.id("xinxiid"));
            if (p == null) {
                return fail(0, "信息不存在");
            }
            String links = req.str("lianjiedizhi");
            for (String url : (links == null ? "" : links).split(",")) {
                if (!blank(url)) {
                    p.images.remove(StandInServer.imageName(url.trim()));
                }
            }
            return ok();
        });
        r.put("i_p_bianjijineng", req -> {
            Post p = posts.get(req.id("id"));
            if (p == null || "已删除".equals(p.state)) {
                return fail(0, "技能不存在");
            }
            if (blank(req.str("zhiyebiaoqian"))) {
                return fail(0, "请选择服务类型");
            }
            if (req.num("jine") == null || req.num("jine") <= 0) {
                return fail(0, "请填写价格");
            }
            update(p, req.str("zhiyebiaoqian"), req.str("shoufeileixing"), req.num("jine"), req.str("qitabiaoqian"),
                    req.str("fuwuchengshi"), req.str("fuwudiqu"), req.str("fuwumiaoshu"));
            return ok();
        });
        r.put("i_g_yifangfabuxinxiliebiao", req -> {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Post p : all()) {
                if (p.owner == req.id("yonghuid") && !"已删除".equals(p.state)) {
                    list.add(0, postRow(req, p));
                }
            }
            return rows(1, list, req);
        });
        r.put("i_p_gaibianjinengzhuangtai", req -> {
            Post p = posts.get(req.id("id"));
            String state = req.str("zhuangtai");
            if (p == null || "已删除".equals(p.state)) {
                return fail(0, "技能不存在");
            }
            if (!Arrays.asList("已发布", "已下架", "已删除").contains(state)) {
                return fail(0, "状态不正确");
            }
            p.state = state;
            return ok();
        });
        // Published posts, filtered by xiangmu (type), shoufeileixing, sousuoci (keyword), chengshi
        // (a city name, possibly followed by area and street); jiage / juli = shengxu|jiangxu sort
        // by price / distance; newest first otherwise.
        r.put("i_g_maijialiebiao", req -> {
            String type = req.str("xiangmu"), charge = req.str("shoufeileixing"), word = req.str("sousuoci");
            String city = req.str("chengshi");
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Post p : all()) {
                if (!"已发布".equals(p.state)
                        || (!blank(type) && !type.equals(p.type))
                        || (!blank(charge) && !charge.equals(p.charge))
                        || (!blank(word) && !(p.type + "," + p.tags + "," + p.desc + "," + p.city + p.area).contains(word))
                        || (!blank(city) && !"0".equals(city) && (p.city.isEmpty() || !strip(city).startsWith(strip(p.city))))) {
                    continue;
                }
                list.add(0, postRow(req, p));
            }
            final String byPrice = req.str("jiage"), byDistance = req.str("juli");
            if (!blank(byPrice)) {
                list.sort(Comparator.comparingDouble(m -> (Double) m.get("DANWEIJINE")));
                if ("jiangxu".equals(byPrice)) {
                    Collections.reverse(list);
                }
            } else if (!blank(byDistance)) {
                final double sign = "jiangxu".equals(byDistance) ? -1 : 1;
                list.sort(Comparator.comparingDouble(m -> {
                    String km = (String) m.get("LASTJULI");
                    return km.isEmpty() ? Double.MAX_VALUE : sign * Double.parseDouble(km.replace("km", ""));
                }));
            }
            return rows(1, list, req);
        });
        r.put("i_g_yuyuexiangqing", req -> {
            Post p = posts.get(req.id("xinxiid"));
            if (p == null || "已删除".equals(p.state)) {
                return fail(0, "信息不存在");
            }
            return rows(1, new ArrayList<Map<String, Object>>(Collections.singletonList(postRow(req, p))));
        });
        r.put("i_g_huoquxinxitupian", req -> {
            Post p = posts.get(req.id("xinxiid"));
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (String name : p == null ? new ArrayList<String>() : p.images) {
                String url = imageUrl(req, name);
                list.add(row("URL", url, "LIANJIEDIZHI", url, "URL_TUPIAN", url, "BIAOTI", p.type));
            }
            return rows(1, list, req);
        });
        // Photos of a worker: avatar and the photos of the worker's posts.
        r.put("i_g_huoquayitupian", req -> {
            User u = server.accounts.user(req.id("baomu_id"));
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            if (u != null && u.avatar != null) {
                list.add(row("URL", imageUrl(req, u.avatar), "LIANJIEDIZHI", imageUrl(req, u.avatar), "BIAOTI", "头像"));
            }
            for (Post p : all()) {
                if (u != null && p.owner == u.id && !"已删除".equals(p.state)) {
                    for (String name : p.images) {
                        list.add(row("URL", imageUrl(req, name), "LIANJIEDIZHI", imageUrl(req, name), "BIAOTI", p.type));
                    }
                }
            }
            return rows(0, list, req);
        });
    }
}
