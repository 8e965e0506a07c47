/*
 * Builds the rotating subtitle lines shown under the member title. showHints turns each configured
 * subtitle entry into a string, either fixed text or a membership line (days expired, or expiry
 * date), and collects them in hints. It then rebuilds the ViewFlipper children from that list.
 * Flipping starts only when there are at least two lines. The card reads the same list through
 * getHintList right after showHints to decide whether to show the hint area.
 */
package cn.calsaza.uikit.ui.mine.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.MemberBasicInfoResp;
import cn.calsaza.nativeui.server.resp.MineMemberCenterCardResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewMineVipStyleHintFlipperBinding;

import commodity.TextLabelView;

import java.util.ArrayList;
import java.util.List;

import app.res2.StringRes;
import app.util.LanguagePrefs;

/**
 * 会员title下方的flipper文案包装
 */
public class MineVipStyleHintFlipper extends BaseBindingView<ViewMineVipStyleHintFlipperBinding> {
    private String maturityText;
    private String expiredFormat;
    /**
     * Returned directly by getHintList, so callers see later changes; cleared at the start of each
     * showHints that passes the null checks.
     */
    private final List<String> hints;

    /**
     * Delay between flips, in milliseconds.
     */
    private final int flipIntervalMs = 3000;

    public MineVipStyleHintFlipper(@NonNull Context context) {
        super(context);

        hints = new ArrayList<>();
    }

    public MineVipStyleHintFlipper(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        hints = new ArrayList<>();
    }

    public MineVipStyleHintFlipper(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        hints = new ArrayList<>();
    }

    @Override
    protected ViewMineVipStyleHintFlipperBinding createBinding() {
        return ViewMineVipStyleHintFlipperBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void showHints(Activity activity, MineMemberCenterCardResp bean, MemberBasicInfoResp memberInfo) {
        // These early returns keep the hints and flipper children from the previous call.
        if(activity == null || activity.isDestroyed() || getBinding() == null) {
            return;
        }

        // A null member returns before clearing, so even plain-text subtitles are not shown.
        if(bean == null || memberInfo == null){
            return;
        }

        MineMemberCenterCardResp.VipCardInfo vipCardInfo = bean.getVipCardInfo();
        String subTitleColor = vipCardInfo == null ? null : vipCardInfo.getSubTitleColor();

        hints.clear();

        List<MineMemberCenterCardResp.SubTitleInfo> subTitleList = vipCardInfo == null ? null : vipCardInfo.getSubTitleList();
        // No subtitle entries: the flipper is stopped, emptied and hidden, and hints is already
        // empty.
        if(subTitleList == null || subTitleList.isEmpty()){
            getBinding().viewFlipper.setVisibility(GONE);
            // 停止flip
            getBinding().viewFlipper.stopFlipping();
            // 移除子view
            getBinding().viewFlipper.removeAllViews();
            getBinding().viewFlipper.removeAllViewsInLayout();
            return;
        }

        for (MineMemberCenterCardResp.SubTitleInfo subTitleInfo : subTitleList) {
            if(subTitleInfo == null) continue;

            // Plain-text entries are used verbatim.
            if(subTitleInfo.isText()){
                hints.add(subTitleInfo.getText());
            }else{

                // 如果是会员相关的，需要根据会员等级和到期时间进行判断
                if(memberInfo.getLevel() == 0 || memberInfo.getExpiredTimeMillisValue() == 0 && memberInfo.getLastExpiredTimeMillisValue() == 0){
                    // 级别还是0，说明还没有开通过会员，不需要显示下面的文案
                    return;
                }

                // Reached only when the level is non-zero and at least one expiry time is
                // non-zero, because && binds tighter than || in the check above. That check
                // returns from the whole method, so later entries are skipped and the flipper is
                // not rebuilt.
                if (memberInfo.isNeedRenewal()) {
                    int expirationDays = memberInfo.getExpirationDays();
                    // Days of 0 or less pass an empty string, otherwise the number; for example
                    // level "Gold" with 5 days gives "Gold " followed by expiredFormat formatted
                    // with 5.
                    String content = memberInfo.getLevelName() + " " + String.format(expiredFormat,
                            expirationDays <= 0 ? "" : expirationDays);
                    hints.add(content);
                } else {
                    // Joins the label and the formatted expiry time with a full-width colon.
                    String content = maturityText + "：" + memberInfo.getFormatExpiredTimeMillis(context);
                    hints.add(content);
                }
            }
        }

        // Rebuild: stop flipping, drop the old children, then add one label view per hint in the
        // subtitle colour.
        getBinding().viewFlipper.setVisibility(VISIBLE);
        // 停止flip
        getBinding().viewFlipper.stopFlipping();
        // 移除子view
        getBinding().viewFlipper.removeAllViews();
        getBinding().viewFlipper.removeAllViewsInLayout();
        // 添加view
        if (!hints.isEmpty()) {
            for (int i = 0; i < hints.size(); i++) {
                String s = hints.get(i);
                View view = new TextLabelView(activity, s, subTitleColor).createView();
                getBinding().viewFlipper.addView(view);
            }

            // 开启flip
            startFlipIfNeeded();
        }
    }

    /**
     * A single hint is shown statically; public so a host can resume after stopFlip.
     */
    public void startFlipIfNeeded(){
        if(getBinding() == null) return;

        if (hints.size() > 1) {
            getBinding().viewFlipper.startFlipping();
        }
    }

    public void stopFlip(){
        if(getBinding() == null) return;

        getBinding().viewFlipper.stopFlipping();
    }

    public List<String> getHintList(){
        return hints;
    }

    @Override
    public void initConfigBeforeView() {
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        refreshText(siteConfig);
    }

    @Override
    public void initView() {
        super.initView();
        // Auto-start is off, so flipping begins only through startFlipIfNeeded.
        getBinding().viewFlipper.setAutoStart(false);
        getBinding().viewFlipper.setFlipInterval(flipIntervalMs);
    }

    /**
     * A null config falls back to string resources for both texts.
     */
    public void refreshText(TextSiteConfigResp siteConfig) {
        // 已过期文案
        expiredFormat = siteConfig == null ? context.getString(StringRes.has_expired_for_couple_days) : siteConfig.getTextHasExpiredForCoupleDays();
        // 已到期
        maturityText = siteConfig == null ? context.getString(StringRes.equity_maturity) : siteConfig.getTextEquityMaturity();
    }
}
