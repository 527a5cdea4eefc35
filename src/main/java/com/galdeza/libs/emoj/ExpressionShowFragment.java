/*
 * Shows an expression panel made of a ViewPager and a TabLayout. Page zero is built from
 * ExpressionCache.page, and each later page shows a GifPacketModule read from a per-user folder on
 * disk. onViewCreated reads the arguments, puts a placeholder at index zero, and scans the folder.
 * It then builds the adapter and sets an icon view on every tab. EventBus events later add or
 * remove packs in the gifPacketModules list, which the adapter reads directly. The add and delete
 * listeners are looked up at attach time, on the activity or on fragments in named containers.
 */
package com.galdeza.libs.emoj;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.galdeza.libs.base.down.Constant;
import com.galdeza.libs.base.down.info.GifPacketModule;
import com.galdeza.libs.base.down.obser.ExpressionShowFragmentEvent;
import com.galdeza.libs.emoj.contant.Contant;
import com.galdeza.libs.emoj.core.ExpressionCache;
import com.galdeza.libs.emoj.core.ExpressionTransformEngine;
import com.galdeza.libs.emoj.widget.SPHelper;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also implements the grid fragment's recent-callback interface, though that callback does nothing
 * here.
 */
public class ExpressionShowFragment extends Fragment implements ExpressionGridFragment.ExpressionaddRecentListener {
    public NBSTraceUnit _nbs_trace;
    private ViewPager vp_expression;
    private ImageView addView;
    private TabLayout tab_expression;
    private boolean isShowAdd;
    private ExpressionShowApadater apadater;
    private ExpressionToAddClickListener expressionToAddClickListener;
    private ExpressionGridFragment.ExpressionDeleteClickListener mExpressionDeleteClickListener;
    /**
     * Index zero always holds an empty placeholder that matches the adapter's first page, which
     * ignores its data. Pack entries start at index one. The adapter stores this same list object,
     * so changes here show through once the adapter is notified or rebuilt.
     */
    private ArrayList<GifPacketModule> gifPacketModules = new ArrayList<>();
    private String userId;

    /**
     * Static helpers that hand the edit straight to ExpressionTransformEngine, so callers need no
     * fragment instance.
     */
    public static void input(EditText editText, String value) {
        ExpressionTransformEngine.input(editText, value);
    }

    public static void delete(EditText editText) {
        ExpressionTransformEngine.delete(editText);
    }

    public interface ExpressionToAddClickListener {
        void expressionToAddClick();
    }

    /**
     * Resolves an id resource by name in the host's package. It returns 0 when the fragment has no
     * activity, and getIdentifier also returns 0 when no id has that name.
     */
    public int getViewID(String fragment) {
        Context context = getActivity();
        return context == null ? 0 : context.getResources().getIdentifier(fragment, "id", context.getPackageName());
    }

    /**
     * The arguments are read in initView, not in onCreate. A null userId would be joined into
     * folder paths as the text "null".
     */
    public static ExpressionShowFragment newInstance(boolean isShowAdd, String userId) {
        Bundle args = new Bundle();
        args.putBoolean("isShowAdd", isShowAdd);
        args.putString("userId", userId);
        ExpressionShowFragment fragment = new ExpressionShowFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The NBS calls around each lifecycle method report timings to the tracing agent; the
        // super calls between them keep their normal order.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, so events can arrive while no view
        // exists. addItem checks getView() for that case.
        EventBus.getDefault().register(this);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.galdeza.libs.emoj.ExpressionShowFragment", container);
        View view = inflater.inflate(R.layout.expression_fragment, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.galdeza.libs.emoj.ExpressionShowFragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // The list is cleared because onViewCreated can run again on the same instance when its
        // view is rebuilt. Without the clear, the placeholder and every scanned pack would be
        // added a second time.
        gifPacketModules.clear();
        gifPacketModules.add(new GifPacketModule());
        initData();
    }

    private void initData() {
        if (isShowAdd) {
            // Folders sit under <root>/<userId>/. A folder with a "png" subfolder is loaded as a
            // pack. A folder without one is deleted if its path contains "section". Tab order
            // follows the order of listFiles, which is not sorted.
            File file = new File(Constant.rootLocalFilePath(getActivity()) + "/" + userId);
            if (file.exists()) {
                File[] files = file.listFiles();
                if (files != null && files.length > 0) {
                    for (int i = 0; i < files.length; i++) {
                        String path = files[i].getPath();
                        File png = new File(path + "/png");
                        if (png.exists()) {
                            // getImgpage appends the parsed pack to gifPacketModules itself, so
                            // its return value is not needed here.
                            getImgpage(path);
                        } else {
                            if (files[i].exists() && path.contains("section")) {
                                Contant.deleteFile(files[i]);
                            }
                        }
                    }
                }
            }
        }
        apadater = new ExpressionShowApadater(getChildFragmentManager(), gifPacketModules);
        vp_expression.setAdapter(apadater);
        // setupWithViewPager creates one tab per adapter page. addTab has to run after it, because
        // getTabAt(i) needs those tabs to exist.
        tab_expression.setupWithViewPager(vp_expression);
        addTab();
    }

    /**
     * Runs again after every list change and replaces the custom view of every tab. Tab zero is
     * selected and shows chat_emoji. Any other tab loads
     * <root>/<userId>/<themeId>/<themeId>_bottom0.png, so a pack with themeId "12" reads
     * ".../12/12_bottom0.png". If that file is missing, the icon stays blank.
     */
    private void addTab() {
        for (int i = 0; i < gifPacketModules.size(); i++) {
            TabLayout.Tab tab = tab_expression.getTabAt(i);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.tab_item, null);
            ImageView img = (ImageView) view.findViewById(R.id.tab_img);
            if (i == 0) {
                tab.select();
                img.setImageResource(R.drawable.chat_emoji);
            } else {
                if (i <= gifPacketModules.size()) {
                    File file = new File(Constant.rootLocalFilePath(getActivity()) + "/" + userId + "/" + gifPacketModules.get(i).getThemeId() + "/" + gifPacketModules.get(i).getThemeId() + "_bottom0.png");
                    if (file.exists()) {
                        img.setImageURI(Uri.fromFile(file));
                    }
                }
            }
            tab.setCustomView(view);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof ExpressionToAddClickListener) {
            expressionToAddClickListener = (ExpressionToAddClickListener) getActivity();
        } else if (getActivity().getSupportFragmentManager().findFragmentById(getViewID("minor")) instanceof ExpressionToAddClickListener) {
            expressionToAddClickListener = (ExpressionToAddClickListener) getActivity().getSupportFragmentManager().findFragmentById(getViewID("minor"));

        } else if (getActivity().getSupportFragmentManager().findFragmentById(getViewID("fragment_context")) instanceof ExpressionToAddClickListener) {
            expressionToAddClickListener = (ExpressionToAddClickListener) getActivity().getSupportFragmentManager().findFragmentById(getViewID("fragment_context"));

        } else if (getActivity().getSupportFragmentManager().findFragmentById(getViewID("container")) instanceof ExpressionToAddClickListener) {
            expressionToAddClickListener = (ExpressionToAddClickListener) getActivity().getSupportFragmentManager().findFragmentById(getViewID("container"));
        }

        if (getActivity() instanceof ExpressionGridFragment.ExpressionDeleteClickListener) {
            mExpressionDeleteClickListener = (ExpressionGridFragment.ExpressionDeleteClickListener) getActivity();
        } else if (getActivity().getSupportFragmentManager().findFragmentById(getViewID("minor")) instanceof ExpressionGridFragment.ExpressionDeleteClickListener) {
            mExpressionDeleteClickListener = (ExpressionGridFragment.ExpressionDeleteClickListener) getActivity().getSupportFragmentManager().findFragmentById(getViewID("minor"));

        } else if (getActivity().getSupportFragmentManager().findFragmentById(getViewID("fragment_context")) instanceof ExpressionGridFragment.ExpressionDeleteClickListener) {
            mExpressionDeleteClickListener = (ExpressionGridFragment.ExpressionDeleteClickListener) getActivity().getSupportFragmentManager().findFragmentById(getViewID("fragment_context"));

        } else if (getActivity().getSupportFragmentManager().findFragmentById(getViewID("container")) instanceof ExpressionGridFragment.ExpressionDeleteClickListener) {
            mExpressionDeleteClickListener = (ExpressionGridFragment.ExpressionDeleteClickListener) getActivity().getSupportFragmentManager().findFragmentById(getViewID("container"));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only the add listener is cleared; the delete listener keeps its reference.
        expressionToAddClickListener = null;
    }

    private void initView(View view) {
        vp_expression = (ViewPager) view.findViewById(R.id.vp_expression);
        tab_expression = (TabLayout) view.findViewById(R.id.tab);
        isShowAdd = getArguments().getBoolean("isShowAdd");
        userId = getArguments().getString("userId");
        SPHelper spHelper = new SPHelper(getActivity(), "strike_user");
        // The current userId is saved in the "strike_user" preferences, but only when nothing is
        // stored yet or the stored value differs.
        if (spHelper.getString("userId") == null || !spHelper.getString("userId").equals(userId)) {
            spHelper.putValues(new SPHelper.ContentValue("userId", userId));
        }
        if (isShowAdd) {
            addView = (ImageView) view.findViewById(R.id.add_new_img);
            addView.setVisibility(View.VISIBLE);
            // The listener is read when the button is clicked, so it must have been found in
            // onAttach by then.
            addView.setOnClickListener(v -> expressionToAddClickListener.expressionToAddClick());
        }
        view.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (mExpressionDeleteClickListener != null) {
                    mExpressionDeleteClickListener.expressionDeleteClick(v);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    /**
     * Duplicates are found by themeId. Entries with a null themeId, such as the placeholder, never
     * match. The list is updated even when no view or adapter exists yet, but the next
     * onViewCreated clears it and scans the disk again.
     */
    public void addItem(GifPacketModule gifPacketModule) {
        boolean hasData = false;
        for (int i = 0; i < gifPacketModules.size(); i++) {
            if (gifPacketModules.get(i).getThemeId() != null && gifPacketModules.get(i).getThemeId().equals(gifPacketModule.getThemeId())) {
                hasData = true;
            }
        }
        if (!hasData) {
            gifPacketModules.add(gifPacketModule);
            if (apadater == null || getView() == null) {
                return;
            }
            // notifyDataSetChanged adds a tab for the new page. addTab then sets icons on every
            // tab, including the new one.
            apadater.setmDatas(gifPacketModules);
            addTab();
        }
    }

    /**
     * When a themeId matches, every child fragment is removed and destroyed first. Then the entry
     * is dropped, and a new adapter and new tabs are built. The old page fragments are discarded
     * so the new adapter builds fresh pages for the shifted positions.
     */
    public void removeItem(GifPacketModule gifPacketModule) {
        for (int i = 0; i < gifPacketModules.size(); i++) {
            if (gifPacketModules.get(i).getThemeId() != null && gifPacketModules.get(i).getThemeId().equals(gifPacketModule.getThemeId())) {
                FragmentTransaction fragmentTransaction =
                        getChildFragmentManager().beginTransaction();
                List<Fragment> fragments = getChildFragmentManager().getFragments();
                if (fragmentTransaction != null && fragments.size() > 0) {
                    for (int j = 0; j < fragments.size(); j++) {
                        fragmentTransaction.remove(fragments.get(j));
                        fragments.get(j).onDestroy();
                    }
                    // The commit runs right away, so the fragments are gone before the new adapter
                    // is attached.
                    fragmentTransaction.commitNowAllowingStateLoss();
                }
                gifPacketModules.remove(i);
                apadater = new ExpressionShowApadater(getChildFragmentManager(), gifPacketModules);
                vp_expression.setAdapter(apadater);
                tab_expression.setupWithViewPager(vp_expression);
                addTab();
            }
        }
    }

    /**
     * Delivered on the main thread, so the view changes in addItem and removeItem run there. Code
     * 1001 adds a pack, 1002 removes one, and any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ExpressionShowFragmentEvent expressionShowFragmentEvent) {
        switch (expressionShowFragmentEvent.getEvent()) {
            case 1001:
                addItem(expressionShowFragmentEvent.getData());
                break;
            case 1002:
                removeItem(expressionShowFragmentEvent.getData());
                break;
        }
    }


    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.galdeza.libs.emoj.ExpressionShowFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.galdeza.libs.emoj.ExpressionShowFragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    /**
     * The page count is the size of the shared list. Page zero is built from ExpressionCache.page
     * in "normal" mode. Every other page gets its module in "filePath" mode.
     */
    private static class ExpressionShowApadater extends FragmentStatePagerAdapter {
        private List<GifPacketModule> mDatas;

        public ExpressionShowApadater(FragmentManager fragmentManager, ArrayList<GifPacketModule> mDatas) {
            super(fragmentManager);
            this.mDatas = mDatas;

        }

        public void setmDatas(ArrayList<GifPacketModule> mDatas) {
            this.mDatas = mDatas;
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int i) {
            if (i == 0) {
                return ExpressionGridFragment.newInstance(ExpressionCache.page, 7, "normal", null);
            } else {
                return ExpressionGridFragment.newInstance(null, 4, "filePath", mDatas.get(i));
            }
        }

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are empty because addTab gives each tab an icon view in place of text.
            return "";
        }
    }

    /**
     * Returns null and adds nothing when the JSON is blank. getJson gives an empty string when the
     * file cannot be opened, so a pack folder without its JSON file is skipped.
     */
    private GifPacketModule getImgpage(String path) {
        // The JSON file name takes the trailing digits of the folder path as its suffix, or the
        // last character when the path does not end in a digit, so a folder ending in "3" is read
        // as "section3.json" inside that folder.
        String json = getJson(path + "/" + "section" + path.replaceAll("^.*?(\\d+|.)$", "$1") + ".json");
        GifPacketModule gifPacketModule = null;
        if (json != null && !json.trim().equals("")) {
            Gson gson = new Gson();
            gifPacketModule = NBSGsonInstrumentation.fromJson(gson, json, GifPacketModule.class);
            gifPacketModules.add(gifPacketModule);
        }
        return gifPacketModule;
    }


    /**
     * Reads the file line by line with the platform default charset. Line breaks are dropped,
     * which is fine for JSON. On an IOException, the text read so far is returned, or "" if the
     * file never opened.
     */
    public static String getJson(String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            File file = new File(fileName);
            FileInputStream stream = new FileInputStream(file);
            BufferedReader bf = new BufferedReader(new InputStreamReader(stream));
            String line = "";
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * The recent-expression callback is accepted but ignored here.
     */
    @Override
    public void expressionaddRecent(String recentChars) {

    }

    @Override
    public void onPause() {
        // isVisible() is reported to the tracing agent before the fragment pauses.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.galdeza.libs.emoj.ExpressionShowFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.galdeza.libs.emoj.ExpressionShowFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The new visibility hint is reported to the tracing agent before the base class applies
        // it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
