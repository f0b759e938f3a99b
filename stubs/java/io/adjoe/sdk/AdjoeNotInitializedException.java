// Stand-in for the Adjoe offerwall SDK's not-initialised exception (not served here).
package io.adjoe.sdk;

public class AdjoeNotInitializedException extends AdjoeException {

    public AdjoeNotInitializedException(String message) {
        super(message);
    }
}
