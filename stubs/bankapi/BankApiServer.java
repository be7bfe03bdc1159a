// Stand-in for the bank's API behind Apigee: an in-process server that takes the app's requests by path and answers
// each from what it was sent. An endpoint is a handler of the request's JSON body; other services add theirs.
// It also takes check deposits, bill-pay disclosure acceptances and mobile-cash codes.
package bankapi;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

public final class BankApiServer {
    public static final Map<String, Function<JsonObject, JsonObject>> endpoints = new HashMap<>();
    // The global event log, in the order the events arrived.
    public static final List<JsonObject> globalEvents = new ArrayList<>();
    // Deposits taken, disclosures accepted, and the cash code waiting for each account.
    public static final List<JsonObject> deposits = new ArrayList<>();
    public static final List<JsonObject> acceptedDisclosures = new ArrayList<>();
    public static final Map<String, String> cashCodes = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();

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
        endpoints.put("rdcDeposit", deposit -> {
            JsonObject answer = new JsonObject();
            double amount = deposit.get("amount").getAsDouble();
            // A check is taken only with an amount and both sides' images.
            if (amount <= 0 || !deposit.has("frontImage") || !deposit.has("backImage")) {
                answer.addProperty("message", "Deposit refused: amount or images missing");
            } else {
                deposits.add(deposit);
                String confirmation = deposit.get("member").getAsString() + "-" + deposits.size();
                answer.addProperty("confirmation", confirmation);
                answer.addProperty("message", String.format(Locale.US, "Deposit of %.2f received, confirmation %s",
                    amount, confirmation));
            }
            return answer;
        });
        endpoints.put("billPayDisclosureAccept", request -> {
            JsonObject data = request.getAsJsonObject("data");
            JsonObject answer = new JsonObject();
            if (data == null || !data.has("disclosureId")) {
                answer.addProperty("message", "Disclosure acceptance refused: no disclosure id");
            } else {
                acceptedDisclosures.add(data);
                answer.addProperty("message", "Disclosure " + data.get("disclosureId").getAsString() + " accepted");
            }
            return answer;
        });
        endpoints.put("mobileCashCode", request -> {
            // A new request replaces the account's waiting code.
            String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
            cashCodes.put(request.get("acctIdentifier").getAsString(), code);
            JsonObject answer = new JsonObject();
            answer.addProperty("code", code);
            return answer;
        });
        endpoints.put("mobileCashCodeCancel", request -> {
            JsonObject answer = new JsonObject();
            // A request that names no account has no code to cancel.
            answer.addProperty("cancelled", request.has("acctIdentifier")
                && cashCodes.remove(request.get("acctIdentifier").getAsString()) != null);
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
