package symetor.kanadanewspapers.utils;

/**
 * Keys of the values that the app keeps in its shared preferences.
 */
public interface AppConstants {
    // The language whose newspapers are listed: 0 Kannada, 1 English, 2 International
    String SELECTED_LANGUAGE = "selectedLanguage";
    // Whether the daily notification is on
    String SHOW_NOTIFICATION = "SHOW_NOTIFICATION";
}
