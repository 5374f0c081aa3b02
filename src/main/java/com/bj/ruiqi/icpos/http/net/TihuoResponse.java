/*
 * Response type whose resultInfo is a single TihuoResultInfo. It holds min_weight, max_weight,
 * delivery_fee and three price tiers (min_price, middle_price and max_price), all as strings.
 * Nothing here parses these values or checks that the minimums are below the maximums.
 */
package com.bj.ruiqi.icpos.http.net;

import java.io.Serializable;

public class TihuoResponse extends BaseResponse {
    private TihuoResultInfo resultInfo;

    public TihuoResultInfo getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(TihuoResultInfo resultInfo) {
        this.resultInfo = resultInfo;
    }

    /**
     * This is a Serializable non-static inner class, so it keeps a reference to its enclosing
     * TihuoResponse.
     */
    public class TihuoResultInfo implements Serializable {
        /**
         * The weights stay as strings, so compare them numerically only after parsing, since "10"
         * is less than "9" when compared as text.
         */
        private String min_weight;
        private String max_weight;
        private String delivery_fee;
        private String min_price;
        private String middle_price;
        private String max_price;

        public String getMin_weight() {
            return min_weight;
        }

        public void setMin_weight(String min_weight) {
            this.min_weight = min_weight;
        }

        public String getMax_weight() {
            return max_weight;
        }

        public void setMax_weight(String max_weight) {
            this.max_weight = max_weight;
        }

        public String getDelivery_fee() {
            return delivery_fee;
        }

        public void setDelivery_fee(String delivery_fee) {
            this.delivery_fee = delivery_fee;
        }

        public String getMin_price() {
            return min_price;
        }

        public void setMin_price(String min_price) {
            this.min_price = min_price;
        }

        public String getMiddle_price() {
            return middle_price;
        }

        public void setMiddle_price(String middle_price) {
            this.middle_price = middle_price;
        }

        public String getMax_price() {
            return max_price;
        }

        public void setMax_price(String max_price) {
            this.max_price = max_price;
        }
    }
}
