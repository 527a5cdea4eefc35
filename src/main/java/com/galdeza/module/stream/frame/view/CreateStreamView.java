/*
 * Drives the create-live-stream screen as an MVP view: it wires the fragment's bound widgets to
 * the fragment's pageData model and passes checked data to CreateStreamPresenter. initView
 * installs the listeners for the title, base-info pickers, goods list, cover upload and bottom
 * action button, each shaped by fragment.pageType and fragment.pageNotEditable. Picker and input
 * choices are written straight into fragment.pageData, and createStream checks them in a fixed
 * order before a confirmation dialog sends them to the presenter. The public success, loading and
 * toast methods update the screen after a request, and each dialog opened here is held in a field
 * so dismissDialog can close it.
 */
package com.galdeza.module.stream.frame.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.galdeza.client.shop.utils.DateTimeUtil;
import com.galdeza.client.shop.utils.KeyboardUtils;
import com.galdeza.libs.base.util.AlertUtil;
import com.galdeza.libs.base.util.DoublePressed;
import com.galdeza.libs.base.util.NetworkUtil;
import com.galdeza.module.base.utils.PermissionHelper;
import com.galdeza.module.common.utils.Glide4Engine;
import com.galdeza.module.common.utils.UserUtils;
import com.galdeza.module.stream.R;
import com.galdeza.module.stream.data.GoodsInfo;
import com.galdeza.module.stream.data.StreamTypeData;
import com.galdeza.module.stream.frame.presenter.CreateStreamPresenter;
import com.galdeza.module.stream.network.model.CreateStreamInfo;
import com.galdeza.module.stream.network.model.StreamSpInfo;
import com.galdeza.module.stream.observable.UpdateLiveListObservable;
import com.galdeza.module.stream.ui.activity.AuditStatusActivity;
import com.galdeza.module.stream.ui.activity.StreamSelectGoodsActivity;
import com.galdeza.module.stream.ui.adapter.SelectGoodsAdapter;
import com.galdeza.module.stream.ui.fragment.CreateStreamFragment;
import com.galdeza.module.stream.ui.widget.StreamLoadingDialog;
import com.galdeza.module.stream.ui.widget.bottomsheet.CNBottomSheet;
import com.galdeza.module.stream.ui.widget.bottomsheet.CNBottomSheetItemModel;
import com.galdeza.module.stream.util.BottomSheetUtil;
import com.galdeza.module.stream.util.GetTimeStamp;
import com.galdeza.module.stream.util.StreamDialogUtil;
import com.galdeza.module.stream.util.StreamSharedPreferencesUtil;
import com.galdeza.module.stream.util.StreamStringUtil;
import com.google.gson.Gson;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 创建直播视图类
 */
public class CreateStreamView implements MvpView {

    /**
     * Values for showItemLoading: 1 shows the SP row's spinner and 2 shows the stream-type row's
     * spinner; any other value hides both.
     */
    public static final int LOADING_TYPE_STREAM_SP = 1;
    public static final int LOADING_TYPE_STREAM_TYPE = 2;

    /**
     * Type keys for showPermissionDialog, which compares them with equals to pick the permission
     * set to request again.
     */
    public static String type_album = "album";
    public static String type_shoot = "shoot";
    public static String type_create_activity = "create_activity";

    /**
     * Host fragment that owns the binding, pageData, pageType, pageNotEditable, presenter and
     * permission helper; every UI access in this class goes through it.
     */
    CreateStreamFragment fragment;

    /**
     * 权限管理
     */
    public String[] permissionsList = Build.VERSION.SDK_INT >= 33 ? new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO } :
            new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Last dialog shown by showPermissionDialog, kept so dismissDialog can close it.
     */
    private Dialog permissionDialog;
    /**
     * 网络请求loading
     */
    public StreamLoadingDialog tipDialog;
    /**
     * 封面选择弹窗
     */
    private CNBottomSheet mediaBottomSheet;
    /**
     * 选择日期弹窗
     */
    private TimePickerView timerPickerView;

    /**
     * 选择时长弹窗
     */
    private OptionsPickerView durationPickerView;

    /**
     * 选择sp 、直播类型弹窗
     */
    private CNBottomSheet typePickerView;

    /**
     * 商品适配器
     */
    private SelectGoodsAdapter adapter;

    /**
     * 创建直播二次确认框
     */
    private Dialog confirCreateStreamDialog;

    /**
     * 取消直播确认框
     */
    private Dialog cancelShopLiveDialog;

    /**
     * Only stores the fragment; no view is touched until initView runs.
     */
    public CreateStreamView(CreateStreamFragment fragment) {
        this.fragment = fragment;

    }

    /**
     * Returns the hosting activity, or null once the fragment is detached; nearly every method
     * checks this first and returns, so late calls do nothing.
     */
    public Context getContext() {
        return fragment != null && fragment.getActivity() != null ? fragment.getActivity() : null;
    }



    /**
     * Sets up every screen section. The goods adapter is created here, so updateItems, deleteItem
     * and getSelectedList do nothing or return null until this has run. pageType and
     * pageNotEditable are read now, so they must be set before the call.
     */
    public void initView() {
        if (getContext() == null) {
            return;
        }
        initTitleLayout();
        initSetBaseInfoLayout();
        initSelectGoodsLayout();
        initUploadCover();
        initCreateLayout();
        initTopBarLayout();
    }


    /**
     * 根据页面类型更新页面的标题
     */
    public void initTopBarLayout() {
        // Also installs the header's back action, which finishes the hosting activity.
        if (getContext() == null) {
            return;
        }
        String title;
        // Titles by pageType: 0 is a test stream, 1 and 3 both show the create title, 2 is a
        // stream application, and any other value shows the details title.
        if(fragment.pageType==0){
            title = "测试直播";
        }else if(1 == fragment.pageType || 3 == fragment.pageType){
            title = "创建直播";
        }else if(2 == fragment.pageType){
            title = "直播申请";
        }else{
            title = "直播详情";
        }

        fragment.binding.mHeaderBar.setTitleText(title);
        // Re-checks the fragment and activity at click time, since the header may outlive the
        // fragment's attachment.
        fragment.binding.mHeaderBar.setLeftListener(view -> {
            if(fragment != null && fragment.getActivity() != null){
                fragment.getActivity().finish();
            }
        });
    }

    /**
     * 直播基本信息区域
     * 包括：SP、开始时间、时长、类型、是否显示在店铺开启
     */
    public void initSetBaseInfoLayout() {
        if (getContext() == null) {
            return;
        }
        // The SP picker opens with the list cached in shared preferences; showSpPicker fetches
        // from the presenter when that list is empty.
        fragment.binding.selectBaseInfoLayout.selectSp.setOnClickListener(v -> showSpPicker(StreamSharedPreferencesUtil.getStreamSPList(getContext()),false));
        // Gets the device-to-server clock offset first and only then builds the time picker, so
        // the picker's range is based on server time rather than device time.
        fragment.binding.selectBaseInfoLayout.startTime.setOnClickListener((v -> GetTimeStamp.getTimestamp(getContext(), new GetTimeStamp.GetServerTimeListener() {
            @Override
            public void serverTimeDiff(long time) {
                showTimePicker(time);
            }
        })));
        fragment.binding.selectBaseInfoLayout.streamDuration.setOnClickListener((v -> showDurationPicker()));
        // The stream-type list is cached per merchant id, so different merchants see their own
        // lists.
        fragment.binding.selectBaseInfoLayout.streamType.setOnClickListener((v -> showTypePicker(StreamSharedPreferencesUtil.getStreamType(getContext(),UserUtils.getMerchantsId()), false)));
        fragment.binding.selectBaseInfoLayout.showInShopSwitch.setOnClickListener((v -> {
            // On a read-only page the toast is shown and the stored value is written back
            // unchanged, so pageData keeps its original flag whatever state the switch shows.
            if (showPageEditableToast()) {
                fragment.pageData.setShowInStore(fragment.pageData.isShowInStore());
                return;
            }
            // Editable page: pageData follows the switch's new checked state.
            fragment.pageData.setShowInStore(fragment.binding.selectBaseInfoLayout.showInShopSwitch.isChecked());
        }));
    }

    /**
     * 直播间商品展示区域
     * 分为两部分：商品拣货区、选择商品的列表展示区
     */
    private void initSelectGoodsLayout() {
        if (getContext() == null) {
            return;
        }
        // The adapter is stored in a field here and is used by the delete, update and
        // selected-list helpers below.
        fragment.binding.selectGoodLayout.selectedList.setAdapter(adapter =new SelectGoodsAdapter(getContext(),4097));
        // The adapter is told whether rows may be edited, based on the page's read-only flag.
        adapter.setPageEditable(!fragment.pageNotEditable);
        // A row click is handled as a removal of that row.
        adapter.setItemClickListener((position, object) -> deleteItem(position));
        fragment.binding.selectGoodLayout.selectedList.setLayoutManager(new LinearLayoutManager(getContext()));
        fragment.binding.selectGoodLayout.addGoods.setOnClickListener((v) -> {
            // Ignores a second tap in quick succession so the goods picker is not opened twice.
            if (DoublePressed.onDoublePressed()) {
                return;
            }
            // Passes a reversed copy of the current goods, or null when none are chosen, to the
            // goods picker.
            StreamSelectGoodsActivity.startActivityForResult(fragment.getActivity(), getSelectedList(true));
        });
    }

    private void initTitleLayout() {
        if (getContext() == null) {
            return;
        }
        // Read-only page: setting a null key listener stops typing, and a tap only shows the
        // not-editable toast; no filters or watcher are installed.
        if (fragment.pageNotEditable) {
            fragment.binding.titleLayout.titleEditText.setKeyListener(null);
            fragment.binding.titleLayout.titleEditText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPageEditableToast();
                }
            });
            return;
        }
        // Rejects the whole inserted chunk, not just the bad characters: if any char in the paste
        // is a surrogate (half of a pair, as used for most emoji) or an OTHER_SYMBOL, returning an
        // empty string drops all of it; returning null keeps the input as typed.
        InputFilter emojiFilter = (source, start, end, dest, dstart, dend) -> {
            for (int i = start; i < end; i++) {
                int type = Character.getType(source.charAt(i));
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                    return "";
                }
            }
            return null;
        };
        // Caps the title at 18 chars; it runs after the emoji filter in the array order.
        InputFilter lengthFilter = new InputFilter.LengthFilter(18);
        fragment.binding.titleLayout.titleEditText.setFilters(new InputFilter[]{emojiFilter, lengthFilter});
        fragment.binding.titleLayout.titleEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stores the trimmed text, so leading or trailing spaces never reach pageData or
                // the create request.
                fragment.pageData.setTitle(s.toString().trim());
                // Moves the cursor to the trimmed title's length; the trimmed text is never longer
                // than the field text, so the index stays in range.
                fragment.binding.titleLayout.titleEditText.setSelection(fragment.pageData.getTitle().length());
            }
        });
    }

    /**
     * 上传封面区域
     * 包括：动态调整上传封面控件的高 、设置封面内容（若编辑封面不为空） 、 上传、编辑封面操作
     */
    private void initUploadCover() {
        if (getContext() == null) {
            return;
        }
        LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams)
                fragment.binding.coverLayout.coverLayout.getLayoutParams();
        // Cover width is the screen width minus 15dp of margin on each side.
        int width = (ScreenUtil.getScreenWidth(getContext()) - DensityUtil.dp2px(15) * 2);
        // Keeps a 345:259 width-to-height ratio with integer maths; for example a 990px width
        // gives 990*259/345 = 743px height.
        mParams.height = width * 259 / 345;
        fragment.binding.coverLayout.coverLayout.setLayoutParams(mParams);
        // Shows an existing cover from pageData before any new upload.
        setCover();
        // The cover tap opens the picker directly with capture allowed; showMediaSelectBottomSheet
        // offers separate camera and album paths.
        fragment.binding.coverLayout.uploadCoverImg.setOnClickListener((view) -> {
            if (showPageEditableToast()) {
                return;
            }
            // Creates the shared permission helper on first use; showAlbum and showCapture use
            // fragment.permissionHelper without creating it.
            if (fragment.permissionHelper == null) {
                fragment.permissionHelper = new PermissionHelper(fragment.getActivity());
            }
            PermissionHelper.PermissionListener permissionListener = new PermissionHelper.PermissionListener() {
                @Override
                public void doAfterGrand(String... permission) {
                    // Opens the Matisse picker for a single PNG or JPEG, with a camera entry that
                    // saves through the app's ".common.fileprovider" authority; the result is
                    // delivered to the activity with request code 1001.
                    Matisse.from(fragment.getActivity())
                            .choose(MimeType.of(MimeType.PNG, MimeType.JPEG))
                            .capture(true)
                            .showSingleMediaType(true)
                            .maxSelectable(1)
                            .captureStrategy(new CaptureStrategy(true, fragment.getActivity().getPackageName() + ".common.fileprovider", "image"))
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                            .thumbnailScale(0.85f)
                            .imageEngine(new Glide4Engine())
                            .forResult(1001);
                }

                @Override
                public void doAfterDenied(String... permission) {

                }
            };

            // On Android 13 and later the READ_MEDIA_* permissions are asked for in place of the
            // external-storage ones, which no longer grant media access there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                //Android 13
                fragment.permissionHelper.requestPermissions("请授予[读写][拍照]权限，否则无法拍照和读取本地图片",
                        permissionListener,
                        android.Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_AUDIO,
                        Manifest.permission.READ_MEDIA_VIDEO,
                        Manifest.permission.CAMERA);
            }else {
                fragment.permissionHelper.requestPermissions("请授予[读写][拍照]权限，否则无法拍照和读取本地图片",
                        permissionListener,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA);
            }

        });
    }

    /**
     * 根据编辑封面地址刷新封面状态
     */
    public void setCover() {
        if (getContext() == null) {
            return;
        }
        // Does nothing when there is no cover URL, so the add icon and text keep their default
        // visibility.
        if (fragment.pageData != null && !TextUtils.isEmpty(fragment.pageData.getCoverInfo())) {
            // Hides the add prompt so only the loaded image shows in the cover area.
            fragment.binding.coverLayout.addIcon.setVisibility(View.GONE);
            fragment.binding.coverLayout.addText.setVisibility(View.GONE);
            Glide.with(fragment.getActivity()).load(fragment.pageData.getCoverInfo()).into(fragment.binding.coverLayout.uploadCoverImg);
        }
    }

    /**
     * Builds a new sheet each call and keeps it in mediaBottomSheet for dismissDialog.
     */
    public void showMediaSelectBottomSheet() {
        mediaBottomSheet = new CNBottomSheet.BottomListSheetBuilder(fragment.getActivity(), false, true, true, false)
                .addItem(new CNBottomSheetItemModel("拍摄"))
                .addItem(new CNBottomSheetItemModel("从手机相册选择"))
                .addItem(new CNBottomSheetItemModel("取消"))
                .setOnSheetItemClickListener(new CNBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(CNBottomSheet dialog, View itemView, int position, String tag) {
                        // Item 0 is the camera, item 1 the album, and item 2 (cancel) just falls
                        // through to the dismiss.
                        if (position == 0) {
                            showCapture();
                        } else if (position == 1) {
                            showAlbum();
                        }
                        dialog.dismiss();
                    }
                }).build();
        mediaBottomSheet.show();
    }

    /**
     * Needs fragment.permissionHelper to be set already; on grant it opens the same picker as the
     * cover tap but with the camera entry turned off.
     */
    private void showAlbum() {
        PermissionHelper.PermissionListener permissionListener = new PermissionHelper.PermissionListener() {
            @Override
            public void doAfterGrand(String... permission) {
                Matisse.from(fragment.getActivity())
                        .choose(MimeType.of(MimeType.PNG, MimeType.JPEG))
                        .capture(false)
                        .showSingleMediaType(true)
                        .maxSelectable(1)
                        .captureStrategy(new CaptureStrategy(true, fragment.getActivity().getPackageName() + ".common.fileprovider", "image"))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .thumbnailScale(0.85f)
                        .imageEngine(new Glide4Engine())
                        .forResult(1001);
            }

            @Override
            public void doAfterDenied(String... permission) {

            }
        };

        // The album path asks only for read access: media permissions on Android 13 and later,
        // READ_EXTERNAL_STORAGE before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            //Android 13
            fragment.permissionHelper.requestPermissions("请授予[读写]权限，否则无法读取本地图片",
                    permissionListener,
                    android.Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_AUDIO,
                    Manifest.permission.READ_MEDIA_VIDEO);
        }else {
            fragment.permissionHelper.requestPermissions("请授予[读写]权限，否则无法读取本地图片",
                    permissionListener,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
        }

    }

    /**
     * Also needs fragment.permissionHelper to be set already; on grant it opens the picker with
     * the camera entry on, using the same request code 1001 as the album path.
     */
    public void showCapture() {

        PermissionHelper.PermissionListener permissionListener = new PermissionHelper.PermissionListener() {
            @Override
            public void doAfterGrand(String... permission) {
                Matisse.from(fragment.getActivity())
                        .choose(MimeType.of(MimeType.PNG, MimeType.JPEG))
                        .capture(true)
                        .showSingleMediaType(true)
                        .maxSelectable(1)
                        .captureStrategy(new CaptureStrategy(true, fragment.getActivity().getPackageName() + ".common.fileprovider", "image"))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .thumbnailScale(0.85f)
                        .imageEngine(new Glide4Engine())
                        .forResult(1001);
            }

            @Override
            public void doAfterDenied(String... permission) {

            }
        };

        // The camera path adds CAMERA to the storage or media permissions for the running API
        // level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            //Android 13
            fragment.permissionHelper.requestPermissions("请授予[读写][拍照]权限，否则无法拍照",
                    permissionListener,
                    android.Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_AUDIO,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.CAMERA);
        }else {

            fragment.permissionHelper.requestPermissions("请授予[读写][拍照]权限，否则无法拍照",
                    permissionListener,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA);
        }

    }


    /**
     * 初始化按钮区域
     * 根据不同的页面类型，展示文案
     */
    private void initCreateLayout() {
        if (getContext() == null) {
            return;
        }
        // An empty label means no action for this pageType, and the button is then hidden.
        String btnText = "";
        if(fragment.pageType == 0){
            btnText = "立即开启直播";
        }else if(1 == fragment.pageType){
            btnText = "申请创建直播";
        }else if(2 == fragment.pageType){
            btnText = "取消申请";
        }else if(3 == fragment.pageType){
            btnText = "重新提交";
        }else if(4 == fragment.pageType){
            btnText = "取消直播";
        }
        // pageType values other than 0 to 4 leave btnText empty, so the button is hidden.
        fragment.binding.createStreaming.setVisibility(TextUtils.isEmpty(btnText) ? View.GONE : View.VISIBLE);
        fragment.binding.createStreaming.setText(btnText);
        fragment.binding.createStreaming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops a quick second tap so one press cannot start two create or cancel flows.
                if (DoublePressed.onDoublePressed()) {
                    return;
                }
                // Types 0, 1 and 3 go to validation and creation; 2 and 4 both go to the cancel
                // confirmation. Other values do nothing.
                switch (fragment.pageType){
                    case 0://测试直播
                    case 1://申请创建直播
                        createStream();
                        break;
                    case 2://取消申请
                        cancelShopLive();
                        break;
                    case 3://重新提交
                        createStream();
                        break;
                    case 4: //取消直播
                        cancelShopLive();
                        break;
                }
            }
        });
    }

    /**
     * Asks for confirmation and, on the right button, has the presenter cancel the stream
     * identified by fragment.activityId.
     */
    private void cancelShopLive(){
        if (getContext() == null) {
            return;
        }
        // Closes any earlier cancel dialog so confirmations never stack.
        if(cancelShopLiveDialog != null){
            cancelShopLiveDialog.dismiss();
        }
        this.cancelShopLiveDialog = StreamDialogUtil.showTwoButtonDialog(getContext(), "再想想", "取消申请", "", "是否取消该直播",R.color.stream_color_999999,R.color.stream_color_23d41e,
                new StreamDialogUtil.OnTwoBtnDialogClick() {
                    @Override
                    public void onLeftClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                    @Override
                    public void onRightClick(Dialog dialog) {
                        // Dismisses before calling the presenter, so the dialog is gone whether or
                        // not the request succeeds.
                        dialog.dismiss();
                        ((CreateStreamPresenter) fragment.getPresenter()).cancelShopLive(getContext(),fragment.activityId);
                    }
                });
    }

    /**
     * 展示创建直播二次确认框
     */

    private void showConfirmCreateDialog() {
        // Only called from createStream after all fields have passed checks, so
        // pageData.getSpData() is non-null here.
        if (getContext() == null) {
            return;
        }
        // The dialog is built from pageData, so it shows the values that will be submitted.
        confirCreateStreamDialog = StreamDialogUtil.showCreateStreamDialog(getContext(), fragment.pageData, new StreamDialogUtil.OnTwoBtnDialogClick() {
            @Override
            public void onLeftClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onRightClick(Dialog dialog) {
                // With no connection a toast is shown and the dialog stays open, so the user can
                // retry without re-entering anything.
                if (!NetworkUtil.isConnectInternet(getContext())) {
                    AlertUtil.showDeftToast(getContext(), "网络连接失败，请稍候再试");
                    return;
                }

                CreateStreamPresenter presenter = (CreateStreamPresenter) fragment.getPresenter();
                // Positional arguments: the start time is sent as a decimal string of
                // milliseconds, the type list as a JSON array, goods as comma-joined ids,
                // show-in-store as "1" or "0", and the test flag is "1" only for pageType 0.
                presenter.createActivity(getContext(),
                        StreamStringUtil.getEffectiveStr(fragment.pageData.getActivityId()),
                        fragment.pageData.getTitle(),
                        fragment.pageData.getCoverInfo(),
                        fragment.pageData.getSpData().getSpId(),
                        new Gson().toJson(fragment.pageData.getTypeDataList()),
                        fragment.pageData.getStartTime() + "",
                        "",
                        fragment.pageData.getDuration(),
                        goodsIdsStr(),
                        fragment.pageData.isShowInStore() ? "1" : "0",
                        fragment.pageType == 0 ? "1" : "0",
                        "2"
                );
                // Dismissed only after the request is handed off.
                dialog.dismiss();
            }
        });
    }

    /**
     * 展示时间选择器
     *
     * @param currentMills 与服务器的时间差（毫秒）
     */
    public void showTimePicker(long currentMills) {
        if (getContext() == null) {
            return;
        }
        if (showPageEditableToast()) {
            return;
        }
        KeyboardUtils.hideSoftInput(fragment.getActivity());
        //开始时间起始日期为服务器时间+30分钟
        Calendar startCalendar = Calendar.getInstance();
        // Server "now" is the device clock plus the offset from GetTimeStamp.
        long startMillis = System.currentTimeMillis() + currentMills;
        startCalendar.setTime(new Date(startMillis));
        // Calendar rolls minute overflow into the hour; for example server time 10:45:12 gives
        // 11:15:59 as the earliest selectable start.
        startCalendar.set(Calendar.MINUTE,startCalendar.get(Calendar.MINUTE) + 30);
        // Seconds are set to 59 within that minute.
        startCalendar.set(Calendar.SECOND,59);

        //设置结束日期为服务器时间的3个月后
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(new Date(startMillis));
        // Latest selectable start is three months past server now, rolling into the next year when
        // needed (November goes to February).
        endCalendar.set(Calendar.MONTH, endCalendar.get(Calendar.MONTH) + 3);

        //默认日期为起始日期
        Calendar defaultCalendar = Calendar.getInstance();
        // Pre-selects the stored start time, or the earliest allowed time when none is set (0).
        defaultCalendar.setTime(new Date(fragment.pageData.getStartTime() == 0 ? startCalendar.getTimeInMillis() : fragment.pageData.getStartTime()));
        // Only one time picker is open at a time; the old one is closed before a new one is built.
        if (timerPickerView != null) {
            timerPickerView.dismiss();
        }
        // Picks are not stored directly: each chosen time goes through checkStartTime.
        timerPickerView = new TimePickerBuilder(getContext(), (date, view) -> checkStartTime(currentMills, date.getTime()))
                .setLineSpacingMultiplier(2f)
                .setLayoutRes(R.layout.layout_create_stream_timer_picker, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // Close just dismisses, so no time is stored.
                        v.findViewById(R.id.close).setOnClickListener((view -> timerPickerView.dismiss()));
                        v.findViewById(R.id.select_done).setOnClickListener((view -> {
                            // Done dismisses the picker and then returnData sends the current
                            // wheel value to checkStartTime.
                            timerPickerView.dismiss();
                            timerPickerView.returnData();
                        }));

                    }
                }).setRangDate(startCalendar, endCalendar)
                .setContentTextSize(18)
                .setTextColorCenter(Color.parseColor("#3c3c3c"))
                .setTextColorOut(Color.parseColor("#3c3c3c"))
                .setDate(defaultCalendar)
                .setType(new boolean[]{true, true, true, true, true, false})// 显示年月日时分
                .setLabel("年", "月", "日", ":", "", "")
                .build();
        timerPickerView.show();
    }

    /**
     * Stores the start time only if it is at least 30 minutes past server now. For example, with
     * server now 10:05 a pick of 10:30 gives diff 25 minutes and a toast, while 10:40 gives 35
     * minutes and is saved.
     */
    public void checkStartTime(long currentMills, long date) {
        // Recomputes server now at check time, so time spent in the picker counts against the
        // 30-minute window.
        long diff = date - (System.currentTimeMillis() + currentMills);
        if (diff <=0) {
            AlertUtil.showDeftToast(getContext(), "开始时间不能早于当前时间");
        } else if(diff < 1000*60*30){
            AlertUtil.showDeftToast(getContext(), "当前时间距离开播时间不足30分钟");
        }else {
            fragment.pageData.setStartTime(date);
        }

    }




    /**
     * 展示时长选择器
     */
    private void showDurationPicker() {
        if (getContext() == null) {
            return;
        }
        if (showPageEditableToast()) {
            return;
        }
        KeyboardUtils.hideSoftInput(fragment.getActivity());
        // Durations are whole hours from 1 to 24, kept as strings because pageData stores the
        // duration as a String.
        String[] durations = {"1","2","3","4","5","6","7","8","9","10","11","12","13","14","15","16","17","18","19","20","21","22","23","24"};
        // indexOf gives -1 when no duration is stored yet or the stored value is not in the list.
        int selectPosition = Arrays.asList(durations).indexOf(fragment.pageData.getDuration());
        durationPickerView = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is the index into durations, so picking the third row stores "3".
                fragment.pageData.setDuration(durations[options1]);
            }
        }).setLineSpacingMultiplier(2.0f)
                .setLayoutRes(R.layout.layout_create_stream_duration_picker, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        v.findViewById(R.id.close).setOnClickListener((view -> durationPickerView.dismiss()));
                        v.findViewById(R.id.select_done).setOnClickListener((view -> {
                            durationPickerView.dismiss();
                            durationPickerView.returnData();
                        }));
                    }
                })
                .setContentTextSize(18)
                .setTextColorCenter(Color.parseColor("#3c3c3c"))
                .setTextColorOut(Color.parseColor("#3c3c3c"))
                .setSelectOptions(selectPosition)
                .isRestoreItem(true)
                .setLabels("小时", "", "")
                .build();
        // The data is set after build and before show; the picker has no rows without it.
        durationPickerView.setPicker(Arrays.asList(durations));
        durationPickerView.show();
    }

    /**
     * netWorkError true means a fetch has already failed, and the sheet is then shown in its error
     * state instead of fetching again.
     */
    public void showSpPicker(List<StreamSpInfo> list, boolean netWorkError) {
        if (getContext() == null) {
            return;
        }
        if (showPageEditableToast()) {
            return;
        }
        // SP is locked on resubmission (pageType 3) even when the page is otherwise editable.
        if(fragment.pageType == 3){
            AlertUtil.showDeftToast(getContext(), "不支持编辑");
            return;
        }
        KeyboardUtils.hideSoftInput(fragment.getActivity());
        // A non-empty list always clears the error flag; an empty list with no error asks the
        // presenter to load SPs and returns without showing anything.
        if (list != null && list.size() > 0) {
            netWorkError = false;
        } else if (!netWorkError) {
            fragment.getPresenter().getSpList(getContext(), true);
            return;
        }
        int selectPosition = 0;
        if(fragment.pageData.getSpData() == null){
            selectPosition = 0;
        }else {
            // indexOf depends on StreamSpInfo equality and gives -1 when the stored SP is not in
            // the current list.
            selectPosition = list.indexOf(fragment.pageData.getSpData());
        }
        // The SP and type pickers share typePickerView, so opening either one closes the other.
        if (typePickerView != null) {
            typePickerView.dismiss();
        }
        String title = "请选择所属机构";
        typePickerView = BottomSheetUtil.getStreamSPBottomSheet(getContext(), list, title, selectPosition, netWorkError, 4098, new CNBottomSheet.BottomListSheetBuilder.OnSheetConfirmListener() {
            @Override
            public void onSingleConfirm(CNBottomSheet dialog, int position) {
                // Single selection: the chosen SP replaces any earlier one in pageData.
                fragment.pageData.setSpData(list.get(position));
                dialog.dismiss();
            }

            @Override
            public void onConfirm(CNBottomSheet dialog, List<CNBottomSheetItemModel> itemList) {

            }
        });
        typePickerView.show();

    }

    /**
     * Follows the same fetch-or-show rule as showSpPicker, but without the pageType 3 lock.
     */
    public void showTypePicker(List<StreamTypeData> list, boolean netWorkError) {
        if (getContext() == null) {
            return;
        }
        if (showPageEditableToast()) {
            return;
        }
        KeyboardUtils.hideSoftInput(fragment.getActivity());
        int selectPosition = 0;
        if (list != null && list.size() > 0) {
            netWorkError = false;
        } else if (!netWorkError) {
            fragment.getPresenter().getTypeList(getContext(),true);
            return;
        }
        // When types are stored, selectPosition ends up as the list index of the last stored type
        // (-1 if it is not in the list); otherwise it is the first row.
        if(fragment.pageData.getTypeDataList() != null && fragment.pageData.getTypeDataList().size() > 0){
            for(StreamTypeData type : fragment.pageData.getTypeDataList()){
                selectPosition = list.indexOf(type);
            }
        }else {
            selectPosition = 0;
        }
        if (typePickerView != null) {
            typePickerView.dismiss();
        }
        String title = "直播类型";
        typePickerView = BottomSheetUtil.getStreamTypeBottomSheet(getContext(), list, title, selectPosition, netWorkError, 4097, new CNBottomSheet.BottomListSheetBuilder.OnSheetConfirmListener() {
            @Override
            public void onSingleConfirm(CNBottomSheet dialog, int position) {
                // Even though pageData holds a list, each confirm replaces it with a one-element
                // list containing only the chosen type.
                List<StreamTypeData> typeDataList = new ArrayList<>();
                typeDataList.add(list.get(position));
                fragment.pageData.setTypeDataList(typeDataList);
                dialog.dismiss();
            }

            @Override
            public void onConfirm(CNBottomSheet dialog, List<CNBottomSheetItemModel> itemList) {

            }
        });
        typePickerView.show();

    }


    /**
     * 创建直播
     */
    public void createStream() {
        // Checks fields in a fixed order and shows a toast for the first missing one only: cover,
        // title, SP, start time, duration, type, then goods.
        if (getContext() == null) {
            return;
        }
        if (TextUtils.isEmpty(fragment.pageData.getCoverInfo())) {
            AlertUtil.showDeftToast(getContext(), getContext().getString(R.string.stream_cover_no_setting_toast));
            return;
        } else if (TextUtils.isEmpty(fragment.pageData.getTitle())) {
            AlertUtil.showDeftToast(getContext(), getContext().getString(R.string.stream_title_no_setting_toast));
            return;
        } else if (fragment.pageData.getSpData() == null || TextUtils.isEmpty(fragment.pageData.getSpData().getSpId())) {
            AlertUtil.showDeftToast(getContext(), "请选择所属机构");
            return;
        } else  if (fragment.pageData.getStartTime() == 0 || fragment.pageData.getStartTime() == -1) {
            AlertUtil.showDeftToast(getContext(), "请选择直播开始时间");
            return;
        } else if (TextUtils.isEmpty(fragment.pageData.getDuration())) {
            AlertUtil.showDeftToast(getContext(), "请选择直播时长");
            return;
        } else if (fragment.pageData.getTypeDataList() == null || fragment.pageData.getTypeDataList().size() <= 0) {
            AlertUtil.showDeftToast(getContext(), "请选择直播类型");
            return;
        } else if (getSelectedList(false) == null || getSelectedList(false).size() <= 0){
            AlertUtil.showDeftToast(getContext(), "请添加直播商品");
            return;
        }

        // Only reached when every check has passed.
        showConfirmCreateDialog();
    }

    /**
     * Joins non-empty goods ids with commas in adapter order, skipping null items and empty ids;
     * for example ids "12", "", "34" give "12,34". With no goods it returns an empty string.
     */
    private String goodsIdsStr() {
        ArrayList<GoodsInfo> itemList = getSelectedList(false);
        String ids = "";
        if (itemList != null && itemList.size() > 0) {
            for (GoodsInfo goods : itemList) {
                if (goods != null && !TextUtils.isEmpty(goods.getId())) {
                    ids = ids.concat(TextUtils.isEmpty(ids) ? goods.getId() : "," + goods.getId());
                }
            }
        }
        return ids;
    }

    /**
     * type must not be null, since equals is called on it. code is passed unchanged to
     * ActivityCompat.requestPermissions so the permission result can be matched.
     */
    public void showPermissionDialog(List<String> permissions, String type, int code) {
        if (getContext() == null) {
            return;
        }
        permissionDialog = StreamDialogUtil.showPermissionDialog(getContext(), permissions, new StreamDialogUtil.OnPermissionDialogClick() {
            @Override
            public void openPermission(Dialog dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // An unknown type leaves the array empty.
                String[] list = new String[0];
                // Shoot needs the camera, plus write storage before API 33.
                if(type.equals(type_shoot)){
                    list = Build.VERSION.SDK_INT >= 33 ? new String[]{Manifest.permission.CAMERA} :
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                }else if(type.equals(type_album)){
                    // On API 33 and later the album case asks for no permissions here, since
                    // WRITE_EXTERNAL_STORAGE is only requested before 33.
                    list = Build.VERSION.SDK_INT >= 33 ?  new String[]{} :
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                }else if(type.equals(type_create_activity)){
                    // Same set as the permissionsList field used by createStreamSuccess.
                    list = Build.VERSION.SDK_INT >= 33 ? new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO } :
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
                }
                // Checks again at click time, because the dialog can outlive the fragment's
                // attachment.
                if(fragment != null && fragment.getActivity() != null){
                    ActivityCompat.requestPermissions(fragment.getActivity(), list, code);
                }
            }

            @Override
            public void close(Dialog dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Test streams (pageType 0) stay on this flow and start streaming; other page types go to the
     * audit status screen and close this one.
     */
    public void createStreamSuccess(CreateStreamInfo data) {
        if (getContext() == null) {
            return;
        }
        // A missing response or an empty activity id ends the test flow with no feedback.
        if (fragment.pageType == 0) {
            if (data == null || TextUtils.isEmpty(data.getActivityId())) {
                return;
            }
            fragment.streamInfo = data;
            // Jumps straight away only if checkPermissions reports the camera, audio and, before
            // API 33, storage permissions are held; otherwise the jump waits on request code 9003.
            if (fragment.getPresenter() != null && fragment.getPresenter().checkPermissions(fragment.getActivity(), permissionsList, 9003,
                    true, type_create_activity)) {
                fragment.jumpToStartCreamActivity();
            }
        } else {
            // Status code sent to the live list: 1 for resubmit (pageType 3), 2 for create
            // (pageType 1); for any other page type, -1 means nothing is broadcast.
            int statusType = fragment.pageType == 3 ? 1 : fragment.pageType == 1 ? 2 : -1;
            if(statusType != -1){
                UpdateLiveListObservable.getInstance().updateStatus(new UpdateLiveListObservable.LiveListStatus( statusType, StreamStringUtil.getEffectiveStr(fragment.pageData.getActivityId())));
            }
            // Passes the title and the start time formatted as "yyyy-MM-dd HH:mm" to the audit
            // screen, then finishes this screen so back navigation does not return to the form.
            fragment.getActivity().startActivity(AuditStatusActivity.newIntent(getContext(), fragment.pageData.getTitle(), DateTimeUtil.formatDateTime(fragment.pageData.getStartTime(), "yyyy-MM-dd HH:mm")));
            fragment.getActivity().finish();
        }
    }

    /**
     * Broadcasts status 0 with this stream's activity id so the live list can update, then closes
     * the screen.
     */
    public void cancelStreamSuccess() {
        if (getContext() == null) {
            return;
        }
        UpdateLiveListObservable.getInstance().updateStatus(new UpdateLiveListObservable.LiveListStatus(0,StreamStringUtil.getEffectiveStr(fragment.pageData.getActivityId())));
        fragment.getActivity().finish();
    }

    /**
     * 关闭所有弹窗
     */
    public void dismissDialog() {

        // Each dialog is null-checked because it is only created on first use; the fields are not
        // cleared, so a later call just dismisses them again.
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
        if (mediaBottomSheet != null) {
            mediaBottomSheet.dismiss();
        }
        if (timerPickerView != null) {
            timerPickerView.dismiss();
        }
        if (durationPickerView != null) {
            durationPickerView.dismiss();
        }
        if (typePickerView != null) {
            typePickerView.dismiss();
        }
        if (confirCreateStreamDialog != null) {
            confirCreateStreamDialog.dismiss();
        }

        if (cancelShopLiveDialog != null) {
            cancelShopLiveDialog.dismiss();
        }
    }

    /**
     * 当前页面内部可编辑区域检查,用来控制不可编辑样式
     * @return 页面不可编辑时返回true
     */
    public boolean showPageEditableToast() {
        // Returns true when detached, so callers treat a gone screen like a read-only one and
        // stop.
        if (getContext() == null) {
            return true;
        }
        // The toast shows only on read-only pages; the return value tells the caller whether to
        // abort the edit.
        if (fragment.pageNotEditable) {
            AlertUtil.showDeftToast(getContext(), "不支持编辑");
        }
        return fragment.pageNotEditable;
    }

    public void showDefaultToast(String text) {
        if (getContext() == null || TextUtils.isEmpty(text)) {
            return;
        }
        AlertUtil.showDeftToast(getContext(), text);
    }

    /**
     * Changes only clickability, so the button's enabled state and look stay the same.
     */
    public void setCreateStreamBtnEnable(boolean enable) {
        if (getContext() == null) {
            return;
        }
        fragment.binding.createStreaming.setClickable(enable);
    }

    /**
     * 展示选择控件的加载进度条
     * @param loadType 加载进度条类型
     */
    public void showItemLoading(int loadType){
        // At most one spinner shows: the type spinner for 2 and the SP spinner for 1.
        fragment.binding.selectBaseInfoLayout.loadView.setVisibility(loadType == LOADING_TYPE_STREAM_TYPE ? View.VISIBLE : View.GONE);
        fragment.binding.selectBaseInfoLayout.spLoadView.setVisibility(loadType == LOADING_TYPE_STREAM_SP ? View.VISIBLE : View.GONE);
    }

    /**
     * 隐藏选择控件的加载进度条
     */
    public void hideItemLoading(){
        fragment.binding.selectBaseInfoLayout.loadView.setVisibility(View.GONE);
        fragment.binding.selectBaseInfoLayout.spLoadView.setVisibility(View.GONE);
    }

    /**
     * The dialog is created once and reused, cannot be cancelled by back or an outside touch, and
     * so stays until hideNetLoading or dismissDialog.
     */
    public void showNetLoading(String text){
        if(getContext() == null){
            return;
        }
        if(tipDialog == null){
            tipDialog = new StreamLoadingDialog(getContext());
            tipDialog.setCancelable(false);
            tipDialog.setCanceledOnTouchOutside(false);
        }
        // A null text becomes an empty label.
        tipDialog.setLoadingText(TextUtils.isEmpty(text) ? "" : text);
        tipDialog.show();
    }

    public void hideNetLoading(){
        if(getContext() == null){
            return;
        }
        if(tipDialog != null){
            tipDialog.dismiss();
        }
    }

    //------------------------  以下属于直播商品列表的刷新 ---------------------------------------


    /**
     * 获取已选商品列表
     */
    private ArrayList<GoodsInfo> getSelectedList(boolean needReverse) {
        // Returns null, not an empty list, when there is no adapter or no goods; callers
        // null-check it.
        if (adapter != null && adapter.getList() != null && adapter.getList().size() > 0) {
            List<GoodsInfo> adapterList = adapter.getList();
            if(needReverse){
                // Reverses a copy, so the adapter's own list keeps the on-screen order when the
                // goods picker is cancelled.
                adapterList = new ArrayList<>(adapterList);
                Collections.reverse(adapterList);
            }
            // The cast needs the adapter's list to be an ArrayList at runtime; the reversed copy
            // always is one.
            return (ArrayList<GoodsInfo>) adapterList;
        }
        return null;
    }

    /**
     * 批量刷新商品列表
     */
    public void updateItems(List<GoodsInfo> list) {
        // No-op until initView has created the adapter.
        if (adapter == null) {
            return;
        }
        adapter.updateItems(list);
    }

    /**
     * 处理单个商品删除
     */
    private void deleteItem(int position) {
        if (adapter == null) {
            return;
        }
        // Removes by adapter position and then refreshes the whole list rather than one row.
        adapter.removeItem(position);
        adapter.notifyDataSetChanged();
    }
}
