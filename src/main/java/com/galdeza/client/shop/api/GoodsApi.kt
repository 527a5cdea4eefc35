/*
 * Declares the Retrofit endpoints the shop client uses for goods details and lists, categories,
 * coupons, food stores, home-page data, share parameters and seller status. GET methods put their
 * arguments in the URL query, form-encoded POST methods put them in the request body, and each
 * returns an RxJava Observable of a BaseResp wrapping the model type. Paths start with a slash, so
 * Retrofit resolves them from the host root of the base URL. Defaults for store_id, state and
 * stock are filled in on the Kotlin side.
 */
package com.galdeza.client.shop.api

import com.galdeza.client.shop.model.BaseResultDataBean
import com.galdeza.client.shop.model.CateListData
import com.galdeza.client.shop.model.CategoryTitleDataBean
import com.galdeza.client.shop.model.CoupinItemData
import com.galdeza.client.shop.model.FoodsStoreListDataBean
import com.galdeza.client.shop.model.GoodsDetail
import com.galdeza.client.shop.model.IndexDataBean
import com.galdeza.client.shop.model.QuickAccessDataBean
import com.galdeza.client.shop.model.RelevanceGoodsDataBean
import com.galdeza.client.shop.model.SellerDataBean
import com.galdeza.module.base.data.protocol.BaseResp
import com.galdeza.module.common.model.ShareBean

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface GoodsApi {

    @GET("/api/v1/goodsInfo")
    fun goodsInfo(@Query("id") id: String): Observable<BaseResp<GoodsDetail>>

    @GET("/api/v1/shopCouponList")
    fun shopCouponList(@Query("uid") uid: String,@Query("page") page: String):Observable<BaseResp<CoupinItemData>>

    /**
     * When store_id is left out, Kotlin supplies the empty-string default before Retrofit builds
     * the request, so the store_id key is still written to the form body.
     */
    @FormUrlEncoded
    @POST("/api/v1/index")
    fun index(@Field("uid") uid: String,@Field("store_id") store_id: String=""):Observable<BaseResp<IndexDataBean>>

    /**
     * All seven fields are required and are sent even when blank. The same list model comes back
     * from getGoodsList, which sends its filters as GET query parameters instead.
     */
    @FormUrlEncoded
    @POST("/api/v1/shopGoodsList")
    fun shopGoodsList(@Field("keyword") keyword: String,
                      @Field("groupid") groupid: String,
                      @Field("categoryId") categoryId: String,
                      @Field("shopId") shopId: String,
                      @Field("order") order: String,
                      @Field("ord") ord: String,
                      @Field("page") page: String ):Observable<BaseResp<List<RelevanceGoodsDataBean>>>

    @POST("/api/v1/quickAccess")
    fun quickAccess(): Observable<BaseResp<QuickAccessDataBean>>

    /**
     * The value is sent under the query key shop_id, even though the parameter is named uid.
     */
    @GET("/api/v1/cateList")
    fun cateList(@Query("shop_id") uid: String): Observable<BaseResp<CateListData>>

    @FormUrlEncoded
    @POST("/api/v1/getIndexShareParams")
    fun getIndexShareParams(@Field("shop_id") shop_id: String,
                            @Field("store_id") store_id: String): Observable<BaseResp<ShareBean>>

    /**
     * Maps to the isSellerNew path, not isSeller.
     */
    @FormUrlEncoded
    @POST("/api/v1/isSellerNew")
    fun isSeller(@Field("uid") uid: String): Observable<BaseResp<SellerDataBean>>

    @FormUrlEncoded
    @POST("/api/v1/goodsEditAttr")
    fun goodsEditAttr(@Field("shop_id") shop_id: String,
                      @Field("id") id: String,
                      @Field("type") type: String,
                      @Field("value") value: String
    ): Observable<BaseResp<BaseResultDataBean>>

    @FormUrlEncoded
    @POST("/api/v1/changeGoodsState")
    fun changeGoodsState(@Field("id") id: String,
                         @Field("state") state: String): Observable<BaseResp<BaseResultDataBean>>

    @FormUrlEncoded
    @POST("/api/v1/delCoupon")
    fun delCoupon(@Field("id") id: String): Observable<BaseResp<BaseResultDataBean>>

    /**
     * The response data is a single FoodsStoreListDataBean.ListBean, the nested entry type, rather
     * than the enclosing list bean.
     */
    @FormUrlEncoded
    @POST("/api/v1/editFoodStore")
    fun editFoodStore(@Field("uid") uid: String,
                      @Field("storeId") storeId: String,
                      @Field("simg") simg: String,
                      @Field("title") title: String,
                      @Field("phone") phone: String,
                      @Field("address") address: String,
                      @Field("longitude") longitude: String,
                      @Field("latitude") latitude: String): Observable<BaseResp<FoodsStoreListDataBean.ListBean>>


    //编辑商品内容
    @FormUrlEncoded
    @POST("/api/v1/editCateAttr")
    fun editCateAttr(@Field("id") id: String): Observable<BaseResp<BaseResultDataBean>>

    //编辑卡券
    @FormUrlEncoded
    @POST("/api/v1/editCouponAttr")
    fun editCouponAttr(@Field("id") id: String): Observable<BaseResp<BaseResultDataBean>>

    //有关商品列表
    @GET("/api/v1/getGoodsList")
    fun getGoodsList(@Query("shop_id") shop_id: String,
                     @Query("type") type:String,
                     @Query("category_id") groupid: String,
                     @Query("keyword") keyword: String,
                     @Query("page") page: String,
                     @Query("size") size: String,
                     @Query("state") state: String="0",
                     @Query("stock") stock: String="0"): Observable<BaseResp<List<RelevanceGoodsDataBean>>>

    /**
     * Unlike cateList, which wraps its result in CateListData, this returns the category list
     * directly inside BaseResp. Both send shop_id as a query parameter.
     */
    @GET("/api/v1/getCategoryList")
    fun getCategoryList(@Query("shop_id") shop_id:String):
            Observable<BaseResp<List<CategoryTitleDataBean>>>
}
