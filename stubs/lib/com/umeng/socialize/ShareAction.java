/*
 * Stand-in for UMeng share's share request (com.umeng.socialize.ShareAction), written from this
 * app's calls. Nothing is sent to WeChat: share() records the platform and the web page, and a run
 * reads the records with sharedRecords() and empties them with clearSharedRecords() (both the
 * stand-in's hooks, not members of the real SDK).
 */
package com.umeng.socialize;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {

    /** One share() call: the platform and the web page shared. */
    public static final class Record {
        public final SHARE_MEDIA platform;
        public final UMWeb web;

        Record(SHARE_MEDIA platform, UMWeb web) {
            this.platform = platform;
            this.web = web;
        }
    }

    private static final List<Record> records = new ArrayList<>();

    private SHARE_MEDIA platform;
    private UMWeb web;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    /**
     * Records the share; a request without a platform or without media shares nothing.
     */
    public void share() {
        if (platform == null || web == null) {
            Log.e("UMShareStandIn", "share: platform or media missing");
            return;
        }
        synchronized (records) {
            records.add(new Record(platform, web));
        }
    }

    public static List<Record> sharedRecords() {
        synchronized (records) {
            return new ArrayList<>(records);
        }
    }

    public static void clearSharedRecords() {
        synchronized (records) {
            records.clear();
        }
    }
}
