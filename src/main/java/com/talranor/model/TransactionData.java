/*
 * Holds one payment transaction as Gson parses it: ids linking it to a customer, card, plan,
 * payment method and subscriber, the amount and status as text, timestamps as raw strings, and the
 * plan name plus contact details. No field carries @Expose, so a Gson instance built with
 * excludeFieldsWithoutExposeAnnotation would leave every field at its default. Values are
 * read-only after parsing, since only getters exist.
 */
package com.talranor.model;

import com.google.gson.annotations.SerializedName;

/**
 * Transaction data class
 * */
public class TransactionData {

    /**
     * The id fields are primitive ints, so any missing key reads as 0, which cannot be told apart
     * from a real id of 0.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("transaction_id")
    private String transactionId;

    @SerializedName("customer_id")
    private int customerId;

    @SerializedName("card_id")
    private int cardId;

    @SerializedName("subscription_plan_id")
    private int subscriptionPlanId;

    /**
     * Amount stays as the response text; nothing here converts it to a number.
     */
    @SerializedName("amount")
    private String amount;

    @SerializedName("status")
    private String status;

    /**
     * Creation and update times stay as unparsed strings; no date format is applied or checked
     * here.
     */
    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("updated_at")
    private String updatedAt;

    @SerializedName("plan_name")
    private String planName;

    @SerializedName("payment_method_id")
    private int paymentMethodId;

    @SerializedName("subscriber_id")
    private int subscriberId;

    @SerializedName("name")
    private String name;

    /**
     * Name, email and phone are stored exactly as sent, with no validation.
     */
    @SerializedName("email")
    private String email;

    @SerializedName("phone")
    private String phone;

    /**
     * @return id
     * */
    public int getId() {
        return id;
    }

    /**
     * @return transaction id
     * */
    public String getTransactionId() {
        return transactionId;
    }

    /**
     * @return customer id
     * */
    public int getCustomerId() {
        return customerId;
    }

    /**
     * @return card id
     * */
    public int getCardId() {
        return cardId;
    }

    /**
     * @return subscription plan id
     * */
    public int getSubscriptionPlanId() {
        return subscriptionPlanId;
    }

    /**
     * @return amount
     * */
    public String getAmount() {
        return amount;
    }

    /**
     * @return status
     * */
    public String getStatus() {
        return status;
    }

    /**
     * @return created date
     * */
    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * @return updated date
     * */
    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     * @return plan name
     * */
    public String getPlanName() {
        return planName;
    }

    /**
     * @return payment method id
     * */
    public int getPaymentMethodId() {
        return paymentMethodId;
    }

    /**
     * @return subscriber id
     * */
    public int getSubscriberId() {
        return subscriberId;
    }

    /**
     * @return name
     * */
    public String getName() {
        return name;
    }

    /**
     * @return email
     * */
    public String getEmail() {
        return email;
    }

    /**
     * @return phone
     * */
    public String getPhone() {
        return phone;
    }
}
