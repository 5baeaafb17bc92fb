/*
 * Shows a filterable list of mini-class entries. onCreate requests the page data once; on success,
 * setupViews fills the title and the two filter tabs, builds the entry list and creates the
 * drop-down window. Tapping a tab opens SelectWindow with that tab's options, and choosing one
 * passes its value to updateOption. updateOption stores the value as the skill or model filter and
 * rebuilds the whole list, keeping only entries that match each non-empty filter. The fetched
 * MCInfo, both filter strings and the bound views are shared by the activity and its inner window.
 */
package com.branovia.m.toefl.miniclass;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.utils.DPU;
import com.branovia.m.toefl.global.utils.PageIndexUtils;
import com.branovia.m.toefl.global.utils.QNet;

import java.util.ArrayList;
import java.util.List;

public class MiniClassAty extends BaseActivity {
    /**
     * Tab identifiers passed to SelectWindow.showAsDropDown and updateOption to say which filter,
     * skill or model, is being edited.
     */
    public static final int TYPE_COURSE = 1;
    public static final int TYPE_CLASS = 2;
    String url = "http://v.service.example/apicourse/toeflvip";
    @Bind(R.id.generalaty_middle)
    TextView generalatyMiddle;
    @Bind(R.id.tvCourse)
    TextView tvCourse;
    @Bind(R.id.iconCourse)
    TextView iconCourse;
    @Bind(R.id.tvClass)
    TextView tvClass;
    @Bind(R.id.iconClass)
    TextView iconClass;
    @Bind(R.id.llcourse)
    LinearLayout llcourse;
    @Bind(R.id.llclass)
    LinearLayout llclass;
    @Bind(R.id.divider)
    View divider;
    /**
     * Response from the request in onCreate. It is null until onSuccess runs, and it is read by
     * setupViews, setupListViews and SelectWindow.
     */
    MCInfo mInfo;
    @Bind(R.id.scroll)
    ScrollView scroll;
    /**
     * Created in setupViews only after the data arrives, which is also when the tab listeners are
     * attached, so tabClickListener never runs while it is unset.
     */
    private SelectWindow window;
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.llcourse:
                    // Closing an open window first runs the overridden dismiss, which empties its
                    // rows and resets both tabs. The new option list is then built from scratch,
                    // and the highlight applied after showing is not undone.
                    if (window.isShowing())
                        window.dismiss();
                    window.showAsDropDown(divider, TYPE_COURSE);
                    tvCourse.setTextColor(0xff1888CC);
                    iconCourse.setBackgroundResource(R.drawable.vip_kecheng_shouqi);
                    break;
                case R.id.llclass:
                    if (window.isShowing())
                        window.dismiss();
                    window.showAsDropDown(divider, TYPE_CLASS);
                    tvClass.setTextColor(0xff1888CC);
                    iconClass.setBackgroundResource(R.drawable.vip_kecheng_shouqi);
                    break;
            }
        }
    };
    /**
     * Current filter values. Empty means no filtering on that field. They hold option values, not
     * display names.
     */
    private String skill = "";
    private String model = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_class);

        ButterKnife.bind(this);
        // The list and tab listeners are set up only in this success callback. Until the response
        // arrives, the screen shows just the bound layout and the tabs do nothing.
        QNet.gsonR(2, url, MCInfo.class, new QNet.SuccessListener<MCInfo>() {
            @Override
            public void onSuccess(MCInfo info) {
                mInfo = info;
                setupViews();
            }
        });
    }

    /**
     * Labels each tab with its first option's name, so both option lists are expected to be
     * non-empty. The filters stay empty until the user chooses, so every entry is shown at first.
     */
    private void setupViews() {
        generalatyMiddle.setText(mInfo.getTitle());
        tvCourse.setText(mInfo.getOptions().getSkill().get(0).getName());
        tvClass.setText(mInfo.getOptions().getModel().get(0).getName());

        setupListViews();
        window = new SelectWindow(this);

        llcourse.setOnClickListener(tabClickListener);
        llclass.setOnClickListener(tabClickListener);
    }

    /**
     * Rebuilds the entry list from mInfo.getData() under the current filters and makes it the
     * scroll view's only child. The old child is removed first because a ScrollView accepts a
     * single direct child and throws when a second is added.
     */
    private void setupListViews() {
        scroll.removeAllViews();
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        int dataLength = mInfo.getData().size();
        for (int i = 0; i < dataLength; i++) {
            final MCInfo.DataEntity dataEntity = mInfo.getData().get(i);
            // An entry passes when the filter is empty or equals its field exactly. For example,
            // with skill empty and model set to some value, only entries carrying that model are
            // shown, whatever their skill.
            if (!(TextUtils.isEmpty(skill) || skill.equals(dataEntity.getSkill())))
                continue;
            if (!(TextUtils.isEmpty(model) || model.equals(dataEntity.getModel())))
                continue;
            View view = LayoutInflater.from(this).inflate(R.layout.item_mini_class, list, false);
            ViewHolder holder = new ViewHolder(view);
            holder.title.setText(dataEntity.getTitle());
            holder.status.setText(dataEntity.getStatus_text());
            holder.beginend.setText(dataEntity.getBeginend());
            holder.tip.setText(dataEntity.getTip());
            // Each row starts with plain-label defaults: no text, 17sp, right-aligned, transparent
            // background. A non-empty price replaces the text, and a non-empty btn_text then
            // overrides it with button styling at 14sp, centered. An entry with both shows only
            // the button text.
            holder.btn.setText("");
            holder.btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            holder.btn.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
            holder.btn.setBackgroundColor(0x00ffffff);
            if (!TextUtils.isEmpty(dataEntity.getPrice())) {
                holder.btn.setText(dataEntity.getPrice());
            }
            if (!TextUtils.isEmpty(dataEntity.getBtn_text())) {
                holder.btn.setBackgroundResource(R.drawable.item_keyword_index_t_action);
                holder.btn.setGravity(Gravity.CENTER);
                holder.btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                holder.btn.setText(dataEntity.getBtn_text());
            }
            // dataEntity is final, so the listener uses this row's entry. When PageIndexUtils
            // returns no intent for the product type and URL, the tap does nothing.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageIndexUtils.InitInfo initInfo = new PageIndexUtils.InitInfo();
                    initInfo.productType = dataEntity.getProduct_type();
                    initInfo.url = dataEntity.getUrl();
                    Intent intent = PageIndexUtils.getIntent(initInfo);
                    if (intent != null)
                        startActivity(intent);
                }
            });
            list.addView(view);
        }

        // When no entry passes the filters, a centered placeholder message 300dp tall is shown
        // instead of an empty list.
        if (list.getChildCount() == 0) {
            TextView tv = new TextView(this);
            tv.setText("课程暂无");
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv.setTextColor(getResources().getColor(R.color.percent40OfBlack));
            LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DPU.dp2px(this, 300));
            list.addView(tv, tlp);
        }

        // The list gets 10dp of top padding, converted to pixels by DPU.dp2px. It matches the
        // scroll view's width and wraps its height so its content can scroll.
        list.setPadding(0, DPU.dp2px(this, 10), 0, 0);
        FrameLayout.LayoutParams slp = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        scroll.addView(list, slp);
    }

    /**
     * Stores the chosen option value in the filter named by type and rebuilds the list. Any other
     * type leaves both filters unchanged but still rebuilds.
     */
    public void updateOption(int type, String data) {
        if (type == TYPE_COURSE)
            skill = data;
        else if (type == TYPE_CLASS)
            model = data;
        setupListViews();
    }

    /**
     * Page data from QNet.gsonR: a title, the option lists for the two filter tabs, and the
     * entries to list.
     */
    static class MCInfo {

        private String e;
        private String uid;

        private String title;
        private OptionsEntity options;

        private List<DataEntity> data;

        public void setE(String e) {
            this.e = e;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setOptions(OptionsEntity options) {
            this.options = options;
        }

        public void setData(List<DataEntity> data) {
            this.data = data;
        }

        public String getE() {
            return e;
        }

        public String getUid() {
            return uid;
        }

        public String getTitle() {
            return title;
        }

        public OptionsEntity getOptions() {
            return options;
        }

        public List<DataEntity> getData() {
            return data;
        }

        /**
         * Choices for the two tabs: skill entries feed the course tab and model entries the class
         * tab. Each choice's name is shown, and its value is compared with the entries' skill or
         * model.
         */
        public static class OptionsEntity {

            private List<SkillEntity> skill;

            private List<ModelEntity> model;

            public void setSkill(List<SkillEntity> skill) {
                this.skill = skill;
            }

            public void setModel(List<ModelEntity> model) {
                this.model = model;
            }

            public List<SkillEntity> getSkill() {
                return skill;
            }

            public List<ModelEntity> getModel() {
                return model;
            }

            public static class SkillEntity {
                private String name;
                private String value;

                public void setName(String name) {
                    this.name = name;
                }

                public void setValue(String value) {
                    this.value = value;
                }

                public String getName() {
                    return name;
                }

                public String getValue() {
                    return value;
                }
            }

            public static class ModelEntity {
                private String name;
                private String value;

                public void setName(String name) {
                    this.name = name;
                }

                public void setValue(String value) {
                    this.value = value;
                }

                public String getName() {
                    return name;
                }

                public String getValue() {
                    return value;
                }
            }
        }

        /**
         * One listed class. skill and model are matched against the current filters, price and
         * btn_text decide how the row's btn label looks, and product_type and url choose the page
         * a tap opens.
         */
        public static class DataEntity {
            private String id;
            private String title;
            private String beginend;
            private String tip;
            private String skill;
            private String model;
            private String status_text;
            private String btn_text;
            private String price;
            private String url;
            private String product_type;

            public void setProduct_type(String product_type) {
                this.product_type = product_type;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setBeginend(String beginend) {
                this.beginend = beginend;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setTip(String tip) {
                this.tip = tip;
            }

            public void setSkill(String skill) {
                this.skill = skill;
            }

            public void setModel(String model) {
                this.model = model;
            }

            public void setStatus_text(String status_text) {
                this.status_text = status_text;
            }

            public void setBtn_text(String btn_text) {
                this.btn_text = btn_text;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getProduct_type() {
                return product_type;
            }

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getBeginend() {
                return beginend;
            }

            public String getPrice() {
                return price;
            }

            public String getTip() {
                return tip;
            }

            public String getSkill() {
                return skill;
            }

            public String getModel() {
                return model;
            }

            public String getStatus_text() {
                return status_text;
            }

            public String getBtn_text() {
                return btn_text;
            }

            public String getUrl() {
                return url;
            }
        }
    }

    /**
     * References to one inflated item_mini_class row. The constructor binds the annotated fields
     * through ButterKnife, which fails if any id is absent from the row.
     */
    class ViewHolder {
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.status)
        TextView status;
        @Bind(R.id.beginend)
        TextView beginend;
        @Bind(R.id.tip)
        TextView tip;
        @Bind(R.id.btn)
        TextView btn;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Full-screen popup that lists the options of one tab over a dimmed background. Its rows live
     * in llparent; showAsDropDown adds them and dismiss removes them, so each opening starts with
     * an empty list.
     */
    class SelectWindow extends PopupWindow {
        LinearLayout llparent;

        public SelectWindow(Context context) {
            llparent = new LinearLayout(context);
            llparent.setBackgroundColor(0xffffffff);
            llparent.setOrientation(LinearLayout.VERTICAL);
            ScrollView scrollView = new ScrollView(context);
            scrollView.addView(llparent);
            setContentView(scrollView);
            // With this background set, the dim color is drawn across the full-screen popup
            // beneath the option rows.
            setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.percent30OfBlack)));
            setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            setFocusable(true);
            setTouchable(true);
            setOutsideTouchable(true);
            setAnimationStyle(R.style.AnimFade);
            // A touch below the option list closes the window
            setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true consumes the touch so it goes no further. Touches on the rows
                    // return false and reach their click listeners.
                    boolean touchConsumed = false;
                    if (event.getY() > llparent.getHeight()) {
                        dismiss();
                        touchConsumed = true;
                    }
                    return touchConsumed;
                }
            });
        }

        /**
         * Fills llparent with one row per option of the given tab, then shows the popup below the
         * anchor. type selects the source list, the current filter used to mark the selected row,
         * and the tab label updated on selection. With any other type nothing is added and the
         * popup opens empty.
         */
        public void showAsDropDown(View anchor, final int type) {
            ArrayList<Convert> dl = new ArrayList<>();
            int dlLength = 0;

            String pattern = "";
            TextView tvOption = null;
            if (type == TYPE_COURSE) {
                List<MCInfo.OptionsEntity.SkillEntity> skills = mInfo.getOptions().getSkill();
                dlLength = skills.size();
                pattern = skill;
                tvOption = tvCourse;
                for (int i = 0; i < dlLength; i++) {
                    Convert c = new Convert();
                    c.name = skills.get(i).getName();
                    c.value = skills.get(i).getValue();
                    dl.add(c);
                }
            } else if (type == TYPE_CLASS) {
                List<MCInfo.OptionsEntity.ModelEntity> models = mInfo.getOptions().getModel();
                dlLength = models.size();
                pattern = model;
                tvOption = tvClass;
                for (int i = 0; i < dlLength; i++) {
                    Convert c = new Convert();
                    c.name = models.get(i).getName();
                    c.value = models.get(i).getValue();
                    dl.add(c);
                }
            }

            for (int i = 0; i < dlLength; i++) {
                final int index = i;
                View view = LayoutInflater.from(MiniClassAty.this).inflate(R.layout.item_mini_class_option, llparent, false);
                // A row is marked selected when its value equals the tab's current filter. The
                // pattern may be null if an option with a null value was chosen earlier.
                if (pattern != null && pattern.equals(dl.get(i).value)) {
                    ((TextView)view.findViewById(R.id.content)).setTextColor(0xff1888CC);
                    view.findViewById(R.id.indicator).setVisibility(View.VISIBLE);
                }
                ((TextView)view.findViewById(R.id.content)).setText(dl.get(index).name);

                // Copied into a final local so the click listener can capture it.
                final TextView finalTvOption = tvOption;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The order is: set the label, apply the filter and rebuild the list, then
                        // close the popup, which clears its rows and resets both tabs.
                        finalTvOption.setText(dl.get(index).name);
                        updateOption(type, dl.get(index).value);
                        clearStatus();
                    }
                });
                llparent.addView(view);
                // Dividers go only between rows, so three options give three rows and two 0.5dp
                // lines indented 16dp.
                if (index < dlLength - 1) {
                    View v = new View(MiniClassAty.this);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DPU.dp2px(MiniClassAty.this, 0.5f));
                    params.leftMargin = DPU.dp2px(MiniClassAty.this, 16);
                    v.setBackgroundColor(getResources().getColor(R.color.dividerOfList));
                    llparent.addView(v, params);
                }
            }
            // Uses the platform's drop-down placement; type only decided which rows were built
            // above.
            super.showAsDropDown(anchor);
        }

        public void clearStatus() {
            dismiss();
        }

        @Override
        public void dismiss() {
            tvClass.setTextColor(getResources().getColor(R.color.percent80OfBlack));
            tvCourse.setTextColor(getResources().getColor(R.color.percent80OfBlack));
            iconClass.setBackgroundResource(R.drawable.vip_kecheng_zhankai);
            iconCourse.setBackgroundResource(R.drawable.vip_kecheng_zhankai);
            llparent.removeAllViews();
            super.dismiss();
        }


        /**
         * Name and value pair that lets skill and model options share one row-building loop.
         */
        class Convert {
            String name;
            String value;
        }
    }
}
