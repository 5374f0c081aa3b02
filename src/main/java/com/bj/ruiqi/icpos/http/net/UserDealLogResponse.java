/*
 * Response shape for the log query: resultInfo wraps the page of UserDealLogBean entries in data,
 * together with two balance strings, cz_balance and xf_balance.
 */
package com.bj.ruiqi.icpos.http.net;

import com.bj.ruiqi.icpos.bean.UserDealLogBean;

import java.util.List;

public class UserDealLogResponse extends BaseResponse {
    private UserDealLogResultInfo resultInfo;

    public UserDealLogResultInfo getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(UserDealLogResultInfo resultInfo) {
        this.resultInfo = resultInfo;
    }

    /**
     * A non-static inner class; data is null when it is never set, so a reader has to handle null
     * as well as an empty list.
     */
    public class UserDealLogResultInfo {
        private List<UserDealLogBean> data;
        /**
         * Both balances stay Strings as received, with no numeric parsing here.
         */
        private String cz_balance;
        private String xf_balance;

        public List<UserDealLogBean> getData() {
            return data;
        }

        public void setData(List<UserDealLogBean> data) {
            this.data = data;
        }

        public String getCz_balance() {
            return cz_balance;
        }

        public void setCz_balance(String cz_balance) {
            this.cz_balance = cz_balance;
        }

        public String getXf_balance() {
            return xf_balance;
        }

        public void setXf_balance(String xf_balance) {
            this.xf_balance = xf_balance;
        }
    }
}
