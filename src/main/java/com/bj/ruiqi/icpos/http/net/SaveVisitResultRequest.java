/*
 * Carries a visit result: token, kehu_id, the result_json array text, a remark, next_time, three
 * op_ fields and user_id, plus whatever BaseRequest adds. Every field is a String with a getter
 * and setter and no validation. toString builds a one-line summary of the fields from token
 * through op_name.
 */
package com.bj.ruiqi.icpos.http.net;

public class SaveVisitResultRequest extends BaseRequest {

    private String token;
    private String kehu_id;
    /**
     * Holds the array already serialized as JSON text; this class neither builds nor checks it.
     */
    private String result_json;//回访易拉平数组
    private String remark;//备注信息
    private String next_time;//下次预约时间
    /**
     * op_type, op_id and op_name are independent strings; nothing here requires them to be set
     * together or to match user_id.
     */
    private String op_type;
    private String op_id;
    private String op_name;
    private String user_id;


    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getResult_json() {
        return result_json;
    }

    public void setResult_json(String result_json) {
        this.result_json = result_json;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getNext_time() {
        return next_time;
    }

    public void setNext_time(String next_time) {
        this.next_time = next_time;
    }

    public String getOp_type() {
        return op_type;
    }

    public void setOp_type(String op_type) {
        this.op_type = op_type;
    }

    public String getOp_id() {
        return op_id;
    }

    public void setOp_id(String op_id) {
        this.op_id = op_id;
    }

    public String getOp_name() {
        return op_name;
    }

    public void setOp_name(String op_name) {
        this.op_name = op_name;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getKehu_id() {
        return kehu_id;
    }

    public void setKehu_id(String kehu_id) {
        this.kehu_id = kehu_id;
    }

    /**
     * Each value is concatenated inside single quotes, so a null field prints as 'null' in the
     * output.
     */
    @Override
    public String toString() {
        return "SaveVisitResultRequest{" +
                "token='" + token + '\'' +
                ", kehu_id='" + kehu_id + '\'' +
                ", result_json='" + result_json + '\'' +
                ", remark='" + remark + '\'' +
                ", next_time='" + next_time + '\'' +
                ", op_type='" + op_type + '\'' +
                ", op_id='" + op_id + '\'' +
                ", op_name='" + op_name + '\'' +
                '}';
    }
}
