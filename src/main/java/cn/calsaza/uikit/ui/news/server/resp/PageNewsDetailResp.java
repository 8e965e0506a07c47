package cn.calsaza.uikit.ui.news.server.resp;

public class PageNewsDetailResp {
}
