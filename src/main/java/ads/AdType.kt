/*
 * Lists the ad formats whose load and show outcomes the analytics helpers report.
 */
package ads

enum class AdType( private val  firebaseEvent: String) {
    APP_OPEN("app_open"),
    INTERSTITIAL("interstitial"),
    INTERSTITIAL_SPLASH("interstitial_splash"),
    BANNER("banner"),
    NATIVE("native"),
    REWARD("reward")
}
