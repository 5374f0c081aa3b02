/*
 * Pairs a typename string with a changed flag, with plain accessors; the flag starts false until
 * set.
 */
package com.bj.ruiqi.icpos.bean;

import java.io.Serializable;

public class UserManagerTatolResultInfo implements Serializable {
    private String typename;
    private boolean changed;

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }
}
