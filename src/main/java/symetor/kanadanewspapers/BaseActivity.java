package symetor.kanadanewspapers;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import karnataka.kannadanewspapers.R;

/**
 * Base of the app's screens: sets the layout given by setLayoutType and its toolbar as the
 * action bar.
 */
public class BaseActivity extends AppCompatActivity {

    private int layoutType;
    protected Toolbar toolbar;

    /**
     * Call before super.onCreate.
     */
    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutType);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }
}
