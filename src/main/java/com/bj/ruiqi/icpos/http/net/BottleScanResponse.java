/*
 * Response whose resultInfo is a single BottleInfoBean rather than a list; success comes from the
 * inherited resultCode.
 */
package com.bj.ruiqi.icpos.http.net;

import com.bj.ruiqi.icpos.bean.BottleInfoBean;

public class BottleScanResponse extends BaseResponse {
    private BottleInfoBean resultInfo;

    public BottleInfoBean getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(BottleInfoBean resultInfo) {
        this.resultInfo = resultInfo;
    }
}
