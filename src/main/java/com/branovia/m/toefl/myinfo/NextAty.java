/*
 * Shows one submenu of the personal area as a list and opens the screen that each entry names. The
 * menu comes either from a parcelable "data" extra, read at once in onCreate, or from MyInfo that
 * MyInfoPresenter hands to getMyInfo, indexed by the "position" extra. updateView turns either
 * source into a list of MyInfo.sub and feeds the inner adapter, and item clicks dispatch on each
 * entry's method and type strings. The bottom text either sends a logout request or opens login.
 * Results from the bind-account and change-phone screens trigger a fresh presenter request so the
 * list is rebuilt.
 */
package com.branovia.m.toefl.myinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.android.volley.VolleyError;
import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.CommonWebViewAty;
import com.branovia.m.toefl.global.utils.PersistentCookieStore;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.global.utils.UserModle;
import com.branovia.m.toefl.im.ConnectHelper;
import com.branovia.m.toefl.login.LoginAty;
import com.branovia.m.toefl.personal.AboutAty;
import com.branovia.m.toefl.personal.AlterPhoneNumAty;
import com.branovia.m.toefl.personal.BindAccountAty;
import com.branovia.m.toefl.personal.FeedbackAty;
import com.branovia.m.toefl.personal.MyCouponAty;
import com.branovia.m.toefl.personal.MyCreditAty;
import com.branovia.m.toefl.personal.MyInfo;
import com.branovia.m.toefl.personal.MyInfoPresenter;
import com.branovia.m.toefl.personal.MyOrderAty;
import com.branovia.m.toefl.personal.MybalanceAty;
import com.branovia.m.toefl.personal.MybroadcaseAty;
import com.branovia.m.toefl.personal.MycollectAty;
import com.branovia.m.toefl.personal.MycourseAty;
import com.branovia.m.toefl.personal.MyhistoryAty;
import com.branovia.m.toefl.personal.RecommendAty;
import com.branovia.m.toefl.spoken.MySpokenList;
import com.branovia.m.toefl.task.personal.TaskPersonalAty;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the presenter callback so MyInfoPresenter can deliver MyInfo, whose menus drive
 * updateView when no "data" extra is present.
 */
public class NextAty extends BaseActivity implements MyInfoPresenter.HttpCallBack {

    /**
     * The three bound views are set during ButterKnife.bind in onCreate and are null again after
     * unbind.
     */
    @Bind(R.id.generalaty_middle)
    TextView tv_title;
    @Bind(R.id.next_lv)
    ListView lv;
    @Bind(R.id.tv_quit)
    TextView tv_quit;
    /**
     * Row inflater for myAdapter; it is set in onCreate before any adapter is created.
     */
    private LayoutInflater inflater;
    private UserModle userModle;
    /**
     * Set only by getMyInfo; updateView reads it only on the path without a "data" extra.
     */
    private MyInfo myInfo;

    public static final int RequestCode = 1220;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nextaty);
        // Binding must follow setContentView and precede updateView, which touches tv_title, lv
        // and tv_quit.
        ButterKnife.bind(this);
        inflater = LayoutInflater.from(this);
        userModle = UserModle.getInstance(this);
        // With a "data" extra the menu is already in hand and no request is made; otherwise the
        // screen stays empty until getMyInfo arrives.
        if (getIntent().hasExtra("data")) {
            updateView();
        } else {
            MyInfoPresenter.create(this, this);
        }
    }

    @Override
    public void noCacheAndRequestFailed() {

    }

    @Override
    public void getMyInfo(MyInfo myInfo) {
        // Stored before updateView so the no-extra branch can index its menu list.
        this.myInfo = myInfo;
        updateView();
    }

    /**
     * Fills the title and bottom text and builds the sub list from the extra if present, else from
     * myInfo; it runs again on every getMyInfo call.
     */
    private void updateView() {
        ArrayList<MyInfo.sub> subArrayList;
        if (getIntent().hasExtra("data")) {
            MyAtyInfo.DataEntity dataEntity = getIntent().getParcelableExtra("data");
            tv_title.setText(dataEntity.title);
            // Only a "setting" menu can show the bottom text: logged in, it gets the logout label;
            // logged out, it gets the login label and is then hidden, so a guest sees no button
            // here.
            if ("setting".equals(dataEntity.type)) {
                if (userModle.isLogin()) {
                    tv_quit.setText("退出登录");
                } else {
                    tv_quit.setText("登录");
                    if (!UserModle.getInstance(this).isLogin()) {
                        tv_quit.setVisibility(View.GONE);
                    }
                }
            } else {
                tv_quit.setVisibility(View.GONE);
            }
            // Each parcelable SubEntity is copied field by field into a MyInfo.sub so both
            // branches hand the adapter the same element type.
            subArrayList = new ArrayList<>();
            for (MyAtyInfo.DataEntity.SubEntity sub : dataEntity.sub) {
                MyInfo.sub sub1 = new MyInfo.sub();
                sub1.setApi(sub.api);
                sub1.setMark(sub.mark);
                sub1.setMethod(sub.method);
                sub1.setTitle(sub.title);
                sub1.setType(sub.type);
                subArrayList.add(sub1);
            }
        } else {
            // Defaults to -1 when the extra is missing, and the value is used directly as an index
            // into the menu list, so callers must pass a valid position.
            int position = getIntent().getIntExtra("position", -1);
            tv_title.setText(myInfo.getMenusArrayList().get(position).getTitle());
            if ("setting".equals(myInfo.getMenusArrayList().get(position).getType())) {
                if (userModle.isLogin()) {
                    tv_quit.setText("退出登录");
                } else {
                    tv_quit.setText("登录");
                    if (!UserModle.getInstance(this).isLogin()) {
                        tv_quit.setVisibility(View.GONE);
                    }
                }
            } else {
                tv_quit.setVisibility(View.GONE);
            }
            subArrayList = myInfo.getMenusArrayList().get(position)
                    .getSubArrayList();
        }
        // An empty list leaves lv without an adapter, so nothing is shown and no clicks reach
        // onItemClick.
        if (subArrayList.size() > 0)
            lv.setAdapter(new myAdapter(subArrayList));
    }

    /**
     * Backs lv with the sub entries: one row per entry, the item at a position is the MyInfo.sub
     * itself, and the item id is the position.
     */
    private class myAdapter extends BaseAdapter {
        ArrayList<MyInfo.sub> subArrayList;

        public myAdapter(ArrayList<MyInfo.sub> subArrayList) {
            this.subArrayList = subArrayList;
        }

        @Override
        public int getCount() {
            return subArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return subArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A row is inflated only when convertView is null; the holder rides on the row's tag,
            // so a recycled row returns it.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.nextaty_lvview, null);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tv = (TextView) convertView.findViewById(R.id.tv);
            viewHolder.tv_redCircle = (TextView) convertView.findViewById(R.id.next_tv_redCircle);
            viewHolder.tv_tag = (TextView) convertView.findViewById(R.id.tv_nextAty_tag);
            // Any mark other than the string "0" shows the red circle, including a null mark,
            // since "0".equals(null) is false.
            if (!"0".equals(subArrayList.get(position).getMark())) {
                viewHolder.tv_redCircle.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_redCircle.setVisibility(View.GONE);
            }
            // "title|tag" shows the part after the bar as a tag
            String title = subArrayList.get(position).getTitle();
            if (title.contains("|")) {
                // split takes a regular expression, so the bar is escaped; for example
                // "Orders|New" puts "Orders" in tv and "New" in tv_tag.
                String[] strings = title.split("\\|");
                viewHolder.tv.setText(strings[0]);
                viewHolder.tv_tag.setText(strings[1]);
                viewHolder.tv_tag.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv.setText(title);
                viewHolder.tv_tag.setVisibility(View.GONE);
            }
            return convertView;
        }

        class ViewHolder {
            TextView tv;
            TextView tv_redCircle;
            TextView tv_tag;
        }
    }


    /**
     * Picks a destination from the clicked entry. Method "webview" opens the shared web view on
     * api with the entry title and sharing off; "native" compares type against a fixed set of
     * names, each starting at most one screen. Any other method or type starts nothing.
     */
    @OnItemClick(R.id.next_lv)
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent();
        // The cast holds because myAdapter is the only adapter set on lv and its items are
        // MyInfo.sub.
        MyInfo.sub item = (MyInfo.sub) lv.getAdapter().getItem(position);
        String method = item.getMethod();
        String type = item.getType();
        String api = item.getApi();
        String mark = item.getMark();
        if ("webview".equals(method)) {
            intent.setClass(this, CommonWebViewAty.class);
            intent.putExtra("com.branovia.m.CommonWebViewAty.URL", api);
            intent.putExtra("com.branovia.m.CommonWebViewAty.TITLE", item.getTitle());
            intent.putExtra("com.branovia.m.CommonWebViewAty.NO_SHARE", true);
            startActivity(intent);
        }
        if ("native".equals(method)) {
            if ("mylive".equals(type)) {
                intent.setClass(this, MybroadcaseAty.class);
                intent.putExtra("api", api);
                startActivity(intent);
            }
            if ("mycourse".equals(type)) {
                intent.setClass(this, MycourseAty.class);
                intent.putExtra("api", api);
                startActivity(intent);
            }
            if ("history".equals(type)) {
                intent.setClass(this, MyhistoryAty.class);
                startActivity(intent);
            }
            if ("myfav".equals(type)) {
                intent.setClass(this, MycollectAty.class);
                startActivity(intent);
            }
            if ("myorder".equals(type)) {
                intent.setClass(this, MyOrderAty.class);
                intent.putExtra(MyOrderAty.URL, api);
                startActivity(intent);
            }
            if ("balance".equals(type)) {
                intent.setClass(this, MybalanceAty.class);
                intent.putExtra("aipurl", api);
                startActivity(intent);
            }
            if ("feedback".equals(type)) {
                intent.setClass(this, FeedbackAty.class);
                startActivity(intent);
            }
            if ("aboutus".equals(type)) {
                intent.setClass(this, AboutAty.class);
                startActivity(intent);
            }
            if ("myaudio".equals(type)) {
                intent.setClass(this, MySpokenList.class);
                startActivity(intent);
            }
            if ("mycoupon".equals(type)) {
                intent.setClass(this, MyCouponAty.class);
                startActivity(intent);
            }
            if ("mycredit".equals(type)) {
                intent.setClass(this, MyCreditAty.class);
                startActivity(intent);
            }
            // The bind screen opens only when mark is not "0", so a "0" entry does nothing; this
            // screen and changemobile are started for a result so onActivityResult can reload the
            // menu.
            if ("bingmobile".equals(type)) {
                if (!"0".equals(mark)) {
                    intent.setClass(this, BindAccountAty.class);
                    intent.putExtra("com.branovia.m.activities.BindAccountAty.TITLE", item.getTitle());
                    startActivityForResult(intent, BindAccountAty.RequestCode);
                }
            }
            if ("changemobile".equals(type)) {
                intent.setClass(this, AlterPhoneNumAty.class);
                startActivityForResult(intent, AlterPhoneNumAty.requestCode);
            }
            if ("applist".equals(type)) {
                intent.setClass(this, RecommendAty.class);
                // Both applist and task pass api under the "URL" key.
                intent.putExtra("URL", api);
                startActivity(intent);
            }
            if ("task".equals(type)) {
                intent.setClass(this, TaskPersonalAty.class);
                intent.putExtra("URL", api);
                startActivity(intent);
            }
        }
    }

    /**
     * Logged in, the text sends the logout request; otherwise it opens the login screen.
     */
    @OnClick(R.id.tv_quit)
    public void quitOnclick(View view) {
        if (userModle.isLogin()) {
            getQuitHttp();
        } else {
            Intent intent = new Intent(this, LoginAty.class);
            startActivity(intent);
        }
    }

    /**
     * Sends the logout request through QNet and handles the reply in the listeners. m is read
     * first and shown as the toast text, so a reply without "m" throws JSONException and is only
     * logged. Success is judged by the raw response text containing "9999", not by a parsed field.
     */
    private void getQuitHttp() {
        QNet.stringR(2,
                "https://passport.example/login/logout", new QNet.SuccessListener<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String m = jsonObject.getString("m");
                    if (response.contains("9999")) {
                        // The default CookieHandler must be a CookieManager whose store is a
                        // PersistentCookieStore, or these casts throw ClassCastException.
                        CookieManager cookieManager = (CookieManager) CookieHandler
                                .getDefault();
                        PersistentCookieStore store = (PersistentCookieStore) cookieManager
                                .getCookieStore();
                        store.removeAll();
                        Toast.makeText(NextAty.this, m, Toast.LENGTH_LONG)
                                .show();
                        // Result code 1 is set before finish so the caller can tell that logout
                        // happened.
                        setResult(1);

                        //退出登录
                        ConnectHelper.reConnect();
                        finish();
                    } else {
                        Toast.makeText(NextAty.this, "退出失败",
                                Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new QNet.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                // Network or HTTP errors only show the failure toast; login state and cookies stay
                // as they were.
                Toast.makeText(NextAty.this, "退出失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Result 123 from the bind-account or change-phone screen starts a new presenter request. Its
     * getMyInfo callback runs updateView, which still prefers a "data" extra when one is present,
     * so in that case the list is rebuilt from the same extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BindAccountAty.RequestCode && resultCode == 123) {
            MyInfoPresenter.create(this, this);
        }
        if (requestCode == AlterPhoneNumAty.requestCode && resultCode == 123) {
            MyInfoPresenter.create(this, this);
        }
    }
}
