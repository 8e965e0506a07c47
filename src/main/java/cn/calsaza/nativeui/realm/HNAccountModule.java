/*
 * Registers AccountEntity alone as a Realm module, so a Realm configuration can include just its
 * schema.
 */
package cn.calsaza.nativeui.realm;

import entity.AccountEntity;

import io.realm.annotations.RealmModule;

@RealmModule(classes = {
        AccountEntity.class
})
public class HNAccountModule {

}
