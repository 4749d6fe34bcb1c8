/*
 * Builds the UK shop list by parsing the GeoShopsUk.xml asset as a DOM and turning each Placemark
 * element into a Shop_UK with a name, a cleaned description and coordinates. GetDatas and
 * GetDatasDeprecated take the same steps but read fields from different child positions. Each
 * field is read in its own try block, so a missing or malformed field stays unset while the shop
 * is still added.
 */
package com.elberia.predalpha.elberia.Classes.Shops;

import com.elberia.predalpha.elberia.Classes.BasicGeoposition;
import com.elberia.predalpha.elberia.MyApplication;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class UKShopProvider extends AbstractShopProvider {


    public List<ShopItem> GetDatasDeprecated() {
        List<ShopItem> liItem = new ArrayList<ShopItem>();
        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder dBuilder;
        Document document;
        try {
            dBuilder = dbFactory.newDocumentBuilder();
            document = dBuilder.parse(MyApplication.getAppContext().getAssets().open("GeoShopsUk.xml"));
        } catch (Exception e) {
            return liItem;
        }
        NodeList nList = document.getElementsByTagName("Placemark");

        for (int i = 0; i < nList.getLength(); i++) {
            Node nNode = nList.item(i);
            if (nNode.getNodeType() == Node.ELEMENT_NODE) {
                Element elem = (Element) nNode;
                Shop_UK sUK = new Shop_UK();
                try {
                    // Child indices include whitespace text nodes, so in indented XML item(1) is
                    // the first element child and item(3) the second. Here the name is the second
                    // element, the description the fourth and the coordinates sit under the fifth.
                    sUK.Name = elem.getChildNodes().item(3).getTextContent();
                } catch (Exception ex) {}
                try {
                    // Removes double spaces and line breaks, merges doubled <br> tags, then turns
                    // each <br> into a newline, so "A<br><br>B" becomes A, a newline, then B.
                    sUK.UKDescription = elem.getChildNodes().item(7).getTextContent().replaceAll("  ", "").replaceAll("\n", "").replaceAll("\r", "").replaceAll("\r\n", "").replaceAll("<br><br>","<br>").replaceAll("<br>", "\n").trim();
                } catch (Exception ex) {}
                try {
                    NumberFormat NF = NumberFormat.getInstance(Locale.ENGLISH);
                    // The text splits on commas, longitude first. The English format reads a dot
                    // as the decimal separator on any device locale, so "-0.12,51.5,0" gives
                    // Longitude -0.12 and Latitude 51.5, and the third value is ignored.
                    String[] geoCoords = elem.getChildNodes().item(9).getChildNodes().item(1).getTextContent().split(",");
                    sUK.Coordinates = new BasicGeoposition();
                    sUK.Coordinates.Longitude = NF.parse(geoCoords[0]).doubleValue();
                    sUK.Coordinates.Latitude = NF.parse(geoCoords[1]).doubleValue();
                } catch (Exception ex) {}

                liItem.add(sUK);
            }
        }
        return liItem;
    }

    @Override
    public List<ShopItem> GetDatas() {
        List<ShopItem> liItem = new ArrayList<ShopItem>();
        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder dBuilder;
        Document document;
        try {
            dBuilder = dbFactory.newDocumentBuilder();
            document = dBuilder.parse(MyApplication.getAppContext().getAssets().open("GeoShopsUk.xml"));
        } catch (Exception e) {
            return liItem;
        }
        NodeList nList = document.getElementsByTagName("Placemark");

        for (int i = 0; i < nList.getLength(); i++) {
            Node nNode = nList.item(i);
            if (nNode.getNodeType() == Node.ELEMENT_NODE) {
                Element elem = (Element) nNode;
                Shop_UK sUK = new Shop_UK();
                try {
                    // Same steps as GetDatasDeprecated with positions shifted: the name is the
                    // first element child, the description the second and the coordinates sit
                    // under the fourth.
                    sUK.Name = elem.getChildNodes().item(1).getTextContent();
                } catch (Exception ex) {}
                try {
                    sUK.UKDescription = elem.getChildNodes().item(3).getTextContent().replaceAll("  ", "").replaceAll("\n", "").replaceAll("\r", "").replaceAll("\r\n", "").replaceAll("<br><br>","<br>").replaceAll("<br>", "\n").trim();
                } catch (Exception ex) {}
                try {
                    NumberFormat NF = NumberFormat.getInstance(Locale.ENGLISH);
                    // If the lookup throws before BasicGeoposition is created, Coordinates stays
                    // null.
                    String[] geoCoords = elem.getChildNodes().item(7).getChildNodes().item(1).getTextContent().split(",");
                    sUK.Coordinates = new BasicGeoposition();
                    sUK.Coordinates.Longitude = NF.parse(geoCoords[0]).doubleValue();
                    sUK.Coordinates.Latitude = NF.parse(geoCoords[1]).doubleValue();
                } catch (Exception ex) {}

                liItem.add(sUK);
            }
        }
        return liItem;
    }
}
