/*
 * Each test signs in user 1, builds MainActivity and opens the self-introduction page from the
 * Mine tab. It then drives the text, the photo grid and the video with clicks and answered picker
 * results, and checks the server's store afterwards. open waits until the page and at least one
 * grid cell exist. answer returns a result to the last activity the page started and idles the
 * main looper. cell lays out the grid before looking up a holder. Some tests add names to
 * server.failing so those calls fail, and one holds the store's lock to hold back answers.
 */
package com.welvorix.worker.ui.mine.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welvorix.server.IntroDorms;
import com.welvorix.worker.MainActivity;
import com.welvorix.worker.R;
import com.welvorix.worker.ServerTest;
import com.welvorix.worker.bean.UserInfoBean;
import com.welvorix.worker.ui.activity.EsayVideoEditActivity;
import com.welvorix.worker.ui.fragment.MainFragment;
import com.welvorix.worker.ui.fragment.TempMineFragment;
import com.welvorix.worker.ui.mine.adapter.MineImageAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

/** The self-introduction page (text, photos, a video uploaded through Qiniu) against the server. */
public class MineMyJsFragmentTest extends ServerTest {

    /**
     * Set by open or by the tests that build MainActivity themselves; view, cells and cell all
     * read through it.
     */
    private MainActivity activity;

    @Test
    public void savesTextPhotoAndVideoThroughTheUpload() throws Exception {
        open();
        EditText text = view(R.id.et_txt);
        assertEquals("做家务十年，擅长保洁与做饭。", text.getText().toString());
        text.setText("擅长做饭和照顾老人");
        // The new text has nine characters and the counter shows 41.
        assertEquals("41", this.<TextView>view(R.id.tv_input_num).getText().toString());

        // With no stored photos the only cell is the add cell; after one photo is picked the grid
        // holds the photo plus the add cell, two in all.
        click(cell(0, R.id.pic_image));
        clickInPopup(R.id.tv_album);
        byte[] photo = "a photo".getBytes();
        answer(new Intent().setData(Uri.fromFile(file("photo.jpg", photo))));
        assertEquals(2, cells().size());

        click(view(R.id.video_image));
        clickInPopup(R.id.tv_album);
        byte[] video = "a video from the gallery".getBytes();
        answer(new Intent().setData(Uri.fromFile(file("clip.mp4", video))));
        // Picking a video starts the editor; the test builds that editor from the same intent,
        // saves, and hands its result back to the activity as if the editor had returned.
        Intent edit = shadowOf(activity).getNextStartedActivity();
        EsayVideoEditActivity editor = Robolectric.buildActivity(EsayVideoEditActivity.class, edit).setup().get();
        click(editor.findViewById(R.id.btn_save));
        shadowOf(activity).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // A dialog stays up while the picked video is processed; saving before it closes would
        // race that work.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        save();
        waitFor(() -> activity.findFragment(MineMyJsFragment.class) == null);
        JsonObject user = server.store.find("users", "id", "1");
        assertEquals("擅长做饭和照顾老人", user.get("selfintro").getAsString());
        assertEquals("0", user.get("selfintro_status").getAsString());
        // fetch downloads the stored url, so equal bytes show the uploaded video arrived
        // unchanged.
        assertArrayEquals(video, fetch(user.get("video_url").getAsString()));
        assertEquals("0", user.get("video_status").getAsString());
        // pic_url goes with the video: deletesTheStoredVideo expects it cleared together with
        // video_url.
        assertTrue(user.get("pic_url").getAsString().endsWith(".png"));
        JsonArray pics = user.getAsJsonArray("picdata");
        assertEquals(1, pics.size());
        assertArrayEquals(photo, fetch(pics.get(0).getAsJsonObject().get("pic_url").getAsString()));
    }

    @Test
    public void showsRejectionsWaitsForTheReviewAndPlaysAnApprovedVideo() throws Exception {
        JsonObject user = server.store.find("users", "id", "1");
        user.addProperty("video_url", server.keep("v.mp4", "video".getBytes()));
        user.addProperty("pic_url", server.keep("v.png", "cover".getBytes()));
        // Two rejection reasons are stored; the page joins them with "；" after the "审核驳回：" prefix.
        IntroDorms.rejectText(server, "1", "含有联系方式", "字数太少");
        open();
        assertEquals("审核驳回：含有联系方式；字数太少", this.<TextView>view(R.id.selfintro_recon_text).getText().toString());
        assertEquals(View.VISIBLE, view(R.id.delete_video_image).getVisibility());

        click(view(R.id.video_image));
        // Before approval a tap on the video only shows the in-review toast instead of playing.
        waitFor(() -> "视频审核中，请稍后".equals(ShadowToast.getTextOfLatestToast()));

        IntroDorms.approveVideo(server, "1");
        click(view(R.id.video_image));
        waitFor(() -> activity.findFragment(VideoPlayerFragment.class) != null);
        VideoPlayerFragment player = activity.findFragment(VideoPlayerFragment.class);
        // After approval the same tap opens the player on the stored video url.
        assertEquals(user.get("video_url").getAsString(), player.videoplayerJiaozi.jzDataSource.getCurrentUrl());
    }

    @Test
    public void deletesTheStoredVideo() throws Exception {
        JsonObject user = server.store.find("users", "id", "1");
        user.addProperty("video_url", server.keep("v.mp4", "video".getBytes()));
        user.addProperty("pic_url", server.keep("v.png", "cover".getBytes()));
        open();
        click(view(R.id.delete_video_image));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // user is the object the store holds, so the wait sees the server's change once the delete
        // request is done.
        waitFor(() -> user.get("video_url").getAsString().isEmpty());
        assertEquals("", user.get("pic_url").getAsString());
        assertEquals(View.GONE, view(R.id.delete_video_image).getVisibility());
    }

    @Test
    public void takesAtMostEightPhotos() throws Exception {
        JsonArray pics = server.store.find("users", "id", "1").getAsJsonArray("picdata");
        // Seven stored photos plus the add cell fill the grid to eight cells.
        for (int i = 1; i <= 7; i++) {
            JsonObject pic = new JsonObject();
            pic.addProperty("id", String.valueOf(i));
            pic.addProperty("pic_url", server.keep("p" + i + ".jpg", new byte[]{1}));
            pics.add(pic);
        }
        open();
        assertEquals(8, cells().size());
        click(cell(7, R.id.pic_image));
        clickInPopup(R.id.tv_album);
        Intent two = new Intent();
        // Two files are picked through ClipData while only one slot is left; the grid stays at
        // eight and its last cell reports isIsselect() true.
        two.setClipData(ClipData.newRawUri("", Uri.fromFile(file("a.jpg", new byte[]{2}))));
        two.getClipData().addItem(new ClipData.Item(Uri.fromFile(file("b.jpg", new byte[]{3}))));
        answer(two);
        assertEquals(8, cells().size());
        assertTrue(cells().get(7).isIsselect());
    }

    @Test
    public void deletesALocalPhotoHereAndAStoredOneOnTheServer() throws Exception {
        JsonObject pic = new JsonObject();
        pic.addProperty("id", "5");
        pic.addProperty("pic_url", server.keep("p.jpg", new byte[]{1}));
        server.store.find("users", "id", "1").getAsJsonArray("picdata").add(pic);
        open();
        // With one stored photo, cell 1 is the add cell, and a camera shot makes three cells.
        click(cell(1, R.id.pic_image));
        clickInPopup(R.id.tv_camera);
        answer(new Intent().setData(Uri.fromFile(file("shot.jpg", new byte[]{2}))));
        assertEquals(3, cells().size());

        // The local shot is removed at once without a wait, leaving the stored photo id 5 at
        // position 0.
        click(cell(1, R.id.delete_pic_image));
        assertEquals(2, cells().size());
        assertEquals("5", cells().get(0).getId());

        // Deleting a stored photo goes through the server, so the test waits until only the add
        // cell is left and the store's picdata is empty.
        click(cell(0, R.id.delete_pic_image));
        waitFor(() -> cells().size() == 1);
        assertTrue(cells().get(0).isIsadd());
        assertEquals(0, server.store.find("users", "id", "1").getAsJsonArray("picdata").size());
    }

    @Test
    public void savingWithNothingChangedSaysSo() throws Exception {
        open();
        save();
        assertEquals("您未做任何修改", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedUploadKeepsThePageAndSaysSo() throws Exception {
        open();
        click(view(R.id.video_image));
        clickInPopup(R.id.tv_camera);
        answer(new Intent().setData(Uri.fromFile(file("clip.mp4", "video".getBytes()))));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The processed video lies under test/compress; deleting it makes the upload on save fail.
        for (File f : new File(Environment.getExternalStorageDirectory(), "test/compress").listFiles()) {
            assertTrue(f.delete());
        }
        save();
        waitFor(() -> "视频上传失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(activity.findFragment(MineMyJsFragment.class));
        // video_url is still the empty string, so nothing was stored on the failed upload.
        assertEquals("", server.store.find("users", "id", "1").get("video_url").getAsString());
    }

    @Test
    public void aFailedPhotoUploadSaysSoAndCanBeSavedAgain() throws Exception {
        open();
        click(cell(0, R.id.pic_image));
        clickInPopup(R.id.tv_album);
        answer(new Intent().setData(Uri.fromFile(file("photo.jpg", "a photo".getBytes()))));
        server.failing.add("upload_picture");
        save();
        waitFor(() -> "图片上传失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure no popup stays open, so the page can be saved again.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        server.failing.remove("upload_picture");
        // Advances the main looper one second before the second save, so that anything scheduled
        // by the first attempt runs first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        save();
        waitFor(() -> activity.findFragment(MineMyJsFragment.class) == null);
        assertEquals(1, server.store.find("users", "id", "1").getAsJsonArray("picdata").size());
    }

    @Test
    public void aPickedVideoIsDeletedWhileTheProfileIsMissing() throws Exception {
        signIn("1");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> activity.findFragment(MainFragment.class) != null
                && activity.findFragment(MainFragment.class).findChildFragment(TempMineFragment.class) != null);
        // get_userinfo fails, so the page opens without a profile; waitForAnswers lets the pending
        // replies settle before the video is picked and deleted.
        server.failing.add("get_userinfo");
        click(activity.findFragment(MainFragment.class).findChildFragment(TempMineFragment.class)
                .getView().findViewById(R.id.ll_my_js_to));
        waitFor(() -> activity.findFragment(MineMyJsFragment.class) != null
                && activity.findFragment(MineMyJsFragment.class).imageRecycle.getAdapter() != null);
        waitForAnswers();

        click(view(R.id.video_image));
        clickInPopup(R.id.tv_camera);
        answer(new Intent().setData(Uri.fromFile(file("clip.mp4", "video".getBytes()))));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(view(R.id.delete_video_image));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(View.GONE, view(R.id.delete_video_image).getVisibility());
    }

    /** The server answers nothing while the run holds its store: the profile comes after the user left. */
    @Test
    public void aPageLeftBeforeItsProfileComesStaysClosed() throws Exception {
        signIn("1");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> activity.findFragment(MainFragment.class) != null
                && activity.findFragment(MainFragment.class).findChildFragment(TempMineFragment.class) != null);
        // While this thread holds the store's monitor the click opens the page and back closes it;
        // the reply only comes after the lock is released, and the page must stay closed.
        synchronized (server.store) {
            click(activity.findFragment(MainFragment.class).findChildFragment(TempMineFragment.class)
                    .getView().findViewById(R.id.ll_my_js_to));
            activity.onBackPressed();
        }
        waitForAnswers();
        assertNull(activity.findFragment(MineMyJsFragment.class));
    }

    /** Signs in user 1 and opens 我的介绍 from the Mine tab; waits until the page shows the server's data. */
    private void open() throws Exception {
        signIn("1");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> activity.findFragment(MainFragment.class) != null
                && activity.findFragment(MainFragment.class).findChildFragment(TempMineFragment.class) != null);
        click(activity.findFragment(MainFragment.class).findChildFragment(TempMineFragment.class)
                .getView().findViewById(R.id.ll_my_js_to));
        // The adapter is set before it has data, so the wait also needs at least one cell.
        waitFor(() -> activity.findFragment(MineMyJsFragment.class) != null
                && activity.findFragment(MineMyJsFragment.class).imageRecycle.getAdapter() != null
                && !cells().isEmpty());
    }

    private <T extends View> T view(int id) {
        return activity.findFragment(MineMyJsFragment.class).getView().findViewById(id);
    }

    private List<UserInfoBean.DataBean.PicdataBean> cells() {
        return ((MineImageAdapter) activity.findFragment(MineMyJsFragment.class).imageRecycle.getAdapter()).getData();
    }

    /** A view of the photo grid's cell at the position, once the grid is laid out. */
    private View cell(int position, int id) {
        android.support.v7.widget.RecyclerView grid = activity.findFragment(MineMyJsFragment.class).imageRecycle;
        // Measuring at an exact width of 1080 with an unspecified height lays out every row;
        // without a layout findViewHolderForAdapterPosition has no holder to return.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        grid.layout(0, 0, grid.getMeasuredWidth(), grid.getMeasuredHeight());
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private void save() {
        click(view(R.id.btn_save));
    }

    private void clickInPopup(int id) {
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id));
    }

    /** Answers the picker or camera the page started. */
    private void answer(Intent result) {
        // getNextStartedActivity takes the intent the page started, receiveResult returns
        // RESULT_OK with the given data, and idle runs the page's result handling before the test
        // goes on.
        Intent started = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static File file(String name, byte[] content) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Files.write(f.toPath(), content);
        return f;
    }

    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // readAllBytes reads the whole stream and needs Java 9 or later.
            return in.readAllBytes();
        }
    }
}
