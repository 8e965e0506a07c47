/*
 * Lists recruitment positions as selectable rows, each showing salary range and name with a
 * selected or unselected icon, and keeps a running count of selections for a poster. A tap toggles
 * the row through setItemSelected, which updates the count and posts a Bundle payload so the
 * payload bind changes only the icon. onItemClicked then enforces the limits and notifies the
 * listener. refresh and appendPositions feed data, and the first and last rows get wider margins.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitPositionResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;

import java.util.ArrayList;
import java.util.List;

import app.listener.IndexedDataListener;

import res.DrawableIds;
import res.LayoutIds;
import app.res4.ResourceIds;
import res.ViewIds;

import util.DensityUtil;
import app.util.LanguagePrefs;

public class EnterpriseSelectPositionAdapter extends RecyclerView.Adapter<EnterpriseSelectPositionAdapter.PositionViewHolder> {

    /**
     * Bundle key shared by setItemSelected and the payload bind to mark a selection-only change.
     */
    private final String selectStatusKey = "refreshSelectStatus";
    private Context context;
    private String salaryNegotiateText;  // 薪资面议

    // 职位
    private List<RecruitPositionResp> positions = new ArrayList<>();

    // 选中数量
    private int selectedCount = 0;

    // 是否已提示过职位数量建议
    private boolean limitWarningShown = false;

    private int minSelectCount = 1;

    private IndexedDataListener<RecruitPositionResp> itemClickListener;

    private boolean hasData = false;

    public EnterpriseSelectPositionAdapter(Context context) {
        this.context = context;
        updateSiteConfig(LanguagePrefs.getSiteConfig(context));
    }


    /**
     * The toggle happens before the checks. Example: with 18 selected, tapping a 19th raises the
     * count to 19, shows the 18-position toast, deselects it back to 18 and returns without
     * calling the listener.
     */
    private void onItemClicked(int position, RecruitPositionResp data, View view) {
        setItemSelected(position, !data.isSelected());
        // 超过建议数量, 仅提示一次
        if (selectedCount > 8 && !limitWarningShown) {
            limitWarningShown = true;
            CommonUtil.showToast(context, "建议8个以下职位，展示效果更好", Gravity.CENTER,
                    -DensityUtil.dp2px(context, 50), LayoutIds.toastTip);
        }
        if (selectedCount > 18) {
            CommonUtil.showToast(context, "海报最多支持显示18个职位", Gravity.CENTER,
                    -DensityUtil.dp2px(context, 50), LayoutIds.toastTip);
            setItemSelected(position, false);
            return;
        }
        if (itemClickListener != null) {
            itemClickListener.onItem(position, 0, data);
        }
    }

    public List<RecruitPositionResp> getPositions() {
        return positions;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    /**
     * Null or empty input is ignored. An empty list gets a full refresh; otherwise the new tail is
     * announced and the previous last row is rebound. For example, 10 items plus 5 gives an insert
     * at 10 with length 5.
     */
    public void appendPositions(List<RecruitPositionResp> nextList) {
        if (null == nextList || nextList.isEmpty()) {
            return;
        }

        if (positions.isEmpty()) {
            positions.addAll(nextList);
            // Nothing was bound before, so a full refresh is used instead of range notifications.
            notifyDataSetChanged();
        } else {
            positions.addAll(nextList);
            notifyItemRangeInserted(positions.size() - nextList.size(), nextList.size());
            // The former last row is rebound so its 24 dp bottom margin falls to 12 dp; with 10
            // rows plus 5 that is row 9.
            notifyItemChanged(positions.size() - nextList.size() - 1);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull PositionViewHolder holder, int position) {
        RecruitPositionResp positionResp = positions.get(position);
        // A null entry leaves the holder showing whatever it was last bound to.
        if (null == positionResp) {
            return;
        }
        int topSpace = 12;
        int bottomSpace = 12;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.container.getLayoutParams();
        // Rows get 12 dp above and below, the first row 24 dp on top and the last 24 dp below; a
        // single row gets 24 on both sides.
        if (position == 0) {
            topSpace = 24;
        }
        if (position == positions.size() - 1) {
            bottomSpace = 24;
        }

        layoutParams.topMargin = DensityUtil.dp2px(context, topSpace);
        layoutParams.bottomMargin = DensityUtil.dp2px(context, bottomSpace);
        holder.container.setLayoutParams(layoutParams);

        SpannableString salary = positionResp.getSalaryRange(null, null);
        String salaryStr = salary == null ? null : salary.toString();
        // An empty or missing salary range is replaced by the negotiable-salary text, giving the
        // negotiate text, a space, then the position name.
        String salaryDetail = TextUtils.isEmpty(salaryStr) ? salaryNegotiateText + " " + positionResp.getPositionName() : salaryStr + " " + positionResp.getPositionName();
        holder.salaryText.setText(salaryDetail);

        holder.setSelectedState(positionResp.isSelected());
        // The listener captures the position and item of this bind; both are refreshed on every
        // full bind.
        holder.itemView.setOnClickListener(view -> onItemClicked(position, positionResp, view));
    }

    @Override
    public int getItemCount() {
        return positions.size();
    }


    @Override
    public void onBindViewHolder(@NonNull PositionViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Selection changes arrive as Bundle payloads, so only the icon is updated and margins and
        // text stay as they are; with no payload a full bind runs.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            for (Object payload : payloads) {
                if (null == payload) {
                    continue;
                }
                Bundle bundle = (Bundle) payload;
                for (String next : bundle.keySet()) {
                    if (selectStatusKey.equals(next)) {
                        boolean selected = bundle.getBoolean(selectStatusKey);
                        holder.setSelectedState(selected);
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public PositionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(LayoutIds.itemEnterpriseSelectPosition, parent, false);
        return new PositionViewHolder(itemView);
    }


    public void updateSiteConfig(TextSiteConfigResp siteConfig) {
        // Falls back to the bundled string when no site config is available; existing rows are
        // rebound to show the new text.
        salaryNegotiateText = siteConfig == null ? context.getString(ResourceIds.textSalaryNegotiate) : siteConfig.getTextSalaryNegotiate();
        notifyDataSetChanged();
    }

    /**
     * The count is zeroed first, so the per-row deselects below clamp at 0 rather than going
     * negative.
     */
    public void clearSelection() {
        selectedCount = 0;
        if (null == positions || positions.isEmpty()) {
            return;
        }
        for (RecruitPositionResp position : positions) {
            if (position == null) {
                continue;
            }
            if (position.isSelected()) {
                setItemSelected(positions.indexOf(position), false);
            }
        }
    }

    public void setItemClickListener(IndexedDataListener<RecruitPositionResp> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * selectedCount follows calls, not row flags: every in-range call moves it by one without
     * checking the row's current state, so callers must pass a changed state to keep it exact.
     * Out-of-range positions are ignored.
     */
    public void setItemSelected(int position, boolean selected) {
        if (position < 0 || position >= positions.size()) {
            return;
        }
        if (selected) {
            selectedCount += 1;
        } else {
            selectedCount = selectedCount <= 0 ? 0 : selectedCount - 1;
        }

        positions.get(position).setSelected(selected);

        Bundle bundle = new Bundle();
        bundle.putBoolean(selectStatusKey, selected);
        // The payload lets the payload bind swap only the icon instead of rebinding the whole row.
        notifyItemChanged(position, bundle);
    }

    public void setPositionSelected(RecruitPositionResp item, boolean selected) {
        if (item == null) {
            return;
        }
        for (RecruitPositionResp position : positions) {
            if (position == null) {
                continue;
            }
            // Rows are matched by id, and item's id must be non-null; only the first match is
            // updated.
            if (item.getId().equals(position.getId())) {
                setItemSelected(positions.indexOf(position), selected);
                break;
            }
        }
    }


    /**
     * Clears any current rows with a full notify, then appendPositions sees an empty list and adds
     * the new ones with another full notify. Null or empty input leaves the list empty, and
     * selectedCount is not reset here.
     */
    public void refresh(List<RecruitPositionResp> nextList) {
        if (!positions.isEmpty()) {
            positions.clear();
            notifyDataSetChanged();
        }
        appendPositions(nextList);
    }


    static class PositionViewHolder extends RecyclerView.ViewHolder {
        // 薪资信息
        private final TextView salaryText;
        // 选中状态
        private final ImageView selectIcon;

        private final View itemView;
        private final ViewGroup container;

        public PositionViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            salaryText = itemView.findViewById(ViewIds.tvPositionInfo);
            selectIcon = itemView.findViewById(ViewIds.ivSelect);
            container = itemView.findViewById(ViewIds.layoutPosition);
        }

        void setSelectedState(boolean selected) {
            if (selected) {
                selectIcon.setImageResource(DrawableIds.iconSelected);
            } else {
                selectIcon.setImageResource(DrawableIds.iconUnselected);
            }
        }
    }
}
