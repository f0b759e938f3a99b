// Stand-in for the Adjoe offerwall SDK's init listener (not served here).
package io.adjoe.sdk;

public interface AdjoeInitialisationListener {

    void onInitialisationFinished();

    void onInitialisationError(Exception exception);
}
