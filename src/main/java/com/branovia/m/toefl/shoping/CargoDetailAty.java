/*
 * Shows one shop item loaded from the URL in the launching intent, and lets the user exchange it.
 * After the load, updateView fills the screen. If the item has a buy URL, the button leads to a
 * purchase, with an address popup first when the item ships. A successful purchase reloads the
 * item. Selection in the first size group lives in the shared sizeSelected and sizedChoosed
 * fields, which survive reloads.
 */
package com.branovia.m.toefl.shoping;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.utils.ImgU;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.global.utils.ToastU;
import com.branovia.m.toefl.global.utils.ViewHeightBasedOnChildren;
import com.branovia.m.toefl.global.view.MGridView;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CargoDetailAty extends BaseActivity implements View.OnClickListener,UserInfoAddressPop.UserInfoAddressPopCallBack {

    /**
     * Intent extra key whose value is the item detail URL; getData reads it on each load.
     */
    public static final String URL = "com.branovia.m.shopping.CargoDetailAty.URL";
    @Bind(R.id.generalaty_middle)
    TextView generalatyMiddle;
    @Bind(R.id.ivImage)
    ImageView ivImage;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.cargoCoin)
    TextView cargoCoin;
    @Bind(R.id.tvChange)
    TextView tvChange;
    @Bind(R.id.tvRepertory)
    TextView tvRepertory;
    @Bind(R.id.tvDetail)
    TextView tvDetail;
    @Bind(R.id.tvSize)
    TextView tvSize;
    @Bind(R.id.gv)
    MGridView gv;
    @Bind(R.id.cargoSizeLL)
    LinearLayout cargoSizeLL;
    @Bind(R.id.btCargoExchange)
    Button btCargoExchange;
    @Bind(R.id.main)
    RelativeLayout main;
    private LayoutInflater inflater;
    private UserInfoAddressPop userInfoAddressPop;

    /**
     * Null until the first load succeeds. Every click handler reads it, and a successful purchase
     * replaces it.
     */
    private CargoDetailInfo cargoDetailInfo;
    /**
     * This is the size sent with the exchange. It stays a single space when no sizes are shown,
     * and otherwise follows the highlighted size cell.
     */
    String sizedChoosed = " ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cargodetailaty);
        ButterKnife.bind(this);
        inflater = LayoutInflater.from(this);
        getData();
    }

    /**
     * Fetches the item as CargoDetailInfo and redraws on success. Both onCreate and a successful
     * purchase call it, so updateView must tolerate running more than once.
     */
    private void getData() {
        String url = getIntent().getStringExtra(URL);
        QNet.gsonR(1, url, CargoDetailInfo.class, new QNet.SuccessListener<CargoDetailInfo>() {
            @Override
            public void onSuccess(CargoDetailInfo cargoDetailInfo) {
                CargoDetailAty.this.cargoDetailInfo = cargoDetailInfo;
                updateView();
            }
        });
    }

    private void updateView() {
        generalatyMiddle.setText(cargoDetailInfo.getTitle());
        ImgU.display(ivImage,cargoDetailInfo.getImage());
        tvName.setText(cargoDetailInfo.getTitle());
        cargoCoin.setText(cargoDetailInfo.getCoin());
        tvChange.setText(cargoDetailInfo.getPrice());
        tvRepertory.setText(cargoDetailInfo.getStock());
        tvDetail.setText(Html.fromHtml(cargoDetailInfo.getDescribe()));

        // With no buy URL the button becomes a grey, non-clickable label showing getMycoin, and no
        // click listener is attached.
        if(TextUtils.isEmpty(cargoDetailInfo.getBuyurl())){
            btCargoExchange.setText(cargoDetailInfo.getMycoin());
            btCargoExchange.setBackgroundColor(Color.parseColor("#a6a6a6"));
            btCargoExchange.setClickable(false);
        }else{
            btCargoExchange.setOnClickListener(this);
        }
        // Only the first size group is shown and selectable. With no groups the size row keeps its
        // layout visibility and sizedChoosed keeps its current value.
        if(cargoDetailInfo.getSize().size()>0){
            cargoSizeLL.setVisibility(View.VISIBLE);
            tvSize.setText(cargoDetailInfo.getSize().get(0).getTitle());
            gv.setAdapter(new gridViewAdapter(cargoDetailInfo.getSize().get(0).getItem()));
            List<String> sizeItems = cargoDetailInfo.getSize().get(0).getItem();
            // sizeSelected survives reloads, so it is checked against the new list. Example: after
            // picking index 1 of [S, M, L], a reload returning [S, M, L, XL] keeps "M" selected.
            if (sizeSelected < sizeItems.size()) {
                sizedChoosed = sizeItems.get(sizeSelected);
            }
            ViewHeightBasedOnChildren.setGridView(gv,4);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btCargoExchange:
                // An express value of "1" means an address is needed first. The purchase then runs
                // from userInfoOnSuccess, after the popup reports success.
                if (cargoDetailInfo.getExpress().equals("1")) {//"1":要填写地址，"0":不用填写
                    userInfoAddressPop = new UserInfoAddressPop(this, cargoDetailInfo.getRealname(), cargoDetailInfo.getMobile(),
                            cargoDetailInfo.getAddress(), cargoDetailInfo.getUserinfourl());
                    userInfoAddressPop.showAtLocation(main, Gravity.CENTER,0,0);
                    userInfoAddressPop.setUserInfoAddressPopCallBack(this);
                }else {
                    buy(sizedChoosed);
                }
                break;
            default:
        }
    }

    @Override
    public void userInfoOnSuccess() {
        // Called by UserInfoAddressPop once the address is saved. It reuses the popup created in
        // onClick, so it relies on that click happening first.
        userInfoAddressPop.dismiss();
        buy(sizedChoosed);
    }

    /**
     * Posts the chosen size to the buy URL and toasts the server's "m" message whatever the
     * outcome. An "e" of "9999" triggers a full reload so stock and coins are refreshed. Replies
     * that are not valid JSON are only logged.
     */
    private void buy(String size) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("size", size);
        QNet.post(cargoDetailInfo.getBuyurl(), map, new QNet.SuccessListener<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    ToastU.showToastShort(CargoDetailAty.this, jsonObject.getString("m"));
                    if ("9999".equals(jsonObject.getString("e"))) {
                        getData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Lists the sizes of the first group. Each getView inflates a fresh Button and ignores
     * convertView. Only the cell at sizeSelected gets the highlight background.
     */
    private class gridViewAdapter extends BaseAdapter {
        List<String> stringList;

        private gridViewAdapter(List<String> stringList) {
            this.stringList = stringList;
        }

        @Override
        public int getCount() {
            return stringList.size();
        }

        @Override
        public Object getItem(int position) {
            return stringList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = inflater.inflate(R.layout.cargodetailgvview, parent, false);
            ((Button) view).setText(stringList.get(position));
            if (sizeSelected == position) {
                view.setBackgroundResource(R.drawable.shop_size_selected);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Updates the index and the size string together, then redraws so the
                    // highlight moves to this cell.
                    sizeSelected = position;
                    sizedChoosed = cargoDetailInfo.getSize().get(0).getItem().get(sizeSelected);
                    notifyDataSetChanged();
                }
            });
            return view;
        }

    }

    /**
     * Index into the first size group's items. Starting at 0 makes the first size selected before
     * any tap.
     */
    private int sizeSelected = 0;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the address popup from outliving the destroyed activity.
        if(userInfoAddressPop!=null){
            userInfoAddressPop.dismiss();
            userInfoAddressPop=null;
        }
    }
}
