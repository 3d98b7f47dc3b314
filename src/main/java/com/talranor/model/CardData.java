/*
 * Holds one saved payment card as read from JSON by Gson, which fills the private fields by
 * reflection because there are no setters or constructor; callers only read it through getters.
 */
package com.talranor.model;

import com.google.gson.annotations.SerializedName;

public class CardData {
    @SerializedName("card_number")
    private String cardNumber;
    /**
     * The int fields default to 0 when their key is absent from the JSON, so 0 cannot be told
     * apart from a missing value.
     */
    @SerializedName("cvv")
    private int cvv;
    @SerializedName("id")
    private int id;
    @SerializedName("month")
    private int month;
    @SerializedName("name")
    private String name;
    @SerializedName("type")
    private String type;
    @SerializedName("user_id")
    private int userId;
    @SerializedName("year")
    private int year;

    public String getCardNumber() {
        return cardNumber;
    }

    public int getCvv() {
        return cvv;
    }

    public int getId() {
        return id;
    }

    public int getMonth() {
        return month;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public int getUserId() {
        return userId;
    }

    public int getYear() {
        return year;
    }
}
