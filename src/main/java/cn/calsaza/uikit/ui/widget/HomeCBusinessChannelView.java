/*
 * Builds a home-screen section with a horizontal channel strip, a horizontal list of business
 * items and an optional menu icon, all inflated and wired in initView, which must run before
 * channels or businesses are shown. Channel data goes through showChannels, which puts a fixed
 * entry first. Clicking a channel scrolls the strip and reports the channel id to the registered
 * listener. Clicking a business item or the menu icon is passed to the owning activity. The fixed
 * entry's label lives in typeName, which starts from a string resource and is replaced by
 * refreshText.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.res2.ColorRes2;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;
import app.util.PaintFactory;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.BusinessChannelResp;
import cn.calsaza.nativeui.server.resp.BusinessResp;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.home.adapter.HomeCChannelAdapter;
import cn.calsaza.uikit.ui.home.adapter.HomeCChannelBusinessAdapter;
import cn.calsaza.uikit.ui.widget.divider.FlexibleDividerDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 首页C服务配置channel业务/商品view
 */
public class HomeCBusinessChannelView extends BaseView {
    /**
     * Label of the fixed first channel; set in initConfigBeforeView, replaced in refreshText and
     * copied into the entry each time showChannels runs.
     */
    private String typeName;
    private ImageView menuIcon;
    /**
     * Same list object that is handed to the channel adapter; after showChannels index 0 is the
     * fixed entry.
     */
    private List<BusinessChannelResp> channels = new ArrayList<>();
    private HomeCChannelAdapter channelAdapter;
    private HomeCChannelBusinessAdapter businessAdapter;
    private RecyclerView channelRecyclerView;
    /**
     * Null until setPossessActivity is called; until then business and menu clicks do nothing.
     */
    private BaseActivity mActivity;

    private OnBusinessChannelSelectListener selectListener;



    public HomeCBusinessChannelView(@NonNull Context context) {
        super(context);
    }

    public HomeCBusinessChannelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeCBusinessChannelView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The type argument is ignored; only the position drives scrolling and only the id reaches the
     * listener.
     */
    private void onChannelClick(int position, int type, String id) {
        scrollToChannel(position);
        if (selectListener != null) {
            selectListener.onBusinessChannelSelected(id);
        }
    }

    private void onBusinessItemClick(int position, int type, String id) {
        if (mActivity != null) {
            mActivity.openDetailPage(id);
        }
    }

    /**
     * The fast-click check is keyed on menuIcon, not on iconView; a null data sends empty code and
     * url strings.
     */
    private void onMenuClick(FuncResp data, View iconView) {
        // fast multi click
        if (CommonUtil.isFastClick(menuIcon)) {
            return;
        }

        if (mActivity != null) {
            mActivity.directMenuModule(
                    data == null ? "" : data.getCode(),
                    data == null ? "" : data.getUrl()
            );
        }
    }

    /**
     * Scrolls one item past the tapped one so a neighbour stays visible; needs initView to have
     * run. Example with items 2..5 visible: index 5 scrolls to 6, index 2 scrolls to 1, index 3
     * scrolls to 3.
     */
    private void scrollToChannel(int index) {
        // The first and last items are scrolled to directly, so index - 1 or index + 1 never
        // leaves the list.
        if (index == 0 || index == channelAdapter.getItemCount() - 1) {
            channelRecyclerView.scrollToPosition(index);
            return;
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) channelRecyclerView.getLayoutManager();
        // Without a layout manager both bounds are 0, so every middle index goes to index + 1.
        int firstVisible = layoutManager == null ? 0 : layoutManager.findFirstVisibleItemPosition();
        int lastVisible = layoutManager == null ? 0 : layoutManager.findLastVisibleItemPosition();

        if (index < lastVisible && index > firstVisible) {
            channelRecyclerView.scrollToPosition(index);
        } else if (index >= lastVisible) {
            channelRecyclerView.scrollToPosition(index + 1);
        } else {
            channelRecyclerView.scrollToPosition(index - 1);
        }
    }

    /**
     * Rebuilds the whole list; null or empty input leaves only the fixed entry.
     */
    public void showChannels(List<BusinessChannelResp> channels) {
        this.channels.clear();

        // 添加固定项
        BusinessChannelResp channel = new BusinessChannelResp();
        // Fixed entry with type id "0", named from the current typeName.
        channel.setTypeId("0");
        channel.setTypeName(this.typeName);
        this.channels.add(channel);

        if (!(channels == null || channels.isEmpty())) {
            this.channels.addAll(channels);
        }

        channelAdapter.refresh(this.channels);
    }

    public void showBusinesses(List<BusinessResp> businesses) {
        businessAdapter.refresh(businesses);
    }

    @Override
    public void initConfigBeforeView() {
        typeName = context.getString(StringRes.selectionBusiness);
    }

    @Override
    public void initView() {
        View view = inflate(context, LayoutRes2.businessChannelView, this);
        menuIcon = view.findViewById(IdRes.menuIcon);
        channelRecyclerView = view.findViewById(IdRes.channelList);
        channelRecyclerView.setLayoutManager(new FixLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Divider paints share one colour resource with widths 25f and 13f, and a divider is drawn
        // after the last item too.
        FlexibleDividerDecoration itemDecoration = new VerticalDividerItemDecoration.VerticalDividerBuilder(context)
                .paint(PaintFactory.createResColorPaint(context, ColorRes2.channelDivider, 25f))
                .innerPaint(PaintFactory.createResColorPaint(context, ColorRes2.channelDivider, 13f))
                .showLastDivider(true)
                .build();
        channelRecyclerView.addItemDecoration(itemDecoration);
        channelAdapter = new HomeCChannelAdapter(context);
        channelRecyclerView.setAdapter(channelAdapter);
        // Channel taps go through onChannelClick; the business list below gets
        // onBusinessItemClick.
        channelAdapter.setOnClickItemListener(this::onChannelClick);

        RecyclerView businessRecyclerView = view.findViewById(IdRes.businessList);
        businessRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        businessAdapter = new HomeCChannelBusinessAdapter(context);
        businessRecyclerView.setAdapter(businessAdapter);
        businessAdapter.setOnClickItemListener(this::onBusinessItemClick);
    }

    /**
     * The icon becomes visible only here, and its click handler keeps this data for later clicks.
     */
    public void showMenuIcon(FuncResp data) {
        menuIcon.setVisibility(View.VISIBLE);
        menuIcon.setOnClickListener(clicked -> onMenuClick(data, clicked));
    }

    public void refreshText(TextSiteConfigResp text) {
        // A null config falls back to the resource string.
        typeName = text == null ? context.getString(StringRes.selectionBusiness) : text.getTextSelectionBusiness();

        // Only entry 0 is renamed; if showChannels has not run yet, the new name is used at its
        // next call.
        if (!(channels == null || channels.isEmpty())) {
            BusinessChannelResp channel = channels.get(0);
            if (channel != null) {
                channel.setTypeName(typeName);
            }
            if (channelAdapter != null) {
                channelAdapter.refresh(channels);
            }
        }

        if (businessAdapter != null) {
            // Passes the config on unchanged, including null.
            businessAdapter.updateEmptyText(text);
        }
    }

    public void setOnBusinessChannelSelectListener(OnBusinessChannelSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setPossessActivity(BaseActivity mActivity) {
        this.mActivity = mActivity;
    }

    public interface OnBusinessChannelSelectListener {
        void onBusinessChannelSelected(String channelId);
    }

    /**
     * Same as showMenuIcon.
     */
    public void setFuncInfo(FuncResp data) {
        showMenuIcon(data);
    }

    /**
     * Same as showChannels, fixed first entry included.
     */
    public void setChannels(List<BusinessChannelResp> channels) {
        showChannels(channels);
    }

    /**
     * Same as showBusinesses; the list is passed to the adapter unchanged.
     */
    public void setBusinesses(List<BusinessResp> businesses) {
        showBusinesses(businesses);
    }
}
