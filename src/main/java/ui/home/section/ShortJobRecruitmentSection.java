/*
 * Shows a vertical list of short-term job recruitment entries with an empty-state text, and
 * reports the tapped entry to a listener. buildView inflates the shared recycler layout, keeps the
 * empty view, list and adapter in fields, and routes adapter clicks through onItemClick.
 * showRecruitments dereferences those fields directly, so it must run after buildView.
 * bindSiteConfig checks for null and can be called earlier, although text set before buildView has
 * no view to land on.
 */
package ui.home.section;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborRecruitmentResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseMarker;
import cn.calsaza.uikit.ui.home.adapter.ShortJobRecruitmentAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FullyLinearLayoutManager;

import java.util.List;

import app.res2.R2;

import util.DrawableUtil;

public class ShortJobRecruitmentSection extends BaseMarker {

    private final Activity activity;
    private RecyclerView recyclerView;
    private ShortJobRecruitmentAdapter adapter;
    private TextView emptyView;
    private ShortJobRecruitmentClickListener listener;

    public ShortJobRecruitmentSection(Activity activity) {
        this.activity = activity;
    }

    public interface ShortJobRecruitmentClickListener {
        void onJobRecruitmentClick(RecruitGeneralLaborRecruitmentResp resp);
    }

    public View buildView() {
        View jobRecruitmentView = View.inflate(activity, R2.layout.include_recycler, null);
        emptyView = jobRecruitmentView.findViewById(R2.id.tvEmpty);
        recyclerView = jobRecruitmentView.findViewById(R2.id.rcRecycler);
        // Nested scrolling is turned off so this list does not take part in the nested scroll
        // handling of the page that holds it.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration.Builder(activity)
                .style(1, DrawableUtil.getColor(activity, R2.color.dividerColor), new float[]{10f, 8f, 10f, 8f}).build();
        recyclerView.addItemDecoration(divider);
        adapter = new ShortJobRecruitmentAdapter(activity);
        recyclerView.setAdapter(adapter);
        // The lambda reads the listener field at click time, so setClickListener works whether
        // called before or after buildView.
        adapter.setOnClickItemListener((recyclerId, position, data) -> onItemClick(recyclerId, position, data));
        return jobRecruitmentView;

    }

    public void setClickListener(ShortJobRecruitmentClickListener listener){
        this.listener = listener;
    }

    /**
     * The clicked recruitment item is forwarded exactly as the adapter supplies it; recyclerId and
     * position are ignored.
     */
    private void onItemClick(int recyclerId, int position, RecruitGeneralLaborRecruitmentResp data) {
        if (listener != null){
            listener.onJobRecruitmentClick(data);
        }
    }

    public void showRecruitments(List<RecruitGeneralLaborRecruitmentResp> resList) {
        // A null list and an empty list are handled alike: the list is hidden, the empty text is
        // shown, and the adapter keeps its previous items.
        if (resList == null || resList.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        adapter.refresh(resList);
    }

    public void bindSiteConfig(TextSiteConfigResp textSiteConfigResp){
        if (emptyView != null){
            // Only the empty-state text depends on the config, with the default empty-record
            // string used when the config is null.
            emptyView.setText(textSiteConfigResp == null ? activity.getString(R2.string.emptyRecord) : textSiteConfigResp.getTextNoData());
        }
    }

}
