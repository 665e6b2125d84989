/*
 * Checks Story_Detail through the real main menu. It covers a category row's heading and range,
 * the numbered top hundred, and a like that appears under My Favorite until an unlike removes it.
 * openFromMenu fills Global's catalogue only when it is empty, then builds the list from the
 * intent MainActivity started. row asks the adapter for a fresh view each time, so each read shows
 * the current data.
 */
package telriro.american_history.audiobooks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import telriro.american_history.R;

/**
 * Jobs 2 to 4: a main menu row opens its list; likes from a row show under My Favorite.
 */
@RunWith(RobolectricTestRunner.class)
public class Story_DetailTest {
	/** Loads the catalogue as the splash does, then taps a main menu row. */
	static Story_Detail openFromMenu(int row) {
		Global global = (Global) RuntimeEnvironment.getApplication();
		// Skips the load when Global already holds the catalogue, so later calls in the same test
		// reuse it and keep any likes made since.
		if (global.getListViewItems().isEmpty()) {
			global.get_all();
			global.get_top_100();
		}
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView rows = menu.findViewById(R.id.menu_list);
		rows.performItemClick(null, row, row);
		Intent intent = shadowOf(menu).getNextStartedActivity();
		return Robolectric.buildActivity(Story_Detail.class, intent).setup().get();
	}

	static ListView list(Story_Detail screen) {
		return screen.findViewById(R.id.story_detail_lisview);
	}

	static View row(Story_Detail screen, int position) {
		ListView list = list(screen);
		// Passing no recycled view yields a new row view, so later state must be read from another
		// call rather than from an earlier view.
		return list.getAdapter().getView(position, null, list);
	}

	static String title(Story_Detail screen, int position) {
		return ((TextView) row(screen, position).findViewById(R.id.title)).getText().toString();
	}

	static String heading(Story_Detail screen) {
		return ((TextView) screen.findViewById(R.id.tieu_de)).getText().toString();
	}

	@Test
	public void categoryRowShowsItsRangeUnderItsHeading() {
		Story_Detail wordsMaster = openFromMenu(12);
		assertEquals("Words Master", heading(wordsMaster));
		// Words Master covers Story 1301 to Story 1673, which is 373 books.
		assertEquals(373, list(wordsMaster).getAdapter().getCount());
		assertEquals("Story 1301", title(wordsMaster, 0));
		assertEquals("Story 1673", title(wordsMaster, 372));
	}

	@Test
	public void topHundredRowNumbersTheMostPopularBooks() {
		Story_Detail top = openFromMenu(6);
		assertEquals(100, list(top).getAdapter().getCount());
		// Top rows are prefixed with their rank, most listened first.
		assertEquals("1. Story 829", title(top, 0));
		assertEquals("2. Story 1658", title(top, 1));
	}

	@Test
	public void likeShowsUnderMyFavoriteUntilUnliked() {
		// The third book of menu row 1 starts unliked, and clicking it must switch the image to
		// liked and store the like.
		ImageView like = row(openFromMenu(1), 2).findViewById(R.id.like);
		assertEquals(R.drawable.like_xanh, shadowOf(like.getDrawable()).getCreatedFromResId());
		like.performClick();
		assertEquals(R.drawable.liked, shadowOf(like.getDrawable()).getCreatedFromResId());

		Story_Detail favorite = openFromMenu(0);
		assertEquals("My Favorite", heading(favorite));
		assertEquals(1, list(favorite).getAdapter().getCount());
		assertEquals("Story 3", title(favorite, 0));

		ImageView unlike = row(favorite, 0).findViewById(R.id.like);
		unlike.performClick();
		// The unlike is checked on a new row view, and My Favorite opened again must list no
		// books.
		assertEquals(R.drawable.like_xanh,
				shadowOf(row(favorite, 0).<ImageView>findViewById(R.id.like).getDrawable()).getCreatedFromResId());
		assertEquals(0, list(openFromMenu(0)).getAdapter().getCount());
	}
}
