/*
 * Rewrites an audio link by replacing one fixed base URL with another; null or empty input returns
 * an empty string.
 */
package telriro.american_history.audiobooks;

public class Doi_Link_Google 
{
	private String link_cu, link_driver;

	public Doi_Link_Google() 
	{
		this.link_driver = "https://googledrive.com/host/FOLDER_ID/";
		this.link_cu = "http://www.talkenglish.com/Audio/";
	}
	
	public String chuyen_link(String link_can_chuyen)
	{
		String link_moi = "";
		if(link_can_chuyen!= null && !link_can_chuyen.isEmpty())
			link_moi = link_can_chuyen.replace(link_cu, link_driver);
		return link_moi;
	}

}
