package cn.calsaza.uikit.ui.login;

import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import app.listener.StringListener;

/**
 * A link in the sign-in agreement text (user agreement or privacy policy). A tap hands its URL to
 * the listener.
 */
public class LoginPrivacyUrlSpan extends ClickableSpan {

    private final String url;
    private StringListener listener;

    public LoginPrivacyUrlSpan(String url) {
        this.url = url;
    }

    public void setListener(StringListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (listener != null) {
            listener.onResult(url);
        }
    }
}
