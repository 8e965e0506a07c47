package listener;

import cn.calsaza.nativeui.server.resp.CustomHomeLinkInfoResp;

/**
 * Told when a merchant-branch button of a member card is tapped, with its link.
 */
public interface BusinessBranchClickListener {

    void onClick(CustomHomeLinkInfoResp linkInfo, String link);

    default void onClickBusinessBranch(CustomHomeLinkInfoResp linkInfo, String link) {
        onClick(linkInfo, link);
    }
}
