/*
 * A serializable record pairing a gas name with an office code, plus the isChanged flag that
 * OfficeAdapter reads to highlight an entry.
 */
package com.bj.ruiqi.icpos.adapter;

import java.io.Serializable;

public class OfficeCodeResultInfo implements Serializable {
    private String gas_name;
    private String officecode;
    /**
     * Starts false, so no entry is highlighted until setChanged(true) is called on it.
     */
    private boolean isChanged =false;

    public boolean isChanged() {
        return isChanged;
    }

    public void setChanged(boolean changed) {
        isChanged = changed;
    }

    public String getGas_name() {
        return gas_name;
    }

    public void setGas_name(String gas_name) {
        this.gas_name = gas_name;
    }

    public String getOfficecode() {
        return officecode;
    }

    public void setOfficecode(String officecode) {
        this.officecode = officecode;
    }


}
