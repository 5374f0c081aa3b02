/*
 * Holds a reply whose resultInfo pairs a MoneySaleListData, which carries a single total string,
 * with a list of MoneySaleResultInfo entries. Both nested holders are non-static inner classes, so
 * each needs an enclosing MoneySaleListResponse instance.
 */
package com.bj.ruiqi.icpos.http.net;

import com.bj.ruiqi.icpos.bean.MoneySaleResultInfo;

import java.util.List;

public class MoneySaleListResponse extends BaseResponse {
    private MoneySaleListResultInfo resultInfo;

    public MoneySaleListResultInfo getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(MoneySaleListResultInfo resultInfo) {
        this.resultInfo = resultInfo;
    }

    public class MoneySaleListResultInfo {
        /**
         * The total is wrapped apart from the list; either one stays null until its setter runs.
         */
        private  MoneySaleListData data;
        private List<MoneySaleResultInfo> list;


        public List<MoneySaleResultInfo> getList() {
            return list;
        }

        public void setList(List<MoneySaleResultInfo> list) {
            this.list = list;
        }

        public MoneySaleListData getData() {
            return data;
        }

        public void setData(MoneySaleListData data) {
            this.data = data;
        }
    }
    public class MoneySaleListData {
        private String total;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }

}
