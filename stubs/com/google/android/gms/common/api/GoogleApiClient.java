// Stand-in for Google Play services' GoogleApiClient (not on Maven Central): only the members that
// MainActivity calls. It reaches no Google service; connect and disconnect each log one line.
package com.google.android.gms.common.api;

import android.content.Context;
import android.util.Log;

public class GoogleApiClient {

    private final Context context;

    private GoogleApiClient(Context context) {
        this.context = context;
    }

    public void connect() {
        Log.i("GoogleApiClient", "connect " + context.getPackageName());
    }

    public void disconnect() {
        Log.i("GoogleApiClient", "disconnect " + context.getPackageName());
    }

    public static class Builder {

        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Ignores api; the real builder registers it.
         */
        public Builder addApi(Object api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context);
        }
    }
}
