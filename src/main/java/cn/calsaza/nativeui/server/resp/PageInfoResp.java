package cn.calsaza.nativeui.server.resp;

/**
 * Paging info of a list reply: the current page and the page and item counts.
 */
public class PageInfoResp {
    private int currentPage;
    private int totalCount;
    private int totalCountAll;
    private int totalPage;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalCountAll() {
        return totalCountAll;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
