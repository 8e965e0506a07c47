/*
 * Shows the roll notifications of one notification card as RecyclerView rows. The constructor
 * caches the card's tag border, tag background and text colours with their alphas.
 * appendNotifications and refresh fill the list, and each bind draws an optional tag, sets the
 * title (decoded when needed) and routes clicks to the listener with the row position.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;
import util.DrawableUtil;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeNotificationCardResp;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeMultiNotificationBinding;

import java.util.ArrayList;
import java.util.List;

public class CHomeMultiNotificationAdapter extends RecyclerView.Adapter<CHomeMultiNotificationAdapter.NotificationViewHolder> {
    /**
     * Owned by the adapter; it grows only at the end or is cleared whole, which keeps positions
     * captured at bind time valid.
     */
    private final List<CustomHomeNotificationCardResp.RollNotification> notifications = new ArrayList<>();

    private final Context context;
    private final String tagBorderColor;
    private final float tagBorderAlpha;
    private final String tagBgColor;
    private final float tagBgAlpha;
    private final String tagTextColor;
    private final String textColor;
    private final CustomHomeNotificationCardResp notificationCard;

    private IndexedDataListener<CustomHomeNotificationCardResp.RollNotification> clickListener;

    /**
     * Although the card is marked non-null, a null card is handled: colours become empty, alphas
     * 0, and the message type in binding defaults to 1.
     */
    public CHomeMultiNotificationAdapter(Context context, @NonNull CustomHomeNotificationCardResp notificationCard) {
        this.context = context;
        this.notificationCard = notificationCard;

        tagBorderColor = notificationCard == null ? "" : notificationCard.getTagBorderColor();
        tagBorderAlpha = notificationCard == null ? 0 : notificationCard.getTagBorderAlpha();

        tagBgColor = notificationCard == null ? "" : notificationCard.getTagBgColor();
        tagBgAlpha = notificationCard == null ? 0 : notificationCard.getTagBgAlpha();

        tagTextColor = notificationCard == null ? "" : notificationCard.getTagColor();
        textColor = notificationCard == null ? "" : notificationCard.getTextColor();
    }

    public void appendNotifications(List<CustomHomeNotificationCardResp.RollNotification> data) {
        // Null or empty input is ignored without notifying, so refresh with no data just leaves
        // the cleared list.
        if (data == null || data.isEmpty()) {
            return;
        }
        if (notifications.isEmpty()) {
            this.notifications.addAll(data);
            // The first batch into an empty list uses a full change; later batches are inserted
            // after the old end, for example at position 5 for 2 rows when 5 already exist.
            notifyDataSetChanged();
        } else {
            this.notifications.addAll(data);
            notifyItemRangeInserted(this.notifications.size() - data.size(), data.size());
        }
    }

    @NonNull
    @Override
    public NotificationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NotificationViewHolder(RecyclerItemCustomHomeMultiNotificationBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationViewHolder holder, int position) {
        CustomHomeNotificationCardResp.RollNotification notification = notifications.get(position);
        if (notification == null) {
            return;
        }

        int msgType = notificationCard == null ? 1 : notificationCard.getMsgType();
        // Message types 1 and 2 never show a tag
        boolean showTag = !(msgType == 1 || msgType == 2) && notificationCard.isShowTag() && !TextUtils.isEmpty(notification.getTag());

        if (showTag) {
            holder.binding.tagText.setVisibility(View.VISIBLE);
            holder.binding.tagText.setText(notification.getTag());
            // Fill and border colours each combine their cached alpha with their colour string
            // through DrawableUtil.colorWithAlpha.
            holder.binding.tagText.setBackground(DrawableUtil.createBorderDrawable(context,
                    DrawableUtil.colorWithAlpha(tagBgAlpha, tagBgColor),
                    1,
                    DrawableUtil.colorWithAlpha(tagBorderAlpha, tagBorderColor),
                    7.5f));
            // Colours are set only when present; Color.parseColor throws on an unparseable string.
            if (!TextUtils.isEmpty(tagTextColor)) {
                holder.binding.tagText.setTextColor(Color.parseColor(tagTextColor));
            }
        } else {
            holder.binding.tagText.setVisibility(View.GONE);
        }

        String title = notification.getTitle();
        // The title is decoded only when CommonUtil.shouldDecode says it needs it; otherwise it is
        // shown as is.
        holder.binding.titleText.setText(CommonUtil.shouldDecode(title) ? CommonUtil.decodeText(title) : title);
        if (!TextUtils.isEmpty(textColor)) {
            holder.binding.titleText.setTextColor(Color.parseColor(textColor));
        }

        // The bind-time position is passed on click, which holds because rows are only appended at
        // the end or fully rebound after a refresh.
        holder.binding.getRoot().setOnClickListener(v -> onNotificationClick(holder, position, notification, v));
    }

    private void onNotificationClick(NotificationViewHolder holder, int position, CustomHomeNotificationCardResp.RollNotification notification, View v) {
        // Rapid repeat taps on the row are ignored.
        if (CommonUtil.isFastClick(holder.binding.getRoot())) {
            return;
        }
        if (clickListener != null) {
            clickListener.onItem(position, 0, notification);
        }
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    /**
     * Clears and notifies only when rows exist, then appends the new data.
     */
    public void refresh(List<CustomHomeNotificationCardResp.RollNotification> data) {
        if (!notifications.isEmpty()) {
            notifications.clear();
            notifyDataSetChanged();
        }
        appendNotifications(data);
    }

    public void setClickListener(IndexedDataListener<CustomHomeNotificationCardResp.RollNotification> clickListener) {
        this.clickListener = clickListener;
    }

    static class NotificationViewHolder extends RecyclerView.ViewHolder {

        private final RecyclerItemCustomHomeMultiNotificationBinding binding;

        public NotificationViewHolder(@NonNull RecyclerItemCustomHomeMultiNotificationBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}
