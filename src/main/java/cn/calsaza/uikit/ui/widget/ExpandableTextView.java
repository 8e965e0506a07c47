package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that shows a long text folded to a few lines, ending in an "expand" label, and the
 * whole text with a "collapse" label once expanded. A tap toggles it unless the screen sets its
 * own click listener (and calls {@link #toggleExpand()} itself).
 */
public class ExpandableTextView extends AppCompatTextView {

    private static final String ELLIPSIS = "\u2026";
    /** Placeholder character the suffix span is drawn over. */
    private static final String SUFFIX_CHAR = "\uFFFC";

    private CharSequence fullText = "";
    private boolean expanded;
    private boolean updating;
    private int expandLength = 3;
    private int expandViewWidth;
    private SuffixSpan expandSuffixSpan;
    private SuffixSpan shrinkSuffixSpan;
    private OnExpandListener expandListener;
    private int laidOutWidth;

    public ExpandableTextView(@NonNull Context context) {
        this(context, null);
    }

    public ExpandableTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ExpandableTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fullText = getText() == null ? "" : getText();
        setOnClickListener(view -> toggleExpand());
    }

    /**
     * Lines shown while folded.
     */
    public void setExpandLength(int lines) {
        this.expandLength = Math.max(1, lines);
        refresh();
    }

    /**
     * Room in pixels kept at the end of the last folded line for the expand label.
     */
    public void setExpandViewWidth(int width) {
        this.expandViewWidth = width;
        refresh();
    }

    public void setExpandSuffixSpan(SuffixSpan span) {
        this.expandSuffixSpan = span;
        refresh();
    }

    public void setShrinkSuffixSpan(SuffixSpan span) {
        this.shrinkSuffixSpan = span;
        refresh();
    }

    public void setExpandListener(OnExpandListener listener) {
        this.expandListener = listener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Unfolds a folded text or folds an unfolded one, and tells the listener.
     */
    public void toggleExpand() {
        expanded = !expanded;
        refresh();
        if (expandListener != null) {
            if (expanded) {
                expandListener.onExpand(this);
            } else {
                expandListener.onShrink(this);
            }
        }
    }

    /**
     * Folds the text again.
     */
    public void collapse() {
        expanded = false;
        refresh();
    }

    /**
     * A label for the end of the text: text in a rounded background with an icon after it.
     * Sizes are in pixels, the text size in sp.
     *
     * @param iconWidth      icon width
     * @param iconHeight     icon height
     * @param paddingH       space left and right of the content
     * @param paddingV       space above and below the text (when no height is given)
     * @param iconGap        space between text and icon
     * @param height         height of the label
     */
    public SuffixSpan createSuffixSpan(String text, int textSizeSp, Typeface typeface, int textColor,
                                       Drawable background, Bitmap icon, int iconWidth, int iconHeight,
                                       int paddingH, int paddingV, int iconGap, int height) {
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
                getResources().getDisplayMetrics());
        return new SuffixSpan(text, textSize, typeface, textColor, background, icon, iconWidth,
                iconHeight, paddingH, paddingV, iconGap, height);
    }

    public SuffixSpan buildSuffixSpan(String text, int textSizeSp, Typeface typeface, int textColor,
                                      Drawable background, Bitmap icon, int iconWidth, int iconHeight,
                                      int paddingH, int paddingV, int iconGap, int height) {
        return createSuffixSpan(text, textSizeSp, typeface, textColor, background, icon, iconWidth,
                iconHeight, paddingH, paddingV, iconGap, height);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!updating) {
            fullText = text == null ? "" : text;
            expanded = false;
        }
        super.setText(text, type);
        if (!updating) {
            refresh();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (width > 0 && width != laidOutWidth) {
            laidOutWidth = width;
            applyText(width);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void refresh() {
        if (laidOutWidth > 0) {
            applyText(laidOutWidth);
        }
    }

    private void applyText(int width) {
        CharSequence shown = expanded ? expandedText(width) : foldedText(width);
        updating = true;
        super.setText(shown, BufferType.SPANNABLE);
        updating = false;
    }

    private CharSequence expandedText(int width) {
        // A text that fits in the folded lines had nothing folded, so it gets no collapse label.
        if (shrinkSuffixSpan == null || newLayout(fullText, getPaint(), width).getLineCount() <= expandLength) {
            return fullText;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(fullText);
        appendSuffix(builder, shrinkSuffixSpan);
        return builder;
    }

    /**
     * The text cut to expandLength lines, the last line shortened to leave room for the label.
     */
    private CharSequence foldedText(int width) {
        TextPaint paint = getPaint();
        StaticLayout layout = newLayout(fullText, paint, width);
        if (layout.getLineCount() <= expandLength) {
            return fullText;
        }
        int lineStart = layout.getLineStart(expandLength - 1);
        int end = layout.getLineEnd(expandLength - 1);
        float room = width - expandViewWidth - paint.measureText(ELLIPSIS);
        while (end > lineStart && paint.measureText(fullText, lineStart, end) > room) {
            end--;
        }
        // A line break at the cut would push the label onto a line of its own.
        while (end > lineStart && (fullText.charAt(end - 1) == '\n' || fullText.charAt(end - 1) == '\r')) {
            end--;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(fullText.subSequence(0, end));
        builder.append(ELLIPSIS);
        if (expandSuffixSpan != null) {
            appendSuffix(builder, expandSuffixSpan);
        }
        return builder;
    }

    private static void appendSuffix(SpannableStringBuilder builder, SuffixSpan span) {
        int start = builder.length();
        builder.append(SUFFIX_CHAR);
        builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @SuppressWarnings("deprecation")
    private StaticLayout newLayout(CharSequence text, TextPaint paint, int width) {
        return new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
    }

    /**
     * Told when the text is unfolded or folded by a toggle.
     */
    public interface OnExpandListener {
        void onExpand(ExpandableTextView view);

        void onShrink(ExpandableTextView view);
    }

    /**
     * The expand or collapse label drawn at the end of the text.
     */
    public static class SuffixSpan extends ReplacementSpan {
        private final String text;
        private final float textSize;
        private final Typeface typeface;
        private final int textColor;
        private final Drawable background;
        private final Bitmap icon;
        private final int iconWidth;
        private final int iconHeight;
        private final int paddingH;
        private final int paddingV;
        private final int iconGap;
        private final int height;

        SuffixSpan(String text, float textSize, Typeface typeface, int textColor, Drawable background,
                   Bitmap icon, int iconWidth, int iconHeight, int paddingH, int paddingV,
                   int iconGap, int height) {
            this.text = text == null ? "" : text;
            this.textSize = textSize;
            this.typeface = typeface;
            this.textColor = textColor;
            this.background = background;
            this.icon = icon;
            this.iconWidth = iconWidth;
            this.iconHeight = iconHeight;
            this.paddingH = paddingH;
            this.paddingV = paddingV;
            this.iconGap = iconGap;
            this.height = height;
        }

        private Paint labelPaint(Paint base) {
            Paint paint = new Paint(base);
            paint.setTextSize(textSize);
            if (typeface != null) {
                paint.setTypeface(typeface);
            }
            paint.setColor(textColor);
            return paint;
        }

        private int iconSpace() {
            return icon == null || iconWidth <= 0 ? 0 : iconGap + iconWidth;
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence ignored, int start, int end,
                           @Nullable Paint.FontMetricsInt fm) {
            return Math.round(paddingH * 2 + labelPaint(paint).measureText(text) + iconSpace());
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence ignored, int start, int end, float x,
                         int top, int y, int bottom, @NonNull Paint paint) {
            Paint label = labelPaint(paint);
            int width = getSize(paint, ignored, start, end, null);
            Paint.FontMetrics metrics = label.getFontMetrics();
            int textHeight = Math.round(metrics.descent - metrics.ascent) + paddingV * 2;
            int labelHeight = Math.min(height > 0 ? height : textHeight, bottom - top);
            int labelTop = top + (bottom - top - labelHeight) / 2;
            Rect box = new Rect(Math.round(x), labelTop, Math.round(x) + width, labelTop + labelHeight);
            if (background != null) {
                background.setBounds(box);
                background.draw(canvas);
            }
            float baseline = box.centerY() - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(text, x + paddingH, baseline, label);
            if (iconSpace() > 0) {
                float left = x + paddingH + label.measureText(text) + iconGap;
                float iconTop = box.centerY() - iconHeight / 2f;
                canvas.drawBitmap(icon, null,
                        new RectF(left, iconTop, left + iconWidth, iconTop + iconHeight), null);
            }
        }
    }
}
