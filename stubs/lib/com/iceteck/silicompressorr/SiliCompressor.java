/*
 * Stand-in for SiliCompressor (com.iceteck.silicompressorr.SiliCompressor), written from this app's
 * calls. It has no video encoder: compressVideo copies the video unchanged into the destination
 * directory, under a new name, and returns the copy's path.
 */
package com.iceteck.silicompressorr;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SiliCompressor {

    private SiliCompressor() {
    }

    public static SiliCompressor with(Context context) {
        return new SiliCompressor();
    }

    /**
     * videoFilePath is a file path or a file: URI. Returns the path of the copy in
     * destinationDir (VIDEO_yyyyMMdd_HHmmss.mp4); if the copy fails, the error is logged and no
     * file is left at that path.
     */
    public String compressVideo(String videoFilePath, String destinationDir) throws URISyntaxException {
        File source = videoFilePath.startsWith("file:") ? new File(new URI(videoFilePath)) : new File(videoFilePath);
        File dir = new File(destinationDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String name = "VIDEO_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".mp4";
        File dest = new File(dir, name);
        try {
            copy(source, dest);
        } catch (IOException e) {
            Log.e("SiliCompressorStandIn", "copy of " + source + " failed", e);
            dest.delete();
        }
        return dest.getPath();
    }

    private static void copy(File from, File to) throws IOException {
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buf = new byte[64 * 1024];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
