// Stand-in for LoadingHelper 2.x's view types (the library is not served here).
package com.dylanc.loadinghelper

enum class ViewType {
    TITLE, LOADING, CONTENT, ERROR, EMPTY
}
