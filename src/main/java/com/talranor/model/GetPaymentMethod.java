package com.talranor.model;

/**
 * The payment method object of a transaction record ("get_payment_method"). The app reads none
 * of its fields, so none are mapped.
 */
public class GetPaymentMethod {
}
