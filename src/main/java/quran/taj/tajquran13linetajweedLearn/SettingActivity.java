/*
 * Builds resource names from the PAGE_STATUS extra: a status x reads page_title_x and page_text_x,
 * which are shown as the window title, the heading and the body.
 */
package quran.taj.tajquran13linetajweedLearn;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** Shows the page that the PAGE_STATUS extra names, from the strings page_title_* and page_text_*. */
public class SettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        String status = getIntent().getStringExtra("PAGE_STATUS");
        // getIdentifier gives 0 for an unknown name and getString(0) then throws, so each status
        // needs both strings.
        String title = getString(getResources().getIdentifier("page_title_" + status, "string", getPackageName()));
        setTitle(title);
        ((TextView) findViewById(R.id.page_title)).setText(title);
        ((TextView) findViewById(R.id.page_text)).setText(
                getResources().getIdentifier("page_text_" + status, "string", getPackageName()));
    }
}
