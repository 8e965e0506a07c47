/*
 * Shows album items in a four-column grid with selection, delegating to an AlbumAdapter that
 * setAlbumType rebuilds for each album type. Adapter events (check, uncheck, item click, preview
 * start and end, type change) are turned into AllAlbumListener calls, and a video that is too long
 * only shows a toast. initView must run before setAlbumType, since that method uses the
 * RecyclerView. refreshText must run before updateSelectedCount, since it supplies the count
 * format string.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.model.Album;
import cn.calsaza.uikit.model.SelectAlbum;
import cn.calsaza.uikit.ui.friendcircle.adapter.AlbumAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.List;

import app.res2.ColorRes2;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import app.util.PaintFactory;

public class AllAlbumView extends BaseView {

    private ViewGroup backLayout;

    private TextView allAlbumTitle;
    private AlbumAdapter adapter;
    private RecyclerView recyclerView;
    private TextView countText;
    /**
     * Format string from refreshText, filled by updateSelectedCount with the selected count.
     */
    private String countFormat;

    private TextView myAlbumText;

    private AllAlbumListener listener;

    public AllAlbumView(@NonNull Context context) {
        super(context);
    }

    public AllAlbumView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AllAlbumView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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

    private void onMyAlbumClicked(View view) {
        if (listener != null) {
            listener.onMyAlbumTextReady(myAlbumText);
        }
    }

    // 仅拦截点击
    private static void onPlaceholderClick(View view) {
    }

    private void onTypeChanged(int albumType) {
        if (listener != null) {
            listener.onAlbumTypeChanged();
        }
    }

    /**
     * Does nothing until setAlbumType has created an adapter.
     */
    public void clearSelection() {
        if (adapter != null) {
            adapter.clearSelection();
        }
    }

    public int getCurrentAlbumType() {
        // Before any adapter exists the type reads as 2 and the maximum as 9.
        return adapter == null ? 2 : adapter.getAlbumType();
    }

    public int getImageMaxCount() {
        return adapter == null ? 9 : adapter.getMaxCount();
    }

    /**
     * Type 3 uses select mode 1 and type 2 uses mode 2, and both set limit flag 1 when the maximum
     * is 1; type 1 uses mode 0 with no limit flag. Any other value keeps the current adapter, and
     * with none yet the calls below throw NullPointerException.
     */
    public void setAlbumType(int albumType, int imageMaxCount,
                             List<SelectAlbum> selectedAlbum) {
        switch (albumType) {
            case 3:
                adapter = new AlbumAdapter(context, 3, imageMaxCount);
                adapter.setSelectMode(1);
                if (imageMaxCount == 1) {
                    adapter.setLimitFlag(1);
                }
                break;
            case 2:
                adapter = new AlbumAdapter(context, 2, imageMaxCount);
                adapter.setSelectMode(2);
                if (imageMaxCount == 1) {
                    adapter.setLimitFlag(1);
                }
                break;
            case 1:
                adapter = new AlbumAdapter(context, 1, imageMaxCount);
                adapter.setSelectMode(0);
                break;
        }

        // Each call replaces the adapter, so earlier picks survive only through the selectedAlbum
        // list passed to refresh at the end.
        recyclerView.setAdapter(adapter);
        adapter.setOnAlbumActionListener(new AlbumAdapter.AlbumActionListener() {
            @Override
            public void onAlbumChecked(Album album) {
                if (listener != null) {
                    listener.onAlbumChecked(album, true);
                }
            }

            @Override
            public void onAlbumUnchecked(Album album) {
                if (listener != null) {
                    listener.onAlbumChecked(album, false);
                }
            }

            @Override
            public void onItemClick(int position, SelectAlbum album) {
                if (listener != null) {
                    // Sends the adapter's maximum, its type and the selected albums from index 1
                    // up to the adapter's item count.
                    listener.onItemSelected(
                            position,
                            album,
                            adapter.getMaxCount(),
                            adapter.getAlbumType(),
                            adapter.getSelectedAlbums().subList(1, adapter.getItemCount())
                    );
                }
            }

            @Override
            public void onVideoTooLong(Album album) {
                // The toast text is fixed here rather than taken from the text config.
                CommonUtil.showToast(context, "视频时长太长！");
            }

            @Override
            public void onAlbumPreviewStarted(Album album) {
                if (listener != null) {
                    listener.onAlbumPreviewChanged(album, true);
                }
            }

            @Override
            public void onAlbumPreviewEnded(Album album) {
                if (listener != null) {
                    listener.onAlbumPreviewChanged(album, false);
                }
            }
        });
        // Only the fact of a change is passed on; the new type value is dropped in onTypeChanged.
        adapter.setOnTypeChangeListener(this::onTypeChanged);
        adapter.refresh(selectedAlbum);
    }

    @Override
    public void initView() {
        View rootView = View.inflate(context, LayoutRes2.view_all_album, this);
        backLayout = getView(rootView, IdRes.layout_all_album_back);
        backLayout.setOnClickListener(this::onBackClicked);
        getView(rootView, IdRes.layout_album_content).setOnClickListener(AllAlbumView::onPlaceholderClick);
        allAlbumTitle = getView(rootView, IdRes.tv_all_album_title);
        myAlbumText = getView(rootView, IdRes.tv_my_album);
        myAlbumText.setOnClickListener(this::onMyAlbumClicked);
        recyclerView = getView(rootView, IdRes.rv_all_album);
        // Four items per row.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        recyclerView.setLayoutManager(layoutManager);

        VerticalDividerItemDecoration itemDecoration = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, ColorRes2.divider_all_album, 1.0F))
                .showLastDivider(true)
                .build();
        // Paired with the vertical decoration, and both are added below so lines appear between
        // rows and between columns.
        HorizontalDividerItemDecoration dividerItemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createResColorPaint(context, ColorRes2.divider_all_album, 1.0F))
                .pairWith(itemDecoration)
                .showLastDivider(true)
                .build();
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.addItemDecoration(itemDecoration);
        countText = getView(rootView, IdRes.tv_selected_count);
    }

    public TextView getMyAlbumText() {
        return myAlbumText;
    }

    /**
     * For example, three selected albums refresh the adapter and put 3 into countFormat; a null
     * list shows 0. countFormat must already be set by refreshText.
     */
    public void updateSelectedCount(List<SelectAlbum> selectedAlbums) {
        if (this.adapter != null) {
            adapter.refresh(selectedAlbums);
        }
        if (this.countText != null) {
            this.countText.setText(String.format(this.countFormat, selectedAlbums == null ? 0 : selectedAlbums.size()));
            this.countText.setVisibility(View.VISIBLE);
        }
    }

    public void updateItem(int position, int albumType) {
        // Needs an adapter from setAlbumType, or it throws NullPointerException.
        adapter.updateItem(position, albumType);
    }

    public void refreshText(TextSiteConfigResp textConfig) {
        if (this.allAlbumTitle != null) {
            this.allAlbumTitle.setText(textConfig == null ? context.getString(StringRes.all_pictures) : textConfig.getTextAllPics());
        }
        if (this.myAlbumText != null) {
            this.myAlbumText.setText(textConfig == null ? context.getString(StringRes.my_album) : textConfig.getTextMyAlbum());
        }
        // Set before the count text is touched, so the format is ready for the placeholder fill
        // below and for later count updates.
        this.countFormat = textConfig == null ? context.getString(StringRes.number_of_photos) : textConfig.getTextNumberOfPhotos();
        if (this.countText != null) {
            // Until the first count update, the format is filled with an empty string.
            this.countText.setText(String.format(this.countFormat, ""));
        }
    }

    public void setAllAlbumTitle(String title) {
        if (this.allAlbumTitle != null) {
            this.allAlbumTitle.setText(title);
        }
    }

    public void setOnClickAlbumCategoryListener(AllAlbumListener listener) {
        this.listener = listener;
    }

    public interface AllAlbumListener {
        void onCancel();

        void onAlbumTypeChanged();

        void onMyAlbumTextReady(TextView text);

        void onAlbumChecked(Album album, boolean isChecked);

        void onAlbumPreviewChanged(Album album, boolean isPreview);

        void onItemSelected(
                int position, SelectAlbum album, int maxPickCount, int albumType,
                List<SelectAlbum> selectedAlbums);
    }
}
