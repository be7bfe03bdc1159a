// Stand-in for the bank's API behind Apigee: an in-process server that takes the app's requests by path and answers
// each from what it was sent. An endpoint is a handler of the request's JSON body; other services add theirs.
package bankapi;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public final class BankApiServer {
    public static final Map<String, Function<JsonObject, JsonObject>> endpoints = new HashMap<>();
    // The global event log, in the order the events arrived.
    public static final List<JsonObject> globalEvents = new ArrayList<>();

    static {
        endpoints.put("globalEventLog", event -> {
            JsonObject answer = new JsonObject();
            // The log files each event under its id, so one without an id is refused.
            if (!event.has("eventId")) {
                answer.addProperty("error", "eventId missing");
            } else {
                globalEvents.add(event);
                answer.addProperty("logged", globalEvents.size());
            }
            return answer;
        });
    }

    public static synchronized JsonObject post(String path, JsonObject body) {
        Function<JsonObject, JsonObject> endpoint = endpoints.get(path);
        if (endpoint == null) {
            JsonObject answer = new JsonObject();
            answer.addProperty("error", "no endpoint " + path);
            return answer;
        }
        return endpoint.apply(body);
    }
}
