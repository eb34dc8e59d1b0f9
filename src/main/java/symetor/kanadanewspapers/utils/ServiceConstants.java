package symetor.kanadanewspapers.utils;

/**
 * Names that the news service knows.
 */
public interface ServiceConstants {

    /**
     * The news service's site name of each English paper that it serves, by the paper's position
     * in the English list (0 to 6).
     */
    String[] jsonSiteNamesEnglish = {"thehindu", "indianexpress", "timesofindia", "dnaindia", "livemint",
            "businessstandard", "economictimes"};

    /**
     * Marks the readers of the service's JSON answer ({"panda":[{"np_id", "np_title", "np_image",
     * "np_link"}, ...]}).
     */
    interface JsonConstants {
    }
}
