/*
 * Marker interface with no members, implemented by BaseAppComponent.
 */
package base.common.mvp.component

interface AppComponent
