package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view whose content is built piece by piece: plain text, icons and small tags (a label on a
 * background), all flowing in the lines of the text.
 */
public class MixedContentTextView extends AppCompatTextView {

    /** Placeholder character an icon or tag span is drawn over. */
    private static final String OBJECT_CHAR = "\uFFFC";

    private OnMixedContentMeasureListener measureListener;
    private boolean contentChanged;

    public MixedContentTextView(@NonNull Context context) {
        this(context, null);
    }

    public MixedContentTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public MixedContentTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Removes all content. */
    public void clearContent() {
        setText("", BufferType.EDITABLE);
    }

    public void clear() {
        clearContent();
    }

    public void reset() {
        clearContent();
    }

    /** Replaces the content with the text. */
    public void setContent(String text) {
        setText(text == null ? "" : text, BufferType.EDITABLE);
    }

    public void setMixedText(String text) {
        setContent(text);
    }

    /** The text followed by an icon (no icon for null). */
    public void setMixedContent(String text, Drawable icon) {
        setContent(text);
        if (icon != null) {
            appendText(" ");
            appendIcon(icon);
        }
    }

    /** An icon (none for null) followed by the text. */
    public void setTextWithIcon(String text, Drawable icon) {
        clearContent();
        if (icon != null) {
            appendIcon(icon);
            appendText(" ");
        }
        appendText(text);
    }

    public void appendText(String text) {
        if (!TextUtils.isEmpty(text)) {
            editable().append(text);
        }
    }

    /** Appends an icon as tall as the text. */
    public void appendIcon(Drawable icon) {
        appendIconSized(icon, -1);
    }

    public void appendDrawable(Drawable icon) {
        appendIcon(icon);
    }

    public void appendImage(Drawable icon) {
        appendIcon(icon);
    }

    /**
     * Appends an icon as tall as the text and width pixels wide (its own proportions for a
     * negative width).
     */
    public void appendIconSized(Drawable icon, int width) {
        if (icon != null) {
            appendSpan(new IconSpan(icon, width));
        }
    }

    /**
     * Appends a tag: the text (size in sp) on the background, with paddingH pixels on both sides
     * and marginEnd pixels after it, height pixels tall (at least the text's height).
     */
    public void appendTag(String text, int textSizeSp, Typeface typeface, int textColor, Drawable background,
                          int paddingH, int marginEnd, int height) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
                getResources().getDisplayMetrics());
        appendSpan(new TagSpan(text, textSize, typeface, textColor, background, paddingH, marginEnd, height));
    }

    /**
     * Appends a tag on a rounded background of bgColor with a border of borderColor.
     */
    public void appendTag(String text, int textSizeSp, Typeface typeface, int textColor, int bgColor,
                          int borderColor, int cornerRadius, int borderWidth, int paddingH, int height) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(bgColor);
        background.setStroke(borderWidth, borderColor);
        background.setCornerRadius(cornerRadius);
        appendTag(text, textSizeSp, typeface, textColor, background, paddingH, 0, height);
    }

    public void appendLabel(String text, int textSizeSp, Typeface typeface, int textColor, Drawable background,
                            int paddingH, int marginEnd, int height) {
        appendTag(text, textSizeSp, typeface, textColor, background, paddingH, marginEnd, height);
    }

    /** Removes the content from start to end. */
    public void deleteText(int start, int end) {
        Editable text = editable();
        start = Math.max(0, Math.min(start, text.length()));
        end = Math.max(start, Math.min(end, text.length()));
        text.delete(start, end);
    }

    /** Shows at most lines lines, ending the last one with an ellipsis if asked. */
    public void setLineLimit(int lines, boolean ellipsize) {
        setMaxLines(lines);
        setEllipsize(ellipsize ? TextUtils.TruncateAt.END : null);
    }

    public void setMaxLine(int lines) {
        setLineLimit(lines, true);
    }

    /**
     * Called after the first layout of new content, when its lines can be read.
     */
    public void setOnMixedContentMeasureListener(OnMixedContentMeasureListener listener) {
        this.measureListener = listener;
        contentChanged = true;
        requestLayout();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        contentChanged = true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (contentChanged && measureListener != null && getLayout() != null) {
            contentChanged = false;
            OnMixedContentMeasureListener listener = measureListener;
            post(listener::onMeasured);
        }
    }

    private Editable editable() {
        CharSequence text = getText();
        if (!(text instanceof Editable)) {
            setText(text == null ? "" : text, BufferType.EDITABLE);
        }
        return getEditableText();
    }

    private void appendSpan(ReplacementSpan span) {
        Editable text = editable();
        int start = text.length();
        text.append(OBJECT_CHAR);
        text.setSpan(span, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Told once the content has been laid out.
     */
    public interface OnMixedContentMeasureListener {
        void onMeasured();
    }

    /** An icon centred on the line, as tall as the text. */
    private static class IconSpan extends ReplacementSpan {
        private final Drawable icon;
        private final int width;

        IconSpan(Drawable icon, int width) {
            this.icon = icon;
            this.width = width;
        }

        private int height(Paint paint) {
            Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
            return metrics.descent - metrics.ascent;
        }

        private int width(Paint paint) {
            if (width >= 0) {
                return width;
            }
            int h = icon.getIntrinsicHeight();
            int w = icon.getIntrinsicWidth();
            return h > 0 && w > 0 ? Math.round(height(paint) * (float) w / h) : height(paint);
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end,
                           @Nullable Paint.FontMetricsInt fm) {
            return width(paint);
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                         int top, int y, int bottom, @NonNull Paint paint) {
            Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
            int iconTop = y + metrics.ascent;
            icon.setBounds(Math.round(x), iconTop, Math.round(x) + width(paint), iconTop + height(paint));
            icon.draw(canvas);
        }
    }

    /** A label on a background, centred on the line. */
    private static class TagSpan extends ReplacementSpan {
        private final String text;
        private final float textSize;
        private final Typeface typeface;
        private final int textColor;
        private final Drawable background;
        private final int paddingH;
        private final int marginEnd;
        private final int height;

        TagSpan(String text, float textSize, Typeface typeface, int textColor, Drawable background,
                int paddingH, int marginEnd, int height) {
            this.text = text;
            this.textSize = textSize;
            this.typeface = typeface;
            this.textColor = textColor;
            this.background = background;
            this.paddingH = paddingH;
            this.marginEnd = marginEnd;
            this.height = height;
        }

        private Paint tagPaint(Paint base) {
            Paint paint = new Paint(base);
            paint.setTextSize(textSize);
            if (typeface != null) {
                paint.setTypeface(typeface);
            }
            paint.setColor(textColor);
            return paint;
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence ignored, int start, int end,
                           @Nullable Paint.FontMetricsInt fm) {
            return Math.round(tagPaint(paint).measureText(text)) + paddingH * 2 + marginEnd;
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence ignored, int start, int end, float x,
                         int top, int y, int bottom, @NonNull Paint paint) {
            Paint tag = tagPaint(paint);
            Paint.FontMetricsInt lineMetrics = paint.getFontMetricsInt();
            Paint.FontMetrics metrics = tag.getFontMetrics();
            int textHeight = Math.round(metrics.descent - metrics.ascent);
            int tagHeight = Math.max(height, textHeight);
            int centerY = y + (lineMetrics.ascent + lineMetrics.descent) / 2;
            int width = Math.round(tag.measureText(text)) + paddingH * 2;
            Rect box = new Rect(Math.round(x), centerY - tagHeight / 2, Math.round(x) + width,
                    centerY - tagHeight / 2 + tagHeight);
            if (background != null) {
                background.setBounds(box);
                background.draw(canvas);
            }
            float baseline = box.centerY() - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(text, x + paddingH, baseline, tag);
        }
    }
}
