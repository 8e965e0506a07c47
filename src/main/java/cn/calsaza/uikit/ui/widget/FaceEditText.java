package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.calsaza.uikit.ui.widget.face.FaceManager;
import emoji.FaceItem;

/**
 * Text input that shows faces: a face is kept in the text as its code and drawn as its picture,
 * so the text to send is the plain text with the codes.
 */
public class FaceEditText extends AppCompatEditText {

    public FaceEditText(@NonNull Context context) {
        this(context, null);
    }

    public FaceEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public FaceEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inserts the face at the cursor (at the end without one).
     */
    public void insertFace(FaceItem face) {
        if (face == null) {
            return;
        }
        Editable text = getEditableText();
        int index = getSelectionStart();
        CharSequence faceText = faceSpan(face);
        if (index < 0 || index >= text.length()) {
            text.append(faceText);
        } else {
            text.insert(index, faceText);
        }
    }

    public void insertEmoji(FaceItem face) {
        insertFace(face);
    }

    /**
     * Replaces the text, drawing the face codes in it as faces.
     */
    public void setMixedText(String text) {
        setText("");
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Editable editable = getEditableText();
        Matcher matcher = Pattern.compile(FaceManager.getInstance().facePattern).matcher(text);
        int last = 0;
        while (matcher.find()) {
            FaceItem face = FaceManager.getInstance().getFace(matcher.group());
            if (face == null) {
                continue;
            }
            editable.append(text, last, matcher.start());
            editable.append(faceSpan(face));
            last = matcher.end();
        }
        editable.append(text, last, text.length());
    }

    /**
     * The text to send: the typed text with the face codes.
     */
    public String getPostText() {
        return getText() == null ? "" : getText().toString();
    }

    private CharSequence faceSpan(FaceItem face) {
        String code = face.getDesc();
        SpannableString span = new SpannableString(code);
        Drawable drawable = ContextCompat.getDrawable(getContext(), face.getResId());
        if (drawable != null) {
            int size = Math.round(getTextSize() * 1.2f);
            drawable.setBounds(0, 0, size, size);
            span.setSpan(new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM), 0, code.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
