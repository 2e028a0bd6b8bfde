// Stand-in for Google Cloud Messaging's client made by getInstance(Context): it only holds the application context.
package com.google.android.gms.gcm;

import android.content.Context;

public class GoogleCloudMessaging {

    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context;
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context.getApplicationContext());
    }
}
