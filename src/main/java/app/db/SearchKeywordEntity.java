package app.db;

/**
 * A search keyword typed in a module, as Realm keeps it.
 */
public class SearchKeywordEntity {

    private String module;
    private String keyword;
    private String extra;

    public SearchKeywordEntity() {
    }

    public SearchKeywordEntity(String module, String keyword, String extra) {
        this.module = module;
        this.keyword = keyword;
        this.extra = extra;
    }

    public String getKeyword() {
        return keyword;
    }
}
