/*
 * Acts as one list entry shared by several JSON responses, carrying category fields such as title,
 * slug and parent and child categories, a nested video, and subscription or payment transaction
 * fields with plan, payment method and user objects. A given response fills only the keys it
 * sends, leaving other reference fields null and int fields 0. Gson fills it by the SerializedName
 * keys, and most fields also have setters so code can build or modify entries, but
 * globalViewCount, videoData, amount, isWebSeries and viewCount cannot be changed after parsing.
 * CategoryModel holds a page of these.
 */
package com.talranor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("ALL")
public class HomeCategory {
    /**
     * The category fields from here down to title have no Expose annotation, so if Gson is set to
     * exclude fields without Expose, they are skipped while the annotated fields below are still
     * read.
     */
    @SerializedName("category_order")
    private int categoryOrder;

    @SerializedName("global_view_count")
    private int globalViewCount;

    @SerializedName("id")
    private int id;

    @SerializedName("image_url")
    private String imageUrl;

    /**
     * Parsed as HomeParentCategory, not the ParentCategory type that Category uses.
     */
    @SerializedName("parent_category")
    private HomeParentCategory parentCategory;

    /**
     * Stored as a String, so comparing it as text puts "10" before "9"; parse it to a number
     * before sorting on it.
     */
    @SerializedName("preference_order")
    private String preferenceOrder;

    @SerializedName("slug")
    private String slug;

    /**
     * Holds the child categories and is null rather than empty when the key is missing.
     */
    @SerializedName("child_category")
    private List<HomeParentCategory> allSubcategories;

    @SerializedName("title")
    private String title;

    /**
     * Parsed as VideoDetails and present only for entries whose JSON includes a video key.
     */
    @Expose
    @SerializedName("video")
    private VideoDetails videoData;

    /**
     * These ids are Integer, so an absent key gives null and unboxing into int throws
     * NullPointerException.
     */
    @Expose
    @SerializedName("customer_id")
    private Integer customerId;
    @Expose
    @SerializedName("creator_id")
    private Integer creatorId;

    @Expose
    @SerializedName("payment_method_id")
    private Integer paymentMethodId;

    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("subscriber_id")
    private Integer subscriberId;

    @Expose
    @SerializedName("subscription_plan_id")
    private Integer subscriptionPlanId;

    /**
     * Unlike the Integer ids above, transactionId is a String and is passed through exactly as
     * sent.
     */
    @Expose
    @SerializedName("transaction_id")
    private String transactionId;

    @Expose
    @SerializedName("updator_id")
    private Integer updatorId;

    @Expose
    @SerializedName("updated_at")
    private String updatedAt;

    @Expose
    @SerializedName("transaction_message")
    private String transactionMessage;

    @Expose
    @SerializedName("created_at")
    private String createdAt;

    @Expose
    @SerializedName("plan_name")
    private String planName;

    /**
     * These three nested objects take a get prefix from their JSON keys, so their accessors read
     * getGetTransactionUser, getGetSubscriptionPlan and getGetPaymentMethod.
     */
    @Expose
    @SerializedName("get_transaction_user")
    private GetTransactionUser getTransactionUser;

    @Expose
    @SerializedName("get_subscription_plan")
    private GetSubscriptionPlan getSubscriptionPlan;

    /**
     * Kept as text exactly as sent, so any arithmetic needs parsing first, and an unparseable
     * value will throw at that point.
     */
    @Expose
    @SerializedName("amount")
    private String amount;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("phone")
    private String phone;

    @Expose
    @SerializedName("get_payment_method")
    private GetPaymentMethod getPaymentMethod;

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * A plain String, so any structure inside it is left unparsed.
     */
    @Expose
    @SerializedName("response")
    private String response;

    /**
     * An int flag that is 0 when the key is absent; it has a getter but no setter.
     */
    @Expose
    @SerializedName("is_web_series")
    private int isWebSeries;

    public List<HomeParentCategory> getAllSubcategories() {
        return allSubcategories;
    }

    public String getAmount() {
        return amount;
    }

    public int getCategoryOrder() {
        return categoryOrder;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Integer getCreatorId() {
        return creatorId;
    }

    public Integer getCustomerId() {
        return customerId;
    }

    public String getEmail() {
        return email;
    }

    public GetPaymentMethod getGetPaymentMethod() {
        return getPaymentMethod;
    }

    public GetSubscriptionPlan getGetSubscriptionPlan() {
        return getSubscriptionPlan;
    }

    public GetTransactionUser getGetTransactionUser() {
        return getTransactionUser;
    }

    public int getGlobalViewCount() {
        return globalViewCount;
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getIsWebSeries() {
        return isWebSeries;
    }

    public String getName() {
        return name;
    }

    public HomeParentCategory getParentCategory() {
        return parentCategory;
    }

    public Integer getPaymentMethodId() {
        return paymentMethodId;
    }

    public String getPhone() {
        return phone;
    }

    public String getPlanName() {
        return planName;
    }

    public String getPreferenceOrder() {
        return preferenceOrder;
    }

    public String getResponse() {
        return response;
    }

    public String getSlug() {
        return slug;
    }

    public String getStatus() {
        return status;
    }

    public Integer getSubscriberId() {
        return subscriberId;
    }

    public Integer getSubscriptionPlanId() {
        return subscriptionPlanId;
    }

    public String getTitle() {
        return title;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getTransactionMessage() {
        return transactionMessage;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public Integer getUpdatorId() {
        return updatorId;
    }

    public VideoDetails getVideoData() {
        return videoData;
    }

    /**
     * Returns viewCount, a field declared just below, which Java allows because a method may use a
     * field declared later in the class.
     */
    public int getViewCount() {
        return viewCount;
    }

    /**
     * Separate from globalViewCount, which comes from the key global_view_count, so each getter
     * returns only its own key's value.
     */
    @Expose
    @SerializedName("view_count")
    private int viewCount;

    public void setAllSubcategories(List<HomeParentCategory> allSubcategories) {
        this.allSubcategories = allSubcategories;
    }

    public void setCategoryOrder(int categoryOrder) {
        this.categoryOrder = categoryOrder;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCreatorId(Integer creatorId) {
        this.creatorId = creatorId;
    }

    public void setCustomerId(Integer customerId) {
        this.customerId = customerId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGetPaymentMethod(GetPaymentMethod getPaymentMethod) {
        this.getPaymentMethod = getPaymentMethod;
    }

    public void setGetSubscriptionPlan(GetSubscriptionPlan getSubscriptionPlan) {
        this.getSubscriptionPlan = getSubscriptionPlan;
    }

    public void setGetTransactionUser(GetTransactionUser getTransactionUser) {
        this.getTransactionUser = getTransactionUser;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentCategory(HomeParentCategory parentCategory) {
        this.parentCategory = parentCategory;
    }

    public void setPaymentMethodId(Integer paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public void setPreferenceOrder(String preferenceOrder) {
        this.preferenceOrder = preferenceOrder;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubscriberId(Integer subscriberId) {
        this.subscriberId = subscriberId;
    }

    public void setSubscriptionPlanId(Integer subscriptionPlanId) {
        this.subscriptionPlanId = subscriptionPlanId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setTransactionMessage(String transactionMessage) {
        this.transactionMessage = transactionMessage;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUpdatorId(Integer updatorId) {
        this.updatorId = updatorId;
    }

}
