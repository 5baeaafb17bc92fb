// Stand-in for the app's web backend: intensive listening (books, chapters, chapter detail with audio, transcript and exam page).
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class Listening {
    private static final String BASE = "https://v.example/apiCamb";

    private Listening() {
    }

    static void register() {
        Map<String, StandInServer.Handler> m = StandInServer.ROUTES;
        m.put("/apiCamb", Listening::books);
        m.put("/apiCamb/list", Listening::chapters);
        m.put("/apiCamb/detail", Listening::detail);
        m.put("/apiCamb/audio", r -> "ID3 stand-in audio of chapter " + r.p("id"));
        m.put("/apiCamb/exam", r -> "<html><body><h3>Questions " + r.p("id") + "</h3><div id='a' style='display:none'>1. B 2. C</div>"
                + "<script>function showAnswer(){document.getElementById('a').style.display='block';}"
                + "function hiddenAnswer(){document.getElementById('a').style.display='none';}</script></body></html>");
    }

    private static Object books(Req r) {
        JsonObject o = StandInServer.data("listeningBooks").getAsJsonObject();
        for (JsonElement e : o.getAsJsonArray("records")) {
            JsonObject b = e.getAsJsonObject();
            b.addProperty("list_url", BASE + "/list?id=" + b.remove("id").getAsString());
        }
        return ok(o);
    }

    private static Object chapters(Req r) {
        JsonObject all = StandInServer.data("listeningChapters").getAsJsonObject();
        if (!all.has(r.p("id"))) return StandInServer.msg("1", "没有这本书");
        JsonObject o = new JsonObject();
        for (JsonElement e : StandInServer.data("listeningBooks").getAsJsonObject().getAsJsonArray("records")) {
            if (Passport.str(e.getAsJsonObject(), "id").equals(r.p("id"))) o.addProperty("title", Passport.str(e.getAsJsonObject(), "title"));
        }
        for (JsonElement e : all.getAsJsonArray(r.p("id"))) {
            JsonObject c = e.getAsJsonObject();
            String id = c.remove("id").getAsString();
            c.addProperty("detail_url", BASE + "/detail?id=" + id);
            c.addProperty("audio", BASE + "/audio?id=" + id);
        }
        o.add("records", all.get(r.p("id")));
        return ok(o);
    }

    private static Object detail(Req r) {
        JsonObject all = StandInServer.data("listeningDetails").getAsJsonObject();
        if (!all.has(r.p("id"))) return StandInServer.msg("1", "没有这一章");
        JsonObject o = all.getAsJsonObject(r.p("id"));
        o.addProperty("audio", BASE + "/audio?id=" + r.p("id"));
        return ok(o);
    }

    private static JsonObject ok(JsonObject o) {
        o.addProperty("e", "9999");
        o.addProperty("m", "");
        return o;
    }
}
