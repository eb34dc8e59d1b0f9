package symetor.kanadanewspapers.model;

import android.graphics.drawable.Drawable;

/**
 * A row of the navigation drawer: its name and its icon.
 */
public class NavigationItem {

    private String text;
    private Drawable drawable;

    public NavigationItem(String text, Drawable drawable) {
        this.text = text;
        this.drawable = drawable;
    }

    public String getText() {
        return text;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
