/*
 * Opens DatabaseHandler_Mix on the Robolectric application, calling createDataBase before
 * openDataBase each time. One test turns a story's rows into Chapter views, where a title row
 * shows btn_chuong and hides button_play and a part row does the opposite. The other test checks
 * that a like set through set_thich is still listed after close and a fresh open.
 */
package telriro.american_history.model;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import telriro.american_history.R;
import telriro.american_history.audiobooks.Chapter;

/**
 * Job 13, a story's chapter rows, and the like flag that lasts across openings of the database.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHandler_MixTest {
	private DatabaseHandler_Mix open() throws Exception {
		DatabaseHandler_Mix db = new DatabaseHandler_Mix(RuntimeEnvironment.getApplication());
		db.createDataBase();
		db.openDataBase();
		return db;
	}

	private static int visibility(Chapter chapter, int id) {
		return chapter.findViewById(id).getVisibility();
	}

	@Test
	public void chapterRowsShowTheButtonOnlyForTitleRows() throws Exception {
		// story1 yields 4 rows: row 0 is the title row labelled "Chapter 1", and row 1 is a part
		// whose title lands in title_audio.
		ArrayList<Chapter> chapters = open().getChappter("story1");
		assertEquals(4, chapters.size());
		Chapter title = chapters.get(0);
		assertEquals("Chapter 1", ((Button) title.findViewById(R.id.btn_chuong)).getText().toString());
		assertEquals(View.VISIBLE, visibility(title, R.id.btn_chuong));
		assertEquals(View.GONE, visibility(title, R.id.button_play));

		Chapter part = chapters.get(1);
		assertEquals(View.GONE, visibility(part, R.id.btn_chuong));
		assertEquals(View.VISIBLE, visibility(part, R.id.button_play));
		assertEquals("Part one - the beginning",
				((TextView) part.findViewById(R.id.title_audio)).getText().toString());

		// show_chapter "1" hides the button of a title row too.
		assertEquals(View.GONE, visibility(open().getChappter("story2").get(0), R.id.btn_chuong));
	}

	@Test
	public void likeFlagLastsWhenTheDatabaseIsOpenedAgain() throws Exception {
		DatabaseHandler_Mix db = open();
		// set_thich returns 1 for row id "42" here, and the fresh handler's liked list then holds
		// exactly that one book.
		assertEquals(1, db.set_thich("42", "1"));
		// Closing first makes the second handler read what was stored, not what this connection
		// still holds.
		db.close();
		ArrayList<Books> liked = open().get_book_list_thich();
		assertEquals(1, liked.size());
		assertEquals("42", liked.get(0).getRow_id());
	}
}
