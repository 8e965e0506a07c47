/*
 * Exposes R ids for fifteen view ids as plain int constants.
 */
package res;

import net.daldedex.portal.R;

/**
 * Resource ids of the view ids the code uses, taken from the generated R.
 */
public final class R_id {

    /**
     * An id is only found under a view whose layout declares it; findViewById returns null
     * otherwise, so check before use when the layout may vary.
     */
    public static final int adTag1 = R.id.adTag1;
    public static final int adTag2 = R.id.adTag2;
    public static final int adsList = R.id.adsList;
    public static final int cancelView = R.id.cancelView;
    public static final int clearButton = R.id.clearButton;
    public static final int funcModule = R.id.funcModule;
    public static final int more_store_view = R.id.more_store_view;
    public static final int more_vehicle_view = R.id.more_vehicle_view;
    public static final int placeholderView = R.id.placeholderView;
    public static final int priceList = R.id.priceList;
    public static final int searchInput = R.id.searchInput;
    public static final int searchLayout = R.id.searchLayout;
    public static final int storeList = R.id.storeList;
    public static final int title_view = R.id.title_view;
    public static final int vehicleList = R.id.vehicleList;

    /**
     * The private constructor keeps the class from being instantiated; it only carries constants.
     */
    private R_id() {
    }
}
