package com.playtimeads;

import ixvobex.high.offer.easy.reward.Utils.PB_CommonMethods;

/**
 * The web dialog's 8 s timeout (0): ends the redirect flow with what has been seen so far.
 */
public final class m8 implements Runnable {

    public m8(int i) {
    }

    @Override
    public final void run() {
        PB_CommonMethods.handleWebRedirect();
    }
}
