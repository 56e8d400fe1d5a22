/*
 * Groups a direct and an indirect OutcomeSourceBody and turns them into one JSON object. Either
 * body may be null, and the chainable setters return this so both can be set in one expression.
 */
package app.outcome.model;

import org.json.JSONException;
import org.json.JSONObject;

public class OutcomeSource {

    public OutcomeSourceBody directBody;
    public OutcomeSourceBody indirectBody;

    public OutcomeSource(OutcomeSourceBody directBody, OutcomeSourceBody indirectBody) {
        this.directBody = directBody;
        this.indirectBody = indirectBody;
    }

    public OutcomeSourceBody getDirectBody() {
        return directBody;
    }

    public OutcomeSourceBody getIndirectBody() {
        return indirectBody;
    }

    public OutcomeSource setDirectBody(OutcomeSourceBody directBody) {
        this.directBody = directBody;
        return this;
    }

    public OutcomeSource setIndirectBody(OutcomeSourceBody indirectBody) {
        this.indirectBody = indirectBody;
        return this;
    }

    public JSONObject toJSONObject() throws JSONException {
        JSONObject json = new JSONObject();

        // A null body leaves its key out entirely, so with both bodies null the result is an empty
        // object rather than one holding nulls.
        if (directBody != null)
            json.put("direct", directBody.toJSONObject());

        if (indirectBody != null)
            json.put("indirect", indirectBody.toJSONObject());

        return json;
    }

    @Override
    public String toString() {
        return "OSOutcomeSource{" +
                "directBody=" + directBody +
                ", indirectBody=" + indirectBody +
                '}';
    }
}
