/*
 * Models a response whose messages sit one level down, read as response.getResultInfo().getData(),
 * a list of MessageBean stored by reference.
 */
package com.bj.ruiqi.icpos.http.net;

import com.bj.ruiqi.icpos.bean.MessageBean;

import java.util.List;

public class MessageResponse extends BaseResponse {
    private MessageResultInfo resultInfo;

    public MessageResultInfo getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(MessageResultInfo resultInfo) {
        this.resultInfo = resultInfo;
    }

    /**
     * Non-static inner class, so creating it needs an enclosing MessageResponse.
     */
    public class MessageResultInfo {
        private List<MessageBean> data;

        public List<MessageBean> getData() {
            return data;
        }

        public void setData(List<MessageBean> data) {
            this.data = data;
        }
    }
}
