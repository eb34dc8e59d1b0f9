package symetor.kanadanewspapers.callbacks;

import symetor.kanadanewspapers.model.BookMarkItem;

/**
 * @description: This interface defines the different callback
 *               methods for user BookMarkFragment
 */
public interface BookmarkCallbacks {

    // Called after custom click
    void onCustomClick(BookMarkItem customClickItem);

    // Called after custom long click
    void onCustomLongClick(BookMarkItem customClickItem);
}
