/*
 * Wraps a reply whose resultInfo pairs a dataTotal string with a list of MoneyOtherSetBean rows.
 */
package com.bj.ruiqi.icpos.http.net;

import com.bj.ruiqi.icpos.bean.MoneyOtherSetBean;

import java.util.List;

public class GetMoneyOtherSetRespones extends BaseResponse {
    private OtherSetResultInfo resultInfo;

    public OtherSetResultInfo getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(OtherSetResultInfo resultInfo) {
        this.resultInfo = resultInfo;
    }

    public class OtherSetResultInfo {
        /**
         * dataTotal is text and is not derived from data.size(). This class never compares the
         * two, so a caller that needs a count must choose which one to use and parse dataTotal
         * itself, handling null.
         */
        private String dataTotal;
        private List<MoneyOtherSetBean> data;

        public String getDataTotal() {
            return dataTotal;
        }

        public void setDataTotal(String dataTotal) {
            this.dataTotal = dataTotal;
        }

        public List<MoneyOtherSetBean> getData() {
            return data;
        }

        public void setData(List<MoneyOtherSetBean> data) {
            this.data = data;
        }
    }
}
