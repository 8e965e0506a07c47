/*
 * Builds the home screen's property block, made of a title row with optional "more" controls, a
 * horizontal strip of house-type tabs and a vertical list of featured listings. initView inflates
 * the layout and wires both lists to adapters. A tap on either list opens the item's url as a
 * detail page through the activity given to setPossessActivity. refreshText caches localized
 * labels from the site config, using string resources when the config is null, and then rebuilds
 * the type strip from those labels. refreshSelection supplies the listings and bindMoreFunc the
 * "more" target. Every click handler does nothing while no activity is set.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import config.AppConfig;
import app.res2.ColorRes2;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;
import app.util.PaintFactory;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.EstateResoldResp;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseScrollView;
import cn.calsaza.uikit.model.HouseType;
import cn.calsaza.uikit.ui.home.adapter.HomeCHouseTypeAdapter;
import cn.calsaza.uikit.ui.home.adapter.HomeCSelectionHouseAdapter;
import cn.calsaza.uikit.ui.widget.divider.FlexibleDividerDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class HomeCHouseView extends BaseScrollView {

    private TextView titleView;
    private TextView moreText;
    private TextView viewMoreText;
    private FrameLayout moreLayout;
    /**
     * Created in initView. refreshHouseTypes checks it for null, so a label update that arrives
     * before inflation only caches the text.
     */
    private HomeCHouseTypeAdapter typeAdapter;
    /**
     * Also created in initView. refreshText checks it for null, but refreshSelection calls it
     * directly, so listings can only be set after initView.
     */
    private HomeCSelectionHouseAdapter selectionAdapter;

    // 暂存房屋类型
    private String newHouseLabel;
    private String resoldHouseLabel;
    private String rentHouseLabel;
    private String officeBuildingLabel;
    private String shopLabel;
    private String factoryLabel;
    private String warehouseLabel;
    private String garageLabel;
    // 启动页面
    private BaseActivity activity;

    public HomeCHouseView(@NonNull Context context) {
        super(context);
    }

    public HomeCHouseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeCHouseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {
    }

    @Override
    public void initView() {
        // Inflates into this view as the root. The returned view is this container, and every
        // lookup below searches its new children.
        final View view = inflate(context2, LayoutRes2.layout_home_c_house, this);
        // 1.标题部分
        titleView = view.findViewById(IdRes.tv_house_title);
        moreText = view.findViewById(IdRes.tv_more);
        viewMoreText = view.findViewById(IdRes.tv_view_more);
        moreLayout = view.findViewById(IdRes.layout_more);
        // 2.房屋类型
        RecyclerView typeList = view.findViewById(IdRes.rv_house_type);
        // The tabs scroll sideways in list order, and the false flag keeps the first type at the
        // left.
        typeList.setLayoutManager(new LinearLayoutManager(context2,
                LinearLayoutManager.HORIZONTAL, false));
        FlexibleDividerDecoration.DividerBuilder<VerticalDividerItemDecoration.VerticalDividerBuilder>
                dividerBuilder = new VerticalDividerItemDecoration.VerticalDividerBuilder(context2);
        // Adds a vertical divider decoration between tabs, built from two divider-coloured paints
        // created with 8.0F and 12.0F. positionInsideItem(true) asks the decoration to draw within
        // each item.
        typeList.addItemDecoration(
                dividerBuilder.paint(PaintFactory.createResColorPaint(
                        context2, ColorRes2.divider, 8.0F))
                        .size(PaintFactory.createResColorPaint(
                                context2, ColorRes2.divider, 12.0F))
                        .positionInsideItem(true).build());
        typeList.setAdapter(typeAdapter = new HomeCHouseTypeAdapter(context2));
        // Position and type are passed along but not used; only the url of the tapped tab decides
        // which page opens.
        typeAdapter.setOnClickItemListener((position, type, url) ->
                openHouseDetail(position, type, url));
        // Fills the strip at once from the cached labels. If refreshText has not run yet, the
        // eight entries carry null labels until it does.
        refreshHouseTypes();
        // 3.精选房屋
        RecyclerView selectionList = view.findViewById(IdRes.rv_selection_house);
        selectionList.setLayoutManager(new LinearLayoutManager(context2,
                LinearLayoutManager.VERTICAL, false));
        selectionList.setAdapter(selectionAdapter = new HomeCSelectionHouseAdapter(context2));
        // Uses the same routing as the type tabs, where only the url matters.
        selectionAdapter.setOnClickItemListener((position, type, url) ->
                openSelectionDetail(position, type, url));
    }

    // 打开房屋详情
    private void openHouseDetail(int position, int type, String url) {
        // Clicks that come before setPossessActivity are dropped.
        if (activity != null)
            activity.openDetailPage(url);
    }

    // 打开精选房屋详情
    private void openSelectionDetail(int position, int type, String url) {
        if (activity != null)
            activity.openDetailPage(url);
    }

    // 设置"更多"功能
    public void bindMoreFunc(FuncResp moreFuncResp) {
        // Needs initView first, because both views are used without a null check. A null function
        // hides both entry points, and hidden views receive no taps.
        if (moreFuncResp == null) {
            moreLayout.setVisibility(GONE);
            moreText.setVisibility(GONE);
        } else {
            moreLayout.setVisibility(VISIBLE);
            // Each lambda captures the moreFuncResp of this call, so calling again with another
            // function replaces the target.
            moreLayout.setOnClickListener(v -> onMoreLayoutClick(moreFuncResp, v));
            moreText.setVisibility(VISIBLE);
            moreText.setOnClickListener(v -> onMoreTextClick(moreFuncResp, v));
        }
    }

    // 打开"更多"对应的功能模块
    private void onMoreLayoutClick(FuncResp funcResp, View v) {
        // Ignores a rapid repeat tap on the layout, then routes by the function's code and url.
        if (CommonUtil.isFastClick(moreLayout)) return;
        if (activity != null) {
            activity.directMenuModule(funcResp.getCode(), funcResp.getUrl());
        }
    }

    // 打开"更多"对应的功能模块
    private void onMoreTextClick(FuncResp funcResp, View v) {
        if (CommonUtil.isFastClick(moreText)) return;
        if (activity != null) {
            activity.directMenuModule(funcResp.getCode(), funcResp.getUrl());
        }
    }

    // 刷新房屋标签
    private void refreshHouseTypes() {
        // Builds a fresh list of eight fixed entries in display order. Each entry pairs a cached
        // label with AppConfig's base url plus a path; for example, base B gives B + "/house/sale"
        // for the resold tab.
        final List<HouseType> houseTypes = new ArrayList<>();
        houseTypes.add(new HouseType(newHouseLabel, AppConfig.getInstance().getBaseUrl() + "/house/loupan"));
        houseTypes.add(new HouseType(resoldHouseLabel, AppConfig.getInstance().getBaseUrl() + "/house/sale"));
        houseTypes.add(new HouseType(rentHouseLabel, AppConfig.getInstance().getBaseUrl() + "/house/zu"));
        houseTypes.add(new HouseType(officeBuildingLabel, AppConfig.getInstance().getBaseUrl() + "/house/xzl"));
        houseTypes.add(new HouseType(shopLabel, AppConfig.getInstance().getBaseUrl() + "/house/sp"));
        houseTypes.add(new HouseType(factoryLabel, AppConfig.getInstance().getBaseUrl() + "/house/cf"));
        houseTypes.add(new HouseType(warehouseLabel, AppConfig.getInstance().getBaseUrl() + "/house/cf"));
        houseTypes.add(new HouseType(garageLabel, AppConfig.getInstance().getBaseUrl() + "/house/cw"));
        // Skipped before initView. The labels stay cached, and initView calls this method again
        // once the adapter exists.
        if (typeAdapter != null) typeAdapter.refresh(houseTypes);
    }

    // 刷新精选房屋
    public void refreshSelection(final List<EstateResoldResp> list) {
        // Has no null guard, so calling this before initView throws NullPointerException.
        selectionAdapter.refresh(list);
    }

    // 刷新文本
    public void refreshText(TextSiteConfigResp siteConfigResp) {
        // Each text view is null-checked, so this may run before inflation. A null config falls
        // back to bundled string resources; otherwise the config's value is used as it is.
        if (titleView != null)
            titleView.setText(siteConfigResp == null ?
                    context2.getString(StringRes.text_selection_house) :
                    siteConfigResp.getTextSelectionHouse());
        if (moreText != null)
            moreText.setText(siteConfigResp == null ?
                    context2.getString(StringRes.text_more) :
                    siteConfigResp.getTextMore());
        if (viewMoreText != null) {
            viewMoreText.setText(siteConfigResp == null ?
                    context2.getString(StringRes.text_view_more) :
                    siteConfigResp.getTextViewMore());
        }
        // Labels are cached whether or not the views exist, so a later refreshHouseTypes, here or
        // in initView, can use them.
        newHouseLabel = siteConfigResp == null ?
                context2.getString(StringRes.text_new_house) :
                siteConfigResp.getTextNewHouse();
        resoldHouseLabel = siteConfigResp == null ?
                context2.getString(StringRes.text_resold_house) :
                siteConfigResp.getTextResoldHouse();
        rentHouseLabel = siteConfigResp == null ?
                context2.getString(StringRes.text_rent_house) :
                siteConfigResp.getTextRentHouse();
        officeBuildingLabel = siteConfigResp == null ?
                context2.getString(StringRes.text_office_building) :
                siteConfigResp.getTextOfficeBuilding();
        shopLabel = siteConfigResp == null ?
                context2.getString(StringRes.text_shop) :
                siteConfigResp.getTextShop();
        factoryLabel = siteConfigResp == null ?
                context2.getString(StringRes.text_factory) :
                siteConfigResp.getTextFactory();
        warehouseLabel = siteConfigResp == null ?
                context2.getString(StringRes.text_warehouse) :
                siteConfigResp.getTextWareHouse();
        garageLabel = siteConfigResp == null ?
                context2.getString(StringRes.text_garage) :
                siteConfigResp.getTextGarage();
        // Must come after the label assignments above, or the strip would show the previous
        // labels.
        refreshHouseTypes();
        // The same config, null included, is passed on to the listing adapter.
        if (selectionAdapter != null)
            selectionAdapter.applyConfig(siteConfigResp);
    }

    // 设置启动页面
    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Forwards unchanged to bindMoreFunc; setHouses and showText below forward the same way.
     */
    public void setFuncInfo(FuncResp moreFuncResp) {
        bindMoreFunc(moreFuncResp);
    }

    public void setHouses(List<EstateResoldResp> list) {
        refreshSelection(list);
    }

    public void showText(TextSiteConfigResp siteConfigResp) {
        refreshText(siteConfigResp);
    }
}
