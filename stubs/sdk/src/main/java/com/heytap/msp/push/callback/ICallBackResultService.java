// Stand-in for the Heytap (OPPO) push SDK's ICallBackResultService (com.heytap.msp.push, not served): plain stand-in, the callback type only.
package com.heytap.msp.push.callback;

public interface ICallBackResultService {

    void onRegister(int responseCode, String registerID);

    void onUnRegister(int responseCode);

    void onGetPushStatus(int responseCode, int status);

    void onGetNotificationStatus(int responseCode, int status);

    void onSetPushTime(int responseCode, String pushTime);
}
