/*
 * Reports the /me response to the owning FacebookSocial through queueLocalUser. A graph object
 * gives true, code 0 and its JSON text as default-charset bytes. Otherwise the call gets false,
 * code 2 and the error message bytes.
 */
package com.brisalin;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphObject;

final class MeRequestCallback implements Request.Callback {
    final FacebookSocial owner;

    @Override
    public final void onCompleted(Response response) {
        GraphObject graphObject = response.getGraphObject();
        FacebookRequestError error = response.getError();

        if (graphObject != null) {
            String infoStr = graphObject.getInnerJSONObject().toString();
            owner.queueLocalUser(true, 0, infoStr.getBytes());
        } else {
            owner.queueLocalUser(false, 2, error.getErrorMessage().getBytes());
        }
    }

    MeRequestCallback(FacebookSocial social) {
        owner = social;
    }
}
