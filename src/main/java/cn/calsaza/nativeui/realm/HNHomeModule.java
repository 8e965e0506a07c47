/*
 * Groups the seven home entity classes (banner, feed, notice, category, goods, shop and topic)
 * into one Realm module, so a Realm configuration can include exactly these schemas and no others.
 */
package cn.calsaza.nativeui.realm;

import entity.HomeFeedEntity;
import entity.HomeBannerEntity;
import entity.HomeCategoryEntity;
import entity.HomeNoticeEntity;
import entity.HomeShopEntity;
import entity.HomeTopicEntity;
import entity.HomeGoodsEntity;

import io.realm.annotations.RealmModule;

@RealmModule(classes = {
        HomeBannerEntity.class,
        HomeFeedEntity.class,
        HomeNoticeEntity.class,
        HomeCategoryEntity.class,
        HomeGoodsEntity.class,
        HomeShopEntity.class,
        HomeTopicEntity.class
})
public class HNHomeModule {

}
