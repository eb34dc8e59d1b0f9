package symetor.kanadanewspapers.callbacks;

/**
 * CustomClickCallback
 * Define an interface for Custom click to implement screen transition
 */
public interface CustomClickCallbacks {
    // Called after custom click
    void onCustomClick(int position);
}
