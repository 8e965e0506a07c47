package cn.calsaza.nativeui.server.resp;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;

/**
 * Multi language text, as the portal server sends it.
 */
public class MultiLanguageTextResp {
    private TextSiteConfigResp siteConfig;

    public TextSiteConfigResp getSiteConfig() {
        return siteConfig;
    }
}
