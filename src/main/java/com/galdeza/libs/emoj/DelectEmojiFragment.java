/*
 * Lists the gif packets stored on disk for the current user and lets the user delete one by
 * tapping it. initData reads each subfolder of the user's folder and parses its section json into
 * a GifPacketModule. It hands the resulting getTitles list to the adapter, which keeps the same
 * list for later changes. Deleting a packet removes its folder, posts a 1002 event so other
 * listeners rebuild from disk, and drops the row. Event 1001 appends a newly arrived packet unless
 * one with the same theme id is already listed, and the registration in onCreate is paired with
 * the unregistration in onDestroy.
 */
package com.galdeza.libs.emoj;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdeza.libs.base.down.Constant;
import com.galdeza.libs.base.down.info.GifPacketModule;
import com.galdeza.libs.base.down.obser.ExpressionShowFragmentEvent;
import com.galdeza.libs.emoj.adapter.ItemStrikeLoadAdapter;
import com.galdeza.libs.emoj.contant.Contant;
import com.galdeza.libs.emoj.widget.LoadingDialog;
import com.galdeza.libs.emoj.widget.SPHelper;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DelectEmojiFragment extends Fragment {

    public NBSTraceUnit _nbs_trace;
    private RecyclerView recyclerView;
    /**
     * Backing list of the adapter; rows are added to or removed from it before
     * notifyDataSetChanged, so adapter positions equal indexes in this list.
     */
    private ArrayList<GifPacketModule> getTitles = new ArrayList<>();
    private ItemStrikeLoadAdapter adapter;

    /**
     * Created on the first delete and reused afterwards; onDestroyView dismisses it if it is still
     * showing.
     */
    private LoadingDialog loadingDialog;
    private QMUITopBar topbar;


    public static DelectEmojiFragment newInstance(ArrayList<String> list) {
        DelectEmojiFragment fragment = new DelectEmojiFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.galdeza.libs.emoj.DelectEmojiFragment",
                container);
        View view = inflater.inflate(R.layout.fragment_delect_emoji, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.galdeza.libs.emoj.DelectEmojiFragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topbar = view.findViewById(R.id.topbar);
        topbar.setTitle("我的表情");
        // The back button closes the host activity; the null check covers a tap that arrives after
        // the fragment is detached.
        topbar.addLeftImageButton(R.drawable.icon_backs, R.id.icon_back).setOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
        recyclerView = view.findViewById(R.id.rv_emoticond_list);
        // initData uses recyclerView, so it runs only after the view lookup.
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initData() {

        SPHelper spHelper = new SPHelper(getActivity(), "strike_user");
        // Final because the click listener below builds delete paths from it; the folder
        // <root>/<userId> holds one subfolder per stored packet.
        final String folderName = spHelper.getString("userId");
        // When no gif folders exist, the list is hidden but the adapter is still made, so later
        // 1001 events can fill and show it.
        if (Contant.getGifFileNum(getActivity(), folderName) == 0) {
            recyclerView.setVisibility(View.GONE);
        }
        File parentFile = new File(Constant.rootLocalFilePath(getActivity()) +
                "/" + folderName);
        if (parentFile.exists()) {
            // Every entry is tried as a packet folder; an entry with no readable, non-blank
            // section json makes getImgpage return null and is skipped.
            File[] files = parentFile.listFiles();
            for (int i = 0; i < files.length; i++) {
                GifPacketModule imgpage = getImgpage(files[i].getPath());
                if (imgpage!=null){
                    getTitles.add(imgpage);
                }
            }
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is given the same list object, so later changes to getTitles show after a
        // notify.
        adapter = new ItemStrikeLoadAdapter(getContext(), getTitles, folderName);
        recyclerView.setAdapter(adapter);

        adapter.setItemClick(new ItemStrikeLoadAdapter.ItemClick() {
            @Override
            public void onItemClick(GifPacketModule module, int position) {
                // Stops once the fragment has left its activity, since the root path is resolved
                // from the activity.
                if (getActivity() == null) return;
                // The packet folder is <root>/<userId>/<themeId>; nothing happens when it no
                // longer exists.
                File deFile = new File(Constant.rootLocalFilePath(getActivity()) +
                        "/" + folderName + "/"
                        + module.getThemeId());
                if (deFile.exists()) {
                    if (getActivity() == null) return;
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingDialog(getActivity());
                    }
                    // The cancel settings are applied before every show because the dialog object
                    // is reused.
                    loadingDialog.setCanceledOnTouchOutside(true);
                    loadingDialog.setCancelable(true);
                    loadingDialog.show();
                    //删除
                    Contant.deleteFile(deFile);
                    //从磁盘删除对应图片
                    deFile.deleteOnExit();
                    // 1002 is posted before the row is removed; AddEmojiFragment rebuilds its
                    // section flags from disk on this event, while this class ignores it.
                    EventBus.getDefault().post(new ExpressionShowFragmentEvent(1002, module));
                    // position is the adapter position, which matches the index in getTitles
                    // because the adapter shows that list.
                    getTitles.remove(position);
                    adapter.notifyDataSetChanged();
                    loadingDialog.dismiss();
                }
            }
        });
    }

    private GifPacketModule getImgpage(String path) {
        GifPacketModule module = null;
        // The json name uses the folder path's trailing digits, or its last character when it
        // does not end in a digit. For example, ".../12" reads ".../12/section12.json".
        String pageInfo = getJson(path + "/section" + path.replaceAll("^.*?(\\d+|.)$", "$1") + ".json");
        // A missing file gives null and a read error can give an empty string; both leave module
        // null, so initData skips the folder.
        if (pageInfo != null && !pageInfo.trim().equals("")) {
            Gson gson = new Gson();
            // The json is parsed into a GifPacketModule with Gson through the tracing wrapper.
            module = (GifPacketModule) NBSGsonInstrumentation.fromJson(gson, pageInfo, GifPacketModule.class);
        }
        return module;
    }


    /**
     * Returns the file's lines joined with no separator, which keeps json valid because line
     * breaks there are only whitespace; returns null when the file does not exist.
     */
    public static String getJson(String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            File file = new File(fileName);
            if (!file.exists()) {
                return null;
            }
            FileInputStream fis = new FileInputStream(file);
            BufferedReader bf = new BufferedReader(new InputStreamReader(fis));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ExpressionShowFragmentEvent event) {
        switch (event.getEvent()) {
            case 1001:
                GifPacketModule data = event.getData();
                boolean isAdd = false;
                // Theme ids are compared across the whole list, so a packet already shown is not
                // added twice.
                for (int i = 0; i < getTitles.size(); i++) {
                    if (getTitles.get(i).getThemeId().equals(data.getThemeId())) {
                        isAdd = true;
                    }
                }
                if (!isAdd) {
                    getTitles.add(data);
                    // Shows the list again in case initData hid it because no packet folders
                    // existed.
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses a dialog that is still showing so that it does not outlive the fragment's
        // view.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.galdeza.libs.emoj.DelectEmojiFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.galdeza.libs.emoj.DelectEmojiFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.galdeza.libs.emoj.DelectEmojiFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.galdeza.libs.emoj.DelectEmojiFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
