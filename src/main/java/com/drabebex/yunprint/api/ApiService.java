/*
 * Declares the app's HTTP calls as Retrofit methods. ApiClient builds two proxies over this one
 * interface, one per base host, so a method goes to the host of the proxy it is called on,
 * whatever its path. Each method returns a cold RxJava 1 Observable: nothing is sent until
 * something subscribes, and each subscription sends the request again. Gson parses responses into
 * the declared model, except ResponseBody, which arrives raw.
 */
package com.drabebex.yunprint.api;

import com.drabebex.yunprint.base.CommonModel;
import com.drabebex.yunprint.model.AdConfigModel;
import com.drabebex.yunprint.model.BaseModel;
import com.drabebex.yunprint.model.CaptChaModel;
import com.drabebex.yunprint.model.CashRechargeGxyModel;
import com.drabebex.yunprint.model.CouponExchangeModelGxy;
import com.drabebex.yunprint.model.CouponModel;
import com.drabebex.yunprint.model.DeviceOrderListModelWrapper;
import com.drabebex.yunprint.model.FileListModelGxy;
import com.drabebex.yunprint.model.FilePageCountModelGxy;
import com.drabebex.yunprint.model.FilePutTokenGxyModel;
import com.drabebex.yunprint.model.FileTokenModel;
import com.drabebex.yunprint.model.FriendCountModel;
import com.drabebex.yunprint.model.GroupedOrderListModelGxy;
import com.drabebex.yunprint.model.HomeBannerConfigModel;
import com.drabebex.yunprint.model.IdentificationPhotoUploadModelGxy;
import com.drabebex.yunprint.model.InviteCodeModel;
import com.drabebex.yunprint.model.IsRegistModel;
import com.drabebex.yunprint.model.MallOrderModel;
import com.drabebex.yunprint.model.MallOrderResponseModel;
import com.drabebex.yunprint.model.MallPayModel;
import com.drabebex.yunprint.model.MallPaymentDataModel;
import com.drabebex.yunprint.model.MultiplePayModel;
import com.drabebex.yunprint.model.MultipleWalletPayModel;
import com.drabebex.yunprint.model.NearTeamGroupModelGxy;
import com.drabebex.yunprint.model.AppConfig;
import com.drabebex.yunprint.model.NoticeInfo;
import com.drabebex.yunprint.model.OrderDetailModel;
import com.drabebex.yunprint.model.OrderListModel;
import com.drabebex.yunprint.model.OrderListModelGxy;
import com.drabebex.yunprint.model.OrderPrintInfo;
import com.drabebex.yunprint.model.OrderPrintModel;
import com.drabebex.yunprint.model.OrderResponseModel;
import com.drabebex.yunprint.model.OrderResponseMultipleGxy;
import com.drabebex.yunprint.model.PayModel;
import com.drabebex.yunprint.model.PictureOrderModel;
import com.drabebex.yunprint.model.RefreshModel;
import com.drabebex.yunprint.model.RefundModelGxy;
import com.drabebex.yunprint.model.SaleConfigModel;
import com.drabebex.yunprint.model.ShareLinkModel;
import com.drabebex.yunprint.model.TerminalListModel;
import com.drabebex.yunprint.model.TransactionDetailModel;
import com.drabebex.yunprint.model.TransformedStatusModel;
import com.drabebex.yunprint.model.UpdateModel;
import com.drabebex.yunprint.model.UserInfo;
import com.drabebex.yunprint.model.UserModel;
import com.drabebex.yunprint.model.UserModelGxy;
import com.drabebex.yunprint.model.WalletChargeModel;
import com.drabebex.yunprint.model.WalletPayModel;
import com.drabebex.yunprint.model.WalletShareModelGxy;
import com.drabebex.yunprint.model.WalletValueModel;
import com.drabebex.yunprint.model.WebViewUrlModel;
import com.drabebex.yunprint.ui.qrcode.RechargeOrderInfo;
import com.google.gson.JsonElement;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Paths with and without a leading slash resolve to the same URL while the base URL is a bare
 * host; under a base URL with a path, a leading slash would drop that path.
 */
public interface ApiService {

    /**
     * 获取图片验证码
     */
    @GET("/v2/user/captcha")
    Observable<CaptChaModel> getCaptcha();

    /**
     * 获取会员充值折扣信息
     */
    @GET("/v2/wallet/saleConfig")
    Observable<SaleConfigModel> getSaleConfig(@Query("orderPrice") double totalPrice);

    /**
     * 根据经纬度获取附近的终端点位组
     */
    @GET("/v2/navigation/getNearTermGroup")
    Observable<NearTeamGroupModelGxy> getNearTeamGroups(@Query("lng") double longitude, @Query("lat") double latitude);

    /**
     * 获取附近终端点位
     *
     * @param latitude  纬度
     * @param longitude 经度
     * @param km        范围
     */
    @GET("/v2/navigation/getTerminals")
    Observable<TerminalListModel> getNearbyTerminals(@Query("lat") double latitude, @Query("lng") double longitude, @Query("range") int km);

    /**
     * Names the user in the path, whereas the /v2 wallet and order calls send no user id.
     */
    @GET("/user/refresh/{userId}")
    Observable<RefreshModel> refreshUser(@Path("userId") int userId);

    @GET("/v2/wallet/transactions")
    Observable<TransactionDetailModel> getTransactionDetail(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * The literal query segment follows the user id; status filters the list.
     */
    @GET("/order/getList/{userId}/query")
    Observable<OrderListModel> getUserOrderList(@Path("userId") int id, @Query("pageNo") int pageNo,
                                                @Query("pageSize") int pageSize, @Query("status") int status);

    /**
     * getOrderListGxy uses the same path but sends only status and pageSize and parses into
     * another model.
     */
    @GET("/v2/order/list")
    Observable<OrderListModel> getOrderList(@Query("pageNo") int pageNo,
                                            @Query("pageSize") int pageSize,
                                            @Query("status") int status,
                                            @Query("sortKey") String sortKey);

    /**
     * No Content-Type is declared, so the raw body's own media type is sent.
     */
    @POST("/v2/wallet/pay/{orderId}")
    Observable<WalletPayModel> payByWallet(@Path("orderId") int id, @Body RequestBody data);

    /**
     * Status is a free-form String path segment; payOrder shares the /v2/order/pay prefix with a
     * String id and no status.
     */
    @POST("/v2/order/pay/{orderId}/{status}")
    Observable<PayModel> updateOrder(@Path("orderId") int id, @Path("status") String status, @Body RequestBody data);

    /**
     * No header is declared, so the Gson converter's application/json with UTF-8 charset is sent.
     */
    @POST("/v2/doraMall/payCommodity")
    Observable<MallOrderResponseModel> payMallCommodity(@Body MallOrderModel data);

    /**
     * The declared Content-Type replaces the Gson converter's media type, so no charset parameter
     * is sent.
     */
    @POST("/v2/order/batchPay")
    @Headers("Content-Type: application/json")
    Observable<PayModel> payMultipleOrders(@Body MultiplePayModel data);

    /**
     * Built the same way as payMultipleOrders, but paid from the wallet.
     */
    @POST("/v2/wallet/batchPay")
    @Headers("Content-Type: application/json")
    Observable<WalletPayModel> walletPayMultipleOrders(@Body MultipleWalletPayModel data);

    @POST("/v2/order/print")
    Observable<OrderPrintModel> printOrders(@Body OrderPrintInfo printInfo);

    /**
     * submitPictureOrder, submitIdentificationOrder and createOrder all post to /v2/order/submit/. Only the
     * body type and the JSON header differ.
     */
    @POST("/v2/order/submit/")
    @Headers({"Content-Type: application/json"})
    Observable<OrderResponseModel> submitPictureOrder(@Body PictureOrderModel orderInfo);

    /**
     * Answered with PayModel, the same model as order payment.
     */
    @POST("/v2/order/recharge")
    @Headers({"Content-Type: application/json"})
    Observable<PayModel> submitRecharge(@Body RechargeOrderInfo info);


    /**
     * The trailing slash is part of the path and is sent as written.
     */
    @POST("/v2/user/regist/")
    Observable<UserModel> register(@Body RequestBody data);

    /**
     * 获取验证码
     *
     * @param tel 电话号码
     * @return BaseModel
     */
    @GET("/v2/user/getAuthCode/{tel}")
    Observable<BaseModel> getAuthCode(@Path("tel") String tel);

    /**
     * 获取活动公告列表
     *
     * @param token 用户token（匿名可不填）
     * @return 活动公告列表
     */
    @GET("/activity")
    Observable<CommonModel<List<NoticeInfo>>> getNotices(@Query("token") String token, @Query("page") int page);


    /**
     * The id is a String here, whereas payByWallet and updateOrder take an int.
     */
    @POST("/v2/order/pay/{orderId}")
    Observable<PayModel> payOrder(@Path("orderId") String orderId, @Body RequestBody data);

    /**
     * Same path as getAuthCode, plus the captcha answer; the captcha id goes out under the query
     * name token, separate from the x-access-token header.
     */
    @GET("/v2/user/getAuthCode/{tel}")
    Observable<BaseModel> sendSmsCode(@Path("tel") String tel, @Query("captcha") String captchaCode, @Query("token") String captchaId);

    @FormUrlEncoded
    @POST("/user/location/")
    Observable<UserModel> updateLocation(@Field("userId") String id,
                                         @Field("lat") String lat,
                                         @Field("lng") String lon,
                                         @Field("city") String city,
                                         @Field("street") String street,
                                         @Field("address") String address,
                                         @Field("district") String district,
                                         @Field("province") String province,
                                         @Field("type") int type,
                                         @Field("status") int status);


    /**
     * Same fields as updateLocation, with the location id as a path segment.
     */
    @FormUrlEncoded
    @POST("/user/location/{locationId}")
    Observable<UserModel> updateLocationById(@Path("locationId") String locationId,
                                             @Field("userId") String id,
                                             @Field("lat") String lat,
                                             @Field("lng") String lon,
                                             @Field("city") String city,
                                             @Field("street") String street,
                                             @Field("address") String address,
                                             @Field("district") String district,
                                             @Field("province") String province,
                                             @Field("type") int type,
                                             @Field("status") int status);

    /**
     * Returns a config key as WebViewUrlModel; getServiceProtocol has the same shape.
     */
    @GET("/v2/conf/key/charge_protocol")
    Observable<WebViewUrlModel> getRechargeAgreement();

    @GET("/order/getOrder/{orderId}")
    Observable<OrderDetailModel> getOrderDetail(@Path("orderId") int orderId);

    @GET("/v2/order/list")
    Observable<OrderListModelGxy> getOrderListGxy(@Query("status") int status,
                                                  @Query("pageSize") int pageSize);

    /**
     * The body format is whatever the caller's RequestBody holds.
     */
    @POST("/v2/user/login/")
    Observable<UserModel> login(@Body RequestBody data);

    /**
     * The phone number is a query value, which Retrofit URL-encodes.
     */
    @GET("/v2/user/isRegisted/")
    Observable<IsRegistModel> checkRegistered(@Query("tel") String tel);

    @GET("/v2/doraMall/getSingleCommodity")
    Observable<MallPaymentDataModel> getSingleCommodity(@Query("commodityId") String commodityId,
                                                        @Query("quantity") int quantity);

    /**
     * The token goes as a query value and, when one is stored, also in the x-access-token header
     * that ApiClient adds.
     */
    @POST("/user/invite_code")
    Observable<CommonModel<InviteCodeModel>> postInviteCode(@Query("token") String token,
                                                            @Body RequestBody data);

    /**
     * 查看邀请详情
     *
     * @param token  用户token
     * @param inviteId inviteId
     * @return 查看邀请详情
     */
    @GET("/invite/view")
    Observable<CommonModel<InviteCodeModel>> viewInvite(@Query("token") String token,
                                                          @Query("inviteId") String inviteId,
                                                          @Query("inviteCode") String inviteCode);

    @GET("/v2/conf/key/service_protocol")
    Observable<WebViewUrlModel> getServiceProtocol();

    @GET("/conf/info")
    Observable<CommonModel<AppConfig>> getAppConfig(@Query("phoneType") int phoneType);

    /**
     * No leading slash; under the default host-only base it resolves like the slash paths.
     */
    @GET("v2/user/files")
    Observable<FileListModelGxy> getFileList(@Query("pageNo") int pageNo,
                                              @Query("pageSize") int pageSize);

    /**
     * A PUT with a raw body, answered with UserModelGxy rather than UserModel.
     */
    @PUT("v2/user/edit/")
    Observable<UserModelGxy> updateUserInfo(@Body RequestBody data);

    /**
     * Parsed as UserModel, the same model login returns.
     */
    @GET("/order/getNum/{userId}")
    Observable<UserModel> getOrderCount(@Path("userId") String userId);

    @POST("/invite")
    Observable<CommonModel<InviteCodeModel>> createInvite(@Query("token") String token, @Body RequestBody data);

    /**
     * Takes no parameters; getFileApi hands it out on the print-service host.
     */
    @GET("/file/publictoken/")
    Observable<FileTokenModel> getPublicToken();

    /**
     * The path segment is lower-case "printlist" and the device id is an int. getDeviceOrderList
     * uses "printList" and a String id.
     */
    @GET("/v2/order/printlist/{deviceId}")
    Observable<GroupedOrderListModelGxy> getGroupedOrders(@Path("deviceId") int deviceId);

    @POST("/v2/user/platformLogin/")
    Observable<UserModel> thirdPartyLogin(@Body RequestBody data);

    /**
     * The filename is a query value, so Retrofit URL-encodes spaces and other reserved characters.
     */
    @GET("/file/secrettoken/")
    Observable<FileTokenModel> getSecretToken(@Query("filename") String filename);

    @POST("/user/invite/reg")
    Observable<CommonModel<String>> registerInvite(@Query("token") String token, @Body RequestBody data);

    /**
     * ResponseBody skips the Gson converter; the subscriber gets the raw body and must read or
     * close it to release the connection.
     */
    @GET("/activity/view/{id}")
    Observable<ResponseBody> getActivityView(@Path("id") String id);

    /**
     * A DELETE with the numeric id in the path and no body.
     */
    @DELETE("v2/file/{id}")
    Observable<BaseModel> deleteFile(@Path("id") int fileId);

    @POST("/v2/user/bindPhone/")
    Observable<UserModel> bindPhone(@Body RequestBody data);

    /**
     * Called through getStatusApi or getQiniuService, this goes to Qiniu; through the other
     * getters the same path goes to the print-service host.
     */
    @GET("/status/get/prefop")
    Observable<TransformedStatusModel> getTransformedStatus(@Query("id") String id);

    @POST("/invite/app_download")
    Observable<CommonModel<String>> reportAppDownload(@Query("token") String token, @Body RequestBody data);

    @GET("/v2/wallet/balance")
    Observable<WalletValueModel> getWalletBalance();

    @POST("/user/commitPushKey")
    Observable<UserModel> commitPushKey(@Body RequestBody data);

    /**
     * 获取当前活动公告
     *
     * @param token 用户token（匿名可不填）
     * @return 当前活动公告
     */
    @GET("/activity/current")
    Observable<CommonModel<NoticeInfo>> getCurrentActivity(@Query("token") String token);

    @GET("/v2/wallet/coupons")
    Observable<CouponModel> getCoupons();

    /**
     * Sends a raw body to /user/location, while updateLocation posts form fields to
     * /user/location/ with a trailing slash.
     */
    @POST("/user/location")
    Observable<BaseModel> updateUserLocation(@Body RequestBody data);

    /**
     * 获取推荐码
     *
     * @param token 用户token（匿名可不填）
     * @return 推荐码
     */
    @GET("/user/invite_code")
    Observable<CommonModel<InviteCodeModel>> getInviteCodeByToken(@Query("token") String token);

    /**
     * getHomeBannerConfig returns the same HomeBannerConfigModel from /v2/conf/popup.
     */
    @GET("/v2/conf/banner")
    Observable<HomeBannerConfigModel> getHomeBanner();

    /**
     * Declares JSON for a raw body. createOrder sends the same body without this header.
     */
    @POST("/v2/order/submit/")
    @Headers({"Content-Type: application/json"})
    Observable<OrderResponseModel> submitIdentificationOrder(@Body RequestBody requestBody);

    @GET("/invite/friends/count")
    Observable<CommonModel<FriendCountModel>> getFriendsCount(@Query("token") String token);

    @GET("/v2/conf/popup")
    Observable<HomeBannerConfigModel> getHomeBannerConfig();

    @POST("/v2/order/submit/")
    Observable<OrderResponseModel> createOrder(@Body RequestBody requestBody);

    @GET("/invite/friends/orders/count")
    Observable<CommonModel<FriendCountModel>> getFriendsOrderCount(@Query("token") String token);

    @GET("/v2/wallet/cashBackConfig")
    Observable<CashRechargeGxyModel> getCashBackConfig();

    /**
     * Batch form of createOrder, answered with OrderResponseMultipleGxy.
     */
    @POST("/v2/order/batchSubmit/")
    Observable<OrderResponseMultipleGxy> createMultipleOrders(@Body RequestBody data);

    @GET("/invite/ranking")
    Observable<CommonModel<List<UserInfo>>> getInviteRanking(@Query("token") String token);

    @GET("/v2/user/shareLink")
    Observable<ShareLinkModel> shareLink();

    /**
     * The JsonElement payload is kept as a generic JSON tree rather than a fixed model.
     */
    @POST("/v2/feedback/order")
    Observable<CommonModel<JsonElement>> postOrderFeedback(@Body RequestBody data);

    /**
     * A raw CommonModel, so Gson is given no payload type.
     */
    @GET("/statistics/activity/suspension/view/{id}")
    Observable<CommonModel> getSuspensionView(@Path("id") String id);

    @GET("/v2/conf/androidVersion")
    Observable<UpdateModel> getAndroidVersion();

    @POST("/v2/feedback/system")
    Observable<CommonModel<JsonElement>> postFeedback(@Body RequestBody data);

    /**
     * A GET, so the suggested address is sent as a URL-encoded query value, not as a body.
     */
    @GET("/v2/navigation/addTerminalFeedback")
    Observable<BaseModel> suggestPosition(@Query("feedAddress") String feedAddress);

    @POST("/v2/advertising/getAdvertising")
    Observable<AdConfigModel> getAdConfig();

    /**
     * 企业用户申请
     *
     * @param data 申请信息
     * @return 申请结果
     */
    @POST("/company/apply")
    Observable<CommonModel<JsonElement>> applyCompany(@Body RequestBody data);

    @GET("/v2/order/printList/{deviceId}")
    Observable<DeviceOrderListModelWrapper> getDeviceOrderList(@Path("deviceId") String deviceId);

    @POST("/v2/wallet/charge")
    Observable<WalletChargeModel> chargeWallet(@Body RequestBody data);

    /**
     * 通过id获取group
     *
     * @param groupId group id
     */
    @GET("/v2/navigation/getNearTermGroupById")
    Observable<NearTeamGroupModelGxy> getTeamGroups(@Query("gid") String groupId);

    /**
     * 优惠券兑换
     */
    @POST("v2/wallet/couponExchange")
    Observable<CouponExchangeModelGxy> exchangeCoupon(@Body RequestBody body);

    /**
     * 获取文件页数
     *
     * @param md5 文件md5
     */
    @GET("v2/file/{md5}")
    Observable<FilePageCountModelGxy> getFilePageCount(@Path("md5") String md5);

    /**
     * 退款接口
     */
    @POST("v2/order/drawback")
    Observable<RefundModelGxy> refund(@Body RequestBody body);

    /**
     * 获取文件上传token
     */
    @POST("v2/file/putToken")
    Observable<FilePutTokenGxyModel> getFilePutToken(@Body RequestBody body);

    /**
     * 批量删除文件
     */
    @POST("v2/file/batchDelete")
    Observable<BaseModel> batchDeleteFiles(@Body RequestBody body);

    /**
     * Posts the caller's body to the print-cancel path.
     */
    @POST("/v2/order/print/cancel")
    Observable<BaseModel> confirmPickup(@Body RequestBody body);

    @POST("/v2/user/inviteCouponExchange")
    Observable<BaseModel> inviteCouponExChange(@Body RequestBody body);

    @POST("/v2/conf/luckyMoney")
    Observable<WalletShareModelGxy> getWalletShare(@Body RequestBody body);

    /**
     * The photo travels in a caller-built RequestBody, which carries its own media type.
     */
    @POST("v2/file/docPhoto")
    Observable<IdentificationPhotoUploadModelGxy> uploadIdentificationPhoto(@Body RequestBody body);

    /**
     * Pays a mall order from the wallet; payMallOrder below posts to the mall's payOrder path and
     * returns PayModel.
     */
    @POST("/v2/wallet/mallPay")
    Observable<MallPayModel> walletPayMallOrder(@Body RequestBody body);

    @POST("/v2/doraMall/payOrder")
    Observable<PayModel> payMallOrder(@Body RequestBody body);
}
