/*
 * Read-only group of publish navigation entries: a name, a colour, column text, a show flag and a
 * list of FuncResp entries. getNavList returns the stored list itself, not a copy, and returns
 * null when the list was never filled.
 */
package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * Group publish nav info, as the portal server sends it.
 */
public class GroupPublishNavInfoResp {
    private String color;
    private String column;
    private String name;
    private List<FuncResp> navList;
    private boolean show;

    public String getColor() {
        return color;
    }

    public String getColumn() {
        return column;
    }

    public String getName() {
        return name;
    }

    public List<FuncResp> getNavList() {
        return navList;
    }

    public boolean isShow() {
        return show;
    }
}
