/*
 * Holds the app's shared string keys, integer flow codes, display strings and a camera image
 * directory path; the fragments read ORDER_INFO, the "type" codes and the bottle list codes from
 * here.
 */
package com.bj.ruiqi.icpos.common;

import android.os.Environment;

public class Constants {
    /**
     * Action and extra key for notification intents.
     */
    public final static String NOTIFY_ACTION = "notifyRadio";
    public final static String NOTIFY_INTENT_BUTTONID = "ButtonId";
    public final static int NOTIFY_START_STATUS = 1;
    public final static int NOTIFY_CLOSE_STATUS = 2;
    /**
     * Built fresh on each call from the external storage root, so it follows whatever that root is
     * at call time.
     */
    public static String getUploaImgDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/CarBuddy/image_from_camera";
    }

    public final static int NOTIFY_ID = 1591;
    public final static int SPACING = 20;
    public static final String UPLOAD_IMAGE_NAME = "uploadImg.jpg";
    /**
     * These are keys, not values: they name the entries where user and login data are stored and
     * read.
     */
    public final static String USER_NAME = "userName";
    public final static String USER_PASS = "passWord";
    public final static String USER_ID = "user_id";
    public final static String PAY_MENT = "payment";
    public final static String USER_TOKEN = "token";
    public final static String USER_ICON = "uIconUrl";
    public final static String PHONE_NUM = "phoneNum";

    /**
     * Key of the millisecond timestamp that App.UpDataTime reads and writes.
     */
    public final static String UPDATA_TIME = "updata_time";


    //实体店-门店ID

    public final static String SHOP_NAME = "shop_name";

    public final static String SHOP_ID = "shop_id";

    public final static String SHOP_TYPE = "shop_type";

    public final static String SHIPPER_DATA = "shipper_data";

    public final static String ROLE_ID = "role_id";

    public final static String REAL_NAME = "real_name";

    //扫描接口数据

    public final static String RMB = "￥";

    public final static String MONEY = "money";

    public final static String RESULT_INFO = "resultInfo";

    public final static String RESULT_CODE= "resultCode";

    /**
     * The integer flow codes are all distinct: 0 to 14, then 21. A new code must not reuse any of
     * them.
     */
    public static final int SHOP_CK_FLAG = 1;


    public static final int SHOP_RK_FLAG = 0;//入库

    public static final int SHOP_CK_FLAG_2 = 4;     //详情列表的wolist

    public static final int JD_FLAG = 3;

    public static final int JD_FLAG_ZP = 6;

    public static final int JD_FLAG_KP = 5;

    public static final int JM_FLAG_ZP = 8;

    public static final int JM_FLAG_KP = 7;

    public static final int GP_CH_FLAG = 2;     //挂瓶出货

    public static final int RK_END_CK = 9;  //结束入库

    public static final int RK_END_CK_DAN = 11;//单条结束入库

    public static final int RK_END_CK_PING = 10;//明细结束入库


    public static final String ORDER_STATUS = "OrderStetus";
    /**
     * 修改订单成功
     */
    public static final String ACT_FINISH = "finish";
    /**
     * 跳转购物车,选中界面标记
     */
    public static final String ACTVITY_FLAG = "activity_flag";
    /**
     * Colours are strings in "#rrggbb" form, ready to be parsed into a colour.
     */
    public static final String COLOR_DEFULTE_TRUE = "#2269d4";
    public static final String COLOR_DEFULTE_FALSE = "#333333";


    /**
     * The bottle detail fragments read a serialized BottleSecondListResultInfo under ORDER_INFO
     * from the activity intent.
     */
    public static final String ORDER_INFO = "OrderInfo";
    public static final String ORDER_INFO_KP = "OrderInfo_KP";



    public final static String ONLINE_SELECT = "在线订气";

    public static final int SETTLEMENT_ZP = 21;

    public static final int ZHONG_TO_WEI_ZP = 13;

    public static final int ZHONG_TO_WEI_KP = 12;

    /**
     * When the activity's "type" extra is 14, the bottle detail fragments swap which shop id they
     * send.
     */
    public static final int ZHONG_TO_WEI = 14;

}
