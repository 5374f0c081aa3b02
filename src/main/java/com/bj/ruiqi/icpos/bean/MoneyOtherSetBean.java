/*
 * Plain holder of nine string fields covering shop, user, mobile, a deposit number, doormoney, a
 * type name and two time values. The getters and setters store and return values unchanged. Unlike
 * several other beans here, it does not implement Serializable, so it cannot pass through Java
 * serialization as is.
 */
package com.bj.ruiqi.icpos.bean;

public class MoneyOtherSetBean {
    /**
     * ctime and time_created are separate fields, and nothing here keeps them in step or converts
     * between them.
     */
    private String  ctime ;
    private String  depositsn ;
    /**
     * doormoney is text, so any arithmetic on it needs parsing and a null check by the caller.
     */
    private String  doormoney ;
    private String  kid ;
    private String  mobile ;
    private String  shop_id ;
    private String  time_created ;
    private String  typename ;
    private String  username ;

    public String getDepositsn() {
        return depositsn;
    }

    public void setDepositsn(String depositsn) {
        this.depositsn = depositsn;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTime_created() {
        return time_created;
    }

    public void setTime_created(String time_created) {
        this.time_created = time_created;
    }

    public String getDoormoney() {
        return doormoney;
    }

    public void setDoormoney(String doormoney) {
        this.doormoney = doormoney;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }
}
