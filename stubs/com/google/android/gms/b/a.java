// Stand-in for a Google Play services client made by a(Context): it only holds the application context.
package com.google.android.gms.b;

import android.content.Context;

public class a {

    private final Context context;

    private a(Context context) {
        this.context = context;
    }

    public static a a(Context context) {
        return new a(context.getApplicationContext());
    }
}
