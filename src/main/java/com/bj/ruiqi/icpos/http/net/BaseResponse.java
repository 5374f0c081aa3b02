package com.bj.ruiqi.icpos.http.net;

import java.io.Serializable;

/**
 * The server answers {"resultCode": 1, "resultInfo": ...}; 1 is success, and a failure carries
 * its message as the resultInfo string. Each response declares resultInfo in its own shape.
 */
public class BaseResponse implements Serializable {
    private int resultCode;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public boolean isSuccess() {
        return resultCode == 1;
    }
}
