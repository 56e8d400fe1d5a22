/*
 * Stores, renames, deletes and lists equalizer presets in the equalizer table that
 * EqualizerDbHelper creates and seeds. One writable database is opened in the constructor and
 * shared by every method. Presets are matched by name, which the table keeps unique, and the five
 * band levels map to the columns age1 to age5.
 */
package app.equalizer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class EqualizerDao {
    public EqualizerDbHelper helper;
    public SQLiteDatabase db;
    public EqualizerDao(Context context) {
        helper = new EqualizerDbHelper(context);
        db = helper.getWritableDatabase();
    }

    //增加操作
    public void addPreset(EqualizerPreset preset) {
        db.beginTransaction();  //开始事务
        try {
            // The leading null lets SQLite assign the _id. A name already in the table breaks the
            // UNIQUE constraint and execSQL throws; the success flag is then never set, so the
            // transaction rolls back.
            db.execSQL("INSERT INTO equalizer VALUES(null, ?, ?, ?,?,?,?)", new Object[]{preset.getName(), preset.getBand1(),preset.getBand2(),preset.getBand3(),preset.getBand4(),preset.getBand5()});
            //设置事务标志为成功，当结束事务时就会提交事务
            db.setTransactionSuccessful();
        } finally {
            //结束事务
            db.endTransaction();
        }
    }

    /**
     * 删除操作
     */

    public void deletePreset(EqualizerPreset preset) {
        // Removes at most one row, since names are unique; a null name is turned into the string
        // "null" by String.valueOf.
        db.delete("equalizer", "name = ?", new String[]{String.valueOf(preset.getName())});
    }

    /**
     * 更新预设操作
     */

    public void updatePreset(EqualizerPreset preset, String name) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("age1", preset.getBand1());
        values.put("age2", preset.getBand2());
        values.put("age3", preset.getBand3());
        values.put("age4", preset.getBand4());
        values.put("age5", preset.getBand5());
        // The row is found by the preset's current name and then given the name argument, so
        // passing the same name only rewrites the bands.
        db.update("equalizer", values, "name = ?", new String[]{preset.getName()});
    }


    /**
     * 查询操作
     */

    public List<EqualizerPreset> getPresets() {
        List<EqualizerPreset> presets = new ArrayList<EqualizerPreset>();
        Cursor cursor = queryAll();

        while (cursor.moveToNext()) {
            EqualizerPreset preset = new EqualizerPreset();
            preset.setName(cursor.getString(cursor.getColumnIndex("name")));
            preset.setBand1(cursor.getInt(cursor.getColumnIndex("age1")));
            preset.setBand2(cursor.getInt(cursor.getColumnIndex("age2")));
            preset.setBand3(cursor.getInt(cursor.getColumnIndex("age3")));
            preset.setBand4(cursor.getInt(cursor.getColumnIndex("age4")));
            preset.setBand5(cursor.getInt(cursor.getColumnIndex("age5")));
            presets.add(preset);
        }
        // Closed here because queryAll hands the open cursor to its caller; an empty table yields
        // an empty list.
        cursor.close();
        return presets;
    }
    /**
     * 查询所有
     */

    public Cursor queryAll() {
        return db.rawQuery("SELECT * FROM equalizer", null);
    }

}
