/*
 * Declares an empty class with no fields or methods.
 */
package ixvobex.high.offer.easy.reward.Utils;

public class PB_AppLogger {
}
