package cn.calsaza.nativeui.server.resp;

/**
 * Recruit famous enterprise, as the portal server sends it.
 */
public class RecruitFamousEnterpriseResp {
    private String enterpriseLogo;

    public String getEnterpriseLogo() {
        return enterpriseLogo;
    }
}
