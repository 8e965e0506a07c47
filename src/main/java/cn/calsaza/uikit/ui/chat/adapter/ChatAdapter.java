/*
 * Keeps the chat rows in an in-memory list and binds every row into one shared layout. Each part
 * of that layout is shown or hidden by the content kind and by whether the row type is 32. The
 * screen supplies rows through setData or addItem. It then reports send results, upload progress
 * and voice playback by position; each such call edits the row's content object in place and
 * redraws only that position. Taps and long presses go to the ChatAdapterListener when one is set.
 * The add-friend label comes from the site config, with a string resource as fallback.
 */
package cn.calsaza.uikit.ui.chat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.res2.DrawableRes2;
import app.res2.StringRes;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.ui.chat.model.ChatApplyContent;
import cn.calsaza.uikit.ui.chat.model.ChatContent;
import cn.calsaza.uikit.ui.chat.model.ChatFriendCardContent;
import cn.calsaza.uikit.ui.chat.model.ChatImageContent;
import cn.calsaza.uikit.ui.chat.model.ChatItem;
import cn.calsaza.uikit.ui.chat.model.ChatLinkContent;
import cn.calsaza.uikit.ui.chat.model.ChatLocationContent;
import cn.calsaza.uikit.ui.chat.model.ChatTextContent;
import cn.calsaza.uikit.ui.chat.model.ChatVideoContent;
import cn.calsaza.uikit.ui.chat.model.ChatVoiceContent;

import java.util.ArrayList;
import java.util.List;

import net.daldedex.portal.R;

/**
 * The rows of a private chat. Row type 32 (sent) sits on the right with its send state, 31
 * (received) and 30 (link card) on the left. Rows added one by one for the user's own messages
 * start in the sending state until updateMsgStatus reports the outcome.
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatViewHolder> {

    /**
     * Used to inflate rows, load images and read the fallback add-friend string.
     */
    private final Context context;
    /**
     * The only backing store. Every position passed to the update methods indexes into it, and
     * there are no stable ids, so callers must pass positions that still match the row they mean.
     */
    private final List<ChatItem> items = new ArrayList<>();
    /**
     * May be null. Every callback checks for null first, so taps do nothing until a listener is
     * set.
     */
    private ChatAdapterListener listener;
    private String addFriendText;

    public ChatAdapter(Context context) {
        this.context = context;
        // Loads the label during construction so friend-card rows have text even if refreshText is
        // never called again.
        refreshText(LanguagePrefs.getSiteConfig(context));
    }

    public void setChatAdapterListener(ChatAdapterListener listener) {
        this.listener = listener;
    }

    public void refreshText(TextSiteConfigResp textResp) {
        // A null config falls back to the string resource. A config whose label is null leaves the
        // field null, and showText later shows that as an empty string.
        addFriendText = textResp == null ? context.getString(StringRes.add_friend) : textResp.getTextAddFriend();
        // Redraws every row so friend cards that are already on screen pick up the new label.
        notifyDataSetChanged();
    }

    /** Shows exactly the given rows, in order. */
    public void setData(List<ChatItem> chatItems) {
        // Passing null clears the list.
        items.clear();
        if (chatItems != null) {
            items.addAll(chatItems);
        }
        notifyDataSetChanged();
    }

    public void addItem(ChatItem item) {
        if (item == null) {
            return;
        }
        // Only type 32 rows are forced into LOADING, which overwrites whatever status their
        // content carried. Other rows keep their status, and bind ignores it for them anyway.
        if (item.getType() == 32) {
            item.getContent().setMsgStatus(ChatContent.MsgStatus.LOADING);
        }
        items.add(item);
        // The new row is always last, so its index is size minus one after the add.
        notifyItemInserted(items.size() - 1);
    }

    public void updateMsgStatus(int position, ChatContent.MsgStatus status) {
        // Out-of-range positions, including -1, yield null and are ignored.
        ChatItem item = itemAt(position);
        if (item == null) {
            return;
        }
        // Changes the shared content object in place, so the same object held elsewhere sees the
        // new status.
        item.getContent().setMsgStatus(status);
        notifyItemChanged(position);
    }

    /**
     * Shows the upload progress of the picture or video row at position; a row of another kind is
     * left alone.
     */
    public void updateUploadProgress(int position, int percent, boolean isDone, ChatContent.ContentType contentType) {
        ChatItem item = itemAt(position);
        // The kind check skips a position that now holds a different kind of row, for example
        // after the list was replaced while an upload was running.
        if (item == null || item.getContent().getContentType() != contentType) {
            return;
        }
        // While not done, percent is clamped to 0..99: 150 becomes 99 and -5 becomes 0. isDone
        // forces 100. Because showMedia shows the overlay only below 100, the overlay stays until
        // the upload is reported done.
        item.getContent().setUploadProgress(isDone ? 100 : Math.max(0, Math.min(99, percent)));
        notifyItemChanged(position);
    }

    public void onVoicePlayFinished(int position, ChatVoiceContent voiceContent) {
        // The flag is cleared on the passed object even when the position is no longer valid. This
        // is the same object that onVoiceClick handed out.
        if (voiceContent != null) {
            voiceContent.setPlaying(false);
        }
        // Redraws only when the position is still in range.
        if (itemAt(position) != null) {
            notifyItemChanged(position);
        }
    }

    public void resetVoicePlayState(int position) {
        ChatItem item = itemAt(position);
        // Rows of other kinds are left untouched.
        if (item != null && item.getContent() instanceof ChatVoiceContent) {
            ((ChatVoiceContent) item.getContent()).setPlaying(false);
            notifyItemChanged(position);
        }
    }

    private ChatItem itemAt(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the row type. All types share one layout, so the type only decides the
        // side and the send-state views.
        return items.get(position).getType();
    }

    @NonNull
    @Override
    public ChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChatViewHolder(LayoutInflater.from(context).inflate(R.layout.recycler_item_chat, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChatViewHolder holder, int position) {
        ChatItem item = items.get(position);
        ChatContent content = item.getContent();
        boolean own = item.getType() == 32;
        // Type 32 rows are right-aligned with the right avatar; every other type is left-aligned
        // with the left avatar.
        holder.row.setGravity(own ? Gravity.END : Gravity.START);
        holder.avatarLeft.setVisibility(own ? View.GONE : View.VISIBLE);
        holder.avatarRight.setVisibility(own ? View.VISIBLE : View.GONE);
        ImageView avatar = own ? holder.avatarRight : holder.avatarLeft;
        // Resets to the default avatar before the load, so a recycled row does not show the
        // previous user while the new image loads.
        avatar.setImageResource(DrawableRes2.defaultAvatar);
        ImageLoader.loadImage(context, avatar, content.getAvatar());
        // The listener is replaced on every bind, so it always uses this row's own flag.
        avatar.setOnClickListener(v -> {
            if (listener == null) {
                return;
            }
            if (own) {
                listener.onUserInfoClick();
            } else {
                listener.onPeerInfoClick();
            }
        });
        // The spinner and the failed icon appear only for type 32 rows, one per status. Any other
        // status shows neither.
        holder.loading.setVisibility(own && content.getMsgStatus() == ChatContent.MsgStatus.LOADING ? View.VISIBLE : View.GONE);
        holder.failed.setVisibility(own && content.getMsgStatus() == ChatContent.MsgStatus.FAILED ? View.VISIBLE : View.GONE);
        holder.failed.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at tap time because rows may have moved since bind. It is
                // -1 while the row is being removed, and updateMsgStatus ignores -1.
                listener.onResendClick(holder.getAdapterPosition(), content.getContentType(), item);
            }
        });

        // Holders are reused across content kinds. Hiding every optional view and clearing
        // listeners here stops a recycled holder from keeping the previous row's views or taps.
        holder.text.setVisibility(View.GONE);
        holder.media.setVisibility(View.GONE);
        holder.play.setVisibility(View.GONE);
        holder.progress.setVisibility(View.GONE);
        holder.voice.setVisibility(View.GONE);
        holder.subtext.setVisibility(View.GONE);
        holder.action.setVisibility(View.GONE);
        holder.bubble.setOnClickListener(null);
        holder.bubble.setOnLongClickListener(null);
        holder.action.setOnClickListener(null);

        switch (content.getContentType()) {
            case TEXT:
            case APPLY: {
                // Any content that is not ChatTextContent is cast to ChatApplyContent.
                String text = content instanceof ChatTextContent ? ((ChatTextContent) content).getText() : ((ChatApplyContent) content).getText();
                showText(holder.text, text);
                // Returning true consumes the long press.
                holder.bubble.setOnLongClickListener(v -> {
                    if (listener != null) {
                        listener.onCopyClick(text);
                    }
                    return true;
                });
                break;
            }
            case IMAGE: {
                ChatImageContent image = (ChatImageContent) content;
                // Only type 32 rows show upload progress. Other rows pass 100, so they never get
                // an overlay.
                showMedia(holder, image.getImageUrl(), null, own ? content.getUploadProgress() : 100);
                holder.bubble.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onImageClick(image.getImageUrl());
                    }
                });
                break;
            }
            case VIDEO: {
                ChatVideoContent video = (ChatVideoContent) content;
                // When a local cover bitmap exists, showMedia shows it instead of loading the
                // poster URL.
                showMedia(holder, video.getPoster(), video.getCoverBitmap(), own ? content.getUploadProgress() : 100);
                holder.play.setVisibility(View.VISIBLE);
                holder.bubble.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onVideoClick(video.getVideoUrl(), video.getPoster(), video.getCoverBitmap());
                    }
                });
                break;
            }
            case VOICE: {
                ChatVoiceContent voice = (ChatVoiceContent) content;
                holder.voice.setVisibility(View.VISIBLE);
                // For example, a playing clip of 12 shows "▶ 12''", and the same clip idle shows
                // "12''".
                holder.voice.setText((voice.isPlaying() ? "\u25B6 " : "") + voice.getAudioTime() + "''");
                holder.bubble.setOnClickListener(v -> {
                    int adapterPosition = holder.getAdapterPosition();
                    // The row is marked as playing and redrawn before the listener starts
                    // playback. onVoicePlayFinished or resetVoicePlayState clear the flag again.
                    voice.setPlaying(true);
                    notifyItemChanged(adapterPosition);
                    if (listener != null) {
                        listener.onVoiceClick(adapterPosition, voice, voice.getAudioUrl());
                    }
                });
                break;
            }
            case LOCATION: {
                ChatLocationContent place = (ChatLocationContent) content;
                showText(holder.text, place.getLocationName());
                showText(holder.subtext, place.getLocationAddress());
                // Map previews never carry upload progress.
                showMedia(holder, place.getMapImage(), null, 100);
                holder.bubble.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onLocationClick(place);
                    }
                });
                break;
            }
            case REC_FRIEND: {
                ChatFriendCardContent card = (ChatFriendCardContent) content;
                showMedia(holder, card.getFriendAvatar(), null, 100);
                showText(holder.text, card.getFriendName());
                // The button label is the shared field, so refreshText updates every card at once.
                showText(holder.action, addFriendText);
                holder.action.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onAddFriendClick(card);
                    }
                });
                break;
            }
            case LINK: {
                ChatLinkContent link = (ChatLinkContent) content;
                showMedia(holder, link.getLinkImage(), null, 100);
                showText(holder.text, link.getTitle());
                showText(holder.subtext, link.getPrice());
                holder.bubble.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onUrlClick(link.getLink());
                    }
                });
                break;
            }
            // Other kinds show only the avatar and the send-state views.
            default:
                break;
        }
    }

    private static void showText(TextView view, String text) {
        view.setVisibility(View.VISIBLE);
        // Null text is shown as an empty string.
        view.setText(text == null ? "" : text);
    }

    /** A bitmap, when given, wins over the URL; below 100 % the upload progress shows on top. */
    private void showMedia(ChatViewHolder holder, String url, Bitmap bitmap, int uploadProgress) {
        // The media frame becomes visible, but the progress overlay stays hidden unless the branch
        // below turns it on; bind hid it earlier.
        holder.media.setVisibility(View.VISIBLE);
        if (bitmap != null) {
            holder.image.setImageBitmap(bitmap);
        } else {
            // Clears the recycled picture before the URL load, so the old image does not linger.
            holder.image.setImageDrawable(null);
            ImageLoader.loadImage(context, holder.image, url);
        }
        // For example, 42 shows "42%". A value of 100 keeps the overlay hidden.
        if (uploadProgress < 100) {
            holder.progress.setVisibility(View.VISIBLE);
            holder.progress.setText(uploadProgress + "%");
        }
    }

    /** What a tap on a chat row asks the screen to do. */
    public interface ChatAdapterListener {
        void onUrlClick(String url);

        void onCopyClick(String content);

        void onAddFriendClick(ChatFriendCardContent friendCardMsgContent);

        /**
         * position is the adapter position at tap time and can be -1. item is the row object
         * itself.
         */
        void onResendClick(int position, ChatContent.ContentType contentType, ChatItem item);

        void onUserInfoClick();

        void onImageClick(String imageUrl);

        void onPeerInfoClick();

        /** fileId is the poster URL of the video. */
        void onVideoClick(String videoUrl, String fileId, Bitmap posterBitmap);

        /**
         * voiceContent is the object already marked as playing. Passing it back to
         * onVoicePlayFinished clears that flag.
         */
        void onVoiceClick(int position, ChatVoiceContent voiceContent, String signedUrl);

        void onLocationClick(ChatLocationContent chatLocationContent);
    }

    /**
     * Looks up each child view once per inflated row. Every view type uses the same ids.
     */
    static class ChatViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout row;
        final ImageView avatarLeft;
        final ImageView avatarRight;
        final ProgressBar loading;
        final ImageView failed;
        final LinearLayout bubble;
        final TextView text;
        final FrameLayout media;
        final ImageView image;
        final ImageView play;
        final TextView progress;
        final TextView voice;
        final TextView subtext;
        final TextView action;

        ChatViewHolder(@NonNull View itemView) {
            super(itemView);
            row = itemView.findViewById(R.id.chat_row);
            avatarLeft = itemView.findViewById(R.id.chat_avatar_left);
            avatarRight = itemView.findViewById(R.id.chat_avatar_right);
            loading = itemView.findViewById(R.id.chat_loading);
            failed = itemView.findViewById(R.id.chat_failed);
            bubble = itemView.findViewById(R.id.chat_bubble);
            text = itemView.findViewById(R.id.chat_text);
            media = itemView.findViewById(R.id.chat_media);
            image = itemView.findViewById(R.id.chat_image);
            play = itemView.findViewById(R.id.chat_play);
            progress = itemView.findViewById(R.id.chat_progress);
            voice = itemView.findViewById(R.id.chat_voice);
            subtext = itemView.findViewById(R.id.chat_subtext);
            action = itemView.findViewById(R.id.chat_action);
        }
    }
}
