/*
 * Renders a recruitment-management card from a BusinessMineJobManageCardResp and overlays small
 * tag labels above its number items. bindData stores the response, sizes the card, sets the title
 * and "more" entry, and builds a number grid and a button grid of at most four columns each.
 * Clicks open links through the fragment given to setPossessFragment. loadJobValues fetches the
 * values of the number items, pushes them into the number adapter, and then calls layoutTags.
 * layoutTags waits for the number grid to be laid out and places tag TextViews on cardLayout, so
 * it depends on the resp and numberAdapter that bindData set.
 */
package cn.calsaza.uikit.ui.mine.widget;

import error.ApiError;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.BusinessMineJobManageCardResp;
import cn.calsaza.nativeui.server.resp.BusinessMineJobValueResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.databinding.ViewBusinessMineRecruitManageCardBinding;
import cn.calsaza.uikit.ui.mine.adapter.BusinessMineJobManageBtnAreaAdapter;
import cn.calsaza.uikit.ui.mine.adapter.BusinessMineJobManageNumberAreaAdapter;
import cn.calsaza.uikit.ui.widget.layoutManager.ScrollGridLayoutManager;

import api2.MineApiClient;

import java.util.ArrayList;
import java.util.List;

import res.LayoutIds;
import res.IdRes;

import app.helper.HomeLinkRouter;

import util.DensityUtil;
import app.util.UserManager;
import util.DrawableUtil;

import callback.ResultCallback;

/**
 * 招聘管理
 */
public class BusinessMineJobManageCardView extends BaseBindingView<ViewBusinessMineRecruitManageCardBinding> {


    /**
     * Created anew by each bindData that has number items. loadJobValues writes values into it,
     * and layoutTags and addTagView read its item count and items.
     */
    private BusinessMineJobManageNumberAreaAdapter numberAdapter;

    /**
     * Rebuilt on each bindData that has buttons, and otherwise left as it was.
     */
    private BusinessMineJobManageBtnAreaAdapter btnAdapter;

    /**
     * Holds the tag views that addTagView put on cardLayout, so clearTagViews can remove them
     * before the next pass and the tags do not stack up.
     */
    private final List<View> tagViews = new ArrayList<>();

    /**
     * Null until setPossessFragment is called. onMoreClick skips when it is null, but the item
     * click handlers pass it to HomeLinkRouter as it is.
     */
    private BaseFragment fragment;

    public BusinessMineJobManageCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BusinessMineJobManageCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BusinessMineJobManageCardView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected ViewBusinessMineRecruitManageCardBinding createBinding() {
        // Inflates the layout and attaches it directly to this view, because attachToParent is
        // true.
        return ViewBusinessMineRecruitManageCardBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void initConfigBeforeView() {

    }

    @Override
    public void initView() {
        super.initView();
    }

    /**
     * With a null client it returns at once and no tags are laid out. Success with values, an
     * empty result and failure all end in layoutTags, so tags are placed even when the values
     * cannot be loaded.
     */
    public void loadJobValues(MineApiClient mineApiClient, List<String> idList) {
        if (mineApiClient == null) {
            return;
        }
        mineApiClient.getJobValues(idList, new ResultCallback<List<BusinessMineJobValueResp>, ApiError>() {
            @Override
            public void onSuccess(List<BusinessMineJobValueResp> valueList) {
                if (valueList == null || valueList.isEmpty()) {
                    layoutTags();
                    return;
                }
                // Null entries are skipped, and each remaining value is matched to its item by id.
                // Nothing is updated while numberAdapter is null, that is, before any bind with
                // number items.
                for (BusinessMineJobValueResp valueResp : valueList) {
                    if (valueResp == null) {
                        continue;
                    }
                    if (numberAdapter != null) {
                        numberAdapter.updateValue(valueResp.getId(), valueResp.getValue(), valueResp.isShowNewDelivery());
                    }
                }
                layoutTags();
            }

            @Override
            public void onFail(ApiError error) {
                layoutTags();
            }
        });
    }

    /**
     * The last data given to bindData, including null. layoutTags and addTagView read it later,
     * after the values have loaded asynchronously.
     */
    private BusinessMineJobManageCardResp resp;

    public void bindData(BusinessMineJobManageCardResp data) {
        // Stored before the binding check, so later tag layout uses the latest data even when this
        // bind could not draw it.
        resp = data;
        if (getBinding() == null) {
            return;
        }
        if (data == null) {
            getBinding().getRoot().setVisibility(View.GONE);
            return;
        }
        getBinding().getRoot().setVisibility(View.VISIBLE);
        float horizontalMargin = data.getHorizontalMargin();
        // The existing margin params are changed in place. Top and side margins are converted from
        // dp, and both sides use the same value.
        ViewGroup.MarginLayoutParams cardViewParams = (ViewGroup.MarginLayoutParams) getBinding().cardLayout.getLayoutParams();
        cardViewParams.topMargin = DensityUtil.dp2px(context, data.getMarginTop());
        cardViewParams.leftMargin = DensityUtil.dp2px(context, horizontalMargin);
        cardViewParams.rightMargin = DensityUtil.dp2px(context, horizontalMargin);
        // Padding is applied only for a card with zero or negative side margin, keeping its
        // content inset. With a positive margin, any padding from an earlier bind stays.
        if (horizontalMargin <= 0f) {
            int padding = DensityUtil.dp2px(context, data.getHorizontalPadding());
            getBinding().cardLayout.setPaddingRelative(padding, 0, padding, 0);
        }


        // The background is white, the first two radius arguments take the top radius and the last
        // two take the bottom radius.
        GradientDrawable normalBg = DrawableUtil.createCornersDrawable(context, "#ffffff", 0.0F, "", data.getTopRadius(), data.getTopRadius(), data.getBottomRadius(), data.getBottomRadius());
        getBinding().cardLayout.setBackground(normalBg);

        boolean showTitle = data.isShowTitle();
        getBinding().titleText.setText(data.getTitle());
        String titleColor = data.getTitleColor();
        // An empty colour leaves the title with its current colour.
        if (!TextUtils.isEmpty(titleColor)) {
            getBinding().titleText.setTextColor(Color.parseColor(titleColor));
        }
        getBinding().titleLayout.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) getBinding().contentLayout.getLayoutParams();
        // A hidden title is replaced by a 22 dp top gap before the content. With a visible title
        // the gap is 0.
        marginLayoutParams.topMargin = showTitle ? 0 : DensityUtil.dp2px(context, 22);
        getBinding().contentLayout.setLayoutParams(marginLayoutParams);

        boolean showMore = data.isShowMore();
        if (showMore) {
            getBinding().moreLayout.setVisibility(View.VISIBLE);
            getBinding().moreText.setText(data.getMoreText());
            String moreColor = data.getMoreColor();
            if (!TextUtils.isEmpty(moreColor)) {
                getBinding().moreText.setTextColor(Color.parseColor(moreColor));
                // The arrow is tinted with the same colour as the text. Without a colour,
                // tintDrawable is given null.
                getBinding().moreArrow.setImageDrawable(DrawableUtil.tintDrawable(context, LayoutIds.ic_more_arrow, moreColor));
            } else {
                getBinding().moreArrow.setImageDrawable(DrawableUtil.tintDrawable(context, LayoutIds.ic_more_arrow, null));
            }
            getBinding().moreArrow.setVisibility(data.isShowMoreArr() ? View.VISIBLE : View.GONE);
        } else {
            getBinding().moreLayout.setVisibility(View.GONE);
        }
        // The listener is set even while moreLayout is hidden. onMoreClick decides whether
        // anything opens.
        getBinding().moreLayout.setOnClickListener(v -> {
            onMoreClick(data, v);
        });

        List<BusinessMineJobManageCardResp.NumShowInfo> numShowInfoList = data.getNumShowInfoList();
        if (numShowInfoList == null || numShowInfoList.isEmpty()) {
            getBinding().numberRecycler.setVisibility(View.GONE);
        } else {
            getBinding().numberRecycler.setVisibility(View.VISIBLE);
            int size = numShowInfoList.size();
            // The column count is capped at 4, so 3 items give 3 columns, while 6 items give 4
            // columns that wrap into 2 rows.
            size = Math.min(size, 4);
            GridLayoutManager layoutManager = new GridLayoutManager(context, size);
            getBinding().numberRecycler.setLayoutManager(layoutManager);

            // This replaces the adapter reference that loadJobValues and layoutTags use.
            numberAdapter = new BusinessMineJobManageNumberAreaAdapter(context, data);
            getBinding().numberRecycler.setAdapter(numberAdapter);
            numberAdapter.setOnClickItemListener((position, itemType, link) -> {
                onNumberItemClick(position, itemType, link);
            });
            numberAdapter.refresh(numShowInfoList);
        }

        List<BusinessMineJobManageCardResp.JobBtnInfo> btnList = data.getBtnList();
        if (btnList == null || btnList.isEmpty()) {
            getBinding().btnRecycler.setVisibility(View.GONE);
        } else {
            getBinding().btnRecycler.setVisibility(View.VISIBLE);
            int size = btnList.size();
            size = Math.min(size, 4);
            // The button grid uses the same cap of 4 columns, with the scroll-aware grid manager.
            ScrollGridLayoutManager layoutManager = new ScrollGridLayoutManager(context, size);
            getBinding().btnRecycler.setLayoutManager(layoutManager);

            int totalWidth = BaseActivity.windowWidth - DensityUtil.dp2px(context, data.getHorizontalMargin() * 2);
            btnAdapter = new BusinessMineJobManageBtnAreaAdapter(context, data);
            getBinding().btnRecycler.setAdapter(btnAdapter);
            btnAdapter.setOnClickItemListener((position, itemType, item) -> {
                onBtnItemClick(position, itemType, item);
            });
            btnAdapter.refresh(btnList);
        }
    }

    /**
     * Rapid repeat taps on moreLayout are dropped. A page opens only when a fragment is set and
     * the more link is not empty.
     */
    private void onMoreClick(BusinessMineJobManageCardResp data, View view) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastClick(getBinding().moreLayout)) {
            return;
        }
        if (fragment != null && !TextUtils.isEmpty(data.getMoreLink())) {
            fragment.openLoadPage(data.getMoreLink());
        }
    }

    private void onNumberItemClick(int position, int itemType, String link) {
        // Only the link string is passed, with no link info.
        HomeLinkRouter.openHomeLinkFromFragment(fragment, null, link);

    }

    private void onBtnItemClick(int position, int itemType, BusinessMineJobManageCardResp.JobBtnInfo item) {
        // The button's link info and link are both passed to the router.
        HomeLinkRouter.openHomeLinkFromFragment(fragment, item.getLinkInfo(), item.getLink());

    }

    /**
     * Returns when there is no data or no number items. The column width is the screen width minus
     * both side margins, divided by the column count. For example, 1080 px minus 30 px on each
     * side gives 1020, and 4 columns give 255 px each.
     */
    private void layoutTags() {
        BusinessMineJobManageCardResp data = resp;
        if (data == null) {
            return;
        }
        List<BusinessMineJobManageCardResp.NumShowInfo> numShowInfoList = data.getNumShowInfoList();
        if (numShowInfoList == null || numShowInfoList.isEmpty()) {
            return;
        }
        int columnCout = Math.min(numShowInfoList.size(), 4);

        float width = BaseActivity.windowWidth - DensityUtil.dp2px(context, data.getHorizontalMargin() * 2);
        float cardWidth = width / columnCout;
        // Child positions are only valid after layout, so the work waits for a global layout pass.
        // Each call to layoutTags registers one more listener, and each listener removes itself
        // once it runs.
        getBinding().numberRecycler.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (getBinding() == null) {
                    return;
                }
                int measuredHeight = getBinding().numberRecycler.getMeasuredHeight();
                // A height of 10 px or less counts as not laid out yet. The listener stays
                // registered and tries again on the next pass.
                if (measuredHeight <= 10) {
                    return;
                }
                getBinding().numberRecycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                clearTagViews();
                int[] parentLocation = new int[2];
                // The card's screen position turns each value's screen y into a top margin inside
                // cardLayout.
                getBinding().cardLayout.getLocationOnScreen(parentLocation);

                // The loop runs to the adapter count but reads children by index, so items without
                // an attached child view are skipped.
                for (int i = 0; i < numberAdapter.getItemCount(); i++) {
                    View view = getBinding().numberRecycler.getChildAt(i);
                    if (view == null) {
                        continue;
                    }
                    int[] location = getChildLocation(i);
                    if (location == null) {
                        continue;
                    }
                    // The anchor is the value view's screen x plus half a column, minus the side
                    // margin. For example, 60 + 127.5 - 30 gives 157.5, which the int cast makes
                    // 157.
                    float pX = location[0] + cardWidth / 2;
                    pX -= DensityUtil.dp2px(context, resp.getHorizontalMargin());
                    float pY = location[1];

                    // childWidth is the gap from this anchor to the next item's anchor, and it
                    // becomes the tag's maximum width. It stays 0 for the last item. If the next
                    // child or its location is missing, this item gets no tag at all.
                    float childWidth = 0;
                    if (i != numberAdapter.getItemCount() - 1) {
                        int nextIndex = i + 1;
                        if (nextIndex < numberAdapter.getItemCount()) {
                            View nextView = getBinding().numberRecycler.getChildAt(nextIndex);
                            if (nextView == null) {
                                continue;
                            }
                            int[] nextLocation = getChildLocation(nextIndex);
                            if (nextLocation == null) {
                                continue;
                            }
                            float nextViewX = nextLocation[0] + cardWidth / 2;
                            nextViewX -= DensityUtil.dp2px(context, resp.getHorizontalMargin());

                            childWidth = nextViewX - pX;
                        }
                    }
                    // The tag is placed 8 dp above the top of the value view, relative to the
                    // card.
                    addTagView(i, (int) pX, (int) (pY - parentLocation[1] - DensityUtil.dp2px(context, 8)), (int) childWidth);
                }
            }
        });
    }

    private void clearTagViews() {
        for (View tagView : tagViews) {
            getBinding().cardLayout.removeView(tagView);
        }
        tagViews.clear();
    }

    /**
     * Returns the screen coordinates of the tv_value TextView inside the child at this index, or
     * null when no child sits there.
     */
    private int[] getChildLocation(int position) {
        View view = getBinding().numberRecycler.getChildAt(position);
        if (view == null) {
            return null;
        }
        TextView valueView = view.findViewById(IdRes.tv_value);
        int[] location = new int[2];
        valueView.getLocationOnScreen(location);
        return location;
    }

    /**
     * No tag is shown when the item is null, there is no current user id, the tag is empty, or
     * showTag is false. The background uses the response's tag colour and alpha with a radius of
     * 7. Text is 10 sp on one ellipsized line, the height is 15 dp, and the text defaults to
     * white.
     */
    private void addTagView(int position, int pX, int pY, int childWidth) {
        BusinessMineJobManageCardResp.NumShowInfo item = numberAdapter.getItem(position);
        if (item == null) {
            return;
        }
        String tag = item.getTag();
        boolean showTag = item.isShowTag();
        if (TextUtils.isEmpty(UserManager.getCurrentUserId(context)) || TextUtils.isEmpty(tag) || !showTag) {
            return;
        }
        String bg = resp.getTagBgColor();
        float alpha = resp.getTagBgAlpha();
        TextView view = new TextView(context);
        view.setBackground(DrawableUtil.createRoundDrawable(context, DrawableUtil.colorWithAlpha(alpha, bg), 0.0F, 0, 7.0F));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        view.setMaxLines(1);
        view.setEllipsize(TextUtils.TruncateAt.END);
        int padding = DensityUtil.dp2px(context, 5);
        view.setPaddingRelative(padding, 0, padding, 0);
        view.setText(tag);
        String tagTextColor = resp.getTagTextColor();
        view.setTextColor(TextUtils.isEmpty(tagTextColor) ? Color.WHITE : Color.parseColor(tagTextColor));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(context, 15));
        layoutParams.topMargin = pY;

        // A last item whose previous item has no tag is measured first and may shift left. A last
        // item after a tagged item, or a single item, just uses its anchor. Any other item also
        // gets childWidth as its maximum width.
        if (position == numberAdapter.getItemCount() - 1 && position - 1 >= 0) {
            boolean prevHasTag = !TextUtils.isEmpty(numberAdapter.getItemTag(position - 1));
            if (!prevHasTag) {
                // 最后一个标签超出右侧可用宽度时向左偏移
                view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        float rightMargin = 0;
                        if (resp != null) {
                            rightMargin = resp.getHorizontalMargin();
                        }
                        // For example, 1080 - 30 - 950 leaves 100 px of space on the right. A tag
                        // measuring 129 px plus 11 dp, say 140 px in total, overflows by 40 px, so
                        // its start margin becomes 910.
                        float spaceRight = BaseActivity.windowWidth - DensityUtil.dp2px(context, rightMargin) - pX;
                        float tagWidth = view.getMeasuredWidth() + DensityUtil.dp2px(context, 11);
                        if (spaceRight < tagWidth) {
                            layoutParams.setMarginStart((int) (pX - (tagWidth - spaceRight)));
                        } else {
                            layoutParams.setMarginStart(pX);
                        }
                        view.setLayoutParams(layoutParams);
                    }
                });
                view.setLayoutParams(layoutParams);
            } else {
                layoutParams.setMarginStart(pX);
                view.setLayoutParams(layoutParams);
            }
        } else if (position == numberAdapter.getItemCount() - 1) {
            layoutParams.setMarginStart(pX);
            view.setLayoutParams(layoutParams);
        } else {
            layoutParams.setMarginStart(pX);
            // The maximum width is in pixels. A longer tag is cut with a trailing ellipsis, so it
            // stops before the next column's anchor.
            view.setMaxWidth(childWidth);
            view.setLayoutParams(layoutParams);
        }
        tagViews.add(view);
        // The view is added with the same params object that the measuring listener adjusts later.
        getBinding().cardLayout.addView(view, layoutParams);
    }

    /**
     * Clicks on items bound before this call pass a null fragment to the router.
     */
    public void setPossessFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

}
