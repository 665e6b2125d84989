/*
 * Builds the splash activity Tai_Anh with setup and waits on its isFinishing. It then checks that
 * the Global application object holds 1673 catalogue items and a 100-item top list. It takes the
 * intent the splash started, checks that it targets MainActivity, and builds MainActivity from
 * that same intent. Finally it prints each of the 13 menu rows as "index. item" and expects row 6
 * to read "Top 100".
 */
package telriro.american_history.audiobooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 1, the start. Run alone, it also prints what the main menu shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Tai_AnhTest {
	@Test
	public void splashLoadsTheCatalogueAndOpensTheMainMenu() {
		final Tai_Anh splash = Robolectric.buildActivity(Tai_Anh.class).setup().get();
		Looping.until(splash::isFinishing);
		// The cast holds only while the manifest names Global as the application class; otherwise
		// it throws ClassCastException.
		Global global = (Global) RuntimeEnvironment.getApplication();
		assertEquals(1673, global.getListViewItems().size());
		assertEquals(100, global.getListViewItems_top_100().size());

		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// Passing the captured intent gives MainActivity whatever extras the splash put into it.
		MainActivity menu = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		ListView rows = menu.findViewById(telriro.american_history.R.id.menu_list);
		assertEquals(13, rows.getAdapter().getCount());
		StringBuilder shown = new StringBuilder("Main menu:");
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			shown.append("\n  ").append(i).append(". ").append(rows.getAdapter().getItem(i));
		}
		System.out.println(shown);
		assertTrue(shown.toString().contains("6. Top 100"));
	}
}
