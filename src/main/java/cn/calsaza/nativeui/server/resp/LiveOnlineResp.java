/*
 * Live status holding an int state and a nested OnlineInfo with the online count; getInfo returns
 * null when info was never filled.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * Live online, as the portal server sends it.
 */
public class LiveOnlineResp {
    private OnlineInfo info;
    private int state;

    public OnlineInfo getInfo() {
        return info;
    }

    public int getState() {
        return state;
    }

    public static class OnlineInfo {
        private int onLineNum;

        public int getOnLineNum() {
            return onLineNum;
        }
    }
}
