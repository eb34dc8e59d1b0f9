/*
 * Before the app starts, the proxy system properties point HTTP at the local NewsService, so the
 * app's news requests reach that service. After start, the window's decor view is given an exact
 * size and layout by hand. It is then walked for texts and drawn into a bitmap.
 */
package symetor.kanadanewspapers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import newsservice.NewsService;
import symetor.kanadanewspapers.utils.SharedPreferencesUtils;

/**
 * Starts the app as Android does (README: mvn -B test -Dtest=AppStart), with the news service
 * stand-in running and the proxy settings pointing at it; -Dlanguage=N starts with that language
 * saved. Prints the texts that the screen shows and writes its picture to target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTest {

    @Test
    public void showStartScreen() throws Exception {
        // getPort supplies the port that the proxy setting below names.
        NewsService service = new NewsService(0, "stubs/news-service/news.tsv");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(service.getPort()));
        // Integer.getInteger reads the same property as a number. For example, -Dlanguage=1 saves
        // 1, so the app opens on the English newspapers instead of the language screen.
        if (System.getProperty("language") != null) {
            SharedPreferencesUtils.writeInteger(context(), "selectedLanguage", Integer.getInteger("language"));
        }
        View screen = start().getWindow().getDecorView();
        // 720 by 1280 pixels is the configured 360 by 640 dp at xhdpi's scale of 2.
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1280);
        printTexts(screen);
        Bitmap picture = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument is ignored.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/screen.png");
        service.stop();
    }

    private static void printTexts(View view) {
        // isShown is false when this view or any ancestor is not visible, so a hidden view skips
        // its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        // The instanceof test in the condition means a view that is not a group runs no
        // iterations. Children are visited depth first, in index order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
