/*
 * Maps each remote operation of the app onto one HTTP POST, so callers never handle endpoint paths
 * themselves. Every method hands a caller-built request object and a loopj
 * AsyncHttpResponseHandler to AsyncHttpManager.post together with a fixed path, and the handler's
 * callbacks, not the method, carry the server's answer back. No host appears here, so the full
 * address is formed inside AsyncHttpManager.post, and the paths fall under three prefixes:
 * /appmanager, /apptype and /appcar. The class keeps no state, so calls can be made in any order
 * and from any caller.
 */
package com.bj.ruiqi.icpos.http;

import com.bj.ruiqi.icpos.http.net.BaseRequest;
import com.bj.ruiqi.icpos.http.net.BottleDataRequest;
import com.bj.ruiqi.icpos.http.net.BottleSecondListRequest;
import com.bj.ruiqi.icpos.http.net.BottleSecondSubmitRequest;
import com.bj.ruiqi.icpos.http.net.BottleTypeRequest;
import com.bj.ruiqi.icpos.http.net.BxOrderInfoRequest;
import com.bj.ruiqi.icpos.http.net.CloseOrderRequest;
import com.bj.ruiqi.icpos.http.net.CreateSecondReuqest;
import com.bj.ruiqi.icpos.http.net.DeliveryDetailsRequest;
import com.bj.ruiqi.icpos.http.net.DoTaskChageRequest;
import com.bj.ruiqi.icpos.http.net.FunTabRequest;
import com.bj.ruiqi.icpos.http.net.GasOrderInfoRequest;
import com.bj.ruiqi.icpos.http.net.GasOrderRequest;
import com.bj.ruiqi.icpos.http.net.GetBottleInfoForNumberRequest;
import com.bj.ruiqi.icpos.http.net.GetSqgWorkerTotalRequset;
import com.bj.ruiqi.icpos.http.net.GetTaskDetailRequest;
import com.bj.ruiqi.icpos.http.net.HomeInfoRequest;
import com.bj.ruiqi.icpos.http.net.KeHuHuiFangListInfoRequest;
import com.bj.ruiqi.icpos.http.net.KeHuHuiFangListRequest;
import com.bj.ruiqi.icpos.http.net.LibraryUpdataRequest;
import com.bj.ruiqi.icpos.http.net.LoginRequest;
import com.bj.ruiqi.icpos.http.net.MessageRequest;
import com.bj.ruiqi.icpos.http.net.MessageSendRequest;
import com.bj.ruiqi.icpos.http.net.MoneyDueBalanceRequest;
import com.bj.ruiqi.icpos.http.net.MoneyReceivableUserListRequset;
import com.bj.ruiqi.icpos.http.net.MoneySqgSubmitRequest;
import com.bj.ruiqi.icpos.http.net.OnlineSubmitRequset;
import com.bj.ruiqi.icpos.http.net.OrderPayRequest;
import com.bj.ruiqi.icpos.http.net.PartsOutRequest;
import com.bj.ruiqi.icpos.http.net.PutAndOutLogResquest;
import com.bj.ruiqi.icpos.http.net.RepairsOrderListRequest;
import com.bj.ruiqi.icpos.http.net.ReturnOrderListRequest;
import com.bj.ruiqi.icpos.http.net.ReturnOrderRequset;
import com.bj.ruiqi.icpos.http.net.SaveVisitResultRequest;
import com.bj.ruiqi.icpos.http.net.SettlementSubmitRequset;
import com.bj.ruiqi.icpos.http.net.ShipperStatusRequest;
import com.bj.ruiqi.icpos.http.net.ShopPutStorageDetailsRequest;
import com.bj.ruiqi.icpos.http.net.ShopPutSubmitRequest;
import com.bj.ruiqi.icpos.http.net.SqgPutStorageSubmitRequest;
import com.bj.ruiqi.icpos.http.net.SubmitCommdityRequest;
import com.bj.ruiqi.icpos.http.net.TiHuoRequest;
import com.bj.ruiqi.icpos.http.net.TodayMoneyRequest;
import com.bj.ruiqi.icpos.http.net.UpdataPasswordRequest;
import com.bj.ruiqi.icpos.http.net.UserBottleRequest;
import com.bj.ruiqi.icpos.http.net.UserDealLogRequest;
import com.bj.ruiqi.icpos.http.net.UserInfoRequest;
import com.bj.ruiqi.icpos.http.net.UserListRequest;
import com.bj.ruiqi.icpos.http.net.getTaskListRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Stateless facade of static methods; nothing here checks its arguments, so a null request or
 * handler goes straight to AsyncHttpManager.post and whatever that does with it decides the
 * outcome.
 */
public class APIClient {

    /**
     * Login is the only method named with a leading capital among the login-style calls; the
     * request object carries whatever fields the server expects, and this method adds nothing to
     * it.
     */
    public static void Login(LoginRequest request,
                             AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/login", request, handler);
    }

    /**
     * Uses its own FunTabRequest type but posts under /apptype, the same prefix as the newer
     * bottle and task calls rather than /appmanager.
     */
    public static void getFunTab(FunTabRequest request,
                             AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/apptype/ruleslist", request, handler);
    }

    /**
     * UpdataPassWord, FindPassWord and SaveCode all take an UpdataPasswordRequest, so one request
     * class must carry the fields for all three endpoints; which fields matter is decided only by
     * the path chosen.
     */
    public static void UpdataPassWord(UpdataPasswordRequest request,
                                AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/changepassword", request, handler);
    }

    /**
     * Same request type as UpdataPassWord but a different endpoint, so callers select reset versus
     * change purely by which method they call.
     */
    public static void FindPassWord(UpdataPasswordRequest request,
                                      AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/passreset", request, handler);
    }

    /**
     * Shares UpdataPasswordRequest with the two password calls above; it is the third path that
     * type is sent to.
     */
    public static void SaveCode(UpdataPasswordRequest request,
                                    AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/sendcode", request, handler);
    }

    /**
     * getShipperPay, remider, getReturnOrderPay and getRepairsOrderPay all send an
     * OrderPayRequest; only the path differs, so one filled request can be reused across these
     * four calls.
     */
    public static void getShipperPay(OrderPayRequest request,
                                AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/distribution", request, handler);
    }

    /**
     * Shares OrderPayRequest with getShipperPay; the method returns nothing, so its result arrives
     * only through the handler.
     */
    public static void remider(OrderPayRequest request,
                                     AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/reminder", request, handler);
    }

    /**
     * Third of the four OrderPayRequest endpoints; the request object is passed by reference and
     * is not altered here.
     */
    public static void getReturnOrderPay(OrderPayRequest request,
                                     AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/tppaif", request, handler);
    }

    /**
     * Last of the OrderPayRequest endpoints; like the others it returns immediately after handing
     * the request to AsyncHttpManager.post.
     */
    public static void getRepairsOrderPay(OrderPayRequest request,
                                         AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/bxpaifa", request, handler);
    }

    /**
     * getShipperData, getShopInfo and CloseOrder all send a CloseOrderRequest, so that type
     * carries fields for reading as well as editing an order.
     */
    public static void getShipperData(CloseOrderRequest request,
                                     AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/shopshipper", request, handler);
    }

    /**
     * Returns the same handler object it received, unchanged, once post has been called; callers
     * can keep that reference, but it holds no response until its callbacks run.
     */
    public static AsyncHttpResponseHandler getShopInfo(CloseOrderRequest request,
                                            AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/shopinfo", request, handler);
        return handler;
    }

    /**
     * Shares CloseOrderRequest with the two methods above but targets the edit endpoint; the void
     * return means success or failure is seen only in the handler.
     */
    public static void CloseOrder(CloseOrderRequest request,
                            AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/editorder", request, handler);
    }

    /**
     * getOrderList and getOrderNum send the same GasOrderRequest to a list path and a total path,
     * so one request object can drive both a list and its count.
     */
    public static void getOrderList(GasOrderRequest request,
                                  AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/orderlist", request, handler);
    }

    /**
     * Companion to getOrderList; passing the same request to both keeps the count in step with the
     * listed filter.
     */
    public static void getOrderNum(GasOrderRequest request,
                                  AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/ordertotal", request, handler);
    }

    /**
     * getRepairsOrderList, getAddMoneyOrderList and getRepairsOrderNum share
     * RepairsOrderListRequest; only the endpoint differs.
     */
    public static void getRepairsOrderList(RepairsOrderListRequest request,
                                  AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/bxorder", request, handler);
    }
    /**
     * Reuses RepairsOrderListRequest for a different list endpoint, so that request class must
     * hold whatever filters this endpoint reads as well.
     */
    public static void getAddMoneyOrderList(RepairsOrderListRequest request,
                                           AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/balanceorder", request, handler);
    }

    /**
     * Count companion of getRepairsOrderList; unlike the list call it returns the handler it was
     * given, which is the only difference in behaviour.
     */
    public static AsyncHttpResponseHandler getRepairsOrderNum(RepairsOrderListRequest request,
                                              AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/bxordertotal", request, handler);
        return handler;
    }

    /**
     * ReturnOrderListRequest is the most widely shared request type in this class; this and many
     * later list, storage and money calls send it to different paths.
     */
    public static void getReturnOrderList(ReturnOrderListRequest request,
                                  AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/deposit", request, handler);
    }

    /**
     * Total companion of getReturnOrderList, returning the handler passed in after the post is
     * issued.
     */
    public static AsyncHttpResponseHandler getReturnOrderNum(ReturnOrderListRequest request,
                                  AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/deposittotal", request, handler);
        return handler;
    }

    /**
     * Another list endpoint fed by ReturnOrderListRequest; returns nothing, unlike its total
     * counterpart below.
     */
    public static void getOldForNewOrderList(ReturnOrderListRequest request,
                                          AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/depreciation", request, handler);
    }

    /**
     * Total companion of getOldForNewOrderList; like the other total calls here it returns the
     * handler it received.
     */
    public static AsyncHttpResponseHandler getOldForNewOrderNum(ReturnOrderListRequest request,
                                                     AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/depreciationtotal", request, handler);
        return handler;
    }

    /**
     * getDeliveryList and getDeliveryList_ZTW differ only in path; both send
     * ReturnOrderListRequest and return the caller's handler.
     */
    public static AsyncHttpResponseHandler getDeliveryList(ReturnOrderListRequest request,
                                         AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/filllist", request, handler);
        return handler;
    }

    /**
     * Same request type and return style as getDeliveryList, posting to a separate list endpoint.
     */
    public static AsyncHttpResponseHandler getDeliveryList_ZTW(ReturnOrderListRequest request,
                                                          AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/storedistribution", request, handler);
        return handler;
    }

    /**
     * Detail call paired with the delivery lists; takes its own DeliveryDetailsRequest rather than
     * the shared list request type.
     */
    public static AsyncHttpResponseHandler getDeliveryDetails(DeliveryDetailsRequest request,
                                          AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/filldetial", request, handler);
        return handler;
    }

    /**
     * Put and out storage each come as a list call taking ReturnOrderListRequest and a details
     * call taking ShopPutStorageDetailsRequest; all four return the handler they are given.
     */
    public static AsyncHttpResponseHandler getShopPutStorageList(ReturnOrderListRequest request,
                                              AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/confirmshop", request, handler);
        return handler;
    }

    /**
     * ShopPutStorageDetailsRequest is shared by the put, out, B2B and Sqg detail calls, so one
     * detail request type serves four endpoints.
     */
    public static AsyncHttpResponseHandler getShopPutStorageDetails(ShopPutStorageDetailsRequest request,
                                                 AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/confirmdetial", request, handler);
        return handler;
    }

    /**
     * Out-storage list, mirroring getShopPutStorageList with a different path and the same request
     * type.
     */
    public static AsyncHttpResponseHandler getShopOutStorageList(ReturnOrderListRequest request,
                                              AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/confirmbackshop", request, handler);
        return handler;
    }

    /**
     * Out-storage detail, mirroring getShopPutStorageDetails with the same request type and
     * returned handler.
     */
    public static AsyncHttpResponseHandler getShopOutStorageDetails(ShopPutStorageDetailsRequest request,
                                                 AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/confirmbackinfo", request, handler);
        return handler;
    }

    /**
     * Also takes ShopPutStorageDetailsRequest, so it sends the same detail fields as the storage
     * detail calls, only to another endpoint.
     */
    public static AsyncHttpResponseHandler getB2BDetails(ShopPutStorageDetailsRequest request,
                                                         AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/secodementinfo", request, handler);
        return handler;
    }

    /**
     * getSqgPutStorageList, getSqgPutStorageDetails and getSqgPutStorageSubmit form a list, detail
     * and submit set; all three return the handler passed in.
     */
    public static AsyncHttpResponseHandler getSqgPutStorageList(ReturnOrderListRequest request,
                                              AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/shipperhk", request, handler);
        return handler;
    }

    /**
     * Detail step of the Sqg set, using the shared ShopPutStorageDetailsRequest type.
     */
    public static AsyncHttpResponseHandler getSqgPutStorageDetails(ShopPutStorageDetailsRequest request,
                                                 AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/shipperhkinifo", request, handler);
        return handler;
    }

    /**
     * Submit step of the Sqg set, with its own SqgPutStorageSubmitRequest; although named get, it
     * sends data for the server to act on.
     */
    public static AsyncHttpResponseHandler getSqgPutStorageSubmit(SqgPutStorageSubmitRequest request,
                                                AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/shipperqrhk", request, handler);
        return handler;
    }

    /**
     * getBottleData and getBottleData_new send the same BottleDataRequest; the only difference is
     * the /appmanager versus /apptype prefix on the bottlelist path.
     */
    public static AsyncHttpResponseHandler getBottleData(BottleDataRequest request,
                                                AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/bottlelist", request, handler);
        return handler;
    }
    /**
     * Same request and return as getBottleData, posted under /apptype instead.
     */
    public static AsyncHttpResponseHandler getBottleData_new(BottleDataRequest request,
                                                         AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/apptype/bottlelist", request, handler);
        return handler;
    }

    /**
     * Takes its own BottleSecondListRequest and returns nothing, so results come only via the
     * handler.
     */
    public static void getBottleSecondList(BottleSecondListRequest request,
                                               AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/secondment", request, handler);
    }

    /**
     * getAddDeliveryData and getAddReturnStorageData both send a GasOrderRequest, the same type
     * the order list calls use.
     */
    public static void getAddDeliveryData(GasOrderRequest request,
                                        AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/commdity", request, handler);
    }

    /**
     * Companion of getAddDeliveryData posting the same request type to a different commodity
     * endpoint.
     */
    public static void getAddReturnStorageData(GasOrderRequest request,
                                          AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/hkcommdity", request, handler);
    }

    /**
     * Despite the get prefix this posts a SubmitCommdityRequest to a create endpoint; the call
     * itself gives no result beyond what the handler receives.
     */
    public static void getSubmitCommdity(SubmitCommdityRequest request,
                                            AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/addfilllist", request, handler);
    }

    /**
     * Four put and out submit calls share ShopPutSubmitRequest: getShopPutSubmit and
     * getShopOutSubmit under /appmanager, and the two _new variants under /apptype.
     */
    public static void getShopPutSubmit(ShopPutSubmitRequest request,
                                            AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/inshop", request, handler);
    }

    /**
     * Out counterpart of getShopPutSubmit with the same request type.
     */
    public static void getShopOutSubmit(ShopPutSubmitRequest request,
                                         AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/outshop", request, handler);
    }
    /**
     * The _new out submit targets an /apptype scan endpoint; the request type is unchanged from
     * the older out submit.
     */
    public static void getShopOutSubmit_new(ShopPutSubmitRequest request,
                                        AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/apptype/scancode", request, handler);
    }
    /**
     * The _new put submit, likewise moved to /apptype with the same ShopPutSubmitRequest.
     */
    public static void getShopPutSubmit_new(ShopPutSubmitRequest request,
                                        AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/apptype/sacnbottle", request, handler);
    }
    /**
     * getOfficList and getOfficAndGasTypeList reuse ShopPutSubmitRequest even though they fetch
     * lists, so that type also carries the fields these list endpoints read.
     */
    public static void getOfficList(ShopPutSubmitRequest request,
                                        AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/apptype/officecodelist", request, handler);
    }
    /**
     * Second list call built on ShopPutSubmitRequest, posted to an /apptype type endpoint.
     */
    public static void getOfficAndGasTypeList(ShopPutSubmitRequest request,
                                    AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/apptype/purchasetype", request, handler);
    }


    /**
     * getBottleInfoForNumber and getIsBottle send the same GetBottleInfoForNumberRequest, one to
     * fetch bottle details and one to a yes-or-no style path.
     */
    public static void getBottleInfoForNumber(GetBottleInfoForNumberRequest request,
                                              AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/apptype/bottleinfo", request, handler);
    }
    /**
     * Same request as getBottleInfoForNumber, sent to the isbottle endpoint; the answer is read
     * from the handler.
     */
    public static void getIsBottle(GetBottleInfoForNumberRequest request,
                                              AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/apptype/isbottle", request, handler);
    }

    /**
     * Another user of GasOrderRequest, alongside the order list and commodity calls.
     */
    public static void getShopAndBottle(GasOrderRequest request,
                                         AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/shopbottle", request, handler);
    }

    /**
     * getBottleSecondBottlePutSubmit and getZhongToWeiSubmit both send a
     * BottleSecondSubmitRequest, differing only in path.
     */
    public static void getBottleSecondBottlePutSubmit(BottleSecondSubmitRequest request,
                                          AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/shopsecondment", request, handler);
    }

    /**
     * Shares BottleSecondSubmitRequest with the call above and posts it to a separate distribution
     * endpoint.
     */
    public static void getZhongToWeiSubmit(BottleSecondSubmitRequest request,
                                                      AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/mddistribution", request, handler);
    }

    /**
     * Has its own CreateSecondReuqest type; the class name stands as declared and must be matched
     * exactly by callers.
     */
    public static void getCreateSecond(CreateSecondReuqest request,
                                       AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/createsecondment", request, handler);
    }

    /**
     * getShopMoney, getSqgTurnInMoney and getSqgManager also reuse ReturnOrderListRequest, each
     * with a different path.
     */
    public static void getShopMoney(ReturnOrderListRequest request,
                                           AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/balancelist", request, handler);
    }
    /**
     * Same request type as getShopMoney, sent to a payment endpoint.
     */
    public static void getSqgTurnInMoney(ReturnOrderListRequest request,
                                    AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/shipperpayment", request, handler);
    }
    /**
     * Third ReturnOrderListRequest call in this group, fetching a shipper list.
     */
    public static void getSqgManager(ReturnOrderListRequest request,
                                         AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/shipperlist", request, handler);
    }

    /**
     * UserListRequest is shared by this search and by the receivable and due reports below.
     */
    public static void getUserManagerListSearch(UserListRequest request,
                                      AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/kehulist", request, handler);
    }

    /**
     * Single-customer lookup with its own UserInfoRequest type.
     */
    public static void getUserInfo(UserInfoRequest request,
                                                AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/kehuinfo", request, handler);
    }

    /**
     * UserDealLogRequest serves seven endpoints in this class: this deal log, the money calls
     * below, getMoneyUserBalance and getSqgLoginInfo.
     */
    public static void getUserDealLog(UserDealLogRequest request,
                                       AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/kehupayment", request, handler);
    }
    /**
     * Same UserDealLogRequest as getUserDealLog, posted to another list endpoint.
     */
    public static void getMoneyOther(UserDealLogRequest request,
                                      AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/oprocurement", request, handler);
    }
    /**
     * Another UserDealLogRequest list call; the fields read depend on the server path.
     */
    public static void getMoneyOtherSet(UserDealLogRequest request,
                                         AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/wholesalelist", request, handler);
    }
    /**
     * Deposit list, again driven by UserDealLogRequest.
     */
    public static void getMoneyDeposit(UserDealLogRequest request,
                                        AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/depositlist", request, handler);
    }
    /**
     * Sales list, again driven by UserDealLogRequest.
     */
    public static void getMoneySale(UserDealLogRequest request,
                                        AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/salesshop", request, handler);
    }
    /**
     * Advance payment list, the last in this run of UserDealLogRequest money calls.
     */
    public static void getMoneyAdvance(UserDealLogRequest request,
                                     AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/shoppayment", request, handler);
    }

    /**
     * Returns the handler passed in, like the other total and detail calls that hand it back.
     */
    public static AsyncHttpResponseHandler getHomeInfo(HomeInfoRequest request,
                                         AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/home", request, handler);
        return handler;
    }


    /**
     * getMoneyReceivable, getMoneyDueTwo and getMoneyDueLeft send the same UserListRequest as the
     * customer search to three report paths.
     */
    public static void getMoneyReceivable(UserListRequest request,
                                         AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/financereportkehu", request, handler);
    }

    /**
     * Second report on UserListRequest; only the path differs from getMoneyReceivable.
     */
    public static void getMoneyDueTwo(UserListRequest request,
                                        AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/payablelist", request, handler);
    }

    /**
     * Third report on UserListRequest, posting to a deposit endpoint.
     */
    public static void getMoneyDueLeft(UserListRequest request,
                                      AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/shopdeposit", request, handler);
    }
    /**
     * Uses its own MoneyDueBalanceRequest, unlike the three report calls just above it.
     */
    public static void getMoneyDueBalance(MoneyDueBalanceRequest request,
                                       AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/custumbalance", request, handler);
    }
    /**
     * Detail call for a single return order, with ReturnOrderRequset rather than the list request
     * type.
     */
    public static void getReturnOrderInfo(ReturnOrderRequset request,
                                      AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/depositinfo", request, handler);
    }
    /**
     * Goes back to UserDealLogRequest for a consumption list.
     */
    public static void getMoneyUserBalance(UserDealLogRequest request,
                                          AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/consumptionlist", request, handler);
    }
    /**
     * Takes MoneyReceivableUserListRequset; the class name must be used exactly as declared.
     */
    public static void getMoneyReceivableUserList(MoneyReceivableUserListRequset request,
                                           AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/custumpaymentlist", request, handler);
    }

    /**
     * Sends a MoneySqgSubmitRequest to a payment endpoint; the outcome is reported only through
     * the handler.
     */
    public static void getMoneySqgSubmit(MoneySqgSubmitRequest request,
                                              AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/shipperpay", request, handler);
    }
    /**
     * Stock log list with its own PutAndOutLogResquest type.
     */
    public static void getPutAndOutLog(PutAndOutLogResquest request,
                                              AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/stocklist", request, handler);
    }
    /**
     * PartsOutSubmit and BottleOutSubmit share PartsOutRequest and differ only in the collar path
     * they post to.
     */
    public static void PartsOutSubmit(PartsOutRequest request,
                                              AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/collarproduct", request, handler);
    }
    /**
     * Bottle counterpart of PartsOutSubmit with the same request type.
     */
    public static void BottleOutSubmit(PartsOutRequest request,
                                       AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/collarbottle", request, handler);
    }
    /**
     * Reuses UserDealLogRequest for a shipper log list.
     */
    public static void getSqgLoginInfo(UserDealLogRequest request,
                                            AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/shipperlog", request, handler);
    }
    /**
     * Only method with no request parameter: it builds a fresh BaseRequest on each call, so only
     * the fields BaseRequest itself sets are sent.
     */
    public static void UpdataAPP( AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/appversion", new BaseRequest(), handler);
    }



    /**
     * Sales revenue call with its own GetSqgWorkerTotalRequset type.
     */
    public static void getSqgWorkerTotal(GetSqgWorkerTotalRequset request,
                                       AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/salesrevenue", request, handler);
    }

    /**
     * getMessage lists notices and getMessageSend creates one; each has its own request type.
     */
    public static void getMessage(MessageRequest request,
                                         AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/noticelist", request, handler);
    }


    /**
     * Create counterpart of getMessage; the void return means the handler alone shows whether the
     * notice was accepted.
     */
    public static void getMessageSend(MessageSendRequest request,
                                   AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/createnotice", request, handler);
    }

    /**
     * Posts a ShipperStatusRequest to a change endpoint, so the server state changes rather than
     * being read.
     */
    public static void setShipperStatus(ShipperStatusRequest request,
                                        AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/changejob", request, handler);
    }

    /**
     * getBxOrderInfo and getGasOrderInfo both post to an orderinfo path, one under /apptype and
     * one under /appmanager, each with its own request type.
     */
    public static void getBxOrderInfo(BxOrderInfoRequest request,
                                        AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/apptype/orderinfo", request, handler);
    }
    /**
     * The /appmanager orderinfo call; must not be confused with getBxOrderInfo, which shares the
     * path suffix.
     */
    public static void getGasOrderInfo(GasOrderInfoRequest request,
                                      AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/orderinfo", request, handler);
    }

    /**
     * Posts a TodayMoneyRequest under /apptype.
     */
    public static void getTodayMoney(TodayMoneyRequest request,
                                        AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/apptype/purchase", request, handler);
    }


    /**
     * gettihuoMoney and getYhqList both send a TiHuoRequest, each to its own /apptype path.
     */
    public static void gettihuoMoney(TiHuoRequest request,
                                     AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/apptype/ladderprice", request, handler);
    }
    /**
     * Same TiHuoRequest as gettihuoMoney, sent to a promotions endpoint.
     */
    public static void getYhqList(TiHuoRequest request,
                                    AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/apptype/kehupromotions", request, handler);
    }
    /**
     * getUserBottle, getUserBottleYqMoney and getShoppingYajin share UserBottleRequest; the first
     * two go under /appcar.
     */
    public static void getUserBottle(UserBottleRequest request,
                                 AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appcar/getuserbottle", request, handler);
    }
    /**
     * Same UserBottleRequest as getUserBottle, posted to a price endpoint.
     */
    public static void getUserBottleYqMoney(UserBottleRequest request,
                                     AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appcar/gasprice", request, handler);
    }
    /**
     * Posts to the same /apptype/bottletype path as getBottleType but with a UserBottleRequest, so
     * two request types reach one endpoint.
     */
    public static void getShoppingYajin(UserBottleRequest request,
                                            AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/apptype/bottletype", request, handler);
    }
    /**
     * Order confirmation under /appcar with its own SettlementSubmitRequset type.
     */
    public static void getSettlementSubmit(SettlementSubmitRequset request,
                                                AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appcar/confirmorder", request, handler);
    }
    /**
     * getKeHuHFList, getKeHuHFListInfo, saveVisitResult and doVisitRestart are the four /apptype
     * visit calls.
     */
    public static void getKeHuHFList(KeHuHuiFangListRequest request,
                                                AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/apptype/getVisitList", request, handler);
    }
    /**
     * KeHuHuiFangListInfoRequest is shared by this detail call and doVisitRestart.
     */
    public static void getKeHuHFListInfo(KeHuHuiFangListInfoRequest request,
                                     AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/apptype/getVisitDetail", request, handler);
    }
    /**
     * Sends a SaveVisitResultRequest to store a visit result; nothing is returned here.
     */
    public static void saveVisitResult(SaveVisitResultRequest request,
                                         AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/apptype/saveVisitResult", request, handler);
    }
    /**
     * Reuses the detail request type of getKeHuHFListInfo, so the same filled request can be sent
     * to both.
     */
    public static void doVisitRestart(KeHuHuiFangListInfoRequest request,
                                         AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/apptype/doVisitRestart", request, handler);
    }

    /**
     * doTaskChage, getTaskList and getTaskDetail are /apptype task calls, each with its own
     * request type.
     */
    public static void doTaskChage(DoTaskChageRequest request,
                                       AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/apptype/doTaskChage", request, handler);
    }
    /**
     * getTaskListRequest is declared with a lower-case initial and must be referenced that way.
     */
    public static void getTaskList(getTaskListRequest request,
                                       AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/apptype/getTaskList", request, handler);
    }
    /**
     * Detail companion of getTaskList.
     */
    public static void getTaskDetail(GetTaskDetailRequest request,
                                   AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/apptype/getTaskDetail", request, handler);
    }

    /**
     * Shares its /apptype/bottletype path with getShoppingYajin but sends a BottleTypeRequest
     * instead.
     */
    public static void getBottleType(BottleTypeRequest request,
                                     AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/apptype/bottletype", request, handler);
    }
    /**
     * LibraryUpdataRequest serves this call, onLineGasData and getNotifycationMessage, each on a
     * different prefix.
     */
    public static void getLibraryUpdata(LibraryUpdataRequest request,
                                        AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appmanager/libraryshop", request, handler);
    }
    /**
     * Same LibraryUpdataRequest as getLibraryUpdata, posted under /appcar.
     */
    public static void onLineGasData(LibraryUpdataRequest request,
                                        AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appcar/commoditylist", request, handler);
    }
    /**
     * onLineGasDataSubmit and onLineSqgGasDataSubmit share OnlineSubmitRequset and differ only in
     * the /appcar confirm path.
     */
    public static void onLineGasDataSubmit(OnlineSubmitRequset request,
                                           AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appcar/confirmeshipperorder", request, handler);
    }
    /**
     * Same request type as onLineGasDataSubmit, posted to the store confirm endpoint.
     */
    public static void onLineSqgGasDataSubmit(OnlineSubmitRequset request,
                                           AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/appcar/confirmeshipperstore", request, handler);
    }
    /**
     * Third use of LibraryUpdataRequest, posted under /apptype to a reminder endpoint.
     */
    public static void getNotifycationMessage(LibraryUpdataRequest request,
                                        AsyncHttpResponseHandler handler) {
        AsyncHttpManager.post("/apptype/orderreminder", request, handler);
    }
}
