/*
 * Builds a small modal waiting dialog in code. newInstance stores the hint in the fragment's
 * arguments, and onCreateDialog later reads it back to label a spinner inside a rounded,
 * translucent dark panel. Keeping the hint in the arguments rather than in a field lets it survive
 * when the system recreates the fragment.
 */
package cn.calsaza.nativeui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import util.DensityUtil;

/**
 * Small waiting dialog: a spinner over a hint text, e.g. while a file is being processed. A tap
 * outside does not close it; the page dismisses it when the work is done.
 */
public class HintDialogFragment extends DialogFragment {

    private static final String KEY_HINT = "HintDialogFragment.hint";

    public static HintDialogFragment newInstance(String hint) {
        HintDialogFragment fragment = new HintDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_HINT, hint);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(requireContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        // 20 dp is converted to pixels for this screen; half of it later separates the spinner
        // from the text.
        int pad = DensityUtil.dp2px(requireContext(), 20);
        content.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        // #CC000000 is black at alpha 0xCC (204 of 255), so about 80% opaque.
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(DensityUtil.dp2px(requireContext(), 8));
        content.setBackground(background);
        content.addView(new ProgressBar(requireContext()));
        TextView hintText = new TextView(requireContext());
        hintText.setTextColor(Color.WHITE);
        hintText.setPadding(0, pad / 2, 0, 0);
        Bundle args = getArguments();
        // Missing arguments or a missing hint key give an empty label instead of null.
        hintText.setText(args == null ? "" : args.getString(KEY_HINT, ""));
        content.addView(hintText);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            // Clears the window's default background so only the rounded panel shows, with no
            // rectangle behind its corners.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Only taps outside are blocked; whether Back cancels the dialog is left unchanged.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
