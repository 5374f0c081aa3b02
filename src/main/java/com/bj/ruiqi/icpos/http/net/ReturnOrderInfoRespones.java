/*
 * Holds one ReturnOrderInfoBean as resultInfo. It is reached through getInfoResultInfo and
 * setInfoResultInfo, not the getResultInfo naming that the sibling responses use.
 */
package com.bj.ruiqi.icpos.http.net;

import com.bj.ruiqi.icpos.bean.ReturnOrderInfoBean;

public class ReturnOrderInfoRespones extends BaseResponse {

        private ReturnOrderInfoBean resultInfo;

        public ReturnOrderInfoBean getInfoResultInfo() {
                return resultInfo;
        }

        public void setInfoResultInfo(ReturnOrderInfoBean resultInfo) {
                this.resultInfo = resultInfo;
        }
}
