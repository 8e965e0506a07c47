package commodity;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.calsaza.nativeui.server.resp.CustomHomeTitleBarSearchKeywordResp;
import cn.calsaza.uikit.base.BaseMarker;

import res.IdRes;
import app.res2.LayoutRes2;

/**********************************************************
 * function: 搜索框
 **********************************************************/

public class TitleBarSearchKeywordPresenter extends BaseMarker {
    private final Context context;
    private final CustomHomeTitleBarSearchKeywordResp resp;
    private final String colorHex;

    private TextView titleView;

    public TitleBarSearchKeywordPresenter(@NonNull Context context, CustomHomeTitleBarSearchKeywordResp resp, String colorHex) {
        this.context = context;
        this.resp = resp;
        // A null or empty colour falls back to the fixed default. A malformed colour makes
        // Color.parseColor throw in createView.
        this.colorHex = TextUtils.isEmpty(colorHex) ? "#FFADAFBA" : colorHex;

        // No view exists yet, so this only writes the response's own keyword back into the
        // response.
        setKeyword(resp == null ? null : resp.getKeyword());
    }

    public View createView() {
        View view = View.inflate(context, LayoutRes2.searchKeywordItem, null);

        titleView = view.findViewById(IdRes.keywordText);
        titleView.setTextColor(Color.parseColor(colorHex));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);

        if (resp != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(resp.getKeyword());
        } else {
            // INVISIBLE keeps the item's space in the layout, unlike GONE.
            titleView.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    public void setKeyword(String keyword) {
        // Null or empty keywords are ignored, so this method cannot clear the shown text.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        if (resp != null) {
            resp.setKeyword(keyword);
        }

        if (titleView != null) {
            titleView.setText(keyword);
        }
    }
}
