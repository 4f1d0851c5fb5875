/*
 * Replacement for PictureSelector 2.x written from this app's calls: starts a pick from an
 * activity or a fragment (through the system's picker or camera, see PictureSelectionModel) and
 * turns the returned intent into LocalMedia file paths.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts a pick through the system picker or camera, then turns the result's uris into LocalMedia
 * file paths using the settings kept in PictureSelectionModel.sLast. Unlike PictureSelector, whose
 * own gallery screen puts the chosen list inside the result intent, obtainMultipleResult here
 * rebuilds that list from the returned uris, and it gives an empty list whenever no forResult has
 * run in this process.
 */
public final class PictureSelector {

    private final Activity activity;
    private final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    /** The result goes to the fragment's onActivityResult. */
    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    /** Pick existing files of this kind (PictureMimeType.ofImage() / ofVideo()). */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, fragment, mimeType, false);
    }

    /** Take a picture or record a video (PictureMimeType.ofImage() / ofVideo()). */
    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, fragment, mimeType, true);
    }

    /**
     * The files of a pick's result (data may be null for the camera): every returned uri
     * (clip data or data) resolved to a readable file path; for a gallery pick, the earlier
     * selection first; with compress(true) each picture also gets a copy in the cache folder.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        PictureSelectionModel request = PictureSelectionModel.sLast;
        if (request == null) {
            return result;
        }
        Context context = request.context;
        List<Uri> uris = new ArrayList<>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    if (clip.getItemAt(i).getUri() != null) {
                        uris.add(clip.getItemAt(i).getUri());
                    }
                }
            }
            if (uris.isEmpty() && data.getData() != null) {
                uris.add(data.getData());
            }
        }
        if (uris.isEmpty() && request.camera) {
            if (request.cameraOutput != null) {
                uris.add(request.cameraOutput);
            } else if (data != null && data.getExtras() != null) {
                Object thumbnail = data.getExtras().get("data");
                if (thumbnail instanceof Bitmap) {
                    File file = newCacheFile(context, ".jpg");
                    try {
                        OutputStream out = new FileOutputStream(file);
                        try {
                            ((Bitmap) thumbnail).compress(Bitmap.CompressFormat.JPEG, 100, out);
                        } finally {
                            out.close();
                        }
                        uris.add(Uri.fromFile(file));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        int max = request.camera ? 1
                : request.selectionMode == PictureConfig.SINGLE ? 1 : request.maxSelectNum;
        if (!request.camera && request.selectionMode != PictureConfig.SINGLE) {
            result.addAll(request.selectionMedia);
        }
        boolean image = request.mimeType != PictureMimeType.ofVideo();
        for (Uri uri : uris) {
            if (result.size() >= max) {
                break;
            }
            String path = toFilePath(context, uri, image);
            if (path == null) {
                continue;
            }
            String compressPath = null;
            // The "compressed" file is a plain byte copy of path, with the same size and quality,
            // unlike PictureSelector, which writes a re-encoded, smaller image as compressPath.
            if (request.compress && image) {
                File copy = newCacheFile(context, extensionOf(path, ".jpg"));
                if (copyFile(path, copy)) {
                    compressPath = copy.getAbsolutePath();
                }
            }
            result.add(new LocalMedia(path, compressPath));
        }
        return result;
    }

    /** A readable file for the uri: its own file, the media store's file, or a copy in the cache. */
    private static String toFilePath(Context context, Uri uri, boolean image) {
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (!TextUtils.isEmpty(path) && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (RuntimeException e) {
            // no file column: the content is copied below
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        String extension = null;
        String type = resolver.getType(uri);
        if (type != null) {
            extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        }
        File file = newCacheFile(context, extension != null ? "." + extension : image ? ".jpg" : ".mp4");
        try {
            InputStream in = resolver.openInputStream(uri);
            if (in == null) {
                return null;
            }
            try {
                write(in, file);
            } finally {
                in.close();
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static File newCacheFile(Context context, String extension) {
        File dir = new File(context.getCacheDir(), "PictureSelector");
        dir.mkdirs();
        File file;
        int i = 0;
        do {
            file = new File(dir, System.currentTimeMillis() + "_" + i++ + extension);
        } while (file.exists());
        return file;
    }

    private static String extensionOf(String path, String fallback) {
        int dot = path.lastIndexOf('.');
        int slash = path.lastIndexOf('/');
        return dot > slash && dot >= 0 ? path.substring(dot) : fallback;
    }

    private static boolean copyFile(String from, File to) {
        try {
            InputStream in = new FileInputStream(from);
            try {
                write(in, to);
            } finally {
                in.close();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void write(InputStream in, File to) throws IOException {
        OutputStream out = new FileOutputStream(to);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
        }
    }
}
