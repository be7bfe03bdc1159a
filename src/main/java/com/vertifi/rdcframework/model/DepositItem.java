/*
 * Holds one deposit item row, matching the DepositItem table. member and itemId form its key and
 * are fixed at construction together with both amounts. The image hashes, sizes and JSON results
 * are mutable fields, left null or zero until set.
 */
package com.vertifi.rdcframework.model;

import com.google.gson.JsonObject;

/**
 * One check of a member's deposit: its amounts, and the hash, size and processing results of each side's image.
 */
public final class DepositItem {
    public final String member;
    public final long itemId;
    public final double amount;
    public final double amountCAR;
    public String frontHash;
    public String backHash;
    public int widthFront;
    public int heightFront;
    public int widthBack;
    public int heightBack;
    public JsonObject resultsFront;
    public JsonObject resultsBack;

    public DepositItem(String member, long itemId, double amount, double amountCAR) {
        this.member = member;
        this.itemId = itemId;
        this.amount = amount;
        this.amountCAR = amountCAR;
    }
}
