// Stand-in for the Adjoe offerwall SDK's exception (not served here).
package io.adjoe.sdk;

public class AdjoeException extends Exception {

    public AdjoeException(String message) {
        super(message);
    }
}
