/*
 * Shows a titled, vertically scrolling list of hot courses with a view-all link, and sends a tap
 * on a course or on the link to the owning fragment's openLoadPage. The constructors inflate the
 * layout and wire the RecyclerView and its adapter once. Callers then set the fragment and module
 * URL, bind the text config, and feed pages through showCourses. The paging values currentPage and
 * loadMore are only stored here: the caller reads, advances and resets them, and nothing in this
 * class acts on them.
 */
package cn.calsaza.uikit.ui.education.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.EduHotCourseResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.ui.education.adapter.EduHotCourseAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import java.util.List;

import res.CarDetail;
import res.LayoutIds;
import res.StringIds;
import ids.AreaRepository;

import app.util.PaintFactory;

public class EduHotCourseLayout extends NestedScrollView {
    private final Context context;

    private EduHotCourseAdapter adapter;
    private RecyclerView recyclerView;
    private ImageView emptyView;
    /**
     * Target for both click paths; while it is null, taps on items and on the view-all link do
     * nothing.
     */
    private BaseFragment possessFragment;
    private TextView titleView;
    private TextView viewAllView;
    /**
     * Paging values held for the caller. currentPage starts at 1 and loadMore at false, the same
     * values reset() restores.
     */
    private boolean loadMore = false;
    private int currentPage = 1;

    public EduHotCourseLayout(@NonNull Context context) {
        this(context, null);
    }

    public EduHotCourseLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EduHotCourseLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Hides the empty image and shows the list only while the image is not already GONE. After the
     * first refresh, later calls return at once, and nothing in this class makes the empty image
     * visible again.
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
     * The adapter's type and index are ignored; only the URL is forwarded.
     */
    private void onItemClick(int type, int index, String url){
        if(null != possessFragment){
            possessFragment.openLoadPage(url);
        }
    }

    /**
     * Returns early when CommonUtil.isFastClick reports true for the link. Otherwise it opens the
     * module's list page, e.g. module "edu" gives "edu/list.html".
     */
    private void onViewAllClick(String module, View v){
        if(CommonUtil.isFastClick(viewAllView)){
            return;
        }
        if(null != possessFragment){
            possessFragment.openLoadPage(module + "/list.html");
        }
    }

    private void initView() {
        View content = LayoutInflater.from(context).inflate(StringIds.layout_edu_hot_course, this);
        emptyView = content.findViewById(LayoutIds.iv_empty);
        titleView = content.findViewById(LayoutIds.tv_hot_course_title);
        viewAllView = content.findViewById(LayoutIds.tv_hot_course_view_all);
        recyclerView = content.findViewById(LayoutIds.rv_hot_course);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Because showLastDivider is true, a divider is drawn after the last item too.
        RecyclerView.ItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, CarDetail.divider_color, 30f))
                .margin(PaintFactory.createResColorPaint(context, CarDetail.divider_color, 20f))
                .showLastDivider(true).build();
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new EduHotCourseAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.setOnClickItemListener(this::onItemClick);
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    /**
     * With isRefresh the list goes to adapter.refresh and the empty image is hidden. Otherwise it
     * goes to adapter.addCourses and visibility stays as it is, so only a refresh call reveals the
     * list.
     */
    public void showCourses(boolean isRefresh, List<EduHotCourseResp> list){
        if(isRefresh){
            adapter.refresh(list);
            showList();
        }else{
            adapter.addCourses(list);
        }
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Null data falls back to the bundled hot-course and view-all strings; non-null data supplies
     * both texts. Either way the same data, null included, is passed to the adapter.
     */
    public void bindHotCourseConfig(TextSiteConfigResp data) {
        if (null != titleView) {
            String title = (data == null) ? context.getString(AreaRepository.hot_course) : data.getTextHotCourse();
            titleView.setText(title);
        }
        if (null != viewAllView) {
            String viewAll = (data == null) ? context.getString(AreaRepository.view_all_courses) : data.getTextViewAllCourses();
            viewAllView.setText(viewAll);
        }
        if (null != adapter) {
            adapter.applyTextConfig(data);
        }
    }

    public void reset() {
        currentPage = 1;
        loadMore = false;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * A null or empty URL leaves any earlier listener in place; otherwise the link is rebound to
     * open that module's list page.
     */
    public void setEduModuleUrl(String url) {
        if(TextUtils.isEmpty(url)){
            return;
        }
        viewAllView.setOnClickListener(v -> onViewAllClick(url, v));
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public void setPossessFragment(BaseFragment fragment) {
        possessFragment = fragment;
    }
}
