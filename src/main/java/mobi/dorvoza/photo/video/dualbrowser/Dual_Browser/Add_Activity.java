/*
 * Reads both address fields when save is tapped and stores a custom pair through the shared
 * session only when both are filled. A save and the back key both go through openList, which
 * starts a fresh list screen and finishes this one.
 */
package mobi.dorvoza.photo.video.dualbrowser.Dual_Browser;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import mobi.dorvoza.photo.video.dualbrowser.Dual_Browser.pojo.ConfigPojo;
import mobi.dorvoza.photo.video.dualbrowser.Dual_Browser.pojo.DBProvider;
import mobi.dorvoza.photo.video.dualbrowser.R;

/**
 * Saves a custom pair of addresses, then opens the list again; the list finished when this opened.
 */
public class Add_Activity extends AppCompatActivity {
    EditText url1Edit;
    EditText url2Edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add);
        url1Edit = findViewById(R.id.et_url1);
        url2Edit = findViewById(R.id.et_url2);
        findViewById(R.id.bt_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url1 = url1Edit.getText().toString();
                String url2 = url2Edit.getText().toString();
                // The first field is checked first, so when both are empty only it shows the
                // error. Nothing is stored and the screen stays.
                if (url1.isEmpty()) {
                    url1Edit.setError(getString(R.string.empty_url));
                } else if (url2.isEmpty()) {
                    url2Edit.setError(getString(R.string.empty_url));
                } else {
                    // The constructor also derives the display texts, and the insert writes the
                    // new id back into the object.
                    DBProvider.getSession().insert(
                            new ConfigPojo(getString(R.string.custom), url1, url2, "ic_custom", true));
                    // A new list reads the table again in its onCreate, so the saved pair is shown
                    // there.
                    openList();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        openList();
    }

    private void openList() {
        startActivity(new Intent(this, Predefined_Activity.class));
        finish();
    }
}
