/*
 * Hosts a live-stream publishing screen. startStream or startStreamActivity packs the stream
 * details into Intent extras, onCreate reads them back into fields, and once the camera and
 * microphone permissions are granted those fields build the VideoStreamFragment that fills the
 * screen. While the screen is alive it registers a broadcast receiver for connectivity and
 * phone-state changes, plus two IM listeners. Chat-room messages and join tips for groups whose ID
 * starts with "AVCR_" are passed on to shared observables. onDestroy undoes each of those
 * registrations.
 */
package com.galdeza.module.stream.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galdeza.libs.base.util.AlertUtil;
import com.galdeza.libs.base.util.StatusBarUtil2;
import com.galdeza.module.base.utils.PermissionHelper;
import com.galdeza.module.stream.R;
import com.galdeza.module.stream.databinding.ActivityStreamBinding;
import com.galdeza.module.stream.frame.presenter.StreamPresenter;
import com.galdeza.module.stream.frame.view.StreamView;
import com.galdeza.module.stream.network.model.LiveListBean;
import com.galdeza.module.stream.observable.ChatRoomGroupAssistantObservable;
import com.galdeza.module.stream.observable.ChatRoomNewMsgObservable;
import com.galdeza.module.stream.ui.fragment.VideoStreamFragment;
import com.galdeza.module.stream.util.StreamStringUtil;
import com.galdeza.module.stream.util.StreamingReceiver;
import com.hannesdorfmann.mosby3.mvp.MvpActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;

import java.util.List;
import java.util.Map;

public class StreamActivity extends MvpActivity<StreamView, StreamPresenter>
    implements TIMMessageListener {

  public static final int REQUEST_CODE_VIDEO = 9007;

  public NBSTraceUnit _nbs_trace;

  private boolean hasRemoveReceiver;

  private ActivityStreamBinding binding;

  public Dialog dialog;
  private VideoStreamFragment fragment;
  private FragmentManager fragmentManager;
  public static final String PUBLISH_URL = "publishUrl";
  public static final String SP_ID = "spId";
  public static final String SP_NAME = "spName";
  public static final String SP_ICON = "spIcon";

  public static final String SP_FANS = "spFans";
  public static final String ACTIVITY_ID = "activityId";
  public static final String CHAT_ROOM_NUM = "chatRoomNum";
  public static final String ROOM_ID = "roomId";
  public static final String ROOM_NOTICE = "roomNotice";
  public static final String SP_NOTICE = "spNotice";
  public static final String MIRROR = "mirror";
  public static final String PREVIEW_MIRROR = "preview_mirror";

  private String publishUrl;
  private String spId;
  private String spName;
  private String spIcon;

  private String spFans;
  private String activityId;
  private String chatRoomNum;
  private String roomId;
  private String roomNotice;
  private String spNotice;
  private boolean mirror;
  private boolean previewMirror;

  /**
   * Sends the stream details to this activity as Intent extras under the key constants above. An
   * empty or null publishUrl returns without starting anything and without telling the caller, so
   * callers that need feedback must check the URL first.
   */
  public static void startStreamActivity(Context context, String publishUrl, String spId,
      String spName, String spIcon, String spFans, String activityId, String roomId,
      String roomNotice, String spNotice, String chatRoomNum, boolean mirror, boolean previewMirror) {
    if (TextUtils.isEmpty(publishUrl)) {
      return;
    }

    Intent intent = new Intent(context, StreamActivity.class);
    intent.putExtra(PUBLISH_URL, publishUrl);
    intent.putExtra(SP_ID, spId);
    intent.putExtra(SP_ICON, spIcon);
    intent.putExtra(SP_NAME, spName);

    intent.putExtra(SP_FANS, spFans);
    intent.putExtra(ACTIVITY_ID, activityId);
    intent.putExtra(ROOM_ID, roomId);
    intent.putExtra(ROOM_NOTICE, roomNotice);
    intent.putExtra(SP_NOTICE, spNotice);
    intent.putExtra(CHAT_ROOM_NUM, chatRoomNum);
    intent.putExtra(MIRROR, mirror);
    intent.putExtra(PREVIEW_MIRROR, previewMirror);
    context.startActivity(intent);
  }

  /**
   * Starts streaming from a list item. A null bean, a null live bean or an empty stream location
   * shows a toast saying the live information is invalid. Every text field goes through
   * getEffectiveStr before it is passed on. The chat room ID is sent as the room ID, mirror is
   * always true and previewMirror is always false here.
   */
  public static void startStream(Context context, LiveListBean.ListBean bean) {
    if (bean != null && bean.getLiveBean() != null && !TextUtils.isEmpty(
        bean.getLiveBean().getStreamLocation())) {
      startStreamActivity(context, bean.getLiveBean().getStreamLocation(),
          StreamStringUtil.getEffectiveStr(bean.getLiveBean().getSpId()),
          StreamStringUtil.getEffectiveStr(bean.getLiveBean().getSpName()),
          StreamStringUtil.getEffectiveStr(bean.getLiveBean().getSpIcon()),
          StreamStringUtil.getEffectiveStr(bean.getLiveBean().getFansNum()),
          StreamStringUtil.getEffectiveStr(bean.getLiveBean().getActivityId()),
          StreamStringUtil.getEffectiveStr(bean.getLiveBean().getChatRoomId()),
          StreamStringUtil.getEffectiveStr(bean.getLiveBean().getAppLiveNotice()),
          StreamStringUtil.getEffectiveStr(bean.getLiveBean().getSpLiveNotice()),
          StreamStringUtil.getEffectiveStr(bean.getLiveBean().getChatRoomNum()), true, false);
    } else {
      AlertUtil.showDeftToast(context, "直播信息无效");
    }
  }

  private StreamingReceiver streamingReceiver;
  /**
   * Reacts only to group tips of type Join. Any other tip type falls through to the default branch
   * and is ignored.
   */
  private IMEventListener imEventListener = new IMEventListener() {
    @Override public void onGroupTipsEvent(TIMGroupTipsElem elem) {
      switch (elem.getTipsType()) {
        case Join: {
          List<String> userList = elem.getUserList();
          Map<String, TIMUserProfile> changedUserInfo = elem.getChangedUserInfo();
          // Only join tips from groups whose ID starts with "AVCR_" are forwarded, with action
          // code 4097, the group ID, the joined users and their changed profiles as arguments.
          if (elem.getGroupId().startsWith("AVCR_")) {
            updateChatRoom(4097, elem.getGroupId(), userList, changedUserInfo);
          }
        }
        break;
        default:
          break;
      }
    }
  };

  public PermissionHelper permissionHelper;
  /**
   * Built in the field initializer, so it is ready before onCreate asks for it. On Android 13
   * (TIRAMISU) and later only camera and microphone are requested. Older versions also ask for
   * external storage write access, and the rationale text in checkPermission follows the same
   * split.
   */
  public String[] permissionsList = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? new String[] {
      Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO
  } : new String[] {
      Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
      Manifest.permission.WRITE_EXTERNAL_STORAGE

  };

  /**
   * Tracing starts before super.onCreate so that the trace covers the whole creation.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    NBSTraceEngine.startTracing(getClass().getName());
    super.onCreate(savedInstanceState);
    permissionHelper = new PermissionHelper(this);
    binding = DataBindingUtil.setContentView(this, R.layout.activity_stream);
    // Keeps the screen from dimming or locking while the stream is running.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    streamingReceiver = new StreamingReceiver();
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
    // This registration is paired with the guarded unregisterReceiver in onDestroy.
    registerReceiver(streamingReceiver, intentFilter);
    fragmentManager = getSupportFragmentManager();
    StatusBarUtil2.setTransparentForWindow(this);
    StatusBarUtil2.addTranslucentView(this, 0);
    // Must run before checkPermission, because a grant leads to addFragment, which reads the
    // fields that initData fills.
    initData(getIntent());
    checkPermission(StreamActivity.this);
    // Both listeners are removed again in onDestroy. Without that, the IM SDK would keep calling
    // back into a destroyed activity.
    TIMManager.getInstance().addMessageListener(this);
    TUIKit.addIMEventListener(imEventListener);
    NBSAppInstrumentation.activityCreateEndIns();
  }

  /**
   * Reads each extra back through getEffectiveStr. A missing boolean extra defaults to false, so
   * an Intent built without startStreamActivity gets no mirroring.
   */
  private void initData(Intent intent) {
    publishUrl = StreamStringUtil.getEffectiveStr(intent.getStringExtra(PUBLISH_URL));
    spName = StreamStringUtil.getEffectiveStr(intent.getStringExtra(SP_NAME));
    spId = StreamStringUtil.getEffectiveStr(intent.getStringExtra(SP_ID));
    spIcon = StreamStringUtil.getEffectiveStr(intent.getStringExtra(SP_ICON));
    spFans = StreamStringUtil.getEffectiveStr(intent.getStringExtra(SP_FANS));
    activityId = StreamStringUtil.getEffectiveStr(intent.getStringExtra(ACTIVITY_ID));
    roomId = StreamStringUtil.getEffectiveStr(intent.getStringExtra(ROOM_ID));
    roomNotice = StreamStringUtil.getEffectiveStr(intent.getStringExtra(ROOM_NOTICE));
    spNotice = StreamStringUtil.getEffectiveStr(intent.getStringExtra(SP_NOTICE));
    chatRoomNum = StreamStringUtil.getEffectiveStr(intent.getStringExtra(CHAT_ROOM_NUM));
    mirror = intent.getBooleanExtra(MIRROR, false);
    previewMirror = intent.getBooleanExtra(PREVIEW_MIRROR, false);
  }

  /**
   * The rationale message names storage only below Android 13, to match permissionsList. The
   * context parameter is not used; the request goes through permissionHelper, which is bound to
   * this activity.
   */
  public void checkPermission(Activity context) {
    String message =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? "应用程序需要获取[拍照][麦克风]权限，否则无法正常使用直播功能"
            : "应用程序需要获取[拍照][麦克风][存储]权限，否则无法正常使用直播功能";

    permissionHelper.requestPermissions(message, new PermissionHelper.PermissionListener() {
      // The stream fragment is only created after permission is granted. After a denial nothing is
      // added, so the stream container stays empty.
      @Override public void doAfterGrand(String... permission) {
        addFragment();
      }

      @Override public void doAfterDenied(String... permission) {
      }
    }, permissionsList);
  }

  /**
   * Uses replace instead of add, so a second grant callback swaps the fragment instead of stacking
   * another one. The fragment is tagged with its simple class name.
   */
  private void addFragment() {
    fragment = VideoStreamFragment.newInstance(publishUrl, spId, spName, spIcon, spFans, activityId,
        roomId, roomNotice, spNotice, chatRoomNum, mirror, previewMirror);
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    fragmentTransaction.replace(R.id.stream_container, fragment, fragment.getClass()
        .getSimpleName())
        .commit();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String permissions[],
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Forwards the result to permissionHelper. This is the step that eventually triggers
    // doAfterGrand or doAfterDenied.
    permissionHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (dialog != null) {
      dialog.dismiss();
    }
    // The flag stops a second unregisterReceiver call, which Android rejects with an
    // IllegalArgumentException for a receiver that is no longer registered.
    if (!hasRemoveReceiver) {
      unregisterReceiver(streamingReceiver);
      hasRemoveReceiver = true;
    }
    TIMManager.getInstance().removeMessageListener(this);
    TUIKit.removeIMEventListener(imEventListener);
  }

  @NonNull @Override public StreamPresenter createPresenter() {
    return new StreamPresenter();
  }

  private StreamView streamView;

  /**
   * Creates the view object lazily and caches it, so the MVP base class gets the same StreamView
   * instance on every call.
   */
  @Override public StreamView getMvpView() {
    if (streamView == null) {
      streamView = new StreamView(this);
    }
    return streamView;
  }

  /**
   * Once the fragment exists, it alone handles Back and super.onBackPressed is not called. Closing
   * the activity is then up to the fragment. Before permission is granted, Back behaves as usual.
   */
  @Override public void onBackPressed() {
    if (fragment != null) {
      fragment.onBackPressd();
    } else {
      super.onBackPressed();
    }
  }

  /**
   * Skips messages whose first element is null. Returning false does not mark the batch as
   * consumed, so the messages stay available to other registered message listeners.
   */
  @Override public boolean onNewMessages(List<TIMMessage> list) {
    for (TIMMessage message : list) {
      if (message.getElement(0) != null) {
        onNewMessage(message);
      }
    }
    return false;
  }

  /**
   * Only conversations whose peer starts with "AVCR_" are passed to the chat-room message
   * observable. Every other message is dropped here.
   */
  public void onNewMessage(TIMMessage msg) {
    String peer = msg.getConversation().getPeer();
    if (peer.startsWith("AVCR_")) {
      ChatRoomNewMsgObservable.getInstance().updateChatRoomMsg(msg);
    }
  }

  /**
   * Thin pass-through to the shared group-assistant observable. The meaning of action and the
   * three arguments is left to that observable's subscribers.
   */
  public void updateChatRoom(int action, Object arg1, Object arg2, Object arg3) {
    ChatRoomGroupAssistantObservable.getInstance().update(action, arg1, arg2, arg3);
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Records the key press for instrumentation, then keeps the default key handling.
    NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
    return super.onKeyDown(keyCode, event);
  }

  @Override public void onRestart() {
    NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
    super.onRestart();
    NBSAppInstrumentation.activityRestartEndIns();
  }

  @Override public void onResume() {
    NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
    super.onResume();
    NBSAppInstrumentation.activityResumeEndIns();
  }

  @Override public void onStart() {
    // Reports the start before super.onStart and the end of the start after it, the same
    // bracketing used in onRestart and onResume.
    NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
    super.onStart();
    NBSAppInstrumentation.activityStartEndIns();
  }

  @Override public void onStop() {
    NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
    super.onStop();
  }
}
