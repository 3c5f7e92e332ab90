package com.app.core.common.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * The loading dialog as a DialogFragment (Ext getDialog): the plain loading dialog, kept across
 * configuration changes by the fragment manager.
 */
class LoadingDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        app.core.lib.base.dialog.LoadingDialog(requireContext())
}
