/*
 * Carries a response whose resultInfo is a list of UserCouponBean entries, stored and returned by
 * reference as set, and null until assigned.
 */
package com.bj.ruiqi.icpos.http.net;

import com.bj.ruiqi.icpos.bean.UserCouponBean;

import java.util.List;

public class CouponResponse extends BaseResponse {
    private List<UserCouponBean> resultInfo;

    public List<UserCouponBean> getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(List<UserCouponBean> resultInfo) {
        this.resultInfo = resultInfo;
    }
}
