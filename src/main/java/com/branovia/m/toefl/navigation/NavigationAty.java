/*
 * Shows a navigation screen of sections, each with a titled grid of entries, fetched as JSON from
 * a fixed guide endpoint. onCreate binds the views, starts the request and sizes the status-bar
 * spacer. The success callback stores the parsed NavigationInfo and calls drawView, which rebuilds
 * the list. One click listener is shared by every grid. It turns the tapped entry into an Intent
 * through PageIndexUtils and starts it when one is returned.
 */
package com.branovia.m.toefl.navigation;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.utils.ImgU;
import com.branovia.m.toefl.global.utils.PageIndexUtils;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.global.view.MGridView;

import java.util.List;

public class NavigationAty extends BaseActivity{


    @Bind(R.id.generalaty_middle)
    TextView generalatyMiddle;

    @Bind(R.id.list)
    LinearLayout list;
    /**
     * Set only by the request callback. drawView reads it without a null check, so drawView must
     * run only after a successful response.
     */
    private NavigationInfo mInfo;
    private LayoutInflater mInflater;
    @Bind(R.id.generalaty_left)
    TextView generalatyLeft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.navigationaty);
        ButterKnife.bind(this);
        mInflater = LayoutInflater.from(this);
        getData();
        // On API 19 and above, the statusBar spacer gets the height of the system
        // status_bar_height dimension, looked up by name. If that lookup returns 0, the height
        // stays 0 and the spacer collapses. On older versions the spacer keeps its layout height.
        if (Build.VERSION.SDK_INT>=19) {
            int statusBarHeight = 0;
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                // 根据资源ID获取响应的尺寸值
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
            final View statusView = findViewById(R.id.statusBar);
            ViewGroup.LayoutParams params = statusView.getLayoutParams();
            params.height = statusBarHeight;
            statusView.requestLayout();
        }
    }

    private void getData() {
        QNet.gsonR(1,"https://v.studysite.example/apitoefl/guide",NavigationInfo.class,new QNet.SuccessListener<NavigationInfo>() {
            @Override
            public void onSuccess(NavigationInfo r) {
                 mInfo=r;
                 drawView();
            }
        });
    }

    private void drawView() {
        generalatyMiddle.setText(mInfo.title);
        // Clearing first keeps a second successful response from adding the sections twice.
        list.removeAllViews();
        for (NavigationInfo.DataEntity dataEntity:mInfo.data){
            // Passing list with attachToRoot false gives the row LinearLayout layout params
            // without adding it yet; addView below attaches it.
            View view=mInflater.inflate(R.layout.item_navigation,list,false);
            ((TextView)view.findViewById(R.id.title)).setText(dataEntity.title);
            MGridView grid=((MGridView)view.findViewById(R.id.grid));
            grid.setAdapter(new GridAdapter(dataEntity.lists));
            // The same listener instance serves every grid because it reads the entry from the
            // clicked grid's own adapter.
            grid.setOnItemClickListener(onGridViewItemClick);
            list.addView(view);
        }
    }
    private AdapterView.OnItemClickListener onGridViewItemClick=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // parent is the grid that was tapped, so its GridAdapter returns the ListsEntity at
            // that position.
            NavigationInfo.DataEntity.ListsEntity listsEntity= (NavigationInfo.DataEntity.ListsEntity) parent.getAdapter().getItem(position);
            PageIndexUtils.InitInfo initInfo=new PageIndexUtils.InitInfo();
            initInfo.productType=listsEntity.product_type;
            initInfo.title=listsEntity.title;
            initInfo.url=listsEntity.url;
            Intent intent= PageIndexUtils.getIntent(initInfo);
            // A null intent means the tap is ignored.
            if (intent!=null){startActivity(intent);}
        }
    };

    private class GridAdapter extends BaseAdapter{
        private List<NavigationInfo.DataEntity.ListsEntity> dataItemLists;
        private GridAdapter( List<NavigationInfo.DataEntity.ListsEntity> dataItemLists){
            this.dataItemLists =dataItemLists;
        }

        @Override
        public int getCount() {
            return dataItemLists.size();
        }

        @Override
        public Object getItem(int position) {
            return dataItemLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled cell when one is given, but always rebinds icon and title, so a
            // reused cell shows the entry for the current position.
            if (convertView==null){
                convertView=mInflater.inflate(R.layout.navigationdataitemview,null);
            }
            ImgU.display(((ImageView)convertView.findViewById(R.id.indexIv)),dataItemLists.get(position).icon);
            ((TextView)convertView.findViewById(R.id.indexTv)).setText(dataItemLists.get(position).title);
            return convertView;
        }
    }
}
