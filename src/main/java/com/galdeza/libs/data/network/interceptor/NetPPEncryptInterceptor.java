package com.galdeza.libs.data.network.interceptor;

/**
 * Interceptor of ShopStreamRequest.serviceEncrypt (no caller in this app): its own scheme is not
 * known from the code, so it signs as SignEncryptInterceptor does.
 */
public class NetPPEncryptInterceptor extends SignEncryptInterceptor {
}
