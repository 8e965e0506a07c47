package res;

import net.daldedex.portal.R;

/**
 * Resource ids of the layouts the code uses, taken from the generated R.
 */
public final class R_layout {

    public static final int car_number_cell_ads_layout = R.layout.car_number_cell_ads_layout;
    public static final int car_offline_store_layout = R.layout.car_offline_store_layout;
    public static final int car_personal_vehicle_layout = R.layout.car_personal_vehicle_layout;
    public static final int car_search_view = R.layout.car_search_view;

    private R_layout() {
    }
}
