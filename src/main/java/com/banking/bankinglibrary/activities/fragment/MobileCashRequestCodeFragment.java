/*
 * Lets the user request and cancel an ATM cash code for the given account. The two buttons go to
 * DialogActionClickListener code 3 and ToolbarActionClickListener code 4. The view model posts to
 * the bank and puts the text to show into its message LiveData, which the view observes and copies
 * into codeText. Views are reached through Binding, which lives only as long as the view.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import bankapi.BankApiServer;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.DialogActionClickListener;
import com.banking.bankinglibrary.activities.ToolbarActionClickListener;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.utils.Utils;
import com.google.gson.JsonObject;

/**
 * Asks the bank for a code to withdraw cash at an ATM from the account, and shows it.
 */
public final class MobileCashRequestCodeFragment extends Fragment {
    /** The account the cash comes from, set by the screen that opens this one. */
    public Account account;
    /** The views of the screen; null once its view is gone. */
    public Binding binding;
    public CodeViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so the view model and the request it holds survive a
        // configuration change while the view is rebuilt.
        this.viewModel = new ViewModelProvider(this).get(CodeViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_mobile_cash_request_code, container, false);
        this.binding = new Binding(view);
        this.binding.requestCodeButton.setOnClickListener(new DialogActionClickListener(this, 3));
        this.binding.cancelButton.setOnClickListener(new ToolbarActionClickListener(this, 4));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observing with the view's lifecycle ends the observation when the view goes, before
        // binding is cleared. It also replays the latest message to a rebuilt view.
        this.viewModel.message.observe(getViewLifecycleOwner(), this.binding.codeText::setText);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the views, so the fragment holds none while it has no view.
        this.binding = null;
    }

    public static final class Binding {
        public final Button requestCodeButton;
        public final Button cancelButton;
        public final TextView codeText;

        /**
         * Looks the three views up once, in the root that was just inflated.
         */
        Binding(View root) {
            this.requestCodeButton = root.findViewById(R.id.request_code_button);
            this.cancelButton = root.findViewById(R.id.cancel_button);
            this.codeText = root.findViewById(R.id.cash_code);
        }
    }

    /** Talks to the bank for the code, and keeps what the screen shows of it. */
    public static final class CodeViewModel extends ViewModel {
        public final MutableLiveData<String> message = new MutableLiveData<>();
        /** The request in progress: the account's identifier. */
        private final JsonObject request = new JsonObject();

        /**
         * addProperty replaces acctIdentifier on each call, so the request always names the latest
         * account. account must not be null.
         */
        public void requestCode(Account account) {
            this.request.addProperty("acctIdentifier", account.getAcctIdentifier());
            final JsonObject answer = BankApiServer.post("mobileCashCode", this.request);
            // The answer's code field is formatted into the mobile_cash_code text. setValue must
            // run on the main thread.
            this.message.setValue(Utils.getStringForId(R.string.mobile_cash_code, answer.get("code").getAsString()));
        }

        public void cancelRequest() {
            // Sends the same request object, so before any requestCode call the body is an empty
            // JSON object.
            final JsonObject answer = BankApiServer.post("mobileCashCodeCancel", this.request);
            // A cancelled value of true shows mobile_cash_cancelled; false shows
            // mobile_cash_nothing_to_cancel.
            this.message.setValue(Utils.getString(answer.get("cancelled").getAsBoolean()
                ? R.string.mobile_cash_cancelled : R.string.mobile_cash_nothing_to_cancel));
        }
    }
}
