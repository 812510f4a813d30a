// Stand-in for the app's backend services: orders. A buyer's order on a post goes
// 待付款 -> (paid) 待确认 -> (worker accepts) 进行中 -> (buyer confirms payment, worker credited)
// 待评价 -> (evaluated) 已完成, or cancelled (未完成, the app's closed state) at any step (refunded
// to the buyer's wallet when paid and not yet passed on). Also the customer-side service orders
// (nurse booking, wage payment) and the refusal / refund reasons.
package standin.backend;

import standin.backend.Accounts.Address;
import standin.backend.Accounts.User;
import standin.backend.Posts.Post;
import standin.backend.StandInServer.Endpoint;
import standin.backend.StandInServer.Reply;
import standin.backend.StandInServer.Req;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static standin.backend.StandInServer.blank;
import static standin.backend.StandInServer.fail;
import static standin.backend.StandInServer.money;
import static standin.backend.StandInServer.now;
import static standin.backend.StandInServer.ok;
import static standin.backend.StandInServer.row;
import static standin.backend.StandInServer.rows;

class Orders {

    static class Order {
        long id, post, buyer, worker;
        String type, unit, start, note, state = "待付款", created;
        double unitPrice, qty, amount;
        boolean paid, released;
        String city = "", area = "", street = "", contact, contactPhone;
        String reasonId, reasonText, evaluation, evaluatedAt;
        double score;
    }

    /** Customer-side orders of i_g_wodedingdan: kind 1 预约, 2 保姆发工资, 3 护工. */
    static class ServiceOrder {
        long id, user;
        int kind;
        String kindName, state = "待支付", created, start = "", city = "", area = "", street = "", phone, evaluation;
        double amount, days;
    }

    private final StandInServer server;
    private final Map<Long, Order> orders = new LinkedHashMap<Long, Order>();
    private final Map<Long, ServiceOrder> serviceOrders = new LinkedHashMap<Long, ServiceOrder>();
    private long seq = 30000;

    Orders(StandInServer server) {
        this.server = server;
    }

    Order create(long buyerId, long postId, double qty, String start, String note, long addressId) {
        Post p = server.posts.post(postId);
        User buyer = server.accounts.user(buyerId);
        Order o = new Order();
        o.id = ++seq;
        o.post = p.id;
        o.buyer = buyerId;
        o.worker = p.owner;
        o.type = p.type;
        o.unit = Posts.unit(p.charge);
        o.unitPrice = p.price;
        o.qty = qty;
        o.amount = p.price * qty;
        o.start = start;
        o.note = note;
        o.created = now();
        Address a = server.accounts.address(addressId);
        if (a != null && a.owner == buyerId) {
            o.city = a.city;
            o.area = a.area == null ? "" : a.area;
            o.street = a.street;
            o.contact = a.contact;
            o.contactPhone = a.phone;
        }
        if (blank(o.contact)) {
            o.contact = buyer.nickname;
        }
        if (blank(o.contactPhone)) {
            o.contactPhone = buyer.phone;
        }
        orders.put(o.id, o);
        server.misc.notify(o.worker, "新订单", "您发布的" + o.type + "服务收到新订单，订单号" + o.id);
        return o;
    }

    /** Orders on the post that were served (待评价 or 已完成). */
    int completedCount(long postId) {
        int n = 0;
        for (Order o : orders.values()) {
            if (o.post == postId && ("待评价".equals(o.state) || "已完成".equals(o.state))) {
                n++;
            }
        }
        return n;
    }

    /** {served orders, evaluations of 4 or more, average evaluation} of a worker. */
    double[] workerStats(long workerId) {
        double served = 0, good = 0, sum = 0, count = 0;
        for (Order o : orders.values()) {
            if (o.worker == workerId && ("待评价".equals(o.state) || "已完成".equals(o.state))) {
                served++;
            }
            if (o.worker == workerId && o.evaluatedAt != null) {
                count++;
                sum += o.score;
                good += o.score >= 4 ? 1 : 0;
            }
        }
        return new double[] {served, good, count == 0 ? 0 : Math.round(sum / count * 10) / 10.0};
    }

    private Map<String, Object> orderRow(Order o) {
        User buyer = server.accounts.user(o.buyer), worker = server.accounts.user(o.worker);
        return row("ID", o.id, "ZHUANGTAI", o.state, "JINE", o.amount, "LEIXING", o.type,
                "XINXIID", o.post, "YIFANGFABU_ID", o.post, "DANWEIJINE", o.unitPrice,
                "GOUMAISHULIANG", o.qty, "GOUMAIDANWEI", o.unit, "FUWUSHICHANG", money(o.qty) + o.unit,
                "KAISHIFUWUSHIJIAN", o.start, "KAISHIFWSHIJIAN", o.start,
                "CHUANGJIANSHIJIAN", o.created, "XIADANSHIJIAN", o.created, "XIADAN_SHIJIAN", o.created,
                "JIAFANGSHOUJIHAO", buyer.phone, "YIFANGSHOUJIHAO", worker.phone,
                "LIANXIREN", o.contact, "LIANXISHOUJIHAO", o.contactPhone,
                "KEFUDIANHUA", server.ref.get("kefudianhua"),
                "FUWUCHENGSHI", o.city, "FUWUDIQU", o.area, "DIZHI", o.city + o.area + o.street, "BEIZHU", o.note,
                "XITONGBEIZHUID", o.reasonId, "XITONGBEIZHU", reasonText(o.reasonId), "ZIDINGYIBEIZHU", o.reasonText,
                "PINGJIANEIRONG", o.evaluation, "PINGJUNFEN", o.evaluatedAt == null ? null : o.score);
    }

    private Order order(Req req) {
        long id = req.id("dingdanid");
        if (id == 0) {
            id = req.id("dingdanhao");
        }
        return orders.get(id != 0 ? id : req.id("id"));
    }

    /** The buyer confirmed payment after the service: the amount goes to the worker's wallet. */
    private void release(Order o) {
        o.paid = true;
        o.released = true;
        server.wallet.credit(o.worker, o.amount, "订单收入");
        o.state = "待评价";
        server.misc.notify(o.worker, "订单已付款", "订单" + o.id + "的服务费已转入您的钱包");
    }

    /** A payment made outside the wallet (WeChat). */
    private Reply payOutside(Order o) {
        if ("待付款".equals(o.state)) {
            o.paid = true;
            o.state = "待确认";
            server.misc.notify(o.worker, "订单已付款", "订单" + o.id + "已付款，请确认");
        } else if ("进行中".equals(o.state)) {
            release(o);
        } else {
            return fail(0, "当前订单状态不能付款");
        }
        return ok();
    }

    /** Pays from the buyer's wallet balance (the wallet payment, and the payment action of i_p_dingdanchuli). */
    private Reply payFromWallet(Req req) {
        Order o = order(req);
        if (o == null) {
            return fail(0, "订单不存在");
        }
        User buyer = server.accounts.user(o.buyer);
        String password = req.str("zhifumima");
        if (password != null && buyer.payPassword != null && !buyer.payPassword.equals(password)) {
            return fail(-3, "支付密码错误");
        }
        if (!"待付款".equals(o.state) && !"进行中".equals(o.state)) {
            return fail(0, "当前订单状态不能付款");
        }
        if (!o.paid) {
            if (!server.wallet.debit(o.buyer, o.amount, "余额支付")) {
                return fail(0, "余额不足");
            }
            o.paid = true;
        }
        if ("待付款".equals(o.state)) {
            o.state = "待确认";
            server.misc.notify(o.worker, "订单已付款", "订单" + o.id + "已付款，请确认");
        } else {
            release(o);
        }
        return ok();
    }

    /** WeChat payment callbacks: a marketplace order, else a service order; -1 when unknown. */
    private Reply payCallback(Req req) {
        Order o = orders.get(req.id("id"));
        if (o != null) {
            Reply r = payOutside(o);
            return r.status == 1 ? r : fail(-1, r.message);
        }
        ServiceOrder s = serviceOrders.get(req.id("id"));
        if (s == null || !"待支付".equals(s.state)) {
            return fail(-1, "支付失败，订单不存在或已支付");
        }
        s.state = "已支付";
        return ok();
    }

    @SuppressWarnings("unchecked")
    private List<String> reasons(String side) {
        return (List<String>) ((Map<String, Object>) server.ref.get("reasons")).get(side);
    }

    /** Reason ids: 乙方 1.., 甲方 11.. */
    private String reasonText(String id) {
        for (String side : new String[] {"乙方", "甲方"}) {
            List<String> list = reasons(side);
            for (int i = 0; i < list.size(); i++) {
                if (String.valueOf(("乙方".equals(side) ? 1 : 11) + i).equals(id)) {
                    return list.get(i);
                }
            }
        }
        return null;
    }

    private static Reply one(Map<String, Object> row) throws Exception {
        return rows(1, new ArrayList<Map<String, Object>>(Collections.singletonList(row)));
    }

    void routes(Map<String, Endpoint> r) {
        r.put("i_p_xiadan", req -> {
            User buyer = server.accounts.user(req.id("yonghuid"));
            Post p = server.posts.post(req.id("xinxiid"));
            if (buyer == null) {
                return fail(0, "用户不存在");
            }
            if (p == null || !"已发布".equals(p.state)) {
                return fail(0, "该服务已下架");
            }
            Double qty = req.num("goumaishichang");
            if (qty == null || qty <= 0) {
                return fail(0, "请选择购买时长");
            }
            Order o = create(buyer.id, p.id, qty, req.str("kaishishijian"), req.str("beizhu"), req.id("dizhiid"));
            return one(row("DINGDANID", o.id, "FUWUSHICHANG", money(o.qty) + o.unit, "KAISHIFWSHIJIAN", o.start,
                    "KAISHIFUWUSHIJIAN", o.start, "JINE", o.amount));
        });
        // shenfen jiafang = orders I bought, yifang = orders on my posts; zhuangtai "" = all.
        r.put("i_g_dingdanliebiao", req -> {
            long me = req.id("yonghuid");
            String side = req.str("shenfen"), state = req.str("zhuangtai");
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Order o : orders.values()) {
                boolean mine = "yifang".equals(side) ? o.worker == me : o.buyer == me;
                if (mine && (blank(state) || state.equals(o.state))) {
                    list.add(0, orderRow(o));
                }
            }
            return rows(1, list, req);
        });
        r.put("i_p_dingdanchuli", req -> {
            Order o = order(req);
            long me = req.id("yonghuid");
            if (o == null || (me != 0 && me != o.buyer && me != o.worker)) {
                return fail(0, "订单不存在");
            }
            String action = req.str("chulifangshi");
            if ("确认".equals(action)) {
                if (!"待确认".equals(o.state)) {
                    return fail(0, "当前订单状态不能确认");
                }
                o.state = "进行中";
                server.misc.notify(o.buyer, "订单已确认", "订单" + o.id + "已被接受，服务完成后请确认付款");
                return ok();
            }
            if ("付款".equals(action)) {
                return payFromWallet(req);
            }
            if ("取消".equals(action)) {
                if ("未完成".equals(o.state)) {
                    return fail(0, "订单已取消");
                }
                if (o.paid && !o.released) {
                    server.wallet.credit(o.buyer, o.amount, "退款");
                }
                o.reasonId = req.str("xitongbeizhuid");
                o.reasonText = req.str("zidingyibeizhu");
                String reason = reasonText(o.reasonId);
                o.state = "未完成";
                server.misc.notify(me == o.worker ? o.buyer : o.worker, "订单已取消",
                        "订单" + o.id + "已取消" + (reason == null ? "" : "：" + reason));
                return ok();
            }
            return fail(0, "不支持的操作");
        });
        r.put("i_p_zhifu", this::payFromWallet);
        r.put("i_p_yuezhifu", this::payFromWallet);
        r.put("i_p_xiaoshigongzhifu", this::payCallback);
        r.put("i_p_fagongzizhifu", this::payCallback);
        r.put("i_p_chuzhizhifu", this::payCallback);
        r.put("i_p_jiafangpingjia", req -> {
            Order o = order(req);
            if (o == null) {
                return fail(0, "订单不存在");
            }
            if (!"待评价".equals(o.state)) {
                return fail(0, "当前订单不能评价");
            }
            double sum = 0;
            for (String k : new String[] {"shifouzhunshi", "fuwuzhiliang", "fuwutaidu"}) {
                Double v = req.num(k);
                sum += v == null ? 5 : v;
            }
            o.score = Math.round(sum / 3 * 10) / 10.0;
            o.evaluation = req.str("neirong") == null ? "" : req.str("neirong");
            o.evaluatedAt = now();
            o.state = "已完成";
            server.misc.notify(o.worker, "收到评价", "订单" + o.id + "收到" + money(o.score) + "分评价");
            return ok();
        });
        r.put("i_g_jiafangpingjialiebiao", req -> {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Order o : orders.values()) {
                if (o.buyer == req.id("jiafangid") && ("待评价".equals(o.state) || "已完成".equals(o.state))) {
                    Map<String, Object> m = orderRow(o);
                    m.put("ZHUANGTAI", "已完成".equals(o.state) ? "已评价" : "待评价");
                    list.add(0, m);
                }
            }
            return rows(1, list, req);
        });
        r.put("i_g_huoqupingjialiebiao", req -> {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Order o : orders.values()) {
                if (o.post == req.id("xinxiid") && o.evaluatedAt != null) {
                    list.add(0, row("PINGJUNFEN", o.score, "PINGJIANEIRONG", o.evaluation, "PINGJIASHIJIAN", o.evaluatedAt));
                }
            }
            return rows(1, list, req);
        });
        r.put("i_g_huoqugongzuojilu", req -> {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Order o : orders.values()) {
                if (o.post == req.id("xinxiid") && ("待评价".equals(o.state) || "已完成".equals(o.state))) {
                    list.add(0, row("XIADAN_SHIJIAN", o.created, "XIADANSHIJIAN", o.created,
                            "XIANGXIDIZHI", o.city + o.area, "GENBIAOQIAN", o.type));
                }
            }
            return rows(1, list, req);
        });
        // Reasons for refusing (乙方) or refunding (甲方); the callers read status 0. Without
        // quxiaoshenfen the side is the user's in the order asked about.
        r.put("i_g_xitongbeizhu", req -> {
            String side = req.str("quxiaoshenfen");
            Order o = order(req);
            if (blank(side) && o != null) {
                side = o.buyer == req.id("yonghuid") ? "甲方" : "乙方";
            }
            side = "甲方".equals(side) ? "甲方" : "乙方";
            List<String> list = reasons(side);
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (int i = 0; i < list.size(); i++) {
                int id = ("乙方".equals(side) ? 1 : 11) + i;
                out.add(row("ID", id, "DISPLAY", list.get(i), "RETURNED", String.valueOf(id)));
            }
            return rows(0, out, req);
        });
        r.put("i_p_hugongyuyue", req -> {
            User u = server.accounts.user(req.id("yonghu_id"));
            if (u == null) {
                return fail(0, "请先登录");
            }
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            double days;
            try {
                days = (day.parse(req.str("jieshuriqi")).getTime() - day.parse(req.str("kaishiriqi")).getTime()) / 86400000L + 1;
            } catch (ParseException | NullPointerException e) {
                return fail(0, "请选择正确的日期");
            }
            if (days < 1) {
                return fail(0, "结束日期不能早于开始日期");
            }
            ServiceOrder s = service(u.id, 3, "护工", days * ((Number) server.ref.get("nurseDailyRate")).doubleValue());
            s.days = days;
            s.start = req.str("kaishiriqi");
            s.city = req.str("chengshi");
            s.area = req.str("diqu");
            s.street = req.str("xiaoqudizhi");
            return one(row("FEE", s.amount, "ID", s.id, "SHANGPINMINGCHENG", "护工服务", "XIADANSHIJIAN", s.created,
                    "CHENGSHI", s.city, "DIQU", s.area, "DIZHI", s.street));
        });
        r.put("i_p_fagongzizhifudingdan", req -> {
            long userId = req.id("yonghuid") != 0 ? req.id("yonghuid") : req.id("id");
            User u = server.accounts.user(userId);
            Double amount = req.num("jine") != null ? req.num("jine") : req.num("gongzi");
            if (u == null) {
                return fail(0, "请先登录");
            }
            if (amount == null || amount <= 0) {
                return fail(0, "请输入金额");
            }
            ServiceOrder s = service(u.id, 2, "保姆发工资", amount);
            s.street = req.str("dizhi", "dizhis");
            return one(row("DINGDANID", s.id, "ID", s.id, "JINE", s.amount));
        });
        // Quick booking of a worker: a service order the worker is told about.
        r.put("i_p_yuyue", req -> {
            User u = server.accounts.user(req.id("yonghuid")), worker = server.accounts.user(req.id("baomu_id"));
            if (u == null || worker == null) {
                return fail(0, u == null ? "请先登录" : "服务人员不存在");
            }
            ServiceOrder s = service(u.id, 1, blank(req.str("leixing")) ? "临时小时工" : req.str("leixing"), 0);
            server.misc.notify(worker.id, "新预约", "用户" + u.nickname + "预约了您的服务：" + (req.str("qitayaoqiu") == null ? "" : req.str("qitayaoqiu")));
            return one(row("ID", s.id, "DINGDANID", s.id));
        });
        r.put("i_g_wodedingdan", req -> {
            int kind = req.integer("dingdanleixing", 0);
            String state = req.str("zhuangtai");
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (ServiceOrder s : serviceOrders.values()) {
                String shown = "已支付".equals(s.state) && "待评价".equals(state) ? "待评价" : s.state;
                if (s.user == req.id("id") && (kind == 0 || kind == s.kind) && (blank(state) || state.equals(shown))) {
                    list.add(0, row("DINGDANHAO", String.valueOf(s.id), "XUYAOLEIXING", s.kindName, "LEIXING", s.kindName,
                            "ZONGJIA", s.amount, "DINGDANZHUANGTAI", s.state, "FUWUCHENGSHI", s.city, "FUWUSHIQU", s.area,
                            "FUWUJUTIDIZHI", s.street, "XIADANSHIJIAN", s.created, "FUWUSHICHANG", s.days,
                            "FUWUSHIJIAN", s.start, "LIANXIRENSHOUJIHAO", s.phone));
                }
            }
            return rows(0, list, req);
        });
        r.put("i_p_xiaoshigongquxiao", req -> {
            ServiceOrder s = serviceOrders.get(req.id("id"));
            if (s == null || !"待支付".equals(s.state)) {
                return fail(0, "订单不能取消");
            }
            s.state = "已取消";
            return ok();
        });
        r.put("i_p_xiaoshigongpingjia", req -> {
            ServiceOrder s = serviceOrders.get(req.id("id") != 0 ? req.id("id") : req.id("dingdanhao"));
            if (s == null || !"已支付".equals(s.state)) {
                return fail(0, "订单不能评价");
            }
            s.evaluation = req.str("neirong");
            s.state = "已评价";
            return ok();
        });
    }

    private ServiceOrder service(long userId, int kind, String name, double amount) {
        ServiceOrder s = new ServiceOrder();
        s.id = ++seq;
        s.user = userId;
        s.kind = kind;
        s.kindName = name;
        s.amount = amount;
        s.created = now();
        s.phone = server.accounts.user(userId).phone;
        serviceOrders.put(s.id, s);
        return s;
    }
}
