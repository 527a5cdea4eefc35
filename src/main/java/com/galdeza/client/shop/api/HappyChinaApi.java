/*
 * Declares the Retrofit endpoints the shop client calls for shop-user dynamics, their comments,
 * fan lists and gift orders. Each one is a form-encoded POST whose @Field parameters become body
 * fields. Every method returns an RxJava Observable wrapping BaseResp around a model type, so
 * callers subscribe to send the request and then read the payload from the wrapper. Endpoints
 * under /api/v1 resolve against the configured base URL, while the Index3 gift-order calls carry
 * an absolute URL and go to their own host. All arguments, including ids, page numbers and types,
 * are passed as Strings.
 */
package com.galdeza.client.shop.api;

import com.galdeza.client.shop.model.AddGiftOrderBean;
import com.galdeza.client.shop.model.BaseResultDataBean;
import com.galdeza.client.shop.model.CommentDataBean;
import com.galdeza.client.shop.model.DynamicCommentListDataBean;
import com.galdeza.client.shop.model.DynamicDataBean;
import com.galdeza.client.shop.model.DynamicDesDataBean;
import com.galdeza.client.shop.model.FansListDataBean;
import com.galdeza.client.shop.model.GiftDesBean;
import com.galdeza.client.shop.model.GiftListDataBean;
import com.galdeza.client.shop.model.ShopUserDynamicTopBean;
import com.galdeza.module.base.data.protocol.BaseResp;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface HappyChinaApi {

    /**
     * The leading slash makes Retrofit resolve this path against the host of the base URL and drop
     * any path the base URL carries; the same holds for every /api/v1 endpoint here. page is sent
     * as text, so the caller formats the number.
     */
    @POST("/api/v1/shopUserDynamicList")
    @FormUrlEncoded
    Observable<BaseResp<DynamicDataBean>> shopUserDynamicList(@Field("uid") String uid, @Field("id") String id, @Field("page") String page, @Field("state") String state);

    @POST("/api/v1/shopUserDynamicInfo")
    @FormUrlEncoded
    Observable<BaseResp<DynamicDesDataBean>> shopUserDynamicInfo(@Field("id") String id, @Field("uid") String uid);

    @POST("/api/v1/shopUserDynamicCommentList")
    @FormUrlEncoded
    Observable<BaseResp<DynamicCommentListDataBean>> shopUserDynamicCommentList(@Field("id") String id, @Field("type") String type, @Field("uid") String uid, @Field("page") String page);

    /**
     * Returns a single CommentDataBean.CommentListBean rather than a list wrapper; pid is sent as
     * its own field next to the comment id.
     */
    @POST("/api/v1/shopUserDynamicCommentChild")
    @FormUrlEncoded
    Observable<BaseResp<CommentDataBean.CommentListBean>> shopUserDynamicCommentChild(@Field("id") String id, @Field("pid") String pid, @Field("uid") String uid);

    @POST("/api/v1/shopUserDynamicTop")
    @FormUrlEncoded
    Observable<BaseResp<ShopUserDynamicTopBean>> shopUserDynamicTop(@Field("id") String id, @Field("uid") String uid);

    @POST("/api/v1/stateDynamic")
    @FormUrlEncoded
    Observable<BaseResp<BaseResultDataBean>> stateDynamic(@Field("id") String id, @Field("uid") String uid, @Field("state") String state);

    @POST("/api/v1/upper")
    @FormUrlEncoded
    Observable<BaseResp<BaseResultDataBean>> upper(@Field("id") String id, @Field("uid") String uid, @Field("type") String type);

    @POST("/api/v1/delDynamicComment")
    @FormUrlEncoded
    Observable<BaseResp<BaseResultDataBean>> delDynamicComment(@Field("id") String id, @Field("uid") String uid);

    @POST("/api/v1/addDynamicComment")
    @FormUrlEncoded
    Observable<BaseResp<CommentDataBean>> addDynamicComment(@Field("id") String id, @Field("uid") String uid, @Field("content") String content, @Field("commentId") String commentId, @Field("is_shop") String is_shop);

    @POST("/api/v1/shopUserFansList")
    @FormUrlEncoded
    Observable<BaseResp<FansListDataBean>> shopUserFansList(@Field("id") String id, @Field("uid") String uid, @Field("page") String page);

    /**
     * The Java parameter is named usid but is sent under the form key id; the annotation value,
     * not the parameter name, decides the wire name.
     */
    @POST("/api/v1/fansShop")
    @FormUrlEncoded
    Observable<BaseResp<FansListDataBean.FansBean>> fansShop(@Field("id") String usid, @Field("uid") String uid);

    @POST("https://shop-backend.example/Api/Index3/orderGiftInfo")
    @FormUrlEncoded
    Observable<BaseResp<GiftDesBean>> orderGiftInfo(@Field("id") String id, @Field("uid") String uid);

    @POST("https://shop-backend.example/Api/Index3/addGiftOrderAddress")
    @FormUrlEncoded
    Observable<BaseResp<BaseResultDataBean>> addGiftOrderAddress(@Field("id") String id, @Field("addressId") String addressId, @Field("type") String type);

    /**
     * Returns AddGiftOrderBean, unlike the other gift calls, which return GiftDesBean or
     * BaseResultDataBean; num is a String like every other argument.
     */
    @POST("https://shop-backend.example/Api/Index3/addGiftOrder")
    @FormUrlEncoded
    Observable<BaseResp<AddGiftOrderBean>> addGiftOrder(@Field("uid") String uid, @Field("id") String id, @Field("num") String num, @Field("get_gift_content") String get_gift_content, @Field("phone_type") String phone_type);

    @POST("https://shop-backend.example/Api/Index3/confirmGiftOrder")
    @FormUrlEncoded
    Observable<BaseResp<GiftDesBean>> confirmGiftOrder(@Field("id") String id, @Field("uid") String uid);

    @POST("https://shop-backend.example/Api/Index3/orderGiftList")
    @FormUrlEncoded
    Observable<BaseResp<GiftListDataBean>> orderGiftList(@Field("uid") String uid, @Field("type") String type, @Field("page") String page);

    @POST("https://shop-backend.example/Api/Index3/onReceivingGifts")
    @FormUrlEncoded
    Observable<BaseResp<BaseResultDataBean>> onReceivingGifts(@Field("id") String id, @Field("uid") String uid,@Field("type") String type);

    /**
     * Sends only the id field, with no uid.
     */
    @POST("https://shop-backend.example/Api/Index3/orderGiftShare")
    @FormUrlEncoded
    Observable<BaseResp<BaseResultDataBean>> orderGiftShare(@Field("id") String id);

}
