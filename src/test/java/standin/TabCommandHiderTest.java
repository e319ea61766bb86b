/*
 * Each test writes config.yml into a fresh temporary plugins folder and starts StandInServer
 * there. It then checks the text reported for each typed string and its resulting completions,
 * followed by the messages sent on join.
 */
package standin;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class TabCommandHiderTest
{
	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();

	private String start(String config, String... texts) throws Exception
	{
		Files.write(Files.createDirectories(plugins.getRoot().toPath().resolve("TabCommandHider")).resolve("config.yml"), config.getBytes());
		return new StandInServer(plugins.getRoot()).run(texts);
	}

	@Test
	public void hidesCommandsAndOffersAliases() throws Exception
	{
		// Unfiltered, "/s" would complete to [/say, /stop]. The expected line has /stop removed
		// and /sZ offered.
		assertEquals("/s -> [/say, /sZ]\njoin -> []", start("{update-type: none, hiddencommands: [stop], showalias: [x, sZ]}", "/s"));
		assertEquals("/ -> null\n/tell  -> []\njoin -> []", start("{update-type: none, hiddencommands: [all]}", "/", "/tell "));
	}

	@Test
	public void writesConfigBack() throws Exception
	{
		start("update-type: NONE");
		assertEquals("[update-type: none, hiddencommands: [], showalias: []]", Files.readAllLines(plugins.getRoot().toPath().resolve("TabCommandHider/config.yml")).toString());
	}

	@Test
	public void tellsOfUpdatesAndDownloadsThem() throws Exception
	{
		File files = new File(plugins.newFolder("servermods"), "files");
		// The updater now looks for servermods/files under this folder, so it fails to connect
		// until that file is written.
		System.setProperty("updater.host", plugins.getRoot().toURI().toString());
		assertTrue(start("").contains("Could not connect"));
		// The entry's downloadUrl points back at this same file, which lets the Auto run copy it
		// into update/.
		Files.write(files.toPath(), ("[{name: 'a v2', downloadUrl: '" + files.toURI() + "'}]").getBytes());
		assertTrue(start("").contains("Download at file:"));
		assertTrue(start("update-type: Auto").contains("downloaded") && new File(plugins.getRoot(), "update/TabCommandHider.jar").exists());
	}
}
