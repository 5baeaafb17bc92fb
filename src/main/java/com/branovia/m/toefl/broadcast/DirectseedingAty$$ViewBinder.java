/*
 * Binds the views of a DirectseedingAty screen to its fields and wires three click handlers, then
 * clears those fields again on unbind. ButterKnife calls bind with a Finder and a source. For each
 * field, findRequiredView looks the view up by resource id and castView converts it to the field's
 * type, and the quoted text names the field in any error. Click handlers are attached through
 * DebouncingOnClickListener, which forwards each click to a method on the target. unbind is meant
 * to follow bind and sets each field that bind assigned back to null.
 */
package com.branovia.m.toefl.broadcast;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gensee.view.ChatEditText;
import com.branovia.m.toefl.R;
import com.branovia.m.toefl.base.view.CustomListView;

public class DirectseedingAty$$ViewBinder<T extends DirectseedingAty> implements ButterKnife.ViewBinder<T> {
  /**
   * Steps run strictly in sequence, so an id missing from the layout throws midway: the fields
   * before it stay set and the rest are left untouched. target and finder are final because the
   * anonymous listeners below capture target.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be attached before the next
    // lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.main, "field 'mMainView'");
    target.mMainView = finder.castView(view, R.id.main, "field 'mMainView'");
    view = finder.findRequiredView(source, R.id.directseedingaty_loading, "field 'directseeding_loading'");
    target.directseeding_loading = finder.castView(view, R.id.directseedingaty_loading, "field 'directseeding_loading'");
    view = finder.findRequiredView(source, R.id.directseeding_excessive_title, "field 'word_tv_title'");
    target.word_tv_title = finder.castView(view, R.id.directseeding_excessive_title, "field 'word_tv_title'");
    view = finder.findRequiredView(source, R.id.directseeding_excessive_en, "field 'word_tv_en'");
    target.word_tv_en = finder.castView(view, R.id.directseeding_excessive_en, "field 'word_tv_en'");
    view = finder.findRequiredView(source, R.id.directseeding_excessive_zh, "field 'word_tv_zh'");
    target.word_tv_zh = finder.castView(view, R.id.directseeding_excessive_zh, "field 'word_tv_zh'");
    view = finder.findRequiredView(source, R.id.dierct_doc_ll, "field 'directDocLL'");
    target.directDocLL = finder.castView(view, R.id.dierct_doc_ll, "field 'directDocLL'");
    view = finder.findRequiredView(source, R.id.directseedingaty_ll, "field 'loadview_layout'");
    target.loadview_layout = finder.castView(view, R.id.directseedingaty_ll, "field 'loadview_layout'");
    view = finder.findRequiredView(source, R.id.directseeding_loadview_title, "field 'tv_loadview_title'");
    target.tv_loadview_title = finder.castView(view, R.id.directseeding_loadview_title, "field 'tv_loadview_title'");
    view = finder.findRequiredView(source, R.id.directseeding_loadview_tutor, "field 'tv_loadview_tutor'");
    target.tv_loadview_tutor = finder.castView(view, R.id.directseeding_loadview_tutor, "field 'tv_loadview_tutor'");
    // This id backs both the rl_hint field and the hint_rlOnclick handler, so the lookup
    // description names both, while the cast below names only the field.
    view = finder.findRequiredView(source, R.id.hint_rl, "field 'rl_hint' and method 'hint_rlOnclick'");
    target.rl_hint = finder.castView(view, R.id.hint_rl, "field 'rl_hint'");
    // Attached to the view from the hint_rl lookup, which view still holds here; moving the next
    // lookup above this would put the handler on the wrong view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // Passes the clicked view straight to the target, which is the final bind parameter
        // captured by this listener.
        target.hint_rlOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.directseeding_text_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.directseeding_text_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.directSeedingTvLiveNum, "field 'tv_liveNum'");
    target.tv_liveNum = finder.castView(view, R.id.directSeedingTvLiveNum, "field 'tv_liveNum'");
    // mContextListView receives the directseeding_lv_chat view; castView checks it against
    // whatever type the field declares.
    view = finder.findRequiredView(source, R.id.directseeding_chat_loadview, "field 'tv_chat_loadview'");
    target.tv_chat_loadview = finder.castView(view, R.id.directseeding_chat_loadview, "field 'tv_chat_loadview'");
    view = finder.findRequiredView(source, R.id.directseeding_lv_chat, "field 'mContextListView'");
    target.mContextListView = finder.castView(view, R.id.directseeding_lv_chat, "field 'mContextListView'");
    view = finder.findRequiredView(source, R.id.directseeding_chat_remind, "field 'tv_remind'");
    target.tv_remind = finder.castView(view, R.id.directseeding_chat_remind, "field 'tv_remind'");
    view = finder.findRequiredView(source, R.id.handUp, "field 'tvHandUp'");
    target.tvHandUp = finder.castView(view, R.id.handUp, "field 'tvHandUp'");
    // mChatEditText gets the chat input box; a view of the wrong class at this id makes castView
    // fail with this field's description.
    view = finder.findRequiredView(source, R.id.chat_edittext, "field 'mChatEditText'");
    target.mChatEditText = finder.castView(view, R.id.chat_edittext, "field 'mChatEditText'");
    // Same field-plus-handler pattern as hint_rl: chat_shang is stored and shangOnclick receives
    // its clicks.
    view = finder.findRequiredView(source, R.id.chat_shang, "field 'chat_shang' and method 'shangOnclick'");
    target.chat_shang = finder.castView(view, R.id.chat_shang, "field 'chat_shang'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.shangOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.directseeding_dashang_img, "field 'iv_dashang'");
    target.iv_dashang = finder.castView(view, R.id.directseeding_dashang_img, "field 'iv_dashang'");
    view = finder.findRequiredView(source, R.id.msg_bg, "field 'msgBg'");
    target.msgBg = finder.castView(view, R.id.msg_bg, "field 'msgBg'");
    view = finder.findRequiredView(source, R.id.txt_interaction, "field 'txtInteraction'");
    target.txtInteraction = finder.castView(view, R.id.txt_interaction, "field 'txtInteraction'");
    view = finder.findRequiredView(source, R.id.txt_recommend, "field 'txtRecommend'");
    target.txtRecommend = finder.castView(view, R.id.txt_recommend, "field 'txtRecommend'");
    // view0 and view1 take the found view without castView, so their field type accepts a plain
    // View.
    view = finder.findRequiredView(source, R.id.view_0, "field 'view0'");
    target.view0 = view;
    view = finder.findRequiredView(source, R.id.view_1, "field 'view1'");
    target.view1 = view;
    view = finder.findRequiredView(source, R.id.rl_recommend, "field 'rlRecommend'");
    target.rlRecommend = finder.castView(view, R.id.rl_recommend, "field 'rlRecommend'");
    // Field names here do not follow the ids: llLl0 is bound to ll_ll and llLl1 to
    // directseeding_ll_chat, so search by id when tracing a view.
    view = finder.findRequiredView(source, R.id.ll_ll, "field 'llLl0'");
    target.llLl0 = finder.castView(view, R.id.ll_ll, "field 'llLl0'");
    view = finder.findRequiredView(source, R.id.directseeding_ll_chat, "field 'llLl1'");
    target.llLl1 = finder.castView(view, R.id.directseeding_ll_chat, "field 'llLl1'");
    view = finder.findRequiredView(source, R.id.recommend, "field 'listView'");
    target.listView = finder.castView(view, R.id.recommend, "field 'listView'");
    view = finder.findRequiredView(source, R.id.choujiang_bg, "field 'choujiangBg'");
    target.choujiangBg = finder.castView(view, R.id.choujiang_bg, "field 'choujiangBg'");
    view = finder.findRequiredView(source, R.id.choujiang_txt, "field 'choujiangText'");
    target.choujiangText = finder.castView(view, R.id.choujiang_txt, "field 'choujiangText'");
    view = finder.findRequiredView(source, R.id.txt_choujiangnum, "field 'choujiangNum'");
    target.choujiangNum = finder.castView(view, R.id.txt_choujiangnum, "field 'choujiangNum'");
    view = finder.findRequiredView(source, R.id.txt_show, "field 'txtShow'");
    target.txtShow = finder.castView(view, R.id.txt_show, "field 'txtShow'");
    view = finder.findRequiredView(source, R.id.directseeding_rl, "field 'directseeding_rl'");
    target.directseeding_rl = finder.castView(view, R.id.directseeding_rl, "field 'directseeding_rl'");
    view = finder.findRequiredView(source, R.id.ll_scroll, "field 'llScroll'");
    target.llScroll = finder.castView(view, R.id.ll_scroll, "field 'llScroll'");
    view = finder.findRequiredView(source, R.id.txt_no, "field 'txt_no'");
    target.txt_no = finder.castView(view, R.id.txt_no, "field 'txt_no'");
    view = finder.findRequiredView(source, R.id.img_no, "field 'img_no'");
    target.img_no = finder.castView(view, R.id.img_no, "field 'img_no'");
    // This id has a click handler but no field, so it is looked up only to attach clockOnclick and
    // leaves nothing for unbind to clear.
    view = finder.findRequiredView(source, R.id.directseedingaty_ll_daka, "method 'clockOnclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clockOnclick(p0);
      }
    });
  }

  /**
   * Nulls each field assigned in bind so the target stops referring to the views; the three click
   * listeners stay on the views themselves and are not removed here.
   */
  @Override public void unbind(T target) {
    target.mMainView = null;
    target.directseeding_loading = null;
    target.word_tv_title = null;
    target.word_tv_en = null;
    target.word_tv_zh = null;
    target.directDocLL = null;
    target.loadview_layout = null;
    target.tv_loadview_title = null;
    target.tv_loadview_tutor = null;
    target.rl_hint = null;
    target.tv_title = null;
    target.tv_liveNum = null;
    target.tv_chat_loadview = null;
    target.mContextListView = null;
    target.tv_remind = null;
    target.tvHandUp = null;
    target.mChatEditText = null;
    target.chat_shang = null;
    target.iv_dashang = null;
    target.msgBg = null;
    target.txtInteraction = null;
    target.txtRecommend = null;
    target.view0 = null;
    target.view1 = null;
    target.rlRecommend = null;
    target.llLl0 = null;
    target.llLl1 = null;
    target.listView = null;
    target.choujiangBg = null;
    target.choujiangText = null;
    target.choujiangNum = null;
    target.txtShow = null;
    target.directseeding_rl = null;
    target.llScroll = null;
    target.txt_no = null;
    target.img_no = null;
  }
}
