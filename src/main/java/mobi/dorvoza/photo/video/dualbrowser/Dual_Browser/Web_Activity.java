/*
 * Shows two web pages at once, one in a top and one in a bottom WebView, each with its own address
 * field, back and forward buttons and a hideable bar. onCreate binds the views, starts an
 * interstitial ad cycle and then calls loadData, which reads a ConfigPojo from DBProvider's
 * session by the int extra "id" and loads its two URLs. Pressing Enter in an address field loads
 * the typed URL in that pane and saves a fresh copy of the config. That copy replaces the config
 * field, so the other pane's next save keeps this change. Back asks for confirmation before
 * opening Predefined_Activity.
 */
package mobi.dorvoza.photo.video.dualbrowser.Dual_Browser;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import mobi.dorvoza.photo.video.dualbrowser.Dual_Browser.pojo.ConfigPojo;
import mobi.dorvoza.photo.video.dualbrowser.Dual_Browser.pojo.DBProvider;
import mobi.dorvoza.photo.video.dualbrowser.Dual_Browser.utils.TextUrlUtils;
import mobi.dorvoza.photo.video.dualbrowser.R;
import mobi.dorvoza.photo.video.dualbrowser.a_splash.pubads.PublisherInterstitial;

public class Web_Activity extends AppCompatActivity {

    /**
     * Buttons ending in 1 drive topWebView and buttons ending in 2 drive bottomWebView.
     */
    private ImageView gobackward1,gobackward2,goforward1,goforward2;
    WebView topWebView;
    WebView bottomWebView;
    EditText url2Edit;
    EditText url1Edit;
    ImageView hideBar2Icon;
    ImageView hideBar1Icon;
    LinearLayout bar1;
    LinearLayout bar2;
    /**
     * Last URL loaded from the config or typed by the user for each pane, before checkHttp is
     * applied.
     */
    String url1, url2;
    /**
     * The record for configId, replaced by each saved copy; the Enter listeners read it and are
     * attached only when it is non-null.
     */
    ConfigPojo config;
    int configId;
    private PublisherInterstitial pubAdInterstitial;

    /**
     * onPubAdLoad shows the ad as soon as it is ready, and onPubAdClosed requests the next one, so
     * each closed ad leads to another load. A failure is only logged, and no new request follows
     * until loadPubInterstitial is called again.
     */
    private void initPubAdInterstitial() {
        pubAdInterstitial = new PublisherInterstitial(this);
        pubAdInterstitial.setPubAdListener(new PublisherInterstitial.OnPubAdListener() {
            @Override
            public void onPubAdClosed() {
                super.onPubAdClosed();
                loadPubInterstitial();
            }

            @Override
            public void onPubAdFailedToLoad(String error) {
                super.onPubAdFailedToLoad(error);
                Log.e("error", " " + error);
            }

            @Override
            public void onPubAdLoad() {
                super.onPubAdLoad();
                pubAdInterstitial.showPubAds();
                Log.e("adload finish", " ");
            }
        });
    }

    /**
     * A missing extra gives id 0. If the session returns null for the id, neither pane loads and
     * neither address field gets its listeners.
     */
    private void loadData() {
        Intent intent = getIntent();
        configId = intent.getIntExtra("id", 0);
        config = DBProvider.getSession().get(ConfigPojo.class, configId);
        if (config != null) {
            //Url 1
            topWebView.getSettings().setJavaScriptEnabled(true);
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to another app.
            topWebView.setWebViewClient(new WebViewClient());
            url1 = config.getUrl1();
            topWebView.loadUrl(TextUrlUtils.checkHttp(url1));
            url1Edit.setText(topWebView.getUrl());
            url1Edit.setOnKeyListener(new Url1EnterListener());
            url1Edit.setOnClickListener(new ClearUrl1Listener());

            //Url 2
            bottomWebView.getSettings().setJavaScriptEnabled(true);
            bottomWebView.setWebViewClient(new WebViewClient());
            url2 = config.getUrl2();
            bottomWebView.loadUrl(TextUrlUtils.checkHttp(url2));
            url2Edit.setText(bottomWebView.getUrl());
            url2Edit.setOnKeyListener(new Url2EnterListener());
            url2Edit.setOnClickListener(new ClearUrl2Listener());
        }
    }

    /**
     * A null interstitial, as before initPubAdInterstitial runs, or an ad that is already loaded,
     * causes no new request.
     */
    private void loadPubInterstitial() {
        if (pubAdInterstitial != null && !pubAdInterstitial.isAdLoaded()) {
            Log.e("adload start", " ");
            pubAdInterstitial.loadPubAd();
        }
    }

    @Override
    public void onBackPressed() {
        // YES sets Predefined_Activity.flag and starts that activity. NO only closes the dialog
        // and leaves both panes as they were.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Web_Activity.this);
        alertDialog
                .setMessage("Do you want to Exit Browser ?");
        alertDialog
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Predefined_Activity.flag = true;
                        Intent intent = new Intent(Web_Activity.this, Predefined_Activity.class);
                        startActivity(intent);
                    }
                });
        alertDialog
                .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        alertDialog.create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_browser);
        // The ad object is created first because loadPubInterstitial's null check would otherwise
        // skip the first request.
        initPubAdInterstitial();
        loadPubInterstitial();
        // All views are looked up before loadData, which dereferences the web views and edit
        // fields.
        url1Edit = findViewById(R.id.et_web1);
        url2Edit = findViewById(R.id.et_web2);
        bar1 = findViewById(R.id.ly_bar1);
        bar2 = findViewById(R.id.ly_bar2);
        bottomWebView = findViewById(R.id.wv_bot);
        topWebView = findViewById(R.id.wv_top);
        hideBar2Icon = findViewById(R.id.iv_vis2);
        hideBar1Icon = findViewById(R.id.iv_vis1);
        goforward1 = findViewById(R.id.goforward1);
        gobackward1 = findViewById(R.id.gobackward1) ;
        goforward2 = findViewById(R.id.goforward2);
        gobackward2 = findViewById(R.id.gobackward2) ;


        // Hiding sets GONE; nothing in this class shows the bars again.
        hideBar1Icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bar1.setVisibility(View.GONE);
            }
        });
        hideBar2Icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bar2.setVisibility(View.GONE);
            }
        });
        gobackward1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                topWebView.goBack();
            }
        });
        goforward1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                topWebView.goForward();
            }
        });
        gobackward2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomWebView.goBack();
            }
        });
        goforward2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomWebView.goForward();
            }
        });

        // Runs last because it needs every view bound above.
        loadData();
    }

    /**
     * Tapping the address field wipes its text so a new URL can be typed; the page that is showing
     * is left alone.
     */
    class ClearUrl1Listener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            url1Edit.setText("");
        }

    }

    class ClearUrl2Listener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            url2Edit.setText("");
        }
    }

    class Url1EnterListener implements View.OnKeyListener {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // If the event is a key-down event on the "enter" button
            if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                    (keyCode == KeyEvent.KEYCODE_ENTER)) {
                // Perform action on key press
                url1 = url1Edit.getText().toString();
                topWebView.loadUrl(TextUrlUtils.checkHttp(url1));
                // Builds a new record instead of changing config in place. It copies id, name, the
                // bottom pane's URL and label, the image and the custom flag, and only url1 and
                // its label from getNameFromUrl are new.
                ConfigPojo ser = new ConfigPojo();
                ser.setId(config.getId());
                ser.setName(config.getName());
                ser.setUrl1(url1);
                ser.setUrl2(config.getUrl2());
                ser.setUrl1_text(TextUrlUtils.getNameFromUrl(url1));
                ser.setUrl2_text(config.getUrl2_text());
                ser.setImage(config.getImage());
                ser.setCustom(config.isCustom());
                int row = DBProvider.getSession().update(ser);
                // Url2EnterListener copies url1 fields from config, so without this swap a later
                // Enter in the bottom field would write the old url1 back.
                config = ser;
                Log.e("update1", " row:" + TextUrlUtils.getNameFromUrl(url1));
                Log.e("update1", " row:" + row);
                // True consumes the Enter key-down. Other keys and Enter's key-up return false and
                // reach the EditText as usual.
                return true;
            }
            return false;
        }
    }

    /**
     * Mirror of Url1EnterListener for the bottom pane: url1 and its label are kept from config,
     * and url2 and its label are replaced.
     */
    class Url2EnterListener implements View.OnKeyListener {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // If the event is a key-down event on the "enter" button
            if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                    (keyCode == KeyEvent.KEYCODE_ENTER)) {
                // Perform action on key press
                url2 = url2Edit.getText().toString();
                bottomWebView.loadUrl(TextUrlUtils.checkHttp(url2));
                ConfigPojo ser = new ConfigPojo();
                ser.setId(config.getId());
                ser.setName(config.getName());
                ser.setUrl1(config.getUrl1());
                ser.setUrl2(url2);
                ser.setUrl1_text(config.getUrl1_text());
                ser.setUrl2_text(TextUrlUtils.getNameFromUrl(url2));
                ser.setImage(config.getImage());
                ser.setCustom(config.isCustom());
                // The update runs while the log message is built, so removing this log line would
                // also remove the save.
                Log.e("update1", " row:" + DBProvider.getSession().update(ser));
                config = ser;
                return true;
            }
            return false;
        }
    }
}
