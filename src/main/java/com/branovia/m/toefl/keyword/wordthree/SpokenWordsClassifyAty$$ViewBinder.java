/*
 * Connects the activity's annotated view fields to the views in its layout, and later clears them.
 * bind looks up each id through the ButterKnife finder, which requires the view to exist. It then
 * casts the view to the field's declared type and stores it on the target. unbind sets the same 17
 * fields back to null. bind has to run after the layout is set and before the activity touches any
 * of these fields, which is why the activity calls ButterKnife.bind right after setContentView.
 */
package com.branovia.m.toefl.keyword.wordthree;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.advertisement.ADLayout;

public class SpokenWordsClassifyAty$$ViewBinder<T extends SpokenWordsClassifyAty> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs one lookup-then-cast pair per field. A missing id or a view of the wrong type stops
   * binding at that field with an error naming the quoted field, and fields bound earlier stay
   * assigned. The reused local only carries each result from findRequiredView to castView.
   * castView converts to the target field's declared type, so a field with an image-style name can
   * still receive a TextView, as the activity declares for the previous and next controls.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_spoken_part1_commander_prev, "field 'ivSpokenPart1CommanderPrev'");
    target.ivSpokenPart1CommanderPrev = finder.castView(view, R.id.iv_spoken_part1_commander_prev, "field 'ivSpokenPart1CommanderPrev'");
    view = finder.findRequiredView(source, R.id.tv_spoken_part1_commander_add_share, "field 'tvSpokenPart1CommanderAddShare'");
    target.tvSpokenPart1CommanderAddShare = finder.castView(view, R.id.tv_spoken_part1_commander_add_share, "field 'tvSpokenPart1CommanderAddShare'");
    view = finder.findRequiredView(source, R.id.iv_spoken_part1_commander_next, "field 'ivSpokenPart1CommanderNext'");
    target.ivSpokenPart1CommanderNext = finder.castView(view, R.id.iv_spoken_part1_commander_next, "field 'ivSpokenPart1CommanderNext'");
    view = finder.findRequiredView(source, R.id.spokenOrderTv, "field 'spokenOrderTv'");
    target.spokenOrderTv = finder.castView(view, R.id.spokenOrderTv, "field 'spokenOrderTv'");
    view = finder.findRequiredView(source, R.id.spokenWordsTv, "field 'spokenWordsTv'");
    target.spokenWordsTv = finder.castView(view, R.id.spokenWordsTv, "field 'spokenWordsTv'");
    view = finder.findRequiredView(source, R.id.spokenMeaningTv, "field 'spokenMeaningTv'");
    target.spokenMeaningTv = finder.castView(view, R.id.spokenMeaningTv, "field 'spokenMeaningTv'");
    view = finder.findRequiredView(source, R.id.spokenEnTv, "field 'spokenEnTv'");
    target.spokenEnTv = finder.castView(view, R.id.spokenEnTv, "field 'spokenEnTv'");
    view = finder.findRequiredView(source, R.id.spokenZhTv, "field 'spokenZhTv'");
    target.spokenZhTv = finder.castView(view, R.id.spokenZhTv, "field 'spokenZhTv'");
    view = finder.findRequiredView(source, R.id.audioAvatarLeftIv, "field 'audioAvatarLeftIv'");
    target.audioAvatarLeftIv = finder.castView(view, R.id.audioAvatarLeftIv, "field 'audioAvatarLeftIv'");
    view = finder.findRequiredView(source, R.id.rl_spoken_part1_exec_header_record_result, "field 'rlSpokenPart1ExecHeaderRecordResult'");
    target.rlSpokenPart1ExecHeaderRecordResult = finder.castView(view, R.id.rl_spoken_part1_exec_header_record_result, "field 'rlSpokenPart1ExecHeaderRecordResult'");
    view = finder.findRequiredView(source, R.id.audioAvatarRightIv, "field 'audioAvatarRightIv'");
    target.audioAvatarRightIv = finder.castView(view, R.id.audioAvatarRightIv, "field 'audioAvatarRightIv'");
    view = finder.findRequiredView(source, R.id.rl_spoken_right, "field 'rlSpokenRight'");
    target.rlSpokenRight = finder.castView(view, R.id.rl_spoken_right, "field 'rlSpokenRight'");
    view = finder.findRequiredView(source, R.id.tv_spoken_part1_exec_header_recorded_timing_count, "field 'tvSpokenPart1ExecHeaderRecordedTimingCount'");
    target.tvSpokenPart1ExecHeaderRecordedTimingCount = finder.castView(view, R.id.tv_spoken_part1_exec_header_recorded_timing_count, "field 'tvSpokenPart1ExecHeaderRecordedTimingCount'");
    view = finder.findRequiredView(source, R.id.fl_spoken_part1_exec_header_count_ind, "field 'flSpokenPart1ExecHeaderCountInd'");
    target.flSpokenPart1ExecHeaderCountInd = finder.castView(view, R.id.fl_spoken_part1_exec_header_count_ind, "field 'flSpokenPart1ExecHeaderCountInd'");
    view = finder.findRequiredView(source, R.id.iv_spoken_part1_exec_header_mic, "field 'ivSpokenPart1ExecHeaderMic'");
    target.ivSpokenPart1ExecHeaderMic = finder.castView(view, R.id.iv_spoken_part1_exec_header_mic, "field 'ivSpokenPart1ExecHeaderMic'");
    // castView hands this view back as ADLayout, so the layout must use that class under this id
    // or binding fails here.
    view = finder.findRequiredView(source, R.id.adl, "field 'adl'");
    target.adl = finder.castView(view, R.id.adl, "field 'adl'");
    view = finder.findRequiredView(source, R.id.sl_spoken_part1_main, "field 'slSpokenPart1Main'");
    target.slSpokenPart1Main = finder.castView(view, R.id.sl_spoken_part1_main, "field 'slSpokenPart1Main'");
  }

  /**
   * Drops every reference bind stored, in the same order, so any later access to these fields sees
   * null. Only the fields change; the views themselves are left as they are.
   */
  @Override public void unbind(T target) {
    target.ivSpokenPart1CommanderPrev = null;
    target.tvSpokenPart1CommanderAddShare = null;
    target.ivSpokenPart1CommanderNext = null;
    target.spokenOrderTv = null;
    target.spokenWordsTv = null;
    target.spokenMeaningTv = null;
    target.spokenEnTv = null;
    target.spokenZhTv = null;
    target.audioAvatarLeftIv = null;
    target.rlSpokenPart1ExecHeaderRecordResult = null;
    target.audioAvatarRightIv = null;
    target.rlSpokenRight = null;
    target.tvSpokenPart1ExecHeaderRecordedTimingCount = null;
    target.flSpokenPart1ExecHeaderCountInd = null;
    target.ivSpokenPart1ExecHeaderMic = null;
    target.adl = null;
    target.slSpokenPart1Main = null;
  }
}
