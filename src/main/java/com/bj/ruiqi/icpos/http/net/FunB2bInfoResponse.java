/*
 * Wraps a BottleSecondListResultInfo two levels down, so callers read it as
 * response.getResultInfo().getData(); either step may be null when unset.
 */
package com.bj.ruiqi.icpos.http.net;

import com.bj.ruiqi.icpos.bean.BottleSecondListResultInfo;

public class FunB2bInfoResponse extends BaseResponse {
    private FunB2bInfoResultInfo resultInfo;

    public FunB2bInfoResultInfo getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(FunB2bInfoResultInfo resultInfo) {
        this.resultInfo = resultInfo;
    }

    /**
     * Non-static inner class, so creating it directly requires an enclosing FunB2bInfoResponse
     * instance.
     */
    public class FunB2bInfoResultInfo {
        private BottleSecondListResultInfo data;

        public BottleSecondListResultInfo getData() {
            return data;
        }

        public void setData(BottleSecondListResultInfo data) {
            this.data = data;
        }
    }
}
