/*
 * Converts between XML text and annotated objects through one shared, lazily created Simple XML
 * serializer, and pulls a single attribute value or element text out of raw XML with an Android
 * pull parser. formXml and toXml both go through getSerializer. getAttrValue and getStringValue
 * each build a fresh parser per call, walk start tags in document order and return the first
 * match. Any parse failure in those two becomes a null result instead of an exception.
 */
package com.videogo.util;

import android.text.TextUtils;
import android.util.Xml;

import java.io.ByteArrayOutputStream;
import java.io.StringReader;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;
import org.xmlpull.v1.XmlPullParser;

/**
 * xml 工具类
 */
public class XmlUtils
{

    /**
     * Stays null until the first getSerializer call, so code reading the field directly may see
     * null.
     */
    public static Serializer serializer;

    /**
     * Synchronized so that the null check and the creation happen as one step, and concurrent
     * first callers all receive the same instance.
     */
    public synchronized static Serializer getSerializer() 
    {
        if (serializer == null)
        {
            serializer = new Persister(new AnnotationStrategy());
        }
        return serializer;
    }

    /**
     * Description: 将XML转换为实体
     * @param xml
     * @param clazz
     */
	public static <T> T formXml(String xml, Class<T> clazz) throws Exception
	{
		T t = null;
		// Any read or mapping failure from the serializer is thrown on to the caller rather than
		// returning null.
		t = getSerializer().read(clazz, xml);

		return t;
	}

    /**
     * Get the value of an attribute from an XML string.
     * 
     * @param xml  The XML string.
     * @param tagName  The name of the tag containing the attribute.
     * @param attrName  The name of the attribute to extract.
     * @return The string value of the attribute.
     */
    public static String getAttrValue(String xml, String tagName, String attrName) 
    {
        try 
        {
            XmlPullParser xmlParser = Xml.newPullParser();
            xmlParser.setInput(new StringReader(xml));
            int evtType = xmlParser.getEventType();
            while (evtType != XmlPullParser.END_DOCUMENT) 
            {
                if (evtType == XmlPullParser.START_TAG) 
                {
                    // A tag with the right name but an empty or absent attribute is skipped and
                    // the scan goes on, so for <a/><a x="1"/> and attribute x the result is "1".
                    if (tagName.equals(xmlParser.getName()))
                    {
                        if (!TextUtils.isEmpty(xmlParser.getAttributeValue(null, attrName)))
                        {
                            return xmlParser.getAttributeValue(null, attrName);
                        }
                    }
                }
                evtType = xmlParser.next();
            }
        } 
        catch (Exception ex) 
        {
        }

        // Reached when the document ends without a match or when parsing throws.
        return null;
    }
    
    public static String getStringValue(String xml, String tagName)
    {
        try 
        {
            XmlPullParser xmlParser = Xml.newPullParser();
            xmlParser.setInput(new StringReader(xml));
            int evtType = xmlParser.getEventType();
            while (evtType != XmlPullParser.END_DOCUMENT) 
            {
                if (evtType == XmlPullParser.START_TAG) 
                {
                    if (tagName.equals(xmlParser.getName()))
                    {
                        // Only matching tags with no attributes at all count, so <v id="1">x</v>
                        // is passed over. nextText returns the text up to the closing tag and
                        // throws if the element contains child elements, which yields null.
                        if (xmlParser.getAttributeCount() == 0)
                        {
                            return xmlParser.nextText();
                        }
                    }
                }
                evtType = xmlParser.next();
            }
        } 
        catch (Exception ex) 
        {
        }

        return null;
    }

    /**
     * Description: 将实体转换为XML
     * 
     * @param obj
     */
    public static String toXml(final Object obj) throws Exception 
    {
        String str = null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        getSerializer().write(obj, out);
        // Decodes the written bytes with the platform default charset.
        str = out.toString();

        return str;
    }

}
