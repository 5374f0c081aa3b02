/*
 * Holds a reply whose resultInfo is a list of PutAndOutLogResultInfo rows. Each row has eight text
 * fields: documentsn, goods_name, type, goods_num, goods_propety, for_name, ctime and time. The
 * row class is a non-static inner class, so rows exist only alongside an enclosing
 * PutAndOutLogResponse. No field is parsed or validated, and quantities and times stay as strings.
 */
package com.bj.ruiqi.icpos.http.net;

import java.util.List;

public class PutAndOutLogResponse extends BaseResponse {
        private List<PutAndOutLogResultInfo> resultInfo;

        public List<PutAndOutLogResultInfo> getResultInfo() {
                return resultInfo;
        }

        public void setResultInfo(List<PutAndOutLogResultInfo> resultInfo) {
                this.resultInfo = resultInfo;
        }

        /**
         * This is a plain row holder with paired getters and setters. It has no constructor that
         * takes values, so each field is filled through its setter and otherwise stays null.
         */
        public class PutAndOutLogResultInfo {
                private String documentsn;
                private String goods_name;
                private String type;
                /**
                 * The count is kept as a string, so it arrives unconverted and no range check
                 * applies.
                 */
                private String goods_num;
                private String goods_propety;
                private String for_name;
                /**
                 * ctime and time are separate string fields; this class neither parses nor
                 * compares them.
                 */
                private String ctime;
                private String time;

                public String getDocumentsn() {
                        return documentsn;
                }

                public void setDocumentsn(String documentsn) {
                        this.documentsn = documentsn;
                }

                public String getGoods_name() {
                        return goods_name;
                }

                public void setGoods_name(String goods_name) {
                        this.goods_name = goods_name;
                }

                /**
                 * The type is free text here, and nothing restricts it to a set of known values.
                 */
                public String getType() {
                        return type;
                }

                public void setType(String type) {
                        this.type = type;
                }

                public String getGoods_num() {
                        return goods_num;
                }

                public void setGoods_num(String goods_num) {
                        this.goods_num = goods_num;
                }

                public String getGoods_propety() {
                        return goods_propety;
                }

                public void setGoods_propety(String goods_propety) {
                        this.goods_propety = goods_propety;
                }

                public String getFor_name() {
                        return for_name;
                }

                public void setFor_name(String for_name) {
                        this.for_name = for_name;
                }

                public String getCtime() {
                        return ctime;
                }

                public void setCtime(String ctime) {
                        this.ctime = ctime;
                }

                public String getTime() {
                        return time;
                }

                public void setTime(String time) {
                        this.time = time;
                }
        }
}
