/*
 * Groups the search result, hint and history entities into one Realm module for a Realm
 * configuration to include.
 */
package cn.calsaza.nativeui.realm;

import entity.SearchHistoryEntity;
import entity.SearchHintEntity;
import entity.SearchResultEntity;

import io.realm.annotations.RealmModule;

@RealmModule(classes = {
        SearchResultEntity.class,
        SearchHintEntity.class,
        SearchHistoryEntity.class
})
public class HNSearchModule {

}
