package symetor.kanadanewspapers.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * Helpers shared by the screens and the news service calls.
 */
public class AppUtils {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Fills the URL template: each ~ is replaced by the next value, in order. With null values the
     * template is returned as it is.
     */
    public static String getStringUrl(String urlKey, String[] values) {
        if (values == null) {
            return urlKey;
        }
        StringBuilder url = new StringBuilder();
        int next = 0;
        for (char c : urlKey.toCharArray()) {
            if (c == '~' && next < values.length) {
                url.append(values[next++]);
            } else {
                url.append(c);
            }
        }
        return url.toString();
    }

    /**
     * True when the server gave no data or answered with a failure (response other than 0).
     */
    public static boolean checkServerDataNull(String data, byte server) {
        return data == null || server != 0;
    }

    /**
     * True when a page of news could not be had: no data, or a failed response.
     */
    public static boolean checkDbDataNull(String data, byte server) {
        return checkServerDataNull(data, server);
    }

    public static boolean checkInternetConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
