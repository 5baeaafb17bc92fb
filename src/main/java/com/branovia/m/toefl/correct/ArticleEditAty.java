/*
 * Lets a user revise a correction order's title, body, note and phone before resubmitting it.
 * onCreate fetches the current order as an ArticleEditInfo from the "URL" extra, and only when
 * that response arrives does setupViews fill the screen and attach the click handlers, so mInfo is
 * set before any handler reads it. Replacements arrive two ways: typed text through
 * onActivityResult, and image paths or text through onNewIntent keyed by the "activity" extra.
 * Both update the views and the two image path fields, and the commit handler builds the upload
 * from them with a chosen image taking precedence over text.
 */
package com.branovia.m.toefl.correct;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.VolleyError;
import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.utils.ImgU;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.global.utils.ToastU;

import java.io.File;
import java.util.HashMap;

public class ArticleEditAty extends BaseActivity {
    @Bind(R.id.generalaty_middle) TextView generalatyMiddle;
    @Bind(R.id.tvContent) TextView tvContent;
    @Bind(R.id.ivContent) ImageView ivContent;
    @Bind(R.id.ivTakePicture) ImageView ivTakePicture;
    @Bind(R.id.ivTakeContent) ImageView ivTakeContent;
    @Bind(R.id.tvCamera) TextView tvCamera;
    @Bind(R.id.tvInput) TextView tvInput;
    @Bind(R.id.tvTitle) TextView tvTitle;
    @Bind(R.id.ivTitle) ImageView ivTitle;
    @Bind(R.id.tvTitleDelete) TextView tvTitleDelete;
    @Bind(R.id.flTitle) FrameLayout flTitle;
    @Bind(R.id.flContent) FrameLayout flContent;
    @Bind(R.id.etMark) EditText etMark;
    @Bind(R.id.etPhone) EditText etPhone;
    @Bind(R.id.tvCommit) TextView tvCommit;

    // "activity" extra values delivered through onNewIntent
    public static final int NEW_CONTENT_IMG = 0;
    /**
     * The values are 0, 1, 2 and 4, with 3 unused. A missing extra reads as -1 and falls to the
     * default branch.
     */
    public static final int NEW_TITLE_IMG = 1;
    public static final int NEW_TITLE_TEXT = 2;
    public static final int NEW_COTENT_TEXT = 4;

    /**
     * These request codes are matched together with result code 55 in onActivityResult; any other
     * combination is ignored.
     */
    public static final int REQUEST_INPUT_TITLE = 569;    // 输入标题跳转
    public static final int REQUEST_INPUT_CONTENT = 570;   // 输入内容跳转

    /**
     * Null until the fetch succeeds.
     */
    ArticleEditInfo mInfo;
    String contentImgPath = "";
    String titleImgPath = "";

    @Override protected int getLayoutResource() {
        return R.layout.activity_writing_article_edit;
    }

    /**
     * Updates only views and the path fields. It does not read mInfo, so it works even before the
     * fetch completes.
     */
    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        switch (intent.getIntExtra("activity", -1)) {
            case NEW_CONTENT_IMG:
                contentImgPath = intent.getStringExtra("path");
                ivContent.setVisibility(View.VISIBLE);
                ImgU.display(ivContent,"file://" + contentImgPath);
                break;
            case NEW_TITLE_IMG:
                titleImgPath = intent.getStringExtra("path");
                ivTitle.setVisibility(View.VISIBLE);
                tvTitleDelete.setVisibility(View.VISIBLE);
                // Clearing the title text means that if this image is later deleted, no title at
                // all is sent, because commit sends title text only when it is non-empty.
                tvTitle.setText("");
                ImgU.display(ivTitle,"file://" + titleImgPath);
                // This replaces the shared onClickListener on tvTitleDelete. After a new title
                // image arrives, the button clears that image instead of opening CameraAty, until
                // setupViews runs again and reattaches the shared handler.
                tvTitleDelete.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        titleImgPath = "";
                        tvTitleDelete.setVisibility(View.GONE);
                        ivTitle.setVisibility(View.GONE);
                    }
                });
                break;
            case NEW_TITLE_TEXT:
                // Dropping the title image path makes commit send this text as "title" instead of
                // a titleimg file.
                titleImgPath = "";
                tvTitleDelete.setVisibility(View.GONE);
                ivTitle.setVisibility(View.GONE);
                tvCamera.setVisibility(View.GONE);
                tvInput.setVisibility(View.GONE);
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(intent.getStringExtra("text"));
                flTitle.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            // contentImgPath is left unchanged here. If a content image path is already set, for
            // example "/a.jpg", then after text "hello" arrives, commit still uploads contentimg
            // and omits content.
            case NEW_COTENT_TEXT:
                ivContent.setVisibility(View.GONE);
                tvContent.setVisibility(View.VISIBLE);
                flContent.setBackgroundColor(getResources().getColor(R.color.white));
                tvContent.setText(intent.getStringExtra("text"));
                break;
            default:
                break;
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        generalatyMiddle.setText("完善信息");
        // The parsed response is stored in mInfo before setupViews runs, so every mInfo read in
        // setupViews and the handlers sees the fetched order.
        QNet.gsonR(QNet.CACHE_UPDATE
                ,getIntent().getStringExtra("URL"), ArticleEditInfo.class
                , new QNet.SuccessListener<ArticleEditInfo>() {
                    @Override public void onSuccess(ArticleEditInfo response) {
                        mInfo = response;
                        setupViews();
                    }
                });
    }

    private void setupViews(){
        // Returns early when the inherited isDestroyed flag is true, so a response that arrives
        // late touches no views.
        if(isDestroyed)return;
        tvCamera.setOnClickListener(onClickListener);
        tvInput.setOnClickListener(onClickListener);
        tvTitle.setOnClickListener(onClickListener);
        tvTitleDelete.setOnClickListener(onClickListener);
        ivTakePicture.setOnClickListener(onClickListener);
        ivTakeContent.setOnClickListener(onClickListener);
        tvContent.setOnClickListener(onClickListener);

        // Content display prefers the image: text is shown only when contentimg is empty. If both
        // are empty, the layout's initial state stays.
        if(!TextUtils.isEmpty(mInfo.getData().getContentimg())){
            ivContent.setVisibility(View.VISIBLE);
            ImgU.display(ivContent,mInfo.getData().getContentimg());
        }else if(!TextUtils.isEmpty(mInfo.getData().getContent())){     // 图片优先展示
            ivContent.setVisibility(View.GONE);
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(mInfo.getData().getContent());
            flContent.setBackgroundColor(getResources().getColor(R.color.white));
        }

        // Only the exact string "0" hides both content capture buttons; any other value, including
        // null, shows them.
        if("0".equals(mInfo.getData().getEditcontent())){
            ivTakePicture.setVisibility(View.GONE);
            ivTakeContent.setVisibility(View.GONE);
        }else{
            ivTakePicture.setVisibility(View.VISIBLE);
            ivTakeContent.setVisibility(View.VISIBLE);
        }

        // 标题展示同上
        if(!TextUtils.isEmpty(mInfo.getData().getTitleimg())){
            ivTitle.setVisibility(View.VISIBLE);
            ImgU.display(ivTitle,mInfo.getData().getTitleimg());
            tvInput.setVisibility(View.GONE);
            tvCamera.setVisibility(View.GONE);

            // The same "0" rule applies here: an edittitle of "0" keeps the delete/recapture
            // control hidden beside an existing title image.
            if("0".equals(mInfo.getData().getEdittitle())){
                tvTitleDelete.setVisibility(View.GONE);
            }else{
                tvTitleDelete.setVisibility(View.VISIBLE);
            }
        }else if(!TextUtils.isEmpty(mInfo.getData().getTitle())){
            // A text title hides the camera and input entry points, so later title edits go
            // through tapping tvTitle.
            ivTitle.setVisibility(View.GONE);
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(mInfo.getData().getTitle());
            flTitle.setBackgroundColor(getResources().getColor(R.color.white));
            tvTitleDelete.setVisibility(View.GONE);
            tvCamera.setVisibility(View.GONE);
            tvInput.setVisibility(View.GONE);
        }

        // Prefills the note and phone only when the server values are non-empty, leaving the
        // layout's defaults otherwise.
        if(!TextUtils.isEmpty(mInfo.getData().getMark())){
            etMark.setText(mInfo.getData().getMark());
        }

        if(!TextUtils.isEmpty(mInfo.getData().getPhone())){
            etPhone.setText(mInfo.getData().getPhone());
        }

        // Attached last, so commit can only run once mInfo has been set.
        tvCommit.setOnClickListener(commitClickListener);
    }

    /**
     * Routes taps by view id. Text edits open InputAty with the current text and await a result,
     * while the image buttons start CameraAty with a capture type and no result request.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            switch (v.getId()){
                case R.id.tvContent:
                case R.id.ivTakeContent:
                    Intent inputContentIntent = new Intent(
                            ArticleEditAty.this, InputAty.class);
                    inputContentIntent.putExtra(InputAty.INPUT_TYPE,
                            InputAty.INPUT_CONTENT);
                    inputContentIntent.putExtra(InputAty.INPUT_INIT,
                            tvContent.getText().toString());
                    startActivityForResult(inputContentIntent,REQUEST_INPUT_CONTENT);
                    break;
                case R.id.ivTakePicture:
                    Intent intentContentImg = new Intent(
                            ArticleEditAty.this, CameraAty.class);
                    intentContentImg.putExtra(ImageCropAty.CAPTURE_TYPE,
                            ImageCropAty.RE_CAPTURE_CONTENT);
                    startActivity(intentContentImg);
                    break;
                // Through this shared handler, tvTitleDelete behaves like tvCamera and starts a
                // title recapture.
                case R.id.tvTitleDelete:
                    Intent intentCamera = new Intent(ArticleEditAty.this
                            ,CameraAty.class);
                    intentCamera.putExtra(ImageCropAty.CAPTURE_TYPE,
                            ImageCropAty.RE_CAPTURE_TITLE);
                    startActivity(intentCamera);
                    break;
                case R.id.tvInput:
                case R.id.tvTitle:
                    Intent inputIntent = new Intent(ArticleEditAty.this
                            ,InputAty.class);
                    inputIntent.putExtra(InputAty.INPUT_TYPE,
                            InputAty.INPUT_TITLE);
                    inputIntent.putExtra(InputAty.INPUT_INIT,
                            tvTitle.getText().toString());
                    startActivityForResult(inputIntent,REQUEST_INPUT_TITLE);
                    break;
                case R.id.tvCamera:
                    Intent intent = new Intent(ArticleEditAty.this
                            ,CameraAty.class);
                    intent.putExtra(ImageCropAty.CAPTURE_TYPE,
                            ImageCropAty.RE_CAPTURE_TITLE);
                    startActivity(intent);
                    break;
            }
        }
    };

    /**
     * Shows LoadingAty in "update" mode, then posts the fields as a map in which image paths
     * become File values and texts stay strings.
     */
    private View.OnClickListener commitClickListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            Intent intent = new Intent(ArticleEditAty.this,LoadingAty.class);
            intent.putExtra("type","update");
            intent.putExtra("content","修改中...");
            startActivity(intent);

            HashMap<String, Object> params = new HashMap<>();
            // The order is identified by orderid, sent under the key "id".
            params.put("id", mInfo.getData().getOrderid());
            // A new content image wins over content text; text is sent only when no image path is
            // set and tvContent is non-empty. The title follows the same rule.
            if(!TextUtils.isEmpty(contentImgPath)){
                params.put("contentimg", new File(contentImgPath));
            }else{
                if(!TextUtils.isEmpty(tvContent.getText().toString())){
                    params.put("content", tvContent.getText().toString());
                }
            }

            if(!TextUtils.isEmpty(titleImgPath)){
                params.put("titleimg", new File(titleImgPath));
            }else{
                if(!TextUtils.isEmpty(tvTitle.getText().toString())){
                    params.put("title", tvTitle.getText().toString());
                }
            }

            // Mark is sent when it is non-empty, or when it is empty but differs from the
            // original. Empty text against an original "abc" sends "" and an original null also
            // sends "", so the field is skipped only when both are "". Phone follows the same
            // rule.
            if(!TextUtils.isEmpty(etMark.getText().toString()) ||
                    !etMark.getText().toString().equals(mInfo.getData().getMark())){
                params.put("mark", etMark.getText().toString());
            }

            if(!TextUtils.isEmpty(etPhone.getText().toString()) ||
                    !etPhone.getText().toString().equals(mInfo.getData().getPhone())){
                params.put("phone", etPhone.getText().toString());
            }

            // Success is judged by the response text containing "9999"; only then does the
            // activity finish, while any other reply shows a retry message.
            QNet.post("http://api.example/apicorrecting/saveedit",params,
                    new QNet.SuccessListener<String>() {
                        @Override public void onSuccess(String response) {
                            // Both callbacks start LoadingAty in "complete" mode before showing
                            // their message.
                            Intent intent = new Intent(ArticleEditAty.this,LoadingAty.class);
                            intent.putExtra("type","complete");
                            startActivity(intent);
                            if(response.contains("9999")){
                                ToastU.showToastShort(ArticleEditAty.this,"修改成功");
                                finish();
                            }else{
                                ToastU.showToastShort(ArticleEditAty.this,"修改失败，请重试");
                            }
                        }
                    }, new QNet.ErrorListener() {
                        @Override public void onError(VolleyError error) {
                            Intent intent = new Intent(ArticleEditAty.this,LoadingAty.class);
                            intent.putExtra("type","complete");
                            startActivity(intent);
                            ToastU.showToastShort(ArticleEditAty.this,"网络错误，请重试");
                        }
                    });
        }
    };

    /**
     * Reacts only to result code 55. The text is read from the returned Intent's "text" extra.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == REQUEST_INPUT_TITLE && resultCode == 55){
            titleImgPath = "";
            tvTitleDelete.setVisibility(View.GONE);
            ivTitle.setVisibility(View.GONE);
            tvCamera.setVisibility(View.GONE);
            tvInput.setVisibility(View.GONE);
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(data.getStringExtra("text"));
            flTitle.setBackgroundColor(getResources().getColor(R.color.white));
        }

        // Entering content text clears any content image path and hides both capture buttons.
        // Further edits then go through tapping tvContent.
        if(requestCode == REQUEST_INPUT_CONTENT && resultCode== 55){
            contentImgPath = "";
            ivTakePicture.setVisibility(View.GONE);
            ivTakeContent.setVisibility(View.GONE);

            ivContent.setVisibility(View.GONE);
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(data.getStringExtra("text"));
            flContent.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }
}
