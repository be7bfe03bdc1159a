/*
 * Write-only holder of the fields that BillPayDisclosureAcceptInfoObj wraps as the body that
 * accepts a disclosure. An unset timestamp stays 0 and unset strings stay null.
 */
package com.banking.bankinglibrary.model.datacontainer.billpay;

/**
 * Which disclosure the user accepts: its id, type and the time it was issued.
 */
public final class AcceptDisclosureData {
    private String disclosureId;
    private String disclosureType;
    private long timestamp;

    public void setDisclosureId(String disclosureId) {
        this.disclosureId = disclosureId;
    }

    public void setDisclosureType(String disclosureType) {
        this.disclosureType = disclosureType;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
