/*
 * Response whose resultInfo is one BxOrderInfoBean, not a list; success comes from the inherited
 * resultCode.
 */
package com.bj.ruiqi.icpos.http.net;

import com.bj.ruiqi.icpos.bean.BxOrderInfoBean;


public class BxOrderInfoRespones extends BaseResponse {
    private BxOrderInfoBean resultInfo;

    public BxOrderInfoBean getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(BxOrderInfoBean resultInfo) {
        this.resultInfo = resultInfo;
    }
}
