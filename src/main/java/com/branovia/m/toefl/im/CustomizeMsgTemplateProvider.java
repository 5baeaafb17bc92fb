/*
 * Renders CustomizeMessage items in the RongIM chat list. The message's msgContent is parsed with
 * Gson into CustomizeInputInfo each time it is bound, summarized or clicked: view_type selects a
 * gift card or a normal card with optional image, title gives the conversation summary, and
 * product_type, title and url build the intent opened on tap. newView stores a ViewHolder in the
 * view's tag, which bindView relies on.
 */
package com.branovia.m.toefl.im;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.utils.ImgU;
import com.branovia.m.toefl.global.utils.PageIndexUtils;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = CustomizeMessage.class)
public class CustomizeMsgTemplateProvider extends IContainerItemProvider.MessageProvider<CustomizeMessage> {

    /**
     * One Gson instance is reused for every parse.
     */
    private Gson gson = new Gson();

    @Override
    public void bindView(View view, int i, CustomizeMessage customizeMessage, UIMessage uiMessage) {
        // Both card variants are hidden first, since a recycled view may still show the previous
        // message's variant; an unknown view_type therefore shows neither.
        view.setBackgroundColor(Color.TRANSPARENT);
        view.findViewById(R.id.viewTypeGift).setVisibility(View.GONE);
        view.findViewById(R.id.viewTypeNormal).setVisibility(View.GONE);
        // A parse failure, or a null view_type making the string switch throw, is caught and
        // logged, leaving both cards hidden.
        try {
            CustomizeInputInfo customizeInputInfo = gson.fromJson(customizeMessage.msgContent, CustomizeInputInfo.class);
            ViewHolder vh = (ViewHolder) view.getTag();
            switch (customizeInputInfo.view_type) {
                default:
                    break;
                case "gift":
                    view.findViewById(R.id.viewTypeGift).setVisibility(View.VISIBLE);
                    // Sent messages get the right-hand bubble and received ones the left; the
                    // normal case follows the same rule.
                    if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND)
                        vh.background.setBackgroundResource(R.drawable.rc_ic_hongbao_bubble_right);
                    else
                        vh.background.setBackgroundResource(R.drawable.rc_ic_hongbao_bubble_left);
                    vh.tvGiftTitle.setText(customizeInputInfo.title);
                    vh.tvGiftContent.setText(customizeInputInfo.content);
                    break;
                case "normal":
                    view.findViewById(R.id.viewTypeNormal).setVisibility(View.VISIBLE);
                    if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND)
                        vh.background.setBackgroundResource(R.drawable.rc_ic_bubble_right);
                    else
                        vh.background.setBackgroundResource(R.drawable.rc_ic_bubble_left);
                    vh.tvTitle.setText(customizeInputInfo.title);
                    vh.tvContent.setText(customizeInputInfo.content);
                    // The image view is hidden again when img is empty, so a recycled row never
                    // shows an old picture.
                    if (!TextUtils.isEmpty(customizeInputInfo.img)) {
                        vh.ivImg.setVisibility(View.VISIBLE);
                        ImgU.display(vh.ivImg, customizeInputInfo.img);
                    } else {
                        vh.ivImg.setVisibility(View.GONE);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Spannable getContentSummary(CustomizeMessage customizeMessage) {
        try {
            // The summary is the title; if parsing fails, the fixed text content summary is
            // returned.
            CustomizeInputInfo customizeInputInfo = gson.fromJson(customizeMessage.msgContent.toString(), CustomizeInputInfo.class);
            return new SpannableString(customizeInputInfo.title);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new SpannableString("content summary");
    }

    @Override
    public void onItemClick(View view, int i, CustomizeMessage customizeMessage, UIMessage uiMessage) {
        try {
            CustomizeInputInfo customizeInputInfo = gson.fromJson(customizeMessage.msgContent.toString(), CustomizeInputInfo.class);

            PageIndexUtils.InitInfo initInfo = new PageIndexUtils.InitInfo();
            initInfo.productType = customizeInputInfo.product_type;
            initInfo.title = customizeInputInfo.title;
            initInfo.url = customizeInputInfo.url;

            // PageIndexUtils chooses the target screen; a null intent means nothing is started.
            Intent intent = PageIndexUtils.getIntent(initInfo);
            if (intent != null)
                view.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemLongClick(View view, int i, CustomizeMessage customizeMessage, UIMessage uiMessage) {

    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // Looks up the child views once per inflated view; bindView reads them back from the tag.
        View v = LayoutInflater.from(context).inflate(R.layout.rc_customize_message, viewGroup, false);
        ViewHolder vh = new ViewHolder(v);
        v.setTag(vh);
        return v;
    }

    /**
     * Holds the views of both card variants, so binding never searches the tree again.
     */
    public static class ViewHolder {

        View background;
        TextView tvTitle;
        TextView tvContent;
        ImageView ivImg;

        TextView tvGiftTitle;
        TextView tvGiftContent;

        public ViewHolder(View v) {
            // background is the root view itself, so bubble resources set through it apply to the
            // whole item.
            this.background = v;
            this.tvTitle = (TextView) v.findViewById(R.id.title);
            this.tvGiftContent = (TextView) v.findViewById(R.id.giftContent);
            this.tvGiftTitle = (TextView) v.findViewById(R.id.giftTitle);
            this.tvContent = (TextView) v.findViewById(R.id.content);
            this.ivImg = (ImageView) v.findViewById(R.id.img);
        }
    }
}
