package symetor.kanadanewspapers.app;

import java.util.ArrayList;

import symetor.kanadanewspapers.callbacks.ServerCallBack;
import symetor.kanadanewspapers.model.JsonNewsItem;
import symetor.kanadanewspapers.utils.AppConstants;
import symetor.kanadanewspapers.utils.AppUtils;
import symetor.kanadanewspapers.utils.NewsLogs;
import symetor.kanadanewspapers.utils.ServiceConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * NewsDetails
 * <p/>
 * This class is used to make network call using the ServicesAdapter,
 * parse the response in a native POJO object
 * and returns the data to caller through call backs
 */
public class NewsDetails implements AppConstants, ServiceConstants.JsonConstants {

    /**
     * Items are only ever appended, never cleared, so repeated fetches add every parsed item
     * again.
     */
    private ArrayList<JsonNewsItem> categoryNewsItemsList = new ArrayList<>();

    private static NewsDetails mInstance;

    /**
     * Lazy creation without synchronization; meant to be called from one thread.
     */
    public static NewsDetails getInstance() {
        if (mInstance == null) {
            mInstance = new NewsDetails();
        }
        return mInstance;
    }

    public ArrayList<JsonNewsItem> getCategoryNewsItemsList() {
        return categoryNewsItemsList;
    }

    /**
     * Implement call back so that parsing
     * and returning data can be done in this class
     *
     * @param urlKey           A String key to uniquely identify the URL
     * @param values           A String array which will be utilized to generate appropriate getting service
     *                         (Can be pass null to ignore)
     * @param serverCallBack Capture the response from server
     */
    public void getData(final String urlKey, final String[] values, final ServerCallBack serverCallBack) {

        final String url = AppUtils.getStringUrl(urlKey, values);
        NewsLogs.i("urlToConnect : " + url);
        //Make a service call
        NewsApplication.getInstance().getServicesRequest().getData(url, new ServerCallBack() {

            @Override
            public void taskComplete(String data, byte server) {
                NewsLogs.i("getData : " + data);
                // When AppUtils reports the data as null or an error, the raw data is passed
                // through without parsing.
                if (AppUtils.checkServerDataNull(data, server)) {
                    serverCallBack.taskComplete(data, server);
                    return;
                }

                // The caller's callback is always invoked exactly once, whether parsing succeeds,
                // fails or is skipped.
                parseDataNewsData(data, server, serverCallBack);
            }
        });
    }

    /**
     * Parse data
     *
     * @param data         response from server
     * @param server       response from server
     * @param serverCallBack call back object
     */
    private void parseDataNewsData(String data, byte server, ServerCallBack serverCallBack) {

        try {
            JSONObject jsonObj = new JSONObject(data);
            // The response must have a "panda" array; a missing key throws and goes to the catch
            // block.
            JSONArray newsArray = jsonObj.getJSONArray("panda");

            // looping through all news papers
            for (int i = 0; i < newsArray.length(); i++) {
                JsonNewsItem jsonItem = new JsonNewsItem();
                // Every item must carry np_id, np_title, np_image and np_link; one missing field
                // stops the loop, keeping the items added before it.
                JSONObject item = newsArray.getJSONObject(i);
                // Storing each json item in variable
                jsonItem.setNewsId(item.getString("np_id"));
                jsonItem.setTitle(item.getString("np_title"));
                jsonItem.setThumbnail(item.getString("np_image"));
                jsonItem.setNewsPaperUrl(item
                        .getString("np_link"));

                categoryNewsItemsList.add(jsonItem);
            }

            serverCallBack.taskComplete(data, server);
        } catch (JSONException e) {
            e.printStackTrace();
            // On a parse error the callback still gets the raw data, so callers cannot tell from
            // the callback whether the list was filled.
            serverCallBack.taskComplete(data, server);
        }
    }
}
