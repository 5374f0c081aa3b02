/*
 * Pairs a gas_name with an officecode as two independent String properties with plain accessors;
 * it is Serializable, and both values stay null until set.
 */
package com.bj.ruiqi.icpos.bean;

import java.io.Serializable;

public class OfficeObjectBean implements Serializable {
    private String gas_name;
    private String officecode;

    public String getOfficecode() {
        return officecode;
    }

    public void setOfficecode(String officecode) {
        this.officecode = officecode;
    }

    public String getGas_name() {
        return gas_name;
    }

    public void setGas_name(String gas_name) {
        this.gas_name = gas_name;
    }
}
