/*
 * Ad kinds passed to AdProvider's load, isReady and show methods.
 */
package gameapi.ads;

public enum AdType {
    Banner, Inter, Video, Native, All
}
