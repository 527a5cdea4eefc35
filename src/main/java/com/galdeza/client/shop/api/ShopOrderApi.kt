/*
 * Declares the Retrofit endpoints the shop client uses to manage merchant orders: listing and
 * viewing orders, handling refund and return requests, shipping and tracking parcels, editing
 * addresses and logistics, and reading store balance and transaction records. Each call returns an
 * RxJava Observable whose payload is wrapped in BaseResp, so callers unwrap that envelope before
 * using the bean or list inside. GET calls carry their arguments as query parameters, while every
 * POST is form-encoded and sends its arguments as form fields. All paths begin with a slash, so
 * Retrofit resolves them against the host root of the base URL and drops any path segment the base
 * URL has.
 */
package com.galdeza.client.shop.api

import com.galdeza.client.shop.model.BaseResultDataBean
import com.galdeza.client.shop.model.ExamineProgressListDataBean
import com.galdeza.client.shop.model.ExpressCompanyListDataBean
import com.galdeza.client.shop.model.ExpressListDataBean
import com.galdeza.client.shop.model.LogisticsListBean
import com.galdeza.client.shop.model.OrderDesBean
import com.galdeza.client.shop.model.OrderListBean
import com.galdeza.client.shop.model.OrderRefundBean
import com.galdeza.client.shop.model.RebackOrderListBean
import com.galdeza.client.shop.model.ShopMoneyDataBean
import com.galdeza.client.shop.model.ShopTransactionRecordDataBean
import com.galdeza.client.shop.model.StoreListDataBean
import com.galdeza.module.base.data.protocol.BaseResp
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Parameters whose default is an empty string are still sent, as an empty value such as delivery=
 * or desc=, rather than left out, since Retrofit skips only null values. The two express overloads
 * share one path and differ only by HTTP method: the POST ships an order with a carrier id,
 * tracking number, store, user and a goods_arr string, while the GET reads tracking for an order
 * id and exp_id. Ids are strings except in editaddress and getOrderMoreExp, which take an Int. The
 * state filter of orders uses the codes listed beside it, with negative values for cancelled and
 * refund states.
 */
interface ShopOrderApi {

    /**
     * 全部商家订单
     *
     *  page=1 页码
     */
    @GET("/api/v1/orders")
    fun orders(@Query("uid") uid: String,
               @Query("user_id") user_id: String,//当user_id存在时过滤此商家下的订单
               @Query("state") state: String,// 1带付款 2待发货 3待收货 4已完成 -1已取消 -2退款(售后) -3拒绝退款
               @Query("page") page: String,
               @Query("delivery") delivery: String = "",//配送方式 1:物流配送 2:上门自提 3:商家配送
               @Query("keyword") keyword: String = ""): Observable<BaseResp<List<OrderListBean>>>

    /**
     * 拒绝退款
     */
    @FormUrlEncoded
    @POST("/api/v1/refuse")
    fun refuse(@Field("id") id: String,
               @Field("desc") desc: String = ""): Observable<BaseResp<BaseResultDataBean>>

    /**
     * 同意退款
     */
    @FormUrlEncoded
    @POST("/api/v1/agreeRefundApply")
    fun agreeRefundApply(@Field("id") id: String): Observable<BaseResp<BaseResultDataBean>>

    /**
     * 退款详情
     */
    @GET("/api/v1/refund")
    fun refund(@Query("id") id: String): Observable<BaseResp<OrderRefundBean>>

    /**
     * 售后订单详情  同意退款 收货 发货
     *
     */
    @GET("/api/v1/refundById")
    fun refundById(@Query("id") id: String): Observable<BaseResp<OrderRefundBean>>

    /**
     * 商家退货订单列表
     */
    @GET("/api/v1/refundList")
    fun refundList(@Query("uid") uid: String,
                   @Query("page") page: String): Observable<BaseResp<List<RebackOrderListBean>>>

    /**
     * 商家确认退款
     */
    @FormUrlEncoded
    @POST("/api/v1/confirmRefund")
    fun confirmRefund(@Field("id") id: String): Observable<BaseResp<BaseResultDataBean>>

    /**
     * 订单详情
     */
    @GET("/api/v1/order")
    fun orderDetail(@Query("id") id: String): Observable<BaseResp<OrderDesBean>>

    /**
     * 通知买家付款
     */
    @FormUrlEncoded
    @POST("/api/v1/notifyOrder")
    fun notifyOrder(@Field("id") id: String,
                    @Field("uid") uid: String): Observable<BaseResp<BaseResultDataBean>>

    /**
     * 修改地址
     */
    @FormUrlEncoded
    @POST("/api/v1/editAddress")
    fun editaddress(@Field("id") id: Int,
                    @Field("address_name") address_name: String = "",
                    @Field("address_phone") address_phone: String = "",
                    @Field("address_address") address_address: String = ""): Observable<BaseResp<BaseResultDataBean>>

    /**
     * 快递列表
     */
    @GET("/api/v1/expressList")
    fun expressList(): Observable<BaseResp<ExpressCompanyListDataBean>>

    /**
     * 发货
     */
    @FormUrlEncoded
    @POST("/api/v1/express")
    fun express(@Field("id") id: String,
                @Field("express_id") express_id: String,
                @Field("express_num") express_num: String,
                @Field("store_id") store_id: String,
                @Field("uid") uid: String,
                @Field("goods_arr") goods_arr: String): Observable<BaseResp<BaseResultDataBean>>

    /**
     * 获取物流信息
     *  id  exp_id
     */
    @GET("/api/v1/express")
    fun express(@Query("id") id: String,
                @Query("exp_id") exp_id: String): Observable<BaseResp<ExpressListDataBean>>

    /**
     * 获取退货物流信息
     */
    @GET("/api/v1/getRefundExpress")
    fun getRefundExpress(@Query("id") id: String,
                         @Query("exp_id") exp_id: String): Observable<BaseResp<ExpressListDataBean>>

    /**
     * 退货订单审批进度列表
     * id
     */
    @GET("/api/v1/step")
    fun step(@Query("id") id: String): Observable<BaseResp<ExamineProgressListDataBean>>

    /**
     * 获取店铺
     * id
     */
    @GET("/api/v1/sellerStore")
    fun sellerStore(@Query("id") id: String): Observable<BaseResp<StoreListDataBean>>

    /**
     * 修改物流
     * id express_id express_num exp_id
     */
    @FormUrlEncoded
    @POST("/api/v1/editExpress")
    fun editExpress(@Field("id") id: String,
                    @Field("express_id") express_id: String,
                    @Field("express_num") express_num: String,
                    @Field("exp_id") exp_id: String): Observable<BaseResp<BaseResultDataBean>>

    /**
     * 订单物流列表
     */
    @GET("/api/v1/orderMoreExp")
    fun getOrderMoreExp(@Query("id") id: Int): Observable<BaseResp<List<LogisticsListBean>>>

    /**
     * 获取店铺余额
     * uid
     */
    @GET("/api/v1/getShopMoney")
    fun getShopMoney(@Query("uid") uid: String): Observable<BaseResp<ShopMoneyDataBean>>

    /**
     * 交易记录
     * * uid date本月/累计  type 收入/全部
     */
    @GET("/api/v1/getShopAccount")
    fun getShopAccount(@Query("uid") uid: String,
                       @Query("date") date: String,
                       @Query("type") type: String): Observable<BaseResp<ShopTransactionRecordDataBean>>


}
