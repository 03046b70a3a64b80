/*
 * Validates a plugin descriptor and plugin jar, then packs them into one zip archive as an Ant
 * task. execute first calls validateParameters and validatePluginDescriptor, so nothing is copied
 * unless both pass. The descriptor check loads the declared plugin class from the plugin jar and
 * matches it against the interface for its plugin type, using hasHookMethod for the hook-method
 * rule. Next it stages the jar, the descriptor and any library jars in a randomly named folder
 * next to the output file, zips that folder with addDirectory, and deletes it in the finally block
 * of the archiving step. Copy and Delete tasks come from the protected factory methods.
 */
package com.ralretra.gin.ant.task;

import com.ralretra.core.plugin.PluginDescriptor;
import com.ralretra.core.plugin.PluginTypeEnum;
import com.ralretra.core.plugin.analyzer.AnnotationAnalyzerTask;
import com.ralretra.core.plugin.analyzer.ConceptAnalyzerTask;
import com.ralretra.core.plugin.analyzer.RelationAnalyzerTask;
import com.ralretra.core.plugin.event.EventListener;
import com.ralretra.core.plugin.hook.PostCallHook;
import com.ralretra.core.plugin.hook.PreCallHook;
import com.ralretra.core.plugin.provider.ContentProvider;
import com.ralretra.core.plugin.scheduled.ScheduledTask;
import com.ralretra.core.plugin.security.SecurityFilter;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.taskdefs.Copy;
import org.apache.tools.ant.taskdefs.Delete;

public class CreatePlugin extends Task {

	// mandatory

	private File libraryDirectory;

	/**
	 * Must be an existing file whose absolute path ends with "ginplugin.xml". It is parsed for
	 * validation and then copied to the archive root.
	 */
	private File pluginDescriptorFile;

	/**
	 * Serves twice: as the only URL of the class loader used to check the plugin class, and as a
	 * file copied to the archive root.
	 */
	private File pluginLibraryFile;

	/**
	 * Output archive. Its parent directory also holds the temporary staging folder, so that
	 * directory must be writable.
	 */
	private File ginPluginFile;

	/**
	 * Order matters: both validations run before any file is touched, so a bad descriptor or
	 * plugin class leaves no staging folder behind.
	 */
	public void execute() throws BuildException {
		validateParameters();
		validatePluginDescriptor();

		// create temp folder
		File tempDirectory = new File(ginPluginFile.getParentFile(), UUID.randomUUID().toString());

		// copy plugin lib
		Copy copyTask = this.getCopyTask();
		// Each copy uses a fresh Copy from getCopyTask, so no file setting carries over from one
		// copy to the next.
		copyTask.setFile(this.pluginLibraryFile);
		copyTask.setTodir(tempDirectory);
		copyTask.execute();

		// copy plugin descriptor
		copyTask = this.getCopyTask();
		copyTask.setFile(this.pluginDescriptorFile);
		copyTask.setTodir(tempDirectory);
		copyTask.execute();

		// copy jars
		if (this.libraryDirectory != null) {
			// Only direct children ending in ".jar" are taken, case-sensitively, so "x.JAR" and
			// jars in subfolders are skipped.
			File[] jarFiles = this.libraryDirectory.listFiles(new FileFilter() {
				public boolean accept(File file) {
					return file.getAbsolutePath().endsWith(".jar");
				}
			});
			// Library jars land under "lib", so a jar a.jar becomes the archive entry "lib/a.jar".
			File libDirectory = new File(tempDirectory, "lib");
			for (File jarFile : jarFiles) {
				copyTask = this.getCopyTask();
				copyTask.setFile(jarFile);
				copyTask.setTodir(libDirectory);
				copyTask.execute();
			}
		}

		// jar the plugin
		try {
			// An existing output file is overwritten. A missing parent directory raises
			// FileNotFoundException, which is rethrown as a BuildException.
			FileOutputStream fout = new FileOutputStream(this.ginPluginFile);
			ZipOutputStream zout = new ZipOutputStream(fout);
			try {
				// The empty prefix makes entry names relative to the staging folder, so the plugin
				// jar and ginplugin.xml sit at the archive root.
				addDirectory(zout, tempDirectory, "");
			} finally {
				// Closing the zip stream finishes the archive and closes the underlying file
				// stream too.
				zout.close();
			}
		} catch (FileNotFoundException e) {
			throw new BuildException(e);
		} catch (IOException e) {
			throw new BuildException(e);
		} finally {
			// delete temp folder
			Delete deleteTask = this.getDeleteTask();
			// Deleting the temp folder removes everything staged, including the copied jars, also
			// when writing the archive failed.
			deleteTask.setDir(tempDirectory);
			deleteTask.execute();
		}
	}

	private void validatePluginDescriptor() throws BuildException {
		PluginDescriptor pluginDescriptor = null;
		try {
			// Any failure while parsing is reported as a single BuildException that wraps the
			// cause.
			pluginDescriptor = PluginDescriptor.fromXml(new FileInputStream(this.pluginDescriptorFile));
		} catch (Exception e) {
			throw new BuildException("Error while reading the ginplugin.xml", e);
		}

		// check values
		String pluginClass = pluginDescriptor.getPluginClass();
		String pluginVersion = pluginDescriptor.getVersion();
		PluginTypeEnum pluginType = pluginDescriptor.getPluginType();
		String pluginName = pluginDescriptor.getName();
		// Empty strings are rejected the same way as nulls for class, version and name. The type
		// only needs to be non-null.
		if (pluginClass == null || pluginClass.equals("")) {
			throw new BuildException("The plugin class must not be empty.");
		}
		if (pluginVersion == null || pluginVersion.equals("")) {
			throw new BuildException("The plugin version must not be empty.");
		}
		if (pluginType == null) {
			throw new BuildException("The plugin type must not be null.");
		}
		if (pluginName == null || pluginName.equals("")) {
			throw new BuildException("The plugin name must not be empty.");
		}

		// build the plugins class loader
		Object pluginInstance = null;

		ClassLoader classLoader;
		try {
			// The parent is this task's own loader, so the plugin interfaces resolve to the same
			// classes used in the instanceof checks below. Only the plugin jar is on this loader.
			// Jars from libraryDirectory are not added.
			classLoader = URLClassLoader.newInstance(new URL[] { this.pluginLibraryFile.toURI().toURL() },
					this.getClass().getClassLoader());

		} catch (MalformedURLException e) {
			throw new BuildException(String.format("Failed to load the plugin library %s.", this.pluginLibraryFile
					.getAbsolutePath()), e);
		}

		// instantiate plugin
		try {
			// Needs an accessible no-argument constructor. A missing class, a failing constructor
			// or any other exception becomes a BuildException naming the class.
			pluginInstance = classLoader.loadClass(pluginClass).newInstance();

		} catch (Exception e) {
			throw new BuildException(String.format("Failed to instanciate plugin class '%s'.", pluginClass), e);
		}

		// check plugin type
		switch (pluginType) {
		case ANNOTATIONANALYZERTASK:
			if (!(pluginInstance instanceof AnnotationAnalyzerTask)) {
				throw new BuildException(
						"The plugin class must implement the interface 'com.ralretra.core.plugin.analyzer.AnnotationAnalyzerTask'.");
			}
			if (this.hasHookMethod(pluginDescriptor)) {
				throw new BuildException("A AnnotationAnalyzerTask must NOT have a HookMethod defined.");
			}
			break;

		case RELATIONANALYZERTASK:
			if (!(pluginInstance instanceof RelationAnalyzerTask)) {
				throw new BuildException(
						"The plugin class must implement the interface 'com.ralretra.core.plugin.analyzer.RelationAnalyzerTask'.");
			}
			if (this.hasHookMethod(pluginDescriptor)) {
				throw new BuildException("A RelationAnalyzerTask must NOT have a HookMethod defined.");
			}
			break;

		case CONCEPTANALYZERTASK:
			if (!(pluginInstance instanceof ConceptAnalyzerTask)) {
				throw new BuildException(
						"The plugin class must implement the interface 'com.ralretra.core.plugin.analyzer.ConceptAnalyzerTask'.");
			}
			if (this.hasHookMethod(pluginDescriptor)) {
				throw new BuildException("A ConceptAnalyzerTask must NOT have a HookMethod defined.");
			}
			break;

		case CONTENTPROVIDER:
			if (!(pluginInstance instanceof ContentProvider)) {
				throw new BuildException(
						"The plugin class must implement the interface 'com.ralretra.core.plugin.provider.ContentProvider'.");
			}
			if (this.hasHookMethod(pluginDescriptor)) {
				throw new BuildException("A ContentProvider must NOT have a HookMethod defined.");
			}
			break;

		case EVENTLISTENER:
			if (!(pluginInstance instanceof EventListener)) {
				throw new BuildException(
						"The plugin class must implement the interface 'com.ralretra.core.plugin.event.EventListener'.");
			}
			if (this.hasHookMethod(pluginDescriptor)) {
				throw new BuildException("A EventListener must NOT have a HookMethod defined.");
			}
			break;

		case SCHEDULEDTASK:
			if (!(pluginInstance instanceof ScheduledTask)) {
				throw new BuildException(
						"The plugin class must implement the interface 'com.ralretra.core.plugin.scheduled.ScheduledTask'.");
			}
			if (this.hasHookMethod(pluginDescriptor)) {
				throw new BuildException("A ScheduledTask must NOT have a HookMethod defined.");
			}
			break;

		case SECURITYFILTER:
			if (!(pluginInstance instanceof SecurityFilter)) {
				throw new BuildException(
						"The plugin class must implement the interface 'com.ralretra.core.plugin.security.SecurityFilter'.");
			}
			if (this.hasHookMethod(pluginDescriptor)) {
				throw new BuildException("A SecurityFilter must NOT have a HookMethod defined.");
			}
			break;

		case PRECALLHOOK:
			if (!(pluginInstance instanceof PreCallHook)) {
				throw new BuildException(
						"The plugin class must implement the interface 'com.ralretra.core.plugin.hook.PreCallHook'.");
			}
			if (!this.hasHookMethod(pluginDescriptor)) {
				throw new BuildException("A PreCallHook must have at least one HookMethod.");
			}
			break;

		case POSTCALLHOOK:
			if (!(pluginInstance instanceof PostCallHook)) {
				throw new BuildException(
						"The plugin class must implement the interface 'com.ralretra.core.plugin.hook.PostCallHook'.");
			}
			if (!this.hasHookMethod(pluginDescriptor)) {
				throw new BuildException("A PostCallHook must have at least one HookMethod.");
			}
			break;

		// Any other enum value passes with no interface or hook check.
		default:
			break;
		}
	}

	private boolean hasHookMethod(PluginDescriptor pluginDescriptor) {
		// A hook type counts only its own list; any other type counts either list. A null list
		// counts as having no hook method.
		switch (pluginDescriptor.getPluginType()) {
		case PRECALLHOOK:
			if (pluginDescriptor.getPreCallHookMethods() != null && pluginDescriptor.getPreCallHookMethods().size() >= 1) {
				return true;
			} else {
				return false;
			}
		case POSTCALLHOOK:
			if (pluginDescriptor.getPostCallHookMethods() != null && pluginDescriptor.getPostCallHookMethods().size() >= 1) {
				return true;
			} else {
				return false;
			}
		default:
			// For example, a CONTENTPROVIDER with an empty pre-call list and one post-call method
			// returns true here and is then rejected by the ContentProvider case.
			return (pluginDescriptor.getPreCallHookMethods() != null && pluginDescriptor.getPreCallHookMethods().size() >= 1)
					|| (pluginDescriptor.getPostCallHookMethods() != null && pluginDescriptor.getPostCallHookMethods().size() >= 1);
		}
	}

	/**
	 * Protected so a subclass can return a different Copy. execute calls this once per file it
	 * copies.
	 */
	protected Copy getCopyTask() {
		return new CopyTask();
	}

	protected Delete getDeleteTask() {
		return new DeleteTask();
	}

	/**
	 * Checks run in field order and stop at the first failure. ginPluginFile is only required to
	 * be set, not to exist.
	 */
	private void validateParameters() throws BuildException {
		if (this.libraryDirectory == null) {
			throw new BuildException("The parameter 'libraryDirectory' must be set.");
		}
		if (!this.libraryDirectory.isDirectory()) {
			throw new BuildException("The parameter 'libraryDirectory' must point to a valid directory.");
		}
		if (this.pluginDescriptorFile == null) {
			throw new BuildException("The parameter 'pluginDescriptorFile' must be set.");
		}
		// isFile already returns false for a missing path, so the exists check never changes the
		// result.
		if (!this.pluginDescriptorFile.isFile() || !this.pluginDescriptorFile.exists()) {
			throw new BuildException("The parameter 'pluginDescriptorFile' must point to a valid file.");
		}
		// A plain suffix test on the absolute path, so a file named "myginplugin.xml" also passes.
		if (!this.pluginDescriptorFile.getAbsolutePath().endsWith("ginplugin.xml")) {
			throw new BuildException("Please provide a 'ginplugin.xml' plugin descriptor file.");
		}
		if (this.pluginLibraryFile == null) {
			throw new BuildException("The parameter 'pluginLibraryFile' must be set.");
		}
		if (!this.pluginLibraryFile.isFile() || !this.pluginLibraryFile.exists()) {
			throw new BuildException("The parameter 'pluginLibraryFile' must point to a valid file.");
		}
		// Case-sensitive, so "plugin.JAR" is rejected.
		if (!this.pluginLibraryFile.getAbsolutePath().endsWith(".jar")) {
			throw new BuildException("The plugin library file must be a '.jar' file.");
		}
		if (this.ginPluginFile == null) {
			throw new BuildException("The parameter 'ginPluginFile' must be set.");
		}

	}

	public File getLibraryDirectory() {
		return libraryDirectory;
	}

	/**
	 * Ant calls these setters for the matching build-file attributes and resolves relative paths
	 * against the project base directory.
	 */
	public void setLibraryDirectory(File libraryDirectory) {
		this.libraryDirectory = libraryDirectory;
	}

	public File getPluginDescriptorFile() {
		return pluginDescriptorFile;
	}

	public void setPluginDescriptorFile(File pluginDescriptorFile) {
		this.pluginDescriptorFile = pluginDescriptorFile;
	}

	public File getPluginLibraryFile() {
		return pluginLibraryFile;
	}

	public void setPluginLibraryFile(File pluginLibraryFile) {
		this.pluginLibraryFile = pluginLibraryFile;
	}

	public File getGinPluginFile() {
		return ginPluginFile;
	}

	public void setGinPluginFile(File ginPluginFile) {
		this.ginPluginFile = ginPluginFile;
	}

	/**
	 * Walks the folder depth-first and writes one zip entry per regular file. Folders get no
	 * entries of their own and only appear as name prefixes. An empty subfolder therefore leaves
	 * no trace in the archive.
	 */
	private static void addDirectory(ZipOutputStream zout, File fileSource, String directory) {

		File[] files = fileSource.listFiles();

		for (File file : files) {
			if (file.isDirectory()) {
				// The prefix grows by one folder name and a slash, so temp/lib/a.jar becomes
				// "lib/a.jar".
				addDirectory(zout, file, directory + file.getName() + "/");
				continue;
			}

			try {
				// A new 1024-byte buffer is made for each file, and the loop below copies the file
				// through it in chunks of up to that size.
				byte[] buffer = new byte[1024];

				FileInputStream fin = new FileInputStream(file);
				try {
					zout.putNextEntry(new ZipEntry(directory + file.getName()));

					int length;

					// read returns -1 at end of stream, which ends the loop. Each chunk writes
					// only the bytes actually read.
					while ((length = fin.read(buffer)) > 0) {
						zout.write(buffer, 0, length);
					}

					zout.closeEntry();
				} finally {
					// The input file is closed even when writing the entry fails.
					fin.close();
				}

			} catch (IOException ioe) {
				// An IOException on one file fails the build rather than leaving that file out.
				throw new BuildException(String.format("Failed to add %s to the plugin archive.", directory
						+ file.getName()), ioe);
			}

		}
	}

	/**
	 * Runs on its own newly initialised Project instead of this task's project. Properties and
	 * references of the surrounding build are therefore not visible to it.
	 */
	private class CopyTask extends Copy {
		public CopyTask() {
			this.setProject(new Project());
			this.getProject().init();
			this.setTaskType("copy");
			this.setTaskName("copy");
		}
	}

	/**
	 * Set up the same way as CopyTask, with a separate Project and the task name "delete".
	 */
	private class DeleteTask extends Delete {
		public DeleteTask() {
			this.setProject(new Project());
			this.getProject().init();
			this.setTaskType("delete");
			this.setTaskName("delete");
		}
	}

}
