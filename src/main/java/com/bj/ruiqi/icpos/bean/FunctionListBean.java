package com.bj.ruiqi.icpos.bean;

/**
 * One row of the function menu: imgUrl holds drawable ids (0 hides a slot), msg the labels,
 * paired by index.
 */
public class FunctionListBean {
    private String tab;
    private int[] imgUrl;
    private String[] msg;

    public String getTab() {
        return tab;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    public int[] getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(int[] imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String[] getMsg() {
        return msg;
    }

    public void setMsg(String[] msg) {
        this.msg = msg;
    }
}
