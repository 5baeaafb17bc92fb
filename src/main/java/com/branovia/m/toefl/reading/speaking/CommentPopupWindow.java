/*
 * Shows a small drop-down popup with a like button and a comment button for one item. show stores
 * the item's position, its starred flag and a view, sets the like button's label and background
 * from the flag, and anchors the popup below the given view. A tap passes the stored position and
 * view to the registered CommentListener and then dismisses. With no listener set, any tap only
 * dismisses.
 */
package com.branovia.m.toefl.reading.speaking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branovia.m.toefl.R;

public class CommentPopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * The view handed to show and passed back to the listener, not the popup's own content view.
     */
    View view;
    int position;
    boolean isStarred;

    @Override
    public void onClick(View v) {
        if (listener == null) {
            dismiss();
        } else {
            switch (v.getId()) {
                case R.id.tvComment:
                    listener.onComment(position, view);
                    break;
                case R.id.tvStar:
                    listener.onStart(position, view);
                    // The background is flipped to the opposite of the state recorded at show
                    // time, just before the popup closes.
                    if (isStarred) {
                        getContentView().findViewById(R.id.tvStar).setBackgroundResource(R.drawable.zan_android);
                    } else {
                        getContentView().findViewById(R.id.tvStar).setBackgroundResource(R.drawable.zan_android_press);
                    }
                    break;
            }
            dismiss();
        }
    }

    public void setListener(CommentListener listener) {
        this.listener = listener;
    }

    CommentListener listener;

    public interface CommentListener {
        void onComment(int position, View contentView);

        void onStart(int position, View contentView);
    }

    public CommentPopupWindow(Context context) {
        super(context);
        View root = LayoutInflater.from(context).inflate(R.layout.item_spoken_commet_popup, null);
        root.findViewById(R.id.tvStar).setOnClickListener(this);
        root.findViewById(R.id.tvComment).setOnClickListener(this);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
    }

    /**
     * Must be called for each display: position, starred flag and view are overwritten here and
     * read later by onClick.
     */
    public void show(View anchor, View view, int xoff, int yoff, boolean isStarred,int position) {
        this.position = position;
        this.isStarred = isStarred;
        this.view = view;
        // When starred, the button reads cancel on the pressed background; otherwise it reads like
        // on the normal one.
        if (isStarred) {
            ((TextView) getContentView().findViewById(R.id.tvStar)).setText("取消");
            getContentView().findViewById(R.id.tvStar).setBackgroundResource(R.drawable.zan_android_press);
        } else {
            ((TextView) getContentView().findViewById(R.id.tvStar)).setText("赞");
            getContentView().findViewById(R.id.tvStar).setBackgroundResource(R.drawable.zan_android);
        }

        super.showAsDropDown(anchor, xoff, yoff);
    }
}
