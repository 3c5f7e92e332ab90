package com.app.base.common.utils

import android.content.SharedPreferences.Editor

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object PrefsCommitter {

    private val applyMethod: Method?

    init {
        applyMethod = findApplyMethod()
    }

    /**
     * Looked up once at init; null when Editor has no apply().
     */
    private fun findApplyMethod(): Method? {

        return try {
            Editor::class.java.getMethod("apply")
        } catch (ex: NoSuchMethodException) {
            null
        }

    }

    fun save(editor: Editor) {

        try {
            // apply() writes in the background; without it commit() below writes
            if (applyMethod != null) {
                applyMethod.invoke(editor)
                return
            }
        } catch (ignored: IllegalArgumentException) {
        } catch (ignored: IllegalAccessException) {
        } catch (ignored: InvocationTargetException) {
        }

        // Reached when Editor has no apply() or invoking it throws; commit() then writes synchronously.
        editor.commit()
    }
}
