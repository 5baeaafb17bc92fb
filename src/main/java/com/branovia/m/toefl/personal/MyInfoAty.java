/*
 * Profile screen where the user views and edits avatar, nickname, gender and target. On creation
 * it binds the views, shows the user id and fetches the profile, which fills the text fields and
 * shows the avatar. Nickname editing stays enabled only if the response includes a nickname API.
 * An avatar change runs through several activity results in order: camera or gallery, then crop,
 * then a Base64 upload. These steps share one temporary file through savatar and favatar, and the
 * crop step reads the file that the earlier step wrote. Gender is posted directly from a popup,
 * while the target and nickname screens report back through onActivityResult.
 */
package com.branovia.m.toefl.personal;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.utils.ImageRoundCorner;
import com.branovia.m.toefl.global.utils.ImgU;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.global.utils.StringUtil;
import com.branovia.m.toefl.global.utils.UserModle;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MyInfoAty extends BaseActivity {

    public static final int RequestCode = 31213;
    @Bind(R.id.generalaty_middle)
    TextView tv_head_title;
    @Bind(R.id.myinfoaty_rl_nick)
    RelativeLayout rl_nick;
    @Bind(R.id.myinfoaty_tv_nick)
    TextView tv_nick;
    @Bind(R.id.myinfoaty_tv_sexual)
    TextView tv_sexual;
    @Bind(R.id.myinfoaty_tv_target)
    TextView tv_target;
    @Bind(R.id.myinfoaty_iv_img)
    ImageView iv_img;
    @Bind(R.id.myinfoaty_iv_arrow2)
    ImageView iv_arrow2;
    @Bind(R.id.myInfo_uID)
    TextView tv_uid;
    private Intent intent = null;
    /**
     * The results from camera, gallery and crop are told apart by these three codes in
     * onActivityResult. The target and nickname checks there are separate if statements, so if one
     * of their codes were equal to one of these, both branches would run.
     */
    private int REQUEST_CODE_PICK_IMAGE = 0;
    private int REQUEST_CODE_CAPTURE_CAMERA = 1;
    private int REQUEST_CODE_CLIP_PIC = 2;
    private SelectPicPopupWindow menuWindow;
    private SelectSexPopupWindow sexWindow;
    /**
     * savatar is the path of the temporary avatar JPEG, and favatar is the File for that path.
     * Both are set in the camera or gallery step and read again by clipPhoto and by the upload.
     */
    private String savatar;
    private File favatar;
    private UserModle userModle;
    /**
     * This stays null until getdata finds the key in the response. It is passed on to NickAty as
     * it is.
     */
    private String changeNicknameApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myinfoaty_layout);
        ButterKnife.bind(this);
        userModle = UserModle.getInstance(MyInfoAty.this);
        tv_head_title.setText("个人信息");
        tv_uid.setText(userModle.getUserid() + "");
        getdata();
    }

    /**
     * Fetches the profile and fills in the screen. getString throws when a key is missing, and the
     * catch then skips every step after it. For example, a response without "aim" also leaves the
     * avatar unset and the nickname row unchanged.
     */
    private void getdata() {
        QNet.stringR(2, "https://v.app.example/apihome/userinfo", new QNet.SuccessListener<String>() {
            @Override
            public void onSuccess(String r) {
                try {
                    JSONObject jsonObject = new JSONObject(r);
                    tv_nick.setText(jsonObject.getString("nickname"));
                    tv_sexual.setText(jsonObject.getString("gender"));
                    tv_target.setText(jsonObject.getString("aim"));
                    // The avatar URL comes from the stored user model, not from this response.
                    ImgU.displayRounded(iv_img, userModle.getAvatar(true), 400);
                    // If the key is missing, setting the listener to null replaces the one
                    // ButterKnife attached, so the row stops responding. Hiding the arrow shows
                    // that the row cannot be edited.
                    if (!jsonObject.has("changeNicknameApi")) {
                        rl_nick.setOnClickListener(null);
                        iv_arrow2.setVisibility(View.INVISIBLE);
                    } else {
                        changeNicknameApi = jsonObject.getString("changeNicknameApi");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick(R.id.myinfoaty_rl_changeimg)
    public void changeimgOnclick(View v) {
        // A new popup is built on each tap. itemsOnClick dismisses it through menuWindow, so that
        // field must point to the popup being shown.
        menuWindow = new SelectPicPopupWindow(MyInfoAty.this, itemsOnClick);
        menuWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        menuWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The popup is anchored to the root layout and shown centred at the bottom.
        menuWindow.showAtLocation((View) findViewById(R.id.myinfoaty_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @OnClick(R.id.myinfoaty_rl_nick)
    public void nickOnclick(View v) {
        rl_nick.setBackgroundResource(R.drawable.myaty_line_style);
        Intent intent = new Intent(MyInfoAty.this, NickAty.class);
        // The trimmed current nickname is sent ahead. changeNicknameApi is still null if getdata
        // has not answered yet.
        intent.putExtra("nick", tv_nick.getText().toString().trim());
        intent.putExtra("changeNicknameApi", this.changeNicknameApi);
        startActivityForResult(intent, NickAty.Requestcode);
    }

    @OnClick(R.id.myinfoaty_rl_sexual)
    public void sexualOnclick(View v) {
        sexWindow = new SelectSexPopupWindow(MyInfoAty.this, sexitemOnClick);
        sexWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        sexWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        sexWindow.showAtLocation((View) findViewById(R.id.myinfoaty_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @OnClick(R.id.myinfoaty_rl_target)
    public void targetOnclick(View v) {
        // MyTargetAty reports back with result code 1 and the extra "targetmsg".
        intent = new Intent(MyInfoAty.this, MyTargetAty.class);
        startActivityForResult(intent, MyTargetAty.RequestCode);
    }

    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.changetheavataraty_bt_photograph:
                    // Camera choice: create the tmp directory if needed, then point favatar at
                    // avatar.jpg. That file is passed as EXTRA_OUTPUT, so the camera writes the
                    // full image there for the crop step.
                    savatar = Environment.getExternalStorageDirectory().toString() + "/branovia/tmp/";
                    favatar = new File(savatar);
                    if (!favatar.exists()) {
                        favatar.mkdirs();
                    }
                    savatar += "avatar.jpg";
                    favatar = new File(savatar);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(favatar));
                    startActivityForResult(intent, REQUEST_CODE_CAPTURE_CAMERA);
                    break;
                case R.id.changetheavataraty_bt_chose:
                    // Gallery choice: any image type is accepted. The result brings a content Uri
                    // in data.
                    Intent getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
                    getAlbum.setType("image/*");
                    startActivityForResult(getAlbum, REQUEST_CODE_PICK_IMAGE);
                    break;
                default:
                    break;
            }
        }
    };
    private View.OnClickListener sexitemOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            sexWindow.dismiss();
            switch (v.getId()) {
                case R.id.selectsexpopupwindow_bt_man:
                    // The label is what gets posted to the server, and the flag picks the text
                    // shown after success.
                    updateuserinfo("男", true);
                    break;
                case R.id.selectsexpopupwindow_bt_woman:
                    updateuserinfo("女", false);
                    break;
            }
        }
    };

    /**
     * Asks a crop activity for a square 150x150 image. Its output goes to favatar, which is also
     * the usual input, so the cropped result overwrites the source. favatar must be set before
     * this call.
     */
    private void clipPhoto(Uri uri) {
        final Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("output", Uri.fromFile(favatar));
        startActivityForResult(intent, REQUEST_CODE_CLIP_PIC);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        // Formatting to whole seconds and parsing back cuts off the milliseconds. For example,
        // 12:00:00.789 gives a time ending in 000. That value is the upload nonce.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = format.format(new Date());
        try {
            Date date = format.parse(time);
            // Gallery result: the picked image is read as bytes, decoded, scaled to fit 320x240,
            // written into avatar.jpg as JPEG at quality 90, and then cropped.
            if (requestCode == REQUEST_CODE_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
                savatar = Environment.getExternalStorageDirectory().toString() + "/branovia/tmp/";
                favatar = new File(savatar);
                if (!favatar.exists()) {
                    favatar.mkdirs();
                }
                savatar += "avatar.jpg";
                try {
                    Uri uri = data.getData();
                    ContentResolver resolver = getContentResolver();
                    byte[] mContent = readStream(resolver.openInputStream(Uri.parse(uri.toString())));//得到图片的二进制流
                    // A rotation of 0 means this call only scales the image.
                    Bitmap bitmap = getZoomRotateBitmap(getPicFromBytes(mContent, null), 0);
                    favatar = new File(savatar);
                    OutputStream fout = new FileOutputStream(favatar);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fout);// 将图片转为指定的流
                    fout.flush();
                    fout.close();
                    clipPhoto(Uri.fromFile(favatar));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == REQUEST_CODE_CAPTURE_CAMERA && resultCode == Activity.RESULT_OK) {
                clipPhoto(Uri.fromFile(favatar));
            } else if (requestCode == REQUEST_CODE_CLIP_PIC && resultCode == Activity.RESULT_OK) {
                // Decodes the cropped file. A null bitmap, for example when the crop wrote
                // nothing, makes the method return with no upload.
                Bitmap bitmap = BitmapFactory.decodeFile(savatar);
                if (bitmap == null) {
                    return;
                }
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bao);
                byte[] ba = bao.toByteArray();
                // Flag 0 is Base64.DEFAULT, which inserts line breaks into the encoded text.
                String ba1 = Base64.encodeToString(ba, 0);
                postUserAvatar(ba1, date.getTime() + "");
            }
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        // The target and nickname screens signal success with result code 1 rather than RESULT_OK.
        // These checks sit outside the try block, so a ParseException does not skip them.
        if (requestCode == MyTargetAty.RequestCode && resultCode == 1) {
            String target = data.getStringExtra("targetmsg");
            tv_target.setText(target);
        }
        if (requestCode == NickAty.Requestcode && resultCode == 1) {
            // The profile is fetched again so the new nickname is shown.
            getdata();
        }
    }

    /**
     * 从输入流中读取二进制流
     */
    public static byte[] readStream(InputStream inStream) throws Exception {
        // Copies the stream in chunks of 1024 bytes until read returns -1, then closes both
        // streams.
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        int len = 0;
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        byte[] data = outStream.toByteArray();
        outStream.close();
        inStream.close();
        return data;
    }

    /**
     * Uses one factor for both axes, the smaller of the two ratios, so the image fits inside
     * 320x240 and keeps its shape. A 1280x960 image has ratios 0.25 and 0.25 and becomes 320x240.
     * A 640x1280 image has ratios 0.5 and 0.1875 and becomes 120x240. Smaller images are scaled
     * up: 160x120 doubles in size.
     */
    private Bitmap getZoomRotateBitmap(Bitmap bmpOrg, int rotate) {
        int width = bmpOrg.getWidth();
        int height = bmpOrg.getHeight();
        int newWidth = 320;
        int newheight = 240;
        float sw = ((float) newWidth) / width;
        float sh = ((float) newheight) / height;
        Matrix matrix = new Matrix();
        float scale = Math.min(sw, sh);
        matrix.postScale(scale, scale);// 缩放
        matrix.postRotate(rotate);// 旋转

        return Bitmap.createBitmap(bmpOrg, 0, 0, width, height, matrix, true);
    }

    /**
     * 从字节数组获取Bitmap图片 (字节数组转换成bitmap)
     *
     * @return bitmap 如果不是图片或者解码失败返回null
     */
    public static Bitmap getPicFromBytes(byte[] bytes, BitmapFactory.Options opts) {
        // Null bytes give null. The options are used only when they are given.
        if (bytes != null)
            if (opts != null) {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
            } else {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        return null;
    }

    private void postUserAvatar(String image, String nonce) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("image", image);
        params.put("nonce", nonce);
        // The hash is the MD5 of user id, image, nonce and a constant, joined in that order.
        // Changing any part or the order gives a different hash.
        String hash_md5 = StringUtil.getMD5Str(userModle.getUserid() + image + nonce + "YOUR_AVATAR_HASH_SALT");
        params.put("hash", hash_md5);
        QNet.post("https://v.app.example/avatar/uploadMobile", params, new QNet.SuccessListener<String>() {
            @Override
            public void onSuccess(String r) {
                try {
                    JSONObject jsonObject = new JSONObject(r);
                    String code = jsonObject.getString("code");
                    // On "succ" the local file is shown with round corners of radius 50, instead
                    // of the avatar being fetched again.
                    if ("succ".equals(code)) {
                        Bitmap bitmap = BitmapFactory.decodeFile(savatar);
                        iv_img.setImageBitmap(ImageRoundCorner.toRoundCorner_my(bitmap, 50));
                        Toast.makeText(MyInfoAty.this, "上传头像成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MyInfoAty.this, "上传头像失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new QNet.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                //请求失败 检查网络
                Toast.makeText(MyInfoAty.this, "Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Converts dp to pixels and rounds to the nearest whole number for positive values. For
     * example, with density 2.0, 10.3 dp gives 20.6 + 0.5 = 21.1, which becomes 21.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void updateuserinfo(final String gender, final boolean isMale) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("gender", gender);
        QNet.post("https://v.app.example/apihome/updateuserinfo/?", params, new QNet.SuccessListener<String>() {
            @Override
            public void onSuccess(String r) {
                try {
                    JSONObject jsonObject = new JSONObject(r);
                    // "9999" in "e" marks success, and only then does the gender text change. The
                    // server message "m" is shown in both cases.
                    if ("9999".equals(jsonObject.getString("e"))) {
                        if (isMale) {
                            tv_sexual.setText("男");
                        } else {
                            tv_sexual.setText("女");
                        }
                        Toast.makeText(MyInfoAty.this, jsonObject.getString("m"), Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(MyInfoAty.this, jsonObject.getString("m"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
