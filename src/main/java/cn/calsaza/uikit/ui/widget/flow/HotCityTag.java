/*
 * Makes a hot-city tag: TagViews builds the rounded text view, and a tap posts
 * EventOnSelectHotCity with the city on the default EventBus. Taps that CommonUtil.isFastClick
 * flags are dropped.
 */
package cn.calsaza.uikit.ui.widget.flow;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.uikit.common.event.EventOnSelectHotCity;

/**
 * Tag of a hot city; a tap posts {@link EventOnSelectHotCity}, which the city picker handles.
 */
public final class HotCityTag {

    private HotCityTag() {
    }

    public static View create(Context context, SiteCityResp city) {
        // A null city gives a blank tag, and a tap on it still posts the event carrying null.
        TextView tag = TagViews.create(context, city == null ? "" : city.getChineseName());
        tag.setOnClickListener(v -> {
            if (!CommonUtil.isFastClick(tag)) {
                EventBus.getDefault().post(new EventOnSelectHotCity(city));
            }
        });
        return tag;
    }
}
