/*
 * Renders a custom-home card holding a horizontal list of links, in one of two styles chosen by
 * the response. bind stores the response, sets the card margins and applies style 1 (a bare
 * edge-to-edge list) or style 2 (a header with a title, a background and a more button). It then
 * calls bindShowLinks to build a new adapter for the items. Item and more taps go through the
 * fragment given to setPossessFragment, with a preview-mode check. refreshText keeps the fallback
 * title and the adapter's text in line with the site text config.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeShowLinkCardResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewCustomHomeShowLinkCardBinding;
import cn.calsaza.uikit.ui.customHome.CustomHomeFragment;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeShowLinkAdapter;
import cn.calsaza.uikit.ui.widget.divider.FlexibleDividerDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.List;
import java.util.Objects;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import res.ColorRes;
import app.res2.StringRes;

import app.helper.HomeLinkRouter;

import util.DensityUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;
import app.util.PaintFactory;
import util.DrawableUtil;
import app.util.AppInfoUtils;

public class CHomeShowLinkCardView extends BaseBindingView<ViewCustomHomeShowLinkCardBinding> {

    /**
     * Recreated on each bindShowLinks call. refreshText forwards text config to whichever adapter
     * is current.
     */
    private CHomeShowLinkAdapter adapter;

    private CustomHomeFragment fragment;

    /**
     * Set by refreshText and shown when the response has no title. It is null until refreshText
     * has run.
     */
    private String defaultTitle;

    /**
     * Stored before the binding check in bind, so refreshText can re-apply the title later.
     */
    private CustomHomeShowLinkCardResp resp;

    public CHomeShowLinkCardView(@NonNull Context context) {
        super(context);
    }

    /**
     * Called before each divider is added in bind, so repeated binds of one view do not stack
     * decorations on the list.
     */
    private void removeItemDecorations() {
        if (getBinding() == null)
            return;

        int itemDecorationCount = getBinding().showLinkRv.getItemDecorationCount();
        if (itemDecorationCount <= 0)
            return;

        for (int i = 0; i < itemDecorationCount; i++) {
            getBinding().showLinkRv.removeItemDecorationAt(i);
        }
    }

    /**
     * Unlike the more tap, item taps have no fast-click check. The preview hint needs a fragment,
     * and without one the link is routed with a null fragment.
     */
    private void onShowLinkClick(int position, int index, CustomHomeShowLinkCardResp.ShowLinkInfo item) {
        if (null != fragment && AppInfoUtils.isDiyHomePreview(context)) {
            fragment.showPreviewHint();
        } else {
            HomeLinkRouter.openHomeLinkFromFragment(fragment, item.getLinkInfo(), item.getLink());
        }
    }

    /**
     * Taps inside CommonUtil.isFastClick's window are dropped. With no fragment the tap does
     * nothing, and in diy-home preview mode only a hint is shown.
     */
    private void onMoreClick(CustomHomeShowLinkCardResp resp, View v) {
        if (getBinding() == null)
            return;

        if (CommonUtil.isFastClick(getBinding().moreLayout))
            return;

        if (null != fragment) {
            //如果是预览则不跳转页面
            if (AppInfoUtils.isDiyHomePreview(context)) {
                fragment.showPreviewHint();
            } else {
                HomeLinkRouter.openHomeLinkFromFragment(fragment, resp.getMoreLinkInfo(), resp.getMoreLink());
            }
        }
    }

    /**
     * Runs last in bind, so a null or empty link list hides the whole card even after the header
     * was styled. A fresh adapter is built from the response each time, and its item listener
     * forwards to onShowLinkClick.
     */
    private void bindShowLinks(CustomHomeShowLinkCardResp resp) {
        if (getBinding() == null)
            return;

        if (resp == null || resp.getShowLinkList() == null || resp.getShowLinkList().isEmpty()) {
            getBinding().cardLayout.setVisibility(View.GONE);
            return;
        }

        getBinding().cardLayout.setVisibility(View.VISIBLE);

        List<CustomHomeShowLinkCardResp.ShowLinkInfo> showLinkList = resp.getShowLinkList();
        adapter = new CHomeShowLinkAdapter(context, resp);
        getBinding().showLinkRv.setAdapter(adapter);

        adapter.setOnClickItemListener((position, index, item) -> onShowLinkClick(position, index, item));

        adapter.refresh(showLinkList);
    }

    @Override
    protected ViewCustomHomeShowLinkCardBinding createBinding() {
        return ViewCustomHomeShowLinkCardBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void initConfigBeforeView() {
        // Reads the stored site text config so defaultTitle exists before the first bind.
        // refreshText checks binding and adapter for null, so this can run before either exists.
        TextSiteConfigResp siteConfigResp = LanguagePrefs.getSiteConfig(context);
        refreshText(siteConfigResp);
    }

    @Override
    public void initView() {
        super.initView();

        // The list scrolls horizontally. bindShowLinks swaps only the adapter and keeps this
        // manager.
        getBinding().showLinkRv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
    }

    /**
     * Style 1 shows only the link list, and style 2 adds the header. Any other style value sets
     * margins and visibility only, then goes on to the link list.
     */
    public void bind(CustomHomeShowLinkCardResp resp) {
        this.resp = resp;

        if (getBinding() == null)
            return;

        if (resp == null) {
            getBinding().cardLayout.setVisibility(View.GONE);
            return;
        }

        getBinding().cardLayout.setVisibility(View.VISIBLE);

        int styleType = resp.getStyleType();
        float horizontalMargin = resp.getHorizontalMargin();
        float marginTop = resp.getMarginTop();

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getBinding().cardLayout.getLayoutParams();
        // The top margin always comes from the response. The horizontal margins are zero for style
        // 1; with horizontalMargin 12, for example, style 2 gets 12 dp per side and style 1 gets
        // 0.
        layoutParams.topMargin = DensityUtil.dp2px(this.context, marginTop);

        layoutParams.leftMargin = styleType == 1 ? 0 : DensityUtil.dp2px(this.context, horizontalMargin);
        layoutParams.rightMargin = styleType == 1 ? 0 : DensityUtil.dp2px(this.context, horizontalMargin);

        getBinding().cardLayout.setLayoutParams(layoutParams);

        switch (styleType) {
            case 1: {
                removeItemDecorations();

                // The edge paint is built from horizontalMargin, the value style 1 drops from the
                // card margins above. showLastDivider also draws after the final item.
                FlexibleDividerDecoration itemDecoration = new VerticalDividerItemDecoration.Builder(context)
                        .paint(PaintFactory.createResColorPaint(context, ColorRes.divider_color, 5))
                        .edgePaint(PaintFactory.createResColorPaint(context, ColorRes.divider_color, horizontalMargin))
                        .showLastDivider(true)
                        .build();
                getBinding().showLinkRv.addItemDecoration(itemDecoration);

                // Clears the header, background colour and image an earlier style 2 bind may have
                // left, and zeroes the list's side and bottom margins.
                getBinding().headerLayout.setVisibility(View.GONE);
                getBinding().cardLayout.setBackgroundColor(Color.TRANSPARENT);
                getBinding().bgIv.setImageDrawable(null);

                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getBinding().showLinkRv.getLayoutParams();
                lp.leftMargin = 0;
                lp.rightMargin = 0;
                lp.bottomMargin = 0;
                getBinding().showLinkRv.setLayoutParams(lp);
            }
            break;
            case 2: {
                removeItemDecorations();

                FlexibleDividerDecoration itemDecoration = new VerticalDividerItemDecoration.Builder(context)
                        .paint(PaintFactory.createResColorPaint(context, ColorRes.divider_color, 6))
                        .edgePaint(PaintFactory.createResColorPaint(context, ColorRes.divider_color, 7))
                        .showLastDivider(true)
                        .build();
                getBinding().showLinkRv.addItemDecoration(itemDecoration);

                getBinding().headerLayout.setVisibility(View.VISIBLE);

                boolean bgImage = resp.isBgImage();
                String url = resp.getBgImage();

                // A background image is used only when the flag is set and a URL is present.
                // Otherwise the colour is used. If neither is given, the card keeps its previous
                // background colour.
                if (bgImage && !TextUtils.isEmpty(url)) {
                    ImageLoader.loadRoundedImage(context, url, resp.getBorderRadius(), RoundedCornersTransformation.CornerType.ALL,
                            22, -1, getBinding().bgIv);
                } else {
                    getBinding().bgIv.setImageDrawable(null);
                    String bgColor = resp.getBgColor();
                    if (!TextUtils.isEmpty(bgColor)) {
                        getBinding().cardLayout.setBackground(DrawableUtil.createRoundDrawable(context, bgColor, 0,
                                "", resp.getBorderRadius()));
                    }
                }

                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getBinding().showLinkRv.getLayoutParams();
                // Style 2 leaves 7 dp below the list, and style 1 sets it back to 0, so a reused
                // view switching styles gets the right spacing.
                lp.bottomMargin = DensityUtil.dp2px(context, 7);
                getBinding().showLinkRv.setLayoutParams(lp);

                boolean showTitleImage = resp.isShowTitleImage();
                // Only one of the title image and the text title is shown. refreshText checks
                // isShowTitleImage to know whether the text view is in use.
                if (showTitleImage) {
                    getBinding().titleTv.setVisibility(View.GONE);
                    getBinding().titleIv.setVisibility(View.VISIBLE);

                    ImageLoader.loadRoundedImage(context, resp.getTitleImage(), 0F, RoundedCornersTransformation.CornerType.ALL,
                            20, -1, getBinding().titleIv);
                } else {
                    getBinding().titleTv.setVisibility(View.VISIBLE);
                    getBinding().titleIv.setVisibility(View.GONE);

                    String title = TextUtils.isEmpty(resp.getTitle()) ? this.defaultTitle : resp.getTitle();
                    getBinding().titleTv.setText(title);

                    String titleColor = resp.getTitleColor();
                    if (!TextUtils.isEmpty(titleColor)) {
                        getBinding().titleTv.setTextColor(Color.parseColor(titleColor));
                    }
                }

                getBinding().moreTv.setText(resp.getMoreText());

                String moreTextColor = resp.getMoreTextColor();
                if (!TextUtils.isEmpty(moreTextColor)) {
                    getBinding().moreTv.setTextColor(Color.parseColor(moreTextColor));
                }

                // The arrow tint and its rounded background, at 0.15 alpha of the same colour,
                // both come from moreTextColor. They are applied even when it is empty.
                DrawableUtil.setImageTint(getBinding().moreArrowIv, moreTextColor);
                getBinding().moreArrowIv.setBackground(DrawableUtil.createRoundDrawableFromColorInt(context,
                        DrawableUtil.getColorWithAlpha(0.15f, moreTextColor), 0,
                        0, 9.5f));
                getBinding().moreArrowIv.setVisibility(resp.isShowMoreArrow() ? View.VISIBLE : View.GONE);
                getBinding().moreLayout.setVisibility(resp.isShowMore() ? View.VISIBLE : View.GONE);

                // Set with the current response on each style 2 bind. Style 1 hides the header and
                // leaves any earlier listener in place.
                getBinding().moreLayout.setOnClickListener(v -> onMoreClick(resp, v));
            }
            break;
        }

        bindShowLinks(resp);
    }

    public void setPossessFragment(CustomHomeFragment fragment) {
        this.fragment = fragment;
    }

    public CHomeShowLinkCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CHomeShowLinkCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null config falls back to the default_title string; otherwise the config's title is used
     * as given, even if empty. The visible title is rewritten only when a response is bound with a
     * text title, and the adapter receives the config as passed, including null.
     */
    public void refreshText(TextSiteConfigResp textResp) {
        this.defaultTitle = Objects.isNull(textResp) ? context.getString(StringRes.default_title) : textResp.getTextTitle();

        if (null != this.resp && !this.resp.isShowTitleImage() && null != getBinding()) {
            getBinding().titleTv.setText(TextUtils.isEmpty(this.resp.getTitle()) ? this.defaultTitle : this.resp.getTitle());
        }

        if (null != adapter) {
            adapter.applyTextConfig(textResp);
        }
    }

}
