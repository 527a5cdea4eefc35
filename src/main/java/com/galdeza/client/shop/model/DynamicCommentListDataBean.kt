/*
 * Wraps a list of comment entries that stays null until assigned.
 */
package com.galdeza.client.shop.model

class DynamicCommentListDataBean{
    var list:List<CommentDataBean>?=null
}
