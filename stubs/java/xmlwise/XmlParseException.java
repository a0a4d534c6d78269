// Stand-in for xmlwise's XmlParseException.
package xmlwise;

public class XmlParseException extends Exception {
	public XmlParseException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
