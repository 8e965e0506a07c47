/*
 * Registers CookieEntity alone as a Realm module, so a configuration can include only its schema.
 */
package cn.calsaza.nativeui.realm;

import entity.CookieEntity;

import io.realm.annotations.RealmModule;

@RealmModule(classes =
        CookieEntity.class)
public class HNCookieModule {

}
