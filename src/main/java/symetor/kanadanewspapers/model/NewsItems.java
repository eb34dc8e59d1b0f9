package symetor.kanadanewspapers.model;

/**
 * A newspaper or an article: its title and its icon (the name of a drawable, or an image link).
 */
public class NewsItems {

    private String title;
    private String thumbnail;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
