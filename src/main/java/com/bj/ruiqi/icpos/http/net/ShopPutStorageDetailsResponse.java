/*
 * Response type whose resultInfo holds two lists of ShopPutDetailsData, one under bottle and one
 * under product. Each row carries type and name codes, a weight string and two integer counts.
 * Only num is set from text: setNum parses its String argument into an int, while residue_num is
 * set as an int directly.
 */
package com.bj.ruiqi.icpos.http.net;

import java.io.Serializable;
import java.util.ArrayList;

public class ShopPutStorageDetailsResponse extends BaseResponse {
    private ShopPutDetailsResultInfo resultInfo;

    public ShopPutDetailsResultInfo getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(ShopPutDetailsResultInfo resultInfo) {
        this.resultInfo = resultInfo;
    }

    public class ShopPutDetailsResultInfo {
        /**
         * The bottle and product lists share the same row type, and either may be null if it was
         * never set.
         */
        private ArrayList<ShopPutDetailsData> bottle;
        private ArrayList<ShopPutDetailsData> product;

        public ArrayList<ShopPutDetailsData> getBottle() {
            return bottle;
        }

        public void setBottle(ArrayList<ShopPutDetailsData> bottle) {
            this.bottle = bottle;
        }

        public ArrayList<ShopPutDetailsData> getProduct() {
            return product;
        }

        public void setProduct(ArrayList<ShopPutDetailsData> product) {
            this.product = product;
        }
    }

    /**
     * This is a Serializable non-static inner class, so each row keeps a reference to its
     * enclosing response.
     */
    public class ShopPutDetailsData implements Serializable {
        private String type;
        private String typename;
        private String ftype;
        private String fname;
        private String weight;
        /**
         * The primitive counts default to 0 when never set, so an unset count cannot be told apart
         * from a real zero.
         */
        private int num;
        private int residue_num;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTypename() {
            return typename;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }

        public String getFtype() {
            return ftype;
        }

        public void setFtype(String ftype) {
            this.ftype = ftype;
        }

        public String getFname() {
            return fname;
        }

        public void setFname(String fname) {
            this.fname = fname;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public int getResidue_num() {
            return residue_num;
        }

        public void setResidue_num(int residue_num) {
            this.residue_num = residue_num;
        }

        /**
         * getNum returns an int but setNum takes a String, so a bean-style mapper that matches
         * getter and setter by name sees mismatched property types.
         */
        public int getNum() {
            return num;
        }

        /**
         * Parses with Integer.parseInt, so "12" gives 12 and "-3" gives -3. Null, "", " 5", "1.5"
         * or a value beyond int range throws NumberFormatException and leaves num unchanged.
         */
        public void setNum(String num) {
            this.num = Integer.parseInt(num);
        }
    }
}
