package notice;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.calsaza.nativeui.server.resp.BusinessMineMsgNotificationCardResp;
import cn.calsaza.uikit.base.BaseMarker;

/**
 * One line of the rolling notification card: the notification's title in the card's text colour.
 */
public class RollNotificationItemView extends BaseMarker {

    private final Context context;
    private final BusinessMineMsgNotificationCardResp card;
    private final BusinessMineMsgNotificationCardResp.RollNotification notification;

    public RollNotificationItemView(@NonNull Context context, @NonNull BusinessMineMsgNotificationCardResp card,
                                    BusinessMineMsgNotificationCardResp.RollNotification notification) {
        this.context = context;
        this.card = card;
        this.notification = notification;
    }

    @Override
    public View createView() {
        TextView titleView = new TextView(context);
        titleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setText(notification == null ? "" : notification.getTitle());
        // An empty colour keeps the default text colour.
        if (!TextUtils.isEmpty(card.getTextColor())) {
            titleView.setTextColor(Color.parseColor(card.getTextColor()));
        }
        return titleView;
    }
}
