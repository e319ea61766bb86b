// Stand-in for Bukkit.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration
{
	private Map<String, Object> values = new LinkedHashMap<String, Object>();
	/**
	 * Keys are matched whole here, whereas Bukkit splits paths on dots into nested sections.
	 */
	public String getString(String path, String def) { return values.containsKey(path) ? values.get(path).toString() : def; }
	public void set(String path, Object value) { values.put(path, value); }
	public void load(File file) throws IOException { if (file.length() > 0) values = new Yaml().load(new String(Files.readAllBytes(file.toPath()))); }
	public void save(File file) throws IOException { file.getParentFile().mkdirs(); Files.write(file.toPath(), new Yaml().dump(values).getBytes()); }

	public List<String> getStringList(String path)
	{
		List<String> list = new ArrayList<String>();
		for (Object o : values.get(path) instanceof List ? (List<?>) values.get(path) : list)
			list.add(o.toString());
		return list;
	}
}
