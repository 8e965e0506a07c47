/*
 * Feeds a RecyclerView with recruit position rows, plus a single placeholder row for loading, no
 * data or end of list, and offers a multi-select mode for picking positions. Data comes in through
 * setData, which either replaces the list via refresh or appends to it; both turn off the
 * inherited hasMore flag. In select mode a tap goes through selectAt, which checks the stored row,
 * asks UserManager for the current user id, then applies the quota, self-posted and
 * one-position-per-company rules before marking the row. Later row changes are sent as Bundle
 * payloads keyed by the five string constants and applied by the payload overload of
 * onBindViewHolder. The position list, selectMode, appliedCount and selectedCompanyIndexes are
 * shared by all these paths.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import span.BaselineSpan;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitPositionResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.ui.recruit.widget.RecruitHome2PositionTag;
import cn.calsaza.uikit.ui.widget.flow.SingleLineFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import res.DrawableIds;
import res.FontIds;
import res.IdRes;
import res.LayoutIds;
import app.res4.ResourceIds;

import util.DensityUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;
import app.util.UserManager;

public class RecruitListPositionAdapter extends NoMoreRecyclerAdapter {


    /**
     * Payload keys sent with notifyItemChanged and matched in the payload bind. refreshLayout
     * greys the position name after a detail click, listInfo shows the cannot-select layer, and
     * dataConfig clears it.
     */
    private final String refreshLayout = "clickViewDetail";
    private final String listInfo = "setPositionToCannotSelectStatus";
    private final String dataConfig = "setPositionToCanSelectStatus";

    /**
     * tabType redraws the checkbox from the row's stored selected flag. showExpressAd draws the
     * delivered look, which is a faint checked box over the disabled style.
     */
    private final String tabType = "setSelectStatus";
    private final String showExpressAd = "updatePositionDeliveredSuccess";

    private Context context;
    /**
     * Backing rows. A null entry is allowed and renders as the no-more row, view type -4.
     * getPositions hands out this same list, so edits made through it skip every notify call.
     */
    private List<RecruitPositionResp> positions = new ArrayList<>();

    /**
     * Switched only by enterSelectMode and exitSelectMode. It decides between bindSelectMode and
     * bindNormal, and whether the selected-id getters return null.
     */
    private boolean selectMode = false;

    /**
     * When true, the sticky tag stays hidden whatever isTop says.
     */
    private boolean hideTopTag = false;
    /**
     * Texts from applyTextConfig, taken from the site config or from local string resources when
     * there is no config.
     */
    private String negotiateText;
    private String noRelatedText;

    private String famousText;
    private String stickyText;
    private String deliveredText;
    private String sameCompanyToast;
    private String selfPostToast;
    private OnPositionActionListener listener;
    /**
     * Set from outside through setAppliedCount and never changed here. Once it reaches 30, every
     * new selection is refused, however many rows are selected right now.
     */
    private int appliedCount = 0;
    /**
     * Indexes of rows that were disabled because their company already had a selection.
     * Deselecting a row re-enables the recorded rows of the same company. Only refresh clears this
     * list, because the indexes point into the current list.
     */
    private List<Integer> selectedCompanyIndexes = new ArrayList<>();

    /**
     * Loads the saved site config. If it is null, applyTextConfig falls back to local strings. Its
     * notifyDataSetChanged call has no observers yet at this point.
     */
    public RecruitListPositionAdapter(Context context) {
        this.context = context;
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        applyTextConfig(siteConfig);
    }

    /**
     * Calls the one-argument constructor first, so the texts are loaded before the flag is stored.
     */
    public RecruitListPositionAdapter(Context context, boolean hideTopTag) {
        this(context);
        this.hideTopTag = hideTopTag;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    @Override
    public int getItemCount() {
        // An empty list still has one row, the loading or no-data placeholder chosen in
        // getItemViewType.
        return positions.isEmpty() ? 1 : positions.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (positions.isEmpty()) {
            // hasMore is inherited. appendData and refresh set it to false, so once any data has
            // arrived an empty list shows no-data instead of loading.
            return hasMore ? -2 : -1;
        }
        if (positions.get(position) == null) {
            return -4;
        }
        // Any type other than -1, -2 and -4 reaches the default branch of onCreateViewHolder and
        // becomes a position row.
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case -2:
                View layoutLoading = LayoutInflater.from(context).inflate(LayoutIds.layout_loading, parent, false);
                return new LoadingHolder(layoutLoading);
            case -1:
                View layoutNoData = LayoutInflater.from(context).inflate(LayoutIds.layout_no_data, parent, false);
                return new NoDataHolder(layoutNoData);
            case -4:
                return new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false));
            default:
                View view = LayoutInflater.from(context).inflate(LayoutIds.item_recruit_position, parent, false);
                return new PositionViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is looked up again here because placeholders are bound by the inherited
        // bindViewByType, which gets noRelatedText as the empty-state message.
        int itemViewType = getItemViewType(position);
        if (-2 == itemViewType || -1 == itemViewType || -4 == itemViewType) {
            bindViewByType(context, holder, position, itemViewType, noRelatedText);
            return;
        }
        RecruitPositionResp item = positions.get(position);
        if (item == null) {
            return;
        }
        PositionViewHolder viewHolder = (PositionViewHolder) holder;
        // Read once and captured by the click lambda and the deferred name binding below.
        boolean hasDelivered = item.hasDelivered();
        //bind数据
        if (item.isNegotiateSalary()) {
            viewHolder.salaryText.setText(negotiateText);
            // Negotiable salary is plain text at 14sp. A numeric range uses 16sp with the salary
            // font and a span built by getSalaryRange.
            viewHolder.salaryText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        } else {
            viewHolder.salaryText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            Typeface sian = Typeface.create(ResourcesCompat.getFont(context, FontIds.salary_font), Typeface.NORMAL);
            BaselineSpan baselineSpan = new BaselineSpan(DensityUtil.dp2px(context, 14), -3f);
            SpannableString salaryText = item.getSalaryRange(sian, baselineSpan);
            // A null range sets empty text, so a recycled holder does not keep the previous row's
            // salary.
            if (salaryText == null) {
                viewHolder.salaryText.setText("");
            } else {
                viewHolder.salaryText.setText(salaryText);
            }
        }


        viewHolder.topTag.setText(stickyText);
        // hideTopTag wins over the row's isTop flag.
        viewHolder.topTag.setVisibility(hideTopTag ? View.GONE : (item.isTop() ? View.VISIBLE : View.GONE));


        viewHolder.deliveredTag.setText(deliveredText);
        viewHolder.deliveredTag.setVisibility(hasDelivered ? View.VISIBLE : View.GONE);
        if (hasDelivered) {
            // Deferred with a zero delay so deliveredTag and nameRow have been measured after the
            // visibility change. bindPositionName needs both widths to size the name.
            viewHolder.deliveredTag.postDelayed(() -> {
                bindPositionName(hasDelivered, viewHolder, item);
            }, 0);

        } else {
            // Resets the width cap and colour, because a recycled holder may still carry the
            // limits set by bindPositionName for a delivered row.
            viewHolder.positionNameText.setMaxWidth(Integer.MAX_VALUE);
            viewHolder.positionNameText.setText(item.getPositionName());
            viewHolder.positionNameText.setTextColor(Color.parseColor("#ff000000"));
        }

        // A null or empty tag list hides the flow layout instead of clearing it. bindTags returns
        // early in that case.
        if (item.getAllTagList() == null || item.getAllTagList().isEmpty()) {
            viewHolder.tagLayout.setVisibility(View.GONE);
        } else {
            viewHolder.tagLayout.setVisibility(View.VISIBLE);
            viewHolder.bindTags(context, item.getAllTagList());
        }
        ImageLoader.loadRoundedCorners(context, item.getCompanyLogo(), 3, RoundedCornersTransformation.CornerType.ALL, 20, DrawableIds.company_logo_placeholder, viewHolder.companyLogo);
        viewHolder.companyNameText.setText(item.getCompanyName());
        viewHolder.famousTag.setText(famousText);
        viewHolder.famousTag.setVisibility(item.isCompanyFamous() ? View.VISIBLE : View.GONE);

        String nature = item.getCompanyNature();
        String industry = item.getCompanyIndustry();
        // The divider shows only when both nature and industry are non-empty, so it never hangs
        // beside a single value.
        viewHolder.divider.setVisibility(TextUtils.isEmpty(nature) || TextUtils.isEmpty(industry) ? View.GONE : View.VISIBLE);
        viewHolder.companyNatureText.setText(nature);
        if (TextUtils.isEmpty(industry)) {
            viewHolder.companyIndustryText.setVisibility(View.GONE);
        } else {
            viewHolder.companyIndustryText.setVisibility(View.VISIBLE);
            viewHolder.companyIndustryText.setText(item.getCompanyIndustry());
        }
        viewHolder.addressText.setText(item.getJobAddressName());

        // Both listeners capture the position as it was at bind time. Appends go to the end of the
        // list, so earlier indexes keep their meaning.
        viewHolder.rootView.setOnClickListener(view -> {
            onItemClick(viewHolder, position, item, hasDelivered, view);
        });
        viewHolder.checkBox.setOnClickListener(view -> {
            onCheckClick(item, position, view);
        });
        // Delivered or hidden rows collapse to zero height, but only in select mode (see
        // updateItemMargins).
        boolean hideView = hasDelivered || item.isHide();
        viewHolder.updateItemMargins(context, position, selectMode, hideView);
        // This runs after setOnClickListener, which makes the root clickable again. In that order,
        // the disabled style from updateSelectLayer can still turn root clicks off.
        if (selectMode) {
            viewHolder.bindSelectMode(item);
        } else {
            viewHolder.bindNormal(hideTopTag, item.isTop());
        }
    }

    /**
     * Caps the name width so the delivered tag fits beside it in nameRow. Example: nameRow 900px,
     * tag 120px, 5dp as 15px at density 3, giving a cap of 900 - 135 = 765px. It is only called
     * for delivered rows, so the zero branch is not taken here.
     */
    private void bindPositionName(boolean hasDelivered, PositionViewHolder viewHolder, RecruitPositionResp item) {
        int toast = hasDelivered ? viewHolder.deliveredTag.getMeasuredWidth() + DensityUtil.dp2px(context, 5) : 0;
        float maxWidth = viewHolder.nameRow.getMeasuredWidth() - toast;
        viewHolder.positionNameText.setMaxWidth((int) maxWidth);
        viewHolder.positionNameText.setText(item.getPositionName());
        viewHolder.positionNameText.setTextColor(Color.parseColor("#1861F2"));
    }

    /**
     * Routes to refresh when replacing the list and to appendData when loading the next page.
     */
    public void setData(boolean refresh, List<RecruitPositionResp> positions) {
        if (refresh) {
            refresh(positions);
        } else {
            appendData(positions);
        }
    }

    public void appendData(List<RecruitPositionResp> positions) {
        // Turning off hasMore switches an empty list from the loading row to the no-data row,
        // which the notify below then shows.
        hasMore = false;
        if (positions == null || positions.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        // In select mode, incoming rows that are already delivered or posted by the current user
        // are hidden before they are added. The user id is read at once here, unlike selectAt,
        // which waits for queryUserId.
        if (selectMode) {
            String userId = UserManager.getCurrentUserId(context);
            for (RecruitPositionResp item : positions) {
                if(item == null || item.isHide()){
                    continue;
                }
                if (item.hasDelivered() || item.getCompanyUserId().equals(userId)) {
                    item.setHide(true);
                }
            }
        }
        // The list held only the placeholder row, so a range insert would leave it on screen. A
        // full change replaces it.
        if (this.positions.isEmpty()) {
            this.positions.addAll(positions);
            notifyDataSetChanged();
            return;
        }
        this.positions.addAll(positions);
        // The insert starts where the old list ended. Example: 20 existing rows and 10 new ones
        // gives an insert at index 20 with count 10.
        notifyItemRangeInserted(this.positions.size() - positions.size(), positions.size());
    }

    /**
     * Clears the company index list, whose indexes belong to the old rows. Emptying positions
     * makes appendData take its full-change branch. selectMode and appliedCount are kept.
     */
    public void refresh(List<RecruitPositionResp> positions) {
        hasMore = false;
        selectedCompanyIndexes.clear();
        if (!this.positions.isEmpty()) {
            this.positions.clear();
            notifyDataSetChanged();
        }
        appendData(positions);
    }

    /**
     * Hides only the leading run of rows that cannot be chosen, checking at most the first 30, and
     * stops at the first row that can be chosen. Example: rows 0 and 1 delivered, row 2 open, row
     * 3 delivered gives rows 0 and 1 hidden while row 3 stays.
     */
    public void enterSelectMode() {
        selectMode = true;
        String userId = UserManager.getCurrentUserId(context);
        if (this.positions.isEmpty()) {
            return;
        }
        for (int i = 0; i < Math.min(this.positions.size(), 30); i++) {
            RecruitPositionResp item = this.positions.get(i);
            if (item == null) {
                continue;
            }
            if (item.hasDelivered() || item.isDeliveryIntentionNotMatch() || item.isLimitCurrentDeliveryCompany() || item.getCompanyUserId().equals(userId)) {
                item.setHide(true);
                continue;
            }
            break;
        }
        notifyDataSetChanged();
    }

    /**
     * Clears selection, the cannot-select layer and the hidden flag on every row, then rebinds all
     * rows so they take the normal layout.
     */
    public void exitSelectMode() {
        selectMode = false;
        if (this.positions.isEmpty()) {
            return;
        }
        for (int i = 0; i < this.positions.size(); i++) {
            RecruitPositionResp item = this.positions.get(i);
            if (item == null) {
                continue;
            }
            item.setSelected(false);
            item.setHasCannotSelectLayer(false);
            item.setHide(false);
        }
        notifyDataSetChanged();
    }

    /**
     * A null config takes every text from local resources. Otherwise every text comes from the
     * config. Visible rows are rebound so they pick up the new texts at once.
     */
    public void applyTextConfig(TextSiteConfigResp config) {
        negotiateText = config == null ? context.getString(ResourceIds.salary_negotiate) : config.getTextSalaryNegotiate();
        noRelatedText = config == null ? context.getString(ResourceIds.no_related_position) : config.getTextNoRelatedPositionAndChangeSelectionsToTry();
        famousText = config == null ? context.getString(ResourceIds.famous_enterprise) : config.getTextFamousEnterprise();
        stickyText = config == null ? context.getString(ResourceIds.sticky) : config.getTextSticky();
        deliveredText = config == null ? context.getString(ResourceIds.has_delivered) : config.getTextHasDelivered();
        sameCompanyToast = config == null ? context.getString(ResourceIds.only_one_position_per_company) : config.getTextToastOnlyCanChooseSameCompanyOnePosition();
        selfPostToast = config == null ? context.getString(ResourceIds.prohibit_self_posted_position) : config.getTextProhibitPostingOfSelfPostedPositions();
        notifyDataSetChanged();
    }

    public void setSelectListener(OnPositionActionListener listener) {
        this.listener = listener;
    }

    /**
     * Clears both flags and sends the dataConfig payload. The payload bind unchecks the box and
     * removes the disabled layer.
     */
    public void setCanSelectAt(int position) {
        if (position < 0 || position >= this.positions.size()) {
            return;
        }
        RecruitPositionResp item = this.positions.get(position);
        item.setSelected(false);
        item.setHasCannotSelectLayer(false);
        Bundle bundle = new Bundle();
        bundle.putBoolean(dataConfig, true);
        notifyItemChanged(position, bundle);


    }


    /**
     * Unchecks the row and sends the listInfo payload. The payload bind shows the disabled icon in
     * place of the checkbox and dims the row.
     */
    public void setCannotSelectAt(int position) {
        if (position < 0 || position >= this.positions.size()) {
            return;
        }
        RecruitPositionResp item = this.positions.get(position);
        item.setSelected(false);
        item.setHasCannotSelectLayer(true);
        Bundle bundle = new Bundle();
        bundle.putBoolean(listInfo, true);
        notifyItemChanged(position, bundle);

    }


    /**
     * Returns silently if the index is out of range, the row is null, the row is already in the
     * requested state, or it is delivered or hidden.
     */
    public void selectAt(int position, boolean select, boolean fromUser) {
        if (position < 0 || position >= this.positions.size()) {
            return;
        }
        RecruitPositionResp item = this.positions.get(position);
        if (item == null) {
            return;
        }
        if (item.isSelected() == select) {
            return;
        }
        boolean canSelect = !item.hasDelivered() && !item.isHide();
        if (!canSelect) {
            return;
        }
        if (select) {
            // Selecting waits for the asynchronous user-id lookup, so the row changes only in the
            // callback. Deselecting below happens at once.
            UserManager.getInstance().queryUserId(userId -> {
                selectAfterUserId(position, item, fromUser, userId);
            });
        } else {
            setItemSelected(position, false);
            if (listener != null) {
                listener.onSelectChanged(position, false, item);
            }
            // After a deselect, every recorded row of the same company is re-enabled. Recorded
            // indexes are kept, not removed.
            for (int selectData : selectedCompanyIndexes) {
                RecruitPositionResp bindData = this.positions.get(selectData);
                if (bindData == null) {
                    continue;
                }
                if (!item.getCompanyId().equals(bindData.getCompanyId())) {
                    continue;
                }
                setCanSelectAt(selectData);
            }

        }
    }

    /**
     * Checks run in this order: empty user id, quota, self-posted, company already selected. The
     * first match ends the call, so a self-posted row never reaches the company check.
     */
    private void selectAfterUserId(int position, RecruitPositionResp bindPositionData, boolean fromUser, String userId) {
        //用户判断是不是自己
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        // Refusing a selection here leaves appliedCount unchanged. The caller owns that counter.
        if (appliedCount >= 30) {
            setItemSelected(position, false);
            if (listener != null) {
                listener.onQuotaExceeded();
            }
            return;
        }
        if (userId.equals(bindPositionData.getCompanyUserId())) {
            setCannotSelectAt(position);
            CommonUtil.showToast(context, selfPostToast, Gravity.CENTER, -DensityUtil.dp2px(context, 50), LayoutIds.layout_toast);
            return;
        }
        // isCompanySelected returns false outside select mode, so the one-per-company rule only
        // applies while selecting. The toast appears only for user taps, not for calls made from
        // code.
        if (isCompanySelected(bindPositionData.getCompanyId())) {
            selectedCompanyIndexes.add(position);
            setCannotSelectAt(position);
            if (fromUser) {
                CommonUtil.showToast(context, sameCompanyToast, Gravity.CENTER, -DensityUtil.dp2px(context, 50), LayoutIds.layout_toast);
            }
            return;
        }
        setItemSelected(position, true);
        if (listener != null) {
            listener.onSelectChanged(position, true, bindPositionData);
        }
    }


    public void setAppliedCount(int count) {
        this.appliedCount = count;
    }


    /**
     * Marks the row delivered, selected and behind the cannot-select layer. The showExpressAd
     * payload then draws a faint checked box over the disabled style.
     */
    public void markDeliveredAt(int position) {
        if (position < 0 || position >= this.positions.size()) {
            return;
        }
        RecruitPositionResp item = this.positions.get(position);
        if (item == null) {
            return;
        }
        item.setDeliveredSuccess(true);
        item.setSelected(true);
        item.setHasCannotSelectLayer(true);
        Bundle bundle = new Bundle();
        bundle.putBoolean(showExpressAd, true);
        notifyItemChanged(position, bundle);


    }

    /**
     * Linear search by id. Only the first matching row is marked, and rows with a null or empty id
     * are skipped.
     */
    public void markDeliveredById(String positionId) {
        if (this.positions.isEmpty() || TextUtils.isEmpty(positionId)) {
            return;
        }
        for (int i = 0; i < this.positions.size(); i++) {
            RecruitPositionResp item = this.positions.get(i);
            if (item == null || TextUtils.isEmpty(item.getId())) {
                continue;
            }
            if (!positionId.equals(item.getId())) {
                continue;
            }
            this.markDeliveredAt(i);
            return;
        }
    }

    /**
     * Each deselect goes through selectAt with fromUser false, so the listener hears every change
     * and same-company rows are re-enabled.
     */
    public void deselectAll() {
        for (int i = 0; i < this.positions.size(); i++) {
            RecruitPositionResp item = this.positions.get(i);
            if (item == null || !item.isSelected()) {
                continue;
            }
            selectAt(i, false, false);
        }
    }

    /**
     * deepToString gives "[p1, p2]" and the two replacements strip the brackets, giving "p1, p2".
     * Any bracket inside an id is stripped too, and an empty list returns "".
     */
    public String getPositionIdsText() {
        if (this.positions == null || this.positions.isEmpty()) {
            return "";
        }
        List<Object> list = new ArrayList<>();
        for (RecruitPositionResp item : this.positions) {
            if (item == null) {
                continue;
            }
            list.add(item.getId());
        }
        return (Arrays.deepToString(list.toArray()).replace("[", "").replace("]", ""));
    }

    /**
     * In select mode a row tap is passed to the checkbox, so both toggle the same way. Otherwise
     * the tap is debounced before the listener runs.
     */
    private void onItemClick(PositionViewHolder viewHolder, int position, RecruitPositionResp item, boolean hasDelivered, View view) {
        if (selectMode) {
            viewHolder.checkBox.performClick();
            return;
        }
        if (CommonUtil.isFastClick(viewHolder.rootView)) {
            return;
        }
        if (listener != null) {
            listener.onPositionClick(position, item);
        }
        //已投递成功 不要显示 点击颜色 已经点击变色了
        if (!hasDelivered) {
            //消耗一个payload
            notifyViewDetailClicked(position);
        }
    }

    /**
     * fromUser is true here, so the same-company toast is shown for taps.
     */
    private void onCheckClick(RecruitPositionResp item, int position, View view) {
        selectAt(position, !item.isSelected(), true);
    }

    /**
     * The refreshLayout payload only recolours the name, leaving the rest of the row as it is.
     */
    private void notifyViewDetailClicked(int position) {
        if (this.positions.isEmpty()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean(refreshLayout, true);
        notifyItemChanged(position, bundle);
    }

    /**
     * The payload carries the new value, but the payload bind reads the row's stored flag, which
     * is set just above.
     */
    private void setItemSelected(int position, boolean selected) {
        if (position < 0 || position >= this.positions.size()) {
            return;
        }
        RecruitPositionResp item = this.positions.get(position);
        if (item == null) {
            return;
        }
        item.setSelected(selected);
        Bundle bundle = new Bundle();
        bundle.putBoolean(tabType, selected);
        notifyItemChanged(position, bundle);
    }

    /**
     * Can be negative when appliedCount is above 30. Example: appliedCount 12 leaves 18.
     */
    public int getRemainingQuota() {
        return 30 - appliedCount;
    }

    public List<RecruitPositionResp> getPositions() {
        return positions;
    }


    /**
     * Returns null, not an empty list, outside select mode or when there are no rows. It lists the
     * company of every selected row in list order.
     */
    public List<String> getSelectedCompanyIds() {
        if (!selectMode) {
            return null;
        }
        if (this.positions.isEmpty()) {
            return null;
        }
        List<String> selectedCompanyIds = new ArrayList<>();
        for (RecruitPositionResp item : this.positions) {
            if (item == null) {
                continue;
            }
            if (!item.isSelected()) {
                continue;
            }
            selectedCompanyIds.add(item.getCompanyId());
        }
        return selectedCompanyIds;
    }

    /**
     * Same null rules as getSelectedCompanyIds, but it collects position ids.
     */
    public List<String> getSelectedPositionIds() {
        if (!selectMode) {
            return null;
        }
        if (this.positions.isEmpty()) {
            return null;
        }
        List<String> selectedPositionIds = new ArrayList<>();
        for (RecruitPositionResp item : this.positions) {
            if (item == null) {
                continue;
            }
            if (!item.isSelected()) {
                continue;
            }
            selectedPositionIds.add(item.getId());
        }
        return selectedPositionIds;
    }

    /**
     * Rebuilds the selected company list on every call, so each check scans all rows.
     */
    public boolean isCompanySelected(String companyId) {
        List<String> selectedCompanyIds = getSelectedCompanyIds();
        if (selectedCompanyIds == null || selectedCompanyIds.isEmpty()) {
            return false;
        }
        return selectedCompanyIds.contains(companyId);
    }

    /**
     * Placeholder rows always get a full bind, as does an empty payload list. Every
     * payload this adapter sends is a Bundle, which is why the cast below holds.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        int itemViewType = getItemViewType(position);
        if (-2 == itemViewType || -1 == itemViewType || -4 == itemViewType) {
            onBindViewHolder(holder, position);
            return;
        }
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }


        // RecyclerView can merge several payloads into one bind, so each bundle is applied in the
        // order it was sent.
        for (Object item : payloads) {
            if (item == null) {
                continue;
            }
            Bundle bundle = (Bundle) item;

            for (String key : bundle.keySet()) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                if (refreshLayout.equals(key)) {
                    PositionViewHolder bindViewHolder = (PositionViewHolder) holder;
                    bindViewHolder.positionNameText.setTextColor(Color.parseColor("#80000000"));
                }
                // listInfo and dataConfig both uncheck the box first, then set the layer on or off
                // with selected false.
                if (listInfo.equals(key)) {
                    PositionViewHolder bindViewHolder = (PositionViewHolder) holder;
                    bindViewHolder.setCheckState(false);
                    RecruitPositionResp bindPositionData = this.positions.get(position);
                    if (bindPositionData == null) {
                        continue;
                    }
                    bindViewHolder.updateSelectLayer(true, false);
                }
                if (dataConfig.equals(key)) {
                    PositionViewHolder bindViewHolder = (PositionViewHolder) holder;
                    bindViewHolder.setCheckState(false);
                    RecruitPositionResp bindPositionData = this.positions.get(position);
                    if (bindPositionData == null) {
                        continue;
                    }
                    bindViewHolder.updateSelectLayer(false, false);
                }
                // Reads the selected state from the row, not from the bundle value.
                if (tabType.equals(key)) {
                    RecruitPositionResp bindPositionData = this.positions.get(position);
                    if (bindPositionData == null) {
                        return;
                    }
                    PositionViewHolder bindViewHolder = (PositionViewHolder) holder;
                    bindViewHolder.setCheckState(bindPositionData.isSelected());
                }
                if (showExpressAd.equals(key)) {
                    RecruitPositionResp bindPositionData = this.positions.get(position);
                    PositionViewHolder bindViewHolder = (PositionViewHolder) holder;
                    if (bindPositionData == null) {
                        continue;
                    }
                    bindViewHolder.updateSelectLayer(true, true);
                }
            }
        }
    }

    /**
     * Looks up each row view once when the holder is created. The bind methods then change
     * visibility, alpha and the checkbox image on these cached views.
     */
    static class PositionViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final TextView topTag;
        private final TextView positionNameText;
        private final TextView salaryText;
        private final SingleLineFlowLayout tagLayout;
        private final ImageView companyLogo;
        private final TextView companyNameText;
        private final TextView famousTag;
        private final TextView companyNatureText;
        private final View divider;
        private final TextView companyIndustryText;
        private final TextView addressText;
        private final TextView deliveredTag;
        private final ViewGroup nameRow;
        private final ImageView checkBox;
        private final ImageView disabledIcon;
        private final ViewGroup contentLayout;

        public PositionViewHolder(@NonNull View itemView) {
            super(itemView);

            this.rootView = itemView;


            topTag = itemView.findViewById(IdRes.top_tag);
            positionNameText = itemView.findViewById(IdRes.position_name);
            salaryText = itemView.findViewById(IdRes.salary);
            tagLayout = itemView.findViewById(IdRes.tag_layout);
            companyLogo = itemView.findViewById(IdRes.company_logo);
            companyNameText = itemView.findViewById(IdRes.company_name);
            famousTag = itemView.findViewById(IdRes.famous_tag);
            companyNatureText = itemView.findViewById(IdRes.company_nature);
            divider = itemView.findViewById(IdRes.divider);
            companyIndustryText = itemView.findViewById(IdRes.company_industry);
            addressText = itemView.findViewById(IdRes.job_address);
            deliveredTag = itemView.findViewById(IdRes.delivered_tag);
            nameRow = itemView.findViewById(IdRes.name_row);
            checkBox = itemView.findViewById(IdRes.check_box);
            disabledIcon = itemView.findViewById(IdRes.disabled_icon);
            contentLayout = itemView.findViewById(IdRes.content_layout);

        }

        /**
         * Clears old chips first because the holder is recycled. Empty strings get no chip. A null
         * or empty list returns without clearing, and the caller hides the layout in that case.
         */
        public void bindTags(Context context, List<String> tagList) {
            if (context == null || tagList == null || tagList.isEmpty()) {
                return;
            }
            tagLayout.removeAllViews();
            for (int i = 0; i < tagList.size(); i++) {
                String item = tagList.get(i);
                if (TextUtils.isEmpty(item)) {
                    continue;
                }
                tagLayout.addView(RecruitHome2PositionTag.create(context, item));
            }
        }

        /**
         * Undoes everything select mode may have left on a recycled holder: the checkbox, the
         * disabled icon and the dimmed style.
         */
        void bindNormal(boolean hideTopTag, boolean isTop) {

            checkBox.setVisibility(View.GONE);
            setCheckState(false);
            disabledIcon.setVisibility(View.GONE);
            topTag.setVisibility(hideTopTag ? View.GONE : (isTop ? View.VISIBLE : View.GONE));
            setEnabledStyle();
        }

        /**
         * Three looks. Layer and selected gives a faint checked box over the disabled style. Layer
         * alone swaps the checkbox for the disabled icon. No layer gives a normal checkbox showing
         * the selected state.
         */
        void updateSelectLayer(boolean hasCannotSelectLayer, boolean selected) {

            if (hasCannotSelectLayer) {
                if (selected) {
                    disabledIcon.setVisibility(View.GONE);
                    setCheckState(true);
                    checkBox.setAlpha(0.3f);
                    checkBox.setVisibility(View.VISIBLE);
                } else {
                    disabledIcon.setVisibility(View.VISIBLE);
                    setCheckState(false);
                    checkBox.setAlpha(1.0f);
                    checkBox.setVisibility(View.GONE);
                }
                setDisabledStyle();

            } else {
                disabledIcon.setVisibility(View.GONE);
                setCheckState(selected);
                checkBox.setAlpha(1.0f);
                checkBox.setVisibility(View.VISIBLE);
                setEnabledStyle();
            }

        }

        /**
         * The checkbox and icon settings above are first values. The updateSelectLayer call below
         * sets them again from the row's layer flag.
         */
        void bindSelectMode(@NonNull RecruitPositionResp item) {
            boolean isTop = item.isTop();
            boolean selected = item.isSelected();

            checkBox.setVisibility(View.VISIBLE);
            setCheckState(selected);
            disabledIcon.setVisibility(View.GONE);
            topTag.setVisibility(View.GONE);// 多选模式下隐藏置顶标签
            if (item.hasCannotSelectLayer()) {
                updateSelectLayer(true, selected);
            } else {
                updateSelectLayer(false, selected);
            }

        }

        /**
         * Also re-enables the root view so row taps work again after setDisabledStyle.
         */
        void setEnabledStyle() {
            positionNameText.setAlpha(1.0f);
            salaryText.setAlpha(1.0f);
            tagLayout.setAlpha(1.0f);
            contentLayout.setAlpha(1.0f);
            companyNatureText.setAlpha(1.0f);
            divider.setAlpha(1.0f);
            companyIndustryText.setAlpha(1.0f);
            addressText.setAlpha(1.0f);
            rootView.setEnabled(true);
            rootView.setClickable(true);
        }

        /**
         * A disabled, non-clickable root ignores row taps, so onItemClick cannot forward them to
         * the checkbox.
         */
        void setDisabledStyle() {
            positionNameText.setAlpha(0.4f);
            salaryText.setAlpha(0.5f);
            tagLayout.setAlpha(0.5f);
            contentLayout.setAlpha(0.4f);
            companyNatureText.setAlpha(0.5f);
            divider.setAlpha(0.5f);
            companyIndustryText.setAlpha(0.5f);
            addressText.setAlpha(0.6f);
            rootView.setEnabled(false);
            rootView.setClickable(false);
        }

        /**
         * Only swaps the drawable. Visibility and alpha are left to the callers.
         */
        void setCheckState(boolean selected) {
            checkBox.setImageResource(selected ? DrawableIds.ic_checked : DrawableIds.ic_unchecked);
        }

        /**
         * Collapsed rows stay VISIBLE with zero height and zero margins, so they keep their
         * adapter position but take no space. Only the first row gets a 9dp
         * top margin, so rows are spaced by a single 9dp bottom margin.
         */
        void updateItemMargins(Context context, int position, boolean selectMode, boolean hideView) {
            if (selectMode && hideView) {
                rootView.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
                layoutParams.height = 0;
                rootView.setLayoutParams(layoutParams);
                // Read again after the height change. RecyclerView gives its rows
                // RecyclerView.LayoutParams, which extend MarginLayoutParams, so this cast holds
                // for attached rows.
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
                marginParams.topMargin = 0;
                marginParams.bottomMargin = 0;
                rootView.setLayoutParams(marginParams);
            } else {
                rootView.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                rootView.setLayoutParams(layoutParams);
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
                // Example: at density 3, 9dp is 27px, so row 0 gets 27px above it and every row
                // gets 27px below.
                marginParams.topMargin = position == 0 ? DensityUtil.dp2px(context, 9) : 0;
                marginParams.bottomMargin = DensityUtil.dp2px(context, 9);
                rootView.setLayoutParams(marginParams);
            }
        }


    }

    /**
     * Callbacks from the adapter. onPositionClick fires only outside select mode. onSelectChanged
     * fires on both select and deselect. onQuotaExceeded fires when a selection is refused because
     * appliedCount has reached 30.
     */
    public interface OnPositionActionListener {
        void onPositionClick(int position, RecruitPositionResp item);

        void onSelectChanged(int position, boolean selected, RecruitPositionResp item);

        void onQuotaExceeded();
    }


}
