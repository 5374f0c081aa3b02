/*
 * Holds one reply whose resultInfo is a list of KeHuHfListBean entries, beside whatever
 * BaseResponse supplies; the class has plain accessors only.
 */
package com.bj.ruiqi.icpos.http.net;

import com.bj.ruiqi.icpos.bean.KeHuHfListBean;

import java.util.List;

public class KeHuHfListResponse  extends BaseResponse {

    private List<KeHuHfListBean> resultInfo;

    public List<KeHuHfListBean> getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(List<KeHuHfListBean> resultInfo) {
        this.resultInfo = resultInfo;
    }
}
