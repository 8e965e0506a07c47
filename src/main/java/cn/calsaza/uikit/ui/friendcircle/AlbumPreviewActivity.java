/*
 * Full-screen pager that previews albums, lets the user pick or unpick them, then hands the result
 * on. startPreview parks the PreviewAlbumInfo and page type in MemoryCache, and onCreate runs
 * initData, initView, restoreState and refreshText in that order, finishing at once when no info
 * was found. A snapping horizontal list shows one album per page. An attach listener plus a
 * scroll-idle listener keep currentPosition, the check box, order badge and finish button in step
 * with the shown page. selectedAlbums mirrors the bottom select strip, while albumInfo carries the
 * count, index and current album type that leave with the finish and back events.
 */
package cn.calsaza.uikit.ui.friendcircle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.common.event.EventOnPageIntent;
import cn.calsaza.uikit.model.PreviewAlbumInfo;
import cn.calsaza.uikit.model.PublishAlbum;
import cn.calsaza.uikit.model.SelectAlbum;
import cn.calsaza.uikit.ui.dynamic.PublishAlbumActivity;
import cn.calsaza.uikit.ui.friendcircle.adapter.AlbumPreviewAdapter;
import cn.calsaza.uikit.ui.friendcircle.adapter.AlbumPreviewSelectAdapter;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;
import cn.calsaza.uikit.ui.widget.layoutManager.ScrollLinearLayoutManager;
import cn.jzvd.Jzvd;

import java.util.ArrayList;
import java.util.List;

import app.res2.AnimConstants;
import app.res2.ColorRes2;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import org.greenrobot.eventbus.EventBus;

import app.helper.MemoryCache;

import app.util.LanguagePrefs;
import app.util.PaintFactory;

public class AlbumPreviewActivity extends BaseActivity {

    private Activity mContext;
    private RecyclerView previewList, selectList;
    private FrameLayout selectContainer, selectListContainer;
    private ScrollLinearLayoutManager previewLayoutManager;
    private AlbumPreviewAdapter previewAdapter;
    private AlbumPreviewSelectAdapter selectAdapter;
    private TextView previewText, selectOrderText, finishButton;
    private CheckBox selectCheckBox;
    /**
     * Albums in pick order; seeded in initData from items already marked selected and kept in step
     * with selectAdapter by the select toggle.
     */
    private final List<SelectAlbum> selectedAlbums = new ArrayList<>();
    /**
     * Stays 2 when nothing was cached; picks which branch the finish button runs.
     */
    private int pageType = 2;
    private PreviewAlbumInfo albumInfo;
    private String finishFormat, finishText, selectVideoText;
    /**
     * Adapter position of the page now shown; written by the attach listener and read by the
     * select toggle and finish button.
     */
    private int currentPosition;

    /**
     * Replaces the resource texts loaded in onCreate with site-configured texts when a config
     * exists, otherwise leaves them. Must run after initView because it writes to previewText and
     * previewAdapter.
     */
    private void refreshText() {
        TextSiteConfigResp textConfig = LanguagePrefs.getSiteConfig(getApplicationContext());
        if (textConfig == null) {
            return;
        }

        finishText = textConfig.getTextFinish();
        finishFormat = textConfig.getTextFinishPicNum();
        previewText.setText(textConfig.getTextPreview());

        selectVideoText = textConfig.getTextSelectVideo();
        previewAdapter.setTextConfig(textConfig);
    }

    /**
     * Called from the select strip; from and to are not used, the preview jumps to wherever that
     * album sits in the adapter's list.
     */
    private void scrollToAlbum(int from, int to, SelectAlbum selectAlbum) {
        previewList.scrollToPosition(previewAdapter.getAlbumList().indexOf(selectAlbum));
    }

    /**
     * Does nothing for a null or destroyed activity. The info travels through MemoryCache, not the
     * intent, and initData removes both entries as it reads them, so each call feeds one preview
     * screen.
     */
    public static void startPreview(Activity pActivity, PreviewAlbumInfo previewAlbumInfo, int pageType) {
        if (pActivity == null || pActivity.isDestroyed()) {
            return;
        }
        Intent intent = new Intent(pActivity, AlbumPreviewActivity.class);

        MemoryCache.getInstance().put("AlbumPreviewActivity.previewAlbumInfo", previewAlbumInfo);
        MemoryCache.getInstance().put("AlbumPreviewActivity.pageType", pageType);

        pActivity.startActivity(intent);
        pActivity.overridePendingTransition(AnimConstants.j, 0);
    }

    /**
     * Applies the cached info to the newly built views: loads every album, jumps to the start page
     * and highlights its strip entry. getPreviewStartPos indexes getSelectAlbumList, so it must
     * lie inside that list.
     */
    private void restoreState() {
        if (albumInfo == null) {
            return;
        }

        previewAdapter.refresh(albumInfo.getSelectAlbumList());

        previewList.scrollToPosition(albumInfo.getPreviewStartPos());
        SelectAlbum album = albumInfo.getSelectAlbumList().get(albumInfo.getPreviewStartPos());
        updateSelectState(album);

        // Orders count from 1 while strip positions count from 0, so an album with order 3
        // highlights position 2.
        selectAdapter.setSelectedPosition(album.getSelectOrder() - 1);

        previewAdapter.setCurrentAlbumType(albumInfo.getCurrentAlbumType());

        // video albums can't be paged through
        if (1 == albumInfo.getCurrentAlbumType()) {
            previewLayoutManager.setScrollEnabled(false);
        } else {
            previewLayoutManager.setScrollEnabled(true);
        }

        // The strip is hidden when nothing is picked, and also when the current type is 1 even if
        // picks exist.
        if (selectedAlbums.isEmpty()) {
            selectListContainer.setVisibility(View.GONE);
        } else {
            if (albumInfo.getCurrentAlbumType() == 1) {
                selectListContainer.setVisibility(View.GONE);
            } else {
                selectListContainer.setVisibility(View.VISIBLE);
                selectAdapter.refresh(selectedAlbums);
                selectList.scrollToPosition(selectAdapter.getItemCount());

                // The format gets the current select index and a fixed 9, e.g. index 3 fills it
                // with 3 and 9.
                finishButton.setText(String.format(finishFormat, albumInfo.getSelectAlbumIndex(), 9));
            }
        }
    }

    /**
     * A picked album shows its order in the badge and a checked box; otherwise the badge is
     * cleared and hidden and the box unchecked.
     */
    private void updateSelectState(SelectAlbum album) {
        if (album.isAlbumSelected()) {
            selectOrderText.setText(String.valueOf(album.getSelectOrder()));
            selectOrderText.setVisibility(View.VISIBLE);
            selectCheckBox.setChecked(true);
        } else {
            selectOrderText.setText("");
            selectOrderText.setVisibility(View.GONE);
            selectCheckBox.setChecked(false);
        }
    }

    @Override
    public void finish() {
        // Every call to finish, including those in the button handlers, plays exit animation
        // AnimConstants.k.
        super.finish();
        overridePendingTransition(0, AnimConstants.k);
    }

    @Override
    protected void initData() {
        // getAndRemove empties the cache entries, so a recreated activity reads null and 2 here
        // and then finishes in onCreate.
        albumInfo = (PreviewAlbumInfo) MemoryCache.getInstance().getAndRemove("AlbumPreviewActivity.previewAlbumInfo", null);
        pageType = MemoryCache.getInstance().getAndRemove("AlbumPreviewActivity.pageType", 2);
        if (albumInfo == null) {
            return;
        }
        // Seeds selectedAlbums in list order, which restoreState then shows in the strip.
        for (SelectAlbum album : albumInfo.getSelectAlbumList()) {
            if (album.isAlbumSelected()) {
                selectedAlbums.add(album);
            }
        }
    }

    @Override
    protected void initView() {

        ((FrameLayout) getView(IdRes.n7)).setPadding(0, super.getStatusBarHeight(), 0, 0);
        getView(IdRes.o1).setOnClickListener(v -> onBackPressed());
        previewText = (TextView) getView(IdRes.Dk);
        selectCheckBox = getView(IdRes.H);
        selectOrderText = (TextView) getView(IdRes.dh);
        selectContainer = (FrameLayout) getView(IdRes.A7);

        // The select control starts hidden when the current album type is 1.
        if (1 == albumInfo.getCurrentAlbumType()) {
            selectContainer.setVisibility(View.GONE);
        } else {
            selectContainer.setVisibility(View.VISIBLE);
        }

        // Toggles the shown album. Removing lowers count and index by one and either clears the
        // strip when it empties or drops that one entry; adding is refused once the index reaches
        // getMaxAlbumCount. Both paths then refresh the page, badge and strip highlight.
        selectContainer.setOnClickListener(v -> {
            SelectAlbum album = previewAdapter.getItem(currentPosition);
            if (album.isAlbumSelected()) {
                // remove from select list
                albumInfo.setSelectAlbumCount(albumInfo.getSelectAlbumCount() - 1);
                albumInfo.setSelectAlbumIndex(albumInfo.getSelectAlbumIndex() - 1);
                finishButton.setText(String.format(finishFormat, albumInfo.getSelectAlbumIndex(), Integer.valueOf(9)));
                selectedAlbums.remove(album);

                if (selectedAlbums.isEmpty()) {
                    selectAdapter.refresh(selectedAlbums);
                    selectListContainer.setVisibility(View.GONE);
                    finishButton.setText(StringRes.B1);
                    // With the strip emptied the type becomes 2 if the index is still at least 1,
                    // else 0; the attach listener checks for 0 to offer the single-video button
                    // again.
                    if (albumInfo.getSelectAlbumIndex() >= 1) {
                        albumInfo.setCurrentAlbumType(2);
                    } else {
                        albumInfo.setCurrentAlbumType(0);
                    }
                    previewAdapter.setCurrentAlbumType(albumInfo.getCurrentAlbumType());
                } else {
                    selectAdapter.removeAlbum(album);

                    selectListContainer.setVisibility(View.VISIBLE);
                    // The current type follows the type of the album just removed.
                    albumInfo.setCurrentAlbumType(album.getAlbum().getType());
                    previewAdapter.setCurrentAlbumType(albumInfo.getCurrentAlbumType());
                }
            } else {
                // add to select list
                if (albumInfo.getSelectAlbumIndex() >= albumInfo.getMaxAlbumCount()) {
                    return;
                }
                if (selectListContainer.getVisibility() != View.VISIBLE) {
                    selectListContainer.setVisibility(View.VISIBLE);
                }

                albumInfo.setSelectAlbumCount(albumInfo.getSelectAlbumCount() + 1);
                albumInfo.setSelectAlbumIndex(albumInfo.getSelectAlbumIndex() + 1);
                finishButton.setText(String.format(finishFormat, albumInfo.getSelectAlbumIndex(), Integer.valueOf(9)));

                selectedAlbums.add(album);
                selectAdapter.addAlbum(album);
                // Brings the newly added last entry into view.
                selectList.scrollToPosition(selectedAlbums.size() - 1);
                albumInfo.setCurrentAlbumType(album.getAlbum().getType());
                previewAdapter.setCurrentAlbumType(albumInfo.getCurrentAlbumType());
            }

            previewAdapter.refreshItem(currentPosition);

            updateSelectState(album);

            selectAdapter.setSelectedPosition(album.getSelectOrder() - 1);
        });

        finishButton = (TextView) getView(IdRes.ne);
        finishButton.setOnClickListener(v -> {

            // Only page types 994, 3 and 2 have a branch; any other value leaves the screen open.
            switch (pageType) {
                case 994:
                case 3: {
                    // Text equal to selectVideoText means the button offered the shown video
                    // alone, so it is counted as a pick and the type set to 1 before handing back.
                    if (finishButton.getText().toString().equals(selectVideoText)) {
                        albumInfo.setSelectAlbumCount(albumInfo.getSelectAlbumCount() + 1);
                        albumInfo.setSelectAlbumIndex(albumInfo.getSelectAlbumIndex() + 1);
                        albumInfo.setCurrentAlbumType(1);
                        previewAdapter.setCurrentAlbumType(albumInfo.getCurrentAlbumType());
                        previewAdapter.refreshItem(currentPosition);
                    }
                    // Hands the updated info to the listener of event 990 with isBack false;
                    // isPost is true only for page type 3.
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("AlbumPreviewActivity.previewAlbumInfo", albumInfo);
                    bundle.putBoolean("AlbumPreviewActivity.isPost", pageType == 3);
                    bundle.putBoolean("AlbumPreviewActivity.isBack", false);

                    EventBus.getDefault().post(new EventOnPageIntent<Bundle>(990, bundle));

                    finish();
                    break;
                }
                case 2: {
                    final int currentAlbumType = albumInfo.getCurrentAlbumType();

                    // Type 1 publishes only the album on the current page, type 2 publishes all of
                    // selectedAlbums in pick order, and any other type leaves the screen open.
                    switch (currentAlbumType) {
                        case 1:
                            List<PublishAlbum> selectVideos = new ArrayList<>();
                            SelectAlbum album = previewAdapter.getItem(currentPosition);
                            selectVideos.add(new PublishAlbum(101, album.getAlbum()));
                            PublishAlbumActivity.startWithVideos(mContext, selectVideos);
                            finish();
                            break;
                        case 2:
                            List<PublishAlbum> selectPhotos = new ArrayList<>();
                            for (SelectAlbum selectedAlbum : selectedAlbums) {
                                selectPhotos.add(new PublishAlbum(100, selectedAlbum.getAlbum()));
                            }

                            PublishAlbumActivity.startWithPhotos(mContext, selectPhotos);
                            finish();
                            break;
                    }
                    break;
                }
            }

        });
        previewList = (RecyclerView) getView(IdRes.pa);
        previewLayoutManager = new ScrollLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        previewList.setLayoutManager(previewLayoutManager);
        // With PagerSnapHelper each child fills the list, so the most recently attached child is
        // taken as the current page until scrolling settles on the snapped page.
        RecyclerView.OnChildAttachStateChangeListener pageListener = new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                currentPosition = previewList.getChildAdapterPosition(view);
                SelectAlbum album = previewAdapter.getItem(currentPosition);
                // Pages of type 1 hide the select control.
                if (album.getAlbum().getType() == 1) {
                    selectContainer.setVisibility(View.GONE);
                } else {
                    selectContainer.setVisibility(View.VISIBLE);
                }

                // A type 1 page while the current type is 0 turns the button into the select-video
                // action; it is dimmed and disabled past 60000 ms, so 75000 ms is refused and
                // 60000 ms allowed.
                if (album.getAlbum().getType() == 1 && albumInfo.getCurrentAlbumType() == 0) {
                    finishButton.setText(selectVideoText);
                    if (album.getAlbum().getVideoDuration() > 60000) {//时长超过一分钟
                        finishButton.setAlpha(0.5f);
                        finishButton.setEnabled(false);
                    } else {
                        finishButton.setAlpha(1f);
                        finishButton.setEnabled(true);
                    }
                } else {
                    finishButton.setText(finishText);
                    finishButton.setAlpha(1f);
                    finishButton.setEnabled(true);
                }

                updateSelectState(album);

                final int selectOrder = album.getSelectOrder();

                // An order of 0 or less means not picked, so the strip highlight is cleared with
                // -1.
                if (selectOrder > 0) {
                    selectList.scrollToPosition(selectOrder - 1);
                    selectAdapter.setSelectedPosition(selectOrder - 1);
                } else {
                    selectAdapter.setSelectedPosition(-1);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // Leaving a page stops playback unless the current player's screen value is 1.
                Jzvd jzvd = Jzvd.CURRENT_JZVD;
                if (jzvd != null && jzvd.screen != 1) {
                    Jzvd.releaseAllVideos();
                }
            }
        };
        previewList.addOnChildAttachStateChangeListener(pageListener);
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(previewList);
        // When scrolling stops, the snapped page becomes the current page.
        previewList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Only settled scrolls count, and settling on the page already current is ignored
                // by the position check.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                View snapView = snapHelper.findSnapView(previewLayoutManager);
                if (snapView == null) {
                    return;
                }
                int snapPosition = previewList.getChildAdapterPosition(snapView);
                if (snapPosition != RecyclerView.NO_POSITION && snapPosition != currentPosition) {
                    // Reuses the attach handler so a settled page updates the same state as a
                    // newly attached one.
                    pageListener.onChildViewAttachedToWindow(snapView);
                }
            }
        });
        // The adapter receives the current select index; the attach listener reads this field, so
        // it must be set before any page binds.
        previewAdapter = new AlbumPreviewAdapter(this, albumInfo.getSelectAlbumIndex());
        previewList.setAdapter(previewAdapter);

        selectList = (RecyclerView) getView(IdRes.Aa);
        selectList.setLayoutManager(new FixLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // mContext must already be set by onCreate, as the divider paints and the select adapter
        // use it.
        RecyclerView.ItemDecoration dividerItemDecoration = new VerticalDividerItemDecoration.Builder(mContext)
                .paint(PaintFactory.createResColorPaint(mContext, ColorRes2.t, 15.0f))
                .edgePaint(PaintFactory.createResColorPaint(mContext, ColorRes2.t, 15.0f))
                .showLastDivider(true)
                .build();
        selectList.addItemDecoration(dividerItemDecoration);
        selectAdapter = new AlbumPreviewSelectAdapter(mContext);
        selectList.setAdapter(selectAdapter);
        selectAdapter.setOnItemClickListener((from, to, album) -> scrollToAlbum(from, to, album));

        // Looked up last in initView, so restoreState, which runs afterwards, is the first code to
        // use it.
        selectListContainer = (FrameLayout) getView(IdRes.P6);
    }

    @Override
    public void onBackPressed() {

        // The info goes back through event 990 with isBack true before Jzvd sees the press, so the
        // event is posted even when Jzvd consumes it and the screen stays open.
        Bundle bundle = new Bundle();
        bundle.putParcelable("AlbumPreviewActivity.previewAlbumInfo", albumInfo);
        bundle.putBoolean("AlbumPreviewActivity.isPost", false);
        bundle.putBoolean("AlbumPreviewActivity.isBack", true);
        EventBus.getDefault().post(new EventOnPageIntent<Bundle>(990, bundle));

        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
        overridePendingTransition(0, AnimConstants.k);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.a);
        mContext = AlbumPreviewActivity.this;
        // Resource texts are set first so the button has texts when no site config is available.
        finishFormat = this.getString(StringRes.C1);
        finishText = this.getString(StringRes.B1);
        selectVideoText = this.getString(StringRes.B6);

        setSwipeBackEnable(false);
        // Order matters: initData fills albumInfo, and initView builds the views and adapters that
        // restoreState and refreshText then write to.
        initData();
        if (albumInfo == null) {
            finish();
            return;
        }
        initView();
        restoreState();
        refreshText();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any video once the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }
}
