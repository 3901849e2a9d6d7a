/*
 * Holds the permission name string used for the push service.
 */
package com.soldelor.miaodashi;

public final class GeTuiConstants {

    public static final class Permission {
        public static final String SERVICE_PERMISSION = "getui.permission.GetuiService.com.soldelor.miaodashi";
    }
}
