// Stand-in for the app's analytics server (https://api.analytics.example), which cannot be had here: a small
// working replacement, served on the backend replacement's port (the app's HttpUtil points the analytics host at
// this machine). It accepts the app's reports, POST /report/index/ (one event record) and POST /report/backList/
// (a batch {"events": [...]}), keeps every record with the fields the app sent, and answers {code: 200, msg}, the
// shape the app's ReportCallback reads as success; a request it cannot read gets HTTP 400.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class AnalyticsReports implements HttpHandler {
    private final List<JsonObject> records = new ArrayList<>();
    /** Test-only: while set, a report's connection is closed unanswered, as a network failure. */
    public volatile boolean down;

    /** The event records received so far, oldest first. */
    public synchronized List<JsonObject> records() {
        return new ArrayList<>(records);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        if (down) {
            ex.close();
            return;
        }
        int status = 200;
        try {
            JsonObject body = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), UTF_8)).getAsJsonObject();
            String call = ex.getRequestMethod() + " " + ex.getRequestURI().getPath();
            synchronized (this) {
                switch (call) {
                    case "POST /report/index/" -> records.add(body);
                    case "POST /report/backList/" -> {
                        for (JsonElement e : body.getAsJsonArray("events")) records.add(e.getAsJsonObject());
                    }
                    default -> status = 404;
                }
            }
        } catch (RuntimeException unreadable) {
            status = 400;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", status);
        answer.addProperty("msg", status == 200 ? "success" : status == 404 ? "not found" : "bad report");
        byte[] out = answer.toString().getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }
}
