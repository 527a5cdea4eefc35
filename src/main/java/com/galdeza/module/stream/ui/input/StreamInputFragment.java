/*
 * Shows a chat input panel, with a text field, a send button and an emoji panel, and sizes it to
 * sit just above the soft keyboard. onViewCreated reads the arguments that newInstance packs, sets
 * the starting heights, opens the keyboard and registers a global layout listener. That listener
 * measures the keyboard height from the window's visible frame and resizes anchorInputParentLayout
 * to match. When the keyboard closes while the emoji panel is hidden, the listener pops the
 * activity's back stack. Sent messages and saved drafts go out through the StreamInputObservable
 * singleton. Panel height changes go to StreamChatListPositionObservable so the chat list can
 * shift.
 */
package com.galdeza.module.stream.ui.input;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galdeza.libs.base.util.AlertUtil;
import com.galdeza.libs.base.util.NetworkUtil;
import com.galdeza.libs.emoj.ExpressionGridFragment;
import com.galdeza.libs.emoj.ExpressionShowFragment;
import com.galdeza.libs.emoj.core.InputEmojiLengthFilter;
import com.galdeza.libs.emoj.widget.ExpressionEditText;
import com.galdeza.module.stream.R;
import com.galdeza.module.stream.observable.StreamChatListPositionObservable;
import com.galdeza.module.stream.util.StreamUserUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StreamInputFragment extends Fragment implements View.OnClickListener,
        TextView.OnEditorActionListener, TextWatcher, ExpressionGridFragment.ExpressionClickListener,
        ExpressionGridFragment.ExpressionDeleteClickListener, StreamInputLayout.InputLayoutChangedListener {

    public NBSTraceUnit _nbs_trace;

    RelativeLayout inputLayout;
    TextView chatSend;
    ImageView emojiconsButton;
    ExpressionEditText chatEditText;
    FrameLayout emojicons;
    /**
     * Panel whose height is set to the keyboard height plus the input bar height; alpha 0 keeps it
     * laid out but unseen until the keyboard has been measured.
     */
    StreamInputLayout anchorInputParentLayout;
    View click_view;
    LinearLayout layout_2;//最底部Layout

    private ExpressionShowFragment expressionShowFragment;

    private boolean isFullScreen = false;//是否全屏
    private int selectionStart;//记录光标的位置
    private int selectionEnd;
    /**
     * Pixel height of the input bar alone; getDimension returns pixels and the cast drops the
     * fraction.
     */
    private int inputHeight;//输入框的基本高度
    /**
     * Starts at 0, so layout passes with no keyboard open do not count as a change.
     */
    private int preHeightDifference;//记录上一次的距离
    /**
     * Starts as a height taken from resources and is replaced by inputHeight plus the measured
     * keyboard height once the keyboard has been seen.
     */
    private int inputDefaultHeight;//输入框的基本高度 + 软键盘的高度
    /**
     * Passed to InputEmojiLengthFilter, which decides how characters are counted against this
     * limit.
     */
    private int editMaxCount = 60;//最大输入长度
    private boolean sendState = false;//按钮状态映射
    private String defValue;//默认输入值
    /**
     * Bottom of the visible frame captured at view creation; it is set only on API 21+ and stays 0
     * below that.
     */
    private int displayScreenHeight;//整个屏幕高度
    private String toSid;
    private String toName;
    private CharSequence temp_edit_str;
    private String currentPage;
    private boolean isPortrait;
    /**
     * Kept in a field so onDestroyView can unregister the same instance.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * Packs the arguments under the keys that onViewCreated reads back.
     */
    public static StreamInputFragment newInstance(boolean isPortrait, String sid, String toName, String defValue, String currentPage) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isPortrait", isPortrait);
        bundle.putString("defValue", defValue);
        bundle.putString("sid", sid);
        bundle.putString("name", toName);
        bundle.putString("currentPage", currentPage);
        StreamInputFragment fragment = new StreamInputFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    //默认竖屏
    public static StreamInputFragment newInstance(String sid, String toName, String defValue, String currentPage) {
        // The "isPortrait" key is left out, so getBoolean(..., true) in onViewCreated gives
        // portrait.
        Bundle bundle = new Bundle();
        bundle.putString("defValue", defValue);
        bundle.putString("sid", sid);
        bundle.putString("name", toName);
        bundle.putString("currentPage", currentPage);
        StreamInputFragment fragment = new StreamInputFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Saves the draft and hides the keyboard on a configuration change. It also makes the panel
     * INVISIBLE, which keeps its space in layout; the heights are not recomputed here.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getActivity() == null) {
            return;
        }
        if (chatEditText != null) {
            saveText(getActivity());
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context
                    .INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(chatEditText.getWindowToken(), 0);
            }
        }
        if (anchorInputParentLayout != null) {
            anchorInputParentLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing begin and end calls are paired, which is why the early return below also ends
        // the trace.
        NBSTraceEngine.startTracingInFragment(getClass().getName());

        super.onCreate(savedInstanceState);
        if (getActivity() == null) {
            NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());

            return;
        }
        // Bitmask test: true only when the window's flags include FLAG_FULLSCREEN.
        isFullScreen = (getActivity().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN)
                == WindowManager.LayoutParams.FLAG_FULLSCREEN;
        expressionShowFragment = ExpressionShowFragment
                .newInstance(false, StreamUserUtil.getUid(getActivity()));
        // Adds the emoji picker into the R.id.emojicons container; commitAllowingStateLoss avoids
        // the exception a plain commit throws after state has been saved.
        getChildFragmentManager().beginTransaction().add(R.id.emojicons, expressionShowFragment)
                .commitAllowingStateLoss();
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.galdeza.module.stream.ui.input.StreamInputFragment", container);

        // Only binds views here; listeners, text and sizes are set in onViewCreated.
        View view = inflater.inflate(R.layout.fragment_stream_input_view, container, false);
        layout_2 = (LinearLayout) view.findViewById(R.id.layout);
        chatEditText = (ExpressionEditText) view.findViewById(R.id.chatEditText);
        chatSend = (TextView) view.findViewById(R.id.chatSend);
        click_view = view.findViewById(R.id.click_view);
        anchorInputParentLayout = (StreamInputLayout) view.findViewById(R.id.anchorInputParentLayout);
        emojiconsButton = (ImageView) view.findViewById(R.id.emoticons_button);
        emojicons = (FrameLayout) view.findViewById(R.id.emojicons);
        inputLayout = (RelativeLayout) view.findViewById(R.id.input_layout);

        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.galdeza.module.stream.ui.input.StreamInputFragment");

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() == null) {
            return;
        }
        if (getArguments() != null) {
            // A missing "isPortrait" key defaults to true.
            isPortrait = getArguments().getBoolean("isPortrait", true);
            defValue = getArguments().getString("defValue");
            toSid = getArguments().getString("sid");
            toName = getArguments().getString("name");
            currentPage = getArguments().getString("currentPage");
        }
        inputHeight = (int) getActivity().getResources().getDimension(R.dimen.stream_input_default_height);


        if (isPortrait) {
            // Example: with stream_input_height = 300px and stream_input_default_height = 48px,
            // the starting panel height is 348px.
            inputDefaultHeight = ((int) getActivity().getResources().getDimension(R.dimen.stream_input_height)) + inputHeight;
        } else {
            inputDefaultHeight = ((int) getActivity().getResources().getDimension(R.dimen.stream_input_height_landscape)) + inputHeight;
        }

        // The watcher is attached before setText so a non-empty defValue runs afterTextChanged and
        // enables the send button.
        chatEditText.addTextChangedListener(this);
        chatEditText.setText(defValue == null ? "" : defValue);
        // Must run before screenAdapter, because the listener it registers reads
        // displayScreenHeight.
        initDisplayScreen();
        screenAdapter();
        // 只能输入60个字
        chatEditText.setFilters(new InputFilter[]{
                new InputEmojiLengthFilter(editMaxCount)
        });

        chatEditText.setOnEditorActionListener(this);
        // Focus and showSoftInput open the keyboard, and the layout listener then reacts to the
        // change in the visible frame.
        chatEditText.requestFocus();
        chatEditText.setOnClickListener(this);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context
                .INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(chatEditText, 0);
        }
        click_view.setOnClickListener(this);
        chatSend.setOnClickListener(this);
        emojiconsButton.setOnClickListener(this);
        anchorInputParentLayout.setInputLayoutChangedListener(this);

    }

    /**
     * 获得整个屏幕的高度
     */
    private void initDisplayScreen() {
        // Records how tall the window is at this moment; below API 21 the listener uses the root
        // view height instead.
        if (Build.VERSION.SDK_INT >= 21) {
            Rect r = new Rect();
            layout_2.getWindowVisibleDisplayFrame(r);
            displayScreenHeight = r.bottom;
        }
    }


    private void screenAdapter() {
        // Gives the panel its starting height and keeps it transparent until a keyboard height has
        // been measured.
        anchorInputParentLayout.getLayoutParams().height = inputDefaultHeight;
        anchorInputParentLayout.setLayoutParams(anchorInputParentLayout.getLayoutParams());
        anchorInputParentLayout.setAlpha(0);
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if (getContext() == null) {
                    return;
                }
                //获取当前窗口的可见区域
                Rect r = new Rect();
                ((Activity) getContext()).getWindow().getDecorView()
                        .getWindowVisibleDisplayFrame(r);
                //获得当前窗体的高度
                int height = layout_2.getRootView().getHeight();
                // Both branches read r.bottom; only the source of the full height differs by API
                // level.
                int bottom;
                if (Build.VERSION.SDK_INT >= 21) {
                    //使用初始化时记录的整个屏幕高度
                    height = displayScreenHeight;
                    bottom = r.bottom;
                } else {
                    bottom = r.bottom;
                }
                //计算当前键盘的高度
                int heightDifference = height - bottom;

                // Only a positive gap updates the stored height, so a closed keyboard keeps the
                // last measured value for the emoji panel to reuse. Example: displayScreenHeight
                // 1920 and r.bottom 1120 give a gap of 800, so inputDefaultHeight becomes
                // inputHeight + 800.
                if (heightDifference > 0) {
                    //默认的键盘的高度 + 还需要加上底部输入框的高度
                    inputDefaultHeight = inputHeight + heightDifference;
                }
                // Acts only when the gap differs from the previous pass, so repeated layout passes
                // with the same keyboard state do nothing.
                if (preHeightDifference != heightDifference) {
                    //说明键盘打开
                    if (heightDifference > 100) {
                        //根据横竖屏显示相应的输入框高度
                        anchorInputParentLayout.getLayoutParams().height = inputDefaultHeight;
                        anchorInputParentLayout.setLayoutParams(anchorInputParentLayout.getLayoutParams());
                        anchorInputParentLayout.setAlpha(1);
                    } else if (emojicons.getVisibility() == View.GONE) {
                        //说明键盘关闭
                        anchorInputParentLayout.getLayoutParams().height = inputDefaultHeight;
                        anchorInputParentLayout.setLayoutParams(anchorInputParentLayout.getLayoutParams());
                        anchorInputParentLayout.setAlpha(1);
                        if (anchorInputParentLayout != null) {
                            anchorInputParentLayout.setAlpha(0);
                        }
                        // Resets the chat list offset because the panel is closing.
                        StreamChatListPositionObservable.getInstance().update(0);
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            // Keyboard closed with no emoji panel showing means the user dismissed
                            // input, so the top back-stack entry is popped; any exception thrown
                            // here is swallowed.
                            getActivity().getSupportFragmentManager().popBackStackImmediate();
                        } catch (Exception e) {

                        }
                    }
                    // Reached only if the block above did not return early; after the return at
                    // getActivity() == null the previous gap stays unchanged.
                    preHeightDifference = heightDifference;
                }
            }
        };
        layout_2.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard's send action takes the same path as tapping the send button.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            sendClick();
        }
        // Returning false lets the default editor-action handling run as well.
        return false;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Dispatches by view id; each branch matches one of the views registered in onViewCreated.
        if (v.getId() == R.id.chatSend) {
            sendClick();
        } else if (v.getId() == R.id.click_view) {
            closeInputPage();
        } else if (v.getId() == R.id.emoticons_button) {
            onClickBtn();
        }  else if(v.getId() ==  R.id.chatEditText) {
            onEditClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void sendClick() {
        // Text is trimmed, so input made only of whitespace counts as empty and shows the prompt
        // toast.
        String message = chatEditText.getText().toString().trim();
        if (message.length() > 0) {
            // When offline, the text stays in the field and nothing is sent.
            if (!NetworkUtil.isConnectInternet(getActivity())) {
                AlertUtil.showDeftToast(getActivity(), "网络连接失败，请稍候重试");
                return;
            }
            StreamInputObservable.getInstance().sendMessage(toSid, toName, message, currentPage);
            // Clearing the text before closeInputPage means saveText then stores an empty draft.
            // It also runs afterTextChanged, which turns the send button off.
            chatEditText.setText("");
            if (anchorInputParentLayout != null) {
                anchorInputParentLayout.setAlpha(0);
            }
            closeInputPage();
        } else {
            if (getActivity() != null) {
                AlertUtil.showDeftToast(getActivity(), "请输入评论内容");
            }
        }
    }

    protected void onClickBtn() {
        if (getActivity() == null) {
            return;
        }
        // Toggles between the emoji panel and the keyboard; the panel keeps inputDefaultHeight in
        // both cases so the emoji grid fills the keyboard's space.
        if (emojicons.getVisibility() == View.VISIBLE) {
            //隐藏表情
            changeEmojiconsVisible(false);
            anchorInputParentLayout.getLayoutParams().height = inputDefaultHeight;
            //显示键盘
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context
                    .INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(chatEditText, 0);
            }
        } else {
            //显示表情
            changeEmojiconsVisible(true);
            anchorInputParentLayout.getLayoutParams().height = inputDefaultHeight;
            //隐藏键盘
            saveText(getActivity());
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context
                    .INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(chatEditText.getWindowToken(), 0);
            }
        }
    }

    private void onEditClick() {
        if (getActivity() == null) {
            return;
        }
        //若键盘加表情已经显示完成，则只显示键盘
        if (emojicons.getVisibility() == View.VISIBLE) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context
                    .INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(chatEditText, 0);

            }
            changeEmojiconsVisible(false);
        } else {
            //当底部的底部的布局高度是基本高度
            if (anchorInputParentLayout.getHeight() == inputHeight) {
                //全屏键盘高度 + 基本高度
                anchorInputParentLayout.getLayoutParams().height = inputDefaultHeight;
                anchorInputParentLayout.setLayoutParams(anchorInputParentLayout.getLayoutParams());
                // Transparent until the layout listener sees the keyboard open and sets alpha back
                // to 1.
                anchorInputParentLayout.setAlpha(0);
            }
        }
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());

        if (getActivity() == null) {
            return;
        }
        // Saves the draft, closes the keyboard and emoji panel, and shrinks the panel to the bare
        // input bar height.
        if (chatEditText != null) {
            saveText(getActivity());
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context
                    .INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(chatEditText.getWindowToken(), 0);
            }
            changeEmojiconsVisible(false);
            anchorInputParentLayout.getLayoutParams().height = inputHeight;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.galdeza.module.stream.ui.input.StreamInputFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.galdeza.module.stream.ui.input.StreamInputFragment");
    }

    @Override
    public void onDestroyView() {
        // Unregisters the listener so it does not run against a destroyed view hierarchy.
        if (layout_2 != null && layoutListener != null) {
            layout_2.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }
        super.onDestroyView();
    }

    /**
     * 关闭评论输入界面
     */
    public void closeInputPage() {
        if (getActivity() == null) {
            return;
        }
        // Height 0 collapses the panel; the layout params take effect on the next layout pass.
        anchorInputParentLayout.getLayoutParams().height = 0;
        anchorInputParentLayout.setLayoutParams(anchorInputParentLayout.getLayoutParams());
        StreamChatListPositionObservable.getInstance().update(0);


        if (chatEditText != null) {
            saveText(getActivity());
            //隐藏键盘
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context
                    .INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(chatEditText.getWindowToken(), 0);
            }
        }

        // getHeight still reports the last laid-out height, not the 0 just set. With the keyboard
        // open, the height equals inputDefaultHeight and the emoji panel is GONE, so nothing is
        // popped here; the layout listener pops once the keyboard has closed. The pop happens here
        // directly when no keyboard close will follow.
        if (emojicons.getVisibility() == View.VISIBLE || anchorInputParentLayout.getHeight() == inputHeight) {
            if (getActivity() == null) {
                return;
            }
            getActivity().getSupportFragmentManager().popBackStackImmediate();
            anchorInputParentLayout.setAlpha(0);

        }
    }


    /**
     * 保存当前页面输入
     *
     * @param activity
     */
    private void saveText(@NonNull FragmentActivity activity) {
        if (chatEditText != null && activity != null) {
            Editable text = chatEditText.getText();
            String inputStr = text == null ? "" : text.toString().trim();
            StreamInputObservable.getInstance().saveCommentMessage(inputStr, currentPage);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //记录变化前的文本
        temp_edit_str = s;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        /*
         * 在{@link #afterTextChanged(Editable)} 方法中直接修改editText内容会导致{@link #beforeTextChanged(CharSequence, int, int, int)}
         * 和{@link #onTextChanged(CharSequence, int, int, int)}循环调用；
         * 但是不修改文本会导致 ，粘贴文本无法去除换行和tab
         */
        if (isAdded() && (s.toString().contains("\t") || s.toString().contains("\n"))) {
            int selection = chatEditText.getSelectionEnd();
            chatEditText.setText(replaceAllBlank(s.toString()));
            // Clamped to the new length; for example "ab\ncd" with the cursor at 5 becomes "ab cd"
            // with the cursor still at 5.
            chatEditText.setSelection(Math.max(0, Math.min(selection, chatEditText.length())));
        }
        // Enabled only when the text has at least one non-whitespace character, so "  " leaves the
        // button in the off style.
        setSendBtnVisibility(s.toString() != null && s.toString().length() > 0 &&
                !TextUtils.isEmpty(s.toString().trim()));
    }

    /**
     * Changes only the button's background and text color; sendClick still checks for empty text
     * itself.
     */
    private void setSendBtnVisibility(boolean b) {
        sendState = b;
        chatSend.setBackgroundResource(sendState ? R.drawable.stream_btn_send_sel : R.drawable.stream_btn_send_nor);
        chatSend.setTextColor(getResources().getColor(sendState ? R.color.stream_color_ffffff : R.color.stream_color_969797));
    }

    /**
     * 将制表符和换行替换为空格
     */
    public String replaceAllBlank(String str) {
        if (str != null) {
            // Each tab or newline becomes one space, so the string length stays the same; carriage
            // returns are not matched.
            Pattern CRLF = Pattern.compile("\t|\n");
            Matcher m = CRLF.matcher(str);
            return m.replaceAll(" ");
        }
        return "";
    }

    /**
     * Characters 1 to 126 count as half, and every other char, including 0, 127 and above, counts
     * as one; the total is rounded. Example: "ab中" gives 0.5 + 0.5 + 1 = 2, and "abc" gives 1.5,
     * which rounds to 2.
     */
    private long calculateLength(CharSequence c) {
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int tmp = (int) c.charAt(i);
            if (tmp > 0 && tmp < 127) {
                len += 0.5;
            } else {
                len++;
            }
        }
        return Math.round(len);
    }

    @Override
    public void expressionClick(String content) {
        ExpressionShowFragment.input(chatEditText, content);
    }

    @Override
    public void expressionDeleteClick(View v) {
        ExpressionShowFragment.delete(chatEditText);
    }

    private void changeEmojiconsVisible(boolean show) {
        emojicons.setVisibility(show ? View.VISIBLE : View.GONE);
        // Shows the keyboard icon while the emoji panel is open, meaning a tap switches back to
        // the keyboard.
        emojiconsButton.setImageResource(show ? R.drawable.stream_keyboard : R.drawable.stream_emoji);
    }


    @Override
    public void onChanged(int left, int top, int right, int bottom) {
        // Sends the panel's current height (bottom minus top) so the chat list can shift by that
        // amount.
        StreamChatListPositionObservable.getInstance().update(bottom - top);
    }


    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.galdeza.module.stream.ui.input.StreamInputFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.galdeza.module.stream.ui.input.StreamInputFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
