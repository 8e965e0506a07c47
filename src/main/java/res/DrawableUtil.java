package res;

import cn.calsaza.nativeui.server.resp.MallNewsResp;

import java.util.List;

/**
 * The row of news that the mall's selection list shows among its items.
 */
public class DrawableUtil {

    private final List<MallNewsResp> newsList;

    public DrawableUtil(List<MallNewsResp> newsList) {
        this.newsList = newsList;
    }

    public List<MallNewsResp> getNewsList() {
        return newsList;
    }
}
