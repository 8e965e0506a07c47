/*
 * Renders an HTML string into the bound TextView with the RichText library. The same placeholder
 * drawable shows while images load and when they fail. Link taps go to the host BaseActivity set
 * through setPossessActivity. Each load first releases the previous RichText instance, so the view
 * keeps at most one.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseScrollBindingView;
import cn.calsaza.uikit.databinding.ViewHtmlInfoBinding;

import com.zzhoujay.richtext.CacheType;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.RichTextConfig;
import com.zzhoujay.richtext.callback.Callback;

import java.util.List;

import app.res2.DrawableRes2;
import util.DrawableUtil;

/**
 * HTML富文本显示控件
 */
public class HtmlInfoView extends BaseScrollBindingView<ViewHtmlInfoBinding> {

    /**
     * Optional; without it, links are not opened.
     */
    private BaseActivity activity;

    /**
     * Current RichText instance, replaced on each load and cleared by release.
     */
    private RichText richText;


    public HtmlInfoView(@NonNull Context context) {
        this(context, null);
    }

    public HtmlInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HtmlInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewHtmlInfoBinding createBinding() {
        return ViewHtmlInfoBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setHtml(String html) {
        // Passes no completion callback.
        loadHtml(html, null);
    }

    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
    }

    public void setTextColor(int textColor) {
        // Each setter does nothing if the binding has not been created.
        if (getBinding() == null) {
            return;
        }
        getBinding().htmlText.setTextColor(textColor);
    }

    public void setTextColor(String textColor) {
        if (getBinding() == null) {
            return;
        }
        // Accepts strings that Color.parseColor understands, such as #RRGGBB; anything else throws
        // IllegalArgumentException.
        getBinding().htmlText.setTextColor(Color.parseColor(textColor));
    }

    public void setTextSizeDp(int textSize) {
        if (getBinding() == null) {
            return;
        }
        // Density-independent pixels, so the size scales with screen density but ignores the
        // user's font scale setting.
        getBinding().htmlText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
    }

    @Override
    public void release() {
        if (richText != null) {
            richText.clear();
            richText = null;
        }
    }

    /**
     * 初始化显示之前的一些配置
     */
    @Override
    public void initConfigBeforeView() {
        // 初始化RichText配置
        RichText.initCacheDir(context);
    }

    public void loadHtml(String html, Callback callback) {
        if (getBinding() == null) {
            return;
        }
        // Empty or null HTML returns early, leaving the previously rendered text and its RichText
        // instance in place.
        if (TextUtils.isEmpty(html)) {
            return;
        }
        // Clears the old instance before a new one is built for the same TextView.
        release();
        // RichText加载富文本
        richText = RichText.from(html)
                // 图片的缓存策略
                .cache(CacheType.none)
                // GIF自动播放
                .autoPlay(true)
                // 占位图
                .placeHolder((imageHolder, richTextConfig, textView) -> placeholderDrawable(imageHolder, richTextConfig, textView))
                // 加载失败
                .errorImage((imageHolder, richTextConfig, textView) -> errorDrawable(imageHolder, richTextConfig, textView))
                // 图片点击监听
                .imageClick(HtmlInfoView::onImageClick)
                // 链接点击监听
                .urlClick(url -> openUrl(url))
                // 富文本加载完成监听
                .done(callback)
                // 开始解析
                .into(getBinding().htmlText);
    }

    /**
     * The three RichText arguments are unused, and the loading and error states share one
     * drawable.
     */
    private Drawable placeholderDrawable(ImageHolder imageHolder, RichTextConfig richTextConfig, TextView textView) {
        return DrawableUtil.getDrawable(context, DrawableRes2.imagePlaceholder);
    }

    private Drawable errorDrawable(ImageHolder imageHolder, RichTextConfig richTextConfig, TextView textView) {
        return DrawableUtil.getDrawable(context, DrawableRes2.imagePlaceholder);
    }

    private static void onImageClick(List<String> imageUrls, int position) {
    }

    // 打开链接
    private boolean openUrl(String url) {
        // Returns true even when no activity is set, so the result does not depend on whether a
        // page was opened.
        if (activity != null) {
            activity.openDetailPage(url);
        }
        return true;
    }
}
