/*
 * Builds the icon grid card of the member center, with an optional title row and an embedded
 * check-in card. bindData applies margins, background and title from a MineIconsCardResp, fills a
 * grid of icons and decides whether the check-in card shows. updateCheckIn, refreshText and
 * setPossessActivity forward their input to that check-in card, so the activity set here also
 * serves its button. Icon and more clicks open pages through the same activity.
 */
package cn.calsaza.uikit.ui.mine.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MemberBasicInfoResp;
import cn.calsaza.nativeui.server.resp.MineIconsCardResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewMineIconsCardBinding;
import cn.calsaza.uikit.ui.mine.adapter.MineIconInfoAdapter;

import util.DensityUtil;
import util.DrawableUtil;
import app.util.LanguagePrefs;
import app.util.UserManager;

/**
 * 会员中心功能图标卡片
 */
public class MineIconsCardView extends BaseBindingView<ViewMineIconsCardBinding> {

    private MineIconInfoAdapter adapter;
    private BaseActivity possessActivity;

    public MineIconsCardView(@NonNull Context context) {
        super(context);
    }

    public MineIconsCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MineIconsCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewMineIconsCardBinding createBinding() {
        return ViewMineIconsCardBinding.inflate(LayoutInflater.from(context),this,true);
    }

    @Override
    public void initConfigBeforeView() {
        //站点配置
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        refreshText(siteConfig);
    }

    @Override
    public void initView() {
        super.initView();
    }

    public void bindData(MineIconsCardResp data){
        if(getBinding() == null)
            return;
        if(data == null){
            getBinding().getRoot().setVisibility(GONE);
            return;
        }

        getBinding().getRoot().setVisibility(VISIBLE);

        // Margins apply to the inner content layout, converted from dp to pixels, and its
        // background is a rounded color drawable.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getBinding().clContent.getLayoutParams();
        layoutParams.topMargin = DensityUtil.dp2px(context,data.getLayoutMarginTop());
        layoutParams.leftMargin = DensityUtil.dp2px(context,data.getLayoutHorizontalMargin());
        layoutParams.rightMargin = DensityUtil.dp2px(context,data.getLayoutHorizontalMargin());
        getBinding().clContent.setBackground(DrawableUtil.createRoundDrawable(context,data.getLayoutBgColor(),0,null,data.getLayoutCornerRadius()));

        boolean paymentFlag = data.isShowIconsTitle();
        boolean moreFlag = data.isShowMore();

        // The more link, arrow and their click handler are only set up when the title row is
        // shown; when it is hidden they keep whatever state they had.
        if(paymentFlag){

            getBinding().clTitle.setVisibility(VISIBLE);

            getBinding().tvPaymentTitle.setText(data.getIconsTitle());
            String financeTitleColor = data.getIconsTitleColor();
            if(!TextUtils.isEmpty(financeTitleColor)){
                getBinding().tvPaymentTitle.setTextColor(Color.parseColor(financeTitleColor));
            }

            getBinding().llPaymentMore.setVisibility(moreFlag ? VISIBLE : GONE);
            //获取更多箭头是否显示
            getBinding().ivPaymentRight.setVisibility(data.isShowMoreArrow() ? VISIBLE : GONE);
            getBinding().tvPaymentMore.setText(data.getMoreText());
            String moreTextColor = data.getMoreTextColor();
            if(!TextUtils.isEmpty(moreTextColor)){
                getBinding().tvPaymentMore.setTextColor(Color.parseColor(moreTextColor));
            }
            DrawableUtil.tintImage(getBinding().ivPaymentRight,moreTextColor);

            //更多
            getBinding().llPaymentMore.setOnClickListener(v -> {
                onMoreClick(data, v);
            });
        }else{
            getBinding().clTitle.setVisibility(GONE);
        }

        // A column count of zero or less falls back to 5 columns, so 0 gives 5 and 4 stays 4.
        int column = data.getColumn() <= 0 ? 5 : data.getColumn();
        getBinding().rvIcons.setLayoutManager(new GridLayoutManager(context, column));
        // A new adapter is created on every bind and given the whole response.
        adapter = new MineIconInfoAdapter(context, data);
        getBinding().rvIcons.setAdapter(adapter);

        adapter.setOnClickItemListener((resourceId,position,item) -> {
            onItemClick(resourceId,position,item);
        });

        adapter.refresh(data.getIconInfoList());

        //是否显示签到
        boolean showCheckIn = !TextUtils.isEmpty(UserManager.getCurrentUserId(context)) && data.isShowCheckIn();
        // Check-in shows only when a user is signed in, meaning the current user id is non-empty,
        // and the response enables it. Its style is applied even while it is hidden.
        getBinding().cvCheckIn.setVisibility(showCheckIn ? VISIBLE : GONE);
        getBinding().cvCheckIn.setStyle(data.getCheckInIcon(),data.getCheckInTextColor(),data.getCheckInBgColor());
    }

    public void updateCheckIn(MemberBasicInfoResp info){
        if(getBinding() == null)
            return;
        // A null info shows an empty hint, which still makes the hint line visible.
        getBinding().cvCheckIn.setCheckInHint(info == null ? "" : info.getCheckHint());
    }

    private void onItemClick(int resourceId,int position, String link){
        if(possessActivity != null){
            possessActivity.openDetailPage(link);
        }
    }

    /**
     * 点击更多
     */
    private void onMoreClick(MineIconsCardResp data, View v){
        if(getBinding() == null)
            return;
        if(CommonUtil.isFastClick(getBinding().llPaymentMore))
            return;
        if(possessActivity != null){
            if(!TextUtils.isEmpty(data.getMoreLink())){
                possessActivity.openDetailPage(data.getMoreLink());
            }
        }
    }

    public void refreshText(TextSiteConfigResp siteConfigResp) {
        // While the adapter is null, before bindData, only the check-in card text is updated.
        if(adapter != null)
            adapter.applySiteConfig(siteConfigResp);
        if(getBinding() != null){
            getBinding().cvCheckIn.refreshText(siteConfigResp);
        }
    }

    public void setPossessActivity(BaseActivity activity) {
        possessActivity = activity;
        // The check-in card receives the activity only if the binding already exists.
        if(getBinding() != null){
            getBinding().cvCheckIn.setPossessActivity(activity);
        }
    }
}
