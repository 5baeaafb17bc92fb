// Stand-in for the Gensee live-class SDK's VoteQuestion: a question and its options.
package com.gensee.vote;

import java.util.ArrayList;
import java.util.List;

public class VoteQuestion {
    private String m_strText;
    private final List<VoteAnswer> m_answers = new ArrayList<>();

    public VoteQuestion(String text) { m_strText = text; }

    public String getM_strText() { return m_strText; }

    public List<VoteAnswer> getM_answers() { return m_answers; }
}
