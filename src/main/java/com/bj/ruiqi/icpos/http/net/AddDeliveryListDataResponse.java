/*
 * Response whose resultInfo is a list of groups, each a titled set of AddDeliveryData rows with
 * its own type and gas ids and a changed flag; success is read from the inherited resultCode.
 */
package com.bj.ruiqi.icpos.http.net;

import com.bj.ruiqi.icpos.bean.AddDeliveryData;

import java.util.List;

public class AddDeliveryListDataResponse extends BaseResponse {
    /**
     * Null until set, so a reader must allow for no list as well as an empty one.
     */
    private List<AddDeliveryResultInfo> resultInfo;

    public List<AddDeliveryResultInfo> getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(List<AddDeliveryResultInfo> resultInfo) {
        this.resultInfo = resultInfo;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing response; code outside
     * must create one as response.new AddDeliveryResultInfo().
     */
    public class AddDeliveryResultInfo {
        private String type_id;
        private String gas_id;
        private String title;
        /**
         * A primitive, so it reads false whenever it was never set.
         */
        private boolean changed;
        private List<AddDeliveryData> data;

        public String getType_id() {
            return type_id;
        }

        public void setType_id(String type_id) {
            this.type_id = type_id;
        }

        public String getGas_id() {
            return gas_id;
        }

        public void setGas_id(String gas_id) {
            this.gas_id = gas_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isChanged() {
            return changed;
        }

        public void setChanged(boolean changed) {
            this.changed = changed;
        }

        public List<AddDeliveryData> getData() {
            return data;
        }

        public void setData(List<AddDeliveryData> data) {
            this.data = data;
        }
    }
}
