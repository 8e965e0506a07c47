/*
 * Turns a list of strategy records into a vertical column of inflated card rows, one row per
 * record in list order, and forwards a tap on a row to a single listener as that record's URL. The
 * listener field is read when the tap happens, not when the row is built, so a listener set after
 * build() still receives taps. Each call to build() creates a fresh page from the same list.
 */
package strategy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.util.ImageLoader;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TravelStrategyInfoResp;

import net.daldedex.portal.R;

/**
 * Builds one page of the travel strategy pager: the given strategies (up to three) one under the
 * other, each with its cover and title. A tap reports the strategy's link.
 */
public class StrategyPageBuilder {

    private final Context context;
    /**
     * Kept by reference and read only in build(); an empty list gives an empty column, and a null
     * list makes build() throw.
     */
    private final List<TravelStrategyInfoResp> strategies;
    private OnClickItemListener listener;

    public StrategyPageBuilder(Context context, List<TravelStrategyInfoResp> strategies) {
        this.context = context;
        this.strategies = strategies;
    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    public View build() {
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        for (TravelStrategyInfoResp strategy : strategies) {
            // The page is passed only so the row gets matching layout params; false keeps it
            // unattached until addView below.
            View row = LayoutInflater.from(context).inflate(R.layout.list_item_travel_card, page, false);
            ImageView cover = row.findViewById(R.id.iv_travel_cover);
            TextView title = row.findViewById(R.id.tv_travel_title);
            row.findViewById(R.id.tv_travel_sub).setVisibility(View.GONE);
            ImageLoader.loadImage(context, cover, strategy.getCover());
            title.setText(strategy.getTitle());
            row.setOnClickListener(v -> {
                // The tap is dropped when CommonUtil.isFastClick reports true for this row, and
                // also when no listener is set.
                if (CommonUtil.isFastClick(row)) {
                    return;
                }
                if (listener != null) {
                    listener.onItemClick(strategy.getUrl());
                }
            });
            page.addView(row);
        }
        return page;
    }

    public interface OnClickItemListener {
        void onItemClick(String url);
    }
}
