/*
 * Base for home-screen fragments. It declares page lifecycle hooks and no-op tab hooks, and routes
 * a menu entry to a screen by its code. message and index go to the home activity. cart goes to
 * the host activity's own cart navigation when possible. member goes through a bottom-navigation
 * lookup that chooses between the home activity and a loaded page. Other codes open a module or a
 * page.
 */
package cn.calsaza.uikit.base;

import android.content.Context;
import android.text.TextUtils;

import api2.ServerApiClient;

import callback.ResultCallback;

import cn.calsaza.nativeui.server.resp.BottomNavigationResp;
import cn.calsaza.nativeui.server.resp.FuncResp;
import cn.calsaza.uikit.ui.ModuleActivity;
import cn.calsaza.uikit.ui.home.HomeActivity;
import cn.calsaza.uikit.ui.home.HomeModuleActivity;

import error.ApiError;

import java.util.List;

import app.helper.SkinPreferences;

public abstract class BaseHomeFragment extends BaseFragment {

    public abstract void onPageShown();

    public abstract void onPageHidden();

    public abstract void onPageReady();

    /**
     * Returns this unchanged, so subclasses that do not override it ignore the index.
     */
    public BaseHomeFragment selectTab(int index) {
        return this;
    }

    public void onTabEnter() {
    }

    public void onTabLeave() {
    }

    public void handleFunc(Context itemView, FuncResp func, String currentCode) {
        if (func == null) return;
        String code = func.getCode();
        String funcUrl = func.getUrl();
        // code must be non-null, because switching on a null String throws NullPointerException.
        // An empty code reaches the default branch and opens the url as a page.
        switch (code) {
            case "message":
                HomeActivity.startHome(getActivity(), funcUrl, SkinPreferences.getSkin(itemView));
                break;
            case "index":
                HomeActivity.startHome(getActivity(), "", SkinPreferences.getSkin(itemView));
                break;
            case "member":
                openMember(itemView, funcUrl);
                break;
            case "cart":
                openCart(funcUrl);
                break;
            default:
                if (TextUtils.isEmpty(code)) {
                    openLoadPage(funcUrl);
                } else {
                    if (currentCode.equals(code))
                        return;
                    ModuleActivity.launchModule(getActivity(), code, funcUrl);
                }
        }
    }

    private void openCart(String funcUrl) {
        // Uses the host's own navigation when it is a ModuleActivity or HomeModuleActivity,
        // otherwise launches a new cart module.
        if (getActivity() instanceof ModuleActivity) {
            ((ModuleActivity) getActivity()).handleNavUrl("cart", funcUrl);
        } else if (getActivity() instanceof HomeModuleActivity) {
            ((HomeModuleActivity) getActivity()).navigateToCart("cart", funcUrl);
        } else
            ModuleActivity.launchModule(getActivity(), "cart", funcUrl);
    }

    private void openMember(Context itemView, String funcUrl) {
        ServerApiClient apiClient;
        // Reuses the host activity's clientFactory when there is one, otherwise builds a client
        // from the given context.
        if (getActivity() instanceof BaseActivity) {
            apiClient = ((BaseActivity) getActivity()).clientFactory;
        } else {
            apiClient = new ServerApiClient(itemView);
        }
        // Reset before the request, so a match from an earlier call cannot leave a stale index.
        selectedTabIndex = -1;
        apiClient.getBottomNavigation(SkinPreferences.getSkin(itemView), new ResultCallback<List<BottomNavigationResp>, ApiError>() {
            @Override
            public void onFail(ApiError errData) {
                // A failed request, an empty list or no match all fall back to opening funcUrl as
                // a page.
                openLoadPage(funcUrl);
            }

            @Override
            public void onSuccess(List<BottomNavigationResp> data) {
                if (data != null && !data.isEmpty()) {
                    // 判断底部菜单
                    String tmpFuncUrl = funcUrl;
                    // Both urls are cut at the last "?" and then lose one trailing "/". For
                    // example, "/pages/member/?id=3" becomes "/pages/member", which matches a tab
                    // whose page url is "/pages/member?from=tab".
                    if (tmpFuncUrl.contains("?"))
                        tmpFuncUrl = tmpFuncUrl.substring(0, tmpFuncUrl.lastIndexOf("?"));
                    if (tmpFuncUrl.endsWith("/"))
                        tmpFuncUrl = tmpFuncUrl.substring(0, tmpFuncUrl.lastIndexOf("/"));
                    for (int i = 0; i < data.size(); i++) {
                        String pageUrl = data.get(i).getPageUrl();
                        if (pageUrl.contains("?"))
                            pageUrl = pageUrl.substring(0, pageUrl.lastIndexOf("?"));
                        if (pageUrl.endsWith("/"))
                            pageUrl = pageUrl.substring(0, pageUrl.lastIndexOf("/"));
                        // The first matching tab wins. Its index stays in selectedTabIndex, and
                        // the home activity opens with the original url.
                        if (pageUrl.equals(tmpFuncUrl)) {
                            selectedTabIndex = i;
                            break;
                        }
                    }
                    if (selectedTabIndex == -1)
                        openLoadPage(funcUrl);
                    else
                        HomeActivity.startHome(getActivity(), funcUrl, SkinPreferences.getSkin(itemView));
                } else {
                    openLoadPage(funcUrl);
                }
            }
        });
    }
}
