package cn.calsaza.uikit.ui.widget.footer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;

/**
 * The load-more footer at the bottom of the module home pages, a {@link LoadingFooter}.
 */
public class LoadingBottomFooter extends LoadingFooter {

    public LoadingBottomFooter(@NonNull Context context) {
        this(context, null);
    }

    public LoadingBottomFooter(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public void bindConfig(TextSiteConfigResp config) {
        setTextConfig(config);
    }
}
