/*
 * Groups brand text, image strings, a BrandUrl and the is_top100 string into one data class, all
 * of them nullable.
 */
package com.galdeza.client.shop.model

data class Shop(var brand_banner: String?,

                var brand_desc: String?,

                var brand_title: String?,

                var brand_top_img: String?,

                var brand_url: BrandUrl?,

                var is_top100: String?
)
