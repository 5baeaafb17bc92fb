/*
 * Lets the user submit an essay for correction. The body is either typed text or a photo, a title
 * may be typed or photographed, and the user picks one of two checking plans plus an urgent flag.
 * onCreate fetches the plan info into mInfo; only when it arrives does it select plan 0 through
 * setCheckMethod and attach the shared click listener, so no tap can reach code that reads mInfo
 * before it exists. Typed text comes back through onActivityResult and image paths through
 * onNewIntent; both fill the path fields and text views that doDataPost reads later. Commit runs
 * checkAndUpload and doDataPost; an accepted reply opens the order screen, whose result can lead
 * on to the history screen.
 */
package com.branovia.m.toefl.correct;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.VolleyError;
import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.utils.ImgU;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.global.utils.ToastU;
import com.branovia.m.toefl.pay.OrderAty;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CommitAty extends BaseActivity {

    /**
     * Values of the int extra "activity" read in onNewIntent. SAVE_IS_DONE and NEW_TITLE_IMG bring
     * an image path in "path" and NEW_COTENT_TEXT brings text in "text".
     */
    public static final int SAVE_IS_DONE = 0;

    public static final int NEW_TITLE_IMG = 1;

    public static final int JUST_STARTUP = 3;

    public static final int NEW_COTENT_TEXT = 4;

    /**
     * Each plan id has three roles: the value of checkStatus, the index into mInfo.getData(), and
     * the "type" that is posted. So plan 0 must be the first data entry and plan 1 the second.
     */
    private static final int CHECK_NORMAL = 0;

    private static final int CHECK_TUTOR = 1;
    /**
     * Request code for OrderAty; onActivityResult acts on it only with result 34 and a stored
     * articleEditUrl.
     */
    private static final int REQUEST_ORDER = 889;
    private static final int REQUEST_EDIT = 890;
    @Bind(R.id.generalaty_middle)
    TextView generalatyMiddle;
    @Bind(R.id.ivContent)
    ImageView ivContent;
    @Bind(R.id.tvCamera)
    TextView tvCamera;
    @Bind(R.id.tvInput)
    TextView tvInput;
    @Bind(R.id.tvNormalCheck)
    TextView tvNormalCheck;
    @Bind(R.id.tvTutorCheck)
    TextView tvTutorCheck;
    @Bind(R.id.tvPrice)
    TextView tvPrice;
    @Bind(R.id.tvCheckTime)
    TextView tvCheckTime;
    @Bind(R.id.tvCheckPeople)
    TextView tvCheckPeople;
    @Bind(R.id.ivUrgent)
    ImageView ivUrgent;
    @Bind(R.id.tvUrgent)
    TextView tvUrgent;
    @Bind(R.id.llUrgent)
    LinearLayout llUrgent;
    @Bind(R.id.tvOverPlus)
    TextView tvOverPlus;
    @Bind(R.id.tvCommit)
    TextView tvCommit;
    @Bind(R.id.flTitle)
    FrameLayout flTitle;
    @Bind(R.id.tvContent)
    TextView tvContent;
    /**
     * Null until the plan fetch in onCreate succeeds; every listener that reads it is attached
     * only after that.
     */
    private CommitInfo mInfo;
    /**
     * These hold data entries 1 and 0; they are set together with mInfo and read by
     * setCheckMethod.
     */
    private CommitInfo.DataEntity tutorDataEntity;
    private CommitInfo.DataEntity normalDataEntity;
    /**
     * Non-null means the essay body is a photo at this path. It is cleared whenever typed body
     * text arrives, so a text body and a photo body exclude each other.
     */
    private String pathToSaveImg = null;//图片路径
    /**
     * Non-null means a title photo is uploaded as "titleimg"; the tvTitleDelete tap resets it to
     * null.
     */
    private String pathToSaveTitleImg = null;//图片路径
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.ivTitle)
    ImageView ivTitle;
    @Bind(R.id.tvTitleDelete)
    TextView tvTitleDelete;
    /**
     * Selected plan, CHECK_NORMAL or CHECK_TUTOR; only setCheckMethod writes it.
     */
    private int checkStatus = 0;

    /**
     * Either 0 or 1, posted as "urgent". Switching plans keeps this value and only redraws the
     * icon, unless the new plan hides the urgent option, which clears it.
     */
    private int urgentStatus = 0;

    /**
     * One listener serves every clickable view and picks the action by view id. It is attached in
     * the fetch callback, so until the plan info loads none of these views reacts to taps.
     */
    private View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                // The title text and the input button both open InputAty in title mode, seeded
                // with the current title. The request code equals the input type, which is how
                // onActivityResult tells a title apart from a body.
                case R.id.tvTitle:
                case R.id.tvInput:
                    Intent inputIntent=new Intent(CommitAty.this,InputAty.class);
                    inputIntent.putExtra(InputAty.INPUT_TYPE,InputAty.INPUT_TITLE);
                    inputIntent.putExtra(InputAty.INPUT_INIT,tvTitle.getText().toString());
                    startActivityForResult(inputIntent, InputAty.INPUT_TITLE);
                    break;
                case R.id.tvContent:
                    Intent contentInputIntent=new Intent(CommitAty.this,InputAty.class);
                    contentInputIntent.putExtra(InputAty.INPUT_TYPE,InputAty.INPUT_CONTENT);
                    contentInputIntent.putExtra(InputAty.INPUT_INIT,tvContent.getText().toString());
                    startActivityForResult(contentInputIntent, InputAty.INPUT_CONTENT);
                    break;
                // Opened with startActivity, so no result returns here; this screen receives image
                // paths only as a new intent, handled in onNewIntent.
                case R.id.tvCamera:
                    Intent intent = new Intent(CommitAty.this, CameraAty.class);
                    intent.putExtra(ImageCropAty.CAPTURE_TYPE, ImageCropAty.CAPTURE_TITLE);
                    startActivity(intent);
                    break;
                // Dropping the title photo clears its path, so doDataPost leaves out "titleimg".
                // The title text, emptied when the photo arrived, stays empty until it is typed
                // again.
                case R.id.tvTitleDelete:
                    pathToSaveTitleImg = null;
                    tvTitleDelete.setVisibility(View.GONE);
                    ivTitle.setVisibility(View.GONE);
                    break;
                case R.id.tvCommit:
                    checkAndUpload();
                    break;
                case R.id.tvNormalCheck:
                    setCheckMethod(CHECK_NORMAL);
                    break;
                case R.id.tvTutorCheck:
                    setCheckMethod(CHECK_TUTOR);
                    break;
                case R.id.tvUrgent:
                case R.id.ivUrgent:

                    // Turning urgent on re-checks the selected plan's num quota and locks commit
                    // when it is below 1. Turning it off re-applies the selected plan, which runs
                    // the same check.
                    if (urgentStatus == 0) {
                        urgentStatus = 1;
                        ivUrgent.setImageResource(R.drawable.check_press);
                        // mInfo.getData().get(checkStatus) is the same entry as the selected
                        // plan's cached DataEntity, because checkStatus is also its index. For
                        // example, with the tutor plan selected, this reads entry 1's num.
                        if (Integer.parseInt(mInfo.getData().get(checkStatus).getNum()) < 1) {
                            tvCommit.setBackgroundDrawable(getResources().getDrawable(R.drawable.normal_gray_button));
                            tvCommit.setText("名额已经用完啦，请明日再来");
                            tvCommit.setClickable(false);

                        } else {
                            tvCommit.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_bt_select_style));
                            tvCommit.setText("提交");
                            tvCommit.setClickable(true);

                        }
                    } else {
                        urgentStatus = 0;
                        ivUrgent.setImageResource(R.drawable.check);
                        setCheckMethod(checkStatus);

                    }
                    break;
                default:
                    break;
            }
        }
    };
    private String articleEditUrl = null;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_writing_commit;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The default -1 for a missing extra and JUST_STARTUP both match no case, so such intents
        // change nothing.
        switch (intent.getIntExtra("activity", -1)) {
            case SAVE_IS_DONE:
                pathToSaveImg = intent.getStringExtra("path");

                ivContent.setVisibility(View.VISIBLE);
                // Clearing the typed body makes doDataPost send the photo alone, because it posts
                // "content" only when the text is non-empty.
                tvContent.setText("");
                ImgU.display(ivContent, "file://" + pathToSaveImg);
                break;

            case NEW_TITLE_IMG:
                pathToSaveTitleImg = intent.getStringExtra("path");
                ivTitle.setVisibility(View.VISIBLE);
                tvTitleDelete.setVisibility(View.VISIBLE);
                // A title photo replaces the typed title, as on the edit screen.
                tvTitle.setText("");
                ImgU.display(ivTitle, "file://" + pathToSaveTitleImg);
                break;

            case NEW_COTENT_TEXT:
                // Clearing the photo path makes the typed text the only body that doDataPost
                // sends.
                pathToSaveImg = null;
                ivContent.setVisibility(View.GONE);
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(intent.getStringExtra("text"));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        generalatyMiddle.setText("作文批改");
        final String url= "http://v.host.example/apicorrecting/index";
        QNet.gsonR(2, url, CommitInfo.class, new QNet.SuccessListener<CommitInfo>() {
            @Override
            public void onSuccess(CommitInfo info) {
                mInfo = info;

                // Entries 0 and 1 must both exist. A reply with fewer than two plans throws here,
                // before any listener is attached.
                normalDataEntity = mInfo.getData().get(CHECK_NORMAL);
                tutorDataEntity = mInfo.getData().get(CHECK_TUTOR);
                tvNormalCheck.setText(mInfo.getData().get(CHECK_NORMAL).getTitle());
                tvTutorCheck.setText(mInfo.getData().get(CHECK_TUTOR).getTitle());

                // Plan 0 is the initial selection, which also sets the commit lock and the urgent
                // option for that plan.
                setCheckMethod(CHECK_NORMAL);

                ivUrgent.setOnClickListener(onClickListener);
                tvUrgent.setOnClickListener(onClickListener);
                tvTitleDelete.setOnClickListener(onClickListener);
                tvTutorCheck.setOnClickListener(onClickListener);
                tvNormalCheck.setOnClickListener(onClickListener);
                tvCommit.setOnClickListener(onClickListener);
                tvCamera.setOnClickListener(onClickListener);
                tvInput.setOnClickListener(onClickListener);
                tvTitle.setOnClickListener(onClickListener);
                tvContent.setOnClickListener(onClickListener);
            }
        });
        // Applies the starting intent the same way as later intents, so a screen opened with an
        // image path or body text shows it at once.
        onNewIntent(getIntent());

    }

    /**
     * Builds the upload form from the current screen state and posts it to mInfo's upload URL.
     * Images go as File values under "contentimg" and "titleimg", and texts go only when
     * non-empty. "type" and "urgent" are always sent as decimal strings: the tutor plan with
     * urgent on posts type "1" and urgent "1". The reply and error handlers start LoadingAty again
     * with type "complete".
     */
    private void doDataPost() {

        Intent intent = new Intent(this, LoadingAty.class);
        intent.putExtra("type", "update");
        intent.putExtra("content", "Uploading...");
        startActivity(intent);

        HashMap<String, Object> params = new HashMap<>();
        if (pathToSaveImg != null) {
            params.put("contentimg", new File(pathToSaveImg));
        }
        if (!TextUtils.isEmpty(tvContent.getText().toString())) {
            params.put("content", tvContent.getText().toString());
        }
        if (pathToSaveTitleImg != null) {
            params.put("titleimg", new File(pathToSaveTitleImg));
        }
        if (!TextUtils.isEmpty(tvTitle.getText().toString())) {
            params.put("title", tvTitle.getText().toString());
        }
        params.put("type", "" + checkStatus);
        params.put("urgent", "" + urgentStatus);
        QNet.post(
                mInfo.getUploadurl(),
                params,
                new QNet.SuccessListener<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // A reply that contains 9999 anywhere in its text is treated as accepted
                        // and parsed as JSON. "m" is shown, "editurl" is stored, and "buyurl"
                        // opens OrderAty for a result. A missing key throws a JSONException, which
                        // is only printed, so the steps after it are skipped; without "editurl",
                        // the order screen never opens.
                        if (response.contains("9999")) {
                            try {

                                JSONObject obj = new JSONObject(response);
                                ToastU.showToastShort(CommitAty.this, obj.getString("m"));
                                Intent intent = new Intent(CommitAty.this, LoadingAty.class);
                                intent.putExtra("type", "complete");
                                startActivity(intent);

                                articleEditUrl = obj.getString("editurl");

                                Intent intent2 = new Intent(CommitAty.this, OrderAty.class);
                                intent2.putExtra("buyurl",obj.getString("buyurl"));
                                startActivityForResult(intent2, REQUEST_ORDER);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Any other reply still ends the loading screen first, then shows its
                            // "m" message after a fixed failure prefix. A reply that is not JSON
                            // stops after the loading step.
                            Intent intent = new Intent(CommitAty.this, LoadingAty.class);
                            intent.putExtra("type", "complete");
                            startActivity(intent);
                            try {
                                JSONObject obj = new JSONObject(response);

                                ToastU.showToastShort(CommitAty.this, "上传失败：" + obj.getString("m"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new QNet.ErrorListener() {
                    @Override
                    public void onError(VolleyError error) {
                        // On a network failure the user sees a fixed failure toast and the loading
                        // screen ends. No form state is cleared, so the user can commit again.
                        ToastU.showToastShort(CommitAty.this, "上传失败");
                        Intent intent = new Intent(CommitAty.this, LoadingAty.class);
                        intent.putExtra("type", "complete");
                        startActivity(intent);


                    }
                }
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // InputAty answers 55 with the typed "text"; the request code is the input type asked for.
        if (resultCode == 55 && requestCode == InputAty.INPUT_TITLE) tvTitle.setText(data.getStringExtra("text"));
        // Body text is passed on by tagging the result intent as NEW_COTENT_TEXT and reusing
        // onNewIntent, so typed body text clears the body photo just as a pushed text intent does.
        if (resultCode == 55 && requestCode == InputAty.INPUT_CONTENT) onNewIntent(data.putExtra("activity", NEW_COTENT_TEXT));
        // Moving on to the history screen needs all three: the order request code, result code 34,
        // and an editurl saved from an accepted upload.
        if (requestCode == REQUEST_ORDER && resultCode == 34&&articleEditUrl!=null) {
            startActivity(new Intent(CommitAty.this,WritingHistoryAty.class));
            finish();
        }
    }

    /**
     * Applies plan checkType, which may be either CHECK_ constant. It
     * highlights that plan's tab and hides the urgent option when fastnum is below 1. It locks
     * commit when num is below 1 and shows the plan's details. Both counts must be decimal integer
     * text, or parseInt throws.
     */
    private void setCheckMethod(int checkType) {
        checkStatus = checkType;
        if (checkType == CHECK_NORMAL) {
            // The selected tab gets white text on the selected background; the other tab gets
            // 0xCC000000 text, black at alpha 204 of 255 (80%), on plain white. The tutor branch
            // mirrors this.
            tvNormalCheck.setTextColor(0xFFFFFFFF);
            tvTutorCheck.setTextColor(0xCC000000);
            tvNormalCheck.setBackgroundDrawable(getResources().getDrawable(R.drawable.writing__check_bg_selected));
            tvTutorCheck.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
            // When fastnum is below 1, the urgent option is hidden and urgentStatus is reset to 0,
            // so a hidden option is not posted as 1.
            if (Integer.parseInt(normalDataEntity.getFastnum()) < 1) {
                urgentStatus = 0;
                ivUrgent.setVisibility(View.GONE);
                tvUrgent.setVisibility(View.GONE);

            } else {
                ivUrgent.setVisibility(View.VISIBLE);
                tvUrgent.setVisibility(View.VISIBLE);
                if (urgentStatus == 0)
                    ivUrgent.setImageResource(R.drawable.check);
                else
                    ivUrgent.setImageResource(R.drawable.check_press);
            }

            // For example, num "0" gives the gray button, the quota text and a commit that cannot
            // be clicked; num "3" restores the normal submit button.
            if (Integer.parseInt(normalDataEntity.getNum()) < 1) {
                tvCommit.setBackgroundDrawable(getResources().getDrawable(R.drawable.normal_gray_button));
                tvCommit.setText("名额已经用完啦，请明日再来");
                tvCommit.setClickable(false);

            } else {
                tvCommit.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_bt_select_style));
                tvCommit.setText("提交");
                tvCommit.setClickable(true);

            }
            setContent(normalDataEntity);
        } else {
            tvNormalCheck.setTextColor(0xCC000000);
            tvTutorCheck.setTextColor(0xFFFFFFFF);
            tvTutorCheck.setBackgroundDrawable(getResources().getDrawable(R.drawable.writing__check_bg_selected));
            tvNormalCheck.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
            // Same steps as the normal branch, applied to entry 1.
            if (Integer.parseInt(tutorDataEntity.getFastnum()) < 1) {
                urgentStatus = 0;
                ivUrgent.setVisibility(View.GONE);
                tvUrgent.setVisibility(View.GONE);

            } else {
                ivUrgent.setVisibility(View.VISIBLE);
                tvUrgent.setVisibility(View.VISIBLE);
                if (urgentStatus == 0)
                    ivUrgent.setImageResource(R.drawable.check);
                else
                    ivUrgent.setImageResource(R.drawable.check_press);
            }

            if (Integer.parseInt(tutorDataEntity.getNum()) < 1) {
                tvCommit.setBackgroundDrawable(getResources().getDrawable(R.drawable.normal_gray_button));
                tvCommit.setText("名额已经用完啦，请明日再来");
                tvCommit.setClickable(false);

            } else {
                tvCommit.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_bt_select_style));
                tvCommit.setText("提交");
                tvCommit.setClickable(true);

            }
            setContent(tutorDataEntity);
        }

    }

    /**
     * Fills the plan detail rows from the entry. Price, time and corrector are shown as plain
     * text, while overplus is rendered as HTML through Html.fromHtml.
     */
    private void setContent(CommitInfo.DataEntity dataEntity) {
        tvPrice.setText(dataEntity.getPrice());
        tvCheckTime.setText(dataEntity.getTimecost());
        tvCheckPeople.setText(dataEntity.getCorrector());
        tvOverPlus.setText(Html.fromHtml(dataEntity.getOverplus()));
    }

    /**
     * Requires a body, either typed text or a photo path; the title is optional. With neither,
     * only a prompt toast appears and nothing is sent. Otherwise it shows a "Checking..." loading
     * screen, and doDataPost at once opens another with "Uploading...".
     */
    private void checkAndUpload() {
        if (TextUtils.isEmpty(tvContent.getText().toString())
                && pathToSaveImg == null) {
            ToastU.showToastShort(this, "请输入作文内容");
        } else {
            Intent intent = new Intent(this, LoadingAty.class);
            intent.putExtra("type", "update");
            intent.putExtra("content", "Checking...");
            startActivity(intent);
            doDataPost();
        }
    }

    /**
     * Picks the subsampling factor from the bounds in options, which must come from a bounds-only
     * decode. Each side's ratio to the requested size is rounded and the smaller ratio is used.
     * For example, 3264 wide by 2448 high against 800 by 480 gives a width ratio of round(4.08) =
     * 4 and a height ratio of round(5.1) = 5, so the result is 4. An image no larger than the
     * request on both sides keeps 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            // use the smaller ratio so neither side ends up below the requested size
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * Decodes filePath in two passes. The first, with inJustDecodeBounds set, only reads the size
     * into options and allocates no pixels. The same options, now carrying inSampleSize, then
     * decode the real bitmap scaled for an 800 by 480 target.
     */
    public static Bitmap getSmallBitmap(String filePath) {
        int reqWidth = 800;

        int reqHeight = 480;

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth,
                reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * Returns the image as single-line Base64 JPEG text; NO_WRAP adds no line breaks. Quality
     * starts at 100 and drops by 10 on each pass, always from the same downscaled bitmap, until
     * the whole-KB count is 300 or less. Because the division is integer, 308223 bytes (300.99 KB)
     * already passes.
     */
    public static String bitmapToString(String filePath) {
        Bitmap bm = getSmallBitmap(filePath);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int option = 100;

        do {
            // reset discards the previous attempt, so the size check sees only the latest
            // encoding.
            baos.reset();

            bm.compress(Bitmap.CompressFormat.JPEG, option, baos);
            option -= 10;
        } while (baos.toByteArray().length / 1024 > 300);

        byte[] b = baos.toByteArray();
        return Base64.encodeToString(b, Base64.NO_WRAP);
    }
}
