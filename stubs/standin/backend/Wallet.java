// Stand-in for the app's backend services: each user's wallet (balance, income and spending rows),
// bank cards (added with an SMS code) and withdrawals checked against the payment password.
package standin.backend;

import standin.backend.Accounts.User;
import standin.backend.StandInServer.Endpoint;
import standin.backend.StandInServer.Req;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.backend.StandInServer.blank;
import static standin.backend.StandInServer.fail;
import static standin.backend.StandInServer.now;
import static standin.backend.StandInServer.ok;
import static standin.backend.StandInServer.row;
import static standin.backend.StandInServer.rows;

class Wallet {

    static class Entry {
        boolean income;
        String label, time;
        double amount;
    }

    static class Card {
        long id;
        String bank, branch, number, holder, phone;
    }

    static class Account {
        double balance;
        List<Entry> entries = new ArrayList<Entry>();
        List<Entry> withdrawals = new ArrayList<Entry>();
        Map<Long, Card> cards = new LinkedHashMap<Long, Card>();
    }

    private final StandInServer server;
    private final Map<Long, Account> accounts = new HashMap<Long, Account>();
    private long cardSeq;

    Wallet(StandInServer server) {
        this.server = server;
    }

    Account of(long userId) {
        Account a = accounts.get(userId);
        if (a == null) {
            a = new Account();
            accounts.put(userId, a);
        }
        return a;
    }

    private static Entry entry(boolean income, String label, double amount) {
        Entry e = new Entry();
        e.income = income;
        e.label = label;
        e.amount = amount;
        e.time = now();
        return e;
    }

    void credit(long userId, double amount, String label) {
        Account a = of(userId);
        a.balance += amount;
        a.entries.add(0, entry(true, label, amount));
    }

    /** Lowers the balance; false when it is short. */
    boolean debit(long userId, double amount, String label) {
        Account a = of(userId);
        if (a.balance < amount) {
            return false;
        }
        a.balance -= amount;
        a.entries.add(0, entry(false, label, amount));
        return true;
    }

    Card addCard(long userId, String holder, String number, String bank, String branch, String phone) {
        Card c = new Card();
        c.id = ++cardSeq;
        c.holder = holder;
        c.number = number;
        c.bank = bank;
        c.branch = branch;
        c.phone = phone;
        of(userId).cards.put(c.id, c);
        return c;
    }

    void routes(Map<String, Endpoint> r) {
        r.put("i_g_wodeqianbao", req -> {
            User u = server.accounts.user(req.id("yonghuid"));
            if (u == null) {
                return fail(0, "用户不存在");
            }
            Account a = of(u.id);
            double in = 0, out = 0;
            for (Entry e : a.entries) {
                if (e.income) {
                    in += e.amount;
                } else {
                    out += e.amount;
                }
            }
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            list.add(row("YUE", a.balance, "ZONGSHOURU", in, "ZONGZHICHU", out, "YINHANGKASHULIANG", a.cards.size()));
            return rows(1, list);
        });
        // Wallet detail; leixing (or shouzhi) "1"/"收入" = income only, "2"/"支出" = spending only.
        r.put("i_g_qianbaomingxi", req -> {
            String kind = req.str("leixing", "shouzhi");
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Entry e : of(req.id("yonghuid")).entries) {
                boolean wantIn = "1".equals(kind) || "收入".equals(kind), wantOut = "2".equals(kind) || "支出".equals(kind);
                if ((!wantIn && !wantOut) || (wantIn && e.income) || (wantOut && !e.income)) {
                    list.add(row("LEIXING", e.label, "JINE", e.amount, "SHIJIAN", e.time, "SHOUZHI", e.income ? "收入" : "支出"));
                }
            }
            return rows(1, list, req);
        });
        r.put("i_g_tixianmingxi", req -> {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Entry e : of(req.id("yonghuid")).withdrawals) {
                list.add(row("ZHUANGTAI", e.label, "JINE", e.amount, "SHIJIAN", e.time));
            }
            return rows(1, list, req);
        });
        // The user's cards; each row also carries the balance and whether a payment password is set.
        r.put("i_g_yinhangkaliebiao", req -> {
            User u = server.accounts.user(req.id("yonghuid"));
            if (u == null) {
                return fail(0, "用户不存在");
            }
            Account a = of(u.id);
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Card c : a.cards.values()) {
                if (req.id("yinhangkaid") == 0 || req.id("yinhangkaid") == c.id) {
                    list.add(row("ID", c.id, "YINHANG", c.bank, "KAIHUHANG", c.branch, "KAHAO", c.number, "KAIHUMING", c.holder,
                            "YUE", a.balance, "ZHIFUMIMA", u.payPassword == null ? null : "******"));
                }
            }
            return rows(1, list, req);
        });
        r.put("i_p_tianjiayinhangka", req -> {
            User u = server.accounts.user(req.id("yonghuid"));
            if (u == null) {
                return fail(0, "用户不存在");
            }
            if (blank(req.str("xingming")) || blank(req.str("yinhangkahao")) || blank(req.str("yinhang"))) {
                return fail(0, "请填写完整的银行卡信息");
            }
            String phone = req.str("shoujihao");
            if (!server.accounts.useCode(phone, req.str("yanzhengma"))) {
                return fail(0, "验证码错误");
            }
            addCard(u.id, req.str("xingming"), req.str("yinhangkahao"), req.str("yinhang"), req.str("kaihuhang"), phone);
            return ok();
        });
        r.put("i_p_shanchuyinhangka", req -> {
            if (of(req.id("yonghuid")).cards.remove(req.id("yinhangkaid")) == null) {
                return fail(0, "银行卡不存在");
            }
            return ok();
        });
        // -3: wrong payment password (the screen then offers to reset it).
        r.put("i_p_tixian", req -> {
            User u = server.accounts.user(req.id("yonghuid"));
            if (u == null) {
                return fail(0, "用户不存在");
            }
            Account a = of(u.id);
            Double amount = req.num("jine");
            if (u.payPassword == null) {
                return fail(0, "请先设置支付密码");
            }
            if (!u.payPassword.equals(req.str("zhifumima"))) {
                return fail(-3, "支付密码错误");
            }
            if (!a.cards.containsKey(req.id("yinhangkaid"))) {
                return fail(0, "请选择银行卡");
            }
            if (amount == null || amount <= 0) {
                return fail(0, "请输入提现金额");
            }
            if (!debit(u.id, amount, "提现")) {
                return fail(0, "余额不足");
            }
            a.withdrawals.add(0, entry(false, "处理中", amount));
            return ok();
        });
    }
}
