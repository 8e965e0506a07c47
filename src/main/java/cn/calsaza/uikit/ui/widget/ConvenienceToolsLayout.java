/*
 * Shows a grid of ten convenience tools, each with a localized name, an icon and a link, and gives
 * the link of a tapped tool to OnClickConvenienceToolListener. loadTools builds the list once,
 * during construction, from the site text config or from local strings when that is null.
 * refreshTexts later renames the same entries in place and sets the title. Names and icons are
 * matched by array index. A tap's position indexes the same list that was given to the adapter.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.model.ConvenienceTool;
import cn.calsaza.uikit.ui.home.adapter.ConvenienceToolsAdapter;

import java.util.ArrayList;
import java.util.List;

import app.res2.DrawableRes2;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import app.util.LanguagePrefs;

import config.AppConfig;

public class ConvenienceToolsLayout extends LinearLayout {

    private final Context context;
    private ConvenienceToolsAdapter toolsAdapter;
    private OnClickConvenienceToolListener clickListener;
    private TextView titleText;
    /**
     * Filled by loadTools and handed to the adapter; its order matches the grid and is used to
     * find the tapped tool's URL.
     */
    private final List<ConvenienceTool> tools = new ArrayList<>();

    public ConvenienceToolsLayout(Context context) {
        this(context, null);
    }

    public ConvenienceToolsLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConvenienceToolsLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(context).inflate(LayoutRes2.layout_convenience_tools, this);
        titleText = view.findViewById(IdRes.tv_title);
        RecyclerView toolsRecycler = view.findViewById(IdRes.rv_convenience_tools);
        // The grid does not take part in nested scrolling with an outer scrolling parent.
        toolsRecycler.setNestedScrollingEnabled(false);
        // Five columns, so the ten tools fill two rows.
        toolsRecycler.setLayoutManager(new GridLayoutManager(context, 5));
        toolsRecycler.setAdapter(toolsAdapter = new ConvenienceToolsAdapter(context));
        toolsAdapter.setOnClickItemListener((position, type, data) -> onToolClick(position, type, data));
        loadTools();
    }

    private void onToolClick(int position, int type, Object data) {
        if (clickListener != null) {
            // position must lie inside tools; type and data are not used.
            clickListener.onToolSelected(tools.get(position).getUrl());
        }
    }

    private void loadTools() {
        tools.clear();
        TextSiteConfigResp textSiteConfigResp = LanguagePrefs.getSiteConfig(context);
        // Ten names: nine categories and a last "all" entry. A null config takes every name from
        // local string resources.
        String[] toolNames = new String[]{
                textSiteConfigResp == null ? context.getString(StringRes.con_tool_market) : textSiteConfigResp.getConToolMarket(),
                textSiteConfigResp == null ? context.getString(StringRes.con_tool_hospital) : textSiteConfigResp.getConToolHospital(),
                textSiteConfigResp == null ? context.getString(StringRes.con_tool_bus_station) : textSiteConfigResp.getConToolBusStation(),
                textSiteConfigResp == null ? context.getString(StringRes.con_tool_book_store) : textSiteConfigResp.getConToolBookStore(),
                textSiteConfigResp == null ? context.getString(StringRes.con_tool_gym) : textSiteConfigResp.getConToolGym(),
                textSiteConfigResp == null ? context.getString(StringRes.con_tool_service_hall) : textSiteConfigResp.getConToolServiceHall(),
                textSiteConfigResp == null ? context.getString(StringRes.con_tool_gas_station) : textSiteConfigResp.getConToolGasStation(),
                textSiteConfigResp == null ? context.getString(StringRes.con_tool_police_station) : textSiteConfigResp.getConToolPoliceStation(),
                textSiteConfigResp == null ? context.getString(StringRes.con_tool_park) : textSiteConfigResp.getConToolPark(),
                textSiteConfigResp == null ? context.getString(StringRes.all) : textSiteConfigResp.getTextAll(),
        };
        // Must keep the same length and order as toolNames, since both are read with the same
        // index i.
        int[] iconRes = new int[]{
                DrawableRes2.ic_con_tool_market,
                DrawableRes2.ic_con_tool_hospital,
                DrawableRes2.ic_con_tool_bus_station,
                DrawableRes2.ic_con_tool_book_store,
                DrawableRes2.ic_con_tool_gym,
                DrawableRes2.ic_con_tool_service_hall,
                DrawableRes2.ic_con_tool_gas_station,
                DrawableRes2.ic_con_tool_police_station,
                DrawableRes2.ic_con_tool_park,
                DrawableRes2.ic_con_tool_all
        };
        for (int i = 0; i < toolNames.length; i++) {
            String toolName = toolNames[i];
            int resId = iconRes[i];
            String url;
            // The last entry opens the overview page, the others open a filtered list
            if (i == toolNames.length - 1) {
                url = AppConfig.getInstance().getBaseUrl() + "/114_homepage.html";
            } else {
                // The localized name is appended URL-encoded as the directory value, so a different text
                // language gives a different link.
                url = AppConfig.getInstance().getBaseUrl() + "/114_list.html?directory=" + Uri.encode(toolName);
            }
            ConvenienceTool tool = new ConvenienceTool(toolName, resId, url);
            tools.add(tool);
        }
        toolsAdapter.refresh(tools);
    }

    /**
     * The title is set only here. Tools are then renamed by index, but the URLs built in loadTools
     * are kept, so their directory values still hold the names used at construction.
     */
    public void refreshTexts(TextSiteConfigResp textSiteConfigResp) {
        if (titleText != null) {
            titleText.setText(textSiteConfigResp == null ? context.getString(StringRes.con_tool) : textSiteConfigResp.getTextConTool());
        }
        // Same order as in loadTools, so entry i renames tool i.
        String[] toolNames = new String[]{
                textSiteConfigResp == null ? context.getString(StringRes.con_tool_market) : textSiteConfigResp.getConToolMarket(),
                textSiteConfigResp == null ? context.getString(StringRes.con_tool_hospital) : textSiteConfigResp.getConToolHospital(),
                textSiteConfigResp == null ? context.getString(StringRes.con_tool_bus_station) : textSiteConfigResp.getConToolBusStation(),
                textSiteConfigResp == null ? context.getString(StringRes.con_tool_book_store) : textSiteConfigResp.getConToolBookStore(),
                textSiteConfigResp == null ? context.getString(StringRes.con_tool_gym) : textSiteConfigResp.getConToolGym(),
                textSiteConfigResp == null ? context.getString(StringRes.con_tool_service_hall) : textSiteConfigResp.getConToolServiceHall(),
                textSiteConfigResp == null ? context.getString(StringRes.con_tool_gas_station) : textSiteConfigResp.getConToolGasStation(),
                textSiteConfigResp == null ? context.getString(StringRes.con_tool_police_station) : textSiteConfigResp.getConToolPoliceStation(),
                textSiteConfigResp == null ? context.getString(StringRes.con_tool_park) : textSiteConfigResp.getConToolPark(),
                textSiteConfigResp == null ? context.getString(StringRes.all) : textSiteConfigResp.getTextAll(),
        };
        // Runs over tools.size(), which loadTools sets to ten, so each name is used once.
        for (int i = 0; i < tools.size(); i++) {
            ConvenienceTool tool = tools.get(i);
            tool.setToolName(toolNames[i]);
        }
        if (toolsAdapter != null) {
            toolsAdapter.refresh(tools);
        }
    }

    public void setOnClickConvenienceToolListener(OnClickConvenienceToolListener listener) {
        this.clickListener = listener;
    }

    public interface OnClickConvenienceToolListener {
        void onToolSelected(String url);
    }

}
