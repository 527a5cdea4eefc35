package com.galdeza.client.shop.model

/*订单详情*/
class OrderDesBean : OrderListBean()
