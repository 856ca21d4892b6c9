/*
 * Stand-in for the Branch deep-link SDK, which can't be used here: the served SDK can't be pointed
 * at this machine and never answers here. The error Branch reports to its listeners.
 */
package io.branch.referral;

/** Why a session or a link could not be made. */
public class BranchError {

    private final String mMessage;

    public BranchError(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
