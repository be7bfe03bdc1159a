/*
 * Maps a click to one of nine toolbar or dialog actions chosen by actionId, casting target per
 * branch. Most branches forward to the target: back navigation, logout, focusing an input and
 * raising the keyboard, clicking a linked button, cancelling a code request or reporting a saved
 * user. Branch 5 opens a TIN account chooser for push notifications. The last branch opens a
 * search view from its collapsed bar, copying the bar's menu and text into the expanded view
 * before the show step is posted.
 */
package com.banking.bankinglibrary.activities

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.Toolbar
import appdata.AppData
import com.banking.bankinglibrary.activities.fragment.ActionBarFragment
import com.banking.bankinglibrary.activities.fragment.DepositCheckFragment
import com.banking.bankinglibrary.activities.fragment.InputFieldFragment
import com.banking.bankinglibrary.activities.fragment.MobileCashRequestCodeFragment
import com.banking.bankinglibrary.activities.fragment.PushNotificationSettingsFragment
import com.banking.bankinglibrary.activities.fragment.dialogFragments.SavedUserDialogFragment
import com.banking.bankinglibrary.activities.fragment.dialogFragments.TinChoiceDialogFragment
import com.banking.bankinglibrary.analytics.IfsAppEvent
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.nydig.flow.registration.view.CryptoRegistrationView
import com.google.android.material.internal.ToolbarUtils
import com.google.android.material.search.SearchView
import fragmentselection.FragmentSelectionCallback
import tracking.Analytics

/** Click listener that runs one of several actions on [target], chosen by [actionId]. */
class ToolbarActionClickListener(private val target: Any, private val actionId: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                val activity = target as StepUpAuthenticationActivity
                activity.onBackPressed()
            }
            1 -> {
                val fragment = target as ActionBarFragment
                Analytics.trackEvent(IfsAppEvent.LOGOUT_FROM_ACTIONBAR)
                (fragment.activity as? IFSActivityController)?.logout()
            }
            2 -> {
                val fragment = target as InputFieldFragment
                // Focus is requested first so the keyboard opens for this field; the 0 passes no
                // flags to showSoftInput.
                fragment.inputField.requestFocus()
                val imm = fragment.getSystemServiceByName(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(fragment.inputField, 0)
            }
            3 -> {
                val fragment = target as DepositCheckFragment
                // performClick runs the linked button's own click listener, as if the user had
                // tapped it.
                fragment.linkedButton.performClick()
            }
            4 -> {
                val fragment = target as MobileCashRequestCodeFragment
                fragment.viewModel.cancelRequest()
                // With the code cancelled, a new one may be requested.
                fragment.binding!!.requestCodeButton.isEnabled = true
            }
            5 -> {
                val fragment = target as PushNotificationSettingsFragment
                // TIN Account
                val container = AppData.getInstance().tinAccounts
                // Unlike the deposit chooser, this list isn't checked for being empty, so the
                // dialog opens even with no choices.
                val accountChoices = container.getActiveTINAccountsForPushNotification()
                val active = container.getSelectedTINAccountForPushNotification()
                // The callback wraps the fragment, and the dialog is shown on the host activity's
                // fragment manager; requireActivity throws if the fragment is not attached.
                val dialogFragment = TinChoiceDialogFragment.newInstance(accountChoices, active, FragmentSelectionCallback(fragment, 2))
                dialogFragment.show(fragment.requireActivity().supportFragmentManager, "TIN_CHOICE_DIALOG")
            }
            6 -> {
                val dialog = target as SavedUserDialogFragment
                // A null saved user is reported as an empty string, and the callback runs before
                // the dialog is dismissed.
                val savedUser: String = dialog.savedUser ?: ""
                dialog.onSelected.invoke(savedUser)
                dialog.dismiss()
            }
            7 -> {
                val registrationView = target as CryptoRegistrationView
                // Each missing widget model field becomes an empty string, so the prompt is shown
                // even when widgetModel is null.
                registrationView.controllerListener.showDeclinePrompt(
                    registrationView.widgetModel?.declinePromptHeader ?: "",
                    registrationView.widgetModel?.declinePromptText ?: "",
                    registrationView.widgetModel?.declinePromptButton ?: ""
                )
            }
            else -> {
                val searchView = target as SearchView
                // The click is ignored while the view is already shown or showing, so repeated
                // taps don't restart the transition.
                if (searchView.currentTransitionState != SearchView.TransitionState.SHOWN && searchView.currentTransitionState != SearchView.TransitionState.SHOWING) {
                    val helper = searchView.animationHelper
                    val searchBar = helper.searchBar
                    val rootView = helper.rootView
                    // With searchBar present, its menu and text are copied into the expanded view;
                    // otherwise only the keyboard and the root view are handled.
                    if (searchBar != null) {
                        if (searchView.isAdjustNothingSoftInputMode()) {
                            searchView.requestFocusAndShowKeyboard()
                        }
                        // The state becomes SHOWING before the menu and text are copied.
                        searchView.setTransitionState(SearchView.TransitionState.SHOWING)
                        val searchBarMenuToolbar: Toolbar = helper.dummyToolbar
                        val searchBarMenu = searchBarMenuToolbar.menu
                        // The menu is cleared first so that reopening doesn't add the inflated
                        // items a second time.
                        if (searchBarMenu != null) {
                            searchBarMenu.clear()
                        }
                        // The menu is inflated only when a menu resource is set and
                        // the search view animates its menu items; otherwise the toolbar is hidden.
                        if (searchBar.menuResId != -1 && searchView.animatedMenuItems) {
                            searchBarMenuToolbar.inflateMenu(searchBar.menuResId)
                            val actionMenuView: ViewGroup? = ToolbarUtils.getActionMenuView(searchBarMenuToolbar)
                            if (actionMenuView != null) {
                                for (i in 0 until actionMenuView.childCount) {
                                    // Disable the menu's items so that they don't get focus when SearchView opens.
                                    val child = actionMenuView.getChildAt(i)
                                    child.isClickable = false
                                    child.isFocusable = false
                                    child.isFocusableInTouchMode = false
                                }
                            }
                            searchBarMenuToolbar.visibility = View.VISIBLE
                        } else {
                            searchBarMenuToolbar.visibility = View.GONE
                        }

                        val searchBarText = searchBar.text

                        val searchEditText = helper.editText
                        searchEditText.setText(searchBarText)
                        // The cursor is placed after the copied text.
                        searchEditText.setSelection(searchEditText.text.length)

                        // INVISIBLE, not GONE, keeps the view's layout space; the posted runnable
                        // runs on a later turn of the message loop.
                        rootView.visibility = View.INVISIBLE
                        rootView.post(helper::endShow)
                    } else {
                        if (searchView.isAdjustNothingSoftInputMode()) {
                            // The keyboard request is delayed by 150 ms rather than run at
                            // once.
                            searchView.postDelayed(searchView::requestFocusAndShowKeyboard, 150L)
                        }
                        rootView.visibility = View.INVISIBLE
                        // In this case setTransitionState is not called first, and showWithoutBar
                        // is the step posted to the root view.
                        rootView.post(helper::showWithoutBar)
                    }

                    // Accessibility modality is turned on in both cases, after the show step has
                    // been posted.
                    searchView.setModalForAccessibility(true)
                }
            }
        }
    }
}
