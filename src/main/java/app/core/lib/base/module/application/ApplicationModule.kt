/*
 * Declares ApplicationModule, a marker interface with no members.
 */
package app.core.lib.base.module.application

interface ApplicationModule
