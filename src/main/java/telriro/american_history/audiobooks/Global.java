/*
 * Application object keeping state shared across screens: book lists loaded from
 * DatabaseHandler_Mix, the clicked list item, the menu, reader settings such as zoom and speed,
 * and ad-related strings. get_all and get_top_100 open the database, copy each Books row into a
 * ListViewItems, append it to the matching field list and return that list. The other methods read
 * or replace fields, and attachBaseContext installs MultiDex.
 */
package telriro.american_history.audiobooks;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import java.util.ArrayList;

import telriro.american_history.model.Books;
import telriro.american_history.model.DatabaseHandler_Mix;

public class Global extends MultiDexApplication
{
	/**
	 * Distinct from the local list of the same name in get_all and get_top_100; only set_arr_book
	 * replaces it.
	 */
	ArrayList<Books> arr_book = new ArrayList<Books>();
	ArrayList<ListViewItems> listViewItems = new ArrayList<ListViewItems>();
	ArrayList<ListViewItems> listViewItems_top_100 = new ArrayList<ListViewItems>();
	ListViewItems list_view_click = new ListViewItems();
	String menu;

	private String face = "0";

	private String _position = "";
	private boolean _nextOrPrev = false;

	public boolean is_nextOrPrev()
	{
		return _nextOrPrev;
	}

	public void set_nextOrPrev(boolean _nextOrPrev)
	{
		this._nextOrPrev = _nextOrPrev;
	}

	public String get_position()
	{
		return _position;
	}

	public void set_position(String _position)
	{
		this._position = _position;
	}

	public String getFace()
	{
		return face;
	}

	public void setFace(String face)
	{
		this.face = face;
	}

	/**
	 * Starts at 17, separate from zoom below, which starts at 1.
	 */
	private float zoomDefault = 17;

	public float getZoomDefault()
	{
		return zoomDefault;
	}

	public void setZoomDefault(float zoomDefault)
	{
		this.zoomDefault = zoomDefault;
	}

	private float zoom = 1;
	private float speed = 1;
	private Boolean loop = false;
	private Boolean isNext = false;

	public float getZoom()
	{
		return zoom;
	}

	public void setZoom(float zoom)
	{
		this.zoom = zoom;
	}

	public Boolean getNext() {
		return isNext;
	}


	public void setNext(Boolean next) {
		isNext = next;
	}

	public float getSpeed()
	{
		return speed;
	}

	public void setSpeed(float speed)
	{
		this.speed = speed;
	}

	public Boolean getLoop()
	{
		return loop;
	}

	public void setLoop(Boolean loop)
	{
		this.loop = loop;
	}

	public ListViewItems getList_view_click()
	{
		return list_view_click;
	}

	public void setList_view_click(ListViewItems list_view_click)
	{
		this.list_view_click = list_view_click;
	}

	public ArrayList<ListViewItems> get_all()
	{
		DatabaseHandler_Mix db = new DatabaseHandler_Mix(this.getApplicationContext());
		// Exceptions from creating or opening the database are swallowed, so the query below still
		// runs on whatever state db was left in.
		try
		{
			db.createDataBase();
			db.openDataBase();
		}
		catch (Exception exx)
		{
		}
		int i;
		ArrayList<Books> arr_book = new ArrayList<Books>();

		arr_book = db.get_book_list_all();

		int book_size = arr_book.size();
		db.close();
		// Rows are appended to the shared listViewItems without clearing it, so a second call
		// returns every book twice.
		for (i = 0; i < book_size; i++)
		{
			ListViewItems item = new ListViewItems();
			String rowId = arr_book.get(i).getRow_id();
			String sub_title = arr_book.get(i).getTitle();
			String img_to = arr_book.get(i).getLink_img_to();
			String thich = arr_book.get(i).getThich();
			String id_mystery = arr_book.get(i).getId_story();
			String des = arr_book.get(i).getDesc();
			String list_audi = arr_book.get(i).getLink_mp3();
			String author = arr_book.get(i).getAuthor();
			item.setRow_id(rowId);
			item.setThich(thich);
			item.setTieu_de(sub_title);
			item.setLink_image(img_to);
			item.setId_book(id_mystery);
			item.setDesc(des);
			item.setMp3(list_audi);
			item.setAuthor(author);
			listViewItems.add(item);
		}
		return listViewItems;
	}

	public ArrayList<ListViewItems> getListViewItems_top_100()
	{
		return listViewItems_top_100;
	}

	public void setListViewItems_top_100(ArrayList<ListViewItems> listViewItems_top_100)
	{
		this.listViewItems_top_100 = listViewItems_top_100;
	}

	public ArrayList<ListViewItems> get_top_100()
	{
		DatabaseHandler_Mix db = new DatabaseHandler_Mix(this.getApplicationContext());
		try
		{
			db.createDataBase();
			db.openDataBase();
		}
		catch (Exception exx)
		{
		}
		int i;
		ArrayList<Books> arr_book = new ArrayList<Books>();

		arr_book = db.get_book_list_all_100();

		int book_size = arr_book.size();
		db.close();
		// Titles get a 1-based rank prefix, so the first row "Liberty" becomes "1. Liberty";
		// unlike get_all, the mp3 link and author are not copied.
		for (i = 0; i < book_size; i++)
		{
			ListViewItems item = new ListViewItems();
			String rowId = arr_book.get(i).getRow_id();
			String sub_title = (i + 1) + ". " + arr_book.get(i).getTitle();
			String img_to = arr_book.get(i).getLink_img_to();
			String thich = arr_book.get(i).getThich();
			String id_mystery = arr_book.get(i).getId_story();
			String des = arr_book.get(i).getDesc();
			item.setRow_id(rowId);
			item.setThich(thich);
			item.setTieu_de(sub_title);
			item.setLink_image(img_to);
			item.setId_book(id_mystery);
			item.setDesc(des);
			// Appended to the shared top-100 list without clearing it, as in get_all.
			listViewItems_top_100.add(item);
		}
		return listViewItems_top_100;
	}

	public String getMenu()
	{

		return menu;
	}

	public void setMenu(String menu)
	{
		this.menu = menu;
	}

	public ArrayList<Books> get_arr_book()
	{
		return arr_book;
	}

	public void set_arr_book(ArrayList<Books> arr_book)
	{
		this.arr_book = arr_book;
	}

	public ArrayList<ListViewItems> getListViewItems()
	{
		return listViewItems;
	}

	public void setListViewItems(ArrayList<ListViewItems> listViewItems)
	{
		this.listViewItems = listViewItems;
	}

	/**
	 * Held only through the setters and getters below; nothing in this class reads them.
	 */
	private String banner, full, remove_anh;

	public void setBanner(String banner)
	{
		this.banner = banner;
	}

	public void setFull(String full)
	{
		this.full = full;
	}

	public void setRemove_anh(String remove_anh)
	{
		this.remove_anh = remove_anh;
	}

	public String getBanner()
	{
		return banner;
	}

	public String getFull()
	{
		return full;
	}

	public String getRemove_anh()
	{
		return remove_anh;
	}

	@Override
	protected void attachBaseContext(Context base)
	{
		// MultiDex.install runs right after the base context is attached, before the application
		// uses classes from secondary dex files.
		super.attachBaseContext(base);
		MultiDex.install(this);
	}
}
