/*
 * Holds a reply whose resultInfo groups two lists, officeobject of OfficeObjectBean and gasobject
 * of GasObjectBean. The accessors hand back the stored list references directly, so a change made
 * through a returned list is seen by every holder of that instance.
 */
package com.bj.ruiqi.icpos.http.net;

import com.bj.ruiqi.icpos.bean.GasObjectBean;
import com.bj.ruiqi.icpos.bean.OfficeObjectBean;

import java.io.Serializable;
import java.util.List;

public class OfficeAndGasTypeResponse extends BaseResponse {

    private OfficeAndGasResultInfo resultInfo;

    public OfficeAndGasResultInfo getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(OfficeAndGasResultInfo resultInfo) {
        this.resultInfo = resultInfo;
    }

    /**
     * This class implements Serializable while nested as a non-static inner class, so each
     * instance keeps a hidden reference to its enclosing response. Both lists start null.
     */
    public class OfficeAndGasResultInfo implements Serializable{


        private List<OfficeObjectBean> officeobject;
        private List<GasObjectBean> gasobject;

        public List<OfficeObjectBean> getOfficeobject() {
            return officeobject;
        }

        public void setOfficeobject(List<OfficeObjectBean> officeobject) {
            this.officeobject = officeobject;
        }

        public List<GasObjectBean> getGasobject() {
            return gasobject;
        }

        public void setGasobject(List<GasObjectBean> gasobject) {
            this.gasobject = gasobject;
        }
    }





}
