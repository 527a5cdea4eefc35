/*
 * Holds integer result, state and error codes and one message template as static constants;
 * nothing here is computed.
 */
package com.galdeza.libs.base.logic;

/**
 * Formatting ERROR_DEF with ("net", "x", 2003, "oops") gives "NET_ERROR_x code:2003 message:oops",
 * since %S upper-cases its argument.
 */
public class Config {

    /** 0 成功 */
    public static final int SUCCESS = 0;

    /** -1 失败 */
    public static final int FAIL = -1;

    /** 3001 空闲 */
    public static final int STATE_IDLE = 3001;

    /** 3002 加载中 */
    public static final int STATE_LOAD = 3002;

    /** 2003 系统异常 */
    public static final int ERROR_SYSTEM = 2003;

    /** 2004 上传失败 */
    public static final int ERROR_UPLOAD = 2004;

    /** %S_ERROR_%s code:%s message:%s */
    public static final String ERROR_DEF = "%S_ERROR_%s code:%s message:%s";

}
