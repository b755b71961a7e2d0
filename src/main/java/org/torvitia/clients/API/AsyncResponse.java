package org.torvitia.clients.API;

import org.json.JSONObject;

/**
 * Receives the outcome of an APITask on the main thread: the answer JSON, which carries the
 * request_id it was sent with, or the error code and message.
 */
public interface AsyncResponse {
    void processFinish(JSONObject output);

    void processFailed(Integer error, String description);
}
