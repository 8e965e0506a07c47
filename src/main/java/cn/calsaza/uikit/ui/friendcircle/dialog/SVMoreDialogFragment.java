/*
 * Shows a bottom sheet with three text choices whose labels come from the site text config,
 * falling back to bundled strings when none is stored. A tap passes the choice's code to the func
 * listener set by the caller, which then owns dismissal; with no listener the sheet just dismisses
 * itself and the code goes nowhere.
 */
package cn.calsaza.uikit.ui.friendcircle.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.listener.IndexedDataListener;
import app.res2.StringRes;
import app.res2.StyleIds;
import app.util.LanguagePrefs;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseDialogFragment;

import net.daldedex.portal.R;

/**
 * The short video page's "more" sheet. Each choice goes to the func listener as a code: 12
 * report, 13 publish, 11 close the page. The listener decides when the sheet goes away.
 */
public class SVMoreDialogFragment extends BaseDialogFragment {

    /**
     * Called with index 0, the choice code as the second argument and null data.
     */
    private IndexedDataListener<Object> funcListener;

    public static SVMoreDialogFragment newInstance() {
        return new SVMoreDialogFragment();
    }

    public void setOnFuncListener(IndexedDataListener<Object> funcListener) {
        this.funcListener = funcListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireActivity(), StyleIds.BottomDialog);
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_sv_more, null, false);
        attachContentView(v);
        dialog.setContentView(v);
        Window win = dialog.getWindow();
        if (win != null) {
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
        }
        // A touch outside cancels the sheet without any code reaching the listener.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    protected void attachContentView(View v) {
        super.attachContentView(v);
        // One config object supplies all three labels, so either all come from it or all from the
        // bundled strings.
        TextSiteConfigResp text = LanguagePrefs.getSiteConfig(requireContext());
        TextView report = v.findViewById(R.id.tv_sv_more_report);
        report.setText(text == null ? getString(StringRes.report) : text.getTextReport());
        report.setOnClickListener(view -> onFunc(12));
        TextView publish = v.findViewById(R.id.tv_sv_more_publish);
        publish.setText(text == null ? getString(R.string.publish) : text.getTextPublish());
        publish.setOnClickListener(view -> onFunc(13));
        TextView close = v.findViewById(R.id.tv_sv_more_close);
        close.setText(text == null ? getString(R.string.exit) : text.getTextExit());
        close.setOnClickListener(view -> onFunc(11));
    }

    private void onFunc(int func) {
        // With a listener the sheet stays open until the listener dismisses it.
        if (funcListener != null) {
            funcListener.onItem(0, func, null);
        } else {
            dismissAllowingStateLoss();
        }
    }
}
