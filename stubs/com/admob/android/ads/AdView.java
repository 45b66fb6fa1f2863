// Stand-in for the AdMob SDK's ad view, a dead ad service: a plain empty view.
package com.admob.android.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View
{
    public AdView(Context context)
    {
        super(context);
    }
}
