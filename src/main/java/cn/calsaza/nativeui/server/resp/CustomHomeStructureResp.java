/*
 * Models a whole custom home page: page info, search bar settings, and a list of components. Each
 * HomeComponentInfo is a wrapper with one field per component kind plus a typename string, and its
 * getters only return those fields. A caller therefore has to work out which response object is
 * filled in. Nothing here ties typename to any field or checks how many fields are non-null.
 */
package cn.calsaza.nativeui.server.resp;

import java.util.List;

import cn.calsaza.nativeui.server.resp.CustomHomeBannerCardResp;
import cn.calsaza.nativeui.server.resp.CustomHomeBusinessGroupResp;
import cn.calsaza.nativeui.server.resp.CustomHomeNavCardResp;

/**
 * Custom home structure, as the portal server sends it.
 */
public class CustomHomeStructureResp {
    /**
     * The class neither sorts nor filters this list, and it is null if never assigned.
     */
    private List<HomeComponentInfo> componentList;
    private CustomHomePageInfoResp pageInfo;
    private CustomHomeSearchBarResp searchBarInfo;

    public List<HomeComponentInfo> getComponentList() {
        return componentList;
    }

    public CustomHomePageInfoResp getPageInfo() {
        return pageInfo;
    }

    public CustomHomeSearchBarResp getSearchBarInfo() {
        return searchBarInfo;
    }

    /**
     * One slot per component kind; since nothing in this class assigns them, any slot not filled
     * from outside stays null.
     */
    public static class HomeComponentInfo {
        /**
         * Typed as MineAdvCardResp although it is named customHomeAdvCardResp, so the ad card
         * reuses that response type.
         */
        private MineAdvCardResp customHomeAdvCardResp;
        private CustomHomeBannerCardResp customHomeBannerCardResp;
        private CustomHomeBargainResp customHomeBargainResp;
        private CustomHomeBusinessGroupResp customHomeBusinessGroupResp;
        /**
         * The field name ends in GroupResp while its type is CustomHomeCommodityGroupCardResp;
         * likewise, the coupon, notification and public account fields drop the Card of their
         * types.
         */
        private CustomHomeCommodityGroupCardResp customHomeCommodityGroupResp;
        private CustomHomeCouponCardResp customHomeCouponResp;
        private CustomHomeFlashResp customHomeFlashResp;
        /**
         * The field name says floating action button but the type is CustomHomeFloatingBtnsResp;
         * the getter keeps the field name.
         */
        private CustomHomeFloatingBtnsResp customHomeFloatingActionBtnResp;
        private CustomHomeNavCardResp customHomeNavCardResp;
        private CustomHomeNormalBtnNavCardResp customHomeNormalBtnNavCardResp;
        private CustomHomeNotificationCardResp customHomeNotificationResp;
        private CustomHomePageTabResp customHomePageTabResp;
        private CustomHomePinTuanResp customHomePinTuanResp;
        /**
         * This is the same instance whose display counters CustomHomePopupWindowResp lets callers
         * update through its setters.
         */
        private CustomHomePopupWindowResp customHomePopupWindowResp;
        private CustomHomePublicAccountCardResp customHomePublicAccountResp;
        private CustomHomeQiangGouResp customHomeQiangGouResp;
        private CustomHomeSeparateTitleCardResp customHomeSeparateTitleCardResp;
        private CustomHomeShowLinkCardResp customHomeShowLinkCardResp;
        private CustomHomeTopBtnGroupResp customHomeTopBtnGroupResp;
        /**
         * A plain string with no constants defined here; the class does not map it to any field,
         * so any match between its value and the non-null field is left to callers.
         */
        private String typename;

        public MineAdvCardResp getCustomHomeAdvCardResp() {
            return customHomeAdvCardResp;
        }

        public CustomHomeBannerCardResp getCustomHomeBannerCardResp() {
            return customHomeBannerCardResp;
        }

        public CustomHomeBargainResp getCustomHomeBargainResp() {
            return customHomeBargainResp;
        }

        public CustomHomeBusinessGroupResp getCustomHomeBusinessGroupResp() {
            return customHomeBusinessGroupResp;
        }

        public CustomHomeCommodityGroupCardResp getCustomHomeCommodityGroupResp() {
            return customHomeCommodityGroupResp;
        }

        public CustomHomeCouponCardResp getCustomHomeCouponResp() {
            return customHomeCouponResp;
        }

        public CustomHomeFlashResp getCustomHomeFlashResp() {
            return customHomeFlashResp;
        }

        public CustomHomeFloatingBtnsResp getCustomHomeFloatingActionBtnResp() {
            return customHomeFloatingActionBtnResp;
        }

        public CustomHomeNavCardResp getCustomHomeNavCardResp() {
            return customHomeNavCardResp;
        }

        public CustomHomeNormalBtnNavCardResp getCustomHomeNormalBtnNavCardResp() {
            return customHomeNormalBtnNavCardResp;
        }

        public CustomHomeNotificationCardResp getCustomHomeNotificationResp() {
            return customHomeNotificationResp;
        }

        public CustomHomePageTabResp getCustomHomePageTabResp() {
            return customHomePageTabResp;
        }

        public CustomHomePinTuanResp getCustomHomePinTuanResp() {
            return customHomePinTuanResp;
        }

        public CustomHomePopupWindowResp getCustomHomePopupWindowResp() {
            return customHomePopupWindowResp;
        }

        public CustomHomePublicAccountCardResp getCustomHomePublicAccountResp() {
            return customHomePublicAccountResp;
        }

        public CustomHomeQiangGouResp getCustomHomeQiangGouResp() {
            return customHomeQiangGouResp;
        }

        public CustomHomeSeparateTitleCardResp getCustomHomeSeparateTitleCardResp() {
            return customHomeSeparateTitleCardResp;
        }

        public CustomHomeShowLinkCardResp getCustomHomeShowLinkCardResp() {
            return customHomeShowLinkCardResp;
        }

        public CustomHomeTopBtnGroupResp getCustomHomeTopBtnGroupResp() {
            return customHomeTopBtnGroupResp;
        }

        public String getTypename() {
            return typename;
        }
    }
}
