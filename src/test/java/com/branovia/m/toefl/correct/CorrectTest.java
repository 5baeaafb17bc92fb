/*
 * Walks the essay-correcting flow under Robolectric: typing or photographing an essay, committing
 * it, ordering and paying, then viewing, editing and rating orders from the history. Each next
 * screen is launched by hand from the intent the previous screen started. Results that Robolectric
 * does not return on its own are passed back with receiveResult. What the app posted is checked
 * through lastReceived, which searches StandInServer.received() from the newest request back.
 * deliver mirrors the manifest launch mode, so a screen that is brought back gets the new intent
 * instead of a fresh instance.
 */
package com.branovia.m.toefl.correct;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.utils.PageIndexUtils;
import com.branovia.m.toefl.login.LoginAty;
import com.branovia.m.toefl.pay.OrderAty;
import com.branovia.m.toefl.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

import standin.StandInServer;
import uk.co.senab.photoview.PhotoViewAttacher;

import static com.branovia.m.toefl.AppTestSupport.launch;
import static com.branovia.m.toefl.AppTestSupport.login;
import static com.branovia.m.toefl.AppTestSupport.next;
import static com.branovia.m.toefl.AppTestSupport.screenText;
import static com.branovia.m.toefl.AppTestSupport.startServer;
import static com.branovia.m.toefl.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CorrectTest {
    /**
     * Long enough to pass InputAty's length check, unlike the short text the refusal test types.
     */
    private static final String ESSAY = "Some people think students should work part-time while they study. "
            + "I agree, because a job teaches responsibility and how to manage time well.";

    @Before
    public void setUp() {
        startServer();
    }

    /**
     * Opens IndexAty through the intent PageIndexUtils builds for the correcting product type.
     */
    private static IndexAty index() throws Exception {
        PageIndexUtils.InitInfo info = new PageIndexUtils.InitInfo();
        info.productType = String.valueOf(PageIndexUtils.PRODUCT_TYPE_CORRECTING);
        return launch(PageIndexUtils.getIntent(info));
    }

    /** The commit screen as InputAty's typed essay opens it. */
    private static Intent typedEssay() {
        // Opens CommitAty in its typed-essay mode with ESSAY as the text, skipping InputAty.
        return new Intent(RuntimeEnvironment.getApplication(), CommitAty.class).putExtra("activity", CommitAty.NEW_COTENT_TEXT).putExtra("text", ESSAY);
    }

    /** Taps the control that opens InputAty, types the text, confirms it and hands the answer back. */
    private static void type(Activity from, int control, String text) throws Exception {
        from.findViewById(control).performClick();
        // The intent is peeked rather than taken, so the same intent can be handed back with
        // receiveResult below.
        Intent toInput = shadowOf(from).peekNextStartedActivityForResult().intent;
        InputAty input = next(from);
        ((EditText) input.findViewById(R.id.etInput)).setText(text);
        input.findViewById(R.id.generalaty_right).performClick();
        // Confirming finishes InputAty with a result. Robolectric delivers nothing on its own, so
        // the result code and data go back to the opening screen by hand.
        assertTrue(input.isFinishing());
        shadowOf(from).receiveResult(toInput, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
    }

    /** The next started activity of this class, skipping others (the loading screen). */
    private static Intent started(Activity from, Class<?> type) {
        // Drains the started queue until a match. Intents it skips are lost, and null comes back
        // once the queue is empty.
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) return i;
        }
        return null;
    }

    private static String lastReceived(String prefix) {
        List<String> all = StandInServer.received();
        // Searches from the end so that the newest matching request wins. It returns an empty
        // string when none matches, so any contains check on the result then fails.
        for (int i = all.size() - 1; i >= 0; i--) if (all.get(i).startsWith(prefix)) return all.get(i);
        return "";
    }

    /** The order history, once it shows this text. */
    private static WritingHistoryAty history(String shows) throws Exception {
        // Starts a new history screen on each call, so it lists orders placed just before.
        WritingHistoryAty h = launch(new Intent(RuntimeEnvironment.getApplication(), WritingHistoryAty.class));
        assertTrue(waitUntil(() -> screenText(h).contains(shows)));
        return h;
    }

    /** The history row whose text contains this, e.g. a status. */
    private static View row(WritingHistoryAty h, String text) {
        LinearLayout rows = h.findViewById(R.id.llMainList);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View r = rows.getChildAt(i);
            // A row matches on its time and order-info texts joined by a space, for example an
            // order number or a status.
            String t = ((TextView) r.findViewById(R.id.tvTime)).getText() + " " + ((TextView) r.findViewById(R.id.tvOderInfo)).getText();
            if (t.contains(text)) return r;
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void typedEssayIsOrderedAndWaitsForPayment() throws Exception {
        login();
        IndexAty index = index();
        // tvWriteNative opens InputAty. Once the typed essay comes back, the index starts
        // CommitAty with it.
        type(index, R.id.tvWriteNative, ESSAY);
        CommitAty commit = next(index);
        assertTrue(waitUntil(() -> screenText(commit).contains("标准批改")));
        // The standard price of 30 shows first. After urgent is chosen, the order screen asks for
        // 50.
        assertTrue(screenText(commit).contains("30"));
        commit.findViewById(R.id.tvUrgent).performClick();
        commit.findViewById(R.id.tvCommit).performClick();
        assertTrue(waitUntil(() -> "提交成功，请支付".equals(ShadowToast.getTextOfLatestToast())));
        String upload = lastReceived("POST /apicorrecting/upload");
        // The upload must carry the essay as content, the urgent flag as 1 and type 0.
        assertTrue(upload, upload.contains("content=" + ESSAY) && upload.contains("urgent=1") && upload.contains("type=0"));
        // started skips the loading screen that the commit also starts.
        OrderAty order = launch(started(commit, OrderAty.class));
        assertTrue(waitUntil(() -> screenText(order).contains("确认支付50元")));
        order.findViewById(R.id.orderaty_bt_commit).performClick();
        // A one-element array lets the lambda keep the intent it found while waiting.
        Intent[] toPay = new Intent[1];
        assertTrue(waitUntil(() -> (toPay[0] = started(order, WXPayEntryActivity.class)) != null));
        WXPayEntryActivity pay = launch(toPay[0]);
        assertTrue(waitUntil(() -> screenText(pay).contains("微信支付")));
        LinearLayout channels = pay.findViewById(R.id.wxpay_ll_channels);
        // The first channel is tapped. The payment ends unpaid, so the history lists the order as
        // awaiting payment.
        channels.getChildAt(0).performClick();
        assertTrue(waitUntil(() -> screenText(pay).contains("订单未支付")));
        history("待支付");
    }

    @Test
    public void loginShortEssaySoldOutPlanAndEmptyCommitAreRefused() throws Exception {
        IndexAty index = index();
        // While logged out, the history button leads to LoginAty.
        index.findViewById(R.id.tvHistory).performClick();
        assertEquals(LoginAty.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
        login();
        InputAty input = launch(new Intent(RuntimeEnvironment.getApplication(), InputAty.class).putExtra(InputAty.INPUT_TYPE, InputAty.INPUT_CONTENT));
        ((EditText) input.findViewById(R.id.etInput)).setText("Too short.");
        input.findViewById(R.id.generalaty_right).performClick();
        assertEquals("请输入完整作文", ShadowToast.getTextOfLatestToast());
        assertFalse(input.isFinishing());
        // Opened with no extras, the commit screen has no essay, so committing is refused.
        CommitAty commit = launch(new Intent(RuntimeEnvironment.getApplication(), CommitAty.class));
        assertTrue(waitUntil(() -> screenText(commit).contains("名师批改")));
        commit.findViewById(R.id.tvCommit).performClick();
        assertEquals("请输入作文内容", ShadowToast.getTextOfLatestToast());
        // Choosing the tutor plan, whose places are used up, shows the sold-out message. It also
        // makes commit unclickable and hides the urgent option.
        commit.findViewById(R.id.tvTutorCheck).performClick();
        assertTrue(screenText(commit).contains("名额已经用完啦，请明日再来"));
        assertFalse(commit.findViewById(R.id.tvCommit).isClickable());
        assertFalse(commit.findViewById(R.id.ivUrgent).isShown());
    }

    /**
     * Starts a screen as the system would by the manifest's launch mode: singleTask, or singleTop
     * while the running one is on top, hands the intent to the running one (brought back if it
     * was stopped); otherwise a new one starts.
     */
    private static Activity deliver(ActivityController<? extends Activity> running, Intent intent, boolean onTop) throws Exception {
        // Reads the launch mode the manifest declares for the intent's component.
        int mode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        // Standard and singleInstance modes start a fresh instance, and so does singleTop when
        // another screen is on top.
        if (mode != ActivityInfo.LAUNCH_SINGLE_TASK && !(mode == ActivityInfo.LAUNCH_SINGLE_TOP && onTop)) return launch(intent);
        running.newIntent(intent);
        // A stopped screen is restarted and resumed after onNewIntent, as when the system brings
        // it back.
        if (!onTop) running.restart().resume();
        return running.get();
    }

    @Test
    public void aTypedTitleIsPostedAndTheLoadingScreenClosesAfterTheUpload() throws Exception {
        login();
        CommitAty commit = launch(typedEssay());
        assertTrue(waitUntil(() -> screenText(commit).contains("标准批改")));
        type(commit, R.id.tvTitle, "Part-time jobs");
        commit.findViewById(R.id.tvCommit).performClick();
        // The loading screen is built with a controller so that deliver can later hand it a new
        // intent.
        ActivityController<LoadingAty> loading = Robolectric.buildActivity(LoadingAty.class, shadowOf(commit).getNextStartedActivity()).setup().visible();
        assertTrue(waitUntil(() -> "提交成功，请支付".equals(ShadowToast.getTextOfLatestToast())));
        // Each further loading-screen intent the commit started is delivered to the running
        // loading screen, which must then be finishing.
        for (Intent i; (i = shadowOf(commit).getNextStartedActivity()) != null; ) {
            if (i.getComponent().getClassName().equals(LoadingAty.class.getName())) deliver(loading, i, true);
        }
        assertTrue("the loading screen closes", loading.get().isFinishing());
        assertTrue(lastReceived("POST /apicorrecting/upload").contains("title=Part-time jobs"));
    }

    /** Picks a photo in the camera screen and crops it; returns the crop screen once it is done. */
    private static ImageCropAty cropAPickedPhoto(CameraAty camera) throws Exception {
        camera.findViewById(R.id.select).performClick();
        // The pick intent is taken off the for-result queue so it can be answered.
        Intent pick = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(camera.getCacheDir(), "essay.png");
        // A small 40 by 60 PNG is written to the cache, so the picked URI points at a real image.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answering with RESULT_OK and the file URI makes the camera screen start ImageCropAty.
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ImageCropAty crop = launch(started(camera, ImageCropAty.class));
        // The crop button is pressed only after the image has loaded into the crop view.
        assertTrue(waitUntil(() -> ((android.widget.ImageView) crop.findViewById(R.id.cropimage)).getDrawable() != null));
        crop.findViewById(R.id.crop).performClick();
        assertTrue(waitUntil(crop::isFinishing));
        return crop;
    }

    @Test
    public void pickedPhotoIsCroppedAndPostedAsContentimg() throws Exception {
        login();
        // Switching the camera feature on makes the camera screen put a CameraPreview into its
        // frame.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        IndexAty index = index();
        index.findViewById(R.id.btnCamera).performClick();
        CameraAty camera = next(index);
        assertTrue(((FrameLayout) camera.findViewById(R.id.camera)).getChildAt(0) instanceof CameraPreview);
        ImageCropAty crop = cropAPickedPhoto(camera);
        // the camera screen waits for the crop's answer and closes on it
        assertFalse(camera.isFinishing());
        // The crop screen's result goes back to the camera screen under the crop's own intent.
        shadowOf(camera).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(), null);
        assertTrue(camera.isFinishing());
        Intent withPhoto = null;
        // Of all the CommitAty intents the crop started, the last one with a path extra is kept.
        for (Intent i; (i = started(crop, CommitAty.class)) != null; ) if (i.hasExtra("path")) withPhoto = i;
        assertNotNull(withPhoto);
        CommitAty commit = launch(withPhoto);
        assertTrue(waitUntil(() -> screenText(commit).contains("标准批改")));
        commit.findViewById(R.id.tvCommit).performClick();
        assertTrue(waitUntil(() -> started(commit, OrderAty.class) != null));
        // The posted contentimg field is matched against the photo's file name alone.
        String name = new File(withPhoto.getStringExtra("path")).getName();
        assertTrue(lastReceived("POST /apicorrecting/upload").contains("contentimg=" + name));
        // an essay typed afterwards takes the photo's place
        type(commit, R.id.tvContent, ESSAY);
        commit.findViewById(R.id.tvCommit).performClick();
        assertTrue(waitUntil(() -> lastReceived("POST /apicorrecting/upload").contains("content=" + ESSAY)));
        assertFalse(lastReceived("POST /apicorrecting/upload").contains("contentimg="));
    }

    @Test
    public void aTitlePhotoTakenOnTheCommitScreenShowsThereAndIsPostedWithTheEssay() throws Exception {
        login();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ActivityController<CommitAty> commit = Robolectric.buildActivity(CommitAty.class, typedEssay()).setup().visible();
        assertTrue(waitUntil(() -> screenText(commit.get()).contains("标准批改")));
        commit.get().findViewById(R.id.tvCamera).performClick();
        CameraAty camera = next(commit.get());
        // The commit screen is paused and stopped while the camera covers it, so deliver brings it
        // back with restart and resume.
        commit.pause().stop();
        ImageCropAty crop = cropAPickedPhoto(camera);
        // CommitAty's launch mode decides whether the crop's intent reaches this stopped instance
        // or a new one. Either way, the title photo must show there.
        Activity back = deliver(commit, started(crop, CommitAty.class), false);
        assertEquals(View.VISIBLE, back.findViewById(R.id.ivTitle).getVisibility());
        assertEquals(View.VISIBLE, back.findViewById(R.id.tvTitleDelete).getVisibility());
        back.findViewById(R.id.tvCommit).performClick();
        assertTrue(waitUntil(() -> started(back, OrderAty.class) != null));
        String upload = lastReceived("POST /apicorrecting/upload");
        // The title image is posted under a name starting with CROPPED_, together with the typed
        // essay.
        assertTrue(upload, upload.contains("titleimg=CROPPED_") && upload.contains("content=" + ESSAY));
    }

    @Test
    public void aPhotoForAnOrdersTitleReachesItsOwnEditScreen() throws Exception {
        login();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        CommitAty commit = launch(typedEssay());
        assertTrue(waitUntil(() -> screenText(commit).contains("标准批改")));
        commit.findViewById(R.id.tvCommit).performClick();
        Intent[] order = new Intent[1];
        assertTrue(waitUntil(() -> (order[0] = started(commit, OrderAty.class)) != null));
        // The greedy pattern keeps only what follows the last id= in the buy URL, which is the
        // order id.
        String id = order[0].getStringExtra("buyurl").replaceAll(".*id=", "");
        WritingHistoryAty h = history("订单号 " + id);
        row(h, "订单号 " + id).findViewById(R.id.llMain).performClick();
        // Built with a controller so the edit screen can be stopped while the camera is open and
        // given the crop's intent later.
        ActivityController<ArticleEditAty> edit = Robolectric.buildActivity(ArticleEditAty.class, shadowOf(h).getNextStartedActivity()).setup().visible();
        assertTrue(waitUntil(() -> screenText(edit.get()).contains("Some people think")));
        edit.get().findViewById(R.id.tvCamera).performClick();
        CameraAty camera = next(edit.get());
        edit.pause().stop();
        ImageCropAty crop = cropAPickedPhoto(camera);
        Activity back = deliver(edit, started(crop, ArticleEditAty.class), false);
        assertEquals(View.VISIBLE, back.findViewById(R.id.ivTitle).getVisibility());
        back.findViewById(R.id.tvCommit).performClick();
        // The edit screen confirms the save with a toast.
        assertTrue(waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast())));
        String save = lastReceived("POST /apicorrecting/saveedit");
        // saveedit must carry this order's id and the cropped title image.
        assertTrue(save, save.contains("id=" + id) && save.contains("titleimg=CROPPED_"));
    }

    @Test
    public void historyOpensPaymentOrEditAndRefusesEditingAFinishedOne() throws Exception {
        login();
        WritingHistoryAty h = history("已批改");
        // A corrected order cannot be edited; tapping its row only shows a toast.
        row(h, "已批改").findViewById(R.id.llMain).performClick();
        assertEquals("不能修改", ShadowToast.getTextOfLatestToast());
        CommitAty commit = launch(typedEssay());
        assertTrue(waitUntil(() -> screenText(commit).contains("标准批改")));
        commit.findViewById(R.id.tvCommit).performClick();
        assertTrue(waitUntil(() -> started(commit, OrderAty.class) != null));
        WritingHistoryAty h2 = history("待支付");
        View waiting = row(h2, "待支付");
        // On a row awaiting payment, the button reopens the order screen with the correcting buy
        // URL. Tapping the row itself opens the edit page through its URL extra.
        waiting.findViewById(R.id.tvBtn).performClick();
        Intent pay = shadowOf(h2).getNextStartedActivity();
        assertEquals(OrderAty.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getStringExtra("buyurl").contains("/apicorrecting/buy?id="));
        waiting.findViewById(R.id.llMain).performClick();
        assertTrue(shadowOf(h2).getNextStartedActivity().getStringExtra("URL").contains("/apicorrecting/edit?id="));
    }

    @Test
    public void markedEssayShowsScoresAndTheNotesOnThePhoto() throws Exception {
        login();
        WritingHistoryAty h = history("已批改");
        row(h, "已批改").findViewById(R.id.tvBtn).performClick();
        ArticleDetailAty detail = next(h);
        assertTrue(waitUntil(() -> screenText(detail).contains("张老师")));
        String text = screenText(detail);
        assertTrue(text, text.contains("6.5") && text.contains("TA：任务回应") && text.contains("第二段缺少过渡句。") && text.contains("多用连接词"));
        detail.findViewById(R.id.ivContent).performClick();
        ArticleDetailAnalysisAty photo = next(detail);
        // mAttacher is private and is only set once the photo has loaded, so the test polls it by
        // reflection before tapping.
        Field f = ArticleDetailAnalysisAty.class.getDeclaredField("mAttacher");
        f.setAccessible(true);
        assertTrue(waitUntil(() -> {
            try {
                return f.get(photo) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }));
        PhotoViewAttacher attacher = (PhotoViewAttacher) f.get(photo);
        // A tap at 65% across and 30% down the photo is expected to hit a marked note, which opens
        // that note's detail.
        attacher.getOnPhotoTapListener().onPhotoTap(photo.findViewById(R.id.pv), 0.65f, 0.3f);
        AnalysisInfoAty note = next(photo);
        assertTrue(screenText(note).contains("时态错误"));
    }

    @Test
    public void ratingNeedsStarsThenIsPosted() throws Exception {
        login();
        WritingHistoryAty h = history("已批改");
        View done = row(h, "已批改");
        assertTrue(screenText(h).contains("去评价"));
        done.findViewById(R.id.btnAction).performClick();
        CommentAty comment = next(h);
        assertTrue(waitUntil(() -> screenText(comment).contains("张老师")));
        // Committing without stars is refused with a toast.
        comment.findViewById(R.id.tvCommit).performClick();
        assertEquals("评个分好不好呀", ShadowToast.getTextOfLatestToast());
        ((RatingBar) comment.findViewById(R.id.ratingBar)).setRating(4.5f);
        // Setting 4.5 stars updates the label that describes the rating.
        assertTrue(screenText(comment).contains("无可挑剔"));
        ((EditText) comment.findViewById(R.id.etComment)).setText("讲解很细");
        comment.findViewById(R.id.tvCommit).performClick();
        assertTrue(waitUntil(comment::isFinishing));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        String star = lastReceived("POST /apicorrecting/star");
        // The rating is posted as star=4.5, with the comment as content.
        assertTrue(star, star.contains("star=4.5") && star.contains("content=讲解很细"));
        // A fresh history screen is opened, and the rated order must no longer offer the rating
        // button.
        WritingHistoryAty after = launch(new Intent(h, WritingHistoryAty.class));
        assertTrue(waitUntil(() -> screenText(after).contains("已批改") && !screenText(after).contains("去评价")));
    }

    @Test
    public void editingAnOrderSavesTitleNoteAndPhoneButNotABadPhone() throws Exception {
        login();
        CommitAty commit = launch(typedEssay());
        assertTrue(waitUntil(() -> screenText(commit).contains("标准批改")));
        commit.findViewById(R.id.tvCommit).performClick();
        Intent[] order = new Intent[1];
        assertTrue(waitUntil(() -> (order[0] = started(commit, OrderAty.class)) != null));
        String id = "订单号 " + order[0].getStringExtra("buyurl").replaceAll(".*id=", "");
        WritingHistoryAty h = history(id);
        row(h, id).findViewById(R.id.llMain).performClick();
        ArticleEditAty edit = next(h);
        assertTrue(waitUntil(() -> screenText(edit).contains("Some people think")));
        type(edit, R.id.tvInput, "Part-time jobs");
        ((EditText) edit.findViewById(R.id.etMark)).setText("请看结构");
        ((EditText) edit.findViewById(R.id.etPhone)).setText("12345");
        // With a five-digit phone number the save fails with a retry toast.
        edit.findViewById(R.id.tvCommit).performClick();
        assertTrue(waitUntil(() -> "修改失败，请重试".equals(ShadowToast.getTextOfLatestToast())));
        ((EditText) edit.findViewById(R.id.etPhone)).setText("13800000000");
        // With a full eleven-digit number the save succeeds and the edit screen finishes.
        edit.findViewById(R.id.tvCommit).performClick();
        assertTrue(waitUntil(edit::isFinishing));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        String save = lastReceived("POST /apicorrecting/saveedit");
        // The saved request holds the typed title, the note as mark and the valid phone number.
        assertTrue(save, save.contains("title=Part-time jobs") && save.contains("mark=请看结构") && save.contains("phone=13800000000"));
    }
}
