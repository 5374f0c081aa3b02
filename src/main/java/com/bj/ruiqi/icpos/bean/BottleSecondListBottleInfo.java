/*
 * Serializable holder of an id, a name and a weight as text, a count kept as text but read as an
 * int, and residue_num as an int.
 */
package com.bj.ruiqi.icpos.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class BottleSecondListBottleInfo implements Serializable {
    private String id;
    private String name;
    private String weight;
    private String num;
    private int residue_num;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * A null or empty num reads as 0; any other text must be a plain decimal int, e.g. "3" gives
     * 3, while "3.0" makes Integer.parseInt throw NumberFormatException.
     */
    public int getNum() {
        return TextUtils.isEmpty(num) ? 0 : Integer.parseInt(num);
    }

    public void setNum(String num) {
        this.num = num;
    }

    public int getResidue_num() {
        return residue_num;
    }

    public void setResidue_num(int residue_num) {
        this.residue_num = residue_num;
    }
}
