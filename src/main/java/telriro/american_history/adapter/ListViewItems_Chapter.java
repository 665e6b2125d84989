/*
 * Supplies Chapter entries to a list view, one base_chappter row each, with the position used as
 * the item id. The constructor stores the list in the lower-case chapter field, and getCount and
 * getItem read it from there.
 */
package telriro.american_history.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import java.util.ArrayList;

import telriro.american_history.R;
import telriro.american_history.audiobooks.Chapter;

public class ListViewItems_Chapter extends BaseAdapter{
	private Context context;
	private ArrayList<Chapter> Chapter;
	public ListViewItems_Chapter(Context context, ArrayList<telriro.american_history.audiobooks.Chapter> chapter) {
		this.context = context;
		this.chapter = chapter;
	}
	
	 ArrayList<Chapter> chapter;

	@Override
	public int getCount() {
		return chapter.size();
	}
	@Override
	public Object getItem(int i) {
		return chapter.get(i);
	}
	@Override
	public long getItemId(int i) {
		return i;
	}
	@Override
	public View getView(int i, View v, ViewGroup vg) {
		// A row is inflated only when no recycled view is passed in; the returned view is not
		// filled with any chapter's data.
		if(v == null){
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(R.layout.base_chappter, null);
			Button btn_chuong = (Button) v.findViewById(R.id.btn_chuong);
			
		}
		return v;
	}

}
