package telriro.american_history.audiobooks;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import telriro.american_history.R;

/**
 * Main menu opened by the splash: one row per Story_Detail menu number, from 0 (My Favorite) to
 * 12. A tap stores the row's number as the menu and opens its list.
 */
public class MainActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_menu);
		final Global global = (Global) getApplicationContext();
		ListView menu = (ListView) findViewById(R.id.menu_list);
		menu.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.menu_names)));
		menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				global.setMenu(String.valueOf(position));
				startActivity(new Intent(MainActivity.this, Story_Detail.class));
			}
		});
	}
}
