package strings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows and hides the soft keyboard for a view, an activity or a dialog.
 */
public final class KeyboardUtil {

    private KeyboardUtil() {
    }

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /** Gives the view focus and opens the keyboard for it. */
    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager manager = imm(view.getContext());
        if (manager != null) {
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showSoftInput(View view) {
        showKeyboard(view);
    }

    public static void show(View view) {
        showKeyboard(view);
    }

    /** Gives the view focus without opening the keyboard. */
    public static void requestFocus(View view) {
        if (view != null) {
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.requestFocus();
        }
    }

    /** Closes the keyboard opened for the view's window. */
    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager manager = imm(view.getContext());
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(View view) {
        hideKeyboard(view);
    }

    public static void hide(View view) {
        hideKeyboard(view);
    }

    public static void closeSoftInput(View view) {
        hideKeyboard(view);
    }

    public static void hideKeyboardFrom(View view) {
        hideKeyboard(view);
    }

    /** Closes the keyboard of the activity's focused view. */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        hideKeyboard(focus != null ? focus : activity.getWindow().getDecorView());
    }

    /** Closes the keyboard when the context is an activity. */
    public static void hideContextSoftInput(Context context) {
        if (context instanceof Activity) {
            hideKeyboard((Activity) context);
        }
    }

    /** Closes the keyboard of the dialog's focused view. */
    public static void hideDialogSoftInput(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        View focus = window.getCurrentFocus();
        hideKeyboard(focus != null ? focus : window.getDecorView());
    }

    /** Keeps the field from opening the keyboard when touched. */
    public static void disableInput(EditText editText) {
        if (editText != null) {
            editText.setShowSoftInputOnFocus(false);
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
        }
    }
}
