/*
 * Shows one page of an expression picker as a RecyclerView grid. With 7 columns it lists text
 * emoji under title rows, with the recently used ones first; with 4 columns it lists GIF faces
 * from a GifPacketModule. Arguments written by newInstance are read back in onCreate, turned into
 * RVItem rows in onViewCreated and bound by BRHolder, whose click handlers pass picks to listeners
 * found in onAttach. Emoji clicks update the shared recentExpression array and set changeRecent,
 * the grid is rebuilt from that array when the page is hidden, and the array is saved per user in
 * onStop. A long press on a GIF shows an enlarged preview in a reused PopupWindow that onTouch
 * closes on a touch release.
 */
package com.galdeza.libs.emoj;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galdeza.libs.base.down.Constant;
import com.galdeza.libs.base.down.info.GifPacketModule;
import com.galdeza.libs.emoj.core.ExpressionTransformEngine;
import com.galdeza.libs.emoj.widget.ExpressionEmojTextView;
import com.galdeza.libs.emoj.widget.SPHelper;
import com.galdeza.module.common.utils.PixelUtil;
import com.galdeza.strike.moudle.base.adapter.BaseRecyclerAdapter;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ExpressionGridFragment extends Fragment implements View.OnTouchListener {

    public NBSTraceUnit _nbs_trace;

    /**
     * Packs the arguments into a Bundle under the same keys onCreate reads back. Returns null when
     * both the name array and the GIF pack are null, so callers must check the result before
     * adding the fragment.
     */
    public static ExpressionGridFragment newInstance(String[] expressionNames, int numColumns, String type, GifPacketModule gifPacketModule1) {
        if (expressionNames != null || gifPacketModule1 != null) {
            Bundle args = new Bundle();
            args.putStringArray("expressionName", expressionNames);
            args.putInt("numColumns", numColumns);
            args.putString("type", type);
            args.putSerializable("gifPacketModule", gifPacketModule1);

            ExpressionGridFragment fragment = new ExpressionGridFragment();
            fragment.setArguments(args);
            return fragment;
        } else {
            return null;
        }
    }

    /**
     * Emoji strings for the section that follows the second title row; read only in 7-column mode.
     */
    private String[] mExpressionName;
    private ExpressionClickListener mExpressionClickListener;
    private ExpressionaddRecentListener mExpressionaddRecentListener;
    /**
     * Selects the mode: 4 builds GIF rows and 7 builds emoji rows. Any other value leaves the item
     * list empty, although the grid is still set up with that many spans.
     */
    private int numColumns;
    /**
     * Loaded from preferences in onViewCreated, handed to ExpressionTransformEngine on every emoji
     * click and written back in onStop, so all three steps share this one array.
     */
    private String[] recentExpression;
    private SPHelper spHelper;
    private String userId;
    private ExpressionGifClickListener mExpressionGifClickListener;
    private GifPacketModule gifPacketModule;
    /**
     * Set by an emoji click and cleared once setUserVisibleHint has rebuilt the rows, so the
     * rebuild runs only after the recent list may have changed.
     */
    private boolean changeRecent = false;

    private BaseRecyclerAdapter<RVItem> brAdapter;

    public interface ExpressionClickListener {
        void expressionClick(String expressionStr);
    }

    public interface ExpressionDeleteClickListener {
        void expressionDeleteClick(View view);
    }

    public interface ExpressionaddRecentListener {
        void expressionaddRecent(String expressionStr);
    }

    /**
     * Resolves an id resource by its name in the host activity's package, which lets onAttach find
     * container fragments without referring to them at compile time. Returns 0 when no activity is
     * attached.
     */
    public int getViewID(String name) {
        Context context = getActivity();
        if (context == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public interface ExpressionGifClickListener {
        void expressionGifClick(GifPacketModule.FacesBean gifBean);
    }

    /**
     * The click listener is taken from the activity or, if it is not one, from the fragment in the
     * containers named minor, fragment_context or container, checked in that order. If none of
     * them implements it, an IllegalArgumentException is thrown. The recent listener is checked
     * only on the activity and the grandparent fragment, and the GIF listener is optional, so
     * either may stay null. The click handlers check for null.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (getActivity() instanceof ExpressionClickListener) {
            mExpressionClickListener = (ExpressionClickListener) getActivity();
        } else if (getActivity().getSupportFragmentManager().findFragmentById(getViewID("minor")) instanceof ExpressionClickListener) {
            mExpressionClickListener = (ExpressionClickListener) getActivity().getSupportFragmentManager().findFragmentById(getViewID("minor"));
        } else if (getActivity().getSupportFragmentManager().findFragmentById(getViewID("fragment_context")) instanceof ExpressionClickListener) {
            mExpressionClickListener = (ExpressionClickListener) getActivity().getSupportFragmentManager().findFragmentById(getViewID("fragment_context"));
        } else if (getActivity().getSupportFragmentManager().findFragmentById(getViewID("container")) instanceof ExpressionClickListener) {
            mExpressionClickListener = (ExpressionClickListener) getActivity().getSupportFragmentManager().findFragmentById(getViewID("container"));
        } else {
            throw new IllegalArgumentException("需要实现ExpressionClickListener");
        }
        if (getActivity() instanceof ExpressionaddRecentListener) {
            mExpressionaddRecentListener = (ExpressionaddRecentListener) getActivity();
        } else if (getParentFragment() != null && getParentFragment().getParentFragment() instanceof ExpressionaddRecentListener) {
            mExpressionaddRecentListener = (ExpressionaddRecentListener) getParentFragment().getParentFragment();
        }

        if (getActivity() instanceof ExpressionGifClickListener) {
            mExpressionGifClickListener = (ExpressionGifClickListener) getActivity();
        } else if (getActivity().getSupportFragmentManager().findFragmentById(getViewID("minor")) instanceof ExpressionGifClickListener) {
            mExpressionGifClickListener = (ExpressionGifClickListener) getActivity().getSupportFragmentManager().findFragmentById(getViewID("minor"));
        } else if (getActivity().getSupportFragmentManager().findFragmentById(getViewID("fragment_context")) instanceof ExpressionGifClickListener) {
            mExpressionGifClickListener = (ExpressionGifClickListener) getActivity().getSupportFragmentManager().findFragmentById(getViewID("fragment_context"));
        } else if (getActivity().getSupportFragmentManager().findFragmentById(getViewID("container")) instanceof ExpressionGifClickListener) {
            mExpressionGifClickListener = (ExpressionGifClickListener) getActivity().getSupportFragmentManager().findFragmentById(getViewID("container"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // The "strike_user" preferences supply userId, which prefixes the key for the saved recent
        // list and forms part of each GIF file path.
        spHelper = new SPHelper(getActivity(), "strike_user");
        mExpressionName = getArguments().getStringArray("expressionName");
        numColumns = getArguments().getInt("numColumns");
        gifPacketModule = (GifPacketModule) getArguments().getSerializable("gifPacketModule");
        userId = spHelper.getString("userId");
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<RVItem> list = new ArrayList();
        // GIF mode adds one row per face and no title rows, so gifPacketModule must be present
        // here.
        if (numColumns == 4) {
            for (GifPacketModule.FacesBean mFacesBean : gifPacketModule.getFaces()) {
                list.add(new RVItem(RVItem.gif, mFacesBean));
            }
        } else if (numColumns == 7) {
            Gson gson = new Gson();
            // Recent emoji are stored as a JSON string array under userId plus "userRecent".
            String recentStr = spHelper.getString(userId + "userRecent");
            recentExpression = NBSGsonInstrumentation.fromJson(gson, recentStr, String[].class);
            if (recentExpression == null) {
                // With nothing saved, the array starts as seven null slots so the engine has an
                // array to fill on the first click.
                recentExpression = new String[7];
            }
            // The recent section and its title appear only when the first slot is filled, and
            // empty slots are skipped. For example, a saved array holding two emoji followed by
            // five nulls gives a title, two emoji, the second title and then every name in
            // mExpressionName.
            if (recentExpression != null && recentExpression.length > 0 && recentExpression[0] != null) {
                list.add(new RVItem(RVItem.title, "常用表情"));
                for (String str : recentExpression) {
                    if (!TextUtils.isEmpty(str)) {
                        list.add(new RVItem(RVItem.emoj, str));
                    }
                }
            }
            list.add(new RVItem(RVItem.title, "全部表情"));
            for (String str : mExpressionName) {
                list.add(new RVItem(RVItem.emoj, str));
            }
        }
        RecyclerView recyclerView = view.findViewById(R.id.rv_expression);
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getActivity(), numColumns);
        // Title rows span the full width and every other row takes one span. With 7 columns a
        // title row is 7 spans wide and emoji fill the rows of 7 below it.
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (recyclerView != null && recyclerView.getAdapter() != null) {
                    if (recyclerView.getAdapter().getItemViewType(position) == RVItem.title) {
                        //标题Item设置占据整行
                        return numColumns;
                    }
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(mGridLayoutManager);

        brAdapter = new BaseRecyclerAdapter<RVItem>(getActivity()) {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                int type;
                switch (viewType) {
                    case 0:
                        type = R.layout.expression_title_item;
                        break;
                    case 1:
                        type = R.layout.expression_gv_item;
                        break;
                    case RVItem.gif:
                        type = R.layout.express_gif_item;
                        break;
                    default:
                        type = 0;
                        break;
                }

                View rootView = LayoutInflater.from(parent.getContext()).inflate(type, parent, false);
                // The holder keeps userId so it can build the per-user GIF file paths.
                BRHolder holder = new BRHolder(rootView, userId);
                return holder;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                RVItem item = getItem(position);
                ((BRHolder) holder).setData(item);
            }

            @Override
            public int getItemViewType(int position) {
                RVItem item = getItem(position);
                return item.getType();
            }
        };

        // Rows are loaded into the adapter before it is attached, so the first layout already
        // shows the full list.
        brAdapter.updateItems(list);

        recyclerView.setAdapter(brAdapter);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only emoji mode keeps a recent list. It is stored as JSON so that onViewCreated can read
        // it back with the same key next time.
        if (numColumns == 7) {
            spHelper.putValues(new SPHelper.ContentValue(userId + "userRecent", NBSGsonInstrumentation.toJson(new Gson(), recentExpression)));
        }
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        // The rows are rebuilt only when the page becomes hidden and a click has changed the
        // recent list. The visible grid therefore does not move while the user is picking, and the
        // new order appears when the page is next shown. changeRecent is set only by clicks on
        // bound rows, so brAdapter exists by the time this runs.
        if (numColumns == 7 && !isVisibleToUser) {
            if (changeRecent) {
                List<RVItem> list = new ArrayList();
                if (recentExpression != null && recentExpression.length > 0 && recentExpression[0] != null) {
                    list.add(new RVItem(RVItem.title, "常用表情"));
                    for (String str : recentExpression) {
                        if (!TextUtils.isEmpty(str)) {
                            list.add(new RVItem(RVItem.emoj, str));
                        }
                    }
                }
                list.add(new RVItem(RVItem.title, "全部表情"));
                for (String str : mExpressionName) {
                    list.add(new RVItem(RVItem.emoj, str));
                }
                brAdapter.updateItems(list);
                changeRecent = false;
            }
        }
    }

    private PopupWindow popupWindow;
    private ImageView face_img;

    /**
     * Shows a preview of the GIF at faceId1 just above the pressed cell. The window and its image
     * view are created on the first call only; later calls reuse them and only reload the image.
     */
    private void showWinddowAbove(View parentView, String faceId1) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.poplay, null);
        if (popupWindow == null) {
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_bg));
            face_img = contentView.findViewById(R.id.face_img);
            RelativeLayout face_view = contentView.findViewById(R.id.face_view);
            ViewGroup.LayoutParams linearParams = face_view.getLayoutParams();
            // The preview box is a square one third of the screen width, for example 360 by 360 on
            // a 1080-pixel-wide screen.
            linearParams.width = PixelUtil.getScreenWidth(getActivity()) / 3;
            linearParams.height = PixelUtil.getScreenWidth(getActivity()) / 3;
            face_view.setLayoutParams(linearParams);
        }
        Glide.with(getActivity()).load(faceId1).into(face_img);
        int[] location = new int[2];
        parentView.getLocationOnScreen(location);
        // The window is placed one eighteenth of the screen width to the left of the cell and one
        // box height above it. On a 1080-pixel screen with the cell at (500, 900), that puts it at
        // (440, 540).
        popupWindow.showAtLocation(parentView, Gravity.NO_GRAVITY, location[0] - PixelUtil.getScreenWidth(getActivity()) / 18, location[1] - PixelUtil.getScreenWidth(getActivity()) / 3);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The reference is dropped so that a new fragment instance builds its own window.
        if (popupWindow != null) {
            popupWindow = null;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A finger lift closes an open preview. Returning false leaves the event to the view's own
        // handling.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (popupWindow != null)
                popupWindow.dismiss();
        }
        return false;
    }


    /**
     * One grid row: a text value for title and emoji rows, or a FacesBean for GIF rows, tagged
     * with a type code that the adapter uses as its view type.
     */
    public class RVItem {
        public RVItem(int type, GifPacketModule.FacesBean faces) {
            this.faces = faces;
            this.type = type;
        }

        public RVItem(int type, String str) {
            this.str = str;
            this.type = type;
        }

        public String getStr() {
            return str;
        }

        public void setStr(String str) {
            this.str = str;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public GifPacketModule.FacesBean getFaces() {
            return faces;
        }

        public void setFaces(GifPacketModule.FacesBean faces) {
            this.faces = faces;
        }

        /**
         * The adapter's view types; onCreateViewHolder and setData both rely on these three
         * values.
         */
        private final static int title = 0;
        private final static int emoj = 1;
        private final static int gif = 2;

        private String str;
        private int type;
        private GifPacketModule.FacesBean faces;
    }

    /**
     * Binds one RVItem into the layout inflated for its type. Click listeners are set again on
     * every bind, so a reused holder always acts on the item currently bound to it.
     */
    public class BRHolder extends RecyclerView.ViewHolder {


        public BRHolder(View itemView, String userId) {
            super(itemView);
            this.itemView = itemView;
            this.userId = userId;
        }

        private View itemView;
        private String userId;

        public void setData(RVItem data) {
            if (data.type == RVItem.title) {
                ((ExpressionEmojTextView) itemView.findViewById(R.id.tv_title)).setText(data.str);
            } else if (data.type == RVItem.emoj) {
                ((ExpressionEmojTextView) itemView.findViewById(R.id.tv_expression)).setText(data.str);
                // An emoji click records the pick in recentExpression and then notifies the recent
                // listener and the click listener, in that order, with the same string.
                itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        changeRecent = true;
                        ExpressionTransformEngine.addRecentExpression(recentExpression, data.str);
                        if (mExpressionaddRecentListener != null) {
                            mExpressionaddRecentListener.expressionaddRecent(data.str);
                        }
                        if (mExpressionClickListener != null) {
                            mExpressionClickListener.expressionClick(data.str);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } else if (data.type == RVItem.gif) {
                final TextView gif_singledesc = itemView.findViewById(R.id.gif_singledesc);
                ImageView gif_expression = itemView.findViewById(R.id.gif_expression);
                ViewGroup.LayoutParams linearParams = gif_expression.getLayoutParams();
                // The GIF cell is one sixth of the screen width wide and one seventh high, for
                // example 180 by 154 pixels on a 1080-pixel-wide screen.
                linearParams.width = PixelUtil.getScreenWidth(itemView.getContext()) / 6;
                linearParams.height = PixelUtil.getScreenWidth(itemView.getContext()) / 7;
                gif_expression.setLayoutParams(linearParams);
                final GifPacketModule.FacesBean facesBean = data.getFaces();
                if (facesBean != null) {
                    // A PNG under the root path for this user and theme is preferred over the GIF.
                    File filePng = new File(Constant.rootLocalFilePath(getActivity()) + "/" + userId + "/" + facesBean.getThemeId() + "/png/" + facesBean.getFaceId() + ".png");
                    if (filePng.exists()) {
                        gif_singledesc.setText(facesBean.getFaceName());
                        gif_expression.setImageURI(Uri.fromFile(filePng));
                    } else {
                        File file = null;
                        // Above API 28 the GIF is looked up in the app's own external pictures
                        // directory; on older versions it is looked up under the root path.
                        if (Build.VERSION.SDK_INT > 28) {
                            file = new File(itemView.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/" + userId + "/" + facesBean.getThemeId() + "/gif/" + facesBean.getFaceId() + ".gif");
                        } else {
                            file = new File(Constant.rootLocalFilePath(getActivity()) + "/" + userId + "/" + facesBean.getThemeId() + "/gif/" + facesBean.getFaceId() + ".gif");
                        }
                        // Name and image are set only when a file is found, so a face that has not
                        // been downloaded keeps whatever the layout shows by default.
                        if (file.exists()) {
                            gif_singledesc.setText(facesBean.getFaceName());
                            gif_expression.setImageURI(Uri.fromFile(file));
                        }
                    }
                }

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (mExpressionGifClickListener != null) {
                            mExpressionGifClickListener.expressionGifClick(facesBean);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        NBSActionInstrumentation.onLongClickEventEnter(v, this);
                        // userId is read again from preferences here rather than taken from the
                        // holder field.
                        SPHelper spHelper = new SPHelper(getActivity(), "strike_user");
                        String userId = spHelper.getString("userId");
                        String faceId1;
                        // The preview path always points to the GIF under the root path, whatever
                        // the API level.
                        faceId1 = Constant.rootLocalFilePath(getActivity()) + "/" + userId + "/" + facesBean.getThemeId() + "/gif/" + facesBean.getFaceId() + ".gif";
                        showWinddowAbove(v, faceId1);
                        NBSActionInstrumentation.onLongClickEventExit();
                        // Returning true consumes the long press, so the click listener does not
                        // also fire and send the GIF.
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Plain holder for the same four values that newInstance takes. ExpressionInerFragment builds
     * one for each page.
     */
    public static final class PageData {
        private String[] expressionName;
        private int numColumns;
        private String type;
        private GifPacketModule gifPacketModule;

        public PageData(String[] expressionName, int numColumns, String type, GifPacketModule gifPacketModule1) {
            this.expressionName = expressionName;
            this.numColumns = numColumns;
            this.type = type;
            this.gifPacketModule = gifPacketModule1;
        }

        public String[] getExpressionName() {
            return expressionName;
        }

        public void setExpressionName(String[] expressionName) {
            this.expressionName = expressionName;
        }

        public int getNumColumns() {
            return numColumns;
        }

        public void setNumColumns(int numColumns) {
            this.numColumns = numColumns;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public GifPacketModule getGifPacketModule() {
            return gifPacketModule;
        }

        public void setGifPacketModule(GifPacketModule gifPacketModule) {
            this.gifPacketModule = gifPacketModule;
        }
    }

    @Override
    public void onPause() {
        // The lifecycle overrides below wrap the super calls in NBSFragmentSession begin and end
        // calls for the tracing agent.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.galdeza.libs.emoj.ExpressionGridFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.galdeza.libs.emoj.ExpressionGridFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.galdeza.libs.emoj.ExpressionGridFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.galdeza.libs.emoj.ExpressionGridFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.galdeza.libs.emoj.ExpressionGridFragment", container);
        // The inflated layout must contain rv_expression, which onViewCreated looks up.
        View view = inflater.inflate(R.layout.my_expression_gridview, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.galdeza.libs.emoj.ExpressionGridFragment");
        return view;
    }
}
