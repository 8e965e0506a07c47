/*
 * Resolves a configured home-page entry into a destination and opens it from an activity or a
 * fragment. Both entry points first send a non-empty code that names a native module straight to
 * that module. Otherwise they route by type value: 2 opens the scanner, 4 opens the URL in the
 * browser, and anything else opens an in-app detail page. The fragment version first rewrites the
 * URL through buildHomeLink, which reads the static merchantPrivilege and may also set the entry's
 * code, so it has to run before the code is read. The activity version uses baseUrl as given.
 */
package app.helper;

import android.net.Uri;
import android.text.TextUtils;

import app.util.AppInfoUtils;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.BusinessMineMerchantPrivilegeResp;
import cn.calsaza.nativeui.server.resp.CustomHomeLinkInfoResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.ui.scan.CaptureActivity;

/**
 * 自定义首页跳转链接解析类
 *
 * 根据typeValue区分跳转类型：
 *    - 2: 扫一扫跳转
 *    - 4: 外部链接
 *    - 其他: 应用内打开详情页
 */
public class HomeLinkRouter {
    
    /**
     * 解析并跳转首页链接
     * @param baseUrl 要打开的链接
     * @param linkInfo 链接信息对象
     */
    public static void openHomeLink(BaseActivity activity, CustomHomeLinkInfoResp linkInfo, String baseUrl) {
        // If either one is missing there is nothing to route, so the call is dropped without any
        // callback or error.
        if (linkInfo == null || activity == null) {
            return;
        }
        String directCode = linkInfo.getCode();
        // A native module code wins over the type value, so a type 4 entry whose code names a
        // native module never reaches the browser.
        if (!TextUtils.isEmpty(directCode) && AppInfoUtils.isNativeModule(activity, directCode)) {
            activity.directMenuModule(directCode, "");
            return;
        }
        int codeType = linkInfo.getTypeValue();

        switch (codeType) {
            case 2: // 扫一扫跳转
                CaptureActivity.open(activity);
                break;

            case 4: // 外部链接
                CommonUtil.openInBrowser(activity, baseUrl);
                break;
            default:
                activity.openDetailPage(baseUrl);
                break;
        }
    }
    
    /**
     * 解析并跳转首页链接（Fragment版本，先用merchantPrivilege中的配置构建链接）
     * @param baseUrl 基础URL，用于构建要打开的链接
     * @param linkInfo 链接信息对象
     */
    public static void openHomeLinkFromFragment(BaseFragment fragment, CustomHomeLinkInfoResp linkInfo, String baseUrl) {
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        
        // Assumes the hosting activity extends BaseActivity; any other activity makes this cast
        // throw ClassCastException.
        BaseActivity activity = (BaseActivity) fragment.getActivity();

        // Built before the code is read, because an index mini path sets the code to its module
        // name and so turns the link into a native module jump below.
        String homeLink = buildHomeLink(linkInfo, baseUrl, merchantPrivilege);
        // With no entry, buildHomeLink has returned baseUrl, which opens as a detail page.
        if (linkInfo == null) {
            activity.openDetailPage(homeLink);
            return;
        }
        String directCode = linkInfo.getCode();
        if (!TextUtils.isEmpty(directCode) && AppInfoUtils.isNativeModule(fragment.getActivity(), directCode)) {
            activity.directMenuModule(directCode, "");
            return;
        }

        int codeType = linkInfo.getTypeValue();

        switch (codeType) {
            case 2: // 扫一扫跳转
                CaptureActivity.openFromFragment(fragment);
                break;

            case 4: // 外部链接
                CommonUtil.openInBrowser(activity, homeLink);
                break;

            default:
                activity.openDetailPage(homeLink);
                break;
        }
    }
    
    /**
     * 根据merchantPrivilege中的配置构建首页链接
     */
    private static String buildHomeLink(CustomHomeLinkInfoResp linkInfo, String baseUrl, BusinessMineMerchantPrivilegeResp merchantPrivilege) {
        // Without an entry or a home page list to look up, the URL is left as given.
        if (linkInfo == null || merchantPrivilege == null || merchantPrivilege.getHomePageList() == null) {
            return baseUrl;
        }
        
        String homePageCode = linkInfo.getHomePageCode();
        String mini = linkInfo.getMini();
        
        // A home page code takes precedence; mini is consulted only when the code is empty.
        if (!TextUtils.isEmpty(homePageCode)) {
            // 使用merchantPrivilege中的配置
            String link = merchantPrivilege.getHomepageLink(homePageCode);
            Uri parse = Uri.parse(link);

            // An opaque URI such as "a:b" has no hierarchical part to read query parameters from,
            // so baseUrl is used instead of the configured link.
            if(parse.isOpaque()){
                return baseUrl;
            }

            // For the job module, only the id from the configured link is kept and appended to
            // baseUrl. For example, baseUrl "p" with a link carrying id=7 gives
            // "p?appPage=job&appPath=company&appPathId=7".
            if (homePageCode.equals("job")){
                String id = parse.getQueryParameter("id");
                link = baseUrl + getLinkSeparator(baseUrl) + "appPage=job&appPath=company&appPathId=" + id;
                return link;
            }
            return link;
        }
        
        // 没有homePageCode时，使用mini字段构建
        if (!TextUtils.isEmpty(mini)) {
            // Parsed while mini still holds its query, so the id lookups below can still read it
            // after mini is cut down to its path.
            Uri parse = Uri.parse(mini);
            // mini携带参数时，取出参数部分
            String extraParams = "";
            // Only the text between the first and second question mark becomes extraParams; for
            // example, "x/job/general?a=1" gives extraParams "a=1" and mini "x/job/general".
            if (mini.contains("?")){
                String[] strings = mini.split("\\?");
                if (strings.length > 1){
                    extraParams = strings[1];
                }
                mini = mini.substring(0, mini.indexOf("?"));

            }

            // The module is chosen by substring in this order, so a mini containing both "job" and
            // "info" goes to the job branch. From here mini is its path without the query, which
            // parse still holds for the id.
            if (mini.contains("job")){

                // An index path only sets the code and falls through to return baseUrl, leaving
                // the caller to route by that code.
                if (mini.endsWith("/index")){
                    linkInfo.setCode("job");
                }else if (mini.endsWith("/job")){
                    String id = parse.getQueryParameter("id");
                    return baseUrl+getLinkSeparator(baseUrl)+"appPage=job&appPath=job&appPathId=" + id;
                }else if (mini.endsWith("/job-list")){
                    return baseUrl+getLinkSeparator(baseUrl)+"appPage=job&appPath=job-list";
                }else if(mini.endsWith("/company")){
                    String id = parse.getQueryParameter("id");
                    return baseUrl+getLinkSeparator(baseUrl)+"appPage=job&appPath=company&appPathId=" + id;
                }else if (mini.endsWith("/company-list")){
                    return baseUrl+getLinkSeparator(baseUrl)+"appPage=job&appPath=company-list";
                }else if (mini.endsWith("/search-list")){
                    // Branches of this form append the original query after "&" only when it was
                    // non-empty. For example, "x/job/search-list?k=v" with baseUrl "p" becomes
                    // "p?appPage=job&appPath=search&k=v".
                    return baseUrl+getLinkSeparator(baseUrl)+"appPage=job&appPath=search"+(TextUtils.isEmpty(extraParams)?"":("&"+extraParams));
                }else if (mini.endsWith("/general")){
                    return baseUrl+getLinkSeparator(baseUrl)+"appPage=job&appPath=general"+(TextUtils.isEmpty(extraParams)?"":("&"+extraParams));
                }else if (mini.endsWith("/general-search")){
                    return baseUrl+getLinkSeparator(baseUrl)+"appPage=job&appPath=general-search"+(TextUtils.isEmpty(extraParams)?"":("&"+extraParams));
                }else if (mini.endsWith("/general-detailzg")){
                    return baseUrl+getLinkSeparator(baseUrl)+"appPage=job&appPath=general-detailzg"+(TextUtils.isEmpty(extraParams)?"":("&"+extraParams));
                }else if (mini.endsWith("/general-detailqz")){
                    return baseUrl+getLinkSeparator(baseUrl)+"appPage=job&appPath=general-detailqz"+(TextUtils.isEmpty(extraParams)?"":("&"+extraParams));
                }else if (mini.endsWith("/zhaopinhui")){
                    return baseUrl+getLinkSeparator(baseUrl)+"appPage=job&appPath=zhaopinhui"+(TextUtils.isEmpty(extraParams)?"":("&"+extraParams));
                }else if (mini.endsWith("/zhaopinhui-detail")){
                    String id = parse.getQueryParameter("id");
                   return baseUrl+getLinkSeparator(baseUrl)+"appPage=job&appPath=zhaopinhui-detail&appPathId="+id+(TextUtils.isEmpty(extraParams)?"":("&"+extraParams));
                }else if (mini.endsWith("/zhaopinhui-search")){
                    String id = parse.getQueryParameter("id");
                    return baseUrl+getLinkSeparator(baseUrl)+"appPage=job&appPath=zhaopinhui-search&appPathId="+id+(TextUtils.isEmpty(extraParams)?"":("&"+extraParams));
                }else if (mini.endsWith("/news")){
                    return baseUrl+getLinkSeparator(baseUrl)+"appPage=job&appPath=news";
                }else if (mini.endsWith("/search-news")){
                    return baseUrl+getLinkSeparator(baseUrl)+"appPage=job&appPath=search-news"+(TextUtils.isEmpty(extraParams)?"":("&"+extraParams));
                }else if (mini.endsWith("/news-detail")){
                    String id = parse.getQueryParameter("id");
                    return baseUrl+getLinkSeparator(baseUrl)+"appPage=job&appPath=news-detail&appPathId=" + id;
                }else if (mini.endsWith("/resume") || mini.endsWith("/choseposi")){

                }else if (mini.endsWith("/talent")){
                }
            }else if (mini.contains("info")){

                // Info paths are matched by suffix in the same way; the id-bearing ones take the
                // id from the original query and drop every other parameter.
                if (mini.endsWith("/index")){
                    linkInfo.setCode("info");
                }else if (mini.endsWith("/detail")){
                    String id = parse.getQueryParameter("id");
                    return baseUrl+getLinkSeparator(baseUrl)+"appPage=info&appPath=detail&appPathId=" + id;
                }else if (mini.endsWith("/business")){
                    String id = parse.getQueryParameter("id");
                    return baseUrl+getLinkSeparator(baseUrl)+ "appPage=info&appPath=business&appPathId=" + id;
                }else if (mini.endsWith("/category")){
                    String id = parse.getQueryParameter("id");
                   return baseUrl+getLinkSeparator(baseUrl)+"appPage=info&appPath=category&appPathId=" + id;
                }else if (mini.endsWith("/list")){
                    String id = parse.getQueryParameter("id");
                    return baseUrl+getLinkSeparator(baseUrl)+"appPage=info&appPath=list&appPathId=" + id;
                }else if (mini.endsWith("/payreturn")){

                }
            }else if (mini.contains("tieba")){

                // Only the index and detail suffixes change the result in this module; any other
                // suffix ends at the final return of baseUrl.
                if (mini.endsWith("/index")){
                    linkInfo.setCode("tieba");
                }else if (mini.endsWith("/list")){

                }else if (mini.endsWith("/detail")){
                    String id = parse.getQueryParameter("id");
                    return baseUrl+getLinkSeparator(baseUrl)+"appPage=tieba&appPath=detail&appPathId=" + id;
                }else if (mini.endsWith("/search")){

                }else if (mini.endsWith("/payreturn")){

                }
            }else if (mini.contains("sfcar")){

                if (mini.endsWith("/index")){
                    linkInfo.setCode("sfcar");
                }else if (mini.endsWith("/list")){

                }else if (mini.endsWith("/detail")){
                    String id = parse.getQueryParameter("id");
                    return baseUrl+getLinkSeparator(baseUrl)+"appPage=sfcar&appPath=detail&appPathId=" + id;
                }
            }else if (mini.contains("article")){
                // 文章模块
                if (mini.endsWith("/index")){
                    linkInfo.setCode("article");
                }else if (mini.endsWith("/detail")){
                    String id = parse.getQueryParameter("id");
                    return baseUrl+getLinkSeparator(baseUrl)+"appPage=article&appPath=detail&appPathId=" + id;
                }else if (mini.endsWith("/detailvideo")){
                    String id = parse.getQueryParameter("id");
                    return baseUrl+getLinkSeparator(baseUrl)+"appPage=article&appPath=detailvideo&appPathId=" + id;
                }else if (mini.endsWith("/search")){

                }else if (mini.endsWith("/zt_detail")){
                    String id = parse.getQueryParameter("id");
                    return baseUrl+getLinkSeparator(baseUrl)+"appPage=article&appPath=zt_detail&appPathId=" + id;
                }else if (mini.endsWith("/mddetail")){

                }
            }
        }

        // Reached for index paths, unmatched suffixes, an empty mini and unlisted modules, all of
        // which return baseUrl unchanged.
        return baseUrl;
    }
    
    /**
     * 获取链接分隔符
     */
    private static String getLinkSeparator(String url) {
        // An empty base gives no separator, so the result starts with the parameters themselves,
        // e.g. "appPage=job&appPath=news".
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // "p?a=1" gets "&" and "p" gets "?", so the appended parameters join any existing query.
        return url.contains("?") ? "&" : "?";
    }

    /**
     * Shared static configuration, read only by buildHomeLink; while it is null, the fragment
     * route uses baseUrl unchanged.
     */
    public static BusinessMineMerchantPrivilegeResp merchantPrivilege;

}
