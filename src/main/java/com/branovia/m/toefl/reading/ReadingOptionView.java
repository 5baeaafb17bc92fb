/*
 * Renders the answer choices of one exercise as a vertical list of inflated rows, tracks which
 * rows are picked, and grades them. setupOptionsView must run first: it picks single, multi or tab
 * mode from the exercise classify code, counts how many picks the right answer needs, and builds
 * one row per answer. Each row click updates that row's ItemSelectStatus tag, may trigger grading
 * through doCompleteCheck, and then passes the encoded answer from getAnswerResult to the
 * listener. Tab mode also receives group switches from ReadingTabSelectView through
 * onTabItemClick. getSaveState and restore carry row state across a rebuild.
 */
package com.branovia.m.toefl.reading;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.utils.ToastU;

/**
 * Each child row carries an ItemSelectStatus as its tag. Its R.id.opt indicator carries, as an
 * Integer tag, the id of the drawable currently drawn on it. Every background change in this class
 * writes that tag as well, so getSaveState can read the drawable back.
 */
public class ReadingOptionView extends LinearLayout implements ReadingTabSelectView.OnClick {
    /**
     * Values for optionMode. setupOptionsView maps classify "1" and "3" to MODE_SINGLE and "5" to
     * MODE_TAB, and otherwise keeps the default MODE_MULTI.
     */
    public static final int MODE_SINGLE = 0x01;
    public static final int MODE_MULTI = 0x02;
    public static final int MODE_TAB = 0x03;

    private Context context;
    /**
     * The exercise being shown. Answer list index i matches child row i. Its right string holds
     * the correct ids, with commas between ids and '#' between tab groups.
     */
    private ExerciseInfo.DataEntity mInfo;

    /**
     * When true, doCompleteCheck returns at once, so no right or wrong marks appear after picks.
     */
    private boolean isTestingMode;

    /**
     * 选项互斥等情况
     * 1: 单选题
     * 2: 多选题
     * 3: tab多选题
     */
    private int optionMode = MODE_MULTI;
    /**
     * 已选中的选项数
     */
    private int optionAlreadyCheckedCount=0;
    /**
     * 多选中总共需要选择的选项数
     */
    private int optionShouldToCheckCount=1;
    /**
     * TAB多选中当前选中的分组
     */
    private int currentSelectedTabInMODETAB=0;

    /**
     * Set by performCompleteCheck in tab mode. After that, onTabItemClick draws the graded view of
     * whichever group is shown instead of the pick view.
     */
    private boolean currentTabIsComplete=false;

    /**
     * Set when the exercise is shown for answer review. Rows then stay locked.
     */
    private boolean isCheckAnswer;


    /**
     * 答题事件相应接口
     */
    interface OnClickActionListener {
        /**
         * Receives getAnswerResult's encoded string after each accepted click. A click rejected by
         * the tab limit does not call it.
         */
        void onClickAction(String answerResult);
    }

    private OnClickActionListener clickActionListener;

    public void setClickActionListener(OnClickActionListener clickActionListener) {
        this.clickActionListener = clickActionListener;
    }

    public ReadingOptionView(Context context) {
        super(context);
        init(context);
    }


    public ReadingOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ReadingOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Rows stack top to bottom. The context is kept for inflating rows and showing toasts.
     */
    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        this.context = context;
    }

    /**
     * Per-row pick state, stored as the row view's tag. position is the row index and also the
     * child index. tabOfSelected is the group the row was last toggled in while in tab mode, or -1
     * if it never was.
     */
    static class ItemSelectStatus implements Parcelable {
        int position;
        boolean isSelected=false;
        int tabOfSelected=-1;

        public static final Creator<ItemSelectStatus> CREATOR = new Creator<ItemSelectStatus>() {
            @Override
            public ItemSelectStatus createFromParcel(Parcel in) {
                return new ItemSelectStatus(in);
            }

            @Override
            public ItemSelectStatus[] newArray(int size) {
                return new ItemSelectStatus[size];
            }
        };

        /**
         * Reads the fields in the same order writeToParcel writes them: position, selected flag as
         * a byte, then group.
         */
        protected ItemSelectStatus(Parcel in) {
            position = in.readInt();
            isSelected = in.readByte() != 0;
            tabOfSelected = in.readInt();
        }

        public ItemSelectStatus() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(position);
            dest.writeByte((byte) (isSelected ? 1 : 0));
            dest.writeInt(tabOfSelected);
        }
    }


    /**
     * Saved snapshot of one row: its pick state, its indicator drawable id, and whether the row
     * accepts clicks.
     */
    static class StateSaveInfo implements Parcelable{
        public StateSaveInfo(){}
        ItemSelectStatus iss;
        int bgResource;
        boolean isClickAble;

        public static final Creator<StateSaveInfo> CREATOR = new Creator<StateSaveInfo>() {
            @Override
            public StateSaveInfo createFromParcel(Parcel in) {
                return new StateSaveInfo(in);
            }

            @Override
            public StateSaveInfo[] newArray(int size) {
                return new StateSaveInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(iss,0);
            dest.writeByte((byte)(isClickAble?1:0));
            dest.writeInt(bgResource);
        }
        /**
         * Field order must mirror writeToParcel: status, clickable byte, then drawable id.
         */
        protected StateSaveInfo(Parcel in){
            iss=in.readParcelable(ItemSelectStatus.class.getClassLoader());
            isClickAble=in.readByte()!=0;
            bgResource=in.readInt();
        }
    }

    /**
     * @return the answer option view state to be saved
     */
    public Parcelable[] getSaveState(){
        // Builds one entry per child row, in child order. The indicator tag is unboxed to int;
        // this works because every indicator tag is set to an Integer when rows are built and on
        // each redraw.
        int n=getChildCount();
        StateSaveInfo[] result=new StateSaveInfo[n];
        for(int i=0;i<n;i++){
            result[i]=new StateSaveInfo();
            result[i].isClickAble=getChildAt(i).isClickable();
            result[i].iss= (ItemSelectStatus) getChildAt(i).getTag();
            result[i].bgResource= (int) getChildAt(i).findViewById(R.id.opt).getTag();
        }
        return result;
    }


    public void restore(StateSaveInfo[] optionViewState){
        // Expects rows already built by setupOptionsView, with as many children as entries; entry
        // i goes to child i. The checked count is rebuilt from the saved flags because
        // doCompleteCheck compares it with optionShouldToCheckCount after the next click.
        optionAlreadyCheckedCount=0;
        for(int i=0;i<optionViewState.length;i++){
            StateSaveInfo sInfo=optionViewState[i];
            if(sInfo.iss.isSelected){
                optionAlreadyCheckedCount++;
            }
            getChildAt(i).setClickable(sInfo.isClickAble);
            // Reapplies the drawable and stores the same id in the tag, so a later getSaveState
            // reads it again.
            getChildAt(i).findViewById(R.id.opt).setBackgroundResource(sInfo.bgResource);
            getChildAt(i).findViewById(R.id.opt).setTag(sInfo.bgResource);
            getChildAt(i).setTag(sInfo.iss);
        }
    }


    /**
     * @param isTestingMode       是否处于模考模式下
     * @param isCheckAnswer       是否处于查看答案下
     * @param dataEntity          练习info
     * @param readingTabSelectView 可能显示tabView用
     */
    public void setupOptionsView(boolean isTestingMode, boolean isCheckAnswer, ExerciseInfo.DataEntity dataEntity,
                                 ReadingTabSelectView readingTabSelectView) {
        this.isTestingMode = isTestingMode;
        this.isCheckAnswer = isCheckAnswer;
        this.mInfo = dataEntity;

        /*
         *设置不同的option模式
         */
        String classify = dataEntity.getClassify();
        // Mode only moves away from its current value: classify "1" or "3" gives single, "5" gives
        // tab, and anything else keeps what optionMode held, which is MULTI on a fresh view.
        optionMode = ("1".equals(classify) || "3".equals(classify)) ? MODE_SINGLE : optionMode;
        optionMode = "5".equals(classify) ? MODE_TAB : optionMode;

        // The tab bar is dereferenced only in tab mode, where this view listens to its group
        // switches.
        if (optionMode == MODE_TAB) {
            //TAB模式
            readingTabSelectView.setClickListener(this);
        }
        // The count starts from 1 and each separator adds one. For example, right "2,5#7" has two
        // separators, so three picks are needed before doCompleteCheck grades.
        if(optionMode!=MODE_SINGLE) {
            //统计多选题应总共选择的选项数 (即答案",","#"出现次数+1)
            String right = dataEntity.getRight();
            for (int i = 0; i < right.length(); i++) {
                char c = right.charAt(i);
                if (c == ',' || c == '#') {
                    optionShouldToCheckCount++;
                }
            }
        }

        /*
         * 填充选项视图
         */
        int optionCount = dataEntity.getAnswer().size();
        for (int i = 0; i < optionCount; i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_reading_exercise_option, this, false);
            ((TextView) view.findViewById(R.id.content)).setText(dataEntity.getAnswer().get(i).getAnswer());
            // Single rows draw the empty radio indicator. Multi and tab rows leave the indicator
            // background as inflated and only record the multi_normal id in the tag for saving.
            if (optionMode == MODE_SINGLE) {
                view.findViewById(R.id.opt).setBackgroundResource(R.drawable.reading_exercise_single_normal);
                view.findViewById(R.id.opt).setTag(R.drawable.reading_exercise_single_normal);
            } else {
                view.findViewById(R.id.opt).setTag(R.drawable.reading_exercise_multi_normal);
            }
            // The status tag's position lets the shared click listener find this row again.
            ItemSelectStatus iss=new ItemSelectStatus();
            iss.position=i;
            view.setTag(iss);
            view.setOnClickListener(onOptionClickListener);
            //For checkAnswers
            if (isCheckAnswer) {
                view.findViewById(R.id.opt).setVisibility(View.GONE);
                view.setClickable(false);
            }
            addView(view);
        }
    }

    /**
     * 根据选择状态获取答案
     * 单选只有一个选项id(int)
     * 多选最后形如2,3,4这样的id字符串
     * TAB多选需要用#分开
     *
     * @return 答案id
     */
    public String getAnswerResult() {
        // Single mode with nothing picked returns this single space.
        String result = " ";
        int n = getChildCount();
        StringBuilder sb = new StringBuilder();

        switch (optionMode) {
            case MODE_SINGLE:

                // In single mode at most one row is selected, because each click clears the
                // others.
                for (int i = 0; i < n; i++) {
                    ItemSelectStatus iss = (ItemSelectStatus) getChildAt(i).getTag();
                    if (iss.isSelected) {
                        result = mInfo.getAnswer().get(i).getId();
                    }
                }
                break;
            case MODE_MULTI:
                for (int i = 0; i < n; i++) {
                    ItemSelectStatus iss = (ItemSelectStatus) getChildAt(i).getTag();
                    if (iss.isSelected) {
                        sb.append(mInfo.getAnswer().get(i).getId()).append(',');
                    }
                }
                String answer = sb.toString();
                // Drops the trailing comma. For example, rows with ids 2 and 4 picked give "2,4",
                // and nothing picked gives an empty string.
                answer = TextUtils.isEmpty(answer) ? "" : sb.substring(0, sb.length() - 1);
                result = answer;
                break;
            case MODE_TAB:
                // The number of groups comes from the right answer, not from the picks. For right
                // "1,2#3" there are two groups; with only id 5 picked in group 0 the result is "5#
                // ", with the empty group written as a space.
                String[] split = mInfo.getRight().split("#");
                int tabCount = split.length;
                for (int j = 0; j < tabCount; j++) {
                    StringBuilder sbAnswerItem = new StringBuilder();
                    for (int i = 0; i < n; i++) {
                        ItemSelectStatus iss = (ItemSelectStatus) getChildAt(i).getTag();
                        if (iss.isSelected && iss.tabOfSelected == j) {
                            sbAnswerItem.append(mInfo.getAnswer().get(i).getId());
                            sbAnswerItem.append(',');
                        }
                    }
                    String answerItem = sbAnswerItem.toString();
                    answerItem = TextUtils.isEmpty(answerItem) ? " " : answerItem.substring(0, answerItem.length() - 1);
                    sb.append(answerItem);
                    sb.append('#');
                }
                result = sb.substring(0, sb.length() - 1);
                break;
        }
        return result;
    }



    private View.OnClickListener onOptionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the clicked row's own status object, so changes to it are seen by every
            // later read.
            ItemSelectStatus iss = (ItemSelectStatus) v.getTag();
            int n = ReadingOptionView.this.getChildCount();
            switch (optionMode) {
                case MODE_SINGLE:
                    // Clears every row, then marks only the clicked one, keeping the one-pick rule
                    // that getAnswerResult relies on. The checked count is not touched because
                    // single mode grades on every click.
                    for (int i = 0; i < n; i++) {
                        ReadingOptionView.this.getChildAt(i).findViewById(R.id.opt).setBackgroundResource(R.drawable.reading_exercise_single_normal);
                        ReadingOptionView.this.getChildAt(i).findViewById(R.id.opt).setTag(R.drawable.reading_exercise_single_normal);
                        ItemSelectStatus issToNotSelected= (ItemSelectStatus) ReadingOptionView.this.getChildAt(i).getTag();
                        issToNotSelected.isSelected=false;
                        ReadingOptionView.this.getChildAt(i).setTag(issToNotSelected);
                    }
                    ReadingOptionView.this.getChildAt(iss.position).findViewById(R.id.opt).setBackgroundResource(R.drawable.reading_exercise_single_normal_pressed);
                    ReadingOptionView.this.getChildAt(iss.position).findViewById(R.id.opt).setTag(R.drawable.reading_exercise_single_normal_pressed);
                    iss.isSelected=true;
                    ReadingOptionView.this.getChildAt(iss.position).setTag(iss);
                    break;
                case MODE_MULTI:
                    // The drawable is chosen from the old state before flipping it: a picked row
                    // goes back to normal, and an unpicked one shows pressed.
                    int bg=iss.isSelected? R.drawable.reading_exercise_multi_normal:R.drawable.reading_exercise_multi_normal_pressed;
                    v.findViewById(R.id.opt).setBackgroundResource(bg);
                    v.findViewById(R.id.opt).setTag(bg);
                    iss.isSelected=!iss.isSelected;
                    optionAlreadyCheckedCount=iss.isSelected?optionAlreadyCheckedCount+1:optionAlreadyCheckedCount-1;
                    v.setTag(iss);
                    break;
                case MODE_TAB:
                    /*
                     * 提前判断并执行tab内部选项数量限制策略
                     */
                    if(!iss.isSelected) {
                        int counter = 0;
                        for (int i = 0; i < n; i++) {
                            ItemSelectStatus issOther = (ItemSelectStatus) ReadingOptionView.this.getChildAt(i).getTag();
                            if (issOther.isSelected && issOther.tabOfSelected == currentSelectedTabInMODETAB) {
                                counter++;
                            }
                        }
                        int maxCheckCount = mInfo.getRight().split("#")[currentSelectedTabInMODETAB].split(",").length;
                        if (counter >= maxCheckCount) {
                            // A rejected click returns before grading and before notifying the
                            // listener, so nothing changes.
                            ToastU.showToastShort(context,"不能再选啦");
                            return;
                        }
                    }
                    int bgbg=iss.isSelected?R.drawable.reading_exercise_multi_normal:R.drawable.reading_exercise_multi_normal_pressed;
                    v.findViewById(R.id.opt).setBackgroundResource(bgbg);
                    v.findViewById(R.id.opt).setTag(bgbg);
                    iss.isSelected=!iss.isSelected;
                    // The row is bound to the group shown now, even when it is being unpicked.
                    iss.tabOfSelected=currentSelectedTabInMODETAB;
                    optionAlreadyCheckedCount=iss.isSelected?optionAlreadyCheckedCount+1:optionAlreadyCheckedCount-1;
                    v.setTag(iss);
                    break;
            }
            // Every accepted click can trigger grading. After that, the current answer string is
            // sent out.
            doCompleteCheck(optionMode);

            //相应答题选项后的逻辑
            if (clickActionListener != null) {
                clickActionListener.onClickAction(ReadingOptionView.this.getAnswerResult());
            }
        }

    };

    /**
     * Decides when to grade. Single mode grades on the first click. Multi and tab wait until the
     * total number of picks, across all groups in tab mode, reaches optionShouldToCheckCount; for
     * example, with three needed, the third pick grades.
     */
    private void doCompleteCheck(int optionMode) {

        if (isTestingMode) {
            //模考模式下不能在答题过程中看到结果
            return;
        }
        boolean doNow = optionMode == MODE_SINGLE || (optionMode != MODE_SINGLE && optionAlreadyCheckedCount >= optionShouldToCheckCount);
        if (doNow) {
            performCompleteCheck(optionMode);
        }
    }

    /**
     * Once this runs, every row is set unclickable, so picks are final. It then colours the rows
     * right or wrong for the mode.
     */
    private void performCompleteCheck(int optionMode) {
        int n = getChildCount();
        int optionCount = mInfo.getAnswer().size();

        switch (optionMode) {
            case MODE_SINGLE:
                // Marks the picked row right when its id equals the right answer, and wrong
                // otherwise.
                for (int i = 0; i < n; i++) {
                    getChildAt(i).setClickable(false);
                    if (((ItemSelectStatus) getChildAt(i).getTag()).isSelected) {
                        if (mInfo.getAnswer().get(i).getId().equals(mInfo.getRight())) {
                            getChildAt(i).findViewById(R.id.opt).setBackgroundResource(R.drawable.reading_exercise_single_right);
                            getChildAt(i).findViewById(R.id.opt).setTag(R.drawable.reading_exercise_single_right);
                        } else {
                            getChildAt(i).findViewById(R.id.opt).setBackgroundResource(R.drawable.reading_exercise_single_wrong);
                            getChildAt(i).findViewById(R.id.opt).setTag(R.drawable.reading_exercise_single_wrong);
                        }
                    }
                }

                // Then the correct option is shown as right, so a wrong pick appears next to the
                // correct one.
                for (int i = 0; i < optionCount; i++) {
                    if (mInfo.getRight().equals(mInfo.getAnswer().get(i).getId())) {
                        getChildAt(i).findViewById(R.id.opt).setBackgroundResource(R.drawable.reading_exercise_single_right);
                        getChildAt(i).findViewById(R.id.opt).setTag(R.drawable.reading_exercise_single_right);
                    }
                }
                break;
            case MODE_MULTI:
                // Right ids are comma separated, for example "2,4".
                String[] rightAnswers = mInfo.getRight().split(",");
                int rightCount = rightAnswers.length;
                for (int i = 0; i < n; i++) {
                    getChildAt(i).setClickable(false);
                    if (((ItemSelectStatus) getChildAt(i).getTag()).isSelected) {
                        String id = mInfo.getAnswer().get(i).getId();
                        // Each picked row starts as wrong and switches to the right icon if its id
                        // is in the list.
                        getChildAt(i).findViewById(R.id.opt).setBackgroundResource(R.drawable.reading_exercise_multi_wrong);
                        getChildAt(i).findViewById(R.id.opt).setTag(R.drawable.reading_exercise_multi_wrong);

                        for (int j = 0; j < rightAnswers.length; j++) {
                            if (id.equals(rightAnswers[j])) {
                                getChildAt(i).findViewById(R.id.opt).setBackgroundResource(R.drawable.reading_exercise_single_right);
                                getChildAt(i).findViewById(R.id.opt).setTag(R.drawable.reading_exercise_single_right);
                            }
                        }
                    }
                }

                // Finally every correct option is shown as right, picked or not, so missed answers
                // show too.
                for (int i = 0; i < rightCount; i++) {
                    for (int j = 0; j < optionCount; j++) {
                        if (mInfo.getAnswer().get(j).getId().equals(rightAnswers[i])) {
                            getChildAt(j).findViewById(R.id.opt).setBackgroundResource(R.drawable.reading_exercise_single_right);
                            getChildAt(j).findViewById(R.id.opt).setTag(R.drawable.reading_exercise_single_right);
                        }
                    }
                }

                break;
            case MODE_TAB:
                for (int i = 0; i < n; i++) {
                    getChildAt(i).setClickable(false);
                }
                // The flag makes onTabItemClick draw the graded view, and calling it with the
                // current group redraws that group immediately.
                currentTabIsComplete=true;
                onTabItemClick(currentSelectedTabInMODETAB);
                break;
        }
    }


    @Override
    public void onTabItemClick(int pos) {
        // Also called by the tab bar listener registered in setupOptionsView, so pos is the group
        // chosen there.
        currentSelectedTabInMODETAB = pos;
        int n = getChildCount();

        if(currentTabIsComplete){
            // Takes the correct ids for just this group. For example, right "1,2#3" with pos 1
            // gives ["3"].
            String[] answer=mInfo.getRight().split("#")[currentSelectedTabInMODETAB].split(",");

            int optionCount = mInfo.getAnswer().size();

            for (int i = 0; i < n; i++) {
                ItemSelectStatus iss= (ItemSelectStatus) getChildAt(i).getTag();
                // Picks made in this group are graded. Every other row, including picks from other
                // groups, is redrawn as normal.
                if (iss.isSelected && iss.tabOfSelected==currentSelectedTabInMODETAB) {
                    String id = mInfo.getAnswer().get(i).getId();
                    getChildAt(i).findViewById(R.id.opt).setBackgroundResource(R.drawable.reading_exercise_multi_wrong);
                    getChildAt(i).findViewById(R.id.opt).setTag(R.drawable.reading_exercise_multi_wrong);

                    for (int j = 0; j < answer.length; j++) {
                        if (id.equals(answer[j])) {
                            getChildAt(i).findViewById(R.id.opt).setBackgroundResource(R.drawable.reading_exercise_single_right);
                            getChildAt(i).findViewById(R.id.opt).setTag(R.drawable.reading_exercise_single_right);
                        }
                    }
                }else {
                    getChildAt(i).findViewById(R.id.opt).setBackgroundResource(R.drawable.reading_exercise_multi_normal);
                    getChildAt(i).findViewById(R.id.opt).setTag(R.drawable.reading_exercise_multi_normal);
                }
            }

            // The correct ids of this group are always shown as right.
            for (int i = 0; i < answer.length; i++) {
                for (int j = 0; j < optionCount; j++) {
                    if (mInfo.getAnswer().get(j).getId().equals(answer[i])) {
                        getChildAt(j).findViewById(R.id.opt).setBackgroundResource(R.drawable.reading_exercise_single_right);
                        getChildAt(j).findViewById(R.id.opt).setTag(R.drawable.reading_exercise_single_right);
                    }
                }
            }
        }else{
            for (int i = 0; i < n; i++) {
                ItemSelectStatus issOther= (ItemSelectStatus) getChildAt(i).getTag();
                // Picks belonging to other groups are greyed and locked, so a row serves only one
                // group at a time.
                if (issOther.isSelected && issOther.tabOfSelected != currentSelectedTabInMODETAB) {
                    getChildAt(i).findViewById(R.id.opt).setBackgroundResource(R.drawable.reading_exercise_multi_disable);
                    getChildAt(i).findViewById(R.id.opt).setTag(R.drawable.reading_exercise_multi_disable);
                    getChildAt(i).setClickable(false);
                } else {
                    // Other rows accept clicks unless in answer review, and picked rows of this
                    // group show pressed.
                    getChildAt(i).setClickable(!isCheckAnswer);
                    if(issOther.isSelected){
                        getChildAt(i).findViewById(R.id.opt).setBackgroundResource(R.drawable.reading_exercise_multi_normal_pressed);
                        getChildAt(i).findViewById(R.id.opt).setTag(R.drawable.reading_exercise_multi_normal_pressed);
                    }else{
                        getChildAt(i).findViewById(R.id.opt).setTag(R.drawable.reading_exercise_multi_normal);
                    }
                }
            }
        }
    }
}
