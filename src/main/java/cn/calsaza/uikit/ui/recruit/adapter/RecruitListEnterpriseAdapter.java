/*
 * Feeds a RecyclerView of enterprises whose inherited items list can also hold a NoMore footer and
 * express ad entries, while the hasMore flag chooses between a loading and a no-data placeholder.
 * getItemCount reports one row when items is empty. getItemViewType maps each row either to a
 * negative code for the special rows or to its own position for an enterprise, and
 * onCreateViewHolder builds the matching holder from that code. Display strings come from the site
 * text config read in the constructor, falling back to string resources. onBindViewHolder formats
 * the logo, tags, position summary and recruiter details for each enterprise, and a Bundle payload
 * recolours a name that is already bound.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitEnterpriseResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.ViewExpressAdBinding;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.model.NoMore;
import cn.calsaza.uikit.ui.expressAd.ExpressAdHolder;
import cn.calsaza.uikit.ui.recruit.databinding.RecyclerItemRecruitListEnterpriseBinding;
import cn.calsaza.uikit.ui.recruit.widget.RecruitListEnterpriseTag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import res.DrawableIds;
import res.LayoutIds;
import app.res4.ResourceIds;

import util.DensityUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;
import util.DrawableUtil;

import app.recycle.RecycleHelper;
import app.recycle.RecycleStore;
import app.listener.IndexedDataListener;

public class RecruitListEnterpriseAdapter extends NoMoreRecyclerAdapter implements RecycleStore {

    /**
     * Wraps one enterprise row binding and rebuilds its welfare tag views on each bind.
     */
    static
    class EnterpriseHolder extends RecyclerView.ViewHolder {
        private final RecyclerItemRecruitListEnterpriseBinding binding;

        public EnterpriseHolder(@NonNull RecyclerItemRecruitListEnterpriseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Clears layoutWelfare before adding one tag per non-empty string, so a recycled holder
         * drops the previous enterprise's tags. A null or empty list returns before clearing and
         * leaves the old tags in place, which is why onBindViewHolder hides the layout in that
         * case instead of calling this.
         */
        public void setWelfareTags(Context context, List<String> welfareList) {
            if (null == binding || null == context || null == welfareList || welfareList.isEmpty()) return;
            binding.layoutWelfare.removeAllViews();
            for (int i = 0; i < welfareList.size(); i++) {
                String welfare = welfareList.get(i);
                if (TextUtils.isEmpty(welfare)) continue;
                binding.layoutWelfare.addView(RecruitListEnterpriseTag.create(context, welfare));
            }
        }
    }

    private IndexedDataListener<RecruitEnterpriseResp> itemClickListener;

    /**
     * Bundle key checked by the payload bind; any other key in a payload does nothing.
     */
    private final String payloadKey = "clickViewDetail";
    private String noRelatedEnterpriseText;
    private String onlineText;
    private String activeTodayText;
    private String availablePositionCountText;
    private String noAvailablePositionText;
    private String inRecruitmentText;
    private String famousEnterpriseText;

    private final Context context;
    private final TextSiteConfigResp siteConfig;
    /**
     * When true, onBindViewHolder hides the recruiter block and its divider. The setter sends no
     * notification, so only rows bound after the change reflect it.
     */
    private boolean hideRecruiter = false;

    public RecruitListEnterpriseAdapter(Context context) {
        this.context = context;
        siteConfig = LanguagePrefs.getTextSiteConfig(context);
        applyTextConfig(siteConfig);
    }

    /**
     * isFastClick on the row root drops rapid repeat taps. The listener receives the bound
     * position, 0 as its second argument, and the enterprise.
     */
    private
    void onItemClick(EnterpriseHolder holder, int pos, RecruitEnterpriseResp enterprise, View view) {
        if (CommonUtil.isFastClick(holder.binding.getRoot())) return;
        if (null != itemClickListener) itemClickListener.onItem(pos, 0, enterprise);
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, which getItemViewType turns into the loading or
        // no-data placeholder.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Codes: -2 while loading (hasMore), -1 for no data, -4 for the NoMore footer, and -3 for
        // any other object, which is handled as an express ad. An enterprise returns its own
        // position, so an enterprise at index 3 has type 3. Every enterprise row therefore gets a
        // distinct non-negative type, and each one falls to the default EnterpriseHolder branch in
        // onCreateViewHolder.
        if (items.isEmpty()) {
            return hasMore ? -2 : -1;
        } else if (items.get(position) instanceof NoMore) {
            return -4;
        } else if (items.get(position) instanceof RecruitEnterpriseResp) {
            return position;
        } else {
            return -3;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        int itemType = getItemViewType(position);
        // Placeholder and footer rows are bound by the inherited helper with the
        // no-related-enterprise text. Ad rows only record their position in viewPositions; neither
        // case reaches the enterprise binding below.
        if (-1 == itemType || -2 == itemType || -4 == itemType) {
            bindViewByType(context, holder, position, itemType, noRelatedEnterpriseText);
            return;
        } else if (-3 == itemType) {
            recordExpressAdPosition(holder, position, viewPositions);
            return;
        }
        // A non-negative type is only returned for RecruitEnterpriseResp entries, so the cast
        // matches the item here.
        RecruitEnterpriseResp enterprise = (RecruitEnterpriseResp) items.get(position);
        if (null == enterprise) return;
        EnterpriseHolder enterpriseHolder = (EnterpriseHolder) holder;
        ImageLoader.loadRoundedCornerImage(context, enterprise.getEnterpriseLogo(), 7, RoundedCornersTransformation.CornerType.ALL, 20, DrawableIds.enterpriseLogoPlaceholder, enterpriseHolder.binding.ivEnterpriseLogo);
        enterpriseHolder.binding.tvFamousEnterprise.setText(famousEnterpriseText);
        enterpriseHolder.binding.layoutFamousEnterprise.setVisibility(enterprise.isFamous() ? View.VISIBLE : View.GONE);
        enterpriseHolder.binding.tvEnterpriseName.setText(enterprise.getName());
        // The certificate icon sits at the end of the name with 2dp padding. Both the icon and the
        // padding are reset to none when the flag is off, so a recycled row does not keep them.
        enterpriseHolder.binding.tvEnterpriseName.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, enterprise.isCertificate() ? DrawableUtil.getDrawable(context, DrawableIds.certificateIcon) : null, null);
        enterpriseHolder.binding.tvEnterpriseName.setCompoundDrawablePadding(enterprise.isCertificate() ? DensityUtil.dp2px(context, 2) : 0);
        enterpriseHolder.binding.tvEnterpriseNature.setText(enterprise.getNature());
        enterpriseHolder.binding.tvEnterpriseScale.setText(enterprise.getScale());
        enterpriseHolder.binding.tvEnterpriseIndustry.setText(enterprise.getIndustryName());
        // The welfare strip is shown only for a non-empty list, otherwise it is hidden.
        if (null != enterprise.getWelfareList() && !enterprise.getWelfareList().isEmpty()) {
            enterpriseHolder.binding.layoutWelfare.setVisibility(View.VISIBLE);
            enterpriseHolder.setWelfareTags(context, enterprise.getWelfareList());
        } else {
            enterpriseHolder.binding.layoutWelfare.setVisibility(View.GONE);
        }
        enterpriseHolder.binding.tvEnterpriseAddress.setText(enterprise.getAddressName());
        int availableCount = enterprise.getAvailablePositionCount();
        // The position summary has three cases: zero or a negative count shows the no-position
        // text, exactly one shows the position name, and more than one shows the formatted count
        // text.
        if (availableCount <= 0) {
            enterpriseHolder.binding.tvAvailablePosition.setText(noAvailablePositionText);
        } else if (1 == availableCount) {
            String positionName = enterprise.getPositionName();
            // A null name becomes "", so both spans cover zero characters and only
            // inRecruitmentText is shown.
            if (null == positionName) positionName = "";
            String text = positionName + inRecruitmentText;
            SpannableString ss = new SpannableString(text);
            ss.setSpan(new StyleSpan(Typeface.BOLD), 0, positionName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333")), 0, positionName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            enterpriseHolder.binding.tvAvailablePosition.setText(ss);
        } else {
            String positionName = enterprise.getPositionName();
            if (TextUtils.isEmpty(positionName)) {
                positionName = "";
            } else if (positionName.length() > 7) {
                positionName = positionName.substring(0, 6) + "...";
            }
            // The spans require the format to start with the name and place the count after
            // exactly one character. For example, the name "Driver" with a count of 12 gets bold
            // dark text over 0..6 and bold blue text over 7..9.
            String text = String.format(availablePositionCountText, positionName, enterprise.getAvailablePositionCount());
            SpannableString ss = new SpannableString(text);
            ss.setSpan(new StyleSpan(Typeface.BOLD), 0, positionName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333")), 0, positionName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(Typeface.BOLD), positionName.length() + 1, positionName.length() + 1 + String.valueOf(enterprise.getAvailablePositionCount()).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF256CFA")), positionName.length() + 1, positionName.length() + 1 + String.valueOf(enterprise.getAvailablePositionCount()).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            enterpriseHolder.binding.tvAvailablePosition.setText(ss);
        }
        // Each branch sets visibility explicitly, because a recycled holder may have been bound
        // with the other setting.
        if (hideRecruiter) {
            enterpriseHolder.binding.recruiterDivider.setVisibility(View.GONE);
            enterpriseHolder.binding.layoutRecruiter.setVisibility(View.GONE);
        } else {
            ImageLoader.loadSizedRoundedImage(context, enterprise.getRecruiterAvatar(), 23, 23, 22, DrawableIds.avatarPlaceholder, enterpriseHolder.binding.ivRecruiterAvatar);
            enterpriseHolder.binding.tvRecruiterName.setText(enterprise.getRecruiterName());
            if (!TextUtils.isEmpty(enterprise.getRecruiterPosition()))
                enterpriseHolder.binding.tvRecruiterPosition.setText("/" + enterprise.getRecruiterPosition());
            else
                enterpriseHolder.binding.tvRecruiterPosition.setText("");
            // Login state 1 shows the online label, 2 shows the active-today label, and any other
            // value hides the label.
            switch (enterprise.getLoginState()) {
                case 1:
                    enterpriseHolder.binding.tvRecruiterState.setVisibility(View.VISIBLE);
                    enterpriseHolder.binding.tvRecruiterState.setText(onlineText);
                    break;
                case 2:
                    enterpriseHolder.binding.tvRecruiterState.setVisibility(View.VISIBLE);
                    enterpriseHolder.binding.tvRecruiterState.setText(activeTodayText);
                    break;
                default:
                    enterpriseHolder.binding.tvRecruiterState.setVisibility(View.GONE);
                    break;
            }
            enterpriseHolder.binding.recruiterDivider.setVisibility(View.VISIBLE);
            enterpriseHolder.binding.layoutRecruiter.setVisibility(View.VISIBLE);
        }
        // The listener is replaced on every bind and captures the position and enterprise at bind
        // time, so a later insert above this row is not reflected until it is rebound.
        enterpriseHolder.binding.getRoot().setOnClickListener(view -> onItemClick(enterpriseHolder, position, enterprise, view));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case -1:
                View viewNoData = LayoutInflater.from(context).inflate(LayoutIds.noData, parent, false);
                holder = new NoDataHolder(viewNoData);
                break;
            case -2:
                View viewLoading = LayoutInflater.from(context).inflate(LayoutIds.loading, parent, false);
                holder = new LoadingHolder(viewLoading);
                break;
            case -4:
                holder = new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false));
                break;
            case -3:
                holder = new ExpressAdHolder(ViewExpressAdBinding.inflate(LayoutInflater.from(context), parent, false));
                break;
            default:
                holder = new EnterpriseHolder(RecyclerItemRecruitListEnterpriseBinding.inflate(LayoutInflater.from(context), parent, false));
                break;
        }
        return holder;
    }

    /**
     * Collects the ids of enterprise entries only, skipping nulls, ads and the footer. They are
     * joined through deepToString with the brackets stripped, so ids 4 and 9 give "4, 9", and no
     * enterprises give "".
     */
    public String getEnterpriseIds() {
        String ids = "";
        if (null != items && !items.isEmpty()) {
            List<Object> _ids = new ArrayList<>();
            for (Object item : items) {
                if (null == item || !(item instanceof RecruitEnterpriseResp)) continue;
                _ids.add(((RecruitEnterpriseResp) item).getId());
            }
            if (!_ids.isEmpty())
                ids = Arrays.deepToString(_ids.toArray()).replace("[", "").replace("]", "");
        }
        return ids;
    }

    /**
     * true replaces the list, false appends to it.
     */
    public void setList(boolean refresh, List<RecruitEnterpriseResp> enterprises) {
        if (refresh) refresh(enterprises);
        else appendList(enterprises);
    }

    public void refresh(List<RecruitEnterpriseResp> newEnterpriseList) {
        // Clearing hasMore first means an empty result shows the no-data row rather than the
        // loading row.
        hasMore = false;
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendList(newEnterpriseList);
    }

    public void appendList(List<RecruitEnterpriseResp> appendEnterpriseList) {
        // Even for null or empty input a full change is sent, so the single placeholder row
        // switches from loading to no data. Non-empty input is announced like the position
        // adapter: 10 existing plus 5 new gives notifyItemRangeInserted(10, 5).
        hasMore = false;
        if (null == appendEnterpriseList || appendEnterpriseList.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        if (items.isEmpty()) {
            items.addAll(appendEnterpriseList);
            notifyDataSetChanged();
        } else {
            items.addAll(appendEnterpriseList);
            notifyItemRangeInserted(items.size() - appendEnterpriseList.size(), appendEnterpriseList.size());
        }
    }

    @Override
    public void appendView(View appendView, List expressADView, RecyclerView.Adapter adapter) {
        // Delegates ad view insertion to RecycleHelper, passing this adapter as the RecycleStore.
        RecycleHelper.addView(this, appendView, expressADView, adapter);
    }

    public void applyTextConfig(TextSiteConfigResp config) {
        // Each string takes the config value when a config is present, and the string resource
        // otherwise. The closing notifyDataSetChanged rebinds visible rows so they show the new
        // text.
        noRelatedEnterpriseText = null == config ? context.getString(ResourceIds.noRelatedEnterprise) : config.getTextNoRelatedEnterpriseAndChangeSelectionsToTry();
        availablePositionCountText = null == config ? context.getString(ResourceIds.availablePositionCount) : config.getTextAvailablePositionCount();
        noAvailablePositionText = null == config ? context.getString(ResourceIds.noAvailablePosition) : config.getTextNoAvailablePosition();
        onlineText = null == config ? context.getString(ResourceIds.currentlyOnline) : config.getTextCurrentlyOnline();
        activeTodayText = null == config ? context.getString(ResourceIds.todayActive) : config.getTextTodayActive();
        inRecruitmentText = null == config ? context.getString(ResourceIds.inRecruitment) : config.getTextInRecruitment();
        famousEnterpriseText = null == config ? context.getString(ResourceIds.famousEnterprise) : config.getTextFamousEnterprise();
        notifyDataSetChanged();
    }

    /**
     * Stored listener used by onItemClick; while it is null, taps are ignored.
     */
    public void setItemClickListener(IndexedDataListener<RecruitEnterpriseResp> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setHideRecruiter(boolean hideRecruiter) {
        this.hideRecruiter = hideRecruiter;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payloads a full bind runs. Otherwise each non-null payload is read as a Bundle,
        // and only payloadKey changes the view, turning the name semi-transparent black without
        // rebinding anything else.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            for (Object payloadBundle : payloads) {
                if (null == payloadBundle) continue;
                for (String key : ((Bundle) payloadBundle).keySet()) {
                    if (payloadKey.equals(key)) { // 浏览过的简介列表title字体颜色
                        EnterpriseHolder enterpriseHolder = (EnterpriseHolder) holder;
                        if (null != enterpriseHolder.binding) enterpriseHolder.binding.tvEnterpriseName.setTextColor(Color.parseColor("#80000000"));
                    }
                }
            }
        }
    }

}
