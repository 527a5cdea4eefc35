package com.galdeza.client.shop.api

import com.galdeza.client.shop.model.BaseResultDataBean
import com.galdeza.client.shop.model.SelectGoodsClassifyList
import com.galdeza.module.base.data.protocol.BaseResp

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 餐饮社区
 */
interface ShopApi {

    //<editor-fold desc="服务">

    /**
     * 获取服务分类组
     */
    @GET("/api/v1/getGroup")
    fun getGroup(@Query("pid") pid: String, @Query("uid") uid: String): Observable<BaseResp<SelectGoodsClassifyList>>

    /**
     * 服务/商品发布
     */
    @FormUrlEncoded
    @POST("/api/v1/goodsAdd")
    fun goodsAdd(@Field("uid") uid: String, @Field("groupid3") groupid3: String,
                 @Field("category_id") category_id: String, @Field("banner_img") banner_img: String,
                 @Field("simg") simg: String, @Field("video") video: String,
                 @Field("min_buy_num") min_buy_num: String, @Field("title") title: String,
                 @Field("ads") ads: String, @Field("price") price: String,
                 @Field("prices") prices: String, @Field("kg") kg: String,
                 @Field("unit") unit: String, @Field("state") state: String,
                 @Field("storage") storage: String, @Field("info_img") info_img: String,
                 @Field("yunfei") yunfei: String, @Field("is_refund") is_refund: String): Observable<BaseResp<BaseResultDataBean>>

    /**
     * 服务/商品修改提交
     */
    @FormUrlEncoded
    @POST("/api/v1/goodsEdit")
    fun goodsEdit(@Field("id") id: String, @Field("uid") uid: String,
                  @Field("category_id") category_id: String, @Field("banner_img") banner_img: String,
                  @Field("simg") simg: String, @Field("video") video: String,
                  @Field("min_buy_num") min_buy_num: String, @Field("title") title: String, @Field("ads") ads: String,
                  @Field("price") price: String, @Field("prices") prices: String, @Field("kg") kg: String,
                  @Field("unit") unit: String, @Field("state") state: String, @Field("storage") storage: String,
                  @Field("info_img") info_img: String, @Field("yunfei") yunfei: String,
                  @Field("is_refund") is_refund: String): Observable<BaseResp<BaseResultDataBean>>
    //</editor-fold>

    //<editor-fold desc="优惠">

    /**
     * 优惠列表添加
     */
    @FormUrlEncoded
    @POST("/api/v1/addCoupon")
    fun couponAdd(@Field("uid") uid: String,
                  @Field("title") title: String,
                  @Field("filled") filled: String,
                  @Field("discount") discount: String,
                  @Field("starttime") starttime: String,
                  @Field("endtime") endtime: String,
                  @Field("state") state: String,
                  @Field("is_show") is_show: String,
                  @Field("receive_number") receive_number: String,
                  @Field("num") num: String,
                  @Field("goods_id") goods_id: String): Observable<BaseResp<BaseResultDataBean>>

    /**
     * 优惠-编辑提交
     */
    @FormUrlEncoded
    @POST("/api/v1/editCoupon")
    fun editCoupon(@Field("id") id: String,
                   @Field("uid") uid: String,
                   @Field("title") title: String,
                   @Field("filled") filled: String,
                   @Field("discount") discount: String,
                   @Field("starttime") starttime: String,
                   @Field("endtime") endtime: String,
                   @Field("state") state: String,
                   @Field("is_show") is_show: String,
                   @Field("receive_number") receive_number: String,
                   @Field("num") num: String,
                   @Field("goods_id") goods_id: String): Observable<BaseResp<BaseResultDataBean>>
    //</editor-fold>

    //<editor-fold desc="商品分类">
    /**
     * 删除分类
     */
    @FormUrlEncoded
    @POST("/api/v1/delCate")
    fun delCate(@Field("id") id: String): Observable<BaseResp<BaseResultDataBean>>

    /**
     * 商品分类第一步
     */
    @FormUrlEncoded
    @POST("/api/v1/addCate")
    fun addCate(@Field("shop_id") shop_id: String,
                @Field("title") title: String,
                @Field("state") state: String,
                @Field("isnav") isnav: String,
                @Field("ord") ord: String,
                @Field("pid") pid: String,
                @Field("simg") simg: String): Observable<BaseResp<BaseResultDataBean>>

    /**
     * 编辑商品分类
     */
    @FormUrlEncoded
    @POST("/api/v1/editCate")
    fun editCate(@Field("id") id: String,
                 @Field("shop_id") shop_id: String,
                 @Field("title") title: String,
                 @Field("state") state: String,
                 @Field("isnav") isnav: String,
                 @Field("ord") ord: String,
                 @Field("simg") simg: String): Observable<BaseResp<BaseResultDataBean>>
    //</editor-fold>

}
