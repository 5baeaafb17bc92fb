// Stand-in for the Gensee live-class SDK's VoteAnswer: one option of a vote question, and whether the user chose it.
package com.gensee.vote;

public class VoteAnswer {
    private String m_strText;
    private boolean m_bChoose;

    public VoteAnswer(String text) { m_strText = text; }

    public String getM_strText() { return m_strText; }

    public void setM_bChoose(boolean choose) { m_bChoose = choose; }

    public boolean isM_bChoose() { return m_bChoose; }
}
