/*
 * Holds shared constants for the account module, including the user agreement and privacy page
 * addresses.
 */
package account

/**
 * 常量定义
 */
object Constants {

    const val VALUE_ONE = 1
    const val VALUE_TWO = 2
    const val VALUE_SIX = 6
    const val userAgreementUrl = "https://hd.app.example/secrets/app_agreement.html"
    const val privacyUrl = "https://hd.app.example/secrets/app_secrets.html"
    /**
     * These repeat the values of VALUE_ONE and VALUE_TWO.
     */
    const val VALUE_ONE_ALT = 1
    const val VALUE_TWO_ALT = 2
}
