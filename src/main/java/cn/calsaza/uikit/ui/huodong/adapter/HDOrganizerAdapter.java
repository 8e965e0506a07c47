/*
 * Shows activity organizers in a RecyclerView with avatar, business badge, name, activity count
 * and a follow toggle, plus a placeholder row when the list is empty. Row taps report code 101
 * with the organizer URL. A follow tap first attaches a follow listener to the shared
 * HDOrganizerLayout, then reports code 103 with the organizer object. The item's follow flag and
 * the toggle's look change only when the layout calls that listener back. Texts come from the site
 * config through updateTexts; data comes through refresh or appendItems.
 */
package cn.calsaza.uikit.ui.huodong.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.HuoDongOrganizerResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.ui.huodong.widget.HDOrganizerLayout;

import java.util.ArrayList;
import java.util.List;

import res.R;

import app.listener.IndexedDataListener;

import util.DensityUtil;
import util.DrawableUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

/**
 * 活动主办方列表
 */
public class HDOrganizerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<HuoDongOrganizerResp> items = new ArrayList<>();

    /**
     * Typed Object because it gets two kinds of data: a URL string with code 101 and the
     * HuoDongOrganizerResp itself with code 103.
     */
    private IndexedDataListener<Object> clickListener;

    private String noDataText;
    private String huodongText;
    private String concernText;
    private String hasConcernText;

    /**
     * The follow listener on this layout is set again on every follow tap; its callback is what
     * flips a row's follow state.
     */
    private HDOrganizerLayout organizerLayout;

    /**
     * setFollowedState and setUnfollowedState both set the enabled state, visibility, checked
     * state, gravity, start icon, icon padding and text of the checkbox, so each fully redraws the
     * toggle on a recycled row.
     */
    static class OrganizerHolder extends RecyclerView.ViewHolder {

        private final View rootView;

        private final ImageView avatarImage;
        private final ImageView businessBadge;

        private final TextView nameText;
        private final TextView countText;

        private final CheckBox followCheckBox;

        OrganizerHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;

            avatarImage = itemView.findViewById(R.id.avatarImage);
            businessBadge = itemView.findViewById(R.id.businessBadge);

            nameText = itemView.findViewById(R.id.nameText);
            countText = itemView.findViewById(R.id.huodongCountText);

            followCheckBox = itemView.findViewById(R.id.followCheckBox);
        }

        /**
         * 设置为已关注
         * @param text 已关注文本
         */
        void setFollowedState(String text) {
            // 启用
            followCheckBox.setEnabled(true);
            // 显示
            followCheckBox.setVisibility(View.VISIBLE);

            // 选中状态
            followCheckBox.setChecked(true);

            // 文本居中
            followCheckBox.setGravity(Gravity.CENTER);
            // 去除左侧图标
            followCheckBox.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            // 去除图标和文本间距
            followCheckBox.setCompoundDrawablePadding(0);

            // 设置文本
            followCheckBox.setText(text);
        }

        /**
         * 设置为未关注
         * @param context 上下文
         * @param text 关注文本
         */
        void setUnfollowedState(Context context, String text) {
            // 启用
            followCheckBox.setEnabled(true);
            // 显示
            followCheckBox.setVisibility(View.VISIBLE);

            // 未选中状态
            followCheckBox.setChecked(false);

            // 文本垂直居中
            followCheckBox.setGravity(Gravity.CENTER_VERTICAL);
            // 关注图标在左侧
            followCheckBox.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableUtil.getDrawable(context, R.drawable.plus), null, null, null);
            // 图标和文本间距
            followCheckBox.setCompoundDrawablePadding(DensityUtil.dpToPx(context, 0.5F));

            // 设置水平间距
            int lr = DensityUtil.dpToPx(context, 9F);
            // Start and end padding of 9 dp and no vertical padding around the plus icon and text.
            followCheckBox.setPaddingRelative(lr, 0, lr, 0);

            // 设置文本
            followCheckBox.setText(text);
        }
    }

    public HDOrganizerAdapter(Context context, HDOrganizerLayout organizerLayout) {
        this.context = context;
        this.organizerLayout = organizerLayout;

        // 站点配制文本信息
        TextSiteConfigResp textSiteConfig = LanguagePrefs.getSiteConfig(context);
        // The texts must be set before any bind; huodongText in particular has length() called on
        // it in onBindViewHolder.
        updateTexts(textSiteConfig);
    }

    @Override
    public int getItemViewType(int position) {
        // -1 marks the placeholder row of an empty list; any other value is the position and means
        // an organizer row.
        return items.isEmpty() ? -1 : position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;
        if (-1 == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_no_data_hd_organizer, parent, false);
            viewHolder = new NoDataHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_item_hd_organizer, parent, false);
            viewHolder = new OrganizerHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (-1 == getItemViewType(position)) {
            NoDataHolder noDataHolder = (NoDataHolder) holder;
            noDataHolder.messageView.setText(noDataText);

            return;
        }

        HuoDongOrganizerResp item = items.get(position);
        if (item == null) {
            // A null entry returns early, leaving the recycled row unchanged.
            return;
        }

        OrganizerHolder organizerHolder = (OrganizerHolder) holder;

        // 头像背景
        if (item.isBusiness()) {
            // Business organizers get the business background and a visible badge; others get the
            // normal background with the badge hidden, so both branches reset a recycled row.
            organizerHolder.avatarImage.setBackgroundResource(R.drawable.ic_auth_business);
            organizerHolder.businessBadge.setVisibility(View.VISIBLE);
        } else {
            organizerHolder.avatarImage.setBackgroundResource(R.drawable.ic_auth_normal);
            organizerHolder.businessBadge.setVisibility(View.GONE);
        }

        // 头像
        ImageLoader.loadAvatarImage(context,
                item.getAvatar(), 84, 84, 22, R.drawable.default_error, organizerHolder.avatarImage);
        // 名称
        organizerHolder.nameText.setText(item.getName());

        // The toggle is redrawn from the item's follow flag on every bind.
        if (item.isFollow()) {
            organizerHolder.setFollowedState(hasConcernText);
        } else {
            organizerHolder.setUnfollowedState(context, concernText);
        }
        // A CheckBox flips its own checked state when clicked. The follow listener sets the look
        // again from item.isFollow, so the toggle matches the data once the layout calls back.
        organizerHolder.followCheckBox.setOnClickListener(view -> {
            // 设置关注状态监听器
            organizerLayout.setFollowListener(value -> {
                // The flip is based on the item's current flag, so each callback toggles once:
                // false becomes true and the followed look is drawn.
                boolean follow = !item.isFollow();

                // 切换关注状态
                item.setFollow(follow);

                // 设置界面
                if (follow) {
                    organizerHolder.setFollowedState(hasConcernText);
                } else {
                    organizerHolder.setUnfollowedState(context, concernText);
                }
            });

            // Reported after the follow listener is attached, and with the organizer object rather
            // than a URL.
            if (clickListener != null) {
                clickListener.onItem(position, 103, item);
            }
        });

        // 活动数
        String countText = huodongText + item.getHuodongCount();
        // Only the count after the label is coloured; e.g. label "Activities " (11 chars) and
        // count 12 give a span over [11, 13).
        SpannableString spannableString = new SpannableString(countText);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF111321")), huodongText.length(), countText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        organizerHolder.countText.setText(spannableString);

        organizerHolder.rootView.setOnClickListener(view -> {
            // Taps flagged by isFastClick are dropped here; the follow checkbox has no such check.
            if (CommonUtil.isFastClick(organizerHolder.rootView)) {
                return;
            }

            if (clickListener != null) {
                clickListener.onItem(position, 101, item.getUrl());
            }
        });
    }

    /**
     * 设置站点配制文本信息
     * @param textSiteConfig 站点配制文本信息
     */
    public void updateTexts(TextSiteConfigResp textSiteConfig) {
        // Each text uses its string resource only when the whole config is null.
        noDataText = textSiteConfig == null ? context.getString(R.string.no_data) : textSiteConfig.getTextNoData();
        concernText = textSiteConfig == null ? context.getString(R.string.attention) : textSiteConfig.getTextConcern();
        hasConcernText = textSiteConfig == null ? context.getString(R.string.concerned) : textSiteConfig.getTextHasConcern();
        huodongText = textSiteConfig == null ? context.getString(R.string.activity) : textSiteConfig.getTextHuoDong();

        // Rebinds all rows so the placeholder, activity labels and follow texts show the new
        // values.
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     *
     * @param items 要添加的主办方列表
     */
    public void appendItems(List<HuoDongOrganizerResp> items) {
        if (items == null || items.isEmpty()) {
            return;
        }

        // Starting from empty, a full refresh replaces the placeholder row; otherwise only the
        // appended range is announced, e.g. 8 plus 4 gives notifyItemRangeInserted(8, 4).
        if (this.items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        } else {
            this.items.addAll(items);
            notifyItemRangeInserted(this.items.size() - items.size(), items.size());
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still gives one row, the placeholder.
        return items.isEmpty() ? 1 : items.size();
    }

    public void setOnClickItemListener(IndexedDataListener<Object> clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 刷新数据
     *
     * @param items 要显示的活动主办方列表
     */
    public void refresh(List<HuoDongOrganizerResp> items) {
        // The clear is announced at once, then the new list is appended; a null or empty list ends
        // with just the placeholder row.
        if (!this.items.isEmpty()) {
            this.items.clear();

            notifyDataSetChanged();
        }

        appendItems(items);
    }
}
