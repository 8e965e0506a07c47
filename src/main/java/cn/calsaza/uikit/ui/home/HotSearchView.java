/*
 * Builds the view for one hot-search keyword when createView is called. It inflates the item
 * layout with no parent and writes the keyword from the response held since construction.
 */
package cn.calsaza.uikit.ui.home;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.calsaza.nativeui.server.resp.HotSearchResp;
import cn.calsaza.uikit.base.BaseMarker;

import res.IdRes;
import app.res2.LayoutRes2;

public class HotSearchView extends BaseMarker {

    private final Context context;

    private HotSearchResp hotSearch;

    public HotSearchView(@NonNull Context context, HotSearchResp hotSearch) {
        this.context = context;
        this.hotSearch = hotSearch;
    }

    @Override
    public View createView() {
        View view = View.inflate(context, LayoutRes2.item_hot_search, null);
        TextView tvContent = view.findViewById(IdRes.tv_hot_search);
        if (hotSearch != null) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(hotSearch.getKeyword());
        } else {
            // INVISIBLE, not GONE, keeps the text view's space in the layout when there is no
            // response.
            tvContent.setVisibility(View.INVISIBLE);
        }
        return view;
    }
}
