/*
 * Names the two ad networks, matching the GoogleAds and AppLovinAds classes.
 */
package common

enum class AdProvider {
    GOOGLE_ADS,
    APPLOVIN
}
