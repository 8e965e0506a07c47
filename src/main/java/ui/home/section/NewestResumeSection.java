/*
 * Shows a vertical list of the newest resume entries with an empty-state text, and hands taps back
 * as a keyword string. buildView inflates the shared recycler layout, keeps the empty view, list
 * and adapter in fields, and wires adapter clicks to onItemClick. showResumes and bindSiteConfig
 * then update those fields. showResumes dereferences them directly, so it must run after
 * buildView, while bindSiteConfig checks them for null and may be called earlier.
 */
package ui.home.section;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.NewestResumeResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseMarker;
import cn.calsaza.uikit.ui.home.adapter.NewestResumeAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FullyLinearLayoutManager;

import java.util.List;

import app.res2.R2;

import util.DrawableUtil;

public class NewestResumeSection extends BaseMarker {

    private final Activity activity;
    private RecyclerView recyclerView;
    private NewestResumeAdapter adapter;
    private TextView emptyView;
    private NewestResumeClickListener listener;

    public NewestResumeSection(Activity activity) {
        this.activity = activity;
    }

    public interface NewestResumeClickListener {
        void onKeywordClick(String title);
    }

    public View buildView() {
        View newestResumeView = View.inflate(activity, R2.layout.include_recycler, null);
        emptyView = newestResumeView.findViewById(R2.id.tvEmpty);
        recyclerView = newestResumeView.findViewById(R2.id.rcRecycler);
        // Nested scrolling is turned off so this list does not take part in the nested scroll
        // handling of the page that holds it.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration.Builder(activity)
                .style(1, DrawableUtil.getColor(activity, R2.color.dividerColor), new float[]{10f, 8f, 10f, 8f}).build();
        recyclerView.addItemDecoration(divider);
        adapter = new NewestResumeAdapter(activity);
        recyclerView.setAdapter(adapter);
        adapter.setOnClickItemListener((recyclerId, position, data) -> onItemClick(recyclerId, position, data));
        return newestResumeView;
    }

    public void setClickListener(NewestResumeClickListener listener){
        this.listener = listener;
    }

    /**
     * The adapter's click data arrives as a String and is passed on unchanged as the keyword
     * title; recyclerId and position are not used.
     */
    private void onItemClick(int recyclerId, int position, String data) {
        if (listener != null){
            listener.onKeywordClick(data);
        }
    }

    public void showResumes(List<NewestResumeResp> resumes) {
        // A null list and an empty list are handled alike: the list is hidden, the empty text is
        // shown, and the adapter keeps whatever it held before.
        if (resumes == null || resumes.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        adapter.refresh(resumes);
    }

    public void bindSiteConfig(TextSiteConfigResp textSiteConfigResp){
        if (emptyView != null){
            // With no config the default empty-record string is shown; otherwise the configured
            // no-data text is shown.
            emptyView.setText(textSiteConfigResp == null ? activity.getString(R2.string.emptyRecord) : textSiteConfigResp.getTextNoData());
        }
        if (adapter != null){
            // The adapter receives the config too, null included, so its own text can follow the
            // same settings.
            adapter.updateTextConfig(textSiteConfigResp);
        }
    }
}
