/*
 * Holds fourteen string ids in one place, each field equal to the R.string entry of the same name,
 * so a renamed resource fails compilation here.
 */
package resource;

import net.daldedex.portal.R;

/**
 * Resource ids of the texts the code uses, taken from the generated R.
 */
public final class ResIdsGroupB {

    /**
     * collapseUp and expand are separate entries with their own ids.
     */
    public static final int collapseUp = R.string.collapseUp;
    public static final int enterpriseAlbum = R.string.enterpriseAlbum;
    public static final int enterpriseFullName = R.string.enterpriseFullName;
    public static final int enterpriseLegalPerson = R.string.enterpriseLegalPerson;
    public static final int enterprisePersonScale = R.string.enterprisePersonScale;
    public static final int enterpriseRegisterDate = R.string.enterpriseRegisterDate;
    public static final int enterpriseRegisterFund = R.string.enterpriseRegisterFund;
    public static final int enterpriseSource = R.string.enterpriseSource;
    public static final int enterpriseType = R.string.enterpriseType;
    public static final int expand = R.string.expand;
    public static final int hasSaveImageToAlbum = R.string.hasSaveImageToAlbum;
    public static final int industryAndCommercialInfo = R.string.industryAndCommercialInfo;
    /**
     * storagePermissionDesc and storagePermissionTitle are different entries from
     * text_storage_request_permission_never_ask_hint, which StringRes2 and CommonStrings hold.
     */
    public static final int storagePermissionDesc = R.string.storagePermissionDesc;
    public static final int storagePermissionTitle = R.string.storagePermissionTitle;

    /**
     * Private, so the holder is never instantiated.
     */
    private ResIdsGroupB() {
    }
}
