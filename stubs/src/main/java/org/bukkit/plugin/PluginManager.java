/* Stand-in for Bukkit's PluginManager (Minecraft 1.12 server), not the real API: loads plug-ins and delivers events. */
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

import standin.Host;

public class PluginManager {

	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final Set<String> everybody = new HashSet<>();

	/** Loads the plug-in in a jar or folder from its plugin.yml, in a class loader of its own. */
	public JavaPlugin loadPlugin(URL location) throws ReflectiveOperationException, java.io.IOException {
		URLClassLoader loader = new URLClassLoader(new URL[] { location }, getClass().getClassLoader());
		PluginDescriptionFile description = new PluginDescriptionFile(loader.findResource("plugin.yml").openStream());
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(description, loader);
		everybody.addAll(description.getPermissionsForEverybody());
		plugins.add(plugin);
		return plugin;
	}

	public List<JavaPlugin> getPlugins() {
		return plugins;
	}

	public boolean givesToEverybody(String permission) {
		return everybody.contains(permission);
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}

	/** Calls each registered listener's handlers for the event, in the order they were registered. */
	public void callEvent(Object event) {
		for (Listener listener : new ArrayList<>(listeners)) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(listener, event);
					} catch (InvocationTargetException e) {
						Host.report("Could not pass " + event.getClass().getSimpleName() + " to " + listener.getClass().getName(), e.getCause());
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
	}
}
