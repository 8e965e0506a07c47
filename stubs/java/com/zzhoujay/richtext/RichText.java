// Stands in for RichText (HTML in a TextView); the library is not served.
package com.zzhoujay.richtext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows HTML in a TextView through {@link Html#fromHtml}: links and pictures are tappable, and
 * each picture shows the placeholder drawable (pictures are not downloaded).
 */
public class RichText {

    private final RichTextConfig config;
    private TextView textView;

    RichText(RichTextConfig config) {
        this.config = config;
    }

    /** Prepares the picture cache; this RichText keeps none. */
    public static void initCacheDir(Context context) {
    }

    public static RichTextConfig.RichTextConfigBuild from(String html) {
        return new RichTextConfig.RichTextConfigBuild(html);
    }

    void show(TextView view) {
        textView = view;
        List<String> imageUrls = new ArrayList<>();
        // Each img tag gets only the placeholder drawable and nothing is fetched, whereas RichText
        // downloads the picture and shows it in place of the placeholder.
        Spanned spanned = Html.fromHtml(config.source, Html.FROM_HTML_MODE_LEGACY, source -> {
            ImageHolder holder = new ImageHolder(source, imageUrls.size());
            imageUrls.add(source);
            Drawable drawable = config.placeHolder == null ? null
                    : config.placeHolder.getDrawable(holder, config, view);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
            return drawable;
        }, null);
        SpannableStringBuilder text = new SpannableStringBuilder(spanned);
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            String url = span.getURL();
            replace(text, span, new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (config.urlClick == null || !config.urlClick.urlClicked(url)) {
                        span.onClick(widget);
                    }
                }
            });
        }
        ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
        for (int i = 0; i < images.length; i++) {
            int position = i;
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (config.imageClick != null) {
                        config.imageClick.imageClicked(imageUrls, position);
                    }
                }
            }, text.getSpanStart(images[i]), text.getSpanEnd(images[i]), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(text);
        view.setMovementMethod(LinkMovementMethod.getInstance());
        // The callback fires once, at once, with true and on the calling thread, since no picture
        // is ever loaded here.
        if (config.callback != null) {
            config.callback.done(true);
        }
    }

    /** Lets go of the view the text was shown in. */
    public void clear() {
        textView = null;
    }

    private static void replace(SpannableStringBuilder text, Object old, Object span) {
        int start = text.getSpanStart(old);
        int end = text.getSpanEnd(old);
        int flags = text.getSpanFlags(old);
        text.removeSpan(old);
        text.setSpan(span, start, end, flags);
    }
}
