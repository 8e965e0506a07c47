/*
 * Lays out a grid of home-page buttons from a CustomHomeTopBtnGroupResp and overlays small tag
 * labels above the icons that ask for one. setGroupInfo sizes the container, installs a new grid
 * layout manager and adapter, and registers a one-shot layout listener. After layout, that
 * listener reads each icon's screen position and calls addTagView to add a positioned TextView to
 * rlContainer. tagViews and tagLayoutListener carry that state into the next setGroupInfo call,
 * which removes the old labels and any unfired listener first. Clicks open the button's link
 * through the fragment from setPossessFragment, or show a hint in preview mode.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import res.IdRes;
import app.helper.HomeLinkRouter;
import app.util.AppInfoUtils;
import util.DensityUtil;
import util.DrawableUtil;
import app.util.LanguagePrefs;

import cn.calsaza.nativeui.server.resp.CustomHomeTopBtnGroupResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewCustomHomeTopGroupIconsBinding;
import cn.calsaza.uikit.ui.customHome.CustomHomeFragment;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeTopGroupIconAdapter;
import cn.calsaza.uikit.ui.widget.layoutManager.ScrollGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class CHomeTopGroupIconsView extends BaseBindingView<ViewCustomHomeTopGroupIconsBinding> {


    /**
     * The last value passed to setGroupInfo, including null; tag placement reads its height,
     * margins and icon height.
     */
    private CustomHomeTopBtnGroupResp groupResp;

    private CHomeTopGroupIconAdapter adapter;

    private CustomHomeFragment fragment;

    private BaseActivity activity;

    /**
     * Pixel height of one grid cell, taken from the first measured child. It is assigned only
     * while zero or below, so it is then kept for later groups. Used to center tags vertically.
     */
    private int itemHeight;

    /**
     * Every tag TextView added to rlContainer, so setGroupInfo can remove them before building new
     * ones.
     */
    private final List<View> tagViews = new ArrayList<>();

    /**
     * The tag-placing layout listener, kept so a new setGroupInfo can unregister it if it has not
     * fired yet.
     */
    private ViewTreeObserver.OnGlobalLayoutListener tagLayoutListener;

    public CHomeTopGroupIconsView(@NonNull Context context) {
        super(context);
    }

    public CHomeTopGroupIconsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CHomeTopGroupIconsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the on-screen coordinates of the iv_icon view inside the attached child at this
     * index. Returns null when the RecyclerView has no child there, for example before layout.
     */
    private int[] getIconLocation(int position){
        View v = getBinding().rvIcons.getChildAt(position);
        if (v == null){
            return null;
        }
        ImageView iconView = v.findViewById(IdRes.iv_icon);

        int[] location = new int[2];
        iconView.getLocationOnScreen(location);
        return location;
    }

    /**
     * targetMarginStart is the icon's horizontal center in screen pixels, targetMarginTop is the
     * icon's top less the group's top margin, and chooseWidth is the room up to the next icon's
     * center. Items with no tag text, or with isShowTag false, get no label.
     */
    private void addTagView(int position, int targetMarginStart, int targetMarginTop, int chooseWidth){
        CustomHomeTopBtnGroupResp.BtnInfo info = adapter.getItem(position);
        String tagText = info == null ? "" : info.getTagText();
        boolean isShowTag = info != null && info.isShowTag();
        if (info == null || TextUtils.isEmpty(tagText) || !isShowTag){
            return;
        }
        TextView tagTextView = new TextView(context);
        tagTextView.setMaxLines(1);
        tagTextView.setEllipsize(TextUtils.TruncateAt.END);
        tagTextView.setText(tagText);
        tagTextView.setGravity(Gravity.CENTER);
        // Color.parseColor throws IllegalArgumentException on a malformed string, so tag colors
        // from the response must be valid; an empty one falls back to white.
        tagTextView.setTextColor(TextUtils.isEmpty(info.getTagTextColor()) ? Color.WHITE : Color.parseColor(info.getTagTextColor()));
        // The text size is 10sp.
        tagTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        tagTextView.setPadding(DensityUtil.dp2px(context, 6), 0, DensityUtil.dp2px(context, 5), 0);
        // The width wraps the content; the height is 17dp.
        RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(context, 17));

        // The gap that centers a cell in the container: an 80dp container at density 2 (160 px)
        // holding a 120 px cell gives 20 px.
        float margintop = this.groupResp == null ? 0 : (DensityUtil.dp2px(this.context, this.groupResp.getHeight()) - this.itemHeight) / 2f;

        // Rows below the first are shifted down by their offset from the first row's icons.
        int[] firstLocation = getIconLocation(0);
        // targetMarginTop already subtracts the same top margin, so rowOffset reduces to this
        // icon's screen Y minus the first icon's: 0 for the first row, and 120 for a row 120 px
        // lower.
        int rowOffset = firstLocation == null ? 0 : targetMarginTop - (firstLocation[1] - (this.groupResp == null ? 0 : DensityUtil.dp2px(context, this.groupResp.getMarginTop())));
        // The label sits 3dp above the centered cell, and never above the container for the first
        // row. In the example, max(0, 20 - 6) = 14 px, to which rowOffset is added.
        lParams.topMargin = (int) Math.max(0, margintop - DensityUtil.dp2px(context, 3)) + rowOffset;

        // Only the last item may grow past its neighbor; non-last items are capped at chooseWidth,
        // so a label stops at the next icon's center.
        if (position == adapter.getItemCount() - 1){
            // With no tag on the previous item, the label's width is known only after layout. The
            // one-shot listener therefore measures it and pulls its start left by any overflow
            // past the right margin. For a 1080 px window, a 32 px margin and a start of 1000, the
            // room is 48 px, so an 80 px label moves to 968.
            if (position - 1 >= 0 && TextUtils.isEmpty(adapter.getTagText(position - 1))){
                // 标签显示不全，需要适配宽度
                tagTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed first so the callback runs once, since the setLayoutParams
                        // inside requests another layout pass.
                        tagTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        float marginPadding = CHomeTopGroupIconsView.this.groupResp == null ? 0 : CHomeTopGroupIconsView.this.groupResp.getHorizontalMargin();
                        float chooseWToEnd = BaseActivity.windowWidth - DensityUtil.dp2px(CHomeTopGroupIconsView.this.context, marginPadding) - targetMarginStart;
                        float tagWidth = tagTextView.getMeasuredWidth() + DensityUtil.dp2px(context, 11);
                        if (chooseWToEnd < tagWidth){
                            lParams.setMarginStart((int) (targetMarginStart - (tagWidth - chooseWToEnd)));
                        }else {
                            lParams.setMarginStart(targetMarginStart);
                        }
                        tagTextView.setLayoutParams(lParams);
                    }
                });
                // Params are set now so the label is measured in the first pass; the listener
                // later edits the same lParams object.
                tagTextView.setLayoutParams(lParams);
            }else {
                lParams.setMarginStart(targetMarginStart);
                tagTextView.setLayoutParams(lParams);
            }
        }else {
            lParams.setMarginStart(targetMarginStart);
            tagTextView.setMaxWidth(chooseWidth);
            tagTextView.setLayoutParams(lParams);
        }

        // Labels without a background color use a fixed red. The 8.5f corner value is half of the
        // 17 used for the label height, which gives rounded ends.
        if (!TextUtils.isEmpty(info.getTagBgColor())){
            tagTextView.setBackground(
                    DrawableUtil.createRoundRect(
                            context,
                            Color.parseColor(info.getTagBgColor()),
                            0,
                            Color.TRANSPARENT,
                            8.5f
                    )
            );
        }else {
            tagTextView.setBackground(
                    DrawableUtil.createRoundRect(
                            context,
                            Color.parseColor("#FFFB3823"),
                            0,
                            Color.TRANSPARENT,
                            8.5f
                    )
            );
        }
        // Tracked in tagViews so the next setGroupInfo removes it.
        getBinding().rlContainer.addView(tagTextView);
        tagViews.add(tagTextView);
    }

    @Override
    public void initConfigBeforeView() {
        // refreshText has no effect until setGroupInfo has created the adapter.
        refreshText(
                LanguagePrefs.getSiteConfig(context)
        );
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    protected ViewCustomHomeTopGroupIconsBinding createBinding() {
        return ViewCustomHomeTopGroupIconsBinding.inflate(
                LayoutInflater.from(context),
                this,
                true
        );
    }

    /**
     * When the binding does not exist yet, only groupResp is stored. A null group hides the
     * container after the old labels and listener are cleared.
     */
    public void setGroupInfo(CustomHomeTopBtnGroupResp groupInfo){
        this.groupResp = groupInfo;
        if (getBinding() == null){
            return;
        }
        if (tagLayoutListener != null){
            getBinding().rvIcons.getViewTreeObserver().removeOnGlobalLayoutListener(tagLayoutListener);
            tagLayoutListener = null;
        }
        for (View tagView : tagViews){
            getBinding().rlContainer.removeView(tagView);
        }
        tagViews.clear();
        if (groupInfo == null){
            getBinding().rlContainer.setVisibility(GONE);
            return;
        }
        getBinding().rlContainer.setVisibility(VISIBLE);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getBinding().rlContainer.getLayoutParams();
        layoutParams.topMargin = DensityUtil.dp2px(context, groupInfo.getMarginTop());
        layoutParams.height = DensityUtil.dp2px(context, groupInfo.getHeight());
        getBinding().rlContainer.setLayoutParams(layoutParams);
        ViewGroup.MarginLayoutParams rvLayoutParams = (ViewGroup.MarginLayoutParams) getBinding().rvIcons.getLayoutParams();
        rvLayoutParams.leftMargin = DensityUtil.dp2px(context, groupInfo.getHorizontalMargin());
        rvLayoutParams.rightMargin = DensityUtil.dp2px(context, groupInfo.getHorizontalMargin());
        getBinding().rvIcons.setLayoutParams(rvLayoutParams);
        int column = groupInfo.getColumn();
        ScrollGridLayoutManager layoutManager = new ScrollGridLayoutManager(context, column);
        getBinding().rvIcons.setLayoutManager(layoutManager);
        float windowWidth = BaseActivity.windowWidth;
        // The column width is the window width less both horizontal margins, split evenly. At
        // density 3, 1080 px with 16dp margins (96 px in total) and 4 columns gives 246 px per
        // item.
        float width = (windowWidth - DensityUtil.dp2px(context, groupInfo.getHorizontalMargin() * 2)) / column;
        adapter = new CHomeTopGroupIconAdapter(
                context,
                (int) width,
                groupInfo
        );
        getBinding().rvIcons.setAdapter(adapter);
        adapter.setOnClickItemListener(this::onItemClick);
        tagLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (getBinding() == null){
                    return;
                }
                // Waits until the list is taller than 10 px, then unregisters itself, so labels
                // are added once per setGroupInfo.
                if (getBinding().rvIcons.getMeasuredHeight() > 10) {
                    // 视图已经布局完成，可以安全地获取视图高度
                    getBinding().rvIcons.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    //循环加tag
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        View v = getBinding().rvIcons.getChildAt(i);
                        if (v == null){
                            continue;
                        }
                        int[] location = getIconLocation(i);
                        if (location == null){
                            continue;
                        }
                        if (itemHeight <= 0){
                            itemHeight = v.getMeasuredHeight();
                        }
                        int targetMarginStart = location[0];
                        // The icon's left edge plus half of getIconHeight, in pixels, is used as
                        // the label's horizontal anchor.
                        float centerX = targetMarginStart + DensityUtil.dp2px(context, groupInfo.getIconHeight()) / 2f;
                        int targetMarginTop = location[1] - DensityUtil.dp2px(context, groupInfo.getMarginTop());
                        float chooseWidth = 0;
                        if (i != adapter.getItemCount() - 1 && i + 1 < adapter.getItemCount()){
                            View vNext = getBinding().rvIcons.getChildAt(i + 1);
                            // A missing next child or location skips this item's label as well.
                            if (vNext == null){
                                continue;
                            }
                            int[] locationNext = getIconLocation(i + 1);
                            if (locationNext == null){
                                continue;
                            }
                            float centerXNext = locationNext[0] + DensityUtil.dp2px(context, groupInfo.getIconHeight()) / 2f;
                            // When the next center is not to the right, the next item has wrapped
                            // to a new row, so the room runs to the right margin. With centerX
                            // 900, a 1080 px window and a 48 px margin, the room is 132 px.
                            chooseWidth = centerXNext > centerX ? centerXNext - centerX
                                    : BaseActivity.windowWidth - DensityUtil.dp2px(context, groupInfo.getHorizontalMargin()) - centerX;// 区域
                        }
                        addTagView(i, (int) centerX, targetMarginTop, (int) chooseWidth);
                    }
                }
            }
        };
        // Registered before updateButtons fills the adapter, so the layout pass after the refresh
        // triggers it.
        getBinding().rvIcons.getViewTreeObserver().addOnGlobalLayoutListener(tagLayoutListener);
        updateButtons(groupInfo.getBtnList());
    }

    /**
     * In preview mode with a known activity, a click only shows a hint. Otherwise it routes the
     * button's link through fragment; when activity is null, preview mode is not checked.
     */
    private void onItemClick(int pos, int realPos, CustomHomeTopBtnGroupResp.BtnInfo btnInfo){
        if (activity != null && AppInfoUtils.isDiyHomePreview(context)){
            //如果是自定义首页 提示不可用
            activity.showPreviewHint();
        }else {
            HomeLinkRouter.openHomeLinkFromFragment(fragment, btnInfo.getLinkInfo(), btnInfo.getLink());
        }
    }

    private void updateButtons(List<CustomHomeTopBtnGroupResp.BtnInfo> btns){
        if (getBinding() == null){
            return;
        }
        // An empty list hides the container and leaves the adapter's previous items in place.
        if (btns == null || btns.isEmpty()){
            getBinding().rlContainer.setVisibility(GONE);
        }else {
            getBinding().rlContainer.setVisibility(VISIBLE);
            adapter.refresh(btns);
        }
    }

    public void refreshText(TextSiteConfigResp siteConfig) {
        if (this.adapter == null){
            return;
        }
        this.adapter.updateDefaultText(siteConfig);
    }

    /**
     * getActivity() must return a BaseActivity or the cast throws ClassCastException. A null
     * fragment keeps the previously stored activity.
     */
    public void setPossessFragment(CustomHomeFragment fragment) {
        this.fragment = fragment;
        if (fragment != null) {
            activity = (BaseActivity) fragment.getActivity();
        }
    }
}
