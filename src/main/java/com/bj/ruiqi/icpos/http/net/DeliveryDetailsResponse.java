/*
 * Models a response whose resultInfo is one DeliveryDetailsResultInfo holding two lists, ps_data
 * and hk_data, of the same DeliveryDetailsData rows. A row is reached through
 * response.getResultInfo().getPs_data() or getHk_data(), and each step may be null if that part
 * was never set.
 */
package com.bj.ruiqi.icpos.http.net;

import java.util.List;

public class DeliveryDetailsResponse extends BaseResponse {
    private DeliveryDetailsResultInfo resultInfo;

    public DeliveryDetailsResultInfo getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(DeliveryDetailsResultInfo resultInfo) {
        this.resultInfo = resultInfo;
    }

    /**
     * This is a non-static inner class, so each instance keeps a hidden reference to its enclosing
     * response. Code outside the class needs an outer instance to create one, as in outer.new
     * DeliveryDetailsResultInfo().
     */
    public class DeliveryDetailsResultInfo {
        private List<DeliveryDetailsData> ps_data;
        private List<DeliveryDetailsData> hk_data;

        public List<DeliveryDetailsData> getPs_data() {
            return ps_data;
        }

        public void setPs_data(List<DeliveryDetailsData> ps_data) {
            this.ps_data = ps_data;
        }

        public List<DeliveryDetailsData> getHk_data() {
            return hk_data;
        }

        public void setHk_data(List<DeliveryDetailsData> hk_data) {
            this.hk_data = hk_data;
        }
    }

    public class DeliveryDetailsData {
        private String title;
        private String name;
        /**
         * total and weight are kept as text, so any arithmetic on them needs them parsed first.
         */
        private String total;
        private String weight;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }
    }
}
