/*
 * Holds the full detail of one goods item as plain mutable fields, with nested types for
 * specification pairs, selectable attribute groups, detail images, content pictures and a video.
 * Every class here implements Serializable, so a whole GoodsDetail, together with the lists of
 * nested beans it holds, can go through Java serialization. A nested type that dropped
 * Serializable would make that fail at runtime once its list held an element. No field is computed
 * or checked here; whatever fills the object decides every value.
 */
package com.galdeza.client.shop.model

import java.io.Serializable

/**
 * 商品详情
 */
class GoodsDetail : Serializable {
    var group_name:String? = null
    var title: String? = null
    var desc: String? = null
    /**
     * prices and price, like min_buy_num and storage, are kept as text, so any arithmetic or
     * comparison needs the caller to parse them and to handle null or non-numeric values.
     */
    var prices: String? = null
    var price: String? = null
    var simg: String? = null
    var min_buy_num: String? = null
    var packing: String? = null
    var unit: String? = null
    var yunfei:String? = null
    var id: String? = null
    /**
     * The list properties here have non-null types and start as an empty ArrayList, so Kotlin
     * callers can iterate them without a null check, unlike image, which starts as null.
     */
    var storage_arr: List<GoodsSpecification> = ArrayList()//有属性记住的
     var activity: String?=null
    var attr_list: List<AttrListBean> = ArrayList()//有属性显示的
    var video: VideosBean? = null// 商品视频
    var content: List<ContentBean> = ArrayList()
    var detail_img:List<DetailImgBean> = ArrayList()//详情轮播图
    var image: List<DetailImgBean>? = null
    var is_gift: String? = null
    var is_del: String? = null
    var cate_name: String? = null
    var shopid: String? = null
    var count: String? = null
    var is_refund:String? = null
    var ads:String? = null
    var attr: List<AttrBean> = ArrayList()   //商品信息
    var term: String? = null   //有效期
    var stoptime: String? = null
    var pid: String? = null
    var state: String? = null
    var groupid: String? = null   //分组ID
    var groupid2: String? = null
    var groupid3: String? = null
    var code: String? = null
    var give_goods_img: String? = null   //赠送商品的图片
    var img: String? = null
    var kg: String? = null    //重量
    var storage: String? = null  //库存
    var category_id: String? = null
    var category_id2: String? = null

    /**
     * Serializable so that a storage_arr list can be serialized along with its GoodsDetail.
     */
    class GoodsSpecification : Serializable {
        var k: String? = null
        var v: String? = null
    }

    class DetailImgBean : Serializable {
        var id: String? = null
        var ord:String? = null
        var simg: String? = null
    }

    class ContentBean : Serializable {
        var simg: String? = null
        var w: String? = null
        var h: String? = null
    }

    class AttrListBean : Serializable {
        /**
         * id : 1
         * title : 颜色
         * catid : [{"id":"1","title":"红色","is_select":1,"goods_id":"1","is_state":1},{"id":"2","title":"蓝色","is_select":0,"goods_id":"2","is_state":0},{"id":"3","title":"绿色","is_select":0,"goods_id":"3","is_state":0},{"id":"4","title":"白色","is_select":0,"goods_id":"4","is_state":0},{"id":"5","title":"粉色","is_select":0,"goods_id":"5","is_state":0}]
         */

        var id: String? = null
        var title: String? = null
        var catid: List<CatidBean>? = null

        class CatidBean : Serializable {
            /**
             * id : 1
             * title : 红色
             * is_select : 1
             * goods_id : 1
             * is_state : 1
             */

            var id: String? = null
            var title: String? = null
            /**
             * is_select and is_state are Int with a default of 0, unlike the String ids beside
             * them, so they are compared as numbers, not text.
             */
            var is_select: Int = 0
            var goods_id: String? = null
            var is_state: Int = 0
        }
    }

    class AttrBean : Serializable {
        var k: String? = null
        var v: String? = null
    }

    class VideosBean : Serializable {
        var video_url: String? = null // 商品视频地址
        var video_img: String? = null // 商品视频封面
    }
}
