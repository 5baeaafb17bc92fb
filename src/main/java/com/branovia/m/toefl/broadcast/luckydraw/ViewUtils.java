/*
 * Casts findViewById results through an unchecked generic, so callers can assign a view without a
 * cast; a wrong type fails at the assignment.
 */
package com.branovia.m.toefl.broadcast.luckydraw;

import android.app.Activity;
import android.view.View;

public class ViewUtils {

    public static <E extends View> E findViewById(Activity activity, int id){
        return (E)activity.findViewById(id);
    }

    public static <E extends View> E findViewById(View view,int id){
        return (E)view.findViewById(id);
    }
}
