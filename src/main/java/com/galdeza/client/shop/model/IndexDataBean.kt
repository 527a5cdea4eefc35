/*
 * Carries the home page payload as plain nullable fields: banners, buttons, two dynamic lists,
 * seller figures, user info and shortcut entries, with a small nested class for each kind of item.
 * It does not implement Serializable, so unlike GoodsDetail it cannot be passed through Java
 * serialization.
 */
package com.galdeza.client.shop.model

/**
 * 首页数据
 */
class IndexDataBean {
    var seller_data:SellerDataBean? = null
    /**
     * Flags such as is_seller, is_show_btn and is_show_user are Strings, not Booleans, so callers
     * test them by comparing text and must allow for null.
     */
    var is_seller:String? = null
    var `is_show_btn`:String?= null
    var banner:List<BannerBean>? = null
    var btn:List<BtnBean>? = null
    var old_dynamic:List<HotShopBean>? = null
    var dynamic:List<DarenDynamicBean>? = null

    var quick_url:String? = null //快捷入口
    var quick_title:String? = null //快捷入口标题
    var is_show_user:String? = null //是否申请开店
    var foods_shop:FoodsShopBean? = null

    var order_return_num:String? = null  //退款订单的数量
    var user_btn: String? = null   //用户头像下按钮
    var user:UserBean? =null
    var seller_type:String? = null//店铺类型
    class BannerBean {
        var id: String? = null
        var url: String? = null
        var simg: String? = null
        var type: String? = null
        var title: String? = null
    }

    class BtnBean  {
        var url: String? = null//跳转地址
        var image: String? = null//图标地址
        var title: String? = null//标题
    }

    class UserBean {
        var user_img:String? = null
        var username:String? = null
        var state: String? = null
    }

    class SellerDataBean  {
        /**
         * The money and order figures are text as well and need parsing before any sum or
         * comparison.
         */
        var total_money: String? = null
        var day_order: String? = null
        var daren_money: String? = null
        var shop_money: String? = null
        var day_order_money: String? = null
    }
    class FoodsShopBean  {
        var id: String? = null
        var title: String? = null
    }
}
