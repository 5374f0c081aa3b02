/*
 * Holds a reply whose resultInfo wraps a MoneyDepositBean list together with two totals, dataTotal
 * and depositTotal, both kept as text. MoneyDepositResultInfo is a non-static inner class, so each
 * instance is tied to an enclosing MoneyDepositResponse.
 */
package com.bj.ruiqi.icpos.http.net;

import com.bj.ruiqi.icpos.bean.MoneyDepositBean;

import java.util.List;

public class MoneyDepositResponse extends BaseResponse {

        private MoneyDepositResultInfo resultInfo;

        public MoneyDepositResultInfo getResultInfo() {
                return resultInfo;
        }

        public void setResultInfo(MoneyDepositResultInfo resultInfo) {
                this.resultInfo = resultInfo;
        }

        /**
         * Because this is a non-static inner class, code outside the response can only create one
         * through an existing MoneyDepositResponse instance.
         */
        public class MoneyDepositResultInfo {
                /**
                 * The totals are strings, so nothing here parses, sums or rounds them.
                 */
                private String dataTotal;
                private String depositTotal;
                private List<MoneyDepositBean> data;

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

                public List<MoneyDepositBean> getData() {
                        return data;
                }

                public void setData(List<MoneyDepositBean> data) {
                        this.data = data;
                }
        }
}
