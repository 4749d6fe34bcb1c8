/*
 * Reads each metal element of the MetalSpecs.xml asset into a MetalItem holding its name,
 * resistivity and type, keeping document order. If the asset is missing or cannot be parsed, the
 * list comes back empty.
 */
package com.elberia.predalpha.elberia.Classes.Metal;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MetalHelper {

    private static final String xmlFilePath = "MetalSpecs.xml";

    public static List<MetalItem> GetList(Context context) {

        List<MetalItem> liItem = new ArrayList<>();

        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        Document document;
        try {
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();

            document = dBuilder.parse(context.getAssets().open(xmlFilePath));

        } catch (Exception e) {
            return liItem;
        }

        NodeList nList = document.getElementsByTagName("metal");
        for (int i = 0; i < nList.getLength(); i++) {
            Node nNode = nList.item(i);
            if (nNode.getNodeType() == Node.ELEMENT_NODE) {
                Element elem = (Element) nNode;
                // Resistivity must parse as a double and type must exactly match a MetalType
                // constant name, otherwise the exception escapes this method.
                MetalItem mItem = new MetalItem(elem.getAttribute("name"), Double.parseDouble(elem.getAttribute("resistivity")), elem.getAttribute("type"));
                liItem.add(mItem);
            }
        }
        return liItem;
    }
}
