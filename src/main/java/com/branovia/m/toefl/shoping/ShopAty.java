/*
 * Shows the credit-mall screen. onCreate binds the views, then getData fetches a ShopInfo from the
 * shop endpoint; when a non-null reply arrives, drawView fills the title, banner image and product
 * grid and attaches the click handlers. shopInfo is set only by that callback, and the handlers
 * that read it are attached only after it is set. Tapping a grid cell opens CargoDetailAty with
 * that item's detail URL. The credit and record texts open MyCreditAty and ExchangeRecordAty.
 */
package com.branovia.m.toefl.shoping;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.utils.ImgU;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.global.view.MGridView;
import com.branovia.m.toefl.personal.MyCreditAty;

import java.util.List;

public class ShopAty extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.generalaty_middle)
    TextView generalatyMiddle;
    private ShopInfo shopInfo;
    @Bind(R.id.shopIv)
    ImageView shopIv;
    @Bind(R.id.gv)
    MGridView gv;
    private LayoutInflater inflater;
    @Bind(R.id.myCredit)
    TextView myCredit;
    @Bind(R.id.changeRecord)
    TextView changeRecord;
    @Bind(R.id.sv)
    ScrollView sv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopaty);
        // Must run after setContentView so the ids resolve, and before getData so that drawView
        // finds bound views.
        ButterKnife.bind(this);
        // Kept for gridViewAdapter.getView, which inflates each new grid cell with it.
        inflater= LayoutInflater.from(this);
        getData();
    }

    private void getData() {
        QNet.gsonR(1,"https://v.mall.example/apishop/",ShopInfo.class,new QNet.SuccessListener<ShopInfo>() {
            @Override
            public void onSuccess(ShopInfo response) {
                // A null reply is ignored: the screen stays without data and without click
                // listeners.
                if(response!=null){
                    shopInfo=response;
                    drawView();
                }
            }
        });
    }

    private void drawView() {
        // Posted rather than called directly, so the scroll to top runs on a later turn of the
        // message loop, after the content set below has been laid out.
        sv.post(new Runnable() {
            public void run() {
                sv.fullScroll(ScrollView.FOCUS_UP);
            }
        });

        generalatyMiddle.setText("贵学币商城");
        ImgU.display(shopIv,shopInfo.getFocus().getImg());
        gv.setAdapter(new gridViewAdapter(shopInfo.getData()));
        myCredit.setOnClickListener(this);
        changeRecord.setOnClickListener(this);
        // onClick has no case for shopIv's id, so a tap on the banner falls through the switch
        // without starting anything.
        shopIv.setOnClickListener(this);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem returns the DataEntity at that position, so the cast matches what the
                // adapter holds.
                ShopInfo.DataEntity dataEntity= (ShopInfo.DataEntity) gv.getAdapter().getItem(position);
                Intent intent=new Intent(ShopAty.this,CargoDetailAty.class);
                intent.putExtra("com.branovia.m.shopping.CargoDetailAty.URL",dataEntity.getDetailurl());
                startActivity(intent);
            }
        });
    }
    @Override
    public void onClick(View v) {
        // One Intent serves both cases; each case sets its target class before starting it.
        Intent intent=new Intent();
        switch (v.getId()){
            case R.id.myCredit:
               intent.setClass(this,MyCreditAty.class);
                startActivity(intent);
                break;
            case R.id.changeRecord:
                intent.setClass(this,ExchangeRecordAty.class);
                // shopInfo is non-null here because this listener is attached only in drawView,
                // after a reply has arrived.
                intent.putExtra("com.branovia.m.shopping.ExchangeRecordAty.URL",shopInfo.getExchangeurl());
                startActivity(intent);
                break;
        }
    }

    /**
     * Adapts the product list to the grid. The list's size is the cell count, and the position
     * doubles as the item id.
     */
    private class gridViewAdapter extends BaseAdapter {
        List<ShopInfo.DataEntity> dataEntities;

       private  gridViewAdapter(List<ShopInfo.DataEntity> dataEntities) {
            this.dataEntities = dataEntities;
        }

        @Override
        public int getCount() {
            return dataEntities.size();
        }

        @Override
        public Object getItem(int position) {
            return dataEntities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses recycled cells: a new cell gets its child views looked up once and stored in
            // its tag, and a recycled cell reads them back from the tag. All three fields are then
            // overwritten for the current position.
            viewHolder holder=null;
            if(convertView==null){
                holder=new viewHolder();
                convertView=inflater.inflate(R.layout.shopgvview,null);
                holder.iv=(ImageView)convertView.findViewById(R.id.img);
                holder.title=(TextView)convertView.findViewById(R.id.title);
                holder.coin=(TextView)convertView.findViewById(R.id.coin);
                convertView.setTag(holder);
            }else {
                holder=(viewHolder)convertView.getTag();
            }
            holder.title.setText(dataEntities.get(position).getTitle());
            ImgU.display(holder.iv,dataEntities.get(position).getImage());
            holder.coin.setText(dataEntities.get(position).getCoin());
            return convertView;
        }
        class viewHolder{
            ImageView iv;
            TextView title;
            TextView coin;
        }
    }
}
