/*
 * Shows a list of life news in two row layouts chosen by each item's news type: a text row with an
 * optional thumbnail, and an image row with up to three pictures. getItemViewType passes the news
 * type through, and onCreateViewHolder inflates the matching layout. onBindViewHolder fills in the
 * title, type, formatted comment count and publish date, the last rendered with the time zone name
 * read from the app config. refresh replaces the whole list, applyTextConfig sets the
 * comment-count format and re-binds, and taps reach an optional IndexedDataListener with the
 * bind-time position.
 */
package cn.calsaza.uikit.ui.home.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.model.LifeNews;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res2.DrawableRes2;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import app.listener.IndexedDataListener;

import app.util.ImageLoader;
import app.util.LanguagePrefs;
import app.util.AppInfoUtils;

public class LifeNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // news types used as view types: single image with text, or a group of up to three images
    private static final int ITEM_VIEW_TYPE_TEXT = 22;
    private static final int ITEM_VIEW_TYPE_IMAGE = 23;

    private final Context context;
    private final List<LifeNews> items = new ArrayList<>();

    private IndexedDataListener<LifeNews> clickListener;

    /**
     * Time zone name from the app config, or an empty string when no config is found; it is passed
     * to every getPublishDate call.
     */
    private final String timeZoneName;

    /**
     * Used as the format pattern, with the item's comment number as its argument.
     */
    private String commentNumText;


    public LifeNewsAdapter(Context context) {
        this.context = context;
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        timeZoneName = (appConfig == null)?"":appConfig.getTimeZoneName();
        applyTextConfig(LanguagePrefs.getSiteConfig(context));
    }


    /**
     * The cast holds because this handler is only attached in the text branch of onBindViewHolder.
     * A tap is dropped when CommonUtil.isFastClick returns true; otherwise the optional listener
     * gets the bind-time index, 0 and the model.
     */
    private void onTextItemClicked(RecyclerView.ViewHolder holder, int index, LifeNews dataModel, View view) {

        if (CommonUtil.isFastClick(((LifeNewsTextViewHolder) holder).rootView)) return;
        if (clickListener != null) {
            clickListener.onItem(index, 0, dataModel);
        }
    }


    /**
     * Follows the same flow as onTextItemClicked but casts to the image holder, which is the only
     * kind this handler is attached to.
     */
    private void onImageItemClicked(RecyclerView.ViewHolder holder, int index, LifeNews dataModel, View view) {

        if (CommonUtil.isFastClick(((LifeNewsImageViewHolder) holder).rootView)) return;
        if (clickListener != null) {
            clickListener.onItem(index, 0, dataModel);
        }
    }

    /**
     * A null config falls back to the string resource; notifyDataSetChanged re-binds visible rows
     * so the counts use the new format.
     */
    public void applyTextConfig(TextSiteConfigResp siteConfig) {
        commentNumText = (siteConfig == null) ? context.getString(StringRes.STRING_INFO_COMMENT_NUM) : siteConfig.getTextInfoCommentNum();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // the news type doubles as the view type, and null entries report -1. Any type other than
        // the two ITEM_VIEW_TYPE constants gets an empty holder in onCreateViewHolder.
        LifeNews dataModel = items.get(position);
        if (dataModel == null) return -1;
        return dataModel.getNewsType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LifeNews dataModel = items.get(position);
        // The view type is read before the null check. For a null entry it is -1, which was given
        // a blank holder by the default branch, and the early return leaves that holder untouched.
        final int type = getItemViewType(position);
        if (dataModel == null) return;
        switch (type) {
            case ITEM_VIEW_TYPE_TEXT:
                LifeNewsTextViewHolder textHolder = (LifeNewsTextViewHolder) holder;
                // Titles are parsed as HTML, so any markup in them is rendered rather than shown
                // as literal text.
                textHolder.title.setText(Html.fromHtml(dataModel.getTitle()));
                textHolder.type.setText(dataModel.getType());
                // commentNumText is the format pattern and the comment number its argument; a null
                // pattern yields empty text.
                textHolder.commentCount.setText(String.format(
                        (commentNumText == null ? "" : commentNumText), dataModel.getCommentNum()));
                textHolder.publishDate.setText(dataModel.getPublishDate(timeZoneName));
                // Rows without a thumbnail URL hide the image with GONE so it takes no space. The
                // explicit hide also clears an image left on a recycled row.
                if (!TextUtils.isEmpty(dataModel.getLifeNewsShowUrl())) {
                    textHolder.image.setVisibility(View.VISIBLE);
                    // The text-row thumbnail goes through ImageLoader's resized variant with 110
                    // by 74, whereas the image row below uses the variant without size arguments.
                    ImageLoader.loadResizedRoundedImage(context,
                            dataModel.getLifeNewsShowUrl(),
                            110, 74,
                            0F,
                            RoundedCornersTransformation.CornerType.ALL,
                            22,
                            DrawableRes2.DRAWABLE_THUMBNAIL_JPEG,
                            textHolder.image);
                } else {
                    textHolder.image.setVisibility(View.GONE);
                }
                textHolder.rootView.setOnClickListener((view -> {
                    onTextItemClicked(holder, position, dataModel, view);
                }));
                break;
            case ITEM_VIEW_TYPE_IMAGE:
                LifeNewsImageViewHolder imageHolder = (LifeNewsImageViewHolder) holder;
                imageHolder.title.setText(Html.fromHtml(dataModel.getTitle()));
                imageHolder.type.setText(dataModel.getType());
                imageHolder.commentCount.setText(String.format(Locale.getDefault(),
                        (commentNumText == null ? "" : commentNumText), dataModel.getCommentNum()));
                imageHolder.publishDate.setText(dataModel.getPublishDate(timeZoneName));
                // The URL list is used without a null check, so getGroupImgShowUrlList must return
                // a list, possibly an empty one.
                List<String> images = dataModel.getGroupImgShowUrlList();
                // Slot n is filled only when the list has at least n entries and entry n-1 is
                // non-empty. Otherwise the slot goes INVISIBLE, keeping its space so the other
                // pictures stay in place. For a list of two URLs, image1 and image2 load and
                // image3 is hidden.
                if (!images.isEmpty() && !TextUtils.isEmpty(images.get(0))) {
                    imageHolder.image1.setVisibility(View.VISIBLE);
                    ImageLoader.loadRoundedImage(context,
                            images.get(0),
                            0F,
                            RoundedCornersTransformation.CornerType.ALL,
                            22,
                            DrawableRes2.DRAWABLE_THUMBNAIL_JPEG,
                            imageHolder.image1);
                } else {
                    imageHolder.image1.setVisibility(View.INVISIBLE);
                }
                if (!images.isEmpty() && images.size() >= 2 && !TextUtils.isEmpty(images.get(1))) {
                    imageHolder.image2.setVisibility(View.VISIBLE);
                    ImageLoader.loadRoundedImage(context,
                            images.get(1),
                            0F,
                            RoundedCornersTransformation.CornerType.ALL,
                            22,
                            DrawableRes2.DRAWABLE_THUMBNAIL_JPEG,
                            imageHolder.image2);
                } else {
                    imageHolder.image2.setVisibility(View.INVISIBLE);
                }
                if (!images.isEmpty() && images.size() >= 3 && !TextUtils.isEmpty(images.get(2))) {
                    imageHolder.image3.setVisibility(View.VISIBLE);
                    ImageLoader.loadRoundedImage(context,
                            images.get(2),
                            0F,
                            RoundedCornersTransformation.CornerType.ALL,
                            22,
                            DrawableRes2.DRAWABLE_THUMBNAIL_JPEG,
                            imageHolder.image3);
                } else {
                    imageHolder.image3.setVisibility(View.INVISIBLE);
                }
                // Rebinding replaces the previous listener, so a recycled row never reports its
                // old item.
                imageHolder.rootView.setOnClickListener((view -> {
                    onImageItemClicked(holder, position, dataModel, view);
                }));
                break;
            default:
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Unknown view types, including -1 for null entries, get a bare View holder that
        // onBindViewHolder leaves untouched, so an unexpected news type does not break the list.
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case ITEM_VIEW_TYPE_TEXT:
                view = LayoutInflater.from(context).inflate(LayoutRes2.LAYOUT_LISTITEM_NEWS_TEXT, parent, false);
                holder = new LifeNewsTextViewHolder(view);
                break;
            case ITEM_VIEW_TYPE_IMAGE:
                view = LayoutInflater.from(context).inflate(LayoutRes2.LAYOUT_LISTITEM_NEWS_IMAGE, parent, false);
                holder = new LifeNewsImageViewHolder(view);
                break;
            default:
                holder = new RecyclerView.ViewHolder(new View(context)) {};
                break;
        }
        return holder;
    }


    /**
     * Replaces all entries and re-binds everything. The argument must not be null, since addAll is
     * called on it directly.
     */
    public void refresh(List<LifeNews> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setOnClickItemListener(IndexedDataListener<LifeNews> clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Holder for the text row; its views are looked up once here and reused on every bind.
     */
    static class LifeNewsTextViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final TextView title;
        private final TextView type;
        private final TextView commentCount;
        private final TextView publishDate;
        private final ImageView image;

        LifeNewsTextViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            title = itemView.findViewById(IdRes.ID_TV_TITLE);
            type = itemView.findViewById(IdRes.ID_TV_TYPE);
            commentCount = itemView.findViewById(IdRes.ID_TV_COMMENT_COUNT);
            publishDate = itemView.findViewById(IdRes.ID_TV_PUBLISH_DATE);
            image = itemView.findViewById(IdRes.ID_IV_IMAGE);
        }
    }

    /**
     * Holder for the image row, with its three picture slots filled in order by onBindViewHolder.
     */
    static class LifeNewsImageViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final TextView title;
        private final TextView type;
        private final TextView commentCount;
        private final TextView publishDate;
        private final ImageView image1;
        private final ImageView image2;
        private final ImageView image3;

        LifeNewsImageViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            title = itemView.findViewById(IdRes.ID_TV_TITLE);
            type = itemView.findViewById(IdRes.ID_TV_TYPE);
            commentCount = itemView.findViewById(IdRes.ID_TV_COMMENT_COUNT);
            publishDate = itemView.findViewById(IdRes.ID_TV_PUBLISH_DATE);
            image1 = itemView.findViewById(IdRes.ID_IV_IMAGE1);
            image2 = itemView.findViewById(IdRes.ID_IV_IMAGE2);
            image3 = itemView.findViewById(IdRes.ID_IV_IMAGE3);
        }

    }
}
