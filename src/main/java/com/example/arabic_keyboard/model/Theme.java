package com.example.arabic_keyboard.model;

/**
 * One theme of a list: a built-in theme (thumbnail resource and a "bg_theme_" background key) or
 * an online one (id, name, category type and the preview image URL in imgPath).
 */
public class Theme {
    private int id;
    private String themeName;
    private String type;
    private String imgPath;
    private String background;
    /**
     * Drawable resource id of the thumbnail; it is 0 when the empty constructor was used.
     */
    private int thumb;
    private boolean checkStatus;
    private String themeDrawableName;

    /**
     * For online themes, which are filled in through the setters.
     */
    public Theme() {
    }

    /**
     * A built-in theme: id stays 0, and type and imgPath stay null.
     */
    public Theme(int thumb, String background, String themeName) {
        this.thumb = thumb;
        this.background = background;
        this.themeName = themeName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public int getThumb() {
        return thumb;
    }

    public void setCheckStatus(boolean checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getThemeDrawableName() {
        return themeDrawableName;
    }
}
