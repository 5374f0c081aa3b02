/*
 * Response shape whose resultInfo is the list of getTaskListBean itself, with no wrapper object;
 * it is null when absent.
 */
package com.bj.ruiqi.icpos.http.net;

import com.bj.ruiqi.icpos.bean.getTaskListBean;

import java.util.List;

public class getTaskListResponse extends BaseResponse {
    private List<getTaskListBean> resultInfo;

    public List<getTaskListBean> getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(List<getTaskListBean> resultInfo) {
        this.resultInfo = resultInfo;
    }
}
