package app.core.common.kit.delegate

/**
 * Holder type of MvpFragmentActivity.delegate; the activities set nothing on it.
 */
class TipsDelegate
