// Stand-in for the Gensee live-class SDK's RtSdk: a room with only this user; requests answer success once joined, public chat comes back through the chat callback, the votes the room's service (http://<site>/apilive/vote) holds for its room number are published once joined, and a submitted vote is sent back there to be counted.
package com.gensee.room;

import android.os.Handler;
import android.os.Looper;
import com.gensee.callback.IChatCallBack;
import com.gensee.callback.IDocCallBack;
import com.gensee.callback.IVoteCallBack;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.vote.VoteAnswer;
import com.gensee.vote.VoteGroup;
import com.gensee.vote.VoteQuestion;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

public class RtSdk {
    private static final String NOT_JOINED = "not in a live room";
    private final Handler main = new Handler(Looper.getMainLooper());
    private UserInfo self = new UserInfo(0, "", false);
    private boolean joined;
    private String site = "", room = "";
    private IChatCallBack chat;
    private IVoteCallBack vote;
    /** Votes fetched from the room's service, waiting for a vote callback. */
    private final List<VoteGroup> unpublished = new ArrayList<>();

    void join(UserInfo user, final String site, final String room) {
        self = user;
        joined = true;
        this.site = site;
        this.room = room;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<VoteGroup> votes = fetchVotes(site, room);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        unpublished.addAll(votes);
                        publish();
                    }
                });
            }
        }).start();
    }

    void leave() { joined = false; }

    public UserInfo getSelfUserInfo() { return self; }

    public void setChatCallback(IChatCallBack callback) { chat = callback; }

    /**
     * The callback is dropped in this stub, so no slide events are ever delivered, unlike the
     * Gensee SDK, which reports the room's documents through it.
     */
    public void setDocCallback(IDocCallBack callback) { }

    public void setVoteCallback(IVoteCallBack callback) {
        vote = callback;
        publish();
    }

    private void publish() {
        while (joined && vote != null && !unpublished.isEmpty()) vote.onVotePublish(unpublished.remove(0));
    }

    public void roomHandup(String data, OnTaskRet ret) { hand(true, ret); }

    public void roomHanddown(boolean all, OnTaskRet ret) { hand(false, ret); }

    private void hand(boolean up, OnTaskRet ret) {
        if (joined) self = new UserInfo(self.getId(), self.getName(), up);
        ret.onTaskRet(joined, joined ? 0 : -1, joined ? "" : NOT_JOINED);
    }

    /** Sends the answer chosen in the vote's first question to the room's service, which counts it. */
    public void voteSubmit(final VoteGroup group, final OnTaskRet ret) {
        int chosen = -1;
        List<VoteAnswer> answers = group.getM_questions().get(0).getM_answers();
        for (int i = 0; i < answers.size(); i++) if (answers.get(i).isM_bChoose()) chosen = i;
        if (!joined || chosen < 0) {
            ret.onTaskRet(false, -1, joined ? "no answer chosen" : NOT_JOINED);
            return;
        }
        final String form = "roomnumber=" + enc(room) + "&id=" + enc(group.getM_strId()) + "&uid=" + self.getId() + "&answer=" + chosen;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String msg;
                boolean ok;
                try {
                    JSONObject o = new JSONObject(http("http://" + site + "/apilive/vote/submit", form));
                    ok = "9999".equals(o.optString("e"));
                    msg = o.optString("m");
                } catch (Exception e) {
                    ok = false;
                    msg = String.valueOf(e);
                }
                final boolean result = ok;
                final String text = msg;
                main.post(new Runnable() {
                    @Override
                    public void run() { ret.onTaskRet(result, result ? 0 : -1, text); }
                });
            }
        }).start();
    }

    public void chatWithPublic(String text, String rich, OnTaskRet ret) {
        ret.onTaskRet(joined, joined ? 0 : -1, joined ? "" : NOT_JOINED);
        if (joined && chat != null) chat.onChatWithPublic(self, text, rich);
    }

    /** The room's votes: {"data":[{"id", "question", "answers":[text...]}]}; none when the service can't be had. */
    private static List<VoteGroup> fetchVotes(String site, String room) {
        List<VoteGroup> votes = new ArrayList<>();
        try {
            JSONArray data = new JSONObject(http("http://" + site + "/apilive/vote?roomnumber=" + enc(room), null)).optJSONArray("data");
            for (int i = 0; data != null && i < data.length(); i++) {
                JSONObject v = data.getJSONObject(i);
                VoteGroup group = new VoteGroup(v.optString("id"));
                VoteQuestion q = new VoteQuestion(v.optString("question"));
                JSONArray answers = v.getJSONArray("answers");
                for (int j = 0; j < answers.length(); j++) q.getM_answers().add(new VoteAnswer(answers.getString(j)));
                group.getM_questions().add(q);
                votes.add(group);
            }
        } catch (Exception e) {
            android.util.Log.w("RtSdk", "no votes for room " + room + ": " + e);
        }
        return votes;
    }

    /** GET, or POST of a form when there is one; the body as text. */
    private static String http(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (form != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = c.getOutputStream();
                out.write(form.getBytes("UTF-8"));
                out.close();
            }
            InputStream in = c.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            in.close();
            return body.toString("UTF-8");
        } finally {
            c.disconnect();
        }
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
