/*
 * Shows a panel that lists album directories so the user can pick one. initView inflates the
 * layout, wires the back button, stops taps on the content area from passing through, and sets up
 * a vertical list with dividers whose adapter reports selections back here. setAlbums builds a
 * leading "all pictures" category plus one category per directory and hands them to the adapter,
 * which initView must already have created. refreshText supplies the leading category's title and
 * the header text, so it should run before setAlbums.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.model.Album;
import cn.calsaza.uikit.model.AlbumCategory;
import cn.calsaza.uikit.ui.friendcircle.adapter.AlbumCategoryAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.res2.ColorRes2;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import app.util.PaintFactory;

public class AlbumCategoryView extends BaseView {

    private RelativeLayout backLayout;

    /**
     * Title of the leading category; it stays null until refreshText runs.
     */
    private String allPicturesText;
    private TextView myAlbumText;

    private AlbumCategoryListener listener;

    private boolean dirty = false;
    private AlbumCategoryAdapter categoryAdapter;
    /**
     * Refilled on every setAlbums call and passed as the contents of the leading category.
     */
    private final List<Album> albums = new ArrayList<>();

    public AlbumCategoryView(@NonNull Context context) {
        super(context);
    }

    public AlbumCategoryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AlbumCategoryView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initConfigBeforeView() {

    }

    private void onBackClicked(View view) {
        if (listener != null) {
            listener.onCancel();
        }
    }

    // 仅拦截点击
    private static void onPlaceholderClick(View view) {
    }

    /**
     * Only the chosen category is forwarded; both indices are dropped.
     */
    private void onCategorySelected(int groupIndex, int childIndex, @NonNull AlbumCategory category) {
        if (listener != null) {
            listener.onCategoryChosen(category);
        }
    }

    /**
     * Example: A in dir x, B in dir y and C in dir x give "all" (3), x (2) and y (1), but the x
     * and y order follows HashMap iteration and is not fixed. Null entries are skipped when
     * grouping but still count in "all", and a null list throws at addAll.
     */
    public void setAlbums(List<Album> list) {
        albums.clear();
        albums.addAll(list);
        List<AlbumCategory> categories = new ArrayList<>();
        AlbumCategory mainCategory = new AlbumCategory("allPictures", this.allPicturesText, albums.size(), albums);
        categories.add(mainCategory);
        // 按目录分组
        Map<String, List<Album>> categoryMap = new HashMap<>();
        for (Album album : list) {
            if (album == null) continue;
            // A null directory is valid as a HashMap key, so such albums form their own group
            // titled null.
            List<Album> directoryAlbums = categoryMap.get(album.getDirectory());
            if (directoryAlbums == null) directoryAlbums = new ArrayList<>();
            directoryAlbums.add(album);
            categoryMap.put(album.getDirectory(), directoryAlbums);
        }
        for (Map.Entry<String, List<Album>> entry : categoryMap.entrySet()) {
            List<Album> mainAlbums = entry.getValue();
            AlbumCategory category = new AlbumCategory("", entry.getKey(), mainAlbums.size(), mainAlbums);
            categories.add(category);
        }
        // categoryAdapter is created in initView; calling setAlbums before that throws
        // NullPointerException.
        categoryAdapter.refresh(categories);
    }

    public TextView getMyAlbumText() {
        return myAlbumText;
    }

    @Override
    public void initView() {
        View rootView = View.inflate(context, LayoutRes2.view_album_category, this);
        backLayout = getView(rootView, IdRes.layout_album_category_back);
        backLayout.setOnClickListener(this::onBackClicked);
        // The content area takes taps so they do not reach views behind the panel.
        getView(rootView, IdRes.layout_album_content).setOnClickListener(AlbumCategoryView::onPlaceholderClick);
        myAlbumText = getView(rootView, IdRes.tv_album_category_title);
        RecyclerView recyclerView = getView(rootView, IdRes.rv_album_category);
        FixLinearLayoutManager layoutManager = new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(context)
                        .paint(PaintFactory.createResColorPaint(context, ColorRes2.divider_album_category, 1.0F))
                        .showLastDivider(true)
                        .build()
        );
        // The adapter is assigned inline here; setAlbums depends on this field.
        recyclerView.setAdapter(categoryAdapter = new AlbumCategoryAdapter(context));
        categoryAdapter.setOnCategorySelectedListener(this::onCategorySelected);
    }

    public void refreshText(TextSiteConfigResp textConfig) {
        // A null config falls back to string resources for both labels.
        this.allPicturesText = textConfig == null ? context.getString(StringRes.all_pictures) : textConfig.getTextAllPics();
        if (this.myAlbumText != null) {
            this.myAlbumText.setText(textConfig == null ? context.getString(StringRes.my_album) : textConfig.getTextMyAlbum());
        }
    }

    public void setOnClickAlbumCategoryListener(AlbumCategoryListener listener) {
        this.listener = listener;
    }

    public interface AlbumCategoryListener {
        void onCancel();

        void onCategoryChosen(AlbumCategory categoryModel);
    }
}
