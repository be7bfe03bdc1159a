/*
 * Pairs one Deposit with a list of items; both public fields stay null until assigned.
 */
package com.vertifi.rdcframework.model;

import app.deposit.db.Deposit;

import java.util.List;

/**
 * A member's deposit with the items of that member.
 */
public final class DepositWithItems {
    public Deposit deposit;
    public List<DepositItem> items;
}
