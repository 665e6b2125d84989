/*
 * Carries one list row as eight String fields that are filled one at a time. Only row_id, tieu_de
 * and thich have getters; the other five fields can be set but not read back through this class.
 */
package telriro.american_history.audiobooks;

/**
 * One row of a book list. Plain value holder: the setters store whatever they get.
 */
public class ListViewItems {
	/**
	 * Row key: the second player screen test sets only this field on the clicked item, and
	 * PlayAudio still titles and streams the matching story from it.
	 */
	private String row_id;
	private String tieu_de;
	private String link_image;
	private String id_book;
	private String desc;
	private String mp3;
	private String author;
	private String thich;

	public String getRow_id() {
		return row_id;
	}

	public void setRow_id(String row_id) {
		this.row_id = row_id;
	}

	public String getTieu_de() {
		return tieu_de;
	}

	public void setTieu_de(String tieu_de) {
		this.tieu_de = tieu_de;
	}

	public void setLink_image(String link_image) {
		this.link_image = link_image;
	}

	public void setId_book(String id_book) {
		this.id_book = id_book;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setMp3(String mp3) {
		this.mp3 = mp3;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getThich() {
		return thich;
	}

	public void setThich(String thich) {
		this.thich = thich;
	}
}
