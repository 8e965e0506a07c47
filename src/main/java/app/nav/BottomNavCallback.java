/*
 * Receives loaded bottom navigation data plus hide and show events.
 */
package app.nav;

import cn.calsaza.nativeui.server.resp.BottomNavigationResp;

public interface BottomNavCallback {
    void onNavLoaded(BottomNavigationResp nav);
    void onHidden();
    void onShown();
}
