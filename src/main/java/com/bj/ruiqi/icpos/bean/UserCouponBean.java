/*
 * Holds one entry of four strings, title, money, time_start and time_end, with plain accessors and
 * the Serializable marker.
 */
package com.bj.ruiqi.icpos.bean;

import java.io.Serializable;

public class UserCouponBean implements Serializable {
    private String title;
    private String money;
    /**
     * Both times are plain text, and nothing checks that time_start comes before time_end.
     */
    private String time_start;
    private String time_end;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getTime_start() {
        return time_start;
    }

    public void setTime_start(String time_start) {
        this.time_start = time_start;
    }

    public String getTime_end() {
        return time_end;
    }

    public void setTime_end(String time_end) {
        this.time_end = time_end;
    }
}
