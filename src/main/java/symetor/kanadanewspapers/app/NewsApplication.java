package symetor.kanadanewspapers.app;

import android.app.Application;

import symetor.kanadanewspapers.adapters.ServicesAdapter;

/**
 * NewsApplication
 * Singleton Application class for holding the Services Adapter & News Feed details
 * <p/>
 * The singleton instance can be obtained using getInstance()
 * The onCreate function will be invoked when application launches
 * The services adapter object can be obtained using getServicesRequest()
 */
public class NewsApplication extends Application {

    /**
     * Instance of the Application
     */
    private static NewsApplication instance;
    private ServicesAdapter mServicesRequest;

    private NewsDetails mNewsDetails;

    /**
     * Constructor for Application class
     */
    public NewsApplication() {
    }

    /**
     * gets the instance of the Application
     *
     * @return instance of NewsApplication
     */
    public static synchronized NewsApplication getInstance() {
        return instance;
    }

    /**
     * Called as the first function when the application is created.
     * Stores the Application instance and creates the ServicesAdapter and NewsDetails.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // The static instance is set only here, so getInstance() returns null until onCreate has
        // run.
        instance = this;

        // Just instantiate the service adapter (it should not establish connection at this point of time)
        mServicesRequest = new ServicesAdapter();
        // This shares the NewsDetails singleton, so its accumulated list is the same one seen
        // through NewsDetails.getInstance().
        mNewsDetails = NewsDetails.getInstance();
    }

    /**
     * Gives the ServicesAdapter used for making service requests.
     */
    public ServicesAdapter getServicesRequest() {
        return mServicesRequest;
    }

    public NewsDetails getNewsDetails() {
        return mNewsDetails;
    }
}
