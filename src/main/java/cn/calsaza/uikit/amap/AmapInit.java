/*
 * Null-guarded wrappers that pass the privacy-notice shown, contained and agreed flags on to the
 * map SDK's MapsInitializer.
 */
package cn.calsaza.uikit.amap;

import android.content.Context;

import com.amap.api.maps.MapsInitializer;

public class AmapInit {

	public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow){
		if (context == null) {
			return;
		}
		MapsInitializer.updatePrivacyShow(context, isContains, isShow);
	}

	public static void updatePrivacyAgree(Context context, boolean isAgree){
		if (context == null) {
			return;
		}
		MapsInitializer.updatePrivacyAgree(context, isAgree);
	}
}
