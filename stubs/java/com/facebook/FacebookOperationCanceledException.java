// Stand-in for the Facebook Android SDK's FacebookOperationCanceledException: the person canceled.
package com.facebook;

public class FacebookOperationCanceledException extends FacebookException {
    public FacebookOperationCanceledException(String message) {
        super(message);
    }
}
