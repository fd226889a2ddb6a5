/*
 * Robolectric tests that start the app from its manifest launcher and move between screens the way
 * a user would. open builds and resumes the activity an intent names, then idles the main looper;
 * next follows the last intent an activity started; row and text read the list's laid-out rows.
 * The assertions rely on each test starting with only the three seeded pairs, so position 3 is the
 * footer unless addCustom put a custom pair there first. Predefined_Activity.flag is static, and
 * the exit test leaves it cleared.
 */
package mobi.dorvoza.photo.video.dualbrowser.Dual_Browser;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.util.Collections;

import mobi.dorvoza.photo.video.dualbrowser.Dual_Browser.adapters.Predefined_Adapter;
import mobi.dorvoza.photo.video.dualbrowser.Dual_Browser.pojo.ConfigPojo;
import mobi.dorvoza.photo.video.dualbrowser.Dual_Browser.pojo.DBProvider;
import mobi.dorvoza.photo.video.dualbrowser.R;

import static android.os.Looper.getMainLooper;
import static mobi.dorvoza.photo.video.dualbrowser.Dual_Browser.utils.TextUrlUtils.checkHttp;
import static mobi.dorvoza.photo.video.dualbrowser.Dual_Browser.utils.TextUrlUtils.getNameFromUrl;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DualBrowserTest {

    /** Starts what the manifest names the launcher. */
    static Activity startApp() {
        Context app = RuntimeEnvironment.getApplication();
        // Taking the intent from the package manager tests the launcher the manifest declares, not
        // a class picked here.
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    static Activity open(Intent intent) {
        try {
            // setup runs create, start and resume; idling afterwards lets work posted by those
            // steps finish before views are read.
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            shadowOf(getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static Activity next(Activity from) {
        // Robolectric hands out each started intent only once, so a second call on the same
        // activity gets null and fails in open.
        return open(shadowOf(from).getNextStartedActivity());
    }

    static View row(Activity list, int position) {
        return ((RecyclerView) list.findViewById(R.id.rv_configs)).getChildAt(position);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static Web_Activity browse(int position) {
        Activity list = startApp();
        row(list, position).findViewById(R.id.ly_config).performClick();
        return (Web_Activity) next(list);
    }

    static void addCustom() {
        // One address has no scheme, and the other has a scheme, www and a path, so their texts
        // come out as "a.com" and "b.org".
        DBProvider.getSession().insert(new ConfigPojo("Custom", "a.com", "https://www.b.org/x", "ic_custom", true));
    }

    @Test
    public void startListsSeededPairsThenFooter() throws InterruptedException {
        addCustom();
        Activity list = startApp();
        assertTrue(list instanceof Predefined_Activity);
        // Three seeded pairs, the custom pair and the footer make 5.
        assertEquals(5, ((RecyclerView) list.findViewById(R.id.rv_configs)).getChildCount());
        View predefined = row(list, 0);
        assertEquals("Search", text(predefined, R.id.tv_config));
        assertEquals(View.GONE, predefined.findViewById(R.id.ly_custom).getVisibility());
        assertFalse(predefined.findViewById(R.id.f_delete).isEnabled());
        View custom = row(list, 3);
        assertEquals("a.com", text(custom, R.id.tv_url1));
        assertEquals("b.org", text(custom, R.id.tv_url2));
        assertTrue(custom.findViewById(R.id.f_delete).isEnabled());
        assertNotNull(row(list, 4).findViewById(R.id.ly_add));
        ImageView image = predefined.findViewById(R.id.iv_config);
        // The icon may arrive after the activity is resumed. This polls up to 100 times, 20 ms
        // apart (about 2 seconds), and idles the looper each time.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertNotNull(image.getDrawable());
    }

    @Test
    public void rowOpensBrowserOnBothAddresses() {
        Web_Activity web = browse(1);
        assertEquals("http://www.bbc.com", url(web, R.id.wv_top));
        assertEquals("http://www.reuters.com", url(web, R.id.wv_bot));
        assertEquals("http://www.bbc.com", text(web, R.id.et_web1));
        assertEquals("http://www.reuters.com", text(web, R.id.et_web2));
        assertFalse(ShadowLog.getLogsForTag("adload start").isEmpty());
    }

    @Test
    public void enterLoadsAndSavesEachAddress() {
        addCustom();
        Web_Activity web = browse(3);
        type(web, R.id.et_web1, "https://www.example.com/page");
        type(web, R.id.et_web2, "example.org");
        type(web, R.id.et_web1, "https://www.example.com/page");
        assertEquals("https://www.example.com/page", url(web, R.id.wv_top));
        assertEquals("http://example.org", url(web, R.id.wv_bot));
        Activity list = startApp();
        assertEquals("example.com", text(row(list, 3), R.id.tv_url1));
        assertEquals("example.org", text(row(list, 3), R.id.tv_url2));
        // The stored addresses are the full ones, not the derived texts.
        Web_Activity reopened = browse(3);
        assertEquals("https://www.example.com/page", text(reopened, R.id.et_web1));
        assertEquals("http://example.org", text(reopened, R.id.et_web2));
    }

    static void type(Activity activity, int id, String url) {
        // Each address is set, then only an Enter key-down is sent straight to the field.
        edit(activity, id).setText(url);
        edit(activity, id).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    static EditText edit(Activity activity, int id) {
        return activity.findViewById(id);
    }

    static String url(Activity activity, int id) {
        return ((WebView) activity.findViewById(id)).getUrl();
    }

    @Test
    public void tappingAnAddressClearsIt() {
        Web_Activity web = browse(0);
        web.findViewById(R.id.et_web2).performClick();
        // Only the tapped field is emptied; the other keeps its address.
        assertEquals("", text(web, R.id.et_web2));
        assertEquals("http://www.google.com", text(web, R.id.et_web1));
    }

    @Test
    public void hideIconHidesItsBar() {
        Web_Activity web = browse(0);
        web.findViewById(R.id.iv_vis1).performClick();
        // Each eye icon hides only its own pane's bar.
        assertEquals(View.GONE, web.findViewById(R.id.ly_bar1).getVisibility());
        assertEquals(View.VISIBLE, web.findViewById(R.id.ly_bar2).getVisibility());
    }

    @Test
    public void backAndForwardActOnTheirOwnPane() {
        Web_Activity web = browse(0);
        ShadowWebView top = shadowOf((WebView) web.findViewById(R.id.wv_top));
        ShadowWebView bottom = shadowOf((WebView) web.findViewById(R.id.wv_bot));
        // Both panes get two history entries, so back and forward each have somewhere to go.
        for (ShadowWebView pane : new ShadowWebView[]{top, bottom}) {
            pane.pushEntryToHistory("http://a.com");
            pane.pushEntryToHistory("http://b.com");
        }
        web.findViewById(R.id.gobackward1).performClick();
        web.findViewById(R.id.goforward1).performClick();
        // The four counts go into one string so that a failure shows all of them. The first pane's
        // buttons must leave the second pane untouched.
        assertEquals("1 1 0 0", top.getGoBackInvocations() + " " + top.getGoForwardInvocations() + " "
                + bottom.getGoBackInvocations() + " " + bottom.getGoForwardInvocations());
        web.findViewById(R.id.gobackward2).performClick();
        web.findViewById(R.id.goforward2).performClick();
        assertEquals("1 1", bottom.getGoBackInvocations() + " " + bottom.getGoForwardInvocations());
    }

    @Test
    public void exitDialogOpensListThatLeavesTheApp() {
        Web_Activity web = browse(0);
        // Back in the browser shows a confirmation dialog instead of leaving.
        web.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to Exit Browser ?", text(dialog.getWindow().getDecorView(), android.R.id.message));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The negative button only closes the dialog; no screen is started.
        assertNull(shadowOf(web).getNextStartedActivity());

        web.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // The positive button sets the static flag before the list starts, so back on that list
        // finishes the task and clears the flag.
        assertTrue(Predefined_Activity.flag);
        Activity list = next(web);
        list.onBackPressed();
        assertTrue(list.isFinishing());
        assertFalse(Predefined_Activity.flag);
    }

    static Activity openAdd() {
        Activity list = startApp();
        // Without addCustom, position 3 is the footer. Tapping it finishes the list and starts the
        // add screen.
        row(list, 3).findViewById(R.id.ly_add).performClick();
        assertTrue(list.isFinishing());
        return next(list);
    }

    @Test
    public void footerAddsCustomPairToList() {
        Activity add = openAdd();
        edit(add, R.id.et_url1).setText("www.example.com");
        edit(add, R.id.et_url2).setText("https://example.org/a");
        add.findViewById(R.id.bt_save).performClick();
        // next(add) is the list started after the save. The new pair lands at position 3 because
        // list returns rows in id order.
        View custom = row(next(add), 3);
        assertEquals("Custom", text(custom, R.id.tv_config));
        assertEquals("example.com", text(custom, R.id.tv_url1));
        assertEquals("example.org", text(custom, R.id.tv_url2));
        assertTrue(custom.findViewById(R.id.f_delete).isEnabled());
        ConfigPojo saved = DBProvider.getSession().list(ConfigPojo.class).get(3);
        assertEquals("www.example.com", saved.getUrl1());
        assertTrue(saved.isCustom());
    }

    @Test
    public void emptyAddressIsRefusedAndBackReturnsToList() {
        Activity add = openAdd();
        edit(add, R.id.et_url1).setText("www.example.com");
        add.findViewById(R.id.bt_save).performClick();
        // The filled first field passes, so only the second field gets an error, and nothing is
        // saved or started.
        assertNull(edit(add, R.id.et_url1).getError());
        assertNotNull(edit(add, R.id.et_url2).getError());
        assertNull(shadowOf(add).getNextStartedActivity());
        assertEquals(3, DBProvider.getSession().list(ConfigPojo.class).size());
        add.onBackPressed();
        assertTrue(next(add) instanceof Predefined_Activity);
    }

    @Test
    public void deleteRemovesCustomPair() {
        addCustom();
        Activity list = startApp();
        row(list, 3).findViewById(R.id.f_delete).performClick();
        shadowOf(getMainLooper()).idle();
        // Three seeded rows and the footer remain.
        assertEquals(4, ((RecyclerView) list.findViewById(R.id.rv_configs)).getChildCount());
        assertEquals(3, DBProvider.getSession().list(ConfigPojo.class).size());
    }

    @Test
    public void adapterCountsConfigsPlusFooter() {
        Context app = RuntimeEnvironment.getApplication();
        // A null list gives no rows at all, not even the footer, while an empty list gives just
        // the footer.
        assertEquals(0, new Predefined_Adapter(app, null).getItemCount());
        Predefined_Adapter empty = new Predefined_Adapter(app, Collections.<ConfigPojo>emptyList());
        assertEquals(1, empty.getItemCount());
        // A config row and the footer use different view types.
        assertNotEquals(empty.getItemViewType(0),
                new Predefined_Adapter(app, Collections.singletonList(new ConfigPojo())).getItemViewType(0));
    }

    @Test
    public void addressRules() {
        assertEquals("http://www.a.com", checkHttp("www.a.com"));
        assertEquals("https://a.com", checkHttp("https://a.com"));
        assertEquals("wikipedia.org", getNameFromUrl("https://www.wikipedia.org/wiki/X"));
        assertEquals("a.com", getNameFromUrl("a.com?q=1"));
        assertEquals("", getNameFromUrl(""));
    }
}
