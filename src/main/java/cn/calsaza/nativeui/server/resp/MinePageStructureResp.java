/*
 * Holds the structure of the whole mine page: an ordered list of component cards, the member card
 * and the scroll settings. It also builds two fixed lists of finance and number options that the
 * member card can show. Each list is rebuilt on every call. The number links are made from the
 * app's base URL and depend on whether a user id is given.
 */
package cn.calsaza.nativeui.server.resp;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import config.AppConfig;

/**
 * Mine page structure, as the portal server sends it.
 */
public class MinePageStructureResp {
    /**
     * Each entry describes one card; order on the page follows list order.
     */
    private List<MineComponentInfo> mineComponentList;
    private MineMemberCenterCardResp mineMemberCenterCard;
    private MinePageScrollInfoResp minePageInfo;

    public List<MineComponentInfo> getMineComponentList() {
        return mineComponentList;
    }

    public MineMemberCenterCardResp getMineMemberCenterCard() {
        return mineMemberCenterCard;
    }

    public MinePageScrollInfoResp getMinePageInfo() {
        return minePageInfo;
    }

    /**
     * The finance items the member card can show: points, balance, coupons and bonus, each
     * opening the user centre. Their values start at "0".
     */
    public List<MineFinanceOption> getAllFinanceOptionList(Context context, String userIndex) {
        // A new list is built on each call, in the order of ids 1, 2, 3 and 4, so a caller may
        // change the result without affecting later calls. The context argument is not read.
        List<MineFinanceOption> list = new ArrayList<>();
        list.add(new MineFinanceOption(1, "积分", "point", userIndex));
        list.add(new MineFinanceOption(2, "余额", "money", userIndex));
        list.add(new MineFinanceOption(3, "优惠券", "quan", userIndex));
        list.add(new MineFinanceOption(4, "奖金", "bonus", userIndex));
        return list;
    }

    /**
     * The number items the member card can show: follows, fans and likes, as the member cards
     * build them. Without a user id the follow and fans links open the sign-in page.
     */
    public List<MineNumberOption> getAllNumberOptionList(Context context, String userId, String userIndex) {
        // The base URL comes from the AppConfig singleton at call time, so a change to that config
        // shows up on the next call.
        String baseUrl = AppConfig.getInstance().getBaseUrl();
        // A null or empty userId leaves userUrl null. For userId "42", userUrl is baseUrl +
        // "/user/42", and the follow link becomes baseUrl + "/user/42/follow.html".
        String userUrl = TextUtils.isEmpty(userId) ? null : baseUrl + "/user/" + userId;
        List<MineNumberOption> list = new ArrayList<>();
        // When userUrl is null, the follow and fans items both point at baseUrl + "/login.html".
        list.add(new MineNumberOption(8, "关注", "0", "follow", userUrl == null ? baseUrl + "/login.html" : userUrl + "/follow.html"));
        list.add(new MineNumberOption(6, "粉丝", "0", "fans", userUrl == null ? baseUrl + "/login.html" : userUrl + "/fans.html"));
        // The likes item always gets an empty link, whether or not a user id is given.
        list.add(new MineNumberOption(9, "获赞", "0", "zan", ""));
        return list;
    }

    /**
     * One page component: seven card slots and a typename string. Nothing here ties typename to a
     * slot or checks that only one slot is filled.
     */
    public static class MineComponentInfo {
        private MineAdvCardResp mineAdvCardResp;
        private MineFinanceCardResp mineFinanceCardResp;
        private MineIconsCardResp mineIconsCardResp;
        private MineListNavCardResp mineListNavCardResp;
        private MineOrderCardResp mineOrderCardResp;
        private MinePublicAccountCardResp minePublicAccountCardResp;
        private MineSeparateTitleCardResp mineSeparateTitleCardResp;
        private String typename;

        public MineAdvCardResp getMineAdvCardResp() {
            return mineAdvCardResp;
        }

        public MineFinanceCardResp getMineFinanceCardResp() {
            return mineFinanceCardResp;
        }

        public MineIconsCardResp getMineIconsCardResp() {
            return mineIconsCardResp;
        }

        public MineListNavCardResp getMineListNavCardResp() {
            return mineListNavCardResp;
        }

        public MineOrderCardResp getMineOrderCardResp() {
            return mineOrderCardResp;
        }

        public MinePublicAccountCardResp getMinePublicAccountCardResp() {
            return minePublicAccountCardResp;
        }

        public MineSeparateTitleCardResp getMineSeparateTitleCardResp() {
            return mineSeparateTitleCardResp;
        }

        public String getTypename() {
            return typename;
        }
    }
}
