/*
 * Carries one row of the books table from DatabaseHandler_Mix.get_books to the screens. Each
 * setter stores its value as given and each getter returns it, so no field is checked, trimmed or
 * converted on the way.
 */
package telriro.american_history.model;

/**
 * One row of the books table. Plain value holder: every field is the String read from the
 * database.
 */
public class Books {
	private String row_id;
	private String id_story;
	private String title;
	/**
	 * Filled from the table's description column, not from a column named desc.
	 */
	private String desc;
	private String author;
	private String link_mp3;
	private String link_img;
	/**
	 * A second image link read from its own column; nothing in this class relates it to link_img.
	 */
	private String link_img_to;
	/**
	 * Like flag: get_book_list_thich selects only rows where it is "1", and set_thich writes "0"
	 * or "1" back for one row_id.
	 */
	private String thich;

	public String getRow_id() {
		return row_id;
	}

	public void setRow_id(String row_id) {
		this.row_id = row_id;
	}

	public String getId_story() {
		return id_story;
	}

	public void setId_story(String id_story) {
		this.id_story = id_story;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getLink_mp3() {
		return link_mp3;
	}

	public void setLink_mp3(String link_mp3) {
		this.link_mp3 = link_mp3;
	}

	public String getLink_img() {
		return link_img;
	}

	public void setLink_img(String link_img) {
		this.link_img = link_img;
	}

	public String getLink_img_to() {
		return link_img_to;
	}

	public void setLink_img_to(String link_img_to) {
		this.link_img_to = link_img_to;
	}

	public String getThich() {
		return thich;
	}

	public void setThich(String thich) {
		this.thich = thich;
	}
}
