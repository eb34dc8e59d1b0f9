package symetor.kanadanewspapers.model;

/**
 * An article of the news service, with its id and its link.
 */
public class JsonNewsItem extends NewsItems {

    private String newsId;
    private String newsPaperUrl;

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getNewsPaperUrl() {
        return newsPaperUrl;
    }

    public void setNewsPaperUrl(String newsPaperUrl) {
        this.newsPaperUrl = newsPaperUrl;
    }
}
