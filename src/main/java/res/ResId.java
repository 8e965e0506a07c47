package res;

import net.daldedex.portal.R;

/**
 * Resource ids of the view ids the code uses, taken from the generated R.
 */
public final class ResId {

    public static final int cancelButton = R.id.cancelButton;
    public static final int cityNameText = R.id.cityNameText;
    public static final int closeButton = R.id.closeButton;
    public static final int confirmButton = R.id.confirmButton;
    public static final int coverImage = R.id.coverImage;
    public static final int detailButton = R.id.detailButton;
    public static final int titleText = R.id.titleText;
    public static final int toggleCityText = R.id.toggleCityText;
    public static final int webView = R.id.webView;

    private ResId() {
    }
}
