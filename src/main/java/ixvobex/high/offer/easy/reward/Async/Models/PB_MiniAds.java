package ixvobex.high.offer.easy.reward.Async.Models;

/** The mini ad of a history reply: the same fields as a top banner. */
public class PB_MiniAds extends PB_TopAds {
}
