/*
 * Immutable event carrying a single int flag fixed at construction.
 */
package com.bj.ruiqi.icpos.bean;

public class AddDeliveryEvent {
    private int flag;

    public AddDeliveryEvent(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }
}
