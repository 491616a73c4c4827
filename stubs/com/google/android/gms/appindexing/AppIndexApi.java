// Stand-in for Google Play services' App Indexing API (not on Maven Central): start and end index
// nothing; each logs one line naming the action's type and the thing's name and URL.
package com.google.android.gms.appindexing;

import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public final class AppIndexApi {

    /**
     * Returns void, unlike the real PendingResult.
     */
    public void start(GoogleApiClient client, Action action) {
        Log.i("AppIndex", "start " + action);
    }

    public void end(GoogleApiClient client, Action action) {
        Log.i("AppIndex", "end " + action);
    }
}
