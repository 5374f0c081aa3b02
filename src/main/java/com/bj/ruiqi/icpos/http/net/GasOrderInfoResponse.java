/*
 * Wraps a reply whose resultInfo is a single GasOrderInfoBean object rather than a list, and stays
 * null until something sets it.
 */
package com.bj.ruiqi.icpos.http.net;

import com.bj.ruiqi.icpos.bean.GasOrderInfoBean;

public class GasOrderInfoResponse extends BaseResponse{
    private GasOrderInfoBean  resultInfo;

    public GasOrderInfoBean getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(GasOrderInfoBean resultInfo) {
        this.resultInfo = resultInfo;
    }
}
