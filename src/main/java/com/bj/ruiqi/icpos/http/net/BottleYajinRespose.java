/*
 * Response whose resultInfo is a list of BottleYajinBean; success comes from the inherited
 * resultCode.
 */
package com.bj.ruiqi.icpos.http.net;

import com.bj.ruiqi.icpos.bean.BottleYajinBean;

import java.util.List;

public class BottleYajinRespose extends BaseResponse {
    private List<BottleYajinBean> resultInfo;

    public List<BottleYajinBean> getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(List<BottleYajinBean> resultInfo) {
        this.resultInfo = resultInfo;
    }
}
