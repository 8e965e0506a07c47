/*
 * Builds the face panel in code: a vertical column holding a grid with one button per face from
 * FaceManager, then a right-aligned row of close, delete and send keys. Each tap is turned into
 * calls on one FaceViewListener. Visibility is the panel's only state. setFaceView wires a toggle
 * that flips it, and setHideToggle wires an editor whose touch or focus sets it to GONE. Call both
 * after the panel exists; each replaces the click or touch listener already on the view it is
 * given.
 */
package cn.calsaza.uikit.ui.widget.face;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import emoji.FaceItem;
import net.daldedex.portal.R;
import util.DensityUtil;

/**
 * Panel of faces under a text input: a grid of faces, a delete key, a send key and a close key.
 * A toggle button shows and hides it; an editor that gets the focus hides it (the keyboard comes
 * up instead).
 */
public class FaceView extends FrameLayout {

    /**
     * With the twelve faces FaceManager registers, 7 columns give one full row of 7 and a second
     * row of 5.
     */
    private static final int COLUMNS = 7;

    private FaceViewListener listener;

    public FaceView(@NonNull Context context) {
        this(context, null);
    }

    public FaceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FaceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.parseColor("#FFF7F7F7"));
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = DensityUtil.dp2px(context, 10);
        root.setPadding(pad, pad, pad, pad);
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(COLUMNS);
        int size = DensityUtil.dp2px(context, 28);
        int margin = DensityUtil.dp2px(context, 8);
        // Each face is a 28dp square with 8dp on every side, so a grid cell takes 44dp.
        for (FaceItem face : FaceManager.getInstance().getFaces()) {
            ImageView faceButton = new ImageView(context);
            faceButton.setImageResource(face.getResId());
            faceButton.setContentDescription(face.getDesc());
            // The lambda keeps the loop's own face, so each button reports its face and not the
            // last one.
            faceButton.setOnClickListener(v -> onFaceClick(face));
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(margin, margin, margin, margin);
            grid.addView(faceButton, params);
        }
        root.addView(grid);

        LinearLayout keys = new LinearLayout(context);
        // Keys are added close, delete, send, so they appear in that order from left to right at
        // the right edge.
        keys.setGravity(Gravity.END);
        keys.addView(createKey(R.string.widgets_face_close, v -> onCloseClick()));
        keys.addView(createKey(R.string.widgets_face_delete, v -> onDeleteKeyClick()));
        keys.addView(createKey(R.string.widgets_face_send, v -> onSendKeyClick()));
        root.addView(keys);
    }

    private TextView createKey(int textRes, OnClickListener click) {
        TextView key = new TextView(getContext());
        key.setText(textRes);
        int padH = DensityUtil.dp2px(getContext(), 12);
        int padV = DensityUtil.dp2px(getContext(), 6);
        key.setPadding(padH, padV, padH, padV);
        key.setOnClickListener(click);
        return key;
    }

    public void setFaceViewListener(FaceViewListener listener) {
        this.listener = listener;
    }

    /**
     * The button that shows and hides the panel (showing it hides the keyboard).
     */
    public void setFaceView(ImageView toggle) {
        // Showing the panel closes the keyboard first, through the toggle's window, so the two
        // never share the screen. Hiding it does not reopen the keyboard.
        toggle.setOnClickListener(v -> {
            if (getVisibility() == VISIBLE) {
                setVisibility(GONE);
            } else {
                hideKeyboard(v);
                setVisibility(VISIBLE);
            }
        });
    }

    /**
     * An editor whose focus (or tap) hides the panel.
     */
    public void setHideToggle(EditText editor) {
        // Returning false leaves the touch unconsumed, so the editor still takes focus and places
        // the cursor as usual.
        editor.setOnTouchListener((v, event) -> {
            setVisibility(GONE);
            return false;
        });
        // Reads the focus listener already set on the editor and calls it after hiding the panel,
        // so earlier focus handling keeps working. A later setOnFocusChangeListener on the editor
        // replaces this wrapper.
        OnFocusChangeListener previous = editor.getOnFocusChangeListener();
        editor.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                setVisibility(GONE);
            }
            if (previous != null) {
                previous.onFocusChange(v, hasFocus);
            }
        });
    }

    private void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // Flags 0 asks for the keyboard to close regardless of how it was opened. If there is
            // no input service, the panel is shown anyway.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void onFaceClick(FaceItem face) {
        if (listener != null) {
            listener.onFaceSelected(face);
            // Both names are called for every tap, so a listener that implements both handles the
            // same face twice.
            listener.onEmojiSelected(face);
        }
    }

    private void onDeleteKeyClick() {
        if (listener != null) {
            listener.onDelete();
            // One delete tap calls all three delete names in this order.
            listener.onDeleteClick();
            listener.onBackspace();
        }
    }

    private void onSendKeyClick() {
        if (listener != null) {
            listener.onSendClick();
        }
    }

    private void onCloseClick() {
        // The panel hides even when no listener is set; the listener only hears of it afterwards.
        setVisibility(GONE);
        if (listener != null) {
            listener.onClose();
            listener.onPanelClose();
        }
    }

    /**
     * Told of the panel's keys; the screens take the parts they need, under their names.
     */
    public interface FaceViewListener {
        default void onFaceSelected(FaceItem face) {
        }

        default void onEmojiSelected(FaceItem face) {
        }

        default void onDelete() {
        }

        default void onDeleteClick() {
        }

        default void onBackspace() {
        }

        default void onSendClick() {
        }

        default void onClose() {
        }

        default void onPanelClose() {
        }
    }
}
