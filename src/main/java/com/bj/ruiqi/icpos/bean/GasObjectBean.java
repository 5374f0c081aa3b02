/*
 * Serializable holder of an id, a title and a changed flag.
 */
package com.bj.ruiqi.icpos.bean;

import java.io.Serializable;

public class GasObjectBean implements Serializable {
    private String id;
    private String title;
    /**
     * Explicitly false, the same as the default; the isChanged/setChanged pair exposes it as the
     * bean property "changed", not "isChanged".
     */
    private boolean isChanged = false;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChanged() {
        return isChanged;
    }

    public void setChanged(boolean changed) {
        isChanged = changed;
    }
}
