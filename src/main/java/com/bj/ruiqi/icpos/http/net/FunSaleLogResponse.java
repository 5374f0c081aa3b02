/*
 * Models a reply as a BaseResponse subclass whose resultInfo object holds two string totals and
 * two lists of FunSaleLogBean records. Gson fills the nested FunSaleLogResultInfo by field name.
 * The one exception is data, which the annotation binds to the gp_data key, so gp_data content is
 * read through getData while pj_data keeps its own name.
 */
package com.bj.ruiqi.icpos.http.net;

import com.bj.ruiqi.icpos.bean.FunSaleLogBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FunSaleLogResponse extends BaseResponse {
    private FunSaleLogResultInfo resultInfo;

    public FunSaleLogResultInfo getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(FunSaleLogResultInfo resultInfo) {
        this.resultInfo = resultInfo;
    }

    public class FunSaleLogResultInfo {
        private String gp_total;
        private String pj_total;
        /**
         * Without this annotation Gson would look for a key named data. The Java field can be
         * renamed freely, but editing this string changes which key is read.
         */
        @SerializedName("gp_data")
        private List<FunSaleLogBean> data;
        private List<FunSaleLogBean> pj_data;

        public String getGp_total() {
            return gp_total;
        }

        public void setGp_total(String gp_total) {
            this.gp_total = gp_total;
        }

        public String getPj_total() {
            return pj_total;
        }

        public void setPj_total(String pj_total) {
            this.pj_total = pj_total;
        }

        public List<FunSaleLogBean> getData() {
            return data;
        }

        public void setData(List<FunSaleLogBean> data) {
            this.data = data;
        }

        public List<FunSaleLogBean> getPj_data() {
            return pj_data;
        }

        public void setPj_data(List<FunSaleLogBean> pj_data) {
            this.pj_data = pj_data;
        }
    }
}
