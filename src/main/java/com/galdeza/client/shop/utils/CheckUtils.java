/*
 * Form-field validation; isNumer accepts only a non-empty string made entirely of ASCII digits.
 */
package com.galdeza.client.shop.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表单校验工具类
 */

public class CheckUtils {

    /**
     *  表单是否为数字类型
     */
    public static boolean isNumer(String str){
        if (TextUtils.isEmpty(str)){
            return false;
        }
        // matches() must cover the whole string, and the empty check above is needed because the
        // star also matches "". There is no sign or decimal point, so "12.5" and "-3" are
        // rejected.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if( !isNum.matches() ){
            return false;
        }
        return true;
    }
}
