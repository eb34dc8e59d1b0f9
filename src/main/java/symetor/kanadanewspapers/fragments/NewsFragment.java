/*
 * Shows the newspapers for the language saved in preferences and opens the one the user taps. Each
 * language has four tables: ad flag, URL, title and icon key. They are grouped into lists that are
 * indexed by that language value. onActivityCreated builds the rows from the icon and title
 * tables. onCustomClick reads the same index from all four tables to fill the extras for either a
 * web view or a JSON-backed fragment. A banner and an interstitial ad load once the activity is
 * created, and the menu button, the opening of the interstitial and the back key all lead to the
 * language selection fragment.
 */
package symetor.kanadanewspapers.fragments;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import symetor.kanadanewspapers.BaseFragment;
import symetor.kanadanewspapers.MainActivity;
import symetor.kanadanewspapers.adapters.NewsAdapter;
import symetor.kanadanewspapers.callbacks.NewsCallbacks;
import symetor.kanadanewspapers.database.Database;
import symetor.kanadanewspapers.model.NewsItems;
import symetor.kanadanewspapers.utils.AppConstants;
import symetor.kanadanewspapers.utils.AppUtils;
import symetor.kanadanewspapers.utils.ServiceConstants;
import symetor.kanadanewspapers.utils.SharedPreferencesUtils;

import karnataka.kannadanewspapers.R;

public class NewsFragment extends BaseFragment implements NewsCallbacks, ServiceConstants{

    public static String TAG = NewsFragment.class.getSimpleName();
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    /**
     * Holds one array per language, in the order set in init; entry i of a language's array
     * belongs to the same paper as entry i of its URL, title and icon arrays.
     */
    private ArrayList<Integer[]> newsPapersAdDetais = new ArrayList<Integer[]>();
    private ArrayList<String[]> newsPaperUrls = new ArrayList<String[]>();
    private ArrayList<String[]> newsPaperTitles = new ArrayList<String[]>();
    private ArrayList<String[]> newsPapersIcon = new ArrayList<String[]>();
    /**
     * Opened in init and closed in onDestroyView, so it is only usable while the view exists;
     * onCustomClick asks it whether the tapped URL is stored.
     */
    private Database mDbHelper;
    /**
     * Read in init with a default of -99; it indexes the lists directly, so any value outside 0 to
     * 2 makes the lookups in onActivityCreated throw, and a language must already be saved.
     */
    private int languageType;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    /**
     * Passed on per paper as newsAds; in the English table entries 1 and 7 are 0 and the rest are
     * 1.
     */
    private Integer[] mEnglishNewsPapersAdDetais = {1, 0, 1, 1, 1, 1, 1, 0, 1, 1};
    private Integer[] mInternationalNewsPapersAdDetais = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
    private Integer[] mKanadaNewsPapersAdDetais = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
    /**
     * The English and International tables hold 10 entries each and the Kannada ones 22; all four
     * arrays of a language must keep the same length and order, because the icon array sets the
     * row count and the clicked position indexes the others.
     */
    private String[] mEnglishNewsPapersUrl = {"http://m.thehindu.com//", "http://indianexpress.com/", "http://timesofindia.indiatimes.com/"
            , "http://www.dnaindia.com/", "http://www.livemint.com/", "http://www.business-standard.com/", "http://economictimes.indiatimes.com/"
            , "http://www.hindustantimes.com/", "https://news.google.co.in/", "http://www.deccanchronicle.com/"};
    private String[] mIntrenationalNewsPapersUrl = {"http://www.forbes.com/", "http://www.wsj.com/", "http://www.nytimes.com/"
            , "http://www.bbc.com/news", "http://www.theguardian.com/international", "http://mashable.com/", "http://www.huffingtonpost.in/",
            "http://edition.cnn.com/", "https://in.news.yahoo.com/", "http://www.foxnews.com/"};
    private String[] mInternationalNewsPapersTitles = {"Forbes", "Wall Street Journal", "NewYork Times", "BBC", "The Guardian", "Mashable"
            , "Huffington Post", "CNN","Yahoo News", "Fox News"};
    private String[] mEnglishNewsPapersTitles = {"The Hindu", "The Indian Express", "Times Of India", "DNA", "Live Mint", "Business Standard"
            , "The Economic Times", "Hindustan Times", "Google News", "Deccan Chronicle"};
    private String[] mKanadaNewsPapersUrl = {"http://www.sanjevani.com/sanjevani/", "http://www.sahilonline.in/", "http://www.udayavani.com/"
            , "http://www.prajavani.net/", "http://vijaykarnataka.indiatimes.com/", "http://www.kannadaprabha.com/", "http://vijayavani.net/"
            , "http://suddimoola.com/", "http://www.varthabharati.in/", "https://www.balkaninews.com/", "http://kannadadunia.com"
            ,"http://kannada.oneindia.com/", "http://www.eesanje.com/", "http://www.krantiindia.com/",
            "http://kannada.webdunia.com/", "http://prajapragathi.epapertoday.com", "http://janathamadhyama.epapertoday.com"
            , "http://epaper.samyukthakarnataka.com/", "http://sudharma.epapertoday.com/", "http://mysoorumithra.com/", "http://www.janatavani.com/", "http://newsvani.com"};
    private String[] mKanadaNewsPapersTitles = {"ಸಂಜೆವಾಣಿ", "ಸಹಿಲ್ ", "ಉದಯವಾಣಿ ", "ಪ್ರಜಾವಾಣಿ ", "ವಿಜಯ ಕರ್ನಾಟಕ "
            , "ಕನ್ನಡ ಪ್ರಭ ", "ವಿಜಯವಾನಿ", "ಸಿದ್ದಿಮೂಲ್", "ವರ್ತಭಾರತಿ", "ಬಾಲ್ಕನಿನ್ಗಳು", "ಕಣ್ಣದದುನಿಯಾ", "ಕನ್ನಡ  ಓನೆಈನ್ದಿಅ ",
            "ಏಎಸಂಜೆ ", "ಕ್ರಾಂತಿ  ಇಂಡಿಯಾ ", "ವೆಬ್ದುನಿನ ", "ಪ್ರಜಾಪ್ರಗತಿ", "ಜನತಮಾಧ್ಯಾಮ", "ಸಮ್ಮುಕ್ತಕಣಕ", "ಸುಧರ್ಮ",
            "ಮೈಸೂರುಮಿಥ್ರಾ", "ಜನತವಾನಿ", "ಸುದ್ದಿವಾನಿ"};
    /**
     * Short keys stored as each row's thumbnail and sent as newIcon; their count decides how many
     * rows are built.
     */
    private String [] mEnglishNewsPapers={"hindu", "indianexpress", "toi", "dna", "mint", "business", "economic",
            "hindustantimes", "google", "dc"};
    private String [] mInternationalPapers={"forbes", "wall", "ny", "bbc", "guardian", "mashable", "post", "cnn",
    "yahoo", "fox"};
    private String [] mKannadaPapers={"sanjevani", "sahilonline", "udayavani", "prajavani", "vijaykarnataka","kannadaprabha",
            "vijayavani", "suddimoola", "varthabharati", "balkaninews", "kannadadunia", "kannada", "esanje", "krantiindia",
            "webdunia", "prajapragathi", "janathamadhyama", "samyukthakarnataka", "sudharma", "mysoorumithra", "janatavani",
            "newsvani"};

    public NewsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_newspaper, container, false);
        // Runs before the view is returned, so languageType and the lists are filled before
        // onActivityCreated reads them.
        init();
        return rootView;
    }

    private void init() {
        setHasOptionsMenu(true);
        mDbHelper = new Database(getActivity());
        mDbHelper.open();
        // Order matters: list index 0 is Kannada, 1 is English and 2 is International, matching
        // the switch in onCustomClick.
        newsPapersAdDetais.add(mKanadaNewsPapersAdDetais);
        newsPapersAdDetais.add(mEnglishNewsPapersAdDetais);
        newsPapersAdDetais.add(mInternationalNewsPapersAdDetais);
        newsPaperUrls.add(mKanadaNewsPapersUrl);
        newsPaperUrls.add(mEnglishNewsPapersUrl);
        newsPaperUrls.add(mIntrenationalNewsPapersUrl);
        newsPaperTitles.add(mKanadaNewsPapersTitles);
        newsPaperTitles.add(mEnglishNewsPapersTitles);
        newsPaperTitles.add(mInternationalNewsPapersTitles);
        newsPapersIcon.add(mKannadaPapers);
        newsPapersIcon.add(mEnglishNewsPapers);
        newsPapersIcon.add(mInternationalPapers);
        languageType = SharedPreferencesUtils.readInteger(getActivity(), AppConstants.SELECTED_LANGUAGE, -99);
        ((MainActivity) getActivity()).setDrawerSelectedItemPosition(0, languageType);
    }

    @Override
    public void onDestroyView() {
        // Closes the helper opened in init, keeping one open and close per created view.
        mDbHelper.close();
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        setHasOptionsMenu(true);
        ArrayList<NewsItems> data = new ArrayList<NewsItems>();
        // Builds one row per icon key, pairing it with the title at the same index; for English
        // that gives 10 rows.
        String[] icons = newsPapersIcon.get(languageType);
        String[] titles = newsPaperTitles.get(languageType);
        for (int i = 0; i < icons.length; i++) {
            NewsItems newsData = new NewsItems();
            newsData.setThumbnail(icons[i]);
            newsData.setTitle(titles[i]);
            data.add(newsData);
        }
        // Passing this fragment as the callback routes row taps back to onCustomClick with the row
        // index.
        mAdapter = new NewsAdapter(data, this);
        mRecyclerView.setAdapter(mAdapter);
        mAdView = (AdView) getView().findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Loads the next interstitial as soon as one closes, so a later menu press can
                // find one ready.
                requestNewInterstitial();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // Swaps in the language selection fragment while the ad is on screen, so closing
                // the ad leaves the user on that screen.
                loadSelectedLanguage();
            }
        });
        // The first load is asynchronous; until it finishes, showAd sees nothing loaded and goes
        // straight to language selection.
        requestNewInterstitial();
    }

    @Override
    public void onCustomClick(NewsItems item, int position) {
        // Without a connection the tap does nothing and shows no message.
        if (AppUtils.checkInternetConnection(getActivity())) {
            Bundle extras = new Bundle();
            extras.putString("newsUrl", newsPaperUrls.get(languageType)[position]);
            extras.putString("newsTitle", newsPaperTitles.get(languageType)[position]);
            extras.putInt("newsAds", newsPapersAdDetais.get(languageType)[position]);
            extras.putString("newIcon", newsPapersIcon.get(languageType)[position]);
            // The fromBookmark key is only added when the URL is found in the database; otherwise
            // it is absent from the extras.
            if(mDbHelper.isUrlFound(newsPaperUrls.get(languageType)[position])){
                extras.putBoolean("fromBookmark",true);
            }
            switch (languageType) {
                case 0:
                    startWebViewActivity(extras);
                    break;
                case 1:
                    // English positions 7, 8 and 9 open in the web view, and 0 to 6 go to the JSON
                    // fragment; for example, position 3 builds the site extras and calls
                    // loadJsondata, while position 8 opens the web view.
                    if(position==9||position==8||position==7)
                        startWebViewActivity(extras);
                    else {
                        extras.putString("FULL_TITLE", newsPaperTitles.get(languageType)[position]);
                        extras.putString("FULL_SITE", newsPaperUrls.get(languageType)[position]);
                        // Reads the site name by the same position from the jsonSiteNamesEnglish
                        // array available through ServiceConstants, so that array must cover
                        // positions 0 to 6.
                        extras.putString("SITE_NAME", jsonSiteNamesEnglish[position]);
                        loadJsondata(position, extras);
                    }
                    break;
                case 2:
                    startWebViewActivity(extras);
                    break;
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first leaves only this fragment's language menu, with nothing added earlier.
        menu.clear();
        inflater.inflate(R.menu.menu_change_language, menu);
        MenuItem actionViewItem = menu.findItem(R.id.changeLang);
        View actionView = MenuItemCompat.getActionView(actionViewItem);
        Button actionButton = (Button) actionView.findViewById(R.id.actionViewBtn);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whether or not an ad is ready, this press ends on the language selection
                // fragment, either through onAdOpened or directly.
                showAd();
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    /*
    *
    * Load json data
    * */
    private void loadJsondata(int position, Bundle extras) {
        // Stores the same title that onCustomClick already put under newsTitle.
        extras.putString("newsTitle", newsPaperTitles.get(languageType)[position]);
        JsonServiceFragment fragment = new JsonServiceFragment();
        loadFragment(2, fragment, fragment.getClass().getName(), extras, true, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view must be focusable and focused, or the key listener below receives no key
        // events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the release of the back key is consumed; the press itself and other keys
                // return false and continue to normal handling.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        loadSelectedLanguage();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private void requestNewInterstitial() {
        // Builds a fresh request on every call, since an interstitial has to be loaded again after
        // each showing.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    private void showAd() {
        // Shows the ad only if it has finished loading; otherwise it moves to language selection
        // at once.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            loadSelectedLanguage();
        }

    }

    private void loadSelectedLanguage() {
        SelectLanguageFragment fragment = new SelectLanguageFragment();
        // Passes no extras, because the selection fragment needs nothing from this list.
        loadFragment(2, fragment, SelectLanguageFragment.class.getSimpleName(), null, true, false);
    }
}
