/*
 * Tracks the soft keyboard for a dialog by watching global layout of a content view and resizing
 * that view's layout params to the visible window height. It can also install touch handlers on
 * the dialog's decor view. attachContentView records the view, its params and a layout listener.
 * onResume registers the listener and onPause removes it, fetching a new ViewTreeObserver when the
 * stored one is no longer alive. Changes are reported through KeyboardVisibilityListener and the
 * public keyboardHidden flag. Both touch setters use the decor view's single touch listener, so
 * the later call replaces the earlier one.
 */
package cn.calsaza.uikit.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.DialogFragment;

import cn.calsaza.uikit.ui.login.SignInActivity;
import strings.KeyboardUtil;

public class BaseDialogFragment extends DialogFragment {
    private View rootView;
    private ViewGroup.LayoutParams layoutParams;
    private ViewTreeObserver viewTreeObserver;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Holds the visible display height seen at the last change, not a keyboard height. A layout
     * pass with the same value is skipped.
     */
    private int keyboardHeight;
    private Rect visibleFrame = new Rect();
    public boolean keyboardHidden = true;
    private KeyboardVisibilityListener keyboardListener;

    /**
     * Hides the keyboard on ACTION_DOWN and returns false, so the touch still reaches the views.
     */
    private boolean hideKeyboardOnTouch(Dialog dialog, View topView, View view, MotionEvent motionEvent) {
        InputMethodManager inputMethodManager = (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }

            // 指定了topView时通过它收起键盘，否则通过当前焦点收起
            if (topView != null)
                KeyboardUtil.hideKeyboard(topView);
            else if (getDialog().getCurrentFocus() != null &&
                    getDialog().getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(
                        getDialog().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS
                );
            }
        }
        return false;
    }

    private void onLayoutChanged(View rootView) {
        checkKeyboardHeight(rootView);
    }

    private static boolean notifyTouchOutside(TouchOutsideListener outsideListener, View v,
                                              MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (outsideListener != null)
                outsideListener.onOutsideTouch();
        }
        // Returning false leaves the event unconsumed, so the callback fires on each ACTION_DOWN
        // without blocking the touch.
        return false;
    }

    private void checkKeyboardHeight(View rootView) {

        rootView.getWindowVisibleDisplayFrame(visibleFrame);
        int displayHeight = visibleFrame.bottom - visibleFrame.top;
        int height = rootView.getHeight();
        if (displayHeight != keyboardHeight) {
            // Example: a root height of 2000 and a visible frame of 1200 give a difference of 800.
            // That is above 2000/4 = 500, so the keyboard counts as shown and the content height
            // becomes 1200. A difference of 100 counts as hidden.
            int heightDiff = height - displayHeight;
            if (heightDiff > height / 4) {
                keyboardHidden = false;

                layoutParams.height = height - heightDiff;
                if (keyboardListener != null)
                    keyboardListener.onKeyboardVisibilityChanged(false);
            } else {
                keyboardHidden = true;
                layoutParams.height = displayHeight;
                if (keyboardListener != null)
                    keyboardListener.onKeyboardVisibilityChanged(true);
            }

            // Applies the changed layoutParams height. Storing displayHeight afterwards stops a
            // later pass with the same frame from repeating this work.
            rootView.requestLayout();
            keyboardHeight = displayHeight;
        }
    }

    protected final <E extends View> E requireViewById(View view, int id) {
        if (view == null) {
            throw new NullPointerException("view 不可为空");
        }
        return view.findViewById(id);
    }

    public void setHideKeyboardOnTouch(Dialog dialog, View topView) {
        if (dialog == null)
            return;
        dialog.getWindow().getDecorView().setOnTouchListener(
                (v, event) -> hideKeyboardOnTouch(dialog, topView, v, event)
        );
    }

    /**
     * Must be called before onResume, which registers the listener against rootView. layoutParams
     * is the view's own params object, which the keyboard logic resizes.
     */
    protected void attachContentView(View contentView) {
        rootView = contentView;
        layoutParams = contentView.getLayoutParams();
        viewTreeObserver = contentView.getViewTreeObserver();
        layoutListener = () -> BaseDialogFragment.this.onLayoutChanged(contentView);
    }

    public void openSignIn() {
        SignInActivity.open(this);
    }

    public void setKeyboardVisibilityListener(KeyboardVisibilityListener listener) {
        keyboardListener = listener;
    }

    public void setOnTouchOutsideListener(Dialog dialog, TouchOutsideListener outsideListener) {
        if (dialog == null) {
            return;
        }
        dialog.getWindow().getDecorView().setOnTouchListener(
                (v, event) -> notifyTouchOutside(outsideListener, v, event)
        );
    }

    @Override
    public void onPause() {
        super.onPause();

        // Calls on an observer that is no longer alive throw, so a fresh one is taken from
        // rootView first.
        if (viewTreeObserver == null || !viewTreeObserver.isAlive()) {
            viewTreeObserver = rootView.getViewTreeObserver();
        }
        if (viewTreeObserver.isAlive())
            viewTreeObserver.removeOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (viewTreeObserver == null || !viewTreeObserver.isAlive()) {
            viewTreeObserver = rootView.getViewTreeObserver();
        }
        viewTreeObserver.addOnGlobalLayoutListener(layoutListener);
    }

    public interface TouchOutsideListener {
        void onOutsideTouch();
    }

    public interface KeyboardVisibilityListener {
        void onKeyboardVisibilityChanged(boolean keyboardHidden);
    }
}
