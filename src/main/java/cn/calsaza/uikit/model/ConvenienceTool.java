package cn.calsaza.uikit.model;

/**
 * A convenience tool on the home page: its name, its icon and the page it opens.
 */
public class ConvenienceTool {

    private String toolName;
    private int toolResId;
    private String url;

    public ConvenienceTool(String toolName, int toolResId, String url) {
        this.toolName = toolName;
        this.toolResId = toolResId;
        this.url = url;
    }

    public String getToolName() {
        return toolName;
    }

    public int getToolResId() {
        return toolResId;
    }

    public String getUrl() {
        return url;
    }

    public void setToolName(String toolName) {
        this.toolName = toolName;
    }
}
