/*
 * Shows a recruitment section: a title, a description and a "more" link that all open a home
 * screen, above a horizontal list whose items open a detail screen. Header texts come from the
 * site config, or from string resources when the config is null. A non-empty title or description
 * from the caller overrides those defaults. The caller's values are stored so that `refreshText`
 * can reapply them when the defaults change. Navigation needs `setPossessFragment` first; without
 * a fragment, clicks do nothing.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.ui.recruit.RecruitGeneralLaborHomeActivity;
import cn.calsaza.uikit.ui.recruit.RecruitGeneralLaborRecruitmentDetailActivity;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitGeneralLaborAdapter;
import cn.calsaza.uikit.ui.recruit.databinding.ViewRecruitGeneralLaborBinding;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.List;

import res.ColorIds;
import app.res4.ResourceIds;

import app.util.LanguagePrefs;
import app.util.PaintFactory;

/**
 * 招聘专区
 */
public class RecruitGeneralLaborView extends BaseBindingView<ViewRecruitGeneralLaborBinding> {
    private RecruitGeneralLaborAdapter adapter;
    /**
     * Last title and description passed to `setLaborTitle`. They may be null or empty, in which
     * case the defaults below are shown.
     */
    private String title;
    private String desc;
    private BaseFragment possessFragment;
    /**
     * Fallback texts set by `refreshText`. `setLaborTitle` uses them whenever the caller's value
     * is empty.
     */
    private String defaultTitle;
    private String defaultDesc;

    public RecruitGeneralLaborView(@NonNull Context context) {
        super(context);
    }

    // 有数据时隐藏占位视图，显示列表
    private void showList() {
        if (getBinding() == null) return;
        // Once the placeholder is gone, later calls return at once. Only the first non-empty list
        // swaps the placeholder for the list.
        if (View.GONE == getBinding().placeholderView.getVisibility()) {
            return;
        }
        getBinding().placeholderView.setVisibility(GONE);
        getBinding().recyclerView.setVisibility(VISIBLE);
    }

    private void onTitleClick(View v) {
        if (getBinding() == null) return;
        // Each header handler checks fast clicks on its own view, and only a click that is not a
        // fast click opens the home screen.
        if (!CommonUtil.isFastClick(getBinding().titleText)) {
            openHome();
        }
    }

    private void onDescClick(View v) {
        if (getBinding() == null) return;
        if (!CommonUtil.isFastClick(getBinding().descText)) {
            openHome();
        }
    }

    private void onMoreClick(View v) {
        if (getBinding() == null) return;
        if (!CommonUtil.isFastClick(getBinding().moreText)) {
            openHome();
        }
    }

    /**
     * Item clicks from the adapter arrive here, and only the id of `resp` is passed on to the
     * detail screen.
     */
    private void openDetail(int type, int p, RecruitGeneralLaborResp resp) {
        if (possessFragment != null)
            RecruitGeneralLaborRecruitmentDetailActivity.open(possessFragment.getActivity(), resp.getId());
    }

    private void openHome() {
        if (possessFragment != null)
            RecruitGeneralLaborHomeActivity.open(possessFragment.getActivity(), true);
    }

    @Override
    public void initConfigBeforeView() {
        // refreshText stores the default texts before it checks the binding. Later setLaborTitle
        // calls can fall back to them.
        TextSiteConfigResp siteConfigResp = LanguagePrefs.getSiteConfig(context);
        refreshText(siteConfigResp);
    }

    @Override
    public void initView() {
        super.initView();
        getBinding().titleText.setOnClickListener(this::onTitleClick);
        getBinding().descText.setOnClickListener(this::onDescClick);
        getBinding().moreText.setOnClickListener(this::onMoreClick);
        // The list scrolls horizontally and is not reversed.
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Both paints use the divider color, and `showLastDivider` also draws a divider after the
        // final item.
        VerticalDividerItemDecoration itemDecoration = new VerticalDividerItemDecoration.VerticalDividerBuilder(context)
                .paint(PaintFactory.createResColorPaint(context, ColorIds.dividerColor, 5.0F))
                .spacePaint(PaintFactory.createResColorPaint(context, ColorIds.dividerColor, 10.0F))
                .showLastDivider(true)
                .build();
        getBinding().recyclerView.addItemDecoration(itemDecoration);
        // The adapter is created here, so `setLaborList` must not be called before `initView` has
        // run.
        adapter = new RecruitGeneralLaborAdapter(context);
        getBinding().recyclerView.setAdapter(adapter);
        adapter.setOnClickItemListener(this::openDetail);
    }

    @Override
    protected ViewRecruitGeneralLaborBinding createBinding() {
        // Passing true attaches the inflated layout to this view as its child.
        return ViewRecruitGeneralLaborBinding.inflate(LayoutInflater.from(context), this, true);
    }


    public void setLaborList(List<RecruitGeneralLaborResp> items) {
        // A null or empty list hides the whole section and leaves the adapter's current items
        // untouched.
        if (null == items || items.isEmpty()) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        adapter.refresh(items);
        showList();
    }

    public void setLaborTitle(String title, String desc) {
        if (getBinding() == null) return;
        this.title = title;
        this.desc = desc;
        // For example, `setLaborTitle("", "Daily")` shows `defaultTitle` as the title and "Daily"
        // as the description.
        getBinding().titleText.setText(TextUtils.isEmpty(title) ? defaultTitle : title);
        getBinding().descText.setText(TextUtils.isEmpty(desc) ? defaultDesc : desc);
    }

    public void refreshText(TextSiteConfigResp siteConfigResp) {
        // A null config selects the resource strings; otherwise the config's own texts are used,
        // whatever they contain.
        defaultTitle = null == siteConfigResp ? context.getString(ResourceIds.recruitGeneralLaborTitle) : siteConfigResp.getTextRecruitGeneralLaborTitle();
        defaultDesc = null == siteConfigResp ? context.getString(ResourceIds.recruitGeneralLaborDesc) : siteConfigResp.getTextRecruitGeneralLaborDesc();

        if (getBinding() == null) return;
        // Reapplies the stored caller texts so that the new defaults appear wherever the caller
        // gave none.
        setLaborTitle(title, desc);
        getBinding().moreText.setText(null == siteConfigResp ? context.getString(ResourceIds.more) : siteConfigResp.getTextMore());
        // The placeholder gets the same config, so its texts stay in step with the header.
        getBinding().placeholderView.refreshText(siteConfigResp);
    }

    public void setPossessFragment(BaseFragment possessFragment) {
        // This fragment's activity is used to launch both the home screen and the detail screen.
        this.possessFragment = possessFragment;
    }

    public RecruitGeneralLaborView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitGeneralLaborView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
