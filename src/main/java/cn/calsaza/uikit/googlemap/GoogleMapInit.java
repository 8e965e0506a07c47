/*
 * Initializes the Places SDK with the given API key, and does nothing when the context is null.
 */
package cn.calsaza.uikit.googlemap;

import android.content.Context;

import com.google.android.libraries.places.api.Places;

public class GoogleMapInit {
    public static void init(Context context,String apiKey){
        if(context == null){
            return;
        }
        //谷歌地图授权
        Places.initialize(context, apiKey);
    }
}
