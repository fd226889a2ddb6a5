package mobi.dorvoza.photo.video.dualbrowser.Dual_Browser;

import android.app.Application;

import mobi.dorvoza.photo.video.dualbrowser.Dual_Browser.pojo.DBProvider;

/**
 * Gives DBProvider its context before the first screen asks for the session.
 */
public class Dual_Application extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        DBProvider.init(this);
    }
}
