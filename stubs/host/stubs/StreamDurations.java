package stubs;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Test and start-command support (not part of the app): gives Robolectric's shadow MediaPlayer the
 * duration of each stream the API stand-in links to (media/{code}.wav for a movie and each of its
 * episodes), from the catalogue's "duration" in minutes. Robolectric forgets it after each test.
 */
public class StreamDurations {
	public static void register(String mediaHost) {
		try {
			JSONArray movies = new JSONObject(new String(Files.readAllBytes(new File("stubs/catalogue.json").toPath()),
					StandardCharsets.UTF_8)).getJSONArray("movies");
			for (int i = 0; i < movies.length(); i++) {
				JSONObject m = movies.getJSONObject(i);
				ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(m.getInt("duration") * 60000, 0);
				ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mediaHost + "media/" + m.getString("code") + ".wav"), info);
				JSONArray episodes = m.optJSONArray("episodes");
				for (int e = 0; episodes != null && e < episodes.length(); e++)
					ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mediaHost + "media/" + episodes.getString(e) + ".wav"), info);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
