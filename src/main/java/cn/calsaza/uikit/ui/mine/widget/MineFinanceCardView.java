/*
 * Builds the finance card of the member center. bindData hides the card for a null response or
 * while app review mode is on. Otherwise it lays out the title row, the more link, and a
 * horizontal list or grid of finance items picked from allItems by the configured ids. The adapter
 * created there is later fed balances by updateUserInfo and labels by refreshText, and both do
 * nothing before bindData has created it. The background is either a rounded color drawable or an
 * image that Glide preloads and MineFinanceBgListener applies while clipping the content to
 * rounded corners.
 */
package cn.calsaza.uikit.ui.mine.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MemberBasicInfoResp;
import cn.calsaza.nativeui.server.resp.MineFinanceCardResp;
import cn.calsaza.nativeui.server.resp.MineFinanceOption;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewMineFinanceCardBinding;
import cn.calsaza.uikit.ui.mine.adapter.MineFinanceInfoAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.AppInfoUtils;
import util.DensityUtil;
import util.DrawableUtil;
import app.util.LanguagePrefs;

/**
 * 会员中心财务卡片
 */
public class MineFinanceCardView extends BaseBindingView<ViewMineFinanceCardBinding> {

    /**
     * Recreated on every bindData call; null until the first call.
     */
    private MineFinanceInfoAdapter adapter;
    private BaseActivity possessActivity;

    public MineFinanceCardView(@NonNull Context context) {
        super(context);
    }

    public MineFinanceCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MineFinanceCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {
        //站点配置
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        refreshText(siteConfig);
    }

    @Override
    protected ViewMineFinanceCardBinding createBinding() {
        return ViewMineFinanceCardBinding.inflate(LayoutInflater.from(context),this,true);
    }

    /**
     * Each of the four entries is keyed by a fixed name; a null info resets all four values to 0.
     */
    public void updateUserInfo(MemberBasicInfoResp info) {
        if(adapter != null){
            adapter.updateFinanceValue("point",info == null ? "0" : info.getPoint());
            adapter.updateFinanceValue("money",info == null ? "0" : info.getMoney());
            adapter.updateFinanceValue("quan",info == null ? "0" : info.getQuanCount());
            adapter.updateFinanceValue("bonus",info == null ? "0" : info.getBonus());
        }
    }

    public void bindData(MineFinanceCardResp data,@NonNull List<MineFinanceOption> allItems){
        if(getBinding() == null)
            return;
        if(data == null){
            getBinding().getRoot().setVisibility(GONE);
            return;
        }

        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        // When the app config flags store review, the card is hidden and nothing else is bound.
        if(appConfig != null && appConfig.isTurnOnAppReview()){
            //应用商店审核版本，不显示
            getBinding().getRoot().setVisibility(GONE);
            return;
        }

        getBinding().getRoot().setVisibility(VISIBLE);

        // Margins go on the root view's layout params, converted from dp to pixels.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getBinding().getRoot().getLayoutParams();
        params.topMargin = DensityUtil.dp2px(context,data.getLayoutMarginTop());
        params.leftMargin = DensityUtil.dp2px(context,data.getLayoutHorizontalMargin());
        params.rightMargin = DensityUtil.dp2px(context,data.getLayoutHorizontalMargin());

        boolean paymentFlag = data.isShowFinanceTitle();
        getBinding().tvPaymentTitle.setText(data.getFinanceTitle());
        String financeTitleColor = data.getFinanceTitleColor();
        if(!TextUtils.isEmpty(financeTitleColor)){
            getBinding().tvPaymentTitle.setTextColor(Color.parseColor(financeTitleColor));
        }
        // Only the title row's visibility follows isShowFinanceTitle; the title text and color are
        // applied either way.
        getBinding().clTitle.setVisibility(paymentFlag ? VISIBLE : GONE);

        getBinding().tvPaymentMore.setText(data.getMoreText());
        String moreTextColor = data.getMoreTextColor();
        if(!TextUtils.isEmpty(moreTextColor)){
            getBinding().tvPaymentMore.setTextColor(Color.parseColor(moreTextColor));
        }
        // The arrow is tinted with the same color string as the more text.
        DrawableUtil.tintImage(getBinding().ivPaymentRight,moreTextColor);
        getBinding().ivPaymentRight.setVisibility(data.isShowMoreArrow() ? VISIBLE : GONE);

        getBinding().llPaymentMore.setVisibility(data.isShowMore() ? VISIBLE : GONE);
        //更多
        getBinding().llPaymentMore.setOnClickListener(v -> {
            onMoreClick(data, v);
        });

        // At least three items are shown: a configured count of 0 gives 3, while 4 stays 4.
        int showItemCount = Math.max(3,data.getShowItemCount());
        // With a positive screen width the items scroll horizontally and the adapter is built with
        // true. Otherwise they fall into a grid with showItemCount columns and the adapter gets
        // false.
        if(AppInfoUtils.getScreenWidth(context) > 0){
            getBinding().rvPayment.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
            adapter = new MineFinanceInfoAdapter(context,data,true,showItemCount);
        }else{
            getBinding().rvPayment.setLayoutManager(new GridLayoutManager(context, showItemCount));
            adapter = new MineFinanceInfoAdapter(context,data,false,showItemCount);
        }
        getBinding().rvPayment.setAdapter(adapter);

        adapter.setOnClickItemListener((resourceId,position,item) -> {
            onItemClick(resourceId,position,item);
        });
        // The adapter reports layout changes here so that item widths can be handled again through
        // retryItemsRefresh.
        adapter.setLayoutChangeListener(() -> {
            retryItemsRefresh();
        });

        String id = data.getFinanceShowItemIds();
        List<MineFinanceOption> items = new ArrayList<>();
        if(!allItems.isEmpty()){
            for(MineFinanceOption item : allItems){
                if(item == null)
                    continue;
                // The id setting is split on every run of characters other than letters, digits,
                // underscore and hyphen, so 1, 3;5 yields 1, 3 and 5. An item is kept when its id
                // matches one of these pieces. Kept items stay in allItems order, and an empty
                // setting keeps none.
                if(!TextUtils.isEmpty(id) && Arrays.asList(id.split("[^\\w-]+")).contains(String.valueOf(item.getId()))){
                    items.add(item);
                }
            }
        }

        if(adapter != null){
            adapter.refresh(items);
        }

        // For an image background the request is only preloaded, and the listener sets the loaded
        // drawable itself, so a failed load leaves the previous background in place.
        if(data.isBgImage()){
            //显示背景图
            Glide.with(context)
                    .load(data.getLayoutBgImage())
                    .centerCrop()
                    .addListener(new MineFinanceBgListener(this,data))
                    .preload();
        }else{
            getBinding().clContent.setBackground(DrawableUtil.createRoundDrawable(context,data.getLayoutBgColor(),0,"",data.getLayoutCornerRadius()));
        }
    }

    /**
     * Glide加载成功之后，重新设置背景
     */
    private static final class MineFinanceBgListener implements RequestListener<Drawable> {

        /**
         * The card and its response are kept together so the outline provider can reach the
         * context and corner radius.
         */
        private final MineFinanceCardView cardView;
        private final MineFinanceCardResp resp;

        public MineFinanceBgListener(MineFinanceCardView cardView, MineFinanceCardResp resp) {
            this.cardView = cardView;
            this.resp = resp;
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            // Returning false lets Glide carry on with its default failure handling.
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

            // Clipping to a rounded outline makes the content and its children follow the
            // configured corner radius over the image background.
            cardView.getBinding().clContent.setOutlineProvider(new MineFinanceOutlineProvider(this));
            cardView.getBinding().clContent.setClipToOutline(true);

            cardView.getBinding().clContent.setBackground(resource);
            // Returning false keeps Glide's normal handling after the background has been set
            // here.
            return false;
        }

    }

    /**
     * 处理子控件的圆角裁切
     */
    private static final class MineFinanceOutlineProvider extends ViewOutlineProvider {

        private final MineFinanceBgListener listener;

        public MineFinanceOutlineProvider(MineFinanceBgListener listener) {
            this.listener = listener;
        }

        @Override
        public void getOutline(View view, Outline outline) {
            // The corner radius is converted from dp on each outline request, and the rectangle
            // uses the view's current width and height.
            int radius = DensityUtil.dp2px(listener.cardView.context,listener.resp.getLayoutCornerRadius());
            outline.setRoundRect(0,0,view.getWidth(),view.getHeight(), radius);
        }

    }

    private void addDefaultItems(){
        // Asks the adapter to update the width of the four fixed entries, the same keys that
        // updateUserInfo fills.
        adapter.notifyItemWidthChanged("quan");
        adapter.notifyItemWidthChanged("point");
        adapter.notifyItemWidthChanged("money");
        adapter.notifyItemWidthChanged("bonus");
    }

    /**
     * 列表正在计算布局时，延迟200ms后重新处理各项
     */
    private void retryItemsRefresh(){
        if(getBinding() == null)
            return;
        // Only acts while the list is computing layout, deferring the four width updates by 200
        // ms; outside a layout pass the callback does nothing.
        if(getBinding().rvPayment.isComputingLayout()){
            postDelayed(() -> {
                addDefaultItems();
            },200);
        }
    }

    private void onItemClick(int resourceId,int position, String link){
        if(possessActivity != null){
            possessActivity.openDetailPage(link);
        }
    }

    /**
     * 点击更多
     */
    private void onMoreClick(MineFinanceCardResp data,View v){
        if(getBinding() == null)
            return;
        if(CommonUtil.isFastClick(getBinding().llPaymentMore))
            return;
        if(possessActivity != null){
            // An empty more link makes the tap do nothing.
            if(!TextUtils.isEmpty(data.getMoreLink())){
                possessActivity.openDetailPage(data.getMoreLink());
            }
        }
    }

    /**
     * Forwards site text to the adapter; before bindData there is no adapter and the call has no
     * effect.
     */
    public void refreshText(TextSiteConfigResp siteConfigResp){
        if(adapter != null){
            adapter.applySiteConfig(siteConfigResp);
        }
    }

    public void setPossessActivity(BaseActivity activity) {
        possessActivity = activity;
    }

}
