/*
 * Tests TPO speaking and extensive listening, plus the login gate for the listening player. The
 * speaking tests cover recording and uploading, likes, text and voice replies, and deleting one's
 * own reply. The listening test covers caching and playing an audio file. The helpers mirror
 * ReadingTest: route opens a screen by product type, find and tap locate views by exact text, and
 * row climbs to the child of the comment list holding a text. Files the recorder or downloader
 * would write are created by hand at the paths the app reads. Outcomes are checked through toasts,
 * screen text and StandInServer.received().
 */
package com.branovia.m.toefl.reading.speaking;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.utils.PageIndexUtils;
import com.branovia.m.toefl.global.utils.StringUtil;
import com.branovia.m.toefl.login.LoginAty;
import com.branovia.m.toefl.reading.AudioPlayerHelper;
import com.branovia.m.toefl.reading.ReadingIndexAty;
import com.branovia.m.toefl.reading.ReadingListAty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;

import standin.StandInServer;

import static com.branovia.m.toefl.AppTestSupport.launch;
import static com.branovia.m.toefl.AppTestSupport.login;
import static com.branovia.m.toefl.AppTestSupport.screenText;
import static com.branovia.m.toefl.AppTestSupport.startServer;
import static com.branovia.m.toefl.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpeakingTest {
    /**
     * The detail URL of the speaking item that each speaking test opens through product type 2032.
     */
    private static final String S1 = "http://v.branovia.com/apitpo/speak/detail?id=s1";

    @Before
    public void setUp() {
        startServer();
    }

    private static Intent route(String type, String url) {
        PageIndexUtils.InitInfo info = new PageIndexUtils.InitInfo();
        info.productType = type;
        info.url = url;
        return PageIndexUtils.getIntent(info);
    }

    private static View find(View v, String text) {
        // Depth-first; the first TextView whose whole text equals the argument is returned.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static void tap(View root, String text) {
        View v = find(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /** The answer row (of the comment list) showing the text. */
    private static View row(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        while (((View) v.getParent()).getId() != R.id.comment) v = (View) v.getParent();
        return v;
    }

    private static SpeakingAty open(String shows) throws Exception {
        SpeakingAty a = launch(route("2032", S1));
        assertTrue(waitUntil(() -> screenText(a).contains(shows)));
        return a;
    }

    private static boolean toast(String text) {
        // Polls until the most recent toast equals the text exactly.
        return waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void recordAnAnswerInTimeAndUploadIt() throws Exception {
        login();
        SpeakingAty a = open("Describe a place you like to visit");
        // The time limit is shown as 限时45'' before recording starts.
        assertTrue(screenText(a).contains("限时45''"));
        a.findViewById(R.id.record).performClick();
        // The recording file is created at the path built from the MD5 of the answer URL, so the
        // stopping tap finds a file to upload.
        new File(Environment.getExternalStorageDirectory(), "exampleapp/toefl/reading/speaking/"
                + StringUtil.getMD5Str("http://v.branovia.com/apitpo/speak/answer?id=s1_0") + ".amr").createNewFile();
        // Waiting until the timer shows 2'' makes the upload carry duration=2.
        assertTrue(waitUntil(() -> screenText(a).contains("2''")));
        a.findViewById(R.id.record).performClick();
        assertTrue(toast("上传成功"));
        assertTrue(screenText(a).contains("刚刚"));
        assertTrue(StandInServer.received().stream().anyMatch(s -> s.startsWith("POST /apitpo/speak/answer?id=s1_0")
                && s.contains("duration=2")));

        // Reopening the item shows the retry prompt and still shows the recorded 2'' length.
        SpeakingAty again = open("再次练习，可覆盖上次录音");
        assertTrue(screenText(again).contains("2''"));
    }

    @Test
    public void hearOthersLikeReplyAndDeleteMyReply() throws Exception {
        login();
        SpeakingAty a = open("获得3个赞，1个评论");
        assertTrue(screenText(a).contains("Good structure, work on fluency."));
        // The star on 大卫's row acts as a like; the screen then shows 获得1个赞.
        row(a, "大卫").findViewById(R.id.fl_spoken_part1_exec_header_star).performClick();
        assertTrue(waitUntil(() -> screenText(a).contains("获得1个赞")));

        // The star on 小林's row opens a popup instead, whose tvComment entry starts the reply
        // editor.
        row(a, "小林").findViewById(R.id.fl_spoken_part1_exec_header_star).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tvComment).performClick();
        Intent toEdit = shadowOf(a).getNextStartedActivity();
        assertEquals("http://v.branovia.com/apitpo/speak/reply?id=a1", toEdit.getStringExtra("PostURL"));
        CommentEditAty edit = launch(toEdit);
        ((EditText) edit.findViewById(R.id.etComment)).setText("Nice answer!");
        edit.findViewById(R.id.tvAction).performClick();
        assertTrue(waitUntil(edit::isFinishing));
        assertEquals(CommentEditAty.RESULT_OK, shadowOf(edit).getResultCode());
        // The editor's result is handed straight to the SpeakingFragment0 page with request code
        // 8766, since Robolectric does not deliver it.
        Fragment page = a.getFragmentManager().getFragments().stream().filter(f -> f instanceof SpeakingFragment0).findFirst().get();
        page.onActivityResult(8766, CommentEditAty.RESULT_OK, null);
        assertTrue(waitUntil(() -> screenText(a).contains("Nice answer!")));
        // The comment count goes from 1 to 2 while the like count stays at 3.
        assertTrue(screenText(a).contains("获得3个赞，2个评论"));

        // A fresh editor, built from a copy of the same intent, sends a voice reply.
        CommentEditAty voice = launch(new Intent(toEdit));
        voice.findViewById(R.id.ivSwitch).performClick();
        voice.findViewById(R.id.ivCommentRecord).performClick();
        // SpokenCommentAudio.amr is created in the cache directory between the two record taps, so
        // stopping finds a file to send.
        new File(voice.getCacheDir(), "SpokenCommentAudio.amr").createNewFile();
        voice.findViewById(R.id.ivCommentRecord).performClick();
        voice.findViewById(R.id.tvSendRecord).performClick();
        assertTrue(waitUntil(voice::isFinishing));
        // The exact recorded line shows the reply to a1 carried only the audio part.
        assertTrue(StandInServer.received().contains("POST /apitpo/speak/reply?id=a1 {audio=SpokenCommentAudio.amr}"));

        View mine = find(a.getWindow().getDecorView(), "Nice answer!");
        while (!mine.isLongClickable()) mine = (View) mine.getParent();
        mine.performLongClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认删除？", shadowOf(confirm).getTitle());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(toast("删除成功"));
        assertTrue(waitUntil(() -> !screenText(a).contains("Nice answer!")));
    }

    @Test
    public void anEmptyReplyIsRefusedAndOthersRepliesCannotBeDeleted() throws Exception {
        login();
        SpeakingAty a = open("Good structure, work on fluency.");
        View theirs = find(a.getWindow().getDecorView(), "Good structure, work on fluency.");
        // Every view from the other user's text up to, but not including, llComment must refuse
        // long clicks, so their reply offers no delete.
        for (View v = theirs; v.getId() != R.id.llComment; v = (View) v.getParent()) assertFalse(v.isLongClickable());

        CommentEditAty edit = launch(new Intent(a, CommentEditAty.class).putExtra("PostURL", "http://v.branovia.com/apitpo/speak/reply?id=a1"));
        edit.findViewById(R.id.tvAction).performClick();
        // Submitting with no text is refused with 网络不好，评论失败, and the editor stays open.
        assertTrue(toast("网络不好，评论失败"));
        assertFalse(edit.isFinishing());
    }

    @Test
    public void extensiveListeningCachesAnAudioAndPlaysTheFile() throws Exception {
        login();
        String url = "http://v.branovia.com/apitpo/audio?f=ft1.mp3";
        // The stream URL gets 60000 ms of media info so the player can play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ReadingIndexAty catalogue = launch(route("2001", null));
        assertTrue(waitUntil(() -> screenText(catalogue).contains("校园生活")));
        tap(catalogue.getWindow().getDecorView(), "校园生活");
        ReadingListAty list = launch(shadowOf(catalogue).getNextStartedActivity());
        assertTrue(waitUntil(() -> screenText(list).contains("Choosing a Major")));
        tap(list.getWindow().getDecorView(), "Choosing a Major");
        FanTingAty player = launch(shadowOf(list).getNextStartedActivity());
        assertTrue(screenText(player).contains("Many students change their major"));
        assertEquals(url, playing(player).getPlayingNow());

        DownloadManager dm = (DownloadManager) player.getSystemService(Context.DOWNLOAD_SERVICE);
        // Enqueuing an unrelated request first means the audio's request, enqueued below, is the
        // second one, looked up as id 1.
        dm.enqueue(new DownloadManager.Request(Uri.parse("http://v.example/other.mp3"))); // real download ids are never 0
        player.findViewById(R.id.menu).performClick();
        View window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // getRootView returns the popup's top view, so findViewById takes the first download label
        // in the whole popup.
        TextView download = (TextView) find(window, "Choosing a Major").getRootView().findViewById(R.id.download);
        download.performClick();
        // The count is still 1, only the earlier request: the tap asks for confirmation before
        // enqueueing.
        assertEquals(1, shadowOf(dm).getRequestCount());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work queued by the confirm button before the label and count are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("缓存中", download.getText().toString());
        // After confirming there are two requests, and request id 1 must point at the audio URL.
        assertEquals(2, shadowOf(dm).getRequestCount());
        long id = 1;
        assertEquals(url, shadowOf(shadowOf(dm).getRequest(id)).getUri().toString());

        // The cached file sits under branovia/toefl/fanting, named by the MD5 of the audio URL
        // plus .mp3.
        File file = new File(Environment.getExternalStorageDirectory() + "/branovia/toefl/fanting/" + StringUtil.getMD5Str(url) + ".mp3");
        file.getParentFile().mkdirs();
        file.createNewFile();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Sends the completion broadcast for download id 1, as DownloadManager would.
        player.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // The cached label may show on the player or inside the popup, so either is accepted.
        assertTrue(waitUntil(() -> screenText(player).contains("已缓存") || find(window, "已缓存") != null));
        tap(window, "Choosing a Major");
        // Once cached, tapping the title plays the local file path rather than the stream URL.
        assertEquals(file.getPath(), playing(player).getPlayingNow());
    }

    private static AudioPlayerHelper playing(FanTingAty player) throws Exception {
        // playerHelper is a private field of FanTingAty, so it is read through reflection.
        Field f = FanTingAty.class.getDeclaredField("playerHelper");
        f.setAccessible(true);
        return (AudioPlayerHelper) f.get(player);
    }

    @Test
    public void extensiveListeningAsksNonMembersToLogIn() {
        FanTingAty player = Robolectric.buildActivity(FanTingAty.class).create().get();
        assertTrue(player.isFinishing());
        assertEquals(LoginAty.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        // Exactly one start is recorded, so a second getNextStartedActivity call returns null.
        assertNull(shadowOf(player).getNextStartedActivity());
    }
}
