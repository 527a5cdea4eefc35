/*
 * Drives the page where a stream is set up. newInstance packs a page type and activity id into
 * arguments. onCreate restores or creates the page data and asks the presenter for the type and sp
 * lists, and onViewCreated binds that data to the layout and lets CreateStreamView build the
 * screen. Page data saved in shared preferences for the same activity id is loaded once and then
 * removed. Results from the image picker and the goods selection screen come back through
 * onActivityResult into pageData and the view. Between onViewCreated and onDestroy the fragment
 * listens to the shared StreamingStatusObservable so it can close its host activity on request,
 * and jumpToStartCreamActivity hands streamInfo to StreamActivity.
 */
package com.galdeza.module.stream.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.galdeza.module.base.utils.PermissionHelper;
import com.galdeza.module.stream.R;
import com.galdeza.module.stream.data.CreateStreamPageData;
import com.galdeza.module.stream.databinding.FragmentCreateStreamBinding;
import com.galdeza.module.stream.frame.presenter.CreateStreamPresenter;
import com.galdeza.module.stream.frame.view.CreateStreamView;
import com.galdeza.module.stream.network.model.CreateStreamInfo;
import com.galdeza.module.stream.observable.StreamingStatusObservable;
import com.galdeza.module.stream.ui.activity.StreamActivity;
import com.galdeza.module.stream.util.StreamSharedPreferencesUtil;
import com.hannesdorfmann.mosby3.mvp.MvpFragment;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.zhihu.matisse.Matisse;

import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 创建直播Fragment
 **/

public class CreateStreamFragment extends MvpFragment<CreateStreamView, CreateStreamPresenter> implements Observer{

    /**
     * 打开拍摄照片界面请求码
     */
    public static final int SHOOT_REQUEST_CODE = 9001;

    /**
     * 打开选择相册图片界面请求码
     */
    public static final int ALBUM_REQUEST_CODE = 9002;

    /**
     * 创建直播申请请求码
     */
    public static final int CREATE_STREAM_REQUEST_CODE = 9003;

    public NBSTraceUnit _nbs_trace;

    /**
     * Read from arguments in onCreate and defaults to 0; types 2, 4 and 5 make the page read-only
     * in onViewCreated.
     */
    public int pageType;

    /**
     * Derived from pageType in onViewCreated; the binding receives its negation as pageEditable.
     */
    public boolean pageNotEditable;

    /**
     * Shared with the binding and CreateStreamView; the picked cover path and the restored goods
     * list live in it.
     */
    public CreateStreamPageData pageData;

    public FragmentCreateStreamBinding binding;

    /**
     * jumpToStartCreamActivity only navigates when this holds a non-empty stream location and
     * activity id; nothing in this class assigns it.
     */
    public CreateStreamInfo streamInfo;

    public String activityId;

    /**
     * Created lazily by getMvpView; the direct reads of this field further down rely on getMvpView
     * having run first, which onViewCreated does.
     */
    private CreateStreamView mvpView;

    /**
     * Created in onViewCreated, so permission results can only be forwarded after the view exists.
     */
    public PermissionHelper permissionHelper;

    /**
     * onCreate reads the arguments back under the same "pageType" and "activityId" keys.
     */
    public static CreateStreamFragment newInstance(int pageType, String activityId){
        CreateStreamFragment createStreamFragment = new CreateStreamFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pageType",pageType);
        bundle.putString("activityId",activityId);
        createStreamFragment.setArguments(bundle);
        return createStreamFragment;
    }


    @Override
    public CreateStreamPresenter createPresenter() {
        return new CreateStreamPresenter();
    }

    @Override
    public CreateStreamView getMvpView() {
        if (mvpView == null){
            mvpView = new CreateStreamView(this);
        }
        return mvpView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);

        if (getArguments() != null){
            pageType = getArguments().getInt("pageType",0);
            activityId = getArguments().getString("activityId");
        }

        // If page data was saved for this activity id, it is removed from storage so it is
        // restored only once; otherwise a fresh object starts with show-in-store turned on.
        pageData = StreamSharedPreferencesUtil.getCreatedStreamPageData(getActivity(), activityId);
        if (pageData == null){
            pageData = new CreateStreamPageData();
            pageData.setShowInStore(true);
        }else {
            StreamSharedPreferencesUtil.removeCreatedStreamPageData(getActivity(), activityId);
        }

        getPresenter().getTypeList(getActivity(), false);
        getPresenter().getSpList(getActivity(), false);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The begin and end tracing calls bracket the inflate so the agent times view creation.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.galdeza.module.stream.ui.fragment.CreateStreamFragment", container);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_create_stream, container, false);
        View root = binding.getRoot();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.galdeza.module.stream.ui.fragment.CreateStreamFragment");
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        permissionHelper = new PermissionHelper(getActivity());
        // Example: pageType 4 gives pageNotEditable true, so the binding gets pageEditable false;
        // pageType 0, the default when no argument is given, leaves the page editable.
        pageNotEditable = (2 == pageType || 4 == pageType || 5 == pageType);

        binding.setData(pageData);
        binding.setPageEditable(!pageNotEditable);

        // Registered on the singleton here and removed in onDestroy, so status events reach this
        // fragment only during that span.
        StreamingStatusObservable.getInstance().addObserver(this);

        if (getMvpView() != null){
            getMvpView().initView();
        }

        // Goods restored from saved page data are shown at once; mvpView is non-null here because
        // getMvpView ran just above.
        if (pageData.getGoodsInfoList() !=null && pageData.getGoodsInfoList().size()>0) {
            mvpView.updateItems(pageData.getGoodsInfoList());
        }


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering keeps the singleton from holding and calling a destroyed fragment.
        StreamingStatusObservable.getInstance().deleteObserver(this);
        if (getMvpView() != null) {
            getMvpView().dismissDialog();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the first selected path becomes the cover; for example, with two images picked,
        // only the first one is used.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK){
            List<String> mSelected = Matisse.obtainPathResult(data);
            if (mSelected != null && mSelected.size() > 0) {
                String path = mSelected.get(0);
                pageData.setCoverInfo(path);
                if (getMvpView() != null){
                    getMvpView().setCover();
                }
            }
        }else if (requestCode ==9001 && resultCode ==1){
            // Reads the goods list returned under this key; this branch checks for resultCode 1
            // rather than RESULT_OK.
            List lists =data.getParcelableArrayListExtra("selectedGoodsList");
            // 选中的商品列表逆序显示
            if (lists != null&&lists.size()>=0){
                // The reversal happens in place, so updateItems gets the reversed list: [a, b, c]
                // becomes [c, b, a].
                Collections.reverse(lists);
            }

            mvpView.updateItems(lists);


        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 跳转至开播界面
     */
    public void jumpToStartCreamActivity(){
        // Returns early when the fragment is detached, since both starting StreamActivity and
        // finishing need the activity.
        if (getActivity() == null){
            return;
        }

        // Navigation requires both a stream location and an activity id; any other empty field is
        // passed on as an empty string.
        if (streamInfo == null || TextUtils.isEmpty(streamInfo.getStreamLocation()) ||
                TextUtils.isEmpty(streamInfo.getActivityId())){
            return;
        }
        StreamActivity.startStreamActivity(getActivity(),
                streamInfo != null && !TextUtils.isEmpty(streamInfo.getStreamLocation()) ?
                        streamInfo.getStreamLocation():"",
                streamInfo != null && !TextUtils.isEmpty(streamInfo.getSpId()) ?
                        streamInfo.getSpId() : "",
                streamInfo != null && !TextUtils.isEmpty(streamInfo.getSpName()) ?
                        streamInfo.getSpName() : "",
                streamInfo != null && !TextUtils.isEmpty(streamInfo.getSpIcon()) ?
                        streamInfo.getSpIcon() : "",
                streamInfo != null && !TextUtils.isEmpty(streamInfo.getFansNum()) ?
                        streamInfo.getFansNum() : "",
                streamInfo != null && !TextUtils.isEmpty(streamInfo.getActivityId()) ?
                        streamInfo.getActivityId() : "",
                streamInfo != null && !TextUtils.isEmpty(streamInfo.getChatRoomId()) ?
                        streamInfo.getChatRoomId(): "",
                streamInfo != null && !TextUtils.isEmpty(streamInfo.getAppLiveNotice()) ?
                        streamInfo.getAppLiveNotice(): "",
                streamInfo != null && !TextUtils.isEmpty(streamInfo.getSpLiveNotice()) ?
                        streamInfo.getSpLiveNotice(): "",
                streamInfo != null && !TextUtils.isEmpty(streamInfo.getChatRoomNum()) ?
                        streamInfo.getChatRoomNum(): "",
                true,
                false);
        // Finishing the host after starting StreamActivity keeps the creation page out of the back
        // stack.
        getActivity().finish();
    }

    @Override
    public void update(Observable o, Object arg) {
        // Only stop-activity events whose payload equals the host activity's simple class name
        // close it; other activities listening to the same observable stay open.
        if (o instanceof StreamingStatusObservable && arg instanceof StreamingStatusObservable.StreamingStatus){
            StreamingStatusObservable.StreamingStatus streamingStatus = (StreamingStatusObservable.StreamingStatus)arg;
            if (streamingStatus.getType() == StreamingStatusObservable.TYPE_STOP_ACTIVITY &&
                    getActivity() != null && ((String)streamingStatus.getO()).equals(getActivity().getClass().getSimpleName())){
                getActivity().finish();
            }
        }
    }

    /**
     * 返回键被点击
     */
    public void onBackPressed() {
        // Back is ignored while the tip dialog is showing; otherwise the host activity is
        // finished.
        if(getMvpView()!=null&&getMvpView().tipDialog!=null&&getMvpView().tipDialog.isShowing()){
            return;
        }
        if (getActivity() != null){
            getActivity().finish();
        }
    }

    @Override
    public void onPause() {
        // Each lifecycle override calls the tracing agent before and after the superclass call, so
        // super must stay between those calls.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.galdeza.module.stream.ui.fragment.CreateStreamFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.galdeza.module.stream.ui.fragment.CreateStreamFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.galdeza.module.stream.ui.fragment.CreateStreamFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.galdeza.module.stream.ui.fragment.CreateStreamFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
