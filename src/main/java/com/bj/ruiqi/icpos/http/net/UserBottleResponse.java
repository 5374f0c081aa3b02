/*
 * Response shape for the bottle query: BaseResponse plus a resultInfo that wraps a list of
 * UserBottleBean under kehu_bottle.
 */
package com.bj.ruiqi.icpos.http.net;

import com.bj.ruiqi.icpos.bean.UserBottleBean;

import java.util.List;

public class UserBottleResponse extends BaseResponse {
    private UserBottleResultInfo resultInfo;

    public UserBottleResultInfo getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(UserBottleResultInfo resultInfo) {
        this.resultInfo = resultInfo;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing UserBottleResponse;
     * kehu_bottle is null, not empty, when it is never set.
     */
    public class UserBottleResultInfo {
        private List<UserBottleBean> kehu_bottle;

        public List<UserBottleBean> getKehu_bottle() {
            return kehu_bottle;
        }

        public void setKehu_bottle(List<UserBottleBean> kehu_bottle) {
            this.kehu_bottle = kehu_bottle;
        }
    }
}
