/*
 * A home-page strip of city activities, shown as a horizontal list with a title and a "more" link.
 * initView inflates the layout and wires the adapter. setActivityList and setActivities pass data
 * straight to the adapter. Both item taps and "more" taps are handed to a BaseActivity set by
 * setPossessActivity: item taps open a detail page by id, and "more" taps ask it to route to a
 * menu module by code and URL.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CityActivityResp;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.home.adapter.HomeCActivityAdapter;

import java.util.List;

import res.IdRes;
import res.LayoutRes;
import app.res2.StringRes;

public class HomeCActivityView extends BaseView {
    private TextView cityActivityTitleView;
    private TextView moreView;
    private HomeCActivityAdapter adapter;
    /**
     * Host that performs all navigation. While it is null, item and "more" taps do nothing.
     */
    private BaseActivity activity;

    public HomeCActivityView(@NonNull Context context) {
        super(context);
    }

    /**
     * Only the item id is used. Index and viewType are ignored.
     */
    private void onActivityItemClick(int index, int viewType, String id) {
        if (activity != null) {
            activity.openDetailPage(id);
        }
    }

    /**
     * After a tap passes the CommonUtil.isFastClick debounce, a null model is routed with empty
     * strings for both code and URL rather than null.
     */
    private void onMoreClick(FuncResp model, View v) {
        if (CommonUtil.isFastClick(moreView)) {
            return;
        }
        if (activity != null) {
            activity.directMenuModule(
                    model == null ? "" : model.getCode(),
                    model == null ? "" : model.getUrl()
            );
        }
    }

    /**
     * The data goes to the adapter unchanged. This view has no empty-state handling of its own,
     * and adapter must already be set by initView.
     */
    public void setActivityList(List<CityActivityResp> data) {
        adapter.refresh(data);
    }

    /**
     * The click handler is attached even when model is null, because the view is hidden in that
     * case, and onMoreClick already handles a null model.
     */
    public void bindMore(FuncResp model) {
        moreView.setVisibility(model == null ? GONE : VISIBLE);
        moreView.setOnClickListener(v -> onMoreClick(model, v));
    }

    @Override
    public void initView() {
        View view = View.inflate(context, LayoutRes.view_home_c_activity, this);
        cityActivityTitleView = view.findViewById(IdRes.tv_city_activity);
        moreView = view.findViewById(IdRes.tv_more);
        RecyclerView recyclerView = view.findViewById(IdRes.rv_activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new HomeCActivityAdapter(context);
        recyclerView.setAdapter(adapter);
        // Item clicks are wired once here, so later calls to refresh the list keep the same
        // handler.
        adapter.setOnItemClickListener((index, viewType, id) -> onActivityItemClick(index, viewType, id));
    }

    /**
     * Each label uses its string resource only when textModel is null. The null checks let this
     * run safely before initView has set the fields.
     */
    public void refreshText(TextSiteConfigResp textModel) {
        if (cityActivityTitleView != null) {
            cityActivityTitleView.setText(textModel == null ? context.getString(StringRes.city_activity) : textModel.getTextCityAtivity());
        }
        if (moreView != null) {
            moreView.setText(textModel == null ? context.getString(StringRes.more) : textModel.getTextMore());
        }
        if (adapter != null) {
            adapter.updateTexts(textModel);
        }
    }

    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
    }

    public HomeCActivityView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeCActivityView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {
    }

    /**
     * Same as bindMore, under another name.
     */
    public void setFuncInfo(FuncResp model) {
        bindMore(model);
    }

    /**
     * Same as setActivityList, under another name.
     */
    public void setActivities(List<CityActivityResp> data) {
        setActivityList(data);
    }
}
