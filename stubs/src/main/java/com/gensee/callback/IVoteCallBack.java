// Stand-in for the Gensee live-class SDK's IVoteCallBack: vote and answer-card events of the room.
package com.gensee.callback;

import com.gensee.card.Card;
import com.gensee.vote.VoteGroup;

public interface IVoteCallBack {
    void onVoteJoinConfirm(boolean confirmed);

    void onVoteAdd(VoteGroup group);

    void onVoteDel(VoteGroup group);

    void onVotePublish(VoteGroup group);

    void onVotePublishResult(VoteGroup group);

    void onVoteSubmit(VoteGroup group);

    void onVoteDeadline(VoteGroup group);

    void onVotePostUrl(String url, long voteId);

    void onCardPublish(Card card);

    void onCardResultPublish(int min, int max, int[] options, int[] results);

    void onCardSubmit(long id, int[] answers);

    void onCardEnd();
}
