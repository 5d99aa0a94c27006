// Stand-in for the Facebook Android SDK's WebDialog: a plain dialog to send an app request.
package com.facebook.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import java.util.UUID;

public class WebDialog extends AlertDialog {
    public interface OnCompleteListener {
        void onComplete(Bundle values, FacebookException error);
    }

    WebDialog(Context context, Bundle params, final OnCompleteListener listener) {
        super(context);
        setTitle("Request");
        setMessage("to: " + params.getString("to") + "\n" + params.getString("message"));
        setButton(BUTTON_POSITIVE, "Send", (dialog, which) -> {
            Bundle values = new Bundle();
            // The request id is a random UUID made here, not one the Graph service assigned.
            values.putString("request", UUID.randomUUID().toString());
            listener.onComplete(values, null);
        });
        setButton(BUTTON_NEGATIVE, "Cancel", (dialog, which) -> cancel());
        setOnCancelListener(dialog ->
            listener.onComplete(new Bundle(), new FacebookOperationCanceledException("canceled")));
    }

    public static class RequestsDialogBuilder {
        private final Context context;
        private final Bundle params;
        private OnCompleteListener listener;

        /**
         * The session is ignored; the SDK uses its app id and token to open the dialog.
         */
        public RequestsDialogBuilder(Context context, Session session, Bundle params) {
            this.context = context;
            this.params = params;
        }

        public RequestsDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
            this.listener = listener;
            return this;
        }

        public WebDialog build() {
            return new WebDialog(context, params, listener);
        }
    }
}
