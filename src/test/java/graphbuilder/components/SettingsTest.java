/*
 * Checks that a written setting is read by a fresh Settings built through its private constructor
 * by reflection. The real settings.dat in the install folder is saved first and then put back, or
 * deleted if it didn't exist, and the shared instance's value is restored.
 */
package graphbuilder.components;

import static org.junit.jupiter.api.Assertions.assertEquals;

import graphbuilder.gui.UserInterface;

import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

public class SettingsTest
{
	@Test
	public void valuesWrittenAreReadBackAtTheNextStart() throws Exception
	{
		Settings st = Settings.getInstance();
		int width = st.getValue("edgeWidth");
		File file = new File(UserInterface.getInstallPath() + "GraphBuilder", "settings.dat");
		byte[] kept = file.exists() ? Files.readAllBytes(file.toPath()) : null;
		Constructor<Settings> start = Settings.class.getDeclaredConstructor();
		start.setAccessible(true);
		try
		{
			st.setValue("edgeWidth", width + 5);
			st.writeToFile();
			assertEquals(width + 5, start.newInstance().getValue("edgeWidth"));
		}
		finally
		{
			st.setValue("edgeWidth", width);
			if (kept == null)
				file.delete();
			else
				Files.write(file.toPath(), kept);
		}
	}
}
