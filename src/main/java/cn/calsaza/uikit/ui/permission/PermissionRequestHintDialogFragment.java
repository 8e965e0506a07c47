/*
 * Explains why a permission is about to be requested, in a dialog pinned to the top of the screen.
 * onCreate reads title and content from the arguments, and onCreateDialog builds the window and
 * binds the texts through attachContentView. The shown flag is true from dialog creation until
 * onDismiss. Unlike the denied dialog, this one closes on back or an outside touch.
 */
package cn.calsaza.uikit.ui.permission;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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

import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseDialogFragment;

import res.Ids;
import app.res2.LayoutRes2;
import app.res2.StyleIds;

import app.helper.StatusBarUtil;

/**
 * 权限申请说明
 */
public class PermissionRequestHintDialogFragment extends BaseDialogFragment {

    private static final String EXTRA_TITLE   = PermissionRequestHintDialogFragment.class.getSimpleName() + ".title";
    private static final String EXTRA_CONTENT = PermissionRequestHintDialogFragment.class.getSimpleName() + ".content";
    private Context  context;
    private String   title;
    private String   content;
    private TextView titleView;
    private TextView contentView;
    /**
     * True from onCreateDialog until onDismiss.
     */
    private boolean  shown = false;

    @Override
    protected void attachContentView(View contentView) {
        super.attachContentView(contentView);
        // The title and content set here were read from the arguments in onCreate, which runs
        // before onCreateDialog.
        titleView = requireViewById(contentView, Ids.tv_title);
        titleView.setText(title);
        this.contentView = requireViewById(contentView, Ids.tv_hint_content);
        this.contentView.setText(content);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        Bundle bundle = getArguments();
        // Missing arguments or keys give "" for both texts, so setText never gets null from here.
        title = bundle == null ? "" : bundle.getString(EXTRA_TITLE, "");
        content = bundle != null ? bundle.getString(EXTRA_CONTENT, "") : "";
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            // The request dialog style is applied only when an activity is available.
            dialog = new Dialog(getActivity(), StyleIds.permission_request_dialog);
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup decorView = null;
        Window    window    = dialog.getWindow();
        if (window != null) {
            decorView = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams params = window.getAttributes();
            // Anchored to the top, full width and as tall as its content.
            params.gravity = Gravity.TOP;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.windowAnimations = StyleIds.anim_dialog_top;
            // Offsets the dialog below the status bar. The host activity must be a BaseActivity,
            // or the cast throws ClassCastException.
            params.y = ((BaseActivity) getActivity()).getStatusBarHeight();
            window.setAttributes(params);
            StatusBarUtil.makeStatusBarTransparent(window);
        }
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View           contentView    = layoutInflater.inflate(LayoutRes2.layout_permission_request_hint, decorView, false);
        // Binds the title and content into the freshly inflated view before it becomes the dialog
        // content.
        attachContentView(contentView);
        shown = true;
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        // Back and outside touches both close it, and both end in onDismiss.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Cleared so the flag reflects that no dialog is showing.
        shown = false;
    }
}
