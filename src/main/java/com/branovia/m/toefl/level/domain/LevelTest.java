/*
 * Holds a level test as a list of typed question groups plus the URL for submitting results, and
 * can be passed through a Parcel. The lookup helpers work in two steps: find a group's index by
 * matching its type string, then find an Examine's index inside that group with indexOf. The
 * answer-setting, progress and intro methods are all built on that pair of lookups. writeToParcel
 * and the Parcel constructor must keep the same field order: the typed list first, then the submit
 * URL.
 */
package com.branovia.m.toefl.level.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.branovia.m.toefl.base.domain.BaseBean;

import java.util.List;

public class LevelTest extends BaseBean implements Parcelable
{
    private List<TestData> data;
    private String submit_url;//上传考试题目结果url

    public List<TestData> getData()
    {
        return data;
    }

    public void setData( List<TestData> data )
    {
        this.data = data;
    }

    public String getSubmit_url()
    {
        return submit_url;
    }

    public void setSubmit_url( String submit_url )
    {
        this.submit_url = submit_url;
    }

    /**
     * Scans the groups in order and returns the index of the first whose type equals the argument,
     * or -1 when none matches; with duplicate types, the earliest group wins.
     */
    public int getTypePosition(String type)
    {
        int type_position = -1;
        for (int i = 0; i < getData().size(); i++)
        {
            if (getData().get(i).getType().equals(type))
            {
                type_position = i;
                break;
            }
        }

        return  type_position;
    }

    /**
     * Uses List.indexOf, so the match depends on Examine equality, and the result is -1 when the
     * examine is not in that group.
     */
    public int getExaminePosition(int type_position, Examine examine)
    {
        return getData().get(type_position).getExam().indexOf(examine);
    }

    /**
     * 设置选择的答案id
     * @param type
     * @param examine
     * @param id
     */
    public void setChoiceID(String type, Examine examine, String id)
    {
        int type_position = getTypePosition(type);
        int position = getExaminePosition(type_position, examine);
        // Writes the id onto the element stored in this test's own list, found by type and
        // position, rather than onto the passed-in object.
        getData().get(type_position).getExam().get(position).setChoiceID(id);
    }

    /**
     * 根据不同的类型以及对应类型中的位置显示进度
     * @param type
     * @param examine
     * @return
     */
    public String getShowProgress(String type,  Examine examine, boolean isNext)
    {
        int type_position = getTypePosition(type);
        int position = getExaminePosition(type_position, examine);

        // position is zero-based, so currPosition is the one-based number of the current question.
        int currPosition = position + 1;

        // 当前是否是该类型下的最后一道题
        if (getData().get(type_position).getExam().size() == currPosition)
        {
            currPosition = 1;
            type_position = type_position + 1;
        }
        else
        {
            // Example: with the examine at index 1 of 5, isNext true shows "Title 2/5" and isNext
            // false shows "Title 3/5".
            if (!isNext)
            {
                currPosition = currPosition + 1;
            }
        }

        StringBuilder showProgress = new StringBuilder();
        showProgress.append(getData().get(type_position).getTitle()).append(" ");
        showProgress.append(String.valueOf(currPosition)).append("/").append(String.valueOf(getData().get(type_position).getExam().size()));

        return showProgress.toString();
    }

    /**
     * 根据类型展示当前模块做题要求
     * @param type
     * @return
     */
    public String getShowInfo(String type)
    {
        int type_position = getTypePosition(type);

        return getData().get(type_position).getIntro();
    }

    /**
     * 获取全部的题目数量
     * @return
     */
    public int getAllSize()
    {
        // Sums the exam counts of every group, giving 0 for an empty data list.
        int size = 0;
        for (int i = 0; i < getData().size(); i++)
        {
            size = size + getData().get(i).getExam().size();
        }

        return size;
    }

    public LevelTest()
    {

    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
        dest.writeTypedList( this.data );
        dest.writeString( this.submit_url );
    }

    protected LevelTest( Parcel in )
    {
        // Reads the fields in the same order that writeToParcel writes them.
        this.data = in.createTypedArrayList( TestData.CREATOR );
        this.submit_url = in.readString();
    }

    public static final Parcelable.Creator<LevelTest> CREATOR = new Parcelable.Creator<LevelTest>()
    {
        @Override
        public LevelTest createFromParcel( Parcel source )
        {
            return new LevelTest( source );
        }

        @Override
        public LevelTest[] newArray( int size )
        {
            return new LevelTest[ size ];
        }
    };
}
