/*
 * Wraps a reply whose resultInfo object carries two lists, GasPriceBean entries in gas_price and
 * GasDataBean entries in gas_data. Its accessors return and store each list by reference.
 */
package com.bj.ruiqi.icpos.http.net;

import com.bj.ruiqi.icpos.bean.GasDataBean;
import com.bj.ruiqi.icpos.bean.GasPriceBean;

import java.io.Serializable;
import java.util.List;

public class GasYuqiResponse extends BaseResponse implements Serializable {
    private GasYuqiResultInfo resultInfo;

    public GasYuqiResultInfo getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(GasYuqiResultInfo resultInfo) {
        this.resultInfo = resultInfo;
    }

    /**
     * Both lists are package-private rather than private, so code in this package can read or
     * replace them without the accessors. Both start null. As an inner class, it needs an
     * enclosing GasYuqiResponse when constructed in code.
     */
    public class GasYuqiResultInfo implements Serializable{
        List<GasPriceBean> gas_price;
        List<GasDataBean> gas_data;

        public List<GasPriceBean> getGas_price() {
            return gas_price;
        }

        public void setGas_price(List<GasPriceBean> gas_price) {
            this.gas_price = gas_price;
        }

        public List<GasDataBean> getGas_data() {
            return gas_data;
        }

        public void setGas_data(List<GasDataBean> gas_data) {
            this.gas_data = gas_data;
        }
    }
}
