// Stand-in for Google Play services' App Indexing entry point (not on Maven Central): only the
// members that MainActivity calls.
package com.google.android.gms.appindexing;

public final class AppIndex {

    /**
     * A plain string, unlike the real Api.
     */
    public static final Object API = "AppIndex.API";

    public static final AppIndexApi AppIndexApi = new AppIndexApi();

    private AppIndex() {
    }
}
