/*
 * Holds one menu entry built in code from a title, an int image value and a visibility flag; each
 * of these can be changed later through its setter.
 */
package com.talranor.model;

public class MenuData {

    private String menuTitle;
    private boolean menuVisibility;
    private int menuImage;

    /**
     * The argument order is title, image, visibility, which differs from the field order above.
     */
    public MenuData(String menuTitle, int menuImage, boolean menuVisibility) {
        this.menuTitle = menuTitle;
        this.menuImage = menuImage;
        this.menuVisibility = menuVisibility;
    }

    public int getMenuImage() {
        return menuImage;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public boolean isMenuVisibility() {
        return menuVisibility;
    }

    public void setMenuImage(int menuImage) {
        this.menuImage = menuImage;
    }

    public void setMenuTitle(String menuTitle) {
        this.menuTitle = menuTitle;
    }

    public void setMenuVisibility(boolean menuVisibility) {
        this.menuVisibility = menuVisibility;
    }
}
