package com.bj.ruiqi.icpos.bean;

/**
 * One permission tab: F is the tab code (1-based), S the codes of the functions it grants.
 */
public class FunTabTitleBean {
    private int F;
    private String[] S;

    public int getF() {
        return F;
    }

    public void setF(int F) {
        this.F = F;
    }

    public String[] getS() {
        return S;
    }

    public void setS(String[] S) {
        this.S = S;
    }
}
