package res;

import cn.calsaza.nativeui.server.resp.MallNewsResp;

import java.util.List;

/**
 * The row of news that a list of deals shows after its first two items.
 */
public class NewsGroupItem {

    private final List<MallNewsResp> newsList;

    public NewsGroupItem(List<MallNewsResp> newsList) {
        this.newsList = newsList;
    }

    public List<MallNewsResp> getNewsList() {
        return newsList;
    }
}
