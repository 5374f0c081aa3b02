/*
 * Response type whose resultInfo holds nowPrice and sliding_price strings alongside a list of
 * TodayMoneyBean rows under data.
 */
package com.bj.ruiqi.icpos.http.net;

import com.bj.ruiqi.icpos.bean.TodayMoneyBean;

import java.util.List;

public class TodayMoneyResponse extends BaseResponse {
    private TodayMoneyResultInfo resultInfo;

    public TodayMoneyResultInfo getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(TodayMoneyResultInfo resultInfo) {
        this.resultInfo = resultInfo;
    }

    /**
     * This is a non-static inner class. The two price strings are not derived from the rows, and
     * the list is returned by reference, or null if it was never set.
     */
    public class TodayMoneyResultInfo {
        /**
         * nowPrice is camelCase while sliding_price is snake_case, so the two property names
         * follow different styles.
         */
        private String nowPrice;
        private String sliding_price;
        private List<TodayMoneyBean> data;

        public String getNowPrice() {
            return nowPrice;
        }

        public void setNowPrice(String nowPrice) {
            this.nowPrice = nowPrice;
        }

        public String getSliding_price() {
            return sliding_price;
        }

        public void setSliding_price(String sliding_price) {
            this.sliding_price = sliding_price;
        }

        public List<TodayMoneyBean> getData() {
            return data;
        }

        public void setData(List<TodayMoneyBean> data) {
            this.data = data;
        }
    }
}
