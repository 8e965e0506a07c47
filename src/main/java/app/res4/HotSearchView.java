/*
 * Inflates a single hot-search row and shows the keyword from the given response, or hides the
 * label when there is no response.
 */
package app.res4;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.calsaza.nativeui.server.resp.HotSearchResp;
import cn.calsaza.uikit.base.BaseMarker;
import res.IdRes;

public class HotSearchView extends BaseMarker {

    private final Context context;

    private HotSearchResp hotSearch;

    public HotSearchView(
            @NonNull Context context,
            HotSearchResp hotSearch
    ) {
        this.context = context;
        this.hotSearch = hotSearch;
    }

    @Override
    public View createView() {
        View itemView = View.inflate(context, ResIdsGroupG.resIdCapP, null);
        TextView textTextView = itemView.findViewById(IdRes.hotSearchKeyword);
        if (hotSearch != null) {
            textTextView.setVisibility(View.VISIBLE);
            textTextView.setText(hotSearch.getKeyword());
        } else {
            // INVISIBLE, unlike GONE, keeps the label's space, so an empty row keeps the same
            // height as a filled one.
            textTextView.setVisibility(View.INVISIBLE);
        }
        return itemView;
    }

}
