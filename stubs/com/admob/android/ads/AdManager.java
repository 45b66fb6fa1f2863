// Stand-in for the AdMob SDK's ad manager, a dead ad service: keeps the publisher id.
package com.admob.android.ads;

public class AdManager
{
    public static String publisherId;

    public static void setPublisherId(String id)
    {
        publisherId = id;
    }
}
