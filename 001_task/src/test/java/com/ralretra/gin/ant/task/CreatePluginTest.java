/*
 * Drives the createplugin Ant task end to end. Each test writes a build file whose single target
 * runs the task with the given attributes, then checks either the produced archive or the
 * BuildException message. A fresh temporary folder per test holds lib, out and a plugin.jar that
 * setup fills with the compiled Provider and Hook classes, so the task can load the class that the
 * descriptor names. The descriptor and write helpers rewrite ginplugin.xml between runs, and
 * failure wraps run to return only the error message. The last test skips the build file and
 * replaces the task's copy step so that zipping fails.
 */
package com.ralretra.gin.ant.task;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.ralretra.core.plugin.hook.PreCallHook;
import com.ralretra.core.plugin.provider.ContentProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.apache.tools.ant.taskdefs.Copy;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the createplugin task from a build file, as a plugin developer does.
 */
public class CreatePluginTest {

	/**
	 * Paths are relative to the temporary folder, which run sets as the project base dir. Tests
	 * build broken variants by plain string replacement, and each quoted value occurs once:
	 * replacing "\"plugin.jar\"" with "\"missing.jar\"" changes only pluginLibraryFile.
	 */
	private static final String ATTRIBUTES = "libraryDirectory=\"lib\" pluginDescriptorFile=\"ginplugin.xml\" "
			+ "pluginLibraryFile=\"plugin.jar\" ginPluginFile=\"out/test.ginplugin\"";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The output directory. Tests also check what is left in it: only the archive after success,
	 * nothing after a failed check.
	 */
	private File out;

	/**
	 * Provider and Hook are empty implementations. They are only packed into plugin.jar and named
	 * as plugin classes in the descriptors.
	 */
	public static class Provider implements ContentProvider {
	}

	public static class Hook implements PreCallHook {
	}

	@Before
	public void createPluginJar() throws IOException {
		folder.newFolder("lib");
		out = folder.newFolder("out");
		try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(folder.newFile("plugin.jar")))) {
			for (Class<?> pluginClass : Arrays.asList(Provider.class, Hook.class)) {
				String entry = pluginClass.getName().replace('.', '/') + ".class";
				jar.putNextEntry(new ZipEntry(entry));
				try (InputStream in = pluginClass.getClassLoader().getResourceAsStream(entry)) {
					in.transferTo(jar);
				}
			}
		}
	}

	@Test
	public void zipsJarDescriptorAndLibraryJars() throws Exception {
		// notes.txt is not a jar, and the expected entry list leaves it out: only the .jar files
		// of lib are packed under lib/.
		write("lib/one.jar", "one");
		write("lib/two.jar", "two");
		write("lib/notes.txt", "not a jar");
		descriptor("CONTENTPROVIDER", Provider.class, "");

		run(ATTRIBUTES);

		List<String> names = new ArrayList<String>();
		try (ZipFile archive = new ZipFile(new File(out, "test.ginplugin"))) {
			archive.stream().forEach(entry -> names.add(entry.getName()));
			// plugin.jar must be stored byte for byte as written by setup.
			assertArrayEquals(Files.readAllBytes(new File(folder.getRoot(), "plugin.jar").toPath()),
					archive.getInputStream(archive.getEntry("plugin.jar")).readAllBytes());
		}
		// Sorting is needed because the assertion does not depend on the order of the zip entries.
		Collections.sort(names);
		assertEquals(Arrays.asList("ginplugin.xml", "lib/one.jar", "lib/two.jar", "plugin.jar"), names);
		// the temp folder is gone
		assertEquals(Arrays.asList("test.ginplugin"), Arrays.asList(out.list()));
	}

	@Test
	public void rejectsMissingOrWrongParameters() throws Exception {
		descriptor("CONTENTPROVIDER", Provider.class, "");
		// Each call breaks one attribute. Pointing libraryDirectory at plugin.jar, a file, gives
		// the directory error. Pointing the descriptor at plugin.jar gives the descriptor-name
		// error. Pointing pluginLibraryFile at ginplugin.xml gives the .jar error.
		assertEquals("The parameter 'libraryDirectory' must be set.", failure(ATTRIBUTES.replace("libraryDirectory=\"lib\"", "")));
		assertEquals("The parameter 'libraryDirectory' must point to a valid directory.",
				failure(ATTRIBUTES.replace("\"lib\"", "\"plugin.jar\"")));
		assertEquals("Please provide a 'ginplugin.xml' plugin descriptor file.",
				failure(ATTRIBUTES.replace("\"ginplugin.xml\"", "\"plugin.jar\"")));
		assertEquals("The parameter 'pluginLibraryFile' must point to a valid file.",
				failure(ATTRIBUTES.replace("\"plugin.jar\"", "\"missing.jar\"")));
		assertEquals("The plugin library file must be a '.jar' file.",
				failure(ATTRIBUTES.replace("\"plugin.jar\"", "\"ginplugin.xml\"")));
		assertEquals("The parameter 'ginPluginFile' must be set.",
				failure(ATTRIBUTES.replace("ginPluginFile=\"out/test.ginplugin\"", "")));
	}

	@Test
	public void rejectsBadDescriptors() throws Exception {
		// The first descriptor is not closed, so reading fails. The later ones are well formed but
		// lack pluginClass, have an empty name, or name a class absent from plugin.jar.
		write("ginplugin.xml", "<ginplugin><name>Test</name>");
		assertEquals("Error while reading the ginplugin.xml", failure(ATTRIBUTES));
		write("ginplugin.xml", "<ginplugin><name>Test</name><version>1.0</version><pluginType>CONTENTPROVIDER</pluginType></ginplugin>");
		assertEquals("The plugin class must not be empty.", failure(ATTRIBUTES));
		write("ginplugin.xml", "<ginplugin><name></name><version>1.0</version><pluginClass>" + Provider.class.getName()
				+ "</pluginClass><pluginType>CONTENTPROVIDER</pluginType></ginplugin>");
		assertEquals("The plugin name must not be empty.", failure(ATTRIBUTES));
		write("ginplugin.xml", "<ginplugin><name>Test</name><version>1.0</version><pluginClass>com.example.Missing</pluginClass>"
				+ "<pluginType>CONTENTPROVIDER</pluginType></ginplugin>");
		assertEquals("Failed to instanciate plugin class 'com.example.Missing'.", failure(ATTRIBUTES));
	}

	@Test
	public void checksTypeAndHookMethods() throws Exception {
		// Provider declared as a concept analyzer fails the interface check. A PreCallHook with
		// only post-call methods fails. A ContentProvider with hook methods of either kind fails.
		descriptor("CONCEPTANALYZERTASK", Provider.class, "");
		assertEquals("The plugin class must implement the interface 'com.ralretra.core.plugin.analyzer.ConceptAnalyzerTask'.",
				failure(ATTRIBUTES));
		descriptor("PRECALLHOOK", Hook.class, "<postCallHookMethods><hookMethod>search</hookMethod></postCallHookMethods>");
		assertEquals("A PreCallHook must have at least one HookMethod.", failure(ATTRIBUTES));
		descriptor("CONTENTPROVIDER", Provider.class, "<preCallHookMethods><hookMethod>search</hookMethod></preCallHookMethods>");
		assertEquals("A ContentProvider must NOT have a HookMethod defined.", failure(ATTRIBUTES));
		descriptor("CONTENTPROVIDER", Provider.class, "<postCallHookMethods><hookMethod>search</hookMethod></postCallHookMethods>");
		assertEquals("A ContentProvider must NOT have a HookMethod defined.", failure(ATTRIBUTES));
		// a failed check leaves no files behind
		assertEquals(0, out.list().length);

		// The same descriptor shape passes once type, class and hook methods agree, so run must
		// complete without an exception.
		descriptor("PRECALLHOOK", Hook.class, "<preCallHookMethods><hookMethod>search</hookMethod></preCallHookMethods>");
		run(ATTRIBUTES);
	}

	@Test
	public void failsWhenAStagedFileCannotBeRead() throws Exception {
		descriptor("CONTENTPROVIDER", Provider.class, "");
		// each file is staged as a link to a missing file, so reading it while zipping fails
		CreatePlugin task = new CreatePlugin() {
			protected Copy getCopyTask() {
				return new Copy() {
					public void execute() {
						try {
							Files.createDirectories(destDir.toPath());
							Files.createSymbolicLink(new File(destDir, file.getName()).toPath(),
									new File(folder.getRoot(), "missing").toPath());
						} catch (IOException e) {
							throw new BuildException(e);
						}
					}
				};
			}
		};
		// The attributes are set through the setters that Ant maps the build file's attributes to.
		task.setLibraryDirectory(new File(folder.getRoot(), "lib"));
		task.setPluginDescriptorFile(new File(folder.getRoot(), "ginplugin.xml"));
		task.setPluginLibraryFile(new File(folder.getRoot(), "plugin.jar"));
		task.setGinPluginFile(new File(out, "test.ginplugin"));
		String message = assertThrows(BuildException.class, task::execute).getMessage();
		// Only the end of the message is checked.
		assertTrue(message, message.endsWith(" to the plugin archive."));
	}

	private void descriptor(String type, Class<?> pluginClass, String more) throws IOException {
		write("ginplugin.xml", "<ginplugin><name>Test</name><version>1.0</version><pluginClass>" + pluginClass.getName()
				+ "</pluginClass><pluginType>" + type + "</pluginType>" + more + "</ginplugin>");
	}

	private void write(String path, String text) throws IOException {
		Files.writeString(new File(folder.getRoot(), path).toPath(), text);
	}

	/**
	 * assertThrows fails the test if run completes.
	 */
	private String failure(String attributes) {
		return assertThrows(BuildException.class, () -> run(attributes)).getMessage();
	}

	/**
	 * project.init comes before configureProject so that the taskdef in the build file can be
	 * processed. The base dir makes the relative attribute paths resolve inside the temporary
	 * folder.
	 */
	private void run(String attributes) throws IOException {
		File buildFile = new File(folder.getRoot(), "build.xml");
		Files.writeString(buildFile.toPath(), "<project default=\"plugin\"><taskdef name=\"createplugin\" classname=\""
				+ CreatePlugin.class.getName() + "\"/><target name=\"plugin\"><createplugin " + attributes
				+ "/></target></project>");
		Project project = new Project();
		project.init();
		project.setBaseDir(folder.getRoot());
		ProjectHelper.configureProject(project, buildFile);
		project.executeTarget("plugin");
	}
}
