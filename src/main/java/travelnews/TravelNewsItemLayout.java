/*
 * Inflates one headline view without a parent and binds its two text views to the given
 * strategies. A view whose strategy is null is hidden. A tap on a shown title forwards that
 * strategy's URL to whichever listener is set at the moment of the tap, so the listener may be set
 * after construction.
 */
package travelnews;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TravelStrategyInfoResp;

import net.daldedex.portal.R;

/**
 * One page of the travel headline flipper: two strategy titles, the second one optional. A tap on
 * a title reports its link.
 */
public class TravelNewsItemLayout {

    private final View view;
    private OnNewsClickListener listener;

    public TravelNewsItemLayout(Activity activity, TravelStrategyInfoResp left, TravelStrategyInfoResp right) {
        // With a null parent the view is inflated unattached, and the caller must add it to the
        // flipper.
        view = LayoutInflater.from(activity).inflate(R.layout.item_travel_top_news, null);
        bind(view.findViewById(R.id.tv_news_first), left);
        bind(view.findViewById(R.id.tv_news_second), right);
    }

    private void bind(TextView textView, TravelStrategyInfoResp news) {
        // A null entry hides its text view, so a page built with only a first strategy shows just
        // one title.
        if (news == null) {
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setVisibility(View.VISIBLE);
        textView.setText(news.getTitle());
        textView.setOnClickListener(v -> {
            // The tap is ignored when CommonUtil.isFastClick reports true for this view, or when
            // no listener has been set.
            if (CommonUtil.isFastClick(textView)) {
                return;
            }
            if (listener != null) {
                listener.onNewsClick(news.getUrl());
            }
        });
    }

    public View getView() {
        return view;
    }

    public void setOnNewsClickListener(OnNewsClickListener listener) {
        this.listener = listener;
    }

    public interface OnNewsClickListener {
        void onNewsClick(String url);
    }
}
