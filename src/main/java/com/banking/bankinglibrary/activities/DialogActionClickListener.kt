/*
 * Dispatches a click to one of five actions chosen by the construction-time id, casting the target
 * to the class each branch uses. The actions cover logout after step-up authentication, clearing
 * an input field, a bill-pay rejection alert, requesting a mobile cash code and returning a
 * saved-user dialog's selection, and any id above 3 takes the saved-user branch.
 */
package com.banking.bankinglibrary.activities

import alerts.AlertDialogFactory
import android.view.View
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.BillPayDisclosureFragment
import com.banking.bankinglibrary.activities.fragment.InputFieldFragment
import com.banking.bankinglibrary.activities.fragment.MobileCashRequestCodeFragment
import com.banking.bankinglibrary.activities.fragment.dialogFragments.SavedUserDialogFragment
import com.banking.bankinglibrary.analytics.IfsAppEvent
import com.banking.bankinglibrary.analytics.IfsAppState
import com.banking.bankinglibrary.utils.Utils
import tracking.Analytics

/** Click listener that runs one of several actions on [target], chosen by [actionId]. */
class DialogActionClickListener(
    private val target: Any,
    private val actionId: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (actionId) {
            0 -> {
                val activity = target as StepUpAuthenticationActivity
                // The activity is prepared first, the logout event is tracked next, and logout
                // runs last.
                activity.prepareForLogout()
                Analytics.trackEvent(IfsAppEvent.LOGOUT_FROM_ACTIONBAR)
                activity.logout()
            }
            1 -> {
                val fragment = target as InputFieldFragment
                fragment.onActionRequested(InputFieldFragment.ACTION_CLEAR)
            }
            2 -> {
                val fragment = target as BillPayDisclosureFragment
                val appName = fragment.appName
                val title = Utils.getStringForId(R.string.bill_pay_reject_disclosure_header, appName)
                val message = Utils.getStringForId(R.string.bill_pay_reject_disclosure_message, appName)
                // The app name fills both the title and the message, and the dialog is attached to
                // the fragment's host activity.
                AlertDialogFactory.getInstance().createDialog(103, title, message, -1, -1, false, -1, fragment.activity)
                    .show()
            }
            3 -> {
                val fragment = target as MobileCashRequestCodeFragment
                Analytics.trackState(IfsAppState.MOBILE_CASH_CODE_REQUESTED)
                // The button is disabled before the request is sent so it can't be tapped again
                // meanwhile; binding must be set here or !! throws.
                fragment.binding!!.requestCodeButton.isEnabled = false
                fragment.viewModel.requestCode(fragment.account)
            }
            else -> {
                val dialog = target as SavedUserDialogFragment
                // A missing selection is reported as an empty string, and the dialog is dismissed
                // only after the callback returns.
                dialog.onSelected.invoke(dialog.selectedOption ?: "")
                dialog.dismiss()
            }
        }
    }
}
