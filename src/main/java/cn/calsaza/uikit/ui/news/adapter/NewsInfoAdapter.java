/*
 * Drives a RecyclerView news feed that mixes news rows, ad rows, express-ad slots and single
 * placeholder rows. New data enters through refresh, updateNews and appendNews, which change the
 * inherited items list and send the change notice that fits the old and new row counts.
 * getItemViewType picks each row's layout from the item's class, or from the NewsInfo news type.
 * onCreateViewHolder and onBindViewHolder switch on the same codes. Row clicks are debounced and
 * passed to one IndexedDataListener: news rows send code 101 with the NewsInfo, and ad rows send
 * code 102 with a link string. The report methods hand this adapter and its items to RecycleHelper
 * as the RecycleStore.
 */
package cn.calsaza.uikit.ui.news.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;
import app.recycle.RecycleHelper;
import app.recycle.RecycleStore;
import app.util.AppInfoUtils;
import util.DrawableUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.LifeNewsGroupImgResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.ViewExpressAdBinding;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.model.NewsInfo;
import cn.calsaza.uikit.model.NoMore;
import cn.calsaza.uikit.ui.expressAd.ExpressAdHolder;
import cn.calsaza.uikit.ui.news.DrawableIds2;
import res.LayoutIds;
import res.StringIds;
import res.ViewIds;
import cn.calsaza.uikit.ui.news.widget.NewsVideoPlayer;
import cn.calsaza.uiplatform.webview.BridgeWebChromeClient;
import cn.calsaza.uiplatform.webview.BridgeWebView;
import cn.calsaza.uiplatform.webview.BridgeWebViewClient;
import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import media.MovVideoPlayer;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Uses the items list and hasMore flag of NoMoreRecyclerAdapter. The list changes made here go
 * through refresh and appendNews, so each notification matches what getItemCount reports.
 */
public class NewsInfoAdapter extends NoMoreRecyclerAdapter implements RecycleStore {
    /**
     * Label text filled by updateTexts and read on every bind. A new value reaches the rows only
     * through the full rebind that updateTexts requests.
     */
    private String stickyText;
    private String adText;
    /**
     * Read once in the constructor. It is an empty string when no app config exists, and it is
     * passed to getPublishDate for every dated row.
     */
    private final String timeZoneName;
    private String noDataText;
    private final Context context;

    /**
     * May stay null. Each click handler checks it before calling, so clicks before
     * setClickListener are dropped.
     */
    private IndexedDataListener<Object> clickListener;

    /**
     * context is assigned before updateTexts runs, because updateTexts falls back to string
     * resources read through it.
     */
    public NewsInfoAdapter(Context context) {
        this.context = context;
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        timeZoneName = appConfig == null ? "" : appConfig.getTimeZoneName();
        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        updateTexts(siteConfig);
    }

    /**
     * Replaces the feed. Old rows are cleared first and the new list is then appended as if into
     * an empty adapter.
     */
    public void refresh(List<NewsInfo> newsInfos) {
        hasMore = false;
        // The clear is only announced when rows existed. An empty adapter already shows its single
        // placeholder row.
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        // The list is empty at this point, so appendNews takes its full-refresh path, or just
        // notifies when newsInfos is null or empty.
        appendNews(newsInfos);
    }

    /**
     * refresh true replaces the feed, and false adds the page after the existing rows.
     */
    public void updateNews(boolean refresh, List<NewsInfo> newsInfos) {
        if (refresh) {
            refresh(newsInfos);
        } else {
            appendNews(newsInfos);
        }
    }

    /**
     * Appends a page of news. hasMore is reset to false on each call, so an empty list then shows
     * the no-data row rather than the loading row.
     */
    public void appendNews(List<NewsInfo> newsInfos) {
        hasMore = false;
        // A null or empty page still triggers a full rebind, so the placeholder row picks up the
        // current state.
        if (newsInfos == null || newsInfos.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        // While the list is empty, getItemCount reports 1 for the placeholder row. Announcing a
        // range insert there would not match the new count: 5 items added would imply 6 rows, but
        // the adapter reports 5. A full change notice is sent instead.
        if (items.isEmpty()) {
            items.addAll(newsInfos);
            notifyDataSetChanged();
        } else {
            // Example: with 10 rows and 5 new items, the insert is announced at position 10 with a
            // count of 5, and rows 0 to 9 are not rebound.
            int positionStart = items.size();
            items.addAll(newsInfos);
            notifyItemRangeInserted(positionStart, newsInfos.size());
        }
    }

    /**
     * Each label comes either entirely from string resources when siteConfig is null, or entirely
     * from siteConfig. The rebind puts the new labels on rows already on screen.
     */
    public void updateTexts(TextSiteConfigResp siteConfig) {
        stickyText = siteConfig == null ? context.getString(StringIds.stickyText) : siteConfig.getTextSticky();
        adText = siteConfig == null ? context.getString(StringIds.adText) : siteConfig.getTextAd();
        noDataText = siteConfig == null ? context.getString(StringIds.noDataText) : siteConfig.getTextNoData();
        notifyDataSetChanged();
    }

    /**
     * Replaces any earlier listener. Passing null makes every click handler do nothing after its
     * fast-click check.
     */
    public void setClickListener(IndexedDataListener<Object> listener) {
        clickListener = listener;
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, so a no-data or loading view can appear. appendNews
        // depends on this count.
        return items.isEmpty() ? 1 : items.size();
    }

    // -1: no data, -2: loading, -3: express ad, -4: no more
    @Override
    public int getItemViewType(int position) {
        // With no items, position 0 is the loading row while hasMore is true, and the no-data row
        // otherwise.
        if (items.isEmpty()) {
            return hasMore ? -2 : -1;
        }

        // Any entry that is neither NoMore nor NewsInfo is treated as an express-ad slot. A null
        // entry also goes there, because instanceof is false for null.
        if (items.get(position) instanceof NoMore) {
            return -4;
        }
        if (!(items.get(position) instanceof NewsInfo)) {
            return -3;
        }

        // The NewsInfo news type is returned as the view type as it is. The codes here, in
        // onBindViewHolder and in onCreateViewHolder must stay in step.
        NewsInfo item = (NewsInfo) items.get(position);
        return item == null ? position : item.getNewsType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The view type is computed again from the current items instead of being read from the
        // holder. The casts below assume the holder was created for that same type.
        int viewType = getItemViewType(position);
        // Placeholder rows are bound by the inherited bindViewByType, which receives the current
        // no-data label.
        if (-1 == viewType || -2 == viewType || -4 == viewType) {
            bindViewByType(context, holder, position, viewType, noDataText);
            return;
        }

        // An express-ad slot binds no content here. It only records the holder and position in the
        // shared RecycleStore.viewPositions.
        if (-3 == viewType) {
            recordExpressAdPosition(holder, position, RecycleStore.viewPositions);
            return;
        }

        NewsInfo newsInfo = (NewsInfo) items.get(position);
        if (newsInfo == null) {
            return;
        }

        // Each case casts the holder to the class that onCreateViewHolder makes for the same code.
        // A type with no case here gets the default single-image layout from onCreateViewHolder,
        // but nothing is bound into it.
        switch (viewType) {
            // Types 22 and 24 use different layouts but the same holder class, so both layouts
            // need the same view ids.
            case 22:
            case 24:
                SingleImageNewsHolder singleHolder = (SingleImageNewsHolder) holder;
                // The tag text and its visibility are set on every bind, so a recycled row that
                // showed the tag hides it for a row that is not top.
                singleHolder.topTag.setText(stickyText);
                singleHolder.topTag.setVisibility(newsInfo.isTop() ? View.VISIBLE : View.GONE);
                // The title is parsed as HTML, so markup in the server title is rendered and not
                // shown as text.
                singleHolder.title.setText(Html.fromHtml(newsInfo.getTitle()));
                // The color is applied only when a non-empty value is given. Otherwise the title
                // gets its layout color back, not a recycled row's.
                if (newsInfo.getColor() != null && !newsInfo.getColor().isEmpty()) {
                    // The color string must be in a format Color.parseColor accepts, such as
                    // "#FF0000", or binding the row throws.
                    singleHolder.title.setTextColor(Color.parseColor(newsInfo.getColor()));
                } else {
                    singleHolder.title.setTextColor(singleHolder.defaultTitleColors);
                }
                singleHolder.newsType.setText(newsInfo.getType());
                singleHolder.viewNum.setText(newsInfo.getViewNum());
                // Both the date text and its container are set on each branch. An empty date hides
                // the whole block, and a recycled row that hid it shows it again.
                if (TextUtils.isEmpty(newsInfo.getPublishDate(timeZoneName))) {
                    singleHolder.publishDate.setVisibility(View.GONE);
                    singleHolder.dateContainer.setVisibility(View.GONE);
                } else {
                    singleHolder.dateContainer.setVisibility(View.VISIBLE);
                    singleHolder.publishDate.setText(newsInfo.getPublishDate(timeZoneName));
                    singleHolder.publishDate.setVisibility(View.VISIBLE);
                }
                // Without an image URL the image view is set to GONE, so the text can take its
                // space.
                if (!TextUtils.isEmpty(newsInfo.getImageUrl())) {
                    singleHolder.image.setVisibility(View.VISIBLE);
                    ImageLoader.load(context, newsInfo.getImageUrl(), 4.0F, RoundedCornersTransformation.CornerType.ALL, 22, DrawableIds2.imagePlaceholder, singleHolder.image);
                } else {
                    singleHolder.image.setVisibility(View.GONE);
                }
                // The lambda captures the position at bind time. Later appends only add rows after
                // this one, so the position stays valid until the next full refresh.
                singleHolder.itemView.setOnClickListener(view -> onSingleNewsClick(singleHolder, position, newsInfo, view));
                break;
            case 23:
                ThreeImageNewsHolder threeHolder = (ThreeImageNewsHolder) holder;
                threeHolder.topTag.setText(stickyText);
                threeHolder.topTag.setVisibility(newsInfo.isTop() ? View.VISIBLE : View.GONE);
                threeHolder.title.setText(Html.fromHtml(newsInfo.getTitle()));
                if (newsInfo.getColor() != null && !newsInfo.getColor().isEmpty()) {
                    threeHolder.title.setTextColor(Color.parseColor(newsInfo.getColor()));
                } else {
                    threeHolder.title.setTextColor(threeHolder.defaultTitleColors);
                }
                threeHolder.newsType.setText(newsInfo.getType());
                threeHolder.viewNum.setText(newsInfo.getViewNum());
                if (TextUtils.isEmpty(newsInfo.getPublishDate(timeZoneName))) {
                    threeHolder.publishDate.setVisibility(View.GONE);
                    threeHolder.dateContainer.setVisibility(View.GONE);
                } else {
                    threeHolder.dateContainer.setVisibility(View.VISIBLE);
                    threeHolder.publishDate.setText(newsInfo.getPublishDate(timeZoneName));
                    threeHolder.publishDate.setVisibility(View.VISIBLE);
                }
                // getGroupImgList must return a non-null list here. Each slot is filled on its
                // own: with two images, image0 and image1 load and image2 becomes INVISIBLE.
                // INVISIBLE keeps the empty slot's space, so the other images keep their
                // positions.
                List<LifeNewsGroupImgResp> groupImgs = newsInfo.getGroupImgList();
                if (!groupImgs.isEmpty() && groupImgs.get(0) != null) {
                    threeHolder.image0.setVisibility(View.VISIBLE);
                    ImageLoader.load(context, groupImgs.get(0).getPath(), 4.0F, RoundedCornersTransformation.CornerType.ALL, 22, DrawableIds2.imagePlaceholder, threeHolder.image0);
                } else {
                    threeHolder.image0.setVisibility(View.INVISIBLE);
                }
                if (!groupImgs.isEmpty() && groupImgs.size() >= 2 && groupImgs.get(1) != null) {
                    threeHolder.image1.setVisibility(View.VISIBLE);
                    ImageLoader.load(context, groupImgs.get(1).getPath(), 4.0F, RoundedCornersTransformation.CornerType.ALL, 22, DrawableIds2.imagePlaceholder, threeHolder.image1);
                } else {
                    threeHolder.image1.setVisibility(View.INVISIBLE);
                }
                if (!groupImgs.isEmpty() && groupImgs.size() >= 3 && groupImgs.get(2) != null) {
                    threeHolder.image2.setVisibility(View.VISIBLE);
                    ImageLoader.load(context, groupImgs.get(2).getPath(), 4.0F, RoundedCornersTransformation.CornerType.ALL, 22, DrawableIds2.imagePlaceholder, threeHolder.image2);
                } else {
                    threeHolder.image2.setVisibility(View.INVISIBLE);
                }
                threeHolder.itemView.setOnClickListener(view -> onThreeImageNewsClick(threeHolder, position, newsInfo, view));
                break;
            case 25:
                VideoNewsHolder videoHolder = (VideoNewsHolder) holder;
                videoHolder.topTag.setText(stickyText);
                videoHolder.topTag.setVisibility(newsInfo.isTop() ? View.VISIBLE : View.GONE);
                // One row type, 25, covers two players: a web page when the video type is 1, and
                // the native video player otherwise.
                String videoUrl = newsInfo.getVideoUrl();
                if (newsInfo.getVideoType() == 1) {
                    videoHolder.videoPlayer.setVisibility(View.GONE);
                    videoHolder.webView.setVisibility(View.VISIBLE);
                    videoHolder.duration.setVisibility(View.GONE);
                    // The web page is loaded again on every bind, including when a recycled row is
                    // bound to the same item.
                    videoHolder.webView.loadUrl(videoUrl);
                } else {
                    videoHolder.videoPlayer.setVisibility(View.VISIBLE);
                    videoHolder.webView.setVisibility(View.GONE);
                    String duration = newsInfo.getVideoDuration();
                    // The duration is shown only if something is left after all '0' and ':'
                    // characters are removed. For example, "00:00" becomes empty and is hidden,
                    // while "01:05" leaves "15" and is shown.
                    if (!TextUtils.isEmpty(duration) && !TextUtils.isEmpty(duration.replace("0", "").replace(":", ""))) {
                        videoHolder.duration.setText(duration);
                        videoHolder.duration.setVisibility(View.VISIBLE);
                    } else {
                        videoHolder.duration.setVisibility(View.GONE);
                    }
                    // The native path calls endsWith on videoUrl, so the URL must not be null
                    // here. URLs ending in ".mov" are set up with MovVideoPlayer as the playback
                    // class, and others use the player's default.
                    JZDataSource dataSource = new JZDataSource(videoUrl, "");
                    if (videoUrl.endsWith(".mov")) {
                        videoHolder.videoPlayer.setUp(dataSource, 0, MovVideoPlayer.class);
                    } else {
                        videoHolder.videoPlayer.setUp(dataSource, 0);
                    }
                    // The poster uses the same rounding arguments as the other images, but passes
                    // -1 where the other loads pass the placeholder drawable.
                    ImageLoader.load(context, newsInfo.getImageUrl(), 4.0F, RoundedCornersTransformation.CornerType.ALL, 22,
                            -1, videoHolder.videoPlayer.posterImageView);
                    // The start icon and the fullscreen listener are put back on every bind, so
                    // the player's own defaults never show on these rows.
                    videoHolder.videoPlayer.startButton.setImageDrawable(DrawableUtil.getDrawable(context, DrawableIds2.videoPlay));
                    videoHolder.videoPlayer.fullscreenButton.setOnClickListener(view -> onVideoFullscreenClick(videoHolder, view));
                }
                // Title, tag line and date are bound after either player branch, so they appear
                // for web and native videos alike.
                videoHolder.title.setText(Html.fromHtml(newsInfo.getTitle()));
                if (newsInfo.getColor() != null && !newsInfo.getColor().isEmpty()) {
                    videoHolder.title.setTextColor(Color.parseColor(newsInfo.getColor()));
                } else {
                    videoHolder.title.setTextColor(videoHolder.defaultTitleColors);
                }
                videoHolder.newsType.setText(newsInfo.getType());
                videoHolder.viewNum.setText(newsInfo.getViewNum());
                if (TextUtils.isEmpty(newsInfo.getPublishDate(timeZoneName))) {
                    videoHolder.publishDate.setVisibility(View.GONE);
                    videoHolder.dateContainer.setVisibility(View.GONE);
                } else {
                    videoHolder.dateContainer.setVisibility(View.VISIBLE);
                    videoHolder.publishDate.setText(newsInfo.getPublishDate(timeZoneName));
                    videoHolder.publishDate.setVisibility(View.VISIBLE);
                }
                // A click anywhere on the row outside the player reports the item with code 101,
                // like the other news rows.
                videoHolder.itemView.setOnClickListener(view -> onVideoNewsClick(videoHolder, position, newsInfo, view));
                break;
            case 10://单图广告
                // Ad rows show the ad label and have no top tag, counters or date.
                SingleImageAdHolder singleImageHolder = (SingleImageAdHolder) holder;
                singleImageHolder.adText.setText(adText);
                singleImageHolder.title.setText(Html.fromHtml(newsInfo.getTitle()));
                if (newsInfo.getColor() != null && !newsInfo.getColor().isEmpty()) {
                    singleImageHolder.title.setTextColor(Color.parseColor(newsInfo.getColor()));
                } else {
                    singleImageHolder.title.setTextColor(singleImageHolder.defaultTitleColors);
                }
                if (!TextUtils.isEmpty(newsInfo.getImageUrl())) {
                    singleImageHolder.image.setVisibility(View.VISIBLE);
                    ImageLoader.load(context, newsInfo.getImageUrl(), 4.0F, RoundedCornersTransformation.CornerType.ALL, 22, DrawableIds2.imagePlaceholder, singleImageHolder.image);
                } else {
                    singleImageHolder.image.setVisibility(View.GONE);
                }
                // Single-image ads report code 102 with the item URL, not the NewsInfo.
                singleImageHolder.itemView.setOnClickListener(view -> onSingleAdClick(singleImageHolder, position, newsInfo, view));
                break;
            case 11://三图广告
                ThreeImageAdHolder threeImageHolder = (ThreeImageAdHolder) holder;
                threeImageHolder.adText.setText(adText);
                threeImageHolder.title.setText(Html.fromHtml(newsInfo.getTitle()));
                if (newsInfo.getColor() != null && !newsInfo.getColor().isEmpty()) {
                    threeImageHolder.title.setTextColor(Color.parseColor(newsInfo.getColor()));
                } else {
                    threeImageHolder.title.setTextColor(threeImageHolder.defaultTitleColors);
                }
                // Each filled slot gets its own click listener, which reports that image's link.
                // Empty slots are made INVISIBLE and get no new listener.
                List<LifeNewsGroupImgResp> imgs = newsInfo.getGroupImgList();
                if (!imgs.isEmpty() && imgs.get(0) != null) {
                    threeImageHolder.image0.setVisibility(View.VISIBLE);
                    ImageLoader.load(context, imgs.get(0).getPath(), 4.0F, RoundedCornersTransformation.CornerType.ALL, 22, DrawableIds2.imagePlaceholder, threeImageHolder.image0);
                    threeImageHolder.image0.setOnClickListener(view -> onAdImage0Click(threeImageHolder, position, imgs, view));
                } else {
                    threeImageHolder.image0.setVisibility(View.INVISIBLE);
                }
                if (!imgs.isEmpty() && imgs.size() >= 2 && imgs.get(1) != null) {
                    threeImageHolder.image1.setVisibility(View.VISIBLE);
                    ImageLoader.load(context, imgs.get(1).getPath(), 4.0F, RoundedCornersTransformation.CornerType.ALL, 22, DrawableIds2.imagePlaceholder, threeImageHolder.image1);
                    threeImageHolder.image1.setOnClickListener(view -> onAdImage1Click(threeImageHolder, position, imgs, view));
                } else {
                    threeImageHolder.image1.setVisibility(View.INVISIBLE);
                }
                if (!imgs.isEmpty() && imgs.size() >= 3 && imgs.get(2) != null) {
                    threeImageHolder.image2.setVisibility(View.VISIBLE);
                    ImageLoader.load(context, imgs.get(2).getPath(), 4.0F, RoundedCornersTransformation.CornerType.ALL, 22, DrawableIds2.imagePlaceholder, threeImageHolder.image2);
                    threeImageHolder.image2.setOnClickListener(view -> onAdImage2Click(threeImageHolder, position, imgs, view));
                } else {
                    threeImageHolder.image2.setVisibility(View.INVISIBLE);
                }
                // A click on the row outside the three images reports the ad's own URL.
                threeImageHolder.itemView.setOnClickListener(view -> onAdClick(threeImageHolder, position, newsInfo, view));
                break;
            default:
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Placeholder and express-ad codes get their own holders. News codes map to the layouts
        // that onBindViewHolder casts to.
        switch (viewType) {
            case -1:
                View noDataView = LayoutInflater.from(context).inflate(LayoutIds.noData, parent, false);
                return new NoDataHolder(noDataView);
            case -2:
                View loadingView = LayoutInflater.from(context).inflate(LayoutIds.loading, parent, false);
                return new LoadingHolder(loadingView);
            case -4:
                return new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false));
            case -3:
                return new ExpressAdHolder(ViewExpressAdBinding.inflate(LayoutInflater.from(context), parent, false));
            case 11://三图广告
                View threeAdLayout = LayoutInflater.from(context).inflate(LayoutIds.newsAdThreeImage, parent, false);
                return new ThreeImageAdHolder(threeAdLayout);
            case 10://单图广告
                View adLayout = LayoutInflater.from(context).inflate(LayoutIds.newsAdSingleImage, parent, false);
                return new SingleImageAdHolder(adLayout);
            case 23://三图
                View threeNewsLayout = LayoutInflater.from(context).inflate(LayoutIds.newsThreeImage, parent, false);
                return new ThreeImageNewsHolder(threeNewsLayout);
            case 25://视频
                View videoNewsLayout = LayoutInflater.from(context).inflate(LayoutIds.newsVideo, parent, false);
                return new VideoNewsHolder(videoNewsLayout);
            case 24:
                View singleNewsLayout = LayoutInflater.from(context).inflate(LayoutIds.newsItemType24, parent, false);
                return new SingleImageNewsHolder(singleNewsLayout);
            // Type 22 and any code not listed here share the default single-image layout.
            case 22:
            default:
                View singleLayout = LayoutInflater.from(context).inflate(LayoutIds.newsItemDefault, parent, false);
                return new SingleImageNewsHolder(singleLayout);
        }
    }

    /**
     * Clicks that isFastClick rejects on this row view are dropped. Otherwise the listener gets
     * the bind-time position, code 101 and the NewsInfo.
     */
    private void onSingleNewsClick(SingleImageNewsHolder holder, int position, NewsInfo info, View view) {
        if (CommonUtil.isFastClick(holder.itemView)) {
            return;
        }
        if (clickListener != null) {
            clickListener.onItem(position, 101, info);
        }
    }

    /**
     * Same contract as single-image news: code 101 with the NewsInfo.
     */
    private void onThreeImageNewsClick(ThreeImageNewsHolder holder, int position, NewsInfo info, View view) {
        if (CommonUtil.isFastClick(holder.itemView)) {
            return;
        }
        if (clickListener != null) {
            clickListener.onItem(position, 101, info);
        }
    }

    /**
     * Static because it only uses the player in the holder. It switches between the player's
     * normal and fullscreen screens.
     */
    private static void onVideoFullscreenClick(VideoNewsHolder holder, View view) {
        // When the player state is 7, the button does nothing.
        if (holder.videoPlayer.state == 7) return;
        // When screen is 1, Jzvd.backPress() is called. Otherwise the player enters fullscreen.
        if (holder.videoPlayer.screen == 1) {
            Jzvd.backPress();
        } else {
            holder.videoPlayer.gotoFullscreen();
        }
    }

    /**
     * Same contract as the other news rows: code 101 with the NewsInfo after the fast-click check.
     */
    private void onVideoNewsClick(VideoNewsHolder holder, int position, NewsInfo info, View view) {
        if (CommonUtil.isFastClick(holder.itemView)) {
            return;
        }
        if (clickListener != null) {
            clickListener.onItem(position, 101, info);
        }
    }

    /**
     * Debounced on the image view itself, not the row. The link is read from the captured list
     * when the click happens.
     */
    private void onAdImage0Click(ThreeImageAdHolder holder, int position, List<LifeNewsGroupImgResp> imgs, View view) {
        if (CommonUtil.isFastClick(holder.image0)) {
            return;
        }
        if (clickListener != null) {
            clickListener.onItem(position, 102, imgs.get(0).getLink());
        }
    }

    /**
     * Reports the link of the second group image with code 102.
     */
    private void onAdImage1Click(ThreeImageAdHolder holder, int position, List<LifeNewsGroupImgResp> imgs, View view) {
        if (CommonUtil.isFastClick(holder.image1)) return;
        if (clickListener != null) {
            clickListener.onItem(position, 102, imgs.get(1).getLink());
        }
    }

    /**
     * Reports the link of the third group image with code 102.
     */
    private void onAdImage2Click(ThreeImageAdHolder holder, int position, List<LifeNewsGroupImgResp> imgs, View view) {
        if (CommonUtil.isFastClick(holder.image2)) return;
        if (clickListener != null) {
            clickListener.onItem(position, 102, imgs.get(2).getLink());
        }
    }

    /**
     * A click on the three-image ad row reports the ad URL with code 102.
     */
    private void onAdClick(ThreeImageAdHolder holder, int position, NewsInfo info, View view) {
        if (CommonUtil.isFastClick(holder.itemView)) {
            return;
        }
        if (clickListener != null) {
            clickListener.onItem(position, 102, info.getUrl());
        }
    }

    /**
     * Single-image ad clicks report the ad URL with code 102 after the fast-click check.
     */
    private void onSingleAdClick(SingleImageAdHolder holder, int position, NewsInfo info, View view) {
        if (CommonUtil.isFastClick(holder.itemView)) {
            return;
        }
        if (clickListener != null) {
            clickListener.onItem(position, 102, info.getUrl());
        }
    }

    /**
     * Passes this adapter as the store to RecycleHelper.insertView, along with the given view,
     * data and adapter.
     */
    public void reportExposure(View view, List data, RecyclerView.Adapter adapter) {
        RecycleHelper.insertView(this, view, data, adapter);
    }

    /**
     * RecycleStore callback, passed on to RecycleHelper.addView with this adapter as the store.
     */
    @Override
    public void appendView(View view, List data, RecyclerView.Adapter adapter) {
        RecycleHelper.addView(this, view, data, adapter);
    }

    /**
     * Passes on to RecycleHelper.removeView with this adapter as the store.
     */
    public void reportClick(View view, List data, RecyclerView.Adapter adapter) {
        RecycleHelper.removeView(this, view, data, adapter);
    }

    /**
     * Passes on to RecycleHelper.clearPool for this adapter's store.
     */
    public void reportAllClicks() {
        RecycleHelper.clearPool(this);
    }

    /**
     * Passes on to RecycleHelper.addPlaceholder with the given data and adapter.
     */
    public void reportListExposure(List data, RecyclerView.Adapter adapter) {
        RecycleHelper.addPlaceholder(this, data, adapter);
    }

    /**
     * Shortcut that passes this adapter's own items and itself to reportClick.
     */
    public void reportItemClick(View view) {
        reportClick(view, items, this);
    }

    /**
     * Shortcut that passes this adapter's own items and itself to reportExposure.
     */
    public void reportItemExposure(View view) {
        reportExposure(view, items, this);
    }

    /**
     * Shortcut that passes this adapter's own items and itself to reportListExposure.
     */
    public void reportAllExposure() {
        reportListExposure(items, this);
    }

    /**
     * Holds the views of a single-image ad row, looked up once when the row is inflated.
     */
    static class SingleImageAdHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final TextView adText;
        private final TextView title;
        /**
         * Taken from the freshly inflated title before any bind changes it, so rows without a
         * server color can get back the layout's colors.
         */
        private final ColorStateList defaultTitleColors;
        private final ImageView image;

        SingleImageAdHolder(View itemView) {
            super(itemView);
            // This field holds the same view as ViewHolder.itemView.
            this.itemView = itemView;
            adText = itemView.findViewById(ViewIds.adText);
            title = itemView.findViewById(ViewIds.title);
            defaultTitleColors = title.getTextColors();
            image = itemView.findViewById(ViewIds.image);
        }
    }

    /**
     * Holds the views of a three-image ad row: the ad label, the title and three image slots.
     */
    static class ThreeImageAdHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final TextView adText;
        private final TextView title;
        private final ColorStateList defaultTitleColors;
        private final ImageView image0;
        private final ImageView image1;
        private final ImageView image2;

        ThreeImageAdHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            adText = itemView.findViewById(ViewIds.adText);
            title = itemView.findViewById(ViewIds.title);
            defaultTitleColors = title.getTextColors();
            image0 = itemView.findViewById(ViewIds.imageFirst);
            image1 = itemView.findViewById(ViewIds.imageSecond);
            image2 = itemView.findViewById(ViewIds.imageThird);
        }
    }

    /**
     * Shared by layouts 22 and 24 and by unknown types, so every one of those layouts must have
     * these view ids.
     */
    static class SingleImageNewsHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final TextView title;
        private final ColorStateList defaultTitleColors;
        private final TextView topTag;
        private final TextView newsType;
        private final TextView viewNum;
        private final TextView publishDate;
        private final View dateContainer;
        private final ImageView image;

        SingleImageNewsHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            title = itemView.findViewById(ViewIds.title);
            defaultTitleColors = title.getTextColors();
            topTag = itemView.findViewById(ViewIds.topTag);
            newsType = itemView.findViewById(ViewIds.newsType);
            viewNum = itemView.findViewById(ViewIds.viewNum);
            publishDate = itemView.findViewById(ViewIds.publishDate);
            dateContainer = itemView.findViewById(ViewIds.dateContainer);
            image = itemView.findViewById(ViewIds.image);
        }
    }

    /**
     * Holds the views of a three-image news row: the tag line, the date block and three image
     * slots.
     */
    static class ThreeImageNewsHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final TextView title;
        private final ColorStateList defaultTitleColors;
        private final TextView topTag;
        private final TextView newsType;
        private final TextView viewNum;
        private final TextView publishDate;
        private final View dateContainer;
        private final ImageView image0;
        private final ImageView image1;
        private final ImageView image2;

        ThreeImageNewsHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            title = itemView.findViewById(ViewIds.title);
            defaultTitleColors = title.getTextColors();
            topTag = itemView.findViewById(ViewIds.topTag);
            newsType = itemView.findViewById(ViewIds.newsType);
            viewNum = itemView.findViewById(ViewIds.viewNum);
            publishDate = itemView.findViewById(ViewIds.publishDate);
            dateContainer = itemView.findViewById(ViewIds.dateContainer);
            image0 = itemView.findViewById(ViewIds.imageFirst);
            image1 = itemView.findViewById(ViewIds.imageSecond);
            image2 = itemView.findViewById(ViewIds.imageThird);
        }
    }

    /**
     * Holds both a native player and a web view. onBindViewHolder shows one of them per item.
     */
    static class VideoNewsHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final TextView title;
        private final ColorStateList defaultTitleColors;
        private final TextView topTag;
        private final TextView newsType;
        private final TextView viewNum;
        private final TextView publishDate;
        private final View dateContainer;
        /**
         * Shown only for native videos whose duration has a non-zero digit.
         */
        private final TextView duration;
        private final NewsVideoPlayer videoPlayer;
        private final BridgeWebView webView;
        /**
         * The client given to webView, also kept here so shouldOverrideUrlLoading can reach it.
         */
        private final BridgeWebViewClient webViewClient;

        VideoNewsHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            title = itemView.findViewById(ViewIds.title);
            defaultTitleColors = title.getTextColors();
            topTag = itemView.findViewById(ViewIds.topTag);
            newsType = itemView.findViewById(ViewIds.newsType);
            viewNum = itemView.findViewById(ViewIds.viewNum);
            publishDate = itemView.findViewById(ViewIds.publishDate);
            dateContainer = itemView.findViewById(ViewIds.dateContainer);
            duration = itemView.findViewById(ViewIds.videoDuration);
            videoPlayer = itemView.findViewById(ViewIds.videoPlayer);
            webView = itemView.findViewById(ViewIds.webView);
            // The bridge callbacks below are empty, so page requests to close, share, call, log
            // in, open pages or pick a city have no effect in this list.
            webViewClient = new BridgeWebViewClient(webView) {
                @Override
                public void onPageFinished(WebView view, String url) {
                    // Only calls super.
                    super.onPageFinished(view, url);
                }

                @Override
                public void onClosePage() {
                }

                @Override
                public void onSendMsg(String shareType, String shareUrl) {
                }

                @Override
                public void hideTitleBarMenu() {
                }

                @Override
                public void onCallPhone(String phone, String uid) {
                }

                @Override
                public void onOpenNativeLogin() {
                }

                @Override
                public void onPageError(String url) {
                }

                @Override
                public void onCurrentPageOpen(String page) {
                }

                @Override
                public void onOneKeyLogin(String result) {
                }

                @Override
                public void onNewPage(String openUrl) {
                }

                @Override
                public void onSelectCity() {
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returns true, which keeps the WebView from loading the URL, only when the
                    // bridge client wants to override it and limits loading to the current page.
                    // Otherwise the WebView loads the URL itself.
                    return super.shouldOverrideUrlLoading(view, url) && VideoNewsHolder.this.webViewClient.isLimitLoadInCurrentPage();
                }
            };
            // Set after the field is assigned, so the client's own reference to webViewClient
            // points to itself by the time any URL loads.
            webView.setWebViewClient(webViewClient);
            // Page progress is passed to the bridge chrome client unchanged.
            webView.setWebChromeClient(new BridgeWebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                }
            });
        }
    }
}
