/*
 * Holds a parsed reply with two lists: product entries that name shops, and bottle entries with a
 * name and a count. Both lists are typed as ArrayList, not List. The setters therefore accept only
 * an ArrayList, and callers get ArrayList methods from the getters. The nested types are inner
 * classes tied to an enclosing response.
 */
package com.bj.ruiqi.icpos.http.net;

import java.io.Serializable;
import java.util.ArrayList;

public class RequestSecondShopResponse extends BaseResponse {
    private RequestSecondShopResultInfo resultInfo;

    public RequestSecondShopResultInfo getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(RequestSecondShopResultInfo resultInfo) {
        this.resultInfo = resultInfo;
    }

    public class RequestSecondShopResultInfo {
        /**
         * Both lists are null until set. The getters return these ArrayList instances themselves,
         * not copies.
         */
        private ArrayList<RequestSecondShopProduct> product;
        private ArrayList<RequestSecondShopBottle> bottle;

        public ArrayList<RequestSecondShopProduct> getProduct() {
            return product;
        }

        public void setProduct(ArrayList<RequestSecondShopProduct> product) {
            this.product = product;
        }

        public ArrayList<RequestSecondShopBottle> getBottle() {
            return bottle;
        }

        public void setBottle(ArrayList<RequestSecondShopBottle> bottle) {
            this.bottle = bottle;
        }
    }

    /**
     * A shop entry. changed is a boolean that reads false until setChanged(true), and flipping it
     * leaves shop_id and shop_name untouched.
     */
    public class RequestSecondShopProduct implements Serializable {
        private String shop_id;
        private String shop_name;
        private boolean changed;

        public String getShop_id() {
            return shop_id;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public boolean isChanged() {
            return changed;
        }

        public void setChanged(boolean changed) {
            this.changed = changed;
        }
    }

    /**
     * A bottle entry. num is an int, so it reads 0 until set and can be added directly, for
     * example entries with num 3 and 4 give 7.
     */
    public class RequestSecondShopBottle {
        private String id;
        private String bottle_name;
        private int num;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBottle_name() {
            return bottle_name;
        }

        public void setBottle_name(String bottle_name) {
            this.bottle_name = bottle_name;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
