package ui.widget.tab.bar.select.switcher

/**
 * Remembers which bottom tab is selected; HomeTabFragment moves it before it swaps the fragments.
 */
class TabSwitcher {
    var current: Int = 0
        private set

    fun switchTo(position: Int) {
        current = position
    }
}
