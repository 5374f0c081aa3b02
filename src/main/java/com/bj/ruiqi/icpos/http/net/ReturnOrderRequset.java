/*
 * Request payload that carries a single order_sn string, on top of whatever BaseRequest supplies.
 */
package com.bj.ruiqi.icpos.http.net;

public class ReturnOrderRequset extends BaseRequest {
    private String order_sn;

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }
}
