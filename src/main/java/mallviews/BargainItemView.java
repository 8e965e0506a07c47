/*
 * Builds one bargain product row with an image, a title, a struck-through original price, and a
 * special price whose currency and decimal digits are drawn smaller. It also shows a hint text
 * taken from the site config. createView inflates the layout, caches its child views in fields,
 * applies margins that depend on compact mode and then calls bind. Because of that order, bind and
 * bindSiteConfig work only after createView has run. A tap on the row reaches the listener with a
 * null value.
 */
package mallviews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MallBargainBingeResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseMarker;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.listener.StringListener;
import currency.CurrencyInfo;
import res.DrawableIds;
import res.LayoutIds;
import res.StringIds;
import res.ViewIds;
import app.util.AppInfoUtils;
import util.DensityUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

public class BargainItemView extends BaseMarker {
    private Context context;
    private MallBargainBingeResp bargainResp;
    private String currencySymbol = "¥"; //货币符号
    private boolean compact; /*是否紧凑模式*/
    private View rootView;
    private ViewGroup container;
    private ImageView imageView;
    private TextView titleView;
    private TextView originalPriceView;
    private TextView priceView;
    private TextView hintView;

    public BargainItemView(Context context, MallBargainBingeResp bargainResp, boolean compact) {
        this.context = context;
        this.bargainResp = bargainResp;
        this.compact = compact;
        // The currency is read once here, and every price string begins with this symbol; a null
        // currency keeps ¥.
        CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
        currencySymbol = currencyInfo == null ? "¥" : currencyInfo.getSymbol();
    }

    private void onItemClick(View v) {
        if (CommonUtil.isFastClick(container)) return;
        if (listener != null) {
            listener.onResult(null);
        }
    }

    public View createView() {
        rootView = View.inflate(context, LayoutIds.bargainItem, null);
        container = rootView.findViewById(ViewIds.bargainContainer);
        imageView = rootView.findViewById(ViewIds.bargainImage);
        titleView = rootView.findViewById(ViewIds.bargainTitle);
        originalPriceView = rootView.findViewById(ViewIds.originalPrice);
        // Both flags are set because setPaintFlags replaces all flags; setting only the strike
        // flag would drop anti-aliasing.
        originalPriceView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        priceView = rootView.findViewById(ViewIds.specialPrice);
        hintView = rootView.findViewById(ViewIds.bargainHint);
        TextSiteConfigResp textSiteConfigResp = LanguagePrefs.getSiteConfig(context);
        bindSiteConfig(textSiteConfigResp);

        //需要考虑紧凑模式
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) hintView.getLayoutParams();
        // Compact mode gives the hint an end margin of 10 dp instead of 5 dp, and dp2px turns that
        // into pixels for this screen.
        params.setMarginEnd(DensityUtil.dp2px(context, compact ? 10 : 5));
        hintView.setLayoutParams(params);

        ImageView purchaseIcon = rootView.findViewById(ViewIds.purchaseIcon);
        ImageLoader.loadRoundedRes(context, DrawableIds.purchaseIcon, 5,
                RoundedCornersTransformation.CornerType.ALL, 23, Color.WHITE, purchaseIcon);

        ViewGroup actionBtn = rootView.findViewById(ViewIds.actionButton);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) actionBtn.getLayoutParams();
        // The action button's end margin is 60 dp in compact mode and 10 dp otherwise.
        lp.setMarginEnd(DensityUtil.dp2px(context, compact ? 60 : 10));
        actionBtn.setLayoutParams(lp);

        // bind is called last so that all the cached views above are already set.
        bind(bargainResp);
        return rootView;
    }

    /**
     * Can be called again with a new model to rebind the same views; the click listener is set
     * again each time, replacing the old one.
     */
    public void bind(@NonNull MallBargainBingeResp model) {
        ImageLoader.loadRoundedUrl(context, model.getCover(), 90, 90, 5,
                RoundedCornersTransformation.CornerType.ALL, 22, DrawableIds.coverPlaceholder, imageView);
        titleView.setText(model.getTitle());

        // 当前购买价字符串
        String priceString = currencySymbol + model.getSpecialPrice();
        SpannableString priceSpannableString = new SpannableString(priceString);
        // The symbol is drawn at 0.6842 of the text size. For ¥12.5 the symbol span covers index 0
        // to 1 and the dot sits at index 3, so the span below shrinks only the 5 at index 4.
        priceSpannableString.setSpan(new RelativeSizeSpan(0.6842f),
                0, currencySymbol.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Only digits after the first dot after the symbol shrink. A whole-number price gets no
        // second span.
        int dotPos = priceString.indexOf(".", currencySymbol.length());
        if (dotPos >= 0) {
            priceSpannableString.setSpan(new RelativeSizeSpan(0.7368f),
                    dotPos + 1, priceString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        priceView.setText(priceSpannableString);

        // 原价字符串
        String originalPriceString = currencySymbol + model.getOriginalPrice();
        SpannableString originalSpannableString = new SpannableString(originalPriceString);
        // Only the first character is shrunk, which is the whole symbol when it is one character
        // long, as with the default ¥.
        originalSpannableString.setSpan(new RelativeSizeSpan(0.7692f),
                0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        originalPriceView.setText(originalSpannableString);

        container.setOnClickListener(this::onItemClick);
    }

    public void bindSiteConfig(TextSiteConfigResp configModel) {
        // A null config falls back to the built-in bargain string.
        hintView.setText(configModel == null ? context.getString(StringIds.bargainText) : configModel.getTextKan());
    }

    private StringListener listener;

    /**
     * The listener is read at tap time, so it can be set after createView.
     */
    public void setListener(StringListener onItemSelectListener) {
        this.listener = onItemSelectListener;
    }
}
