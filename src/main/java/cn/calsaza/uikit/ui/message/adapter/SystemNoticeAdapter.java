/*
 * Shows system notifications in a RecyclerView and falls back to a single empty-hint row when the
 * list is empty. The shape of each notice's JSON body decides how its card renders: either an
 * order-style body, a list of label/value rows fed to a nested NoticeOrderInfoAdapter, or a plain
 * text body. A long press reveals a notice's delete panel, and the two swipe fields remember which
 * rows show it. Partial rebinds carrying a "delete" Bundle hide the panel again. Opening and
 * deleting notices are reported to the caller's listener, while prependNotices and refresh feed
 * data in reversed order ahead of existing items.
 */
package cn.calsaza.uikit.ui.message.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.SystemNotificationResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.model.OrderItem;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import app.listener.IndexedDataListener;

import util.DensityUtil;
import app.util.LanguagePrefs;

public class SystemNoticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<SystemNotificationResp> notices = new ArrayList<>();
    private String noDataHint; // 无数据提示
    private String viewDetailText; // 查看详情按钮文本
    private String deleteText; // 删除按钮文本
    /**
     * Receives the bind-time position, action code 1 when a notice is opened or 2 after it is
     * deleted, and the notice itself.
     */
    private IndexedDataListener<SystemNotificationResp> onClickItemListener;
    /**
     * setSwipedPosition moves the current swiped row here so the older row's panel can be hidden
     * by a partial update.
     */
    private int previousSwipedPosition = -1; // 上一个显示删除按钮的位置
    /**
     * -1 means no row shows its delete panel; onBindViewHolder compares each position against this
     * to restore the panel when a holder is rebound.
     */
    private int swipedPosition = -1; // 当前显示删除按钮的位置

    public SystemNoticeAdapter(Context context) {
        this.context = context;
        // 获取文本配置项
        TextSiteConfigResp textSiteConfig = LanguagePrefs.getSiteConfig(context);
        // No notices exist yet at this point, so the full refresh inside setTextConfig only
        // affects the empty state.
        setTextConfig(textSiteConfig);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // -1 comes only from getItemViewType for an empty list; every other value is a notice
        // position.
        if (-1 == viewType) {
            @SuppressLint("InflateParams")
            final View view = LayoutInflater.from(context).inflate(LayoutRes2.item_notice_no_data, parent, false);
            return new EmptyHintHolder(view);
        } else {
            @SuppressLint("InflateParams")
            final View view = LayoutInflater.from(context).inflate(LayoutRes2.item_system_notice, parent, false);
            return new NoticeHolder(context, view);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row so the hint holder is shown: three notices give 3,
        // none gives 1.
        return notices.isEmpty() ? 1 : notices.size();
    }

    /**
     * A non-empty list uses the position itself as the view type, so every row has its own type
     * and RecyclerView only reuses a holder for a row reporting the same type.
     */
    @Override
    public int getItemViewType(int position) {
        // 无数据时返回 -1 显示空提示
        return notices.isEmpty() ? -1 : position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (-1 == getItemViewType(position)) {
            ((EmptyHintHolder) holder).hintView.setText(noDataHint);
        } else {
            // The adapter position is captured alongside the bind-time position; the delete
            // handler removes the list entry at this captured index, and the long-press handlers
            // store it as the swiped row.
            int currentPosition = holder.getAdapterPosition();
            SystemNotificationResp item = notices.get(currentPosition);
            if (item == null) {
                return;
            }
            NoticeHolder _holder = (NoticeHolder) holder;
            if (!notices.isEmpty()) {
                // Every card after the first is pulled up by 19dp so it overlaps the card above;
                // setTopMargin also zeroes the bottom margin, which stops the later bottom margin
                // from accumulating across rebinds.
                _holder.setTopMargin(currentPosition == 0 ? 0 : DensityUtil.dp2px(context, -19.0F));
            }
            // The last card gets 20dp of bottom space: with the bottom already reset to 0 by
            // setTopMargin, setBottomMargin adds 20dp, so a rebound last row ends at 20dp rather
            // than 40dp.
            if (currentPosition == getItemCount() - 1) {
                _holder.setBottomMargin(DensityUtil.dp2px(context, 20.0F));
            }
            _holder.dateView.setText(item.getDate());
            _holder.bindBody(item);
            _holder.detailView.setText(viewDetailText);
            _holder.deleteButton.setText(deleteText);

            // 通知明细列表点击回调
            _holder.orderInfoAdapter.setOnClickItemListener((data, viewId, p) -> onNoticeAction(position, item, currentPosition, _holder, data, viewId, p));
            // 点击查看详情
            _holder.contentContainer.setOnClickListener(v -> onItemClick(_holder, position, item, v));
            // 长按显示删除按钮
            _holder.contentContainer.setOnLongClickListener(v -> onItemLongClick(currentPosition, _holder, v));
            // 点击删除按钮
            _holder.deleteContainer.setOnClickListener(v -> onDeleteClick(_holder, currentPosition, position, item, v));
            // Holders are rebound after scrolling or change notifications, so panel visibility is
            // restored from swipedPosition on every bind instead of being kept in the view.
            if (swipedPosition == position) {
                _holder.deleteContainer.setVisibility(View.VISIBLE);
            } else {
                _holder.deleteContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Receives taps and long presses from the nested order list so they act like the same gestures
     * on the card. viewId 11 mirrors onItemClick without its fast-click guard, and viewId 12
     * mirrors onItemLongClick; other ids are ignored, as are data and p.
     */
    private void onNoticeAction(int initPosition, SystemNotificationResp item, int currentPosition, NoticeHolder holder, int data, int viewId, String p) {
        if (viewId == 11) { // 点击通知
            resetSwipeState();
            if (onClickItemListener != null) {
                onClickItemListener.onItem(initPosition, 1, item);
            }
        } else if (viewId == 12) { // 长按通知
            setSwipedPosition(currentPosition);
            holder.deleteContainer.setVisibility(View.VISIBLE);
        }
    }

    private void onItemClick(NoticeHolder _holder, int position, SystemNotificationResp item, View v) {
        // Repeated taps rejected by CommonUtil.isFastClick are dropped before any swipe state
        // changes.
        if (CommonUtil.isFastClick(_holder.contentContainer)) {
            return;
        }
        // Opening a notice first hides any visible delete panel.
        resetSwipeState();
        if (onClickItemListener != null) {
            onClickItemListener.onItem(position, 1, item);
        }
    }

    private boolean onItemLongClick(int currentPosition, NoticeHolder _holder, View v) {
        setSwipedPosition(currentPosition);
        _holder.deleteContainer.setVisibility(View.VISIBLE);
        // Returning true consumes the long press, so the card's click listener does not fire as
        // well.
        return true;
    }

    private void onDeleteClick(NoticeHolder _holder, int currentPosition, int position, SystemNotificationResp item, View v) {
        if (CommonUtil.isFastClick(_holder.deleteContainer)) {
            return;
        }
        // Any open delete panel is hidden and both swipe positions are reset before this row is
        // removed.
        resetSwipeState();
        // Removal is announced for the captured adapter position and the list entry at that same
        // index is dropped; the listener then gets action code 2 with the bind-time position and
        // the removed notice.
        notifyItemRangeRemoved(currentPosition, 1);
        notices.remove(currentPosition);
        if (onClickItemListener != null) {
            onClickItemListener.onItem(position, 2, item);
        }
    }

    /**
     * Reverses the caller's list in place, then places it ahead of existing notices: existing [A,
     * B] plus incoming [C, D] becomes [D, C, A, B], with rows 0 and 1 reported as inserted. A null
     * or empty list changes nothing.
     */
    public void prependNotices(List<SystemNotificationResp> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        Collections.reverse(list); // 将数据顺序翻转
        if (notices.isEmpty()) {
            this.notices.addAll(list);
            // Starting from an empty list replaces the hint row, so a full refresh is used instead
            // of an insertion notice.
            notifyDataSetChanged();
        } else {
            // Existing notices are copied aside so the list can be rebuilt with the new ones at
            // the front.
            List<SystemNotificationResp> oldData = new ArrayList<>(notices);
            if (!notices.isEmpty()) {
                notices.clear();
            }
            notices.addAll(list);
            notices.addAll(oldData);
            notifyItemRangeInserted(0, list.size());
        }
    }

    /**
     * Each text falls back to its string resource only when the whole config is null; a present
     * config supplies all three values as returned. Every row is then rebound to pick up the new
     * texts.
     */
    public void setTextConfig(TextSiteConfigResp config) {
        this.noDataHint = config == null ? context.getString(StringRes.notification_no_data_hint) : config.getTextNotificationNoDataHint();
        this.viewDetailText = config == null ? context.getString(StringRes.view_detail) : config.getTextViewDetail();
        this.deleteText = config == null ? context.getString(StringRes.delete) : config.getTextDelete();
        this.notifyDataSetChanged();
    }

    /**
     * 设置新的显示删除按钮的位置
     *
     * @param position 当前位置
     */
    private void setSwipedPosition(int position) {
        // The current swiped row becomes the previous one and is sent the hide payload, so the
        // panel on the earlier row closes.
        previousSwipedPosition = swipedPosition;
        swipedPosition = position;
        hidePreviousSwipe();
    }

    /**
     * 隐藏上一个删除按钮
     */
    private void hidePreviousSwipe() {
        // Nothing is posted when no row was swiped before (-1).
        if (previousSwipedPosition >= 0) {
            Bundle bundle = new Bundle();
            // This Bundle is the payload read by the three-argument onBindViewHolder, where only
            // its "delete" key has an effect.
            bundle.putBoolean("delete", true);
            notifyItemChanged(previousSwipedPosition, bundle);
        }
    }

    /**
     * 重置删除按钮显示状态
     */
    public void resetSwipeState() {
        // Both the earlier and the current swiped rows receive the hide payload before the
        // positions are reset to -1, so later full binds also leave the panels hidden.
        if (previousSwipedPosition >= 0) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("delete", true);
            notifyItemChanged(previousSwipedPosition, bundle);
        }
        if (swipedPosition >= 0) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("delete", true);
            notifyItemChanged(swipedPosition, bundle);
        }
        previousSwipedPosition = swipedPosition = -1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Without payloads the full bind runs. Otherwise only the first payload is read, cast to a
        // Bundle, with the holder cast to a NoticeHolder; the payloads posted in this class are
        // Bundles sent for swiped notice rows.
        if (payloads.isEmpty()) { // Full Bind
            onBindViewHolder(holder, position);
        } else { // Partial Bind
            Bundle bundle = (Bundle) payloads.get(0);
            NoticeHolder _holder = (NoticeHolder) holder;
            for (String key : bundle.keySet()) {
                if ("delete".equals(key)) {
                    _holder.deleteContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void refresh(List<SystemNotificationResp> data) {
        // Existing rows are cleared with a full refresh before prependNotices runs, so refresh([X,
        // Y, Z]) displays Z, Y, X. A null or empty argument leaves the adapter showing the empty
        // hint.
        if (!notices.isEmpty()) {
            notices.clear();
            notifyDataSetChanged();
        }
        prependNotices(data);
    }

    public void setOnClickItemListener(IndexedDataListener<SystemNotificationResp> onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    /**
     * Looks up the card's views once and gives each holder its own NoticeOrderInfoAdapter on a
     * vertical list, which bindOrderBody refills on every bind.
     */
    static class NoticeHolder extends RecyclerView.ViewHolder {
        private final View itemView; // 当前视图
        private final TextView dateView;
        private final ViewGroup contentContainer;
        private final TextView titleView;
        private final TextView bodyView;
        private final TextView detailView;
        private final ViewGroup plainContainer;
        private final TextView orderTitleView;
        private final NoticeOrderInfoAdapter orderInfoAdapter;
        private final ViewGroup orderContainer;
        private final ViewGroup deleteContainer;
        private final TextView deleteButton;

        NoticeHolder(Context context, @NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            dateView = itemView.findViewById(IdRes.tv_notice_date);
            contentContainer = itemView.findViewById(IdRes.layout_notice_content);
            titleView = itemView.findViewById(IdRes.tv_notice_title);
            bodyView = itemView.findViewById(IdRes.tv_notice_body);
            detailView = itemView.findViewById(IdRes.tv_view_detail);
            plainContainer = itemView.findViewById(IdRes.layout_plain_notice);
            orderTitleView = itemView.findViewById(IdRes.tv_order_notice_title);
            RecyclerView orderInfoView = itemView.findViewById(IdRes.rv_order_info);
            orderInfoView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            orderInfoAdapter = new NoticeOrderInfoAdapter(context);
            orderInfoView.setAdapter(orderInfoAdapter);
            orderContainer = itemView.findViewById(IdRes.layout_order_notice);
            deleteContainer = itemView.findViewById(IdRes.layout_delete);
            deleteButton = itemView.findViewById(IdRes.tv_delete);
        }

        /**
         * A body that is a JSON object containing a "first" member uses the order layout. Any
         * other non-null body uses the plain layout, and a null body hides both.
         */
        void bindBody(SystemNotificationResp item) {
            JsonElement body = item.getBody();
            if (body == null) {
                orderContainer.setVisibility(View.GONE);
                plainContainer.setVisibility(View.GONE);
            } else if (body.isJsonObject() && body.getAsJsonObject().has("first")) {
                bindOrderBody(item);
            } else {
                bindPlainBody(item);
            }
        }

        /**
         * Adds to the current bottom margin instead of replacing it, and leaves the top margin
         * unchanged.
         */
        void setBottomMargin(int margin) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            params.setMargins(0, params.topMargin, 0, params.bottomMargin + margin);
        }

        /**
         * Sets the top margin and zeroes the left, right and bottom margins.
         */
        void setTopMargin(int margin) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            params.setMargins(0, margin, 0, 0);
        }

        void bindPlainBody(SystemNotificationResp item) {
            plainContainer.setVisibility(View.VISIBLE);
            orderContainer.setVisibility(View.GONE);
            titleView.setText(item.getTitle());
            // The body is shown as the JSON text produced by Gson's toString.
            String body = item.getBody().toString();
            bodyView.setText(body);
        }

        /**
         * Every member other than "first" and "remark" must be an object with a "value" member,
         * and its key becomes the label: {"keyword1": {"value": "42"}} yields
         * OrderItem("keyword1", "42"). A member of any other shape makes this throw.
         */
        void bindOrderBody(SystemNotificationResp item) {
            orderContainer.setVisibility(View.VISIBLE);
            plainContainer.setVisibility(View.GONE);
            orderTitleView.setText(item.getTitle());
            List<OrderItem> temp = new ArrayList<>();
            JsonObject obj = item.getBody().getAsJsonObject();
            for (String key : obj.keySet()) {
                if (key.equals("first") || key.equals("remark")) {
                    continue;
                }
                JsonObject itemObj = obj.getAsJsonObject(key);
                String value = itemObj.get("value").getAsString();
                temp.add(new OrderItem(key, value));
            }
            // The nested adapter's rows are replaced with the items built here.
            orderInfoAdapter.refresh(temp);
        }
    }

    /**
     * Holder for the single row shown when there are no notices; onBindViewHolder sets its text to
     * noDataHint.
     */
    static class EmptyHintHolder extends RecyclerView.ViewHolder {
        private final TextView hintView;

        EmptyHintHolder(@NonNull View itemView) {
            super(itemView);
            hintView = itemView.findViewById(IdRes.tv_no_data_hint);
        }
    }
}
