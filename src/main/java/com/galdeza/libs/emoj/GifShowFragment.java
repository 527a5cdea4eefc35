/*
 * Shows one sticker: a square GIF preview, a PNG expression image, a title and a name, all passed
 * in through newInstance's argument bundle and read back by initView once the view exists. The GIF
 * comes from a stored file under the user's root folder if there is one, then from a cache folder
 * in external storage, and otherwise from gifPath itself. initData checks whether the pack folder
 * derived from gifPath exists. If it does not, a click on the add button starts AllDownService and
 * binds to it. The service callbacks then post messages to handler, which moves the progress bar
 * and, when the matching pack finishes, replaces the bar with a disabled "added" button. onDestroy
 * releases the binding.
 */
package com.galdeza.libs.emoj;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.galdeza.libs.base.down.Constant;
import com.galdeza.libs.base.down.info.DownFileInfo;
import com.galdeza.libs.base.down.info.GifPacketModule;
import com.galdeza.libs.base.down.service.AllDownService;
import com.galdeza.libs.emoj.contant.Contant;
import com.galdeza.libs.emoj.widget.SPHelper;
import com.galdeza.module.common.utils.PixelUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;

/**
 * 描述: 每个表情组合界面
 */
public class GifShowFragment extends Fragment {

    public NBSTraceUnit _nbs_trace;
    private ImageView gif_img, add_gif, gif_expre;
    private String title, userId, faceId, gifPath, pngPath, gifName, groupId;
    private ProgressBar progressBar;
    private TextView gif_title, gif_name;
    /**
     * Written by the service's progress callback and read by handler for message 1.
     */
    private int progress = 0;
    /**
     * Built once in initData, then reused by bindService and unbindService, which must pass the
     * same object.
     */
    private ServiceConnection connection;
    /**
     * Set only when the add button is clicked; the progress and failure callbacks compare incoming
     * URLs against it.
     */
    private DownFileInfo infos;
    /**
     * Guards bind and unbind so that each binding is released once; onServiceDisconnected also
     * clears it.
     */
    private boolean hasBindService = false;
    /**
     * Set by getFilePath only when the pack folder is missing, and used on click to build the zip
     * URL.
     */
    private String fileName;
    private RelativeLayout to_detail;

    /**
     * Stores the six strings under fixed keys that initView reads back; a null title or name
     * leaves the layout's own text, and a null or blank path skips that image.
     */
    public static GifShowFragment newInstance(String strTitle, String gifPath, String pngPath, String gifName, String groupId, String faceId) {
        Bundle arguments = new Bundle();
        arguments.putString("title", strTitle);
        arguments.putString("gifPath", gifPath);
        arguments.putString("pngPath", pngPath);
        arguments.putString("gifName", gifName);
        arguments.putString("groupId", groupId);
        arguments.putString("faceId", faceId);

        GifShowFragment fragment = new GifShowFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());//fragment Ainit 方法开始
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.galdeza.libs.emoj.GifShowFragment", container);
        View view = inflater.inflate(R.layout.fragment_gif_show, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.galdeza.libs.emoj.GifShowFragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gif_img = view.findViewById(R.id.gif_img);
        gif_title = view.findViewById(R.id.gif_title);
        add_gif = view.findViewById(R.id.has_add);
        to_detail = view.findViewById(R.id.to_detail);
        gif_expre = view.findViewById(R.id.gif_expression);
        gif_name = view.findViewById(R.id.gif_name);
        progressBar = view.findViewById(R.id.show_pbProgress);
        // The GIF view is made a square of half the screen width, e.g. a 1080 px wide screen gives
        // 540 x 540.
        ViewGroup.LayoutParams layoutParams = gif_img.getLayoutParams();
        layoutParams.width = PixelUtil.getScreenWidth(getContext()) / 2;
        layoutParams.height = PixelUtil.getScreenWidth(getContext()) / 2;
        gif_img.setLayoutParams(layoutParams);
        //初始化数据
        initView();
        if (gifName != null) {
            gif_name.setText(gifName);
        }

        if (title != null) {
            gif_title.setText(title);
        }

        if (gifPath != null && !gifPath.trim().equals("")) {
             // Stored copy lives at root/userId/groupId/gif/faceId.gif under the app's root path.
             File gifStore=new File(Constant.rootLocalFilePath(getActivity())+"/"+userId+"/"+groupId+"/gif/"+faceId+".gif");//gif地址
             File gifCache;
            // Above API 28 the cache sits in the app's own external pictures folder; older
            // releases use the shared external storage root. Both end in
            // strike/cache/groupId/gif/faceId.
            if (Build.VERSION.SDK_INT> 28) {//android 10 外部存储私有区
                File file = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                gifCache = new File(file, "/strike/cache/" + groupId+"/gif/"+faceId);
            }else{
                 gifCache = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/strike/cache/" + groupId+"/gif/"+faceId);//gif地址
            }
            // The stored file wins and any cached copy is deleted once it exists; an unreadable
            // file falls back to loading gifPath directly.
            if(gifStore.exists()){//先找准存储
                if(gifCache.exists()){
                    Contant.deleteFile(gifCache);
                }
                if(gifStore.canRead()){
                    Glide.with(getActivity()).load(gifStore.getAbsolutePath()).into(gif_img);
                }else{
                    Glide.with(getActivity()).load(gifPath).into(gif_img);
                }
            }else{
                if(gifCache.exists()){
                    if(gifCache.canRead()){
                        Glide.with(getActivity()).load(gifCache.getAbsolutePath()).into(gif_img);
                    }else{
                        Glide.with(getActivity()).load(gifPath).into(gif_img);
                    }
                }else{
                    Glide.with(getActivity()).load(gifPath).into(gif_img);
                }

            }
        }
        // The PNG has no local lookup and is always loaded from pngPath.
        if (pngPath != null && !pngPath.trim().equals("")) {
            Glide.with(getActivity()).load(pngPath).into(gif_expre);
        }
        // Runs last because it needs gifPath and userId from initView and the add button and
        // progress bar bound above.
        initData();
    }

    private void initView() {
        // userId comes from the "strike_user" preferences; getArguments is assumed non-null, as
        // set by newInstance.
        userId = new SPHelper(getActivity(), "strike_user").getString("userId");
        title = getArguments().getString("title");
        gifPath = getArguments().getString("gifPath");
        pngPath = getArguments().getString("pngPath");
        gifName = getArguments().getString("gifName");
        groupId = getArguments().getString("groupId");
        faceId = getArguments().getString("faceId");
    }

    private void initData() {
        // With no gifPath, or one with no "_" in its file name, the add button gets neither a
        // state nor a listener.
        if (gifPath != null && gifPath.lastIndexOf("_") > gifPath.lastIndexOf("/")) {//如果没有地址就不需要处理了
            // True means the pack is already on disk, so the button shows the added state and
            // takes no clicks; false also fills fileName for the download URL.
            final boolean isUnloadSerGif = getFilePath(gifPath);//判断是否存在
            if (isUnloadSerGif) {
                add_gif.setBackgroundResource(R.drawable.chat_add_hover_gree);
                add_gif.setClickable(false);
            } else {
                // Created only once per fragment instance, so a later bind reuses the object that
                // unbindService will pass.
                if (connection == null) connection = new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName name, IBinder service) {

                        ((AllDownService.DownloadBinder) service).setCallBack(new AllDownService.OnDownProgressListener() {

                            @Override
                            public void onProgressListener(DownFileInfo downFileInfo) {
                                if (!TextUtils.isEmpty(downFileInfo.getUrl())) {
                                    // Only the download this fragment started counts, matched by
                                    // URL; progress of zero or less is ignored.
                                    if (downFileInfo.getUrl().equals(infos.getUrl())) {
                                        int downProgress = downFileInfo.getNow();
                                        if (downProgress > 0) {
                                            progress = downProgress;  //进度
                                            // The value is handed to handler, which applies it to
                                            // the bar in handleMessage rather than in the
                                            // callback.
                                            handler.sendEmptyMessage(1);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onDownFail(DownFileInfo downFileInfo) {
                                if (!TextUtils.isEmpty(downFileInfo.getUrl())) {
                                    //下载失败
                                    if (downFileInfo.getUrl().equals(infos.getUrl())) {
                                    }
                                }
                            }

                            @Override
                            public void onDownSuccess(DownFileInfo downFileInfo) {
                            }

                            @Override
                            public void onDownGifSuccess(GifPacketModule gifPacketModule) {
                                // Completion is matched by groupId against the pack's themeId, not
                                // by URL.
                                if (groupId.equals(gifPacketModule.getThemeId())) {

                                    handler.sendEmptyMessage(2);
                                }
                            }
                        });
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                        // Cleared so that a later bindService call binds again.
                        hasBindService = false;
                    }
                };
                add_gif.setBackgroundResource(R.drawable.chat_add_gree);
                add_gif.setClickable(true);
                add_gif.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // Bar range is 0 to 100, the scale the service's progress values are
                        // applied on.
                        progressBar.setMax(100);  //设置进度条最大值

                        //隐藏button 显示progressBar
                        add_gif.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);

                        // URL is rootDownUrl + fileName + ".zip", e.g. fileName "abc" gives
                        // rootDownUrl followed by "abc.zip"; the fifth argument is -1 where
                        // ItemStickerAdapter passes a row position.
                        infos = new DownFileInfo(Contant.rootDownUrl + fileName + ".zip", 0, 0, 0, -1, "1", null, true);

                        //启动服务
                        Intent intent = new Intent(getActivity(), AllDownService.class);
                        intent.setAction("ACTION_START");
                        intent.putExtra("fileUrl", infos);
                        // The service is started with the DownFileInfo first, then bound so that
                        // its callbacks reach this fragment.
                        getActivity().startService(intent);  //启动service 参数类型DownFileInfo
                        //绑定服务
                        bindService();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        }
    }

    /**
     * Takes the text between the last "/" and the last "_" of gifPath. For example,
     * ".../abc_01.gif" gives "abc". gifPath must contain a "_" after its last "/", as initData
     * checks. Returns true if the folder userId/"abc" exists under the root path.
     */
    private boolean getFilePath(String gifPath) {
        String url = gifPath.substring(gifPath.lastIndexOf("/") + 1, gifPath.lastIndexOf("_"));
        File file = new File(Constant.rootLocalFilePath(getActivity()) + "/" + userId + "/" + url);
        if (file.exists()) {
            return true;
        } else {
            fileName = url;
            return false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Does nothing if the fragment never bound.
        unbindService();
    }

    private void bindService() {
        // The flag is set before the bind call, so repeated clicks bind only once.
        if (!hasBindService) {
            hasBindService = true;
            Intent intent = new Intent(getActivity(), AllDownService.class);
            getActivity().bindService(intent, connection, Service.BIND_AUTO_CREATE);
        }
    }

    public void unbindService() {
        if (hasBindService) {
            getActivity().unbindService(connection);
            hasBindService = false;
        }
    }

    /**
     * Message 1 applies the stored progress; message 2 hides the bar and shows the disabled
     * "added" button; other codes are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                progressBar.setProgress(progress);
            } else if (msg.what == 2) {
                add_gif.setVisibility(View.VISIBLE);
                add_gif.setBackgroundResource(R.drawable.chat_add_hover_gree);
                progressBar.setVisibility(View.GONE);
                add_gif.setClickable(false);
            }
        }
    };

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.galdeza.libs.emoj.GifShowFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.galdeza.libs.emoj.GifShowFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.galdeza.libs.emoj.GifShowFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.galdeza.libs.emoj.GifShowFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
