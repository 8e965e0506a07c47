/*
 * Displays text mixed with inline face images in a read-only edit-text widget. setMixedText splits
 * its input into plain pieces and face codes, inserting plain pieces as text and replacing each
 * code that FaceManager recognizes with an ImageSpan of the face drawable. Each measure pass trims
 * the content to maxLines with a trailing "..." when the limit is positive, and with fixedHeight
 * the maximum height is pinned to maxLines rows of the current font. Focus, clicks, enabled state
 * and touch handling are turned off so the view only shows content.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import app.res4.ResourceIds;
import util.DensityUtil;

import emoji.FaceItem;

import cn.calsaza.uikit.ui.widget.face.FaceManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import kotlin.text.MatchResult;
import kotlin.text.Regex;

/**
 * 图文混排的文本显示,只显示,不获取编辑焦点
 */
public class FaceTextView extends AppCompatEditText {
    /**
     * Face images are drawn square: both sizes come from the faceSize attribute, 22dp by default.
     */
    private final int iconWidth, iconHeight;//表情图片的宽高
    /**
     * -1, or any value not above zero, means no line limit; limitLines and limitHeight both check
     * for a positive value.
     */
    private int maxLines = -1;
    private boolean fixedHeight = false;//固定最大高度

    public FaceTextView(Context context) {
        this(context, null);
    }

    public FaceTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FaceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray obtainTypedArray = context.obtainStyledAttributes(attrs, ResourceIds.FaceTextView);
        iconHeight = obtainTypedArray.getDimensionPixelSize(ResourceIds.FaceTextView_faceSize, DensityUtil.dp2px(context, 22.0F));
        iconWidth = iconHeight;
        maxLines = obtainTypedArray.getInteger(ResourceIds.FaceTextView_maxLines, -1);
        fixedHeight = obtainTypedArray.getBoolean(ResourceIds.FaceTextView_fixedHeight, false);
        obtainTypedArray.recycle();
        // Turning off focus, clicks and the enabled state keeps the editable base class from
        // showing a cursor, keyboard or selection.
        setFocusable(false);
        setFocusableInTouchMode(false);
        setClickable(false);
        setEnabled(false);
    }

    private void insertFace(FaceItem faceItem) {
        int resId = faceItem.getResId();
        String desc = faceItem.getDesc();

        // The span covers the whole description, so its characters stay in the Editable but render
        // as the drawable, and deleting them removes the face as one unit.
        SpannableString ss = new SpannableString(desc);
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, iconWidth, iconHeight);//设置表情图片的显示大小
        ImageSpan span = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM);
        ss.setSpan(span, 0, desc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int index = getSelectionStart();
        Editable text = getEditableText();
        // A selection outside 0..length-1, including -1 when there is none and the position at the
        // very end, appends; otherwise the face goes in at the selection start.
        if (index < 0 || index >= text.length()) {
            text.append(ss);
        } else {
            text.insert(index, ss);
        }
    }

    private void insertText(String text) {
        Editable etext = getEditableText();
        int start = this.getSelectionStart();
        etext.insert(start, text);
    }

    public void deleteRange(int start, int end) {
        // Negative or reversed ranges are ignored rather than passed to Editable.delete.
        if (start >= 0 && end >= 0 && start <= end) {
            Editable editable = getEditableText();
            editable.delete(start, end);
        }
    }

    public void setMixedText(String text) {
        // Clearing first makes each call replace the previous content instead of adding to it.
        setText("");
        // Input that already contains the separator is taken as pre-split: each piece between
        // separators is either a face code or plain text.
        if (text.contains("△")) {
            String[] lines = text.split("△");
            for (String line: lines) {
                FaceItem faceItem = FaceManager.getInstance().getFace(line);
                if (faceItem == null) {
                    //不是表情
                    if (line != null && !TextUtils.isEmpty(line)) {
                        insertText(line);
                    } else {
                        // Empty pieces insert an empty string, which leaves the content unchanged.
                        insertText("");
                    }
                } else {
                    insertFace(faceItem);
                }
            }
        } else {
            List<String> textList = new ArrayList<>();
            int pszStart = 0;
            // Walks every facePattern match in order, collecting the plain text before each match
            // and the match itself so the original order is kept.
            for (Iterator<MatchResult> iterator = new Regex(Pattern.compile(FaceManager.getInstance().facePattern))
                    .findAll(text, 0).iterator(); iterator.hasNext(); ) {
                MatchResult matchResult = iterator.next();
                String pszOut = matchResult.getValue();
                int nStartIndex = matchResult.getRange().getStart();
                // The range end is inclusive, so the next plain piece starts one past it; e.g. a
                // match over indices 2..4 of "abXYZc" adds "ab", then "XYZ", sets pszStart to 5,
                // and later the tail "c" is added.
                int nLen = matchResult.getRange().getEndInclusive();

                if (nStartIndex > pszStart) {
                    textList.add(text.substring(pszStart, nStartIndex));
                }

                textList.add(pszOut);

                pszStart = nLen + 1;
            }

            text.replaceAll(FaceManager.getInstance().facePattern, "△");

            // Adds any text after the last match, or the whole string when nothing matched.
            if (pszStart < text.length()) {
                textList.add(text.substring(pszStart));
            }

            for (String line : textList) {
                // A collected piece that FaceManager cannot resolve is inserted as ordinary text.
                FaceItem faceItem = FaceManager.getInstance().getFace(line);
                if (faceItem == null) {
                    //不是表情
                    if (line != null && !TextUtils.isEmpty(line)) {
                        insertText(line);
                    } else {
                        insertText("");
                    }
                } else {
                    insertFace(faceItem);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //禁止文本操作
        return false;
    }

    private void limitLines() {
        // Runs from onMeasure, so after each measure the laid-out line count is compared against
        // the limit.
        if (maxLines > 0 && getLineCount() > maxLines) {
            if (getText() != null) {
                //超过指定行,替换文本
                int start = getLayout().getLineEnd(maxLines - 1);
                deleteRange(start - 1, getText().length());
                insertText("...");
            }
        }
        if (fixedHeight) {
            limitHeight();
        }
    }

    private void limitHeight() {
        Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
        if (fontMetrics != null && maxLines > 0) {
            // One row is the font's bottom minus top, plus extra spacing between rows; e.g. a 30px
            // row, maxLines 3 and 4px extra give 30*3 + 2*4 = 98px.
            int height = (int) ((fontMetrics.bottom - fontMetrics.top) * maxLines + (maxLines - 1) * getLineSpacingExtra());
            setMaxHeight(height);
            requestLayout();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Re-applies the height cap after each layout pass.
        if (fixedHeight) {
            limitHeight();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Line trimming needs the line count from the layout built during measuring, so it runs
        // after super.onMeasure.
        limitLines();
    }
}
