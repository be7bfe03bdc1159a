/*
 * Wraps AcceptDisclosureData in a data field as the accept request body; the data is kept as
 * passed, not copied.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.datacontainer.billpay.AcceptDisclosureData;

/**
 * The request body that accepts a bill-pay disclosure.
 */
public final class BillPayDisclosureAcceptInfoObj {
    private final AcceptDisclosureData data;

    public BillPayDisclosureAcceptInfoObj(AcceptDisclosureData data) {
        this.data = data;
    }
}
