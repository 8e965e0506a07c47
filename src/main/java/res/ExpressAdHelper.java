/*
 * Builds one image card for a recommended event and passes taps on to a listener; it also holds
 * five layout ids and one drawable id. The constructor creates a centre-cropped ImageView that
 * fills its parent, starts loading the item's cover with all corners rounded by 8, and wires up
 * the click handler. Because the listener is read at tap time, it can be set after construction.
 */
package res;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.calsaza.nativeui.server.resp.HuoDongResp;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import net.daldedex.portal.R;

import app.util.ImageLoader;

/**
 * The card of one recommended event: its cover, which opens the event's page when tapped.
 * The constants are the resources the second-hand views and the education tags use.
 */
public class ExpressAdHelper {

    public static final int view_red_get = R.layout.view_red_get;
    public static final int view_red_normal = R.layout.view_red_normal;
    public static final int view_resold_business_detail = R.layout.view_resold_business_detail;
    public static final int view_resold_info_staggered_grid = R.layout.view_resold_info_staggered_grid;
    public static final int view_resold_statics_count = R.layout.view_resold_statics_count;
    public static final int bg_rec_organization_tag = R.drawable.bg_rec_organization_tag;

    /** Told the page address of the tapped card. */
    public interface OnCardClickListener {
        void onCardClick(String url);
    }

    private final ImageView view;
    private final HuoDongResp item;
    /**
     * Not final: setOnCardClickListener can set or replace it at any time, and setting it to null
     * turns taps off.
     */
    private OnCardClickListener listener;

    public ExpressAdHelper(Context context, HuoDongResp item) {
        this.item = item;
        view = new ImageView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A null item loads an empty address instead of reading a field of null.
        ImageLoader.loadRoundedImage(context, item == null ? "" : item.getCover(), 8f,
                RoundedCornersTransformation.CornerType.ALL, ImageLoader.SCALE_CENTER_CROP, -1, view);
        view.setOnClickListener(this::onClick);
    }

    private void onClick(View v) {
        // A tap does nothing until a listener is set, and nothing on a card built with a null
        // item.
        if (listener != null && item != null) {
            listener.onCardClick(item.getUrl());
        }
    }

    public void setOnCardClickListener(OnCardClickListener listener) {
        this.listener = listener;
    }

    /** The card's view. */
    public View getView() {
        // The caller adds this view to its own parent; MATCH_PARENT then fills whatever space that
        // parent gives.
        return view;
    }
}
