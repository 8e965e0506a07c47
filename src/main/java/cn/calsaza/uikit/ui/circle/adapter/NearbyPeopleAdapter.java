/*
 * Lists nearby people with avatar, name, optional publish date, content, a fans count with
 * optional distance, and a follow box, or one placeholder row when the list is empty. Texts come
 * from the site config through applyConfig, with local string resources as fallback. The time zone
 * name from the app config is passed to each item to format its date. A tap on a row reports a
 * profile URL with code 1001. A tap on the follow box reports the person with code 1002 and
 * registers a callback on the CircleNearbyPeopleLayout that flips and redraws the follow state
 * when it is called.
 */
package cn.calsaza.uikit.ui.circle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CircleNearbyPeopleResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.ui.circle.widget.CircleNearbyPeopleLayout;

import app.listener.IndexedDataListener;
import app.res2.DrawableRes2;
import app.res2.LayoutRes2;
import app.res.ResIdsLarge;
import app.res2.StringRes;

import app.util.AppInfoUtils;
import util.DrawableUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

import config.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近的人适配器
 */
public class NearbyPeopleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Empty string when no app config is available; it is passed to getPublishDate as it is.
     */
    private final String timeZoneName;
    /**
     * Receives the follow-result callback that onFollowClick registers on each tap.
     */
    private final CircleNearbyPeopleLayout layout;


    private final List<CircleNearbyPeopleResp> items = new ArrayList<>();
    private IndexedDataListener<Object> listener;

    /**
     * 无数据、关注、已关注、粉丝数文案
     */
    private String noDataText, concernText, hasConcernText, fansCountFormat;

    public NearbyPeopleAdapter(Context context, CircleNearbyPeopleLayout layout) {
        this.context = context;
        AppConfigModel configModel = AppInfoUtils.getAppConfig(context);
        this.timeZoneName = null == configModel ? "" : configModel.getTimeZoneName();
        this.layout = layout;

        applyConfig(LanguagePrefs.getSiteConfig(context));
    }

    /**
     * 统计总行数
     */
    @Override
    public int getItemCount() {
        // An empty list still yields one row, which holds the placeholder.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the position itself, so every row has its own view type and a PeopleHolder is
        // only reused for the same position. The value -1 stays reserved for the placeholder.
        return items.isEmpty() ? -1 : position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (-1 == getItemViewType(position)) {
            //没数据时显示空白
            NoDataHolder noDataHolder = (NoDataHolder) holder;
            noDataHolder.textView.setText(noDataText);
            return;
        }

        CircleNearbyPeopleResp peopleResp = items.get(position);
        // A null entry returns before any view of the holder is filled.
        if (null == peopleResp) {
            return;
        }

        PeopleHolder roomHolder = (PeopleHolder) holder;

        roomHolder.nameView.setText(peopleResp.getUsername());
        //加载用户头像
        ImageLoader.loadAvatar(context, peopleResp.getAvatar(),
                54.0F, 54.0F, 22, DrawableRes2.default_avatar, roomHolder.avatarImage);

        // The date and its divider are hidden together, so no separator is left without a date.
        if (TextUtils.isEmpty(peopleResp.getPublishDate(timeZoneName))) {
            roomHolder.dateView.setVisibility(View.GONE);
            roomHolder.dateDivider.setVisibility(View.GONE);
        } else {
            roomHolder.dateView.setText(peopleResp.getPublishDate(timeZoneName));
            roomHolder.dateView.setVisibility(View.VISIBLE);
            roomHolder.dateDivider.setVisibility(View.VISIBLE);
        }

        roomHolder.contentView.setText(peopleResp.getContent());

        // The fans text is the formatted count, with " · " and the distance added when a distance
        // exists. For example, if the format renders "12 fans" and the distance is "1.2km", the
        // row shows "12 fans · 1.2km".
        if (TextUtils.isEmpty(peopleResp.getDistance())) {
            roomHolder.fansView.setText(
                    String.format(fansCountFormat, peopleResp.getFansCount()));
        } else {
            roomHolder.fansView.setText(
                    String.format(fansCountFormat, peopleResp.getFansCount()) +
                            " · " + peopleResp.getDistance());
        }

        // Restyled from the model on every bind, so a rebound holder never keeps another state.
        if (peopleResp.isFollow()) {
            roomHolder.showFollowed(context, hasConcernText);
        } else {
            roomHolder.showUnfollowed(context, concernText);
        }

        // Both handlers capture this bind's holder, model and position.
        roomHolder.followCheck.setOnClickListener(v -> onFollowClick(roomHolder, peopleResp, position, v));
        roomHolder.rootView.setOnClickListener(v -> onUserClick(roomHolder, position, peopleResp, v));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (-1 == viewType) {
            View v1 = LayoutInflater.from(context).inflate(LayoutRes2.item_nearby_people_no_data, parent, false);
            return new NoDataHolder(v1);
        }

        View v = LayoutInflater.from(context).inflate(LayoutRes2.item_nearby_people, parent, false);
        return new PeopleHolder(v);
    }

    private void onFollowClick(PeopleHolder holder, CircleNearbyPeopleResp people, int index, View v) {
        //选中→取反
        holder.followCheck.setChecked(!holder.followCheck.isChecked());

        // Registered before the listener call, so a callback fired during onItem already finds it.
        // Each tap replaces the previous callback, and the integer argument is never read.
        layout.setFollowListener(integer -> {
            // Flips the model's flag first, then restyles the holder that was captured at tap
            // time.
            boolean isFollow = !people.isFollow();
            //反向更新数据
            people.setFollow(isFollow);

            if (isFollow) {
                //显示已关注
                holder.showFollowed(context, hasConcernText);
            } else {
                //显示未关注
                holder.showUnfollowed(context, concernText);
            }

        });
        if (null != listener) {
            // Code 1002 passes the model object itself, not an id.
            listener.onItem(index, 1002, people);
        }
    }

    /**
     * Debounced. The URL is built only when a listener is set: for user id 42 the path added to
     * the base URL is "/u/user-42.html".
     */
    private void onUserClick(PeopleHolder holder, int index, CircleNearbyPeopleResp people, View v) {
        //防重复点击
        if (CommonUtil.isFastClick(holder.rootView)) {
            return;
        }

        if (null != listener) {
            String url = AppConfig.getInstance().getBaseUrl()
                    + "/u/user-" + people.getUserId() + ".html";
            listener.onItem(index, 1001, url);
        }
    }

    /**
     * 追加附近的人列表
     */
    public void appendItems(List<CircleNearbyPeopleResp> peopleList) {
        // A null or empty page changes nothing and sends no notify.
        if (null == peopleList || peopleList.isEmpty()) {
            return;
        }

        // While the list is empty, the placeholder occupies position 0, so a full rebind replaces
        // it. Later pages insert at the old size: 10 held plus 10 new gives an insert at 10 with
        // count 10.
        if (items.isEmpty()) {
            items.addAll(peopleList);
            notifyDataSetChanged();
        } else {
            items.addAll(peopleList);
            notifyItemRangeInserted(items.size() - peopleList.size(), peopleList.size());
        }
    }

    /**
     * 刷新
     */
    public void refresh(List<CircleNearbyPeopleResp> peopleList) {
        // After this clear and notify, the placeholder row shows until appendItems adds data.
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendItems(peopleList);
    }

    /**
     * 应用配置
     */
    public void applyConfig(TextSiteConfigResp siteConfig) {
        // All four texts come from the same source: the site config, or local resources when the
        // config is null.
        this.noDataText = null == siteConfig ? DrawableUtil.getString(context, StringRes.no_data) :
                siteConfig.getTextNoData();
        this.concernText = null == siteConfig ? context.getString(StringRes.concern) :
                siteConfig.getTextConcern();
        this.hasConcernText = null == siteConfig ? context.getString(StringRes.has_concern) :
                siteConfig.getTextHasConcern();
        // This text is used as a String.format pattern with the fans count as its only argument.
        this.fansCountFormat = null == siteConfig ? context.getString(StringRes.fans_count) :
                siteConfig.getTextFansCount();
        //刷新
        notifyDataSetChanged();
    }

    public void setListener(IndexedDataListener<Object> listener) {
        this.listener = listener;
    }

    /**
     * Holder for one person. followCheck serves as both the toggle and its label, and showFollowed
     * and showUnfollowed restyle it.
     */
    static class PeopleHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final ImageView avatarImage;
        private final TextView nameView;
        private final TextView fansView;
        private final TextView dateView;
        private final TextView contentView;
        private final TextView dateDivider;

        private final CheckBox followCheck;

        PeopleHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;

            avatarImage = itemView.findViewById(ResIdsLarge.iv_avatar);
            nameView = itemView.findViewById(ResIdsLarge.tv_name);
            fansView = itemView.findViewById(ResIdsLarge.tv_fans);
            dateView = itemView.findViewById(ResIdsLarge.tv_date);
            contentView = itemView.findViewById(ResIdsLarge.tv_content);
            dateDivider = itemView.findViewById(ResIdsLarge.tv_date_divider);
            followCheck = itemView.findViewById(ResIdsLarge.cb_follow);
        }

        void showFollowed(Context context, String followText) {
            // Returns when the item layout has no follow box. Otherwise it makes the box visible
            // if it was gone, then sets the checked state, the followed background and the text.
            if (null == followCheck) {
                return;
            }

            if (View.GONE == followCheck.getVisibility()) {
                followCheck.setVisibility(View.VISIBLE);
            }
            followCheck.setChecked(true);
            //已关注
            followCheck.setBackground(DrawableUtil.getDrawable(
                    context, DrawableRes2.follow_checked_bg));
            followCheck.setText(followText);
        }

        /**
         * Same steps as showFollowed, with the unchecked state and the unfollowed background.
         */
        void showUnfollowed(Context context, String followText) {
            if (null == followCheck) {
                return;
            }

            if (View.GONE == followCheck.getVisibility()) {
                followCheck.setVisibility(View.VISIBLE);
            }
            followCheck.setChecked(false);
            //未关注
            followCheck.setBackground(DrawableUtil.getDrawable(
                    context, DrawableRes2.follow_unchecked_bg));
            followCheck.setText(followText);
        }
    }
}
