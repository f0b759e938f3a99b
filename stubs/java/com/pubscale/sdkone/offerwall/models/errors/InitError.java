// Stand-in for the Pubscale offerwall SDK's init error (not served here): the app reads no member.
package com.pubscale.sdkone.offerwall.models.errors;

public final class InitError {
}
