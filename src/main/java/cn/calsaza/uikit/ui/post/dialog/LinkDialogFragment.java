/*
 * Shows a full-width dialog pinned to the bottom of the screen where the user pastes a video link
 * and then uploads it or cancels. onCreateDialog builds the dialog and keeps it in a field. It
 * inflates the layout and wires the listeners through bindViews, then fills the labels through
 * bindTexts. Upload reads the typed text, hides the keyboard, dismisses the dialog and posts the
 * text as an EventOnUploadLinkVideo on the default EventBus, so the upload itself is left to that
 * event's subscribers.
 */
package cn.calsaza.uikit.ui.post.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.method.ArrowKeyMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import res.LayoutIds;
import app.res2.StringRes;
import app.res2.StyleIds;
import app.res3.ViewIds;
import app.util.LanguagePrefs;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.common.event.EventOnUploadLinkVideo;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;

import org.greenrobot.eventbus.EventBus;

import strings.KeyboardUtil;

public class LinkDialogFragment extends DialogFragment {

    private TextView onlineVideoLabel;
    private TextView linkInput;
    private TextView uploadButton;
    private TextView cancelButton;
    /**
     * Assigned in onCreateDialog; the cancel and upload handlers dismiss through it, so they
     * depend on onCreateDialog having run first.
     */
    private Dialog dialog;

    private void bindViews(View view) {
        onlineVideoLabel = view.findViewById(ViewIds.titleText);
        linkInput = view.findViewById(ViewIds.linkInput);
        linkInput.setOnLongClickListener(this::onLinkInputLongClick);
        uploadButton = view.findViewById(ViewIds.uploadButton);
        uploadButton.setOnClickListener(this::onUploadClick);
        cancelButton = view.findViewById(ViewIds.cancelButton);
        cancelButton.setOnClickListener(this::onCancelClick);
    }

    /**
     * A long press clears the field and makes it focusable, clickable and selectable again.
     * Returning false leaves the long click unconsumed, so the view's own long-press handling
     * still runs afterwards.
     */
    private boolean onLinkInputLongClick(View view) {
        resetLinkInput();
        return false;
    }

    private void onUploadClick(View view) {
        // isFastClick on the button filters rapid repeated taps so they do not post several upload
        // events.
        if (CommonUtil.isFastClick(uploadButton)) {
            return;
        }
        uploadLink();
    }

    private void onCancelClick(View view) {
        dialog.dismiss();
    }

    private void resetLinkInput() {
        linkInput.setFocusableInTouchMode(true);
        linkInput.setFocusable(true);
        linkInput.setClickable(true);
        linkInput.setLongClickable(true);
        // ArrowKeyMovementMethod gives the field a movable cursor and selection, and the text is
        // reset as a spannable buffer.
        linkInput.setMovementMethod(ArrowKeyMovementMethod.getInstance());
        linkInput.setText("", TextView.BufferType.SPANNABLE);
    }

    public static LinkDialogFragment newInstance() {
        return new LinkDialogFragment();
    }

    private void bindTexts() {
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(getContext());
        // Each label takes its text from the site config when one exists and from the bundled
        // string resource otherwise, so a missing config switches all four texts to resources
        // together.
        onlineVideoLabel.setText(siteConfig == null ? getString(StringRes.onlineVideoAddress) : siteConfig.getTextOnlineVideoAddress());
        linkInput.setHint(siteConfig == null ? getString(StringRes.pasteVideoUrl) : siteConfig.getTextPasteVideoUrl());
        uploadButton.setText(siteConfig == null ? getString(StringRes.upload) : siteConfig.getTextUpload());
        cancelButton.setText(siteConfig == null ? getString(StringRes.cancel) : siteConfig.getTextCancel());
    }

    private void setupWindow(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The window is anchored to the bottom, spans the full width and is only as tall as its
        // content.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    private void uploadLink() {
        // The text is read before the dialog is dismissed, so the posted event carries whatever
        // was in the field at the moment of the tap.
        String link = linkInput.getText().toString();
        KeyboardUtil.hideSoftInput(linkInput);
        dialog.dismiss();
        EventBus.getDefault().post(new EventOnUploadLinkVideo(link));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // If the fragment has no activity, the default dialog is used; otherwise a dialog themed
        // with the bottomDialog style is created.
        Dialog dialog = null;
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), StyleIds.bottomDialog);
        }
        this.dialog = dialog;
        // The no-title feature must be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        ViewGroup rootView = window == null ? null : (ViewGroup) window.getDecorView();
        // The layout is inflated against the decor view without being attached, so its root layout
        // params are resolved; setContentView attaches it later.
        View content = LayoutInflater.from(getActivity()).inflate(LayoutIds.linkDialog, rootView, false);
        bindViews(content);
        // Must follow bindViews, because it writes into the views that bindViews looks up.
        bindTexts();
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(true);
        // Applied last, after the content is set, so the bottom, full-width attributes are the
        // window's final attributes.
        setupWindow(dialog);
        return dialog;
    }
}
