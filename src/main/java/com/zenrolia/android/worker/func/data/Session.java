/*
 * Holds the current user, token and two city names as mutable fields with no validation. A new
 * instance starts with all of them null, which is the anonymous state.
 */
package com.zenrolia.android.worker.func.data;

/**
 * 用户Session：登录用户和城市信息。匿名Session的userCustomer为null。
 */
public class Session {

    private UserCustomer userCustomer;// 登录用户
    private String token;
    private String baiduCity;// 百度定位城市
    private String lastCity;// 最后选择的城市

    public UserCustomer getUserCustomer() {
        return userCustomer;
    }

    /**
     * Passing null returns the session to the anonymous state.
     */
    public void setUserCustomer(UserCustomer userCustomer) {
        this.userCustomer = userCustomer;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getBaiduCity() {
        return baiduCity;
    }

    public void setBaiduCity(String baiduCity) {
        this.baiduCity = baiduCity;
    }

    public String getLastCity() {
        return lastCity;
    }

    public void setLastCity(String lastCity) {
        this.lastCity = lastCity;
    }
}
