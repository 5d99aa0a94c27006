/*
 * Turns the requests dialog's outcome into a single queueSendMessage call on the owning
 * FacebookSocial. True with code 0 is sent only when the result bundle has a request entry. False
 * with code 23 is sent for a cancel, and false with code 2 in the other cases.
 */
package com.brisalin;

import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookRequestError;
import com.facebook.FacebookServiceException;
import com.facebook.widget.WebDialog;

final class RequestsDialogListener implements WebDialog.OnCompleteListener {
    final FacebookSocial owner;

    @Override
    public final void onComplete(Bundle values, FacebookException error) {
        if (error != null) {
            if (error instanceof FacebookOperationCanceledException) {
                owner.queueSendMessage(false, 23, "".getBytes());
                return;
            }

            if (error instanceof FacebookServiceException) {
                FacebookRequestError errorInfo = ((FacebookServiceException) error).getRequestError();

                // For example, a FacebookServiceException whose request error code is 4201 is
                // reported like a cancel, as false with 23; any other service error code gives
                // false with 2.
                if (errorInfo.getErrorCode() == 4201) {
                    owner.queueSendMessage(false, 23, "".getBytes());
                } else {
                    owner.queueSendMessage(false, 2, "".getBytes());
                }

                return;
            }

            error.toString();
        } else if (values.getString("request") != null) {
            owner.queueSendMessage(true, 0, "".getBytes());
            return;
        }

        // Other FacebookException types and a success bundle without a request entry both end up
        // at this failure report.
        owner.queueSendMessage(false, 2, "".getBytes());
    }

    RequestsDialogListener(FacebookSocial social) {
        owner = social;
    }
}
