/*
 * Shows a titled vertical list of past takeout addresses and passes a tapped address to a
 * registered OnSelectHistoryLocationListener. initConfigBeforeView resolves the title text, and
 * initView inflates the layout, applies that text and routes adapter clicks to onSelectAddress.
 * setAddresses sends a non-empty list to showAddresses through a zero-delay post, which makes the
 * view visible and refreshes the adapter. A null or empty list only clears the adapter.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.UserTakeoutAddressResp;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitHistoryAddressAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import java.util.List;

import res.DrawableIds;
import res.IdRes;
import app.res4.ResIdsGroupG;
import app.res4.ResourceIds;

import app.util.LanguagePrefs;

public class RecruitHome2HistoryLocationView extends BaseView {

    private RecyclerView addressList;
    private RecruitHistoryAddressAdapter adapter;
    /**
     * Title text set by refreshText. initView reads it, so it must be set before the layout is
     * built. Later refreshText calls do not change a title that is already shown.
     */
    private String historyAddressText;

    private OnSelectHistoryLocationListener listener;

    public RecruitHome2HistoryLocationView(@NonNull Context context) {
        super(context);
    }

    public RecruitHome2HistoryLocationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitHome2HistoryLocationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Only this three-argument constructor turns off nested scrolling on the view itself; the
        // other two constructors skip this step.
        setNestedScrollingEnabled(false);
    }

    private TextView titleView;

    /**
     * Adapter click callback. Position and viewId are ignored and only the item reaches the
     * listener. Clicks are dropped while no listener is set.
     */
    private void onSelectAddress(int position, int viewId, UserTakeoutAddressResp item) {
        if (listener != null) {
            listener.onSelect(item);
        }
    }

    private void showAddresses(List<UserTakeoutAddressResp> items) {
        setVisibility(VISIBLE);
        adapter.refresh(items);
    }

    public void setAddresses(List<UserTakeoutAddressResp> items) {
        // An empty or null list clears the rows but leaves visibility as it was, so a view that is
        // already shown stays visible with no rows.
        if (items == null || items.isEmpty()) {
            adapter.refresh(null);
            return;
        }

        // Resets the list height to wrap content before rows arrive, so the list sizes itself to
        // its rows.
        addressList.getLayoutParams().height = LayoutParams.WRAP_CONTENT;

        // Posting with zero delay runs showAddresses on a later pass of the message queue, after
        // this call returns.
        postDelayed(() -> showAddresses(items), 0);
    }

    @Override
    public void initConfigBeforeView() {
        refreshText(LanguagePrefs.getSiteConfig(context));
    }

    @Override
    public void initView() {
        View view = View.inflate(context, ResIdsGroupG.recruitHome2HistoryLocation, this);

        titleView = getView(view, IdRes.historyLocationTitle);
        titleView.setText(historyAddressText);
        addressList = getView(view, IdRes.historyLocationList);
        addressList.setNestedScrollingEnabled(false);
        addressList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        HorizontalDividerItemDecoration decoration = new HorizontalDividerItemDecoration.Builder(context)
                .drawable(DrawableIds.dividerRes).secondaryDrawable(DrawableIds.dividerRes)
                .showLastDivider(true)
                .build();
        addressList.addItemDecoration(decoration);
        adapter = new RecruitHistoryAddressAdapter(context);
        addressList.setAdapter(adapter);
        // The method reference matches the adapter's (position, viewId, item) click signature.
        adapter.setOnClickItemListener(this::onSelectAddress);
    }

    public void refreshText(TextSiteConfigResp config) {
        // A null config falls back to the bundled string resource; otherwise the config's text is
        // used as given.
        historyAddressText = config == null ? context.getString(ResourceIds.historyAddress) : config.getTextHistoryAddress();
    }

    public void setOnSelectHistoryLocationListener(OnSelectHistoryLocationListener listener) {
        this.listener = listener;
    }

    public interface OnSelectHistoryLocationListener {
        void onSelect(UserTakeoutAddressResp item);
    }
}
