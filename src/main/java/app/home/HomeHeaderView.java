/*
 * Builds the header view for the business home screen, with a welcome line, a business title and a
 * success line from one inflated layout. The constructor reads the welcome and success texts from
 * the cached language config and sets up a paint that is used only to measure them. createView
 * inflates the layout, fills in the texts and calls bindBusiness, which limits the title width to
 * leave room for the surrounding texts. A tap opens the business description link through the
 * fragment given to setFragment.
 */
package app.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseMarker;
import cn.calsaza.uikit.ui.business.BusinessHomeFragment;

import app.model.ArticleInfo;
import util.DensityUtil;
import app.util.LanguagePrefs;

import res.LayoutIds;
import res.ViewIds;

public class HomeHeaderView extends BaseMarker {
    private final Context context;
    /**
     * Set only through setFragment; until then, taps on the header do nothing.
     */
    private BusinessHomeFragment fragment;
    private ArticleInfo business;


    private Paint paint;

    private TextView welcomeView, titleView, successView;
    private String welcomeText, successText;

    public HomeHeaderView(Context context, ArticleInfo info) {
        this.context = context;
        this.business = info;

        paint = new Paint();
        paint.setColor(Color.parseColor("#ff333333"));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // The paint is only passed to measureText in bindBusiness, so this text size decides how
        // much width the welcome and success texts are assumed to take.
        paint.setTextSize(DensityUtil.dp2px(context, 14));
        paint.setTextAlign(Paint.Align.CENTER);

        final TextSiteConfigResp lang = LanguagePrefs.getTextSiteConfig(context);
        // Without a config, both texts stay null and the constructor ends here.
        if (lang==null) {
            return;
        }
        welcomeText = lang.getTextWelcome();
        // A full-width exclamation mark is appended to the configured success text.
        successText = lang.getTextSuccessSettle() + "！";
    }

    private void onHeaderClick(View rootView, View view) {
        // Drops taps that CommonUtil.isFastClick flags on the root view, which filters rapid
        // repeated taps.
        if (CommonUtil.isFastClick(rootView)) {
            return;
        }
        // Needs both the fragment and the business given at construction, and opens the business
        // description as the link.
        if (fragment!=null && business!=null) {
            fragment.openLink(business.getDescription());
        }
    }

    private void bindBusiness(ArticleInfo business) {
        // With no business, the title gets neither text nor a width limit.
        if (business ==null) {
            return;
        }
        final String surroundingText = welcomeText + successText;
        // A window width of 0 or less means none is known, so the title keeps its layout width.
        if (BaseActivity.windowWidth> 0) {
            // Example: with windowWidth 1080, dp2px(92) giving 276 and the joined texts measuring
            // 300, the title may use at most 504 pixels.
            int maxWidth = (int) (BaseActivity.windowWidth - DensityUtil.dp2px(context, 92) - paint.measureText(surroundingText));
            titleView.setMaxWidth(maxWidth);
        }
        titleView.setText(business.getCover());
    }

    @Override
    public View createView() {
        View inflateView = LayoutInflater.from(context).inflate(LayoutIds.a_home_view_header, null);
        inflateView.setOnClickListener(view -> onHeaderClick(inflateView, view));

        welcomeView = inflateView.findViewById(ViewIds.welcomeText);
        welcomeView.setText(welcomeText);

        titleView = inflateView.findViewById(ViewIds.titleText);

        successView = inflateView.findViewById(ViewIds.successText);
        successView.setText(successText);

        // Runs after titleView is looked up, because bindBusiness sets both its max width and its
        // text.
        bindBusiness(business);

        return inflateView;
    }

    public void setFragment(BusinessHomeFragment fragment) {
        this.fragment = fragment;
    }
}
