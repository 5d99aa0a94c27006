/*
 * Reports the /me/friends response to the owning FacebookSocial. With a graph object, it sends
 * true, code 0 and the response JSON as bytes in the platform default charset. Otherwise it sends
 * false, code 2 and the error message bytes.
 */
package com.brisalin;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphObject;

final class FriendsRequestCallback implements Request.Callback {
    final FacebookSocial owner;

    @Override
    public final void onCompleted(Response response) {
        GraphObject graphObject = response.getGraphObject();
        FacebookRequestError error = response.getError();

        if (graphObject != null) {
            String friendsStr = graphObject.getInnerJSONObject().toString();
            owner.queueFriends(true, 0, friendsStr.getBytes());
        } else {
            owner.queueFriends(false, 2, error.getErrorMessage().getBytes());
        }
    }

    FriendsRequestCallback(FacebookSocial social) {
        owner = social;
    }
}
