/*
 * Tests editing the profile screen MyInfoAty after a login. It covers gender through a popup,
 * nickname and target through child screens, the avatar through camera and crop, and refusing an
 * empty nickname. Child screens started by MyInfoAty are launched with next. Robolectric does not
 * route their results back, so returnResult hands each finished screen's code and intent to
 * MyInfoAty. Popups are reached by reading MyInfoAty's own fields through reflection in
 * popupClick.
 */
package com.branovia.m.toefl.personal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branovia.m.toefl.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import standin.StandInServer;

import static com.branovia.m.toefl.AppTestSupport.launch;
import static com.branovia.m.toefl.AppTestSupport.login;
import static com.branovia.m.toefl.AppTestSupport.next;
import static com.branovia.m.toefl.AppTestSupport.startServer;
import static com.branovia.m.toefl.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private MyInfoAty info;

    @Before
    public void setUp() throws Exception {
        startServer();
        login();
        info = launch(new Intent(RuntimeEnvironment.getApplication(), MyInfoAty.class));
        // A non-empty nickname shows the profile has loaded, so every test starts from filled
        // fields.
        assertTrue(waitUntil(() -> text(info, R.id.myinfoaty_tv_nick).length() > 0));
    }

    @Test
    public void editsNicknameGenderAndTarget() throws Exception {
        info.findViewById(R.id.myinfoaty_rl_sexual).performClick();
        // sexWindow is the MyInfoAty field holding the gender popup; choosing the woman button
        // must show 女.
        popupClick("sexWindow", R.id.selectsexpopupwindow_bt_woman);
        assertTrue(waitUntil(() -> "女".equals(text(info, R.id.myinfoaty_tv_sexual))));

        info.findViewById(R.id.myinfoaty_rl_nick).performClick();
        NickAty nick = next(info);
        ((EditText) nick.findViewById(R.id.nickaty_et_revise)).setText("小托");
        nick.findViewById(R.id.generalaty_right).performClick();
        assertTrue(waitUntil(nick::isFinishing));
        returnResult(nick);
        // The nickname label is awaited only after the result is delivered back to MyInfoAty.
        assertTrue(waitUntil(() -> "小托".equals(text(info, R.id.myinfoaty_tv_nick))));

        info.findViewById(R.id.myinfoaty_rl_target).performClick();
        MyTargetAty target = next(info);
        ((EditText) target.findViewById(R.id.mytargetaty_et_newtarget)).setText("110分");
        target.findViewById(R.id.generalaty_right).performClick();
        assertTrue(waitUntil(target::isFinishing));
        returnResult(target);
        // Unlike the nickname, the target label is asserted without waiting once the result is
        // delivered.
        assertEquals("110分", text(info, R.id.myinfoaty_tv_target));
        // The new target must also have reached the server through setintent.
        assertTrue(StandInServer.received().stream().anyMatch(s -> s.contains("/apihome/setintent") && s.contains("content=110分")));
    }

    @Test
    public void uploadsPhotoAsAvatar() throws Exception {
        info.findViewById(R.id.myinfoaty_rl_changeimg).performClick();
        popupClick("menuWindow", R.id.changetheavataraty_bt_photograph);
        Intent camera = shadowOf(info).getNextStartedActivity();
        // The JPEG is written to branovia/tmp/avatar.jpg before RESULT_OK is delivered, so a file
        // exists at that path when MyInfoAty handles the camera result.
        File photo = new File(Environment.getExternalStorageDirectory(), "branovia/tmp/avatar.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank 40 by 40 bitmap compressed as JPEG at quality 90 gives a real image file.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The camera result carries no data intent. MyInfoAty answers it by starting a crop
        // intent, which is answered the same way.
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(info).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
        boolean ok = waitUntil(() -> "上传头像成功".equals(ShadowToast.getTextOfLatestToast()));
        // If the upload fails, the message shows the last toast and the first 300 characters of
        // each recorded request mentioning avatar.
        assertTrue(ShadowToast.getTextOfLatestToast() + " " + StandInServer.received().stream().filter(x -> x.contains("avatar")).map(x -> x.substring(0, Math.min(300, x.length()))).collect(java.util.stream.Collectors.toList()), ok);
    }

    @Test
    public void refusesEmptyNickname() throws Exception {
        info.findViewById(R.id.myinfoaty_rl_nick).performClick();
        NickAty nick = next(info);
        ((EditText) nick.findViewById(R.id.nickaty_et_revise)).setText("  ");
        nick.findViewById(R.id.generalaty_right).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(!nick.isFinishing());
    }

    /** Taps a button of the popup the screen keeps in the named field. */
    private void popupClick(String field, int id) throws Exception {
        // getDeclaredField finds only fields declared on MyInfoAty itself, not inherited ones.
        Field f = MyInfoAty.class.getDeclaredField(field);
        f.setAccessible(true);
        ((PopupWindow) f.get(info)).getContentView().findViewById(id).performClick();
    }

    /** Hands the finished screen's result back to MyInfoAty, as the system would. */
    private void returnResult(Activity done) {
        // receiveResult matches done's starting intent against the intents MyInfoAty started for a
        // result, which recovers the request code.
        shadowOf(info).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

}
