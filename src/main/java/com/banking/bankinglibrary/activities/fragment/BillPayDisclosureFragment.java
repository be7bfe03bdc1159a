/*
 * Shows the bill-pay disclosure with accept and reject buttons. Their clicks go to
 * CheckDepositClickListener code 2 and DialogActionClickListener code 2, both bound to this
 * fragment. The view model and the app name are loaded in onCreate, before any view exists.
 * acceptDisclosure closes the dialog that showProgressDialog opened, so the two must run in that
 * order.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import bankapi.BankApiServer;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.CheckDepositClickListener;
import com.banking.bankinglibrary.activities.DialogActionClickListener;
import com.banking.bankinglibrary.model.datacontainer.billpay.BillPayDisclosure;
import com.banking.bankinglibrary.model.request.beans.BillPayDisclosureAcceptInfoObj;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * The bill-pay disclosure the user accepts or rejects before paying bills.
 */
public final class BillPayDisclosureFragment extends Fragment {
    public DisclosureViewModel viewModel;
    public String appName;
    private TextView status;
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so the disclosure it holds survives a configuration change
        // while the view is rebuilt.
        this.viewModel = new ViewModelProvider(this).get(DisclosureViewModel.class);
        this.appName = getString(R.string.app_name);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_bill_pay_disclosure, container, false);
        this.status = view.findViewById(R.id.disclosure_status);
        view.findViewById(R.id.accept_button).setOnClickListener(new CheckDepositClickListener(this, 2));
        view.findViewById(R.id.reject_button).setOnClickListener(new DialogActionClickListener(this, 2));
        return view;
    }

    /**
     * The code names the request being waited for; every request here shows the same message.
     */
    public void showProgressDialog(int code) {
        // The code is not read. Each call replaces progressDialog with a new dialog.
        this.progressDialog = ProgressDialog.show(requireContext(), null, getString(R.string.progress_message));
    }

    /**
     * Sends the acceptance to the bank and shows its answer.
     */
    public void acceptDisclosure(BillPayDisclosureAcceptInfoObj info) {
        // Gson turns the info object into the JSON body of the billPayDisclosureAccept request.
        final JsonObject answer = BankApiServer.post("billPayDisclosureAccept", new Gson().toJsonTree(info).getAsJsonObject());
        // Needs showProgressDialog to have run first, since progressDialog is null until then.
        this.progressDialog.dismiss();
        // The answer must carry a message string. Gson's get returns null for a missing key, and
        // the call then fails here.
        this.status.setText(answer.get("message").getAsString());
    }

    /** Holds the disclosure shown, as the screen that opens this one hands it over. */
    public static final class DisclosureViewModel extends ViewModel {
        public final MutableLiveData<BillPayDisclosure> disclosure = new MutableLiveData<>();
    }
}
