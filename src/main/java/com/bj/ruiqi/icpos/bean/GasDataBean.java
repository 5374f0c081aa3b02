/*
 * Serializable holder for one gas cylinder's type, name and three weights, with the field meanings
 * given in the comment block below.
 */
package com.bj.ruiqi.icpos.bean;

import java.io.Serializable;

//bottle_type    钢瓶类型
//bottle_name    钢瓶名称
//down_weight    出厂净重
//net_weight     实际净重
//weight         总重量
public class GasDataBean implements Serializable{
    private String bottle_type;
    private String bottle_name;
    /**
     * All three weights are strings, so any arithmetic, such as comparing down_weight with
     * net_weight, needs parsing by the caller. Each may be null before its setter runs.
     */
    private String down_weight;
    private String net_weight;
    private String weight;

    public String getBottle_name() {
        return bottle_name;
    }

    public void setBottle_name(String bottle_name) {
        this.bottle_name = bottle_name;
    }

    public String getBottle_type() {
        return bottle_type;
    }

    public void setBottle_type(String bottle_type) {
        this.bottle_type = bottle_type;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getDown_weight() {
        return down_weight;
    }

    public void setDown_weight(String down_weight) {
        this.down_weight = down_weight;
    }

    public String getNet_weight() {
        return net_weight;
    }

    public void setNet_weight(String net_weight) {
        this.net_weight = net_weight;
    }

}
