/*
 * Holds a reply with the same shape as MoneyDepositResponse: resultInfo wraps a MoneyDueTwoBean
 * list plus the text totals dataTotal and depositTotal. DueTwoResultInfo is a non-static inner
 * class with plain accessors.
 */
package com.bj.ruiqi.icpos.http.net;

import com.bj.ruiqi.icpos.bean.MoneyDueTwoBean;

import java.util.List;

public class MoneyDueTwoRespones extends BaseResponse {

        private DueTwoResultInfo resultInfo;

        public DueTwoResultInfo getResultInfo() {
                return resultInfo;
        }

        public void setResultInfo(DueTwoResultInfo resultInfo) {
                this.resultInfo = resultInfo;
        }

        /**
         * As a non-static inner class, each instance needs an enclosing MoneyDueTwoRespones to
         * exist.
         */
        public class DueTwoResultInfo {
                /**
                 * Both totals stay as text, so no numeric conversion or check happens here.
                 */
                private String dataTotal;
                private String depositTotal;
                private List<MoneyDueTwoBean> data;

                public String getDataTotal() {
                        return dataTotal;
                }

                public void setDataTotal(String dataTotal) {
                        this.dataTotal = dataTotal;
                }

                public String getDepositTotal() {
                        return depositTotal;
                }

                public void setDepositTotal(String depositTotal) {
                        this.depositTotal = depositTotal;
                }

                public List<MoneyDueTwoBean> getData() {
                        return data;
                }

                public void setData(List<MoneyDueTwoBean> data) {
                        this.data = data;
                }
        }
}
