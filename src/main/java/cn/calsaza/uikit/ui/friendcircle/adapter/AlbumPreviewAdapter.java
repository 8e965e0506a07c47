/*
 * Binds one page per album in its own list and switches each page between an image view and a Jzvd
 * player. Whether a page shows a cannot-add hint depends on shared state set from outside: the
 * count chosen before the preview opened, the album type from setCurrentAlbumType and the two
 * texts from setTextConfig. Each of those setters redraws every page. refreshItem flips a single
 * page's choice flag, and that flag feeds the count used by the hint check.
 */
package cn.calsaza.uikit.ui.friendcircle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ImageLoader;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.model.Album;
import cn.calsaza.uikit.model.SelectAlbum;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import java.util.ArrayList;
import java.util.List;

import net.daldedex.portal.R;

/**
 * The full-screen pages of the album preview: a photo, or a video in a player. While photos are
 * chosen (type 2) a video page says it cannot be added, and while a video is chosen (type 1) a
 * photo page says so, in the site's texts.
 */
public class AlbumPreviewAdapter extends RecyclerView.Adapter<AlbumPreviewAdapter.PreviewViewHolder> {

    private final Context context;
    private final List<SelectAlbum> albums = new ArrayList<>();
    /**
     * Added to countSelected in onBindViewHolder; when both are 0 no page shows a hint.
     */
    private int selectIndex;
    /**
     * 1 while a video is chosen and 2 while photos are; any other value, including the 0 it holds
     * before the setter runs, shows no hint.
     */
    private int currentAlbumType;
    private String videoInPicText;
    private String picInVideoText;

    /**
     * @param selectIndex how many albums were chosen when the preview opened
     */
    public AlbumPreviewAdapter(Context context, int selectIndex) {
        this.context = context;
        this.selectIndex = selectIndex;
    }

    public void setTextConfig(TextSiteConfigResp textConfig) {
        // A null config leaves both texts null, and TextUtils.isEmpty then keeps the hint view
        // hidden.
        videoInPicText = textConfig == null ? null : textConfig.getTextCannotSelectVideoInPic();
        picInVideoText = textConfig == null ? null : textConfig.getTextCannotSelectPicInVideo();
        notifyDataSetChanged();
    }

    public void setCurrentAlbumType(int currentAlbumType) {
        this.currentAlbumType = currentAlbumType;
        notifyDataSetChanged();
    }

    public void refresh(List<SelectAlbum> list) {
        albums.clear();
        if (list != null) {
            albums.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<SelectAlbum> getAlbumList() {
        return albums;
    }

    /**
     * Returns null for a position outside the list instead of throwing.
     */
    public SelectAlbum getItem(int position) {
        return position >= 0 && position < albums.size() ? albums.get(position) : null;
    }

    /**
     * Flips whether the album at position is chosen, after the screen has added it to or taken it
     * from the strip, and redraws its page.
     */
    public void refreshItem(int position) {
        if (position >= 0 && position < albums.size()) {
            SelectAlbum album = albums.get(position);
            // The flag is toggled rather than set, so two calls for the same position cancel out;
            // only this page is redrawn, so other pages keep their old hint until they are bound
            // again.
            album.setAlbumSelected(!album.isAlbumSelected());
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    @NonNull
    @Override
    public PreviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PreviewViewHolder(LayoutInflater.from(context).inflate(R.layout.recycler_item_album_preview, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PreviewViewHolder holder, int position) {
        SelectAlbum item = albums.get(position);
        Album album = item.getAlbum();
        boolean video = album != null && album.getType() == 1;
        if (video) {
            holder.image.setVisibility(View.GONE);
            holder.player.setVisibility(View.VISIBLE);
            // The same path serves as the player's source and, on the next line, as its poster
            // image.
            holder.player.setUp(album.getPath(), "", Jzvd.SCREEN_NORMAL);
            ImageLoader.loadImage(context, holder.player.posterImageView, album.getPath());
        } else {
            holder.player.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(context, holder.image, album == null ? null : album.getPath());
        }
        String hint = null;
        // Example: with selectIndex 0 and no page flagged the sum is 0, so no hint appears. With
        // selectIndex 2, an unchosen video page under type 2 shows videoInPicText. A chosen page
        // never shows a hint.
        if (!item.isAlbumSelected() && selectIndex + countSelected() > 0) {
            if (video && currentAlbumType == 2) {
                hint = videoInPicText;
            } else if (!video && currentAlbumType == 1) {
                hint = picInVideoText;
            }
        }
        // The text is set even when the view is hidden, so a recycled view drops the previous
        // page's hint.
        holder.hint.setVisibility(TextUtils.isEmpty(hint) ? View.GONE : View.VISIBLE);
        holder.hint.setText(hint);
    }

    /**
     * Walks every page on each bind, so the cost of binding grows with the length of the list.
     */
    private int countSelected() {
        int count = 0;
        for (SelectAlbum album : albums) {
            if (album.isAlbumSelected()) {
                count++;
            }
        }
        return count;
    }

    static class PreviewViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final JzvdStd player;
        final TextView hint;

        PreviewViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_preview_image);
            player = itemView.findViewById(R.id.jz_preview_video);
            hint = itemView.findViewById(R.id.tv_preview_hint);
        }
    }
}
