/*
 * Shows a fixed reward layout in a dialog with no title bar and a single button that closes it.
 * onCreateView inflates the layout against the dialog's decor view without attaching it, then
 * wires the close button; tapping outside the dialog also cancels it.
 */
package cn.calsaza.uikit.ui.post.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import res.LayoutIds;
import app.res3.ViewIds;

public class RewardDialogFragment extends DialogFragment {

    private void bindViews(View view) {
        TextView closeButton = view.findViewById(ViewIds.cancelButton);
        closeButton.setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View view) {
        // dismissAllowingStateLoss closes the dialog even after the host has saved its state,
        // instead of throwing.
        dismissAllowingStateLoss();
    }

    public static RewardDialogFragment newInstance() {
        return new RewardDialogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The title feature is requested here, before the framework sets the returned view as the
        // dialog's content.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        Window window = getDialog().getWindow();
        ViewGroup rootView = null;
        if (window != null) {
            rootView = (ViewGroup) window.getDecorView();
        }

        View view = inflater.inflate(LayoutIds.rewardDialog, rootView, false);
        bindViews(view);

        getDialog().setCanceledOnTouchOutside(true);
        return view;
    }
}
