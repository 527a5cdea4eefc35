package com.galdeza.module.common.model

/**
 * type selects how pathStr is read; the listed values are 0, 1 and 2, and pathStr holds a single
 * string for each.
 */
class ImageVideoBean(var type:Int,var pathStr:String){
//    type 0 imgUtil,url
//    type 1 path
//    type 2 视频地址，视频封面
}
