/*
 * Drives the media grid of the publish screen: an ordered list of image or video tiles, optionally
 * followed by one add tile, drawn through three view holder types. appendAlbums and setAlbums load
 * picked media, then compress and upload each one in the background. The upload callback stores
 * the returned URL on its PublishAlbum so the screen can send it later. Removing a tile updates
 * the list first and then, if its upload already produced a URL, asks the server to delete that
 * file. appendAlbums, removeItem and resetItems keep mediaCount and the trailing add tile in step,
 * and the three listeners report changes, video taps and picker requests to the owning screen.
 */
package cn.calsaza.uikit.ui.dynamic;

import error.ApiError;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import res.IdRes;
import app.res2.LayoutRes2;

import app.util.ImageLoader;
import util.MediaCompressor;

import media.FileUtil;

import api2.ServerApiClient;
import api2.UploadService;

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.server.resp.UploadResp;
import cn.calsaza.uikit.model.Album;
import cn.calsaza.uikit.model.PublishAlbum;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import callback.ResultCallback;

class DynamicMediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String tag = DynamicMediaAdapter.class.getSimpleName();

    /**
     * Size of items including the add tile, written after each change by appendAlbums, removeItem
     * and resetItems. It stays 0 until one of them first runs, which is how appendAlbums tells a
     * first load apart.
     */
    private int mediaCount;
    /*******************************   listener   ******************************/
    private ChangeListener changeListener;
    private PlayListener playListener;
    private PickListener pickListener;

    /**
     * Media tiles in display order, optionally followed by one add tile; release sets it to null.
     */
    private List<PublishAlbum> items = new ArrayList<>();
    private final Context context;

    private ServerApiClient dynamicApi;
    private UploadService uploadApi;

    DynamicMediaAdapter(Activity context) {
        this.context = context;
        dynamicApi = new ServerApiClient(context);
        uploadApi = new UploadService(context);
    }

    /**
     * Skips entries with no album. The compression callback hands back a compressed path, and the
     * original path is passed along so uploadImageFile can fall back to it.
     */
    private void uploadImage(PublishAlbum publishAlbum) {
        if (publishAlbum == null || null == publishAlbum.getAlbum())
            return;
        String path = publishAlbum.getAlbum().getPath();
        MediaCompressor.compressImage(context, path, compressedImagePath -> uploadImageFile(path, publishAlbum, compressedImagePath));
    }

    /**
     * Same compress-then-upload chain for a video, but only the compressed path goes on to
     * uploadVideoFile.
     */
    private void uploadVideo(PublishAlbum publishAlbum) {
        String path = publishAlbum.getAlbum().getPath();
        MediaCompressor.compressVideo(context, path, compressedVideoPath -> uploadVideoFile(publishAlbum, compressedVideoPath));
    }

    /**
     * Fire-and-forget removal of an already uploaded image on the server; an empty URL means
     * nothing was uploaded, and a failure is only logged.
     */
    private void deleteImage(String url) {
        if (TextUtils.isEmpty(url))
            return;
        dynamicApi.deleteUploadedImage(url, new ResultCallback<Void, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                Logger.i(tag + ", deleteDynamicSingleImage failed, errCode:" + error.getErrCode() + "  errMsg:" + error.getErrMsg());
            }

            @Override
            public void onSuccess(Void result) {

            }
        });
    }

    private void deleteVideo(String url) {
        if (TextUtils.isEmpty(url))
            return;
        dynamicApi.deleteUploadedVideo(url, new ResultCallback<Void, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                Logger.i(tag + ", deleteDynamicSingleVideo failed, errCode:" + error.getErrCode() + "  errMsg:" + error.getErrMsg());
            }

            @Override
            public void onSuccess(Void result) {

            }
        });
    }

    /**
     * The position is read from the holder at click time rather than captured at bind time,
     * because earlier removals shift later tiles; NO_POSITION means the holder is no longer
     * attached to an item. The local list changes first, and the server copy is deleted only when
     * the upload had already stored an online URL, so a tile removed mid-upload sends no delete.
     */
    private void onImageRemoveClick(RecyclerView.ViewHolder holder, PublishAlbum item, View view) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION)
            return;
        removeItem(position);
        if (null != changeListener)
            changeListener.onChanged();
        if (!TextUtils.isEmpty(item.getOnlineUrl())) {
            Logger.i(tag + "  url=" + item.getOnlineUrl());
            deleteImage(item.getOnlineUrl());
        }
    }

    private void onVideoPreviewClick(String path, View view) {
        if (null != playListener)
            playListener.onPlay(path);
    }

    /**
     * A post holds a single video, so removing it clears the whole grid back to a lone add tile
     * instead of removing one position.
     */
    private void onVideoRemoveClick(PublishAlbum item, View view) {
        resetItems();
        if (null != changeListener)
            changeListener.onChanged();
        if (!TextUtils.isEmpty(item.getOnlineUrl())) {
            Logger.i(tag + "  url=" + item.getOnlineUrl());
            deleteVideo(item.getOnlineUrl());
        }
    }

    /**
     * mediaCount 1 means only the add tile is present, so the picker may offer images or video, up
     * to 9. Otherwise the first tile's album type sets the limit: type 2 allows only more images,
     * e.g. 4 images plus the add tile gives mediaCount 5 and 9 - (5 - 1) = 5 more; type 1 allows
     * one video.
     */
    private void onAddClick(View view) {
        if (mediaCount == 1) {
            if (null != pickListener)
                pickListener.onPick(true, true, 9);
        } else {
            int typeCurrent = items.get(0).getAlbum().getType();
            if (2 == typeCurrent) {
                int val = 9 - (mediaCount - 1);
                if (null != pickListener)
                    pickListener.onPick(true, false, val);
            } else if (1 == typeCurrent) {
                if (null != pickListener)
                    pickListener.onPick(false, true, 1);
            }
        }
    }

    /**
     * An empty compressed path falls back to the original file. If the bytes can't be read the
     * method returns without uploading, so the item keeps no online URL. On success the returned
     * URL is stored on the item, where the publish JSON and later deletes read it.
     */
    private void uploadImageFile(String originImagePath, PublishAlbum item, String compressedImagePath) {
        String imagePath = TextUtils.isEmpty(compressedImagePath) ? originImagePath : compressedImagePath;
        byte[] imageBytes = FileUtil.readBytes(imagePath);

        if (null == imageBytes)
            return;

        uploadApi.uploadDatingImage(imageBytes, new ResultCallback<UploadResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                Logger.i(tag + ", uploadDynamicSingleImage failed, errCode:" + error.getErrCode() + "  errMsg:" + error.getErrMsg());
            }

            @Override
            public void onSuccess(UploadResp response) {
                item.setOnlineUrl(response.getTurl());
            }
        });
    }

    /**
     * On success the returned URL is stored on the item for publishing and deletion; a failure is
     * only logged.
     */
    private void uploadVideoFile(PublishAlbum item, String filepath) {
        uploadApi.uploadDatingVideo(filepath, new ResultCallback<UploadResp, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                Logger.i(tag + ", uploadDynamicSingleVideo failed, errCode:" + error.getErrCode() + "  errMsg:" + error.getErrMsg());
            }

            @Override
            public void onSuccess(UploadResp response) {
                item.setOnlineUrl(response.getTurl());
            }
        });
    }

    /**
     * Precondition: the list still holds at least one entry after the removal. If the last entry
     * is already the add tile, only the removal is signalled. Otherwise the grid was full with no
     * add tile, so one is appended; e.g. removing one of 9 images leaves 8 plus a new add tile,
     * and mediaCount becomes 9.
     */
    private void removeItem(int index) {
        items.remove(index);
        if (DynamicMediaAdapter.AddViewHolder.VIEW_TYPE == items.get(items.size() - 1).getViewType()) {
            mediaCount = items.size();
            notifyItemRemoved(index);
        } else {
            notifyItemRemoved(index);
            items.add(new PublishAlbum(DynamicMediaAdapter.AddViewHolder.VIEW_TYPE, new Album()));
            mediaCount = items.size();
            notifyItemInserted(mediaCount - 1);
        }
    }

    /**
     * Leaves just the add tile, so mediaCount becomes 1 and onAddClick offers both media kinds
     * again.
     */
    private void resetItems() {
        items.clear();
        items.add(new PublishAlbum(DynamicMediaAdapter.AddViewHolder.VIEW_TYPE, new Album()));
        mediaCount = items.size();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    /**
     * With mediaCount 0 this is the first load. Otherwise the add tile at index mediaCount - 1 is
     * dropped before the new entries go in, and a new add tile is appended only while fewer than 9
     * entries are present. Example: 4 images plus the add tile (mediaCount 5); appending 3 removes
     * index 4, gives 7 images, then an add tile, so mediaCount is 8. Uploads start only after the
     * grid and listener are updated.
     */
    void appendAlbums(List<PublishAlbum> photos) {
        if (0 == mediaCount) {
            items.addAll(photos);
            if (items.size() < 9)
                items.add(new PublishAlbum(AddViewHolder.VIEW_TYPE, new Album()));
            notifyDataSetChanged();
            mediaCount = items.size();
        } else {
            items.remove(mediaCount - 1);
            items.addAll(photos);
            if (items.size() < 9)
                items.add(new PublishAlbum(AddViewHolder.VIEW_TYPE, new Album()));
            notifyDataSetChanged();
            mediaCount = items.size();
        }

        if (null != changeListener)
            changeListener.onChanged();
        for (PublishAlbum photo : photos)
            uploadImage(photo);
    }

    /**
     * Replaces the whole grid with the given videos and adds no add tile, then starts a
     * compress-and-upload for each one.
     */
    void setAlbums(List<PublishAlbum> videos) {
        items.clear();
        items.addAll(videos);
        notifyDataSetChanged();

        if (null != changeListener)
            changeListener.onChanged();
        for (PublishAlbum photo : videos)
            uploadVideo(photo);
    }

    /**
     * Drops the list so getMediaList and getMediaCount report nothing; an already empty list is
     * left in place instead of being set to null.
     */
    void release() {
        if (items == null || items.isEmpty())
            return;
        items.clear();
        items = null;
    }

    /**
     * Counts media only, since getMediaList strips the add tile; returns 0 when there is no list
     * or only the add tile.
     */
    int getMediaCount() {
        if (getMediaList() == null || getMediaList().isEmpty())
            return 0;
        return getMediaList().size();
    }

    /**
     * The first entry's view type picks the result. An image grid ending in the add tile is copied
     * without it, and a grid starting with the add tile yields null. Every other case returns the
     * live list itself, so changes to what is returned reach the adapter.
     */
    List<PublishAlbum> getMediaList() {
        if (items == null || items.isEmpty()) {
            return null;
        } else {
            switch (items.get(0).getViewType()) {
                case ImageViewHolder.VIEW_TYPE: {
                    // the trailing add tile is not part of the media
                    if (AddViewHolder.VIEW_TYPE != items.get(items.size() - 1).getViewType()) {
                        return items;
                    } else {
                        List<PublishAlbum> temp = new ArrayList<>();
                        for (int i = 0; i < items.size() - 1; i++) {
                            temp.add(items.get(i));
                        }
                        return temp;
                    }
                }
                case VideoViewHolder.VIEW_TYPE: {
                    return items;
                }
                case AddViewHolder.VIEW_TYPE: {
                    return null;
                }
                default:
                    return items;
            }
        }
    }

    /**
     * Click listeners are set on every bind so they capture the item now at this position; the
     * image removal reads the position from the holder again when clicked.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case ImageViewHolder.VIEW_TYPE: {
                ImageViewHolder _holder = (ImageViewHolder) holder;
                PublishAlbum imageItem = items.get(position);

                String imagePath = imageItem.getAlbum().getPath();
                int placeholder = -1;
                ImageLoader.loadRoundedImage(context, imagePath, 0F, RoundedCornersTransformation.CornerType.ALL, 22, placeholder, _holder.thumb);
                _holder.deleteIcon.setOnClickListener(view -> onImageRemoveClick(holder, imageItem, view));
                break;
            }
            case VideoViewHolder.VIEW_TYPE: {
                VideoViewHolder _holder = (VideoViewHolder) holder;
                PublishAlbum videoItem = items.get(position);

                String videoPath = videoItem.getAlbum().getPath();
                app.util.ImageLoader.loadImage(context, _holder.thumb, videoPath);
                _holder.previewArea.setOnClickListener(view -> onVideoPreviewClick(videoPath, view));
                _holder.deleteIcon.setOnClickListener(view -> onVideoRemoveClick(videoItem, view));
                break;
            }
            case AddViewHolder.VIEW_TYPE: {
                AddViewHolder _holder = (AddViewHolder) holder;
                _holder.icon.setOnClickListener(this::onAddClick);
                break;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the layout for one of the three VIEW_TYPE codes that getItemViewType returns
        // from each PublishAlbum.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case ImageViewHolder.VIEW_TYPE: {
                View layout = LayoutInflater.from(context).inflate(LayoutRes2.item_publish_image, parent, false);
                viewHolder = new ImageViewHolder(layout);
                break;
            }
            case VideoViewHolder.VIEW_TYPE: {
                View layout = LayoutInflater.from(context).inflate(LayoutRes2.item_publish_video, parent, false);
                viewHolder = new VideoViewHolder(layout);
                break;
            }
            case AddViewHolder.VIEW_TYPE: {
                View layout = LayoutInflater.from(context).inflate(LayoutRes2.item_publish_add, parent, false);
                viewHolder = new AddViewHolder(layout);
                break;
            }
        }
        return viewHolder;
    }

    void setChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    void setPickListener(PickListener pickListener) {
        this.pickListener = pickListener;
    }

    void setPlayListener(PlayListener playListener) {
        this.playListener = playListener;
    }

    /**
     * The flags say which media kinds the picker may offer, and max says how many items may be
     * picked, as chosen by onAddClick.
     */
    interface PickListener {
        void onPick(boolean image, boolean video, int max);
    }

    interface PlayListener {
        void onPlay(String path);
    }

    interface ChangeListener {
        void onChanged();
    }

    /**
     * The VIEW_TYPE values are distinct constants so the three holders can be told apart in the
     * adapter's switch statements.
     */
    static class ImageViewHolder extends RecyclerView.ViewHolder {
        static final int VIEW_TYPE = 100;

        private final ImageView thumb;
        private final ImageView deleteIcon;

        ImageViewHolder(View view) {
            super(view);
            thumb = view.findViewById(IdRes.iv_image);
            deleteIcon = view.findViewById(IdRes.iv_delete);
        }
    }

    static class VideoViewHolder extends RecyclerView.ViewHolder {
        static final int VIEW_TYPE = 101;

        private final View previewArea;
        private final ImageView thumb;
        private final ImageView deleteIcon;

        VideoViewHolder(View view) {
            super(view);
            // The whole item view is the tap target for preview, while the delete icon inside it
            // gets its own listener.
            previewArea = view;
            thumb = view.findViewById(IdRes.iv_video_cover);
            deleteIcon = view.findViewById(IdRes.iv_delete);
        }
    }

    static class AddViewHolder extends RecyclerView.ViewHolder {
        static final int VIEW_TYPE = 102;

        private final ImageView icon;

        AddViewHolder(View view) {
            super(view);
            icon = view.findViewById(IdRes.iv_add);
        }
    }
}
