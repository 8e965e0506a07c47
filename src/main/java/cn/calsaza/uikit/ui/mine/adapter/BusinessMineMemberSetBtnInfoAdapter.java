/*
 * Binds a list of member-center button entries into RecyclerView rows, each showing an icon and at
 * most one of two caption styles, chosen by the showType given at construction. Callers fill the
 * list through refresh or appendItems, and these notify the RecyclerView so that onBindViewHolder
 * runs for each row. Taps are debounced and passed, with the row position, to the listener set
 * through setOnClickItemListener. The tintIcons flag chooses between two ways of drawing the icon:
 * loading it with Glide and painting it white, or loading it with rounded corners through
 * ImageLoader beside dark caption text.
 */
package cn.calsaza.uikit.ui.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.BusinessMineMemberCenterCardResp;
import cn.calsaza.uikit.databinding.RecyclerItemMineMemberTopSetBtnBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res2.ColorRes2;
import app.res2.StringRes;

import util.DensityUtil;
import app.util.ImageLoader;
import util.DrawableUtil;

import app.listener.IndexedDataListener;

public class BusinessMineMemberSetBtnInfoAdapter extends RecyclerView.Adapter<BusinessMineMemberSetBtnInfoAdapter.MemberSetViewHolder> {

    static class MemberSetViewHolder extends RecyclerView.ViewHolder {

        private final RecyclerItemMineMemberTopSetBtnBinding binding;

        public MemberSetViewHolder(@NonNull RecyclerItemMineMemberTopSetBtnBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Backing list, appended to by appendItems and emptied by refresh; a null entry is allowed and
     * leaves its row unbound.
     */
    private final List<BusinessMineMemberCenterCardResp.BtnInfo> items = new ArrayList<>();

    private final Context context;

    /**
     * 1 shows the first caption view, 2 shows the second, and any other value hides both; it is
     * assigned only in the constructor.
     */
    private int showType;

    private boolean tintIcons;

    /**
     * Resolved once and shown in place of an entry's text when that text is null or empty.
     */
    private final String emptyText;

    /**
     * 11 dp converted to pixels once; used as start padding on every row and as end padding on
     * every row except the last.
     */
    private final int iconPadding;

    public BusinessMineMemberSetBtnInfoAdapter(Context context, int showType, boolean tintIcons) {
        this.context = context;
        this.showType = showType;
        this.tintIcons = tintIcons;
        this.emptyText = context.getString(StringRes.emptyText);
        this.iconPadding = DensityUtil.dpToPx(context, 11);
    }

    //处理点击事件
    private void onItemClick(@NonNull MemberSetViewHolder holder, int position,
                             BusinessMineMemberCenterCardResp.BtnInfo item, View view) {
        // 防重复点击
        if (CommonUtil.isFastClick(holder.binding.layoutBtn)) return;
        // The listener is optional, so with none set a tap is dropped after the debounce check;
        // the middle argument is always 0.
        if (onClickItemListener != null) {
            onClickItemListener.onItem(position, 0, item);
        }
    }

    /**
     * Null or empty input returns without any notify. The first fill uses notifyDataSetChanged,
     * while later appends announce only the new range: with 3 items held and 2 appended, the
     * insert starts at 5 - 2 = 3 with a count of 2.
     */
    public void appendItems(List<BusinessMineMemberCenterCardResp.BtnInfo> dataInfos) {
        if (dataInfos == null || dataInfos.isEmpty()) {
            return;
        }
        // 刷新列表
        if (items.isEmpty()) {
            items.addAll(dataInfos);
            notifyDataSetChanged();
        } else {
            items.addAll(dataInfos);
            notifyItemRangeInserted(items.size() - dataInfos.size(), dataInfos.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MemberSetViewHolder holder, int position) {
        BusinessMineMemberCenterCardResp.BtnInfo item = items.get(position);
        // A null entry returns early, so a recycled holder keeps whatever the previous row left in
        // it.
        if (item == null) return;

        String text = item.getText();
        switch (showType) {
            case 1:
                holder.binding.tvStyleOneText.setVisibility(View.VISIBLE);
                holder.binding.tvStyleTwoText.setVisibility(View.GONE);

                holder.binding.tvStyleTwoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                holder.binding.tvStyleOneText.setText(TextUtils.isEmpty(text) ? emptyText : text);

                // Style 1 gets 8 dp top padding and the other cases get 9 dp; this must run before
                // the padding call below, which reads the top padding back.
                holder.binding.layoutBtn.setPaddingRelative(0, DensityUtil.dpToPx(context, 8), 0, 0);
                break;
            case 2:
                holder.binding.tvStyleTwoText.setVisibility(View.VISIBLE);
                holder.binding.tvStyleOneText.setVisibility(View.GONE);

                holder.binding.tvStyleTwoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                holder.binding.tvStyleTwoText.setText(TextUtils.isEmpty(text) ? emptyText : text);

                holder.binding.layoutBtn.setPaddingRelative(0, DensityUtil.dpToPx(context, 9), 0, 0);
                break;
            default:
                holder.binding.tvStyleTwoText.setVisibility(View.GONE);
                holder.binding.tvStyleOneText.setVisibility(View.GONE);

                holder.binding.layoutBtn.setPaddingRelative(0, DensityUtil.dpToPx(context, 9), 0, 0);
                break;
        }

        // The tinted branch colours both captions and paints the loaded icon white; the other
        // branch uses a fixed dark text colour and a rounded, untinted icon.
        if (tintIcons) {
            holder.binding.tvStyleOneText.setTextColor(DrawableUtil.getColor(context, ColorRes2.tintedText));
            holder.binding.tvStyleTwoText.setTextColor(DrawableUtil.getColor(context, ColorRes2.tintedText));
            // If ImageLoader reports the context as not alive, the load is skipped and the icon
            // view keeps its earlier drawable.
            if (ImageLoader.isContextAlive(context, holder.binding.ivIcon)) {
                Glide.with(context).load(item.getIcon())
                        .fitCenter()
                        .addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model
                                    , Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model
                                    , Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // The drawable is tinted before Glide shows it, and returning
                                // false lets Glide still put it into the view.
                                DrawableUtil.tint(resource, Color.WHITE);
                                return false;
                            }
                        })
                        .into(holder.binding.ivIcon);
            }
        } else {
            holder.binding.tvStyleOneText.setTextColor(Color.parseColor("#45474d"));
            holder.binding.tvStyleTwoText.setTextColor(Color.parseColor("#45474d"));
            ImageLoader.loadRounded(context, item.getIcon(), 0,
                    RoundedCornersTransformation.CornerType.ALL, 20, Color.WHITE, holder.binding.ivIcon);
        }
        // The padding is rewritten on every bind so a recycled holder never keeps stale end
        // padding: with 4 items, positions 0 to 2 get iconPadding on both sides and position 3
        // gets it only at the start.
        holder.binding.layoutBtn.setPaddingRelative(iconPadding, holder.binding.layoutBtn.getPaddingTop()
                , position != getItemCount() - 1 ? iconPadding : 0, holder.binding.layoutBtn.getPaddingBottom());
        // The lambda captures the position and entry as they were at bind time.
        holder.binding.layoutBtn.setOnClickListener(view -> onItemClick(holder, position, item, view));
    }

    @NonNull
    @Override
    public MemberSetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MemberSetViewHolder(RecyclerItemMineMemberTopSetBtnBinding.inflate(
                LayoutInflater.from(context), parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The clear and full notify happen only when items exist; a null or empty new list then leaves
     * the adapter empty.
     */
    public void refresh(List<BusinessMineMemberCenterCardResp.BtnInfo> dataInfos) {
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendItems(dataInfos);
    }

    private IndexedDataListener<BusinessMineMemberCenterCardResp.BtnInfo> onClickItemListener;

    public void setOnClickItemListener(IndexedDataListener<BusinessMineMemberCenterCardResp.BtnInfo> onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

}
