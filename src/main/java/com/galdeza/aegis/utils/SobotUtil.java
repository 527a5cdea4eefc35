/*
 * Wraps the Sobot customer-service SDK. It initialises the SDK with an encrypted form of the
 * current user id. It registers and unregisters a broadcast receiver for SDK events, kept in one
 * static field. It opens a chat screen prefilled with the user's profile. unregisterReceiver acts
 * only after registerReceiver has set that field, and each register call replaces the stored
 * receiver.
 */
package com.galdeza.aegis.utils;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.galdeza.aegis.R;
import com.galdeza.aegis.ui.receiver.SobotReceiver;
import com.galdeza.libs.base.util.SimpleDES;
import com.galdeza.module.common.utils.UserUtils;
import com.sobot.chat.ZCSobotApi;
import com.sobot.chat.api.apiUtils.SobotBaseUrl;
import com.sobot.chat.api.model.Information;

import java.util.HashSet;

/**
 * 智齿工具类
 */
public class SobotUtil {
    /**
     * 初始化智齿
     */
    public static void initSobot(Context context){
        //设置服务器地址
        SobotBaseUrl.setApi_Host("https://www.soboten.com");
        //通过用户id加密作为授权码
        String uid= UserUtils.getUid();
        // Encrypted the same way as the partner id in jumpSobotChat, but without the empty-uid
        // check done there.
        String sobotAppKey= SimpleDES.ebotongEncrypto(uid,"YOUR_DES_KEY");
        ZCSobotApi.initSobotSDK(context,"YOUR_SOBOT_APP_KEY",sobotAppKey);
        // Runs after initSobotSDK so the connection check uses the initialised SDK and the same
        // encrypted id.
        ZCSobotApi.checkIMConnected(context,sobotAppKey);
        //true 为打开日志，false关闭日志，发布时请关闭日志
        ZCSobotApi.setShowDebug(false);
    }

    /**
     * Null until registerReceiver runs; it is not cleared after unregistering.
     */
    private static SobotReceiver receiver;

    /**
     * 注册智齿广播接收者
     * @param context
     */
    public static void registerReceiver(Context context){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("sobot_unreadCountBrocast");
        intentFilter.addAction("sobot_notification_click");
        intentFilter.addAction("com.sobot.chat.receive.message");
        receiver = new SobotReceiver();
        // Dynamic registration for the three SDK actions added above.
        context.registerReceiver(receiver, intentFilter);
        //弹出消息通知开关，小图标，大图标
        ZCSobotApi.setNotificationFlag(context, true, R.drawable.ic_notifi, R.mipmap.ic_launcher);
    }

    /**
     * 解除注册智齿广播接收者
     * @param context
     */
    public static void unregisterReceiver(Context context){
        if(receiver!=null) {
            try {
                // Android throws IllegalArgumentException for a receiver not registered on this
                // context, for example on a second call; that is swallowed here.
                context.unregisterReceiver(receiver);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 跳转到智齿
     */
    public static void jumpSobotChat(Context context){
        Information information=new Information();
        information.setApp_key("YOUR_SOBOT_APP_KEY");
        information.setUser_nick(UserUtils.getnickName());//获取用户的昵称
        information.setUser_tels(UserUtils.getmobile());//获取用户的手机号
        information.setFace(UserUtils.getfaceUrl());//设置头像

        //如果用户ID存在传过来的加密
        String partnerid = TextUtils.isEmpty(UserUtils.getUid()) ? "" :
                SimpleDES.ebotongEncrypto(UserUtils.getUid(),"YOUR_DES_KEY");
        // An empty uid yields an empty partner id rather than an encrypted empty string.
        information.setPartnerid(partnerid);

        information.setService_mode(2);//仅机器人客服（2）--0：机器人优先，1：人工客服优先，2：仅机器人客服，3：仅人工客服

        // Hides the file and video entries in the chat menu.
        information.setHideMenuFile(true);
        information.setHideMenuVedio(true);

        //设置机器人自动转人工的关键字
        HashSet<String> keyset = new HashSet<>();
        keyset.add("转人工");
        keyset.add("人工");
        // Passes "转人工" and "人工" to the SDK as the keywords for transfer to a human agent.
        information.setTransferKeyWord(keyset);

        ZCSobotApi.openZCChat(context,information);
    }
}
