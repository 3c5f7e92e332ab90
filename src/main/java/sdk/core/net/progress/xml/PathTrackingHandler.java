package sdk.core.net.progress.xml;

import java.util.LinkedList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The implementation of this handler separates the path tracking from the
 * actual delegate implementation. To use it simply provide an implementation
 * of the <code>#onStart(String, Attributes)</code> and <code>#onEnd(String, String)</code> method.
 */
public abstract class PathTrackingHandler extends DefaultHandler {
    public StringBuilder text = null;
    public final LinkedList<String> path = new LinkedList<String>();

    @Override
    public void endDocument(){}

    @Override
    public void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }

    @Override
    public void endElement(final String uri, final String localName, final String qName) {
        // SAX gives an empty localName when the parser is not namespace-aware.
        onEnd(localName, text.toString());
    }

    @Override
    public void startDocument(){}

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // The buffer restarts at each element start, so a parent's text holds only what follows
        // its last child's start tag.
        text = new StringBuilder();
        onStart(localName, attributes);
    }

    /**
     * Override this on start method like normal; when complete call super at the end to push onto the
     * path.
     *
     * @param localName
     * @param attributes
     */
    public void onStart(String localName, Attributes attributes) {
        push(localName);
    }

    public void push(String name) {
        path.add(name);
    }

    /**
     * Override this on end method like normal; when complete call super immediately for this to work.
     *
     * @param localName
     * @param text
     */
    public void onEnd(String localName, String text) {
        // This removes the current element's name, leaving the parent's path.
        path.removeLast();
    }
}
