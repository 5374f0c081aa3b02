/*
 * Holds a reply whose resultInfo carries two overall totals, spqk_total and yjqk_total, and a
 * user_data list of MoneyReceivableList rows. Each row repeats those two total fields for itself,
 * beside kid, user_name, mobile_phone and kehu_type. Both nested classes are non-static inner
 * classes of the response, and only the row class is Serializable. Every value is a string, so any
 * sums or comparisons happen outside this class.
 */
package com.bj.ruiqi.icpos.http.net;

import java.io.Serializable;
import java.util.List;

public class MoneyReceivableResponse  extends BaseResponse{
    private MoneyReceivableResultInfo resultInfo;

    public MoneyReceivableResultInfo getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(MoneyReceivableResultInfo resultInfo) {
        this.resultInfo = resultInfo;
    }

    /**
     * Holds the figures for the whole reply; user_data has no initializer and stays null until
     * setUser_data runs.
     */
    public class  MoneyReceivableResultInfo {
        private String spqk_total;
        private String yjqk_total;
        private List<MoneyReceivableList> user_data;

        public String getSpqk_total() {
            return spqk_total;
        }

        public void setSpqk_total(String spqk_total) {
            this.spqk_total = spqk_total;
        }

        public String getYjqk_total() {
            return yjqk_total;
        }

        public void setYjqk_total(String yjqk_total) {
            this.yjqk_total = yjqk_total;
        }

        public List<MoneyReceivableList> getUser_data() {
            return user_data;
        }

        public void setUser_data(List<MoneyReceivableList> user_data) {
            this.user_data = user_data;
        }
    }

    /**
     * This class implements Serializable, but as a non-static inner class each row also keeps a
     * hidden reference to its enclosing MoneyReceivableResponse.
     */
    public class MoneyReceivableList implements Serializable {
        private String kid;
        private String user_name;
        private String mobile_phone;
        private String kehu_type;
        /**
         * These are per-row counterparts of the totals in MoneyReceivableResultInfo, also kept as
         * text and never checked against them.
         */
        private String spqk_total;
        private String yjqk_total;

        public String getKid() {
            return kid;
        }

        public void setKid(String kid) {
            this.kid = kid;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getMobile_phone() {
            return mobile_phone;
        }

        public void setMobile_phone(String mobile_phone) {
            this.mobile_phone = mobile_phone;
        }

        public String getKehu_type() {
            return kehu_type;
        }

        public void setKehu_type(String kehu_type) {
            this.kehu_type = kehu_type;
        }

        public String getSpqk_total() {
            return spqk_total;
        }

        public void setSpqk_total(String spqk_total) {
            this.spqk_total = spqk_total;
        }

        public String getYjqk_total() {
            return yjqk_total;
        }

        public void setYjqk_total(String yjqk_total) {
            this.yjqk_total = yjqk_total;
        }
    }
}
