// Stands in for RichText's RichTextConfig; the library is not served.
package com.zzhoujay.richtext;

import android.widget.TextView;

import com.zzhoujay.richtext.callback.Callback;
import com.zzhoujay.richtext.callback.DrawableGetter;
import com.zzhoujay.richtext.callback.OnImageClickListener;
import com.zzhoujay.richtext.callback.OnUrlClickListener;

/** How an HTML text is shown: the settings gathered by its builder. */
public class RichTextConfig {

    final String source;
    CacheType cacheType = CacheType.none;
    boolean autoPlay;
    DrawableGetter placeHolder;
    DrawableGetter errorImage;
    OnImageClickListener imageClick;
    OnUrlClickListener urlClick;
    Callback callback;

    RichTextConfig(String source) {
        this.source = source;
    }

    /** Gathers the settings, then shows the text. */
    public static final class RichTextConfigBuild {

        private final RichTextConfig config;

        RichTextConfigBuild(String source) {
            config = new RichTextConfig(source);
        }

        /**
         * cache, autoPlay and errorImage only store their values; the stub's RichText never reads
         * them, while RichText uses them when it loads pictures.
         */
        public RichTextConfigBuild cache(CacheType cacheType) {
            config.cacheType = cacheType;
            return this;
        }

        public RichTextConfigBuild autoPlay(boolean autoPlay) {
            config.autoPlay = autoPlay;
            return this;
        }

        public RichTextConfigBuild placeHolder(DrawableGetter getter) {
            config.placeHolder = getter;
            return this;
        }

        public RichTextConfigBuild errorImage(DrawableGetter getter) {
            config.errorImage = getter;
            return this;
        }

        public RichTextConfigBuild imageClick(OnImageClickListener listener) {
            config.imageClick = listener;
            return this;
        }

        public RichTextConfigBuild urlClick(OnUrlClickListener listener) {
            config.urlClick = listener;
            return this;
        }

        public RichTextConfigBuild done(Callback callback) {
            config.callback = callback;
            return this;
        }

        /** Shows the text in the view. */
        public RichText into(TextView textView) {
            RichText richText = new RichText(config);
            richText.show(textView);
            return richText;
        }
    }
}
