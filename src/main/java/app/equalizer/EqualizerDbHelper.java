/*
 * Creates the preset database and, on first use, fills it with built-in equalizer presets, pairing
 * each name from a string array resource with the band row at the same index. SQLiteOpenHelper
 * calls onCreate only when the database file does not exist yet, so later edits to bandPresets or
 * to the names do not reach a database that already exists.
 */
package app.equalizer;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hdmaxplayerall.saxvideoplayer.hdvideoplayer.girldancevideos.saxyvideoplay.saxiappvideo.desigirlvideos.saxvideos.hdmaxvideop.R;

public class EqualizerDbHelper extends SQLiteOpenHelper {

    /**
     * Kept so onCreate can read the preset names from resources.
     */
    public Context context;
    // Band levels of the built-in presets, one row per name in R.array.preseteq_valune
    public int[][] bandPresets = new int[][]{
            {300,     0,     0,     0,   300},
            {500,   300,  -200,   400,   400},
            {600,     0,   200,  -200,   100},
            {0,       0,     0,     0,     0},
            {200,     0,     0,   200,  -100},
            {400,   100,   900,   300,     0},
            {500,   300,     0,   100,   300},
            {400,   200,  -200,   200,   500},
            {-100,  200,   500,   100,  -200},
            {500,   300,  -100,   300,   500},
            {1200,  200,  -400,   400,   600},
            {600,     0,     0,  -900,   500},
            {800,   500,  -200,     0,     0},
            {200,   400,   200,   600,   500},
            {600,     0,   300,   100,   600},
            {-600,  200,   600,   400,  -500},
            {600,     0,   400,   200,  -900},
    };

    public EqualizerDbHelper(Context context) {
        super(context, "kxMusic_equalizer_data.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.beginTransaction();  //开始事务
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS equalizer(_id INTEGER PRIMARY KEY AUTOINCREMENT, name VARCHAR UNIQUE, age1 INTEGER not null, age2 INTEGER not null, age3 INTEGER not null, age4 INTEGER not null, age5 INTEGER not null)");
            String[] presetNames = context.getResources().getStringArray(R.array.preseteq_valune);
            // Indexes bandPresets by the name's position, so the array resource may hold at most
            // 17 names. A longer array would throw, and with the success flag unset the whole
            // creation rolls back. Example: the name at index 1 gets 500, 300, -200, 400, 400.
            for (int i = 0; i < presetNames.length; i++) {
                db.execSQL("INSERT INTO equalizer VALUES(null, ?, ?, ?,?,?,?)", new Object[]{presetNames[i], bandPresets[i][0],bandPresets[i][1],bandPresets[i][2],bandPresets[i][3],bandPresets[i][4]});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
