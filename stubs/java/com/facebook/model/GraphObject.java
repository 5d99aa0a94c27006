// Stand-in for the Facebook Android SDK's GraphObject: a JSON object the Graph API answered.
package com.facebook.model;

import org.json.JSONObject;

/**
 * A class here; in the SDK an interface.
 */
public class GraphObject {
    private final JSONObject json;

    public GraphObject(JSONObject json) {
        this.json = json;
    }

    public JSONObject getInnerJSONObject() {
        return json;
    }
}
