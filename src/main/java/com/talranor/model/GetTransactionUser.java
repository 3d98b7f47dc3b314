package com.talranor.model;

/**
 * The user object of a transaction record ("get_transaction_user"). The app reads none of its
 * fields, so none are mapped.
 */
public class GetTransactionUser {
}
