// Stand-in for the Gensee live-class SDK's VoteGroup: a vote published in the room, with its questions.
package com.gensee.vote;

import java.util.ArrayList;
import java.util.List;

public class VoteGroup {
    private final List<VoteQuestion> m_questions = new ArrayList<>();

    public List<VoteQuestion> getM_questions() { return m_questions; }
}
