/*
 * An immutable bill-pay disclosure whose id, type and timestamp match the fields
 * AcceptDisclosureData carries to accept it.
 */
package com.banking.bankinglibrary.model.datacontainer.billpay;

/**
 * A bill-pay disclosure the user is asked to accept.
 */
public final class BillPayDisclosure {
    private final String disclosureId;
    private final String disclosureType;
    private final long timestamp;

    public BillPayDisclosure(String disclosureId, String disclosureType, long timestamp) {
        this.disclosureId = disclosureId;
        this.disclosureType = disclosureType;
        this.timestamp = timestamp;
    }

    public String getDisclosureId() {
        return this.disclosureId;
    }

    public String getDisclosureType() {
        return this.disclosureType;
    }

    /**
     * The timestamp is kept exactly as given; no unit is fixed here.
     */
    public long getTimestamp() {
        return this.timestamp;
    }
}
