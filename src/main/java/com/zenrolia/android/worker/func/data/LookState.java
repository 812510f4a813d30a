/*
 * Mutable pair of a row id and a viewed flag, which default to 0 and false until set.
 */
package com.zenrolia.android.worker.func.data;

/**
 * 列表行是否已查看
 */
public class LookState {

    private int id;// 行id
    private boolean look;// true表示已查看

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean getLook() {
        return look;
    }

    public void setLook(boolean look) {
        this.look = look;
    }
}
