/*
 * Response type whose resultInfo wraps a single list of SqgLoginInfoBean under data.
 */
package com.bj.ruiqi.icpos.http.net;

import com.bj.ruiqi.icpos.bean.SqgLoginInfoBean;

import java.util.List;

public class SqgLoginInfoRespose extends BaseResponse {
    private SqgLoginInfoResultInfo resultInfo;

    public SqgLoginInfoResultInfo getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(SqgLoginInfoResultInfo resultInfo) {
        this.resultInfo = resultInfo;
    }

    /**
     * This is a non-static inner wrapper, and getData returns the stored list itself, or null if
     * it was never set.
     */
    public class SqgLoginInfoResultInfo {
        private List<SqgLoginInfoBean> data;

        public List<SqgLoginInfoBean> getData() {
            return data;
        }

        public void setData(List<SqgLoginInfoBean> data) {
            this.data = data;
        }
    }
}
