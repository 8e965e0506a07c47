/*
 * The layout of the merchant's mine page as a list of components in display order. Each component
 * is one slot per card type plus a typename string. The page-level fields add job manager ids, a
 * card index and scroll info. There are no setters or constructor, so every value comes from
 * whatever fills the private fields directly, and absent ones stay null, 0 or false.
 */
package cn.calsaza.nativeui.server.resp;

import java.util.List;

import cn.calsaza.nativeui.server.resp.BusinessMineDataGroupCardResp;
import cn.calsaza.nativeui.server.resp.BusinessMineEmphasisBtnGroupCardResp;
import cn.calsaza.nativeui.server.resp.BusinessMineJobManageCardResp;
import cn.calsaza.nativeui.server.resp.BusinessMineListNavCardResp;
import cn.calsaza.nativeui.server.resp.BusinessMineMemberCenterCardResp;
import cn.calsaza.nativeui.server.resp.BusinessMineMsgNotificationCardResp;
import cn.calsaza.nativeui.server.resp.BusinessMineOrderManageCardResp;
import cn.calsaza.nativeui.server.resp.BusinessMinePageScrollInfoResp;

/**
 * Business mine page structure, as the portal server sends it.
 */
public class BusinessMinePageStructureResp {
    /**
     * The components in server order; each element is a BusinessMineComponentInfo and may be null
     * if the server sent none.
     */
    private List<BusinessMineComponentInfo> componentList;
    /**
     * Job manager ids kept as strings exactly as received; null when the server omits them.
     */
    private List<String> jobManagerIdList;
    /**
     * A position given by the server as a plain int; it reads 0 when absent, which can't be told
     * apart from an explicit 0.
     */
    private int noVIPMerchantCardIndex;
    /**
     * Scroll settings for the whole page, kept apart from the per-card data in componentList.
     */
    private BusinessMinePageScrollInfoResp pageInfo;

    public List<BusinessMineComponentInfo> getComponentList() {
        return componentList;
    }

    public List<String> getJobManagerIdList() {
        return jobManagerIdList;
    }

    public int getNoVIPMerchantCardIndex() {
        return noVIPMerchantCardIndex;
    }

    public BusinessMinePageScrollInfoResp getPageInfo() {
        return pageInfo;
    }

    /**
     * One entry of componentList. It has a field for each of twelve card types, together with
     * typename, openVipMod and showToNoVip. Nothing here links typename to a card field or checks
     * how many card fields are set, so a caller reading one card must null-check the getter it
     * uses. Unset card fields return null.
     */
    public static class BusinessMineComponentInfo {
        private BusinessMineAdvCardResp businessMineAdvCardResp;
        private BusinessMineDataGroupCardResp businessMineDataGroupCardResp;
        private BusinessMineEmphasisBtnGroupCardResp businessMineEmphasisBtnGroupCardResp;
        private BusinessMineJobManageCardResp businessMineJobManageCardResp;
        private BusinessMineListNavCardResp businessMineListNavCardResp;
        private BusinessMineMemberCenterCardResp businessMineMemberCenterCardResp;
        private BusinessMineMsgNotificationCardResp businessMineMsgNotificationCardResp;
        private BusinessMineOrderManageCardResp businessMineOrderManageCardResp;
        private BusinessMinePublicAccountCardResp businessMinePublicAccountCardResp;
        private BusinessMineSeparateTitleCardResp businessMineSeparateTitleCardResp;
        private BusinessMineStoreMangeCardResp businessMineStoreMangeCardResp;
        private BusinessMineVIPCardResp businessMineVIPCardResp;
        /**
         * Kept as the raw string the server sends; nothing in this class reads or parses it.
         */
        private String openVipMod;
        /**
         * A primitive boolean, so a missing value reads as false.
         */
        private boolean showToNoVip;
        /**
         * Returned as given; any matching against card types is done by the caller.
         */
        private String typename;

        public BusinessMineAdvCardResp getBusinessMineAdvCardResp() {
            return businessMineAdvCardResp;
        }

        public BusinessMineDataGroupCardResp getBusinessMineDataGroupCardResp() {
            return businessMineDataGroupCardResp;
        }

        public BusinessMineEmphasisBtnGroupCardResp getBusinessMineEmphasisBtnGroupCardResp() {
            return businessMineEmphasisBtnGroupCardResp;
        }

        public BusinessMineJobManageCardResp getBusinessMineJobManageCardResp() {
            return businessMineJobManageCardResp;
        }

        public BusinessMineListNavCardResp getBusinessMineListNavCardResp() {
            return businessMineListNavCardResp;
        }

        public BusinessMineMemberCenterCardResp getBusinessMineMemberCenterCardResp() {
            return businessMineMemberCenterCardResp;
        }

        public BusinessMineMsgNotificationCardResp getBusinessMineMsgNotificationCardResp() {
            return businessMineMsgNotificationCardResp;
        }

        public BusinessMineOrderManageCardResp getBusinessMineOrderManageCardResp() {
            return businessMineOrderManageCardResp;
        }

        public BusinessMinePublicAccountCardResp getBusinessMinePublicAccountCardResp() {
            return businessMinePublicAccountCardResp;
        }

        public BusinessMineSeparateTitleCardResp getBusinessMineSeparateTitleCardResp() {
            return businessMineSeparateTitleCardResp;
        }

        public BusinessMineStoreMangeCardResp getBusinessMineStoreMangeCardResp() {
            return businessMineStoreMangeCardResp;
        }

        public BusinessMineVIPCardResp getBusinessMineVIPCardResp() {
            return businessMineVIPCardResp;
        }

        public String getOpenVipMod() {
            return openVipMod;
        }

        public String getTypename() {
            return typename;
        }

        public boolean isShowToNoVip() {
            return showToNoVip;
        }
    }
}
