/*
 * Container that shows either a message text or a progress bar, or neither. The two child views
 * are looked up in onFinishInflate, so hideAll, showProgress and showMessage work only after
 * inflation; before it, the fields are null.
 */
package com.player.supervideo.xvideoplayer.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.player.supervideo.xvideoplayer.R;

public class LoadingEmptyView extends FrameLayout {

    public TextView messageText;
    public ProgressBar progressBar;

    public LoadingEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void hideAll() {
        messageText.setVisibility(GONE);
        progressBar.setVisibility(GONE);
    }

    public void showProgress() {
        messageText.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
    }

    public void showMessage(String text) {
        messageText.setVisibility(VISIBLE);
        messageText.setText(text);
        progressBar.setVisibility(GONE);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Both ids must exist among the inflated children, or the fields stay null.
        messageText = findViewById(R.id.emptyText);
        progressBar = findViewById(R.id.progressBar);
    }
}
