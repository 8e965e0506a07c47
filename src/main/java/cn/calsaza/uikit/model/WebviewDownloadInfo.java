package cn.calsaza.uikit.model;

/**
 * A download a web page asked for: the address, and either the file name or what the page sent
 * (the content disposition and MIME type) to guess it from.
 */
public class WebviewDownloadInfo {

    private String url;
    private String fileName;
    private String contentDisposition;
    private String mimeType;

    public WebviewDownloadInfo(String url, String fileName) {
        this.url = url;
        this.fileName = fileName;
    }

    public WebviewDownloadInfo(String url, String contentDisposition, String mimeType) {
        this.url = url;
        this.contentDisposition = contentDisposition;
        this.mimeType = mimeType;
    }

    public String getContentDisposition() {
        return contentDisposition;
    }

    public String getFileName() {
        return fileName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getUrl() {
        return url;
    }
}
