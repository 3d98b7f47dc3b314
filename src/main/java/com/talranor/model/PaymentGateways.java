/*
 * Holds one payment gateway configuration record decoded by Gson from JSON whose keys are
 * upper-case. Each key is bound to a private field by @SerializedName and read through a getter
 * with a matching name. There are no setters, so every value comes from deserialization. Almost
 * every value is a String, including flags, amounts, ids and URLs, while CLASSNAME, IMAGENAME and
 * REFERRALRESOURCE are lists of strings.
 */
package com.talranor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaymentGateways {
    /**
     * ISTESTACCOUNT and the other IS* values are strings, so a caller checking them compares text
     * rather than reading a boolean.
     */
    @Expose
    @SerializedName("ISTESTACCOUNT")
    private String istestaccount;

    /**
     * CLASSNAME, IMAGENAME and REFERRALRESOURCE must arrive as JSON arrays. Gson throws a
     * JsonSyntaxException if one comes as a plain string, and a missing key leaves the list null.
     */
    @Expose
    @SerializedName("CLASSNAME")
    private List<String> classname;

    @Expose
    @SerializedName("REMARKS")
    private String remarks;

    @Expose
    @SerializedName("LOGIN")
    private String login;

    @Expose
    @SerializedName("REQAUTHKEY")
    private String reqauthkey;

    @Expose
    @SerializedName("MERCHANTGATEWAYURL")
    private String merchantgatewayurl;

    /**
     * Trackid is the one mixed-case key here. Gson matches names case-sensitively, so a response
     * that sends TRACKID would leave trackId null.
     */
    @Expose
    @SerializedName("Trackid")
    private String trackId;

    @Expose
    @SerializedName("ISTOKENIZATION")
    private String istokenization;

    @Expose
    @SerializedName("MERCHANTID")
    private String merchantid;

    @Expose
    @SerializedName("EXTRESULT")
    private String extResult;

    @Expose
    @SerializedName("IMAGENAME")
    private List<String> imagename;

    @Expose
    @SerializedName("PASSWORD")
    private String password;

    @Expose
    @SerializedName("REFERRALRESOURCE")
    private List<String> referralresource;

    @Expose
    @SerializedName("ISDEDICATED")
    private String isdedicated;

    @Expose
    @SerializedName("PARTYID")
    private String partyId;

    @Expose
    @SerializedName("GATEWAYNAME")
    private String gatewayname;

    @Expose
    @SerializedName("ONLINESERVERLOCATION")
    private String onlineserverlocation;

    /**
     * STATUS and OPRSTATUS are two distinct keys held in separate fields, and nothing in this
     * class relates one to the other.
     */
    @Expose
    @SerializedName("STATUS")
    private String status;

    @Expose
    @SerializedName("GATEWAYID")
    private String gatewayid;

    @Expose
    @SerializedName("RESPONSEURL")
    private String responseurl;

    /**
     * Production and test endpoints come in pairs: GATEWAYURL with GATEWAYTESTURL, GATEWAYAPIURL
     * with GATEWAYAPITESTURL, MERCHANTGATEWAYURL with MERCHANTGATEWAYTESTURL, and MERCHANTKEY with
     * TESTMERCHANTKEY. The class holds both members of each pair and leaves the choice between
     * them to its callers.
     */
    @Expose
    @SerializedName("GATEWAYURL")
    private String gatewayurl;

    /**
     * MINIMUMAMOUNT is text, so comparing it with an amount needs a numeric parse. Gson also
     * accepts a JSON number for this field and stores it as text.
     */
    @Expose
    @SerializedName("MINIMUMAMOUNT")
    private String minimumamount;

    @Expose
    @SerializedName("OPRSTATUS")
    private String oprStatus;

    @Expose
    @SerializedName("MERCHANTGATEWAYTESTURL")
    private String merchantgatewaytesturl;

    /**
     * TRANSACTIONNO is the same JSON key that PaymentStatus maps, and both types read it into a
     * String field named transactionNumber.
     */
    @Expose
    @SerializedName("TRANSACTIONNO")
    private String transactionNumber;

    @Expose
    @SerializedName("CREATEDBY")
    private String createdBy;

    @Expose
    @SerializedName("MERCHANTKEY")
    private String merchantkey;

    @Expose
    @SerializedName("RESPAUTHKEY")
    private String respauthkey;

    @Expose
    @SerializedName("ISINTERACTIVE")
    private String isinteractive;

    @Expose
    @SerializedName("MERCHANTNAME")
    private String merchantname;

    @Expose
    @SerializedName("GATEWAYAPITESTURL")
    private String gatewayapitesturl;

    @Expose
    @SerializedName("PAYMENTID")
    private String paymentId;

    @Expose
    @SerializedName("GATEWAYAPIURL")
    private String gatewayapiurl;

    @Expose
    @SerializedName("ISDEFAULT")
    private String isdefault;

    @Expose
    @SerializedName("GATEWAYCODE")
    private String gatewaycode;

    @Expose
    @SerializedName("PAYMENTMODE")
    private String paymentmode;

    @Expose
    @SerializedName("GATEWAYTESTURL")
    private String gatewaytesturl;

    @Expose
    @SerializedName("TESTMERCHANTKEY")
    private String testmerchantkey;

    @Expose
    @SerializedName("EXTREASON")
    private String extReason;

    @Expose
    @SerializedName("DLLNAME")
    private String dllname;

    @Expose
    @SerializedName("TRANSACTIONTYPE")
    private String transactionType;

    /**
     * The list getters return the stored lists themselves, so a caller that modifies one changes
     * this object's state.
     */
    public List<String> getClassname() {
        return classname;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getDllname() {
        return dllname;
    }

    public String getExtReason() {
        return extReason;
    }

    public String getExtResult() {
        return extResult;
    }

    public String getGatewayapitesturl() {
        return gatewayapitesturl;
    }

    public String getGatewayapiurl() {
        return gatewayapiurl;
    }

    public String getGatewaycode() {
        return gatewaycode;
    }

    public String getGatewayid() {
        return gatewayid;
    }

    public String getGatewayname() {
        return gatewayname;
    }

    public String getGatewaytesturl() {
        return gatewaytesturl;
    }

    public String getGatewayurl() {
        return gatewayurl;
    }

    public List<String> getImagename() {
        return imagename;
    }

    public String getIsdedicated() {
        return isdedicated;
    }

    public String getIsdefault() {
        return isdefault;
    }

    public String getIsinteractive() {
        return isinteractive;
    }

    public String getIstestaccount() {
        return istestaccount;
    }

    public String getIstokenization() {
        return istokenization;
    }

    public String getLogin() {
        return login;
    }

    public String getMerchantgatewaytesturl() {
        return merchantgatewaytesturl;
    }

    public String getMerchantgatewayurl() {
        return merchantgatewayurl;
    }

    public String getMerchantid() {
        return merchantid;
    }

    public String getMerchantkey() {
        return merchantkey;
    }

    public String getMerchantname() {
        return merchantname;
    }

    public String getMinimumamount() {
        return minimumamount;
    }

    public String getOnlineserverlocation() {
        return onlineserverlocation;
    }

    public String getOprStatus() {
        return oprStatus;
    }

    public String getPartyId() {
        return partyId;
    }

    /**
     * Returns the PASSWORD value exactly as it was decoded, with no transformation.
     */
    public String getPassword() {
        return password;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getPaymentmode() {
        return paymentmode;
    }

    public List<String> getReferralresource() {
        return referralresource;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getReqauthkey() {
        return reqauthkey;
    }

    public String getRespauthkey() {
        return respauthkey;
    }

    public String getResponseurl() {
        return responseurl;
    }

    public String getStatus() {
        return status;
    }

    public String getTestmerchantkey() {
        return testmerchantkey;
    }

    public String getTrackId() {
        return trackId;
    }

    public String getTransactionNumber() {
        return transactionNumber;
    }

    /**
     * transactionType, like paymentmode, is returned as raw text, and no set of allowed values is
     * enforced here.
     */
    public String getTransactionType() {
        return transactionType;
    }
}
