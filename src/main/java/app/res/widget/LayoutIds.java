package app.res.widget;

import net.daldedex.portal.R;

/**
 * Resource ids of the layouts the code uses, taken from the generated R.
 */
public final class LayoutIds {

    public static final int bannerLayout = R.layout.banner_layout;
    public static final int topNewsLayout = R.layout.top_news_layout;

    private LayoutIds() {
    }
}
