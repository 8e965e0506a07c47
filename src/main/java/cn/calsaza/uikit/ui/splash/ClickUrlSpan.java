package cn.calsaza.uikit.ui.splash;

import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import app.listener.StringListener;

/**
 * A link inside the privacy text. A tap hands its URL to the listener; with no listener it does
 * nothing.
 */
public class ClickUrlSpan extends ClickableSpan {

    private final String url;
    private StringListener urlClickListener;

    public ClickUrlSpan(String url) {
        this.url = url;
    }

    public void setOnUrlClickListener(StringListener urlClickListener) {
        this.urlClickListener = urlClickListener;
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (urlClickListener != null) {
            urlClickListener.onResult(url);
        }
    }
}
