/*
 * Event with one public, mutable boolean marking settlement as finished.
 */
package com.bj.ruiqi.icpos.bean;

public class EventBusSettlement {
    public boolean isfinish = false;
    public EventBusSettlement(boolean isfinish) {
        this.isfinish = isfinish;
    }
}
