/*
 * A LinearLayout row for one audio list entry: the constructor inflates the row layout, shows a
 * cleaned subtitle and chooses between a chapter button and a play area, while the setters and
 * getters only store four string attributes for other code.
 */
package telriro.american_history.audiobooks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import telriro.american_history.R;

public class Chapter extends LinearLayout
{
	Context mContext;
	// Danh sách thuộc tính chapter
	String loai, url, tieu_de, ten_mp3;
	public Chapter(Context context, String so_lan, String chapter, String sub_title, String show_chapter)
	{
		super(context);
		// khởi tạo layout chapter
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.base_chappter, this, true);
		mContext = context;
		//tìm reference
		Button btnChapter = (Button) findViewById(R.id.btn_chuong);
		TextView title = (TextView) findViewById(R.id.title_audio);
		RelativeLayout play = (RelativeLayout) findViewById(R.id.button_play);

		// Each "?E" becomes a hyphen and every double quote is dropped, so `A ?E "B"` shows as `A
		// - B`.
		sub_title = sub_title.replace("?E", "-");
		sub_title = sub_title.replace(String.valueOf('"'),"");
		title.setText(sub_title);
		btnChapter.setText("Chapter " + chapter);
		// The chapter button stays visible only when so_lan is "title" and show_chapter is not
		// "1"; the play area is hidden exactly when so_lan is "title".
		if ("1".equals(show_chapter))
			btnChapter.setVisibility(View.GONE);
		if (!"title".equals(so_lan))
			btnChapter.setVisibility(View.GONE);
		else
			play.setVisibility(View.GONE);

	}
	//đặt thuộc tính chapter
	public void setLoai(String loai)
	{
		this.loai = loai;
	}
	public void setUrl(String url)
	{
		this.url = url;
	}
	public void setTieu_de(String tieu_de)
	{
		this.tieu_de = tieu_de;
	}
	public void setTen_mp3(String ten_mp3)
	{
		this.ten_mp3 = ten_mp3;
	}
	//--------End-----------
	//Lấy thuộc tính chapter
	public String getLoai()
	{
		return this.loai;
	}
	public String getUrl()
	{
		return this.url;
	}
	public String getTieu_de()
	{
		return this.tieu_de;
	}
	public String getTen_mp3()
	{
		return this.ten_mp3;
	}
	//--------End-----------
}
