/*
 * Builds a sticky top bar that shows either a fixed title or the member's avatar and nickname,
 * next to a horizontal row of buttons. initView creates the button RecyclerView, its divider and
 * its adapter, and bindStyle, which dereferences that adapter, must run after it. bindStyle then
 * sets padding, colours, title alignment and which button list the adapter shows. bindMemberInfo
 * fills the avatar and nickname, falling back to loginText from refreshText when there is no
 * member. setPossessActivity sizes the bar to the status bar height plus 44 dp and supplies the
 * activity that opens button links.
 */
package cn.calsaza.uikit.ui.mine.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.calsaza.nativeui.server.resp.MemberBasicInfoResp;
import cn.calsaza.nativeui.server.resp.MineMemberCenterCardResp;
import cn.calsaza.nativeui.server.resp.MinePageScrollInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewMineStickyTopBarBinding;
import cn.calsaza.uikit.ui.mine.adapter.MineStickyBtnInfoAdapter;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import app.res2.ColorRes2;
import app.res2.DrawableRes2;
import app.res2.StringRes;

import util.DensityUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;
import app.util.PaintFactory;

public class MineStickyTopBar extends BaseBindingView<ViewMineStickyTopBarBinding> {


    /**
     * Activity that opens button detail links; while it is null, button taps do nothing.
     */
    private BaseActivity                possessActivity;
    /**
     * Created in initView. bindStyle uses it without a null check, while refreshText tolerates it
     * being absent.
     */
    private MineStickyBtnInfoAdapter    btnAdapter;

    /**
     * Nickname placeholder shown when bindMemberInfo receives null; it stays null until
     * refreshText runs.
     */
    private String                      loginText;

    public MineStickyTopBar(@NonNull Context context) {
        super(context);
    }

    public MineStickyTopBar(@NonNull Context context,
                            @Nullable AttributeSet attrs) {
        super(context,
              attrs);
    }

    public MineStickyTopBar(@NonNull Context context,
                            @Nullable AttributeSet attrs,
                            int defStyleAttr) {
        super(context,
              attrs,
              defStyleAttr);
    }

    /**
     * 按钮点击事件
     */
    private void onItemClick(int dataType,
                             int itemType,
                             String detailLink) {
        // A tap before setPossessActivity is dropped; only detailLink is forwarded to the
        // activity.
        if (possessActivity != null) {
            possessActivity.openDetailPage(detailLink);
        }
    }

    @Override
    protected ViewMineStickyTopBarBinding createBinding() {
        return ViewMineStickyTopBarBinding.inflate(LayoutInflater.from(context),
                                                   this,
                                                   true);
    }

    /**
     * Both responses are required, and if either is null the bar is hidden. Horizontal padding
     * comes from the card style's horizontal margin, or 0 when there is no card style, while the
     * existing top and bottom padding are kept.
     */
    public void bindStyle(MineMemberCenterCardResp infoResp,
                                MinePageScrollInfoResp scrollResp) {
        if (getBinding() == null) {
            return;
        }
        if (infoResp == null) {
            getBinding().getRoot()
                        .setVisibility(GONE);
            return;
        }
        if (scrollResp == null) {
            getBinding().getRoot()
                        .setVisibility(GONE);
            return;
        }
        getBinding().getRoot()
                    .setVisibility(VISIBLE);
        MineMemberCenterCardResp.CardStyle cardStyle = infoResp.getCardStyle();
        getBinding().layoutStickyTop.setPaddingRelative(
                DensityUtil.dp2px(context,
                                  cardStyle == null ? 0.0F : cardStyle.getHorizontalMargin()),
                getBinding().layoutStickyTop.getPaddingTop(),
                DensityUtil.dp2px(context,
                                  cardStyle == null ? 0.0F : cardStyle.getHorizontalMargin()),
                getBinding().layoutStickyTop.getPaddingBottom()
                                     );
        // Empty colour strings leave the current colours, and malformed ones make Color.parseColor
        // throw.
        String topBgColor = scrollResp.getStickyTopBgColor();
        if (!TextUtils.isEmpty(topBgColor)) {
            getBinding().layoutStickyTop.setBackgroundColor(Color.parseColor(topBgColor));
        }
        String topTextColor = scrollResp.getScrollTopTextColor();
        if (!TextUtils.isEmpty(topTextColor)) {
            getBinding().tvStickyTitle.setTextColor(Color.parseColor(topTextColor));
            getBinding().tvNickname.setTextColor(Color.parseColor(topTextColor));
        }
        // The fixed title and the user info are mutually exclusive. A gravity value of 0 means
        // start-aligned, and any non-zero value centres the content.
        if (scrollResp.isShowStickyTitle()) {
            getBinding().layoutUserInfo.setVisibility(GONE);
            getBinding().tvStickyTitle.setVisibility(VISIBLE);
            getBinding().tvStickyTitle.setText(scrollResp.getStickyTopTitle());
            // 左对齐 / 居中
            RelativeLayout.LayoutParams tvLp = (RelativeLayout.LayoutParams) getBinding().tvStickyTitle.getLayoutParams();
            // The opposite rule is removed before adding the new one, because rules persist on the
            // params across rebinds and both would otherwise apply at once.
            if (scrollResp.getStickyTitleGravity() != 0) {
                tvLp.removeRule(RelativeLayout.ALIGN_PARENT_START);
                tvLp.addRule(RelativeLayout.CENTER_IN_PARENT,
                             RelativeLayout.TRUE);
            } else {
                tvLp.removeRule(RelativeLayout.CENTER_IN_PARENT);
                tvLp.addRule(RelativeLayout.ALIGN_PARENT_START,
                             RelativeLayout.TRUE);
            }
            // Reassigning the params makes the changed rules take effect.
            getBinding().tvStickyTitle.setLayoutParams(tvLp);
        } else {
            getBinding().tvStickyTitle.setVisibility(GONE);
            getBinding().layoutUserInfo.setVisibility(VISIBLE);
            // 左对齐 / 居中
            if (scrollResp.getStickyTitleGravity() != 0) {
                getBinding().layoutUserInfo.setGravity(Gravity.CENTER);
            } else {
                getBinding().layoutUserInfo.setGravity(Gravity.START);
            }
        }
        // 进行按钮配置
        switch (scrollResp.getStickyBtnShowType()) {
            // Any type except 1 and 2, including 0, shows the card's setting buttons. Type 1 hides
            // the row without refreshing its list, and type 2 shows the customised list from the
            // scroll response.
            default:
                getBinding().rvStickyBtn.setVisibility(VISIBLE);
                btnAdapter.refresh(infoResp.getSettingBtnList());
                break;
            case 1:
                getBinding().rvStickyBtn.setVisibility(GONE);
                break;
            case 2:
                getBinding().rvStickyBtn.setVisibility(VISIBLE);
                btnAdapter.refresh(scrollResp.getStickyCustomizedBtnList());
                break;
        }
        // Scroll styling is passed to the adapter for every show type, even when the row is
        // hidden.
        btnAdapter.applyScrollInfo(scrollResp);
    }

    /**
     * With null data an empty avatar string is passed to the loader and loginText is shown as the
     * nickname, which is still null if refreshText has not run yet.
     */
    public void bindMemberInfo(MemberBasicInfoResp data) {
        if (getBinding() == null) {
            return;
        }
        String avatar = data == null ?
                        "" :
                        data.getAvatar();
        ImageLoader.loadImage(context,
                              avatar,
                              24.0F,
                              24.0F,
                              22,
                              DrawableRes2.ic_default_avatar,
                              getBinding().ivAvatar);
        String nickname = data == null ?
                          loginText :
                          data.getNickname();
        getBinding().tvNickname.setText(nickname);
    }

    @Override
    public void initConfigBeforeView() {
        // Loads the stored site text configuration so loginText is ready before any member data is
        // bound.
        TextSiteConfigResp textSiteConfig = LanguagePrefs.getSiteConfig(context);
        refreshText(textSiteConfig);
    }

    @Override
    public void initView() {
        // The base class runs first so the binding exists before the RecyclerView is set up.
        super.initView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context,
                                                                          LinearLayoutManager.HORIZONTAL,
                                                                          false);
        getBinding().rvStickyBtn.setLayoutManager(linearLayoutManager);
        // showLastDivider(false) leaves no divider after the last button, so dividers only
        // separate adjacent buttons.
        VerticalDividerItemDecoration decoration = new VerticalDividerItemDecoration.VerticalDividerBuilder(context).paint(PaintFactory.createResColorPaint(
                context,
                ColorRes2.color_divider,
                22.0F))
                                                                                                                    .showLastDivider(false)
                                                                                                                    .build();
        getBinding().rvStickyBtn.addItemDecoration(decoration);
        btnAdapter = new MineStickyBtnInfoAdapter(context);
        getBinding().rvStickyBtn.setAdapter(btnAdapter);
        // Adapter taps are routed to onItemClick, which needs possessActivity.
        btnAdapter.setOnClickItemListener((dataType,
                                           itemType,
                                           detailLink) -> onItemClick(dataType,
                                                                      itemType,
                                                                      detailLink));
    }


    /**
     * A null config falls back to the bundled string resource. An already displayed nickname is
     * not updated, so bindMemberInfo has to run again to show new text.
     */
    public void refreshText(TextSiteConfigResp siteConfigInfo) {
        loginText = siteConfigInfo == null ?
                    context.getString(StringRes.text_login_or_register) :
                    siteConfigInfo.getTextLoginOrRegister();
        if (btnAdapter != null) {
            btnAdapter.applySiteConfig(siteConfigInfo);
        }
    }


    /**
     * possessActivity must be non-null when the binding exists. For example, a 72 px status bar
     * plus 132 px from dp2px gives a height of 204 px. If the binding is absent, the height is
     * never adjusted later.
     */
    public void setPossessActivity(BaseActivity possessActivity) {
        this.possessActivity = possessActivity;
        if (getBinding() != null) {
            //加入状态栏高度
            ViewGroup.LayoutParams layoutParams = getBinding().layoutStickyTop.getLayoutParams();
            layoutParams.height = possessActivity.getStatusBarHeight() + DensityUtil.dp2px(context,
                                                                                          44.0F);
        }
    }

    /**
     * Only layoutStickyTop fades. View.setAlpha expects values from 0 (transparent) to 1 (opaque),
     * and the root's visibility is unchanged.
     */
    public void setViewAlpha(float alpha) {
        if (getBinding() == null) {
            return;
        }
        getBinding().layoutStickyTop.setAlpha(alpha);
    }
}
