/*
 * Stand-in for the Pgyer update service (com.pgyersdk.update.PgyUpdateManager), written from this
 * app's calls. There is no update server to ask, so register() finds no newer build: no dialog is
 * shown, no download is made, and the result is written to the log. The app's own update check
 * (APP_UPDATE on its server) decides whether to offer an update at all.
 */
package com.pgyersdk.update;

import android.util.Log;

public class PgyUpdateManager {

    public static class Builder {
        private boolean forced;
        private boolean userCanRetry;
        private boolean deleteHistroyApk = true;

        public Builder setForced(boolean forced) {
            this.forced = forced;
            return this;
        }

        public Builder setUserCanRetry(boolean userCanRetry) {
            this.userCanRetry = userCanRetry;
            return this;
        }

        public Builder setDeleteHistroyApk(boolean deleteHistroyApk) {
            this.deleteHistroyApk = deleteHistroyApk;
            return this;
        }

        public void register() {
            Log.d("PgyerStandIn", "update check (forced " + forced + ", retry " + userCanRetry
                    + ", delete old apks " + deleteHistroyApk + "): no update service, no newer build");
        }
    }
}
