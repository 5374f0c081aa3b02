/*
 * Wraps a reply whose resultInfo is read directly as a list of FunTabTitleBean, with no holder
 * object in between; the list stays null until something sets it.
 */
package com.bj.ruiqi.icpos.http.net;

import com.bj.ruiqi.icpos.bean.FunTabTitleBean;

import java.util.List;

public class FunTabResponse extends BaseResponse {
    private List<FunTabTitleBean> resultInfo;

    public List<FunTabTitleBean> getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(List<FunTabTitleBean> resultInfo) {
        this.resultInfo = resultInfo;
    }

}
