/*
 * Shows the sticker sections of one gif data module in a list, marks each section as downloaded
 * when its folder exists on disk, and feeds live download progress into that list. The module
 * arrives through the argument bundle written by newInstance and read back by init, which
 * onViewCreated calls after it finds the list view. onViewCreated also binds to the download
 * service. The service callback posts progress to a handler, which updates the matching adapter
 * row. Event bus messages either add an item (1001) or rebuild the whole list from disk (1002), so
 * the registration in onCreate is paired with the unregistration in onDestroy.
 */
package com.galdeza.libs.emoj;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdeza.libs.base.down.Constant;
import com.galdeza.libs.base.down.info.DownFileInfo;
import com.galdeza.libs.base.down.info.GifPacketModule;
import com.galdeza.libs.base.down.obser.ExpressionShowFragmentEvent;
import com.galdeza.libs.base.down.service.AllDownService;
import com.galdeza.libs.emoj.adapter.ItemStickerAdapter;
import com.galdeza.libs.emoj.module.GifDataModule;
import com.galdeza.libs.emoj.widget.SPHelper;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddEmojiFragment extends Fragment {

    public NBSTraceUnit _nbs_trace;

    private RecyclerView recyclerView;

    private GifDataModule gifDataModule;

    private ItemStickerAdapter itemStickerAdapter;

    /**
     * Latest progress value from the download callback; it is written in the service callback and
     * read later in handleMessage, so a row can show a value newer than the message that triggered
     * the update.
     */
    private int progress = 0;



    /**
     * Created once in onViewCreated and set back to null by unbindService, so a later
     * onViewCreated builds a new connection.
     */
    private ServiceConnection connection;

    /**
     * True once a bind request has been accepted, until unbindService or a service disconnect
     * clears it; it stops a second bind.
     */
    private boolean hasBindService = false;

    /**
     * The module must be Serializable, and init reads it back under the same "gifDataModule" key,
     * so the two keys must stay equal.
     */
    public static AddEmojiFragment newInstance(GifDataModule data) {
        AddEmojiFragment fragment = new AddEmojiFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("gifDataModule", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment life up to onDestroy; the event handlers use
        // itemStickerAdapter, which exists only after init has run.
        EventBus.getDefault().register(this);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.galdeza.libs.emoj.AddEmojiFragment",
                container);
        View view = inflater.inflate(R.layout.fragment_add_emoji, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.galdeza.libs.emoj.AddEmojiFragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list view must be found before init, because init sets its layout manager and
        // adapter.
        recyclerView = view.findViewById(R.id.rv_emoticon_list);
        init();
        if (connection == null) connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                // The callback is set directly on the service binder, so progress reaches this
                // fragment only after the connection completes.
                AllDownService.DownloadBinder binder = (AllDownService.DownloadBinder) iBinder;
                //直接给service设置callBack
                binder.setCallBack(new AllDownService.OnDownProgressListener() {
                    @Override
                    public void onProgressListener(DownFileInfo bean) {
                        // Only type "1" downloads with a non-negative row index are forwarded; a
                        // negative index has no adapter row to update.
                        if (bean.getType().equals("1") && bean.getIndexs()>=0){
                            progress = bean.getNow();
                            // Progress goes through handler so that the adapter is changed on the
                            // handler's thread rather than inside the service callback.
                            Message msg = new Message();
                            msg.obj = bean;
                            msg.what = 1;
                            handler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void onDownSuccess(DownFileInfo bean) {
                    }

                    @Override
                    public void onDownFail(DownFileInfo httpDownBean) {
                        Log.e("TAG", "onProgressListener: fail");
                    }

                    @Override
                    public void onDownGifSuccess(GifPacketModule module) {
                        Log.e("TAG", "onProgressListener: success");
                    }
                });
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                // Clearing the flag lets a later onViewCreated bind again.
                hasBindService = false;
            }
        };

        if (!hasBindService) {
            hasBindService = bindService();
        }

    }

    /**
     * Built with the no-argument constructor, so it handles messages on the looper of the thread
     * that creates the fragment.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                DownFileInfo downFileInfo = (DownFileInfo) msg.obj;
                // Uses the shared progress field, not the value carried by the bean, together with
                // the bean's row index.
                itemStickerAdapter.updateProgress(downFileInfo.getIndexs(), progress);
            }
        }
    };


    private void init() {
        // Each call re-reads the arguments and recomputes the flags, which is how the 1002 event
        // refreshes the list after a deletion.
        gifDataModule = (GifDataModule) getArguments().getSerializable("gifDataModule");

        SPHelper spHelper = new SPHelper(getActivity(), "strike_user");
        // The user id names the per-user folder under the local root.
        String folderName = spHelper.getString("userId");

        for (int j = 0; j < gifDataModule.getSections().size(); j++) {
            // Each section is looked up as <root>/<userId>/<sectionId>; for user "7" and section
            // "3" that is <root>/7/3. An existing folder marks the section downloaded with
            // progress 100, and a missing one marks it not downloaded with progress 0.
            File file = new File(Constant.rootLocalFilePath(getActivity()) +
                    "/" + folderName + "/"
                    + gifDataModule.getSections().get(j).getSectionId());

            gifDataModule.getSections().get(j).setDownLoad(file.exists());
            gifDataModule.getSections().get(j).setProgess(file.exists() ? 100 : 0);
        }

        // A new adapter is made on every call, so rows shown earlier are replaced by the current
        // disk state.
        itemStickerAdapter = new ItemStickerAdapter(getContext(), gifDataModule, folderName);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(itemStickerAdapter);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        unbindService();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ExpressionShowFragmentEvent event){
        switch (event.getEvent()){
            // 1001 adds the event's packet to the adapter.
            case 1001:
                itemStickerAdapter.addItem(event.getData());
                break;
            // DelectEmojiFragment posts 1002 after it deletes a packet folder; running init again
            // recomputes which sections are still on disk.
            case 1002:
                init();
                break;
        }
    }


    private boolean bindService() {
        // Returns false without binding when already bound or when the fragment has no activity.
        if (hasBindService || getActivity() == null) return false;
        Intent intent = new Intent(getActivity(), AllDownService.class);
        // BIND_AUTO_CREATE starts the service if it is not running; the result tells whether the
        // bind request was accepted.
        return getActivity().bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }


    public void unbindService() {
        // Does nothing when not bound or when detached from the activity.
        if (!hasBindService || getActivity() == null) return;
        if (connection != null) {
            getActivity().unbindService(connection);
            hasBindService = false;
            // The connection is dropped so that the next onViewCreated makes a new one.
            connection = null;
        }
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.galdeza.libs.emoj.AddEmojiFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.galdeza.libs.emoj.AddEmojiFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.galdeza.libs.emoj.AddEmojiFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.galdeza.libs.emoj.AddEmojiFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
