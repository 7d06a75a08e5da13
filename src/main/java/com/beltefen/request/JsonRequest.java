/*
 * Request preset to POST with a JSON content type, whose body is taken from a JSONObject.
 */
package com.beltefen.request;

import com.beltefen.http.base.HttpMethod;
import com.beltefen.http.base.MediaTypes;

import org.json.JSONObject;

public class JsonRequest extends BaseRequest {

    public JsonRequest(String url) {
        setUrl(url);
        setMethod(HttpMethod.Post);
        setContentType(MediaTypes.MediaType.TYPE_JSON);
    }

    public JsonRequest withJson(JSONObject json) {
        // Encodes with the platform default charset rather than the charset field; a null json
        // throws NullPointerException.
        return (JsonRequest) setContent(json.toString().getBytes());
    }
}
