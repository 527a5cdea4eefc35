/*
 * Builds a full-width dialog anchored at the bottom of the screen, listing menu entries above a
 * cancel button. The Builder stores the title, entries, cancel text and item listener in a Params
 * holder. create() inflates the layout and adds one TextView per entry, with 1px separator lines
 * between them. Tapping an entry passes its type string to the listener, while the cancel button
 * dismisses the dialog unless create was given its own listener.
 */
package com.galdeza.strike.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galdeza.libs.base.ui.R;

import java.util.ArrayList;
import java.util.List;

public class BottomPreviewDialog extends Dialog {

    public BottomPreviewDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    public static class Builder {
        private final Params p;
        /**
         * Used by create for both touching outside the dialog and the back button.
         */
        private boolean canCancel = true;
        private boolean shadow = true;//是否有背景阴影

        public Builder(Context context) {
            p = new Params();
        }

        public Builder setCanCancel(boolean can) {
            canCancel = can;
            return this;
        }

        public Builder setShadow(boolean has) {
            shadow = has;
            return this;
        }

        public Builder setTitle(String val) {
            p.menuTitle = val;
            return this;
        }

        public Builder setItemListener(BottomPreviewListener l) {
            p.listener = l;
            return this;
        }

        /**
         * color is a color resource id; the values 0 and 1 fall back to the default black text in
         * create.
         */
        public Builder setTitle(String val, int color) {
            p.menuTitle = val;
            p.titleColor = color;
            return this;
        }

        /**
         * Appends to any entries added before, so repeated calls add up in order.
         */
        public Builder addMenuList(List<BottomPreviewMenu> menuList) {
            p.menuList.addAll(menuList);
            return this;
        }

        public Builder setCancelText(String txt) {
            p.cancelText = txt;
            return this;
        }

        public BottomPreviewDialog create(Context context) {
            return create(context, null);
        }

        public BottomPreviewDialog create(Context context, View.OnClickListener l) {
            final BottomPreviewDialog dialog = new BottomPreviewDialog(context, shadow ? R.style.Theme_Light_NoTitle_Dialog : R.style.Theme_Light_NoTitle_NoShadow_Dialog);

            Window window = dialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.Animation_Bottom_Rising);
                // Clearing the decor padding lets the MATCH_PARENT width below reach both screen
                // edges.
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);
                window.setGravity(Gravity.BOTTOM);
            }
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_menu, null);

            TextView cancelBtn = (TextView) layout.findViewById(R.id.btn_cancel);

            ViewGroup layoutContainer = (ViewGroup) layout.findViewById(R.id.lay_container);

            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ViewGroup.LayoutParams lineLp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 1);

            float scale = context.getResources().getDisplayMetrics().density;
            // The density is rounded to whole pixels before it is scaled by 13: a density of 2.75
            // gives (int)3.25 = 3, so 39px, and a density of 1.5 gives 2, so 26px.
            int padding = (int) (1.0f * scale + 0.5f) * 13;
            boolean hasTitle = false;
// 标题
            if (!TextUtils.isEmpty(p.menuTitle)) {
                // A title turns the first entry's background from the top shape into the center
                // shape, because the title already takes the rounded top.
                hasTitle = true;
                TextView title = new TextView(context);
                title.setLayoutParams(lp);
                title.setGravity(Gravity.CENTER);
                if (p.titleColor == 0 || p.titleColor == 1) {
                    title.setTextColor(context.getResources().getColor(R.color.blacktext));
                } else {
                    title.setTextColor(context.getResources().getColor(p.titleColor));
                }
                title.setText(p.menuTitle);
                title.setTextSize(15);
                title.setPadding(0, padding, 0, padding);

                title.setBackgroundResource(R.drawable.common_dialog_selection_selector_top);
                layoutContainer.addView(title);
                View line = new View(context);
                line.setLayoutParams(lineLp);
                line.setBackgroundColor(0xffced2d6);
                layoutContainer.addView(line);
            }

            // With three entries and no title, the shapes are top, center, bottom; with a title
            // they are center, center, bottom. A single entry always gets the singleton shape.
            // With no entries, nothing is added.
            for (int i = 0; i < p.menuList.size(); i++) {
                final BottomPreviewMenu bottomMenu = p.menuList.get(i);
                TextView menu = new TextView(context);
                menu.setLayoutParams(lp);
                int backgroundDrawable = R.drawable.common_dialog_selection_selector_center;
                if (p.menuList.size() > 1) {
                    if (i == 0) {//Top or center
                        backgroundDrawable = hasTitle ? R.drawable.common_dialog_selection_selector_center :
                                R.drawable.common_dialog_selection_selector_top;
                    } else if (i == p.menuList.size() - 1) {
                        backgroundDrawable = R.drawable.common_dialog_selection_selector_bottom;
                    }
                } else if (p.menuList.size() == 1) {//singleton
                    backgroundDrawable = R.drawable.common_dialog_selection_selector_singleton;
                }
                menu.setBackgroundResource(backgroundDrawable);
                menu.setPadding(0, padding, 0, padding);
                menu.setGravity(Gravity.CENTER);
                menu.setText(bottomMenu.funName);
                menu.setTextColor(context.getResources().getColor(R.color.blacktext));
                menu.setTextSize(15);
                menu.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The listener is read from the shared Params at tap time, not when the
                        // view is built.
                        p.listener.onBottomPreviewClick(bottomMenu.type);
                    }
                });
                layoutContainer.addView(menu);
                // Separators go only between entries, so none is left dangling after the last one.
                if (i != p.menuList.size() - 1) {
                    View line = new View(context);
                    line.setLayoutParams(lineLp);
                    line.setBackgroundColor(0xffced2d6);
                    layoutContainer.addView(line);
                }
            }

            // An empty or missing cancel text keeps the text from the layout.
            if (!TextUtils.isEmpty(p.cancelText)) {
                cancelBtn.setText(p.cancelText);
            }

            if (l != null) {
                // A custom listener replaces the default dismissal, so that listener has to close
                // the dialog itself.
                cancelBtn.setOnClickListener(l);
            } else {
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }

            dialog.setContentView(layout);
            dialog.setCanceledOnTouchOutside(canCancel);
            dialog.setCancelable(canCancel);
            return dialog;
        }


    }

    /**
     * Receives the type string of the tapped entry, not its label.
     */
    public interface BottomPreviewListener {

        void onBottomPreviewClick(String type);
    }

    /**
     * Mutable holder shared by the Builder and the click handlers of every dialog it creates.
     * menuList is created once per Builder, so reusing a Builder after create keeps adding to the
     * same list.
     */
    public static class Params {
        private String menuTitle;
        private final List<BottomPreviewMenu> menuList = new ArrayList<>();
        private String cancelText;
        private int titleColor;
        private BottomPreviewListener listener;
    }
}
