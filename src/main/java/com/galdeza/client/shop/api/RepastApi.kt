/*
 * Declares the merchant-side HTTP endpoints of a restaurant store as a Retrofit service interface,
 * for tables and bookings, store and headquarters menus, coupons, meal-period templates, orders
 * and complaints. Each method returns an RxJava Observable of BaseResp wrapping a model bean, and
 * Retrofit issues the request when that Observable is subscribed. Nearly all calls are
 * form-encoded POSTs built from @Field values, while a few are GETs built from @Query values. The
 * three calls with full https URLs ignore the configured base URL. Paths starting with "/" replace
 * the base URL's path on its host.
 */
package com.galdeza.client.shop.api

import com.galdeza.client.shop.model.BaseResultDataBean
import com.galdeza.client.shop.model.ComplaintDesBean
import com.galdeza.client.shop.model.CurrentTimeDataBean
import com.galdeza.client.shop.model.DiscountCouponDataBean
import com.galdeza.client.shop.model.FixedGroupListDataBean
import com.galdeza.client.shop.model.FoodStoreRotationDataBean
import com.galdeza.client.shop.model.FoodsComplainDataBean
import com.galdeza.client.shop.model.FoodsMenuDataBean
import com.galdeza.client.shop.model.FoodsShopSaleTypeDataBean
import com.galdeza.client.shop.model.FoodsStoreInfoBean
import com.galdeza.client.shop.model.FoodsStoreListDataBean
import com.galdeza.client.shop.model.FoodsStoreSellerBean
import com.galdeza.client.shop.model.FoodsTableBean
import com.galdeza.client.shop.model.HeadOfficeMenuDataBean
import com.galdeza.client.shop.model.MealTimesGroupDataBean
import com.galdeza.client.shop.model.OrderDesDataBean
import com.galdeza.client.shop.model.OrderStateDataBean
import com.galdeza.client.shop.model.RepastOrderTotalInfoDataBean
import com.galdeza.client.shop.model.RepastTodayTotalListDataBean
import com.galdeza.client.shop.model.RepastTodayTypeDataBean
import com.galdeza.client.shop.model.ShopRepastMonthFoodsOrderDataBean
import com.galdeza.client.shop.model.SimgDataBean
import com.galdeza.client.shop.model.StoreClassifyListDataBean
import com.galdeza.client.shop.model.StoreTemplateDataBean
import com.galdeza.client.shop.model.StoreTemplateListDataBean
import com.galdeza.client.shop.model.TemplateListDataBean
import com.galdeza.client.shop.model.TodayFoodsOrdersDataBean
import com.galdeza.client.shop.model.ValidateOrderDataBean
import com.galdeza.client.shop.model.WeekTempDetailDataBean
import com.galdeza.module.base.data.protocol.BaseResp

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

//餐饮店铺的相关接口
interface RepastApi {

    /**
     * 获取餐桌信息
     */
    @FormUrlEncoded
    @POST("https://shop-api.example/Api/Foods2/getFoodsTable")
    fun getFoodsTable(@Field("id") id: String, @Field("uid") uid: String): Observable<BaseResp<FoodsTableBean>>

    /**
     * 取消订座
     */
    @FormUrlEncoded
    @POST("https://shop-api.example/Api/Foods2/cancelFoodsBookTable")
    fun cancelFoodsBookTable(@Field("uid") uid: String, @Field("id") id: String): Observable<BaseResp<BaseResultDataBean>>

    /**
     * 获取当前时间
     */
    @POST("https://shop-api.example/Api/Index3/get_time")
    fun getTime(): Observable<BaseResp<CurrentTimeDataBean>>

    /**
     * 餐饮店铺轮播图
     */
    @FormUrlEncoded
    @POST("/api/v1/getFoodStoreRotationImg")
    fun getFoodStoreRotationImg(@Field("uid") uid: String): Observable<BaseResp<FoodStoreRotationDataBean>>

    /**
     * 预定单号的状态
     */
    @FormUrlEncoded
    @POST("/api/v1/readConfigRemark")
    fun readConfigRemark(@Field("uid") uid: String): Observable<BaseResp<SimgDataBean>>

    /**
     * 门店店铺
     */
    @FormUrlEncoded
    @POST("/api/v1/getFoodsStoreList")
    fun getFoodsStoreList(@Field("uid") uid: String): Observable<BaseResp<FoodsStoreListDataBean>>

    @GET("/api/v1/getOrderState")
    fun getOrderState(): Observable<BaseResp<OrderStateDataBean>>

    @FormUrlEncoded
    @POST("/api/v1/readStoreConfig")
    fun readStoreConfig(@Field("uid") uid: String): Observable<BaseResp<SimgDataBean>>

    /**
     * Has the same shape as readStoreConfig: one uid field and a SimgDataBean result. Callers
     * cannot tell these three remark and config calls apart by their type, so passing the wrong
     * method compiles and still runs, and only the path string picks the server record.
     */
    @FormUrlEncoded
    @POST("/api/v1/readTemplateRemark")
    fun readTemplateRemark(@Field("uid") uid: String): Observable<BaseResp<SimgDataBean>>

    /**
     * 查看门店信息
     */
    @FormUrlEncoded
    @POST("/api/v1/viewFoodStore")
    fun checkFoodStore(@Field("storeId") storeId: String): Observable<BaseResp<FoodsStoreListDataBean.ListBean>>


    //<editor-fold desc="店铺—总部数据">
    /**
     * 获得商家全部的分类组
     * uid
     */
    @FormUrlEncoded
    @POST("/api/v1/getStoreGroups")
    fun getStoreGroups(@Field("uid") uid: String, @Field("storeId") storeId: String): Observable<BaseResp<List<StoreClassifyListDataBean>>>

    /**
     * 添加餐饮商品第一步
     */
    @FormUrlEncoded
    @POST("/api/v1/addMainStoreFood")
    fun addMainStoreFood(@Field("storeId") storeId: String,
                         @Field("title") title: String,
                         @Field("price") price: String,
                         @Field("simg") simg: String,
                         @Field("num") num: String,
                         @Field("ads") ads: String
    ): Observable<BaseResp<BaseResultDataBean>>

    /**
     * 修改餐饮商品第一步
     */
    @FormUrlEncoded
    @POST("/api/v1/submitUpdateMainStoreFood")
    fun submitUpdateMainStoreFood(@Field("id") id: String,
                                  @Field("title") title: String,
                                  @Field("price") price: String,
                                  @Field("simg") simg: String,
                                  @Field("num") num: String,
                                  @Field("ads") ads: String
    ): Observable<BaseResp<BaseResultDataBean>>

    /**
     * 删除总部餐饮商品
     */
    @FormUrlEncoded
    @POST("/api/v1/delMainStoreFood")
    fun delMainStoreFood(@Field("id") id: String): Observable<BaseResp<BaseResultDataBean>>

    /**
     * 添加/编辑餐饮商品第2步
     */
    @FormUrlEncoded
    @POST("/api/v1/addFoodsData")
    fun addFoodsData(@Field("storeId") storeId: String,
                     @Field("dataType") dataType: String,
                     @Field("id") id: String,
                     @Field("foodId") foodId: String,
                     @Field("mid") mid: String
    ): Observable<BaseResp<HeadOfficeMenuDataBean.ListBean>>

    /**
     * 删除餐饮商品
     */
    @FormUrlEncoded
    @POST("/api/v1/delFoodsData")
    fun delFoodsData(@Field("storeId") storeId: String,
                     @Field("dataType") dataType: String,
                     @Field("id") id: String
    ): Observable<BaseResp<HeadOfficeMenuDataBean.ListBean>>

    /**
     * 获取商家商品食材总部/门店(小程序不用这个接口)
     */
    @FormUrlEncoded
    @POST("/api/v1/getStoreFoodsMenu")
    fun getStoreFoodsMenu(@Field("storeId") storeId: String,
                          @Field("type") type: String,
                          @Field("isTotal") isTotal: String,
                          @Field("minId") minId: String
    ): Observable<BaseResp<HeadOfficeMenuDataBean>>

    /**
     * 门店获取总部的的商品
     */
    @FormUrlEncoded
    @POST("/api/v1/getFoodsDataList")
    fun getFoodsDataList(@Field("storeId") storeId: String,//店铺ID
                         @Field("id") id: String,//总部数据id,门店的数据id
                         @Field("dataType") dataType: String,
                         @Field("type") type: String,
                         @Field("isTotal") isTotal: String,
                         @Field("minId") minId: String
    ): Observable<BaseResp<HeadOfficeMenuDataBean>>

    //</editor-fold>


    /**
     * 查看优惠券的详情
     */
    @FormUrlEncoded
    @POST("/api/v1/viewStoreCoupon")
    fun viewStoreCoupon(@Field("id") id: String): Observable<BaseResp<DiscountCouponDataBean>>

    /**
     * 商家的餐饮优惠券列表
     */
    @FormUrlEncoded
    @POST("/api/v1/getStoreCoupon")
    fun getStoreCoupon(@Field("uid") uid: String): Observable<BaseResp<List<DiscountCouponDataBean>>>

    /**
     * 添加/编辑餐饮优惠券
     */
    @FormUrlEncoded
    @POST("/api/v1/editStoreCoupon")
    fun editStoreCoupon(@Field("id") id: String,
                        @Field("storeId") storeId: String,
                        @Field("title") title: String,
                        @Field("cate_id") cate_id: String,
                        @Field("fulfil") fulfil: String,
                        @Field("minus") minus: String,
                        @Field("starth") starth: String,
                        @Field("startm") startm: String,
                        @Field("stoph") stoph: String,
                        @Field("stopm") stopm: String,
                        @Field("week_str") week_str: String,
                        @Field("state") state: String,
                        @Field("ord") ord: String): Observable<BaseResp<DiscountCouponDataBean>>

    /**
     * 改变优惠券状态
     */
    @FormUrlEncoded
    @POST("/api/v1/changeCouponState")
    fun changeCouponState(@Field("id") id: String,
                          @Field("state") state: String): Observable<BaseResp<BaseResultDataBean>>

    //<editor-fold desc="套餐设置和餐期时间段设置">

    /**
     * 商家的模板列表
     */
    @FormUrlEncoded
    @POST("/api/v1/getTemplateList")
    fun getTemplateList(@Field("storeId") storeId: String): Observable<BaseResp<List<StoreTemplateListDataBean>>>

    /**
     * 创建子模版
     */
    @FormUrlEncoded
    @POST("/api/v1/createTemplate")
    fun createTemplate(@Field("storeId") storeId: String, @Field("name") name: String): Observable<BaseResp<StoreTemplateListDataBean>>

    /**
     * 编辑模版
     */
    @FormUrlEncoded
    @POST("/api/v1/editTemplate")
    fun editTemplate(@Field("id") id: String,
                     @Field("title") title: String): Observable<BaseResp<BaseResultDataBean>>

    /**
     * 删除模版
     */
    @FormUrlEncoded
    @POST("/api/v1/delTemplate")
    fun delTemplate(@Field("id") id: String): Observable<BaseResp<BaseResultDataBean>>

    /**
     * 模版的详情
     */
    @FormUrlEncoded
    @POST("/api/v1/viewTemplate")
    fun viewTemplate(@Field("id") id: String, @Field("week") week: String): Observable<BaseResp<List<WeekTempDetailDataBean.DetailBean>>>

    /**
     * 模版某周的详情
     */
    @FormUrlEncoded
    @POST("/api/v1/getWeekTempDetail")
    fun getWeekTempDetail(@Field("id") id: String,
                          @Field("week") week: String,
                          @Field("isReturnWeek") isReturnWeek: String): Observable<BaseResp<WeekTempDetailDataBean>>

    /**
     * 获取距离模版的未添加的分类
     */
    @FormUrlEncoded
    @POST("/api/v1/getTemNoAddGroup")
    fun getTemNoAddGroup(@Field("id") id: String, @Field("week") week: String, @Field("storeId") storeId: String): Observable<BaseResp<List<MealTimesGroupDataBean>>>

    /**
     * 往模版子分类中添加分类组或自定义分类
     */
    @FormUrlEncoded
    @POST("/api/v1/subTemAddGroup")
    fun subTemAddGroup(@Field("id") id: String,
                       @Field("week") week: String,
                       @Field("cate_id") cate_id: String,
                       @Field("ord") ord: String,
                       @Field("storeId") storeId: String): Observable<BaseResp<BaseResultDataBean>>

    /**
     * 模版的删除分类按钮
     */
    @FormUrlEncoded
    @POST("/api/v1/delTemplateGroup")
    fun delTemplateGroup(@Field("ids") ids: String): Observable<BaseResp<BaseResultDataBean>>

    /**
     * 判断订单是否属于商家店铺的接口（确认收货/服务完成 ）
     */
    @GET("/api/v1/validateOrder")
    fun validateOrder(@Query("storeId") storeId: String,
                      @Query("id") id: String,
                      @Query("type") type: String): Observable<BaseResp<ValidateOrderDataBean>>

    /**
     * 获得固定餐期-时间
     */
    @FormUrlEncoded
    @POST("/api/v1/getFixedGroup")
    fun getFixedGroup(@Field("storeId") storeId: String): Observable<BaseResp<List<MealTimesGroupDataBean>>>

    /**
     * 门店固定餐期的餐期时间段
     */
    @FormUrlEncoded
    @POST("/api/v1/getFixedGroupList")
    fun getFixedGroupList(@Field("uid") uid: String, @Field("storeId") storeId: String): Observable<BaseResp<List<FixedGroupListDataBean>>>

    /**
     * 创建模板
     * storeId
     */
    @FormUrlEncoded
    @POST("/api/v1/createStoreTemplate")
    fun createStoreTemplate(@Field("id") id: String, @Field("storeId") storeId: String): Observable<BaseResp<StoreTemplateListDataBean>>

    /**
     * 获取模板
     */
    @FormUrlEncoded
    @POST("/api/v1/getStoreTemplate")
    fun getStoreTemplate(@Field("storeId") storeId: String): Observable<BaseResp<StoreTemplateDataBean>>

    /**
     * 商家端的某月的预约列表
     */
    @FormUrlEncoded
    @POST("/api/v1/getMonthFoodsOrder")
    fun getMonthFoodsOrder(@Field("storeId") storeId: String, @Field("dateStr") dateStr: String): Observable<BaseResp<ShopRepastMonthFoodsOrderDataBean>>

    /**
     * 添加店铺子分类
     */
    @FormUrlEncoded
    @POST("/api/v1/addGroup")
    fun addGroup(@Field("id") id: String,
                 @Field("week") week: String,
                 @Field("cateId") cateId: String,
                 @Field("ord") ord: String): Observable<BaseResp<BaseResultDataBean>>

    /**
     * 获得当前选中的分类组的时间段
     */
    @FormUrlEncoded
    @POST("/api/v1/getGroupList")
    fun getGroupList(@Field("id") id: String, @Field("week") week: String): Observable<BaseResp<List<MealTimesGroupDataBean>>>

    /**
     * 获得商家全部的分类组
     */
    @FormUrlEncoded
    @POST("/api/v1/templateList")
    fun templateList(@Field("uid") uid: String): Observable<BaseResp<List<TemplateListDataBean>>>

    /**
     * 往模版中添加分类
     */
    @FormUrlEncoded
    @POST("/api/v1/subAddFixedGroup")
    fun subAddFixedGroup(@Field("storeId") storeId: String,
                         @Field("groupId") groupId: String,
                         @Field("ord") ord: String): Observable<BaseResp<BaseResultDataBean>>

    /**
     * 通过id获取分组信息
     */
    @FormUrlEncoded
    @POST("/api/v1/viewGroup")
    fun viewGroup(@Field("id") id: String): Observable<BaseResp<StoreClassifyListDataBean.ListBean>>

    /**
     * 编辑时间段组
     */
    @FormUrlEncoded
    @POST("/api/v1/editGroupData")
    fun editGroupData(@Field("id") classifyId: String,
                      @Field("storeId") storeId: String,
                      @Field("title") name: String,
                      @Field("starth") starth: String,
                      @Field("startm") startm: String,
                      @Field("stoph") stoph: String,
                      @Field("stopm") stopm: String,
                      @Field("state") state: String,
                      @Field("ord") ord: String,
                      @Field("is_limit") isLimit: String): Observable<BaseResp<StoreClassifyListDataBean.ListBean>>

    /**
     * 删除时间段组
     */
    @FormUrlEncoded
    @POST("/api/v1/delGroup")
    fun delGroup(@Field("ids") ids: String): Observable<BaseResp<BaseResultDataBean>>

    /**
     * 改变分组状态
     */
    @FormUrlEncoded
    @POST("/api/v1/changeGroupState")
    fun changeGroupState(@Field("id") id: String,
                         @Field("state") state: String): Observable<BaseResp<BaseResultDataBean>>
    //</editor-fold>

    /**
     * 删除餐饮商品
     */
    @FormUrlEncoded
    @POST("/api/v1/delFood")
    fun delFood(@Field("storeId") storeId: String, @Field("id") id: String, @Field("type") type: String): Observable<BaseResp<BaseResultDataBean>>

    /**
     * 编辑商品列表中的份数
     */
    @FormUrlEncoded
    @POST("/api/v1/editFoodsNum")
    fun editFoodsNum(@Field("type") type: String, @Field("idStr") idStr: String, @Field("numStr") numStr: String): Observable<BaseResp<BaseResultDataBean>>

    /**
     * 商家端的某日的预约列表
     * 本地字段
     */
    @FormUrlEncoded
    @POST("/api/v1/getDayFoodsOrder")
    fun getDayFoodsOrder(@Field("storeId") storeId: String, @Field("dateStr") dateStr: String): Observable<BaseResp<ShopRepastMonthFoodsOrderDataBean>>

    /**
     * 获取某天该组别的预约
     * 本地字段
     */
    @FormUrlEncoded
    @POST("/api/v1/getDayGroupOrderInfo")
    fun getDayGroupOrderInfo(@Field("storeId") storeId: String,
                             @Field("dateStr") dateStr: String,
                             @Field("groupId") groupId: String,
                             @Field("page") page: String): Observable<BaseResp<TodayFoodsOrdersDataBean>>


    /**
     * 获取日期内配送信息的总信息
     */
    @FormUrlEncoded
    @POST("/api/v1/getOrderTotalInfo")
    fun getOrderTotalInfo(@Field("storeId") storeId: String, @Field("type") type: String, @Field("dateStr") dateStr: String): Observable<BaseResp<RepastOrderTotalInfoDataBean>>

    /**
     * 今日的餐饮订单
     */
    @FormUrlEncoded
    @POST("/api/v1/getTodayFoodsOrdersDelivery")
    fun getTodayFoodsOrdersDelivery(@Field("storeId") storeId: String,
                                    @Field("time") time: String,
                                    @Field("delivery") delivery: String,
                                    @Field("state") state: String,
                                    @Field("page") page: String,
                                    @Field("is_closure") is_closure: String = ""): Observable<BaseResp<TodayFoodsOrdersDataBean>>

    /**
     * 获取某一天的时间点类型的所有订单
     */
    @FormUrlEncoded
    @POST("/api/v1/getFoodsOrderDetailByTypeDelivery")
    fun getFoodsOrderDetailByTypeDelivery(@Field("storeId") storeId: String, @Field("type") type: String): Observable<BaseResp<RepastTodayTypeDataBean>>

    /**
     * 获取商家的全部餐饮订单统计列表
     */
    @FormUrlEncoded
    @POST("/api/v1/getTodayFoodsOrderCountDelivery")
    fun getTodayFoodsOrderCountDelivery(@Field("storeId") storeId: String): Observable<BaseResp<RepastTodayTotalListDataBean>>

    /**
     * 添加店铺的预约抛单
     */
    @FormUrlEncoded
    @POST("/api/v1/addFoodsBookTable")
    fun addFoodsBookTable(@Field("shop_id") shop_id: String,
                          @Field("uid") uid: String,
                          @Field("table") table: String,
                          @Field("type") type: String,
                          @Field("book_time") book_time: String,
                          @Field("num") num: String): Observable<BaseResp<BaseResultDataBean>>

    //<editor-fold desc="订单详情">

    /**
     * 订单详情
     */
    @FormUrlEncoded
    @POST("/api/v1/getOrderDetailBak")
    fun getOrderDetailBak(@Field("id") id: String): Observable<BaseResp<OrderDesDataBean>>
    //</editor-fold>

    //<editor-fold desc="客服中心">
    /**
     * 门店客服中心获取评价投诉详情
     */
    @FormUrlEncoded
    @POST("/api/v1/foodsComplainDetail")
    fun foodsComplainDetail(@Field("id") id: String): Observable<BaseResp<ComplaintDesBean>>

    /**
     * 客服中心的投诉列表
     */
    @FormUrlEncoded
    @POST("/api/v1/foodsComplainList")
    fun foodsComplainList(@Field("id") id: String, @Field("state") state: String, @Field("page") page: String): Observable<BaseResp<FoodsComplainDataBean>>
    //</editor-fold>


    /**
     * 接受订单接口
     * @param id         订单id
     * @param uid        用户id
     */
    @FormUrlEncoded
    @POST("/api/v1/shopOrderTaking")
    fun shopOrderTaking(@Field("id") id: String, @Field("uid") uid: String): Observable<BaseResp<BaseResultDataBean>>

    /**
     * “自取”接口
     * @param id        订单id
     * @param shop_uid  商户表主键id
     */
    @FormUrlEncoded
    @POST("/api/v1/foodsTakeMeals")
    fun foodsTakeMeals(@Field("id") id: String, @Field("shop_uid") shop_uid: String): Observable<BaseResp<BaseResultDataBean>>

    /**
     * 骑手配送接口
     * @param id        订单id
     * @param shop_uid  商户表主键id
     */
    @FormUrlEncoded
    @POST("/api/v1/foodsRider")
    fun foodsRider(@Field("id") id: String, @Field("shop_uid") shop_uid: String): Observable<BaseResp<BaseResultDataBean>>

    /**
     * 服务接口
     * @param id        订单id
     * @param shop_uid  商户表主键id
     */
    @FormUrlEncoded
    @POST("/api/v1/foodsService")
    fun foodsService(@Field("id") id: String, @Field("shop_uid") shop_uid: String): Observable<BaseResp<BaseResultDataBean>>

    /**
     * 0外卖1店内2预约
     * “用餐完成”时调用
     * @param id        订单id
     * @param shop_uid  商户表主键id
     */
    @FormUrlEncoded
    @POST("/api/v1/foodsMealsComplete")
    fun foodsMealsComplete(@Field("id") id: String, @Field("shop_uid") shop_uid: String): Observable<BaseResp<BaseResultDataBean>>

    /**
     * “送达”
     * @param id        订单id
     * @param shop_uid  商户表主键id
     */
    @FormUrlEncoded
    @POST("/api/v1/foodsDelivery")
    fun foodsDelivery(@Field("id") id: String, @Field("shop_uid") shop_uid: String): Observable<BaseResp<BaseResultDataBean>>

    /**
     * “已送到”接口
     * @param id        订单id
     * @param shop_uid  商户表主键id
     */
    @FormUrlEncoded
    @POST("/api/v1/foodsReceipt")
    fun foodsReceipt(@Field("id") id: String, @Field("shop_uid") shop_uid: String): Observable<BaseResp<BaseResultDataBean>>

    /**
     * 店铺信息
     */
    @FormUrlEncoded
    @POST("/api/v1/foodsStoreInfo")
    fun foodsStoreInfo(@Field("store_id") store_id: String): Observable<BaseResp<FoodsStoreInfoBean>>

    /**
     * 商品列表
     * @param store_id
     * @param type    0出售中，1仓库
     */
    @FormUrlEncoded
    @POST("/api/v1/foodsSaleLists")
    fun foodsSaleList(@Field("store_id") store_id: String, @Field("type") type: String): Observable<BaseResp<FoodsMenuDataBean>>

    @FormUrlEncoded
    @POST("/api/v1/foodsStoreSeller")
    fun foodsStoreSeller(@Field("store_id") store_id: String): Observable<BaseResp<FoodsStoreSellerBean>>

    /**
     * 获取规格分类
     */
    @FormUrlEncoded
    @POST("/api/v1/foodsShopSaleType")
    fun foodsShopSaleType(@Field("store_id") store_id: String): Observable<BaseResp<FoodsShopSaleTypeDataBean>>

}
