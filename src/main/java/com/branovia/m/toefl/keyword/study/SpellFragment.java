/*
 * Drives one spelling question: onViewCreated fills the question texts and wires both the keyboard
 * Done action and the submit button to check, which ignores blank input and otherwise passes its
 * comparison to finish. finish, also reached through stopUsingWrongResult, locks the input, shows
 * the verdict and posts the report one second later, while the answered flag lets only the first
 * verdict through.
 */
package com.branovia.m.toefl.keyword.study;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.branovia.m.toefl.R;

/**
 * Spelling card (mod "write"): shows the question and tip, the learner types the word. The answer
 * is right when it equals the word, ignoring case and outer spaces. The verdict stays on screen
 * for a second, then is reported with fragment type 4 (true for a mistake).
 */
public class SpellFragment extends KeyWordBaseFragment {

    private EditText etSpell;
    private TextView tvResult;
    /**
     * Set once by finish and never cleared, so a second submit, a Done after a submit, or the
     * "don't know" button after an answer is ignored.
     */
    private boolean answered = false;

    public static SpellFragment newInstance() {
        return new SpellFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_keyword_spell;
    }

    @Override
    protected int getFragmentType() {
        return TYPE_SPELL;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tvKeyWord)).setText(testingEntity.getQuest());
        ((TextView) view.findViewById(R.id.tvTip)).setText(testingEntity.getTip());
        // The category line is set only when the word has a tag; otherwise the layout's own text
        // stays.
        if (!TextUtils.isEmpty(wordDataEntity.getTag())) {
            ((TextView) view.findViewById(R.id.tvWordCategory)).setText("GETS®单词记忆法-" + wordDataEntity.getTag());
        }
        TextView tvCorrection = (TextView) view.findViewById(R.id.tvCorrection);
        if (willShowCorrectingButton) {
            tvCorrection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ErrorCorrectionHelper.getInstance(getActivity()).show(wordDataEntity.getWord());
                }
            });
        } else {
            // INVISIBLE rather than GONE keeps the view's space in the layout.
            tvCorrection.setVisibility(View.INVISIBLE);
        }
        View vVoice = view.findViewById(R.id.vVoice);
        // An empty sound string hides the play control; any other value wires it to playingVoice.
        if ("".equals(wordDataEntity.getEng_sound())) {
            vVoice.setVisibility(View.INVISIBLE);
        } else {
            vVoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playingVoice(VOICE_EN);
                }
            });
        }
        etSpell = (EditText) view.findViewById(R.id.etSpell);
        tvResult = (TextView) view.findViewById(R.id.tvSpellResult);
        etSpell.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    check();
                    return true;
                }
                // Other editor actions return false so the keyboard handles them as usual.
                return false;
            }
        });
        view.findViewById(R.id.tvSpellSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check();
            }
        });
    }

    private void check() {
        // Blank or spaces-only input is ignored: there is no verdict and no report, and the field
        // stays editable.
        if (TextUtils.isEmpty(etSpell.getText().toString().trim())) {
            return;
        }
        // Both sides are trimmed and case is ignored, so "  Apple " against "apple" counts as
        // right.
        finish(etSpell.getText().toString().trim().equalsIgnoreCase(wordDataEntity.getWord().trim()));
    }

    /** The "don't know" button of the testing screen: counts as a mistake at once. */
    @Override
    public void stopUsingWrongResult() {
        finish(false);
    }

    private void finish(final boolean right) {
        if (answered) {
            return;
        }
        answered = true;
        etSpell.setEnabled(false);
        if (right) {
            // The verdict texts come from the fragment arguments under the keys "right" and
            // "error"; a wrong answer also shows the expected word.
            tvResult.setText(getArguments().getString("right"));
            tvResult.setTextColor(0xFF20B119);
        } else {
            tvResult.setText(getArguments().getString("error") + "  " + wordDataEntity.getWord());
            tvResult.setTextColor(0xFFFF5534);
        }
        // The report is posted on the text view; the isDestroyed and listener checks drop it if
        // the fragment is gone within the second. The listener receives !right as its mistake
        // flag.
        tvResult.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isDestroyed && onFragmentInteractionListener != null) {
                    onFragmentInteractionListener.onFragmentInteraction(!right, getFragmentType());
                }
            }
        }, 1000);
    }
}
