/*
 * Holds a reply that is itself Serializable and whose resultInfo is a list of OfficeCodeResultInfo
 * entries, a type imported from the adapter package.
 */
package com.bj.ruiqi.icpos.http.net;

import com.bj.ruiqi.icpos.adapter.OfficeCodeResultInfo;

import java.io.Serializable;
import java.util.List;

public class OfficeCodeListResponse extends BaseResponse implements Serializable {
    private List<OfficeCodeResultInfo> resultInfo;

    public List<OfficeCodeResultInfo> getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(List<OfficeCodeResultInfo> resultInfo) {
        this.resultInfo = resultInfo;
    }
}
