/*
 * Pairs an int status with a title and a flag, with plain accessors; Serializable with only
 * primitive and String fields.
 */
package com.bj.ruiqi.icpos.bean;

import java.io.Serializable;

public class ShipperStatusBean implements Serializable {
    private int status;
    private String title;
    /**
     * Starts false; the accessors are named isChaged and setChaged, matching the field.
     */
    private boolean isChaged = false;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChaged() {
        return isChaged;
    }

    public void setChaged(boolean chaged) {
        isChaged = chaged;
    }
}
