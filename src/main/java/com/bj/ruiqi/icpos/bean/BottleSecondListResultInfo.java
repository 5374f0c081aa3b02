/*
 * Serializable result record for a bottle handover between two shops. It holds the shop ids and
 * names on both sides, the bottle count, times, status, deposit, a comment and a list of
 * per-bottle details. Every scalar value is a string with plain accessors. The nested list is
 * stored and returned as the same reference the caller passed in.
 */
package com.bj.ruiqi.icpos.bean;

import java.io.Serializable;
import java.util.List;

public class BottleSecondListResultInfo implements Serializable {
    private String confirme_no; // 确认码
    private String shop_id; // 站点ID
    private String to_shop_id; // 调出站点ID
    private String bottle; // 瓶数量
    private String ctime; // 创建时间
    private String status; // 交接状态
    private String shop_name; //调出站点名称
    /**
     * Kept separate from ctime. Both are plain strings, and nothing here relates one to the other.
     */
    private String time;
    private String comment;//备注

    private String to_shop_name;
    private String deposit ;//保证金
    private String shop_type;//类型
    /**
     * This is null until setBottleinfo runs. In that case toString prints the text null rather
     * than throwing, because string concatenation converts a null reference that way.
     */
    private List<BottleSecondListBottleInfo> bottleinfo; //瓶详情

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getTo_shop_name() {
        return to_shop_name;
    }

    public void setTo_shop_name(String to_shop_name) {
        this.to_shop_name = to_shop_name;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getShop_type() {
        return shop_type;
    }

    public void setShop_type(String shop_type) {
        this.shop_type = shop_type;
    }

    public String getConfirme_no() {
        return confirme_no;
    }

    public void setConfirme_no(String confirme_no) {
        this.confirme_no = confirme_no;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getTo_shop_id() {
        return to_shop_id;
    }

    public void setTo_shop_id(String to_shop_id) {
        this.to_shop_id = to_shop_id;
    }

    public String getBottle() {
        return bottle;
    }

    public void setBottle(String bottle) {
        this.bottle = bottle;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<BottleSecondListBottleInfo> getBottleinfo() {
        return bottleinfo;
    }

    public void setBottleinfo(List<BottleSecondListBottleInfo> bottleinfo) {
        this.bottleinfo = bottleinfo;
    }

    /**
     * Builds the text from nine fields only. comment, to_shop_name, deposit and shop_type are not
     * included, so two objects that differ only in those print the same. The list part comes from
     * the list's own toString.
     */
    @Override
    public String toString() {
        return "BottleSecondListResultInfo [confirme_no=" + confirme_no + ", shop_id=" + shop_id + ", to_shop_id="
                + to_shop_id + ", bottle=" + bottle + ", ctime=" + ctime + ", status=" + status + ", shop_name="
                + shop_name + ", time=" + time + ", bottleinfo=" + bottleinfo + "]";
    }
}
