package mobi.dorvoza.photo.video.dualbrowser.Dual_Browser.pojo;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.ieclipse.aorm.Session;

/**
 * Holds the one ORM session on the app's database. The Application hands it a context before any
 * screen asks for the session; the first run creates the table and the predefined pairs.
 */
public class DBProvider {
    private static final String DB_NAME = "dualbrowser.db";
    private static Session session;

    public static void init(Context context) {
        session = new Session(new SQLiteOpenHelper(context, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE ConfigPojo (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT,"
                        + " url1 TEXT, url2 TEXT, url1_text TEXT, url2_text TEXT, image TEXT, custom INTEGER)");
                Session seed = new Session(db);
                seed.insert(new ConfigPojo("Search", "www.google.com", "www.bing.com", "ic_search", false));
                seed.insert(new ConfigPojo("News", "www.bbc.com", "www.reuters.com", "ic_news", false));
                seed.insert(new ConfigPojo("Knowledge", "www.wikipedia.org", "www.britannica.com", "ic_knowledge", false));
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase());
    }

    public static Session getSession() {
        return session;
    }
}
