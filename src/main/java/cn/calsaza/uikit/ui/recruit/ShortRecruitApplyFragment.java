/*
 * Shows a vertical list of short-term job entries, or an empty-state text when there are none. It
 * reports a tapped entry's string to whichever parent fragment or host activity implements
 * ItemClickCallback. onCreate resolves the callback and loads the site text config. onCreateView
 * builds the list and adapter, applies that config to the empty text and adapter, then redisplays
 * the jobs cached in jobList so rows survive view recreation.
 */
package cn.calsaza.uikit.ui.recruit;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.model.ShortJobInfo;
import cn.calsaza.uikit.ui.recruit.adapter.ShortRecruitApplyAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import net.daldedex.portal.R;
import res.DrawableIds;
import res.LayoutIds;
import app.res4.ResourceIds;
import res.ViewIds;

import app.util.LanguagePrefs;

public class ShortRecruitApplyFragment extends Fragment {

    /**
     * Kept across view recreation; showJobs copies into it and onCreateView replays it.
     */
    private final List<ShortJobInfo> jobList = new ArrayList<>();
    private View rootView;
    private Activity activity;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private ShortRecruitApplyAdapter adapter;
    private TextSiteConfigResp siteConfig;
    private ItemClickCallback callback;

    /**
     * Only the data string is passed on; position and view type are dropped, and a missing
     * callback makes taps do nothing.
     */
    private void dispatchItemClick(int position, int viewType, String data) {
        if (callback == null) {
            return;
        }
        callback.onSelected(data);
    }

    /**
     * Needs onCreateView to have run, since it uses the list, empty view and adapter created
     * there.
     */
    public void showJobs(List<ShortJobInfo> infos) {
        // For null or empty input only visibility changes; jobList and the adapter keep their
        // earlier contents.
        if (null == infos || infos.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }

        // 传入的可能就是 jobList 本身, 此时不能先清空
        if (infos != jobList) {
            jobList.clear();
            jobList.addAll(infos);
        }
        adapter.refresh(jobList);
    }

    public void loadSiteConfig() {
        siteConfig = LanguagePrefs.getSiteConfig(activity);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        Fragment parent = getParentFragment();
        // The parent fragment takes precedence over the activity; with neither implementing the
        // interface, callback stays null.
        callback = parent instanceof ItemClickCallback ? (ItemClickCallback) parent
                : activity instanceof ItemClickCallback ? (ItemClickCallback) activity : null;
        loadSiteConfig();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = LayoutInflater.from(activity).inflate(LayoutIds.fragmentShortRecruitApply, container, false);
        emptyView = rootView.findViewById(ViewIds.tvEmpty);
        // Site config text is used over the bundled string resource whenever the config loaded.
        emptyView.setText(siteConfig == null ? getString(ResourceIds.textNoData) : siteConfig.getTextNoData());
        recyclerView = rootView.findViewById(ViewIds.rvList);
        // Lets an enclosing scroll container handle scrolling instead of this list.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration.Builder(activity)
                .colorResId(DrawableIds.recruitDivider)
                .sizeResId(R.dimen.one)
                .showLastDivider(true).build();
        recyclerView.addItemDecoration(divider);

        adapter = new ShortRecruitApplyAdapter(activity);
        adapter.updateSiteConfig(siteConfig);
        recyclerView.setAdapter(adapter);

        adapter.setOnClickItemListener((this::dispatchItemClick));
        showJobs(jobList);
        return rootView;
    }


    public interface ItemClickCallback {
        void onSelected(String path);
    }

}
