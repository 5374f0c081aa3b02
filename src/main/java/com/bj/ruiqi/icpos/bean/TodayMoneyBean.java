/*
 * Holds one priced gas entry as eighteen independent String fields with plain accessors, plus a
 * toString for readable output. No price, freight or total is computed; every value is text
 * exactly as set, null by default. Parsing numbers or times is left to callers.
 */
package com.bj.ruiqi.icpos.bean;

/**
 * Does not implement Serializable, unlike OfficeObjectBean, so Java serialization rejects it.
 */
public class TodayMoneyBean {
    private String id;
    /**
     * gas_type, gas_name and type_name are three separate fields; setting one never fills the
     * others.
     */
    private String gas_type;
    private String delivery_location;
    /**
     * price, freight, since_price and delivery_price are unrelated strings; none is summed or
     * derived from the others.
     */
    private String price;
    private String freight;
    private String unloading_land;
    private String officecode;
    /**
     * admin_id/admin_user and cuser/cuser_name are stored separately, with no consistency check.
     */
    private String admin_id;
    private String admin_user;
    private String cuser;
    private String cuser_name;
    private String comment;
    /**
     * time_created and time are distinct fields, and no format is enforced on either.
     */
    private String time_created;
    private String type_name;
    private String time;
    private String gas_name;
    private String since_price;
    /**
     * since_price and delivery_price are declared last but their accessors come first; member
     * order has no effect in Java.
     */
    private String delivery_price;

    /**
     * Returns the stored text or null, with no parsing or default.
     */
    public String getSince_price() {
        return since_price;
    }

    public void setSince_price(String since_price) {
        this.since_price = since_price;
    }

    public String getDelivery_price() {
        return delivery_price;
    }

    public void setDelivery_price(String delivery_price) {
        this.delivery_price = delivery_price;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGas_type() {
        return gas_type;
    }

    public void setGas_type(String gas_type) {
        this.gas_type = gas_type;
    }

    public String getDelivery_location() {
        return delivery_location;
    }

    public void setDelivery_location(String delivery_location) {
        this.delivery_location = delivery_location;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getUnloading_land() {
        return unloading_land;
    }

    public void setUnloading_land(String unloading_land) {
        this.unloading_land = unloading_land;
    }

    public String getOfficecode() {
        return officecode;
    }

    public void setOfficecode(String officecode) {
        this.officecode = officecode;
    }

    public String getAdmin_id() {
        return admin_id;
    }

    public void setAdmin_id(String admin_id) {
        this.admin_id = admin_id;
    }

    public String getAdmin_user() {
        return admin_user;
    }

    public void setAdmin_user(String admin_user) {
        this.admin_user = admin_user;
    }

    public String getCuser() {
        return cuser;
    }

    public void setCuser(String cuser) {
        this.cuser = cuser;
    }

    public String getCuser_name() {
        return cuser_name;
    }

    public void setCuser_name(String cuser_name) {
        this.cuser_name = cuser_name;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getTime_created() {
        return time_created;
    }

    public void setTime_created(String time_created) {
        this.time_created = time_created;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getGas_name() {
        return gas_name;
    }

    public void setGas_name(String gas_name) {
        this.gas_name = gas_name;
    }

    /**
     * Includes every field except since_price and delivery_price, in declaration order, each value
     * wrapped in single quotes.
     */
    @Override
    public String toString() {
        // String concatenation renders an unset field as null inside quotes. For example, with
        // only price set to "5", the output begins TodayMoneyBean{id='null', gas_type='null',
        // delivery_location='null', price='5', which cannot be told apart from a field holding the
        // text "null".
        return "TodayMoneyBean{" +
                "id='" + id + '\'' +
                ", gas_type='" + gas_type + '\'' +
                ", delivery_location='" + delivery_location + '\'' +
                ", price='" + price + '\'' +
                ", freight='" + freight + '\'' +
                ", unloading_land='" + unloading_land + '\'' +
                ", officecode='" + officecode + '\'' +
                ", admin_id='" + admin_id + '\'' +
                ", admin_user='" + admin_user + '\'' +
                ", cuser='" + cuser + '\'' +
                ", cuser_name='" + cuser_name + '\'' +
                ", comment='" + comment + '\'' +
                ", time_created='" + time_created + '\'' +
                ", type_name='" + type_name + '\'' +
                ", time='" + time + '\'' +
                ", gas_name='" + gas_name + '\'' +
                '}';
    }
}
