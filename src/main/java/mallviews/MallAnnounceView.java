/*
 * Builds one announcement row that shows the announcement title on a single line.
 */
package mallviews;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.calsaza.nativeui.server.resp.MallAnnounceInfoResp;
import cn.calsaza.uikit.base.BaseMarker;

import res.LayoutIds;
import res.ViewIds;

public class MallAnnounceView extends BaseMarker {
    private final Context context;
    private final MallAnnounceInfoResp announceInfo;

    public MallAnnounceView(@NonNull Context context, MallAnnounceInfoResp announceInfo) {
        this.context = context;
        this.announceInfo = announceInfo;
    }

    @Override
    public View createView() {
        View view = View.inflate(context, LayoutIds.mallAnnounceItem, null);
        TextView announceTv = view.findViewById(ViewIds.announceText);
        // One line with an end ellipsis means a long title is cut with an ellipsis instead of
        // making the row taller.
        announceTv.setMaxLines(1);
        announceTv.setEllipsize(TextUtils.TruncateAt.END);
        if (announceInfo != null) {
            announceTv.setVisibility(View.VISIBLE);
            announceTv.setText(announceInfo.getTitle());
        } else {
            // A null announcement hides the text but keeps its space in the layout.
            announceTv.setVisibility(View.INVISIBLE);
        }
        return view;
    }
}
