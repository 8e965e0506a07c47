/*
 * Holds one news category with its id and name, and its child categories as a list of the same
 * type, so the categories form a tree.
 */
package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * News type, as the portal server sends it.
 */
public class NewsTypeResp {
    private String id;
    /**
     * Each child is a full NewsTypeResp, so the tree can nest to any depth; walking it needs
     * recursion or a stack.
     */
    private List<NewsTypeResp> lowerNewsTypeList;
    private String typename;

    public String getId() {
        return id;
    }

    public List<NewsTypeResp> getLowerNewsTypeList() {
        return lowerNewsTypeList;
    }

    public String getTypename() {
        return typename;
    }
}
