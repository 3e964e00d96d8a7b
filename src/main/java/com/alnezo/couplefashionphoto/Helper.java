package com.alnezo.couplefashionphoto;

import android.graphics.Typeface;

/**
 * App-wide settings: the title font, the grid labels' typeface and the store links used by the
 * menu.
 */
public class Helper {

    /** Asset name of the title font. */
    public static String FontStyle = "font3.ttf";
    /** Typeface of the more-apps grid labels, set by MainActivity before the grid binds. */
    public static Typeface txtface;
    public static String share_string = "Make your couple photo with this app: ";
    /** The app's store page. */
    public static String app_link = "https://play.google.com/store/apps/details?id=com.alnezo.couplefashionphoto";
    /** The maker's store page. */
    public static String account_string = "https://play.google.com/store/apps/developer?id=Alnezo";
}
