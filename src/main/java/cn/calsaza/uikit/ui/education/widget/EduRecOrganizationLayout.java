/*
 * Shows a titled list of recommended institutions with a view-all link, and sends a tap on an item
 * or on the link to the owning fragment's openLoadPage. The constructors inflate the layout and
 * wire the RecyclerView, divider and adapter. Callers then set the fragment and module, bind the
 * text config, and pass the list to showOrganizations. Every update goes through adapter.refresh,
 * and unlike the hot-course list there is no append path or paging state.
 */
package cn.calsaza.uikit.ui.education.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.EduRecOrganizationResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.ui.education.adapter.EduRecOrganizationAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import java.util.List;

import res.CarDetail;
import res.LayoutIds;
import res.StringIds;
import ids.AreaRepository;

import app.util.PaintFactory;

public class EduRecOrganizationLayout extends NestedScrollView {
    private final Context context;

    private TextView titleView;
    private TextView viewAllView;
    private ImageView emptyView;
    private RecyclerView recyclerView;
    private EduRecOrganizationAdapter adapter;
    /**
     * While null, taps on items and on the view-all link are dropped.
     */
    private BaseFragment possessFragment;

    public EduRecOrganizationLayout(@NonNull Context context) {
        this(context, null);
    }

    public EduRecOrganizationLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EduRecOrganizationLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Hides the empty image and shows the list only while the image is not yet GONE. Once hidden
     * it stays hidden, because nothing in this class shows it again.
     */
    private void showList(){
        if(null == emptyView) return;
        if(View.GONE == emptyView.getVisibility()){
            return;
        }
        emptyView.setVisibility(View.GONE);
        if(null != recyclerView) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Type and index are ignored; only the adapter's URL is used.
     */
    private void onItemClick(int type, int index, String url){
        if(null != possessFragment){
            possessFragment.openLoadPage(url);
        }
    }

    /**
     * Skipped when CommonUtil.isFastClick reports true for the link. Otherwise it opens the
     * module's store page, e.g. module "edu" gives "edu/store.html".
     */
    private void onViewAllClick(String module, View v){
        if(CommonUtil.isFastClick(viewAllView)){
            return;
        }
        if(null != possessFragment){
            possessFragment.openLoadPage(module + "/store.html");
        }
    }

    private void initView() {
        View content = View.inflate(context, StringIds.layout_edu_rec_organization, this);
        emptyView = content.findViewById(LayoutIds.iv_empty);
        titleView = content.findViewById(LayoutIds.tv_rec_organization_title);
        viewAllView = content.findViewById(LayoutIds.tv_rec_organization_view_all);
        recyclerView = content.findViewById(LayoutIds.rv_rec_organization);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        RecyclerView.ItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, CarDetail.divider_color, 3F))
                .margin(PaintFactory.createResColorPaint(context, CarDetail.divider_color, 7F))
                .showLastDivider(true).build();
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new EduRecOrganizationAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.setOnClickItemListener(this::onItemClick);
    }

    /**
     * Each call passes the full list to adapter.refresh and then hides the empty image.
     */
    public void showOrganizations(List<EduRecOrganizationResp> list){
        adapter.refresh(list);
        showList();
    }

    /**
     * The title is the recommend prefix followed by the institution word, taken from data or, when
     * data is null, from the bundled strings.
     */
    public void bindRecConfig(TextSiteConfigResp data) {
        String recommendPrefix = data == null ? context.getString(AreaRepository.recommend) : data.getTextRecommend();
        String title = recommendPrefix + (data == null ? context.getString(AreaRepository.institution) : data.getTextInstitution());
        SpannableString spannableString = new SpannableString(title);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF0D0F1A"));
        // Only the institution part gets the color parsed above. With a 2-character prefix and a
        // 6-character title, the span covers indices 2 to 6. INCLUSIVE_EXCLUSIVE means text
        // inserted at index 2 would join the span, but text inserted at the end would not.
        spannableString.setSpan(span, recommendPrefix.length(), title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        if (null != titleView) {
            titleView.setText(spannableString);
        }
        if (null != viewAllView) {
            String viewAll = data == null ? context.getString(AreaRepository.view_all_institutions) : data.getTextViewAllInstitutions();
            viewAllView.setText(viewAll);
        }
        // The same data, null included, reaches the adapter.
        if (null != adapter) {
            adapter.applyTextConfig(data);
        }
    }

    /**
     * A null or empty module leaves any earlier listener in place; otherwise the link is rebound
     * to the store page of that module.
     */
    public void setEduModuleUrl(String module) {
        if(TextUtils.isEmpty(module)){
            return;
        }
        viewAllView.setOnClickListener(v -> onViewAllClick(module, v));
    }

    public void setPossessFragment(BaseFragment fragment) {
        possessFragment = fragment;
    }
}
