package com.galdeza.client.shop.model

/**
 * 好友列表
 */
class FriendListDataBean
