package symetor.kanadanewspapers.callbacks;

import symetor.kanadanewspapers.model.NewsItems;

/**
 * Click callback that gives the clicked news item with its position.
 */
public interface NewsCallbacks {
    // Called after custom click
    void onCustomClick(NewsItems newsItems, int position);
}
