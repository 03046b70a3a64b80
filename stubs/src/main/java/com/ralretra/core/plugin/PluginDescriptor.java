// Stand-in for the core platform's API: only the members that the plugin kit calls.
package com.ralretra.core.plugin;

import com.ralretra.core.exception.RalreTraException;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The contents of a plugin's ginplugin.xml. An element that is missing reads as null.
 */
public class PluginDescriptor {
    private String name;
    private String version;
    private String pluginClass;
    private PluginTypeEnum pluginType;
    private List<String> preCallHookMethods;
    private List<String> postCallHookMethods;

    /**
     * Parses a ginplugin.xml. Bad XML or an unknown plugin type throws.
     */
    public static PluginDescriptor fromXml(InputStream in) throws RalreTraException {
        Element root;
        try {
            root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
        } catch (Exception e) {
            throw new RalreTraException("Cannot parse the plugin descriptor: " + e.getMessage());
        }
        PluginDescriptor descriptor = new PluginDescriptor();
        descriptor.name = text(root, "name");
        descriptor.version = text(root, "version");
        descriptor.pluginClass = text(root, "pluginClass");
        String type = text(root, "pluginType");
        descriptor.pluginType = type == null ? null : PluginTypeEnum.valueOf(type);
        descriptor.preCallHookMethods = hookMethods(root, "preCallHookMethods");
        descriptor.postCallHookMethods = hookMethods(root, "postCallHookMethods");
        return descriptor;
    }

    private static String text(Element parent, String tagName) {
        NodeList nodes = parent.getElementsByTagName(tagName);
        return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent().trim();
    }

    private static List<String> hookMethods(Element root, String tagName) {
        NodeList lists = root.getElementsByTagName(tagName);
        if (lists.getLength() == 0) {
            return null;
        }
        List<String> methods = new ArrayList<String>();
        NodeList hookMethods = ((Element) lists.item(0)).getElementsByTagName("hookMethod");
        for (int i = 0; i < hookMethods.getLength(); i++) {
            methods.add(hookMethods.item(i).getTextContent().trim());
        }
        return methods;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getPluginClass() {
        return pluginClass;
    }

    public PluginTypeEnum getPluginType() {
        return pluginType;
    }

    public List<String> getPreCallHookMethods() {
        return preCallHookMethods;
    }

    public List<String> getPostCallHookMethods() {
        return postCallHookMethods;
    }
}
