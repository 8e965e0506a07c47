/*
 * Passes the video through MemoryCache instead of the arguments Bundle. newInstance stores it,
 * onCreate takes and removes it, and onSaveInstanceState puts it back so a recreated fragment can
 * take it again. onCreateDialog builds a bottom sheet and wires the views through
 * attachContentView, which also chooses between site texts and app strings. Sending trims the
 * input, checks sign-in through UserManager and then posts through CircleClientFactory.addComment.
 */
package cn.calsaza.uikit.ui.friendcircle.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import api2.CircleClientFactory;

import app.helper.MemoryCache;
import app.res2.StringRes;
import app.res2.StyleIds;
import app.util.LanguagePrefs;
import app.util.UserManager;

import callback.ResultCallback;

import cn.calsaza.nativeui.server.resp.CommunityVideoCommentResp;
import cn.calsaza.nativeui.server.resp.CommunityVideoInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseDialogFragment;

import error.ApiError;

import net.daldedex.portal.R;

/**
 * Writes a comment on a short video (up to 200 characters). Signing in comes first; the server's
 * answer is shown as a toast and the sheet closes on success.
 */
public class SVCommentDialogFragment extends BaseDialogFragment {

    /**
     * One fixed key serves every instance, so a second newInstance before onCreate overwrites the
     * first video.
     */
    private static final String VIDEO_KEY = SVCommentDialogFragment.class.getSimpleName() + ".video";

    private CommunityVideoInfoResp video;
    private EditText input;
    private String successText;

    /**
     * The video goes through MemoryCache, like SaveAlbumDialogFragment's arguments, and is read
     * once in onCreate.
     */
    public static SVCommentDialogFragment newInstance(CommunityVideoInfoResp video) {
        MemoryCache.getInstance().put(VIDEO_KEY, video);
        return new SVCommentDialogFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getAndRemove empties the cache for this key; with the null default, a missing entry
        // leaves video null, and sending then does nothing.
        video = (CommunityVideoInfoResp) MemoryCache.getInstance().getAndRemove(VIDEO_KEY, null);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Putting the video back lets the recreated fragment's onCreate find it again.
        if (video != null) {
            MemoryCache.getInstance().put(VIDEO_KEY, video);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The BottomDialog style, together with the bottom gravity and full width set below, makes
        // the sheet span the bottom edge of the screen.
        Dialog dialog = new Dialog(requireActivity(), StyleIds.BottomDialog);
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_circle_sv_comment, null, false);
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
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    protected void attachContentView(View v) {
        super.attachContentView(v);
        TextSiteConfigResp text = LanguagePrefs.getSiteConfig(requireContext());
        // Site texts are used when a config exists; otherwise the app's own strings are.
        successText = text == null ? getString(StringRes.commentSuccess) : text.getTextCommentSuccess();
        input = v.findViewById(R.id.et_sv_comment);
        input.setHint(text == null ? getString(StringRes.comment) : text.getTextComment());
        TextView send = v.findViewById(R.id.tv_sv_comment_send);
        send.setText(text == null ? getString(StringRes.send) : text.getTextSend());
        send.setOnClickListener(view -> onSendClick());
    }

    private void onSendClick() {
        // Input that is only whitespace trims to empty and is ignored, as is a send with no video.
        String content = input.getText() == null ? "" : input.getText().toString().trim();
        if (TextUtils.isEmpty(content) || video == null) {
            return;
        }
        // Sign-in is checked before every send; a signed-out user is taken to sign-in, and the
        // typed text stays in the box.
        UserManager.getInstance().queryUserExists(loggedIn -> {
            if (!loggedIn) {
                openSignIn();
                return;
            }
            new CircleClientFactory(requireContext()).addComment(video.getId(), content, new ResultCallback<CommunityVideoCommentResp, ApiError>() {
                @Override
                public void onSuccess(CommunityVideoCommentResp result) {
                    // The request can finish after the fragment has detached: a null context skips
                    // the toast, and dismissAllowingStateLoss does not fail if state was already
                    // saved.
                    if (getContext() != null) {
                        Toast.makeText(getContext(), successText, Toast.LENGTH_SHORT).show();
                    }
                    dismissAllowingStateLoss();
                }

                @Override
                public void onFail(ApiError error) {
                    // A failure with an empty message shows nothing and leaves the sheet open for
                    // another try.
                    if (getContext() != null && !TextUtils.isEmpty(error.getErrorMessage())) {
                        Toast.makeText(getContext(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        });
    }
}
