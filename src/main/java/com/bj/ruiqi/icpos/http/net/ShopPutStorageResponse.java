/*
 * Response type whose resultInfo is a list of ShopPutResultInfo records. Each record is a flat set
 * of nine strings: confirme_no, an overall status with separate bottles_status and
 * products_status, gas_name, shop_name, guards, license_plate and time. No field is parsed or
 * checked, so every value reaches callers as the exact string stored.
 */
package com.bj.ruiqi.icpos.http.net;

import java.io.Serializable;
import java.util.List;

public class ShopPutStorageResponse extends BaseResponse {
    /**
     * The list is stored and returned by reference, and it is null until set.
     */
    private List<ShopPutResultInfo> resultInfo;

    public List<ShopPutResultInfo> getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(List<ShopPutResultInfo> resultInfo) {
        this.resultInfo = resultInfo;
    }

    /**
     * The class is Serializable, but as a non-static inner class each record also references its
     * enclosing ShopPutStorageResponse.
     */
    public class ShopPutResultInfo implements Serializable {
        /**
         * Uses the confirme_no spelling, matching ShopPutStorageDetailsRequest, so a value read
         * here can go straight into that request's setConfirme_no.
         */
        private String confirme_no;
        private String status;
        /**
         * These are three independent status strings, and nothing here keeps status consistent
         * with bottles_status and products_status.
         */
        private String bottles_status;
        private String products_status;
        private String gas_name;
        private String shop_name;
        private String guards;
        private String license_plate;
        private String time;

        public String getConfirme_no() {
            return confirme_no;
        }

        public void setConfirme_no(String confirme_no) {
            this.confirme_no = confirme_no;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getBottles_status() {
            return bottles_status;
        }

        public void setBottles_status(String bottles_status) {
            this.bottles_status = bottles_status;
        }

        public String getProducts_status() {
            return products_status;
        }

        public void setProducts_status(String products_status) {
            this.products_status = products_status;
        }

        public String getGas_name() {
            return gas_name;
        }

        public void setGas_name(String gas_name) {
            this.gas_name = gas_name;
        }

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public String getGuards() {
            return guards;
        }

        public void setGuards(String guards) {
            this.guards = guards;
        }

        public String getLicense_plate() {
            return license_plate;
        }

        public void setLicense_plate(String license_plate) {
            this.license_plate = license_plate;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
