package telriro.american_history.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import telriro.american_history.audiobooks.Chapter;

/**
 * The catalogue database. The bundled copy in the assets is copied once to the app's database
 * path, so the like flags written there last. Activities build this in field initializers, before
 * their context is attached, so the constructor only keeps the context.
 */
public class DatabaseHandler_Mix {
	private static final String DB_NAME = "american_history.db";
	private Context mContext;
	private SQLiteDatabase myDataBase;

	public DatabaseHandler_Mix(Context context) {
		this.mContext = context;
	}

	/**
	 * Copies the bundled database from the assets when the app has no copy yet.
	 */
	public void createDataBase() throws IOException {
		File dbFile = mContext.getDatabasePath(DB_NAME);
		if (dbFile.exists()) {
			return;
		}
		dbFile.getParentFile().mkdirs();
		InputStream input = mContext.getAssets().open(DB_NAME);
		OutputStream output = new FileOutputStream(dbFile);
		byte[] buffer = new byte[8192];
		int count;
		while ((count = input.read(buffer)) > 0) {
			output.write(buffer, 0, count);
		}
		output.flush();
		output.close();
		input.close();
	}

	public void openDataBase() throws SQLException {
		myDataBase = SQLiteDatabase.openDatabase(mContext.getDatabasePath(DB_NAME).getPath(), null,
				SQLiteDatabase.OPEN_READWRITE);
	}

	public void close() {
		if (myDataBase != null) {
			myDataBase.close();
		}
	}

	public ArrayList<Books> get_book_list_all() {
		return get_books("SELECT * FROM books ORDER BY row_id", null);
	}

	/**
	 * The 100 most popular books, most popular first.
	 */
	public ArrayList<Books> get_book_list_all_100() {
		return get_books("SELECT * FROM books ORDER BY luot_nghe DESC LIMIT 100", null);
	}

	public ArrayList<Books> get_book_list_id(String position) {
		return get_books("SELECT * FROM books WHERE row_id = ?", new String[] { position });
	}

	public ArrayList<Books> get_book_list_thich() {
		return get_books("SELECT * FROM books WHERE thich = ? ORDER BY row_id", new String[] { "1" });
	}

	/**
	 * Writes the like flag ("0" or "1") of one book and returns the number of rows changed.
	 */
	public int set_thich(String row_id, String thich) {
		ContentValues values = new ContentValues();
		values.put("thich", thich);
		return myDataBase.update("books", values, "row_id = ?", new String[] { row_id });
	}

	public ArrayList<Chapter> getChappter(String id_story) {
		ArrayList<Chapter> chapters = new ArrayList<Chapter>();
		Cursor cursor = myDataBase.rawQuery(
				"SELECT so_lan, chapter, sub_title, show_chapter FROM chapters WHERE id_story = ? ORDER BY id",
				new String[] { id_story });
		while (cursor.moveToNext()) {
			chapters.add(new Chapter(mContext, cursor.getString(0), cursor.getString(1),
					cursor.getString(2), cursor.getString(3)));
		}
		cursor.close();
		return chapters;
	}

	private ArrayList<Books> get_books(String sql, String[] args) {
		ArrayList<Books> books = new ArrayList<Books>();
		Cursor cursor = myDataBase.rawQuery(sql, args);
		while (cursor.moveToNext()) {
			Books book = new Books();
			book.setRow_id(cursor.getString(cursor.getColumnIndexOrThrow("row_id")));
			book.setId_story(cursor.getString(cursor.getColumnIndexOrThrow("id_story")));
			book.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
			book.setDesc(cursor.getString(cursor.getColumnIndexOrThrow("description")));
			book.setAuthor(cursor.getString(cursor.getColumnIndexOrThrow("author")));
			book.setLink_mp3(cursor.getString(cursor.getColumnIndexOrThrow("link_mp3")));
			book.setLink_img(cursor.getString(cursor.getColumnIndexOrThrow("link_img")));
			book.setLink_img_to(cursor.getString(cursor.getColumnIndexOrThrow("link_img_to")));
			book.setThich(cursor.getString(cursor.getColumnIndexOrThrow("thich")));
			books.add(book);
		}
		cursor.close();
		return books;
	}
}
