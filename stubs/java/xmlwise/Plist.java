// Stand-in for xmlwise's Plist: reads a property-list file into maps, lists and values.
package xmlwise;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Parses a property-list file with the JDK DOM parser and recursively turns its top dict into
 * HashMaps, ArrayLists, strings, numbers and Booleans; unlike xmlwise, which also reads date and
 * data elements, this stub throws on them.
 */
public class Plist {
	@SuppressWarnings("unchecked")
	public static Map<String, Object> load(final String filename) throws XmlParseException, IOException {
		final Element root;
		try {
			root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(filename)).getDocumentElement();
		} catch (final IOException e) {
			throw e;
		} catch (final Exception e) {
			throw new XmlParseException("Failed to parse " + filename, e);
		}
		final List<Element> top = elements(root);
		if (top.isEmpty() || !"dict".equals(top.get(0).getTagName())) {
			throw new XmlParseException("No dict in " + filename, null);
		}
		return (Map<String, Object>) value(top.get(0));
	}

	private static List<Element> elements(final Element parent) {
		final List<Element> list = new ArrayList<Element>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				list.add((Element) n);
			}
		}
		return list;
	}

	private static Object value(final Element e) throws XmlParseException {
		final String tag = e.getTagName();
		final String text = e.getTextContent().trim();
		if ("dict".equals(tag)) {
			final Map<String, Object> map = new HashMap<String, Object>();
			final List<Element> children = elements(e);
			for (int i = 0; i + 1 < children.size(); i += 2) {
				map.put(children.get(i).getTextContent(), value(children.get(i + 1)));
			}
			return map;
		} else if ("array".equals(tag)) {
			final List<Object> list = new ArrayList<Object>();
			for (final Element child : elements(e)) {
				list.add(value(child));
			}
			return list;
		} else if ("string".equals(tag)) {
			return e.getTextContent();
		} else if ("integer".equals(tag)) {
			final long l = Long.parseLong(text);
			return (l == (int) l) ? Integer.valueOf((int) l) : Long.valueOf(l);
		} else if ("real".equals(tag)) {
			return Double.valueOf(text);
		} else if ("true".equals(tag) || "false".equals(tag)) {
			return Boolean.valueOf(tag);
		}
		throw new XmlParseException("Unknown element " + tag, null);
	}
}
