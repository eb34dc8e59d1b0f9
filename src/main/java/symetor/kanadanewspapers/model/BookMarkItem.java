package symetor.kanadanewspapers.model;

/**
 * A stored bookmark: a page with whether its banner is shown.
 */
public class BookMarkItem extends JsonNewsItem {

    private int adStatus;

    public int getAdStatus() {
        return adStatus;
    }

    public void setAdStatus(int adStatus) {
        this.adStatus = adStatus;
    }
}
