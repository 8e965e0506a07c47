package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * One page of edu hot course items, as the portal server sends it.
 */
public class PageEduHotCourseResp {
    private List<EduHotCourseResp> hotCourseList;
    private PageInfoResp pageInfo;

    public List<EduHotCourseResp> getHotCourseList() {
        return hotCourseList;
    }

    public PageInfoResp getPageInfo() {
        return pageInfo;
    }
}
