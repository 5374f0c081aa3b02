/*
 * Response whose resultInfo is an object wrapping the list under data, so the rows are
 * response.getResultInfo().getData().
 */
package com.bj.ruiqi.icpos.http.net;

import com.bj.ruiqi.icpos.bean.BottleSecondListResultInfo;

import java.util.List;

public class BottleSecondListResponse extends BaseResponse {
    private BottleSecondListResponseInfo resultInfo;

    public BottleSecondListResponseInfo getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(BottleSecondListResponseInfo resultInfo) {
        this.resultInfo = resultInfo;
    }

    /**
     * Non-static inner class; either it or its data list can be null, so both levels need a check.
     */
    public class BottleSecondListResponseInfo {
        private List<BottleSecondListResultInfo> data;

        public List<BottleSecondListResultInfo> getData() {
            return data;
        }

        public void setData(List<BottleSecondListResultInfo> data) {
            this.data = data;
        }
    }
}
