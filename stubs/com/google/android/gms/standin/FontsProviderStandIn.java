// Stand-in for Google Play services' font provider, which can't be had here: a content provider
// that answers FontsContractCompat's query for the fonts it holds (the app's own Inter SemiBold)
// with the FontsContract columns, and opens the font's file.
package com.google.android.gms.standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.core.provider.FontsContractCompat.Columns;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FontsProviderStandIn extends ContentProvider {
    /** The fonts served, by row id: family name, weight and the asset that holds the file. */
    private static final String[][] FONTS = {{"Inter", "600", "fonts/InterSemiBold.ttf"}};
    private static final String[] COLUMNS = {Columns._ID, Columns.FILE_ID, Columns.TTC_INDEX,
            Columns.VARIATION_SETTINGS, Columns.WEIGHT, Columns.ITALIC, Columns.RESULT_CODE};

    @Override
    public boolean onCreate() {
        return true;
    }

    /** Answers "query = ?" for a query such as "name=Inter&weight=600": a row for each font held. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection : COLUMNS);
        Uri query = Uri.parse("font:/?" + selectionArgs[0]);
        String weight = query.getQueryParameter("weight");
        for (int id = 0; id < FONTS.length; id++) {
            if (!FONTS[id][0].equals(query.getQueryParameter("name")) || weight != null && !weight.equals(FONTS[id][1])) {
                continue;
            }
            MatrixCursor.RowBuilder row = cursor.newRow();
            row.add(Columns._ID, id).add(Columns.FILE_ID, id).add(Columns.TTC_INDEX, 0)
                    .add(Columns.WEIGHT, Integer.parseInt(FONTS[id][1])).add(Columns.ITALIC, 0)
                    .add(Columns.RESULT_CODE, Columns.RESULT_CODE_OK);
        }
        return cursor;
    }

    /** Opens content://authority/file/id: the font's asset, copied to a file that can be mapped. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        int id = Integer.parseInt(uri.getLastPathSegment());
        if (id < 0 || id >= FONTS.length) {
            throw new FileNotFoundException(uri.toString());
        }
        File file = new File(getContext().getCacheDir(), "font-" + id);
        try (InputStream in = getContext().getAssets().open(FONTS[id][2]); OutputStream out = new FileOutputStream(file)) {
            in.transferTo(out);
        } catch (IOException e) {
            throw new FileNotFoundException(e.getMessage());
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return "font/ttf";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
