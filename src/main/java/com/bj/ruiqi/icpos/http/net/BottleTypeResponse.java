/*
 * Response whose resultInfo is a list of BottleTypeBean; success comes from the inherited
 * resultCode.
 */
package com.bj.ruiqi.icpos.http.net;

import com.bj.ruiqi.icpos.bean.BottleTypeBean;

import java.util.List;

public class BottleTypeResponse extends BaseResponse {
    private List<BottleTypeBean> resultInfo;

    public List<BottleTypeBean> getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(List<BottleTypeBean> resultInfo) {
        this.resultInfo = resultInfo;
    }
}
