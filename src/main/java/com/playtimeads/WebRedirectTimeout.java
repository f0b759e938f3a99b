package com.playtimeads;

import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;

/**
 * The web dialog's 8 s timeout: ends the redirect flow with what has been seen so far.
 */
public final class WebRedirectTimeout implements Runnable {

    @Override
    public final void run() {
        PB_CommonMethods.handleWebRedirect();
    }
}
