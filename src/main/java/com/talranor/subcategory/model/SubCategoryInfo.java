/*
 * Holds the paging counts and category identifiers for one subcategory list. Every value is fixed
 * by the constructor except currentPage, which setCurrentPage can change.
 */
package com.talranor.subcategory.model;

/**
 * SubcategoryInfo is a data class to hold the all data for the subcategory list
 *
 */

public class SubCategoryInfo {
    private String subCategoryId;
    private String categoryType;
    private String subCategoryType;
    private String categoryTitle;
    /**
     * Plain ints with no range check; the constructor accepts any values, including zero or
     * negative ones.
     */
    private int totalData, currentPage, lastPage;

    /**
     * The parameter order differs from the field order, and four of the parameters are Strings the
     * compiler cannot tell apart, so callers must pass them in exactly this order.
     */
    public SubCategoryInfo(int totalData, int currentPage, int lastPage, String categoryType, String subCategoryId, String subCategoryType, String categoryTitle) {
        this.totalData = totalData;
        this.currentPage = currentPage;
        this.lastPage = lastPage;
        this.categoryType = categoryType;
        this.subCategoryId = subCategoryId;
        this.subCategoryType = subCategoryType;
        this.categoryTitle = categoryTitle;
    }

    public int getTotalData() {
        return totalData;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getLastPage() {
        return lastPage;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public String getSubCategoryId() {
        return subCategoryId;
    }

    public String getSubCategoryType() {
        return subCategoryType;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    /**
     * The only mutator; it does not check the new value against lastPage.
     */
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

}
