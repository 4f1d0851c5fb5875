package com.welvorix.worker.ui.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welvorix.worker.R;
import com.welvorix.worker.ServerTest;
import com.welvorix.worker.bean.QuadataBean;
import com.welvorix.worker.ui.mine.adapter.QuadataAdapter;
import com.welvorix.worker.utils.FastClick;

import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/** Steps of the certification screens' tests: taps, the photo pick, what the server keeps. */
public abstract class CertificationTest extends ServerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A submit button, tapped a second after any earlier tap (FastClick drops quicker ones). */
    protected static void submit(View button) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(button);
    }

    protected static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Through the photo prompt and the album choice, answers the system picker with a new file. */
    protected void pickFromAlbum(Activity activity, String content) throws Exception {
        click(latestPopup().getContentView().findViewById(R.id.all_pop));
        click(latestPopup().getContentView().findViewById(R.id.tv_album));
        Intent picker;
        do {
            picker = shadowOf(activity).getNextStartedActivity();
        } while (!Intent.ACTION_GET_CONTENT.equals(picker.getAction()));
        File file = tmp.newFile();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user's certification record as the server holds it. */
    protected static JsonObject auth(String userId) {
        synchronized (server.store) {
            return server.store.obj("auth").getAsJsonObject(userId).deepCopy();
        }
    }

    /** The content of a file the server keeps under the url ("" when it keeps none there). */
    protected static String stored(String url) throws Exception {
        File file = new File(server.files, url.substring(url.lastIndexOf('/') + 1));
        return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
    }

    /** Waits until the server has taken in an upload of this content (it keeps the files before it answers). */
    protected static void waitForUpload(String content) throws Exception {
        waitFor(() -> {
            for (File file : server.files.listFiles()) {
                if (content.equals(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))) {
                    return true;
                }
            }
            return false;
        });
    }

    /** Whether the qualification list's first row holds a certificate with this content. */
    protected static boolean firstQualificationHas(RecyclerView list, String content) throws Exception {
        QuadataBean.DataBeanX item = ((QuadataAdapter) list.getAdapter()).getData().get(0);
        if (item.getData() == null) {
            return false;
        }
        for (QuadataBean.DataBeanX.DataBean certificate : item.getData()) {
            if (content.equals(stored(certificate.getUrl()))) {
                return true;
            }
        }
        return false;
    }

    protected static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The text of a reason list's row. */
    protected static String reason(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.reason_text)).getText().toString();
    }
}
