package mobi.dorvoza.photo.video.dualbrowser.Dual_Browser;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.List;

import mobi.dorvoza.photo.video.dualbrowser.Dual_Browser.adapters.Predefined_Adapter;
import mobi.dorvoza.photo.video.dualbrowser.Dual_Browser.pojo.ConfigPojo;
import mobi.dorvoza.photo.video.dualbrowser.Dual_Browser.pojo.DBProvider;
import mobi.dorvoza.photo.video.dualbrowser.R;

/**
 * The launcher: every saved pair, then the footer row that adds one.
 */
public class Predefined_Activity extends AppCompatActivity {

    /** Set by the browser's exit dialog: a browser screen lies below this list. */
    public static boolean flag;
    List<ConfigPojo> listConfigs;
    Predefined_Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_predefined);
        listConfigs = DBProvider.getSession().list(ConfigPojo.class);
        adapter = new Predefined_Adapter(this, listConfigs);
        RecyclerView recyclerView = findViewById(R.id.rv_configs);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Rebinds the whole list, because the adapter's listeners hold the positions they were bound
     * with.
     */
    public void deleteConfig(ConfigPojo config) {
        DBProvider.getSession().delete(config);
        listConfigs.remove(config);
        adapter.notifyDataSetChanged();
    }

    /** Leaves the app rather than going back into the browser the exit dialog came from. */
    @Override
    public void onBackPressed() {
        if (flag) {
            flag = false;
            finishAffinity();
        } else {
            super.onBackPressed();
        }
    }
}
