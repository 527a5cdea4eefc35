/*
 * A title-less dialog with a transparent window background that shows a loading layout and an
 * optional message. setLoadingText must be called before the dialog is first shown, because
 * onCreate reads the text only once.
 */
package com.galdeza.module.stream.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.galdeza.module.stream.R;

public class StreamLoadingDialog extends Dialog {

    private TextView loadingTextView;
    private String loadingText;

    public StreamLoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.stream_loading_dialog);
        loadingTextView = (TextView) findViewById(R.id.stream_loading_text);
        // A null or empty text hides the label. setText below still runs either way.
        if(TextUtils.isEmpty(loadingText))
            loadingTextView.setVisibility(View.GONE);
        loadingTextView.setText(loadingText);
    }

    public void setLoadingText(String loadingText) {
        this.loadingText = loadingText;
    }
}
