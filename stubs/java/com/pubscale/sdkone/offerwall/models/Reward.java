// Stand-in for the Pubscale offerwall SDK's reward (not served here): the app reads no member.
package com.pubscale.sdkone.offerwall.models;

public final class Reward {
}
