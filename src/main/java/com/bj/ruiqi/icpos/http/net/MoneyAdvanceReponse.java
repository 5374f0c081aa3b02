/*
 * Holds one reply whose resultInfo is a list of MoneyAdvanceBean entries; the accessors return and
 * replace that same list reference directly.
 */
package com.bj.ruiqi.icpos.http.net;

import com.bj.ruiqi.icpos.bean.MoneyAdvanceBean;

import java.util.List;

public class MoneyAdvanceReponse extends BaseResponse {
    private List<MoneyAdvanceBean> resultInfo;

    public List<MoneyAdvanceBean> getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(List<MoneyAdvanceBean> resultInfo) {
        this.resultInfo = resultInfo;
    }
}
