/*
 * Centered confirmation dialog that shows a friend's avatar, name and id and, on send, posts that
 * friend as a card message through KumanMsgKit. newInstance packs the friend, the current user's
 * name and a position into arguments. onCreate unpacks them and loads the texts; onCreateDialog
 * then inflates the layout, binds the views and sizes the window. Cancel or a touch outside just
 * dismisses it.
 */
package cn.calsaza.uikit.ui.chat;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.calsaza.nativeui.common.kumanIM.KumanMsgKit;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.model.ChatFriendInfo;

import app.res2.DrawableRes2;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;
import app.res2.StyleIds;

import util.DensityUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

public class SendFriendDialogFragment extends DialogFragment {

    /**
     * Host activity taken in onCreate and used as the Context for image loading, site config
     * lookup and dp conversion.
     */
    private Context activity;

    private ChatFriendInfo friend;
    private String currentUserName;
    private String sendToText;
    private String cancelText;
    private String sendText;
    private int relativePosition;

    private void bindViews(final View view) {
        TextView titleView = view.findViewById(IdRes.tvTitle);
        // sendToText is a format pattern filled with the current user's name; for example, "Send
        // to %s" with "Ann" gives "Send to Ann".
        titleView.setText(String.format(sendToText, currentUserName));
        ImageView headImageView = view.findViewById(IdRes.ivAvatar);
        // A null friend passes an empty URL; the default avatar drawable is given as the fallback
        // image.
        ImageLoader.loadRoundedImage(activity, null == friend ? "" : friend.getAvatar(), 56f, 56f, 22, DrawableRes2.defaultAvatar, headImageView);
        TextView usernameView = view.findViewById(IdRes.tvName);
        usernameView.setText(null == friend ? "" : friend.getName());
        TextView userIdView = view.findViewById(IdRes.tvUserId);
        // The id is inserted into the userIdFormat string, or an empty string when no friend was
        // passed.
        userIdView.setText(getString(StringRes.userIdFormat, null == friend ? "" : friend.getUserId()));
        TextView cancelButton = view.findViewById(IdRes.tvCancel);
        cancelButton.setText(cancelText);
        cancelButton.setOnClickListener(v -> onCancelClicked(v));
        TextView sendButton = view.findViewById(IdRes.tvSend);
        sendButton.setText(sendText);
        sendButton.setOnClickListener(v -> onSendClicked(v));
    }

    private void onCancelClicked(@NonNull View v) {
        dismissAllowingStateLoss();
    }

    private void onSendClicked(@NonNull View v) {
        // Sends the friend's id, name and avatar with the position handed over from
        // RecommendFriendActivity; a null friend sends empty strings. The dialog closes right
        // after the call, allowing state loss.
        KumanMsgKit.sendFriendCard(null == friend ? "" : friend.getUserId(),
                null == friend ? "" : friend.getName(),
                null == friend ? "" : friend.getAvatar(),
                relativePosition, false);
        dismissAllowingStateLoss();
    }

    /**
     * Values go into arguments because arguments survive fragment recreation, unlike plain fields;
     * ChatFriendInfo must be Parcelable for putParcelable.
     */
    public static SendFriendDialogFragment newInstance(final ChatFriendInfo chatFriend, final String currentName,
                                                       final int position) {
        SendFriendDialogFragment dialogFragment = new SendFriendDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("SendFriendDialogFragment.chatFriend", chatFriend);
        args.putString("SendFriendDialogFragment.currentUserName", currentName);
        args.putInt("SendFriendDialogFragment.currentRelativePosition", position);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    private void loadTexts() {
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(activity);
        sendToText = null == siteConfig ? getString(StringRes.sendToSomeone) : siteConfig.getTextSendToSomeOne();
        cancelText = null == siteConfig ? getString(StringRes.cancel) : siteConfig.getTextCancel();
        sendText = null == siteConfig ? getString(StringRes.send) : siteConfig.getTextSend();
    }

    private void setupDialogWindow(final Dialog dialog) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams p = window.getAttributes();
        p.gravity = Gravity.CENTER;
        // A fixed 250dp width converted to pixels, about 750px on a 3x density screen; the height
        // follows the content.
        p.width = DensityUtil.dp2px(activity, 250.0f);
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(p);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        Bundle args = getArguments();
        // Missing arguments give a null friend, an empty name and position 0, which the null
        // checks in bindViews and onSendClicked handle.
        friend = null == args ? null : args.getParcelable("SendFriendDialogFragment.chatFriend");
        currentUserName = null == args ? "" : args.getString("SendFriendDialogFragment.currentUserName", "");
        relativePosition = null == args ? 0 : args.getInt("SendFriendDialogFragment.currentRelativePosition");

        // Texts are loaded here because onCreateDialog runs after onCreate and bindViews reads
        // them.
        loadTexts();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Uses the commonDialog style when attached to an activity, otherwise the default dialog.
        Dialog dialog = getActivity() == null ? super.onCreateDialog(savedInstanceState) : new Dialog(getActivity(), StyleIds.commonDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        ViewGroup container = window == null ? null : (ViewGroup) window.getDecorView();
        // The decor view is only the parent used to resolve layout params, since attachToRoot is
        // false; setContentView then attaches the view.
        View view = LayoutInflater.from(getActivity()).inflate(LayoutRes2.dialogSendFriend, container, false);
        bindViews(view);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Sized last; a dialog without a window keeps its default size.
        setupDialogWindow(dialog);

        return dialog;
    }
}
