/*
 * Holds the notification ids and in-app message ids tied to an outcome and serializes them as two
 * JSON arrays under fixed keys.
 */
package app.outcome.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OutcomeSourceBody {
    private static final String NOTIFICATION_ID = "notification_ids";
    private static final String IN_APP_MESSAGES_IDS = "in_app_message_ids";

    /**
     * The getters return these same array objects, so callers can append ids to the live lists.
     */
    public JSONArray notificationIds, inAppMessageIds;

    public OutcomeSourceBody() {
        // The no-argument form starts both lists empty, so toJSONObject emits two empty arrays
        // instead of dropping the keys.
        this(new JSONArray(), new JSONArray());
    }

    public OutcomeSourceBody(JSONArray notificationIds, JSONArray inAppMessageIds) {
        this.notificationIds = notificationIds;
        this.inAppMessageIds = inAppMessageIds;
    }

    public JSONArray getInAppMessageIds() {
        return inAppMessageIds;
    }

    public JSONArray getNotificationIds() {
        return notificationIds;
    }

    public void setInAppMessageIds(JSONArray inAppMessageIds) {
        this.inAppMessageIds = inAppMessageIds;
    }

    public void setNotificationIds(JSONArray notificationIds) {
        this.notificationIds = notificationIds;
    }

    public JSONObject toJSONObject() throws JSONException {
        JSONObject json = new JSONObject();

        // JSONObject.put with a null value removes the key, so a field set to null through a
        // setter makes its key absent from the output.
        json.put(NOTIFICATION_ID, notificationIds);

        json.put(IN_APP_MESSAGES_IDS, inAppMessageIds);

        return json;
    }

    @Override
    public String toString() {
        return "OSOutcomeSourceBody{" +
                "notificationIds=" + notificationIds +
                ", inAppMessagesIds=" + inAppMessageIds +
                '}';
    }
}
