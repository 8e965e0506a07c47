package cn.calsaza.uikit.ui.post.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Post text that is cut to a few lines with an "expand" hint at its end. Tapping the hint shows
 * the whole text with a "shrink" hint; tapping anywhere else reports a normal text click.
 */
public class ExpandableContentTextView extends AppCompatTextView {

    /** The text is shown cut to {@link #setMaxLinesOnShrink} lines. */
    public static final int STATE_SHRINK = 0;
    /** The whole text is shown. */
    public static final int STATE_EXPAND = 1;

    private static final String ELLIPSIS = "\u2026";

    private CharSequence originalText = "";
    private int state = STATE_SHRINK;
    private int maxLinesOnShrink = 2;
    private String toExpandHint = "";
    private String toShrinkHint = "";
    private boolean hintClicked;
    private OnClickNormalTextListener normalTextListener;

    public ExpandableContentTextView(@NonNull Context context) {
        this(context, null);
    }

    public ExpandableContentTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ExpandableContentTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
        super.setOnClickListener(this::onTextClick);
    }

    public void setToExpandHint(String hint) {
        this.toExpandHint = hint == null ? "" : hint;
    }

    public void setToShrinkHint(String hint) {
        this.toShrinkHint = hint == null ? "" : hint;
    }

    public void setMaxLinesOnShrink(int lines) {
        this.maxLinesOnShrink = Math.max(1, lines);
        applyText();
    }

    public void setOnClickNormalTextListener(OnClickNormalTextListener listener) {
        this.normalTextListener = listener;
    }

    /**
     * Shows the text in the given state, {@link #STATE_SHRINK} or {@link #STATE_EXPAND}.
     */
    public void setTextWithState(CharSequence text, int state) {
        this.originalText = text == null ? "" : text;
        this.state = state;
        applyText();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            post(this::applyText);
        }
    }

    private void onTextClick(View v) {
        // The hint's span has already toggled the state; that tap is not a normal text click.
        if (hintClicked) {
            hintClicked = false;
            return;
        }
        if (normalTextListener != null) {
            normalTextListener.onClickNormalText();
        }
    }

    private void applyText() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0 || TextUtils.isEmpty(originalText)) {
            // Not measured yet: the full text shows until onSizeChanged applies the state.
            setText(originalText);
            return;
        }
        TextPaint paint = getPaint();
        StaticLayout layout = StaticLayout.Builder.obtain(originalText, 0, originalText.length(), paint, width).build();
        if (layout.getLineCount() <= maxLinesOnShrink) {
            setText(originalText);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (state == STATE_EXPAND) {
            builder.append(originalText).append(' ');
            appendHint(builder, toShrinkHint, STATE_SHRINK);
        } else {
            builder.append(cutToLines(layout, paint, width));
            appendHint(builder, toExpandHint, STATE_EXPAND);
        }
        setText(builder);
    }

    /**
     * The text of the first maxLinesOnShrink lines, shortened so that an ellipsis and the expand
     * hint still fit on the last line.
     */
    private CharSequence cutToLines(Layout layout, TextPaint paint, int width) {
        int lastLine = maxLinesOnShrink - 1;
        int lineStart = layout.getLineStart(lastLine);
        int lineEnd = layout.getLineEnd(lastLine);
        float room = width - paint.measureText(ELLIPSIS + " " + toExpandHint);
        int end = lineEnd;
        while (end > lineStart && paint.measureText(originalText, lineStart, end) > room) {
            end--;
        }
        // A line break at the cut would push the hint onto a new line.
        while (end > lineStart && (originalText.charAt(end - 1) == '\n' || originalText.charAt(end - 1) == '\r')) {
            end--;
        }
        return new SpannableStringBuilder(originalText, 0, end).append(ELLIPSIS).append(' ');
    }

    private void appendHint(SpannableStringBuilder builder, String hint, int nextState) {
        if (TextUtils.isEmpty(hint)) {
            return;
        }
        int start = builder.length();
        builder.append(hint);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                hintClicked = true;
                state = nextState;
                applyText();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#FF3D7BFF"));
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Hears a tap on the text outside the expand or shrink hint.
     */
    public interface OnClickNormalTextListener {
        void onClickNormalText();
    }
}
