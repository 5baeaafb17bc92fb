/*
 * A full-screen popup that edits a recipient's name, phone and address and posts them to a URL
 * given by the caller. The constructor inflates the layout, prefills each field only when its
 * given value is non-empty, and wires the OK button. The button checks the fields in order and
 * stops at the first failing check with a toast. Only when every check passes does it post the
 * three values and read the JSON reply. A reply whose "e" is "9999" triggers the callback; any
 * other reply toasts its "m" text.
 */
package com.branovia.m.toefl.shoping;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.global.utils.ToastU;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoAddressPop extends PopupWindow {
    /**
     * Must be set through the setter before a successful reply arrives, because the reply handler
     * calls it without a null check.
     */
    private UserInfoAddressPopCallBack userInfoAddressPopCallBack;

    public void setUserInfoAddressPopCallBack(UserInfoAddressPopCallBack userInfoAddressPopCallBack) {
        this.userInfoAddressPopCallBack = userInfoAddressPopCallBack;
    }

    public interface UserInfoAddressPopCallBack {
        void userInfoOnSuccess();
    }

    private View mMenuView;
    private EditText nameEt;
    private EditText phoneEt;
    private EditText addressEt;

    public UserInfoAddressPop(final Context context, String name, String phone, String address, final String userinfourl) {
        super();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.userinfoaddresspop, null);
        setContentView(mMenuView);
        setAnimationStyle(R.style.AnimFade);
        // A fully transparent background, so only the inflated layout's own views are visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        // Focusable, so that the edit fields can receive keyboard input while the popup is shown.
        setFocusable(true);
        setOutsideTouchable(true);
        nameEt = (EditText) mMenuView.findViewById(R.id.etName);
        phoneEt = (EditText) mMenuView.findViewById(R.id.etPhone);
        addressEt = (EditText) mMenuView.findViewById(R.id.etAddress);
        if (!TextUtils.isEmpty(name)) {
            nameEt.setText(name);
        }
        if (!TextUtils.isEmpty(phone)) {
            phoneEt.setText(phone);
        }
        if (!TextUtils.isEmpty(address)) {
            addressEt.setText(address);
        }
        mMenuView.findViewById(R.id.btOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the current text rather than the constructor arguments, so edits made in
                // the popup are what gets checked and sent.
                String name = nameEt.getText().toString();
                String phone = phoneEt.getText().toString();
                String address = addressEt.getText().toString();
                if(TextUtils.isEmpty(name)){
                    ToastU.showToastShort(context,"收件人姓名不能为空");
                }else if(TextUtils.isEmpty(phone)){
                    ToastU.showToastShort(context,"收件人电话不能为空");
                }else if(phone.length()!=11){
                    ToastU.showToastShort(context,"请输入正确手机号");
                }else if(TextUtils.isEmpty(address)){
                    ToastU.showToastShort(context,"收件人地址不能为空");
                }else{
                    // Keys are the form field names the endpoint receives.
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("realname", name);
                    params.put("mobile", phone);
                    params.put("address", address);
                    QNet.post(userinfourl, params, new QNet.SuccessListener<String>() {
                        @Override
                        public void onSuccess(String s) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if ("9999".equals(jsonObject.getString("e"))) {
                                    userInfoAddressPopCallBack.userInfoOnSuccess();
                                } else {
                                    ToastU.showToastShort(context, jsonObject.getString("m"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
    }
}
