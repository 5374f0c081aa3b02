/*
 * Response shape for the user list. resultInfo holds the page of rows in data and the summary
 * counts in totalData. Three inner classes model this nesting: UserListInfo holds a list of
 * UserListResultInfo and one UserListTotalData.
 */
package com.bj.ruiqi.icpos.http.net;

import java.io.Serializable;
import java.util.List;

public class UserListResponse extends BaseResponse {
    private UserListInfo resultInfo;

    public UserListInfo getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(UserListInfo resultInfo) {
        this.resultInfo = resultInfo;
    }

    /**
     * The inner classes are not static, so each instance belongs to an enclosing UserListResponse;
     * data and totalData are null when they are never set.
     */
    public class UserListInfo {
        private List<UserListResultInfo> data;
        private UserListTotalData totalData;

        public List<UserListResultInfo> getData() {
            return data;
        }

        public void setData(List<UserListResultInfo> data) {
            this.data = data;
        }

        public UserListTotalData getTotalData() {
            return totalData;
        }

        public void setTotalData(UserListTotalData totalData) {
            this.totalData = totalData;
        }
    }

    public class UserListTotalData {
        /**
         * resident, business and industry are kept as Strings, with no numeric parsing.
         */
        private String resident;
        private String business;
        private String industry;

        public String getResident() {
            return resident;
        }

        public void setResident(String resident) {
            this.resident = resident;
        }

        public String getBusiness() {
            return business;
        }

        public void setBusiness(String business) {
            this.business = business;
        }

        public String getIndustry() {
            return industry;
        }

        public void setIndustry(String industry) {
            this.industry = industry;
        }
    }

    /**
     * A non-static inner class keeps a hidden reference to its UserListResponse. Serializing a row
     * therefore also serializes that outer object, which works only if UserListResponse is
     * serializable through BaseResponse, since it declares no Serializable itself.
     */
    public class UserListResultInfo implements Serializable {
        private String kid;
        private String user_name;
        private String mobile_phone;
        private String ktype;
        private String ktype_title;
        /**
         * A String as received; no date parsing happens here.
         */
        private String ctime;

        public String getKid() {
            return kid;
        }

        public void setKid(String kid) {
            this.kid = kid;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getMobile_phone() {
            return mobile_phone;
        }

        public void setMobile_phone(String mobile_phone) {
            this.mobile_phone = mobile_phone;
        }

        public String getKtype() {
            return ktype;
        }

        public void setKtype(String ktype) {
            this.ktype = ktype;
        }

        public String getKtype_title() {
            return ktype_title;
        }

        public void setKtype_title(String ktype_title) {
            this.ktype_title = ktype_title;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }
    }
}
