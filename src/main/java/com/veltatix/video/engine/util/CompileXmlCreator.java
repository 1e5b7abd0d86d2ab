/*
 * Builds an XML project description string. It parses a fixed template into a DOM, overwrites the
 * five attributes of the interactpro root element, and appends one footage element per footage
 * entry under footages and one asset element per asset under assets. The document is then
 * serialized back to text with UTF-8 encoding. Null is returned when either the template parse or
 * the serialization fails.
 */
package com.veltatix.video.engine.util;

import android.text.TextUtils;

import com.veltatix.video.base.utils.CommonUtils;
import com.veltatix.video.base.utils.LogUtils;
import com.veltatix.video.engine.bean.template.ExportTemplateDescInfo;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CompileXmlCreator {
    public static final String TAG_HOME = "interactpro";
    public static final String TAG_ASPECT_RATIO = "aspectRatio";
    public static final String TAG_SIZE_LEVEL = "sizeLevel";
    public static final String TAG_PROJECT_URL = "projectUrl";
    public static final String TAG_PROJECT_UUID = "projectUuid";
    public static final String TAG_FPS = "fps";
    public static final String TAG_FOOTAGES = "footages";
    public static final String TAG_ASSETS = "assets";

    /**
     * The template predefines all five root attributes with default values. fillData depends on
     * this, because getNamedItem only finds attributes that already exist in the parsed template.
     */
    private static Document createTemplateDocument() {
        InputStream inputStream;
        DocumentBuilder db;
        Document document = null;
        // XML permits whitespace around "=", so the "fps =" form parses like any other attribute.
        String xmlStr = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                "<interactpro aspectRatio=\"9:16\" sizeLevel=\"720\" fps =\"30\" projectUrl=\"\" projectUuid=\"\">\n" +
                " <assets>\n" +
                " </assets>\n" +
                " <footages>\n" +
                " </footages>\n" +
                "</interactpro>\n";
        try {
            db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            inputStream = new ByteArrayInputStream(xmlStr.getBytes(StandardCharsets.UTF_8));
            // A parse failure is logged and leaves document null, which fillData turns into a null
            // result.
            document = db.parse(inputStream);
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return document;
    }

    /**
     * All five string arguments replace the template defaults; for example, passing "16:9"
     * overwrites aspectRatio="9:16". Footage and asset lists are optional, and each element is
     * appended in list order.
     */
    public static String fillData(String aspectRatio,String sizeLevel , String projectUrl, String projectUuid, String fps, List<ExportTemplateDescInfo.FootageInfo> footageInfos, List<ExportTemplateDescInfo.InnerAsset> assets){
        Document document = createTemplateDocument();
        if(document == null){
            return null;
        }
        NodeList contentList = document.getElementsByTagName(TAG_HOME);
        // The root element is the only interactpro element in the template, so item(0) is the
        // root.
        Node node = contentList.item(0);
        NamedNodeMap namedNodeMap = node.getAttributes();
        namedNodeMap.getNamedItem(TAG_ASPECT_RATIO).setNodeValue(aspectRatio);
        namedNodeMap.getNamedItem(TAG_SIZE_LEVEL).setNodeValue(sizeLevel);
        namedNodeMap.getNamedItem(TAG_PROJECT_URL).setNodeValue(projectUrl);
        namedNodeMap.getNamedItem(TAG_PROJECT_UUID).setNodeValue(projectUuid);
        namedNodeMap.getNamedItem(TAG_FPS).setNodeValue(fps);
        // When CommonUtils.isEmpty reports the footage list empty, the footages element stays as
        // the template left it.
        if(!CommonUtils.isEmpty(footageInfos)){
            Node footages = document.getElementsByTagName(TAG_FOOTAGES).item(0);
            for(ExportTemplateDescInfo.FootageInfo footageInfo : footageInfos){
                // The cast selects the Element-typed overload. Which addParam runs is decided by
                // the static type of the list item, FootageInfo here and InnerAsset below.
                addParam(document, (Element) footages, footageInfo);
            }
        }
        if (!CommonUtils.isEmpty(assets)) {
            Node assetNode = document.getElementsByTagName(TAG_ASSETS).item(0);
            for (ExportTemplateDescInfo.InnerAsset eqInfo : assets) {
                addParam(document, (Element) assetNode, eqInfo);
            }
        }
        //将文档对象布局转换为字符串显示
        TransformerFactory tf = TransformerFactory.newInstance();
        // Serializes the whole DOM with an identity transformer. Any transformer error is printed
        // and the method falls through to return null.
        try {
            Transformer t = tf.newTransformer();
            t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            StringWriter writer = new StringWriter();
            t.transform(new DOMSource(document), new StreamResult(writer));
            return writer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 每个素材生成一个footage标签
     */
    private static void addParam(Document document, Element element, ExportTemplateDescInfo.FootageInfo footageInfo) {
        // footageInfo.url must be non-null, because its lower-cased form is tested for an image
        // extension.
        Element param = document.createElement("footage");
        String path = footageInfo.url;
        String lowerCasePath = path.toLowerCase();
        // The test ignores case, so "A.PNG" also matches. The type "internal" is written back into
        // the caller's FootageInfo, not just into the XML.
        if (lowerCasePath.endsWith(".jpg") || lowerCasePath.endsWith(".png")) {
            footageInfo.type = "internal";
        }
        param.setAttribute("path", footageInfo.url);
        param.setAttribute("type", footageInfo.type);
        param.setAttribute("footageId", footageInfo.id);
        // extraData and alphaUrl are written only when non-empty, so absent values produce no
        // attribute at all rather than an empty one.
        if(!TextUtils.isEmpty(footageInfo.extraData)){
            param.setAttribute("extraData", footageInfo.extraData);
        }
        if(!TextUtils.isEmpty(footageInfo.alphaUrl)){
            param.setAttribute("alphaUrl", footageInfo.alphaUrl);
        }
        element.appendChild(param);
    }


    /**
     * Each asset becomes an asset element carrying only its uuid as the id attribute.
     */
    private static void addParam(Document document, Element element, ExportTemplateDescInfo.InnerAsset innerAsset) {
        Element param = document.createElement("asset");
        param.setAttribute("id", innerAsset.uuid);
        element.appendChild(param);
    }


}
