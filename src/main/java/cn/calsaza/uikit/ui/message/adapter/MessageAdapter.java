package cn.calsaza.uikit.ui.message.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;

import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import app.util.AppInfoUtils;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MessageInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.ui.widget.MessageDeleteView;
import cn.calsaza.uikit.ui.widget.MessageView;

import java.util.ArrayList;
import java.util.List;

/**
 * At most one row has its delete area open, tracked by openPosition, where -1 means none.
 */
public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<MessageInfoResp> messages = new ArrayList<>();
    private final Context context;
    private int openPosition = -1;
    private final String timeZoneName;
    private IndexedDataListener<MessageInfoResp> onItemClickListener;
    private String emptyHint;
    private int previousOpenPosition = -1;

    public MessageAdapter(Context context) {
        this.context = context;
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        // Falls back to an empty time zone name when there is no app config; the name is used to
        // format dates in diff payloads.
        this.timeZoneName = appConfig == null ? "" : appConfig.getTimeZoneName();

        this.emptyHint = context.getString(StringRes.message_no_data_hint);
    }

    @Override
    public int getItemCount() {
        // An empty list still shows one row, the empty hint.
        return messages.isEmpty()? 1: messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // -1 marks the single empty row. Otherwise the position itself is the view type, so
        // holders are only reused for the same position.
        return messages.isEmpty()? -1 : position;
    }

    /**
     * 标记所有未读消息为已读
     */
    public void markAllRead() {
        for(int i = 0; i < messages.size(); i++) {
            MessageInfoResp message = messages.get(i);
            // Only rows with a positive unread count are changed and notified, with a msgCount
            // payload so only the badge is rebound.
            if(!(message == null || message.getUnreadCount() <= 0)) {
                message.setUnreadCount(0);
                Bundle bundle = new Bundle();
                bundle.putInt("msgCount", 0);
                this.notifyItemChanged(i, bundle);
            }
        }
    }

    public void updateEmptyHint(@NonNull TextSiteConfigResp siteConfig) {
        this.emptyHint = siteConfig.getTextMessageNoDataHint();
        this.notifyDataSetChanged();
    }

    /**
     * 重置已打开的消息栏
     */
    public void resetOpenItem() {
        // Closes the open row through a scrollReset payload, then sets both tracked positions to
        // -1, meaning none.
        if(openPosition >= 0) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("scrollReset", true);
            this.notifyItemChanged(openPosition, bundle);
        }
        previousOpenPosition = -1;
        openPosition = -1;
    }

    /**
     * 清除指定位置消息的未读数
     */
    public void clearUnreadCount(int position) {
        // Only the badge is rebound to 0; the stored message keeps its unread count.
        if(position >= 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("msgCount", 0);
            this.notifyItemChanged(position, bundle);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Without payloads a full bind is done. With payloads, only the first Bundle is read, and
        // each key refreshes one part of the row. The keys must match those put by
        // getChangePayload, markAllRead, clearUnreadCount and the reset methods.
        if(payloads.isEmpty()) {
            this.onBindViewHolder(holder, position);
        } else {
            Bundle bundle = (Bundle) payloads.get(0);

            MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
            for(String key: bundle.keySet()) {
                switch (key) {
                    case "avatar":
                        messageViewHolder.contentView.setAvatar(bundle.getString("avatar"));
                        break;
                    case "username":
                        messageViewHolder.contentView.setUserName(bundle.getString("username"));
                        break;
                    case "date":
                        messageViewHolder.contentView.setDate(bundle.getString("date"));
                        break;
                    case "content":
                        messageViewHolder.contentView.setContent(bundle.getString("content"));
                        break;
                    case "msgCount":
                        messageViewHolder.contentView.setUnreadCount(bundle.getInt("msgCount"));
                        break;
                    case "scrollReset":
                        messageViewHolder.deleteView.resetScroll();
                        break;
                }
            }

        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Uses the holder's adapter position rather than the position parameter for data and click
        // callbacks.
        int realPosition = holder.getAdapterPosition();
        int viewType = this.getItemViewType(realPosition);
        if(-1 == viewType) {
            EmptyViewHolder nativeHolder = (EmptyViewHolder) holder;
            nativeHolder.emptyText.setText(this.emptyHint);
        } else {
            MessageInfoResp item = messages.get(realPosition);
            if(null == item) {
                return;
            }

            //绑定显示数据
            MessageViewHolder messageHolder = (MessageViewHolder) holder;
            messageHolder.contentView.bind(item);

            if(openPosition == position) {
                messageHolder.deleteView.showDeleteArea();
            } else {
                messageHolder.deleteView.hideDeleteArea();
            }

            //绑定点击事件
            messageHolder.avatarView.setOnClickListener(v -> {
                onDeleteClicked(messageHolder, realPosition, item, v);
            });
            messageHolder.deleteView.setOnClickContentListener(() -> this.onContentClicked(messageHolder, realPosition, item));
            messageHolder.deleteView.setOnDeleteScrollListener(new MessageDeleteView.OnDeleteScrollListener() {
                @Override
                public void onScrollReleased(float progress) {
                    // Background alpha follows swipe progress: 0 is transparent, 0.5 gives 127,
                    // and 1 gives 255 on light gray.
                    messageHolder.deleteView.setBackgroundColor(Color.argb((int) (255 * progress), 0xf7, 0xf7, 0xf7));
                }

                @Override
                public void onScrolling(float progress) {
                    messageHolder.deleteView.setBackgroundColor(Color.argb((int) (255 * progress), 0xf7, 0xf7, 0xf7));
                    //记录当前打开项目,重置前一个打开项目
                    if(openPosition == messageHolder.getAdapterPosition()) return;
                    previousOpenPosition = openPosition;
                    openPosition = messageHolder.getAdapterPosition();
                    resetPreviousOpen();
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(-1 == viewType) {
            View textEmptyView = LayoutInflater.from(context).inflate(LayoutRes2.item_message_empty, parent, false);
            return new EmptyViewHolder(textEmptyView);
        } else {
            View messageItemView = LayoutInflater.from(context).inflate(LayoutRes2.item_message, parent, false);
            return new MessageViewHolder(messageItemView);
        }
    }

    /**
     * 重置本次滑动前打开的item
     */
    private void resetPreviousOpen() {
        if(previousOpenPosition >= 0) {
            Bundle reset = new Bundle();
            reset.putBoolean("scrollReset", true);
            this.notifyItemChanged(previousOpenPosition, reset);
        }
        previousOpenPosition = -1;
    }

    /**
     * 刷新消息数据
     */
    public void refresh(List<MessageInfoResp> messages) {
        if(null == messages || messages.isEmpty()) {
            this.messages.clear();
            this.notifyDataSetChanged();
            return;
        }

        // Starting from empty, a full rebind is used. The diff would see an old size of 0, while
        // one empty-hint row is actually shown.
        if(this.messages.isEmpty()) {
            this.messages.addAll(messages);
            this.notifyDataSetChanged();
        } else {
            // The diff runs on copies of both lists with move detection. The updates are
            // dispatched first and the stored list is replaced afterwards.
            MessageDiffCallback callback = new MessageDiffCallback(this.messages, messages, this.timeZoneName);
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(callback, true);
            result.dispatchUpdatesTo(this);

            this.messages.clear();
            this.messages.addAll(messages);
        }
    }

    private void onDeleteClicked(MessageViewHolder holder, int position, MessageInfoResp item, View view) {
        if(CommonUtil.isFastClick(holder.avatarView)) {
            return;
        }
        // Removes the row at the position captured at bind time and reports action 1112 with the
        // item. It then clears the open-row tracking, since positions shift.
        this.notifyItemRangeRemoved(position, 1);
        messages.remove(position);
        if(null != onItemClickListener) {
            onItemClickListener.onItem(position, 1112, item);
        }
        openPosition = -1;
        previousOpenPosition = -1;
    }

    private void onContentClicked(MessageViewHolder holder, int position, MessageInfoResp item) {
        if(CommonUtil.isFastClick(holder.contentView)) {
            return;
        }
        if(null != onItemClickListener) {
            // Content clicks report action 1111 with the item.
            onItemClickListener.onItem(position, 1111, item);
        }
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        private final TextView emptyText;
        EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
            emptyText = itemView.findViewById(IdRes.tv_empty_hint);
        }
    }

    static class MessageViewHolder extends RecyclerView.ViewHolder {
        //整体布局
        private final View rootView;
        //可滑动区域
        private final MessageDeleteView deleteView;
        //删除区域
        private final ImageView avatarView;
        //内容区域
        private final MessageView contentView;
        MessageViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            deleteView = itemView.findViewById(IdRes.message_delete_view);
            avatarView = itemView.findViewById(IdRes.iv_delete);
            contentView = itemView.findViewById(IdRes.message_view);
        }
    }

    /**
     * Items match by id. Contents compare avatar, name, time, text and unread count, and the
     * payload holds only the fields that changed.
     */
    public static class MessageDiffCallback extends DiffUtil.Callback {
        private final List<MessageInfoResp> oldList;
        private final List<MessageInfoResp> newList;
        private final String timeZone;

        MessageDiffCallback(List<MessageInfoResp> oldList, List<MessageInfoResp> newList, String timeZoneName) {
            this.oldList = new ArrayList<>(oldList);
            this.newList = new ArrayList<>(newList);
            this.timeZone = timeZoneName;
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        //Returns true if the two given items represent the same item in the data set.
        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            MessageInfoResp oldItem = oldList.get(oldItemPosition);
            MessageInfoResp newItem = newList.get(newItemPosition);
            return oldItem.getId().equals(newItem.getId());
        }

        //Returns true if the contents of the two given items are the same.
        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            MessageInfoResp oldItem = oldList.get(oldItemPosition);
            MessageInfoResp newItem = newList.get(newItemPosition);
            return oldItem.getId().equals(newItem.getId())
                    && oldItem.getUserAvatar().equals(newItem.getUserAvatar())
                    && oldItem.getUserName().equals(newItem.getUserName())
                    && oldItem.getLastMessageTimeMillis().equals(newItem.getLastMessageTimeMillis())
                    && oldItem.getMessageContent().equals(newItem.getMessageContent())
                    && oldItem.getUnreadCount() == newItem.getUnreadCount();
        }

        //Returns a payload object if two items are different
        @Nullable
        @Override
        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            MessageInfoResp oldItem = oldList.get(oldItemPosition);
            MessageInfoResp newItem = newList.get(newItemPosition);
            Bundle bundle = new Bundle();
            if(!oldItem.getUserAvatar().equals(newItem.getUserAvatar())) {
                bundle.putString("avatar", newItem.getUserAvatar());
            }
            if(!oldItem.getUserName().equals(newItem.getUserName())) {
                bundle.putString("username", newItem.getUserName());
            }
            if(!oldItem.getLastMessageTimeMillis().equals(newItem.getLastMessageTimeMillis())) {
                // The date payload carries the time already formatted for the configured time
                // zone, not the raw millis.
                bundle.putString("date", newItem.getTimeMillis(timeZone));
            }
            if(!oldItem.getMessageContent().equals(newItem.getMessageContent())) {
                bundle.putString("content", newItem.getMessageContent());
            }
            if(oldItem.getUnreadCount() != newItem.getUnreadCount()) {
                bundle.putInt("msgCount", newItem.getUnreadCount());
            }
            // Returns null when no field differs, so RecyclerView does a full rebind instead of a
            // payload bind.
            if(bundle.size() == 0) {
                return null;
            }
            return bundle;
        }
    }

    /**
     * 为Adapter设置自定义监听
     */
    public void setOnClickItemListener(IndexedDataListener<MessageInfoResp> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
