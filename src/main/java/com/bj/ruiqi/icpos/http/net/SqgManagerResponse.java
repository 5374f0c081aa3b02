/*
 * Response type whose resultInfo carries two independent lists: shipperStatus, of
 * ShipperStatusBean, and data, of SqgManagerData.
 */
package com.bj.ruiqi.icpos.http.net;

import com.bj.ruiqi.icpos.bean.ShipperStatusBean;
import com.bj.ruiqi.icpos.bean.SqgManagerData;

import java.util.List;

public class SqgManagerResponse extends BaseResponse {
    private SqgManagerResultInfo resultInfo;

    public SqgManagerResultInfo getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(SqgManagerResultInfo resultInfo) {
        this.resultInfo = resultInfo;
    }

    /**
     * This is a non-static inner class. The two lists are not linked, so their lengths and order
     * need not match, and either may be null.
     */
    public class SqgManagerResultInfo {
        private List<ShipperStatusBean> shipperStatus;
        private List<SqgManagerData> data;

        public List<ShipperStatusBean> getShipperStatus() {
            return shipperStatus;
        }

        public void setShipperStatus(List<ShipperStatusBean> shipperStatus) {
            this.shipperStatus = shipperStatus;
        }

        public List<SqgManagerData> getData() {
            return data;
        }

        public void setData(List<SqgManagerData> data) {
            this.data = data;
        }
    }
}
