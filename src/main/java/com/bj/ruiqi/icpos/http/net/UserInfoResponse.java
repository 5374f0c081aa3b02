/*
 * Response shape whose resultInfo is a single UserInfoBean rather than a list or a wrapper, and is
 * null when it is absent.
 */
package com.bj.ruiqi.icpos.http.net;

import com.bj.ruiqi.icpos.bean.UserInfoBean;

public class UserInfoResponse extends BaseResponse {
    private UserInfoBean resultInfo;

    public UserInfoBean getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(UserInfoBean resultInfo) {
        this.resultInfo = resultInfo;
    }
}
