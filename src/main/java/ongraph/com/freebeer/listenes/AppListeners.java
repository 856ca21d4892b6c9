package ongraph.com.freebeer.listenes;

import java.util.Date;

import ongraph.com.freebeer.model.UploadResponse;
import ongraph.com.freebeer.model.UserResponse;

/**
 * Callbacks the screens hand to ApiCalls, FBUtils and the adapters. ApiCalls calls them on the
 * main thread, inside its own try, so an exception thrown here ends up as onFailure.
 */
public interface AppListeners {

    interface UserListner {
        void onSuccess(UserResponse userResponse);

        void onFailure();
    }

    /**
     * A single outcome: true for success or a confirmed dialog, false otherwise.
     */
    interface ResultListner {
        void onSuccess(Boolean tag);
    }

    interface UploadListener {
        void onSuccess(UploadResponse uploadResponse);

        void onFailure();
    }

    /**
     * The reply type depends on the call, so callers cast the object they get.
     */
    interface NearByBarListner {
        void onSuccess(Object object);

        void onFailure();
    }

    interface Response {
        void onSuccess(Object object);

        void onFailure();
    }

    interface DateSetListener {
        void onDateSet(Date date);
    }

    /**
     * type tells apart several click targets in one row; 0 is the row itself.
     */
    interface OnItemClickListener {
        void onClick(int position, int type);
    }
}
