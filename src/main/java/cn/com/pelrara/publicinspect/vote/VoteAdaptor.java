package cn.com.pelrara.publicinspect.vote;

/**
 * Holds the shared fallback width for vote bars; the adapters overwrite it once a row has a
 * measured width.
 */
public class VoteAdaptor {

	// Width of the vote bar background, used until a measured width is available.
	public static int orginal_bg_width = (int) (cn.com.pelrara.publicinspect.PublicInspectApp.getScreenWidth() * 0.8);

}
