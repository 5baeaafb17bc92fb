// Stand-in for the Gensee live-class SDK's VoteGroup: a vote published in the room (its id on the room's service), with its questions.
package com.gensee.vote;

import java.util.ArrayList;
import java.util.List;

public class VoteGroup {
    private final String m_strId;
    private final List<VoteQuestion> m_questions = new ArrayList<>();

    public VoteGroup(String id) { m_strId = id; }

    public String getM_strId() { return m_strId; }

    public List<VoteQuestion> getM_questions() { return m_questions; }
}
