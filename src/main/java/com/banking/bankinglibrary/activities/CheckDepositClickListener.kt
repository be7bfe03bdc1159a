/*
 * Turns a click into one of six actions chosen by the id given at construction, and each branch
 * casts the untyped target to the class it needs, so a target of the wrong class fails with
 * ClassCastException only when clicked. Branch 0 opens an account chooser from the TIN account
 * store. Branch 2 builds a disclosure acceptance from the fragment's view model. Branch 3 checks a
 * deposit form in a fixed order and then submits it, starts the alternate flow or shows exactly
 * one alert. Branch 4 shows a removal prompt, and branch 1 and all other ids hand off to the
 * target's back handling.
 */
package com.banking.bankinglibrary.activities

import activityselection.ActivitySelectionCallback
import android.text.TextUtils
import android.view.View
import appdata.AppData
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.BillPayDisclosureFragment
import com.banking.bankinglibrary.activities.fragment.DepositCheckFragment
import com.banking.bankinglibrary.activities.fragment.dialogFragments.SavedUserDialogFragment
import com.banking.bankinglibrary.activities.fragment.dialogFragments.TinChoiceDialogFragment
import com.banking.bankinglibrary.analytics.IfsAppEvent
import com.banking.bankinglibrary.controller.RdcFlowState
import com.banking.bankinglibrary.model.datacontainer.billpay.AcceptDisclosureData
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount
import com.banking.bankinglibrary.model.request.beans.BillPayDisclosureAcceptInfoObj
import com.banking.bankinglibrary.utils.Utils
import com.banking.cardhub.controllers.CardHubDetailController
import tracking.Analytics

/** Click listener that runs one of several actions on [target], chosen by [actionId]. */
class CheckDepositClickListener(private val target: Any, private val actionId: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                val activity = target as DepositCheckActivity
                // TIN Account
                val container = AppData.getInstance().tinAccounts
                val accountChoices: List<TINAccount> = container.getActiveTINAccountsForRDC()
                // With no active accounts the click does nothing at all: no dialog and no alert is
                // shown.
                if (accountChoices.isEmpty()) {
                    return
                }
                val active = container.getSelectedTINAccountForRDC()

                // The dialog gets the account list, the current selection and a callback built on
                // the activity, and the tag registers it in the activity's fragment manager.
                val dialogFragment = TinChoiceDialogFragment.newInstance(accountChoices, active, ActivitySelectionCallback(activity))
                dialogFragment.show(activity.supportFragmentManager, "TIN_CHOICE_DIALOG")
            }
            1 -> {
                val activity = target as SSOErrorActivity
                activity.onBackPressed()
            }
            2 -> {
                val disclosureFragment = target as BillPayDisclosureFragment
                // Progress is shown before the request is built, so it is already visible while
                // acceptDisclosure runs.
                disclosureFragment.showProgressDialog(102)
                val data = AcceptDisclosureData()
                // This branch needs the view model to already hold a disclosure; its id, type and
                // timestamp are copied unchanged into the acceptance data.
                val disclosureValue = disclosureFragment.viewModel.disclosure.value
                data.setDisclosureId(disclosureValue.getDisclosureId())
                data.setDisclosureType(disclosureValue.getDisclosureType())
                data.setTimestamp(disclosureValue.getTimestamp())
                disclosureFragment.acceptDisclosure(BillPayDisclosureAcceptInfoObj(data))
            }
            3 -> {
                val controller = target as DepositCheckFragment
                // isNext starts true and every failed check clears it. dMessage and dTitle are set
                // only for failures reported through showAlert, while checks that call
                // showMessageAlert themselves leave them at -1, so no second alert follows.
                var isNext = true
                var dMessage = -1
                var dTitle = -1
                // An index of -1 means no account is chosen; this check runs first, so the amount
                // is never parsed until an account is selected.
                if (controller.selectedAccountIndex == -1) {
                    dMessage = R.string.RDCAlertMessage_select_account
                    dTitle = R.string.Dialog_Information_Title
                    isNext = false
                } else {
                    // Empty or non-numeric text gives null and the enter-amount alert. All
                    // whitespace is removed from the entered amount, so "1 000.50" parses as
                    // 1000.50.
                    val max = DepositCheckFragment.maxAmount.trim { it <= ' ' }.toFloat()
                    val amount = controller.getAmountText().trim { it <= ' ' }
                        .replace("\\s".toRegex(), "").toFloatOrNull()
                    val minAmount = Utils.getString(R.string.transfer_min_amount)
                    // Falls back to one cent when no minimum amount is configured
                    val min = (if (Utils.isNullOrEmpty(minAmount)) "0.01" else minAmount).toFloat()

                    // Checks run in this order: amount missing or below the minimum, above the
                    // maximum, either image not captured, front failure, front status 1016, back
                    // failure; only the first failing check produces a message. Example: with the
                    // default minimum 0.01, "0" parses to 0.0 and gets the enter-amount alert,
                    // while "0.01" passes.
                    if (amount == null || amount < min) {
                        dMessage = R.string.RDCAlertMessage_enter_amount
                        dTitle = R.string.Dialog_Information_Title
                        isNext = false
                    } else {
                        // The test is strictly greater, so with a maximum of "5000" an amount of
                        // 5000 passes and 5000.01 fails; the alert text formats the raw maxAmount
                        // string, not the parsed float.
                        if (amount > max) {
                            val maxAmount = Utils.getStringForId(
                                R.string.Invalid_max_ammount_filled,
                                Utils.formatAmount(DepositCheckFragment.maxAmount)
                            )
                            controller.showMessageAlert(R.string.Dialog_Information_Title, maxAmount)
                            isNext = false
                        } else if (!controller.frontImageCaptured || !controller.backImageCaptured) {
                            dMessage = R.string.RDCAlertMessage_front_back_image
                            dTitle = R.string.Dialog_Information_Title
                            isNext = false
                        } else if (controller.frontImageFailed) {
                            // When the front error object exists, its user message replaces the
                            // static front message even if that message is empty, and an empty
                            // result falls back to the network-error alert.
                            var frontErr = DepositCheckFragment.frontImageErrorMessage
                            if (DepositCheckFragment.frontImageErrors != null) {
                                frontErr = DepositCheckFragment.frontImageErrors.mStrUserErrorMessage
                            }
                            if (TextUtils.isEmpty(frontErr)) {
                                dMessage = R.string.RDCAlertMessage_network_error_front_image
                                dTitle = R.string.Dialog_Information_Title
                                isNext = false
                            } else {
                                controller.showMessageAlert(R.string.AlertTitle_Error, frontErr)
                                isNext = false
                            }
                        } else if (DepositCheckFragment.frontImageStatus == 1016) {
                            dMessage = R.string.RDCAlertMessage_front_processing
                            dTitle = R.string.Dialog_Information_Title
                            isNext = false
                        } else if (controller.backImageFailed) {
                            // Same fallback as the front image: the error object's message, else
                            // the static back message, else the network-error alert.
                            var backErr = DepositCheckFragment.backImageErrorMessage
                            if (DepositCheckFragment.backImageErrors != null) {
                                backErr = DepositCheckFragment.backImageErrors.mStrUserErrorMessage
                            }
                            if (TextUtils.isEmpty(backErr)) {
                                dMessage = R.string.RDCAlertMessage_network_error_back_image
                                dTitle = R.string.Dialog_Information_Title
                                isNext = false
                            } else {
                                controller.showMessageAlert(R.string.AlertTitle_Error, backErr)
                                isNext = false
                            }
                        }
                    }
                }
                if (isNext) {
                    Analytics.trackEvent(IfsAppEvent.RDC_DEPOSIT_CHECK)
                    // The amount is submitted as the raw text, not the whitespace-stripped float
                    // used for the checks.
                    if (!RdcFlowState.alternateFlowEnabled) {
                        controller.showProgressDialog(102)
                        controller.submitDeposit(controller.getAmountText())
                    } else {
                        controller.startAlternateFlow()
                    }
                } else if (dMessage != -1) {
                    controller.showAlert(dMessage, dTitle)
                }
            }
            4 -> {
                val popupFragment = target as SavedUserDialogFragment
                // The saved user value is formatted into the prompt text, and the dialog is
                // created by the fragment and shown at once.
                val message: String = Utils.getStringForId(R.string.remove_saved_user_popup_message, popupFragment.savedUser)
                val dialog = popupFragment.createMessageDialog(message, false)
                dialog.show()
            }
            else -> {
                // Every id outside 0 to 4 lands here, so a listener built with any such id must
                // target this controller class.
                val activity = target as CardHubDetailController
                activity.onBackPressed()
            }
        }
    }
}
