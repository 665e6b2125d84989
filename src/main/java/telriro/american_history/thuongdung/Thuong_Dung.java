package telriro.american_history.thuongdung;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Small file helpers shared by the player screens.
 */
public class Thuong_Dung {
	/**
	 * The file name at the end of a link: "http://host/a/b.mp3" gives "b.mp3".
	 */
	public String get_name(String link) {
		return link.substring(link.lastIndexOf('/') + 1);
	}

	public void copy(File from, File to) throws IOException {
		InputStream in = new FileInputStream(from);
		try {
			OutputStream out = new FileOutputStream(to);
			try {
				byte[] buffer = new byte[8192];
				int count;
				while ((count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}
}
