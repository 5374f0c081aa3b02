/*
 * Holds a reply whose resultInfo carries two balances, cz_balance and xf_balance, as text, plus a
 * list of MoneyUserBalanceBean entries. UserBalanceResultInfo is a non-static inner class with
 * plain accessors.
 */
package com.bj.ruiqi.icpos.http.net;

import com.bj.ruiqi.icpos.bean.MoneyUserBalanceBean;

import java.util.List;

public class MoneyUserBalanceRespones extends BaseResponse {
    private UserBalanceResultInfo resultInfo;

    public UserBalanceResultInfo getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(UserBalanceResultInfo resultInfo) {
        this.resultInfo = resultInfo;
    }

    public class UserBalanceResultInfo{
      private   String cz_balance;
      private   String xf_balance;
      /**
       * This field is package-private rather than private like its siblings, so other classes in
       * this package can read or assign it without the accessors.
       */
      List<MoneyUserBalanceBean> data;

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

        public List<MoneyUserBalanceBean> getData() {
            return data;
        }

        public void setData(List<MoneyUserBalanceBean> data) {
            this.data = data;
        }
    }
}
