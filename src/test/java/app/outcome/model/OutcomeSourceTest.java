/*
 * Pins the JSON that OutcomeSource.toJSONObject writes: each non-null body goes under its own key,
 * direct before indirect, and a null body leaves its key out, so two null bodies give {}.
 */
package app.outcome.model;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OutcomeSourceTest {
    @Test
    public void writesOnlyThePresentBodies() throws Exception {
        OutcomeSourceBody direct = new OutcomeSourceBody(new JSONArray().put("n1"), new JSONArray().put("m1"));
        // An empty body is still written with both arrays, so only null, not emptiness, drops a
        // key.
        OutcomeSourceBody indirect = new OutcomeSourceBody();

        assertEquals("{\"direct\":{\"notification_ids\":[\"n1\"],\"in_app_message_ids\":[\"m1\"]},"
                        + "\"indirect\":{\"notification_ids\":[],\"in_app_message_ids\":[]}}",
                new OutcomeSource(direct, indirect).toJSONObject().toString());
        assertEquals("{\"indirect\":{\"notification_ids\":[],\"in_app_message_ids\":[]}}",
                new OutcomeSource(null, indirect).toJSONObject().toString());
        assertEquals("{}", new OutcomeSource(null, null).toJSONObject().toString());
    }
}
