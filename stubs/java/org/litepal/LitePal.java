// Stand-in for LitePal (org.litepal.LitePal), which is not served. Holds the application context
// and the SQLite database the DataSupport stand-in works on. The database name comes from
// assets/litepal.xml (<dbname value="..."/>) as in LitePal, or "litepal" when there is none.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LitePal {

    private static Context sContext;
    private static SQLiteOpenHelper sHelper;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        if (sContext == null) {
            // LitePalApplication normally provides it; fall back on the running application.
            try {
                Object app = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                if (app instanceof Context) {
                    sContext = (Context) app;
                }
            } catch (ReflectiveOperationException ignored) {
            }
        }
        if (sContext == null) {
            throw new IllegalStateException("LitePal is not initialized: call LitePal.initialize(context)");
        }
        return sContext;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (sHelper == null) {
            Context context = getContext();
            sHelper = new SQLiteOpenHelper(context, readDbName(context), null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // Tables are created per model class on first use.
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return sHelper.getWritableDatabase();
    }

    private static String readDbName(Context context) {
        String name = "litepal";
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            Matcher m = Pattern.compile("<dbname\\s+value\\s*=\\s*\"([^\"]+)\"").matcher(out.toString("UTF-8"));
            if (m.find()) {
                name = m.group(1);
            }
        } catch (Exception ignored) {
        }
        if (!name.endsWith(".db")) {
            name = name + ".db";
        }
        return name;
    }
}
