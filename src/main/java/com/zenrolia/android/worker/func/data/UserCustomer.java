/*
 * Models the logged-in user as an id string plus a nested Profile of string fields. Every field
 * starts null, and a null id is the not-logged-in state, so callers check getId rather than
 * whether the object exists. Profile is a static nested class: it can be created without a
 * UserCustomer and attached later through setProfile, which replaces any earlier one. Profile
 * fields take values as given, with no parsing, trimming or checks, so numbers and times stay as
 * text.
 */
package com.zenrolia.android.worker.func.data;

/**
 * 登录用户。id为null表示未登录。
 */
public class UserCustomer {

    /**
     * Held as a String rather than a number, so the value supplied is kept exactly; null means no
     * user.
     */
    private String id;// 用户id（数字字符串）
    /**
     * Stays null until setProfile is called, so code reading profile fields must check for that
     * first.
     */
    private Profile profile;// 用户资料

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    /**
     * 用户资料，由LoginTransformer从登录结果填充。
     */
    public static class Profile {

        private String name;
        /**
         * Profile has its own id, separate from the outer user id, and nothing in this class keeps
         * the two in step.
         */
        private String id;
        private String address;
        private String imgUrl;
        private String shoujihao;// 手机号
        private String yonghuming;
        /**
         * Times such as last_login_time and update_on are stored as raw strings, not parsed dates.
         */
        private String last_login_time;
        private String bh;
        private String xuyaobaomuleixing;
        private String xuyaofuwuxiangmu;
        private String nianlingyaoqiu;
        private String qiwanggongzi;
        private String zhufangmianji;
        private String jiatingrenshu;
        private String haizinianling;
        private String beizhu;
        private String chengshi;
        private String suozaiqu;
        private String suozaidi;
        private String lianxiren;
        private String lianxirenshouji;
        private String suoshugongsi;
        private String jiguanyaoqiu;
        private String jiatingdizhi;
        private String update_on;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getShoujihao() {
            return shoujihao;
        }

        public void setShoujihao(String shoujihao) {
            this.shoujihao = shoujihao;
        }

        /**
         * Each setter overwrites its field as given; passing null clears the field.
         */
        public void setName(String name) {
            this.name = name;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setYonghuming(String yonghuming) {
            this.yonghuming = yonghuming;
        }

        public void setLast_login_time(String last_login_time) {
            this.last_login_time = last_login_time;
        }

        public void setBh(String bh) {
            this.bh = bh;
        }

        public void setXuyaobaomuleixing(String xuyaobaomuleixing) {
            this.xuyaobaomuleixing = xuyaobaomuleixing;
        }

        public void setXuyaofuwuxiangmu(String xuyaofuwuxiangmu) {
            this.xuyaofuwuxiangmu = xuyaofuwuxiangmu;
        }

        public void setNianlingyaoqiu(String nianlingyaoqiu) {
            this.nianlingyaoqiu = nianlingyaoqiu;
        }

        public void setQiwanggongzi(String qiwanggongzi) {
            this.qiwanggongzi = qiwanggongzi;
        }

        public void setZhufangmianji(String zhufangmianji) {
            this.zhufangmianji = zhufangmianji;
        }

        public void setJiatingrenshu(String jiatingrenshu) {
            this.jiatingrenshu = jiatingrenshu;
        }

        public void setHaizinianling(String haizinianling) {
            this.haizinianling = haizinianling;
        }

        public void setBeizhu(String beizhu) {
            this.beizhu = beizhu;
        }

        public void setChengshi(String chengshi) {
            this.chengshi = chengshi;
        }

        public void setSuozaiqu(String suozaiqu) {
            this.suozaiqu = suozaiqu;
        }

        public void setSuozaidi(String suozaidi) {
            this.suozaidi = suozaidi;
        }

        public void setLianxiren(String lianxiren) {
            this.lianxiren = lianxiren;
        }

        public void setLianxirenshouji(String lianxirenshouji) {
            this.lianxirenshouji = lianxirenshouji;
        }

        public void setSuoshugongsi(String suoshugongsi) {
            this.suoshugongsi = suoshugongsi;
        }

        public void setJiguanyaoqiu(String jiguanyaoqiu) {
            this.jiguanyaoqiu = jiguanyaoqiu;
        }

        public void setJiatingdizhi(String jiatingdizhi) {
            this.jiatingdizhi = jiatingdizhi;
        }

        public void setUpdate_on(String update_on) {
            this.update_on = update_on;
        }
    }
}
