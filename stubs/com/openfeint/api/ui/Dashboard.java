// Stand-in for the OpenFeint SDK's dashboard, a dead outside service: opening it is counted.
package com.openfeint.api.ui;

import com.openfeint.api.OpenFeint;

public class Dashboard
{
    public static void open()
    {
        OpenFeint.dashboardOpened++;
    }
}
