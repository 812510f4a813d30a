/*
 * Plain mutable record of one store: its ids, name, city, address, phone numbers, a link and
 * coordinates. It is filled and read through setters and getters with no checks.
 */
package com.zenrolia.android.worker.func.data;

/**
 * 门店信息
 */
public class Shops {

    /**
     * The int fields default to 0 when never set.
     */
    private int id;
    private int chengshiid;// 城市id
    private String shop;// 门店名称
    private String city;// 城市
    private String dizhi;// 地址
    private String dianhua;// 电话
    private String dz;// 店长手机
    /**
     * The three service numbers are independent fields, and none of them has to be set.
     */
    private String kfone;// 客服电话1
    private String kftwo;// 客服电话2
    private String kfthree;// 客服电话3
    private String shijinglianjie;// 实景链接
    /**
     * Coordinates are boxed Doubles, so unlike the int fields they stay null when no value was
     * set. Unboxing a null one into a double throws NullPointerException.
     */
    private Double jingdu;// 经度
    private Double weidu;// 纬度

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setChengshiid(int chengshiid) {
        this.chengshiid = chengshiid;
    }

    public String getShop() {
        return shop;
    }

    public void setShop(String shop) {
        this.shop = shop;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDizhi() {
        return dizhi;
    }

    public void setDizhi(String dizhi) {
        this.dizhi = dizhi;
    }

    public String getDianhua() {
        return dianhua;
    }

    public void setDianhua(String dianhua) {
        this.dianhua = dianhua;
    }

    public String getDz() {
        return dz;
    }

    public void setDz(String dz) {
        this.dz = dz;
    }

    public String getKfone() {
        return kfone;
    }

    public void setKfone(String kfone) {
        this.kfone = kfone;
    }

    public String getKftwo() {
        return kftwo;
    }

    public void setKftwo(String kftwo) {
        this.kftwo = kftwo;
    }

    public String getKfthree() {
        return kfthree;
    }

    public void setKfthree(String kfthree) {
        this.kfthree = kfthree;
    }

    public String getShijinglianjie() {
        return shijinglianjie;
    }

    public void setShijinglianjie(String shijinglianjie) {
        this.shijinglianjie = shijinglianjie;
    }

    public Double getJingdu() {
        return jingdu;
    }

    public void setJingdu(Double jingdu) {
        this.jingdu = jingdu;
    }

    public Double getWeidu() {
        return weidu;
    }

    public void setWeidu(Double weidu) {
        this.weidu = weidu;
    }
}
