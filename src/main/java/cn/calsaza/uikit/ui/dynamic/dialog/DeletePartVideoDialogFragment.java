/*
 * Shows a bottom-anchored confirmation sheet with a message, a delete button and a cancel button.
 * onCreateDialog sets up the window and inflates the layout. attachContentView then finds the
 * three text views and wires their clicks, and bindTexts fills them from the site text
 * configuration read with the Context saved in onCreate. Delete only forwards to the
 * ConfirmListener given through setListener, while cancel or a tap on the root view dismisses the
 * sheet.
 */
package cn.calsaza.uikit.ui.dynamic.dialog;

import android.app.Dialog;
import android.content.Context;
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

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseDialogFragment;

import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StyleIds;

import app.util.LanguagePrefs;

public class DeletePartVideoDialogFragment extends BaseDialogFragment {

    /**
     * Saved in onCreate, which runs before onCreateDialog, so bindTexts can read the site
     * configuration with it.
     */
    private Context activity;
    private TextView messageView;
    private TextView deleteButton;
    private TextView cancelButton;

    public interface ConfirmListener {
        void onConfirm();
    }

    /**
     * Held only in this field and not in the arguments, so an instance the system re-creates has
     * no listener until setListener is called again.
     */
    private ConfirmListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), StyleIds.BottomDialog);
        }
        // Must come before setContentView below, because a window feature cannot be requested once
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup decorView = null;
        Window window = dialog.getWindow();
        if (window != null) {
            decorView = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.dimAmount = 0.3f;
            lp.windowAnimations = StyleIds.BottomDialogAnimation;
            window.setAttributes(lp);
        }
        // The decor view is passed as parent only so the root's layout attributes are resolved
        // against it. With attachToRoot false, setContentView adds the view later. If there is no
        // window, no parent is given.
        View root = LayoutInflater.from(getActivity()).inflate(LayoutRes2.dialog_delete_part_video, decorView, false);
        attachContentView(root);
        // Runs after attachContentView because it writes into the text views that call stores.
        bindTexts();
        dialog.setContentView(root);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    protected void attachContentView(@NonNull View root) {
        super.attachContentView(root);
        // A tap on the root outside the buttons dismisses the sheet. The buttons have their own
        // listeners, so their clicks are handled there.
        root.setOnClickListener(this::onLayoutChanged);
        messageView = root.findViewById(IdRes.tv_delete_part_message);
        deleteButton = root.findViewById(IdRes.tv_delete);
        deleteButton.setOnClickListener(this::onDeleteClick);
        cancelButton = root.findViewById(IdRes.tv_cancel);
        cancelButton.setOnClickListener(this::onCancelClick);
    }

    @SuppressWarnings("unused")
    private void onLayoutChanged(View v) {
        dismissAllowingStateLoss();
    }

    private void onDeleteClick(View v) {
        // Returns without acting when CommonUtil.isFastDoubleClick reports true for this button.
        // Confirming does not close the sheet; it stays shown unless the listener dismisses it.
        if (CommonUtil.isFastDoubleClick(deleteButton)) return;
        if (listener != null) {
            listener.onConfirm();
        }
    }

    private void onCancelClick(View v) {
        if (CommonUtil.isFastDoubleClick(cancelButton)) return;
        dismissAllowingStateLoss();
    }

    public static DeletePartVideoDialogFragment newInstance() {
        return new DeletePartVideoDialogFragment();
    }

    private void bindTexts() {
        TextSiteConfigResp textSiteConfigResp = LanguagePrefs.getSiteConfig(activity);
        // Without a configuration, the texts declared in the layout are left in place.
        if (textSiteConfigResp == null) return;

        messageView.setText(textSiteConfigResp.getTextConfirmDeleteLastVideoPart());
        deleteButton.setText(textSiteConfigResp.getTextDelete());
        cancelButton.setText(textSiteConfigResp.getTextCancel());

    }


    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }
}
