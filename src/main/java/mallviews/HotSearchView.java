/*
 * Builds one hot-search entry that shows the keyword of the given response.
 */
package mallviews;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.calsaza.nativeui.server.resp.HotSearchResp;
import cn.calsaza.uikit.base.BaseMarker;

import res.LayoutIds;
import res.ViewIds;

public class HotSearchView extends BaseMarker {
    private final Context context;
    private HotSearchResp hotSearchResp;

    public HotSearchView(@NonNull Context context, HotSearchResp hotSearchResp) {
        this.context = context;
        this.hotSearchResp = hotSearchResp;
    }

    @Override
    public View createView() {
        View view = View.inflate(context, LayoutIds.hotSearchItem, null);
        TextView searchWordTv = view.findViewById(ViewIds.hotSearchWord);
        if (hotSearchResp != null) {
            searchWordTv.setVisibility(View.VISIBLE);
            searchWordTv.setText(hotSearchResp.getKeyword());
        } else {
            // INVISIBLE rather than GONE keeps the text view's space, so a missing response leaves
            // a blank slot of the same size in the layout.
            searchWordTv.setVisibility(View.INVISIBLE);
        }
        return view;
    }
}
