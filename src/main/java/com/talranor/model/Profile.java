package com.talranor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in customer's profile as the profile screen shows it. The country code may be null
 * when the customer never chose one.
 */
public class Profile {

    @SerializedName("name")
    @Expose
    private String profileName;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("phone")
    @Expose
    private String phoneNumber;
    @SerializedName("date_of_birth")
    @Expose
    private String dateOfBirth;
    @SerializedName("country_code")
    @Expose
    private String countryCode;
    @SerializedName("profile_picture")
    @Expose
    private String profilePicture;

    public String getProfileName() {
        return profileName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getProfilePicture() {
        return profilePicture;
    }
}
