/*
 * Mutable boolean record, false until set, that marks whether the intro screens were already seen.
 */
package com.zenrolia.android.worker.func.data;

/**
 * 启动引导页开关：true表示引导页已看过
 */
public class Welcome {

    private boolean kaiguan;

    public boolean isKaiguan() {
        return kaiguan;
    }

    public void setKaiguan(boolean kaiguan) {
        this.kaiguan = kaiguan;
    }
}
