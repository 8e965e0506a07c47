/*
 * Event object carrying the album list from a successful video-list request; the list reference is
 * stored in a final field and returned as given, without copying.
 */
package cn.calsaza.uikit.ui.post.event;

import cn.calsaza.uikit.model.Album;

import java.util.List;

/**
 * 请求视频列表 onSuccess之后发送消息，post 获取此信息
 */
public class EventOnRequestVideoSuccess {
    private final List<Album> videoList;

    public EventOnRequestVideoSuccess(List<Album> videoList) {
        this.videoList = videoList;
    }

    public List<Album> getVideoList() {
        return videoList;
    }
}
