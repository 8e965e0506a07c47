/*
 * Shows a horizontal row of cards that mixes commodity groups and business groups, each built as
 * its own item view inside itemContainer. A caller sets the owning activity and calls applyLayout,
 * which stores the shared radius, margin and divider values and empties the row. Each later
 * addCommodityGroup or addBusinessGroup call appends one card that reads those stored values. The
 * two lists hold every card added since the last applyLayout, so pauseItems, resumeItems and
 * refreshText can reach them.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.CustomHomeBusinessGroupItemResp;
import cn.calsaza.nativeui.server.resp.CustomHomeBusinessStyleResp;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityGroupItemResp;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityStyle2Resp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewCustomHomeCommodityBusinessMixedGroupBinding;

import java.util.ArrayList;
import java.util.List;

import util.DensityUtil;

public class CHomeCommodityBusinessMixedGroupView extends BaseBindingView<ViewCustomHomeCommodityBusinessMixedGroupBinding> {

    /**
     * These values are stored by applyLayout and passed unchanged to each card's bindStyle.
     * horizontalMargin and dividerWidth are also run through dp2px here, so they are dp values.
     */
    private float borderRadius;
    private float horizontalMargin;
    private float dividerWidth;
    /**
     * Read when each card is created, so setPossessActivity must run before the add methods for
     * the cards to receive it.
     */
    private BaseActivity activity;
    /**
     * Holds only the cards added since the last applyLayout; they are used to start, stop and
     * re-text them.
     */
    private final List<CHomeCommodityGroupStyle5ItemView> commodityItemViews = new ArrayList<>();
    private final List<CHomeBusinessGroupStyle3ItemView> businessItemViews = new ArrayList<>();

    public CHomeCommodityBusinessMixedGroupView(@NonNull Context context) {
        super(context);
    }

    public CHomeCommodityBusinessMixedGroupView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CHomeCommodityBusinessMixedGroupView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Appends one business card at position sort and passes sort and isLastOne to its bindStyle
     * with the stored layout values. Nothing is added when the binding is absent.
     */
    public void addBusinessGroup(int sort, boolean isLastOne, CustomHomeBusinessStyleResp style, List<CustomHomeBusinessGroupItemResp> items) {
        if (getBinding() == null) {
            return;
        }

        // An empty or missing list adds no card. Only at sort 0 is a spacer of horizontalMargin
        // width added, so the row still opens with its leading gap; later empty groups leave
        // nothing behind.
        if (items == null || items.isEmpty()) {
            if (sort == 0) {
                getBinding().itemContainer.addView(new Space(context), new ViewGroup.LayoutParams(DensityUtil.dp2px(context, horizontalMargin), ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return;
        }

        CHomeBusinessGroupStyle3ItemView itemView = new CHomeBusinessGroupStyle3ItemView(context);
        itemView.setPossessActivity(activity);
        // The width is the window width minus margin plus divider (converted from dp) minus 55/375
        // of the window width. For example, windowWidth 1080 with dp2px giving 60 yields 1080 - 60
        // - 158.4 = 861.6, which is cast to 861. The commodity branch uses the same formula, so
        // both kinds of card get equal widths.
        int width = (int) (BaseActivity.windowWidth - DensityUtil.dp2px(context, horizontalMargin + dividerWidth) - (BaseActivity.windowWidth * 55.0f / 375));
        getBinding().itemContainer.addView(itemView, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        businessItemViews.add(itemView);
        itemView.bindStyle(sort, isLastOne, borderRadius, horizontalMargin, dividerWidth, style);
        itemView.bindGroupItems(items);
    }

    /**
     * Commodity counterpart of addBusinessGroup, with the same spacer rule and width, but it
     * builds a style-5 commodity card and fills it through setCommodities.
     */
    public void addCommodityGroup(int sort, boolean isLastOne, CustomHomeCommodityStyle2Resp style, List<CustomHomeCommodityGroupItemResp> items) {
        if (getBinding() == null) {
            return;
        }

        if (items == null || items.isEmpty()) {
            if (sort == 0) {
                getBinding().itemContainer.addView(new Space(context), new ViewGroup.LayoutParams(DensityUtil.dp2px(context, horizontalMargin), ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return;
        }

        CHomeCommodityGroupStyle5ItemView itemView = new CHomeCommodityGroupStyle5ItemView(context);
        itemView.setPossessActivity(activity);
        int width = (int) (BaseActivity.windowWidth - DensityUtil.dp2px(context, horizontalMargin + dividerWidth) - (BaseActivity.windowWidth * 55.0f / 375));
        getBinding().itemContainer.addView(itemView, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        commodityItemViews.add(itemView);
        itemView.bindStyle(sort, isLastOne, borderRadius, horizontalMargin, dividerWidth, style);
        itemView.setCommodities(items);
    }

    @Override
    public void initConfigBeforeView() {

    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    protected ViewCustomHomeCommodityBusinessMixedGroupBinding createBinding() {
        return ViewCustomHomeCommodityBusinessMixedGroupBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Stores the shared values, sets the scroll container's top margin from itemSpacing in dp,
     * then removes and forgets every card. The fields are assigned before the binding check. Call
     * this before adding groups, because it wipes whatever was added earlier.
     */
    public void applyLayout(float borderRadius, float horizontalMargin, float itemSpacing, float dividerWidth) {
        this.borderRadius = borderRadius;
        this.horizontalMargin = horizontalMargin;
        this.dividerWidth = dividerWidth;
        if (getBinding() == null) {
            return;
        }
        // The cast requires scrollContainer's parent to give it margin-capable layout params.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getBinding().scrollContainer.getLayoutParams();
        layoutParams.topMargin = DensityUtil.dp2px(context, itemSpacing);
        getBinding().scrollContainer.setLayoutParams(layoutParams);
        getBinding().itemContainer.removeAllViews();
        getBinding().itemContainer.removeAllViewsInLayout();
        // Clearing the lists keeps pause, resume and refreshText away from cards that were just
        // removed.
        commodityItemViews.clear();
        businessItemViews.clear();
    }


    /**
     * Stops subtitle flipping on every recorded card, commodity cards first, and skips null
     * entries; resumeItems is its counterpart.
     */
    public void pauseItems() {
        if (commodityItemViews != null && !commodityItemViews.isEmpty()) {
            for (CHomeCommodityGroupStyle5ItemView view : commodityItemViews) {
                if (view == null) {
                    continue;
                }
                view.stopSubtitleFlipping();
            }
        }
        if (businessItemViews != null && !businessItemViews.isEmpty()) {
            for (CHomeBusinessGroupStyle3ItemView view : businessItemViews) {
                if (view == null) {
                    continue;
                }
                view.stopSubtitleFlipping();
            }
        }
    }


    public void resumeItems() {
        if (commodityItemViews != null && !commodityItemViews.isEmpty()) {
            for (CHomeCommodityGroupStyle5ItemView view : commodityItemViews) {
                if (view == null) {
                    continue;
                }
                view.startSubtitleFlipping();
            }
        }
        if (businessItemViews != null && !businessItemViews.isEmpty()) {
            for (CHomeBusinessGroupStyle3ItemView view : businessItemViews) {
                if (view == null) {
                    continue;
                }
                view.startSubtitleFlipping();
            }
        }
    }

    /**
     * 使用站点文本配置刷新各子 View 的文本
     */
    public void refreshText(TextSiteConfigResp textSiteConfigResp) {
        // Reaches only the cards added since the last applyLayout, with business cards updated
        // before commodity cards.
        if (businessItemViews != null && !businessItemViews.isEmpty()) {
            for (CHomeBusinessGroupStyle3ItemView view : businessItemViews) {
                if (view == null) {
                    continue;
                }
                view.refreshText(textSiteConfigResp);
            }
        }
        if (commodityItemViews != null && !commodityItemViews.isEmpty()) {
            for (CHomeCommodityGroupStyle5ItemView view : commodityItemViews) {
                if (view == null) {
                    continue;
                }
                view.refreshText(textSiteConfigResp);
            }
        }
    }

    /**
     * Affects only cards created after this call; cards already in the row keep the activity they
     * were given.
     */
    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
    }
}
