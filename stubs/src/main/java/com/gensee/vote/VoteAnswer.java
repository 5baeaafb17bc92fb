// Stand-in for the Gensee live-class SDK's VoteAnswer: one option of a vote question.
package com.gensee.vote;

public class VoteAnswer {
    private String m_strText;
    private boolean m_bChoose;

    public String getM_strText() { return m_strText; }

    public void setM_bChoose(boolean choose) { m_bChoose = choose; }
}
