/*
 * Paging contract: a query for more content paired with the call that loads it.
 */
package app.customhome;

public interface Pageable {

    boolean canLoadMore();

    void loadMore();
}
