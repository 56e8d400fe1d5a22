/*
 * Callback that receives an outcome request's JSON response together with its error info.
 */
package app.outcome.store;

import app.notification.ErrorInfo;

import org.json.JSONObject;

public interface OutcomeCallback {
        void handleResponse(JSONObject jsonResponse, ErrorInfo errorInfo);
    }
