package ixvobex.high.offer.easy.reward.Async.Models;

/**
 * The app reads no member of this part of the home reply.
 */
public class PB_StoryViewItem {

}
