/*
 * Plain data bean for one track point. It carries a position and details of a person through
 * getters and setters, with no logic or checks.
 */
package com.zenrolia.android.worker.func.data;

/**
 * 阿姨轨迹点
 */
public class GuiJi_BaoMu {

    /**
     * Boxed Double, so an unset coordinate reads as null, not 0. Unboxing it into a double would
     * throw.
     */
    private Double jingdu;// 经度
    private Double weidu;// 纬度
    /**
     * time, age and phone are kept as raw strings. No format or range is enforced here.
     */
    private String time;
    private String name;
    private String jg;// 籍贯
    private String age;
    private String type;
    private String phone;
    private String bmid;// 阿姨id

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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJg() {
        return jg;
    }

    public void setJg(String jg) {
        this.jg = jg;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBmid() {
        return bmid;
    }

    public void setBmid(String bmid) {
        this.bmid = bmid;
    }
}
