package app.news.data;

/**
 * A category of media accounts: its id and its name (the server's type name).
 */
public class CategoryItem {

    private String id;
    private String typeName;

    public String getName() {
        return typeName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
