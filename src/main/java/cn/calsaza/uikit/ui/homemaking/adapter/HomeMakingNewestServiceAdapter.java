/*
 * Adds nothing of its own: the constructor only passes the context to HomeMakingHotServiceAdapter,
 * so every behaviour comes from that parent.
 */
package cn.calsaza.uikit.ui.homemaking.adapter;

import android.content.Context;

/**
 * 【家政】最新发布：与热销服务相同的服务行
 */
public class HomeMakingNewestServiceAdapter extends HomeMakingHotServiceAdapter {

    public HomeMakingNewestServiceAdapter(Context context) {
        super(context);
    }
}
