/*
 * Fills a route card from one SFCDetailInfoResp: start and end points, optional address lines, a
 * use-type tag, the publish time and a browse count. initView finds the child views, and
 * initConfigBeforeView takes the browse prefix from the site config or falls back to a string
 * resource; bindDetail needs both to have run before it writes. The overdue icon is shown, by
 * alpha, only for an invalid record whose mission time parses and lies in the past.
 */
package cn.calsaza.uikit.ui.shunfengche.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.SFCDetailInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseView;

import app.res2.ColorRes2;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

import util.DateFormatUtil;
import app.util.LanguagePrefs;

/**
 * 顺风车信息：路线
 */
public class SFCInfoTargetAddressView extends BaseView {

    private TextView startPointText;
    private TextView startAddressText;
    private TextView endPointText;
    private TextView endAddressText;
    private TextView useTypeText;
    private TextView publishTimeText;
    private TextView browseCountText;
    private String browsePrefix;
    private ImageView overdueIcon;


    public SFCInfoTargetAddressView(@NonNull Context context) {
        super(context);
    }

    public SFCInfoTargetAddressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SFCInfoTargetAddressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null detail leaves every view as it was.
     */
    public void bindDetail(SFCDetailInfoResp detailInfoResp) {
        if (detailInfoResp == null) {
            return;
        }

        try {
            if (detailInfoResp.isInvalid()) {
                // The pattern with time of day is used only when a deadline clock is present. With
                // the date-only pattern, the mission time parses to the start of that day, so the
                // icon shows from then on.
                String format = "yyyy-MM-dd";
                if (!TextUtils.isEmpty(detailInfoResp.getDeadlineClock())) {
                    format = "yyyy-MM-dd HH:mm";
                }
                DateFormat sdf = DateFormatUtil.getDateFormat(context, format);
                Date date = sdf == null ? null : sdf.parse(detailInfoResp.getMissionTime());
                if (date != null) {
                    long time = date.getTime();
                    // Alpha is used, so the icon keeps its layout space whether it is shown or
                    // not.
                    overdueIcon.setAlpha(System.currentTimeMillis() > time ? 1.0f : 0.0f);
                } else {
                    overdueIcon.setAlpha(0.0f);
                }
            } else {
                overdueIcon.setAlpha(0.0f);
            }
        } catch (ParseException e) {
            // A mission time that fails to parse leaves the icon's alpha unchanged, and the rest
            // of the card is still filled.
            e.printStackTrace();
        }

        //起点
        startPointText.setText(detailInfoResp.getStartPoint());
        //目的地
        endPointText.setText(detailInfoResp.getEndPoint());
        //开始详情
        if (TextUtils.isEmpty(detailInfoResp.getStartPointAddress())) {
            // A null or empty address hides its line, and a present address shows the line again,
            // so a view that is bound again stays correct.
            startAddressText.setVisibility(GONE);
        } else {
            startAddressText.setText(detailInfoResp.getStartPointAddress());
            startAddressText.setVisibility(VISIBLE);
        }
        //目的地
        if (TextUtils.isEmpty(detailInfoResp.getEndPointAddress())) {
            endAddressText.setVisibility(GONE);
        } else {
            endAddressText.setText(detailInfoResp.getEndPointAddress());
            endAddressText.setVisibility(VISIBLE);
        }
        //类别
        int value = detailInfoResp.getUseTypeValue();
        // A value of 0 gets the primary background, and every other value gets the secondary one.
        if (value == 0) {
            useTypeText.setBackgroundResource(ColorRes2.bg_use_type_primary);
        } else {
            useTypeText.setBackgroundResource(ColorRes2.bg_use_type_secondary);
        }
        useTypeText.setText(detailInfoResp.getUseTypeName());
        //发布时间
        publishTimeText.setText(detailInfoResp.getPublishTime());
        //浏览次数
        browseCountText.setText(browsePrefix + detailInfoResp.getBrowseCount());
    }

    @Override
    public void initConfigBeforeView() {
        //读取站点配置
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        if (siteConfig == null) {
            // Without a stored site config, the prefix comes from the app's string resource.
            browsePrefix = context.getString(StringRes.browse);
        } else {
            browsePrefix = siteConfig.getTextBrowse();
        }
    }

    @Override
    public void initView() {
        View contentView = View.inflate(context, LayoutRes2.view_sfc_info_target_address, this);
        startPointText = getView(contentView, IdRes.start_point);
        startAddressText = getView(contentView, IdRes.start_point_address);
        endPointText = getView(contentView, IdRes.end_point);
        endAddressText = getView(contentView, IdRes.end_point_address);
        useTypeText = getView(contentView, IdRes.use_type);
        publishTimeText = getView(contentView, IdRes.publish_time);
        browseCountText = getView(contentView, IdRes.browse_count);
        overdueIcon = getView(contentView, IdRes.overdue_icon);
    }
}
