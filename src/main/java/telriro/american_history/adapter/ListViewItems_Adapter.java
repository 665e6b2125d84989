/*
 * Shows each ListViewItems entry as a row with its title and a like icon, and lets the user toggle
 * the like. Tapping the icon flips the entry's thich flag between "1" and "0" in the list. It then
 * opens the database through mo_data_base, writes the new flag under the entry's row id with
 * set_thich, and closes the database again. Finally it swaps the icon and calls
 * notifyDataSetChanged so the rows are redrawn from the updated list.
 */
package telriro.american_history.adapter;

import android.content.Context;
import android.database.SQLException;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;

import telriro.american_history.R;
import telriro.american_history.audiobooks.ListViewItems;
import telriro.american_history.model.DatabaseHandler_Mix;

public class ListViewItems_Adapter extends BaseAdapter {
	ImageView like;
	TextView book_gen, book_year;
	private Context context;
	private ArrayList<ListViewItems> listViewItems;
	private String remove_anh;

	public String getRemove_anh() {
		return remove_anh;
	}

	public void setRemove_anh(String remove_anh) {
		this.remove_anh = remove_anh;
	}

	public ListViewItems_Adapter(Context context,
			ArrayList<ListViewItems> listViewItems) {
		this.context = context;
		this.listViewItems = listViewItems;
	}

	@Override
	public int getCount() {
		return listViewItems.size();
	}

	@Override
	public Object getItem(int position) {
		return listViewItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position, so ids change when the list is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.layout_basic_one, null);
		}
		// A new handler is built on every bind and captured by the click listener; it is opened
		// only when the icon is tapped.
		final DatabaseHandler_Mix db = new DatabaseHandler_Mix(context);
		final ImageView like = (ImageView) convertView.findViewById(R.id.like);
		ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
		final TextView title = (TextView) convertView.findViewById(R.id.title);
		like.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only "1" counts as liked; any other value, null included, takes the else branch
				// and becomes "1".
				if (("1").equals(listViewItems.get(position).getThich())) {
					listViewItems.get(position).setThich("0");
					mo_data_base(db);
					Log.d("return",""+db.set_thich(""+ listViewItems.get(position).getRow_id(),"0"));
					like.setImageResource(R.drawable.like_xanh);
					db.close();
				} else {
					listViewItems.get(position).setThich("1");
					mo_data_base(db);
					db.set_thich(""+ listViewItems.get(position).getRow_id(),"1");
					like.setImageResource(R.drawable.liked);
					db.close();
				}
				Log.d("chinh","likeeeeeeeeeeeeee: " +position+"->"+ listViewItems.get(position).getThich());
				notifyDataSetChanged();
			}
		});

		// Every "?" in the title becomes an apostrophe before the text is parsed as HTML, so
		// "Lincoln?s" displays as "Lincoln's".
		title.setText(Html.fromHtml(listViewItems.get(position).getTieu_de()
				.replace("?", "'")));
		if (("1").equals(listViewItems.get(position).getThich())) {
			like.setImageResource(R.drawable.liked);
			notifyDataSetChanged();
		} else {
			like.setImageResource(R.drawable.like_xanh);
			notifyDataSetChanged();
		}
		icon.setVisibility(View.VISIBLE);

		return convertView;
	}

	// Creates the database if needed, then opens it.
	private void mo_data_base(DatabaseHandler_Mix db) {
		try {
			db.createDataBase();
		} catch (IOException ioe) {
			throw new Error("Unable to create database");
		}
		try {
			db.openDataBase();
		} catch (SQLException sqle) {
			throw sqle;
		}
	}

}
