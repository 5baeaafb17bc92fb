/*
 * List adapter that renders Task rows from the task_index_frg_item layout and forwards row taps to
 * a single listener. convert sets the title and intro, styles the row by status, and installs
 * click handlers on the check icon and, when the task shows a jump, on the jump text. Each handler
 * passes the row position and an action string, "complete" or "jump", to the
 * OnBaseOperationListener given through setOnBaseOperationListener.
 */
package com.branovia.m.toefl.task;

import android.content.Context;
import android.view.View;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.base.basic.OnBaseOperationListener;
import com.branovia.m.toefl.task.domain.Task;
import com.branovia.m.toefl.task.domain.TaskIndex;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class TaskIndexListAdapter extends CommonAdapter<Task> {

    private OnBaseOperationListener onBaseOperationListener;
    private TaskIndex taskIndex;
    private DisplayImageOptions options;

    public TaskIndexListAdapter(Context context, TaskIndex taskIndex, List<Task> datas) {
        super(context, R.layout.task_index_frg_item, datas);
        this.taskIndex = taskIndex;
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();

    }

    @Override
    protected void convert(ViewHolder holder, Task task, final int position) {
        holder.setText(R.id.tv_title, task.getTitle())
                .setText(R.id.tv_info, task.getIntro());


        // Status "1" gets the normal check icon, a hidden complete mark and a white background;
        // status "2" gets the pressed icon, a visible complete mark and a light blue background.
        // Any other status changes none of these, so the row keeps what the previous task bound to
        // it.
        if ("1".equals(task.getStatus())) {
            holder.setImageResource(R.id.iv_check, R.drawable.reading_exercise_multi_normal)
                    .setVisible(R.id.iv_complete, false)
                    .setBackgroundColor(R.id.rl_root_task_index_item, 0xffffffff);

        } else if ("2".equals(task.getStatus())) {
            holder.setImageResource(R.id.iv_check, R.drawable.reading_exercise_multi_normal_pressed)
                    .setVisible(R.id.iv_complete, true)
                    .setBackgroundColor(R.id.rl_root_task_index_item, 0xffd7ebfc);
        }

        // position is final, so each handler reports the row it was bound for; the listener field
        // is read at click time, so a listener set after binding still receives the clicks.
        holder.setOnClickListener(R.id.iv_check, null)
                .setOnClickListener(R.id.iv_check, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onBaseOperationListener != null) {
                            onBaseOperationListener.onBaseOperationListener(position, "complete");
                        }
                    }
                });


        // The jump label comes from task.getJump() only when isShowJump is true; otherwise the
        // view is hidden so a reused row does not keep an earlier task's jump.
        if (task.isShowJump()) {
            holder.setVisible(R.id.tv_correct, true)
                    .setText(R.id.tv_correct, task.getJump().getTitle())
                    .setOnClickListener(R.id.tv_correct, null)
                    .setOnClickListener(R.id.tv_correct, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onBaseOperationListener != null) {
                                onBaseOperationListener.onBaseOperationListener(position, "jump");
                            }
                        }
                    });
        } else {
            holder.setVisible(R.id.tv_correct, false);
        }
    }


    /**
     * May be null or never set; the click handlers check for null and then do nothing.
     */
    public void setOnBaseOperationListener(OnBaseOperationListener onBaseOperationListener) {
        this.onBaseOperationListener = onBaseOperationListener;
    }


}
