/*
 * Wraps a two-level reply. resultInfo holds a data list of GetSqgWorkerTotalData groups, and each
 * group pairs a shipper_name with its own list of SqgWorkerTotalBean rows.
 */
package com.bj.ruiqi.icpos.http.net;

import com.bj.ruiqi.icpos.bean.SqgWorkerTotalBean;

import java.util.List;

public class GetSqgWorkerTotalResponse extends BaseResponse {
    private GetSqgWorkerTotalResultInfo resultInfo;

    public GetSqgWorkerTotalResultInfo getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(GetSqgWorkerTotalResultInfo resultInfo) {
        this.resultInfo = resultInfo;
    }

    public class GetSqgWorkerTotalResultInfo {
        private List<GetSqgWorkerTotalData> data;

        public List<GetSqgWorkerTotalData> getData() {
            return data;
        }

        public void setData(List<GetSqgWorkerTotalData> data) {
            this.data = data;
        }
    }

    /**
     * To reach every row, a caller loops over data and then over each group's shipper_data. It
     * must check each list for null, since none is initialised here. Being an inner class, a group
     * needs an enclosing response when constructed in code.
     */
    public class GetSqgWorkerTotalData {
        private String shipper_name;
        private List<SqgWorkerTotalBean> shipper_data;

        public String getShipper_name() {
            return shipper_name;
        }

        public void setShipper_name(String shipper_name) {
            this.shipper_name = shipper_name;
        }

        public List<SqgWorkerTotalBean> getShipper_data() {
            return shipper_data;
        }

        public void setShipper_data(List<SqgWorkerTotalBean> shipper_data) {
            this.shipper_data = shipper_data;
        }
    }
}
