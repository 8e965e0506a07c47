/*
 * Shows a row of user avatars, with at most eight visible, and reports a tap with the user's id.
 * refresh empties the list and then hands the new batch to appendAvatars. appendAvatars rebinds
 * everything for a first batch and sends a range insert for later ones. Taps are debounced through
 * CommonUtil.isFastClick before the listener gets the index, code 0 and the user id.
 */
package cn.calsaza.uikit.ui.circle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CircleUpperResp;

import app.listener.IndexedDataListener;
import app.res2.DrawableRes2;
import app.res2.LayoutRes2;
import app.res.ResIdsLarge;

import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态上游头像适配器
 */
public class DynamicUpAvatarAdapter extends RecyclerView.Adapter<DynamicUpAvatarAdapter.AvatarHolder> {

    private final Context context;
    private IndexedDataListener<String> listener;

    private final List<CircleUpperResp> avatars = new ArrayList<>();

    DynamicUpAvatarAdapter(Context context) {
        this.context = context;
    }

    public void refresh(List<CircleUpperResp> upperUserList) {
        // Clears only when something is held, so refreshing an empty adapter sends no extra notify
        // before the append.
        if (!avatars.isEmpty()) {
            avatars.clear();
            notifyDataSetChanged();
        }

        appendAvatars(upperUserList);
    }

    /**
     * Math.min caps the count: with 12 users only positions 0 to 7 are bound, while all 12 stay in
     * avatars.
     */
    @Override
    public int getItemCount() {
        //最多显示8个
        return Math.min(8, avatars.size());
    }

    void setListener(IndexedDataListener<String> listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public AvatarHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(LayoutRes2.item_dynamic_up_avatar, parent, false);
        return new AvatarHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull AvatarHolder avatarHolder, int position) {

        CircleUpperResp upperResp = avatars.get(position);
        // A null entry returns before the image load and the click listener are set.
        if (null == upperResp) {
            return;
        }

        //加载头像
        ImageLoader.loadAvatar(context, upperResp.getAvatar(),
                22.0F, 22.0F, 22, DrawableRes2.default_avatar, avatarHolder.avatarImage);

        // The lambda captures this bind's position and response, so the tap reports the user shown
        // at bind time.
        avatarHolder.rootView.setOnClickListener(v -> onAvatarClick(avatarHolder, position, upperResp, v));
    }

    private void onAvatarClick(AvatarHolder avatarHolder, int index, CircleUpperResp upper, View v) {
        //防重复点击
        if (CommonUtil.isFastClick(avatarHolder.rootView)) {
            return;
        }

        if (null != listener) {
            // Reports code 0 with the user id taken from the captured response.
            listener.onItem(index, 0, upper.getUserId());
        }
    }

    private void appendAvatars(List<CircleUpperResp> upperUserList) {
        // A null or empty batch changes nothing and sends no notify.
        if (null == upperUserList || upperUserList.isEmpty()) {
            return;
        }

        // A first batch triggers a full rebind. Later batches insert at the old size: 5 held plus
        // 3 new gives an insert at 5 with count 3.
        if (avatars.isEmpty()) {
            avatars.addAll(upperUserList);
            notifyDataSetChanged();
        } else {
            avatars.addAll(upperUserList);
            notifyItemRangeInserted(avatars.size() - upperUserList.size(), upperUserList.size());
        }
    }

    static class AvatarHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final ImageView avatarImage;

        AvatarHolder(@NonNull View itemView) {
            super(itemView);

            rootView = itemView;
            avatarImage = itemView.findViewById(ResIdsLarge.iv_avatar);
        }
    }

}
